// Stand-in for the channel SDK's order (see CGamexSDK).
package com.cgamex.usdk.api;

public class PayParams {
	int price;
	int buyNum;
	String orderId;
	String roleId;
	String roleName;
	String roleLevel;
	String ext1;
	String ext2;
	String serverId;
	String productId;
	String productName;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
