/*
 * Calendar grid adapter for the Caldroid library that adds nothing of its own, passing month, year
 * and both data maps straight to CaldroidGridAdapter.
 */
package com.veltelix.turnkey;

import android.content.Context;

import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.Map;

final class CalendarGridAdapter extends CaldroidGridAdapter {


    CalendarGridAdapter(Context context, int month, int year,
                          Map<String, Object> caldroidData,
                          Map<String, Object> extraData) {



        super(context, month, year, caldroidData, extraData);


    }


}
