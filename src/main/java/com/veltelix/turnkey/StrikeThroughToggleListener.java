/*
 * Passes the captured TextView to ServiceProviderQuoteFragment's static toggleStrikeThrough on any
 * click, whatever view was clicked, so the click target and the styled text can differ.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.TextView;

final class StrikeThroughToggleListener implements View.OnClickListener
{
    private final TextView textView;

    StrikeThroughToggleListener(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(final View view) {
        ServiceProviderQuoteFragment.toggleStrikeThrough(this.textView);
    }
}
