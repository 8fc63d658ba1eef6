/*
 * Links the alert form's Save button to scheduleAlarms. The fragment and four controls are
 * captured once, and each tap passes those same objects on, so their states are read at the moment
 * of the tap.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

/**
 * Holds the alert form's switches and frequency spinner, so their states are read when Save is
 * tapped.
 */
final class SaveAlertClickListener implements View.OnClickListener {
    private final HomeFinderAlertFragment fragment;
    private final Switch alertSwitch;
    private final Switch vibrateSwitch;
    private final Switch notificationSwitch;
    private final Spinner frequencySpinner;

    /**
     * The three Switch parameters share one type, so a swap here or at the call site still
     * compiles but schedules with the wrong settings.
     */
    SaveAlertClickListener(HomeFinderAlertFragment fragment, Switch alertSwitch, Switch vibrateSwitch, Switch notificationSwitch, Spinner frequencySpinner) {
        this.fragment = fragment;
        this.alertSwitch = alertSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.notificationSwitch = notificationSwitch;
        this.frequencySpinner = frequencySpinner;
    }

    @Override
    public final void onClick(View v) {
        fragment.scheduleAlarms(alertSwitch, vibrateSwitch, notificationSwitch, frequencySpinner);
    }
}
