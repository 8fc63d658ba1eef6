package com.veltelix.turnkey;

import android.view.View;

/**
 * Next button handler. It forwards to goToPartTwo.
 */
final class NextButtonClickListener implements View.OnClickListener
{
    private final SpdsPartOneFragment fragment;

    NextButtonClickListener(final SpdsPartOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.goToPartTwo();
    }
}
