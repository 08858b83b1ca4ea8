/*
 * Turns a Location passed in the "location" extra into a "country,city" string and saves it with
 * AppSettings.setAddress. IntentService runs onHandleIntent on a worker thread, so the blocking
 * Geocoder lookup stays off the main thread.
 */
package com.brarano.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.Nullable;

import com.brarano.app.util.AppSettings;
import com.brarano.app.util.LocaleHelper;

import java.io.IOException;
import java.util.List;

public class GoogleAddressServices extends IntentService {

    public GoogleAddressServices() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // Names come back in the locale returned by LocaleHelper.
        Geocoder geocoder = new Geocoder(this,LocaleHelper.getLocale());
        Location location = intent.getParcelableExtra("location");
        List<Address> addresses = null;
        try {
            // Asks for at most one match; I/O or argument errors are only logged, which leaves
            // addresses null so the method returns below.
            addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        if (addresses == null || addresses.size() == 0){
            return;
        }
        Address address = addresses.get(0);
        String countryName = address.getCountryName() == null ? "" : address.getCountryName();
        // Falls back to the admin area when there is no locality; e.g. country "France" with
        // locality "Lyon" gives "France,Lyon".
        String city = address.getLocality() == null ? address.getAdminArea() : address.getLocality();
        String areaName = countryName + "," + city;
        // The save is skipped only when both parts are empty strings, leaving just the comma.
        if (!areaName.equalsIgnoreCase(",")){
            AppSettings.setAddress(areaName);
        }
    }
}
