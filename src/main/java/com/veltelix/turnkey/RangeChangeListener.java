/*
 * Copies the range seek bar's bounds into the owner's low and high purchase prices and writes them
 * into the price labels with a dollar sign.
 */
package com.veltelix.turnkey;

final class RangeChangeListener implements com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener {

    private final RadarSearchFragment owner;

    RangeChangeListener(RadarSearchFragment owner) {

        this.owner = owner;
    }

    @Override
    public final void valueChanged(Number minValue, Number maxValue) {

        owner.purchasePriceLow = minValue.doubleValue();
        owner.purchasePriceHigh = maxValue.doubleValue();

        // add dollar signs to the min and max price text boxes
        owner.purchasePriceLowText.setText("$" + owner.purchasePriceLow);
        // The values are doubles, so a minimum of 150000 is shown as "$150000.0".
        owner.purchasePriceHighText.setText("$" + owner.purchasePriceHigh);
    }
}
