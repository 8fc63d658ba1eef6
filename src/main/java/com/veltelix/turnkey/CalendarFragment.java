/*
 * Caldroid calendar fragment that remembers its host activity while attached and passes it, with
 * the month, year, Caldroid data and extraData, into every CalendarGridAdapter it builds.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Context;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * Gives CalendarGridAdapter the attaching activity. onDetach() clears it, so adapters created after that
 * receive null.
 */
public final class CalendarFragment extends CaldroidFragment {

    protected android.support.v4.app.FragmentActivity hostActivity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // A context that is an Activity but not a FragmentActivity makes this cast throw
            // ClassCastException; a non-Activity context falls back to getActivity().
            this.hostActivity = (android.support.v4.app.FragmentActivity) context;
        } else {
            this.hostActivity = getActivity();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.hostActivity = null;
    }

    @Override
    public final CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CalendarGridAdapter(hostActivity, month, year, getCaldroidData(), extraData);
    }
}
