/*
 * Provides the shared screen frame for subclasses: a title bar with two navigation buttons, a
 * content container and a progress view, all from one layout. onCreate registers the activity with
 * the application, finds the frame views, then calls initData() and createContentView() in that
 * order and adds the returned view, so subclasses can use the title views and buttons from both
 * hooks. setLoading() swaps visibility between the progress view and that content, and
 * requestData() hands API calls to ApiTask together with a handler owned by this activity.
 */
package com.jaltarel.gamecharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltarel.gamecharge.network.api.ApiTask;

import java.util.Map;

public class BaseActivity extends Activity {

    /**
     * Both navigation buttons start with clickListener; subclasses may replace it on either one.
     */
    Button firstButton;
    protected Button secondButton;
    private FrameLayout contentContainer;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Set to this in onCreate; startActivityClearTop and requestData must not run before then.
     */
    private Context context;
    private View progressView;
    private TextView titleView;
    protected View headerView;
    /**
     * Passed to every ApiTask created by requestData.
     */
    private Handler handler = new BaseHandler(this);

    private View.OnClickListener clickListener = new NavClickListener(this);

    /**
     * 创建要填充CONTENT的View对象，返回null时不添加
     */
    protected View createContentView() {
        return null;
    }

    protected final void startActivityClearTop(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above
        // it are closed rather than stacking another instance on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void onResultReceived(Object data) {
    }

    protected final void requestData(final String method, final Map<String, String> params, final Class response) {
        // The task is constructed with the shared handler, and no reference to it is kept here.
        new ApiTask<>(context, method, params, response, handler);
    }

    public final void setLoading(boolean isLoading) {
        // Shows either the progress view or the content; while no content view exists yet, only
        // the progress view changes.
        if (isLoading) {
            progressView.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else {
            progressView.setVisibility(View.GONE);
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void initData() {
    }

    protected final void setDefaultTitle() {
        this.titleView.setText(R.string.app_display_name);
    }

    public final void showLoading() {
        setLoading(true);
    }

    public final void hideLoading() {
        setLoading(false);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        MainApplication application = (MainApplication) getApplication();
        // Joins the application's activity list before any views are built.
        application.addActivity(this);

        this.context = this;
        this.setContentView(R.layout.main);

        titleView = (TextView) this.findViewById(R.id.title);
        headerView = this.findViewById(R.id.title_bar);

        firstButton = (Button) this.findViewById(R.id.nav_button_1);
        secondButton = (Button) this.findViewById(R.id.nav_button_2);

        firstButton.setOnClickListener(this.clickListener);
        secondButton.setOnClickListener(this.clickListener);

        contentContainer = (FrameLayout) this.findViewById(R.id.content);
        progressView = this.findViewById(R.id.progress_content);

        // The rotation starts here once; setLoading only changes visibility.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.umeng_rotate);
        this.findViewById(R.id.progress_bar).startAnimation(anim);

        // Runs after all frame views are found, so overrides of initData and createContentView may
        // use firstButton, secondButton and the title bar.
        this.initData();
        contentView = createContentView();
        if (contentParams == null) {
            // Content fills the container in both directions.
            contentParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (contentView != null) {
            contentContainer.addView(contentView, contentParams);
        }
    }
}
