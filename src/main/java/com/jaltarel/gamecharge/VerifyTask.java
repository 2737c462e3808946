/*
 * AsyncTask that shows loading and deletes the orders named by one string through
 * orderDbHelper.deleteOrders in the background. On success it reloads the list with the current
 * queryType; otherwise it calls onDeleteFailed.
 */
package com.jaltarel.gamecharge;

import android.os.AsyncTask;

final class VerifyTask extends AsyncTask<String, Void, Boolean> {

    private QueryActivity activity;

    VerifyTask(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean deleted = false;
        // A missing array or a null first argument skips the delete and returns false, which leads
        // to onDeleteFailed.
        if (params != null && params[0] != null) {
            deleted = activity.orderDbHelper.deleteOrders(params[0]);
        }
        return deleted;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.queryByType(QueryActivity.queryType);
        } else {
            activity.onDeleteFailed();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }
}
