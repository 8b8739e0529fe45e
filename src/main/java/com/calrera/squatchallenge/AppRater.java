package com.calrera.squatchallenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app on every call until the prompt is answered with Yes or No;
 * dismissing it leaves the question open for the next call.
 */
public class AppRater {

	private final Activity activity;

	public AppRater(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		final SharedPreferences prefs = activity.getSharedPreferences("com.calrera.squatchallenge.APPRATER", Context.MODE_PRIVATE);
		if (prefs.getBoolean("com.calrera.squatchallenge.DONT_SHOW_AGAIN", false)) {
			return;
		}

		// Yes and No both end the question; Yes also opens the store page.
		DialogInterface.OnClickListener answerListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("com.calrera.squatchallenge.DONT_SHOW_AGAIN", true).commit();
				if (which == DialogInterface.BUTTON_POSITIVE) {
					String id = activity.getPackageName();
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
					} catch (ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
					}
				}
			}
		};

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
		mBuilder.setTitle(R.string.rate_title);
		mBuilder.setMessage(R.string.rate_msg);
		mBuilder.setPositiveButton(R.string.dBox_yes, answerListener);
		mBuilder.setNegativeButton(R.string.dBox_no, answerListener);
		mBuilder.show();
	}
}
