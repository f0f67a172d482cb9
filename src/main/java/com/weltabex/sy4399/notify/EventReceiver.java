/*
 * Shows a reminder notification when an alarm broadcast arrives, unless this app's package owns
 * the front task. The id, title and content extras come from the intents built in HjyxPush. Id 18
 * ignores them and shows fixed text, but only inside day windows measured from HjyxPush's stored
 * start time. Each notification takes a new id from an in-memory counter, so it does not replace
 * an earlier one.
 */
package com.weltabex.sy4399.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class EventReceiver extends BroadcastReceiver {
	public static final String ACTION_EVENT_ALARM = "com.weltabex.sy4399.notify.ACTION_EVENT_ALARM";

	private static int PUSH_ID = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("id", 0);
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");

		Log.i("unity", "push content " + title + "  " + content);

		if (isTopActivity(context)) {
			Log.i("unity", "push content  app is running!!!!! so no push!!!");
			return;
		}

		if (id == 18) {
			long time = System.currentTimeMillis()
					- HjyxPush.getInstance().getCurrentTime(context);

			// Matches days 3, 5, 7 and 15 after the start, with open bounds: 3.5 days (302,400,000
			// ms) matches, but exactly 4 days does not. 16 days is 1,382,400,000 ms, which is
			// still within int range.
			if (time > 15 * 24 * 60 * 60 * 1000
					&& time < 16 * 24 * 60 * 60 * 1000
					|| time > 7 * 24 * 60 * 60 * 1000
					&& time < 8 * 24 * 60 * 60 * 1000
					|| time > 5 * 24 * 60 * 60 * 1000
					&& time < 6 * 24 * 60 * 60 * 1000
					|| time > 3 * 24 * 60 * 60 * 1000 && time < 4 * 24 * 60 * 60 * 1000)
				notifyMessage(context, "奖励领取通知", "你有大批奖励未领取，快来看看吧");

		} else {
			notifyMessage(context, title, content);
		}

	}

	protected boolean isTopActivity(Context ct) {
		String pn = ct.getPackageName();

		ActivityManager am = (ActivityManager) ct
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the single front task is checked; an empty list counts as the app not being in
		// front.
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);

		if (tasksInfo.size() > 0) {
			return (pn.equals(tasksInfo.get(0).topActivity.getPackageName()));
		}
		return false;
	}

	public void notifyMessage(Context ct, String title, String content) {
		Intent intent = new Intent(Intent.ACTION_MAIN);

		String pn = ct.getPackageName();
		// Tapping opens the class named MainActivity in this package, so the activity must have
		// that exact name.
		String actname = pn + ".MainActivity";
		intent.setClassName(pn, actname);

		PendingIntent pIntent = PendingIntent.getActivity(ct, 0, intent, 0);

		// getIdentifier returns 0 when no drawable named ic_launcher exists.
		int icon = ct.getResources().getIdentifier("ic_launcher", "drawable",
				pn);

		Notification notification = new Notification.Builder(ct)
				.setTicker(title).setWhen(System.currentTimeMillis())
				.setContentTitle(title).setContentText(content)
				.setContentIntent(pIntent).setSmallIcon(icon)
				.setDefaults(Notification.DEFAULT_ALL).build();

		// 设置它的属性是自动消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 获得系统提供的NotificationManager服务
		NotificationManager nm = (NotificationManager) ct
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);

		nm.notify(PUSH_ID, notification);

		// The counter lives only in memory and restarts at 0 in a new process.
		PUSH_ID++;
	}
}
