/*
 * Holds one chat participant for the ChatKit IUser interface.
 */
package com.veltelix.turnkey;

import android.graphics.drawable.Drawable;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * Chat user. Only id and name are exposed through getId() and getName().
 */
public final class ChatUser implements IUser {

    final String id;
    /**
     * name and avatar are not final, so same-package code can change them after construction;
     * avatar is never set by the constructor and starts null.
     */
    String name;

    final String avatarUrl;
    final String title;
    Drawable avatar;
    final boolean online;

    /**
     * The parameter order (id, title, avatarUrl, name, online) differs from the field order, so
     * callers must pass title before name.
     */
    public ChatUser(String id, String title, String avatarUrl, String name, boolean online) {
        this.id = id;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.online = online;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }
}
