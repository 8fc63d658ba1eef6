/*
 * Click handler for the young professional Yes button. It sets the college, large family and new
 * family answers to No and stores "young-professional" in ProfileFragment.lifestyle, the same
 * string onCreateView matches when loading and saveProfile copies into BuyerInfo.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class YoungProfessionalSelectListener
        implements View.OnClickListener {
    YoungProfessionalSelectListener(ProfileFragment owner,
            RadioButton collegeRadioButtonNo,
            RadioButton largeFamilyRadioButtonNo,
            RadioButton newFamilyRadioButtonNo) {
        this.owner = owner;
        this.collegeRadioButtonNo = collegeRadioButtonNo;
        this.largeFamilyRadioButtonNo = largeFamilyRadioButtonNo;
        this.newFamilyRadioButtonNo = newFamilyRadioButtonNo;
    }

    public final void onClick(View view) {
        collegeRadioButtonNo.setChecked(true);
        largeFamilyRadioButtonNo.setChecked(true);
        newFamilyRadioButtonNo.setChecked(true);
        owner.lifestyle = "young-professional";
    }

    private final ProfileFragment owner;

    private final RadioButton collegeRadioButtonNo;

    private final RadioButton largeFamilyRadioButtonNo;

    private final RadioButton newFamilyRadioButtonNo;
}
