package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;

/**
 * Holds one guided step (phase, step number, fragment class, its bundle, the title and the locked
 * message) and opens it on its guided-steps fragment when the step is clicked. Built by the seller
 * and by the buyer guided steps, each through its own constructor.
 */
final class StepClickListener implements View.OnClickListener {
    private final SellerGuidedStepsFragment sellerFragment;
    private final BuyerGuidedStepsFragment buyerFragment;
    private final int phase;
    private final int step;
    private final Class fragmentClass;
    private final Bundle pass;
    private final String title;
    private final String lockedMessage;

    StepClickListener(SellerGuidedStepsFragment fragment, int phase, int step, Class fragmentClass,
            Bundle vendorCategory, String name, String phasePreviousStepsIncompleteMessage) {
        this.sellerFragment = fragment;
        this.buyerFragment = null;
        this.phase = phase;
        this.step = step;
        this.fragmentClass = fragmentClass;
        this.pass = vendorCategory;
        this.title = name;
        this.lockedMessage = phasePreviousStepsIncompleteMessage;
    }

    StepClickListener(BuyerGuidedStepsFragment fragment, int phase, int step, Class fragmentClass,
            Bundle pass, String title, String lockedMessage) {
        this.buyerFragment = fragment;
        this.sellerFragment = null;
        this.phase = phase;
        this.step = step;
        this.fragmentClass = fragmentClass;
        this.pass = pass;
        this.title = title;
        this.lockedMessage = lockedMessage;
    }

    @Override
    public final void onClick(View v) {
        if (sellerFragment != null) {
            sellerFragment.openStep(phase, step, fragmentClass, pass, title, lockedMessage);
        } else {
            buyerFragment.navigateToPhase(phase, step, fragmentClass, pass, title, lockedMessage);
        }
    }
}
