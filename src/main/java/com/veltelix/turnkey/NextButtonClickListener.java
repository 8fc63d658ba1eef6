package com.veltelix.turnkey;

import android.view.View;
import android.widget.AutoCompleteTextView;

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
    private final String[] details;

    NextButtonClickListener(final SpdsPartOneFragment fragment) {
        this.fragment = fragment;
        this.partTwo = null;
        this.subType = null;
        this.details = null;
    }

    NextButtonClickListener(final SpdsPart2Fragment fragment, final AutoCompleteTextView subType,
            final String leasedLandExplain, final String legalOwnerDatePurchased, final String datePurchased,
            final String vacantLengthOfTime, final String rentalLengthOfTime,
            final String expirationDateCurrentLeaseExplain, final String refundableDepositOrPrepaidRentExplain,
            final String propertyOlderPersonHousingExplanation, final String approxYearBuiltString) {
        this.fragment = null;
        this.partTwo = fragment;
        this.subType = subType;
        this.details = new String[] {leasedLandExplain, legalOwnerDatePurchased, datePurchased, vacantLengthOfTime,
                rentalLengthOfTime, expirationDateCurrentLeaseExplain, refundableDepositOrPrepaidRentExplain,
                propertyOlderPersonHousingExplanation, approxYearBuiltString};
    }

    @Override
    public final void onClick(final View view) {
        if (partTwo != null) {
            partTwo.saveProgress(subType, details[0], details[1], details[2], details[3], details[4], details[5],
                    details[6], details[7], details[8]);
            return;
        }
        this.fragment.goToPartTwo();
    }
}
