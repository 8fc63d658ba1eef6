/*
 * Click handler bound to one text view that toggles its strike-through through
 * RequestQuoteFragment, ignoring the clicked view argument.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.TextView;

final class StrikeThroughClickListener implements View.OnClickListener {
    private final TextView textView;

    StrikeThroughClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        RequestQuoteFragment.toggleStrikeThrough(textView);
    }
}
