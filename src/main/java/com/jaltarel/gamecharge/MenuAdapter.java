/*
 * List adapter that shows AboutusActivity's menuItems array as TextView rows, one per label.
 * getView reuses the given TextView or inflates menu_item, then styles the row by position: row 6
 * is centered with the logout colors and no icon, row 0 is a plain left-aligned title, row 1
 * carries a selected or unselected icon that follows settings.isChargeMoneyShown(), and every
 * other row gets a right arrow. Each branch sets the same five properties, so a recycled row never
 * keeps styling from the position it showed before.
 */
package com.jaltarel.gamecharge;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class MenuAdapter extends BaseAdapter {

    private AboutusActivity activity;

    MenuAdapter(AboutusActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the activity's array directly, so getCount, getItem and getView all see its current
     * contents; a position past its length throws ArrayIndexOutOfBoundsException.
     */
    private String labelAt(int position) {
        return this.activity.menuItems[position];
    }

    @Override
    public int getCount() {
        return this.activity.menuItems.length;
    }

    @Override
    public Object getItem(int position) {
        return labelAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that recycled views, and the root of menu_item, are TextViews.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) this.activity.getLayoutInflater().inflate(R.layout.menu_item, null);
        }
        // 第6项使用单独的样式
        if (position == 6) {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.selector_logout_btn));
            view.setTextColor(this.activity.getResources().getColor(R.color.logout));
            view.getPaint().setFakeBoldText(true);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (position == 1) {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.selector_menu_title_btn));
            view.setTextColor(this.activity.getResources().getColor(android.R.color.black));
            // The setting is read on each getView call, so the icon changes only when the list
            // redraws, for example after notifyDataSetChanged.
            if (this.activity.settings.isChargeMoneyShown()) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(
                        R.drawable.selected), null);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(
                        R.drawable.unselected), null);
            }
            view.getPaint().setFakeBoldText(true);
            view.setGravity(Gravity.LEFT);
        } else if (position == 0) {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.selector_menu_title_btn));
            view.setTextColor(this.activity.getResources().getColor(android.R.color.black));
            view.getPaint().setFakeBoldText(true);
            view.setGravity(Gravity.LEFT);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            view.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.selector_menu_title_btn));
            view.setTextColor(this.activity.getResources().getColor(android.R.color.black));
            view.getPaint().setFakeBoldText(true);
            view.setGravity(Gravity.LEFT);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    this.activity.getResources().getDrawable(R.drawable.menu_right), null);
        }

        view.setText(labelAt(position));
        return view;
    }
}
