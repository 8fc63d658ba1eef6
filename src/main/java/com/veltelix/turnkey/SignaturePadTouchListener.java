/*
 * Passes every touch on the signature field to BinsrFragment.showSignaturePad and returns its
 * false result, leaving the event unconsumed.
 */
package com.veltelix.turnkey;

import android.view.MotionEvent;
import android.view.View;

final class SignaturePadTouchListener implements View.OnTouchListener {
    private final BinsrFragment fragment;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return fragment.showSignaturePad();
    }

    SignaturePadTouchListener(BinsrFragment fragment) {
        this.fragment = fragment;
    }
}
