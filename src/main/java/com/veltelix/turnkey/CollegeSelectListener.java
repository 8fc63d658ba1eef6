/*
 * Click handler for the college Yes button on the profile screen. It marks the young professional,
 * large family and new family answers as No and records "college" as the owner's lifestyle. This
 * leaves college as the only lifestyle answered Yes, and saveProfile later stores that choice.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class CollegeSelectListener
        implements View.OnClickListener {
    CollegeSelectListener(ProfileFragment owner,
            RadioButton youngProfessionalRadioButtonNo,
            RadioButton largeFamilyRadioButtonNo,
            RadioButton newFamilyRadioButtonNo) {
        this.owner = owner;
        this.youngProfessionalRadioButtonNo = youngProfessionalRadioButtonNo;
        this.largeFamilyRadioButtonNo = largeFamilyRadioButtonNo;
        this.newFamilyRadioButtonNo = newFamilyRadioButtonNo;
    }

    @Override
    public final void onClick(View view) {
        youngProfessionalRadioButtonNo.setChecked(true);
        largeFamilyRadioButtonNo.setChecked(true);
        newFamilyRadioButtonNo.setChecked(true);
        owner.lifestyle = "college";
    }

    private final ProfileFragment owner;

    private final RadioButton youngProfessionalRadioButtonNo;

    private final RadioButton largeFamilyRadioButtonNo;

    private final RadioButton newFamilyRadioButtonNo;
}
