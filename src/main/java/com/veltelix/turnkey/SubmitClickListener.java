/*
 * Validates the prequal form and, when the required fields are filled, builds a BuyerPrequal and
 * sends it with PrequalDialog.prequalCallback. Each field's text is copied into the dialog's
 * string fields first, so the callback later returns exactly what was typed. Nothing is sent when
 * a check fails, and the dialog stays open.
 */
package com.veltelix.turnkey;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerPrequal;
import com.veltelix.turnkeycore.Model.Entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

final class SubmitClickListener implements View.OnClickListener {
    private final PrequalDialog prequalDialog;
    SubmitClickListener(PrequalDialog prequalDialog) {
        this.prequalDialog = prequalDialog;
    }

    @Override
    public void onClick(View v) {
        // Each check runs even after one fails, so every empty field shows its error at once.
        boolean validationPassed = true;
        //name is already initialized so checking if empty not null
        prequalDialog.lender = prequalDialog.lenderField.getText().toString();
        if (prequalDialog.lender.equals("")) {
            prequalDialog.lenderField.setError("Please fill out this field");
            validationPassed = false;
        }

        prequalDialog.approvedAmount = prequalDialog.approvedAmountField.getText().toString();
        if (prequalDialog.approvedAmount.equals("")) {
            prequalDialog.approvedAmountField.setError("Please fill out this field");
            validationPassed = false;
        }

        prequalDialog.interestRate = prequalDialog.interestRateField.getText().toString();
        if (prequalDialog.interestRate.equals("")) {
            prequalDialog.interestRateField.setError("Please fill out this field");
            validationPassed = false;
        }

        prequalDialog.principalInterest = prequalDialog.principalInterestField.getText().toString();
        if (prequalDialog.principalInterest.equals("")) {
            prequalDialog.principalInterestField.setError("Please fill out this field");
            validationPassed = false;
        }

        // The date is not checked, since the dialog always fills it.
        prequalDialog.dateValidTil = prequalDialog.dateValidTilField.getText().toString();
        if (validationPassed) {

            BuyerPrequal buyerPrequal = new BuyerPrequal();

            // These fields must hold text Double.valueOf accepts, such as 4.25 or 250000.
            buyerPrequal.setApprovalAmount(Double.valueOf(prequalDialog.approvedAmountField.getText().toString()));
            buyerPrequal.setInterestRate(Double.valueOf(prequalDialog.interestRateField.getText().toString()));
            buyerPrequal.setPrincipalAndInterest(Double.valueOf(prequalDialog.principalInterestField.getText().toString()));
            buyerPrequal.setLender(prequalDialog.lenderField.getText().toString());

            //set valid until from the field into a "Calendar" instance
            Calendar validUntil = Calendar.getInstance();

            // The pattern matches the dialog's date text. If parsing fails, the message is logged
            // and validUntil keeps the current time.
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            try {
                validUntil.setTime(fmt.parse(prequalDialog.dateValidTilField.getText().toString()));
            } catch (Exception e) { Crashlytics.log(e.getMessage()); }
            buyerPrequal.setValidUntil(validUntil);

            // make the api call to create the prequal
            Call<Entity<BuyerPrequal>> call = ApiUtils.getAuthed(prequalDialog.getActivity()).createBuyerPrequal(buyerPrequal);
            // The response arrives in prequalCallback, which dismisses the dialog on success.
            call.enqueue(prequalDialog.prequalCallback);
        }
    }
}
