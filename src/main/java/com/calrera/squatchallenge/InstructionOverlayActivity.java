/*
 * Shows one entry of the instructions string array, with a button that closes the screen. The
 * entry is chosen from intent extras: an activity code of 2 selects it by the HELPVIDEO position,
 * and any other code selects it by HELP.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InstructionOverlayActivity extends Activity {

	private TextView instruction_textView;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Don't show the title bar */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/** Set the content view */
		setContentView(R.layout.instruction_text_layout);

		instruction_textView = (TextView) findViewById(R.id.help_text);
		btnBack = (Button) findViewById(R.id.instruction_back_button);

		Intent mIntent = getIntent();
		// All three extras default to 0 when absent, so a bare launch takes the else branch with
		// help number 0.
		int help_number = mIntent.getIntExtra("com.calrera.squatchallenge.HELP", 0);
		int help_number_for_exercise_list = mIntent.getIntExtra(
				"com.calrera.squatchallenge.HELPVIDEO", 0);

		int activity_number = mIntent.getIntExtra("com.calrera.squatchallenge.EXERCISE_ACT",
								0);
		
		// The array must hold at least four entries, because indexes 0 to 3 are read directly
		// below.
		String[] help_string = getResources().getStringArray(
				R.array.instructions);

		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// Code 2 is sent by IndividualExerciseActivity; positions 0 to 3 map straight to indexes 0
		// to 3, and any other position leaves the text view unchanged.
		if (activity_number == 2) {
			switch (help_number_for_exercise_list) {
			case 0:
				instruction_textView.setText(help_string[0]);
				break;
			case 1:
				instruction_textView.setText(help_string[1]);
				break;
			case 2:
				instruction_textView.setText(help_string[2]);
				break;
			case 3:
				instruction_textView.setText(help_string[3]);
				break;
			}
		} else {
			// Help numbers 1 to 8 all show the first entry; 0, the default, and values above 8 set
			// no text.
			switch (help_number) {
			case 1:
				instruction_textView.setText(help_string[0]);
				break;
			case 2:
				instruction_textView.setText(help_string[0]);
				break;
			case 3:
				instruction_textView.setText(help_string[0]);
				break;
			case 4:
				instruction_textView.setText(help_string[0]);
				break;
			case 5:
				instruction_textView.setText(help_string[0]);
				break;
			case 6:
				instruction_textView.setText(help_string[0]);
				break;
			case 7:
				instruction_textView.setText(help_string[0]);
				break;
			case 8:
				instruction_textView.setText(help_string[0]);
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
