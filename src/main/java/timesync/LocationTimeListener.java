/*
 * Takes the current time from location fixes: each fix's timestamp is corrected, handed to
 * TimeSyncService.onTimeReceived, and the listener then unregisters itself, so one fix per request
 * is used. When a provider is switched on before the service is initialized, it requests GPS
 * updates again through the service's location manager.
 */
package timesync;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

/**
 * Implementation of {@link LocationListener} to receive time from the received
 * geo-location updates.
 */
public final class LocationTimeListener implements LocationListener {
	public final TimeSyncService owner;

	public LocationTimeListener(TimeSyncService service) {
		this.owner = service;
	}

	@Override
	public final void onLocationChanged(Location location) {
		long time = location.getTime();
		// Compensates a GPS week-number rollover (1024 weeks).
		if (time > 0L && time < 1673000000000L) {
			// Adds 1024 weeks of 604800000 ms each; a fix stamped 1000000000000 becomes
			// 1619315200000, while zero or negative times pass unchanged.
			time += 619315200000L;
		}
		// The corrected time is written back so anything else holding this Location sees it too.
		location.setTime(time);
		Log.i("g", "Time from location provider: " + new Date(time));
		TimeSyncService service = owner;
		service.onTimeReceived(time);
		LocationManager locationManager = service.locationManager;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		Log.v("g", "Location provider: " + provider + " is disabled.");
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Log.v("g", "Location provider enabled.");
		TimeSyncService service = owner;
		if (service.locationManager != null && !TimeSyncService.isInitialized()) {
			LocationManager locationManager = service.locationManager;
			Context context = service.context;
			if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
					|| context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
				// This check only logs; updates are requested whether or not either provider is
				// on.
				if (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")) {
					Log.i("g", "Location provider is enabled.");
				}
				// A minimum interval of 1 ms and distance of 0 ask for the next fix as soon as
				// possible; the listener registered is the service's, not necessarily this
				// instance.
				service.locationManager.requestLocationUpdates("gps", 1L, 0.0F, service.locationListener);
				Log.d("g", "Requesting time from location provider...");
				return;
			}
			Log.w("g", "Location permission was not granted.");
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
