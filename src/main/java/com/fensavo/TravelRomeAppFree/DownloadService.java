package com.fensavo.TravelRomeAppFree;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The download service as the table of contents uses it: its stop flag and its notification.
 */
public class DownloadService extends Service {

	static final int NOTIFICATION_ID = 1;

	static boolean killService = false;

	private static NotificationManager notificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	static void killNotif() {
		if (notificationManager != null)
			notificationManager.cancel(NOTIFICATION_ID);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
