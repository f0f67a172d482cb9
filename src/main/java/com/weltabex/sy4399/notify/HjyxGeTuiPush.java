/*
 * Holds one lazily created shared instance that carries a public clientId, empty until assigned.
 */
package com.weltabex.sy4399.notify;

public class HjyxGeTuiPush {
	private static HjyxGeTuiPush singleHjyxGeTuiPush = null;
	public String clientId = "";

	// 单例获取
	public static HjyxGeTuiPush getInstance() {
		if (singleHjyxGeTuiPush == null)
			singleHjyxGeTuiPush = new HjyxGeTuiPush();

		return singleHjyxGeTuiPush;
	}
}
