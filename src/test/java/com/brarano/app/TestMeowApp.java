package com.brarano.app;

import com.brarano.app.core.MeowApp;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: the host has no native-library folder for SoLoader to scan when
 * MeowApp starts Fresco, so SoLoader is put in its test mode first; the rest is MeowApp's own start.
 */
public class TestMeowApp extends MeowApp {

    @Override
    public void onCreate() {
        // This must come before super.onCreate(), because MeowApp starts Fresco there and SoLoader
        // would scan for native libraries.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
