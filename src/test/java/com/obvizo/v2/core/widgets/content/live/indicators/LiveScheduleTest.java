package com.obvizo.v2.core.widgets.content.live.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.data.SettingsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertTrue;

/**
 * The live widgets' schedule, whose times are Paris times.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScheduleTest {

    private static final TimeZone PARIS = TimeZone.getTimeZone("Europe/Paris");

    /** Paris's date or time, that many minutes from now. */
    private static String parisIn(int minutes, String pattern) {
        Calendar calendar = Calendar.getInstance(PARIS);
        calendar.add(Calendar.MINUTE, minutes);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(PARIS);
        return format.format(calendar.getTime());
    }

    @Test
    public void aLiveIsOnInsideItsWindowOnADeviceElsewhereAndAcrossMidnight() {
        GBWidgetLiveBannerMinimalIndicator live = new GBWidgetLiveBannerMinimalIndicator(new GBWidgetItem.Builder("live", 0).build());
        live.mSchedulingEnabled = true;

        // Once, from an hour ago to an hour from now, on a device set to New Zealand's time.
        live.mSchedulingFrequency = SettingsConstants.ScheduleFrequency.SINGLE;
        live.mStartDate = parisIn(-60, "yyyy-MM-dd");
        live.mStartTime = parisIn(-60, "HH:mm");
        live.mEndDate = parisIn(60, "yyyy-MM-dd");
        live.mEndTime = parisIn(60, "HH:mm");
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
        try {
            assertTrue(live.checkIfLiveIsOn());
        } finally {
            TimeZone.setDefault(deviceZone);
        }

        // Daily, from an hour from now through the night to half an hour from now.
        live.mSchedulingFrequency = SettingsConstants.ScheduleFrequency.DAILY;
        live.mStartTime = parisIn(60, "HH:mm");
        live.mEndTime = parisIn(30, "HH:mm");
        assertTrue(live.checkIfLiveIsOn());
    }
}
