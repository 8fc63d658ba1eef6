/*
 * Forwards every click on its view to saveForm on the SpdsFormFragment passed at construction.
 */
package com.veltelix.turnkey;

import android.view.View;

final class SpdsFormSaveClickListener implements View.OnClickListener {
    private final SpdsFormFragment host;

    @Override
    public final void onClick(View view) {
        host.saveForm();
    }

    SpdsFormSaveClickListener(SpdsFormFragment fragment) {
        host = fragment;
    }
}
