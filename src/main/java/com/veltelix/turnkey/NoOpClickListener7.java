package com.veltelix.turnkey;

import android.view.View;

/**
 * Ignores every click, so one shared instance serves every view.
 */
final class NoOpClickListener7 implements View.OnClickListener {

    static final View.OnClickListener NO_OP_LISTENER = new NoOpClickListener7();

    private NoOpClickListener7() {
    }

    @Override
    public void onClick(View v) {
        // No-op
    }
}
