/*
 * Shows one day's plan, reached with the zero-based day index in the LIST_POSITION extra. onCreate
 * attaches the banner, loads the strings and arrays, gets the day's sit-up count from
 * RetrieveVariable and passes both to showRoutine. showRoutine sets the title from the dayList
 * array. On workout days it fills the rep table and makes the button open ExerciseVideoActivity;
 * on rest days it shows the rest text and makes the button mark the day done and return home.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExerciseInstructionsActivity extends Activity {

    private RelativeLayout rlayout;
    /**
     * day is the index sent by the list, 0 to 29; exercise_count is the number of reps for that
     * day.
     */
    private int day, exercise_count;
    private String rest_string,table_exercise_string,table_reps_string,sitUp_string;
    private String[] dayList_string, instruction_list;
    private Button startButton;
    private TextView title, dialy_instruction, tableRow_heading_exercise, tableRow_heading_reps,textView_table_sitUp,textView_table_sitUp_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exerciseinstruction_layout);

        rlayout = (RelativeLayout) findViewById(R.id.instruction_layout);
        startButton = (Button) findViewById(R.id.instruction_startButton);
        title = (TextView) findViewById(R.id.instruction_layout_title);
        dialy_instruction = (TextView) findViewById(R.id.daily_instruction_textView);

        tableRow_heading_exercise = (TextView) findViewById(R.id.tableRow_heading_exercise);
        tableRow_heading_reps = (TextView) findViewById(R.id.tableRow_heading_reps);
        
        textView_table_sitUp = (TextView) findViewById(R.id.table_situp);
        textView_table_sitUp_count = (TextView) findViewById(R.id.table_sitUp_count);
        
        RetrieveVariable valueHelper = new RetrieveVariable();


        AdUtil.createBannerView(this);

        AdUtil.setAdSize(this);

        AdUtil.addLayout(this, rlayout);

        Resources stringValue =getResources();  

        rest_string=stringValue.getString(R.string.rest);

        table_exercise_string=stringValue.getString(R.string.table_exercise);
        table_reps_string=stringValue.getString(R.string.table_reps);

        // showRoutine indexes up to 29 into dayList and up to 1 into instruction_daily, so the
        // arrays need at least 30 and 2 entries.
        dayList_string =stringValue.getStringArray(R.array.dayList); 
        instruction_list = stringValue.getStringArray(R.array.instruction_daily); 

        sitUp_string = stringValue.getString(R.string.sitUp); 
        
        //default value for daily instruction textView
        dialy_instruction.setText(instruction_list[0]);

        //retrieve values
        day =getIntent().getIntExtra("com.calrera.squatchallenge.LIST_POSITION", 0);
        // Fetched for every day, rest days included, even though rest days never show it.
        exercise_count=valueHelper.getExerciseCount(day);

        // Must run after the strings and arrays above are loaded, since every branch reads them.
        showRoutine(day,exercise_count);
    }


    /**
     * Workout button: opens the video screen with the same index as the DAY extra and leaves the
     * button text as the layout has it.
     */
    private void showVideo(){
        startButton.setOnClickListener(new View.OnClickListener() {
        	
            public void onClick(View v) {
            	Intent startIntent = new Intent(v.getContext(), ExerciseVideoActivity.class);
				startIntent.putExtra("com.calrera.squatchallenge.DAY", day);
				startActivity(startIntent);
            }
        });
    }
    
    /**
     * Rest-day button: relabels itself to the rest text, and on tap stores CHECKED plus the day as
     * true, the key CustomAdapter reads, so that day's box shows ticked. It then returns to
     * MainActivity.
     */
    private void goBackHome(){
        startButton.setText(rest_string);
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	SharedPreferences settings = getApplicationContext().getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// For example, index 3 writes CHECKED3, which is the box of the row labelled day
				// 4.
				editor.putBoolean("com.calrera.squatchallenge.CHECKED"+day, true);
		    	editor.commit();
        	
				Intent homeIntent = new Intent(v.getContext(),MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP closes the screens above it,
				// including this one.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
            }
        });
    }
    /**
     * The count is turned into text by joining it to an empty string. The headings and sit-up
     * label are set only here, so rest days leave them as the layout has them.
     */
    private void setValuesForTextView(int count){
    	textView_table_sitUp_count.setText(""+count);
        tableRow_heading_exercise.setText(table_exercise_string);
        tableRow_heading_reps.setText(table_reps_string);
        textView_table_sitUp.setText(sitUp_string);
    }
    /**
     * Every fourth day is a rest day: indexes 3, 7, 11, 15, 19, 23 and 27 (day % 4 == 3) take the
     * rest branch, and every other index from 0 to 29 shows the table and the video button. An
     * index outside 0 to 29 matches no case and leaves the title, table and button untouched.
     */
    private void showRoutine(int day,int exerciseCount){

            switch (day){

                // All workout cases share one body; only the title index differs, and it always
                // equals the day.
                case 0:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[0]);
                    showVideo();
                    break;

                case 1:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[1]);
                    showVideo();
                    break;

                case 2:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[2]);
                    showVideo();
                    break;

                // First rest day: the table is not filled, and the default instruction is replaced
                // by the second entry.
                case 3:
                	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[3]);
                    goBackHome();
                    break;

                case 4:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[4]);
                    showVideo();
                    break;

                case 5:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[5]);
                    showVideo();
                    break;


                case 6:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[6]);
                    showVideo();
                    break;

                case 7:
                   	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[7]);
                    goBackHome();
                    break;

                case 8:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[8]);
                    showVideo();
                    break;

                case 9:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[9]);
                    showVideo();
                    
                    break;

                case 10:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[10]);
                    showVideo();
                    break;

                case 11:
                	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[11]);
                    goBackHome();
                    break;

                case 12:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[12]);
                    showVideo();
                    
                    break;

                case 13:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[13]);
                    showVideo();
                    
                    break;

                case 14:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[14]);
                    showVideo();
                    
                    break;

                case 15:
                	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[15]);
                    goBackHome();
                    break;

                case 16:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[16]);
                    showVideo();
                   
                    break;

                case 17:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[17]);
                    showVideo();
                    
                    break;

                case 18:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[18]);
                    showVideo();
                   
                    break;

                case 19:
                	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[19]);
                    goBackHome();
                    break;

                case 20:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[20]);
                    showVideo();
                    
                    break;

                case 21:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[21]);
                    showVideo();
                   
                    break;

                case 22:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[22]);
                    showVideo();
                    
                    break;

                case 23:
                	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[23]);
                    goBackHome();
                    break;

                case 24:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[24]);
                    showVideo();
                   
                    break;

                case 25:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[25]);
                    showVideo();
                    
                    break;

                case 26:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[26]);
                    showVideo();
                    
                    break;

                case 27:
                	dialy_instruction.setText(instruction_list[1]);
                    title.setText(dayList_string[27]);
                    goBackHome();
                    break;

                case 28:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[28]);
                    showVideo();
                   
                    break;

                // Last index the list can send, the row labelled day 30.
                case 29:
                	setValuesForTextView(exerciseCount);
                    title.setText(dayList_string[29]);
                    showVideo();
                    
                    break;
            }

    }

}
