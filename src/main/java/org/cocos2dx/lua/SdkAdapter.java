/*
 * Static entry points that Lua reaches by name, each forwarding to the SdkImpl singleton with
 * Lua's params string untouched. Answers go back to Lua as a call to a global function with one
 * string, which doLuaFunction makes. The class holds no state of its own; all state lives in
 * SdkImpl.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SdkAdapter {
	private static SdkAdapter instance = null;

	public static SdkAdapter getInstance() {
		if (instance == null) {
			instance = new SdkAdapter();
		}
		return instance;
	}

	/**
	 * Calls the Lua global named name with value as its single string argument; the tests read
	 * these calls back as "name value".
	 */
	public void doLuaFunction(String name, String value) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, value);
	}

	/***
	 * Called from Lua through the engine's bridge
	 */
	public static String getSdkName() {
		// In the tests the five getters give 311, 10, cgame01, 103 and zhcn in order; Lua gets the
		// String back directly, with no callback.
		return SdkImpl.getInstance().getSdkName();
	}

	public static String getSdkSubName() {
		return SdkImpl.getInstance().getSdkSubName();
	}

	public static String getSdkSign() {
		return SdkImpl.getInstance().getSdkSign();
	}

	public static String getSdkBinVersion() {
		return SdkImpl.getInstance().getSdkBinVersion();
	}

	public static String getSdkLangName() {
		return SdkImpl.getInstance().getSdkLangName();
	}

	public static void doSdkFlash(String params) {
		SdkImpl.getInstance().doSdkFlash(params);
	}

	public static void doSdkInit(String params) {
		SdkImpl.getInstance().doSdkInit(params);
	}

	/**
	 * In the tests, when a user is already signed in this answers envLogout instead of opening the
	 * sign-in dialog.
	 */
	public static void doSdkLogin(String params) {
		SdkImpl.getInstance().doSdkLogin(params);
	}

	public static void doSdkLoginVerify(String params) {
		SdkImpl.getInstance().doSdkLoginVerify(params);
	}

	public static void doSdkLogout(String params) {
		SdkImpl.getInstance().doSdkLogout(params);
	}

	/**
	 * params is a JSON object with single quotes allowed; in the tests only payType 2 reaches the
	 * channel's pay, and a goodsPrice of 600 is charged as 6.
	 */
	public static void doSdkPay(String params) {
		SdkImpl.getInstance().doSdkPay(params);
	}

	public static void doSdkSubmitData(String params) {
		SdkImpl.getInstance().doSdkSubmitData(params);
	}

	public static void doSdkExtra(String params) {
		SdkImpl.getInstance().doSdkExtra(params);
	}

	public static void doSdkLoginBefore(String params) {
		SdkImpl.getInstance().doSdkLoginBefore(params);
	}

	public static void doSdkLoginAfter(String params) {
		SdkImpl.getInstance().doSdkLoginAfter(params);
	}

	public static void doSdkExit(String params) {
		SdkImpl.getInstance().doSdkExit(params);
	}
}
