/*
 * Shared navigation click handler: nav_button_1 finishes the owning BaseActivity, nav_button_2
 * opens MoreActivity through startActivityClearTop, and other view ids are ignored.
 */
package com.jaltarel.gamecharge;

import android.view.View;

final class NavClickListener implements View.OnClickListener {

    private BaseActivity activity;

    NavClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_button_1:
                this.activity.finish();
                break;
            case R.id.nav_button_2:
                this.activity.startActivityClearTop(MoreActivity.class);
                break;
            default:
                break;
        }
    }
}
