/*
 * Robolectric tests for the exercise screens and the data behind them: the list of four exercises
 * and the intent it starts, a looping exercise clip and its instruction overlay, how the overlay
 * picks its text from intent codes, banner sizing by screen width, the interstitial helper, and
 * the workout count per day. Each test builds activities on the shared test application and reads
 * back the activities they start from its shadow queue.
 */
package com.calrera.squatchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.millennialmedia.android.MMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** Exercise list, one exercise, instruction overlay, ads; the day table. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the oldest activity start recorded by the application shadow, so successive calls check
	 * starts in the order they happened.
	 */
	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private InstructionOverlayActivity overlay(Intent intent) {
		return Robolectric.buildActivity(InstructionOverlayActivity.class, intent).setup().get();
	}

	@Test
	public void exerciseListOpensChosenExercise() {
		ExerciseListActivity activity = Robolectric.buildActivity(ExerciseListActivity.class).setup().get();
		ListView list = activity.getListView();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(app.getString(R.string.plank), list.getAdapter().getItem(3));
		// Rows must be populated before performItemClick can click the row at position 2.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(2);
		Intent exercise = next();
		assertEquals(IndividualExerciseActivity.class.getName(), exercise.getComponent().getClassName());
		// The clicked position is passed on unchanged, so row 2 gives video index 2.
		assertEquals(2, exercise.getIntExtra("com.calrera.squatchallenge.VIDEO", -1));
	}

	@Test
	public void oneExerciseLoopsClipAndOpensItsInstruction() {
		Intent intent = new Intent(app, IndividualExerciseActivity.class).putExtra("com.calrera.squatchallenge.VIDEO", 2);
		IndividualExerciseActivity activity = Robolectric.buildActivity(IndividualExerciseActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_select));
		assertEquals("android.resource://com.calrera.squatchallenge/2130968577", video.getVideoURIString());
		// Firing completion by hand puts the clip back into the start state, which is how it
		// loops.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(app.getString(R.string.legRaise), text(activity, R.id.video_layout_title));
		assertEquals(View.GONE, activity.findViewById(R.id.video_exercise).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.video_progressBar).getVisibility());
		assertEquals(app.getString(R.string.back), text(activity, R.id.video_back_button));

		activity.findViewById(R.id.video_instruction).performClick();
		Intent help = next();
		// The instruction button sends the same index as both the help-video and exercise codes;
		// the overlay built from that intent then shows entry 2 of the instructions array.
		assertEquals(2, help.getIntExtra("com.calrera.squatchallenge.HELPVIDEO", -1));
		assertEquals(2, help.getIntExtra("com.calrera.squatchallenge.EXERCISE_ACT", -1));
		assertEquals(app.getResources().getStringArray(R.array.instructions)[2], text(overlay(help), R.id.help_text));

		activity.findViewById(R.id.video_back_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void overlayPicksTextByCodeAndCloses() {
		String[] instructions = app.getResources().getStringArray(R.array.instructions);
		Intent intent = new Intent(app, InstructionOverlayActivity.class);
		// Extras build up on the one intent: none gives empty text, help code 8 gives entry 0, and
		// adding the exercise and help-video codes while code 8 is still set gives entry 3, so the
		// exercise pair takes precedence.
		assertEquals("", text(overlay(intent), R.id.help_text));
		assertEquals(instructions[0], text(overlay(intent.putExtra("com.calrera.squatchallenge.HELP", 8)), R.id.help_text));
		InstructionOverlayActivity exercise = overlay(intent.putExtra("com.calrera.squatchallenge.EXERCISE_ACT", 2)
				.putExtra("com.calrera.squatchallenge.HELPVIDEO", 3));
		assertEquals(instructions[3], text(exercise, R.id.help_text));
		exercise.findViewById(R.id.instruction_back_button).performClick();
		assertTrue(exercise.isFinishing());
	}

	/**
	 * Builds the finish screen under the given qualifiers and checks the banner in pixels; for
	 * example, 728 dp at xhdpi density 2 gives 1456 px, and 50 dp at hdpi density 1.5 gives 75 px.
	 */
	private void assertBanner(String qualifiers, int widthDp, int heightDp) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		FinishActivity activity = Robolectric.buildActivity(FinishActivity.class).setup().get();
		float density = activity.getResources().getDisplayMetrics().density;
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.finish_layout);
		RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) layout.findViewById(MMSDK.getDefaultAdId()).getLayoutParams();
		assertEquals((int) (widthDp * density), banner.width);
		assertEquals((int) (heightDp * density), banner.height);
		assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.CENTER_HORIZONTAL));
	}

	@Test
	public void bannerTakesWidestSizeThatFits() {
		// Widths 727 and 479 each fall one dp short of the next larger banner, so 728 and 480 are
		// the least widths for 728x90 and 480x60.
		assertBanner("w800dp-h600dp-xhdpi", 728, 90);
		assertBanner("w727dp-h600dp-mdpi", 480, 60);
		assertBanner("w479dp-h600dp-hdpi", 320, 50);
	}

	@Test
	public void interstitialIsCreatedAndFetched() {
		AdUtilInterstitial.initialize(Robolectric.buildActivity(MainActivity.class).get());
		assertNotNull(AdUtilInterstitial.getInterstitial());
	}

	@Test
	public void dayTableRisesRestsAndStopsAtDay29() {
		RetrieveVariable table = new RetrieveVariable();
		// Index 0 needs 50, index 8 needs 100, index 29 is the last with 250, index 3 is a rest
		// day with 0, and indexes outside 0 to 29 also give 0.
		assertEquals(50, table.getExerciseCount(0));
		assertEquals(100, table.getExerciseCount(8));
		assertEquals(250, table.getExerciseCount(29));
		assertEquals(0, table.getExerciseCount(3));
		assertEquals(0, table.getExerciseCount(30));
		assertEquals(0, table.getExerciseCount(-1));
	}
}
