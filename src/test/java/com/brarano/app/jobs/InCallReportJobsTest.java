package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;

import android.widget.TextView;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.ReportActivity;

import org.junit.Test;

import java.util.Collections;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallReportJobsTest extends InCallTestBase {

    @Test
    public void reportTheHostFromTheCall() {
        inCall("incall-report", 0);

        call.findViewById(R.id.ivReportChat).performClick();
        ReportActivity report = follow(ReportActivity.class);
        TextView second = report.findViewById(R.id.tv_name_2);
        // The reasons load afterwards, so the test waits until the second one reads "Harassment".
        running(() -> "Harassment".equals(second.getText().toString()));
        // The second reason is chosen before submitting.
        report.findViewById(R.id.ll_report_vew2).performClick();
        clicksOn(); // the bound views take one click per frame
        report.findViewById(R.id.layoutReport).performClick();
        // The server must hold exactly one report, with reason "2" for the second entry.
        running(() -> server.reportsBy(me, host).equals(Collections.singletonList("2")));
    }
}
