/*
 * Robolectric tests for the settings screen and the reminder it schedules: picking a time in the
 * real time picker, the daily repeating alarm and its trigger, the line and cancel button that
 * persist across reopening, cancelling by hand or after the last day, resetting the stored keys,
 * and the notification the alarm broadcast posts. The tests share the app's preferences and the
 * alarm manager shadow, so a time picked on one screen is what a later settings() instance reads
 * back.
 */
package com.calrera.squatchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Set and cancel the reminder, reset the days, the reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * One day in milliseconds, 86,400,000, which is the interval the reminder repeats at.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the time in the real time picker and returns the line the screen shows. */
	private String pick(SettingActivity activity, Calendar time) {
		activity.findViewById(R.id.btn_setNotifyTime).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Only hour and minute are set, so the seconds in the Calendar never reach the alarm.
		picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The expected line is the toast prefix, a space and the 12-hour time; in an English
		// locale a pick of 14:05 gives the prefix followed by 02:05 PM.
		return app.getString(R.string.toast_msg) + " " + new SimpleDateFormat("hh:mm a").format(time.getTime());
	}

	private static boolean shown(SettingActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void setReminderSchedulesDailyAlarmAndShowsLine() {
		SettingActivity activity = settings();
		Calendar time = Calendar.getInstance();
		// Two hours ahead may cross midnight; this test checks only the type, interval, receiver
		// and shown line, not the date.
		time.add(Calendar.HOUR_OF_DAY, 2);
		String line = pick(activity, time);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(DAY, alarm.interval);
		assertEquals(AlarmNotifyBroadcast.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(line, ShadowToast.getTextOfLatestToast());
		assertEquals(line, ((TextView) activity.findViewById(R.id.txtV_showAlarmTime)).getText().toString());
		assertTrue(shown(activity, R.id.btn_cancelNotify));

		// A fresh screen reads the stored line and button state back from preferences.
		SettingActivity reopened = settings();
		assertEquals(line, ((TextView) reopened.findViewById(R.id.txtV_showAlarmTime)).getText().toString());
		assertTrue(shown(reopened, R.id.btn_cancelNotify));
	}

	@Test
	public void reminderIsTodayOrTomorrowAtThePickedTime() {
		// A time one minute ago has already passed today, so its trigger must move to tomorrow,
		// while two minutes ahead stays today; picking 09:59 at 10:00 gives a trigger 23 hours 59
		// minutes away, still within one DAY.
		for (int minutes : new int[] { -1, 2 }) {
			Calendar time = Calendar.getInstance();
			time.add(Calendar.MINUTE, minutes);
			pick(settings(), time);
			long now = System.currentTimeMillis();
			Calendar trigger = Calendar.getInstance();
			trigger.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
			assertTrue(trigger.getTimeInMillis() > now && trigger.getTimeInMillis() <= now + DAY);
			assertEquals(time.get(Calendar.HOUR_OF_DAY), trigger.get(Calendar.HOUR_OF_DAY));
			assertEquals(time.get(Calendar.MINUTE), trigger.get(Calendar.MINUTE));
		}
	}

	@Test
	public void cancelReminderStopsAlarmAndStaysHidden() {
		SettingActivity activity = settings();
		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, 1);
		pick(activity, time);
		activity.findViewById(R.id.btn_cancelNotify).performClick();

		assertNull(alarms.peekNextScheduledAlarm());
		assertFalse(shown(activity, R.id.btn_cancelNotify));
		assertFalse(shown(activity, R.id.txtV_showAlarmTime));
		// Read with default true, so only a stored false for the cancel button passes.
		assertFalse(prefs.getBoolean("com.calrera.squatchallenge.SHW_CANCEL_BTN", true));
		SettingActivity reopened = settings();
		assertFalse(shown(reopened, R.id.btn_cancelNotify));
		assertFalse(shown(reopened, R.id.txtV_showAlarmTime));
	}

	@Test
	public void lastDayDoneCancelsReminderWhenScreenOpens() {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, 1);
		pick(settings(), time);
		// Ticking the last day, index 29, makes the next settings screen cancel the reminder and
		// hide its controls.
		prefs.edit().putBoolean("com.calrera.squatchallenge.CHECKED29", true).commit();

		SettingActivity reopened = settings();
		assertNull(alarms.peekNextScheduledAlarm());
		assertFalse(shown(reopened, R.id.btn_cancelNotify));
		assertFalse(shown(reopened, R.id.txtV_showAlarmTime));
	}

	@Test
	public void resetClearsEveryKeyOnYesOnly() {
		prefs.edit().putBoolean("com.calrera.squatchallenge.CHECKED5", true)
				.putBoolean("com.calrera.squatchallenge.SHW_CANCEL_BTN", true)
				.putString("com.calrera.squatchallenge.TXTV_MSG", "line").commit();
		SettingActivity activity = settings();

		activity.findViewById(R.id.btn_resetDays).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// No keeps the three seeded keys; Yes empties the whole file, including the alarm line and
		// button flag, not just the day flags.
		assertEquals(3, prefs.getAll().size());

		activity.findViewById(R.id.btn_resetDays).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void alarmBroadcastPostsReminderThatOpensHome() throws Exception {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, 1);
		pick(settings(), time);
		// Sending the alarm's PendingIntent delivers the broadcast; idling lets the receiver post
		// notification 0, which opens home when tapped.
		alarms.peekNextScheduledAlarm().operation.send();
		idle();

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals(R.drawable.notifi_icon, notification.icon);
		assertEquals(app.getString(R.string.NM_msg1), notification.tickerText.toString());
		assertEquals(app.getString(R.string.NM_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.NM_msg2), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}
}
