/*
 * Handles the reply to a posted review: on success it reports RESULT_OK to the review dialog's
 * target fragment under the dialog's target request code, and on a transport failure it logs the
 * error.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PostReviewCallback
implements Callback<Void> {
    final ReviewDialogFragment fragment;
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Error HTTP statuses stop here with no log and no result, unlike transport failures.
        if (!response.isSuccessful()) return;
        // With no target fragment there is nobody to notify, so a successful post ends quietly.
        if (this.fragment.getTargetFragment() == null) return;
        Intent intent = new Intent();
        // The intent carries no extras.
        this.fragment.getTargetFragment().onActivityResult(this.fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.e("FPostReview", t.toString());
    }
    PostReviewCallback(ReviewDialogFragment reviewDialogFragment) {
        this.fragment = reviewDialogFragment;
    }
}
