package com.veltelix.turnkey;

import android.view.View;

final class ActionClickListener3 implements View.OnClickListener {
    private final SpdsFormFragment host;

    /**
     * Any click on the attached view saves the form through the host.
     */
    @Override
    public final void onClick(View view) {
        host.saveForm();
    }

    ActionClickListener3(SpdsFormFragment fragment) {
        host = fragment;
    }
}
