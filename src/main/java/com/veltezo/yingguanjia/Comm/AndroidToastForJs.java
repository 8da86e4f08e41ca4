/*
 * Exposes only a toString, marked for JavaScript, returning a fixed label.
 */
package com.veltezo.yingguanjia.Comm;

import android.webkit.JavascriptInterface;

public class AndroidToastForJs  {

    @Override
    @JavascriptInterface
    public String toString() { return "JavaScriptInterface"; }
}
