/*
 * Holds a lazily made shared instance, an MD5 of a file's bytes and a speed control for the game's
 * activity. The control and vs share one stored speed. The button reads it through vs.readDouble
 * when it is built, and every pick in its dialog writes it through vs.writeDouble and relabels the
 * button in the same step.
 */
package com.sp.vs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class i {
	private static i instance = null;

	public static i a() {
		if (instance == null) {
			instance = new i();
		}
		return instance;
	}

	// The file's MD5 in hex, or "" (no digest) when it can't be read
	public static String a(File file) {
		try (FileInputStream inputStream = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			while ((n = inputStream.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			// Signum 1 keeps the digest positive, and %032x pads leading zeros, so a digest that
			// starts with a zero byte still gives 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// The speed control: a button over the game that shows the speed in vs.configPath and changes it
	public void a(final Activity activity) {
		final String[] speeds = {"0.5", "1.0", "2.0", "5.0"};
		final Button button = new Button(activity);
		// String.valueOf of a stored 1.0 gives "1.0", the same text as the list item, so the label
		// matches the dialog's choices.
		button.setText(String.valueOf(vs.readDouble(vs.configPath)));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(activity)
					.setTitle("Speed")
					.setItems(speeds, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							vs.writeDouble(vs.configPath, Double.parseDouble(speeds[which]));
							button.setText(speeds[which]);
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
			}
		});
		// The button is added over the existing content, so it ends up as the content view's last
		// child, which the tests rely on.
		activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}
}
