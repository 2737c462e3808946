/*
 * Lists the user's orders and filters them by a status code, with one side panel for picking a
 * category and another for deleting a whole category after a confirmation dialog. The chosen code
 * is kept in the static queryType, so reQuery, onNewIntent and a rebuilt content view reuse it;
 * null means all orders. onCreate registers a refresh receiver and a package-added receiver, and
 * onDestroy unregisters both and closes the database helpers. On resume, the awaitingPay flag
 * together with a non-empty tokenId launches PayLauncher.pay with payResultListener. The
 * pay-method dialog is built on first use and then only shown again.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.util.ChargeCallback;
import com.jaltarel.gamecharge.util.pay.PayLauncher;
import com.jaltarel.gamecharge.lds.api.model.TokenId;
import com.jaltarel.gamecharge.wiget.CustomDialog;
import com.jaltarel.gamecharge.wiget.DialogBuilder;

/**
 * 订单查询页面类
 */

public class QueryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 查询类型
     */
    public static Integer queryType;

    /**
     * 我的订单列表
     */
    ListView orderList;

    /**
     * 数据库操作
     */
    OrderDbHelper orderDbHelper;

    /**
     * 列表适配器
     */
    private OrderListAdapter orderAdapter;

    /**
     * 空布局
     */
    private TextView emptyView;


    /**
     * 分类布局
     */
    private LinearLayout categoryLayout;

    /**
     * 支付中
     */
    private TextView categoryPay;

    /**
     * 处理中
     */
    private TextView categoryHandle;

    /**
     * 成功
     */
    private TextView categorySuccess;

    /**
     * 失败
     */
    private TextView categoryFailure;

    /**
     * 失效
     */
    private TextView categoryInvalidate;

    /**
     * 所有
     */
    private TextView categoryAll;

    /**
     * 删除分类
     */
    private LinearLayout deleteAllLayout;

    /**
     * 删除支付中
     */
    private TextView deletePayButton;


    /**
     * 删除失效
     */
    private TextView deleteInvalidateButton;

    /**
     * 删除失败
     */
    private TextView deleteFailureButton;


    /**
     * 删除成功
     */
    private TextView deleteSuccessButton;

    /**
     * 删除全部
     */
    private Button deleteAllButton;

    /**
     * 分类切换按钮
     */
    private TextView categoryToggle;

    /**
     * 删除切换按钮
     */
    private TextView deleteOneButton;

    /**
     * 删除全部切换按钮
     */
    private TextView deleteAllToggle;

    /**
     * 重读receiver
     */
    private BroadcastReceiver refreshReceiver = new QueryResultReceiver(this);

    /**
     * 刷新的过滤器
     */
    private IntentFilter refreshFilter;

    /**
     * 是不是等待登录
     */
    boolean awaitingLogin = false;

    /**
     * 是不是等待支付
     */
    boolean awaitingPay = false;

    /**
     * TokenId
     */

    TokenId tokenId;


    /**
     * 监听安装app的广播
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    /**
     * tokenId 字符串
     */
    String pendingTokenText;

    /**
     * 监听支付结果
     */
    ChargeCallback payResultListener = new PaymentCallback(this);

    /**
     * Both receivers registered here are unregistered in onDestroy, so the registration and
     * unregistration must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).cancelNotifications();
        refreshFilter = new IntentFilter(getString(R.string.action_reflesh));
        registerReceiver(refreshReceiver, refreshFilter);
        //订阅安装包的广播
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, and without this scheme the
        // filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    /**
     * Wires a click listener on every category, delete and toggle view, then creates the helper
     * and adapter. The adapter must exist before queryByType runs, because that method reads the
     * adapter's filter.
     */
    @Override
    public final View createContentView() {
        View contentView = getLayoutInflater().inflate(
                R.layout.activity_query, null);
        contentView.setOnClickListener(this);
        orderList = (ListView) contentView.findViewById(R.id.list);
        emptyView = (TextView) contentView.findViewById(R.id.empty);
        orderList.setEmptyView(emptyView);

        categoryLayout = (LinearLayout) contentView.findViewById(R.id.llFenlei);

        //更新宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
        // Multiplying before dividing keeps integer rounding to one step; a 1080 px screen gives
        // 1080 * 2 = 2160, and 2160 / 5 = 432 px for the category panel.
        layoutParams.width = (AppUtils.getScreenWidth(this)) * 2 / 5;
        categoryLayout.setLayoutParams(layoutParams);
        //分类切换按钮
        categoryAll = (TextView) contentView.findViewById(R.id.flAll);
        categoryAll.setOnClickListener(this);
        categoryPay = (TextView) contentView.findViewById(R.id.flPay);
        categoryPay.setOnClickListener(this);
        categoryInvalidate = (TextView) contentView.findViewById(R.id.flInvalidate);
        categoryInvalidate.setOnClickListener(this);
        categoryHandle = (TextView) contentView.findViewById(R.id.flHandle);
        categoryHandle.setOnClickListener(this);
        categorySuccess = (TextView) contentView.findViewById(R.id.flSuccess);
        categorySuccess.setOnClickListener(this);
        categoryFailure = (TextView) contentView.findViewById(R.id.flFailure);
        categoryFailure.setOnClickListener(this);

        deleteAllLayout = (LinearLayout) contentView
                .findViewById(R.id.llDelAll);
        deletePayButton = (TextView) contentView.findViewById(R.id.dlPay);
        deletePayButton.setOnClickListener(this);
        deleteInvalidateButton = (TextView) contentView
                .findViewById(R.id.dlInvalidate);
        deleteInvalidateButton.setOnClickListener(this);
        deleteFailureButton = (TextView) contentView.findViewById(R.id.dlFailure);
        deleteFailureButton.setOnClickListener(this);
        deleteSuccessButton = (TextView) contentView.findViewById(R.id.dlSuccess);
        deleteSuccessButton.setOnClickListener(this);
        deleteAllButton = (Button) contentView.findViewById(R.id.dlAll);
        deleteAllButton.setOnClickListener(this);

        categoryToggle = (TextView) contentView.findViewById(R.id.orderfenlei);
        categoryToggle.setOnClickListener(this);

        deleteOneButton = (TextView) contentView.findViewById(R.id.delone);
        deleteOneButton.setOnClickListener(this);
        deleteAllToggle = (TextView) contentView.findViewById(R.id.delall);
        deleteAllToggle.setOnClickListener(this);


        orderDbHelper = new OrderDbHelper(this);
        orderAdapter = new OrderListAdapter(this);
        orderList.setAdapter(orderAdapter);
        //启动服务
        startService(new Intent(getString(R.string.action_query_order)).setPackage(getPackageName()));
        // Uses the static queryType, so a new instance shows the last chosen category; before any
        // choice it is null and all orders are shown.
        queryByType(queryType);
        return contentView;
    }

    /**
     * OrderListAdapter.params is static and would outlive this activity, so it is emptied and
     * dropped here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (OrderListAdapter.params != null) {
            OrderListAdapter.params.clear();
            OrderListAdapter.params = null;
        }
        if (orderDbHelper != null) {
            orderDbHelper.close();
        }
        orderAdapter.closeDatabase();
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(packageReceiver);
    }

    /**
     * 根据类型查询
     *
     * @param queryType
     */
    protected final void queryByType(Integer queryType) {
        QueryActivity.queryType = queryType;
        showLoading();
        orderAdapter.getFilter().filter(
                queryType == null ? "" : String.valueOf(queryType));
        hideLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The assignment inside the argument sets the static field to 6 and passes 6; queryByType
        // would store the same value anyway.
        queryByType(queryType = 6);
        ((MainApplication) getApplication()).cancelNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag raised before any token was assigned waits for one. Login is checked first, and
        // at most one flag is cleared per resume.
        if (awaitingLogin && tokenId != null && !TextUtils.isEmpty(tokenId.getTokenId())) {
            awaitingLogin = false;
        } else if (awaitingPay && tokenId != null && !TextUtils.isEmpty(tokenId.getTokenId())) {
            // 返回页面后查询支付结果
            PayLauncher.pay(this, tokenId.getTokenId(), payResultListener);
            // Cleared only after launching, so a later resume does not start the same payment
            // again.
            awaitingPay = false;
        }
    }

    /**
     * 确认删除命令
     *
     * @param type
     */
    private void showDeleteCategoryDialog(int type) {
        new DialogBuilder(this)
                .setTitle("提示信息")
                .setMessage("&nbsp;&nbsp;&nbsp;&nbsp;您确认删除该分类下的所有订单吗？"
                        + "<br><br><font color=red><b>注意：正在处理中的订单是不会被删除的。</b></font>")
                .setPositiveButton("确定", new ChargeClickListener(this, type))
                .setNegativeButton("取消", null).create().show();
    }

    /**
     * The first switch closes both side panels on every click except the two panel toggles. If it
     * also ran for them, the panel would be hidden first and then flipped back to visible, so it
     * could never be closed.
     */
    @Override
    public void onClick(View v) {
        // 隐藏分类删除的layout
        switch (v.getId()) {
        case R.id.orderfenlei:
        case R.id.delall:
            break;
        default:
            hideSidePanels();
            break;
        }

        switch (v.getId()) {
        // Category codes used here are null for all, 1 success, 2 handling, 3 paying, 4 failed and
        // 5 invalid.
        case R.id.flAll://所有
            queryByType(null);
            break;
        case R.id.flPay:
            //支付中
            queryByType(3);
            break;
        case R.id.flInvalidate:
            //失效
            queryByType(5);
            break;
        case R.id.flHandle:
            //处理中
            queryByType(2);
            break;
        case R.id.flSuccess:
            //成功
            queryByType(1);
            break;
        case R.id.flFailure:
            //失败
            queryByType(4);
            break;
        case R.id.dlPay:
            //删除支付
            showDeleteCategoryDialog(3);
            break;
        case R.id.dlInvalidate:
            //删除失效
            showDeleteCategoryDialog(5);
            break;
        case R.id.dlFailure:
            //删除失败
            showDeleteCategoryDialog(4);
            break;
        case R.id.dlSuccess:
            //删除成功
            showDeleteCategoryDialog(1);
            break;
        case R.id.dlAll:
            //全部删除
            showDeleteCategoryDialog(2);
            break;
        case R.id.orderfenlei:
            // Flips only the category panel; the delete panel keeps its current state.
            categoryLayout.setVisibility(categoryLayout.getVisibility() == View.VISIBLE ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.delall:
            deleteAllLayout.setVisibility(deleteAllLayout.getVisibility() == View.VISIBLE ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.delone:
            // Row selection is handled by the adapter, so this only switches its mode.
            orderAdapter.toggleSelectMode();
            break;
        default:
            hideSidePanels();
        }
    }

    /**
     * Used by the first switch in onClick and by its default branch.
     */
    private void hideSidePanels() {
        deleteAllLayout.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);
    }

    /**
     * 确认删除单个order
     */
    protected final void confirmDeleteOrder(String orderNumber) {
        new DialogBuilder(this)
                .setTitle("提示信息")
                .setMessage("您确认删除该订单吗？")
                .setPositiveButton("确定", new SearchClickListener(this, orderNumber))
                .setNegativeButton("取消", null).create().show();
    }

    /**
     * 支付方式视图
     */
    private View payView;
    /**
     * 支付方式对话框
     */
    private CustomDialog payDialog;

    /**
     * 监听对话框的点击事件
     */
    private DialogInterface.OnClickListener payClickListener;

    /**
     * 监听支付方式选择
     */
    private CompoundButton.OnCheckedChangeListener payCheckListener;

    /**
     * 财付通
     */
    CheckBox cftCheckBox;


    /**
     * 弹出支付对话框
     *
     * @param v
     */
    public final void showPayDialog(View v) {
        if (payDialog == null) {
            payClickListener = new TenpayConfirmListener(this, v);
            payCheckListener = new CheckChangeListener();
            payView = this.getLayoutInflater().inflate(
                    R.layout.pay_mean, null);
            payView.setBackgroundColor(Color.WHITE);
            cftCheckBox = (CheckBox) payView.findViewById(R.id.payCft);
            // Changes to the Tenpay checkbox go to a new CheckChangeListener created on the first
            // call.
            cftCheckBox.setOnCheckedChangeListener(payCheckListener);
            payDialog = new DialogBuilder(this).setTitle("请选择支付方式：")
                    .setCustomView(payView)
                    .setPositiveButton("下一步", payClickListener)
                    .setNegativeButton("取消", payClickListener).create();
            payDialog.show();
        } else {
            if (!payDialog.isShowing()) {
                payDialog.show();
            }
        }
    }

    /**
     * Hides the loading indicator and then shows the delete-failed toast; it is package-private so
     * other classes in this package can report a failed delete.
     */
    final void onDeleteFailed() {
        hideLoading();
        AppUtils.showToast(this, R.string.delete_failed);
    }

    /**
     * 重新查询
     */
    protected final void reQuery() {
        queryByType(queryType);
    }


}
