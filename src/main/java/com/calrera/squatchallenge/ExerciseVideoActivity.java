/*
 * Runs a day's workout in steps, reached with the zero-based day index in the DAY extra. Each call
 * to changeVideoOfExercise moves one step. The first loads and loops the sit-up video and shows
 * the day's count from RetrieveVariable. The second stops playback and the notify sound, shows an
 * interstitial ad and opens FinishActivity with the day. A MediaPlayer for the notify sound is
 * created in onResume and is stopped and released in onStop. Tapping the instruction text opens
 * InstructionOverlayActivity with the current step.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

public class ExerciseVideoActivity extends Activity {
	private RelativeLayout rlayout;
	private TextView exercise_name,title,instruction;
	private VideoView exercise_video;
	/**
	 * button_count counts calls to changeVideoOfExercise: 0 before any, 1 while the sit-up video
	 * plays and 2 when finishing.
	 */
	private int button_count=0,day=0;
	private Button beginButton;
	private String next_string,finish_string,do_string,sitUp_string,ins_sitUp_string;
	private int plunges_count;
	private ProgressBar exercise_progressBar;
	CountDownTimer nCountDownTimer = null;
	CountDownTimer mCountDownTimer = null;
	private MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exercisevideo_layout);

		rlayout = (RelativeLayout) findViewById(R.id.exerciseVideo_layout);
		day = getIntent().getIntExtra("com.calrera.squatchallenge.DAY", 0);
		
		title=(TextView)findViewById(R.id.video_layout_title);
		instruction=(TextView)findViewById(R.id.video_instruction);
		exercise_name =(TextView) findViewById(R.id.video_exercise);
		exercise_video=(VideoView) findViewById(R.id.video_select);
		beginButton = (Button)findViewById(R.id.video_back_button);
		exercise_progressBar = (ProgressBar) findViewById(R.id.video_progressBar);
		exercise_progressBar.setVisibility(View.INVISIBLE);
		next_string=getResources().getString(R.string.next);
		sitUp_string=getResources().getString(R.string.sitUp);
		do_string= getResources().getString(R.string.do_string);
		ins_sitUp_string =getResources().getString(R.string.ins_sitUp);
		finish_string = getResources().getString(R.string.finish);

		AdUtil.createBannerView(this);

		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		RetrieveVariable valueHelper = new RetrieveVariable();
		// The count is looked up once, from the day index read above.
		plunges_count=valueHelper.getExerciseCount(day);

		instruction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent insIntent = new Intent(v.getContext(), InstructionOverlayActivity.class);
				// Sends the current step, which is 0 before the first press.
				insIntent.putExtra("com.calrera.squatchallenge.HELP", button_count);
				startActivity(insIntent);
				//stop ongoing countdown timer
				if(nCountDownTimer!=null)
				{
					nCountDownTimer.cancel();
				}
				exercise_progressBar.setProgress(60);
				reset();
			}
		});
	}

	/**
	 * Starts playback, and the completion listener restarts it, so the video loops until stopped.
	 */
	private void playvideo(){
		exercise_video.requestFocus();	
		exercise_video.start();
		exercise_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				exercise_video.start();
			} 
		});
	}

	public void changeVideoOfExercise(View v){
		
		// Incremented first, so the first call runs case 1.
		button_count++;
		// Case 1 overwrites this with the finish text; calls past the second match no case and
		// keep this text.
		beginButton.setText(next_string);

		switch(button_count){

		case 1:
			// Loads the video from the app's raw resource through an android.resource URI built
			// from the package name and resource id.
			exercise_video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.situp));
			playvideo();
			title.setText(sitUp_string);
			beginButton.setText(finish_string);
			// For example, a count of 20 gives "<do> 20 <sit-up instruction>".
			exercise_name.setText(do_string+" "+plunges_count+" "+ins_sitUp_string);
			break;

		case 2:
			exercise_video.stopPlayback();
			// mPlayer is the player created by the most recent onResume.
			mPlayer.stop();
			// Only starts a fetch; the ad is displayed when its request completes, which may be
			// after FinishActivity has started.
			showInterstitialAds();
			Intent finishIntent = new Intent(v.getContext(),FinishActivity.class);
			finishIntent.putExtra("com.calrera.squatchallenge.NOOFDAY", day);
			// If FinishActivity is already in the task, CLEAR_TOP closes the activities above it.
			finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(finishIntent);
			break;
		}
	}
	/**
	 * Drops both timer references without cancelling them; the instruction click handler cancels
	 * nCountDownTimer before calling this.
	 */
	private void reset(){
		nCountDownTimer	=	null;	mCountDownTimer	=	null;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new player is created on every resume; onStop stops and releases the current one.
		mPlayer =MediaPlayer.create(this,R.raw.notify);
	}
	@Override
	protected void onPause() {
		super.onPause();
		reset();
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Paired with the create in onResume, so a screen that comes back gets a new player.
		mPlayer.stop();
		mPlayer.release();
	}
	/**
	 * Builds a new interstitial on each call, apart from AdUtilInterstitial, and displays it only
	 * once its request completes. It is final so the listener can reach it.
	 */
	private void showInterstitialAds(){
		final MMInterstitial interstitial = new MMInterstitial(this);
		MMRequest request = new MMRequest();
		interstitial.setMMRequest(request);
		interstitial.setApid("YOUR_INTERSTITIAL_APID");
		interstitial.setListener(new RequestListener.RequestListenerImpl(){
			@Override
			public void requestCompleted(MMAd ad) {
				interstitial.display();
			}

		});
		interstitial.fetch();
	}
}
