package com.veltelix.turnkey;

import android.widget.CheckBox;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.text.DecimalFormat;

/**
 * Turns price bar positions into amounts stored on the fragment. The for-sale box picks between a
 * purchase scale and a rental scale.
 */
final class PriceRangeListener implements OnRangeSeekbarChangeListener
{

    private final MapSearchFilterFragment owner;
    private final CheckBox forSaleBox;

    // Positions up to 100 map linearly, 101 to 138 use coarser steps, anything above means no limit.
    @Override
    public final void valueChanged(Number minValue, Number maxValue)
    {
        MapSearchFilterFragment frag = owner;
        CheckBox cbSale = forSaleBox;
        DecimalFormat priceFormat = this.priceFormat;
        // The box is checked on every move, so the same position means a different amount
        // depending on its state at that moment.
        if(cbSale.isChecked())
        {
            if (minValue.intValue() <= 100)
            {
                // Purchase scale, 10,000 per step: 55 gives 550,000 and 100 gives 1,000,000.
                frag.minPrice = minValue.intValue() * 10000;
                frag.priceLowLabel.setText("$" + priceFormat.format(frag.minPrice));
            } else if (minValue.intValue() > 100 && minValue.intValue() < 139)
            {
                // Steps of 250,000 above one million: 101 gives 1,250,000 and 138 gives
                // 10,500,000.
                frag.minPrice = 1000000 + (minValue.intValue() - 100) * 250000;
                frag.priceLowLabel.setText("$" + priceFormat.format(frag.minPrice));
            } else
            {
                frag.minPrice = 0;
                frag.priceLowLabel.setText("ANY");
            }

            if (maxValue.intValue() <= 100)
            {
                frag.maxPrice = maxValue.intValue() * 10000;
                frag.priceHighLabel.setText("$" + priceFormat.format(frag.maxPrice));
            } else if (maxValue.intValue() > 100 && maxValue.intValue() < 139)
            {
                frag.maxPrice = 1000000 + (maxValue.intValue() - 100) * 250000;
                frag.priceHighLabel.setText("$" + priceFormat.format(frag.maxPrice));
            } else
            {
                // With no upper limit the bound is stored as 50,000,000, not cleared. The lower
                // end uses 0.
                frag.maxPrice = 50000000;
                frag.priceHighLabel.setText("ANY");
            }
        }
        else
        {
            if (minValue.intValue() <= 100)
            {
                // Rental scale, 100 per step: 55 gives 5,500 and 100 gives 10,000.
                frag.minPrice = minValue.intValue() * 100;
                frag.priceLowLabel.setText("$" + priceFormat.format(frag.minPrice));
            } else if (minValue.intValue() > 100 && minValue.intValue() < 139)
            {
                // Steps of 1,000 above 10,000: 101 gives 11,000 and 138 gives 48,000.
                frag.minPrice = 10000 + (minValue.intValue() - 100) * 1000;
                frag.priceLowLabel.setText("$" + priceFormat.format(frag.minPrice));
            } else
            {
                frag.minPrice = 0;
                frag.priceLowLabel.setText("ANY");
            }

            if (maxValue.intValue() <= 100)
            {
                frag.maxPrice = maxValue.intValue() * 100;
                frag.priceHighLabel.setText("$" + priceFormat.format(frag.maxPrice));
            } else if (maxValue.intValue() > 100 && maxValue.intValue() < 139)
            {
                frag.maxPrice = 10000 + (maxValue.intValue() - 100) * 1000;
                frag.priceHighLabel.setText("$" + priceFormat.format(frag.maxPrice));
            } else
            {
                frag.maxPrice = 50000000;
                frag.priceHighLabel.setText("ANY");
            }
        }
    }

    PriceRangeListener(MapSearchFilterFragment owner, CheckBox forSaleBox, DecimalFormat priceFormat)
    {
        this.owner = owner;
        this.forSaleBox = forSaleBox;
        this.priceFormat = priceFormat;
    }

    private final DecimalFormat priceFormat;
}
