/*
 * Computes a monthly mortgage payment from purchase price, down payment, interest rate, loan term
 * and extra costs, and shows its breakdown in a pie chart. Seek bars, text inputs, the term
 * spinner and value dialogs each write into the fragment's fields and then call recalculate.
 * recalculate refreshes the amortized payment, paymentBreakdown and the chart's center text, and
 * is usually followed by updateChart, which rebuilds the chart data from paymentBreakdown. Dialog
 * results return through onActivityResult under request codes 10, 11 and 12. The static
 * updatesEnabled flag is cleared while seek bars are moved in code, so their listeners do not
 * replace the exact dialog value with one derived from the bar position. Separate listener classes
 * in the package read and write its package-private fields.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PaymentCalculatorFragment extends BaseFragment {

    private static int updatesEnabled = 1; // Set to 0 while seek bars are moved programmatically, so their listeners skip updates.
    double downPayment = 20000;
    private EditText mortgageInsuranceInput;
    private SeekBar purchasePriceSeekBar;
    private com.github.mikephil.charting.charts.PieChart paymentPieChart;
    private SeekBar downPaymentSeekBar;
    private TextView purchasePriceValue;
    private TextView downPaymentValue;
    private TextView downPaymentPercentage;

    double purchasePrice = 200000;
    private SeekBar interestRateSeekBar;
    private EditText homeInsuranceInput;
    private TextView interestRateValue;
    /**
     * A yearly fraction, so 0.03 is 3%. It is divided by 12 for the monthly rate.
     */
    double interestRate = 0.03;


    private com.github.mikephil.charting.data.PieData chartData;
    private Typeface typeface;
    private double loanAmount = 10000;
    EditText propertyTaxInput;
    private EditText hoaDuesInput;
     private final int paymentsPerYear = 12;
    private int loanYears = 30;
    private String dialogTitle;
    private Spinner loanYearsSpinner;
    /**
     * 1 while the chart uses the dollar formatter and 0 for the percent formatter. The options
     * menu flips it, and it is passed to the chart builder.
     */
    private int chartMode = 1;
    private double monthlyPayment;
    private int termMonths;
    TextView advancedToggle;
    LinearLayout advancedLayout;
    ScrollView scrollLayout;
    boolean includePropertyTax = true;
    /**
     * Yearly dollars, divided by 12 when added to the monthly total.
     */
    double propertyTax = 300;
    private double hoaDues = 120;
    /**
     * A yearly fraction of the loan: 0.01 adds loanAmount * 0.01 / 12 per month in recalculate.
     */
    private double mortgageInsuranceRate;
    private double homeInsurance = 120;
    /**
     * The monthly amortized payment before mortgage insurance. This value, not monthlyPayment,
     * goes into the chart.
     */
    private double principalAndInterest = 0;
    CheckBox propertyTaxCheckBox;
    TextView propertyTaxDollarSign;
    TextView propertyTaxYearSign;
    /**
     * Position of the state last picked in the dialog, used to uncheck that row on the next pick.
     */
    int selectedStateIndex = 0;
    String selectedState = "Arizona";
    /**
     * Estimated property tax for the picked state, rounded to cents. It stays 0 until a state is
     * picked, and the Ok listener treats 0 as nothing to apply.
     */
    double stateTaxRate = 0;
    ListView stateList;

    /**
     * Four chart values, filled by onCreateView and recalculate in the order home insurance, HOA
     * dues, principal and interest, property tax.
     */
    private final double[] paymentBreakdown = new double[4];


    // Processes intents - gets information back from other fragments.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled dialogs change nothing. Only RESULT_OK carries a value in the
        // "com.Veltelix.Return" extra, which is read as 0 if missing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For incoming data from outside activities.
        switch (requestCode) {
            case 10: {
                purchasePrice = data.getDoubleExtra("com.Veltelix.Return", 0);
                int SeekBarValue = 0;

                    // Maps the price to a bar position. Up to 30,000 each step is 500 dollars
                    // (20,000 gives 40), then up to 1,000,000 each step is 1,000 dollars (200,000
                    // gives 200). Above 1,000,000 the position stays 0.
                    if (purchasePrice <= 30000)
                        SeekBarValue = (int) (purchasePrice) / 500;
                    else if (purchasePrice <= 1000000) {
                        SeekBarValue = ((int) (purchasePrice) / 1000);
                    }

                // Disabling updates keeps the seek bar listener from recomputing purchasePrice
                // from the rounded bar position and overwriting the exact dialog value.
                updatesEnabled = 0;
                purchasePriceSeekBar.setProgress(SeekBarValue);
                updatesEnabled = 1;
                purchasePriceValue.setText("$" + purchasePrice);

                // Refreshes the payment and the center text from the new price.
                recalculate();
            }
            break;
            case 11: {
                downPayment = data.getDoubleExtra("com.Veltelix.Return", 0);

                int icon;
                // Below 50,000 each step is 2,000, so 20,000 gives 10. Above that, each step past
                // position 25 is 5,000, so 80,000 gives 25 + 6 = 31, which the listener turns back
                // into 62,000 + 18,000.
                if (downPayment < 50000) {
                    icon = (int) (downPayment) / 2000;
                } else {
                    icon = 25 + (int) (downPayment - 50000) / 5000;
                }

                // Same guard as for the price: the listener must not rewrite downPayment from the
                // bar.
                updatesEnabled = 0;
                downPaymentSeekBar.setProgress(icon);
                updatesEnabled = 1;
                downPaymentValue.setText("$" + downPayment);

                recalculate();
            }
            break;
            case 12: {
                interestRate = data.getDoubleExtra("com.Veltelix.Return", 0);

                int icon;
                // Positions are tenths of a percent up to 10%, so 0.05 gives 50, which the
                // listener maps back to (1 + 40 * 0.1) / 100 = 0.05. Above 10% the position is the
                // rate times 100, so 0.12 gives 12.
                if (interestRate <= 0.01) {
                    icon = (int) (interestRate * 1000);
                } else if (interestRate <= 0.1) {
                    icon = (int) (interestRate * 1000.0);
                } else {
                    icon = (int) ((0.10 + (interestRate - 0.1))*100.0);
                }

                updatesEnabled = 0;
                interestRateSeekBar.setProgress(icon);
                updatesEnabled = 1;

                // Shows one decimal place in the label, so 0.045 appears as "4.5%".
                DecimalFormat formatter = new DecimalFormat("##.0");
                String percentRounded = formatter.format(interestRate * 100);

                interestRateValue.setText(percentRounded + "%");

                recalculate();


            }
            break;

            default: break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_calculator, container, false);
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        paymentPieChart = (com.github.mikephil.charting.charts.PieChart) v.findViewById(R.id.paymentPieChart);
        purchasePriceSeekBar = (SeekBar) v.findViewById(R.id.purchasePriceSeekBar);
        final TextView purchasePriceLabel = (TextView) v.findViewById(R.id.textViewPurchasePrice);
       purchasePriceValue = (TextView) v.findViewById(R.id.textViewPurchasePriceValue);

        final TextView downPaymentLabel = (TextView) v.findViewById(R.id.textViewDownPayment);
        downPaymentSeekBar = (SeekBar) v.findViewById(R.id.downPaymentSeekBar);
        downPaymentValue = (TextView) v.findViewById(R.id.textViewDownPaymentValue);
        downPaymentPercentage = (TextView) v.findViewById(R.id.textViewDownPaymentValuePercentage);
        interestRateSeekBar = (SeekBar) v.findViewById(R.id.interestRateSeekBar);
        TextView interestRateLabel = (TextView)v.findViewById(R.id.textViewInterestRate);
        interestRateValue = (TextView) v.findViewById(R.id.textViewInterestRateValue);
        scrollLayout = (ScrollView) v.findViewById(R.id.scrollLayout);
        advancedLayout = (LinearLayout) v.findViewById(R.id.advancedCalcualtionLayout);
        advancedToggle = (TextView) v.findViewById(R.id.textviewAdvanced);
        propertyTaxInput = (EditText) v.findViewById(R.id.input_Property_Tax);
        homeInsuranceInput = (EditText) v.findViewById(R.id.inputHomeInsurance);
        hoaDuesInput = (EditText) v.findViewById(R.id.input_HOA_Dues);
        mortgageInsuranceInput = (EditText) v.findViewById(R.id.input_Mortgage_Insurance);
        propertyTaxCheckBox = (CheckBox) v.findViewById(R.id.checkBoxPropertyTax);
         propertyTaxDollarSign = (TextView) v.findViewById(R.id.propertyTaxDollarSign);
         propertyTaxYearSign = (TextView) v.findViewById(R.id.propertyTaxYearSign);
        ImageButton propertyTaxButton = (ImageButton) v.findViewById(R.id.calculatorPropertyButton);
        loanYearsSpinner = (Spinner) v.findViewById(R.id.loanYearsSpinner);


        /** Advanced toggle listener.
         */
        advancedToggle.setOnClickListener(new AdvancedToggleListener(this));

        // Places the seek bars at the proper positions and sets text on the TextViews.
        int progressScale = 0;

        //calculates seekbar offset of purchasePrice
        if (purchasePrice <= 30000) {
            // The default price of 200,000 takes the 1,000-dollar branch and gives an initial bar
            // position of 200.
            progressScale = (int) purchasePrice / 500;
        } else if (purchasePrice <= 1000000) {
            progressScale = ((int) (purchasePrice) / 1000);
        }



        purchasePriceValue.setText("$" + purchasePrice);
        // Set before the change listener is attached, so placing the bar here does not trigger a
        // recalculation.
        purchasePriceSeekBar.setProgress(progressScale);
        purchasePriceSeekBar.setMax(350);
        purchasePriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (updatesEnabled == 1) {
                    // Turns progress back into a price in three ranges. Up to 60 each step is 500
                    // dollars (60 gives 30,000), from 61 to 130 each step is 1,000 starting at
                    // 31,000 (130 gives 100,000), and above 130 each step is 5,000, so the maximum
                    // 350 gives 1,200,000.
                    int stepsAboveHundredThousand = progress - 130;
                    if (progress <= 60) {
                        purchasePrice = progress * 500;
                    } else if (progress > 60 && progress <= 130) {
                        purchasePrice = (progress - 30) * 1000;
                    } else {
                        purchasePrice = 100000 + stepsAboveHundredThousand * 5000;
                    }

                    purchasePriceValue.setText("$" + purchasePrice);
                    // recalculate must come first, because updateChart reads the paymentBreakdown
                    // that recalculate fills.
                    recalculate();
                    updateChart();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        int SeekBarValue = 0;
        // The default down payment of 20,000 gives position 10.
        if (downPayment < 50000) {
            SeekBarValue = (int) (downPayment / 2000);
        } else {
            SeekBarValue = (int) (downPayment / 5000);
        }
        final DecimalFormat percentFormatter = new DecimalFormat("##.#");
        downPaymentSeekBar.setProgress(SeekBarValue);
        downPaymentValue.setText("$" + downPayment);
        // Shown as a percentage of the price with one optional decimal, so 20,000 of 200,000 shows
        // "10". A price of 0 yields an infinite or NaN text rather than an exception, because this
        // is double division.
        downPaymentPercentage.setText(percentFormatter.format((downPayment / purchasePrice) * 100));
        // With 60 steps the bar reaches 60 * 2,000 + 35 * 3,000 = 225,000.
        downPaymentSeekBar.setMax(60);
        downPaymentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (updatesEnabled == 1) {
                    // Each step adds 2,000, and each step past 25 adds 3,000 more, making 5,000
                    // per step above 50,000. Position 30 gives 60,000 + 15,000 = 75,000.
                    downPayment = seekBar.getProgress() * 2000;
                    if (seekBar.getProgress() > 25) {
                        downPayment += (seekBar.getProgress() - 25) * 3000;
                    }

                    downPaymentValue.setText("$" + downPayment);
                    downPaymentPercentage.setText(percentFormatter.format((downPayment / purchasePrice) * 100.0));

                    // Below 20% down, mortgage insurance becomes 1% of the loan per year;
                    // otherwise it is 0. Writing the input's text also fires its watcher, which
                    // parses "1.0" into 0.01 and recalculates, so the rate is set twice to the
                    // same value.
                    if ((downPayment / purchasePrice) * 100 < 20) {
                        mortgageInsuranceInput.setText("1.0");
                        mortgageInsuranceRate = 0.01;
                    } else {
                        mortgageInsuranceInput.setText("0.0");
                        mortgageInsuranceRate = 0;
                    }
                    recalculate();
                    updateChart();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The initial text is the plain double product, not the one-decimal format that the
        // listener and the dialog result use.
        interestRateValue.setText(interestRate * 100 + "%");

        int intRatePosition = 0;
        // The default 0.03 gives position 30. Rates above 10% use the rate times 100.
        if (interestRate <= 0.1) {
            intRatePosition = (int) (interestRate * 1000.0);
        } else {
            intRatePosition = (int) ((0.10 + (interestRate - 0.1))*100.0);
        }

        interestRateSeekBar.setProgress(intRatePosition);
        // At 200 the listener gives (1 + 190 * 0.1) / 100 = 0.2, a 20% rate.
        interestRateSeekBar.setMax(200);
        interestRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (updatesEnabled == 1) {
                    // Up to 10, each step is 0.1 percentage point from 0, so 10 gives 0.01. Beyond
                    // that, each step is another 0.1 point from 1%, so 45 gives (1 + 3.5) / 100 =
                    // 0.045.
                    if (progress <= 10) {
                        interestRate = (double)progress*0.001;
                    } else {
                        interestRate = (((double)1 + ((double)progress-10)*0.1)/100d);
                    }

                    DecimalFormat formatter = new DecimalFormat("##.0");
                    String percentRounded = formatter.format(interestRate * 100);
                    interestRateValue.setText(percentRounded + "%");

                    recalculate();
                    updateChart();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /** Computes the initial monthly payment breakdown shown in the pie chart. */

        loanAmount = purchasePrice - downPayment;
        // Term in months: 30 years gives 360.
        termMonths = loanYears * paymentsPerYear;
        // Standard amortization M = L * r * (1 + r)^n / ((1 + r)^n - 1), with r = interestRate /
        // 12 and n = months. The defaults L = 180,000, r = 0.0025 and n = 360 give about 758.89. A
        // rate of 0 makes both numerator and denominator 0, so the result is NaN.
        monthlyPayment = (loanAmount * ((interestRate / paymentsPerYear)) * Math.pow((1 + (interestRate / paymentsPerYear)), termMonths) / (Math.pow((1 + (interestRate / paymentsPerYear)), termMonths) - 1));
        principalAndInterest = monthlyPayment;
        // Stored in the order home insurance, HOA dues, principal and interest, property tax. The
        // three costs go in as stored, while principal and interest is the monthly figure.
        paymentBreakdown[0] = homeInsurance;
        paymentBreakdown[1] = hoaDues;
        paymentBreakdown[2] = principalAndInterest;
        paymentBreakdown[3] = propertyTax;
        // Monthly total with the yearly costs divided by 12: the defaults give about 758.89 + 10 +
        // 10 + 0 + 25 = 803.89, shown below as "$804/m".
        double overallPayment = principalAndInterest + (homeInsurance / 12) + (hoaDues / 12) + mortgageInsuranceRate + (propertyTax/12);

        // Loaded before updateChart, which passes it to the chart builder.
        typeface = Typeface.createFromAsset(getHostActivity().getAssets(), "fonts/OpenSans-Regular.ttf");

        paymentPieChart.setUsePercentValues(true);
        paymentPieChart.setDescription("");
        paymentPieChart.setDrawSliceText(false);
        ViewUtils.styleChart(getHostActivity(), paymentPieChart);
        // Whole dollars with grouping. DecimalFormat rounds half-even by default, so 803.89 shows
        // as 804.
        final DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formatted = formatter.format(overallPayment);
        paymentPieChart.setCenterText("Your Payment\n$" + formatted + "/m");
        paymentPieChart.setCenterTextSize(14);
        updateChart();

        // Animates the slices in over 1,400 ms.
        paymentPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        paymentPieChart.getLegend().setEnabled(false);

        // Set up the click listeners that open the value input dialogs.
        final FragmentManager fragmentManager = getHostActivity().getFragmentManager();

        purchasePriceLabel.setOnClickListener(new PurchasePriceClickListener(this, fragmentManager));
        purchasePriceValue.setOnClickListener(new PurchasePriceValueClickListener(this, fragmentManager));

        downPaymentLabel.setOnClickListener(new DownPaymentClickListener(this, fragmentManager));
        downPaymentValue.setOnClickListener(new DownPaymentValueClickListener(this, fragmentManager));

        interestRateLabel.setOnClickListener(new InterestRateClickListener(this, fragmentManager));
        interestRateValue.setOnClickListener(new InterestRateValueClickListener(this, fragmentManager));

       // Whole numbers with grouping commas, such as "1,500". The watchers strip the commas before
       // parsing.
       final DecimalFormat decimalFormatter = new DecimalFormat("###,###,###");


        /** Set defaults on EditTexts, and add listeners to save user input into appropriate variables. Toggle listener for property tax checkbox.*/
        propertyTaxCheckBox.setOnCheckedChangeListener(new PropertyTaxToggleListener(this));

        String taxFormatted = decimalFormatter.format(propertyTax);
        propertyTaxInput.setText(taxFormatted);
        propertyTaxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Copies the checkbox state on every edit of the tax amount.
                includePropertyTax = propertyTaxCheckBox.isChecked();
                // matches("") is true only for an empty field, so clearing the field keeps the
                // last value.
                if (!propertyTaxInput.getText().toString().matches("")) {
                    String input = propertyTaxInput.getText().toString();
                    input = input.replaceAll(",","");
                    // Text that does not parse, such as "1.2.3", returns before recalculating and
                    // keeps the previous value.
                    try {
                        propertyTax = Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    recalculate();
                    updateChart();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The button opens the state picker, whose Ok button can write a state estimate into
        // propertyTaxInput.
        propertyTaxButton.setOnClickListener(new StateDialogOpener(this));

        String dueString = decimalFormatter.format(hoaDues);
        hoaDuesInput.setText(dueString);
        hoaDuesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Same empty-field and parse rules as the property tax watcher.
                if (!hoaDuesInput.getText().toString().matches("")) {
                    String input = hoaDuesInput.getText().toString();
                    input = input.replaceAll(",","");
                    try {
                        hoaDues = Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    recalculate();
                    updateChart();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        String mortgageFormatted = percentFormatter.format(mortgageInsuranceRate);
        mortgageInsuranceInput.setText(mortgageFormatted);
        mortgageInsuranceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!mortgageInsuranceInput.getText().toString().matches("")) {
                    String input = mortgageInsuranceInput.getText().toString();
                    input = input.replaceAll(",","");
                    // A lone ".", typed before the digits of a fraction, is skipped because
                    // parseDouble rejects it.
                    if (!input.equals(".")) {
                        // Entered as a percent and stored as a fraction, so "1.0" becomes 0.01.
                        mortgageInsuranceRate = Double.parseDouble(input)/100d;
                        recalculate();
                        updateChart();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        String homeFormatted = decimalFormatter.format(homeInsurance);
        homeInsuranceInput.setText(homeFormatted);
        homeInsuranceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same empty-field and parse rules as the other dollar inputs.
                if (!homeInsuranceInput.getText().toString().matches("")) {
                    String input = homeInsuranceInput.getText().toString();
                    input = input.replaceAll(",","");
                    try {
                        homeInsurance = Double.parseDouble(input);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    recalculate();
                    updateChart();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Entries come from R.array.affordability_loan_year_terms. Positions 0 to 3 are mapped
        // below to 30, 20, 15 and 10 years, so that array's order must match.
        ArrayAdapter<CharSequence> loanAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);
        loanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanYearsSpinner.setAdapter(loanAdapter);
        loanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any other position keeps the previous term but still recalculates.
                switch (loanYearsSpinner.getSelectedItemPosition()) {
                    case 0:
                        loanYears = 30;
                        break;
                    case 1:
                        loanYears = 20;
                        break;
                    case 2:
                        loanYears = 15;
                        break;
                    case 3:
                        loanYears = 10;
                        break;

                    default:
                        break;
                }
                recalculate();
                updateChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        return v;
    }


    /** Creates dialogs with listviews that allow for multiple choice (U.S. States) */
    final void showStateDialog(){
        // Builds a new dialog each time, with a checked-list row for every name in
        // R.array.state_full. Row clicks go to StateItemClickListener, which keeps a single row
        // checked and works out stateTaxRate. Ok goes to StateDialogOkListener, which applies that
        // rate to the property tax.
        final AlertDialog.Builder b = new AlertDialog.Builder(getHostActivity());
        b.setTitle(dialogTitle);
        final View dialogView = getHostActivity().getLayoutInflater().inflate(R.layout.dialog_state, null);
        // Kept in a field because StateItemClickListener reads and checks rows through it; each
        // opening replaces it.
        stateList = (ListView) dialogView.findViewById(R.id.stateList);
        final String[] states = getResources().getStringArray(R.array.state_full);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getHostActivity(),
                android.R.layout.simple_list_item_checked, android.R.id.text1, states);
        stateList.setAdapter(adapter);

        // Multiple-choice mode draws the check marks, and StateItemClickListener unchecks the
        // earlier row itself.
        stateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        stateList.setOnItemClickListener(new StateItemClickListener(this));
        b.setView(dialogView);
        b.setPositiveButton("Ok", new StateDialogOkListener(this));
        b.show();
    }

    // Builds the pie chart data from the payment breakdown.
    private void updateChart() {
        // Must follow recalculate so that paymentBreakdown is current. chartData is kept so the
        // options menu can swap its value formatter.
        chartData = ViewUtils.buildChartData(
                getResources().getStringArray(R.array.payment_pie_chart_title_array), paymentPieChart, typeface, 3,
                paymentBreakdown, chartMode, 14);
    }

    /**
     * Recomputes every shown figure from the current fields. It sets the center text but does not
     * rebuild the chart data, so most callers follow it with updateChart.
     */
    private void recalculate() {
        loanAmount = purchasePrice - downPayment;
        termMonths = loanYears * paymentsPerYear;
        // Mortgage insurance is a yearly fraction of the loan spread over 12 months, so 180,000 at
        // 0.01 gives 150 a month.
        double mortgageInsuranceFee = (loanAmount * mortgageInsuranceRate) / 12;
        monthlyPayment = (loanAmount * ((interestRate / paymentsPerYear)) * Math.pow((1 + (interestRate / paymentsPerYear)), termMonths) / (Math.pow((1 + (interestRate / paymentsPerYear)), termMonths) - 1));
        // Kept before the insurance is added, so the chart's principal and interest slice excludes
        // it.
        principalAndInterest = monthlyPayment;
        monthlyPayment += mortgageInsuranceFee;
        paymentBreakdown[0] = homeInsurance;
        paymentBreakdown[1] = hoaDues;
        paymentBreakdown[2] = principalAndInterest;
        paymentBreakdown[3] = propertyTax;
        // With the defaults and 1% insurance: 150 + 758.89 + 10 + 10 + 25 = 953.89, shown as
        // "$954/m".
        double overallPayment = mortgageInsuranceFee + principalAndInterest + (homeInsurance / 12) + (hoaDues / 12) + (propertyTax/12);
        final DecimalFormat decimalFormatter = new DecimalFormat("#,###,###");
        String paymentFormatted = decimalFormatter.format(overallPayment);
        paymentPieChart.setCenterText("Your Payment:\n$" + paymentFormatted + "/m");
        paymentPieChart.setCenterTextSize(14);
    }

    // Decides what the "overflow button" in the chart (tools, etc.) will have in its drop-down menu.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the chart's own items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_pie_chart, menu);
    }

    // Manages in-chart button behavior.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.actionSave:
                // The current time gives each saved image a different name.
                String name = "Spending Power" + System.currentTimeMillis();
                // Saves the chart image at quality 100.
                paymentPieChart.saveToGallery(name, 100);
                break;
            case R.id.actionToggleXVals:
                paymentPieChart.setDrawSliceText(!paymentPieChart.isDrawSliceTextEnabled());
                paymentPieChart.invalidate();
                break;
            case R.id.actionTogglePercent:
                // Toggles percent display and the value formatter together, and chartMode records
                // which formatter is on. chartData already exists from the updateChart call in
                // onCreateView.
                paymentPieChart.setUsePercentValues(!paymentPieChart.isUsePercentValuesEnabled());
                if (chartMode == 0) {
                    chartMode = 1;
                    chartData.setValueFormatter(new DollarValueFormatter());
                } else if (chartMode == 1) {
                    chartMode = 0;
                    chartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
                }
                paymentPieChart.invalidate();
                // Clears any highlighted slice once the values change format.
                paymentPieChart.highlightValues(null);
                break;
        }
        // Every item, including unlisted ones, is reported as handled.
        return true;
    }



}
