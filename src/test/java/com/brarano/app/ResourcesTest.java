package com.brarano.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    public static class Probe extends AppCompatActivity {
    }

    @Test
    public void manifestThemeAndStringsLoad() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.brarano.app.core.MeowApp", app.getClass().getName());
        assertEquals(app.getString(R.string.app_name),
                app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        Probe probe = Robolectric.buildActivity(Probe.class).get();
        probe.setTheme(R.style.AppTheme);
        TypedArray a = probe.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        assertEquals(app.getResources().getColor(R.color.colorAccent), a.getColor(0, 0));
        a.recycle();
    }
}
