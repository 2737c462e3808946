package com.jaltarel.gamecharge;

import android.view.View;

final class AboutusClickListener implements View.OnClickListener {

    private AboutusActivity activity;

    AboutusClickListener(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click on the view this listener is attached to shows the uninstall dialog.
        AboutusActivity.showUninstallDialog(activity);
    }
}
