/*
 * Runs on every change of the "no" box, including unticking, so clearing "no" also clears "yes"
 * and stores 0; the yes listener re-ticks its own box for that reason.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class PastPresentTermiteDamageNoListener implements CompoundButton.OnCheckedChangeListener {
    private final SpdsPart4Fragment panel;

    // Unchecks termite damage "yes" and sets the value to 0
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        panel.pastPresentDamageTermitesYes.setChecked(false);
        panel.pastPresentTermiteDamage = 0;
    }

    PastPresentTermiteDamageNoListener(SpdsPart4Fragment fragment) {
        panel = fragment;
    }
}
