package com.fensavo.TravelRomeAppFree;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps GPS updates running while the table of contents is bound to it, so that the last known
 * location stays fresh for the nearby map.
 */
public class LocationService extends Service implements LocationListener {

	@Override
	public void onCreate() {
		super.onCreate();
		((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 0, this);
	}

	@Override
	public void onDestroy() {
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	public void onLocationChanged(Location location) {
	}
}
