/*
 * Runs app-wide location updates through fused location services from static state. Each received
 * location, and the last-known one, is saved to AppSettings and sent as an Intent extra to
 * GoogleAddressServices. No method here removes the callback, so once requestLocation has run,
 * updates keep arriving at the requested interval.
 */
package com.brarano.app.logic.location;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.brarano.app.core.MeowApp;
import com.brarano.app.service.GoogleAddressServices;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;

import java.util.List;

public class LocationUpdater {
	private static FusedLocationProviderClient client;
	private static LocationCallback callback;
	private static LocationRequest locationRequest;

	private static void initClient() {
		// The client, callback and request are created together on first use and reused by later
		// calls.
		if (client == null) {
			client = LocationServices.getFusedLocationProviderClient(MeowApp.getAppContext());
			callback = new LocationCallback() {
				@Override
				public void onLocationResult(LocationResult locationResult) {
					if (locationResult == null) {
						return;
					}

					List<Location> locationList = locationResult.getLocations();
					for (Location location : locationList) {
						AppSettings.setLatitude(location.getLatitude() + "");
						AppSettings.setLongitude(location.getLongitude() + "");
						pushLocation(location);
					}
				}
			};

			locationRequest = LocationRequest.create();
			// 1000 * 60 * 30 = 1,800,000 ms, thirty minutes, used as both the normal and the
			// fastest interval.
			locationRequest.setInterval(1000L * 60 * 30);
			locationRequest.setFastestInterval(1000L * 60 * 30);
			locationRequest.setPriority(100);
		}
	}

	public static void requestLocation() {
		initClient();
		// Setup runs before the permission check, so the client exists even when the method
		// returns because neither permission is granted.
		if (ActivityCompat.checkSelfPermission(MeowApp.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MeowApp.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}

		client.requestLocationUpdates(locationRequest, callback, null);
		if (PageRouter.getInstance().getCurrentActivity() != null) {
			client.getLastLocation().addOnSuccessListener(PageRouter.getInstance().getCurrentActivity(), new OnSuccessListener<Location>() {
				@Override
				public void onSuccess(Location location) {
					if (location != null) {
						AppSettings.setLatitude(location.getLatitude() + "");
						AppSettings.setLongitude(location.getLongitude() + "");
						pushLocation(location);
					}
				}
			});
		}
	}

	/**
	 * The Location goes to the service as a Parcelable Intent extra under "location", started from
	 * the application context.
	 */
	private static void pushLocation(Location location) {
		Intent intent = new Intent(MeowApp.getAppContext(), GoogleAddressServices.class);
		intent.putExtra("location", location);
		MeowApp.getAppContext().startService(intent);
	}
}
