/*
 * Runs the charge input screen: the user picks a game, enters an account and is sent to the order
 * screen once the account passes the validator for that game. Game names come from GameCache
 * formatted as name(type); the same string keys ValidatorRegistry and the cached hint dialogs.
 * Recent accounts from the order database appear in a popup under the input on long press or
 * volume keys, backed by a cursor that is replaced on each opening and closed in onDestroy. Clicks
 * reaching onClick, apart from the agreement toggle and protocol link, are refused while the
 * agreement is unticked, and back must be pressed twice within two seconds to leave.
 */
package com.jaltarel.gamecharge;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.validation.ValidatorRegistry;
import com.jaltarel.gamecharge.lds.api.model.Game;
import com.jaltarel.gamecharge.wiget.CustomDialog;
import com.jaltarel.gamecharge.wiget.DialogBuilder;
import com.jaltarel.gamecharge.wiget.PopupButton;

import java.util.HashMap;
import java.util.List;

public class InputActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private View rootView;
    EditText accountInput;
    GameCache gameManager;
    PopupButton gameButton;
    // 充值按钮
    private Button chargeButton;
    // 充值记录按钮
    private Button queryButton;
    // 用户协议选择按钮
    private ImageView agreeIcon;
    // 用户协议文字
    private TextView protocolText;
    // 可选择的游戏名称列表
    String[] gameNames;
    /**
     * Rebuilt only after gameNames is reloaded; otherwise the same dialog is shown again.
     */
    private AlertDialog choiceDialog;
    private CustomDialog tipDialog;
    /**
     * Starts ticked; false blocks most clicks in onClick.
     */
    private boolean agreed = true;
    PopupWindow popupWindow;
    ListView popupList;
    GameCursorAdapter gameAdapter;
    private OrderDbHelper dbHelper;
    /**
     * Recent-account rows for the popup; closed and replaced on each opening.
     */
    Cursor cursor;
    private View.OnFocusChangeListener focusListener = new HintFocusListener(this);
    /**
     * One hint dialog per game key, created on the first failed validation for that game.
     */
    private HashMap<String, CustomDialog> tipDialogs = new HashMap<>(2);
    // 上次按返回键的时间
    private long lastBackTime = 0;
    int selectedPosition = 0;
    /**
     * Gets message 0 each time the popup is shown.
     */
    Handler selectionHandler = new PagerHandler(this);

    private void showGameChooser(String title, PopupButton button) {
        int choice;
        List list;
        StringBuffer nameBuffer;
        int total;

        // Names are loaded only while the array is empty; a null list shows a toast and returns,
        // and the finally block still hides the progress view.
        if (gameNames == null || gameNames.length == 0) {
            try {
                this.setLoading(true);
                list = this.gameManager.getGames();
                if (list == null) {
                    AppUtils.showToast(this, R.string.state_no_game_data);
                    return;
                }

                total = list.size();
                nameBuffer = new StringBuffer();
                gameNames = new String[total];
                for (int index = 0; index < total; ++index) {
                    Game game = (Game) list.get(index);
                    nameBuffer.setLength(0);
                    // For a game named A of type B the entry is A(B), matching the key onClick
                    // builds for validation.
                    nameBuffer.append(game.getGamename());
                    nameBuffer.append("(" + game.getGametype() + ")");
                    gameNames[index] = nameBuffer.toString();
                }

                // A fresh list resets the selection to the first game on the button and in
                // GameCache; an empty list selects nothing and the next call tries loading again.
                if (gameNames != null && gameNames.length > 0) {
                    gameButton.setHtmlText(gameNames[0]);
                    gameButton.setTag(0);
                    GameCache.selectGame(0);
                }
                // Forces the dialog below to be rebuilt with the new names.
                choiceDialog = null;
            } finally {
                this.setLoading(false);
            }
        }

        // Built again only after the names were loaded, so the checked item comes from the button
        // tag at that build, and later calls reuse the same list.
        if (choiceDialog == null) {
            // The button tag holds the selected index; without one the first item is checked.
            choice = (button.getTag() != null ? (Integer) button.getTag() : 0);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(title);
            dialog.setSingleChoiceItems(gameNames, choice, new GameDialogClickListener(this, button));
            choiceDialog = dialog.create();
        }

        choiceDialog.show();
    }

    static void refreshGames() {
        // Fetches through the shared cache instance and discards the list.
        GameCache.getInstance(null).getGames();
    }

    private void showPopup() {
        // Does nothing while the popup is already showing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (dbHelper == null) {
                dbHelper = new OrderDbHelper(this);
            }

            // The previous cursor is closed before querying again, so only one stays open.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            cursor = dbHelper.queryRecentAccounts();

            if (popupWindow == null) {
                View contentView = getLayoutInflater().inflate(R.layout.account_items, null);
                popupList = (ListView) contentView.findViewById(android.R.id.list);
                // Width comes from the input at first creation only; the final true makes the
                // popup focusable so its list can take keys.
                popupWindow = new PopupWindow(contentView, accountInput.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
                gameAdapter = new GameCursorAdapter(this, getApplicationContext(), cursor);
                popupList.setAdapter(gameAdapter);
                popupWindow.setTouchable(true);
                popupList.setSelected(true);
                popupList.setSelection(0);
                popupList.setOnItemClickListener(new GameListItemClickListener(this));
                popupList.setFocusable(true);
                popupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                popupList.setOnKeyListener(new VolumeKeyListener(this));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            } else {
                // Later openings swap the new cursor into the existing adapter.
                gameAdapter.changeCursor(cursor);
                gameAdapter.notifyDataSetChanged();
            }

            // An empty history shows nothing, but the new cursor is kept until the next opening or
            // onDestroy.
            if (cursor.getCount() > 0) {
                popupList.setPressed(true);
                popupList.setSelected(true);
                popupWindow.showAsDropDown(accountInput);
                selectionHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public final View createContentView() {
        rootView = this.getLayoutInflater().inflate(R.layout.input, null);

        // 充值账号输入框
        accountInput = (EditText) rootView.findViewById(R.id.input_number);
        accountInput.setOnLongClickListener(this);
        accountInput.setOnFocusChangeListener(this.focusListener);

        // 充值按钮
        chargeButton = (Button) rootView.findViewById(R.id.btn_submit);
        chargeButton.setOnClickListener(this);

        queryButton = (Button) rootView.findViewById(R.id.btn_query_order);
        queryButton.setOnClickListener(this);
        // Initial focus goes to the query button rather than the account field.
        queryButton.requestFocus();

        agreeIcon = (ImageView) rootView.findViewById(R.id.agree_icon);
        agreeIcon.setOnClickListener(this);

        protocolText = (TextView) rootView.findViewById(R.id.protocol);
        protocolText.setOnClickListener(this);
        protocolText.setText(Html.fromHtml(getString(R.string.user_protocol)));

        gameButton = (PopupButton) rootView.findViewById(R.id.btn_game);
        gameButton.setOnClickListener(this);

        // BaseActivity has not stored the content view yet, so this only hides the progress view.
        this.setLoading(false);
        // Replaces the base navigation listener, so this button's clicks reach onClick and open
        // the about screen.
        firstButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome));
        firstButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected final void initData() {
        super.initData();
        // Called by BaseActivity.onCreate before createContentView; gameManager is still null here
        // because onCreate assigns it only after super returns.
        startService(new Intent(this.getString(R.string.sv_app_beta_info)).setPackage(getPackageName()));
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared on every click, before the agreement check.
        accountInput.clearFocus();

        if (agreed == false
                && v.getId() != R.id.agree_icon
                && v.getId() != R.id.protocol) {
            AppUtils.showToast(this, R.string.disagree_protocol);
            return;
        }

        String account;
        boolean ok;
        String key;
        switch (v.getId()) {
            case R.id.nav_button_1:
                // 打开关于页面
                startActivityClearTop(AboutusActivity.class);
                break;

            case R.id.btn_submit:
                account = accountInput.getText().toString();
                // Submitting needs a non-empty account and a selected game; either one missing
                // shows the same toast.
                ok = !TextUtils.isEmpty(account);
                ok = (ok && GameCache.getSelectedGame() != null);
                if (ok) {
                    key = GameCache.getSelectedGame().getGamename() + "(" + GameCache.getSelectedGame().getGametype() + ")";
                    if (ValidatorRegistry.validate(key, account)) {
                        Intent i = new Intent(this, OrderDetailActivity.class);
                        i.putExtra("chargeaccount", account);
                        startActivity(i);
                    } else {
                        // Hint dialogs are reused per game key, so each game builds its own only
                        // once.
                        this.tipDialog = this.tipDialogs.get(key);
                        if (this.tipDialog == null) {
                            this.tipDialog = new DialogBuilder(this).setTitle("温馨提示").setMessage(ValidatorRegistry.getHint(key)).setPositiveButton("我知道了，谢谢", null).create();
                            this.tipDialogs.put(key, this.tipDialog);
                        }
                        tipDialog.show();
                    }
                } else {
                    AppUtils.showToast(this, R.string.alert_input_account);
                }
                break;

            case R.id.btn_game:
                final String title = getString(R.string.hint_select_game);
                showGameChooser(title, this.gameButton);
                break;

            case R.id.btn_query_order:
                startActivityClearTop(QueryActivity.class);
                break;

            case R.id.agree_icon:
                // The icon shows the state after the toggle: check_box_1 when it becomes unticked
                // and check_box_2 when ticked.
                if (agreed) {
                    agreeIcon.setImageResource(R.drawable.check_box_1);
                } else {
                    agreeIcon.setImageResource(R.drawable.check_box_2);
                }
                agreed = !agreed;
                break;

            case R.id.protocol:
                Intent it = new Intent(this, MoreActivity.class);
                it.putExtra("url", "file:///android_asset/web/userprotocol.html");
                this.startActivity(it);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Assigned after super.onCreate, which has already run initData and createContentView.
        gameManager = GameCache.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cursor and database helper are released after the base cleanup.
        if (cursor != null)
            cursor.close();
        if (dbHelper != null)
            dbHelper.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            // Volume keys are consumed to open the account popup instead of changing the volume.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                showPopup();
                result = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                // lastBackTime starts at zero, so the first press always shows the tip; with a tip
                // at 10000 ms and another press at 11500 ms the gap is 1500, not over 2000, so the
                // activity finishes.
                if (System.currentTimeMillis() - this.lastBackTime > 2000L) {
                    AppUtils.showToast(this, R.string.state_quit_tip);
                    this.lastBackTime = System.currentTimeMillis();
                    result = true;
                } else {
                    // result stays true, so the back press is consumed either way.
                    finish();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Volume key releases are consumed too, matching the consumed presses.
            case KeyEvent.KEYCODE_VOLUME_UP:
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean onLongClick(View v) {
        showPopup();
        // Returning false leaves the long press unconsumed, so the input's own long-press handling
        // still runs.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted to the root view so the loading task runs on the UI thread after the current
        // resume work.
        rootView.post(new LoadGamesTask(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so tapping empty space
        // drops focus from the account input.
        accountInput.clearFocus();
        return super.onTouchEvent(event);
    }
}
