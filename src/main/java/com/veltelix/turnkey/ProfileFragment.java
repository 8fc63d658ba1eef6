/*
 * Personal profile form for a buyer. onCreateView finds the radio buttons, seek bars and kids
 * layout, wires the lifestyle listener classes and a SaveProfileClickListener for the Next button
 * to them, and then fills the controls from the host ActivityBuyer's BuyerInfo. The lifestyle
 * questions act as a single choice, because each lifestyle listener forces the other three answers
 * to No and writes its own name into the lifestyle field. saveProfile reads the cars and kids
 * bars, the married and pets Yes buttons and that field back into BuyerInfo, then moves on to the
 * budget screen. The two static helpers show the kids layout only while a family lifestyle is Yes.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.veltelix.turnkeycore.Model.BuyerInfo;

public final class ProfileFragment
        extends BaseFragment {
    /**
     * onCreateView replaces this with the activity's own instance, so loading reads the same
     * object that saveProfile later changes.
     */
    private BuyerInfo buyerInfo = new BuyerInfo();

    /**
     * onCreateView loads the stored value into this, and the four lifestyle select listeners
     * change it. saveProfile copies it into BuyerInfo. It starts as "college" until loaded.
     */
    String lifestyle = "college";

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup rootContainer,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_personal_profile, rootContainer, false);

        super.onCreate(savedInstanceState);
        // The host must be an ActivityBuyer with a support action bar, because the title is set on
        // that bar directly.
        setHasOptionsMenu(true);
        ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar().setTitle("Personal Profile");

        view.findViewById(R.id.radioGroupCollege);
        view.findViewById(R.id.radioGroupYoungProfessional);

        view.findViewById(R.id.radioGroupPets);
        view.findViewById(R.id.radioGroupNewFamily);
        view.findViewById(R.id.radioGroupLargeFamily);

        final RadioButton collegeRadioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonCollegeNo);
        final RadioButton collegeRadioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonCollegeYes);

        final RadioButton youngProfessionalRadioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonYoungProfessionalNo);
        final RadioButton youngProfessionalRadioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonYoungProfessionalYes);

        final RadioButton marriedRadioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonMarriedNo);
        final RadioButton marriedRadioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonMarriedYes);

        final RadioButton petsRadioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonPetsNo);
        final RadioButton petsRadioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonPetsYes);

        final RadioButton newFamilyRadioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonNewFamilyNo);
        final RadioButton newFamilyRadioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonNewFamilyYes);

        final RadioButton largeFamilyRadioButtonNo = (RadioButton) view.findViewById(R.id.radioButtonLargeFamilyNo);
        final RadioButton largeFamilyRadioButtonYes = (RadioButton) view.findViewById(R.id.radioButtonLargeFamilyYes);

        final LinearLayout kidsLayout = (LinearLayout) view.findViewById(R.id.layoutKids);
        view.findViewById(R.id.layoutCars);

        android.widget.SeekBar seekBarKids = (SeekBar) view.findViewById(R.id.seekBarKids);
        android.widget.SeekBar seekBarCars = (SeekBar) view.findViewById(R.id.seekBarCars);

        Button buttonNext = (Button) view.findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(new SaveProfileClickListener(this, seekBarCars, seekBarKids, marriedRadioButtonYes, petsRadioButtonYes));

        // College and young professional get listeners only on their Yes buttons, which set
        // lifestyle. The family questions also get No listeners that refresh the kids layout.
        collegeRadioButtonYes.setOnClickListener(new CollegeSelectListener(this, youngProfessionalRadioButtonNo, largeFamilyRadioButtonNo, newFamilyRadioButtonNo));

        youngProfessionalRadioButtonYes.setOnClickListener(new YoungProfessionalSelectListener(this, collegeRadioButtonNo, largeFamilyRadioButtonNo, newFamilyRadioButtonNo));

        largeFamilyRadioButtonNo.setOnClickListener(new KidsVisibilityListener(newFamilyRadioButtonYes, largeFamilyRadioButtonYes, kidsLayout));

        largeFamilyRadioButtonYes.setOnClickListener(
                new LargeFamilySelectListener(this, youngProfessionalRadioButtonNo, collegeRadioButtonNo, newFamilyRadioButtonNo, newFamilyRadioButtonYes, largeFamilyRadioButtonYes, kidsLayout));

        newFamilyRadioButtonNo.setOnClickListener(new KidsVisibilityOnChangeListener(newFamilyRadioButtonYes, largeFamilyRadioButtonYes, kidsLayout));

        newFamilyRadioButtonYes.setOnClickListener(
                new NewFamilySelectListener(this, youngProfessionalRadioButtonNo, largeFamilyRadioButtonNo, collegeRadioButtonNo, newFamilyRadioButtonYes, largeFamilyRadioButtonYes,
                        kidsLayout));
        // Controls are filled only after all listeners are attached. setChecked does not fire
        // OnClickListeners, so the loading below sets each No answer itself and copies lifestyle
        // directly.
        buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;

        // Any nonzero pet count shows Yes. Because saveProfile writes only 1 or 0, a stored 3
        // comes back as 1 after saving.
        if (this.buyerInfo.getPets() != 0) {
            petsRadioButtonYes.setChecked(true);
        } else {
            petsRadioButtonNo.setChecked(true);
        }
        if (this.buyerInfo.isMarried()) {
            marriedRadioButtonYes.setChecked(true);
        } else {
            marriedRadioButtonNo.setChecked(true);
        }
        seekBarCars.setProgress(this.buyerInfo.getCars());

        seekBarKids.setProgress(this.buyerInfo.getKids());

        // Any stored lifestyle is kept, even one that matches none of the four strings below. In
        // that case no lifestyle Yes is checked, and saving writes the same value back unless a
        // Yes is tapped.
        this.lifestyle = this.buyerInfo.getLifestyle();

        // Each known lifestyle checks its own Yes and the other three No, matching what the
        // corresponding select listener does on a click.
        if (this.buyerInfo.getLifestyle().equals("college")) {

            collegeRadioButtonYes.setChecked(true);

            youngProfessionalRadioButtonNo.setChecked(true);
            largeFamilyRadioButtonNo.setChecked(true);
            newFamilyRadioButtonNo.setChecked(true);
        }
        if (this.buyerInfo.getLifestyle().equals("young-professional")) {
            youngProfessionalRadioButtonYes.setChecked(true);

            collegeRadioButtonNo.setChecked(true);
            largeFamilyRadioButtonNo.setChecked(true);
            newFamilyRadioButtonNo.setChecked(true);
        }
        if (this.buyerInfo.getLifestyle().equals("new-family")) {
            newFamilyRadioButtonYes.setChecked(true);

            youngProfessionalRadioButtonNo.setChecked(true);
            largeFamilyRadioButtonNo.setChecked(true);
            collegeRadioButtonNo.setChecked(true);
        }
        if (this.buyerInfo.getLifestyle().equals("large-family")) {
            largeFamilyRadioButtonYes.setChecked(true);

            youngProfessionalRadioButtonNo.setChecked(true);
            collegeRadioButtonNo.setChecked(true);
            newFamilyRadioButtonNo.setChecked(true);
        }
        return view;
    }

    /**
     * Writes the current screen state into the activity's BuyerInfo and saves it through the
     * activity. It then replaces the container with BudgetCalculatorFragment; Back returns to this screen.
     */
    final void saveProfile(SeekBar cars,
            SeekBar kids,
            RadioButton married,
            RadioButton pets) {
        ActivityBuyer activity = (ActivityBuyer) getHostActivity();
        // This is the activity's object itself, so the setters below change the activity's
        // BuyerInfo before saveBuyerInfo is called.
        BuyerInfo info = activity.buyerInfo;

        // Counts are the raw seek bar positions; for example, a kids bar at 2 stores 2 kids.
        info.setCars(cars.getProgress());
        info.setKids(kids.getProgress());
        if (married.isChecked()) {
            info.setMarried(true);
        } else {
            info.setMarried(false);
        }
        // Pets are saved as a flag, 1 for Yes and 0 for No, rather than as a count.
        if (pets.isChecked()) {
            info.setPets(1);
        } else {
            info.setPets(0);
        }
        // lifestyle holds the name set by the last select listener clicked, or the loaded value if
        // none was clicked.
        info.setLifestyle(this.lifestyle);

        activity.saveBuyerInfo(info);

        BudgetCalculatorFragment budgetFragment = new BudgetCalculatorFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.frame_container_1, budgetFragment, "FragmentImportantPlaces").addToBackStack("FragmentPersonalProfile").commit();
    }

    /**
     * Kids layout is GONE unless new family Yes or large family Yes is checked, in which case it is
     * VISIBLE.
     */
    static final void updateKidsVisibility(RadioButton newFamilyRadioButtonYes,
            RadioButton largeFamilyRadioButtonYes,
            LinearLayout kidsLayout) {
        if ((!newFamilyRadioButtonYes.isChecked()) && (!largeFamilyRadioButtonYes.isChecked())) {
            kidsLayout.setVisibility(View.GONE);
        } else {
            kidsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same test as updateKidsVisibility, used by the new family No listener. The layout is GONE
     * when both Yes buttons are unchecked, for example after switching new family to No while
     * large family is No, and VISIBLE otherwise.
     */
    static final void updateKidsVisibilityOnChange(RadioButton newFamilyRadioButtonYes,
            RadioButton largeFamilyRadioButtonYes,
            LinearLayout kidsLayout) {
        if ((!newFamilyRadioButtonYes.isChecked()) && (!largeFamilyRadioButtonYes.isChecked())) {
            kidsLayout.setVisibility(View.GONE);
        } else {
            kidsLayout.setVisibility(View.VISIBLE);
        }
    }
}
