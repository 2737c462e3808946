/*
 * Passes the WebView's loading progress, from 0 to 100, to the screen's progress bar;
 * WebPageClient hides the bar when the page finishes.
 */
package com.jaltarel.gamecharge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	private MoreActivity activity;

	ProgressChromeClient(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webview,
			int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
}
