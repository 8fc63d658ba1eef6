package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for posting a review.
 */
final class WriteReviewCallback implements Callback<Void> {
    final WriteReviewDialog dialog;

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        // Reports back only on a successful response with a target fragment present, using
        // RESULT_OK and an Intent with no extras.
        if (response.isSuccessful() && this.dialog.getTargetFragment() != null) {
            Intent intent = new Intent();
            dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable th) {
        Log.e("FPostReview", th.toString());
    }

    WriteReviewCallback(WriteReviewDialog writeReviewDialog) {
        this.dialog = writeReviewDialog;
    }
}
