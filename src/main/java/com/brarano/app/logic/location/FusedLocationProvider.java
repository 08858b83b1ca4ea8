/*
 * Gets a one-off device location from Google Play fused location services, saves its latitude and
 * longitude to AppSettings, and hands it to LocationTracker's background thread, where
 * reverseGeocode stores a "country,city" address. init must run before start, because start does
 * nothing while the client is null. The first fix, from either the update callback or the
 * last-known lookup, calls stop, which drops the client, so later starts do nothing until init
 * runs again.
 */
package com.brarano.app.logic.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.LocaleHelper;

import java.io.IOException;
import java.util.List;

public class FusedLocationProvider implements LocationHelper {
	private LocationRequest locationRequest;
	private LocationCallback callback;
	private Context context;
	private FusedLocationProviderClient client;

	@Override
	public void init(Context context) {
		this.context = context;

		// The client, callback and request are built only once; a repeated init keeps them but
		// still replaces the context field.
		if (client == null && context != null) {
			client = LocationServices.getFusedLocationProviderClient(context);
			callback = new LocationCallback() {
				@Override
				public void onLocationResult(LocationResult locationResult) {
					if (locationResult == null) {
						return;
					}

					List<Location> locationList = locationResult.getLocations();
					// Every location in the batch is saved and forwarded, so the last one in the
					// list is what stays in AppSettings.
					for (Location location : locationList) {
						AppSettings.setLatitude(location.getLatitude() + "");
						AppSettings.setLongitude(location.getLongitude() + "");
						sendToHandler(location);
					}

					// Stopping after the first result makes this a single fix rather than
					// continuous tracking.
					stop();
				}
			};

			locationRequest = LocationRequest.create();
			// 1000 * 60 * 60 = 3,600,000 ms, one hour; the priority is passed as a raw number.
			locationRequest.setInterval(1000L * 60 * 60);
			locationRequest.setPriority(104);
		}
	}

	@Override
	public void start(Context context) {
		// Returns silently only when neither fine nor coarse permission is granted; either one is
		// enough to continue.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}

		if (client != null) {
			client.requestLocationUpdates(locationRequest, callback, null);
			// The last-known lookup needs a current activity for its listener; without one, only
			// the update request runs.
			if (PageRouter.getInstance().getCurrentActivity() != null) {
				client.getLastLocation().addOnSuccessListener(PageRouter.getInstance().getCurrentActivity(), new OnSuccessListener<Location>() {
					@Override
					public void onSuccess(Location location) {
						if (location != null) {
							AppSettings.setLatitude(location.getLatitude() + "");
							AppSettings.setLongitude(location.getLongitude() + "");
							sendToHandler(location);
							stop();
						}
					}
				});
			}
		}
	}

	@Override
	public void reverseGeocode(Message message) {
		// Expects a Message built by sendToHandler, with a Location under the "location" key;
		// anything else is ignored.
		if (message == null || message.getData() == null || context == null) {
			return;
		}

		Parcelable p = message.getData().getParcelable("location");
		if (p == null || !(p instanceof Location)) {
			return;
		}

		try {
			Location location = (Location) p;
			Geocoder g = new Geocoder(context, LocaleHelper.getLocale());
			List<Address> addressList = g.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addressList != null && addressList.size() > 0) {
				Address address = addressList.get(0);
				String countryName = address.getCountryName() == null ? "" : address.getCountryName();
				// Locality is preferred and admin area is the fallback, e.g. country "France", no
				// locality and admin area "Brittany" give "France,Brittany"; if both are null,
				// Java string concatenation writes the city as "null".
				String city = address.getLocality() == null ? address.getAdminArea() : address.getLocality();
				String addressStr = countryName + "," + city;
				// Saving is skipped only when both parts are empty strings, which leaves any
				// earlier stored address in place.
				if (!addressStr.equalsIgnoreCase(",")) {
					AppSettings.setAddress(addressStr);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves geocoding off the calling thread: the location travels in a Bundle to LocationTracker,
	 * whose onAsynThread calls reverseGeocode.
	 */
	private void sendToHandler(Location location) {
		if (location != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putParcelable("location", location);
			message.setData(bundle);

			LocationTracker.getInstance().sendToAsynThread(message);
		}
	}

	/**
	 * Unregisters the callback and clears all three fields; the null check makes repeated calls do
	 * nothing.
	 */
	public void stop() {
		if (client != null) {
			client.removeLocationUpdates(callback);
			client = null;
			callback = null;
			locationRequest = null;
		}
	}
}
