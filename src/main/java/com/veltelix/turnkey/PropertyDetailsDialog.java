/*
 * Asks for beds, baths, square footage, a property type and buy or rent, and returns them to the
 * target fragment only when all three numbers parse. onShow replaces the positive button's default
 * handling with this fragment's onClick. A press with invalid input therefore shows field errors
 * and keeps the dialog open. The buy and rent radio buttons are linked by two listener classes
 * that set buyOrRent to 0 or 1.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkeycore.Model.PropertyType;

public final class PropertyDetailsDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {



    private EditText bedsField;
    private EditText bathsField;
    private EditText squareFeetField;
    private Spinner propertyTypeSpinner;
    RadioButton buyRadio;
    RadioButton rentRadio;

    /**
     * Parsed values persist in fields, so a field that fails to parse keeps its previous value,
     * though nothing is sent in that case.
     */
    private double beds = 0;
    private double baths = 0;
    private double squareFeet = 0;
    private PropertyType propertyType = null;
    /**
     * 0 means buy and 1 means rent; it stays 0 if neither radio button is clicked.
     */
    int buyOrRent = 0;




    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent result)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {

                return;
            }

            default:
            {
                return;
            }
        }
    }

    /**
     * Needs no arguments; every value comes from the dialog's fields.
     */
    public static PropertyDetailsDialog newInstance()
    {
        final PropertyDetailsDialog dialog = new PropertyDetailsDialog();


        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Activity activity = getActivity();

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View content = inflater.inflate(R.layout.dialog_comp_bed_bath_sqft_absent, null);

        bathsField = (EditText) content.findViewById(R.id.editTextNumberBaths);
        bedsField = (EditText) content.findViewById(R.id.editTextNumberBeds);
        squareFeetField = (EditText) content.findViewById(R.id.editTextNumberSqft);
        buyRadio = (RadioButton)content.findViewById(R.id.radioButtonBuy);
        rentRadio = (RadioButton)content.findViewById(R.id.radioButtonRent);
        buyRadio.setOnClickListener(new BuyRadioClickListener(this));
        rentRadio.setOnClickListener(new RentRadioClickListener(this));
        propertyTypeSpinner = (Spinner)content.findViewById(R.id.spinnerPropertyType);
        // Item order matches the switch in onClick: position 0 maps to SINGLEFAMILY through
        // position 5 for LOTSLAND.
        String[] items = new String[]{"Single Family","Apartment","Commercial","Townhouse", "Multifamily","Lots/Land"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        propertyTypeSpinner.setAdapter(adapter);

        // Both buttons get null listeners here; the positive one is rewired in onShow, and No
        // Thanks only closes the dialog.
        final Dialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton("Sure", null)
                .setNegativeButton("No Thanks", null)
                .create();
        // Registers this fragment so onShow can attach the validating click handler.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        boolean correct;

        // Each field is parsed separately, so every bad field gets its own error in one press.
        // Example: beds "3", baths "2.5" and square feet "" give 3.0 and 2.5, plus an error on
        // square feet, so nothing is sent.
        correct = true;

        try{
            // Any text that Double.parseDouble accepts passes, including negative values.
            baths = Double.parseDouble(bathsField.getText().toString());
        } catch (Exception ex){
            bathsField.setError("Invalid number of baths");
            correct = false;
            Crashlytics.logException(ex);
        }
        try{
            beds = Double.parseDouble(bedsField.getText().toString());
        } catch (Exception ex){
            bedsField.setError("Invalid number of beds");
            correct = false;
            Crashlytics.logException(ex);
        }
        try{
            squareFeet = Double.parseDouble(squareFeetField.getText().toString());
        } catch (Exception ex){
            squareFeetField.setError("Invalid square feet");
            correct = false;
            Crashlytics.logException(ex);
        }




        // A position outside 0 to 5, such as the spinner's invalid position when nothing is
        // selected, leaves propertyType unchanged, and it starts as null.
        int position = propertyTypeSpinner.getSelectedItemPosition();
        switch (position){
            case 0:
                propertyType = PropertyType.SINGLEFAMILY;
                break;
            case 1:
                propertyType = PropertyType.APARTMENT;
                break;
            case 2:
                propertyType = PropertyType.COMMERCIAL;
                break;
            case 3:
                propertyType = PropertyType.TOWNHOUSE;
                break;
            case 4:
                propertyType = PropertyType.MULTIFAMILY;
                break;
            case 5:
                propertyType = PropertyType.LOTSLAND;
                break;
        }

        if(correct){
            final Fragment target = getTargetFragment();
            if (target != null)
            {
                final Intent result = new Intent();
                result.putExtra("com.Veltelix.Beds", beds);
                result.putExtra("com.Veltelix.Baths", baths);
                result.putExtra("com.Veltelix.SquareFeet", squareFeet);
                // Stored through the Parcelable overload of putExtra.
                result.putExtra("com.Veltelix.PropertyType", (Parcelable) propertyType);
                result.putExtra("com.Veltelix.BuyOrRent", buyOrRent);
                target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
            }

            // Dismisses on valid input even without a target fragment; invalid input leaves the
            // dialog open with its errors shown.
            dismiss();
        }
    }

    @Override
    public final void onShow(final DialogInterface dialog)
    {
        // The dialog built in onCreateDialog comes from AlertDialog.Builder, which is what makes
        // this cast hold.
        final AlertDialog alertDialog = (AlertDialog) dialog;

        final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE); // Only exists *after* show()
        button.setOnClickListener(this);
    }


}
