/*
 * Shows a 30-row day list with a bottom banner ad and opens the instructions screen for the tapped
 * day. onCreate has AdUtil build, size and attach the banner, in that order, then fills the list
 * through CustomAdapter using the rows from getDays. The tapped row's zero-based position travels
 * as the LIST_POSITION extra, and ExerciseInstructionsActivity reads it as its day index.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AbsChallengeActivity extends Activity {

	private ListView listView;
	private RelativeLayout rlayout;
	/**
	 * Filled by getDays, and the adapter is handed this same list, so getDays must run only once
	 * per activity or the rows would repeat.
	 */
	List<DayList> list = new ArrayList<DayList>();
	ArrayAdapter<DayList> adapter;
	private String day_string;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.abschallenge_layout);

		rlayout = (RelativeLayout) findViewById(R.id.challenge_layout);
		listView = (ListView)findViewById(R.id.challenge_listView_id);
		
		AdUtil.createBannerView(this);

		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		// Must be read before getDays runs, because every row label is built from it.
		day_string=getResources().getString(R.string.day);
		adapter = new CustomAdapter(this,getDays());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){

				Intent mIntent = new Intent(v.getContext(),ExerciseInstructionsActivity.class);
				// The position is zero-based, so the row labelled with day 1 sends 0.
				mIntent.putExtra("com.calrera.squatchallenge.LIST_POSITION", position);
				startActivity(mIntent);

			}
		});
	}
	private List<DayList> getDays(){
		// i runs from 1 to 30 inclusive, giving labels "<day> 1" to "<day> 30" at positions 0 to
		// 29.
		for(int i=1;i<31;i++)
		{
			list.add(new DayList(day_string+" "+i));
		}
		return list;	
	}
}
