/*
 * Posts a review of a service provider, built from the review dialog's fields, when its submit
 * button is pressed. On a successful HTTP status the target fragment gets RESULT_OK with an empty
 * intent and the dialog is dismissed; other statuses and network failures only print to standard
 * output.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Review;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ReviewSubmitClickListener implements DialogInterface.OnClickListener {

  private final WriteReviewDialog reviewDialog;

  ReviewSubmitClickListener(WriteReviewDialog reviewDialog) {
    this.reviewDialog = reviewDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // postServiceProviderReview
    Review aReview = new Review();
    aReview.setServiceProvider(reviewDialog.serviceProviderId);
    aReview.setUser(reviewDialog.userId);
    aReview.setDescription(reviewDialog.reviewField.getText().toString());
    aReview.setStars(reviewDialog.ratingBar.getRating());
    // The creation time is the device clock at the moment of the tap.
    aReview.setCreated(Calendar.getInstance().getTime());
    aReview.setName(reviewDialog.reviewerName);

    // The provider id is passed twice: as the first call argument and inside the review body.
    ApiUtils.getAuthed(reviewDialog.getActivity())
        .postServiceProviderReview(reviewDialog.serviceProviderId, aReview)
        .enqueue(new Callback<Void>() {
          @Override
          public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            // Retrofit calls onResponse for any HTTP status. Only on a successful status is the
            // target told RESULT_OK and the dialog closed, and only if a target fragment is set.
            if (response.isSuccessful() && reviewDialog.getTargetFragment() != null) {

              System.out.println("Response: " + response);


              Intent intent = new Intent();
              assert reviewDialog.getTargetFragment() != null;
              reviewDialog.getTargetFragment().onActivityResult(reviewDialog.getTargetRequestCode(), Activity.RESULT_OK, intent);
              reviewDialog.dismiss();
            }
          }

          @Override
          public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            // A network or conversion failure leaves the target fragment uninformed and does not
            // call dismiss.
            System.out.println("ERROR: Throwable: failed to enqueue" + t);
          }
        });
  }

}
