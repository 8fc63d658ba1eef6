/*
 * Closes the description generator dialog without calling its target fragment, so no rebuilt text
 * or effect is delivered, unlike with the agree button.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DeclineClickListener implements View.OnClickListener {

    private final DescriptionGeneratorDialog descriptionGeneratorDialog;

    @Override
    public void onClick(View v) {
        descriptionGeneratorDialog.dismiss();
    }

    DeclineClickListener(DescriptionGeneratorDialog descriptionGeneratorDialog) {
        this.descriptionGeneratorDialog = descriptionGeneratorDialog;
    }
}
