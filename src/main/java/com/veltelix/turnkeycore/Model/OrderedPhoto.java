package com.veltelix.turnkeycore.Model;

public class OrderedPhoto {
    private String uuid;

    /** The stored photo's UUID, which the photo URLs end with. */
    @Override
    public String toString() {
        return uuid;
    }
}
