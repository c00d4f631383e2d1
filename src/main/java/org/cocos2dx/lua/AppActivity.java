/*
 * The launcher activity binds SdkImpl to itself before vs starts. It takes the back key from the
 * system and hands it to SdkImpl, and it releases SdkImpl before its own teardown.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sp.vs.vs;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkImpl.getInstance().init(this);
		new vs().init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SdkImpl.getInstance().onKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		SdkImpl.getInstance().onDestroy();
		super.onDestroy();
	}
}
