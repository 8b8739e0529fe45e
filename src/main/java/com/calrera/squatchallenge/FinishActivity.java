/*
 * Shown when a workout day ends: it records that day as done in the shared preferences file,
 * cancels the reminder alarm once the day-29 flag is stored, and offers two ways out. The back
 * button and the system back key both return to MainActivity, and the share button sends plain
 * text built from string resources and the day number taken from the launching intent.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class FinishActivity extends Activity {

	private RelativeLayout rlayout;
	private Button noButton, shareButton;
	private Context mContext;
	private int day = 0;
	private String share_via_string, msg1_string, msg2_string, title_string;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_layout);

		rlayout = (RelativeLayout) findViewById(R.id.finish_layout);
		noButton = (Button) findViewById(R.id.finish_back);
		shareButton = (Button) findViewById(R.id.finish_share);
		mContext = getApplicationContext();

		AdUtil.createBannerView(this);
		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		Resources mResources = getResources();

		share_via_string = mResources.getString(R.string.share_via);
		msg1_string = mResources.getString(R.string.msg1);
		msg2_string = mResources.getString(R.string.msg2);
		title_string = mResources.getString(R.string.app_name);

		// Zero-based day index; it defaults to 0 when the extra is absent, so a launch without it
		// marks the first day.
		day = getIntent().getIntExtra("com.calrera.squatchallenge.NOOFDAY", 0);

		SharedPreferences settings = mContext.getSharedPreferences(
				"com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		// Keys are the prefix plus the day index, so day 4 writes CHECKED4; MainActivity scans
		// CHECKED0 to CHECKED29 with the same scheme, so the prefix and the 0-based range must
		// stay in step.
		editor.putBoolean("com.calrera.squatchallenge.CHECKED" + day, true);

		// commit writes synchronously, so the flag is on disk before either button can be used.
		editor.commit();

		// This reads the stored preferences after the commit above, so finishing day 29 itself
		// counts; the reminder alarm is then cancelled through a new SettingActivity instance.
		if (settings.getBoolean("com.calrera.squatchallenge.CHECKED" + 29, false)) {
			SettingActivity objSettingActivity = new SettingActivity();
			objSettingActivity.cancelAlarm(getApplicationContext());
		}

		noButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent homeIntent = new Intent(v.getContext(),
						MainActivity.class);
				// CLEAR_TOP reuses a MainActivity already in the task and finishes the screens
				// above it, instead of stacking another copy.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				shareIt();

			}
		});

	}
	
	/**
	 * Replaces the default finish, so back always leads home the same way as the back button
	 * rather than to the workout screen underneath.
	 */
	@Override
	public void onBackPressed() {
	
		Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
	}
	
	private void shareIt() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("text/plain");

		// The shared day is 1-based, e.g. index 4 is reported as 5, placed between the two message
		// resources and followed by the app link.
		String shareBody = msg1_string + " " + (day + 1) + " " + msg2_string
				+ " " + "http://app.example/squat";

		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title_string);

		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

		startActivity(Intent.createChooser(shareIntent, share_via_string));

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
