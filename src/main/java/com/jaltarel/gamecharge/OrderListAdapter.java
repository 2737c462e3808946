/*
 * Cursor-backed adapter for the order list. newView inflates order_item, caches its child views in
 * a ViewHolder stored as the row's tag, and calls fillItem; bindView calls fillItem for recycled
 * rows. fillItem reads cursor columns by index, formats them through HTML string resources, and
 * shows or hides the pay, delete and check widgets according to the order state and to whether
 * select mode is on. Checked order numbers collect in selectedIds. When select mode ends,
 * toggleSelectMode sends them to QueryActivity.confirmDeleteOrder as one comma-joined string. The
 * adapter creates the OrderDbHelper that OrderFilter queries and closeDatabase releases.
 */
package com.jaltarel.gamecharge;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.AppConfig;
import com.jaltarel.gamecharge.data.OrderDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists orders from a cursor; newView binds a new row view and bindView an existing one.
 */
public final class OrderListAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    /**
     * When true, rows show the check box in place of the delete button; only toggleSelectMode
     * changes it.
     */
    private boolean selectMode = false;
    /**
     * Set in the constructor, queried by OrderFilter, and set to null by closeDatabase, so
     * filtering must not run after closeDatabase.
     */
    OrderDbHelper database = null;
    /**
     * Order numbers of checked rows; SelectClickListener adds and removes them, and isSelected and
     * joinSelected read them.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();
    private Filter filter;
    /**
     * Holder of the row that newView created or fillItem read most recently; PayOrderClickListener
     * reads its payButton.
     */
    ViewHolder holder;
    private Context context;
    /**
     * Request parameters for the pay call, filled by PayOrderClickListener and
     * TenpayConfirmListener and sent by TokenRequestTask.
     */
    public static HashMap<String, String> params;
    /** 相关设置的仓库 */
    private AppConfig repository;

    /** 未选中状态图标 */
    private Drawable unselectedIcon;
    private Drawable selectedIcon;

    /**
     * The three-argument CursorAdapter constructor is deprecated; the annotation silences the
     * warning.
     */
    @SuppressWarnings("deprecation")
    public OrderListAdapter(Context context) {
        // A null cursor leaves the list empty until OrderFilter passes one in through
        // changeCursor; true turns on requery after content changes.
        super(context, null, true);
        filter = new OrderFilter(this);
        // params is static and replaced here, so every listener shares the map made by the latest
        // adapter constructor.
        params = new HashMap<String, String>();

        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        repository = AppConfig.getInstance(context);
        database = new OrderDbHelper(this.context);
    }

    /**
     * Fills one row from the cursor's current position, reading columns by index: 2 chargeAccount,
     * 3 incidentName, 4 faceValue, 5 salePrice, 6 orderNumber, 7 state, 8 orderTime, 9 incidentId,
     * 10 serverName and 11 gameId. These indices must match the column order of the query behind
     * the cursor.
     */
    private void fillItem(Context context, View view, Cursor cursor) {
        // The holder comes from the tag set in newView, so each view passed here must have been
        // built by newView.
        holder = (ViewHolder) view.getTag();

        String chargeAccount = cursor.getString(2);
        String title = context.getString(R.string.order_account, chargeAccount);

        String incidentName = cursor.getString(3);
        String serverName = cursor.getString(10);
        String serverLabel;
        // A null server column leaves the name unchanged; otherwise the server name is appended
        // between the two bracket characters, so server S turns name N into N followed by S in
        // brackets.
        if (serverName == null) {
            serverLabel = "";
        } else {
            serverLabel = "\u300e" + serverName + "\u300f";
        }
        incidentName += serverLabel;
        String orderName = context.getString(R.string.order_name, incidentName);
        String faceValue = cursor.getString(4);
        String salePrice = cursor.getString(5);
        String incidentId = cursor.getString(9);
        String gameId = cursor.getString(11);
        String gameIdInfo = "|gameid=" + gameId;

        String priceName = "";
        // The price line includes the sale price only when AppConfig reports that charge money is
        // shown; otherwise the single-price format shows only the face value and the incident id.
        if (repository.isChargeMoneyShown()) {
            priceName = context.getString(R.string.order_price, faceValue, incidentId, salePrice);
        } else {
            priceName = context.getString(R.string.order_singlePrice, faceValue, incidentId);
        }
        String orderNumber = cursor.getString(6);
        String orderNo = context.getString(R.string.order_no, orderNumber);
        String orderTime = cursor.getString(8);
        String orderTimeMsg = context.getString(R.string.order_time, orderTime);

        // Each line is parsed with Html.fromHtml, so the format resources may contain markup.
        holder.titleView.setText(Html.fromHtml(title));
        holder.nameView.setText(Html.fromHtml(orderName));
        holder.infoView.setText(Html.fromHtml(priceName));
        holder.orderNoView.setText(Html.fromHtml(orderNo));
        holder.timeView.setText(Html.fromHtml(orderTimeMsg));

        int state = cursor.getInt(7);
        // States: 1 success, 2 paid and in process, 3 payable with a pay button, 4 failure, 5
        // expired; other values leave the views as they are.
        switch (state) {
            case 1:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.statusView.setText(R.string.charge_success);
                break;
            // The delete and check visibility set here is overwritten by the select-mode block
            // below, which also hides both for state 2.
            case 2:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.statusView.setText(R.string.already_paid);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
                break;
            // Only state 3 attaches a pay listener, built from this row's values so that a click
            // sends this order's fields.
            case 3:
                holder.payButton.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                holder.payButton.setOnClickListener(new PayOrderClickListener(this, gameId, orderNumber,
                        chargeAccount, faceValue, salePrice, serverName, context));
                break;
            case 4:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.statusView.setText(R.string.charge_failure);
                break;
            case 5:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.statusView.setText(R.string.cancelled);
                break;
            default:
                break;
        }

        // The check image is set again on every bind from selectedIds, so a recycled row shows the
        // selection of the order it now holds.
        if (isSelected(orderNumber)) {
            holder.checkBox.setBackgroundResource(R.drawable.selected);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.unselected);
        }

        // New listeners are made on each bind, so a recycled view acts on its current order
        // number.
        holder.cancelButton.setOnClickListener(new ItemClickListener(context, orderNumber));
        holder.checkBox.setOnClickListener(new SelectClickListener(this, orderNumber));

        // Select mode shows the check box, normal mode shows the delete button, and state 2 rows
        // show neither; INVISIBLE keeps the row's layout space.
        if (selectMode) {
            if (state == 2) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.cancelButton.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (state == 2) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.cancelButton.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    /**
     * Joins the selected order numbers with commas in the order they were checked: [A, B, C] gives
     * "A,B,C", and an empty list gives an empty string.
     */
    private String joinSelected() {
        String source = "";
        for (int i = 0; i < selectedIds.size(); i++) {
            source += selectedIds.get(i);
            if (i < selectedIds.size() - 1) {
                source += ",";
            }
        }
        return source;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.order_item, null);
        holder = new ViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.order_account);
        holder.nameView = (TextView) view.findViewById(R.id.order_name);
        holder.infoView = (TextView) view.findViewById(R.id.order_charge);
        holder.orderNoView = (TextView) view.findViewById(R.id.order_no);
        holder.timeView = (TextView) view.findViewById(R.id.order_time);
        holder.payButton = (Button) view.findViewById(R.id.pay_btn);
        holder.cancelButton = (Button) view.findViewById(R.id.delete_btn);
        holder.checkBox = (ImageView) view.findViewById(R.id.check_btn);
        holder.statusView = (TextView) view.findViewById(R.id.pay_status);
        // The icons are loaded once, on the first newView, with bounds copied from the check box's
        // current background.
        if (unselectedIcon == null) {
            unselectedIcon = context.getResources().getDrawable(R.drawable.unselected);
            unselectedIcon.setBounds(holder.checkBox.getBackground().getBounds());
        }
        if (selectedIcon == null) {
            selectedIcon = context.getResources().getDrawable(R.drawable.unselected);
            selectedIcon.setBounds(holder.checkBox.getBackground().getBounds());
        }
        // The tag must be set before fillItem, because fillItem reads the holder back from it.
        view.setTag(holder);
        // 设置数据绑定
        fillItem(context, view, cursor);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Reuses the holder tagged on the recycled view, so no findViewById calls are repeated.
        fillItem(context, view, cursor);
    }

    /**
     * Leaving select mode with at least one selection asks QueryActivity to confirm deleting the
     * joined order numbers. Both branches then call reQuery so the rows redraw for the new mode.
     * The context must be a QueryActivity.
     */
    public void toggleSelectMode() {
        if (selectMode) {
            // 退出多选模式，删除已选订单
            if (!joinSelected().equals("")) {
                ((QueryActivity) this.context).confirmDeleteOrder(joinSelected());
            }
            selectMode = false;
            ((QueryActivity) this.context).reQuery();
        } else {
            // 多选模式
            selectMode = true;
            ((QueryActivity) this.context).reQuery();
        }
    }

    /**
     * A second call does nothing, because the field is null after the first close.
     */
    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
