/*
 * Kept in a row view's tag so that rebinding can reach the label directly.
 */
package com.jaltarel.gamecharge;

import android.widget.TextView;

final class GameViewHolder {
	TextView label;
}
