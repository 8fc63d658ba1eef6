/*
 * Keeps the two upload-type radio buttons exclusive: tapping the document option unchecks the
 * photos button it was given.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class DocRadioClickListener implements View.OnClickListener {
    private final RadioButton radioButton;

    DocRadioClickListener(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    public final void onClick(View v) {
        BuyerPrequalUploadFragment.uncheckPhotosOption(this.radioButton);
    }
}
