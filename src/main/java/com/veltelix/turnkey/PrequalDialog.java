/*
 * Collects a buyer's prequalification details, creates the record through the API and hands the
 * entered values back to a target fragment. onCreateDialog inflates the form, fills the
 * valid-until field with today and wires the date field and the submit button. SubmitClickListener
 * copies the form into this dialog's string fields and enqueues prequalCallback. On success,
 * prequalCallback returns those strings plus the new id to the target fragment and dismisses the
 * dialog. The package-private fields are the state these classes share.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.BuyerPrequal;
import com.veltelix.turnkeycore.Model.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrequalDialog extends DialogFragment {

    /**
     * Starts as today and is replaced by the picker's Date in onActivityResult.
     */
    Date date;
    TextView dateValidTilField;

    EditText approvedAmountField;
    EditText lenderField;
    EditText interestRateField;
    EditText principalInterestField;

    /**
     * Filled by SubmitClickListener just before the request and read back by prequalCallback for
     * the result Intent, so they carry exactly what was typed.
     */
    String approvedAmount;
    String principalInterest;
    String interestRate;
    String dateValidTil;
    String lender;

    /**
     * Set from the created entity's id on a successful response.
     */
    private Long prequalId;

    /**
     * Executed when another activity finishes and returns data back to this fragment.
     *
     * @param requestCode Code uniquely identifying this particular activity call.
     * @param resultCode  Was the result successful?
     * @param data        Intent returned from the other activity, may have data that
     *                    this fragment needs to get.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled picker, leaves the shown date untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 12 is the request code PrequalDateClickListener gives the date picker when it makes this
        // dialog its target.
        if (requestCode == 12) {

            SimpleDateFormat date_format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // The picker returns the chosen Date as a Serializable extra. It is shown in the same
            // two-digit month, two-digit day, four-digit year form that SubmitClickListener later
            // parses.
            date = (Date)data.getSerializableExtra("com.Veltelix.Return");
            dateValidTilField.setText(date_format.format(date));
        }
    }

    /**
     * The only argument is the dialog title, read back in onCreateDialog. A fragment made without
     * this method has no arguments.
     */
    public static PrequalDialog newInstance(String dynamicType) {
        Bundle args = new Bundle();
        args.putString("com.Veltelix.dynamicType", dynamicType);
        PrequalDialog frag = new PrequalDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("com.Veltelix.dynamicType");
        View view_contents = getActivity().getLayoutInflater().inflate(R.layout.dialog_prequal_details, null);

        // Set up input fields
        approvedAmountField = (EditText) view_contents.findViewById(R.id.editTextApprovedAmount);
        lenderField = (EditText) view_contents.findViewById(R.id.editTextLenderName);
        dateValidTilField = (TextView) view_contents.findViewById(R.id.editTextDateValidTil);
        interestRateField = (EditText) view_contents.findViewById(R.id.editTextInterestRate);
        principalInterestField = (EditText) view_contents.findViewById(R.id.editTextPrincipalAndInterest);

        // Defaults valid-until to today so the field holds a parseable date even if the picker is
        // never opened.
        date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
        dateValidTilField.setText(fmt.format(date));
        dateValidTilField.setOnClickListener(new PrequalDateClickListener(this));

        Button submitButton = (Button)view_contents.findViewById(R.id.agreeButton);
        // The submit button lives in the layout rather than being an AlertDialog button, so a
        // failed check or failed request does not close the dialog. Only a successful response
        // dismisses it.
        submitButton.setOnClickListener(new SubmitClickListener(this));

        return new AlertDialog.Builder(getActivity())
                .setView(view_contents)
                .setTitle(title)
                .create();
    }

    /**
     * Enqueued by SubmitClickListener. An unsuccessful response or empty body does nothing,
     * leaving the form open with its entries.
     */
    Callback<Entity<BuyerPrequal>> prequalCallback = new Callback<Entity<BuyerPrequal>>() {
        @Override
        public void onResponse(Call<Entity<BuyerPrequal>> call, Response<Entity<BuyerPrequal>> response) {
            if(response.isSuccessful() && response.body() != null) {
                prequalId = response.body().getId();

                // The result goes to the target fragment under its own request code. The prequalID
                // extra is the Long id of the created entity.
                if (getTargetFragment() != null) {
                    Intent data = new Intent();
                    data.putExtra("com.Veltelix.approvedAmount", approvedAmount);
                    data.putExtra("com.Veltelix.dateValidTil", dateValidTil);
                    data.putExtra("com.Veltelix.lender", lender );
                    data.putExtra("com.Veltelix.principalInterest", principalInterest);
                    data.putExtra("com.Veltelix.interestRate", interestRate);
                    data.putExtra("com.Veltelix.prequalID", prequalId);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                }

                // Dismissed whether or not a target fragment exists.
                dismiss();
            }
        }

        @Override
        public void onFailure(Call<Entity<BuyerPrequal>> call, Throwable t) {
            // String.valueOf turns a null message into the text "null" instead of throwing. The
            // dialog stays open so the user can submit again.
            Log.d("FGetCreditCards", String.valueOf(t.getMessage()));
        }
    };


}
