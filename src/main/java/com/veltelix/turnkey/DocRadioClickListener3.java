package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

/**
 * Clicking the document radio clears the photo radio, so at most one stays checked.
 */
final class DocRadioClickListener3 implements View.OnClickListener {

    private final RadioButton photoRadio;

    DocRadioClickListener3(RadioButton photoRadio) {
        this.photoRadio = photoRadio;
    }

    @Override
    public void onClick(View v) {
        DocumentGeneralFragment.uncheckPhotoRadio(photoRadio);
    }
}
