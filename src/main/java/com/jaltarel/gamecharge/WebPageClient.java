/*
 * Runs page loading for the screen's WebView. It shows the progress bar while an http page loads,
 * shows the error layout when an http load fails, and keeps all link taps inside this WebView.
 */
package com.jaltarel.gamecharge;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	private MoreActivity activity;

	WebPageClient(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView webview, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView webview, String url,
			Bitmap bitmap) {
		if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
			activity.progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(webview, url, bitmap);
		}
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode,
			String description, String failingUrl) {
		if ((failingUrl.startsWith("http") || failingUrl.startsWith("https")))
			activity.errorLayout.setVisibility(View.VISIBLE);
		// The failed page is cleared and loading stops, so the error layout is not covered by
		// partial content.
		webview.clearView();
		webview.stopLoading();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview,
			String url) {
		if (!TextUtils.isEmpty(url)
				&& (url.startsWith("http") || url.startsWith("https")))
			webview.loadUrl(url);
		else if (webview.canGoBack())
			webview.goBack();
		// Returning true means the WebView never loads the URL itself. http and https links are
		// loaded here, and any other scheme steps back in history if it can; otherwise the tap is
		// ignored.
		return true;
	}

}
