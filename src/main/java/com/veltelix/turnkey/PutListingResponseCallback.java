/*
 * Reports how the second save of the listing went, with a short success toast or a long failure
 * toast, and then closes the progress dialog held by the PutListingCallback that created it.
 */
package com.veltelix.turnkey;

import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PutListingResponseCallback implements Callback<Void>
{
    final PutListingCallback outer;
    PutListingResponseCallback(PutListingCallback outer) { this.outer = outer; }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response)
    {
        if (response.isSuccessful())
            Toast.makeText(outer.fragment.getActivity(), "Property Updated Successfully!", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(outer.fragment.getActivity(), "Failed to update Property", Toast.LENGTH_LONG).show();
        // Dismissed after either toast, so the dialog closes whatever the HTTP status was.
        outer.dialog.dismiss();
    }
    @Override
    public void onFailure(Call<Void> call, Throwable t)
    {
        outer.dialog.dismiss();
        Log.e("FUpdateListingClient", t.toString());
        Toast.makeText(outer.fragment.getActivity(), "Failed to update Property", Toast.LENGTH_LONG).show();
    }
}
