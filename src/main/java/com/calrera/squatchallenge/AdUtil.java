/*
 * Builds a banner ad view, picks its size from the screen width and attaches it to the bottom
 * centre of a given layout. Callers must call createBannerView, then setAdSize, then addLayout.
 * The first two fill the static adView and placement size that addLayout reads, and addLayout
 * clears adView afterwards, so each screen builds its own banner.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMSDK;

public class AdUtil {

	/**
	 * Placement size in dp, written by setAdSize and read by addLayout.
	 */
	private static int placementWidth;
	private static int placementHeight;
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	/**
	 * Holds the banner only from createBannerView until addLayout; it is null outside that span.
	 */
	private static com.millennialmedia.android.MMAdView adView = null;

	public static void createBannerView(Activity activity) {
		//Create the ad
		adView = new com.millennialmedia.android.MMAdView(activity);
		//Setup the ad
		adView.setApid("YOUR_BANNER_APID");
		//Setup the request
		com.millennialmedia.android.MMRequest request = new com.millennialmedia.android.MMRequest();
		adView.setMMRequest(request);
		//Setup unique ID
		adView.setId(MMSDK.getDefaultAdId());
	}
	
	/**
	 * Picks the widest of three sizes whose dp width fits the screen: 728x90, else 480x60, else
	 * the 320x50 set first. For example, at density 2.0 on a 1080 px wide screen, 728 dp is 1456
	 * px and does not fit, while 480 dp is 960 px and does, so 480x60 is chosen.
	 */
	public static void setAdSize(Activity activity){
		placementWidth = BANNER_AD_WIDTH;
		placementHeight = BANNER_AD_HEIGHT;

		if (canFit(IAB_LEADERBOARD_WIDTH,activity)) {
			placementWidth = IAB_LEADERBOARD_WIDTH;
			placementHeight = IAB_LEADERBOARD_HEIGHT;
		} else if (canFit(MED_BANNER_WIDTH,activity)) {
			placementWidth = MED_BANNER_WIDTH;
			placementHeight = MED_BANNER_HEIGHT;
		}
	}

	protected static boolean canFit(int adWidth, Activity activity) {
		// Converts dp to pixels by multiplying by the display density, so the width can be
		// compared with widthPixels.
		int adWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, activity.getResources().getDisplayMetrics());
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		if (metrics.widthPixels >= adWidthPx) {
			return true;
		} else {
			return false;
		}
	}
	public static void addLayout(Activity activity,RelativeLayout layout){
		// The view's own size is given in dp, while the layout params below need pixels.
		adView.setWidth(placementWidth);
		adView.setHeight(placementHeight);
		// convert to pixels
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementWidth, activity.getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, placementHeight, activity.getResources().getDisplayMetrics());
		// Create Parameters for Layout
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Together with CENTER_HORIZONTAL, this pins the banner to the bottom centre of the
		// RelativeLayout parent.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(params);
		layout.addView(adView);

		// The ad is requested only after the view is placed in the layout.
		adView.getAd();
		// The layout now holds the banner; dropping the static reference lets the activity go.
		adView = null;
	}
}
