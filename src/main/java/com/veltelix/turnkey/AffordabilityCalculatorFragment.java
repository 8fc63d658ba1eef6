/*
 * Estimates how much home a buyer can afford from income, debts, down payment, rate and yearly
 * housing costs, and shows the result in a pie chart. Every seek bar, text field, spinner and
 * returned entry-screen value writes a field and then calls recalculate followed by updateChart.
 * Together these refresh chartValues and the chart's center text. onCreateView must run first,
 * because it finds the views, seeds the fields from the host activity's buyer and survey data,
 * fills chartValues and sets the typeface. chartData is built by updateChart and read by the
 * percent toggle in the options menu.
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
import android.util.Log;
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

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AffordabilityCalculatorFragment extends BaseFragment {

	/**
	 * Monthly amount left for housing; maxLoanAmount reduces it to income * debtToIncomeRatio / 12
	 * - monthlyDebt, so 70000 at 0.36 with 200 of debt gives 1900.
	 */
	private double loanAmount = 0d; //Calculated

	private double incomeTax = 0d; //Calculated
	private double monthlyTax = 0d; //Calculated


	/**
	 * Fraction of income, while the text field shows and accepts it as a percent, so "30" is
	 * stored as 0.30.
	 */
	private double incomeTaxRate = .30d; //User input
	private String stateName;
	double unusedAmount = 0d;

	/**
	 * Set only from the debt-to-income spinner, which maps positions 0 to 3 onto 0.24, 0.28, 0.36
	 * and 0.43.
	 */
	private double debtToIncomeRatio = 0.36d; //User input
	double downPayment = 0d;  //User input
	double monthlyDebt = 200d;  //User input
	double income = 70000;  //User input

	private double monthlyBudget = 0.0;  //Calculated
	double affordableAmount = 0.0;  //Calculated

	private int loanYears = 30; //User input
	/**
	 * Recomputed as loanYears * 12 on every recalculation, so the initial value only matters until
	 * the first one.
	 */
	private int loanMonths = 360; //Calculated from loanYears
	private double homeInsurance = 1200d; //User input
	private double hoaDues = 700d; //User input
	/**
	 * Chooses the branch in calculateAffordability; the property tax text watcher copies it from
	 * the check box each time that field is edited.
	 */
	boolean propertyTaxEnabled = true; //User input
	/**
	 * Read as a yearly dollar amount when propertyTaxEnabled is true, and as a percent when it is
	 * false.
	 */
	double propertyTax = 2000d;  //User input
	double interestRate = .044d;  //User input
	/**
	 * Slots are, in order, loanAmount, monthlyDebt, monthlyBudget, monthlyTax and
	 * affordableAmount; updateChart hands the whole array to the chart.
	 */
	private final double[] chartValues = new double[5];


	private SeekBar yearlyIncomeSeekBar;
	private TextView yearlyIncomeValue;
	private SeekBar downPaymentSeekBar;
	private TextView downPaymentValue;

	private SeekBar monthlyDebtSeekBar;
	private TextView monthlyDebtValue;
	private SeekBar interestRateSeekBar;
	private TextView interestRateValue;
	ScrollView scrollLayout;
	LinearLayout advancedLayout;
	TextView advancedToggle;
	EditText propertyTaxInput;
	CheckBox propertyTaxCheckBox;
	TextView propertyTaxDollarSign;
	TextView propertyTaxYearSign;
	private EditText homeInsuranceInput;
	private EditText incomeTaxInput;
	private EditText hoaDuesInput;
	private Spinner loanYearsSpinner;
	private Spinner debtToIncomeSpinner;
	ListView stateList;
	private PieChart chart;
	int unusedCounter = 0;
	String selectedState = "Arizona";
	private Typeface typeface;
	/**
	 * Replaced in onCreateView by the host activity's instance, so edits through this reference
	 * reach the same object.
	 */
	private AccountSurvey surveyData = new AccountSurvey();
	private BuyerInfo buyerInfo = new BuyerInfo();


	/**
	 * Null until the first updateChart call; the percent toggle in onOptionsItemSelected sets a
	 * formatter on it.
	 */
	private com.github.mikephil.charting.data.PieData chartData;

	/**
	 * Toggled between 1 and 0 by the percent menu item and passed to ViewUtils.setPieData on every
	 * chart refresh.
	 */
	private int chartMode = 1;


	/**
	 * Receives a value from an entry screen. Request codes are 10 for income, 11 for down payment,
	 * 12 for monthly debt and 13 for interest rate. The value comes in the "com.Veltelix.Return"
	 * extra, and a missing extra reads as 0.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)

	{

		// Returning here keeps a cancelled entry screen from touching the possibly absent intent
		// or resetting a field to 0.
		if (resultCode != Activity.RESULT_OK)

		{
			return;
		}

		int valueTracker = 0;
		DecimalFormat moneyFormat2 = new DecimalFormat("###,###");


		switch (requestCode)

		{

			case 10: 
				// Maps the entered income back onto the income seek bar's three bands, so 70000
				// falls in the middle band and gives progress 70 + 30 = 100.
				income = data.getDoubleExtra("com.Veltelix.Return", 0d);                                                  
				if(income <= 30000){
					valueTracker = (int)(income/500);
				}
				else if(income > 30000 &&  income <= 100000){
					valueTracker = (int)(income/1000)  + 30 ;
				}
				else{
					valueTracker = (int)((income - 100000)/5000)  + 130 ;
				}
				yearlyIncomeSeekBar.setProgress(valueTracker);                                                             
				yearlyIncomeValue.setText("$" +  moneyFormat2.format(income));
				recalculate();
				updateChart();

				break;

			case 11:
				downPayment = data.getDoubleExtra("com.Veltelix.Return", 0d);                                              
				// Inverse of the down payment bar: 2000 per step below 50000, then 5000 per step
				// above step 25, so 75000 gives 25 + 5 = 30.
				if(downPayment < 50000){
					valueTracker = (int)(downPayment/2000);
				}

				else{
					valueTracker = (int)  25  + (int)((downPayment -50000) / 5000);
				}

				downPaymentSeekBar.setProgress( valueTracker);                                                  
				downPaymentValue.setText("$" + moneyFormat2.format(downPayment));

				DecimalFormat moneyFormat5 = new DecimalFormat("##.#");                                                                                                                      

				recalculate();
				updateChart();

				break;

			case 12: 

				monthlyDebt = data.getDoubleExtra("com.Veltelix.Return", 0d);                                                
				// Shares the band table with onCreateView through progressFromMonthlyDebt, so the
				// two stay in step.
				valueTracker = progressFromMonthlyDebt(monthlyDebt);

				monthlyDebtSeekBar.setProgress(valueTracker);                                                       
				monthlyDebtValue.setText("$" +  moneyFormat2.format(monthlyDebt));

				recalculate();
				updateChart();
				break;

			case 13: 

				interestRate = data.getDoubleExtra("com.Veltelix.Return", 0d);
				if(interestRate<= .100){
					valueTracker = (int)(interestRate * 1000);
				}
				else{
					// The sum inside the parentheses cancels to interestRate, so rates above 10%
					// map to rate * 100 truncated, while rates up to 10% use rate * 1000.
					valueTracker = (int)((.10 +(interestRate-.10))* 100);
				}

				interestRateSeekBar.setProgress(valueTracker);      

				// The "##.0" pattern keeps one decimal even for whole percents, so 0.05 shows as
				// "5.0%".
				DecimalFormat format = new DecimalFormat("##.0");                                                           
				String userIntRate = format.format(interestRate * 100d);
				interestRateValue.setText(userIntRate + "%");
				recalculate();
				updateChart();

				break;

		}
	}


	/**
	 * Builds the calculator screen and wires every input to the shared recalculate-and-redraw
	 * path. The host activity must be an ActivityBuyer, since its survey and buyerInfo are cast
	 * out of it. Values set before a listener is attached do not trigger it. The first calculation
	 * is done inline before the chart is styled and drawn.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View calculatorView;
		calculatorView = inflater.inflate(R.layout.fragment_affordability_calculator, container, false);
		super.onCreate(savedInstanceState);	
		setHasOptionsMenu(true); 
		TextView textYearIncome;
		TextView textViewDownPayment;
		TextView textViewMonthlyDebt;
		TextView interestRateLabel;
		surveyData = ((ActivityBuyer)getBaseActivity()).survey;
		buyerInfo = ((ActivityBuyer)getBaseActivity()).buyerInfo;
		double info = buyerInfo.getIncome();

		// Only positive stored values replace the defaults, so a buyer with no saved income keeps
		// 70000.
		if(info > 0){
			income = info;

		}

		info = buyerInfo.getMonthlyDebt();

		if(info > 0){

			monthlyDebt = info;
		}

		info = buyerInfo.getDownPayment();

		if(info > 0){

			downPayment = info;
		}


		// A zero desired budget is read as an unfilled survey, and then the HOA, tax and insurance
		// defaults stay in place.
		if(surveyData != null && surveyData.getDesiredBudget() != 0){
			hoaDues = surveyData.getDesiredHoa();
			propertyTax = surveyData.getDesiredPropertyTax();
			homeInsurance = surveyData.getDesiredHomeInsurance();
		}
		chart = (PieChart)calculatorView.findViewById(R.id.affordabilityPieChart); 

		yearlyIncomeSeekBar = (SeekBar)calculatorView.findViewById(R.id.yearlyIncomeSeekBar);
		textYearIncome = (TextView)calculatorView.findViewById(R.id.textViewYearlyIncome );
		yearlyIncomeValue = (TextView)calculatorView.findViewById(R.id.textViewYearlyIncomeValue);

		downPaymentSeekBar = (SeekBar)calculatorView.findViewById(R.id.downPaymentSeekBar);   
		textViewDownPayment = (TextView)calculatorView.findViewById(R.id.textViewDownPayment ); 
		downPaymentValue = (TextView)calculatorView.findViewById(R.id.textViewDownPaymentValue);


		monthlyDebtSeekBar = (SeekBar)calculatorView.findViewById(R.id.montlyDebtSeekBar);
		textViewMonthlyDebt = (TextView)calculatorView.findViewById(R.id.textViewMonthlyDebt );
		monthlyDebtValue = (TextView)calculatorView.findViewById(R.id.textViewMonthlyDebtValue); 



		interestRateSeekBar = (SeekBar)calculatorView.findViewById(R.id.interestRateSeekBar);
		interestRateLabel = (TextView)calculatorView.findViewById(R.id.textViewInterestRate );         
		interestRateValue = (TextView)calculatorView.findViewById(R.id.textViewInterestRateValue); 


		scrollLayout = (ScrollView)calculatorView.findViewById(R.id.scrollLayout);   
		advancedLayout = (LinearLayout) calculatorView.findViewById(R.id.advancedCalcualtionLayout);  	
		advancedToggle = (TextView) calculatorView.findViewById(R.id.textviewAdvanced);
		propertyTaxInput = (EditText) calculatorView.findViewById(R.id.input_Property_Tax); 
		homeInsuranceInput = (EditText) calculatorView.findViewById(R.id.inputHomeInsurance);
		incomeTaxInput = (EditText) calculatorView.findViewById(R.id.input_Income_Tax);
		hoaDuesInput = (EditText) calculatorView.findViewById(R.id.input_HOA_Dues);
		propertyTaxCheckBox = (CheckBox) calculatorView.findViewById(R.id.checkBoxPropertyTax);
		propertyTaxDollarSign = (TextView) calculatorView.findViewById(R.id.propertyTaxDollarSign);
		propertyTaxYearSign = (TextView) calculatorView.findViewById(R.id.propertyTaxYearSign);
		ImageButton propertyButton = (ImageButton) calculatorView.findViewById(R.id.calculatorPropertyButton );
		loanYearsSpinner = (Spinner) calculatorView.findViewById(R.id.loanYearsSpinner);
		debtToIncomeSpinner = (Spinner) calculatorView.findViewById(R.id.debtIncomeSpinner);

		advancedToggle.setOnClickListener(new AffordabilityAdvancedToggleListener(this));

		// Income seek bar scale: 500 steps up to 30k, 1k steps up to 100k, 5k steps above
		int valueTracker = 0;
		if(income <= 30000){
			valueTracker = (int)(income/500);
		}
		else if(income > 30000 &&  income <= 100000){
			valueTracker = (int)(income/1000)  + 30 ;
		}
		else{
			valueTracker = (int)((income - 100000)/5000)  + 130 ;
		}

		final DecimalFormat moneyFormatIncome = new DecimalFormat("###,###");	

		yearlyIncomeValue.setText("$" +  moneyFormatIncome.format(income));

		yearlyIncomeSeekBar.setProgress(valueTracker);
		yearlyIncomeSeekBar.setMax(210);
		yearlyIncomeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Programmatic setProgress calls also fire this callback; the fromUser check
				// leaves the field alone for those.
				if(fromUser) {
					// Progress 0 to 60 gives 500 per step, up to 30000; 61 to 130 gives (progress
					// - 30) * 1000, so 61 is 31000; above that it is 5000 per step from 100000,
					// reaching 500000 at the max of 210.
					if (progress <= 60) {
						income = progress * 500;
					} else if (progress > 60 && progress <= 130) {
						income = (progress - 30) * 1000;
					} else {
						income = 100000 + ((progress - 130) * 5000);
					}

					yearlyIncomeValue.setText("$" +  moneyFormatIncome.format(income));
					recalculate();
					updateChart();
				}
			}
		});

		valueTracker = 0;
		if(downPayment < 50000){
			valueTracker = (int)(downPayment/2000);
		}

		else{
			valueTracker = 25 + (int)((downPayment - 50000) / 5000);
		}
		downPaymentSeekBar.setProgress(valueTracker);  

		downPaymentValue.setText("$" + moneyFormatIncome.format(downPayment));
		downPaymentSeekBar.setMax(60);
		downPaymentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
				if(fromUser) {
					// Each step adds 2000, and steps past 25 add another 3000, so progress 30
					// gives 60000 + 15000 = 75000 and the max of 60 gives 225000.
					downPayment = seekBar.getProgress() * 2000;
					if (seekBar.getProgress() > 25) {
						downPayment += (seekBar.getProgress() - 25) * 3000;
					}

					downPaymentValue.setText("$" + moneyFormatIncome.format(downPayment));
					recalculate();
					updateChart();
				}
			}
		});

		// The default monthly debt of 200 falls in the first band, giving progress 20.
		valueTracker = progressFromMonthlyDebt(monthlyDebt);
		monthlyDebtValue.setText("$" +  moneyFormatIncome.format(monthlyDebt));
		monthlyDebtSeekBar.setProgress(valueTracker);
		monthlyDebtSeekBar.setMax(500);
		monthlyDebtSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
				if(fromUser) {
					// Five bands of 100 steps with widening increments of 10, 40, 50, 150 and 750
					// dollars, so the max of 500 reaches 25000 + 100 * 750 = 100000.
					if (progress <= 100) {
						monthlyDebt = (progress * 10);
					} else if (progress > 100 && progress <= 200) {
						monthlyDebt = (1000 + (progress - 100) * 40);

					} else if (progress > 200 && progress <= 300) {
						monthlyDebt = (5000 + (progress - 200) * 50);

					} else if (progress > 300 && progress <= 400) {
						monthlyDebt = (10000 + (progress - 300) * 150);

					} else {
						monthlyDebt = (25000 + (progress - 400) * 750);
					}

					recalculate();
					updateChart();
					monthlyDebtValue.setText("$" + moneyFormatIncome.format(monthlyDebt));

				}

			}
		});




		DecimalFormat interestRateFormat = new DecimalFormat("##.#");
		interestRateValue.setText(interestRateFormat.format(interestRate * 100d) + "%");  

		if(interestRate <= .100){
			valueTracker = (int)(interestRate * 1000);
		}
		else{
			valueTracker = (int)((.10 +(interestRate-.10))* 100);
		}

		interestRateSeekBar.setProgress(valueTracker);                    
		interestRateSeekBar.setMax(200);
		interestRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}


			public void onProgressChanged(SeekBar seekBar, int progress,	boolean fromUser) {
				if(fromUser) {
					// Up to progress 10 each step is 0.1 point of rate, so 10 gives 1%. Beyond
					// that the value is (1 + (progress - 10) * 0.1) / 100, so 44 gives 4.4% and
					// the max of 200 gives 20%.
					if (progress <= 10) {
						interestRate = (double) (progress) * .001;
					} else {
						interestRate = (1 + (progress - 10) * .1)/100d;

					}

					DecimalFormat format = new DecimalFormat("##.0");
					String minRate = format.format(interestRate * 100d);
					interestRateValue.setText(minRate + "%");
					recalculate();
					updateChart();
				}
			}
		});
		DecimalFormat currentHomePrice22 = new DecimalFormat("###,###,###");


		final DecimalFormat decimalFormat3 = new DecimalFormat("##.##");
		// The property tax field is filled before its watcher is attached, so this initial setText
		// does not recalculate.
		propertyTaxCheckBox.setOnCheckedChangeListener(new PropertyTaxUnitCheckListener(this));
		// Amounts are shown with grouping commas, and the text watchers strip the commas before
		// parsing. Text that parseDouble rejects, such as a lone ".", is ignored until it parses.
		String userPropertyTax = currentHomePrice22.format(propertyTax);

		propertyTaxInput.setText(userPropertyTax)     ;           
		propertyTaxInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

				// An empty field is skipped, so the old value stays in use while the user clears
				// the text to type a new one.
				if (!propertyTaxInput.getText().toString().matches("") ) {

					String propertyTaxString = propertyTaxInput.getText().toString();
					propertyTaxString = propertyTaxString.replaceAll(",", "");
					// Read here instead of in a check box listener, so the branch choice follows
					// the box as of the last property tax edit.
					propertyTaxEnabled = propertyTaxCheckBox.isChecked();
					try {
						propertyTax = Double.parseDouble(propertyTaxString);
					} catch (NumberFormatException e) {
						return;
					}
					recalculate();
					updateChart();
				} 
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		propertyButton.setOnClickListener(new AffordabilityRecalculateClickListener(this));

		String userIncomeTax = decimalFormat3.format(incomeTaxRate * 100d);

		incomeTaxInput.setText(userIncomeTax);

		incomeTaxInput.addTextChangedListener(new TextWatcher() {


			public void afterTextChanged(Editable s) {

				if (!incomeTaxInput.getText().toString().matches("") ) {

					String incomeTaxInputString = incomeTaxInput.getText().toString();
					incomeTaxInputString = incomeTaxInputString.replaceAll(",", "");
					try {
						// The field holds a percent, so dividing by 100 stores "30" as 0.30.
						incomeTaxRate = Double.parseDouble(incomeTaxInputString)/ 100d;
					} catch (NumberFormatException e) {
						return;
					}
					recalculate();
					updateChart();

				} 
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});


		String userHoaDues = currentHomePrice22.format(hoaDues);

		hoaDuesInput.setText(userHoaDues);

		hoaDuesInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (!hoaDuesInput.getText().toString().matches("") ) {

					String hoaDuesInputString = hoaDuesInput.getText().toString();
					hoaDuesInputString = hoaDuesInputString.replaceAll(",", "");
					try {
						hoaDues = Double.parseDouble(hoaDuesInputString);
					} catch (NumberFormatException e) {
						return;
					}
					recalculate();
					updateChart();
				} 
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});


		String userInsuranceRate = currentHomePrice22.format(homeInsurance);

		homeInsuranceInput.setText(userInsuranceRate);  

		homeInsuranceInput.addTextChangedListener(new TextWatcher() {


			public void afterTextChanged(Editable s) {

				if (!homeInsuranceInput.getText().toString().matches("")){

					String homeInsuranceString = homeInsuranceInput.getText().toString();
					homeInsuranceString = homeInsuranceString.replaceAll(",", "");
					try {
						homeInsurance = Double.parseDouble(homeInsuranceString);
					} catch (NumberFormatException e) {
						return;
					}
					recalculate();
					updateChart();
				} 
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		ArrayAdapter<CharSequence> yearAdapter = ArrayAdapter.createFromResource(getBaseActivity(),
				R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		loanYearsSpinner.setAdapter(yearAdapter);    
		loanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				// Positions 0 to 3 give 30, 20, 15 and 10 years; any other position leaves
				// loanYears unchanged but still recalculates.
				switch(loanYearsSpinner.getSelectedItemPosition()){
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

				recalculate();
				updateChart();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});  

		ArrayAdapter<CharSequence> debtPercentAdapter = ArrayAdapter.createFromResource(getBaseActivity(),
				R.array.affordability_debt_to_income_ratio, R.layout.calculator_spinner_text);
		debtPercentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		debtToIncomeSpinner.setAdapter(debtPercentAdapter);    
		// Position 2 is 0.36, the field's default, so the spinner opens agreeing with the value
		// already in use.
		debtToIncomeSpinner.setSelection(2);
		debtToIncomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				switch(debtToIncomeSpinner.getSelectedItemPosition()){
				case 0:
					debtToIncomeRatio = .24;
					break;

				case 1:
					debtToIncomeRatio = .28;
					break;

				case 2:
					debtToIncomeRatio = .36;
					break;

				case 3:
					debtToIncomeRatio = .43;
					break;
				}
				recalculate();
				updateChart();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});              

		//Calculate values                

		incomeTax = income * incomeTaxRate;
		// Runs the same steps as recalculate, except the chart center text, which is set further
		// down after the chart is styled.
		monthlyBudget = monthlyBudget(income, incomeTax, debtToIncomeRatio);
		loanAmount = maxLoanAmount(income, incomeTax, monthlyBudget, monthlyDebt);
		loanMonths = loanYears * 12;                                           

		affordableAmount = calculateAffordability(loanAmount, interestRate, loanMonths, downPayment, propertyTaxEnabled, propertyTax, homeInsurance, hoaDues);
		monthlyTax = incomeTax / 12;

		//Pass data into chart values            
		chartValues[0] = loanAmount;
		chartValues[1] = monthlyDebt;
		chartValues[2] = monthlyBudget;
		chartValues[3] = monthlyTax;
		chartValues[4] = affordableAmount;


		// The typeface must be loaded before updateChart, which passes it to ViewUtils.setPieData.
		typeface = Typeface.createFromAsset(getBaseActivity().getAssets(), "fonts/OpenSans-Regular.ttf"); 
		chart.setUsePercentValues(true);        
		chart.setDescription("");




		chart.setDrawSliceText(false);

		ViewUtils.stylePieChart(getBaseActivity(), chart);

		DecimalFormat moneyFormat = new DecimalFormat("#,###,###");
		String approvedAmount33 = moneyFormat.format(affordableAmount);
		chart.setCenterText("You can afford:\n$" + approvedAmount33);
		chart.setCenterTextSize(14);


		// Builds chartData for the first time; the percent menu toggle needs it to be non-null.
		updateChart(); 

		chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		chart.getLegend().setEnabled(false);
		FragmentManager manager = getBaseActivity().getFragmentManager();  
		// Each label and value text gets its own listener that holds this fragment and the
		// activity's fragment manager.
		textYearIncome.setOnClickListener(new AnnualIncomeClickListener(this, manager));  
		yearlyIncomeValue.setOnClickListener(new AnnualIncomeFieldClickListener(this, manager)); 

		textViewDownPayment.setOnClickListener(new AffordabilityDownPaymentLabelClickListener(this, manager)); 
		downPaymentValue.setOnClickListener(new AffordabilityDownPaymentValueClickListener(this, manager));                                                  

		textViewMonthlyDebt.setOnClickListener(new MonthlyDebtClickListener(this, manager)); 
		monthlyDebtValue.setOnClickListener(new MonthlyDebtFieldClickListener(this, manager));                       

		interestRateLabel.setOnClickListener(new AffordabilityInterestRateLabelClickListener(this, manager)); 
		interestRateValue.setOnClickListener(new AffordabilityInterestRateValueClickListener(this, manager));                                                

		return calculatorView;

	}                                                                    


	/**
	 * Shows a dialog listing the full state names from resources, with check marks and multiple
	 * choice. The row listener and the Ok button are separate listener classes that receive this
	 * fragment. stateList is assigned here, so it is null until the dialog has been shown once.
	 */
	final void showStateDialog(){

		AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());              
		builder.setTitle(stateName);
		LayoutInflater inflater = getBaseActivity().getLayoutInflater();  
		View view = inflater.inflate(R.layout.dialog_state, null);

		stateList = (ListView)view.findViewById(R.id.stateList);

		String[] stateListItems = getResources().getStringArray(R.array.state_full);
		ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getBaseActivity(), 
				android.R.layout.simple_list_item_checked,android.R.id.text1, stateListItems);
		stateList.setAdapter(stateAdapter);
		stateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		stateList.setOnItemClickListener(new RateItemClickListener(this));


		builder.setView(view);
		builder.setPositiveButton("Ok", new ApplyRateClickListener(this));
		builder.show(); 

	}


	/**
	 * Rebuilds the chart data from chartValues, the current typeface and chartMode, and keeps the
	 * result for the options menu to format.
	 */
	private void updateChart(){
		chartData = ViewUtils.setPieData(getResources().getStringArray(R.array.affordability_pie_chart_title_array), chart, typeface, 3, chartValues, chartMode, 11f);
	}



	/**
	 * Turns a monthly payment, passed in as housePrice, into a price by discounting it over
	 * loanTerms months at interestRate / 12. The payment is first reduced by one twelfth of the
	 * yearly costs, and the incoming downPayment is added to the result. The BigDecimal powers
	 * stay exact until the final divide, which rounds to 2 places HALF_UP.
	 */
	private static double calculateAffordability(double housePrice, double interestRate, int loanTerms, double downPayment, boolean percentPropertyTax, double propertyTax, double homeInsurance, double hoaDues){


		// With the flag clear, propertyTax is a percent added to interestRate in the divisor, so it
		// acts as a rate. With the flag set, it is summed with the yearly costs as an amount.
		if(percentPropertyTax == false){
			// Dividing 12 by 12 + rate gives 1 / (1 + rate / 12), the monthly discount factor used
			// by both branches.
			double rateFactor = 12d + interestRate;
			BigDecimal temp = BigDecimal.valueOf(rateFactor).pow(loanTerms).subtract(BigDecimal.valueOf(12L).pow(loanTerms))
					.multiply(BigDecimal.valueOf(-1L)).multiply(BigDecimal.valueOf(hoaDues + homeInsurance - 12d * housePrice));
			BigDecimal temp2 = BigDecimal.valueOf(interestRate + propertyTax / 100d);
			BigDecimal temp3 = BigDecimal.valueOf(rateFactor).pow(loanTerms);
			// After dividing through by (12 + rate)^n, the loan L satisfies 12 * payment - costs =
			// L * rate / (1 - (1 + rate / 12)^-n) + L * tax / 100, so the tax is charged on the
			// loan itself.
			BigDecimal temp4 = BigDecimal.valueOf(12L).pow(loanTerms).multiply(BigDecimal.valueOf(propertyTax / 100d));
			// A zero interest rate makes the divisor zero, so the loan is then the term's payments
			// less the yearly costs, over 1 plus the term's share of the tax rate.
			downPayment = (interestRate == 0 ? loanTerms * (12d * housePrice - hoaDues - homeInsurance) / (12d + loanTerms * propertyTax / 100d)
					: temp.divide(temp2.multiply(temp3).subtract(temp4), 2, RoundingMode.HALF_UP).doubleValue()) + downPayment;



		} else{

			double rateFactor = 12d + interestRate;
			BigDecimal temp = BigDecimal.valueOf(rateFactor).pow(loanTerms).subtract(BigDecimal.valueOf(12L).pow(loanTerms))
					.multiply(BigDecimal.valueOf(-1L)).multiply(BigDecimal.valueOf(1d / rateFactor).pow(loanTerms))
					.multiply(BigDecimal.valueOf(propertyTax + hoaDues + homeInsurance - 12d * housePrice));
			BigDecimal temp2 = BigDecimal.valueOf(interestRate);
			// A zero interest rate would make this division throw, so the loan is then the term's
			// payments less the yearly costs.
			try{
				// Zero-rate example: 360 months, a 1900 payment and 3900 of yearly costs give 360
				// * (22800 - 3900) / 12 = 567000, plus the down payment.
				downPayment = (interestRate == 0 ? loanTerms * (12d * housePrice - propertyTax - hoaDues - homeInsurance) / 12d
						: temp.divide(temp2, 2, RoundingMode.HALF_UP).doubleValue()) + downPayment;
			} catch(Exception e){
				// On any failure the down payment is returned unchanged, after the message is
				// logged and the exception is reported to Crashlytics.
				Log.d("fail calc", e.getMessage());
				Crashlytics.logException(e);
			}
		}


		return downPayment;

	}


	/**
	 * Derives the tax, budget, loan, affordability and monthly tax from the current fields in
	 * dependency order, stores them in chartValues and updates the center text. It does not
	 * redraw, so callers follow it with updateChart.
	 */
	final void recalculate(){

		incomeTax = income * incomeTaxRate;
		monthlyBudget = monthlyBudget(income, incomeTax, debtToIncomeRatio);
		loanAmount = maxLoanAmount(income, incomeTax, monthlyBudget, monthlyDebt);
		loanMonths = loanYears * 12;
		affordableAmount = calculateAffordability(loanAmount, interestRate, loanMonths, downPayment, propertyTaxEnabled, propertyTax, homeInsurance, hoaDues);
		monthlyTax = incomeTax / 12;
		//Pass data into chart values
		chartValues[0] = loanAmount;
		chartValues[1] = monthlyDebt;
		chartValues[2] = monthlyBudget;
		chartValues[3] = monthlyTax;
		chartValues[4] = affordableAmount;
		// The "#,###,###" pattern rounds to whole dollars with grouping, so 567000 shows as
		// "567,000".
		DecimalFormat moneyFormat = new DecimalFormat("#,###,###");
		String approvedAmount33 = moneyFormat.format(affordableAmount);
		chart.setCenterText("You can afford:\n$" +  approvedAmount33);
		chart.setCenterTextSize(14);


	}

	@Override     
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {     
		super.onCreateOptionsMenu(menu, inflater);     
		// Clearing first leaves only this fragment's pie chart actions in the menu.
		menu.clear();    
		inflater.inflate(R.menu.menu_pie_chart, menu);     
	}     

	/**
	 * Handles the chart menu. It toggles slice labels or percent display, or saves the chart
	 * image. It always reports the item as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.actionToggleXVals: {
				chart.setDrawSliceText(!chart.isDrawSliceTextEnabled());
				chart.invalidate();
				break;
			}
			case R.id.actionTogglePercent:{
				chart.setUsePercentValues(!chart.isUsePercentValuesEnabled());
				// Mode 1 switches to the library PercentFormatter and mode 0 switches back to
				// ViewUtils.PercentValueFormatter, each alongside flipping the chart's percent
				// flag.
				if(chartMode == 0){

					chartMode = 1;
					chartData.setValueFormatter(new ViewUtils.PercentValueFormatter());

				}
				else if(chartMode == 1){

					chartMode = 0;
					chartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
				}


				chart.invalidate();
				chart.highlightValues(null);
				break;
			}

			case R.id.actionSave: {
				// The millisecond timestamp keeps each saved image name distinct; 100 is the image
				// quality passed to the chart.
				chart.saveToGallery("Spending Power" + System.currentTimeMillis(), 100);
				break;
			}
		}
		return true;
	}



	private static double monthlyBudget(double income, double incomeTax, double debtToIncomeRatio){
		// Despite the name, this is gross monthly income less the debt-to-income share, so 70000
		// at 0.36 gives about 3733.33, and the monthly tax of 1750 then leaves about 1983.33.
		double monthlyIncomeAfterTax = income / 12d * (1d - debtToIncomeRatio);
		double monthlyBudget = monthlyIncomeAfterTax - (incomeTax / 12d);
		return monthlyBudget;

	}

	// Inverse of the monthly debt seek bar's piecewise scale
	private static int progressFromMonthlyDebt(double monthlyDebt){
		int finalProgress = 0;

		// The bands mirror the seek bar listener: 1000 is progress 100, 5000 is 200, 10000 is 300
		// and 25000 is 400. Amounts past 100000 give progress above the bar's max of 500.
		if(monthlyDebt <= 1000){
			finalProgress= (int)(monthlyDebt/10);
		}

		else if(monthlyDebt > 1000 &&  monthlyDebt<= 5000){
			finalProgress = 100  + (int)((monthlyDebt - 1000) / 40);

		}

		else if(monthlyDebt > 5000 &&  monthlyDebt<= 10000){
			finalProgress = 200  + (int)((monthlyDebt -5000) / 50);

		}
		else if(monthlyDebt > 10000 &&  monthlyDebt<= 25000){
			finalProgress = 300  + (int)((monthlyDebt -10000) / 150);

		}
		else{
			finalProgress	= 400  + (int)((monthlyDebt - 25000) / 750);

		}

		return finalProgress;
	}

	/**
	 * Substituting monthlyBudget cancels the income tax, leaving income * debtToIncomeRatio / 12 -
	 * monthlyDebt, so 70000 at 0.36 with 200 of debt gives 1900. A negative result passes through
	 * to calculateAffordability unchecked.
	 */
	private static double maxLoanAmount(double income, double incomeTax, double monthlyBudget,
	                                   double monthlyDebt){
		double maxLoanAmount = income / 12d  - incomeTax / 12d - monthlyBudget- monthlyDebt;
		return maxLoanAmount;

	}

}
