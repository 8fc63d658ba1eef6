package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Refinance calculator: compares the original loan's monthly payment with a new loan's and charts
 * the running savings over the new term. Every input change calls updateResults, which rebuilds
 * all results from the fields.
 */
public class RefinanceCalculatorFragment extends BaseFragment {
    //set to 0 while the seek bars are moved from code, so the interest listener
    //ignores that change
    private static int updating = 1;


    private EditText                mortgageAmountInput, newInterestRateInput, refinanceFeeInput;
    private Spinner newLoanYearsSpinner;
    private EditText                cashOutInput;

    private TextView                savingsText, breakEvenText, refiCostText, lifetimeSavingsText;
    private TextView nextStep1Text, nextStep2Text, findLenderButton;
    private ImageView thumbsImage;
    private FloatingActionMenu floatingMenu;
    private FloatingActionButton fab;

    Date originalDate;
    TextView                        advancedText;
    LinearLayout                    advancedLayout;
    CheckBox                        rollCostsCheckBox;
    TextView cancelButton;
    ScrollView                      scrollView;

    private LineChart               chart;
    private SeekBar mortgageSeekBar;
    private TextView mortgageLabel, mortgageValueText;

    private SeekBar interestSeekBar;
    private TextView interestValueText;

    private TextView                originalDateText;
    private Spinner loanYearsSpinner;
    //original loan variables
    double                          mortgageAmount = 300000.0;
    //monthly payment of the original loan
    private double                  originalPayment = 0.0;
    //original loan rate, 5% by default
    double                          interestRate = 0.05;
    //today's Date
    private final Date today = new Date();
    /**
     * Years of the original loan, set from the spinner as 30, 20, 15 or 10.
     */
    private int                     loanTermYears = 30;


    //new loan variables

    private Boolean amountWatchEnabled = true;
    /**
     * Replaced by updateResults with the remaining balance of the original loan whenever that
     * balance changes; between such changes it keeps the amount the user typed.
     */
    private double                  newMortgageAmount = 180000.0;
    private double                  shownBalance = Double.NaN;
    private double                  newInterestRate = 0.04;
    private int                     newLoanTermYears = 20;
    private double                  refinanceFee = 6000.0;
    /**
     * When true, the refinance fee is added to the new loan's principal.
     */
    boolean                         rollCosts = true;
    private double                  cashOut = 0.0;

    private final int               monthsPerYear = 12;
    /**
     * 12 × 30, the default original term in months.
     */
    private int                     totalMonths = 360;
    /**
     * buildSavingsSchedule clears and refills this same list and returns it.
     */
    private ArrayList<Double>       cumulativeSavings = new ArrayList<>();
    private boolean ready = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Each request code carries its value in the
        // "com.Veltelix.Return" extra: 10 is the mortgage amount, 11 the rate as a fraction, and
        // 12 the original Date. A missing number extra reads as 0.0.
        if (resultCode != Activity.RESULT_OK) {
        } else {
            switch(requestCode) {
                case 10:
                   {
                        mortgageAmount = data.getDoubleExtra("com.Veltelix.Return", 0.0);
                        int current_progress = 0;
                        if (mortgageAmount <= 30000.0) {
                            // The cast binds before the division, so up to 100,000 this is
                            // whole-dollar integer division: 29,999 gives 59. Above 100,000 each
                            // step is 5,000, so 250,000 gives 160; amounts above 1,200,000 are held
                            // at the bar's maximum.
                            current_progress = (int)mortgageAmount / 500;
                        } else if (mortgageAmount <= 100000.0) {
                            current_progress = (int)mortgageAmount / 1000 + 30;
                        } else {
                            current_progress = (int)((mortgageAmount - 100000.0) / 5000.0) + 130;
                        }

                        updating = 0;
                        mortgageSeekBar.setProgress(current_progress);
                        updating = 1;

                        mortgageValueText.setText("$" + mortgageAmount);
                        updateResults();
                    }
                    break;
                case 11:
                    {
                        interestRate = data.getDoubleExtra("com.Veltelix.Return", 0.0);
                        int current_progress = 0;
                        if (interestRate <= 0.01) {
                            // Up to 10%, progress is the rate times 1,000, so 0.045 gives 45.
                            // Above 10%, progress is also the rate times 1,000, so 0.15
                            // gives 150.
                            current_progress = (int)(interestRate * 1000.0);
                        } else if (interestRate <= 0.1) {
                            current_progress = (int)(interestRate * 1000.0);
                        } else {
                            current_progress = (int)(interestRate * 1000.0);
                        }

                        // Cleared around setProgress, because setProgress can call the interest
                        // listener right away. Without this, the listener would overwrite the
                        // returned rate with one rebuilt from the progress value.
                        updating = 0;
                        interestSeekBar.setProgress(current_progress);
                        updating = 1;

                        // One decimal place with no forced leading digit: 0.045 shows as "4.5" and
                        // 0.005 as ".5".
                        DecimalFormat two_decimals = new DecimalFormat("##.0");
                        String interest_string = two_decimals.format(interestRate * 100.0);

                        interestValueText.setText(interest_string + "%");
                        updateResults();
                    }
                    break;
                case 12:
                    {
                        SimpleDateFormat formattedDateDisplay = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        // The extra has to be a Date; anything else fails the cast.
                        originalDate = (Date)data.getSerializableExtra("com.Veltelix.Return");
                        originalDateText.setText(formattedDateDisplay.format(originalDate));
                        updateResults();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate
            (
            R.layout.fragment_refinance_calculator,
            container,
            false
            );

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        chart = (LineChart) rootView.findViewById(R.id.lineChartRefinance);

        // Only these two host activities get the title; any other host keeps its own.
        if (getHostActivity() instanceof ActivityBuyer) {
            android.support.v7.app.ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Refinance Calculator");
            }
        } else if (getHostActivity() instanceof ActivitySeller) {
            android.support.v7.app.ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Refinance Calculator");
            }
        }


        //old loan variables

        mortgageSeekBar = (SeekBar) rootView.findViewById(R.id.originalMortgageSeekBar);
        mortgageLabel = (TextView) rootView.findViewById(R.id.textViewOriginalMortgage);
        mortgageValueText =
            (TextView) rootView.findViewById(R.id.textViewOriginalMortgageValue);

        interestSeekBar = (SeekBar) rootView.findViewById(R.id.originalInterestSeekBar);
        originalDateText = (TextView) rootView.findViewById(R.id.originalMortgageDateTextView);

        TextView interestLabel =
            (TextView) rootView.findViewById(R.id.textViewOriginalInterestRate);
        interestValueText = (TextView) rootView
            .findViewById(R.id.textViewOriginalInterestValue);
        LinearLayout originalDateLayout = (LinearLayout) rootView.findViewById(R.id.layoutOriginalMortgageDate);

        loanYearsSpinner = (Spinner) rootView.findViewById(R.id.loanYearsSpinner);
        newLoanYearsSpinner = (Spinner) rootView.findViewById(R.id.newLoanYearsSpinner);
        newInterestRateInput = (EditText) rootView.findViewById(R.id.inputNewInterestRate);
        mortgageAmountInput = (EditText) rootView.findViewById(R.id.inputNewMortgageAmount);
        refinanceFeeInput = (EditText) rootView.findViewById(R.id.inputRefinanceFee);
        advancedLayout = (LinearLayout) rootView.findViewById(R.id.advancedCalcualtionLayout);
        advancedText = (TextView) rootView.findViewById(R.id.textviewAdvanced);
        rollCostsCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxRollCosts);
        cashOutInput = (EditText) rootView.findViewById(R.id.inputCashOut);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollLayout);

        savingsText = (TextView) rootView.findViewById(R.id.textViewHeaderSavings);
        TextView newPaymentText = (TextView) rootView
            .findViewById(R.id.textViewNewMonthlyPayment);
        breakEvenText = (TextView) rootView.findViewById(R.id.textViewBreakEven);
        refiCostText = (TextView) rootView.findViewById(R.id.textViewRefiCostDetail);
        lifetimeSavingsText = (TextView) rootView.findViewById(R.id.textViewLifeTimeSavings);
        nextStep1Text = (TextView)rootView.findViewById(R.id.nextStep1);
        nextStep2Text = (TextView)rootView.findViewById(R.id.nextStep2);
        findLenderButton = (TextView) rootView.findViewById(R.id.buttonFindALender);
        cancelButton = (TextView)rootView.findViewById(R.id.cancelButton);
        thumbsImage = (ImageView)rootView.findViewById(R.id.thumbs);

        final DecimalFormat two_decimals = new DecimalFormat("##.##");
        final DecimalFormat three_places = new DecimalFormat("###,###,###");
        final SimpleDateFormat formattedDate = new SimpleDateFormat("mm/dd/yyyy");
        // The original loan defaults to starting ten years before now, which leaves 240 months on
        // the default 30-year term.
        Calendar defaultDate = Calendar.getInstance();
        defaultDate.add(Calendar.YEAR, -10);
        originalDate = defaultDate.getTime();
        originalDateText.setText(formattedDate.format(originalDate));


        //sets screen
        final LinearLayout detailScreenLayout = (LinearLayout) rootView.findViewById(R.id.detailScreen);
        //adds floating action button
        floatingMenu = (FloatingActionMenu) rootView.findViewById(R.id.floatingButton);
        //adds edit
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab_1);

        // Shows the detail screen and refills the amount field with the new amount in dollars and
        // cents with grouping, for example 180,000.5, as updateResults writes it. The amount
        // watcher is switched off around that setText, so the shown rounding does not replace the
        // amount.
        fab.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       floatingMenu.close(true);
                                       detailScreenLayout.setVisibility(LinearLayout.VISIBLE);
                                       DecimalFormat cleaned_format = new DecimalFormat("###,###.##");
                                       String cleared_new_amount = cleaned_format.format(newMortgageAmount);

                                       amountWatchEnabled = false;
                                       mortgageAmountInput.setText(cleared_new_amount);
                                       amountWatchEnabled = true;

                                   }
                               }
        );


        /*
       * Set the next view to occur if they choose to find a lender screen
        */
        findLenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTransaction(getHostActivity(),
                    FragmentPayWall.newInstance(BuyerLenderFragment.class));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                detailScreenLayout.setVisibility(LinearLayout. GONE);
            }
        });

        advancedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advancedLayout.getVisibility() == LinearLayout.VISIBLE) {
                    advancedLayout.setVisibility(LinearLayout.GONE);
                    advancedText.setTypeface(null, Typeface.NORMAL);
                    advancedText.setText("advanced");
                } else {
                    advancedLayout.setVisibility(LinearLayout.VISIBLE);
                    advancedText.setTypeface(null, Typeface.BOLD);
                    advancedText.setText("Basic");
                }
            }
        });


        //entering information to create SeekBar for user interaction
        int current_progress = 0;

        if (mortgageAmount <= 30000.0) {
            current_progress = (int)mortgageAmount / 500;
        } else if (mortgageAmount <= 100000.0) {
            current_progress = (int)mortgageAmount / 1000 + 30;
        } else {
            current_progress = (int)((mortgageAmount - 100000.0) / 5000.0) + 130;
        }
        mortgageValueText.setText("$" + mortgageAmount);
        mortgageSeekBar.setMax(350);
        mortgageSeekBar.setProgress(current_progress);
        mortgageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Three ranges. Progress 0 to 60 steps by 500, up to 30,000. Progress 61 to 130
                // steps by 1,000, from 31,000 to 100,000. Progress 131 to 350 steps by 5,000,
                // reaching 1,200,000 at the maximum of 350. Changes from code while updating is 0 are ignored.
                if (updating == 0) {
                    return;
                }
                if (progress <= 60) {
                    mortgageAmount = progress * 500;
                } else if (progress > 60 && progress <= 130) {
                    mortgageAmount = (progress - 30) * 1000;
                } else {
                    mortgageAmount = 100000 + (progress - 130) * 5000;
                }
                mortgageValueText.setText("$" + mortgageAmount);

                updateResults();
            }
        });

        //sets input for interest rate

        interestValueText.setText(two_decimals.format(interestRate * 100) + "%");
        int current_progress2 = (int)((interestRate <= 0.1) ? interestRate * 1000.0 : (0.1 + (interestRate - 0.1)) * 100);
        interestSeekBar.setProgress(current_progress2);
        interestSeekBar.setMax(200);
        interestSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Changes made from code while updating is 0 are ignored, so an exact rate from
                // onActivityResult is not replaced by one rebuilt from the rounded progress.
                if (updating == 0) {
                } else {
                    // From progress 0 to 10 the rate steps by 0.1% up to 1%. Above 10, each step
                    // adds 0.1% to 1%, so 50 gives 5% and the maximum of 200 gives 20%. Both
                    // branches give 1% at progress 10.
                    if (progress <= 10) {
                        interestRate = progress * 0.001;
                    } else {
                        interestRate = (1 + ((progress - 10) * 0.1)) / 100;
                    }

                    DecimalFormat two_decimals = new DecimalFormat("##.0");

                    String interest_string = two_decimals.format(interestRate * 100);

                    interestValueText.setText(interest_string + "%");
                    updateResults();
                }
            }
        });

        /*
         * Loan term is selected from a drop down menu, provide spinner (drop
         * down) with the various options
         */
        final ArrayAdapter<CharSequence> loanYearsAdapter = ArrayAdapter
            .createFromResource(getHostActivity(), R.array.affordability_loan_year_terms,
                R.layout.calculator_spinner_text);
        loanYearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanYearsSpinner.setAdapter(loanYearsAdapter);

        //sets spinner listener for years on loan
        loanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Based on selected term, adjust the term years.

                switch (loanYearsSpinner.getSelectedItemPosition()) {
                    case 0:
                        loanTermYears = 30;
                        break;
                    case 1:
                        loanTermYears = 20;
                        break;
                    case 2:
                        loanTermYears = 15;
                        break;
                    case 3:
                        loanTermYears = 10;
                        break;
                    default:
                        break;
                }
                // ready stays true until updateResults first runs; until then, a selection here
                // only stores the term.
                if (!ready) {
                    updateResults();
                }

            }

        });

        //sets date

        SimpleDateFormat formattedDateDisplay = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        originalDateText.setText(formattedDateDisplay.format(originalDate));

		/*
		 * Set the next view to occur if they choose the dates on their mortgage
		 * term
		 */
        originalDateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picked Date comes back through onActivityResult as request code 12.
                DatePickerFragment datePicker = DatePickerFragment.newInstance(originalDate);
                datePicker.setTargetFragment(RefinanceCalculatorFragment.this, 12);
                datePicker.show(getFragmentManager(), "general");
            }
        });


        //basic portion screen

        //new principal input, watched to track changes
        String cleared_new_amount = three_places.format(newMortgageAmount);
        mortgageAmountInput.setText(cleared_new_amount);
        mortgageAmountInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // This is false only while updateResults writes the computed amount into this
                // field, which keeps that write from calling updateResults again.
                if (amountWatchEnabled) {
                    // matches("") is true only for an empty field, which leaves the last amount in
                    // place. Commas are stripped because the field is shown with grouping. Text
                    // that parseDouble rejects, such as a lone ".", is ignored until it parses.
                    if (!mortgageAmountInput.getText().toString().matches("")) {
                        String cleared_new_amount2 = mortgageAmountInput.getText().toString().replaceAll(",", "");
                        try {
                            newMortgageAmount = Double.parseDouble(cleared_new_amount2);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        updateResults();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count)
            {
                // not going to have anything here
            }
        });


        String new_interest_rate = two_decimals.format(newInterestRate * 100);
        newInterestRateInput.setText(new_interest_rate);
        newInterestRateInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!newInterestRateInput.getText().toString().matches("")) {
                    String cleared_new_interest_rate = newInterestRateInput.getText().toString().replaceAll(",", "");
                    // The field holds a percentage, so 4 becomes 0.04.
                    try {
                        newInterestRate = Double.parseDouble(cleared_new_interest_rate) / 100;
                    } catch (NumberFormatException e) {
                        return;
                    }
                    updateResults();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // not going to have anything here
            }
        });

        //advance portion screen
        String refinance_fee = three_places.format(refinanceFee);
        refinanceFeeInput.setText(refinance_fee);
        refinanceFeeInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!refinanceFeeInput.getText().toString().matches("")) {
                    String cleared_refinance_fee = refinanceFeeInput.getText().toString().replaceAll(",", "");
                    try {
                        refinanceFee = Double.parseDouble(cleared_refinance_fee);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    updateResults();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // not going to have anything here
            }
        });


        rollCostsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    rollCosts = isChecked;
                    // The cash-out field can be edited only while costs are rolled into the new
                    // loan.
                    cashOutInput.setEnabled(isChecked);
                    updateResults();
                }
            }
        );

        String refinance_cash_out = three_places.format(cashOut);
        cashOutInput.setText(refinance_cash_out);
        cashOutInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!cashOutInput.getText().toString().matches("")) {
                    String cleared_refinance_cash_out = cashOutInput.getText().toString().replaceAll(",", "");
                    try {
                        cashOut = Double.parseDouble(cleared_refinance_cash_out);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    updateResults();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // not going to have anything here
            }
        });
        final ArrayAdapter<CharSequence> newLoanYearsAdapter = ArrayAdapter
            .createFromResource(getHostActivity(), R.array.affordability_loan_year_terms,
                R.layout.calculator_spinner_text);
        newLoanYearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //new loan years spinner listener
        newLoanYearsSpinner.setAdapter(newLoanYearsAdapter);
        // Position 0 becomes the 30-year term once the selection callback runs, and that callback
        // also calls updateResults.
        newLoanYearsSpinner.setSelection(0);
        newLoanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> parent) {
            }

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                switch (newLoanYearsSpinner.getSelectedItemPosition()) {
                    case 0:
                        newLoanTermYears = 30;
                        break;
                    case 1:
                        newLoanTermYears = 20;
                        break;
                    case 2:
                        newLoanTermYears = 15;
                        break;
                    case 3:
                        newLoanTermYears = 10;
                        break;
                    default:
                        break;
                }
                updateResults();

            }

        });

        //draw the chart screen
        originalPayment = monthlyPayment(mortgageAmount, interestRate, totalMonths);

        totalMonths = monthsPerYear * loanTermYears;

        final FragmentManager fragman = getHostActivity().getFragmentManager();
        mortgageLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The amount comes back through onActivityResult as request code 10.
                DecimalInputDialog dialog = DecimalInputDialog.newInstance(mortgageAmount, "Mortgage Amount");
                dialog.setTargetFragment(RefinanceCalculatorFragment.this, 10);
                dialog.show(fragman, "general");

            }
        });

        mortgageValueText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The amount comes back through onActivityResult as request code 10.
                DecimalInputDialog dialog = DecimalInputDialog.newInstance(mortgageAmount, "Mortgage Amount");
                dialog.setTargetFragment(RefinanceCalculatorFragment.this, 10);
                dialog.show(fragman, "general");

            }
        });

        interestLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The rate comes back through onActivityResult as request code 11.
                PercentDialog dialog = PercentDialog.newInstance(interestRate, "Interest Rate");
                dialog.setTargetFragment(RefinanceCalculatorFragment.this, 11);
                dialog.show(fragman, "general");

            }
        });

        interestValueText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The rate comes back through onActivityResult as request code 11.
                PercentDialog dialog = PercentDialog.newInstance(interestRate, "Interest Rate");
                dialog.setTargetFragment(RefinanceCalculatorFragment.this, 11);
                dialog.show(fragman, "general");

            }
        });

        chart.setDescription("");
        chart.setNoDataTextDescription
            (
                "You need to provide data for the chart.");

        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(true);

        chart.setBackgroundColor
            (
                ContextCompat.getColor(getHostActivity(), R.color.Cotton));

        chart.animateX(2500);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface

            (
                Typeface.createFromAsset(getHostActivity().getApplicationContext().getAssets(), "fonts/Avenir.ttc")
            );
        l.setTextSize(11f);
        l.setTextColor

            (
                ContextCompat.getColor(getHostActivity(), R.color.black)
            );
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        return rootView;
    }

    //monthly payment of a loan with the given yearly interest rate and term in months
    private static
    double monthlyPayment
        (
            double principal,
            double interest,
            int termMonths
        )
    {
        // Annuity payment P·r(1+r)^n / ((1+r)^n − 1), with r the yearly rate divided by 12. For
        // example, 300,000 at 0.05 over 360 months gives about 1,610.46. A rate of 0 gives the
        // principal divided by the months. A term of 0 months with a positive rate divides by
        // zero and gives Infinity.
        double ret;

        if (interest == 0) {
            return principal / termMonths;
        }

        ret = principal * (interest / 12)
            * Math.pow((1 + interest / 12), termMonths)
            / (Math.pow((1 + interest / 12), termMonths) - 1);

        return ret;
    }

    //months from date1 to date2, counted by calendar year and month
    private static int monthsBetween(Date date1, Date date2) {

        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);

        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);

        int monthsMonths =
            ((cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12)
                + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
        return monthsMonths;
    }
    //draw chart
    private void drawChart(int totalMonthsLeft, ArrayList<Double> savings )
    {
        chart.clear();

        ArrayList<String> xVals = new ArrayList<>();

        // One x label per month from 0 through totalMonthsLeft, which is one more than the number
        // of y entries below.
        for (int i = 0; i <= totalMonthsLeft; i++) {
            xVals.add(i, String.valueOf(i));
        }

        ArrayList<com.github.mikephil.charting.data.Entry> yVals = new ArrayList<>();


        float val;
        for (int i = 0; i < totalMonthsLeft; i++) {
            // The first point is 0 and point i shows the savings after i months, so the curve
            // starts at zero.
            val = (i==0) ? 0 : savings.get(i-1).floatValue();
            yVals.add(new com.github.mikephil.charting.data.Entry(val, i));

        }

        // create a dataset and give it a type
        com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(yVals, "Total Savings");
        set1.setDrawCircles(false);
        set1.setColor(ContextCompat.getColor(getHostActivity(), R.color.transparent));
        set1.setCircleColor(ContextCompat.getColor(getHostActivity(), R.color.transparent));

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setFillAlpha(65);
        set1.setDrawFilled(true);

            set1.setFillDrawable
                (
                ContextCompat.getDrawable
                    (
                        getHostActivity(), R.drawable.chart_fade
                    )
            );

        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the x values and the datasets

        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData();
        for (String xVal : xVals) {
          data.addXValue(xVal);
        }
        for (com.github.mikephil.charting.data.LineDataSet dataSet : dataSets) {
          data.addDataSet(dataSet);
        }

        //set data
        chart.setData(data);

        try {
            chart.highlightValues(null);

            chart.invalidate(); // refresh

            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor

                (
                    ContextCompat.getColor(getHostActivity(), R.color.black)
                );
            xAxis.setDrawGridLines

                (
                    false
                );

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAvoidFirstLastClipping

                (
                    true
                );

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTextColor
                (
                    com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue()
                );


            leftAxis.setAxisMaxValue(
                chart.getData().getYMax() * 1.5f);
            leftAxis.setAxisMinValue(
                chart.getData().getYMin() * 1.5f);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawZeroLine(true);
            leftAxis.setDrawTopYLabelEntry(true);

            ///modify axis
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setTextColor
                (
                    ContextCompat.getColor(getHostActivity(), R.color.Cotton)
                    );
            rightAxis.setAxisMaxValue(
                chart.getData().getYMax() * 1.5f);
            rightAxis.setAxisMinValue(
                chart.getData().getYMin() * 1.5f);
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(true);

            chart.invalidate(); // refresh


        } catch (Exception e) {
            String name = e.getMessage();
            Log.d("Fail set axis", name);
        }
        chart.invalidate(); // refresh




}

    /**
     * Recomputes everything from the current fields in a fixed order: the original payment, then
     * the original loan's remaining balance (written into newMortgageAmount and the amount field),
     * then the new payment, the savings schedule and chart, and finally the summary texts. A call
     * whose balance differs from the last one replaces newMortgageAmount, so the new principal
     * follows the original loan's inputs and a typed amount stays until they change.
     */
    final void updateResults()
    {
        DecimalFormat three_places = new DecimalFormat("###,###.##");
        //from now on the loan term spinner updates the results
        ready = false;
        //payment of the original loan
        originalPayment = monthlyPayment(mortgageAmount, interestRate, 12 * loanTermYears);
        try {

            //remaining balance of the original loan, shown as the new mortgage amount

            double mortgageAmount = this.mortgageAmount;
            double interestRate = this.interestRate;
            Date startDate =  this.originalDate;
            int loanYears = loanTermYears;


            //find monthly payment first
            double monthlyPayment = monthlyPayment(mortgageAmount, interestRate, loanYears * 12);

            Calendar x = new GregorianCalendar();
            x.setTime(startDate);

            Calendar y = new GregorianCalendar();
            y.setTime(today);

            // Elapsed time here counts calendar months, as buildSavingsSchedule does. Ten years
            // back on a 30-year term gives 360 − 120 = 240 months left.
            int monthsDiff = monthsBetween(startDate, today);

            int monthsLeft = (loanYears * 12) - monthsDiff;


            double monthlyInterest = interestRate / 12;
            double b = 1.0 + monthlyInterest;

            BigDecimal bigB = BigDecimal.valueOf(b);

            MathContext defaultMathContext = new MathContext(25);

            // The remaining balance is the present value of the payments still due: payment × (1 −
            // (1+r)^−n) / r. With the defaults (about 1,610.46 a month, r = 0.05/12, n = 240) this
            // is about 244,000. A zero rate leaves payment × n. An n of 0 gives a balance of 0.
            BigDecimal amountLeftBig = (monthlyInterest == 0) ? BigDecimal.valueOf(monthlyPayment * monthsLeft)
                : BigDecimal.valueOf(1).subtract(bigB.pow(-monthsLeft, defaultMathContext))
                .divide(BigDecimal.valueOf(monthlyInterest), defaultMathContext)
                .multiply(BigDecimal.valueOf(monthlyPayment));

            double amountLeft = amountLeftBig.doubleValue();
            if (amountLeft != shownBalance) {
                shownBalance = amountLeft;
                this.newMortgageAmount = amountLeft;


                // The amount watcher is switched off around this setText. Otherwise it would parse the
                // text and call updateResults again, which would set the text again without end.
                amountWatchEnabled = false;
                mortgageAmountInput.setText(three_places.format(newMortgageAmount));
                amountWatchEnabled = true;
            }

        } catch (Exception e) {
            // A failure in the balance step is only logged; the rest of the update still runs with
            // the previous newMortgageAmount.
            Log.d("fail in calculation", e.getMessage());
        }

        //get the new monthly payment in place
        double newPayment = (rollCosts) ? monthlyPayment(
            (newMortgageAmount + refinanceFee + cashOut), newInterestRate, newLoanTermYears * 12)
            : monthlyPayment (
            (newMortgageAmount + cashOut), newInterestRate, newLoanTermYears * 12
        );

        // buildSavingsSchedule receives refinanceFee as an up-front cost in month 0 only when it
        // is not rolled into the new principal.
        cumulativeSavings = buildSavingsSchedule(originalPayment, newPayment, originalDate, today, loanTermYears, newLoanTermYears, (rollCosts) ? 0.0 : refinanceFee);
        drawChart(cumulativeSavings.size(), cumulativeSavings);

        //monthly savings is the difference between the old monthly payment and the new one


        double calculatedMonthlySavings = originalPayment - newPayment;
        savingsText.setText(three_places.format(calculatedMonthlySavings));

        //BreakEvenCalculation is the refinance cost divided by the calculated monthly savings
        double breakEvenCalculation = refinanceFee / (originalPayment - newPayment);
        breakEvenText.setText(String.valueOf((int) Math.floor(breakEvenCalculation)));
        refiCostText.setText(String.valueOf(refinanceFee));

        //savings is the last value of the cumulative savings
        double savings = cumulativeSavings.get(cumulativeSavings.size()-1).doubleValue();
        lifetimeSavingsText.setText(three_places.format(savings));

        // Zero overall savings falls into the losing branch.
        if (savings > 0) {
            nextStep1Text.setText("You are saving Money Overall");
            nextStep2Text.setText("If you'd like to pursue this loan, click the button below!");
            thumbsImage.setRotation(0);
        } else {
            nextStep1Text.setText("But, YOU ARE LOSING MONEY OVERALL");
            nextStep2Text.setText("Unless you really need to save money in the short term, we advise you do not go with this loan");
            thumbsImage.setRotation(180);
        }

	}


	/**
	 * Builds the cumulative savings month by month over the new loan's term. Each month adds the
	 * old payment minus the new one while the original loan still has months left, and after that
	 * only subtracts the new payment. The up-front cost is added to the first new payment. Old
	 * payments that fall after the new term ends are not counted. When no month remains on the
	 * original loan, the first month counts only the new payment.
	 */
	private ArrayList<Double> buildSavingsSchedule(
                    double oldPayment,
                    double newPayment,
                    Date oldDate,
                    Date thisDate,
                    int oldLoanTermYears,
                    int newLoanTermYears,
                    double newLoanCost)
	{
        //sets up old payment array
        int totalMonths = oldLoanTermYears * 12;
        // This is negative when more months have passed than the term holds; the loop below then
        // adds nothing.
        int oldMonthsRemaining = totalMonths - monthsBetween(oldDate, thisDate); //aka: baseline months
        ArrayList<Double> oldSchedule = new ArrayList<>();

        //loop through old and plug in the old payment
        for (int i = 0 ; i < oldMonthsRemaining ; i++) {
            oldSchedule.add(oldPayment);
        }

        //createNewPayments
        int newTotalMonths = newLoanTermYears * 12;

        ArrayList<Double> newSchedule = new ArrayList<>();
        //set each month with the new payment
        for (int i = 0 ; i < newTotalMonths ; i++) {
            newSchedule.add(newPayment);
        }
        //need to add the newLoanCosts ontop
        newSchedule.set(0, newPayment + newLoanCost);

        //now find how many months they've been in
        int monthsPast = monthsBetween(oldDate, thisDate);

        // The field list is cleared and refilled in place and also returned, so the caller's
        // result and the field are the same object.
        cumulativeSavings.clear();

        //running total of old payment minus new payment for every month of the new loan
        for (int i = 0; i < newTotalMonths; i++) {
            if (i == 0) {
                cumulativeSavings.add(i, ((oldSchedule.isEmpty()) ? 0.0 : oldSchedule.get(i)) - newSchedule.get(i));
            } else {
                // totalMonths − monthsPast equals oldMonthsRemaining, so oldSchedule.get(i) stays
                // in range in this branch.
                if (i < totalMonths - monthsPast) {
                    cumulativeSavings.add(i, cumulativeSavings.get(i - 1) + (oldSchedule.get(i) - newSchedule.get(i)));
                } else {
                    //old loan is paid off, only the new payment remains
                    cumulativeSavings.add(i, cumulativeSavings.get(i - 1) - newSchedule.get(i));
                }

            }

        }

        return cumulativeSavings;
    }

}
