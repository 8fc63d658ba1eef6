/*
 * Click handler that ProfileFragment attaches to the new family No button. Each click hands the
 * two Yes buttons and the kids layout to ProfileFragment.updateKidsVisibilityOnChange, which shows
 * the layout if either Yes is still checked and hides it otherwise.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

final class KidsVisibilityOnChangeListener
        implements View.OnClickListener {
    KidsVisibilityOnChangeListener(RadioButton newFamilyRadioButtonYes, RadioButton largeFamilyRadioButtonYes, LinearLayout kidsLayout) {
        this.newFamilyRadioButtonYes = newFamilyRadioButtonYes;
        this.largeFamilyRadioButtonYes = largeFamilyRadioButtonYes;
        this.kidsLayout = kidsLayout;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment.updateKidsVisibilityOnChange(this.newFamilyRadioButtonYes, this.largeFamilyRadioButtonYes, this.kidsLayout);
    }

    private final RadioButton newFamilyRadioButtonYes;
    private final RadioButton largeFamilyRadioButtonYes;
    private final LinearLayout kidsLayout;
}
