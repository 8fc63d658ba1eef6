/*
 * Holds one calendar event as text fields plus start and end Calendars, and formats them in US
 * English for display. The hour and minute setters edit the existing Calendars in place, so the
 * date part is kept. getStart and getEnd return those same objects, so a caller's changes to them
 * change the item. Parceling goes through JsonParcel in both directions.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A calendar event: title, description, location, start and end. */
public class AgendaItem implements Parcelable, Serializable {
    private String title;
    private String description;
    private String location;
    /**
     * Both default to the moment the item is built, in the default zone, so a fresh item shows a
     * duration of "0m".
     */
    private Calendar start = Calendar.getInstance();
    private Calendar end = Calendar.getInstance();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Calendar getStart() {
        return start;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public Calendar getEnd() {
        return end;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public int getStartHour() {
        return start.get(Calendar.HOUR_OF_DAY);
    }

    public void setStartHour(int hour) {
        // Calendar is lenient by default, so out-of-range hours roll over: 25 becomes 1 AM on the
        // next day.
        start.set(Calendar.HOUR_OF_DAY, hour);
    }

    public int getStartMinute() {
        return start.get(Calendar.MINUTE);
    }

    public void setStartMinute(int minute) {
        start.set(Calendar.MINUTE, minute);
    }

    public int getEndHour() {
        return end.get(Calendar.HOUR_OF_DAY);
    }

    public void setEndHour(int hour) {
        end.set(Calendar.HOUR_OF_DAY, hour);
    }

    public int getEndMinute() {
        return end.get(Calendar.MINUTE);
    }

    public void setEndMinute(int minute) {
        end.set(Calendar.MINUTE, minute);
    }

    public String getDateFormatted() {
        return format("EEE, MMM d, yyyy", start);
    }

    public String getStartTimeFormatted() {
        // This is a 12-hour pattern without a marker, so 13:05 shows as "1:05"; pair it with
        // getStartAmPm.
        return format("h:mm", start);
    }

    public String getStartAmPm() {
        return format("a", start);
    }

    public String getStartTimeFormattedAmPm() {
        return format("h:mm a", start);
    }

    public String getEndTimeFormattedAmPm() {
        return format("h:mm a", end);
    }

    /** The length of the event, as "1h 30m", "2h" or "45m". */
    public String getFormattedDuration() {
        // Partial minutes are dropped, and an end before the start shows as "0m". For example,
        // 5,400,000 ms is 90 minutes, which splits into 1 hour and 30 minutes and gives "1h 30m";
        // 120 minutes gives "2h".
        long minutes = Math.max(0, (end.getTimeInMillis() - start.getTimeInMillis()) / 60000);
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "m";
        }
        return minutes == 0 ? hours + "h" : hours + "h " + minutes + "m";
    }

    private static String format(String pattern, Calendar calendar) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Locale.US fixes English day and month names and AM/PM.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written through JsonParcel and read back by the matching CREATOR, so the two must stay
        // paired.
        JsonParcel.write(this, dest);
    }

    public static final Creator<AgendaItem> CREATOR = JsonParcel.creator(AgendaItem.class);
}
