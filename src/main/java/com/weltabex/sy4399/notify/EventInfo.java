/*
 * Holds one reminder read from configuration and works out when it fires. Its on/off choice is
 * kept in the HJPUSH preferences under its id and is combined with avai. getNextTime moves the set
 * hour and minute forward by one repeat period once that time has passed.
 */
package com.weltabex.sy4399.notify;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class EventInfo {
	String title;
	String content;
	int weekday = 0;
	int hour = 0;
	int id = 0;
	int min = 0;
	int type = 0;
	int day = 0;
	int month = 0;
	int avai = 1;
	boolean open = false;

	public boolean isOpen(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences("HJPUSH", Context.MODE_PRIVATE);

		boolean defaultValue = true;

		// Events 2 and 11 start off until switched on; every other id starts on.
		if (id == 2 || id == 11)
			defaultValue = false;
		boolean result = sp.getBoolean(id + "", defaultValue);

		if (result && avai == 1)
			return true;
		else
			return false;
	}

	public void setOpen(Context ct, Boolean open) {
		SharedPreferences sp = ct.getSharedPreferences("HJPUSH", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean(id + "", open);
		e.commit();
	}

	public long getNextTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// Uses Calendar's 1 = Sunday numbering; 0 means no fixed day, so today is kept.
		if (weekday > 0)
			calendar.set(Calendar.DAY_OF_WEEK, weekday);

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		long alarmTime = calendar.getTimeInMillis();

		// Only one period is added: for a daily event at 19:00 checked at 20:00, the result is
		// 19:00 tomorrow.
		if (alarmTime < System.currentTimeMillis())
			alarmTime += getRepeatTime();

		return alarmTime;
	}

	public int getRepeatTime() {
		int repeat = 1000 * 60 * 60 * 24;

		// Type 1 repeats weekly (604,800,000 ms); every other type repeats daily (86,400,000 ms).
		if (type == 1)
			repeat = repeat * 7;

		return repeat;
	}
}
