/*
 * Fluent builder that collects a title, a message or custom view, and up to two button texts with
 * listeners, then create() inflates the alert_dialog layout into a CustomDialog. A button with
 * text but no listener simply dismisses. With a listener, small click classes forward the press to
 * the builder's listener. The negative text appears in the third button slot, while the second
 * slot stays hidden.
 */
package com.jaltarel.gamecharge.wiget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltarel.gamecharge.R;

public final class DialogBuilder {
	private String title;
	private String positiveText;
	/**
	 * Package-visible so the click classes read it from the builder when the button is pressed,
	 * not when the dialog is created.
	 */
	DialogInterface.OnClickListener positiveListener;
	private String negativeText;
	DialogInterface.OnClickListener negativeListener;
	private Context context;
	private String message;
	private View customView;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public final DialogBuilder setDefaultTitle() {
		// Uses the app name resource as the title.
		this.title = (String) this.context.getText(R.string.app_name);
		return this;
	}

	public final DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		this.positiveText = (String) this.context.getText(textId);
		this.positiveListener = listener;
		return this;
	}

	public final DialogBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

	public final DialogBuilder setMessage(String text) {
		this.message = text;
		return this;
	}

	public final DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public final CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomDialog dialog = new CustomDialog(this.context);
		
		View layout = inflater.inflate(R.layout.alert_dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		((TextView) layout.findViewById(R.id.title)).setText(this.title);
		
		Button button1 = (Button) layout.findViewById(android.R.id.button1);
		if (!TextUtils.isEmpty(this.positiveText)) {
			button1.setText(this.positiveText);
			if (this.positiveListener != null) {
				// The forwarding listener does not dismiss the dialog, so the supplied listener
				// must do so if that is wanted.
				button1.setOnClickListener(new PositiveClickListener(this, dialog));
			} else {
				button1.setOnClickListener(new PositiveDismissListener(dialog));
			}
		} else {
			button1.setVisibility(View.GONE);
		}
		
		// the second button is always hidden
		Button button2 = (Button) layout.findViewById(android.R.id.button2);
		if (!TextUtils.isEmpty(null)) {
			button2.setText(this.negativeText);
			if (this.negativeListener != null) {
				button2.setOnClickListener(new NegativeClickListener(this, dialog));
			} else {
				button2.setOnClickListener(new NegativeDismissListener(dialog));
			}
		} else {
			button2.setVisibility(View.GONE);
		}
		Button button3 = (Button) layout.findViewById(android.R.id.button3);
		// The negative button's text and listener are shown in the neutral slot, but the press is
		// reported to the listener as a negative click.
		if (!TextUtils.isEmpty(this.negativeText)) {
			button3.setText(this.negativeText);
			if (this.negativeListener != null) {
				button3.setOnClickListener(new NeutralClickListener(this, dialog));
			} else {
				button3.setOnClickListener(new NeutralDismissListener(dialog));
			}
		} else {
			button3.setVisibility(View.GONE);
		}
		// A message takes precedence over a custom view and is parsed as HTML, so simple tags are
		// rendered; a custom view replaces everything in the content container.
		if (this.message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(Html
					.fromHtml(this.message));
		} else if (customView != null) {
			((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content)).addView(
					this.customView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	public final DialogBuilder setNegativeButton(int resid,
			DialogInterface.OnClickListener listener) {
		this.negativeText = (String) this.context.getText(resid);
		this.negativeListener = listener;
		return this;
	}

	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}
}
