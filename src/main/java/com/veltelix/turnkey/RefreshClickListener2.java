package com.veltelix.turnkey;

import android.view.View;

/**
 * Click handler that only opens the host fragment's state picker.
 */
final class RefreshClickListener2 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        host.showStatePicker();
    }

    private final ImportantPlacesFragment host;

    RefreshClickListener2(ImportantPlacesFragment importantPlacesFragment) {
        this.host = importantPlacesFragment;
    }
}
