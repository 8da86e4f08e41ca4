package com.veltezo.yingguanjia.myfinal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages' links inside the tab's WebView.
 */
public class MyWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this same view. Returning true keeps the system from handing the
		// link elsewhere.
		view.loadUrl(url);
		return true;
	}
}
