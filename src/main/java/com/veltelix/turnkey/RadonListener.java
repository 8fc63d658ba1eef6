/*
 * Keeps the fragment's radon flag in step with one stand-alone checkbox, which has no paired box
 * to clear.
 */
package com.veltelix.turnkey;

import android.widget.CompoundButton;

final class RadonListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * The fragment whose radonValue is written.
     */
    private final SpdsPart7Fragment owner;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        // A checked box stores 1; an unchecked box stores 0.
        this.owner.radonValue = isChecked ? 1 : 0;
    }

    RadonListener(SpdsPart7Fragment owner)
    {
        this.owner = owner;
    }
}
