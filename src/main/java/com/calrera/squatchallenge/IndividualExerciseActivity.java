/*
 * Plays a looping exercise clip chosen by the list position passed in the launching intent, and
 * titles the screen with the matching exercise name. Tapping the instruction text forwards the
 * same position, with an activity code of 2, to InstructionOverlayActivity, so the overlay picks
 * the text for this exercise. The counter and progress views in the layout are hidden, because
 * this screen only shows the clip.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class IndividualExerciseActivity extends Activity {

	private ProgressBar progressBar;
	private VideoView video;
	private RelativeLayout rlayout;
	private TextView instruction, exercise, title;
	private Button backButton;
	/**
	 * Position of the chosen exercise, expected 0 to 3 and defaulting to 0 when the extra is
	 * missing; the instruction listener reads it later, so it is kept as a field.
	 */
	int list_position;
	private String back_string, sitUp_string, crunch_string, legRaise_string,
			plank_string;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.exercisevideo_layout);

		rlayout = (RelativeLayout) findViewById(R.id.exerciseVideo_layout);
		title = (TextView) findViewById(R.id.video_layout_title);
		video = (VideoView) findViewById(R.id.video_select);
		instruction = (TextView) findViewById(R.id.video_instruction);
		exercise = (TextView) findViewById(R.id.video_exercise);
		progressBar = (ProgressBar) findViewById(R.id.video_progressBar);
		backButton = (Button) findViewById(R.id.video_back_button);
		
		AdUtil.createBannerView(this);
		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		back_string = getResources().getString(R.string.back);
		sitUp_string = getResources().getString(R.string.sitUp);
		crunch_string = getResources().getString(R.string.crunch);
		legRaise_string = getResources().getString(R.string.legRaise);
		plank_string = getResources().getString(R.string.plank);
		
		list_position = getIntent().getIntExtra(
				"com.calrera.squatchallenge.VIDEO", 0);

		// GONE removes these views from the layout flow instead of leaving empty space where they
		// would be.
		exercise.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

		backButton.setText(back_string);

		playVideo(list_position);

		instruction.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent insIntent = new Intent(v.getContext(),
						InstructionOverlayActivity.class);
				insIntent.putExtra("com.calrera.squatchallenge.HELPVIDEO", list_position);
				// Code 2 makes InstructionOverlayActivity index its text array by HELPVIDEO
				// instead of HELP.
				insIntent.putExtra("com.calrera.squatchallenge.EXERCISE_ACT", 2);
				startActivity(insIntent);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Delegates to onBackPressed, so the button and the system back key both finish
				// this screen and return to the caller.
				onBackPressed();
			}
		});

	}

	/**
	 * Starts whatever URI was set last and restarts it on each completion, so the clip repeats
	 * until the activity leaves.
	 */
	private void playback() {

		video.requestFocus();
		video.start();

		// loop the video
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {

				video.start();

			}
		});
	}

	/**
	 * Every case sets the same raw resource URI, built from the package name and the clip's
	 * resource id, and changes only the title; a position outside 0 to 3 matches no case, so no
	 * video is loaded and the title keeps its layout text.
	 */
	public void playVideo(int pos) {
		switch (pos) {
		case 0:
			video.setVideoURI(Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.situp));
			// playback runs after setVideoURI, so start acts on the newly set clip.
			playback();
			title.setText(sitUp_string);
			break;
		case 1:
			video.setVideoURI(Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.situp));
			playback();
			title.setText(crunch_string);
			break;
		case 2:
			video.setVideoURI(Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.situp));
			playback();
			title.setText(legRaise_string);
			break;
		case 3:
			video.setVideoURI(Uri.parse("android.resource://"
					+ getPackageName() + "/" + R.raw.situp));
			playback();
			title.setText(plank_string);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
