/*
 * Builds CustomDialog instances through DialogBuilder on a bare Activity and inspects the views
 * they lay out. The first test shows the positive and negative texts landing on button1 and
 * button3 with button2 hidden. Listeners receive the DialogInterface button codes, and a null
 * listener dismisses the dialog. The second test shows that a message takes precedence over a
 * custom view, which otherwise becomes the content layout's only child.
 */
package com.jaltarel.gamecharge.wiget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltarel.gamecharge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which buttons the app's dialogs show, what they do, and message against custom view. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buttonsShowForTheirTextsAndCallTheirListenersOrDismiss() {
        List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
        CustomDialog dialog = new DialogBuilder(activity).setTitle("t").setMessage("m")
                .setPositiveButton("yes", listener).setNegativeButton("no", listener).create();
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(android.R.id.button1).getVisibility());
        // The negative text lands on button3, so button2 is left unused and gone.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.button2).getVisibility());
        assertEquals("no", ((TextView) dialog.findViewById(android.R.id.button3)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        dialog.findViewById(android.R.id.button3).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        // When a listener is given, the dialog stays open after the clicks.
        assertTrue(dialog.isShowing());

        CustomDialog plain = new DialogBuilder(activity).setDefaultTitle().setMessage("m")
                .setPositiveButton(R.string.btn_known, null).create();
        plain.show();
        // setDefaultTitle uses the app_name string.
        assertEquals(activity.getString(R.string.app_name), ((TextView) plain.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(android.R.id.button3).getVisibility());
        plain.findViewById(android.R.id.button1).performClick();
        assertFalse(plain.isShowing());
    }

    @Test
    public void aMessageWinsOverACustomViewWhichOtherwiseReplacesTheContent() {
        View custom = new View(activity);
        CustomDialog withMessage = new DialogBuilder(activity).setMessage("<b>m</b>").setCustomView(custom).create();
        // The message is rendered as HTML, so the bold tags do not appear in the text.
        assertEquals("m", ((TextView) withMessage.findViewById(R.id.message)).getText().toString());
        // Because a message was set, the custom view is never attached.
        assertTrue(custom.getParent() == null);

        CustomDialog withView = new DialogBuilder(activity).setCustomView(custom).create();
        LinearLayout content = (LinearLayout) withView.findViewById(R.id.content);
        assertEquals(1, content.getChildCount());
        assertSame(custom, content.getChildAt(0));
        // With no button text set, button1 stays hidden.
        assertEquals(View.GONE, withView.findViewById(android.R.id.button1).getVisibility());
    }
}
