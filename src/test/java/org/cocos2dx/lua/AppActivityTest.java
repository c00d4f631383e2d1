/*
 * Robolectric tests that start AppActivity the way the launcher would and check the speed control,
 * the MD5 helper and the first answer to Lua. SdkImplTest reuses launch, lua and click. Calls into
 * Lua are observed through the bridge's log, so lua() gives the newest call as "name value".
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.sp.vs.i;
import com.sp.vs.vs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	// Starts the app from the manifest's launcher intent, as a new process would (no SdkImpl yet)
	static AppActivity launch() {
		// Robolectric keeps static fields between tests in one JVM, so without this reset
		// SdkImpl.getInstance would return an object bound to the previous test's activity.
		ReflectionHelpers.setStaticField(SdkImpl.class, "instance", null);
		// a device's external storage has an Android folder; vs makes the rest
		new File(vs.basePath).getParentFile().getParentFile().mkdirs();
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher entry no longer points at AppActivity.
		assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so onCreate's SdkImpl and vs start-up has already
		// happened when this returns.
		return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
	}

	// The last call into Lua, as the Lua bridge stand-in logs it
	static String lua() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
		// Gives null when Lua has not been called yet.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// An AlertDialog button's listener runs from a message posted to the main looper, so the
		// looper is idled before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startResetsSpeedRunsIntegrityCheckAndAnswersLua() {
		launch();
		// Start-up leaves the stored speed at 1.0.
		assertEquals(1.0, vs.readDouble(vs.configPath), 0);
		// Robolectric only records the kill, so the test goes on after the integrity check has
		// ended the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		SdkAdapter.doSdkInit("");
		assertEquals("onLuaDoSdkInit {\"isSuccess\":\"1\"}", lua());
	}

	@Test
	public void speedControlShowsAndWritesTheChosenSpeed() {
		AppActivity activity = launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The speed button is the last view added to the content.
		Button button = (Button) content.getChildAt(content.getChildCount() - 1);
		assertEquals("1.0", button.getText().toString());
		button.performClick();
		// Item 2 is "2.0", so both the stored speed and the label become 2.0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(2.0, vs.readDouble(vs.configPath), 0);
		assertEquals("2.0", button.getText().toString());
		button.performClick();
		// Cancelling writes nothing and leaves the label as it was.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2.0, vs.readDouble(vs.configPath), 0);
		assertEquals("2.0", button.getText().toString());
	}

	@Test
	public void md5OfAFileAndNoDigestWhenMissing() throws Exception {
		File file = File.createTempFile("md5", ".bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write("abc".getBytes("UTF-8"));
		out.close();
		// The MD5 of "abc" is the standard test vector.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", i.a(file));
		// A missing file gives the empty string rather than an exception.
		assertEquals("", i.a(new File(file.getPath() + ".missing")));
	}
}
