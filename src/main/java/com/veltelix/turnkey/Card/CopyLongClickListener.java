/*
 * Long-pressing the card title copies its current text to the clipboard as plain text and shows a
 * toast repeating what was copied.
 */
package com.veltelix.turnkey.Card;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class CopyLongClickListener implements View.OnLongClickListener {
    private final HomeInfoCard owner;

    CopyLongClickListener(HomeInfoCard card) {
        owner = card;
    }

    @Override
    public final boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) owner.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", owner.titleView.getText().toString()));
        Toast.makeText(owner.getContext(), "Copied: " + owner.titleView.getText().toString(), Toast.LENGTH_SHORT).show();
        // Returning true reports that the long press was consumed, so it is not also handled as an
        // ordinary click.
        return true;
    }
}
