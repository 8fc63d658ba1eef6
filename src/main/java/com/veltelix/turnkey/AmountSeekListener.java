/*
 * Turns a seek bar position into a monthly debt amount on the shared RadarSearchFragment and shows
 * it as a dollar label. The listener keeps no state of its own beyond the fragment reference.
 */
package com.veltelix.turnkey;

import android.widget.SeekBar;

final class AmountSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final void onStartTrackingTouch(SeekBar seekBar)
{
}

public final void onStopTrackingTouch(SeekBar seekBar)
{
        }

public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        // Five linear bands with coarser steps as progress grows, meeting at 1000, 5000, 10000 and
        // 25000; for example 250 gives 5000 + 50 * 50 = 7500, and 450 gives 25000 + 50 * 750 =
        // 62500.
        if (progress <= 100) {
        mFragment.monthlyDebt = (progress * 10);
        }
        else if (progress > 100 && progress <= 200) {
        mFragment.monthlyDebt = (1000 + (progress - 100) * 40);
        }
        else if (progress > 200 && progress <= 300) {
        mFragment.monthlyDebt = (5000 + (progress - 200) * 50);
        }
        else if (progress > 300 && progress <= 400) {
        mFragment.monthlyDebt = (10000 + (progress - 300) * 150);
        }
        else {
        mFragment.monthlyDebt = (25000 + (progress - 400) * 750);
        }
        // The label is the whole-number amount after a dollar sign, such as "$7500".
        mFragment.monthlyDebtValueText.setText("$" + mFragment.monthlyDebt);
        }
private final RadarSearchFragment mFragment;

AmountSeekListener(RadarSearchFragment fragment)
        {
        mFragment = fragment;
        }}
