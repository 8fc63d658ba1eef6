/*
 * Shows a mortgage payment calculator inside an AlertDialog. Three sliders set purchase price,
 * down payment and interest rate. Text fields set property tax, HOA dues and home insurance, and a
 * spinner sets the loan term. Each input listener writes its field, then calls recalculate, which
 * applies the amortization formula and rewrites the monthly total in the pie chart's center, and
 * then updateChart, which rebuilds the slices from paymentBreakdown. Tapping a slider's label or
 * value opens a numeric entry dialog whose result comes back through onActivityResult under codes
 * 10 to 12. onCreateDialog binds every view that the listeners and recalculate touch, so it must
 * run first.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;

import java.text.DecimalFormat;

/**
 * Created through newInstance so the title and starting price travel in the arguments Bundle. The
 * listener classes in this package read and write its package-private fields directly.
 */
public final class MortgageCalculatorDialog extends DialogFragment {

  private SeekBar purchasePriceSeekBar;
  private TextView purchasePriceValue;

  private SeekBar downPaymentSeekBar;
  private TextView downPaymentValue;

  private SeekBar interestRateSeekBar;
  private TextView interestRateValue;

  private EditText hoaDuesInput;
  private EditText homeInsuranceInput;
  private Spinner loanYearsSpinner;
  TextView advancedToggle;
  LinearLayout advancedLayout;
  EditText propertyTaxInput;
  CheckBox propertyTaxCheckBox;
  /**
   * Dialog title taken from the arguments; the state picker reuses it as its own title.
   */
  String dynamicType;
  ListView stateList;
  TextView propertyTaxDollarSign;
  TextView propertyTaxYearSign;
  ScrollView scrollLayout;
  /**
   * Payment parts in fixed slots: 0 home insurance, 1 HOA dues, 2 principal and interest, 3
   * property tax. Slots 0, 1 and 3 hold the amounts as entered, which the center total divides by
   * 12; slot 2 is already monthly.
   */
  private final double[] paymentBreakdown = new double[4];
  /**
   * Fixed at 0, so it adds nothing to the total payment.
   */
  private final double extraCosts = 0;
  ////////////////////// Parameters/Income Variables /////////////////
  private double downPayment = 20000;
  double purchasePriceField = 200000;
  /**
   * Annual interest rate as a fraction: 0.04 means 4%.
   */
  private double rate = 0.04;
  private int loanMonths;
  private int loanYears = 30;
  private final int monthsPerYear = 12;
  private double monthlyPayment;
  private double loanAmount = 10000;
  private double hoaDuesField = 120;
  private double homeInsuranceField = 120;
  private double principalAndInterest =0;

  private PieChart paymentChart;
  private Typeface chartTypeface;
  /**
   * Replaced in onCreateDialog by the tax estimate when that succeeds; later changed through
   * propertyTaxInput or the state picker.
   */
  double propertyTax = 300;
  int selectedStateIndex=0;
  String selectedState ="Arizona";
  /**
   * True in dollar mode (box checked). It is copied from the checkbox on each property tax edit
   * and forced true by StateConfirmClickListener.
   */
  boolean propertyTaxInDollars = true;
  /**
   * Tax amount from the state picker; StateConfirmClickListener applies it only when it is above
   * 0.
   */
  double stateTax=0;
  /**
   * 1 pairs with the dollar value formatter and 0 with the percent formatter in
   * onOptionsItemSelected; the current mode is passed along on every updateChart.
   */
  private int chartMode=1;
  /**
   * Latest data returned by updateChart. The percent toggle changes its formatter, so updateChart
   * must have run first, which onCreateDialog does.
   */
  private com.github.mikephil.charting.data.PieData paymentChartData;
  /**
   * Receives numbers typed in the entry dialogs opened by PriceEntryClickListener. Codes 10, 11
   * and 12 match those given to createPriceClickListener for price, down payment and rate; any
   * result other than RESULT_OK is ignored.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode,
                               Intent data) {
    if (resultCode == Activity.RESULT_OK)
    {
      switch (requestCode)
      {
        case 10:
        {
          // A missing extra reads as 0.
          purchasePriceField = data.getDoubleExtra("com.Veltelix.Return", 0);
          int newTextValue = 0;
          // Maps the price to a slider position. Up to 30,000 it divides by 500 (20,000 → 40), up
          // to 1,000,000 by 1000 (250,000 → 250), and larger prices leave the position at 0.
          if (purchasePriceField<=30000)
            newTextValue=(int) (purchasePriceField/500);
          else if (purchasePriceField <=1000000)
            newTextValue = (int) (purchasePriceField/1000);
          // The slider listeners act only when fromUser is true, so this programmatic move does
          // not overwrite the value just received.
          purchasePriceSeekBar.setProgress(newTextValue);
          purchasePriceValue.setText("$"+purchasePriceField);
          recalculate();
          break;
        }
        case 11:
        {
          downPayment = data.getDoubleExtra("com.Veltelix.Return", 0);
          int newTextValue;
          // Below 50,000 each step is 2000; above that, steps past 25 are 5000 each, as on the
          // slider: 75,000 → 25 + 25,000/5000 = 30.
          if (downPayment <50000)
            newTextValue=(int) (downPayment/2000);
          else
            newTextValue=(int) (25+(downPayment-50000)/5000);
          downPaymentSeekBar.setProgress(newTextValue);
          downPaymentValue.setText("$" + downPayment);
          recalculate();
          break;
        }
        case 12:
        {
          rate = data.getDoubleExtra("com.Veltelix.Return", 0);        
          // Up to 10% the position is rate × 1000 (0.04 → 40); above that the expression reduces
          // to rate × 100.
          int newTextValue = (int) (rate<=.1 ? rate*1000 : (.1+(rate-.1)) *100);
          interestRateSeekBar.setProgress(newTextValue);
          // One decimal place, with optional integer digits: 0.045 → "4.5%", 0.005 → ".5%".
          DecimalFormat df = new DecimalFormat("##.0");
          String numString = df.format(rate * 100);
          interestRateValue.setText(numString + "%");
          recalculate();
          break;
        }
        default:
          break;
      }
    }
  }
  /**
   * Stores title and price in the arguments Bundle so they survive fragment re-creation;
   * onCreateDialog reads them back under the same keys.
   */
  public static MortgageCalculatorDialog newInstance(final String title, final double price) {
    Bundle args = new Bundle();
    args.putString("com.Veltelix.dynamicType", title);
    args.putDouble("com.Veltelix.purchasePrice", price);
    MortgageCalculatorDialog fragment = new MortgageCalculatorDialog();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Reads the arguments and buyer data, binds views, seeds each control from the current fields,
   * attaches listeners, computes the first payment and wraps the layout in an AlertDialog.
   * Listeners are attached after the seeding, so the initial setProgress and setText calls do not
   * recalculate.
   */
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    dynamicType = getArguments().getString("com.Veltelix.dynamicType");
    LayoutInflater factory = getActivity().getLayoutInflater();
    // Inflated with a null parent because the AlertDialog supplies the window.
    final View calculatorDialog = factory.inflate(R.layout.dialog_mortgage_calculator, null);

    //Variables
    paymentChart = (PieChart) calculatorDialog.findViewById(R.id.paymentPieChart);

    // Failures here and in the next two blocks are logged and reported, leaving the field defaults
    // (price 200,000, down payment 20,000, tax 300) in place.
    try {
      purchasePriceField=getArguments().getDouble("com.Veltelix.purchasePrice");
    }catch(Exception e){Log.d("fail get price", e.getMessage());
    Crashlytics.logException(e);}
    try{
      // Works only when the host is an ActivityBuyer; any other activity throws
      // ClassCastException, which is caught below.
      downPayment = ((ActivityBuyer)getActivity()).buyerInfo.getDownPayment();
    }catch(Exception e){
      Log.d("fail load survey", e.getMessage());
      Crashlytics.logException(e);}

    purchasePriceSeekBar=(SeekBar)calculatorDialog.findViewById(R.id.purchasePriceSeekBar);
    TextView purchasePrice=(TextView)calculatorDialog.findViewById(R.id.textViewPurchasePrice);
    purchasePriceValue = (TextView)calculatorDialog.findViewById(R.id.textViewPurchasePriceValue);
    TextView downPaymentText = (TextView)calculatorDialog.findViewById(R.id.textViewDownPayment);
    downPaymentSeekBar=(SeekBar)calculatorDialog.findViewById(R.id.downPaymentSeekBar);
    downPaymentValue=(TextView)calculatorDialog.findViewById(R.id.textViewDownPaymentValue);
    interestRateSeekBar=(SeekBar)calculatorDialog.findViewById(R.id.interestRateSeekBar);
    TextView interestRateText = (TextView) calculatorDialog.findViewById(R.id.textViewInterestRate);
    interestRateValue = (TextView)calculatorDialog.findViewById(R.id.textViewInterestRateValue);
    scrollLayout = (ScrollView)calculatorDialog.findViewById(R.id.scrollLayout);
    advancedLayout = (LinearLayout) calculatorDialog.findViewById(R.id.advancedCalcualtionLayout);
    advancedToggle = (TextView) calculatorDialog.findViewById(R.id.textviewAdvanced);
    propertyTaxInput = (EditText) calculatorDialog.findViewById(R.id.input_Property_Tax);
    homeInsuranceInput = (EditText) calculatorDialog.findViewById(R.id.inputHomeInsurance);
    hoaDuesInput = (EditText) calculatorDialog.findViewById(R.id.input_HOA_Dues);

    propertyTaxCheckBox = (CheckBox) calculatorDialog.findViewById(R.id.checkBoxPropertyTax);
    propertyTaxDollarSign = (TextView) calculatorDialog.findViewById(R.id.propertyTaxDollarSign);
    propertyTaxYearSign = (TextView) calculatorDialog.findViewById(R.id.propertyTaxYearSign);
    ImageButton calculatorPropertyButton = (ImageButton) calculatorDialog.findViewById(R.id.calculatorPropertyButton);
    loanYearsSpinner = (Spinner) calculatorDialog.findViewById(R.id.loanYearsSpinner);
    advancedToggle.setOnClickListener(new MortgageAdvancedToggleListener(this));
    try {
      // Estimates property tax for the default state from the purchase price. The value is rounded
      // to cents through a long: 2345.678 → 234568 → 2345.68.
      RateCalculator estimate = new RateCalculator("Arizona\u00a0", purchasePriceField);
      propertyTax = (double) Math.round(estimate.estimatedTax * 100) / 100;
      propertyTaxInput.setText(String.valueOf(propertyTax));
    }
    catch(Exception e){Log.d("fail prop tax", e.getMessage());
    Crashlytics.logException(e);}

    //Seekbar and value arrangement
    int newTextValue = 0;
    // Same price-to-position mapping as in onActivityResult.
    if (purchasePriceField<=30000)
      newTextValue=(int) (purchasePriceField/500);
    else if (purchasePriceField <=1000000)
      newTextValue = (int) (purchasePriceField/1000);
    // A double prints with a trailing .0, e.g. "$200000.0".
    purchasePriceValue.setText("$"+purchasePriceField);
    purchasePriceSeekBar.setProgress(newTextValue);
    purchasePriceSeekBar.setMax(350);
      purchasePriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Slider to price in three bands. Up to 60, steps of 500 (60 → 30,000); 61 to 130, steps
          // of 1000 offset by 30 (130 → 100,000); above that, 5000 per step past 130 (200 →
          // 100,000 + 5000 × 70 = 450,000; max 350 → 1,200,000).
          int tick = progress-130;
          if (progress<=60)
            purchasePriceField = (500*progress);
          else if (progress>=60&&progress<=130)
            purchasePriceField = (1000*(progress-30));
          else
            purchasePriceField = (100000+5000*(tick));
          purchasePriceValue.setText("$" + purchasePriceField);
          recalculate();
          updateChart();
        }
      }
      public void onStartTrackingTouch(SeekBar seekBar) {
      }
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // Below 50,000 it divides by 2000; at 50,000 or more it divides by 5000 (75,000 → 15).
    newTextValue = (int)(downPayment<50000 ? downPayment/2000 : downPayment/5000);
    downPaymentSeekBar.setProgress(newTextValue);
    downPaymentValue.setText("$"+downPayment);
    downPaymentSeekBar.setMax(60);
      downPaymentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // 2000 per step, plus 3000 more for each step past 25, so those steps are worth 5000: 25
          // → 50,000, 30 → 75,000, max 60 → 225,000.
          downPayment =(int) (2000*progress);
          if (progress>25)
            downPayment+=(int)(3000*(progress-25));
          downPaymentValue.setText("$"+downPayment);
          recalculate();
          updateChart();
        }
      }
      public void onStartTrackingTouch(SeekBar seekBar) {
      }
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    interestRateValue.setText(rate*100+"%");   
    newTextValue = (int) (rate<=.1 ? rate*1000 : (.1+(rate-.1)) *100);
    interestRateSeekBar.setProgress(newTextValue);
    interestRateSeekBar.setMax(200);
      interestRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Positions 0 to 10 give 0% to 1% in 0.1% steps, and each later step adds 0.1%: 40 → (1
          // + 3)/100 = 0.04, max 200 → 0.20.
          if (progress<=10)
            rate = progress*.001;
          else
            rate = ((1+(progress-10)*.1)/100);
          DecimalFormat df = new DecimalFormat("##.0");
          String numString = df.format(rate * 100);
          interestRateValue.setText(numString+"%");
          recalculate();
          updateChart();
        }
      }
      public void onStartTrackingTouch(SeekBar seekBar) {
      }
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    // Same computation as recalculate, done here so paymentBreakdown and the center total are
    // filled before the first updateChart.
    loanAmount=(purchasePriceField-(double)downPayment);
    loanMonths=(monthsPerYear*loanYears);
    monthlyPayment=(loanAmount*(rate/12))*(Math.pow(1+(rate/12), (double)loanMonths))/(Math.pow(1+(rate/12), (double)loanMonths)-(1));
    principalAndInterest = monthlyPayment;
    paymentBreakdown[0]=homeInsuranceField;
    paymentBreakdown[1]=hoaDuesField;
    paymentBreakdown[2]=principalAndInterest;
    paymentBreakdown[3]=propertyTax;
    // With the defaults (loan 180,000 at 4% over 360 months), principal and interest is about
    // 859.35. Adding 120/12 + 120/12 + 300/12 = 45 gives about 904 a month, if the estimate left
    // the tax at 300.
    double tempMonthlyPayment=(principalAndInterest + (paymentBreakdown[0]/monthsPerYear)+  (paymentBreakdown[1]/monthsPerYear) +  extraCosts +  (paymentBreakdown[3]/monthsPerYear));

    // Font from the app's assets, passed to ViewUtils on every updateChart for the slice labels.
    chartTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
    paymentChart.setUsePercentValues(true);
    paymentChart.setDescription("Mortgage Payment");
    ViewUtils.setupPieChart(getActivity(), paymentChart);

    DecimalFormat df = new DecimalFormat("#,###,###");
    String numString = df.format(tempMonthlyPayment);
    paymentChart.setCenterText("Your Payment\n$"+numString+"/m");
    paymentChart.setCenterTextSize(14);
    updateChart();
    paymentChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    final Legend l = paymentChart.getLegend();
    l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
    l.setXEntrySpace(7f);
    l.setYEntrySpace(0f);

    l.setYOffset(0f);
    // Each listener copies its starting value now, so the entry dialogs open with the values from
    // when the calculator was built.
    final FragmentManager fm = getActivity().getFragmentManager();
     purchasePrice.setOnClickListener(createPriceClickListener(fm, purchasePriceField,"Purchase Price", 10));
    purchasePriceValue.setOnClickListener(createPriceClickListener(fm, purchasePriceField, "Purchase Price", 10));
    downPaymentText.setOnClickListener(createPriceClickListener(fm, downPayment,"Down Payment", 11));
    downPaymentValue.setOnClickListener(createPriceClickListener(fm, downPayment, "Down Payment", 11));
    interestRateText.setOnClickListener(createPriceClickListener(fm, rate,"Interest Rate", 12));
    interestRateValue.setOnClickListener(createPriceClickListener(fm, rate, "Interest Rate", 12));
    // Whole-number grouping: 2345.68 shows as "2,346". propertyTax keeps the cents because the
    // watcher is attached only after this setText.
    df = new DecimalFormat("###,###,###");   
    propertyTaxCheckBox.setOnCheckedChangeListener(new PropertyTaxCheckListener(this));
    numString = df.format(propertyTax);
    propertyTaxInput.setText(numString);
    // Each edit re-reads the checkbox into propertyTaxInDollars, so the mode is recorded only when
    // the text changes.
    propertyTaxInput.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            // Empty text is skipped. Commas from the grouped format are stripped before parsing,
            // and text that does not parse as a number, such as a lone ".", is ignored.
            propertyTaxInDollars = propertyTaxCheckBox.isChecked();
            if(!propertyTaxInput.getText().toString().matches(""))
            {
              String tempString = propertyTaxInput.getText().toString().replaceAll(",", "");
              try {
                propertyTax = Double.parseDouble(tempString);
              } catch (NumberFormatException e) {
                return;
              }
              recalculate();
              updateChart();
            }

          }

          @Override
          public void beforeTextChanged(CharSequence s, int after, int before,
              int count) {
          }

          @Override
          public void onTextChanged(CharSequence s, int after, int before,
              int count) {
          }
        });
    // Opens the state picker, whose OK button can overwrite propertyTax.
    calculatorPropertyButton.setOnClickListener(new StatePickerClickListener(this));
    numString = df.format(hoaDuesField);    
    hoaDuesInput.setText(numString);
    // Parses like the property tax watcher, into hoaDuesField. While the box is empty, the last
    // parsed value stays in use.
    hoaDuesInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
            if(!hoaDuesInput.getText().toString().matches(""))
            {
              String tempString = hoaDuesInput.getText().toString().replaceAll(",", "");
              try {
                hoaDuesField = Double.parseDouble(tempString);
              } catch (NumberFormatException e) {
                return;
              }
              recalculate();
              updateChart();
            }

          }

          @Override
          public void beforeTextChanged(CharSequence s, int after, int before,
              int count) {
          }

          @Override
          public void onTextChanged(CharSequence s, int after, int before,
              int count) {
          }
        });
    numString = df.format(homeInsuranceField);    
    homeInsuranceInput.setText(numString);
    // Same again for homeInsuranceField.
    homeInsuranceInput.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            if(!homeInsuranceInput.getText().toString().matches(""))
            {
              String tempString = homeInsuranceInput.getText().toString().replaceAll(",", "");
              try {
                homeInsuranceField = Double.parseDouble(tempString);
              } catch (NumberFormatException e) {
                return;
              }
              recalculate();
              updateChart();
            }

          }

          @Override
          public void beforeTextChanged(CharSequence s, int after, int before,
              int count) {
          }

          @Override
          public void onTextChanged(CharSequence s, int after, int before,
              int count) {
          }
        });
    // Entries come from the loan-term array, and onItemSelected maps positions to years, so the
    // array order must match that switch.
    ArrayAdapter<CharSequence> loanLengthArray = ArrayAdapter.createFromResource(
        getActivity(),
        R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);
    loanLengthArray
    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    loanYearsSpinner.setAdapter(loanLengthArray);
    loanYearsSpinner
    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(
          @SuppressWarnings("rawtypes") AdapterView parent, View view,
          int position, long id) {
        // Positions 0 to 3 map to 30, 20, 15 and 10 years; any other position keeps the previous
        // term.
        switch (loanYearsSpinner.getSelectedItemPosition()){
          case 0:
            loanYears=30;
            break;
          case 1:
            loanYears=20;
            break;
          case 2:
            loanYears=15;
            break;
          case 3:
            loanYears=10;
            break;

        }
        recalculate();
        updateChart();
      }

      @Override
      public void onNothingSelected(@SuppressWarnings("rawtypes") AdapterView parent) {
      }

    });

    // The positive button only dismisses. Results live in this fragment's fields, so nothing is
    // returned to the caller.
    AlertDialog ad = new AlertDialog.Builder(getActivity())
    .setView(calculatorDialog)
    .setTitle(dynamicType)
    .setPositiveButton("Okay", MortgageCalculatorOkayClickListener.DISMISS_LISTENER)
    .create();

    return ad;

  }

  /**
   * Static so the shared MortgageCalculatorOkayClickListener can call it without holding a dialog.
   */
  static final void dismissDialog(DialogInterface di) {
    di.dismiss();
  }

  /**
   * returnCode comes back as the request code in onActivityResult.
   */
  private View.OnClickListener createPriceClickListener(FragmentManager fm,
                                                        double startingValue, String enterFor, int returnCode){
    return new PriceEntryClickListener(this, startingValue, enterFor, returnCode, fm);
  }
  
  /**
   * Hands the four paymentBreakdown slots and the titles from payment_pie_chart_title_array to
   * ViewUtils and keeps the returned data for the formatter toggle. Call it after recalculate so
   * the slices show fresh values.
   */
  private void updateChart(){
    String mParties[] = getResources().getStringArray(R.array.payment_pie_chart_title_array);
    paymentChartData = ViewUtils.setPieChartData(mParties, paymentChart, chartTypeface, 3, paymentBreakdown, chartMode, 14);
  }

  /**
   * Applies M = L·r·(1+r)^n / ((1+r)^n − 1), with r = rate/12 and n = 12·years, then refreshes
   * paymentBreakdown and the center text but not the slices. A rate of 0 makes both parts 0 and
   * yields NaN; a down payment above the price makes the loan and payment negative.
   */
  private void recalculate()
  {
    loanAmount=(purchasePriceField-(double)downPayment);
    loanMonths=(12*loanYears);
    monthlyPayment=(loanAmount*(rate/12))*(Math.pow(1+(rate/12), (double) loanMonths))/(Math.pow(1+(rate/12), (double) loanMonths)-(1));
    principalAndInterest = monthlyPayment;
    paymentBreakdown[0]=homeInsuranceField;
    paymentBreakdown[1]=hoaDuesField;
    paymentBreakdown[2]=principalAndInterest;
    paymentBreakdown[3]=propertyTax;

    double tempMonthlyPayment=(principalAndInterest + (paymentBreakdown[0]/monthsPerYear)+  (paymentBreakdown[1]/monthsPerYear) +  extraCosts +  (paymentBreakdown[3]/monthsPerYear));
    DecimalFormat df = new DecimalFormat("#,###,###");
    String numString = df.format(tempMonthlyPayment);
     paymentChart.setCenterText("Your Payment:\n$" + numString + "/m");
     paymentChart.setCenterTextSize(14f);

  }
  
  /**
   * Clears existing items before inflating, so only the chart actions show.
   */
  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
    // add items to the action bar
    inflater.inflate(R.menu.menu_pie_chart, menu);
  }
  /**
   * Returns true for every item, including ids not handled here.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    boolean handled=true;
    switch (item.getItemId()) {
      case R.id.actionSave: {
          // The timestamp keeps each saved image name distinct; 100 is the image quality.
          String toSave = "Spending Power" + System.currentTimeMillis();
          paymentChart.saveToGallery(toSave, 100);
          break;
      }
      case R.id.actionTogglePercent:
        // Flips the percent flag and swaps chartMode: 0 → 1 with the dollar formatter, 1 → 0 with
        // the percent formatter. invalidate redraws, and highlightValues(null) clears any selected
        // slice.
        paymentChart.setUsePercentValues(!paymentChart.isUsePercentValuesEnabled());
        if (chartMode == 0){
          chartMode = 1;
          paymentChartData.setValueFormatter(new DollarValueFormatter());
        }
        else if (chartMode == 1){
          chartMode = 0;
          paymentChartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        }
        paymentChart.invalidate();
        paymentChart.highlightValues(null);
        break;
      case R.id.actionToggleXVals:
        // Shows or hides the slice labels.
        paymentChart.setDrawSliceText(!paymentChart.isDrawSliceTextEnabled());
        paymentChart.invalidate();
        break;
    }
    return handled;
  }
}
