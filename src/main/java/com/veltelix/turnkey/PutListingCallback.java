/*
 * Handles the result of the first save of the fragment's listing. On an HTTP error or a network
 * failure it closes the progress dialog, logs, and shows a failure toast. On success it sends the
 * same id and listing again and hands itself, with the dialog, to PutListingResponseCallback,
 * which reports the final result.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.veltelix.turnkey.API.VeltelixServiceAuthorized;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PutListingCallback implements Callback<Void>
{
    final UpdateListingFragment fragment;
    final VeltelixServiceAuthorized authed;
    final ProgressDialog dialog;

    PutListingCallback(UpdateListingFragment fragment, VeltelixServiceAuthorized authed, ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.authed = authed;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response)
    {
        if (!response.isSuccessful())
        {
            dialog.dismiss();
            Log.e("FUpdateListingClient", "HTTP " + response.code());
            Toast.makeText(fragment.getActivity(), "Failed to update Property", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog stays open here; the second request's callback closes it in every branch.
        authed.putListing(fragment.listingEntity.getId(), fragment.listingEntity.getValue()).enqueue(new PutListingResponseCallback(this));
    }
    @Override
    public void onFailure(Call<Void> call, Throwable t)
    {
        dialog.dismiss();
        Log.e("FUpdateListingClient", t.toString());
        Toast.makeText(fragment.getActivity(), "Failed to update Property", Toast.LENGTH_LONG).show();
    }
}
