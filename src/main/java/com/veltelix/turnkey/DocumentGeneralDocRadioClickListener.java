/*
 * On any click, passes the photo radio button held since construction to
 * DocumentGeneralFragment.uncheckPhotoRadio; the clicked view is not used.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class DocumentGeneralDocRadioClickListener implements View.OnClickListener {

    private final RadioButton photoRadio;

    DocumentGeneralDocRadioClickListener(RadioButton photoRadio) {
        this.photoRadio = photoRadio;
    }

    @Override
    public void onClick(View v) {
        DocumentGeneralFragment.uncheckPhotoRadio(photoRadio);
    }
}
