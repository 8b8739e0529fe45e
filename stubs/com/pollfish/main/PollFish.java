/*
 * Stand-in for the PollFish survey SDK, which is not served here: init shows no survey.
 * See README.md.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;

public final class PollFish {

	private PollFish() {
	}

	public static void init(Activity activity, String apiKey, Position position, int padding) {
	}
}
