/*
 * Compound widget that inflates the popup_button layout, showing HTML text from the showText
 * attribute beside a button whose enabled state comes from the enable attribute. Clicks on either
 * the text or the button go to one stored listener, which receives the PopupButton itself as the
 * clicked view.
 */
package com.jaltarel.gamecharge.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltarel.gamecharge.R;

public class PopupButton extends LinearLayout implements View.OnClickListener {
	private boolean enabled = false;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	private CharSequence text = "";
	private Button button;
	private TextView messageView;

	public PopupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = this.inflater.inflate(R.layout.popup_button, null);
		this.addView(rootView);
		TypedArray taArray = context.obtainStyledAttributes(attrs,
				R.styleable.PopupButton);
		messageView = (TextView) rootView.findViewById(android.R.id.text1);
		messageView.setOnClickListener(this);
		
		CharSequence htmlText = taArray.getText(R.styleable.PopupButton_showText);
		this.text = htmlText != null?htmlText : this.text;
		// Runs before the button is looked up, so this first call skips the height matching.
		this.setHtmlText(this.text);
		
		this.button = (Button) rootView.findViewById(android.R.id.button1);
		this.button.setOnClickListener(this);
		this.enabled = taArray.getBoolean(R.styleable.PopupButton_enable, this.enabled);
		this.button.setEnabled(enabled);

		taArray.recycle();
	}
	
	public final void setHtmlText(CharSequence htmlText) {
		this.messageView.setText(Html.fromHtml(htmlText.toString()));		
		if (this.button != null) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) button.getLayoutParams();
			// Matches the button's height to the text view's height from its last layout; requires
			// the button's parent in the layout to be a RelativeLayout.
			param.height = this.messageView.getHeight();
			button.setLayoutParams(param);
		}
	}

	@Override
	public boolean isEnabled() {
		// Reports the inner button's state, not this layout's own.
		return this.button.isEnabled();
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Stores the listener rather than registering it on the layout, so only clicks on the
		// inner views reach it.
		this.clickListener = listener;
	}
}
