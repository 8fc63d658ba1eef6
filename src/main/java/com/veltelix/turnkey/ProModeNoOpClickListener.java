/*
 * Click listener that does nothing, shared through one static instance.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ProModeNoOpClickListener
implements View.OnClickListener {
    static final View.OnClickListener noOp = new ProModeNoOpClickListener();

    /**
     * The private constructor keeps callers on the shared noOp instance.
     */
    private ProModeNoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
