/*
 * Forwards a tap on the okay text to AppraisalFragment.confirmAppraisal; navigation happens only
 * after the progress post succeeds.
 */
package com.veltelix.turnkey;

import android.view.View;

final class OkayAppraisalClickListener implements View.OnClickListener {
    private final AppraisalFragment fragment;

    OkayAppraisalClickListener(AppraisalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.confirmAppraisal();
    }
}
