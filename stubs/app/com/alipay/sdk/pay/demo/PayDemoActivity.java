/*
 * Stand-in for the payment SDK's pay screen, which is a billing service and is not served here.
 * It takes no payment: it shows that the payment was not made, answers RESULT_CANCELED and finishes.
 * Nothing marks a payment paid.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "未支付：此处没有支付服务", Toast.LENGTH_LONG).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
