/*
 * On construction, adds a hidden, full-width view at the top of the activity's decor view, with
 * the height of the platform's status bar. Callers then enable it and set its background, so the
 * colour sits under a translucent status bar.
 */
package com.veltezo.yingguanjia.Comm;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints a translucent status bar: a view of the bar's height at the top of the window.
 */
public class SystemBarTintManager {
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the platform dimension is missing, the view gets height 0 and tints nothing.
		int height = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
		mStatusBarTintView = new View(activity);
		mStatusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}
