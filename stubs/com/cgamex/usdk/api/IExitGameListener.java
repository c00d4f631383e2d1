// Stand-in for the channel SDK's exit callback (see CGamexSDK).
package com.cgamex.usdk.api;

public interface IExitGameListener {
	void onSdkExit();
}
