// Stand-in for the cocos2d-x engine's Lua bridge: the Lua VM is not rebuilt, so a call into Lua is
// logged (tag Cocos2dxLuaJavaBridge) with the function's name and the value it would hand to Lua.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
		// Always 0 here, and no Lua runs, whereas the engine's bridge is a native call into the
		// Lua VM that returns an int from that call.
		return 0;
	}
}
