/*
 * Dialog button handler for HelpActivity: the positive button opens the dialer with the phone
 * string resource filled in, and every button then dismisses the dialog.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialClickListener implements DialogInterface.OnClickListener {

    private HelpActivity activity;

    DialClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only places the number in the dialer, so the user still starts the
                // call; "tel:" makes the resource text a phone URI.
                phoneIntent.setData(Uri.parse("tel:" + this.activity.getString(R.string.phone)));
                this.activity.startActivity(phoneIntent);
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
