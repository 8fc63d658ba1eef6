// Stand-in for Play services' Task (play-services-tasks): the result of an asynchronous call.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);
}
