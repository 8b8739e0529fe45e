/*
 * Inflates the follow layout, places a banner ad in its root relative layout, and makes the follow
 * button open the app's web link through a view intent.
 */
package com.calrera.squatchallenge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Follow screen: its button opens the app's link.
 */
public class FollowUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_layout);

		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.follow_layout);
		Button followButton = (Button) findViewById(R.id.follow_button);

		// The banner is created and sized before addLayout attaches it, so rlayout must already
		// exist from setContentView.
		AdUtil.createBannerView(this);
		AdUtil.setAdSize(this);

		AdUtil.addLayout(this, rlayout);

		followButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/squat")));
			}
		});
	}
}
