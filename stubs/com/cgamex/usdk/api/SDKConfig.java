// Stand-in for the channel SDK's configuration (see CGamexSDK).
package com.cgamex.usdk.api;

public class SDKConfig {
	int appId;
	String appKey;
	int orientation;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
