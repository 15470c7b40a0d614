/*
 * Turns millisecond timestamps and second counts into display text: convert and getTimeAgoString
 * measure the gap from now and append a localized suffix from string resources to a count,
 * formatSeconds shows a duration as a clock, and getDate shows a day as dd/MM/yyyy.
 * getTimeAgoString runs getDate first and returns an empty string if anything inside it throws.
 */
package com.pelbenex.insave.utils.user;

import android.content.Context;

import com.pelbenex.insave.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    public static String convert(long time, Context context) {
        long now = new Date().getTime();
        // A time later than now makes the gap negative, which lands in the seconds branch and
        // produces a negative count.
        long durationInMillis = now - time;
        long seconds = durationInMillis / 1000;
        if (seconds < 60)  {
            return seconds + context.getResources().getString(R.string.second_ago);

        } else{
            long minutes = seconds / 60;
            if (minutes < 60)
                return minutes + context.getResources().getString(R.string.minutes_ago);
            else{
                long hours = minutes / 60;
                if (hours < 24)
                    return hours + context.getResources().getString(R.string.hours_ago);
                else{
                    long days = hours / 24;
                    if (days < 30)
                        return days + context.getResources().getString(R.string.day_ago);
                    else{
                        // Months are 30-day blocks and years are 12 such blocks, so 359 days gives
                        // 11 months, while 365 days gives 12 months and so reports 1 year.
                        long months = days / 30;
                        if (months < 12) {

                            return months + context.getResources().getString(R.string.month_ago);
                        }
                        else {

                            long years = months / 12;
                            return years + context.getResources().getString(R.string.year_ago);
                        }
                    }
                }
            }
        }

    }

    public static String formatSeconds(long seconds) {
        // Zero and negative durations both show 00:00; 3725 seconds gives 01:02:05 from 3725/3600
        // = 1, 125/60 = 2 and 3725%60 = 5.
        if (seconds <= 0) {
            return "00:00";
        } else if (seconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            return String.format(Locale.getDefault(),"%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
        }
    }

    public static String getDate(long milliSeconds)
    {
        // Calendar and SimpleDateFormat use the device's default time zone, so one instant can
        // format as different days on devices in different zones.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
    public static String getTimeAgoString(long time, Context context) {
        try{
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        simpleDateFormat.parse(getDate(time));

            Date currentDate = new Date();
            long currentTime = currentDate.getTime();
            long timeBetweenSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime - time);

            long timeBetweenMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTime - time);
            long timeBetweenHours = TimeUnit.MILLISECONDS.toHours(currentTime - time);
            // Unlike convert there is no month or year step, so any gap of a day or more stays in
            // days, e.g. 400 days shows 400 with the day suffix.
            long timeBetweenDays = TimeUnit.MILLISECONDS.toDays(currentTime - time);
            if (timeBetweenSeconds < 60) {
                return timeBetweenSeconds + context.getResources().getString(R.string.second_ago);
            }
            else
            if (timeBetweenMinutes < 60) {
                return timeBetweenMinutes + context.getResources().getString(R.string.minutes_ago);
            }
            else
            if (timeBetweenHours < 24) {
                return timeBetweenHours + context.getResources().getString(R.string.hours_ago);
            }
            else {
               return timeBetweenDays + context.getResources().getString(R.string.day_ago);
            }
        } catch (Exception e) {
        // Any exception, including a parse failure, is only printed, and the method falls through
        // to the empty-string return.
        e.printStackTrace();
    }
        return "";
    }
}
