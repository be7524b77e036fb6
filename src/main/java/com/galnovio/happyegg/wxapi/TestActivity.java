/*
 * An activity that only writes a verbose log entry tagged "Test" when it is created.
 */
package com.galnovio.happyegg.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("Test", "OnCreate");
	}

}
