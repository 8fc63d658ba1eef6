/*
 * Handles the OKAY button of the initials prompt by wiping the signature pad, so the initials are
 * drawn on a blank pad.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class InitialsDialogListener implements DialogInterface.OnClickListener {
    private final SignatureFragment fragment;

    InitialsDialogListener(SignatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.signaturePad.clear();
    }
}
