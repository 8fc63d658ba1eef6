package com.veltelix.turnkey;

import android.view.View;

/**
 * Holds no state and does nothing on click; one shared instance is used for the camera upload
 * option.
 */
final class NoOpClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener(){

    }

    @Override
    public void onClick(View view) {

    }
}
