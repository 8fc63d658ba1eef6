package com.veltelix.turnkey;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One open house: its start and end, privacy (0 public, any other value private), the guest limit
 * of a private one and how many have signed up. The texts the lists and dialogs show are built
 * from startTime and endTime.
 */
public class OpenHouseItem implements Serializable {
    public long id;
    public Calendar startTime;
    public Calendar endTime;
    public int privacy;
    public int guestLimit;
    public Integer allowedGuests;
    public int signUpCount;
    public int rank;
    public int event_type;

    /**
     * "h:mm", followed by " AM" or " PM" when withAmPm is set; for example 14:05 gives "2:05 PM".
     */
    public static String formatTime(Calendar calendar, boolean withAmPm) {
        return new SimpleDateFormat(withAmPm ? "h:mm a" : "h:mm").format(calendar.getTime());
    }

    public String getDate() {
        return new SimpleDateFormat("MM/dd/yyyy").format(startTime.getTime());
    }

    public String getStartTime() {
        return formatTime(startTime, true);
    }

    public String getEndTime() {
        return formatTime(endTime, true);
    }

    public int getStartHour() {
        return startTime.get(Calendar.HOUR_OF_DAY);
    }

    public int getStartMinute() {
        return startTime.get(Calendar.MINUTE);
    }

    public int getEndHour() {
        return endTime.get(Calendar.HOUR_OF_DAY);
    }

    public int getEndMinute() {
        return endTime.get(Calendar.MINUTE);
    }

    public void setStartHour(int hour) {
        startTime.set(Calendar.HOUR_OF_DAY, hour);
    }

    public void setStartMinute(int minute) {
        startTime.set(Calendar.MINUTE, minute);
    }

    public void setEndHour(int hour) {
        endTime.set(Calendar.HOUR_OF_DAY, hour);
    }

    public void setEndMinute(int minute) {
        endTime.set(Calendar.MINUTE, minute);
    }
}
