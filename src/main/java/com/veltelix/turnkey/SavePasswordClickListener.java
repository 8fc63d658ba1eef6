/*
 * Links the password form's Save button to submitPasswordChange, passing the same three field
 * views on every tap.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;

/**
 * Holds the three password fields and submits the change with their text at tap time.
 */
final class SavePasswordClickListener implements View.OnClickListener {
    private final PasswordResetFragment fragment;
    private final EditText newPassword;
    private final EditText confirmPassword;
    private final EditText oldPassword;

    /**
     * Order here is new, confirm, old, and the call keeps it. All three are EditTexts, so a swap
     * still compiles but sends the wrong field as the old password.
     */
    SavePasswordClickListener(PasswordResetFragment fragment, EditText newPassword, EditText confirmPassword, EditText oldPassword) {
        this.fragment = fragment;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitPasswordChange(newPassword, confirmPassword, oldPassword);
    }
}
