/*
 * Lists exercise names from the exercise string array above a bottom banner ad. It opens
 * IndividualExerciseActivity for the tapped item, passing the zero-based position as the VIDEO
 * extra.
 */
package com.calrera.squatchallenge;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class ExerciseListActivity extends ListActivity {

	private RelativeLayout rlayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ListActivity given its own layout needs a ListView with the id android:id/list in it
		// for getListView and setListAdapter to work.
		setContentView(R.layout.exercise_list_layout);

		rlayout = (RelativeLayout) findViewById(R.id.exerciseList_layout);

		AdUtil.createBannerView(this);

		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		String[] list_items = getResources().getStringArray(R.array.exercise);

		// Uses the platform's one-line text row, so each item shows only its name.
		setListAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, list_items));

		ListView listView = getListView();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){

				Intent startIntent = new Intent(v.getContext(),IndividualExerciseActivity.class);
				startIntent.putExtra("com.calrera.squatchallenge.VIDEO", position);
				startActivity(startIntent);

			}

		});
	}
}
