package com.fensavo.TravelRomeAppFree;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the map to the device's maps app: type "map" shows Rome, type "nearby" searches for
 * attractions around the last GPS fix (around Rome while there is none).
 */
public class MapScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String geo = "geo:41.9028,12.4964";
		if ("nearby".equals(getIntent().getStringExtra("type"))) {
			Location location = ((LocationManager) getSystemService(LOCATION_SERVICE))
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null)
				geo = "geo:" + location.getLatitude() + "," + location.getLongitude();
			geo += "?q=attractions";
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
		finish();
	}
}
