/*
 * Keeps the owner's two square-footage labels in step with the range bar, formatting each thumb
 * value with the shared grouping format, so 2500 is shown as "2,500".
 */
package com.veltelix.turnkey;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.text.DecimalFormat;

final class SqftRangeListener implements OnRangeSeekbarChangeListener
{
    private final MapSearchFilterFragment owner;
    @Override
    public final void valueChanged(Number minValue, Number maxValue)
    {
        owner.sqftLowLabel.setText(format.format(minValue));
        owner.sqftHighLabel.setText(format.format(maxValue));
    }

    SqftRangeListener(MapSearchFilterFragment owner, DecimalFormat format)
    {
        this.owner = owner;
        this.format = format;
    }
    private final DecimalFormat format;
}
