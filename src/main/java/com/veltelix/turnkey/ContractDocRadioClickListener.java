/*
 * On every click, passes the radio button given at construction to
 * ContractDocumentFragment.uncheckDocRadio; the clicked view is ignored.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioButton;

final class ContractDocRadioClickListener implements View.OnClickListener {
    private final RadioButton button;

    ContractDocRadioClickListener(final RadioButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        ContractDocumentFragment.uncheckDocRadio(button);
    }
}
