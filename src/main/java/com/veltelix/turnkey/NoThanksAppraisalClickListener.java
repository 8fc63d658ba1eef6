/*
 * Forwards a tap on the no-thanks text to AppraisalFragment.skipAppraisal, which posts the same
 * progress update as confirming.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NoThanksAppraisalClickListener implements View.OnClickListener {
    private final AppraisalFragment fragment;

    NoThanksAppraisalClickListener(AppraisalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.skipAppraisal();
    }
}
