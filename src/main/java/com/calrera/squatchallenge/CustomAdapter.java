/*
 * Renders each day row as a label and a check box, and keeps each box's state in shared
 * preferences. getView reuses row views through a ViewHolder, tags the box with the current
 * position, then sets it from the stored boolean for that position. The box's listener saves every
 * change under CHECKED plus the position, the same key ExerciseInstructionsActivity sets true when
 * a rest day is confirmed.
 */
package com.calrera.squatchallenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

@SuppressLint({ "InflateParams", "ViewTag" })
public class CustomAdapter extends ArrayAdapter<DayList>{

	private final Activity context;
	private final List<DayList> list;

	public CustomAdapter(Activity context, List<DayList> list) {
		super(context, R.layout.day_info, list);
		this.context = context;
		this.list = list;

	}

	// Caches the row's child views so a reused row skips findViewById.
	static class ViewHolder {
		protected TextView text;
		protected CheckBox checkbox;
	}
	public static final String PREFS_NAME = "PrefsChest";
	boolean checkAll_flag = false;
	boolean checkItem_flag = false;
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// reuse views
		if (view == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.day_info, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) view.findViewById(R.id.list_textView);
			viewHolder.checkbox = (CheckBox) view.findViewById(R.id.checkBox_id);

			viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// The position is read from the tag at change time rather than captured,
					// because a recycled row's box is retagged with its new position.
					int getPosition = (Integer) buttonView.getTag();
					list.get(getPosition).setSelected(buttonView.isChecked());

					SharedPreferences settings = context.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// The key is the prefix plus the position, so the fifth row uses CHECKED4;
					// commit writes synchronously.
					editor.putBoolean("com.calrera.squatchallenge.CHECKED"+getPosition, buttonView.isChecked());
					editor.commit();
				}

			});

			view.setTag(viewHolder);
			view.setTag(R.id.list_textView, viewHolder.text);
			view.setTag(R.id.checkBox_id, viewHolder.checkbox);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Must be set before setChecked below, so the listener fired by that call writes this
		// row's key and not the key of the row the view showed before.
		viewHolder.checkbox.setTag(position); // lets the listener find the row's position

		viewHolder.text.setText(list.get(position).getDay());

		SharedPreferences settings = context.getSharedPreferences("com.calrera.squatchallenge.PREFS", Context.MODE_PRIVATE);
		// A missing key reads as false, so days never marked show unchecked.
		boolean checkboxstatus = settings.getBoolean("com.calrera.squatchallenge.CHECKED"+position, false);
		// Setting the stored value fires the listener only when it changes the box; the listener
		// then writes the same value back.
		viewHolder.checkbox.setChecked(checkboxstatus);

		return view;
	}
}
