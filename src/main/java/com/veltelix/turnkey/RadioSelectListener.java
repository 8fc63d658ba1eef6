/*
 * Dialog button listener that passes the radio button given at construction to the fragment's
 * showUploadFragment, ignoring both the dialog and which button was pressed.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;
import android.widget.RadioButton;

final class RadioSelectListener implements DialogInterface.OnClickListener {
    private final DocumentGeneralFragment selector;
    private final RadioButton radio;

    RadioSelectListener(DocumentGeneralFragment selector, RadioButton radio) {
        this.selector = selector;
        this.radio = radio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selector.showUploadFragment(radio);
    }
}
