/*
 * Pairs a long id with a value of any type so that it can cross Android Parcel boundaries. It
 * writes the value as its class name plus Gson JSON and rebuilds the value from both.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** The server's envelope of a stored object: its id and its value. */
public class Entity<T> implements Parcelable, Serializable {
    private long id;
    private T value;

    public Entity() {
    }

    public Entity(long id, T value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // The class name is written before the JSON so that createFromParcel reads them back in
        // the same order. A null value writes two nulls.
        dest.writeString(value == null ? null : value.getClass().getName());
        dest.writeString(value == null ? null : JsonParcel.GSON.toJson(value));
    }

    public static final Creator<Entity> CREATOR = new Creator<Entity>() {
        @Override
        @SuppressWarnings("unchecked")
        public Entity createFromParcel(Parcel source) {
            Entity entity = new Entity();
            entity.id = source.readLong();
            String type = source.readString();
            String json = source.readString();
            // A null type means the value was null, so the value stays null. Otherwise Gson
            // rebuilds the value from its raw class, so type arguments of generic values inside it
            // are not restored.
            if (type != null) {
                try {
                    entity.value = JsonParcel.GSON.fromJson(json, Class.forName(type));
                } catch (ClassNotFoundException e) {
                    // A class name that cannot be loaded fails as IllegalStateException instead of
                    // yielding an empty value.
                    throw new IllegalStateException(e);
                }
            }
            return entity;
        }

        @Override
        public Entity[] newArray(int size) {
            return new Entity[size];
        }
    };
}
