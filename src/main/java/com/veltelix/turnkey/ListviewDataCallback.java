/*
 * Abstract Retrofit callback that only stores the given MapListviewDataClass; subclasses supply
 * onResponse and onFailure.
 */
package com.veltelix.turnkey;

import retrofit2.Callback;

public abstract class ListviewDataCallback<T> implements Callback<T> {
    MapListviewDataClass listviewData;

    ListviewDataCallback(MapListviewDataClass listviewData) {
        this.listviewData = listviewData;
    }
}
