/*
 * Adds the typed entry to the dialog's friendNames, shows it as a new row in namesLayout and
 * clears the box.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.TextView;

final class AddNameClickListener implements View.OnClickListener {
    private final AddFriendDialog dialog;

    @SuppressWarnings("unused")
    AddNameClickListener(final AddFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") final View v) {
        // An empty box is ignored; the text is read before the box is cleared, so the list entry
        // and the row label match.
        if (!dialog.nameInput.getText().toString().equals("")) {
            dialog.friendNames.add(dialog.nameInput.getText().toString());
            final TextView newName = new TextView(dialog.getActivity());
            newName.setText(dialog.nameInput.getText().toString());
            dialog.namesLayout.addView(newName);
            dialog.nameInput.setText("");
        }
    }
}
