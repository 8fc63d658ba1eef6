/*
 * Shared, stateless button listener with an empty body; AlertDialog still closes itself after the
 * click, as with SaleSummaryDialog's OK button.
 */
package com.veltelix.turnkey;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new NoOpDialogClickListener();

    private NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
