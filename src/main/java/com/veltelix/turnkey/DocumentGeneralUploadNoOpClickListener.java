/*
 * Shared click listener that does nothing; the private constructor leaves NO_OP_LISTENER as its
 * only instance.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentGeneralUploadNoOpClickListener implements View.OnClickListener {

    static final View.OnClickListener NO_OP_LISTENER = new DocumentGeneralUploadNoOpClickListener();

    private DocumentGeneralUploadNoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
        // No-op
    }
}
