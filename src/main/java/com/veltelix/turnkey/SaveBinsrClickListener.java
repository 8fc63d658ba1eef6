/*
 * Links the BINSR form's Save button to saveBinsr. The constructor captures the fragment and eight
 * field views, and each tap forwards those same views. Because views rather than strings are held,
 * text changed after construction is still part of the save.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds the BINSR form's fields and hands them to saveBinsr at tap time.
 */
final class SaveBinsrClickListener implements View.OnClickListener {
    private final BinsrFragment fragment;
    private final TextView datePickerBinsr;
    private final EditText editTextBinsrBuyer;
    private final EditText editTextBinsrPremisesAddress;
    private final TextView textViewBinsrBuyerSignature;
    private final TextView textViewBinsrBuyerBy;
    private final TextView textViewBinsrBuyerWaiver;
    private final TextView textViewBinsrBuyerWaiverBy;
    private final EditText editTextBinsrItemsDisapproved;

    /**
     * Five parameters are TextViews and three are EditTexts, so swapping two of the same type
     * still compiles. Callers must keep this order: date, buyer, premises address, signature, by,
     * waiver, waiver by, items disapproved.
     */
    SaveBinsrClickListener(BinsrFragment fragment, TextView datePickerBinsr, EditText editTextBinsrBuyer, EditText editTextBinsrPremisesAddress, TextView textViewBinsrBuyerSignature, TextView textViewBinsrBuyerBy, TextView textViewBinsrBuyerWaiver, TextView textViewBinsrBuyerWaiverBy, EditText editTextBinsrItemsDisapproved) {
        this.fragment = fragment;
        this.datePickerBinsr = datePickerBinsr;
        this.editTextBinsrBuyer = editTextBinsrBuyer;
        this.editTextBinsrPremisesAddress = editTextBinsrPremisesAddress;
        this.textViewBinsrBuyerSignature = textViewBinsrBuyerSignature;
        this.textViewBinsrBuyerBy = textViewBinsrBuyerBy;
        this.textViewBinsrBuyerWaiver = textViewBinsrBuyerWaiver;
        this.textViewBinsrBuyerWaiverBy = textViewBinsrBuyerWaiverBy;
        this.editTextBinsrItemsDisapproved = editTextBinsrItemsDisapproved;
    }

    @Override
    public final void onClick(View v) {
        // Arguments go out in the order the constructor took them, so this order and saveBinsr's
        // parameter order must change together.
        fragment.saveBinsr(datePickerBinsr, editTextBinsrBuyer, editTextBinsrPremisesAddress, textViewBinsrBuyerSignature, textViewBinsrBuyerBy, textViewBinsrBuyerWaiver, textViewBinsrBuyerWaiverBy, editTextBinsrItemsDisapproved);
    }
}
