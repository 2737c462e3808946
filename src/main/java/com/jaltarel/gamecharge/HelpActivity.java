/*
 * Shows HTML help text and a contact button; the first click builds a dialog from the contact
 * string, with one listener for both buttons, and later clicks reuse it. The title is set to the
 * default once the base frame exists.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jaltarel.gamecharge.wiget.CustomDialog;
import com.jaltarel.gamecharge.wiget.DialogBuilder;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private CustomDialog dialog;
    private DialogInterface.OnClickListener dialogListener;

    @Override
    protected final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.help, null);
        view.findViewById(R.id.btn_help_contact).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.help_content);
        textView.setText(Html.fromHtml(getString(R.string.help_text)));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Built lazily and reused; the contact HTML is reduced to plain text before becoming the
        // dialog message.
        if (dialog == null) {
            dialogListener = new DialClickListener(this);
            String contactText = getString(R.string.help_contact);
            dialog = new DialogBuilder(this).setDefaultTitle().setMessage(Html.fromHtml(contactText).toString()).setPositiveButton(R.string.btn_exec, dialogListener).setNegativeButton(R.string.btn_cancel, dialogListener).create();
        }
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Runs after super.onCreate because that is where titleView is assigned.
        setDefaultTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
