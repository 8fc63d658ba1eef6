/*
 * Maps a seek bar position to an interest rate stored as a fraction on RadarSearchFragment and
 * shows it as a percentage label with one decimal.
 */
package com.veltelix.turnkey;

import android.widget.SeekBar;

import java.text.DecimalFormat;

final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final void onStartTrackingTouch(SeekBar seekBar)
{
}

public final void onStopTrackingTouch(SeekBar seekBar)
        {
        }

public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        // Each step adds 0.1 percentage point on both sides of progress 10, where both formulas
        // give 0.01; for example 25 gives (1 + 1.5) / 100 = 0.025.
        if (progress <= 10) {
        mFragment.interestRate = ((double) progress * 0.001);
        }
        else
        mFragment.interestRate = (1 + ((double)(progress - 10) * 0.1)) / 100;

        DecimalFormat percentFormat = new DecimalFormat("##.0");
        // The rate is scaled back to percent for display, so 0.025 shows as "2.5%".
        String percentValue = percentFormat.format(mFragment.interestRate * 100);
        mFragment.interestRateValueText.setText(percentValue + "%");
        }

private final RadarSearchFragment mFragment;

PercentSeekListener(RadarSearchFragment fragment)
        {
        mFragment = fragment;
        }}
