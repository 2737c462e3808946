package com.jaltarel.gamecharge;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单列表的ViewHolder，其实就是订单的item
 */
final class ViewHolder {

    /** item标题 */
    TextView titleView;
    /** item名称 */
    TextView nameView;
    /** item面值与价格 */
    TextView infoView;
    /** item订单号 */
    TextView orderNoView;
    /** item时间 */
    TextView timeView;
    /** item状态 */
    TextView statusView;
    /** 立即支付按钮 */
    Button payButton;
    /** 删除按钮 */
    Button cancelButton;
    /** 勾选框 */
    ImageView checkBox;
}
