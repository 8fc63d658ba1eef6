/*
 * Shows a dialog that estimates a property investment's return from purchase price, down payment,
 * monthly debt, interest rate, loan term, dates, taxes, upkeep, rental income and added revenue or
 * expense sources. onCreateDialog inflates the layout and reads the creation arguments. It shows
 * either the pro section or a purchase prompt, depending on the host activity's plan, and wires
 * each seek bar, text field, spinner and date row to a field of this fragment. Each handler writes
 * its field, then calls recalculate, which feeds the fields into an InvestmentCalculator and fills
 * chartValues, and updatePieChart, which redraws from them. Values picked in child dialogs come
 * back through onActivityResult, keyed by request code.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.PieChart;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Keeps all calculator inputs as mutable fields shared by the listeners and recalculate.
 * recalculate and updatePieChart call getActivity and getResources, so they work only while the
 * fragment is attached.
 */
public final class InvestmentCalculatorDialog extends DialogFragment {

    ScrollView scrollView;

    private TextView purchasePriceValueView;
    private TextView downPaymentValueView;
    private TextView monthlyDebtValueView;
    private TextView interestRateValueView;
    private TextView purchaseDateView;
    private TextView saleDateView;

    private Spinner loanYearsSpinner;

    private EditText annualUpkeepInput;
    private EditText discountRateInput;

    TextView unusedTextViewOne;
    TextView unusedTextViewTwo;

    private LinearLayout buyProModeLayout;
    LinearLayout revenueSourcesLayout;
    LinearLayout expenseSourcesLayout;

    TextView advancedTextView;

    /**
     * Default price, replaced in onCreateDialog by the price argument. A value of 0 makes
     * downPaymentRatio and the implied annual rate divide by zero, which in double arithmetic
     * gives Infinity or NaN rather than an exception.
     */
    double purchasePrice = 200000;
    /**
     * Expected sale price. recalculate solves annualRate from it each time, so this is the value
     * that persists when the purchase price or the dates change.
     */
    double futureValue = 0;

    /**
     * Loan interest rate as a fraction: 0.04 means 4%.
     */
    double interestRate = 0.04;
    double downPayment = 20000;
    double monthlyDebt = 200;
    /**
     * Down payment divided by purchase price, recomputed in recalculate; e.g. 20000 / 200000 =
     * 0.1.
     */
    double downPaymentRatio = 0;
    /**
     * Stored as a fraction; the discount field shows and accepts a percentage, so typing 3 stores
     * 0.03.
     */
    double discountRate = 0.03;
    /**
     * Yearly appreciation compounded monthly, tied to the sale price by futureValue =
     * purchasePrice * (1 + annualRate / 12) ^ holdMonths.
     */
    double annualRate = 0.03;
    private final int monthsPerYear = 12;
    private int loanYears = 30;
    /**
     * Stays 60 until onCreateDialog computes it from the purchase and sale dates, so the starting
     * sale price is compounded over 60 months.
     */
    int holdMonths = 60;

    private PieChart returnPieChart;
    private Typeface chartTypeface;
    /**
     * Filled by recalculate in the order upkeep, rental income, monthly debt, property tax,
     * monthly loan payment and return value, then drawn by updatePieChart.
     */
    private final double[] chartValues = new double[6];

    /**
     * When this is 1, the sale price watcher swallows the next text change and resets the flag to
     * 0. This lets code change that text without triggering a recalculation.
     */
    int refreshFlag = 0;

    /**
     * Set in onCreateDialog when the host's plan name is bronze, silver or gold. It decides
     * whether the pro section or the purchase prompt is visible.
     */
    boolean proUnlocked = false;
    private SubscriptionStatus subscriptionStatus;
    TextView proModeTextView;
    LinearLayout proCalculationLayout;

    ListView listView;
    LinearLayout advancedCalcLayout;

    TextInputLayout hintInputLayout;
    EditText rentalIncomeInput;
    EditText salePriceInput;
    EditText propertyTaxInput;
    CheckBox salesPriceCheckBox;
    TextView salesPriceDollarSign;
    TextView salesPricePercentSign;
    CheckBox propertyTaxCheckBox;

    /**
     * unusedValueR, S, T and U are passed as constant zeros into both InvestmentCalculator
     * constructions.
     */
    private final double unusedValueR = 0;
    private final double unusedValueS = 0;
    private final double unusedValueT = 0;
    private final double unusedValueU = 0;
    private final double unusedValueV = 0;
    private final double unusedValueW = 0;

    /**
     * holdMonths is derived from these two dates in recalculate, so both must be set before any
     * recalculation runs.
     */
    Date purchaseDate;
    Date saleDate;
    double propertyTax = 3000;
    double annualUpkeep = 1000;
    double rentalIncome = 0;
    private double returnValue = 0;
    private double returnPercent = 0;
    String dynamicType;

    /**
     * Copied from the property tax checkbox on each edit of the tax field.
     */
    boolean propertyTaxEnabled = true;
    String state = "Arizona";
    /**
     * State tax rate, rounded to two decimals in onCreateDialog.
     */
    double stateTaxRate;

    /**
     * Both totals are reset to 0 by refreshDynamicFactors.
     */
    double dynamicExpenseTotal = 0;
    double dynamicRevenueTotal = 0;
    private final double unusedValueAa = 0;

    // ArrayList to hold the add source Views;
    final ArrayList<View> revenueViews = new ArrayList<>();
    /**
     * Views of added expense sources. refreshDynamicFactors reads each one into dynamicFactors
     * with positive set to false.
     */
    final ArrayList<View> expenseViews = new ArrayList<>();
    /**
     * Rebuilt by refreshDynamicFactors and handed to each InvestmentCalculator built here.
     */
    final ArrayList<InvestmentDynamicFactor> dynamicFactors = new ArrayList<>();
    int selectedIndex = 0;

    /**
     * Picks the pie chart's centre text: the dollar return when true, returnPercent when false.
     */
    private boolean showSimpleReturn = true;

    String title = "Future Value Calculator";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK is ignored entirely, leaving fields and views unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 20 carries a label for the source being added. The label becomes the hint of
        // hintInputLayout, which must already be assigned when this result arrives, and no
        // recalculation follows.
        if (requestCode == 20) {
            String label = data.getStringExtra("com.Veltelix.Label");
            hintInputLayout.setHint(label);
            hintInputLayout.requestFocus();
        }
        // Store the picked date into the View
        switch (requestCode) {
            // Requests 12 and 13 return a Date under the same extra key. They recalculate at once,
            // because holdMonths depends on both dates.
            case 12:
                //Bought Date
                SimpleDateFormat simpleDateFormatPD = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                purchaseDate = (Date) data.
                        getSerializableExtra("com.Veltelix.Return");
                purchaseDateView.setText((simpleDateFormatPD.format(purchaseDate)));
                recalculate();
                updatePieChart();
                break;
            case 13:
                //Sold Date
                SimpleDateFormat simpleDateFormatSD = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                saleDate = (Date) data.
                        getSerializableExtra("com.Veltelix.Return");
                saleDateView.setText((simpleDateFormatSD.format(saleDate)));
                recalculate();
                updatePieChart();
                break;
            // For requests 21 to 24 the value falls back to 0 when the extra is absent. The
            // recalculation for these codes runs after the switch.
            case 21: // the number fields, set as their seek bars set them
                purchasePrice = data.getDoubleExtra("com.Veltelix.Return", 0);
                purchasePriceValueView.setText("$" + purchasePrice);
                break;
            case 22:
                downPayment = data.getDoubleExtra("com.Veltelix.Return", 0);
                downPaymentValueView.setText("$" + downPayment);
                break;
            case 23:
                monthlyDebt = data.getDoubleExtra("com.Veltelix.Return", 0);
                monthlyDebtValueView.setText("$" + monthlyDebt);
                break;
            case 24:
                interestRate = data.getDoubleExtra("com.Veltelix.Return", 0);
                // Shows one decimal place, e.g. 0.045 becomes 4.5%.
                interestRateValueView.setText(new DecimalFormat("##.0").format(interestRate * 100) + "%");
                break;
        }
        // Any code above 20 recalculates, so 21 to 24 refresh the chart here. Codes 12 and 13
        // already did so in their cases, and 20 does not recalculate.
        if (requestCode > 20) {
            recalculate();
            updatePieChart();
        }
    }


    /**
     * Packs the type, price and address into arguments, which onCreateDialog reads back under the
     * same keys. The price replaces the default purchasePrice.
     */
    public static InvestmentCalculatorDialog newInstance(String type, double price, String add) {

        Bundle bundle = new Bundle();
        bundle.putString("com.Veltelix.dynamicType", type);
        bundle.putDouble("com.Veltelix.purchasePrice", price);
        bundle.putString("com.Veltelix.propertyAddress", add);

        InvestmentCalculatorDialog fragment = new InvestmentCalculatorDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    String propertyAddress="";

    // Make this fragment able to send target
    void sendResultToTarget() {
        // Reports completion by calling the target fragment's onActivityResult directly with its
        // request code, RESULT_OK and an empty Intent. Without a target it does nothing.
        Fragment targetFragment = getTargetFragment();
        // Prevent null pointer, check targetFragment if null
        if (targetFragment == null) {
            return;
        }

        Intent intent = new Intent();

        targetFragment.onActivityResult(
                getTargetRequestCode(),
                Activity.RESULT_OK,
                intent);
    }

    /**
     * Builds the whole UI. Text fields get their starting text before their watchers are attached,
     * and seek bars get their progress before their listeners, so setup alone fires no handler.
     * The dates are set before the first recalculation because holdMonths comes from them.
     */
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        //refresh any plan status
        if (getActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) getActivity()).reloadPlan();
        }
        // Each host type refreshes its plan before its subscription field is read further down.
        if (getActivity() instanceof ActivitySeller) {
            ((ActivitySeller) getActivity()).loadCurrentPlan();
        }

        // Arguments come from newInstance. A fragment created another way has no arguments, so
        // getArguments returns null.
        dynamicType = getArguments().getString("com.Veltelix.dynamicType");
        propertyAddress = getArguments().getString("com.Veltelix.propertyAddress");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v2 = inflater.inflate(R.layout.dialog_investment_calculator, null);

        returnPieChart = (PieChart) v2.findViewById(R.id.futureValuePieChart);

        // Slices are shown as percentages of their total, with no slice labels, description or
        // legend.
        returnPieChart.setUsePercentValues(true);
        returnPieChart.setDescription("");
        returnPieChart.setDrawSliceText(false);
        returnPieChart.getLegend().setEnabled(false);

        SeekBar purchasePriceSeekBar = (SeekBar) v2.findViewById(R.id.purchasePriceSeekBar);
        TextView purchasePriceTitle = (TextView) v2.findViewById(R.id.textViewPurchasePrice);
        purchasePriceValueView = (TextView) v2.findViewById(R.id.textViewPurchasePriceValue);

        SeekBar downPaymentSeekBar = (SeekBar) v2.findViewById(R.id.downPaymentSeekBar);
        TextView downPaymentTitle = (TextView) v2.findViewById(R.id.textViewDownPayment);
        downPaymentValueView = (TextView) v2.findViewById(R.id.textViewDownPaymentValue);

        SeekBar monthlyDebtSeekBar = (SeekBar) v2.findViewById(R.id.montlyDebtSeekBar);
        TextView monthlyDebtTitle = (TextView) v2.findViewById(R.id.textViewMonthlyDebt);
        monthlyDebtValueView = (TextView) v2.findViewById(R.id.textViewMonthlyDebtValue);

        SeekBar interestRateSeekBar = (SeekBar) v2.findViewById(R.id.interestRateSeekBar);
        TextView interestRateTitle = (TextView) v2.findViewById(R.id.textViewInterestRate);
        interestRateValueView = (TextView) v2.findViewById(R.id.textViewInterestRateValue);


        scrollView = (ScrollView) v2.findViewById(R.id.scrollLayout);
        advancedCalcLayout = (LinearLayout)v2.
                findViewById(R.id.advancedCalcualtionLayout);

        advancedTextView = (TextView) v2.findViewById(R.id.textviewAdvanced);

        ImageButton propertyButton = (ImageButton) v2.findViewById(R.id.calculatorPropertyButton);

        LinearLayout purchaseDateLayoutAdv = (LinearLayout) v2.findViewById(R.id.purchaseDateLayout);
        purchaseDateView = (TextView) v2.findViewById(R.id.purchaseDateTextView);

        LinearLayout saleDateLayoutAdv = (LinearLayout) v2.findViewById(R.id.saleDateLayout);
        saleDateView = (TextView) v2.findViewById(R.id.saleDateTextView);

        salesPriceCheckBox = (CheckBox) v2.findViewById(R.id.checkBoxSalesPrice);

        salesPriceDollarSign = (TextView) v2.findViewById(R.id.salesPriceDollarSign);
        salesPricePercentSign = (TextView) v2.findViewById(R.id.salesPricePercentSign);
        propertyTaxCheckBox = (CheckBox) v2.findViewById(R.id.checkBoxPropertyTax);

        salePriceInput = (EditText) v2.findViewById(R.id.input_Sale_Price);
        propertyTaxInput = (EditText) v2.findViewById(R.id.input_Property_Tax);
        rentalIncomeInput = (EditText) v2.findViewById(R.id.inputRentalIncome);
        annualUpkeepInput = (EditText) v2.findViewById(R.id.input_Annual_Upkeep);
        discountRateInput = (EditText) v2.findViewById(R.id.input_Discount_Rate);

        final Button returnDetailsButton = (Button) v2.findViewById(R.id.buttonReturnDetails);
        loanYearsSpinner = (Spinner) v2.findViewById(R.id.loanYearsSpinner);

        buyProModeLayout = (LinearLayout) v2.findViewById(R.id.buyProMode);
        proCalculationLayout = (LinearLayout) v2.findViewById(R.id.layoutShowProMode);

        Button addRevenue = (Button) v2.findViewById(R.id.addRevenueSource);
        Button addExpense = (Button) v2.findViewById(R.id.addExpenseSource);

        revenueSourcesLayout = (LinearLayout) v2.findViewById(R.id.dynamicRevenueLayout);
        expenseSourcesLayout = (LinearLayout) v2.findViewById(R.id.dynamicExpenseLayout);
        proModeTextView = (TextView) v2.findViewById(R.id.textviewPro);

        // This second lookup replaces the view found at R.id.layoutShowProMode, so the visibility
        // switching below acts on R.id.proCalculationLayout.
        proCalculationLayout = (LinearLayout) v2.findViewById(R.id.proCalculationLayout);


        // ---------- Pull value from arguments and initiate calculator values--------
        purchasePrice = getArguments().getDouble("com.Veltelix.purchasePrice");

        //----- Advanced Features toggle --------
        advancedTextView.setOnClickListener(new InvestmentAdvancedToggleListener(this));


        //------ Controlled Purchased Feature Set ------
        if (getActivity() instanceof ActivityBuyer) {
             subscriptionStatus = ((ActivityBuyer)getActivity()).subscription;
        }

        if (getActivity() instanceof ActivitySeller) {
            subscriptionStatus = ((ActivitySeller)getActivity()).subscriptionStatus;
        }

        // A missing subscription leaves pro locked, as does any plan name other than the three
        // listed.
        if (subscriptionStatus != null){
            if (subscriptionStatus.getPlanName().equals("bronze") ||subscriptionStatus.getPlanName().equals("silver") || subscriptionStatus.getPlanName().equals("gold")) {
                proUnlocked = true;
            }
        }


        // Exactly one of the pro section and the purchase prompt is made visible.
        if (proUnlocked) {
            //Show Pro Calculation Feature Layout
            proCalculationLayout.setVisibility(View.VISIBLE);
            buyProModeLayout.setVisibility(View.GONE);
        } else {
            proCalculationLayout.setVisibility(View.GONE);
            buyProModeLayout.setVisibility(View.VISIBLE);
        }

        //-------- Get Pro Mode ---------------
        buyProModeLayout.setOnClickListener(new ProModeListener(this));
        proModeTextView.setOnClickListener(new ProModeToggleListener(this));

        // ---------- Parameters events listeners --------------
        final FragmentManager fm = getActivity().getFragmentManager();

        purchasePriceTitle.setOnClickListener(new PurchasePriceTitleClickListener(this, fm));
        purchasePriceValueView.setOnClickListener(new PurchasePriceTapListener(this, fm));

        downPaymentTitle.setOnClickListener(new DownPaymentTitleClickListener(this, fm));
        downPaymentValueView.setOnClickListener(new DownPaymentTapListener(this, fm));

        monthlyDebtTitle.setOnClickListener(new MonthlyDebtsTitleClickListener(this, fm));
        monthlyDebtValueView.setOnClickListener(new MonthlyDebtsTapListener(this, fm));

        interestRateTitle.setOnClickListener(new InterestRateTitleClickListener(this, fm));
        interestRateValueView.setOnClickListener(new InterestRateTapListener(this, fm));


        // ---------- Setup seekbar for Purchase Price --------------
        int purchasePriceResetProgress = 0;
        // Starting position for the price. Up to 30,000 each step is 500, up to 1,000,000 each
        // step is 1,000, and above that the bar starts at 0; e.g. 20,000 gives step 40.
        if (purchasePrice <= 30000) {
            purchasePriceResetProgress = (int) purchasePrice / 500;
        } else if (purchasePrice <= 1000000) {
            purchasePriceResetProgress = (int) purchasePrice / 1000;
        }

        // The text shows the raw double, so 200,000 reads $200000.0.
        purchasePriceValueView.setText("$" + purchasePrice);
        purchasePriceSeekBar.setProgress(purchasePriceResetProgress);
        // The scale runs from 0 to 250 steps; the top step maps to 700,000 below.
        purchasePriceSeekBar.setMax(250);

        purchasePriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            double seekPurchasePrice;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // offset counts the steps past 130 for the top band.
                int offset = progress - 130;

                // There are three bands. Steps 0 to 60 are 500 each (0 to 30,000), steps 61 to 130
                // are 1,000 each (31,000 to 100,000), and each step above 130 adds 5,000 to
                // 100,000. For example, 140 gives 150,000 and 250 gives 700,000.
                if (progress <= 60) {
                    seekPurchasePrice = progress * 500;
                } else if (progress <= 130 && progress > 60) {
                    seekPurchasePrice = (progress - 30) * 1000;
                } else {
                    seekPurchasePrice = 100000 + offset * 5000;
                }

                // The field is written before recalculate so the new price is used.
                purchasePrice = seekPurchasePrice;
                purchasePriceValueView.setText("$" + seekPurchasePrice);
                recalculate();
                updatePieChart();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // ---------- End of Purchase Price Adjustment Seekbar -----------------
        // ---------- Setup seekbar for down payment --------------
        int initialProgressValue;
        // Starting position: 2,000 per step below 50,000, otherwise 5,000 per step. The default
        // 20,000 gives step 10.
        if (downPayment < 50000) {
            initialProgressValue = (int) downPayment / 2000;
        } else {
            initialProgressValue = (int) downPayment / 5000;
        }

        downPaymentValueView.setText("$" + downPayment);
        downPaymentSeekBar.setProgress(initialProgressValue);
        // 100 steps; the top step maps to 425,000 below.
        downPaymentSeekBar.setMax(100);

        downPaymentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            double seekDownPayment;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Each step is 2,000, plus 3,000 more for each step past 25, so steps above 25 are
                // worth 5,000 each. For example, 30 gives 60,000 + 15,000 = 75,000, and 100 gives
                // 425,000.
                seekDownPayment = progress * 2000;

                if (progress > 25) {
                    seekDownPayment += (progress - 25) * 3000;
                }
                downPayment = seekDownPayment;

                downPaymentValueView.setText("$" + seekDownPayment);

                recalculate();
                updatePieChart();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // ---------- End of Down Payment Adjustment Seekbar -----------------
        // ---------- Setup seekbar for monthly debt --------------
        int monthlyDebtProgress = ViewUtils.toProgress(monthlyDebt);


        // The text shows the raw double, so the default reads $200.0.
        monthlyDebtValueView.setText("$" + monthlyDebt);
        monthlyDebtSeekBar.setProgress(monthlyDebtProgress);
        // 500 steps; the top step maps to 100,000 below.
        monthlyDebtSeekBar.setMax(500);

        monthlyDebtSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            double seekMonthlyDebt;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Five bands meet at 1,000 (step 100), 5,000 (200), 10,000 (300) and 25,000 (400).
                // Steps within the bands are worth 10, 40, 50, 150 and 750, so 250 gives 7,500 and
                // 500 gives 100,000.
                if (progress <= 100) {
                    seekMonthlyDebt = progress * 10;
                } else if (progress > 100 && progress <= 200) {
                    seekMonthlyDebt = 1000 + (progress - 100) * 40;
                } else if (progress > 200 && progress <= 300) {
                    seekMonthlyDebt = 5000 + (progress - 200) * 50;
                } else if (progress > 300 && progress <= 400) {
                    seekMonthlyDebt = 10000 + (progress - 300) * 150;
                } else {
                    seekMonthlyDebt = 25000 + (progress - 400) * 750;
                }

                monthlyDebt = seekMonthlyDebt;
                recalculate();
                updatePieChart();
                monthlyDebtValueView.setText("$" + seekMonthlyDebt);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // ---------- End of Monthly Debt Adjustment Seekbar -----------------
        // ---------- Setup seekbar for Interest Rate --------------

        interestRateValueView.setText(interestRate * 100 + "%");


        double positionIncrementInterestRateValue;
        // Starting position. At or below 1% it is the rate times 1,000; otherwise the expression
        // reduces to the rate times 100, so the default 0.04 gives step 4.
        if (interestRate <= 0.01) {
            positionIncrementInterestRateValue = interestRate * 1000;
        } else {
            positionIncrementInterestRateValue = 100 * (0.1 + (interestRate - 0.1));
        }
        interestRateSeekBar.setProgress((int) positionIncrementInterestRateValue);
        // 200 steps; the top step maps to 20% below.
        interestRateSeekBar.setMax(200);


        // Pass in adjusted data to Interest Rate Calculator and update View
        interestRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            double seekInterestRateValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Steps 0 to 10 add 0.1% each, up to 1%, and each later step adds another 0.1%
                // from 1%. For example, 11 gives 1.1%, 40 gives (1 + 3) / 100 = 0.04, and 200
                // gives 0.20.
                if (progress <= 10) {
                    seekInterestRateValue = 0.001 * progress;
                } else {
                    seekInterestRateValue = ((1 + (progress - 10) * 0.1) / 100);
                }

                interestRate = seekInterestRateValue;

                // One decimal place, e.g. 0.04 shows as 4.0%.
                DecimalFormat df = new DecimalFormat("##.0");
                String dStr = df.format(seekInterestRateValue * 100);

                interestRateValueView.setText(dStr + "%");
                recalculate();
                updatePieChart();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // ---------- End of Interest Rate Adjustment Seekbar -----------------
        // ---------- Configuration for advanced calculation ------------------


        // formatter for decimal values
        DecimalFormat df = new DecimalFormat("##.##");

        // Groups thousands with commas and drops decimals. Each watcher strips commas before
        // parsing.
        final DecimalFormat nf = new DecimalFormat("###,###,###");

        // Initialize value
        try {
            // Starting sale price by monthly compounding over the default 60 months: 200,000 at 3%
            // gives 200,000 * 1.0025^60, about 232,323.
            futureValue = purchasePrice * Math.pow(1 + annualRate / 12, holdMonths);
        } catch (Exception e) {
            Log.d("FutureValCal", e.getMessage());
            Crashlytics.logException(e);
        }

        //----- Function to calculate expected sale price ---
        String futureValueTemp = nf.format(futureValue);
        // Shown grouped, e.g. 232,323, before the watcher below is attached, so setting it does
        // not feed back through the watcher.
        salePriceInput.setText(futureValueTemp);
        // ---- End of function for expected sale price ------

        //-- If the checkboxTotalSale is been ticked or not
        // ---- Check if we are using expected Sale Price or expected cap rate
        salesPriceCheckBox.setOnCheckedChangeListener(new AppreciationToggleListener(this, df, nf));

        // Calculated Value Update Ticker

          salePriceInput.addTextChangedListener(new TextWatcher() {

            // Reads the sale price field in one of two modes chosen by the checkbox, then
            // recalculates. Empty text, or text that fails to parse, leaves the fields as they
            // were and skips the recalculation.
            @Override
            public void afterTextChanged(Editable s) {

                //stop double updating using text watcher
                if (refreshFlag == 1) {
                    //reset status
                    refreshFlag = 0;
                    return;
                }
              // Checked: the field holds a yearly appreciation percentage, so 3 becomes 0.03, and
              // the sale price is compounded from it over holdMonths.
              if (salesPriceCheckBox.isChecked()) {
                  if (!salePriceInput.getText().toString().matches("")) {
                      String capRateStr = salePriceInput.getText().toString().replaceAll(",", "");

                      try {
                          annualRate = Double.parseDouble(capRateStr) / 100;
                      } catch (NumberFormatException e) {
                          return;
                      }
                      futureValue = purchasePrice * Math.pow(1 + annualRate / 12, holdMonths);
                  }


              } else {

                // Unchecked: the field holds the sale price itself, and the rate is solved from
                // it.
                if (!salePriceInput.getText().toString().matches("")) {

                    String tempSalePrice = salePriceInput.getText().toString();
                    String salePrice = tempSalePrice.replaceAll(",", "");
                    salePrice = salePrice.replace(",", "");
                    try {
                        futureValue = Double.parseDouble(salePrice);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // Inverse of the compounding formula. For example, 232,323 over 200,000 across
                    // 60 months gives a monthly factor of about 1.0025, so the rate is 12 * 0.0025
                    // = 0.03.
                    annualRate = 12 * (Math.pow(futureValue / purchasePrice, 1.0 / holdMonths) - 1);
                }
            }

            // recalculate solves annualRate from futureValue again, which returns the same rate
            // while holdMonths is unchanged.
            recalculate();
            updatePieChart();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // ---------- initialize tax function ----------------
        // initialize value
        RateCalculator p = new RateCalculator(state, purchasePrice);
        // Rounds the state rate to two decimals, e.g. 0.6789 becomes 0.68.
        stateTaxRate = Math.round(
                p.taxRate * 100) / 100.0d;


        //-- If the tax input is been ticked or not
        // ---  Check if we are using tax or tax rate --

        propertyTaxCheckBox.setOnCheckedChangeListener(new RateTypeToggleListener(this));


        String propertyTaxTemp = df.format(propertyTax);
        // Starting text is formatted without grouping, so 3000 shows as 3000. It is set before the
        // watcher so it is not parsed back.
        propertyTaxInput.setText(propertyTaxTemp);
        propertyTaxInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // Read on every edit before the empty-text check, so even clearing the field
                // updates the flag.
                propertyTaxEnabled = propertyTaxCheckBox.isChecked();

                if (!propertyTaxInput.getText().toString().matches("")) {
                    String taxRateStr = propertyTaxInput.getText().toString();
                    String propertyTaxStr = taxRateStr.replaceAll(",", "");
                    try {
                        propertyTax = Double.parseDouble(propertyTaxStr);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    recalculate();
                    updatePieChart();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        // ---------- End of property tax function -------------
        // ---------- Handle state tax function
        propertyButton.setOnClickListener(new StateSelectListener(this));

        // Starting rental income of 0 is shown as 0, set before the watcher.
        String rentalIncomeTemp = df.format(rentalIncome);

        rentalIncomeInput.setText(rentalIncomeTemp);
        rentalIncomeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each numeric watcher follows the same pattern: empty text is ignored, commas are
                // stripped, an unparsable value returns early, and only a successful parse writes
                // the field and recalculates.
                if (!rentalIncomeInput.getText().toString().matches("")) {
                    String rentalIncomeStr = rentalIncomeInput.getText().toString();
                    String tempRentIncome = rentalIncomeStr.replaceAll(",", "");
                    try {
                        rentalIncome = Double.parseDouble(tempRentIncome);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    recalculate();
                    updatePieChart();
                }
            }


        });

        // ---------- Handle annual upkeep ---------
        String annualUpkeepTemp = df.format(annualUpkeep);

        annualUpkeepInput.setText(annualUpkeepTemp);

        annualUpkeepInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!annualUpkeepInput.getText().toString().matches("")) {
                    String annualUpkeepStr = annualUpkeepInput.getText().toString();
                    String upkeepStr = annualUpkeepStr.replaceAll(",", "");
                    try {
                        annualUpkeep = Double.parseDouble(upkeepStr);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    recalculate();
                    updatePieChart();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
        // ---------- End of annual upkeep function -------------

        // ---------- Handle discount rate ---------
        String discountRateTemp = df.format(discountRate * 100);

        discountRateInput.setText(discountRateTemp);

        discountRateInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!discountRateInput.getText().toString().matches("")) {
                    String discountRateStr = discountRateInput.getText().toString();
                    String discountRateTemp = discountRateStr.replaceAll(",", "");
                    try {
                        // The field holds a percentage: typing 5 stores 0.05.
                        discountRate = Double.parseDouble(discountRateTemp) / 100;
                    } catch (NumberFormatException e) {
                        return;
                    }

                    recalculate();
                    updatePieChart();


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
        // ---------- End of discount rate function -------------


        // ---------- Set up spinner for loan length changes ---------------------
        final ArrayAdapter<CharSequence> loanYearSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);

        // Each term in affordability_loan_year_terms becomes a row, with the standard dropdown
        // layout.
        loanYearSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanYearsSpinner.setAdapter(loanYearSpinnerAdapter);
        loanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to 30, 20, 15 and 10 years, and any other position keeps
                // the previous term. The recalculation runs on every selection.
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
                }

                //after loan years changed, update this
                recalculate();
                updatePieChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // ---------- Set up events on buying and selling date -------------------

        // Date purchased listener and initialize
        SimpleDateFormat simpleDateFormatPD = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Purchase date defaults to the current time.
        purchaseDate = new Date();
        purchaseDateView.setText((simpleDateFormatPD.format(purchaseDate)));
        purchaseDateLayoutAdv.setOnClickListener(new PurchaseDateClickListener(this));


        //Date sold date (hold date default) listener and initialize
        SimpleDateFormat simpleDateFormatSD = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Sale date defaults to 5 * 365 + 1 = 1,826 days later. The L suffix keeps the millisecond
        // product in long, since 86,400,000 * 365 * 5 = 157,680,000,000 would overflow an int.
        saleDate = new Date(purchaseDate.getTime() + 86400000L * 365 * 5 + 86400000L);//initial holding time
        saleDateView.setText(simpleDateFormatSD.format(saleDate));
        saleDateLayoutAdv.setOnClickListener(new SaleDateClickListener(this));

        // ---------- End of dates ----------------


        // Activate the details button
        returnDetailsButton.setOnClickListener(new ShowCashFlowListener(this));

        //----------- Start calculation -----------------------------
        //Ratio calculations
        downPaymentRatio = downPayment / purchasePrice;

        //holding time in month
        holdMonths = ViewUtils.monthsBetween(purchaseDate, saleDate);

        //------------------------------------
        // ----- Calculate values first time -------
        Context context = getActivity().getApplicationContext();
        // assign the future value objects
        InvestmentCalculator p2 = new InvestmentCalculator(purchasePrice, interestRate, loanYears,
                downPaymentRatio, rentalIncome, unusedValueR, unusedValueS, annualRate, unusedValueT, unusedValueU, holdMonths,
                propertyTax, annualUpkeep, discountRate, purchaseDate, context, propertyAddress,
                dynamicFactors);
        // This first pass passes propertyAddress, while recalculate passes an empty address
        // instead.
        returnValue = p2.presentValue;

        // showSimpleReturn starts true, so the dollar return is shown. recalculate repeats this
        // same text logic.
        if (showSimpleReturn) {

            // Thousands separators and no decimals, e.g. 12345.6 becomes 12,346.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String formatted = formatter.format(returnValue);

            returnPieChart.setCenterText("Your return is:\n" + "$" + formatted);
            returnPieChart.invalidate();
            showSimpleReturn = true;
            returnPieChart.setCenterTextSize(14);

        } else {

            DecimalFormat dfPercent = new DecimalFormat("##.#");
            returnPieChart.setCenterText("Your return is:\n" + dfPercent.format(returnPercent) + "%");
            returnPieChart.invalidate();
            returnPieChart.setCenterTextSize(14);
        }

        //----------- Start view creation -----------
        recalculate();
        updatePieChart();
        //-------------------------------------------


        // poll and add revenue and expense factors
        addRevenue.setOnClickListener(new AddRevenueListener(this, fm));
        // Adding a revenue or expense source goes through listeners that get this fragment and the
        // activity's FragmentManager.
        addExpense.setOnClickListener(new AddExpenseListener(this, fm));


        // The dialog title is the type passed to newInstance, and Okay runs RecalculateListener.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(v2)
                .setTitle(dynamicType)
                .setPositiveButton("Okay",
                        new RecalculateListener(this))
                .create();

        return alertDialog;
    }

    static void dismissDialog(AlertDialog dia) {
        dia.dismiss();
    }

    /**
     * Rebuilds every derived value from the current fields in a fixed order: ratio, hold months,
     * implied rate, then a fresh InvestmentCalculator. Its results fill returnValue, returnPercent
     * and chartValues.
     */
    void recalculate() {


        // With purchasePrice 0 this becomes Infinity, or NaN when the down payment is also 0,
        // since double division does not throw.
        downPaymentRatio = downPayment / purchasePrice;

        //holding time in months
        holdMonths = ViewUtils.monthsBetween(purchaseDate, saleDate);

        try {
            // Solves the monthly-compounded rate that turns purchasePrice into futureValue over
            // holdMonths; 232,323 from 200,000 over 60 months gives about 0.03.
            annualRate = 12 * (Math.pow(futureValue / purchasePrice, 1.0 / holdMonths) - 1);
        } catch (Exception e) {
            Log.d("FutureValCalc", e.getMessage());
            Crashlytics.logException(e);
        }

        Context context = getActivity().getApplicationContext();

        // assign the future value objects
        InvestmentCalculator p2 = new InvestmentCalculator(purchasePrice, interestRate, loanYears,
                downPaymentRatio, rentalIncome, unusedValueR, unusedValueS, annualRate, unusedValueT, unusedValueU, holdMonths,
                propertyTax, annualUpkeep, discountRate, purchaseDate, context, "",
                dynamicFactors);

        // presentValue becomes the displayed dollar return and chart slot 5, and irr feeds the
        // percent text.
        returnValue = p2.presentValue;
        returnPercent = p2.irr;

        // Pass monthly payment
        double monthlyPaymentValue = p2.monthlyPayment;

        // fill in array
        chartValues[0] = annualUpkeep;
        chartValues[1] = rentalIncome;
        chartValues[2] = monthlyDebt;
        chartValues[3] = propertyTax;
        chartValues[4] = monthlyPaymentValue;
        chartValues[5] = returnValue;

        // Same centre-text logic as in onCreateDialog. The percent branch shows the IRR with at
        // most one decimal.
        if (showSimpleReturn) {

            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String formatted = formatter.format(returnValue);

            returnPieChart.setCenterText("Your return is:\n" + "$" + formatted);
            returnPieChart.invalidate();
            showSimpleReturn = true;
            returnPieChart.setCenterTextSize(14);

        } else {

            DecimalFormat dfPercent = new DecimalFormat("##.#");
            returnPieChart.setCenterText("Your return is:\n" + dfPercent.format(returnPercent) + "%");
            returnPieChart.invalidate();
            returnPieChart.setCenterTextSize(14);
        }

    }

    /**
     * Loads the slice titles and passes them with chartValues to ViewUtils.drawPieChart. It draws
     * whatever recalculate last stored, so recalculate has to run first.
     */
    void updatePieChart() {
        //========= Configuration for pie chart =======

        // reference to the data
        String[] returnPieTitle = getResources()
                .getStringArray(R.array.future_value_pie_chart_title_array);

        ViewUtils.drawPieChart(returnPieTitle, returnPieChart, chartTypeface, 4, chartValues,
                1, 11f);
    }

    // Rebuild the dynamic revenue and expense factors from their input views, then recalculate
    static void refreshDynamicFactors(InvestmentCalculatorDialog calculator) {
        // Rental income is parsed first from the raw text without stripping commas. Text that is
        // not a plain number, such as 1,200, throws here, and the outer catch then skips the whole
        // rebuild, leaving the previous factors in place.
        try {
            calculator.rentalIncome = Double.parseDouble(calculator.rentalIncomeInput.getText().toString());
            // Both totals are reset here and are not summed again in this method.
            calculator.dynamicExpenseTotal = 0;
            calculator.dynamicRevenueTotal = 0;

            // Row dates are parsed as MM/dd/yyyy in the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

            //Clear all dynamic factor each time when re-compute
            calculator.dynamicFactors.clear();
            // Revenue rows are read first, then expense rows, each in the order their views were
            // added.
            for (View v : calculator.revenueViews) {

                TextInputLayout hintInput = (TextInputLayout) v.findViewById(R.id.input_Hint);
                //only add newly created source

                boolean s = true;
                // s stays true unless a factor already gathered in this pass has a label equal to
                // the string hintInput.toString() returns.
                for (InvestmentDynamicFactor factor : calculator.dynamicFactors) {
                    if (Objects.equals(factor.label, hintInput.toString())) {
                        s = false;
                    }
                }


                if (s) {
                    try {
                        // A failure in one row, such as an unparsable amount or date, shows a
                        // toast and skips only that row.
                        EditText amountInput = (EditText) v.findViewById(R.id.input_New_Source);
                        String amountText = amountInput.getText().toString().replace(",", "");

                        InvestmentDynamicFactor dynamicFactor = new InvestmentDynamicFactor();
                        // The label is the hint shown on the row's input layout.
                        dynamicFactor.label = hintInput.getHint().toString();
                        dynamicFactor.amount = Double.valueOf(amountText);

                        TextView tvVisStart = (TextView) v.findViewById(R.id.input_start_date);
                        TextView tvVisEnd = (TextView) v.findViewById(R.id.input_end_date);

                        String startDate = tvVisStart.getText().toString();
                        String endDate = tvVisEnd.getText().toString();

                        // Unparsable start or end text throws a ParseException, which the catch
                        // below handles.
                        dynamicFactor.startDate = formatter.parse(startDate);
                        dynamicFactor.endDate = formatter.parse(endDate);
                        // Marks the factor as revenue; expense rows below set this to false.
                        dynamicFactor.positive = true;

                        calculator.dynamicFactors.add(dynamicFactor);

                    } catch (Exception e) {
                        Log.d("fail set date", e.getMessage());
                        Toast.makeText(calculator.getActivity(), "Failed to save" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Crashlytics.logException(e);

                    }

                }
            }


            for (View v : calculator.expenseViews) {

                TextInputLayout hintInput = (TextInputLayout) v.findViewById(R.id.input_Hint);

                // scan existing factors; expense sources are added regardless
                for (InvestmentDynamicFactor factor : calculator.dynamicFactors) {
                    // break only leaves this scan, so every expense row is still read below.
                    if (factor.label.equals(hintInput.toString())) {
                        break;
                    }
                }

                // Expense rows are built the same way as revenue rows.
                try {
                    EditText amountInput = (EditText) v.findViewById(R.id.input_New_Source);
                    String amountText = amountInput.getText().toString().replace(",", "");

                    InvestmentDynamicFactor dynamicFactor = new InvestmentDynamicFactor();
                    dynamicFactor.label = hintInput.getHint().toString();
                    dynamicFactor.amount = Double.valueOf(amountText);

                    TextView tvVisStart = (TextView) v.findViewById(R.id.input_start_date);
                    TextView tvVisEnd = (TextView) v.findViewById(R.id.input_end_date);

                    String startDate = tvVisStart.getText().toString();
                    String endDate = tvVisEnd.getText().toString();

                    dynamicFactor.startDate = formatter.parse(startDate);
                    dynamicFactor.endDate = formatter.parse(endDate);
                    dynamicFactor.positive = false;

                    calculator.dynamicFactors.add(dynamicFactor);

                } catch (Exception e) {
                    Log.d("fail set date", e.getMessage());
                    Toast.makeText(calculator.getActivity(), "Failed to save" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Crashlytics.logException(e);

                }
            }


            // Recalculates with the rebuilt list and redraws the chart.
            calculator.recalculate();
            calculator.updatePieChart();
        } catch (Exception e) {
            // Only logs the failure; no toast is shown in this case.
            Log.d("Failed convert Double", e.toString());
            Crashlytics.logException(e);
        }
    }

}
