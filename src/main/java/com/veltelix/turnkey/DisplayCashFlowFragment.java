/*
 * Builds a month-by-month cash-flow table for one property investment and lets the user send it by
 * email. onCreateView reads the figures from the fragment arguments and passes them to an
 * InvestmentCalculator. It fills fixed fields for the purchase month and the first month, then
 * adds one generated cell per month to each row layout, sizing every cell with the same dp widths
 * and margins so the columns line up. The email button turns the same calculator results into a
 * comma-separated text file in the external cache plus a short summary body, then opens a chooser.
 * showProModePitch and openInvestorPlans lead from a pro-mode prompt to a subscription screen,
 * keyed on the proMode field that onCreateView sets.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOError;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Every table view is built inside onCreateView. The only state kept on the instance between calls
 * is proMode, which showProModePitch reads later.
 */
public final class DisplayCashFlowFragment extends BaseFragment
{
    /**
     * Starts as true but is overwritten from the "promode" argument on each onCreateView.
     * Bundle.getBoolean returns false for a missing key, so the initial true survives only if that
     * call throws.
     */
    private boolean proMode = true;

    /**
     * Inflates the layout and builds the calculator once. Both button listeners capture that
     * calculator, so the email and sale-summary actions report exactly the figures drawn on
     * screen. Each generated row keeps an array indexed by month column; rows that begin at column
     * 1 leave slot 0 of their array null, because column 0 is a fixed field in the layout.
     */
    @Override
    public final View onCreateView(LayoutInflater i, ViewGroup con, Bundle b)
    {
        View theView = i.inflate(R.layout.fragment_display_cash_flow, con, false);
        // Asks the host to route options-menu callbacks to this fragment while it is shown.
        setHasOptionsMenu(true);

        Bundle finalFigures = getArguments();
        // The index positions in this array are fixed by the caller. The calculator constructor
        // reads up to index 15, so the array needs at least 16 entries or an
        // ArrayIndexOutOfBoundsException ends view creation.
        double[] houseValues = finalFigures.getDoubleArray("com.Veltelix.HOUSEVALUES");
        // Count of generated month columns, defaulting to 1 when the argument is missing. With 1,
        // every loop that starts at column 1 adds nothing, the equity and fee rows each get one
        // visible cell, and one year header is added.
        int YEAR_BOUNDS = finalFigures.getInt("com.Veltelix.NUMBERMONTHS", 1);
        String address = finalFigures.getString("com.Veltelix.ADDRESS");
        // Grab the boolean for proMode
        try {
            proMode = finalFigures.getBoolean("promode");
        } catch (Exception ex) {
            // The failure is logged locally and reported to Crashlytics, and proMode keeps its
            // earlier value.
            Log.d("FGetProMode", ex.getMessage());
            Crashlytics.logException(ex);
        }
        // The list may be null; the dynamic-factor block checks for that before iterating, and the
        // calculator receives the same reference.
        ArrayList<InvestmentDynamicFactor> dynamic_factors = finalFigures.getParcelableArrayList("investmentFactors");
        Date purchase = (Date) finalFigures.getSerializable("purchase_date");
        finalFigures.getSerializable("sale_date");
        Calendar simplePurchase = new GregorianCalendar();
        // A copy of the purchase date moved forward one month. It supplies the month-1 header and
        // xDate, the base from which every later month and year header is offset. Example: a Mar
        // 2020 purchase gives pDate "Mar-2020" and pDatePlusOne "Apr-2020".
        simplePurchase.setTime(purchase);
        simplePurchase.add(Calendar.MONTH, 1);

        // Locale.US keeps month abbreviations in English, which the Jan/Jun property-tax checks
        // below compare against; a device locale would produce other abbreviations and those
        // checks would never match.
        SimpleDateFormat iSDF = new SimpleDateFormat("MMM-yyyy", java.util.Locale.US);
        String pDate = iSDF.format(purchase);
        String pDatePlusOne = iSDF.format(simplePurchase.getTime());
        Date xDate = simplePurchase.getTime();
        SimpleDateFormat yearSDF = new SimpleDateFormat("yyyy", java.util.Locale.US);
        // year0 is the year of the month after purchase, so a December 2020 purchase shows 2021 in
        // the Year 0 header.
        String year0 = yearSDF.format(xDate);

        // Starts with Months
        TextView txtMonth0 = theView.findViewById(R.id.PurchaseDate);
        // These header and value fields are fixed in the layout and hold columns 0 and 1 of each
        // row; the generated cells added later continue from there.
        TextView txtMonth1 = theView.findViewById(R.id.mMonth1);
        // Now Cashflow components
        EditText txtEquityInvestment = theView.findViewById(R.id.EquityInvestmentValue);
        EditText txtInterest = theView.findViewById(R.id.mtextInterestValue);
        EditText txtPrincipal = theView.findViewById(R.id.mtextPrincipalValue);
        EditText txtHouseMortgage = theView.findViewById(R.id.MortgageValue);
        EditText txtCashInitial = theView.findViewById(R.id.CashFlowZero);
        EditText txtCashInflow = theView.findViewById(R.id.CashFlowValue);
        EditText txtRent = theView.findViewById(R.id.mtextRentValue);
        EditText txtPRopTax = theView.findViewById(R.id.propertyTaxValue);
        EditText txtMaintenance = theView.findViewById(R.id.MaintenanceValue);
        CheckBox mRent = theView.findViewById(R.id.mboxRent);
        EditText txtfee = theView.findViewById(R.id.feeValue);
        EditText txtIRR = theView.findViewById(R.id.IRRValue);
        EditText txtNPV = theView.findViewById(R.id.NPVValue);
        TextView txtYear0 = theView.findViewById(R.id.Year0);
        EditText txtCashFlow0 = theView.findViewById(R.id.YearlyCashFlow0);
        // ProModeLayout
        LinearLayout proModeLayout = theView.findViewById(R.id.showProMode);
        Button btnEmail = theView.findViewById(R.id.emailDisplayCashFlow);
        // Sale summary
        Button btnSaleSummary = theView.findViewById(R.id.buttonSaleSummary);
        // Set Texts
        txtMonth0.setText(pDate); // Month 0 = pPurchase
        // The month-1 header is one month after purchase, matching the month whose cash flow
        // appears in CashFlowValue.
        txtMonth1.setText(pDatePlusOne); // Month 1 = pPurchase + 1
        txtYear0.setText(year0);

        // The Interest investment, principal values will be taken care of dynamically
        Context context = getHostActivity().getApplicationContext();

        // Built once from fixed slots of houseValues plus the constant 30, the month count, the
        // purchase date, the application context, the address and the factor list. Every figure
        // below is read from its public fields and arrays (interest, principalPaid, cashFlows,
        // yearlyCashFlows, netValue, sellingCosts and others), so their lengths must cover the
        // column counts used by the loops.
        InvestmentCalculator cheddar = new InvestmentCalculator(houseValues[0], houseValues[2], 30, houseValues[3],
                houseValues[4], houseValues[5], houseValues[6], houseValues[7],
                houseValues[9], houseValues[14], YEAR_BOUNDS, houseValues[12], houseValues[13],
                houseValues[15], purchase, context, address, dynamic_factors);

        // Now we need to set the actual values
        DecimalFormat ddf = new DecimalFormat("#,###,###.##");
        // ddf keeps up to two decimals with grouping, and ddfNoDecimal drops the decimals.
        // DecimalFormat rounds half-even by default, so 1234.5 becomes "1,234" and 1235.5 becomes
        // "1,236" under ddfNoDecimal.
        DecimalFormat ddfNoDecimal = new DecimalFormat("#,###,###");

        // Product of slots 0 and 3, rounded to cents: 200000 × 0.2 = 40000, shown as "(40,000)".
        // Parentheses mark an outflow throughout the table.
        double equityInvestment = Math.round((houseValues[0] * houseValues[3]) * 100.0) / 100.0;
        txtEquityInvestment.setText("(" + ddfNoDecimal.format(equityInvestment) + ")");

        // Rounding by multiplying by 100, calling Math.round, then dividing by 100 keeps two
        // decimals: 812.345 becomes 81234.5, rounds to 81235 and gives 812.35. These first-column
        // figures go through String.valueOf, not a DecimalFormat, so 1234.5 prints "(1234.5)" with
        // no grouping.
        double interest = Math.round(cheddar.interest[0] * 100.0) / 100.0;
        txtInterest.setText("(" + String.valueOf(interest) + ")");

        double principal = Math.round(cheddar.principalPaid[0] * 100.0) / 100.0;
        txtPrincipal.setText("(" + String.valueOf(principal) + ")");

        // The same monthlyPayment value is repeated in every generated mortgage cell below.
        double mortgage = Math.round(cheddar.monthlyPayment * 100.0) / 100.0;
        txtHouseMortgage.setText("(" + String.valueOf(mortgage) + ")");

        // Slot 4 is shown in the rent field and repeated in every generated rent cell. It also
        // decides the rent check box below.
        double rent = Math.round(houseValues[4] * 100.0) / 100.0;
        txtRent.setText(ddf.format(rent));

        try
        {
            // The month after purchase is matched in lower case, so "Jan-2021" or "Jun-2021" shows
            // the full slot-12 amount here, while the generated month cells show half of it. Any
            // other month leaves the field's layout text untouched, and an exception sets it to
            // "0".
            if (pDatePlusOne.toLowerCase().contains("jun") || pDatePlusOne.toLowerCase().contains("jan")) {
                txtPRopTax.setText(ddf.format(houseValues[12]));
            }
        }
        catch(Exception ex)
        {
            txtPRopTax.setText("0");
            Crashlytics.logException(ex);
        }

        // Don't show maintenance at all
        txtMaintenance.setText("0");
        // The rent box is ticked only for positive rent; zero or negative rent leaves its layout
        // default.
        if (rent > 0.0d)
        {
            mRent.setChecked(true);
        }
        // cashFlows[0] is negated before formatting, so -40000 shows as "(40,000)". A positive
        // value would print with a leading minus inside the parentheses.
        double flow0 = cheddar.cashFlows[0] * -1.0d;
        txtCashInitial.setText("(" + ddfNoDecimal.format(flow0) + ")");
        // Month-1 cash flow: positive values print plain, while zero or negative values print
        // their absolute amount in parentheses. For example, -312.4 gives "(312)" and 0 gives
        // "(0)".
        double initialFlow = Math.round(cheddar.cashFlows[1] * 100.0) / 100.0;
        String display = ddfNoDecimal.format(initialFlow);
        if (initialFlow > 0.0d)
        {
            txtCashInflow.setText(display);
        } else {
            display = ddfNoDecimal.format(initialFlow * -1.0d);
            txtCashInflow.setText("(" + display + ")");
        }
        // The first colour string marks positive amounts and the second marks zero or negative
        // amounts. The same pair is used for every signed figure in the table.
        if (cheddar.cashFlows[1] > 0.0d)
        {
            txtCashInflow.setTextColor(Color.parseColor("#ff06d34d"));
        } else {
            txtCashInflow.setTextColor(Color.parseColor("#ffff0a16"));
        }
        // setting cash flow for Year 0
        double yearlyCash = Math.round(cheddar.yearlyCashFlows[0] * 100.0) / 100.0;
        // Year 0 total follows the same sign and colour rules as the month-1 cash flow, using
        // yearlyCashFlows[0].
        display = ddfNoDecimal.format(yearlyCash);
        if (yearlyCash > 0.0d)
        {
            txtCashFlow0.setText(display);
        } else {
            display = ddfNoDecimal.format(yearlyCash * -1.0d);
            txtCashFlow0.setText("(" + display + ")");
        }
        if (cheddar.yearlyCashFlows[0] > 0.0d)
        {
            txtCashFlow0.setTextColor(Color.parseColor("#ff06d34d"));
        } else {
            txtCashFlow0.setTextColor(Color.parseColor("#ffff0a16"));
        }

        // Equity investment dynamic
        LinearLayout layout = theView.findViewById(R.id.equity_investment_layout);
        // Equity row: one cell per month column. Cell 0 and the middle cells are invisible "0"
        // placeholders that still take up space, so the final visible cell showing netValue lands
        // under the last month. The last-column block runs after the other two, so with
        // YEAR_BOUNDS 1 it overrides cell 0 and that single cell becomes visible.
        EditText[] arrayOfEquityInvestment = new EditText[YEAR_BOUNDS];
        for(int index = 0; index < YEAR_BOUNDS; index++)
        {
            EditText newText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For index = 0
            if(index == 0)
            {
                Resources r1 = getResources();
                // Converts 33 dp to pixels with the screen density, for example 33 × 2.0 = 66 px
                // on a density-2 screen. Cell 0 uses a 33 dp margin and 80 dp width, the same
                // values the fee row uses, so the two rows align.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r1.getDisplayMetrics());
                int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r.setMargins(px,paddingTop,paddingRight,paddingBottom);
                newText.setLayoutParams(r);
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, r1.getDisplayMetrics());
                newText.setWidth(px2);
                newText.setText("0");
                newText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                newText.setVisibility(View.INVISIBLE);
            }
            // Middle columns use a 75 dp width with an 8 dp left margin; nearly every generated
            // row uses these values, which keeps the columns aligned.
            if(index > 0)
            {
                Resources r1 = getResources();
                // For setWidth
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r1.getDisplayMetrics());
                newText.setWidth(px);
                // For params.setMargins
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r1.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                newText.setLayoutParams(r);
                newText.setText("0");
                newText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                newText.setVisibility(View.INVISIBLE);
            }
            // The last column gets a 12 dp margin and becomes visible. Because this block comes
            // after the index > 0 block, it replaces that block's margin and visibility.
            if(index == (YEAR_BOUNDS - 1))
            {
                Resources r1 = getResources();
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r1.getDisplayMetrics());
                newText.setWidth(px);
                // For params.setMargins
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r1.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                newText.setLayoutParams(r);
                newText.setText(ddfNoDecimal.format(cheddar.netValue));
                newText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                newText.setVisibility(View.VISIBLE);
            }
            // Every equity cell gets the positive colour, whatever the sign of netValue.
            newText.setTextColor(Color.parseColor("#ff06d34d"));
            arrayOfEquityInvestment[index] = newText;
            layout.addView(newText);
        }

        // Add Month Texts
        LinearLayout dynamicMonthLayout = theView.findViewById(R.id.month_dynamic);
        // Month headers for columns 1 onward. Slot 0 stays null, and the property-tax loop never
        // reads it because that loop also starts at 1.
        TextView[] arrayOfMonthTexts = new TextView[YEAR_BOUNDS];
        for(int indexMonth = 1; indexMonth < YEAR_BOUNDS; indexMonth++)
        {
            TextView newMonthText = new TextView(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Set margins if indexMonth == 1
            if(indexMonth == 1)
            {
                // Column 1 gets a 15 dp left margin; later columns get 8 dp. The width is 75 dp in
                // both cases, matching the value cells beneath.
                Resources r2 = getHostActivity().getResources();
                int minutus2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, r2.getDisplayMetrics());
                int paddingLeft = minutus2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                newMonthText.setLayoutParams(r1);
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                newMonthText.setWidth(px2);
            }
            // For indices 2 and up
            if(indexMonth >= 2)
            {
                Resources r15 = getHostActivity().getResources();
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r15.getDisplayMetrics());
                newMonthText.setWidth(px);
                // For setting margins
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r15.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                newMonthText.setLayoutParams(r1);
            }
            // Setting Text is identical for each iteration
            Calendar firstD = new GregorianCalendar();
            // The header for column n is xDate plus n months, which is the purchase month plus n +
            // 1. With a Mar 2020 purchase, column 1 reads "May--2020". The first three characters
            // are the English month abbreviation, which the property-tax loop relies on.
            SimpleDateFormat justAD = new SimpleDateFormat("MMM--yyyy", java.util.Locale.US);
            firstD.setTime(xDate);
            firstD.add(Calendar.MONTH,indexMonth);
            Date evenxDate = firstD.getTime();
            String monthText = justAD.format(evenxDate);
            newMonthText.setText(monthText);
            // Set Textsize
            newMonthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Now add the view
            dynamicMonthLayout.addView(newMonthText);
            // Now add to the array of texts...
            arrayOfMonthTexts[indexMonth] = newMonthText;
        }
        // Interest dynamic
        LinearLayout interestLayout = theView.findViewById(R.id.interestLayout);
        // Interest row: column dex shows interest[dex] rounded to cents inside parentheses, in the
        // negative colour. interest needs at least YEAR_BOUNDS entries.
        EditText[] arrayOfInterest = new EditText[YEAR_BOUNDS];
        for(int dex = 1; dex < YEAR_BOUNDS; dex++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                // For setting margins
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set dynamic text
                double interestDouble = Math.round(cheddar.interest[dex] * 100.0) / 100.0;
                editText.setText("(" + interestDouble + ")");
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Textcolor
                editText.setTextColor(Color.parseColor("#ffff0a16"));
            }
            interestLayout.addView(editText);
            arrayOfInterest[dex] = editText;
        }
        // Principal dynamic
        LinearLayout principalLayout = theView.findViewById(R.id.principalLayout);
        // Principal row, built like the interest row from principalPaid[dx].
        EditText[] arrayOfPrincipal = new EditText[YEAR_BOUNDS];
        for(int dx = 1; dx < YEAR_BOUNDS; dx++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                // For setting margins
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set dynamic text
                double principDouble = Math.round(cheddar.principalPaid[dx] * 100.0) / 100.0;
                editText.setText("(" + principDouble + ")");
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Textcolor
                editText.setTextColor(Color.parseColor("#ffff0a16"));
            }
            principalLayout.addView(editText);
            arrayOfPrincipal[dx] = editText;
        }
        // Mortgage dynamic
        LinearLayout mortgageLayout = theView.findViewById(R.id.mortgageLayout);
        // Mortgage row: every generated column repeats monthlyPayment rounded to cents.
        EditText[] arrayOfMortgage = new EditText[YEAR_BOUNDS];
        for(int ns = 1; ns < YEAR_BOUNDS; ns++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                // For setting margins
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set dynamic text
                double mortgageDouble = Math.round(cheddar.monthlyPayment * 100.0) / 100.0;
                editText.setText("("+mortgageDouble+")");
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Textcolor
                editText.setTextColor(Color.parseColor("#ffff0a16"));
            }
            mortgageLayout.addView(editText);
            arrayOfMortgage[ns] = editText;
        }
        // Property tax dynamic
        LinearLayout ptLayout = theView.findViewById(R.id.PropertyTaxLayout);
        // Property-tax cells start as "(0)" and are replaced only in January and June columns.
        EditText[] arrayOfPTax = new EditText[YEAR_BOUNDS];
        for(int wd = 1; wd < YEAR_BOUNDS; wd++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                // For setting margins
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set dynamic text
                editText.setText("(0)");
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Textcolor
                editText.setTextColor(Color.parseColor("#ffff0a16"));
            }
            // Takes the first three characters of this column's header text. Headers use
            // "MMM--yyyy" in Locale.US, so "Jun--2021" yields "Jun". Any change to the header
            // format must keep the month abbreviation first and at least three characters long.
            String extractThatJanOrJune = "";
            String this_Month = String.valueOf(arrayOfMonthTexts[wd].getText());
            for(int tills = 0; tills < 3; tills++)
            {
                extractThatJanOrJune = extractThatJanOrJune + this_Month.charAt(tills);
            }

            if(extractThatJanOrJune.equals("Jun") || extractThatJanOrJune.equals("Jan"))
            {
                // Slot 12 is rounded to cents and halved, so 3000 shows "(1,500)" in each January
                // and June column. The lines after it set the same size, width and colour as the
                // defaults.
                double pTaxDoub = Math.round(houseValues[12] * 100.0) / 100.0;
                // Half of the property tax in each of these months
                editText.setText("(" + ddfNoDecimal.format(pTaxDoub / 2.0) + ")");
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics());
                editText.setWidth(px2);
                editText.setTextColor(Color.parseColor("#ffff0a16"));
            }

            ptLayout.addView(editText);
            arrayOfPTax[wd] = editText;
        }
        // Annual Upkeep dynamic
        LinearLayout mainLayout = theView.findViewById(R.id.MaintenanceLayout);
        EditText[] arrayOfMaint = new EditText[YEAR_BOUNDS];
        // mDex starts at 2 while dd starts at 1, so mDex is always dd + 1. Upkeep therefore
        // appears where dd + 1 is a multiple of 12, in columns 11, 23, 35 and so on; every other
        // column shows "0".
        int mDex=2;
        for(int dd = 1; dd < YEAR_BOUNDS; dd++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                // For setting margins
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Dynamic Text
                editText.setText("0");
                // Set Text color
                editText.setTextColor(Color.parseColor("#ffff0a16"));
                // For every annual increment
                if(mDex % 12 == 0)
                {
                    double maintenanceDouble = Math.round(houseValues[13] * 100.0) / 100.0;
                    editText.setText("("+ddf.format(maintenanceDouble)+")");
                    editText.setTextColor(Color.parseColor("#ffff0a16"));
                }
            }
            mainLayout.addView(editText);
            arrayOfMaint[dd] = editText;
            mDex++;
        }
        // Rent dynamic
        LinearLayout rentLayout = theView.findViewById(R.id.rentLayout);
        // Rent row repeats slot 4 in every generated column, formatted with ddf and shown in the
        // positive colour.
        EditText[] arrayOfRent = new EditText[YEAR_BOUNDS];
        for(int supes = 1; supes < YEAR_BOUNDS; supes++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                // For setting margins
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set Dynamic Text
                double rentDoub = Math.round(houseValues[4] * 100.0) / 100.0;
                editText.setText(ddf.format(rentDoub));
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Text color
                editText.setTextColor(Color.parseColor("#ff06d34d"));
            }
            rentLayout.addView(editText);
            arrayOfRent[supes] = editText;
        }
        // Fee value
        double fees = Math.round(cheddar.closingCosts * 1000.0) / 1000.0;
        // closingCosts is first rounded to three decimals and then formatted with two decimals and
        // no grouping: 1234.5678 becomes 1234.568, then "1234.57".
        DecimalFormat df = new DecimalFormat("###.##");
        txtfee.setText(String.valueOf(df.format(fees)));

        // Fees dynamic
        LinearLayout fLayout = theView.findViewById(R.id.feesLayout);
        // Fee row mirrors the equity row. Invisible "0" placeholders fill columns 0 to YEAR_BOUNDS
        // - 2, and the last column shows sellingCosts visibly; with YEAR_BOUNDS 1 that single cell
        // is both first and last.
        EditText[] arrayOfFees = new EditText[YEAR_BOUNDS];
        for(int serp = 0; serp < YEAR_BOUNDS; serp++)
        {
            EditText editText = new EditText(getHostActivity());
            editText.setTextColor(Color.parseColor("#ffff0a16"));
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // index == 0
            if(serp == 0)
            {
                Resources r2 = getResources();
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r2.getDisplayMetrics());
                int paddingLeft = px, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);

                editText.setTextColor(Color.parseColor("#ffff0a16"));

                editText.setLayoutParams(r1);
                // Set Width
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // Set Text
                editText.setText("0");
                // Text size
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editText.setVisibility(View.INVISIBLE);
            }
            // if index > 0
            if(serp > 0)
            {
                Resources r2 = getResources();
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);

                editText.setText("0");
                // Text size
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editText.setVisibility(View.INVISIBLE);
            }
            // if it is last year
            if(serp == YEAR_BOUNDS - 1)
            {
                Resources r2 = getResources();
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r2.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);

                editText.setText(ddfNoDecimal.format(cheddar.sellingCosts));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editText.setVisibility(View.VISIBLE);
            }
            // Texted color
            editText.setTextColor(Color.parseColor("#ffff0a16"));
            arrayOfFees[serp] = editText;
            fLayout.addView(editText);
        }
        // Dynamic togglers
        LinearLayout dilinLayout = theView.findViewById(R.id.dynamicLayout);
        // Factor labels go into dri as separate TextViews, and each factor's value row goes into
        // dilinLayout. The two layouts list the factors in the same order.
        LinearLayout dri = theView.findViewById((R.id.dynamicRevsAndExpenses));
        // The space we need is YEAR_BOUNDS + 1 spots
        EditText[] arrayOfDynamics = new EditText[YEAR_BOUNDS+1];
        // One array of YEAR_BOUNDS + 1 slots is shared by all factors. Each factor's loop
        // overwrites the slots it reaches, so afterwards it holds cells from several rows.
        if(dynamic_factors != null) {
            for (InvestmentDynamicFactor elem : dynamic_factors) {
                // singleton is the horizontal row for this factor. Its label gets a left margin of
                // a quarter of 20 dp in pixels (5 dp, integer-divided) and a top margin of 20 dp.
                LinearLayout singleton = new LinearLayout(getHostActivity());
                TextView ruffles = new TextView(getHostActivity());
                LinearLayout.LayoutParams ruffledParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For the variable, ruffles
                Resources r2 = getHostActivity().getResources();
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r2.getDisplayMetrics());
                ruffledParams.setMargins(px2 / 4, px2, 0, 0);
                ruffles.setLayoutParams(ruffledParams);
                ruffles.setText(elem.label);
                dri.addView(ruffles);
                // Now for the regular thang, singleton
                Date start_date_investment_factor = elem.startDate;
                Date end_date_investment_factor = elem.endDate;

                // Grab the begin_index and number_of_years
                Date today = Calendar.getInstance().getTime();
                // begin_index is the monthsBetween result from today's date, not from purchase, so
                // the same factor can fall in a different column on a later day. number_of_years
                // is the monthsBetween result from start to end date, and the branches below use
                // it as a column count.
                int begin_index = ViewUtils.monthsBetween(today, start_date_investment_factor);
                int number_of_years = ViewUtils.monthsBetween(start_date_investment_factor, end_date_investment_factor);
                // Cells for columns 0 to YEAR_BOUNDS. Several recurrence branches break early, so
                // a factor row can hold fewer cells than there are columns.
                for (int cx = 0; cx < YEAR_BOUNDS + 1; cx++) {
                    EditText esSingleton = new EditText(getHostActivity());
                    LinearLayout.LayoutParams gOutDaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                    int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                    gOutDaParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    esSingleton.setLayoutParams(gOutDaParams);
                    // TextSize
                    esSingleton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    // Set Width
                    px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                    esSingleton.setWidth(px2);
                    // Set Text
                    // Month 0
                    if (cx == 0)
                    {
                        // Column 0 gets no left margin and column 1 gets 50 dp; every other column
                        // keeps the 8 dp margin set just above.
                        px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, r2.getDisplayMetrics());
                        paddingLeft = px2;
                        paddingTop = 0;
                        paddingRight = 0;
                        paddingBottom = 0;
                        gOutDaParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        esSingleton.setLayoutParams(gOutDaParams);
                    }
                    // Month 1
                    if (cx == 1) {
                        px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r2.getDisplayMetrics());
                        paddingLeft = px2;
                        paddingTop = 0;
                        paddingRight = 0;
                        paddingBottom = 0;
                        gOutDaParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        esSingleton.setLayoutParams(gOutDaParams);
                    }
                    {
                        // The amount is made negative when positive is false and rounded to cents.
                        // Positive values print with ddf; others print the absolute value through
                        // ddfNoDecimal in parentheses. An amount of 250 with positive false prints
                        // "(250)" in the negative colour.
                        double value = elem.amount;
                        if (!elem.positive)
                            value *= -1;

                        // Add TEXT
                        double dVal = Math.round(value * 100.0) / 100.0;
                        String negDbl = ddf.format(dVal);
                        if (dVal > 0.0d) {
                            esSingleton.setText(negDbl);
                        } else {
                            esSingleton.setText("(" + ddfNoDecimal.format(dVal * -1.0) + ")");
                        }
                        if (dVal > 0.0d)
                            esSingleton.setTextColor(Color.parseColor("#ff06d34d"));
                        else
                            esSingleton.setTextColor(Color.parseColor("#ffff0a16"));

                        // The cell in the final column is widened to 90 dp, like the last
                        // generated cash-flow cell.
                        if (cx == YEAR_BOUNDS) {
                            px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, r2.getDisplayMetrics());
                            esSingleton.setWidth(px2);
                        }
                    }
                    // Only the first column
                    if(elem.recurrence == 0)
                    {
                        // Recurrence 0 adds only the column-0 cell and ends the row.
                        singleton.addView(esSingleton);
                        arrayOfDynamics[cx] = esSingleton;
                        break;
                    }
                    // Every month from the begin index on
                    if(elem.recurrence == 1 && cx >= begin_index)
                    {
                        // Recurrence 1: columns before begin_index fall through to the final else
                        // and become invisible placeholders. From begin_index on, each column
                        // shows the amount, and the loop stops at column begin_index +
                        // number_of_years without drawing it. Example with begin 2 and count 3:
                        // columns 0–1 are hidden, 2–4 are shown, and the loop stops at 5.
                        if (cx == begin_index + number_of_years)
                            break;
                        singleton.addView(esSingleton);
                        arrayOfDynamics[cx] = esSingleton;
                    }
                    // Every twelfth month
                    else if(elem.recurrence == 2 && cx % 12 == 0
                            && (cx == begin_index || cx == number_of_years) && cx >= begin_index)
                    {
                        // Recurrence 2 draws a cell only at a multiple of 12 that equals
                        // begin_index or number_of_years and is not before begin_index; every
                        // other column becomes a placeholder. Example with begin 0 and count 24:
                        // column 0 is shown, column 12 is hidden, and column 24 is shown and ends
                        // the loop because 24 equals begin + count.
                        singleton.addView(esSingleton);
                        arrayOfDynamics[cx] = esSingleton;
                        if (cx == begin_index + number_of_years)
                            break;
                    }
                    // Only in the last column
                    else if(elem.recurrence == 3)
                    {
                        // Recurrence 3 adds visible blank cells up to column YEAR_BOUNDS, and only
                        // that column shows the amount.
                        if(cx == YEAR_BOUNDS)
                        {
                            singleton.addView(esSingleton);
                            arrayOfDynamics[cx] = esSingleton;
                            break;
                        }
                        esSingleton.setText("");
                        singleton.addView(esSingleton);
                        arrayOfDynamics[cx] = esSingleton;
                    }
                    // Only at the begin index
                    else if(elem.recurrence == 4 && cx == begin_index)
                    {
                        // Recurrence 4 adds hidden placeholders until begin_index, shows one cell
                        // there, and stops. If begin_index is negative or beyond YEAR_BOUNDS, no
                        // column matches and the whole row stays hidden.
                        singleton.addView(esSingleton);
                        arrayOfDynamics[cx] = esSingleton;
                        break;
                    }
                    else
                    {
                        // Any column a branch rejects, and every column of an unknown recurrence
                        // code, gets an invisible cell so that later cells keep their column
                        // positions.
                        esSingleton.setVisibility(View.INVISIBLE);
                        singleton.addView(esSingleton);
                        arrayOfDynamics[cx] = esSingleton;
                    }
                }
                dilinLayout.addView(singleton);
            }
        }
        // Cash Flow dynamic
        LinearLayout cashLayout = theView.findViewById(R.id.cashFlowLayout);
        // Cash-flow row: column ban shows cashFlows[ban + 1], because cashFlows[0] and
        // cashFlows[1] already fill the purchase and month-1 fields. cashFlows therefore needs
        // YEAR_BOUNDS + 1 entries. Positive values print with ddf and others in parentheses with
        // ddfNoDecimal; the last cell is 90 dp wide.
        EditText[] arrayOfCashFlow = new EditText[YEAR_BOUNDS];
        for(int ban = 1; ban < YEAR_BOUNDS; ban++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every iteration
            {
                Resources r2 = getResources();
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r2.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set dyanamic text
                double cashFlowDoub = Math.round(cheddar.cashFlows[ban+1] * 100.0) / 100.0;
                String diplsey = ddf.format(cashFlowDoub);
                if(cashFlowDoub > 0.0d) {
                    editText.setText(diplsey);
                }
                else {
                    diplsey = ddfNoDecimal.format(cashFlowDoub * -1.0d);
                    editText.setText("("+diplsey+")");
                }
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                // Set Width
                px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                // For the Colors
                if(cashFlowDoub > 0.0d) {
                    editText.setTextColor(Color.parseColor("#ff06d34d"));
                }
                else {
                    editText.setTextColor(Color.parseColor("#ffff0a16"));
                }
                // For last EditText in Dynamic Textview
                if(ban == YEAR_BOUNDS - 1) {
                    px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, r2.getDisplayMetrics());
                    editText.setWidth(px2);
                }
            }
            cashLayout.addView(editText);
            arrayOfCashFlow[ban] = editText;
        }
        // NPV and IRR now
        double irrDoub = Math.round(cheddar.irr * 100.0) / 100.0;
        // IRR is rounded to two decimals of the fraction and then multiplied by 100, so 0.0834
        // becomes 0.08 and prints as a percentage through the double's own toString, about "8.0%".
        // The colour test uses the unrounded value.
        String irr = String.valueOf(irrDoub * 100 + "%");
        txtIRR.setText(irr);
        if(cheddar.irr > 0.0d)
        {
            txtIRR.setTextColor(Color.parseColor("#ff06d34d"));
        } else {
            txtIRR.setTextColor(Color.parseColor("#ffff0a16"));
        }

        // NPV is rounded to cents, prefixed with "$" and formatted with grouping, for example
        // "$12,345.6".
        double npvDouble = Math.round(cheddar.presentValue * 100.0) / 100.0;
        String npv = "$" +ddf.format(npvDouble);
        txtNPV.setText(npv);
        if(cheddar.presentValue > 0.0d)
        {
            txtNPV.setTextColor(Color.parseColor("#ff06d34d"));
        } else {
            txtNPV.setTextColor(Color.parseColor("#ffff0a16"));
        }

        // Begin the yearly dynamic
        LinearLayout yearDynamic = theView.findViewById(R.id.yearDynamic);
        // Format
        double yearFormat = (double)YEAR_BOUNDS/12.0;
        // One year header per started twelve-month block, rounded up: 30 columns gives ceil(2.5) =
        // 3 headers. Header pic shows the year of xDate plus pic + 1, so with year0 2020 they read
        // 2021, 2022 and 2023.
        int formattedYear = (int)Math.ceil(yearFormat);
        TextView[] arrayOfYears = new TextView[formattedYear];
        for(int pic = 0; pic < formattedYear; pic++)
        {
            TextView newYearText = new TextView(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            {
                Resources r2 = getResources();
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                newYearText.setWidth(px2);
                px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, r2.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                newYearText.setLayoutParams(r1);
                // setPadding takes raw pixels, so this 40 is not scaled by density, unlike the dp
                // margins and widths.
                newYearText.setPadding(40, 0, 0, 0);
                // Set Year Text
                Calendar simpleTary = new GregorianCalendar();
                SimpleDateFormat sdfo = new SimpleDateFormat("yyyy", java.util.Locale.US);
                simpleTary.setTime(xDate);
                int yearInt = pic+1;
                simpleTary.add(Calendar.YEAR,yearInt);
                Date cal3Date = simpleTary.getTime();
                String outTime = sdfo.format(cal3Date);
                newYearText.setText(outTime);
                // Set TextSize
                newYearText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            }
            yearDynamic.addView(newYearText);
            arrayOfYears[pic] = newYearText;
        }
        // Begin yearly cash flow dynamic
        LinearLayout yearCash = theView.findViewById(R.id.yearlyCashFlowLAyout);
        // Format YEAR +1
        EditText[] arrayOfCashYears = new EditText[formattedYear+1];
        // Yearly cells run from 1 to formattedYear because Year 0 is a fixed field. The array has
        // formattedYear + 1 slots with slot 0 left null, and yearlyCashFlows needs formattedYear +
        // 1 entries. The last cell is 90 dp wide.
        for(int ryri = 1; ryri <= formattedYear; ryri++)
        {
            EditText editText = new EditText(getHostActivity());
            LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // For every Iteration
            {
                Resources r2 = getResources();
                int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, r2.getDisplayMetrics());
                editText.setWidth(px2);
                px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, r2.getDisplayMetrics());
                int paddingLeft = px2, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                r1.setMargins(paddingLeft,paddingTop,paddingRight,paddingBottom);
                editText.setLayoutParams(r1);
                // Set Yearly Cash
                double yearlyCashDoub = Math.round(cheddar.yearlyCashFlows[ryri] * 100.0) / 100.0;
                String dplsey = ddfNoDecimal.format(yearlyCashDoub);
                if(yearlyCashDoub > 0.0d)
                {
                    editText.setText(dplsey);
                }
                else {
                    dplsey = ddfNoDecimal.format(yearlyCashDoub * -1.0d);
                    editText.setText("("+dplsey+")");
                }
                // Set TextSize
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Set Text Color
                if(yearlyCashDoub > 0.0d)
                {
                    editText.setTextColor(Color.parseColor("#ff06d34d"));
                }
                else
                {
                    editText.setTextColor(Color.parseColor("#ffff0a16"));
                }
                // If it's last one
                if(ryri == formattedYear)
                {
                    px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, r2.getDisplayMetrics());
                    editText.setWidth(px2);
                }
            }
            yearCash.addView(editText);
            arrayOfCashYears[ryri] = editText;
        }

        // Pro mode listener
        proModeLayout.setOnClickListener(new PaymentActionListener(this));

        // Show the right button now
        if(proMode) {
            btnEmail.setVisibility(View.VISIBLE);
            proModeLayout.setVisibility(View.GONE);
        } else {
            proModeLayout.setVisibility(View.GONE);
            btnEmail.setVisibility(View.VISIBLE);
        }

        proModeLayout.setOnClickListener(ProModeNoOpClickListener.noOp);

        // Email Listener
        btnEmail.setOnClickListener(view -> {

            // The listener checks the clicked view's id, so the export runs only for the email
            // button.
            int id = view.getId();
            // If it's the email button; send a TXT representation of the cash flows
            if (id == R.id.emailDisplayCashFlow) {
                // The CSV header starts with an empty cell so the month labels sit above the value
                // columns. Months are cheddar.startDate plus 0 to months - 1, in the same
                // "MMM--yyyy" format as the on-screen headers.
                StringBuilder str1 = new StringBuilder();
                str1.append(",");

                Calendar simplePurchase1 = new GregorianCalendar();
                simplePurchase1.setTime(cheddar.startDate);

                SimpleDateFormat iSDF1 = new SimpleDateFormat("MMM-yyyy", java.util.Locale.US);

                // order Month and Year
                Date purchasePlusOne = simplePurchase1.getTime();
                for (int dex = 0; dex < cheddar.months; dex++) {
                    Calendar firstDate = new GregorianCalendar();
                    SimpleDateFormat justAD = new SimpleDateFormat("MMM--yyyy", java.util.Locale.US);
                    firstDate.setTime(purchasePlusOne);
                    firstDate.add(Calendar.MONTH, dex);
                    Date evenPpurch = firstDate.getTime();
                    String dateString = justAD.format(evenPpurch);
                    str1.append(dateString);
                    str1.append(",");
                }

                // New line, equity investment
                String equityRow = "Equity Investment," + String.valueOf(cheddar.downPayment);
                // Equity row: downPayment, then months - 1 zeros, then netValue, giving months + 1
                // values. With months 3 it reads "Equity Investment,D,0,0,N".
                equityRow += ",";

                for (int idx = 1; idx < cheddar.months; idx++)
                    equityRow += "0,";

                equityRow += cheddar.netValue;

                str1.append("\n");
                str1.append(equityRow);
                str1.append("\n");

                // new line, interest
                StringBuilder interestRow = new StringBuilder();
                // The interest, principal, property-tax and upkeep rows share one shape: the
                // label, an empty cell, then values for keys 1 to months - 1, each followed by a
                // comma. StringBuilder.append(double) writes the values unrounded.
                interestRow.append("Interest");
                interestRow.append(",,");

                for (int key = 1; key < cheddar.months; key++) {
                    interestRow.append(cheddar.interest[key]);
                    interestRow.append(",");
                }

                str1.append(interestRow);
                str1.append("\n");

                // new line, principal
                StringBuilder princip = new StringBuilder();
                princip.append("Principal");
                princip.append(",,");

                for (int key = 1; key < cheddar.months; key++) {
                    princip.append(cheddar.principalPaid[key]);
                    princip.append(",");
                }

                str1.append(princip);
                str1.append("\n");

                // new line, mortgage
                StringBuilder mort = new StringBuilder();
                // The mortgage row holds a single monthlyPayment value after the empty cell.
                mort.append("");
                mort.append("Mortgage,,");
                mort.append(cheddar.monthlyPayment);
                mort.append(",");

                str1.append(mort);
                str1.append("\n");

                // new line, property tax
                StringBuilder pTax = new StringBuilder();
                // This row takes its values from the calculator's bonusPayments array, not from
                // houseValues as the on-screen tax cells do.
                pTax.append("Property Tax");
                pTax.append(",,");

                for (int key = 1; key < cheddar.months; key++) {
                    pTax.append(cheddar.bonusPayments[key]);
                    pTax.append(",");
                }

                str1.append(pTax);
                str1.append("\n");

                // new line, upkeep
                StringBuilder annualUpkeep = new StringBuilder();
                annualUpkeep.append("Annual Upkeep");
                annualUpkeep.append(",,");

                for (int key = 1; key < cheddar.months; key++) {
                    annualUpkeep.append(cheddar.annualCosts[key]);
                    annualUpkeep.append(",");
                }

                str1.append(annualUpkeep);
                str1.append("\n");

                // new lnie, rent
                StringBuilder rent_append = new StringBuilder();
                // The rent row repeats monthlyFee for keys 1 to months - 1.
                rent_append.append("Rent");
                rent_append.append(",,");

                for (int key = 1; key < cheddar.months; key++) {
                    rent_append.append(cheddar.monthlyFee);
                    rent_append.append(",");
                }

                str1.append(rent_append);
                str1.append("\n");

                // new line, fees
                String fees1 = "Fees,"+cheddar.closingCosts+",";
                // The fee row is one raw closingCosts value, with no rounding.
                str1.append(fees1);
                str1.append("\n");

                // new line, dynamic factors
                DecimalFormat ddf2 = new DecimalFormat("#,###,###.##");
                // These formats use the same patterns as ddf and ddfNoDecimal, so factor amounts
                // match the screen.
                DecimalFormat idf2 = new DecimalFormat("#,###,###");

                // The export iterates cheddar.factors rather than the local list, and skips factor
                // rows when it is null.
                if(cheddar.factors != null) {
                    for (InvestmentDynamicFactor elem : cheddar.factors) {
                        StringBuilder sanchez = new StringBuilder();
                        sanchez.append(elem.label);
                        sanchez.append(",");

                        Date start_date_investment_factor3 = elem.startDate;
                        Date end_date_investment_factor4 = elem.endDate;

                        // Grab the begin_index and number_of_years
                        Date today14 = Calendar.getInstance().getTime();
                        // begin and count are recomputed against today at click time, so they can
                        // differ from the on-screen row if the date has changed since the view was
                        // built.
                        int begin_index2 = ViewUtils.monthsBetween(today14, start_date_investment_factor3);
                        int number_of_years2 = ViewUtils.monthsBetween(start_date_investment_factor3, end_date_investment_factor4);

                        // Add the money values
                        for (int key = 0; key < cheddar.months + 1; key++) {
                            // Keys run from 0 to months inclusive, and the value is signed and
                            // formatted as on screen. Unlike the on-screen row, a rejected key
                            // appends nothing, except under recurrence 3, which writes an empty
                            // cell for each key before the last.
                            double value2 = elem.amount;
                            if (!elem.positive)
                                value2 *= -1;

                            // Add TEXT
                            double dVal2 = Math.round(value2 * 100.0) / 100.0;
                            String disp2 = ddf2.format(dVal2);
                            if (dVal2 > 0) {
                                disp2 = ddf2.format(dVal2);
                            } else {
                                disp2 = "(" + idf2.format(dVal2 * -1.0) + ")";
                            }

                            // Every month from the begin index on
                            if (elem.recurrence == 1 && key >= begin_index2) {
                                // Recurrence 1 writes the amount from begin_index2 and stops at
                                // begin_index2 + number_of_years2, following the on-screen rule.
                                if (key == begin_index2 + number_of_years2)
                                    break;
                                sanchez.append(disp2);
                                sanchez.append(",");
                            }
                            // Every twelfth month
                            else if (elem.recurrence == 2 && key % 12 == 0
                                    && (key == begin_index2 || key == number_of_years2) && key >= begin_index2) {
                                // Recurrence 2 writes only at multiples of 12 that equal begin or
                                // count, and stops when the key reaches begin + count.
                                sanchez.append(disp2);
                                sanchez.append(",");
                                if (key == begin_index2 + number_of_years2)
                                    break;
                            }
                            // Only in the last column
                            else if (elem.recurrence == 3) {
                                // Recurrence 3 writes the amount only in the key equal to months.
                                if (key == cheddar.months) {
                                    sanchez.append(disp2);
                                    sanchez.append(",");
                                    break;
                                }
                                sanchez.append(",");
                            }
                            // Only at the begin index
                            else if (elem.recurrence == 4 && key == begin_index2) {
                                // Recurrence 4 writes one amount at begin_index2 and stops.
                                sanchez.append(disp2);
                                sanchez.append(",");
                                break;
                            }
                        }

                        // End the Object
                        str1.append(sanchez);
                        str1.append("\n");
                    }
                }

                // new line, monthly cash flow
                StringBuilder monthCash = new StringBuilder();
                // Monthly cash flows for keys 0 to months - 1, written unrounded.
                monthCash.append("Monthly Cash Flow,");

                for (int key = 0; key < cheddar.months; key++) {
                    monthCash.append(cheddar.cashFlows[key]);
                    monthCash.append(",");
                }

                str1.append(monthCash);
                str1.append("\n");

                // new line, yearly cash flow
                StringBuilder yearCashRow = new StringBuilder();
                // Yearly cash flows for keys 0 to yearCount() - 1, written unrounded.
                yearCashRow.append("Yearly Cash Flow,");

                for (int key = 0; key < cheddar.yearCount(); key++) {
                    yearCashRow.append(cheddar.yearlyCashFlows[key]);
                    yearCashRow.append(",");
                }

                str1.append(yearCashRow);
                str1.append("\n");

                // new line, IRR
                StringBuilder irrRow = new StringBuilder();
                irrRow.append("IRR,");
                irrRow.append(cheddar.irr);

                str1.append(irrRow);
                str1.append("\n");

                // new line, NPV
                StringBuilder npvRow = new StringBuilder();
                npvRow.append("NPV,");
                npvRow.append(cheddar.presentValue);

                str1.append(npvRow);
                str1.append("\n");

                // Write to external file
                File filesDir = cheddar.context.getExternalCacheDir();
                // The text goes to the app's external cache directory under a fixed name, so each
                // send overwrites the previous file.
                File file = new File(filesDir, "filecashoutflowtext.txt");

                FileOutputStream fOS2;
                // The outer try handles a failure to open the file. The inner finally closes the
                // stream whether or not the write succeeded. Every failure is only logged, and
                // execution continues to build and send the email.
                try {
                    fOS2 = new FileOutputStream(file);
                    try {
                        // String.getBytes without an argument uses the platform default charset.
                        byte[] qwe = str1.toString().getBytes();
                        fOS2.write(qwe);
                    } catch (IOError | IOException ex) {
                        // An IOError is only logged with a message; an IOException is logged with
                        // its stack trace and also reported to Crashlytics.
                        if (ex instanceof IOError) {
                            Log.e(InvestmentCalculator.TAG, "IO Error");
                        } else if (ex instanceof IOException) {
                            Log.e(InvestmentCalculator.TAG, "IO Exception", ex);
                            Crashlytics.logException(ex);
                        }
                    } finally {
                        try {
                            fOS2.close();
                        } catch (IOException ex) {
                            Log.e(InvestmentCalculator.TAG, "error", ex);
                            Crashlytics.logException(ex);
                        }
                    }
                } catch (FileNotFoundException ex) {
                    Log.e(InvestmentCalculator.TAG, "File not found");
                    Crashlytics.logException(ex);
                }
                // The body figures use the same rounding as the screen: NPV to cents with
                // grouping, and IRR to two decimals of the fraction times 100.
                String npvS2 = String.valueOf("$" +
                        ddf2.format(Math.round(cheddar.presentValue * 100.0) / 100.0));
                String irrS2 = String.valueOf(Math.round(cheddar.irr * 100.0) / 100.0 * 100 + "%");
                String yearCash2 = "";
                StringBuilder str2 = new StringBuilder();
                str2.append(cheddar.label);
                str2.append("\n\n");
                str2.append("List Price: $");
                str2.append(cheddar.price);
                str2.append("\n");

                String monthlyM = String.valueOf(Math.round(cheddar.monthlyPayment * 100.0) / 100.0);
                str2.append("Mortgage Payment: $");
                str2.append(monthlyM);
                str2.append("\n");

                // Year row: yearCount() labels separated by a comma and spaces, with no separator
                // after the last.
                str2.append("Year:        ");
                for (int key = 0; key < cheddar.yearCount(); key++) {
                    if (key != cheddar.yearCount() - 1) {
                        str2.append(String.valueOf(2015 + key));
                        str2.append(",          ");
                    } else {
                        str2.append(String.valueOf(2015 + key));
                    }
                }
                str2.append("\n");
                str2.append("--------------------------------------------------------------------\n");
                str2.append("Cashflow: ");
                // The Cashflow row runs from key 0 to yearCount() inclusive, giving yearCount() +
                // 1 values, so yearlyCashFlows needs that many entries. Each value is rounded to
                // cents and the last has no separator.
                for (int key = 0; key <= cheddar.yearCount(); key++) {

                    if (key != cheddar.yearCount()) {
                        yearCash2 = String.valueOf(Math.round(cheddar.yearlyCashFlows[key] * 100.0) / 100.0);
                        str2.append("$");
                        str2.append(yearCash2);
                        str2.append(",  ");
                    } else {
                        yearCash2 = String.valueOf(Math.round(cheddar.yearlyCashFlows[key] * 100.0) / 100.0);
                        str2.append("$");
                        str2.append(yearCash2);
                    }
                }

                str2.append("\n");
                str2.append("NPV: ");
                str2.append(String.valueOf(npvS2));
                str2.append("\n");
                str2.append("IRR:  ");
                str2.append(irrS2);
                str2.append("\n\n");

                str2.append("https://propertyapp.example");

                // Email file
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // ACTION_SEND_MULTIPLE with an ArrayList of URIs under EXTRA_STREAM is the
                // platform form for attachments. The wildcard type lets any sharing app appear in
                // the chooser. The subject is the label, the NPV string and a fixed suffix.
                emailIntent.setType("*/*");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"investor@mail.example"});
                String addendum = ", TurnKey";
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, cheddar.label + ", "+npvS2+ addendum);
                emailIntent.putExtra(Intent.EXTRA_TEXT, str2.toString());

                // Attach file
                Uri uri = FileProvider.getUriForFile(cheddar.context, "com.veltelix.turnkey.provider", file);
                // FileProvider.getUriForFile throws IllegalArgumentException unless the file lies
                // under a path configured for that authority. The authority string must match the
                // provider declared in the manifest.
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(uri);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                Intent chooser = Intent.createChooser(emailIntent, "Email via");
                // startActivity is called on cheddar.context, which need not be an Activity, and
                // the platform requires FLAG_ACTIVITY_NEW_TASK for that case.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chooser.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                cheddar.context.startActivity(chooser);
            }
        });

        // For sale summary
        btnSaleSummary.setOnClickListener(view -> {
            int id = view.getId();
            if (id == R.id.buttonSaleSummary) {
                // Launch sale summary dialog
                FragmentManager fm = getHostActivity().getFragmentManager();
                // The dialog receives futureValue, remainingBalance, the negated sellingCosts,
                // capitalGainsTax and a title, all from the same calculator as the table. It is
                // shown through the activity's FragmentManager under the tag "general".
                SaleSummaryDialog mSSD2 = SaleSummaryDialog.newInstance(cheddar.futureValue, cheddar.remainingBalance, -cheddar.sellingCosts, cheddar.capitalGainsTax, "Sale Summary");
                mSSD2.show(fm, "general");
            }

        });

        return theView;
    }

    /**
     * Does nothing when proMode is true. The AlertDialog created first is never shown; it is
     * handed to both button listeners as the dialog they receive. The prompt the user actually
     * sees is built by the second builder.
     */
    final void showProModePitch()
    {
        if(!proMode)
        {
            // Show a dialog asking to learn more about the Pro mode
            final AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).create();

            new AlertDialog.Builder(getHostActivity())
                    .setTitle("Pro Version")
                    .setMessage(R.string.pro_mode_pitch)
                    .setPositiveButton("GO PRO", new PaymentConfirmListener(this, dialog))
                    .setNegativeButton("CANCEL", new PaymentDismissListener(dialog))
                    .create()
                    .show();

        }
    }

    /**
     * Dismisses the dialog passed in, then replaces frame_container_1 with a subscription screen
     * chosen by the host activity's type. The back-stack entry named "Calculator" lets Back return
     * to this fragment.
     */
    final void openInvestorPlans(AlertDialog dialog)
    {
        // Dismiss the dialog
        dialog.dismiss();

        // Open the Investor Plans Fragment
        // Load the right subscription frag depending on whether buyer or seller...
        if(getHostActivity() instanceof ActivityBuyer)
        {
            SubscriptionFragment sf = new SubscriptionFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container_1, sf, "Investor Plans").addToBackStack("Calculator").commit();
        }
        else
        {
            // Any host that is not an ActivityBuyer gets SubscriptionPlanFragment, with the same
            // container, tag and back-stack name.
            SubscriptionPlanFragment sf = new SubscriptionPlanFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container_1, sf, "Investor Plans").addToBackStack("Calculator").commit();
        }
    }

    /**
     * Static helper that only dismisses the given dialog. It can be called without a fragment
     * instance.
     */
    static final void dismissDialog(AlertDialog dialog)
    {
        dialog.dismiss();
    }
}
