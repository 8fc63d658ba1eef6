package com.veltelix.turnkey;

import android.view.View;

/**
 * One shared instance serves every view it is set on. Clicks are ignored.
 */
final class NoOpClickListener3 implements View.OnClickListener {
    static final View.OnClickListener instance = new NoOpClickListener3();

    private NoOpClickListener3() {
    }

    @Override
    public void onClick(View v) {
    }
}
