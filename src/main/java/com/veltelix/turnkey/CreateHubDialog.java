/*
 * Asks for a name and creates a listing board through the authenticated API. After the dialog is
 * shown, Create is wired to CreateHubClickListener, which checks the name, shows progressDialog
 * and enqueues the request. createCallback then closes the progress dialog; on success it
 * refreshes the host's boards when a ListingLoader was supplied and returns the name to the target
 * fragment. The context given to newInstance goes into a static field shared by all instances, and
 * the latest call to either factory sets it. The toasts and the host cast both use that context.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CreateHubDialog extends DialogFragment {
    private static Context appContext;
    /**
     * Written by CreateHubClickListener before the request and read back in createCallback for the
     * result extra; it stays empty until Create is pressed.
     */
    String hubName = "";
    /**
     * Bound in onCreateDialog. CreateHubClickListener reads its text and sets the empty-name error
     * on nameLayout.
     */
    TextInputEditText nameField;
    TextInputLayout nameLayout;
    /**
     * A new instance is made on each Create press, and each callback path dismisses whichever one
     * is currently stored.
     */
    ProgressDialog progressDialog;
    /**
     * Null when the dialog was built with the one-argument newInstance. In that case the success
     * path skips the showListingHubs refresh.
     */
    private ListingLoader listingController;
    /**
     * Only a successful response with a body dismisses this dialog. Any other response or a
     * failure dismisses the progress dialog and shows an error toast.
     */
    Callback<Long> createCallback = new Callback<Long>() {
        @Override
        public final void onResponse(Call<Long> call, Response<Long> response) {
            if (response.isSuccessful() && response.body() != null) {
                CreateHubDialog.this.progressDialog.dismiss();
                if (CreateHubDialog.this.listingController != null) {
                    // The cast assumes the host is ActivityBuyer. If it fails, the error is logged
                    // and the toast and result still go out. The host is the activity handed to
                    // newInstance.
                    try {
                        ((ActivityBuyer) CreateHubDialog.appContext).showListingHubs(CreateHubDialog.this.listingController);
                    } catch (Exception e) {
                        Log.d("fail create item", e.getMessage());
                        Crashlytics.logException(e);
                    }
                }
                Toast.makeText(CreateHubDialog.appContext, "Board Created!", Toast.LENGTH_SHORT).show();
                // The entered name is returned under "hubname".
                if (CreateHubDialog.this.getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("hubname", CreateHubDialog.this.hubName);
                    CreateHubDialog.this.getTargetFragment().onActivityResult(CreateHubDialog.this.getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                CreateHubDialog.this.dismiss();
            } else {
                CreateHubDialog.this.progressDialog.dismiss();
                Toast.makeText(CreateHubDialog.appContext, "Could not create board", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onFailure(Call<Long> call, Throwable th) {
            // A failure is logged and sent to Crashlytics, then gets the same cleanup and toast as
            // an unsuccessful response.
            Log.e("", th.toString());
            Crashlytics.logException(th);
            CreateHubDialog.this.progressDialog.dismiss();
            Toast.makeText(CreateHubDialog.appContext, "Could not create board", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Factory without a ListingLoader. The argument bundle stays empty, so onCreateDialog reads
     * null for listingController.
     */
    public static CreateHubDialog newInstance(Context context) {
        Bundle bundle = new Bundle();
        appContext = context;
        CreateHubDialog createHubDialog = new CreateHubDialog();
        createHubDialog.setArguments(bundle);
        return createHubDialog;
    }

    /**
     * Stores the ListingLoader as a Parcelable argument so that onCreateDialog can read it back;
     * the context still goes to the static field.
     */
    public static CreateHubDialog newInstance(ListingLoader listingLoader, Context context) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("listingController", listingLoader);
        appContext = context;
        CreateHubDialog createHubDialog = new CreateHubDialog();
        createHubDialog.setArguments(bundle);
        return createHubDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Read when the dialog is built rather than in the factory, so the field always reflects
        // the fragment's arguments.
        this.listingController = (ListingLoader) getArguments().getParcelable("listingController");
        // Asks for the soft keyboard to be shown and the window resized, so the name field stays
        // reachable while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_hub_create_new_hub, null);
        this.nameField = (TextInputEditText) inflate.findViewById(R.id.hub_name_field);
        this.nameLayout = (TextInputLayout) inflate.findViewById(R.id.hub_name_layout);
        // Built once here and invoked by the click handler that the show listener attaches to the
        // positive button.
        CreateHubClickListener createHubClickListener = new CreateHubClickListener(this);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(inflate).setTitle("Create A New Board").setPositiveButton("Create", null).setNegativeButton("Cancel", new CreateHubCancelListener(this)).create();
        // Set once shown, so that Create leaves the dialog open on an empty name, with its error.
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(button -> createHubClickListener.onClick(shown, DialogInterface.BUTTON_POSITIVE)));
        return dialog;
    }
}
