/*
 * Maps a zero-based day index of the 30-day challenge to its squat target through a fixed table.
 */
package com.calrera.squatchallenge;

public class RetrieveVariable {

	/**
	 * this method get the number of time the exercise has to be done on a
	 * particular day
	 * 
	 * @param day day index, starting at 0
	 * @return number of squats for that day, 0 for rest days
	 */
	protected int getExerciseCount(int day) {

		// Stays 0 for the rest days 3, 7, 11, 15, 19, 23 and 27, and for any index outside 0 to
		// 29, including negatives.
		int squat_count = 0;

		/**
		 * Switch case to get the number of exercise to be done on that day.
		 * int day denotes actual day - 1; days without a case are rest days.
		 */
		switch (day) {

		// Each block of four days rises by 5 twice and then rests, and each new block starts
		// higher; e.g. day 8 returns 100, day 11 returns 0, and the last day, 29, returns 250.
		case 0:
			squat_count = 50;
			break;
		case 1:
			squat_count = 55;
			break;
		case 2:
			squat_count = 60;
			break;
		case 4:
			squat_count = 70;
			break;
		case 5:
			squat_count = 75;
			break;
		case 6:
			squat_count = 80;
			break;
		case 8:
			squat_count = 100;
			break;
		case 9:
			squat_count = 105;
			break;
		case 10:
			squat_count = 110;
			break;
		case 12:
			squat_count = 130;
			break;
		case 13:
			squat_count = 135;
			break;
		case 14:
			squat_count = 140;
			break;
		case 16:
			squat_count = 150;
			break;
		case 17:
			squat_count = 155;
			break;
		case 18:
			squat_count = 160;
			break;
		case 20:
			squat_count = 180;
			break;
		case 21:
			squat_count = 185;
			break;
		case 22:
			squat_count = 190;
			break;
		case 24:
			squat_count = 220;
			break;
		case 25:
			squat_count = 225;
			break;
		case 26:
			squat_count = 230;
			break;
		case 28:
			squat_count = 240;
			break;
		case 29:
			squat_count = 250;
			break;

		}
		return squat_count;

	}

}
