package com.jaltarel.gamecharge;

import android.os.AsyncTask;

/**
 * 在后台线程中按状态删除订单，完成后刷新列表
 */
final class ReportTask extends AsyncTask<Object, Void, Void> {

    private QueryActivity activity;

    ReportTask(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Object... params) {
        // The array must be an Integer[]. A null array, as ChargeClickListener sends for type 2,
        // deletes with a null state; otherwise only the first element is used.
        Integer[] states = (Integer[]) params;
        if (states == null) {
            activity.orderDbHelper.deleteOrdersByState(null);
        } else {
            activity.orderDbHelper.deleteOrdersByState(states[0].toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.queryByType(QueryActivity.queryType);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.setLoading(true);
    }
}
