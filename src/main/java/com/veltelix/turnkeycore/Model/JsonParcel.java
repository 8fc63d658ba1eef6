/*
 * Turns a model into one JSON string inside a Parcel and back, and builds the Parcelable.Creator
 * that each model exposes as CREATOR.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/** Parcels a model as its Gson JSON, the same form the server exchanges. */
final class JsonParcel {
    /**
     * One instance shared by every model; Gson instances are thread-safe, and with default
     * settings they leave null fields out.
     */
    static final Gson GSON = new Gson();

    private JsonParcel() {
    }

    static void write(Object model, Parcel dest) {
        dest.writeString(GSON.toJson(model));
    }

    static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // Reads back the single string that write stored; a null string gives a null
                // model, and fields missing from the JSON keep their constructor defaults.
                return GSON.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Java cannot create a generic T[] directly, so reflection builds an array of the
                // real class, which makes the cast hold.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
