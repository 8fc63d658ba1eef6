/*
 * Forwards a click on the save button to SignatureFragment.saveSignature, which stores the
 * signature first and the initials after.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SaveSignatureListener implements View.OnClickListener {
    private final SignatureFragment fragment;

    SaveSignatureListener(SignatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.saveSignature();
    }
}
