/*
 * Keeps the two upload-type radio buttons exclusive: tapping the photos option unchecks the
 * document button it was given.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class PhotosRadioClickListener implements View.OnClickListener {
    private final RadioButton radioButton;

    PhotosRadioClickListener(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    public final void onClick(View v) {
        BuyerPrequalUploadFragment.uncheckDocOption(this.radioButton);
    }
}
