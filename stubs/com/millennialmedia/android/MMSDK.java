/*
 * Stand-in for the Millennial Media ad SDK, which is not served here: only the members this app
 * calls. See README.md.
 */
package com.millennialmedia.android;

public final class MMSDK {

	private static final int DEFAULT_AD_ID = 0x1ad;

	private MMSDK() {
	}

	/** The view id that the app gives its banner. */
	public static int getDefaultAdId() {
		return DEFAULT_AD_ID;
	}
}
