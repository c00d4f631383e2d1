// Stand-in for the channel's SDK (sign-in and billing), which is not rebuilt. Sign-in is a dialog that
// takes any account; as a billing stand-in, every payment is answered unpaid (event 21), never paid (20).
package com.cgamex.usdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class CGamexSDK {
	private static SDKConfig config;
	private static IEventHandler handler;
	private static GameInfo currentRole;

	public static void init(SDKConfig sdkConfig, IEventHandler eventHandler) {
		config = sdkConfig;
		handler = eventHandler;
	}

	public static void login(Activity activity) {
		final EditText account = new EditText(activity);
		account.setHint("Account");
		new AlertDialog.Builder(activity)
			.setTitle("Sign in")
			.setView(account)
			.setPositiveButton("OK", (dialog, which) -> {
				String name = account.getText().toString();
				if (name.isEmpty()) {
					handler.handleEvent(18, new Bundle());
				} else {
					Bundle data = new Bundle();
					data.putSerializable("key_user", new UserInfo(name, name, UUID.randomUUID().toString()));
					handler.handleEvent(17, data);
				}
			})
			.setNegativeButton("Cancel", (dialog, which) -> handler.handleEvent(18, new Bundle()))
			.show();
	}

	public static void logout(Activity activity) {
		handler.handleEvent(23, new Bundle());
	}

	public static void pay(Activity activity, PayParams payParams) {
		Log.i("CGamexSDK", "pay orderId=" + payParams.orderId + " product=" + payParams.productName + " price=" + payParams.price);
		Bundle data = new Bundle();
		data.putString("key_msg", "unpaid: the billing stand-in charges nothing");
		handler.handleEvent(21, data);
	}

	public static void submitGameInfo(GameInfo gameInfo) {
		currentRole = gameInfo;
	}

	public static void exit(final Activity activity, GameInfo gameInfo, final IExitGameListener listener) {
		new AlertDialog.Builder(activity)
			.setMessage("Leave the game, " + gameInfo.roleName + "?")
			.setPositiveButton("Yes", (dialog, which) -> {
				listener.onSdkExit();
				activity.finish();
			})
			.setNegativeButton("No", null)
			.show();
	}
}
