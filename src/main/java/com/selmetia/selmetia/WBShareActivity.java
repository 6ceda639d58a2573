/*
 * Activity that closes itself as soon as it is created and shows nothing.
 */
package com.selmetia.selmetia;

import android.app.Activity;
import android.os.Bundle;

public class WBShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
