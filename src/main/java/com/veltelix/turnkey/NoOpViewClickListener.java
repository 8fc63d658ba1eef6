/*
 * Shared, stateless view listener with an empty body; SpdsMustReadDialog attaches it to its
 * create-account text.
 */
package com.veltelix.turnkey;

import android.view.View;

final class NoOpViewClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new NoOpViewClickListener();

    private NoOpViewClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
