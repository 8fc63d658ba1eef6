/*
 * Links the profile Save button to saveProfile, passing the two seek bars and two radio buttons
 * captured at construction on every tap.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

/**
 * Holds the profile controls and saves the profile from their states at tap time.
 */
final class SaveProfileClickListener implements View.OnClickListener {
    private final ProfileFragment fragment;
    private final SeekBar cars;
    private final SeekBar kids;
    private final RadioButton married;
    private final RadioButton pets;

    /**
     * cars and kids are both SeekBars, and married and pets are both RadioButtons, so each pair
     * must keep this order here and in saveProfile.
     */
    SaveProfileClickListener(ProfileFragment fragment, SeekBar cars, SeekBar kids, RadioButton married, RadioButton pets) {
        this.fragment = fragment;
        this.cars = cars;
        this.kids = kids;
        this.married = married;
        this.pets = pets;
    }

    @Override
    public final void onClick(View v) {
        fragment.saveProfile(cars, kids, married, pets);
    }
}
