/*
 * Posts a notification for any broadcast it receives, whatever the intent holds, and tapping that
 * notification opens MainActivity.
 */
package com.calrera.squatchallenge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

public class AlarmNotifyBroadcast extends BroadcastReceiver{
	private NotificationManager mNotificationManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context);
	}
	/**
	 * Uses notification id 0, so each new notification replaces one still showing instead of
	 * stacking.
	 */
	private void showNotification(Context mContext){
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mIntent = new Intent(mContext, MainActivity.class);
		Resources mResources = mContext.getResources();

		Notification notification = new Notification(R.drawable.notifi_icon, mResources.getString(R.string.NM_msg1),System.currentTimeMillis());
		// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the activities above
		// it, rather than starting a second copy.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// With request code 0 and FLAG_UPDATE_CURRENT, the same pending intent is reused and its
		// extras are updated.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(mContext, 0,mIntent,PendingIntent.FLAG_UPDATE_CURRENT);

		// Removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(mContext, mResources.getString(R.string.NM_title),mResources.getString(R.string.NM_msg2), pendingNotificationIntent);

		mNotificationManager.notify(0 , notification);  
	}
}
