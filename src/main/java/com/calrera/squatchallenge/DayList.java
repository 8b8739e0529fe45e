package com.calrera.squatchallenge;

/**
 * One row of the day list: its label and whether the day is ticked.
 */
public class DayList {

	private String day;
	private boolean selected;

	public DayList(String day) {
		this.day = day;
	}

	public String getDay() {
		return day;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
