/*
 * Callback interface that is told a view and whether it is now centred.
 */
package com.veltelix.turnkey;

import android.view.View;

interface OnViewStateListener {
    public void onStateChanged(View view, boolean isCentered);
}
