package com.veltezo.yingguanjia;

import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host configuration (robolectric.properties): lets views behave as on a device where Robolectric's
 * own shadows stub them out.
 */
public class HostShadows {

	/** Robolectric's TabHost shadow keeps tab specs without building the tab views; this one implements nothing. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/**
	 * Implements nothing either, so tab specs run their framework code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** A device's WebView answers findFocus with itself when it has the focus. */
	@Implements(WebView.class)
	public static class FocusableWebView extends ShadowWebView {
		@RealObject
		private WebView realWebView;

		@Implementation
		protected View findFocus() {
			// Null when unfocused. The back key relies on this to tell a focused page from a
			// focused tab.
			return realWebView.isFocused() ? realWebView : null;
		}
	}
}
