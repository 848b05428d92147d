/*
 * Decides whether a live banner should look on, from the scheduling settings of the widget's
 * parent section. The constructor reads every schedule value once, keyed by that section id, so a
 * settings change reaches an indicator only when a new one is built. Subclasses call
 * checkIfLiveIsOn while drawing; it picks a rule by frequency and uses isDateBetween for the
 * daily, weekly and monthly time-of-day windows, all measured on a Europe/Paris clock.
 */
package com.obvizo.v2.core.widgets.content.live.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class GBWidgetLiveBannerBaseIndicator extends WidgetBaseIndicator {
    protected boolean mSchedulingEnabled;
    /**
     * Times are expected as hour:minute and dates as year-month-day, matching the colon split and
     * the SINGLE parse pattern.
     */
    protected String mStartDate, mStartTime, mEndDate, mEndTime;
    protected SettingsConstants.ScheduleFrequency mSchedulingFrequency;
    /**
     * Compared directly with Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7.
     */
    protected Integer[] mSchedulingDayweek;
    protected int mSchedulingDaymonth;

    public GBWidgetLiveBannerBaseIndicator(GBWidgetItem widgetData) {
        super(widgetData);

        String mSectionID = widgetData.getParentGroupSectionId();
        mSchedulingEnabled = Settings.getGbsettingsSectionsSchedulingEnabled(mSectionID);
        mStartDate = Settings.getGbsettingsSectionsSchedulingBeginningDate(mSectionID);
        mStartTime = Settings.getGbsettingsSectionsSchedulingBeginningHour(mSectionID);
        mEndDate = Settings.getGbsettingsSectionsSchedulingEndDate(mSectionID);
        mEndTime = Settings.getGbsettingsSectionsSchedulingEndHour(mSectionID);
        mSchedulingFrequency = Settings.getGbsettingsSectionsSchedulingFrequency(mSectionID);
        mSchedulingDayweek = Settings.getGbsettingsSectionsSchedulingDayweek(mSectionID);
        mSchedulingDaymonth = Settings.getGbsettingsSectionsSchedulingDaymonth(mSectionID);
    }

    protected boolean checkIfLiveIsOn() {

        // With scheduling off the live always counts as on and the time strings are never read.
        if (!mSchedulingEnabled) {
            return true;
        }
        // Parsed for every frequency although SINGLE uses the raw strings; a value without a colon
        // throws here.
        int startCellHour = Integer.valueOf(mStartTime.split(":")[0]);
        int startCellMinute = Integer.valueOf(mStartTime.split(":")[1]);
        int endCellHour = Integer.valueOf(mEndTime.split(":")[0]);
        int endCellMinute = Integer.valueOf(mEndTime.split(":")[1]);


        Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris")); // Central European Time


        switch (mSchedulingFrequency) {
            case SINGLE:
                DateFormat formatter = new SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm");
                formatter.setTimeZone(currentCal.getTimeZone());
                Calendar startCal = Calendar.getInstance();
                Calendar endCal = Calendar.getInstance();
                try {
                    startCal.setTime(formatter.parse(String.format("%s %s", mStartDate, mStartTime)));
                    endCal.setTime(formatter.parse(String.format("%s %s", mEndDate, mEndTime)));
                } catch (ParseException e) {
                    // unparsable dates leave the calendars at the current time
                }
                // An end earlier than the start means the window ends the next day, e.g. start
                // 22:00 and end 02:00 on one date run until 02:00 a day later; the default zone of
                // these calendars does not matter because parsing fixed their instants.
                if (startCal.after(endCal)) {
                    endCal.add(Calendar.DATE, 1);
                }
                return currentCal.after(startCal) && currentCal.before(endCal);

            case DAILY:
                return isDateBetween(currentCal, startCellHour, startCellMinute, endCellHour, endCellMinute);

            case WEEKLY:
                int dayOfTheWeek = currentCal.get(Calendar.DAY_OF_WEEK);
                // Any listed day equal to today applies the time window; with no match the loop
                // ends and the method returns false.
                for (Integer day : mSchedulingDayweek) {
                    if (day == dayOfTheWeek) {
                        return isDateBetween(currentCal, startCellHour, startCellMinute, endCellHour, endCellMinute);
                    }
                }
                break;

            case MONTHLY:
                return currentCal.get(Calendar.DAY_OF_MONTH) == mSchedulingDaymonth && isDateBetween(currentCal, startCellHour, startCellMinute, endCellHour, endCellMinute);

            // Any other frequency shows the live as on.
            default:
                return true;
        }
        return false;
    }

    private boolean isDateBetween(Calendar current, int startCellHour, int startCellMinute, int endCellHour, int endCellMinute) {
        // Clones keep today's date and the Paris zone, so only the clock fields are changed.
        Calendar startCal = (Calendar) current.clone();
        Calendar endCal = (Calendar) current.clone();

        startCal.set(Calendar.HOUR_OF_DAY, startCellHour);
        startCal.set(Calendar.MINUTE, startCellMinute);
        startCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.HOUR_OF_DAY, endCellHour);
        endCal.set(Calendar.MINUTE, endCellMinute);
        endCal.set(Calendar.SECOND, 0);

        // For a window crossing midnight, e.g. 23:00 to 01:00, the end moves to 01:00 tomorrow,
        // or, before today's end, the start moves to 23:00 yesterday.
        if (startCal.after(endCal)) {
            if (current.before(endCal)) {
                startCal.add(Calendar.DATE, -1);
            } else {
                endCal.add(Calendar.DATE, 1);
            }
        }
        // Both checks are strict, so the exact start and end moments count as off; e.g. at 12:00
        // with 23:00 to 01:00 the end moves to tomorrow and 12:00 is before the 23:00 start,
        // giving false.
        return current.after(startCal) && current.before(endCal);
    }


}
