/*
 * Forwards a tap on the okay text to HomeInspectionFragment.confirmInspection, which, unlike
 * skipping, never navigates home when progress data is missing.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OkayInspectionClickListener implements View.OnClickListener {
    private final HomeInspectionFragment fragment;

    OkayInspectionClickListener(HomeInspectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.confirmInspection();
    }
}
