/*
 * Holds string constants for init, login, payment and exit outcomes. Where these reach Unity as
 * method names, the receiver must define each string value, not the field name; for example,
 * LoginComplete's value is loginCallBack.
 */
package com.weltabex.sy4399;

public class FnSdkUnityFunction
{
	public static final String FnSdkInitSupprotFunction = "FnSdkInitSupprotFunction";

	public static final String LoginComplete = "loginCallBack";
	public static final String LoginSwitchUser = "loginSwitchUser";
	public static final String LoginOutSuccess = "loginOutSuccess";
	public static final String LoginError = "LoginError";
	public static final String LoginCancel = "LoginCancel";
	public static final String FnSdkPaySuccess = "payCallback";
	public static final String FnSdkInitFailed = "FnSdkInitFailed";
	public static final String ShowExitDialogFailed = "ShowExitDialogFailed";
	public static final String FnSdkNotNewVersion = "NotNewVersion";
	
}
