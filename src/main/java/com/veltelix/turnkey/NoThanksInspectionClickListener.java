/*
 * Forwards a tap on the no-thanks text to HomeInspectionFragment.skipInspection, which returns
 * home directly when no progress data was loaded.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NoThanksInspectionClickListener implements View.OnClickListener {
    private final HomeInspectionFragment fragment;

    NoThanksInspectionClickListener(HomeInspectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.skipInspection();
    }
}
