/*
 * Unchecks the paired doc radio button when the photo button is clicked, so the two act as one
 * choice.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class PhotoRadioClickListener implements View.OnClickListener {

    private final RadioButton docRadio;

    PhotoRadioClickListener(RadioButton docRadio) {
        this.docRadio = docRadio;
    }

    @Override
    public void onClick(View v) {
        DocumentGeneralFragment.uncheckDocRadio(docRadio);
    }
}
