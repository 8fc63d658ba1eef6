/*
 * Click handler for the new family Yes button, mirroring the large family one. It sets the young
 * professional, large family and college answers to No, stores "new-family" on the owner, and then
 * recomputes the kids layout.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

final class NewFamilySelectListener implements android.view.View.OnClickListener {

	NewFamilySelectListener(ProfileFragment profileFragment, RadioButton youngProfessionalNo, RadioButton largeFamilyNo,
			RadioButton collegeNo, RadioButton newFamilyYes, RadioButton largeFamilyYes, LinearLayout layout) {
		this.owner = profileFragment;
		this.youngProfessionalRadioButtonNo = youngProfessionalNo;
		this.largeFamilyRadioButtonNo = largeFamilyNo;
		this.collegeRadioButtonNo = collegeNo;
		this.newFamilyRadioButtonYes = newFamilyYes;
		this.largeFamilyRadioButtonYes = largeFamilyYes;
		this.kidsLayout = layout;
	}

	public final void onClick(View view) {
		youngProfessionalRadioButtonNo.setChecked(true);
		largeFamilyRadioButtonNo.setChecked(true);
		collegeRadioButtonNo.setChecked(true);
		owner.lifestyle = "new-family";
		// This is called last so the check reads the answers after they are updated. With new
		// family Yes just clicked and checked, the kids layout becomes visible.
		com.veltelix.turnkey.ProfileFragment.updateKidsVisibility(newFamilyRadioButtonYes, largeFamilyRadioButtonYes, kidsLayout);
	}

	private final ProfileFragment owner;
	private final RadioButton youngProfessionalRadioButtonNo;
	private final RadioButton largeFamilyRadioButtonNo;
	private final RadioButton collegeRadioButtonNo;
	private final RadioButton newFamilyRadioButtonYes;
	private final RadioButton largeFamilyRadioButtonYes;
	private final LinearLayout kidsLayout;
}
