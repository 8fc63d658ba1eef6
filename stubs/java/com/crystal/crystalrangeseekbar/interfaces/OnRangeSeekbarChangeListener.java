// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served): told the selected minimum and maximum whenever they change.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
