package com.veltelix.turnkey;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

/**
 * Next button handler. Built by disclosure part one, it forwards to goToPartTwo. Built by part
 * two, it saves that page's progress with the detail texts read when the view was built and the
 * live sub-type field.
 */
final class NextButtonClickListener implements View.OnClickListener
{
    private final SpdsPartOneFragment fragment;
    private final SpdsPart2Fragment partTwo;
    private final AutoCompleteTextView subType;
    private final TextView[] details;

    NextButtonClickListener(final SpdsPartOneFragment fragment) {
        this.fragment = fragment;
        this.partTwo = null;
        this.subType = null;
        this.details = null;
    }

    NextButtonClickListener(final SpdsPart2Fragment fragment, final AutoCompleteTextView subType,
            final TextView leasedLandExplain, final TextView legalOwnerDatePurchased, final TextView datePurchased,
            final TextView vacantLengthOfTime, final TextView rentalLengthOfTime,
            final TextView expirationDateCurrentLeaseExplain, final TextView refundableDepositOrPrepaidRentExplain,
            final TextView propertyOlderPersonHousingExplanation, final TextView approxYearBuiltString) {
        this.fragment = null;
        this.partTwo = fragment;
        this.subType = subType;
        this.details = new TextView[] {leasedLandExplain, legalOwnerDatePurchased, datePurchased, vacantLengthOfTime,
                rentalLengthOfTime, expirationDateCurrentLeaseExplain, refundableDepositOrPrepaidRentExplain,
                propertyOlderPersonHousingExplanation, approxYearBuiltString};
    }

    @Override
    public final void onClick(final View view) {
        if (partTwo != null) {
            String[] texts = new String[details.length]; // as typed when Next is tapped
            for (int i = 0; i < details.length; i++) {
                texts[i] = details[i].getText().toString();
            }
            partTwo.saveProgress(subType, texts[0], texts[1], texts[2], texts[3], texts[4], texts[5],
                    texts[6], texts[7], texts[8]);
            return;
        }
        this.fragment.goToPartTwo();
    }
}
