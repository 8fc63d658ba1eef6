/*
 * Click handler that makes the exclusive-rights fragment submit its form on any click, whatever
 * view was tapped.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ExclusiveRightsSubmitClickListener implements View.OnClickListener {
    private final ExclusiveRightsFragment fragment;

    ExclusiveRightsSubmitClickListener(ExclusiveRightsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitForm();
    }
}
