package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * The support library's cursor adapter as shrunk inside the app: a(Context, Cursor) makes a row
 * view, a(View, Context, Cursor) binds one, b(Cursor) changes the cursor.
 */
public abstract class a extends CursorAdapter
{

    public a(Context context, Cursor cursor, boolean autoRequery)
    {
        super(context, cursor, autoRequery);
    }

    public abstract View a(Context context, Cursor cursor);

    public abstract void a(View view, Context context, Cursor cursor);

    public void b(Cursor cursor)
    {
        changeCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        return a(context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        a(view, context, cursor);
    }
}
