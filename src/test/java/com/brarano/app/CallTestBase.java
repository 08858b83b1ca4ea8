package com.brarano.app;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

/** A test with the call screens: they loop their animations, so frames run only as the test lets time pass. */
public abstract class CallTestBase extends AppTestBase {

    @Before
    public void framesFollowTheClock() {
        // Frames wait for the clock, so an endless animation cannot keep the main looper busy
        // forever.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void framesAsBefore() {
        // Restored so later tests draw frames as usual.
        ShadowChoreographer.setPaused(false);
    }
}
