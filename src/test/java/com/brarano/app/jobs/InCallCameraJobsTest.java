package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallCameraJobsTest extends InCallTestBase {

    @Test
    public void cameraSwitchesInTheLiveRoomAndBeautyOpensTheFilters() throws ReflectiveOperationException {
        inCall("incall-camera", 0);
        // The private field is read by reflection, so the check is made against the live room's
        // own camera state and not the button.
        java.lang.reflect.Field front = com.zego.zegoliveroom.ZegoLiveRoom.class.getDeclaredField("frontCam");
        front.setAccessible(true);
        Object room = com.brarano.app.logic.videogame.ZegoApiManager.getInstance().getZegoLiveRoom();
        // The call starts on the front camera, so one switch must turn the field false.
        assertTrue(front.getBoolean(room));

        call.findViewById(R.id.ibSwitchCameraChat).performClick();
        assertFalse(front.getBoolean(room));

        // The filters stay hidden until the beauty button is clicked.
        assertEquals(View.GONE, visibility(R.id.layoutFilter));
        clicksOn(); // the bound views take one click per frame
        call.findViewById(R.id.ibBeatutiy).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.layoutFilter));
    }
}
