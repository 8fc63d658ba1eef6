package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class LabelOkayClickListener implements DialogInterface.OnClickListener {

    private final LabelCreatorDialog labelCreatorDialog;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label is stored on the dialog even when there is no target fragment; only delivery
        // is skipped. The text is sent untrimmed under "com.Veltelix.Label".
        labelCreatorDialog.label = labelCreatorDialog.labelField.getText().toString();
        if (labelCreatorDialog.getTargetFragment() == null) return;
        Intent i = new Intent();
        i.putExtra("com.Veltelix.Label", labelCreatorDialog.label);
        labelCreatorDialog.getTargetFragment().onActivityResult(labelCreatorDialog.getTargetRequestCode(), Activity.RESULT_OK, i);
    }

    LabelOkayClickListener(LabelCreatorDialog labelCreatorDialog) {
        this.labelCreatorDialog = labelCreatorDialog;
    }
}
