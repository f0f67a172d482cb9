/*
 * Reads reminder definitions from the push.xml asset and keeps AlarmManager in step with them.
 * updateAlarms re-arms every enabled daily or weekly event and cancels the disabled ones.
 * updateSetting maps a settings id to event ids, saves each choice, then arms or cancels that
 * event's alarm. updateSettingTime sets a one-shot alarm after a delay in seconds. Every alarm
 * uses its event id as the PendingIntent request code, so arming an event again replaces its alarm
 * instead of adding one.
 */
package com.weltabex.sy4399.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Schedules local reminders described in assets/push.xml. startService must run first, because
 * getEventList, initInfo and updateAlarms use the stored context even when a context is passed in.
 */
public class HjyxPush {
	private static HjyxPush singleHjyxPush = null;
	/**
	 * Until this is set, getEventList fails inside its try and returns an empty list, so initInfo
	 * returns null and the update methods return early.
	 */
	private Context ct = null;
	/**
	 * This is the base for event 18's day windows. resetCurrentTime also stores it, so that an alarm
	 * that starts a new process reads it back. Until it is first stored it is 0, so the elapsed
	 * time is huge and no window matches.
	 */
	private long currentTimeMillis = 0;

	public void resetCurrentTime(Context context) {
		currentTimeMillis = System.currentTimeMillis();
		context.getSharedPreferences("HJPUSH", Context.MODE_PRIVATE).edit().putLong("startTime", currentTimeMillis).commit();
	}
	
	public long getCurrentTime(Context context){
		// The saved value wins; the field is only the fallback when no startTime was ever stored.
		return context.getSharedPreferences("HJPUSH", Context.MODE_PRIVATE).getLong("startTime", currentTimeMillis);
	}

	// 单例获取
	public static HjyxPush getInstance() {
		if (singleHjyxPush == null)
			singleHjyxPush = new HjyxPush();

		return singleHjyxPush;
	}

	// 启动服务
	public void startService(Context context) {
		Log.i("UnityMy", "hjyxpush startservice!!!! ");

		ct = context;

		updateAlarms();
	}

	// 按配置重新设置或取消所有提醒
	public void updateAlarms() {
		AlarmManager mgr = (AlarmManager) ct
				.getSystemService(Context.ALARM_SERVICE);

		ArrayList<EventInfo> eventlist = getEventList();

		Log.i("unity", "now is " + showDate(System.currentTimeMillis()));

		for (EventInfo ei : eventlist) {
			// A new intent for each event: a PendingIntent may keep the intent it was given.
			Intent intent = new Intent(EventReceiver.ACTION_EVENT_ALARM);
			intent.putExtra("id", ei.id);
			intent.putExtra("title", ei.title);
			intent.putExtra("content", ei.content);
			// The request code ei.id gives one alarm per event. FLAG_UPDATE_CURRENT replaces the
			// extras of an alarm set earlier for the event.
			PendingIntent pi = PendingIntent.getBroadcast(ct, ei.id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			if (ei.isOpen(ct)) {

				// Only types 0 and 1 are armed; an enabled event of any other type keeps whatever
				// alarm it already had.
				if (ei.type == 0 || ei.type == 1) {

					Log.i("unity", "aaaa next " + showDate(ei.getNextTime())
							+ " repeate is " + ei.getRepeatTime() + " id is "
							+ ei.id);

					mgr.setRepeating(AlarmManager.RTC_WAKEUP, ei.getNextTime(),
							ei.getRepeatTime(), pi);
				}
			} else {
				Log.i("unity", "cancel");
				mgr.cancel(pi);
			}

		}
	}

	public void updateSetting(Context ct, int id, int state) {

		// One settings id can cover several events: 8 switches 12 to 15 together, and an id with
		// no mapping changes nothing.
		ArrayList<Integer> ids = getRefId(id);

		for (int i = 0; i < ids.size(); i++) {
			updateOnePush(ct, ids.get(i), state);
		}

	}

	/**
	 * Ids up to 3 and 12 to 15 map to themselves, 4 to 4–6, 5 to 7–9 and 16, 6 to 10, 7 to 11, and
	 * 8 to 12–15; any other id, such as 9, gives an empty list.
	 */
	private ArrayList<Integer> getRefId(int id) {
		ArrayList<Integer> ids = new ArrayList<Integer>();

		if (id <= 3) {
			ids.add(id);
		}

		if (id == 4) {
			for (int i = 4; i < 7; i++) {
				ids.add(i);
			}
		}

		if (id == 5) {
			for (int i = 7; i < 10; i++) {
				ids.add(i);
			}
			ids.add(16);
		}

		if (id == 6) {
			ids.add(10);
		}

		if (id == 7) {
			ids.add(11);
		}

		if (id == 8) {
			ids.add(12);
			ids.add(13);
			ids.add(14);
			ids.add(15);
		}

		if (id >= 12 && id <= 15) {
			ids.add(id);
		}

		return ids;
	}

	public void updateSettingTime(Context ct, int id, int time) {

		AlarmManager mgr = (AlarmManager) ct
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(EventReceiver.ACTION_EVENT_ALARM);

		ArrayList<Integer> ids = getRefId(id);

		// Only settings ids that map to exactly one event can be timed; 4, 5 and 8 are refused,
		// and so are unmapped ids.
		if (ids.size() != 1) {
			Log.i("unity", " updatesettintime error id is " + id);
			return;
		}

		int eid = ids.get(0);

		EventInfo ei = initInfo(eid);

		if (ei == null)
			return;

		intent.putExtra("id", ei.id);
		intent.putExtra("title", ei.title);
		intent.putExtra("content", ei.content);

		PendingIntent pi = PendingIntent.getBroadcast(ct, ei.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// time is in seconds, so 3600 fires one hour from now. RTC does not wake the device. The
		// same action and request code mean this one-shot replaces the event's repeating alarm
		// until the event is armed again, and a value of zero or less cancels it.
		if (time > 0) {

			Log.i("unity", " next time is " + time + " later! id is " + eid);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time
					* 1000, pi);

		} else {
			mgr.cancel(pi);
		}
	}

	private void updateOnePush(Context ct, int id, int state) {

		AlarmManager mgr = (AlarmManager) ct
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(EventReceiver.ACTION_EVENT_ALARM);

		EventInfo ei = initInfo(id);

		if (ei == null)
			return;

		intent.putExtra("id", ei.id);
		intent.putExtra("title", ei.title);
		intent.putExtra("content", ei.content);
		// The choice is saved before arming so that a later updateAlarms, which reads isOpen,
		// keeps it; state 1 means on and any other value means off.
		ei.setOpen(ct, state == 1);

		PendingIntent pi = PendingIntent.getBroadcast(ct, ei.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (state == 1) {
			if (ei.type == 0 || ei.type == 1) {

				Log.i("unity", "aaaaaaaaaa next " + showDate(ei.getNextTime())
						+ " repeate is " + ei.getRepeatTime());

				mgr.setRepeating(AlarmManager.RTC_WAKEUP, ei.getNextTime(),
						ei.getRepeatTime(), pi);
			}
		} else {
			mgr.cancel(pi);
		}

	}

	private String showDate(long unix) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(unix);

		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, hence the + 1. Minutes are not zero-padded, so 9:05 prints
		// as 9:5:0.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int h = c.get(Calendar.HOUR_OF_DAY);
		int m = c.get(Calendar.MINUTE);

		return year + "-" + month + "-" + day + " " + h + ":" + m + ":" + "0"
				+ "  day of week is " + c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Parses push.xml again on every call and returns the first event with the given id, or null
	 * when none matches or parsing failed.
	 */
	public EventInfo initInfo(int id) {

		ArrayList<EventInfo> eventlist = getEventList();

		for (EventInfo ei : eventlist) {
			if (ei.id == id)
				return ei;
		}
		return null;

	}

	// 解析本地数据
	private ArrayList<EventInfo> getEventList() {
		ArrayList<EventInfo> eventlist = new ArrayList<EventInfo>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			XmlPullParser xmlPullParser = factory.newPullParser();

			InputStream is = ct.getAssets().open("push.xml");

			xmlPullParser.setInput(is, "UTF-8");

			int eventType = xmlPullParser.getEventType();

			EventInfo eventInfo = null;

			while (XmlPullParser.END_DOCUMENT != eventType) {
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Child tags fill in the most recent event. A child tag before any event tag,
					// or a number that cannot be parsed, throws an exception that ends parsing;
					// the events collected so far are still returned.
					if (nodeName.equals("event")) {
						eventInfo = new EventInfo();
					}
					if (nodeName.equals("id"))
						eventInfo.id = Integer.parseInt(xmlPullParser.nextText());
					if (nodeName.equals("type"))
						eventInfo.type = Integer.parseInt(xmlPullParser
								.nextText());
					if (nodeName.equals("weekday")) {
						int day = Integer.parseInt(xmlPullParser.nextText());

						// The file's 1–6 mean Monday to Saturday, and 0 or 7 mean Sunday; in
						// Calendar numbering, 7 becomes 1 and 3 becomes 4.
						if (day == 7)
							day = 0;

						eventInfo.weekday = day + 1;
					}
					if (nodeName.equals("avai"))
						eventInfo.avai = Integer
								.parseInt(xmlPullParser.nextText());

					if (nodeName.equals("title"))
						eventInfo.title = xmlPullParser.nextText();
					if (nodeName.equals("content"))
						eventInfo.content = xmlPullParser.nextText();
					if (nodeName.equals("hour"))
						eventInfo.hour = Integer.parseInt(xmlPullParser
								.nextText());
					if (nodeName.equals("min"))
						eventInfo.min = Integer.parseInt(xmlPullParser
								.nextText());
					break;

				case XmlPullParser.END_TAG:
					// An event is added only at its closing tag.
					if (nodeName.equals("event") && eventInfo != null) {
						eventlist.add(eventInfo);
					}
					break;

				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return eventlist;
	}
}
