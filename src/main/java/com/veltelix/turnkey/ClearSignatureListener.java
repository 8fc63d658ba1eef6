/*
 * Wipes the drawing on the signature pad that SignatureFragment exposes when the clear button is
 * clicked.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ClearSignatureListener implements View.OnClickListener {
    private final SignatureFragment fragment;

    ClearSignatureListener(SignatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.signaturePad.clear();
    }
}
