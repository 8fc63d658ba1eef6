/*
 * Single shared click listener that runs the amenity picker's static done action when the close
 * button is pressed.
 */
package com.veltelix.turnkey;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new CloseClickListener();

    private CloseClickListener() {
    }

    @Override
    public final void onClick(View v) {
        AmenityPickerFragment.onDoneClicked();
    }
}
