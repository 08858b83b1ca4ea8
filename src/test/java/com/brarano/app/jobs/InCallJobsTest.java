package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallJobsTest extends InCallTestBase {

    @Test
    public void followTheHostFromTheCall() {
        inCall("incall-follow", 0);
        // The follow bar shows while the caller does not yet follow the host.
        assertEquals(View.VISIBLE, visibility(R.id.rlFollow));

        call.findViewById(R.id.tvFollow).performClick();
        running(() -> server.isFollowing(me, host));
        // The bar hides once the server records the follow.
        assertEquals(View.GONE, visibility(R.id.rlFollow));
    }
}
