/*
 * Relays named callbacks to a Unity scene object through UnityPlayer.UnitySendMessage, using the
 * object name held by one lazily created shared instance.
 */
package com.weltabex.sy4399;

import com.unity3d.player.UnityPlayer;

public class FnAndroidCallBackUnity
{
	private static FnAndroidCallBackUnity mAndroidCallbackUnity = null;
	/**
	 * Target of every Callback until Init replaces it.
	 */
	private String mGameObjectName = "mainGame";
	
	// SDK get proceed single instance function
	public static FnAndroidCallBackUnity getInstance()
	{
		if (mAndroidCallbackUnity == null)
		{
			mAndroidCallbackUnity = new FnAndroidCallBackUnity();
		}
		return mAndroidCallbackUnity;
	}
	
	public void Init(String gameObjectName)
	{
		mGameObjectName = gameObjectName;
	}
	
	public void Callback(String functionName, String params)
	{
		UnityPlayer.UnitySendMessage(mGameObjectName, functionName, params);
	}
	
}
