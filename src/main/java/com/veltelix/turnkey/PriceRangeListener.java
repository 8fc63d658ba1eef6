/*
 * Turns price range bar positions into dollar bounds. It writes them into the owner's minPrice and
 * maxPrice and shows them formatted in the owner's two price labels. The scale depends on whether
 * the for-sale box is checked at the moment the range changes.
 */
package com.veltelix.turnkey;

import android.widget.CheckBox;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.text.DecimalFormat;

final class PriceRangeListener implements OnRangeSeekbarChangeListener
{

    private final MapSearchFilterFragment owner;
    /**
     * Read on every change to choose between the sale and the non-sale scale.
     */
    private final CheckBox forSaleBox;

    // Positions up to 100 map linearly, 101 to 138 use coarser steps, anything above means no limit.
    @Override
    public final void valueChanged(Number minValue, Number maxValue)
    {
        // Sale scale: position p up to 100 gives p × 10,000 (45 gives 450,000), and 101 to 138
        // gives 1,000,000 + (p − 100) × 250,000 (104 gives 2,000,000). Position 139 shows "ANY",
        // with 0 as the minimum and 50,000,000 as the maximum.
        if(forSaleBox.isChecked())
        {
            if (minValue.intValue() <= 100)
            {
                owner.minPrice = minValue.intValue() * 10000;
                owner.priceLowLabel.setText("$" + priceFormat.format(owner.minPrice));
            } else if (minValue.intValue() > 100 && minValue.intValue() < 139)
            {
                owner.minPrice = 1000000 + (minValue.intValue() - 100) * 250000;
                owner.priceLowLabel.setText("$" + priceFormat.format(owner.minPrice));
            } else
            {
                owner.minPrice = 0;
                owner.priceLowLabel.setText("ANY");
            }

            if (maxValue.intValue() <= 100)
            {
                owner.maxPrice = maxValue.intValue() * 10000;
                owner.priceHighLabel.setText("$" + priceFormat.format(owner.maxPrice));
            } else if (maxValue.intValue() > 100 && maxValue.intValue() < 139)
            {
                owner.maxPrice = 1000000 + (maxValue.intValue() - 100) * 250000;
                owner.priceHighLabel.setText("$" + priceFormat.format(owner.maxPrice));
            } else
            {
                owner.maxPrice = 50000000;
                owner.priceHighLabel.setText("ANY");
            }
        }
        else
        {
            // Non-sale scale: p up to 100 gives p × 100 (45 gives 4,500), and 101 to 138 gives
            // 10,000 + (p − 100) × 1,000 (104 gives 14,000). Position 139 gives "ANY" as above.
            if (minValue.intValue() <= 100)
            {
                owner.minPrice = minValue.intValue() * 100;
                owner.priceLowLabel.setText("$" + priceFormat.format(owner.minPrice));
            } else if (minValue.intValue() > 100 && minValue.intValue() < 139)
            {
                owner.minPrice = 10000 + (minValue.intValue() - 100) * 1000;
                owner.priceLowLabel.setText("$" + priceFormat.format(owner.minPrice));
            } else
            {
                owner.minPrice = 0;
                owner.priceLowLabel.setText("ANY");
            }

            if (maxValue.intValue() <= 100)
            {
                owner.maxPrice = maxValue.intValue() * 100;
                owner.priceHighLabel.setText("$" + priceFormat.format(owner.maxPrice));
            } else if (maxValue.intValue() > 100 && maxValue.intValue() < 139)
            {
                owner.maxPrice = 10000 + (maxValue.intValue() - 100) * 1000;
                owner.priceHighLabel.setText("$" + priceFormat.format(owner.maxPrice));
            } else
            {
                owner.maxPrice = 50000000;
                owner.priceHighLabel.setText("ANY");
            }
        }
    }

    PriceRangeListener(MapSearchFilterFragment owner, CheckBox forSaleBox, DecimalFormat priceFormat)
    {
        this.owner = owner;
        this.forSaleBox = forSaleBox;
        this.priceFormat = priceFormat;
    }

    /**
     * The same DecimalFormat instance the fragment uses for its own price labels.
     */
    private final DecimalFormat priceFormat;
}
