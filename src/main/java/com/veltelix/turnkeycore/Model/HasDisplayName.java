package com.veltelix.turnkeycore.Model;

/** A choice that selection menus list by a readable name. */
public interface HasDisplayName {
    String getDisplayName();
}
