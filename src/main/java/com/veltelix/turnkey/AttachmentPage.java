package com.veltelix.turnkey;

import android.app.Fragment;
import android.view.View;

import com.veltelix.turnkeycore.Model.Entity;

/**
 * The BINSR tab of the buyer's document manager: the buyer's BINSR documents.
 */
public final class AttachmentPage extends DocumentTypePage {

    public AttachmentPage() {
        super("BINSR");
    }

    static Fragment newInstance() {
        return new AttachmentPage();
    }

    final void onAttachmentEntityClick(View view, Entity entity) {
        openDocument(entity);
    }

    final void onUploadComplete() {
        reload();
    }
}
