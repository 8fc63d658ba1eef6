/*
 * Carries the current and new password strings, written through two setters and null until set.
 */
package com.veltelix.turnkeycore.Model;

public class SetPasswordBody {
    private String current;
    private String newPassword;

    public void setCurrent(String value) {
        this.current = value;
    }

    public void setNewPassword(String value) {
        this.newPassword = value;
    }
}
