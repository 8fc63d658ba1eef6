/*
 * Click handler that ProfileFragment attaches to the large family No button. Each click asks
 * ProfileFragment to recompute the kids layout's visibility from the current state of the new
 * family and large family Yes buttons, hiding the layout when neither is checked.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

final class KidsVisibilityListener
        implements View.OnClickListener {
    KidsVisibilityListener(RadioButton newFamilyRadioButtonYes, RadioButton largeFamilyRadioButtonYes, LinearLayout kidsLayout) {
        this.newFamilyRadioButtonYes = newFamilyRadioButtonYes;
        this.largeFamilyRadioButtonYes = largeFamilyRadioButtonYes;
        this.kidsLayout = kidsLayout;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment.updateKidsVisibility(this.newFamilyRadioButtonYes, this.largeFamilyRadioButtonYes, this.kidsLayout);
    }

    private final RadioButton newFamilyRadioButtonYes;
    private final RadioButton largeFamilyRadioButtonYes;
    private final LinearLayout kidsLayout;
}
