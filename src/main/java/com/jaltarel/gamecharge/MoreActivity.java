/*
 * Hosts a WebView that opens the "url" intent extra, or the app-list page if there is none. The
 * bundled agreement page loads without a network check. Other pages need a connection, and the
 * app-list page gets an "scode" query parameter. When there is no network or a page fails, an
 * error panel appears, and tapping it reloads the page. Back steps through web history, and
 * leaving the screen destroys the WebView and removes session cookies.
 */
package com.jaltarel.gamecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jaltarel.gamecharge.util.AppUtils;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the start page; loadUrl falls back to it when given an empty address.
	 */
	private String url;
	private WebView webView;
	LinearLayout errorLayout;
	ProgressBar progressBar;
	private final String tag = MoreActivity.class.getSimpleName();

	/**
	 * 加载URL，无网络时显示错误提示
	 * */
	private void loadUrl(String url) {
		// The parameter shadows the field; reassigning it here does not change the stored start
		// page.
		if (TextUtils.isEmpty(url)) {
			url = this.url;
		}
		// The bundled asset page needs no connection, so it skips the network check.
		if (url.equals("file:///android_asset/web/userprotocol.html")) {
			webView.loadUrl(url);
		} else if (AppUtils.isNetworkConnected(this)) {
			// Only the app-list page gets "?scode=" plus AppUtils.getSCode appended, e.g. a code
			// abc gives applist.html?scode=abc.
			if ("http://app.paysite.example/applist.html".equals(url)) {
				StringBuffer appListUrl = new StringBuffer(url);
				appListUrl.append("?scode=" + AppUtils.getSCode(this));
				webView.loadUrl(appListUrl.toString());
			} else {
				webView.loadUrl(url);
			}

		} else {
			// Offline: the old content is cleared and the error panel shown, and nothing is
			// loaded.
			webView.clearView();
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final View createContentView() {
		View view = getLayoutInflater().inflate(R.layout.activity_web, null);
		errorLayout = (LinearLayout) view
				.findViewById(R.id.netStateErrorMess);
		errorLayout.setOnClickListener(this);
		WebView.enablePlatformNotifications();
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setFocusableInTouchMode(true);
		webView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bk_webview));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebPageClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setHorizontalScrollbarOverlay(true);
		webView.setDownloadListener(new DownloadHandler());

		// Here url is the field: it takes the default, then the intent extra when that is
		// non-empty.
		this.url = "http://app.paysite.example/applist.html";
		Intent intent = this.getIntent();
		String intentURL = intent.getStringExtra("url");
		url = TextUtils.isEmpty(intentURL) ? url : intentURL;
		loadUrl(url);
		// The inherited header is hidden because the web page fills the screen.
		this.headerView.setVisibility(View.INVISIBLE);

		return view;
	}

	@Override
	public void onBackPressed() {
		// Before going back, the error panel and old content are cleared so a stale error does not
		// cover the previous page.
		if (webView.canGoBack()) {
			webView.clearView();
			errorLayout.setVisibility(View.GONE);
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the error panel calls this; if no page ever loaded, getOriginalUrl can be null and
		// loadUrl falls back to the start page.
		errorLayout.setVisibility(View.GONE);
		loadUrl(webView.getOriginalUrl());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.webView != null) {
			this.webView.clearHistory();
			this.webView.destroy();
		}
		// Session cookies are removed on exit, so a later visit starts without them.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar stays visible until progress reaches exactly 100.
			if (newProgress == 100) {
				MoreActivity.this.progressBar.setVisibility(View.GONE);
			} else {
				MoreActivity.this.progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class DownloadHandler implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to any app that handles ACTION_VIEW instead of being saved by
			// the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	private class WebPageClient extends WebViewClient {
		/**
		 * A failed load shows the error panel in place of the page, so tapping it retries the
		 * load.
		 */
		@SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.clearView();
			MoreActivity.this.errorLayout.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * Returning true after loadUrl keeps every link inside this WebView rather than opening
		 * another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			webview.loadUrl(url);
			return true;
		}
	}
}
