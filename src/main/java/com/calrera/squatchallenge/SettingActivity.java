/*
 * Runs the settings screen for a daily reminder: the user picks a time, and a broadcast to
 * AlarmNotifyBroadcast is scheduled to repeat every 24 hours from that moment. The screen then
 * shows the time with a cancel button. A shared preferences file carries state between visits:
 * SHW_CANCEL_BTN and TXTV_MSG bring the label back on the next open, and CHECKED29 forces the
 * reminder off. A reset button asks for confirmation and then clears the whole preferences file.
 */
package com.calrera.squatchallenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class SettingActivity extends Activity {

    private Context mContext;
    private Button btn_setNotifyTime, btn_resetDays, btn_cancelAlarm;
    private RelativeLayout rLayout;
    private Calendar mCalendar, mCalendarNow, mCalendarSet;
    /**
     * One day in milliseconds, 1000*60*60*24 = 86,400,000, used as the repeat interval; the
     * product still fits in an int before widening to long.
     */
    private long interval = 1000 * 60 * 60 * 24;
    private TextView txt_showAlarmTime;
    private String dB_title, dB_msg, dB_YES, dB_NO, tPicker_title, toast_msg;
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_layout);
        mContext = getApplicationContext();

        rLayout = (RelativeLayout) findViewById(R.id.rlayout_setting);
        btn_setNotifyTime = (Button) findViewById(R.id.btn_setNotifyTime);
        btn_resetDays = (Button) findViewById(R.id.btn_resetDays);
        btn_cancelAlarm = (Button) findViewById(R.id.btn_cancelNotify);
        txt_showAlarmTime = (TextView) findViewById(R.id.txtV_showAlarmTime);
        
        Resources resources = getResources();
        dB_title = resources.getString(R.string.dBox_title);
        dB_msg = resources.getString(R.string.dBox_Message);
        dB_YES = resources.getString(R.string.dBox_yes);
        dB_NO = resources.getString(R.string.dBox_no);
        tPicker_title = resources.getString(R.string.tPicker_heading);
        toast_msg = resources.getString(R.string.toast_msg);

        AdUtil.createBannerView(this);
        AdUtil.setAdSize(this);
        AdUtil.addLayout(this, rLayout);
        
        SharedPreferences settings = mContext.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
        boolean mChecked = settings.getBoolean("com.calrera.squatchallenge.CHECKED29", false);
        
        // Block for CHECKED29 set: hide and cancel the reminder
        if(mChecked){
        	btn_cancelAlarm.setVisibility(View.GONE);
        	txt_showAlarmTime.setVisibility(View.GONE);
        	// cancelAlarm commits SHW_CANCEL_BTN as false before that key is read below, so the
        	// show block is skipped whenever CHECKED29 is set.
        	cancelAlarm(mContext);
        }
        
        boolean showCancel = settings.getBoolean("com.calrera.squatchallenge.SHW_CANCEL_BTN", false);
        
        //Block for Show Alarm
        if(showCancel){
        	btn_cancelAlarm.setVisibility(View.VISIBLE);
        	txt_showAlarmTime.setVisibility(View.VISIBLE);
        	// Falls back to a single space when no message was stored.
        	String msg = settings.getString("com.calrera.squatchallenge.TXTV_MSG", " ");
        	txt_showAlarmTime.setText(msg);
        }

        
        //Block for deleting days on user click
        btn_resetDays.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences settings = mContext.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						switch (which) {
						// Only the positive button clears anything; clear() removes every key in
						// this file, including SHW_CANCEL_BTN and TXTV_MSG, so the reminder label
						// is not restored on the next open.
						case DialogInterface.BUTTON_POSITIVE:
							editor.clear().commit();
							break;
						}
					}
				};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setTitle(dB_title).setMessage(dB_msg)
						.setPositiveButton(dB_YES, dialogClickListener)
						.setNegativeButton(dB_NO, dialogClickListener).show();			
				}
		});

        
        //Block to set the time of notification 
		btn_setNotifyTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This calendar only supplies the picker's starting hour and minute; the final
				// false argument selects a 12-hour display.
				mCalendar = Calendar.getInstance();
				TimePickerDialog mTimePickerDialog = new TimePickerDialog(v.getContext(),
						new TimePickerDialog.OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								mCalendarNow = Calendar.getInstance();
								mCalendarSet = (Calendar) mCalendarNow.clone();
								
								mCalendarSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
								mCalendarSet.set(Calendar.MINUTE, minute);
								mCalendarSet.set(Calendar.SECOND, 0);
								mCalendarSet.set(Calendar.MILLISECOND, 0);
								// Keeps the first trigger in the future: with now 21:30 and 07:00
								// picked, today's 07:00 is earlier, so one day is added. Picking
								// the current minute also compares as not later, because seconds
								// and milliseconds were zeroed, so it moves to tomorrow.
								if (mCalendarSet.compareTo(mCalendarNow) <= 0) {
									mCalendarSet.add(Calendar.DATE, 1);
								}
								setAlarm(mCalendarSet);
							}
						}, mCalendar.get(Calendar.HOUR_OF_DAY),
						mCalendar.get(Calendar.MINUTE), false);
				mTimePickerDialog.setTitle(tPicker_title);
				mTimePickerDialog.show();
			}
		});

		btn_cancelAlarm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelAlarm(mContext);
				txt_showAlarmTime.setVisibility(View.GONE);
				btn_cancelAlarm.setVisibility(View.GONE);
			}
		});

    }

	/**
	 * Formats the time as 12-hour "hh:mm a", for example 07:05 PM, and shows it in a toast. It
	 * then schedules an RTC_WAKEUP repeating alarm, which fires at wall-clock time and wakes the
	 * device. The target class and request code 1 must stay identical to those in cancelAlarm so
	 * the two PendingIntents match.
	 */
	@SuppressWarnings("deprecation")
	private void setAlarm(Calendar tCalendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String strDate = sdf.format(tCalendar.getTime());
		Toast.makeText(this,
				toast_msg + " " + strDate, Toast.LENGTH_LONG)
				.show();
		Intent mIntent = new Intent(mContext, AlarmNotifyBroadcast.class);
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(mContext, 1,
				mIntent, 0);
		AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				tCalendar.getTimeInMillis(), interval, mPendingIntent);
		
		// The label and the stored TXTV_MSG get the same text, so onCreate can redraw the label
		// later without recomputing the time.
		txt_showAlarmTime.setVisibility(View.VISIBLE);
		txt_showAlarmTime.setText(toast_msg + " " + strDate);
		btn_cancelAlarm.setVisibility(View.VISIBLE);

		SharedPreferences settings = mContext.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("com.calrera.squatchallenge.SHW_CANCEL_BTN", true);
		editor.putString("com.calrera.squatchallenge.TXTV_MSG", toast_msg + " " + strDate);
		editor.commit();
	}

	/**
	 * Rebuilds a matching PendingIntent (same class, request code 1, flags 0) so AlarmManager can
	 * find and remove the alarm set in setAlarm. It takes a Context parameter rather than using
	 * the activity, and onCreate passes the application context. Only SHW_CANCEL_BTN is reset; the
	 * stale TXTV_MSG remains, but it is displayed only while that flag is true.
	 */
	public void cancelAlarm(Context cancelContext) {
		Intent cancelIntent = new Intent(cancelContext, AlarmNotifyBroadcast.class);
		PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(cancelContext, 1,
				cancelIntent, 0);
		AlarmManager alarmManager = (AlarmManager) cancelContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(cancelPendingIntent);
		
		SharedPreferences settings = cancelContext.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("com.calrera.squatchallenge.SHW_CANCEL_BTN", false);
		editor.commit();
	}

}
