/*
 * Handler that moves InputActivity's highlighted popupList row one step: what 0 moves forward and
 * what 1 moves back, wrapping around the game adapter's count. moveIndex clears the old row's
 * background, colors the new row, and stores the new index in selectedPosition.
 */
package com.jaltarel.gamecharge;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 切换页面指示器的高亮位置
 */
final class PagerHandler extends Handler {

    private InputActivity activity;
    private int count = 0;

    PagerHandler(InputActivity activity) {
        this.activity = activity;
    }

    private void moveIndex(int num) {
        int old = this.activity.selectedPosition;
        switch (num) {
            case 0:
                old++;
                break;
            case 1:
                old--;
                break;
            default:
                break;
        }
        // Adding count before the modulo keeps a step back from 0 non-negative. With count 5, 0 -
        // 1 gives (-1 + 5) % 5 = 4, and 4 + 1 gives (5 + 5) % 5 = 0. A count of 0 throws
        // ArithmeticException.
        int newIndex = Math.abs((old + count) % count);

        ((TextView) this.activity.popupList.getChildAt(this.activity.selectedPosition)).setBackgroundColor(this.activity
                .getResources().getColor(android.R.color.transparent));
        ((TextView) this.activity.popupList.getChildAt(newIndex)).setBackgroundColor(this.activity
                .getResources().getColor(R.color.alchemy));
        this.activity.selectedPosition = newIndex;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The count is read again for every message, so the wrap follows the adapter's current
        // size.
        count = this.activity.gameAdapter.getCount();

        switch (msg.what) {
            case 0:
                moveIndex(0);
                break;
            case 1:
                moveIndex(1);
                break;

            default:
                break;
        }
    }
}
