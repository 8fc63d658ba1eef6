/*
 * Expandable card that estimates a monthly mortgage payment for a listing and wires two tap
 * targets to the loan screens. The constructor attaches the card to its parent and installs
 * LoanChoiceClickListener on the banker area and CalculatorClickListener on the calculator area.
 * Both listeners receive this card, so they read its context and loanTerm. setListing computes the
 * payment and puts it into the coloured title.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;

import com.veltelix.turnkey.ListingLoader;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Listing;

import java.text.DecimalFormat;

public final class MortgageCard extends ExpandableCard {

    private BuyerInfo buyerInfo;
    /**
     * Package-visible so LoanChoiceClickListener can pass it to the picker fragment. The
     * constructor overwrites the default of 2.
     */
    long loanTerm = 2;

    public MortgageCard(Context context, LinearLayout parentLayout, ListingLoader listingLoader, boolean useLoanPicker, long loanTerm, BuyerInfo buyerInfo){
        super(context);
        this.setTitle("Mortgage Calculator");
        this.buyerInfo = buyerInfo;
        inflateContent(R.layout.mortgage_expand_card);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(8, 8, 8, 8);
        parentLayout.addView(this);
        this.setLayoutParams(linearLayoutParams);

        this.loanTerm = loanTerm;

        LinearLayout contactABankerLayout = (LinearLayout) this.findViewById(R.id.layoutContactABanker);
        contactABankerLayout.setOnClickListener(new LoanChoiceClickListener(this, useLoanPicker));
        LinearLayout mortgageCalculatorLayout = (LinearLayout) this.findViewById(R.id.mortgageCalculatorLayout);
        mortgageCalculatorLayout.setOnClickListener(new CalculatorClickListener(this, listingLoader));
    }

    public void setListing(Listing listing) {
        double price = listing.getPrice();
        // Fixed assumptions: 4.4% annual interest, and yearly property tax of 0.72% of the price.
        double interestRate = 0.044;
        double taxTotalPercent = 0.0072;

        // The amount financed is the price less the buyer's down payment, or less 15000 when no
        // buyer info is given, so a price of 315000 then finances 300000.
        double downPayment = price - 15000;
        if (buyerInfo != null){
            downPayment = price - buyerInfo.getDownPayment();
        }

        double loanTo = downPayment;
        double homePrice = price;
        // Flat monthly add-ons of 10 each for loan insurance and home insurance.
        double loanInsurance = 10;
        double homeInsurance = 10; //Monthly

        // annual rate to monthly rate
        double rate = interestRate / 12;
        double close = 0;
        // Always amortised over 360 monthly payments.
        long term = 360;

        double loanIns = loanInsurance;

        // Yearly tax is rounded to cents before being split across 12 months. A price of 315000
        // gives 2268.00 a year, or 189 a month.
        double taxTotal = Math.round(taxTotalPercent * homePrice * 100.0) / 100.0;
        double taxAverage = taxTotal / 12;

        // Standard amortisation formula. 300000 at 0.044/12 over 360 months gives about 1502.3. A
        // down payment at or above the price makes this part zero or negative.
        double payment = rate * loanTo * Math.pow(1+rate,term) / (Math.pow(1+rate,term)-1);
        // For the 315000 example, 1502.3 + 10 + 10 + 189 ≈ 1711.3, shown as "$1,711".
        payment = payment+close+loanIns+homeInsurance+taxAverage;
        DecimalFormat precision = new DecimalFormat("###,###");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString coloredText = new SpannableString("Mortgage Est: ");
        coloredText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TurnKeyDarkGreen)), 0, coloredText.length(), 0);
        ssb.append(coloredText);
        coloredText = new SpannableString("$" + precision.format(payment));
        coloredText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, coloredText.length(), 0);
        ssb.append(coloredText);

        setColoredTitle(ssb);
    }
}
