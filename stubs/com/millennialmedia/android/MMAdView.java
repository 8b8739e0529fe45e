/*
 * Stand-in for the Millennial Media banner view: a plain grey box where the banner would be; it
 * takes its settings and fetches and shows no ad. See README.md.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MMAdView extends View implements MMAd {

	public MMAdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setApid(String apid) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void getAd() {
	}
}
