/*
 * Wraps a single note string, read through its only getter.
 */
package com.veltelix.turnkeycore.Model;

public class Note {
    private String note;

    public String getNote() {
        return note;
    }
}
