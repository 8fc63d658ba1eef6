/*
 * Click handler for the large family Yes button. It forces the young professional, college and new
 * family answers to No, records "large-family" as the owner's lifestyle, and then refreshes the
 * kids layout. The buttons and layout come from ProfileFragment.onCreateView, and the two Yes
 * buttons and the layout are kept only for that refresh.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

final class LargeFamilySelectListener
        implements View.OnClickListener {
    LargeFamilySelectListener(ProfileFragment owner,
            RadioButton youngProfessionalRadioButtonNo,
            RadioButton collegeRadioButtonNo,
            RadioButton newFamilyRadioButtonNo,
            RadioButton newFamilyRadioButtonYes,
            RadioButton largeFamilyRadioButtonYes,
            LinearLayout kidsLayout) {
        this.owner = owner;
        this.youngProfessionalRadioButtonNo = youngProfessionalRadioButtonNo;
        this.collegeRadioButtonNo = collegeRadioButtonNo;
        this.newFamilyRadioButtonNo = newFamilyRadioButtonNo;
        this.newFamilyRadioButtonYes = newFamilyRadioButtonYes;
        this.largeFamilyRadioButtonYes = largeFamilyRadioButtonYes;
        this.kidsLayout = kidsLayout;
    }

    public final void onClick(View view) {
        youngProfessionalRadioButtonNo.setChecked(true);
        collegeRadioButtonNo.setChecked(true);
        newFamilyRadioButtonNo.setChecked(true);
        owner.lifestyle = "large-family";
        // This runs after the other answers are set to No. The clicked Yes button is already
        // checked when onClick fires, so the kids layout ends up visible.
        ProfileFragment.updateKidsVisibility(newFamilyRadioButtonYes, largeFamilyRadioButtonYes, kidsLayout);
    }

    private final ProfileFragment owner;

    private final RadioButton youngProfessionalRadioButtonNo;

    private final RadioButton collegeRadioButtonNo;

    private final RadioButton newFamilyRadioButtonNo;

    private final RadioButton newFamilyRadioButtonYes;

    private final RadioButton largeFamilyRadioButtonYes;

    private final LinearLayout kidsLayout;
}
