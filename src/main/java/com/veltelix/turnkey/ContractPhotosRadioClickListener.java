/*
 * On every click, passes the radio button given at construction to
 * ContractDocumentFragment.uncheckPhotosRadio; the clicked view itself is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class ContractPhotosRadioClickListener implements View.OnClickListener {
    private final RadioButton button;

    ContractPhotosRadioClickListener(final RadioButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        ContractDocumentFragment.uncheckPhotosRadio(button);
    }
}
