/*
 * Shows the outcome of placing an order, using the launching intent's "charge_state" boolean to
 * choose between a success or failure icon and message. One button returns to the order list
 * through startActivityClearTop.
 */
package com.jaltarel.gamecharge;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 下单结果提示页面
 */

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 操作结果
     */
    private TextView submitState;

    /**
     * 提示信息
     */
    private TextView messageText;

    /**
     * 订单号
     */
    private String orderNumber;


    /**
     * 错误信息
     */
    private String payError;

    /**
     * 提示
     */
    private Drawable statusIcon;

    private Button confirmButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final View createContentView() {
        View contentView = getLayoutInflater().inflate(
                R.layout.activity_submit, null);
        submitState = (TextView) contentView.findViewById(R.id.submitState);
        messageText = (TextView) contentView.findViewById(R.id.tips);
        confirmButton = (Button) contentView.findViewById(R.id.query);
        confirmButton.setOnClickListener(this);

        // A missing extra reads as false, so the page falls back to the failure branch.
        boolean chargeState = getIntent().getBooleanExtra("charge_state", false);//true表示成功
        if (chargeState) {
            statusIcon = getResources().getDrawable(R.drawable.submit_success);
            //订单号
            orderNumber = getIntent().getStringExtra("ordernumber");
            // The order number fills the format argument of the resource string, and Html.fromHtml
            // renders that string's markup.
            messageText.setText(Html.fromHtml(getString(R.string.ordertipsSucess, orderNumber)));
        } else {
            statusIcon = getResources().getDrawable(R.drawable.submit_failure);
            //支付失败
            submitState.setText(R.string.payFailure);
            //错误信息
            payError = getIntent().getStringExtra("payerror");
            // The "payerror" text is shown as plain text; if the extra is missing it is null.
            messageText.setText(payError);
        }
        // Both branches set statusIcon, so the icon always appears to the left of the state text.
        submitState.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);
        return contentView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the query button is handled; it opens QueryActivity, where that activity's stored
     * category decides which orders are listed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query://查询页面
                startActivityClearTop(QueryActivity.class);
                break;
            default:
                break;
        }
    }
}
