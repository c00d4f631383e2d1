/*
 * Tests SdkImpl through the static SdkAdapter calls that Lua makes. They drive the channel SDK's
 * sign-in, billing and exit dialogs from the stubs and read each answer to Lua from the bridge
 * log. Every test starts with launch(), so SdkImpl is bound to a fresh AppActivity. Login
 * verification runs against a local LoginVerifyServer that is reached as an HTTP proxy.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.click;
import static org.cocos2dx.lua.AppActivityTest.launch;
import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import verify.LoginVerifyServer;

@RunWith(RobolectricTestRunner.class)
public class SdkImplTest {
	/**
	 * Left open on purpose: each use appends 'payType' and the closing brace. goodsPrice is 600
	 * and the charge is logged as price=6, so the price is divided by 100 before it reaches the
	 * channel.
	 */
	private static final String PAY = "{'platformId':'311','userId':'alice','serverId':'1','serverName':'s1','serverTime':'0',"
			+ "'roleId':'r1','roleName':'Hero','roleLevel':'9','roleVipLevel':'0','currStone':'0','goodsId':'g1','goodsPrice':'600',"
			+ "'goodsName':'Gems','goodsDesc':'60 gems','productId':'p1','factionName':'f','orderId':'o1','uniqueId':'u1','extbase64encode':'e',";

	// Lua's doSdkLogin, and the user's answer in the SDK's sign-in dialog
	private static void signIn(String account) {
		// With no user signed in, doSdkLogin opens the sign-in dialog, whose only view is the
		// account field.
		SdkAdapter.doSdkLogin("");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void loginAndLogout() {
		launch();
		signIn("alice");
		assertEquals("onLuaDoSdkLogin {\"sdkLogin\":\"1\",\"isSuccess\":\"1\",\"userid\":\"alice\"}", lua());
		SdkAdapter.doSdkLogin("");
		// When a user is already signed in, doSdkLogin signs out instead, and Lua gets envLogout.
		assertEquals("envLogout {\"optionId\":\"1\"}", lua());
		signIn("");
		// An empty account is refused (event 18), and Lua hears isSuccess 0 with no userid.
		assertEquals("onLuaDoSdkLogin {\"sdkLogin\":\"1\",\"isSuccess\":\"0\"}", lua());
		signIn("bob");
		SdkAdapter.doSdkLogout("");
		// doSdkLogout gives the same envLogout answer.
		assertEquals("envLogout {\"optionId\":\"1\"}", lua());
	}

	@Test
	public void payChargesInYuanOnlyForPayType2() {
		launch();
		SdkAdapter.doSdkPay(PAY + "'payType':'2'}");
		List<ShadowLog.LogItem> charged = ShadowLog.getLogsForTag("CGamexSDK");
		assertEquals("pay orderId=o1 product=Gems price=6", charged.get(0).msg);
		// Lua is told isSuccess 1 even though billing reports the order unpaid (event 21), so this
		// answer is sent when the order is handed over, not when it is paid.
		assertEquals("onLuaDoSdkPay {\"payType\":\"2\",\"isSuccess\":\"1\",\"errmsg\":\"请您耐心等待\"}", lua());
		SdkAdapter.doSdkPay(PAY + "'payType':'1'}");
		// payType 1 is refused without reaching the channel's pay, as the single CGamexSDK log
		// line below shows.
		assertEquals("onLuaDoSdkPay {\"payType\":\"1\",\"isSuccess\":\"0\",\"errmsg\":\"暂时没有此类充值方式\"}", lua());
		SdkAdapter.doSdkPay("{'payType':'2'}");
		// An order missing its fields is dropped with no charge and no answer: the bridge log
		// still holds only the two answers above.
		assertEquals(1, ShadowLog.getLogsForTag("CGamexSDK").size());
		assertEquals(2, ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").size());
	}

	@Test
	public void backKeyExitsWithTheSubmittedRole() {
		AppActivity activity = launch();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With no role submitted yet, back shows no exit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SdkAdapter.doSdkSubmitData("{'roleId':'r1','roleName':'Hero','roleLevel':'9','serverId':'1','serverName':'s1'}");
		// The answer's value is empty, hence the trailing space after the name.
		assertEquals("onLuaDoSdkSubmitData ", lua());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The exit dialog names the role from the submitted data.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Hero"));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// Yes runs the exit listener and finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitAndLuaAnswers() {
		launch();
		// launch()'s integrity check has already recorded a kill, so the record is cleared to see
		// the kill that doSdkExit makes.
		ShadowProcess.reset();
		SdkAdapter.doSdkExit("");
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals("onLuaDoSdkExit ", lua());
		SdkAdapter.doSdkFlash("");
		assertEquals("onLuaDoSdkFlash {\"isSuccess\":\"1\"}", lua());
		SdkAdapter.doSdkExtra("");
		assertEquals("onLuaDoSdkExtra ", lua());
		SdkAdapter.doSdkLoginBefore("");
		assertEquals("onLuaDoSdkLoginBefore ", lua());
		SdkAdapter.doSdkLoginAfter("");
		assertEquals("onLuaDoSdkLoginAfter ", lua());
		// The order is name, sub name, sign, bin version, language.
		assertEquals("311 10 cgame01 103 zhcn", SdkAdapter.getSdkName() + " " + SdkAdapter.getSdkSubName() + " "
				+ SdkAdapter.getSdkSign() + " " + SdkAdapter.getSdkBinVersion() + " " + SdkAdapter.getSdkLangName());
	}

	// doSdkLoginVerify against the verification server stand-in started on appkey, reached through the proxy settings
	private static String verify(String appkey) throws Exception {
		// Port 0 takes a free port, which is read back from the server's address.
		HttpServer server = LoginVerifyServer.start(0, appkey);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// JVM-wide proxy settings send plain-http requests for any host to the local server, which
		// matches on the path only.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			SdkAdapter.doSdkLoginVerify("");
			return lua();
		} finally {
			// The settings are cleared and the server stopped even on failure, so later tests
			// don't go through a dead proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void loginVerify() throws Exception {
		launch();
		SdkAdapter.doSdkLoginVerify("");
		// Without a signed-in user there is nothing to verify, so Lua hears isSuccess 0.
		assertEquals("onLuaDoSdkLoginVerify {\"sdkLoginVerify\":\"1\",\"isSuccess\":\"0\"}", lua());
		signIn("alice");
		// The server accepts the sign only when SdkImpl signed with the key the server was started
		// on.
		assertEquals("onLuaDoSdkLoginVerify {\"sdkLoginVerify\":\"1\",\"isSuccess\":\"1\",\"userid\":\"alice\"}", verify("YOUR_APP_KEY"));
		// A sign made with a different key gives "sign error", which Lua sees as isSuccess 2.
		assertEquals("onLuaDoSdkLoginVerify {\"sdkLoginVerify\":\"1\",\"isSuccess\":\"2\"}", verify("another key"));
		// the user is forgotten: doSdkLogin signs in again instead of signing out
		signIn("alice");
		assertEquals("onLuaDoSdkLogin {\"sdkLogin\":\"1\",\"isSuccess\":\"1\",\"userid\":\"alice\"}", lua());
	}

	@Test
	public void md5OfAString() {
		// The same standard MD5 test vector as the file check in AppActivityTest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SdkImpl.getMD5("abc"));
	}
}
