/*
 * Robolectric tests for the home screen: its four buttons and banner, the rating prompt shown on
 * resume, the store search and its web fallback, the share action, the follow screen, and the
 * end-of-challenge dialog. The helpers seed the day flags and a reminder alarm in the app's
 * preferences and alarm service before the home activity is built, then find dialogs by title and
 * click their buttons.
 */
package com.calrera.squatchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Home screen, store search, share, follow screen, challenge done, rating. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preferences file holding the CHECKED day flags that the home screen reads.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);

	private MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Idling the main looper lets the work a dialog button click posts, such as running its
	 * listener, finish before the test checks results.
	 */
	private void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first shown alert dialog whose title matches the string resource, or null when
	 * none does, which is how a test proves a dialog never appeared.
	 */
	private Dialog dialogTitled(int title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (app.getString(title).equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				return dialog;
			}
		}
		return null;
	}

	/**
	 * Writes all 30 CHECKED flags as true except the index given; -1 matches no index, while
	 * setAllDays(12) leaves only day index 12 undone.
	 */
	private void setAllDays(int unset) {
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < 30; i++) {
			editor.putBoolean("com.calrera.squatchallenge.CHECKED" + i, i != unset);
		}
		editor.commit();
	}

	/**
	 * A repeating reminder broadcast with request code 1; the finished-challenge test expects it
	 * to be gone after home opens, so the screen must cancel a PendingIntent matching this code
	 * and receiver.
	 */
	private void setAlarm() {
		PendingIntent pi = PendingIntent.getBroadcast(app, 1, new Intent(app, AlarmNotifyBroadcast.class), 0);
		((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, 1000, 1000, pi);
	}

	/**
	 * Registers a handler only for this web URL and turns on activity checking, so starting any
	 * other view intent, such as a market one, throws ActivityNotFoundException and the code under
	 * test falls back to the web URL.
	 */
	private void letWebHandle(String url) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "browser.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
		shadowOf(app).checkActivities(true);
	}

	@Test
	public void homeShowsLabelledButtonsBannerAndRatingPrompt() {
		MainActivity activity = home();
		for (int id : new int[] { R.id.workoutButton, R.id.exerciseButton, R.id.settingsButton, R.id.shareButton }) {
			ImageButton button = (ImageButton) activity.findViewById(id);
			assertTrue(button.isShown());
			assertFalse(button.getContentDescription().toString().isEmpty());
		}
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.main_menu_rlayout);
		RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) layout.findViewById(MMSDK.getDefaultAdId()).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertTrue(dialogTitled(R.string.rate_title).isShowing());
	}

	@Test
	public void storeSearchFallsBackToWebPage() {
		MainActivity activity = home();
		// Without activity checking, the market search intent is simply recorded.
		activity.findViewById(R.id.exerciseButton).performClick();
		assertEquals("market://search?q=pub:Example+Apps", next().getDataString());

		letWebHandle("http://play.google.com/store/search?q=pub:Example+Apps");
		activity.findViewById(R.id.exerciseButton).performClick();
		Intent web = next();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://play.google.com/store/search?q=pub:Example+Apps", web.getDataString());
	}

	@Test
	public void actionBarShareSendsAppLink() {
		MainActivity activity = home();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.actBar_share));
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(app.getString(R.string.actBar_msg1), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://app.example/squat", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void followScreenOpensAppLink() {
		home().findViewById(R.id.shareButton).performClick();
		Intent follow = next();
		assertEquals(FollowUsActivity.class.getName(), follow.getComponent().getClassName());
		FollowUsActivity activity = Robolectric.buildActivity(FollowUsActivity.class, follow).setup().get();
		activity.findViewById(R.id.follow_button).performClick();
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.example/squat", view.getDataString());
	}

	/**
	 * With every day done, opening home removes the reminder alarm; Yes on the congratulations
	 * dialog then stores each flag as false rather than removing it, since a missing key would
	 * read as the default true.
	 */
	@Test
	public void finishedChallengeOffersResetAndCancelsReminder() {
		setAllDays(-1);
		setAlarm();
		home();
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
		click(dialogTitled(R.string.dB_title_congrats), AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 30; i++) {
			assertFalse(prefs.getBoolean("com.calrera.squatchallenge.CHECKED" + i, true));
		}
	}

	@Test
	public void congratulationsOnlyWhenEveryDayIsDoneAndNoKeepsFlags() {
		// One undone day, index 12, is enough to suppress the dialog; No leaves the flags alone,
		// so index 12 is still true after the second home screen.
		setAllDays(12);
		home();
		assertEquals(null, dialogTitled(R.string.dB_title_congrats));

		setAllDays(-1);
		home();
		click(dialogTitled(R.string.dB_title_congrats), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(prefs.getBoolean("com.calrera.squatchallenge.CHECKED12", false));
	}

	@Test
	public void ratingYesOpensStoreAndIsNotAskedAgain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Dialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		click(prompt, AlertDialog.BUTTON_POSITIVE);
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.calrera.squatchallenge", store.getDataString());
		// Pausing and resuming runs the rating check again; the same latest dialog proves that Yes
		// stored the answer and no new prompt appeared.
		controller.pause().resume();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratingNoStopsAskingButDismissAsksAgain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Dialog first = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling leaves the question open, so resume shows a new prompt; No then ends it the
		// way Yes does.
		first.cancel();
		controller.pause().resume();
		Dialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);

		click(second, AlertDialog.BUTTON_NEGATIVE);
		controller.pause().resume();
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratingYesFallsBackToWebPage() {
		home();
		letWebHandle("http://play.google.com/store/apps/details?id=com.calrera.squatchallenge");
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.calrera.squatchallenge", next().getDataString());
	}
}
