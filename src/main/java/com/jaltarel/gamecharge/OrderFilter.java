/*
 * Filter that treats its constraint text as an order state, queries the adapter's database in
 * performFiltering, and swaps the resulting cursor into the adapter in publishResults.
 */
package com.jaltarel.gamecharge;

import android.database.Cursor;
import android.widget.Filter;

final class OrderFilter extends Filter {

    private OrderListAdapter adapter;
    private Cursor cursor;

    OrderFilter(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The constraint must not be null, because toString is called on it.
        String state = constraint.toString();
        cursor = adapter.database.queryOrdersByState(state);
        results.values = cursor;
        results.count = cursor.getCount();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The new cursor goes to the adapter before the list is told to redraw.
        adapter.changeCursor((Cursor) results.values);
        adapter.notifyDataSetChanged();
    }
}
