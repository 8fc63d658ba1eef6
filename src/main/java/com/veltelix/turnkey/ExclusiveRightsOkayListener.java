package com.veltelix.turnkey;

import android.view.View;

/**
 * The Okay tap leaves for the seller's home search through the host activity.
 */
final class ExclusiveRightsOkayListener implements View.OnClickListener
{
    private final ExclusiveRightsFragment2 fragment;

    ExclusiveRightsOkayListener(ExclusiveRightsFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.fragment.returnToSeller();
    }
}
