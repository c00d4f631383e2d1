package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.GameInfo;
import com.cgamex.usdk.api.IEventHandler;
import com.cgamex.usdk.api.IExitGameListener;
import com.cgamex.usdk.api.PayParams;
import com.cgamex.usdk.api.SDKConfig;
import com.cgamex.usdk.api.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkImpl {
	private static SdkImpl instance = null;
	private Context context = null;
	private String SDK_NAME = "311";
	private String SDK_SUB_NAME = "10";
	private String SDK_SIGN = "cgame01";
	private String SDK_BIN_VERSION = "103";
	private String SDK_LANG_NAME = "zhcn";
	private String LOG_TAG = "SdkImpl_" + SDK_NAME;
	private int appid = 0; //自己申请的APPID
	private String appkey = "YOUR_APP_KEY"; //对应自己申请的APPID的APPKEY
	private String verurl = "http://i.union.sifuba.net/api/check_token.php";
	private JSONObject lastSubmitJson = null;
	private UserInfo lastUserInfo = null;
	
	private boolean isSdkInit = false;

	public static SdkImpl getInstance() {
		if (instance == null) {
			instance = new SdkImpl();
		}
		return instance;
	}
	
	/***
	 * Init
	 */
	public void init(Context _ctx) {
		context = _ctx;
		// 设置配置信息
	    SDKConfig sdkConfig = new SDKConfig();
	    sdkConfig.setAppId(appid);
	    sdkConfig.setAppKey(appkey);
	    sdkConfig.setOrientation(1);
	    // 初始化SDK
	    CGamexSDK.init(sdkConfig, new IEventHandler() {
	        @Override
	        public void handleEvent(int eventType, Bundle data) {
	        	switch (eventType) {
	        		
	        	case 17: // 登录成功
	        		UserInfo userInfo = (UserInfo) data.getSerializable("key_user");
	        		lastUserInfo = userInfo;
	                String userId = userInfo.getUserId();
	                String nickName = userInfo.getUserName();
	                Log.e(LOG_TAG, "登录成功. userid=" + userId + ", nickname=" + nickName);
	                {
	            		JSONObject retJson = new JSONObject();
	            		try {
	            			retJson.put("sdkLogin", "1");
	    					retJson.put("isSuccess", "1");
	    					retJson.put("userid", userId);
	    				} catch (JSONException e1) {
	    					e1.printStackTrace();
	    				}
	                	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLogin", retJson.toString());
	                }
	        		break;
	        		
	        	case 18: // 登录失败
	        	{
	        		JSONObject retJson = new JSONObject();
	    			try {
	    				retJson.put("sdkLogin", "1");
						retJson.put("isSuccess", "0");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
	    			SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLogin", retJson.toString());
	        	}
	        		break;
	        		
	        	case 20: // 支付成功
	        		String orderId = data.getString("key_out_order_id");
	    			Log.e(LOG_TAG, "支付成功，orderid=" + orderId);
	        		break;
	        		
	        	case 21: // 支付失败
	        		String errorMsg = data.getString("key_msg");
	    			Log.e(LOG_TAG, "支付失败，errorMsg=" + errorMsg);
	        		break;
	        		
	        	case 22: // 支付取消
	        		Log.e(LOG_TAG, "支付取消");
	        		break;
	        		
	        	case 23: // 注销账号
	        		Log.e(LOG_TAG, "注销账号");
	        		lastUserInfo = null;
	        		{
	            		JSONObject retJson = new JSONObject();
	            		try {
	            			retJson.put("optionId", "1");
	    				} catch (JSONException e1) {
	    					e1.printStackTrace();
	    				}
	                	SdkAdapter.getInstance().doLuaFunction("envLogout", retJson.toString());
	                }
	        		break;

	        	default:
	        		break;
	        	}
	        }
	    });
	}
	
	/***
	 * Config
	 */
	public String getSdkName() {
		return SDK_NAME;
	}
	
	public String getSdkSubName() {
		return SDK_SUB_NAME;
	}
	
	public String getSdkSign() {
		return SDK_SIGN;
	}
	
	public String getSdkBinVersion() {
		return SDK_BIN_VERSION;
	}
	
	public String getSdkLangName() {
		return SDK_LANG_NAME;
	}
	
	public void doSdkFlash(String params) {
		
		{
    		JSONObject retJson = new JSONObject();
    		try {
				retJson.put("isSuccess", "1");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkFlash", retJson.toString());
        }
	}
	
	/**
	 * Init
	 */
	public void doSdkInit(String params) {
		if (isSdkInit == false) {
			isSdkInit = true;
		}
		JSONObject retJson = new JSONObject();
		try {
			retJson.put("isSuccess", "1");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkInit", retJson.toString());
	}
	
	/**
	 * Login
	 */
	public void doSdkLogin(String params) {
		if (lastUserInfo == null) {
			((AppActivity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CGamexSDK.login((Activity)context);
				}
			});
	    } else {
			((AppActivity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CGamexSDK.logout((Activity)context);
				}
			});
	    }
	}
	
    public static String getMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xff));
        }
        return hex.toString();
    }
	
	public String getHttpPostVerify(UserInfo userInfo) {
	    HttpURLConnection connection = null;
	    InputStreamReader in = null;
        String str = null;
	    try {
	        StringBuffer strBuffer = null;
	        String userId = userInfo.getUserId();
            String token = userInfo.getToken();
            String sign = getMD5(appid + userId + token + appkey);
            String httpUrl = verurl + "?appid=" + appid + "&sign=" + sign + "&token=" + token + "&userid=" + userId;
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("GET");
            
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            
                
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            strBuffer = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            str = strBuffer.toString();
	    } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	    return str;
	}
	
	public void doSdkLoginVerify(String params) {
		if (lastUserInfo == null) {
    		JSONObject retJson = new JSONObject();
			try {
				retJson.put("sdkLoginVerify", "1");
				retJson.put("isSuccess", "0");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginVerify", retJson.toString());
	    } else {
	    	String ret = getHttpPostVerify(lastUserInfo);
	    	Log.e(LOG_TAG, String.valueOf(ret));
	    	if ("success".equals(ret)) {
        		JSONObject retJson = new JSONObject();
        		try {
        			retJson.put("sdkLoginVerify", "1");
					retJson.put("isSuccess", "1");
					retJson.put("userid", lastUserInfo.getUserId());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
	        	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginVerify", retJson.toString());
	    	} else {
	    		lastUserInfo = null;
        		JSONObject retJson = new JSONObject();
        		try {
        			retJson.put("sdkLoginVerify", "1");
					retJson.put("isSuccess", "2");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
	        	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginVerify", retJson.toString());
	    	}
	    }
	}
	
	/**
	 * Logout
	 */
	public void doSdkLogout(String params) {
		((AppActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CGamexSDK.logout((Activity)context);
			}
		});
	}
	
	/**
	 * Pay
	 */
	public void doSdkPay(String params) {
		((AppActivity)context).runOnUiThread(new Runnable() {
        	@Override
            public void run() {
	            try {
	                JSONObject jsonObject = new JSONObject(params);
	                Log.e(LOG_TAG, params);
	                //平台
		            String platformId = jsonObject.getString("platformId");
		            //公用参数
		            String userId = jsonObject.getString("userId");
		            String serverId = jsonObject.getString("serverId");
		            String serverName = jsonObject.getString("serverName");
		            String serverTime = jsonObject.getString("serverTime");
		            //角色参数
		            String roleId = jsonObject.getString("roleId");
		            String roleName = jsonObject.getString("roleName");
		            String roleLevel = jsonObject.getString("roleLevel");
		            String roleVipLevel = jsonObject.getString("roleVipLevel");
		            String currStone = jsonObject.getString("currStone");
		            //充值参数
		            String goodsId = jsonObject.getString("goodsId");
		            String goodsPrice = jsonObject.getString("goodsPrice");
		            String goodsName = jsonObject.getString("goodsName");
		            String goodsDesc = jsonObject.getString("goodsDesc");
		            //sdk参数
		            String productId = jsonObject.getString("productId");
		            String factionName = jsonObject.getString("factionName");
		            //支付方式
		            String orderId = jsonObject.getString("orderId");
		            String uniqueId = jsonObject.getString("uniqueId");
		            String extbase64encode = jsonObject.getString("extbase64encode");
		            String payType = jsonObject.getString("payType");
		            
		            if (payType.equals("2")) {
			            /**
			             * 调用SDK支付
			             */
			            PayParams payParams = new PayParams();
			            payParams.setPrice(Integer.valueOf(goodsPrice)/100); //元
			            payParams.setBuyNum(1); //数量
			            payParams.setOrderId(orderId); //订单ID
			            payParams.setRoleId(roleId); //玩家角色ID
			            payParams.setRoleName(roleName); //玩家角色名称
			            payParams.setRoleLevel(roleLevel); //玩家角色等级
			            payParams.setExt1(extbase64encode); //回调的透传参数
			            payParams.setExt2(""); //回调的透传参数
			            payParams.setServerId(serverId); //服务器ID
			            payParams.setProductId(goodsId); //商品ID
			            payParams.setProductName(goodsName); //商品名称
			            CGamexSDK.pay((Activity)context, payParams);
			            
			    		JSONObject retJson = new JSONObject();
			    		try {
			    			retJson.put("payType", payType);
							retJson.put("isSuccess", "1");
							retJson.put("errmsg", "请您耐心等待");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
			        	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkPay", retJson.toString());
		            } else {
		            	//其他充值方式(暂时没有)
			    		JSONObject retJson = new JSONObject();
			    		try {
			    			retJson.put("payType", payType);
							retJson.put("isSuccess", "0");
							retJson.put("errmsg", "暂时没有此类充值方式");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
			        	SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkPay", retJson.toString());
		            }
	            } catch (JSONException e) {
	            	e.printStackTrace();
	            }
        	}
		});
	}
	
	/**
	 * Submit
	 */
	public void doSdkSubmitData(String params) {
		((AppActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
	            try {
	            	JSONObject jsonObject = new JSONObject(params);
	            	lastSubmitJson = jsonObject; 
	            	
			        /**
			         * 提交角色数据
			         */
	            	GameInfo gameInfo = new GameInfo();
	            	gameInfo.setRoleId(jsonObject.getString("roleId"));//角色ID
	            	gameInfo.setRoldName(jsonObject.getString("roleName"));//角色名称
	            	gameInfo.setRoleLevel(jsonObject.getString("roleLevel"));//角色等级
	            	gameInfo.setServerId(jsonObject.getString("serverId"));//服务器ID
	            	gameInfo.setServerName(jsonObject.getString("serverName"));//服务器名称
	            	CGamexSDK.submitGameInfo(gameInfo);
	            	
				} catch (Exception e) {
				}
            }
		});
        SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkSubmitData", "");
	}
	
	/**
	 * Extra
	 */
	public void doSdkExtra(String params) {
        SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkExtra", "");
	}
	
	/**
	 * LoginBefore
	 */
	public void doSdkLoginBefore(String params) {
        SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginBefore", "");
	}
	
	/**
	 * LoginAfter
	 */
	public void doSdkLoginAfter(String params) {
        SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginAfter", "");
	}
	
	/**
	 * Destroy
	 */
	public void onDestroy() {
	}
	
	/**
	 * Key
	 */
	public void onKeyDown() {
		((AppActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (lastSubmitJson != null) {
	            	try {
	            		GameInfo gameInfo = new GameInfo();
		            	gameInfo.setRoleId(lastSubmitJson.getString("roleId"));//角色ID
		            	gameInfo.setRoldName(lastSubmitJson.getString("roleName"));//角色名称
		            	gameInfo.setRoleLevel(lastSubmitJson.getString("roleLevel"));//角色等级
		            	gameInfo.setServerId(lastSubmitJson.getString("serverId"));//服务器ID
		            	gameInfo.setServerName(lastSubmitJson.getString("serverName"));//服务器名称
		            	CGamexSDK.exit((Activity)context, gameInfo, new IExitGameListener() {
		            		@Override
		            		public void onSdkExit() {
		            		}
		            	});
	            	} catch (JSONException e) {
						e.printStackTrace();
					}
            	}
            }
		});
	}
	
	/**
	 * Exit
	 */
	public void doSdkExit(String params) {
        SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkExit", "");
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
