package com.veltelix.turnkey;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    /**
     * One shared instance; the private constructor stops any others from being made.
     */
    final static View.OnClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    final public void onClick(View v) {

    }
}
