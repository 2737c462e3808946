/*
 * Shows one text row per cursor row, using the text in the cursor's first column. newView builds
 * the row and stores a GameViewHolder in its tag, and bindView reuses that holder when a row is
 * recycled.
 */
package com.jaltarel.gamecharge;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

final class GameCursorAdapter extends CursorAdapter {
	private InputActivity activity;

	public GameCursorAdapter(InputActivity activity, Context context,
			Cursor cursor) {
		// The false argument turns off automatic requery, so the adapter shows the cursor as it
		// was handed in.
		super(context, cursor, false);
		this.activity = activity;
	}

	/**
	 * Reads column 0 of the cursor's current row; the view's tag must already hold a
	 * GameViewHolder, which newView sets before its first call.
	 */
	private static void bindLabel(View view, Cursor cursor) {
		GameViewHolder holder = (GameViewHolder) view.getTag();
		holder.label.setText(cursor.getString(0));
	}

	// creates the row view
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		GameViewHolder holder = new GameViewHolder();
		LayoutInflater inflater = activity.getLayoutInflater();
		TextView textView = (TextView) inflater.inflate(R.layout.simple_list_item1, null);
		holder.label = textView;
		textView.setTag(holder);
		bindLabel(textView, cursor);
		return textView;
	}

	// binds an existing row view
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		bindLabel(view, cursor);
	}

}
