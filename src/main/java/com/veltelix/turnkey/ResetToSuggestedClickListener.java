/*
 * Restores the last stored bath, bed and square-foot figures to their text views and seek bars;
 * any figure that is zero or below leaves its view and bar as they are.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ResetToSuggestedClickListener
implements View.OnClickListener {
    private final DetermineHomeSizeFragment panel;

    @Override
    public final void onClick(View view) {
        if (this.panel.lastBaths > 0.0) {
            // For example, lastBaths 2.5 shows "2.5" and sets the bar to 5.
            this.panel.suggestedBathroomsView.setText(String.valueOf(this.panel.lastBaths));
            // the bathroom bar counts in half steps
            this.panel.bathroomsSeekBar.setProgress((int)(this.panel.lastBaths * 2.0));
        }
        if (this.panel.lastBeds > 0.0) {
            this.panel.suggestedBedroomsView.setText(String.valueOf(this.panel.lastBeds));
            // The cast truncates, so 3.7 beds would set the bar to 3 while the text still shows
            // "3.7".
            this.panel.bedroomsSeekBar.setProgress((int)this.panel.lastBeds);
        }
        if (this.panel.lastSqFt > 0.0) {
            this.panel.suggestedSqFtView.setText(String.valueOf(this.panel.lastSqFt));
            this.panel.sqftSeekBar.setProgress((int)this.panel.lastSqFt);
        }
    }

    ResetToSuggestedClickListener(DetermineHomeSizeFragment panel) {
        this.panel = panel;
    }
}
