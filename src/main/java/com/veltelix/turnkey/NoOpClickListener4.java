package com.veltelix.turnkey;

import android.view.View;

final class NoOpClickListener4
implements View.OnClickListener {
    /**
     * The constructor is private, so callers share this one instance.
     */
    static final View.OnClickListener noOp = new NoOpClickListener4();

    private NoOpClickListener4() {
    }

    @Override
    public final void onClick(View view) {
    }
}
