/*
 * Rent-versus-sell calculator screen. Seek bars, text fields and a spinner write parsed input into
 * the fragment's own fields, and almost every change then calls recalculate(). recalculate() reads
 * all those fields, builds a RentVsSellModel, fills its yearly series in a fixed order, rebuilds
 * ten table columns and hands the two wealth series to drawChart(). The fields are the only shared
 * state: listeners only parse into them, and each pass rebuilds the table and chart from nothing.
 * onCreateView() binds every view before its first recalculate(), because that pass already writes
 * into the column layouts and the chart.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Holds both the input values and the bound views as fields. The anonymous listeners in
 * onCreateView() write straight into these fields, so recalculate() always works from the most
 * recent input.
 */
public class RentVsSellFragment extends BaseFragment {

    /**
     * Copied from the property-tax check box each time the tax text changes. Fields without an
     * access modifier, like this one, are package-private, so other classes in the same package
     * can reach them.
     */
    boolean propertyTaxIncluded = true;
    int selectionIndex = 0;
    String selectedState = "Arizona";
    double extraRate = 0;
    private double monthlyRent = 1000;
    /**
     * Annual rate stored as a fraction, so 0.04 means 4%. The interest-rate seek bar writes values
     * from 0 to 0.20 here, and recalculate() divides it by 12 for the monthly payment.
     */
    private double interestRate = 0.04;
    /**
     * Set from the loan-term spinner to 30, 20, 15 or 10. A position outside 0 to 3 leaves the
     * previous value in place.
     */
    private int loanYears = 30;
    /**
     * Dollar amount that the purchase-price seek bar sets between 0 and 500,000. recalculate()
     * uses it as the cost basis when it works out the capital gain in the last compared year.
     */
    double purchasePrice = 200000;
    /**
     * Dollar amount that seeds year 0 of the projected home value and is the gross proceeds in the
     * sell-now wealth. Its seek bar reaches 1,950,000 at the top.
     */
    private double salePrice = 200000;
    private double originalMortgage = 160000;
    /**
     * Balance owed today. It seeds year 0 of the balance series, and it is what the sell-now
     * wealth effectively subtracts from the sale price.
     */
    private double mortgageBalance = 140000;
    double propertyTaxAmount = 2000;
    private double homeAppreciationRate = 0.04;
    private double homeInsuranceHoa = 0;
    /**
     * Number of table rows and of entries in every model series. The years seek bar sets it from 0
     * to 200, and at 0 every series, column and chart series stays empty.
     */
    private int yearsToCompare = 5;
    /**
     * Unlike homeAppreciationRate, this rate and the other advanced-panel rates are typed as plain
     * fractions, so 0.1 means 10%. They are parsed without dividing by 100.
     */
    private double reinvestmentRate = 0.1;
    /**
     * While false, the sell-now wealth is multiplied by 1.0 instead of by 1 - capGainsTaxRate.
     */
    private boolean capGainsIncluded = false;
    private double makeReadyCosts = 10000;
    private double capGainsTaxRate = 0.1;
    private double maintenanceCosts = 0;
    private double sellingCosts = 0;
    private double transferLaterRate = 0;
    private double prepayPenalty = 0;
    private double transferNowRate = 0;
    private double rentGrowthRate = 0.04;
    private double rentProfitTaxRate = 0.25;
    /**
     * Fraction of the year the property is let. Year-0 rental income is monthlyRent times this
     * times 12, so 1,000 at 0.90 gives 10,800.
     */
    private double rentOccupationRate = 0.90;

    private TextView yearsCompareLabel;
    TextView advancedLabel;

    private LineChart lineChart;

    LinearLayout advancedCalculationLayout;
    EditText propertyTaxInput;
    TextView propertyTaxDollarLabel;
    TextView propertyTaxYearLabel;
    CheckBox propertyTaxCheckBox;
    ListView stateList;
    /**
     * Passed to the state picker dialog as its title.
     */
    private String dialogTitle;

    private TextView purchasePriceValueLabel;
    private TextView originalMortgageValueLabel;
    private TextView salePriceValueLabel;
    private TextView interestRateValueLabel;
    private TextView monthlyRentValueLabel;

    private EditText mortgageBalanceInput;
    private EditText homeAppreciationRateInput;
    private EditText homeInsuranceHoaInput;
    private SeekBar numberOfYearsSeekBar;

    private EditText reinvestmentRateInput;
    private EditText makeReadyCostsInput;
    private EditText capGainsTaxInput;
    private EditText maintenanceInput;
    private EditText sellingCostsInput;
    private EditText transferLaterRateInput;
    private EditText prepayPenaltyInput;
    private EditText transferNowRateInput;
    private EditText rentGrowthInput;
    private EditText rentProfitTaxRateInput;
    private EditText rentOccupationRateInput;

    private Spinner loanYearsSpinner;

    /**
     * Ten column containers make up the results table. recalculate() empties each one and refills
     * it with a text row and a divider per year, so row i of every column lines up with year i +
     * 1.
     */
    private LinearLayout yearLayout;
    private LinearLayout rentalIncomeLayout;
    private LinearLayout mortgageExpenseLayout;
    private LinearLayout otherCostsLayout;
    private LinearLayout netCashFlowLayout;
    private LinearLayout houseValueLayout;
    private LinearLayout houseEquityLayout;
    private LinearLayout wealthRentLayout;
    private LinearLayout wealthSellLayout;
    private LinearLayout wealthDifferenceLayout;

    ScrollView scrollLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_rent_sell_calculator, container, false);
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        lineChart = (LineChart) rootView.findViewById(R.id.lineChartRentVSell);


        // The cast requires r() to return an ActivitySeller; any other type throws
        // ClassCastException here, before any view is bound.
        final android.support.v7.app.ActionBar actionBar = ((ActivitySeller) r()).getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Rent vs Sell Calculator");
        }

        final SeekBar purchasePriceSeekBar = (SeekBar) rootView.findViewById(R.id.purchasePriceSeekBar);
        this.purchasePriceValueLabel = (TextView) rootView.findViewById(R.id.textViewPurchasePriceValue);

        final SeekBar originalMortgageSeekBar = (SeekBar) rootView.findViewById(R.id.originalMortgageSeekBar);
        this.originalMortgageValueLabel = (TextView) rootView.findViewById(R.id.textViewOriginalMortgageValue);

        final SeekBar salePriceSeekBar = (SeekBar) rootView.findViewById(R.id.salePriceSeekBar);
        this.salePriceValueLabel = (TextView) rootView.findViewById(R.id.textViewSalePriceValue);

        final SeekBar interestRateSeekBar = (SeekBar) rootView.findViewById(R.id.interestRateSeekBar);
        this.interestRateValueLabel = (TextView) rootView.findViewById(R.id.textViewInterestRateValue);

        final SeekBar monthlyRentSeekBar = (SeekBar) rootView.findViewById(R.id.monthlyRentSeekBar);
        this.monthlyRentValueLabel = (TextView) rootView.findViewById(R.id.textViewMonthlyRentValue);

        this.scrollLayout = (ScrollView) rootView.findViewById(R.id.scrollLayout);
        this.advancedCalculationLayout = (LinearLayout) rootView.findViewById(R.id.advancedCalcualtionLayout);
        this.advancedLabel = (TextView) rootView.findViewById(R.id.textviewAdvanced);
        this.mortgageBalanceInput = (EditText) rootView.findViewById(R.id.input_Mortgage_Balance);
        this.propertyTaxInput = (EditText) rootView.findViewById(R.id.input_Property_Tax);
        this.homeInsuranceHoaInput = (EditText) rootView.findViewById(R.id.inputHomeInsuranceHOA);
        this.homeAppreciationRateInput = (EditText) rootView.findViewById(R.id.input_Home_Appreciation_Rate);
        this.propertyTaxCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxPropertyTax);
        this.propertyTaxDollarLabel = (TextView) rootView.findViewById(R.id.propertyTaxDollarSign);
        this.propertyTaxYearLabel = (TextView) rootView.findViewById(R.id.propertyTaxYearSign);
        final ImageButton calculate = (ImageButton) rootView.findViewById(R.id.calculatorPropertyButton);
        this.loanYearsSpinner = (Spinner) rootView.findViewById(R.id.loanYearsSpinner);

        this.yearLayout = (LinearLayout) rootView.findViewById(R.id.dynamicYearLayout);
        this.rentalIncomeLayout = (LinearLayout) rootView.findViewById(R.id.dynamicRentalIncomeLayout);
        this.mortgageExpenseLayout = (LinearLayout) rootView.findViewById(R.id.dynamicMortgageExpenseLayout);
        this.otherCostsLayout = (LinearLayout) rootView.findViewById(R.id.dynamicOtherCostsLayout);
        this.netCashFlowLayout = (LinearLayout) rootView.findViewById(R.id.dynamicNetCashFlowLayout);
        this.houseValueLayout = (LinearLayout) rootView.findViewById(R.id.dynamicHouseValueLayout);
        this.houseEquityLayout = (LinearLayout) rootView.findViewById(R.id.dynamicHouseEquityLayout);
        this.wealthRentLayout = (LinearLayout) rootView.findViewById(R.id.dynamicWealthRentLayout);
        this.wealthSellLayout = (LinearLayout) rootView.findViewById(R.id.dynamicWealthSellLayout);
        this.wealthDifferenceLayout = (LinearLayout) rootView.findViewById(R.id.dynamicWealthDifferenceLayout);

        this.numberOfYearsSeekBar = (SeekBar) rootView.findViewById(R.id.numberOfYearsToCompare);
        this.reinvestmentRateInput = (EditText) rootView.findViewById(R.id.input_reinvestment_rate);
        this.makeReadyCostsInput = (EditText) rootView.findViewById(R.id.inputMakeReadyCosts);
        this.capGainsTaxInput = (EditText) rootView.findViewById(R.id.inputCapGainsTax);
        this.maintenanceInput = (EditText) rootView.findViewById(R.id.inputMaintenance);
        this.sellingCostsInput = (EditText) rootView.findViewById(R.id.inputSellingCosts);
        this.transferLaterRateInput = (EditText) rootView.findViewById(R.id.inputTransferLaterRate);
        this.prepayPenaltyInput = (EditText) rootView.findViewById(R.id.inputPrepayPenalty);
        this.transferNowRateInput = (EditText) rootView.findViewById(R.id.inputTransferNowRate);
        this.rentGrowthInput = (EditText) rootView.findViewById(R.id.inputRentGrowth);
        this.rentProfitTaxRateInput = (EditText) rootView.findViewById(R.id.inputRentProfitTaxRate);
        this.rentOccupationRateInput = (EditText) rootView.findViewById(R.id.inputRentOccupationRate);
        this.yearsCompareLabel = (TextView) rootView.findViewById(R.id.textviewYearsCompare);

        // initialize advanced panel
        this.reinvestmentRateInput.setText(Double.toString(reinvestmentRate));
        // These fields are filled before their TextWatchers are attached further down, so seeding
        // them does not trigger a parse or a recalculate(). Double.toString writes values such as
        // 0.1 and 0.25, the same plain-fraction form the watchers later parse back.
        this.makeReadyCostsInput.setText(Double.toString(makeReadyCosts));
        this.capGainsTaxInput.setText(Double.toString(capGainsTaxRate));
        this.maintenanceInput.setText(Double.toString(maintenanceCosts));
        this.sellingCostsInput.setText(Double.toString(sellingCosts));
        this.transferLaterRateInput.setText(Double.toString(transferLaterRate));
        this.prepayPenaltyInput.setText(Double.toString(prepayPenalty));
        this.transferNowRateInput.setText(Double.toString(transferNowRate));
        this.rentGrowthInput.setText(Double.toString(rentGrowthRate));
        this.rentProfitTaxRateInput.setText(Double.toString(rentProfitTaxRate));
        this.rentOccupationRateInput.setText(Double.toString(rentOccupationRate));
        // The years label is set directly here. The years seek bar only starts updating it once
        // its listener is attached below.
        this.yearsCompareLabel.setText(Integer.toString(yearsToCompare));

        // Touch, drag and zoom settings are applied once. configureChart() handles the legend and
        // axes, and drawChart() reapplies it after every data change.
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(ContextCompat.getColor(r(), R.color.Cotton));

        // The first projection runs on the field defaults because no listener has fired yet. It
        // also sets chart data, which the animation and configureChart() below then work on.
        recalculate();

        // The animation plays over the data that the recalculate() call above just set.
        this.lineChart.animateX(2500);
        configureChart();

        advancedLabel.setOnClickListener(new SimpleToggleClickListener(this));

        // These patterns print no decimals, so 200000 prints as 200,000. Grouping repeats every
        // three digits, so dollarFormat and largeDollarFormat print the same text. percentFormat
        // keeps at most two decimals and drops trailing zeros.
        final DecimalFormat dollarFormat = new DecimalFormat("###,###");
        final DecimalFormat percentFormat = new DecimalFormat("##.##");
        final DecimalFormat largeDollarFormat = new DecimalFormat("###,###,###");

        // setup initial purchase price
        int purhcasePriceProgress = 0;
        // Maps the starting price back to a progress step. Up to 30,000 it uses 500-dollar steps,
        // up to 1,000,000 it uses 1,000-dollar steps, and any larger price leaves progress at 0.
        // The cast applies before the integer division, so remainders are dropped.
        if (purchasePrice <= 30000) {
            purhcasePriceProgress = (int) purchasePrice / 500;
        } else if (purchasePrice <= 1000000) {
            purhcasePriceProgress = (int) purchasePrice / 1000;
        }
        this.purchasePriceValueLabel.setText("$" + dollarFormat.format(purchasePrice));
        // The listener is attached only after this call, so this initial setProgress cannot
        // overwrite purchasePrice.
        purchasePriceSeekBar.setProgress(purhcasePriceProgress);
        purchasePriceSeekBar.setMax(210);

        purchasePriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                            @Override
                                                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                                                // The shifted value is used only in the last branch;
                                                                // the first two branches read getProgress()
                                                                // directly.
                                                                progress = progress - 130;

                                                                // progress from 0-60 uses steps of 500
                                                                if (seekBar.getProgress() <= 60) {
                                                                    // Three price bands. Progress 0-60 steps by 500 (60
                                                                    // gives 30,000). Progress 61-130 steps by 1,000 from
                                                                    // 31,000 (130 gives 100,000). Above 130 it steps by
                                                                    // 5,000 from 100,000, so the maximum 210 gives
                                                                    // 500,000.
                                                                    purchasePrice = seekBar.getProgress() * 500;
                                                                } else if (seekBar.getProgress() > 60 && seekBar.getProgress() <= 130) {
                                                                    purchasePrice = (seekBar.getProgress() - 30) * 1000;
                                                                } else { // progress is greater than 130 then:
                                                                    purchasePrice = 100000 + progress * 5000;
                                                                }

                                                                purchasePriceValueLabel.setText("$" + dollarFormat.format(purchasePrice));
                                                                // fromUser is not checked, so this recalculates on
                                                                // every progress change, including changes made from
                                                                // code.
                                                                recalculate();
                                                            }

                                                            @Override
                                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                                            }

                                                            @Override
                                                            public void onStopTrackingTouch(SeekBar seekBar) {

                                                            }
                                                        }
        );

        // setup initial original mortgage value
        int originalMortgageProgress = 0;
        // Below 50,000 the starting progress counts 2,000-dollar steps; otherwise it counts
        // 5,000-dollar steps. The integer division drops any remainder.
        if (originalMortgage < 50000) {
            originalMortgageProgress = (int) originalMortgage / 2000;
        } else {
            originalMortgageProgress = (int) originalMortgage / 5000;
        }
        originalMortgageValueLabel.setText("$" + dollarFormat.format(originalMortgage));
        originalMortgageSeekBar.setProgress(originalMortgageProgress);
        originalMortgageSeekBar.setMax(60);
        originalMortgageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Two slopes: each step adds 2,000, plus another 3,000 per step past 25, which
                // makes 5,000 per step above 50,000. Progress 25 gives 50,000, 26 gives 55,000,
                // and the maximum 60 gives 225,000.
                originalMortgage = progress * 2000;
                if (progress > 25) {
                    originalMortgage += ((progress - 25) * 3000);
                }

                originalMortgageValueLabel.setText("$" + dollarFormat.format(originalMortgage));
                recalculate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // setup initial sale price
        int salePriceProgress = 0;
        // Same reverse mapping as the purchase price. Up to 30,000 it uses 500-dollar steps, up to
        // 1,000,000 it uses 1,000-dollar steps, and any larger price leaves progress at 0.
        if (salePrice <= 30000) {
            salePriceProgress = (int) salePrice / 500;
        } else if (salePrice <= 1000000) {
            salePriceProgress = (int) salePrice / 1000;
        }
        salePriceValueLabel.setText("$" + dollarFormat.format(salePrice));
        salePriceSeekBar.setProgress(salePriceProgress);
        // The larger maximum extends the top band: 500 gives 100,000 + 370 * 5,000 = 1,950,000.
        salePriceSeekBar.setMax(500);
        salePriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                        @Override
                                                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                                            progress = progress - 130;

                                                            // progress from 0-60 uses steps of 500
                                                            if (seekBar.getProgress() <= 60) {
                                                                // Same three bands as the purchase-price bar:
                                                                // 500-dollar steps up to 60, 1,000-dollar steps up
                                                                // to 130, then 5,000-dollar steps.
                                                                salePrice = seekBar.getProgress() * 500;
                                                            } else if (seekBar.getProgress() > 60 && seekBar.getProgress() <= 130) {
                                                                salePrice = (seekBar.getProgress() - 30) * 1000;
                                                            } else { // progress is greater than 130 then:
                                                                salePrice = 100000 + progress * 5000;
                                                            }

                                                            salePriceValueLabel.setText("$" + dollarFormat.format(salePrice));
                                                            recalculate();
                                                        }

                                                        @Override
                                                        public void onStartTrackingTouch(SeekBar seekBar) {
                                                        }

                                                        @Override
                                                        public void onStopTrackingTouch(SeekBar seekBar) {
                                                        }
                                                    }
        );

        // setup initial monthly incomer rent value
        int monthlyRentProgress = 0;
        // The default 1,000 gives progress 20, which the listener below maps straight back to
        // 1,000.
        if (monthlyRent <= 2000) {
            monthlyRentProgress = (int) monthlyRent / 50;
        } else {
            monthlyRentProgress = (int) monthlyRent / 100;
        }
        monthlyRentValueLabel.setText("$" + dollarFormat.format(monthlyRent));
        monthlyRentSeekBar.setProgress(monthlyRentProgress);
        monthlyRentSeekBar.setMax(75);
        monthlyRentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Up to progress 40 the rent rises 50 per step, so 40 gives 2,000. After that it
                // rises 100 per step, so the maximum 75 gives 5,500.
                if (progress <= 40) {
                    if (progress != 0) { // at zero the previous rent is kept
                        monthlyRent = progress * 50;
                    }
                } else {
                    monthlyRent = 2000 + ((progress - 40) * 100);
                }

                monthlyRentValueLabel.setText("$" + dollarFormat.format(monthlyRent));
                recalculate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // setup initial number of years to compare
        numberOfYearsSeekBar.setProgress(yearsToCompare);
        // Progress is the year count itself. At 0, recalculate() produces no rows and both chart
        // series are empty.
        numberOfYearsSeekBar.setMax(200);
        numberOfYearsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                yearsToCompare = progress;
                yearsCompareLabel.setText(Integer.toString(yearsToCompare));
                recalculate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // setup initial interest rate
        this.interestRateValueLabel.setText((interestRate * 100) + "%");
        // For rates up to 0.10 the progress is the rate times 1000. Above 0.10, the second
        // expression simplifies to interestRate * 100.
        double interestRateProgress = 0;
        // check the range of the interest rate and set the seek bar progress accordingly
        if (interestRate <= 0.10) {
            // The default 0.04 gives progress 40. The listener maps 40 back to (1 + 30 * 0.1) /
            // 100 = 0.04.
            interestRateProgress = interestRate * 1000;
        } else if (interestRate >= 0.10) {
            interestRateProgress = ((0.10 + (interestRate - 0.10)) * 100);
        }

        interestRateSeekBar.setProgress((int) interestRateProgress);
        interestRateSeekBar.setMax(200);
        interestRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Two scales. Progress 0-10 covers 0% to 1% in 0.1% steps. Higher progress adds
                // 0.1% per step from 1%, so 200 gives 20%. The label is formatted with one decimal
                // place.
                if (progress <= 10) {
                    interestRate = seekBar.getProgress() * 0.001;
                    String editTextString = new DecimalFormat("##.0").format((interestRate * 100));
                    interestRateValueLabel.setText(editTextString + "%");
                } else {
                    interestRate = ((1 + (seekBar.getProgress() - 10) * 0.1) / 100);
                    String editTextString = new DecimalFormat("##.0").format((interestRate * 100));
                    interestRateValueLabel.setText(editTextString + "%");
                }

                recalculate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // property tax calculator
        this.propertyTaxCheckBox.setOnCheckedChangeListener(new PercentDollarCheckedListener(this));

        // setup initial property tax
        String propertyTaxEditTextString = largeDollarFormat.format(propertyTaxAmount);
        // The text is set before the watcher is attached, so the formatted 2,000 is not parsed
        // back at startup.
        propertyTaxInput.setText(propertyTaxEditTextString);
        propertyTaxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The check box state is copied into propertyTaxIncluded only when this text
                // changes, not when the box itself is toggled.
                propertyTaxIncluded = propertyTaxCheckBox.isChecked();

                // Empty text is skipped, so clearing the field keeps the last value instead of
                // throwing. Commas from the thousands format are stripped before parsing. Other
                // non-numeric text, such as a lone '.', still makes parseDouble throw
                // NumberFormatException.
                if (!propertyTaxInput.getText().toString().matches("")) {
                    String resultsArray = propertyTaxInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    propertyTaxAmount = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        calculate.setOnClickListener(new RecalculateClickListener(this));

        // setup initial home appreciation rate
        String homeAppreciationRateEditTextString = percentFormat.format(homeAppreciationRate * 100);
        // percentFormat shows 0.04 as 4. The text is set before the watcher exists, so it does not
        // trigger a recalculate().
        homeAppreciationRateInput.setText(homeAppreciationRateEditTextString);
        homeAppreciationRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!homeAppreciationRateInput.getText().toString().matches("")) {
                    String resultsArray = homeAppreciationRateInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Typed as a percent, so 4 becomes 0.04 here. The advanced-panel fields below
                    // are not scaled this way.
                    homeAppreciationRate = Double.parseDouble(trimmedString) / 100;
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        // setup initial mortgage balance
        String mortgageBalanceEditTextString = largeDollarFormat.format(mortgageBalance);
        // Shown with thousands separators, for example 140,000. The watcher strips the commas
        // again before parsing.
        mortgageBalanceInput.setText(mortgageBalanceEditTextString);
        mortgageBalanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!mortgageBalanceInput.getText().toString().matches("")) {
                    String resultsArray = mortgageBalanceInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    mortgageBalance = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        // setup initial home insurance/hoa
        String homeInsuranceHoaEditTextString = largeDollarFormat.format(homeInsuranceHoa);
        // Starts as 0. Like the other dollar fields, the watcher strips commas and ignores empty
        // text.
        homeInsuranceHoaInput.setText(homeInsuranceHoaEditTextString);
        homeInsuranceHoaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!homeInsuranceHoaInput.getText().toString().matches("")) {
                    String resultsArray = homeInsuranceHoaInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    homeInsuranceHoa = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        // Each advanced-panel watcher below follows the same steps: skip empty text, strip commas,
        // parse a plain double without scaling, store it in the matching field, then
        // recalculate(). Rates in this panel are fractions, so 10% is typed as 0.1.
        reinvestmentRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!reinvestmentRateInput.getText().toString().matches("")) {
                    String resultsArray = reinvestmentRateInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    reinvestmentRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });


        makeReadyCostsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!makeReadyCostsInput.getText().toString().matches("")) {
                    String resultsArray = makeReadyCostsInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Dollar amount subtracted from the last-year capital gain before
                    // capGainsTaxRate is applied.
                    makeReadyCosts = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        capGainsTaxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!capGainsTaxInput.getText().toString().matches("")) {
                    String resultsArray = capGainsTaxInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Taxes the last-year gain inside otherCosts. It also scales the sell-now
                    // wealth, but only when capGainsIncluded is true.
                    capGainsTaxRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        maintenanceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!maintenanceInput.getText().toString().matches("")) {
                    String resultsArray = maintenanceInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Added as a flat amount to otherCosts in every compared year.
                    maintenanceCosts = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        sellingCostsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!sellingCostsInput.getText().toString().matches("")) {
                    String resultsArray = sellingCostsInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // A fraction of the final year's projected value, charged in that year only.
                    // For example, 0.06 on about 233,972 adds about 14,038.
                    sellingCosts = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        transferLaterRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!transferLaterRateInput.getText().toString().matches("")) {
                    String resultsArray = transferLaterRateInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Also a fraction of the last-year projected value. transferNowRate, by
                    // contrast, reduces today's sale price in the sell-now wealth.
                    transferLaterRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        prepayPenaltyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!prepayPenaltyInput.getText().toString().matches("")) {
                    String resultsArray = prepayPenaltyInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Multiplies the following year's balance in the sell-now wealth for every
                    // year except the last.
                    prepayPenalty = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        transferNowRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!transferNowRateInput.getText().toString().matches("")) {
                    String resultsArray = transferNowRateInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    transferNowRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        rentGrowthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!rentGrowthInput.getText().toString().matches("")) {
                    String resultsArray = rentGrowthInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Compounds the yearly rental income: 10,800 at 0.04 becomes 11,232 in the
                    // second year.
                    rentGrowthRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        rentProfitTaxRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!rentProfitTaxRateInput.getText().toString().matches("")) {
                    String resultsArray = rentProfitTaxRateInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Applied in otherCosts to rental income minus that year's interest, where
                    // interest is the annual rate times the balance.
                    rentProfitTaxRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        rentOccupationRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!rentOccupationRateInput.getText().toString().matches("")) {
                    String resultsArray = rentOccupationRateInput.getText().toString();
                    String trimmedString = resultsArray.replaceAll(",", "");
                    // Scales twelve months of rent in the first year only; later years grow from
                    // that figure.
                    rentOccupationRate = Double.parseDouble(trimmedString);
                    // recalculate with user inputed data
                    recalculate();
                }
            }
        });

        // create a spinner adapter from the string array
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(r(),
                R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);
        // specify the layout for spinner drop down options
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // apply adapter to the loan years spinner
        loanYearsSpinner.setAdapter(adapter);

        // loan years spinner listener for item select
        loanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the loan-term array resource.
                // getSelectedItemPosition() gives the same index as position here, and any index
                // without a case keeps the previous loanYears.
                switch (loanYearsSpinner.getSelectedItemPosition()) {
                    case 0: // 30 years
                        loanYears = 30;
                        break;
                    case 1: // 20 years
                        loanYears = 20;
                        break;
                    case 2: // 15 years
                        loanYears = 15;
                        break;
                    case 3: // 10 years
                        loanYears = 10;
                        break;
                }
                recalculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return rootView;
    }

    // create list of states for property tax drop down menu
    final void showStatePicker() {
        // Builds a new dialog on each call. It shows a checkable list of the full state names from
        // resources, and item clicks and the Ok button are handled by listener objects that
        // receive this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(r());
        builder.setTitle(dialogTitle);

        LayoutInflater inflater = r().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_state, null);

        // The list is stored in a field, so each call replaces the reference left by the previous
        // dialog.
        stateList = (ListView) dialogView.findViewById(R.id.stateList);
        final String states[] = this.getResources().getStringArray(R.array.state_full);

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(r(), android.R.layout.simple_list_item_checked, android.R.id.text1, states);
        stateList.setAdapter(mAdapter);
        // Multiple-choice mode lets several rows show a check at once, and
        // simple_list_item_checked supplies the check mark.
        stateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        stateList.setOnItemClickListener(new RentVsSellStateItemClickListener(this));
        builder.setView(dialogView);
        builder.setPositiveButton("Ok", new ApplyDialogClickListener(this));
        builder.show();
    }

    /**
     * Runs the whole projection from the current fields and redraws the table and the chart. It is
     * called from onCreateView() and from nearly every input listener, so it runs for any field
     * values, including a yearsToCompare of 0. The series loops must run in this order because
     * each one reads earlier series at the same or the previous year index.
     */
    private void recalculate() {
        // calculate the borrower mortgage payment
        double r = interestRate / 12;
        // Standard amortized payment P * r * c^n / (c^n - 1), with r the monthly rate and n set to
        // 360 monthly periods. For example, 160,000 at 4% gives about 763.86 a month. At a 0% rate
        // the numerator and denominator are both zero, so the result is NaN.
        double n = 360;
        double c = 1 + r;
        double borrowerMonthlyMortgagePayment = originalMortgage * r * Math.pow(c, n) / (Math.pow(c, n) - 1);

        // The model receives the inputs and the computed monthly payment. Each loop below appends
        // one entry per year to one of its lists, and later loops read those entries back by year
        // index.
        RentVsSellModel model = new RentVsSellModel(
                monthlyRent,
                rentOccupationRate,
                interestRate,
                purchasePrice,
                salePrice,
                originalMortgage,
                borrowerMonthlyMortgagePayment,
                rentProfitTaxRate,
                mortgageBalance,
                propertyTaxAmount,
                rentGrowthRate,
                homeAppreciationRate,
                transferNowRate,
                prepayPenalty,
                transferLaterRate,
                sellingCosts, maintenanceCosts, capGainsTaxRate,
                makeReadyCosts,
                capGainsIncluded,
                reinvestmentRate,
                yearsToCompare);

        // projected value of the home for each year
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Year 0 is the sale price, and each later year compounds by homeAppreciationRate:
            // 200,000 at 0.04 gives 208,000, then 216,320.
            if (year == 0) {
                model.projectedValues.add(model.salePrice);
            } else {
                model.projectedValues.add(model.projectedValues.get(year - 1) * (model.homeAppreciationRate + 1.0));
            }
        }

        // remaining mortgage balance and principal paid each year
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Year 0 starts at the current balance with no principal paid. Each later year's
            // principal is the model's mortgagePayment minus the previous balance times the annual
            // interestRate, and that principal is subtracted to give the new balance.
            if (year == 0) {
                model.mortgageBalances.add(model.mortgageBalance);
                model.principalPaid.add(year, 0.0);
            } else {
                model.principalPaid.add(year, model.mortgagePayment - model.mortgageBalances.get(year - 1) * model.interestRate);
                model.mortgageBalances.add(model.mortgageBalances.get(year - 1) - model.principalPaid.get(year));
            }
        }

        // yearly rental income
        for (int year = 0; year < model.yearsToCompare; year++) {
            if (year == 0) {
                // Twelve months of occupied rent: 1,000 * 0.90 * 12 = 10,800. Each later year
                // multiplies the previous year by 1 + rentGrowthRate.
                model.rentalIncome.add(model.monthlyRent * model.rentOccupationRate * 12.0);
            } else {
                model.rentalIncome.add(model.rentalIncome.get(year - 1) * (model.rentGrowthRate + 1.0));
            }
        }

        // other costs, the last year also includes the costs of selling
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Only the final compared year carries the sale. It adds transfer tax and selling
            // costs as fractions of that year's projected value, plus tax on the capital gain
            // after make-ready costs. Every year pays tax on rent minus interest, plus maintenance
            // and property tax.
            if (year == model.yearsToCompare - 1) {
                // With the defaults, year 5's value is about 233,972, so the gain is 33,972. The
                // tax term is then (33,972 - 10,000) * 0.1, about 2,397. A loss is clamped to zero
                // before make-ready costs are subtracted.
                double capitalGain = model.projectedValues.get(year) - model.purchasePrice;
                if (capitalGain < 0.0) {
                    capitalGain = 0.0;
                }
                model.otherCosts.add((model.rentalIncome.get(year) - model.interestRate * model.mortgageBalances.get(year))
                        * model.rentProfitTaxRate + model.transferLaterRate * model.projectedValues.get(year)
                        + model.projectedValues.get(year) * model.sellingCosts
                        + model.maintenanceCosts + (capitalGain - model.makeReadyCosts) * model.capGainsTaxRate
                        + model.propertyTaxAmount);
            } else {
                model.otherCosts.add((model.rentalIncome.get(year) - model.interestRate * model.mortgageBalances.get(year))
                        * model.rentProfitTaxRate + model.maintenanceCosts + model.propertyTaxAmount);
            }
        }

        // net cash flow
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Cash left after that year's rental income covers the model's mortgagePayment and the
            // year's other costs. The result can be negative.
            model.netCashFlow.add(model.rentalIncome.get(year) - model.mortgagePayment - model.otherCosts.get(year));
        }

        // house value
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Uses the same seed and recurrence as projectedValues, so the two series hold the
            // same numbers.
            if (year == 0) {
                model.houseValues.add(model.projectedValues.get(year));
            } else {
                model.houseValues.add(model.houseValues.get(year - 1) * (model.homeAppreciationRate + 1.0));
            }
        }

        // house equity
        for (int year = 0; year < model.yearsToCompare; year++) {
            // The originalMortgage terms cancel, leaving house value minus balance plus
            // (mortgagePayment - interestRate * balance).
            model.houseEquity.add(model.houseValues.get(year) - model.originalMortgage
                    + (model.originalMortgage - model.mortgageBalances.get(year))
                    + (model.mortgagePayment - model.interestRate * model.mortgageBalances.get(year)));
        }

        // wealth when renting, with the cash flow reinvested
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Renting wealth is equity plus this year's cash flow plus last year's reinvested pot.
            // The new pot is the non-equity part grown one year at reinvestmentRate. With 1,000 of
            // cash flow a year at 0.1, the pot is 1,100 after the first year and (1,000 + 1,100) *
            // 1.1 = 2,310 after the second.
            if (year == 0) {
                model.wealthRent.add(model.houseEquity.get(year) + model.netCashFlow.get(year));
                model.reinvestedCashFlow.add((model.wealthRent.get(year) - model.houseEquity.get(year)) * (model.reinvestmentRate + 1.0));
            } else {
                model.wealthRent.add(model.houseEquity.get(year) + model.netCashFlow.get(year)
                        + model.reinvestedCashFlow.get(year - 1));
                model.reinvestedCashFlow.add((model.wealthRent.get(year) - model.houseEquity.get(year)) * (model.reinvestmentRate + 1.0));
            }
        }

        // wealth when selling now and reinvesting the proceeds
        for (int year = 0; year < model.yearsToCompare; year++) {
            // Once the originalMortgage terms cancel, the sell-now base is salePrice * (1 -
            // transferNowRate) minus the current balance, grown at reinvestmentRate for `year`
            // years. The last year has its own branch because it has no following balance to read,
            // and there the prepayment term is multiplied by zero.
            if (year == model.yearsToCompare - 1) {
                double sellWealth = (model.salePrice * (1.0 - model.transferNowRate) - model.originalMortgage
                        + (model.originalMortgage - model.mortgageBalances.get(0)) - model.prepayPenalty * 0.0)
                        * (model.capGainsIncluded ? 1.0 - model.capGainsTaxRate : 1.0)
                        * Math.pow(1.0 + model.reinvestmentRate, year);
                model.wealthSell.add(sellWealth);
            } else {
                // Every year except the last also subtracts prepayPenalty times the next year's
                // balance. With the defaults the base is 200,000 - 140,000 = 60,000, giving
                // 60,000, 66,000 and 72,600 for the first three years.
                double sellWealth = (model.salePrice * (1.0 - model.transferNowRate) - model.originalMortgage
                        + (model.originalMortgage - model.mortgageBalances.get(0))
                        - model.mortgageBalances.get(year + 1) * model.prepayPenalty)
                        * (model.capGainsIncluded ? 1.0 - model.capGainsTaxRate : 1.0)
                        * Math.pow(model.reinvestmentRate + 1.0, year);
                model.wealthSell.add(sellWealth);
            }
        }

        // difference between renting and selling
        for (int year = 0; year < model.yearsToCompare; year++) {
            // A positive value means renting comes out ahead in that year; a negative value means
            // selling does.
            model.wealthDifference.add(model.wealthRent.get(year) - model.wealthSell.get(year));
        }

        DecimalFormat dollarFormat = new DecimalFormat("###,###");

        // clear previous rows
        this.yearLayout.removeAllViews();
        // Every input change calls recalculate(), so all ten columns must be emptied first or a
        // new full set of rows would pile up on each pass.
        this.rentalIncomeLayout.removeAllViews();
        this.mortgageExpenseLayout.removeAllViews();
        this.otherCostsLayout.removeAllViews();
        this.netCashFlowLayout.removeAllViews();
        this.houseValueLayout.removeAllViews();
        this.houseEquityLayout.removeAllViews();
        this.wealthRentLayout.removeAllViews();
        this.wealthSellLayout.removeAllViews();
        this.wealthDifferenceLayout.removeAllViews();

        // update labels
        for (int row = 0; row < this.yearsToCompare; row++) {
            // Years are shown 1-based although the lists are 0-based. The mortgage column repeats
            // the same payment in every row.
            addRow(this.yearLayout, String.valueOf(row + 1));
            addRow(this.rentalIncomeLayout, "$" + dollarFormat.format(model.rentalIncome.get(row)));
            addRow(this.mortgageExpenseLayout, "$" + dollarFormat.format(model.mortgagePayment));
            addRow(this.otherCostsLayout, "$" + dollarFormat.format(model.otherCosts.get(row)));
            addRow(this.netCashFlowLayout, "$" + dollarFormat.format(model.netCashFlow.get(row)));
            addRow(this.houseValueLayout, "$" + dollarFormat.format(model.houseValues.get(row)));
            addRow(this.houseEquityLayout, "$" + dollarFormat.format(model.houseEquity.get(row)));
            addRow(this.wealthRentLayout, "$" + dollarFormat.format(model.wealthRent.get(row)));
            addRow(this.wealthSellLayout, "$" + dollarFormat.format(model.wealthSell.get(row)));
            addRow(this.wealthDifferenceLayout, "$" + dollarFormat.format(model.wealthDifference.get(row)));
        }

        // update line chart
        this.drawChart(yearsToCompare, model.wealthRent, model.wealthSell);
    }

    // adds a row with a divider to the given column
    private void addRow(LinearLayout layout, String text) {

        // Adds a text row and then a gray divider, so each column ends up with two children per
        // compared year.
        TextView txt = new TextView(r());
        txt.setText(text);
        layout.addView(txt);

        // add divider
        View divider = new View(r());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The divider is a fixed strip 3 pixels high and 250 wide. These values replace the
        // WRAP_CONTENT sizes given to the constructor.
        params.height = 3;
        params.width = 250;
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(r(), R.color.gray));
        layout.addView(divider);
    }


    /**
     * Styles the legend and the axes. drawChart() calls it after setData, so the left-axis maximum
     * follows the newest data.
     */
    private void configureChart() {
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        // The font asset is loaded again on every call, and drawChart() makes that call after each
        // recalculate().
        Typeface typeFaceLegend = Typeface.createFromAsset(r().getApplicationContext().getAssets(), "fonts/Avenir.ttc"); // custom font
        legend.setTypeface(typeFaceLegend);
        legend.setTextSize(11f);
        legend.setTextColor(ContextCompat.getColor(r(), R.color.black));
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTypeface(typeFaceLegend);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(r(), R.color.black));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setTypeface(typeFaceLegend);
        yAxisLeft.setTextColor(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());

        // 1.5x the highest value
        yAxisLeft.setAxisMaxValue(lineChart.getYMax() * 1.5f);

        // The axis runs from 0 up to 1.5 times the data maximum; a highest point of 72,600 gives a
        // top of 108,900.
        yAxisLeft.setAxisMinValue(0f);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setDrawZeroLine(true);

        YAxis yAxisRight = lineChart.getAxisRight();
        // Only the left axis is shown, and both datasets are bound to it.
        yAxisRight.setEnabled(false);
    }

    /**
     * Replaces the chart data with the rent and sell wealth series. monthCount is the number of
     * compared years that recalculate() passes in.
     */
    private void drawChart(int monthCount, ArrayList<Double> rentWealth, ArrayList<Double> sellWealth) {

        lineChart.clear();

        ArrayList<String> xVals = new ArrayList<String>();
        // Adds monthCount + 1 labels, from 0 to monthCount, while each series gets monthCount
        // points.
        for (int i = 0; i <= monthCount; i++) {
            xVals.add(i, String.valueOf(i));
        }

        // create chart data
        ArrayList<Entry> rentValue = new ArrayList<Entry>();
        float valueTopRent = 0;

        for (int i = 0; i < monthCount; i++) {
            // Point 0 is fixed at zero and point i carries list entry i - 1. With 5 years, the
            // points hold 0 followed by entries 0 through 3.
            if (i == 0) {
                valueTopRent = 0;
            } else {
                valueTopRent = rentWealth.get(i - 1).floatValue();
            }
            rentValue.add(new Entry(valueTopRent, i));
        }

        // create rent dataset
        LineDataSet rentSet;
        // Rent line: thicker stroke and larger circles than the sell line, drawn without cubic
        // smoothing.
        rentSet = new LineDataSet(rentValue, "Rent Wealth");
        rentSet.setColor(ContextCompat.getColor(r(), R.color.Emerald));
        rentSet.setCircleColor(ContextCompat.getColor(r(), R.color.Emerald));
        rentSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        rentSet.setLineWidth(4f);
        rentSet.setFillAlpha(65);
        rentSet.setCircleRadius(12f);
        rentSet.setFillColor(ContextCompat.getColor(r(), R.color.Emerald));
        rentSet.setHighLightColor(Color.rgb(244, 117, 117));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(rentSet); // add the data sets

        ArrayList<Entry> sellValue = new ArrayList<Entry>();
        float valueBottomSell = 0;

        // Same one-step offset as the rent series: point 0 is zero and point i shows sell entry i
        // - 1.
        for (int i = 0; i < monthCount; i++) {
            if (i == 0) {
                valueBottomSell = 0;
            } else {
                valueBottomSell = sellWealth.get(i - 1).floatValue();
            }
            sellValue.add(new Entry(valueBottomSell, i));
        }

        // create sell set
        LineDataSet SellSet = new LineDataSet(sellValue, "Sell Wealth");
        SellSet.setColor(ContextCompat.getColor(r(), R.color.baby_blue));
        SellSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        SellSet.setDrawValues(true);
        SellSet.setCircleRadius(10f);
        SellSet.setLineWidth(3f);
        // Drawn as a smooth cubic curve between its points, unlike the rent line.
        SellSet.setDrawCubic(true);
        SellSet.setFillAlpha(65);
        SellSet.setFillColor(ContextCompat.getColor(r(), R.color.baby_blue));
        SellSet.setHighLightColor(Color.rgb(244, 117, 117));

        dataSets.add(SellSet); // add the data sets

        // create a data object with the datasets
        LineData data = new LineData();
        for (LineDataSet datamine : dataSets) {
            data.addDataSet(datamine);
        }

        // adds the x axis labels to the data
        for (String s : xVals) {
            // An x label is added for every index from 0 to monthCount, so every entry index has a
            // label.
            data.addXValue(s);
        }

        // set data
        lineChart.setData(data);
        // Runs after setData, so getYMax() inside configureChart() reads these new points.
        configureChart();
    }


}
