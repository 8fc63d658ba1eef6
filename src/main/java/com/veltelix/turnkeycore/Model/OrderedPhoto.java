package com.veltelix.turnkeycore.Model;

public class OrderedPhoto {
    private String photo;
    private int order;

    /** The stored photo's name, which the photo URLs end with. */
    @Override
    public String toString() {
        return photo;
    }
}
