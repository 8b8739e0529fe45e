/*
 * Robolectric tests for the daily workout path: the 30-row day list with its stored ticks, the
 * instructions for a workout day and a rest day, the clip screen that starts and finishes a day,
 * and the finish screen that stores the day, shares it and ends the reminder on the last day. Each
 * screen is opened with one integer extra, and the tests follow the intent each click starts into
 * the next screen's extra.
 */
package com.calrera.squatchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** Day list, day instructions, workout clip, finish screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);

	/**
	 * The key gets the app's extra prefix, so open(FinishActivity.class, "NOOFDAY", 4) sends the
	 * finish screen day index 4.
	 */
	private <T extends Activity> T open(Class<T> type, String key, int value) {
		return Robolectric.buildActivity(type, new Intent(app, type).putExtra("com.calrera.squatchallenge." + key, value)).setup().get();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Going home must also clear the activities stacked above the existing home screen, hence the
	 * flag check.
	 */
	private void assertGoesHome(Intent intent) {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void dayListShowsAndStoresTicksAndOpensDay() {
		// Only index 1 is ticked beforehand, so the second row starts checked and the first
		// unchecked.
		prefs.edit().putBoolean("com.calrera.squatchallenge.CHECKED1", true).commit();
		AbsChallengeActivity activity = Robolectric.buildActivity(AbsChallengeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.challenge_listView_id);
		shadowOf(list).populateItems();
		assertEquals(30, list.getAdapter().getCount());
		// Labels are one-based: position 0 shows Day 1 and position 29 shows Day 30.
		assertEquals("Day 1", text(activity, R.id.list_textView));
		assertEquals("Day 30", ((DayList) list.getAdapter().getItem(29)).getDay());

		CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.checkBox_id);
		CheckBox second = (CheckBox) list.getChildAt(1).findViewById(R.id.checkBox_id);
		assertFalse(first.isChecked());
		assertTrue(second.isChecked());
		// Each click flips its row and stores the flag at once: index 0 becomes true and index 1
		// becomes false.
		first.performClick();
		second.performClick();
		assertTrue(prefs.getBoolean("com.calrera.squatchallenge.CHECKED0", false));
		assertFalse(prefs.getBoolean("com.calrera.squatchallenge.CHECKED1", true));

		shadowOf(list).performItemClick(2);
		Intent day = next();
		assertEquals(ExerciseInstructionsActivity.class.getName(), day.getComponent().getClassName());
		assertEquals(2, day.getIntExtra("com.calrera.squatchallenge.LIST_POSITION", -1));
	}

	@Test
	public void workoutDayShowsCountAndStartsClip() {
		// Position 8 is titled Day 9 and shows 100 reps, the same count the day table gives for
		// index 8.
		ExerciseInstructionsActivity activity = open(ExerciseInstructionsActivity.class, "LIST_POSITION", 8);
		assertEquals("Day 9", text(activity, R.id.instruction_layout_title));
		assertEquals("100", text(activity, R.id.table_sitUp_count));
		assertEquals(app.getString(R.string.table_exercise), text(activity, R.id.tableRow_heading_exercise));
		assertEquals(app.getString(R.string.table_reps), text(activity, R.id.tableRow_heading_reps));
		assertEquals(app.getString(R.string.sitUp), text(activity, R.id.table_situp));
		activity.findViewById(R.id.instruction_startButton).performClick();
		Intent clip = next();
		assertEquals(ExerciseVideoActivity.class.getName(), clip.getComponent().getClassName());
		assertEquals(8, clip.getIntExtra("com.calrera.squatchallenge.DAY", -1));
	}

	@Test
	public void restDayStoresFlagAndGoesHome() {
		// Position 3 is a rest day shown with the second daily instruction; its button reads rest
		// and ticks the day itself instead of starting a clip.
		ExerciseInstructionsActivity activity = open(ExerciseInstructionsActivity.class, "LIST_POSITION", 3);
		assertEquals(app.getResources().getStringArray(R.array.instruction_daily)[1], text(activity, R.id.daily_instruction_textView));
		assertEquals(app.getString(R.string.rest), text(activity, R.id.instruction_startButton));
		activity.findViewById(R.id.instruction_startButton).performClick();
		assertTrue(prefs.getBoolean("com.calrera.squatchallenge.CHECKED3", false));
		assertGoesHome(next());
	}

	@Test
	public void clipPlaysThenFinishesDay() {
		// Gives the notify sound a 1000 ms duration and no preparation delay so the shadow player
		// can load it, and keeps the created player so its state can be checked at the end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.calrera.squatchallenge/" + R.raw.notify),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final MediaPlayer[] sound = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = player);
		ActivityController<ExerciseVideoActivity> controller = Robolectric.buildActivity(ExerciseVideoActivity.class,
				new Intent(app, ExerciseVideoActivity.class).putExtra("com.calrera.squatchallenge.DAY", 8)).setup();
		ExerciseVideoActivity activity = controller.get();
		Button button = (Button) activity.findViewById(R.id.video_back_button);
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_select));

		// The first click on this button starts the clip rather than leaving, then relabels the
		// button finish; the clip URI must point at a raw resource.
		button.performClick();
		assertEquals("android.resource://com.calrera.squatchallenge/2130968577", video.getVideoURIString());
		assertEquals("raw", app.getResources().getResourceTypeName(Integer.parseInt(Uri.parse(video.getVideoURIString()).getLastPathSegment())));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(app.getString(R.string.sitUp), text(activity, R.id.video_layout_title));
		// The exercise line for day index 8 is built from its count: the do text, a space, 100, a
		// space and the sit-up text.
		assertEquals(app.getString(R.string.do_string) + " 100 " + app.getString(R.string.ins_sitUp), text(activity, R.id.video_exercise));
		assertEquals(app.getString(R.string.finish), button.getText().toString());

		activity.findViewById(R.id.video_instruction).performClick();
		Intent help = next();
		assertEquals(InstructionOverlayActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(1, help.getIntExtra("com.calrera.squatchallenge.HELP", -1));

		// The second click stops the clip and hands day index 8 to the finish screen.
		button.performClick();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		Intent finish = next();
		assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
		assertEquals(8, finish.getIntExtra("com.calrera.squatchallenge.NOOFDAY", -1));
		// Pausing and stopping the screen must release the sound player, leaving it in its end
		// state.
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound[0]).getState());
	}

	@Test
	public void finishStoresDayAndLeadsHomeOrShares() {
		// The finish screen ticks the day on create, before any button is pressed.
		FinishActivity activity = open(FinishActivity.class, "NOOFDAY", 4);
		assertTrue(prefs.getBoolean("com.calrera.squatchallenge.CHECKED4", false));

		activity.findViewById(R.id.finish_back).performClick();
		assertGoesHome(next());
		activity.onBackPressed();
		assertGoesHome(next());

		activity.findViewById(R.id.finish_share).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(app.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared message shows the day one-based, so index 4 appears as 5.
		assertEquals(app.getString(R.string.msg1) + " 5 " + app.getString(R.string.msg2) + " http://app.example/squat",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void finishCancelsReminderOnLastDay() {
		AlarmManager manager = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
		manager.setRepeating(AlarmManager.RTC_WAKEUP, 1000, 1000,
				PendingIntent.getBroadcast(app, 1, new Intent(app, AlarmNotifyBroadcast.class), 0));
		// Index 28 leaves the reminder scheduled; only index 29, the last day, cancels it.
		open(FinishActivity.class, "NOOFDAY", 28);
		assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
		open(FinishActivity.class, "NOOFDAY", 29);
		assertTrue(shadowOf(manager).getScheduledAlarms().isEmpty());
	}
}
