/*
 * Opens the device's calendar editor prefilled with a one-hour event for contacting the listing's
 * provider. On click it takes the current time with seconds set to zero as the start and one hour
 * later as the end. It then sends an ACTION_EDIT intent of event type, carrying the title,
 * location and both times, through the fragment's startActivity.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;

import com.veltelix.turnkeycore.Model.Listing;

import java.util.Calendar;
import java.util.Date;

final class ContactCalendarClickListener implements View.OnClickListener {

    private final ListingDetailFragment fragment;
    private final Listing listing;

    ContactCalendarClickListener(final ListingDetailFragment fragment, final Listing listing) {
        this.fragment = fragment;
        this.listing = listing;
    }

    @Override
    public final void onClick(final View view) {

        Calendar cal2 = Calendar.getInstance();

        // current time with the seconds cleared
        Date time1 = new Date();
        // Date.getYear counts from 1900 and getMonth is zero-based like Calendar, so the fields
        // pass straight through; 14:37:52 becomes a start of 14:37:00.
        cal2.set(
                time1.getYear() + 1900,
                time1.getMonth(),
                time1.getDate(),
                time1.getHours(),
                time1.getMinutes(),
                0
        );

        // start time in ms since 1970
        long ms2 = cal2.getTimeInMillis();

        // add one hour
        cal2.add(Calendar.HOUR, 1);

        // end time in ms since 1970
        long ms1 = cal2.getTimeInMillis();

        // The extras take epoch milliseconds, so a 14:37 start gives a 15:37 end.
        Intent calendarIntent = new Intent(Intent.ACTION_EDIT);
        calendarIntent.setType("vnd.android.cursor.item/event");
        calendarIntent.putExtra("title", "Contact " + listing.getProviderName());
        calendarIntent.putExtra("eventLocation", listing.getAddress());
        calendarIntent.putExtra("beginTime", ms2);
        calendarIntent.putExtra("endTime", ms1);
        fragment.startActivity(calendarIntent);
    }
}
