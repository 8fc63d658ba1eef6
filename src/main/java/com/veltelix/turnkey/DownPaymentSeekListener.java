/*
 * Turns the seek bar position into the radar search fragment's down payment, then shows the amount
 * and its percent of the low purchase price.
 */
package com.veltelix.turnkey;

import android.widget.SeekBar;

import java.text.DecimalFormat;

final class DownPaymentSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Steps are $2,000 up to position 25 and $5,000 beyond it; e.g. position 30 gives 2,000 ×
        // 30 + 3,000 × 5 = $75,000.
        mFragment.downPaymentAmount = 2000 * seekBar.getProgress();
        if (seekBar.getProgress() > 25)
            mFragment.downPaymentAmount += (3000 * (seekBar.getProgress() - 25));
        mFragment.downPaymentValueText.setText("$" + mAmountFormat.format(mFragment.downPaymentAmount));
        // The percent is taken against purchasePriceLow, so moving the low price changes this
        // label only on the next seek bar change.
        mFragment.downPaymentPercentText.setText(mPercentFormat.format(mFragment.downPaymentAmount / mFragment.purchasePriceLow * 100.0));
    }
    private final DecimalFormat mAmountFormat;
    private final DecimalFormat mPercentFormat;
    private final RadarSearchFragment mFragment;

    DownPaymentSeekListener(RadarSearchFragment f, DecimalFormat af, DecimalFormat pf)
    {
        mFragment      = f;
        mAmountFormat  = af;
        mPercentFormat = pf;
    }}
