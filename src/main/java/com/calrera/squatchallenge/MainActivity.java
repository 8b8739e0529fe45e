/*
 * Home screen that opens the workout, settings and follow screens, starts a store search, and
 * offers a share item in the action bar. On creation it checks the shared preferences file for a
 * fully completed 30-day run and offers to reset all day flags, then cancels the reminder alarm
 * once the day-29 flag is stored. Each resume shows the rating prompt and initialises PollFish.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

public class MainActivity extends Activity {

	private RelativeLayout rlayout;
	private ImageButton workoutButton, exerciseButton, settingBtn, shareButton;
	private Context mContext;
	private Intent mIntent;
	/**
	 * Package-visible preferences handle; it is assigned in showCongratsMsg and again in onCreate,
	 * and the reset dialog's listener reads it.
	 */
	SharedPreferences settings;
	private String actBar_shr, actBar_msg1, dB_title, dB_YES, dB_NO, dB_Msg;
	/**
	 * Same link that FinishActivity appends to its share text; it is sent here as the whole text
	 * body.
	 */
	private String app_link = "http://app.example/squat";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu_layout);

		rlayout = (RelativeLayout) findViewById(R.id.main_menu_rlayout);
		workoutButton = (ImageButton) findViewById(R.id.workoutButton);
		exerciseButton = (ImageButton) findViewById(R.id.exerciseButton);
		settingBtn = (ImageButton) findViewById(R.id.settingsButton);
		shareButton = (ImageButton) findViewById(R.id.shareButton);

		mContext = getApplicationContext();

		Resources mResources = getResources();

		actBar_shr = mResources.getString(R.string.share_via);
		actBar_msg1 = mResources.getString(R.string.actBar_msg1);
		dB_title =  mResources.getString(R.string.dB_title_congrats);
		dB_YES =  mResources.getString(R.string.dBox_yes);
		dB_NO =  mResources.getString(R.string.dBox_no);
		dB_Msg =  mResources.getString(R.string.dB_Msg);

		AdUtil.createBannerView(this);
		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		// Runs before settings is assigned below; showCongratsMsg assigns settings itself, so it
		// does not depend on that order.
		showCongratsMsg();

		settings = mContext.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);

		// Same check as in FinishActivity, repeated on every creation of this screen, so the alarm
		// is also cancelled when day 30 was ticked in the day list instead of finished.
		if (settings.getBoolean("com.calrera.squatchallenge.CHECKED" + 29, false)) {
			SettingActivity objSettingActivity = new SettingActivity();
			objSettingActivity.cancelAlarm(getApplicationContext());
		}

		workoutButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				mIntent = new Intent(v.getContext(), AbsChallengeActivity.class);
				startActivity(mIntent);
			}
		});

		exerciseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				try {
					// The market scheme is tried first; when no activity can handle it,
					// ActivityNotFoundException is caught and the same search opens as a web page.
					startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("market://search?q=pub:Example+Apps")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("http://play.google.com/store/search?q=pub:Example+Apps")));
				}

			}
		});

		settingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				mIntent = new Intent(v.getContext(), SettingActivity.class);
				startActivity(mIntent);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				mIntent = new Intent(v.getContext(), FollowUsActivity.class);
				startActivity(mIntent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_menu, menu);

		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.actBar_share:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, actBar_msg1);
			shareIntent.putExtra(Intent.EXTRA_TEXT, app_link);
			startActivity(Intent.createChooser(shareIntent, actBar_shr));
			break;
		}

		// Returns true for every item, including ones the switch does not handle, so no selection
		// reaches the superclass.
		return true;

	}

	private void showCongratsMsg() {

		settings = mContext.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);

		boolean isComplete = false;

		// Walks the days in order and stops at the first unset flag, so the run counts as complete
		// only when CHECKED0 through CHECKED29 are all true; e.g. with day 12 unset the loop
		// breaks at i = 12 and isComplete stays false.
		for (int i = 0; i < 30; i++) {
			if (settings.getBoolean("com.calrera.squatchallenge.CHECKED" + i, false)) {
				if (i == 29)
					isComplete = true;
			} else
				break;
		}

		if (isComplete) {

			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);

			mBuilder.setTitle(dB_title);
			mBuilder.setMessage(dB_Msg);
			mBuilder.setPositiveButton(dB_YES,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							SharedPreferences.Editor editor = settings.edit();

							// Yes clears all 30 flags, which restarts the challenge at day 0; No
							// leaves them set, so the dialog appears again the next time this
							// screen is created.
							for (int i = 0; i < 30; i++) {
								editor.putBoolean("com.calrera.squatchallenge.CHECKED" + i, false);
							}
							editor.commit();
						}
					});
			mBuilder.setNegativeButton(dB_NO,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// do nothing
						}
					});

			mBuilder.create();
			mBuilder.show();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs on every resume, both after onCreate and on each return from another screen, so
		// these calls repeat many times in one session.
		new AppRater(this).show();
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.MIDDLE_RIGHT, 5);
	}
}
