/*
 * Click handler that calls returnToSeller on the explanation fragment it was built with, which
 * sends the seller host back to its home search.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ExclusiveRightsOkayListener implements View.OnClickListener
{
    private final ExclusiveRightsExplanationFragment fragment;

    ExclusiveRightsOkayListener(ExclusiveRightsExplanationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View view)
    {
        this.fragment.returnToSeller();
    }
}
