/*
 * Shows a lease-versus-buy screen: text views holding one MortgageProjection's results, and three
 * bar charts of monthly payment against purchase price, interest rate and loan length, each
 * highlighting the bar next to the current setting. Every figure comes from MortgageProjection,
 * built from the shared fields homePrice, interestRate, downPaymentRate, rentAppreciationRate,
 * appreciationRate and termMonths. onCreateView fills everything from the constructor defaults.
 * After that, the inputs and the spinner only hold values until the refresh action reads them and
 * rebuilds the results, labels, charts and highlights. Each label array must be filled before its
 * chart setup and index search read it.
 */
package com.veltelix.turnkey;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class LeaseVsBuyFragment extends BaseFragment implements com.github.mikephil.charting.listener.OnChartValueSelectedListener, SeekBar.OnSeekBarChangeListener {
    private BarChart purchasePriceChart;
    /**
     * Price steps as decimal strings, written from index 0 by updatePurchasePriceData; slots that
     * are never written stay null, and the count of non-null entries sets how many price bars are
     * drawn.
     */
    private final String[] purchasePriceLabels = new String[200];
    /**
     * Rounded monthly payment for each price bar, stored at the same index as that bar's label.
     */
    private final int[] purchasePriceResults = new int[200];
    private BarChart interestRateChart;
    /**
     * One hundred rate labels from 0.1 to 10.0 percent, built once in onCreateView.
     */
    private final String[] interestRateLabels = new String[100];
    /**
     * Rounded monthly payment for each rate bar; the values are whole numbers held as doubles.
     */
    private final double[] interestRateResults = new double[100];
    private BarChart yearsChart;
    /**
     * Loan-length labels "1" to "30", so index i names i + 1 years.
     */
    private final String[] yearLabels = new String[30];
    private TextView initialCostRentView;
    private TextView initialCostBuyView;
    private TextView recurringCostRentView;
    private TextView recurringCostBuyView;
    private TextView opportunityCostRentView;
    private TextView opportunityCostBuyView;
    private TextView netProceedsRentView;
    private TextView netProceedsBuyView;
    private TextView totalRentView;
    private TextView totalBuyView;
    private EditText purchasePriceInput;
    private EditText downPaymentInput;
    private EditText interestRateInput;
    private EditText appreciationRateInput;
    private EditText rentAppreciationRateInput;
    private TextView similarHomeValueView;
    private Spinner yearsSpinner;
    /**
     * Set only by the years spinner; it affects the projections only once refresh turns it into
     * termMonths.
     */
    private int loanYears;
    private double homePrice;
    /**
     * Kept in percent (3.0 means 3%), unlike the other rates, which are fractions; every
     * MortgageProjection call divides it by 100.
     */
    private double interestRate;
    private final int loanTermYears;
    private final int paymentsPerYear;
    /**
     * A fraction (0.2 for 20%); refresh divides the entered percent by 100 to get it.
     */
    private double downPaymentRate;
    private final double fixedCostRate;
    private double rentAppreciationRate;
    private final double maintenanceRate;
    private final double insuranceRate;
    private final double extraFeeRate;
    private double appreciationRate;
    private final double closingCostRate;
    private final double sellingCostRate;
    private final double monthlyRentFee;
    private final double rentDepositRate;
    private final double investmentReturnRate;
    /**
     * Loan length in months, set to loanYears * 12 on refresh; it drives the result views, the
     * price and rate charts, and the years highlight.
     */
    private int termMonths;
    private final double annualRentBase;
    private final double annualPurchaseBase;
    /**
     * Reloaded from the font asset by each chart setup and shared by that chart's axes and value
     * labels.
     */
    private Typeface typeface;
    /**
     * Number of price steps tried; matches the 200-slot price arrays, so the fill loop cannot run
     * past them.
     */
    private int priceCount = 200;
    private final int minimumYears = 1;

    class DollarAxisFormatter implements com.github.mikephil.charting.formatter.YAxisValueFormatter {
        /**
         * No fraction digits, so values are rounded to whole numbers and grouped by thousands.
         */
        private final DecimalFormat format = new DecimalFormat("###,###,###,###");

        /**
         * Formats an axis value as a grouped whole number followed by " $", e.g. 1234567 becomes
         * "1,234,567 $".
         */
        public final String getFormattedValue(float value, YAxis yAxis) {
            return this.format.format(value) + " $";
        }
    }

    public LeaseVsBuyFragment() {
        // The defaults agree with each other: 5 years here, 60 months below, and spinner position
        // 4, which the listener maps to 5 years, so the first screen is consistent.
        this.loanYears = 5;
        this.homePrice = 200000.0d;
        this.interestRate = 3.0d;
        this.loanTermYears = 30;
        this.paymentsPerYear = 12;
        this.downPaymentRate = 0.2d;
        this.fixedCostRate = 0.0d;
        this.rentAppreciationRate = 0.03d;
        this.maintenanceRate = 0.005d;
        this.insuranceRate = 0.01d;
        this.extraFeeRate = 0.0d;
        this.appreciationRate = 0.03d;
        this.closingCostRate = 0.01d;
        this.sellingCostRate = 0.15d;
        this.monthlyRentFee = 100.0d;
        this.rentDepositRate = 0.005d;
        this.investmentReturnRate = 0.04d;
        this.termMonths = 60;
        this.annualRentBase = 1200.0d;
        this.annualPurchaseBase = 1000.0d;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        double rate;
        View inflate = inflater.inflate(R.layout.fragment_lease_vs_buy, container, false);
        // The layout is inflated before any lookups, because every findViewById below searches
        // this view.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.initialCostRentView = (TextView) inflate.findViewById(R.id.initialCostRent);
        this.initialCostBuyView = (TextView) inflate.findViewById(R.id.initialCostBuy);
        this.recurringCostRentView = (TextView) inflate.findViewById(R.id.reocurringCostRent);
        this.recurringCostBuyView = (TextView) inflate.findViewById(R.id.recourringCostBuy);
        this.opportunityCostRentView = (TextView) inflate.findViewById(R.id.opportunityCostRent);
        this.opportunityCostBuyView = (TextView) inflate.findViewById(R.id.opportunityCostBuy);
        this.netProceedsRentView = (TextView) inflate.findViewById(R.id.netProceedsRent);
        this.netProceedsBuyView = (TextView) inflate.findViewById(R.id.netProceedsBuy);
        this.totalRentView = (TextView) inflate.findViewById(R.id.totalRent);
        this.totalBuyView = (TextView) inflate.findViewById(R.id.totalBuy);
        this.similarHomeValueView = (TextView) inflate.findViewById(R.id.textViewSimilarHomeValue);
        // Runs before the inputs are looked up, because it reads only the fields and the result
        // views just found.
        updateResultViews();
        this.purchasePriceInput = (EditText) inflate.findViewById(R.id.purchasePriceValue);
        // Price labels must exist before setupPurchasePriceChart, which counts and parses them.
        updatePurchasePriceData();
        this.purchasePriceChart = (BarChart) inflate.findViewById(R.id.purchasePriceBarChart);
        setupPurchasePriceChart();
        this.interestRateInput = (EditText) inflate.findViewById(R.id.interestRateValue);
        rate = 0.0d;
        double[] rateSteps = new double[100];
        // Adding 0.1 a hundred times gives about 0.1, 0.2, ..., 10.0. The floating-point drift is
        // hidden because the labels are rounded to two decimals and the charts parse the rate back
        // from the label text.
        for (int i = 0; i < 100; i++) {
            rate += 0.1d;
            rateSteps[i] = rate;
        }
        // "##.00" needs no integer digit, so rates below 1 format as ".50" and the like;
        // Double.valueOf reads these back as 0.5.
        DecimalFormat decimalFormat = new DecimalFormat("##.00");
        for (int i = 0; i < this.interestRateLabels.length; i++) {
            this.interestRateLabels[i] = decimalFormat.format(rateSteps[i]);
        }
        this.interestRateChart = (BarChart) inflate.findViewById(R.id.interestRateBarChart);
        setupInterestRateChart();
        this.yearsSpinner = (Spinner) inflate.findViewById(R.id.numberYearsValue);
        // Year labels must be filled before setupYearsChart and findYearsIndex read them.
        updateYearsData();
        this.yearsChart = (BarChart) inflate.findViewById(R.id.yearsBarChart);
        setupYearsChart();
        this.downPaymentInput = (EditText) inflate.findViewById(R.id.downPaymentValue);
        this.appreciationRateInput = (EditText) inflate.findViewById(R.id.appreciationRateValue);
        this.rentAppreciationRateInput = (EditText) inflate.findViewById(R.id.rentAppreciationRateValue);
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(r(), R.array.lease_vs_buy_year_terms, R.layout.calculator_spinner_text);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.yearsSpinner.setAdapter(createFromResource);
        // Position 4 is the fifth entry, which the listener maps to 5 years, in line with the
        // default loanYears.
        this.yearsSpinner.setSelection(4);
        this.yearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps positions 0 to 4 to 30, 20, 15, 10 and 5 years; any other position leaves
                // loanYears as it was. The new value reaches termMonths and the charts only on the
                // next refresh.
                switch (yearsSpinner.getSelectedItemPosition()) {
                    case 0:
                        LeaseVsBuyFragment.this.loanYears = 30;
                        return;
                    case 1:
                        LeaseVsBuyFragment.this.loanYears = 20;
                        return;
                    case 2:
                        LeaseVsBuyFragment.this.loanYears = 15;
                        return;
                    case 3:
                        LeaseVsBuyFragment.this.loanYears = 10;
                        return;
                    case 4:
                        LeaseVsBuyFragment.this.loanYears = 5;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Highlights are set after each chart has its data, so the index points at an existing bar
        // in data set 0.
        this.purchasePriceChart.highlightValue(findPurchasePriceIndex(), 0);
        this.interestRateChart.highlightValue(findInterestRateIndex(), 0);
        this.yearsChart.highlightValue(findYearsIndex(), 0);
        return inflate;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by other menu contributors, so only this fragment's
        // menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_bar_chart_with_refresh, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Toggles value labels on the purchase price chart only; the other two charts are left
            // as they are.
            case R.id.actionToggleValues:
                for (com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet : this.purchasePriceChart.getData().getDataSets()) {
                    dataSet.setDrawValues(!dataSet.isDrawValuesEnabled());
                }
                this.purchasePriceChart.invalidate();
                break;

            case R.id.action_refresh:
                // An empty field keeps the previous value; the interest rate stays in percent, as
                // entered.
                if (this.purchasePriceInput.getText().length() > 0)
                    this.homePrice = Double.valueOf(this.purchasePriceInput.getText().toString());
                if (this.interestRateInput.getText().length() > 0)
                    this.interestRate = Double.valueOf(this.interestRateInput.getText().toString());
                // Loan length comes from the spinner's last selection, e.g. 15 years gives 180
                // months.
                this.termMonths = this.loanYears * 12;
                if (this.downPaymentInput.getText().length() > 0)
                    this.downPaymentRate = (Double.valueOf(this.downPaymentInput.getText().toString()) / 100.0d);
                if (this.appreciationRateInput.getText().length() > 0)
                    this.appreciationRate = (Double.valueOf(this.appreciationRateInput.getText().toString()) / 100.0d);
                if (this.rentAppreciationRateInput.getText().length() > 0)
                    this.rentAppreciationRate = (Double.valueOf(this.rentAppreciationRateInput.getText().toString()) / 100.0d);
                // Results are recomputed first. Price labels are rebuilt before the price chart
                // because a home price above one million adds higher price steps. Each highlight
                // follows its chart's setData, so it refers to the new bars.
                updateResultViews();
                updatePurchasePriceData();
                setupPurchasePriceChart();
                this.purchasePriceChart.highlightValue(findPurchasePriceIndex(), 0);
                setupInterestRateChart();
                this.interestRateChart.highlightValue(findInterestRateIndex(), 0);
                setupYearsChart();
                this.yearsChart.highlightValue(findYearsIndex(), 0);
                break;
            default:
                break;
        }
        // Returns true for every item, including ones this switch ignores, so the event is always
        // reported as handled.
        return true;
    }

    /**
     * Builds ascending price steps from 30000. Indices 0-25 step by 3000 (33000 to 108000), 26-54
     * by 5000 (up to 253000), 55-79 by 10000 (up to 503000) and 80-104 by 20000 (up to 1003000).
     * Indices 105-199 are filled in steps of 100000 only when homePrice exceeds one million;
     * otherwise they stay 0, and labelIndex ends at 105.
     */
    private void updatePurchasePriceData() {
        int[] prices = new int[200];
        // Counts only the slots actually filled, so unfilled zero prices are never turned into
        // labels.
        int labelIndex = 0;
        int startingCost = 30000;
        // Price steps grow coarser as the price rises; above one million only when the home price needs it
        for (int i2 = 0; i2 < priceCount; i2++) {
            if (i2 <= 25) {
                startingCost += 3000;
                labelIndex++;
                prices[i2] = startingCost;
            } else if (startingCost <= 250000) {
                startingCost += 5000;
                labelIndex++;
                prices[i2] = startingCost;
            } else if (startingCost < 500000) {
                startingCost += 10000;
                labelIndex++;
                prices[i2] = startingCost;
            } else if (startingCost < 1000000) {
                startingCost += 20000;
                labelIndex++;
                prices[i2] = startingCost;
            } else if (homePrice > 1000000) {
                startingCost += 100000;
                labelIndex++;
                prices[i2] = startingCost;
            }
        }
        // Copies only the filled prefix into the label array.
        for (int i2 = 0; i2 < labelIndex; i2++) {
            purchasePriceLabels[i2] = String.valueOf(prices[i2]);
        }
    }

    private void updateYearsData() {
        int[] years = new int[31];
        int totalYears = 0;
        // Fills the years 1 to 30 in order; the 31st slot of years is never read.
        for (int i = 0; i < 30; i++) {
            totalYears++;
            years[i] = totalYears;
        }
        for (int i = 0; i < 30; i++) {
            yearLabels[i] = String.valueOf(years[i]);
        }
    }

    /**
     * Configures the price chart, then adds one bar per non-null label: the label is parsed as the
     * purchase price, and the bar's value is the projected monthly payment at the current rate,
     * down payment, appreciation and term.
     */
    private void setupPurchasePriceChart() {
        this.purchasePriceChart.setOnChartValueSelectedListener(this);
        this.purchasePriceChart.setDrawBarShadow(false);
        this.purchasePriceChart.setDrawValueAboveBar(true);
        this.purchasePriceChart.setDescription("");
        this.purchasePriceChart.setMaxVisibleValueCount(60);
        this.purchasePriceChart.setPinchZoom(false);
        this.purchasePriceChart.setDrawGridBackground(false);
        this.purchasePriceChart.setMarkerView(new ChartMarkerView(r()));
        this.typeface = Typeface.createFromAsset(r().getAssets(), "fonts/OpenSans-Regular.ttf");
        XAxis xAxis = this.purchasePriceChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(this.typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        DollarAxisFormatter dollarAxisFormatter = new DollarAxisFormatter();
        YAxis leftAxis = this.purchasePriceChart.getAxisLeft();
        leftAxis.setTypeface(this.typeface);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(dollarAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        YAxis rightAxis = this.purchasePriceChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(this.typeface);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(dollarAxisFormatter);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setSpaceTop(15.0f);
        Legend legend = this.purchasePriceChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4.0f);
        ArrayList<String> xVals = new ArrayList<String>();
        // The non-null count is used as a prefix length, which is correct because labels are
        // filled from index 0 without gaps.
        int nonNullPurchasePrices = countNonNull(this.purchasePriceLabels);
        xVals.addAll(Arrays.asList(this.purchasePriceLabels).subList(0, nonNullPurchasePrices));
        ArrayList<com.github.mikephil.charting.data.BarEntry> yVals = new ArrayList<com.github.mikephil.charting.data.BarEntry>();
        for (int i = 0; i < nonNullPurchasePrices; i++) {
            // An exception while parsing or projecting is logged and that bar is skipped. The
            // remaining bars keep x index i, so they stay aligned with their labels and the failed
            // price leaves an empty slot.
            try {
                Double price = Double.valueOf(this.purchasePriceLabels[i]);
                MortgageProjection projection = new MortgageProjection(price, this.interestRate / 100.0d, this.downPaymentRate, this.rentAppreciationRate, this.appreciationRate, this.termMonths);
                // The payment goes through its decimal string to a float, the value type the bar
                // entry takes.
                String monthlyPayment = String.valueOf(projection.monthlyPayment);
                this.purchasePriceResults[i] = (int) Math.round(projection.monthlyPayment);
                // BarEntry takes the value first and the x index second, so bar i sits under label
                // i.
                yVals.add(new com.github.mikephil.charting.data.BarEntry(Float.valueOf(monthlyPayment).floatValue(), i));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        BarDataSet chartDataSet = new BarDataSet(yVals, "Purchase Price");
        chartDataSet.setBarSpacePercent(35f);
        chartDataSet.setColor(android.support.v4.content.ContextCompat.getColor(r(), R.color.Emerald));
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(chartDataSet);
        com.github.mikephil.charting.data.BarData chartData = new com.github.mikephil.charting.data.BarData();
        chartData.addDataSet(chartDataSet);
        // X labels are added in the same order as the entries, so index i of the labels names bar
        // i.
        Iterator<String> it = xVals.iterator();
        while (it.hasNext()) {
            chartData.addXValue(it.next());
        }
        chartData.setValueTextSize(10.0f);
        chartData.setValueTypeface(this.typeface);
        this.purchasePriceChart.setData(chartData);
    }

    /**
     * Counts non-null entries anywhere in the array, e.g. {"a", null, "b"} gives 2; callers treat
     * the count as a prefix length only because their arrays are filled from the start.
     */
    private static <T> int countNonNull(T[] items) {
        int length = items.length;
        int nonNull = 0;
        for (int i = 0; i < length; i++) {
            if (items[i] != null) {
                nonNull++;
            }
        }
        return nonNull;
    }

    /**
     * Same chart styling as the price chart. Each of the 100 bars projects the current homePrice
     * at that bar's rate, with the other inputs unchanged, and its rounded payment is kept in
     * interestRateResults.
     */
    private void setupInterestRateChart() {
        this.interestRateChart.setOnChartValueSelectedListener(this);
        this.interestRateChart.setDrawBarShadow(false);
        this.interestRateChart.setDrawValueAboveBar(true);
        this.interestRateChart.setDescription("");
        this.interestRateChart.setMaxVisibleValueCount(60);
        this.interestRateChart.setPinchZoom(false);
        this.interestRateChart.setDrawGridBackground(false);
        this.interestRateChart.setMarkerView(new ChartMarkerView(r()));
        this.typeface = Typeface.createFromAsset(r().getAssets(), "fonts/OpenSans-Regular.ttf");
        XAxis xAxis = this.interestRateChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(this.typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        DollarAxisFormatter dollarAxisFormatter = new DollarAxisFormatter() {
        };
        YAxis leftAxis = this.interestRateChart.getAxisLeft();
        leftAxis.setTypeface(this.typeface);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(dollarAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        YAxis rightAxis = this.interestRateChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(this.typeface);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(dollarAxisFormatter);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setSpaceTop(15.0f);
        Legend legend = this.interestRateChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4.0f);
        ArrayList<String> xVals = new ArrayList<>();
        xVals.addAll(Arrays.asList(this.interestRateLabels).subList(0, 100));
        ArrayList<com.github.mikephil.charting.data.BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            MortgageProjection projection;
            // The rate is read back from the label, so ".50" gives 0.5, then divided by 100 to the
            // same scale as interestRate / 100 elsewhere.
            Double interestRate = Double.valueOf(this.interestRateLabels[i]);
            projection = new MortgageProjection(this.homePrice, interestRate / 100.0d, this.downPaymentRate, this.rentAppreciationRate, this.appreciationRate, this.termMonths);
            String monthlyPayment = String.valueOf(projection.monthlyPayment);
            this.interestRateResults[i] = (int) Math.round(projection.monthlyPayment);
            yVals.add(new com.github.mikephil.charting.data.BarEntry(Float.valueOf(monthlyPayment).floatValue(), i));
        }
        BarDataSet chartDataSet = new BarDataSet(yVals, "Interest Rate");
        chartDataSet.setBarSpacePercent(35f);
        chartDataSet.setColor(android.support.v4.content.ContextCompat.getColor(r(), R.color.Emerald));
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(chartDataSet);
        com.github.mikephil.charting.data.BarData chartData = new com.github.mikephil.charting.data.BarData();
        chartData.addDataSet(chartDataSet);
        for (String label : xVals) {
            chartData.addXValue(label);
        }
        chartData.setValueTextSize(10.0f);
        chartData.setValueTypeface(this.typeface);
        this.interestRateChart.setData(chartData);
    }

    /**
     * Bar i projects the current price and rates over a term of (i + 1) * 12 months. Its value
     * labels are turned off, and its payments are not stored.
     */
    private void setupYearsChart() {
        this.yearsChart.setOnChartValueSelectedListener(this);
        this.yearsChart.setDrawBarShadow(false);
        this.yearsChart.setDescription("");
        this.yearsChart.setMaxVisibleValueCount(60);
        this.yearsChart.setPinchZoom(false);
        this.yearsChart.setDrawGridBackground(false);
        this.yearsChart.setMarkerView(new ChartMarkerView(r()));
        this.typeface = Typeface.createFromAsset(r().getAssets(), "fonts/OpenSans-Regular.ttf");
        XAxis xAxis = this.yearsChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(this.typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        DollarAxisFormatter dollarAxisFormatter = new DollarAxisFormatter();
        YAxis leftAxis = this.yearsChart.getAxisLeft();
        leftAxis.setTypeface(this.typeface);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(dollarAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0f);
        YAxis rightAxis = this.yearsChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(this.typeface);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(dollarAxisFormatter);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setSpaceTop(15.0f);
        Legend legend = this.yearsChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4.0f);
        ArrayList<String> xVals = new ArrayList<>();
        xVals.addAll(Arrays.asList(this.yearLabels).subList(0, 30));
        ArrayList<com.github.mikephil.charting.data.BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // The term comes from the year label, e.g. "30" gives 360 months.
            MortgageProjection projection = new MortgageProjection(this.homePrice, this.interestRate / 100.0d, this.downPaymentRate, this.rentAppreciationRate, this.appreciationRate, Integer.valueOf(this.yearLabels[i]).intValue() * 12);
            yVals.add(new com.github.mikephil.charting.data.BarEntry(Float.valueOf(String.valueOf(projection.monthlyPayment)).floatValue(), i));
        }
        BarDataSet chartDataSet = new BarDataSet(yVals, "Years");
        chartDataSet.setBarSpacePercent(35f);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(chartDataSet);
        chartDataSet.setColor(android.support.v4.content.ContextCompat.getColor(r(), R.color.Emerald));
        chartDataSet.setDrawValues(false);
        com.github.mikephil.charting.data.BarData chartData = new com.github.mikephil.charting.data.BarData();
        chartData.addDataSet(chartDataSet);
        for (String label : xVals) {
            chartData.addXValue(label);
        }
        chartData.setValueTextSize(10.0f);
        chartData.setValueTypeface(this.typeface);
        this.yearsChart.setData(chartData);
    }

    /**
     * The seek bar callbacks do nothing, so no seek bar movement changes the projection fields.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Returns the first bar whose price is strictly greater than homePrice truncated to int. For
     * the default 200000, index 43 is exactly 200000 and is not greater, so index 44 (203000) is
     * chosen. If no label qualifies, 60 is returned.
     */
    private int findPurchasePriceIndex() {
        int priceMark = (int) this.homePrice;
        for (int i = 0; i < purchasePriceLabels.length; i++) {
            if (priceMark < Integer.valueOf(purchasePriceLabels[i]).intValue()) {
                return i;
            }
        }
        return 60;
    }

    /**
     * Returns the first rate label strictly greater than interestRate. For the default 3.0, index
     * 29 reads "3.00", so index 30 ("3.10") is chosen. The fallback is 60.
     */
    private int findInterestRateIndex() {
        double defaultRate = this.interestRate;
        for (int i = 0; i < interestRateLabels.length; i++) {
            if (defaultRate < Double.valueOf(interestRateLabels[i]).doubleValue()) {
                return i;
            }
        }
        return 60;
    }

    /**
     * Rounds partial years up and subtracts one, then returns the first label above that. 60
     * months gives ceil(5) - 1 = 4, so label "5" at index 4 is chosen; 66 months gives ceil(5.5) -
     * 1 = 5, so label "6" at index 5 is chosen.
     */
    private int findYearsIndex() {
        int indexOfFive = 5;
        int yearsIndex = (int) Math.ceil(((double) this.termMonths) / 12.0d) - 1;
        for (int i = 0; i < yearLabels.length; i++) {
            if (yearsIndex < Integer.valueOf(yearLabels[i]).intValue()) {
                return i;
            }
        }
        return indexOfFive;
    }

    /**
     * Builds one projection from the current fields and writes its values into the result views.
     * "###,###.##" groups thousands, keeps up to two decimals and drops trailing zeros, so 1234.5
     * is shown as "$1,234.5".
     */
    private void updateResultViews() {
        MortgageProjection projection = new MortgageProjection(this.homePrice, this.interestRate / 100.0d, this.downPaymentRate, this.rentAppreciationRate, this.appreciationRate, this.termMonths);
        DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
        this.initialCostRentView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.monthlyWithTax)).toString());
        this.initialCostBuyView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.upfrontCost)).toString());
        this.recurringCostRentView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.annualCost)).toString());
        this.recurringCostBuyView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.totalLoanCost)).toString());
        this.opportunityCostRentView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.yearlyTotal)).toString());
        this.opportunityCostBuyView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.futureUpfrontCost)).toString());
        this.netProceedsRentView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.negativeMonthly)).toString());
        this.netProceedsBuyView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.rebate)).toString());
        this.totalRentView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.grossTotal)).toString());
        this.totalBuyView.setText(new StringBuilder().append("$").append(decimalFormat.format(projection.totalCost)).toString());
        // This view uses a whole-number format, so the payment is rounded, e.g. 1523.6 becomes
        // "$1,524".
        this.similarHomeValueView.setText(new StringBuilder().append("$").append(new DecimalFormat("###,###").format(projection.monthlyPayment)).toString());
    }
}
