/*
 * Runs the budget screen. Seek bars, text fields and spinners hold the buyer's income, down
 * payment, monthly debt, interest rate, loan term, debt ratio and yearly costs in fields, and the
 * handlers set up here each rewrite one field and then call recalculate and updatePieChart.
 * calculateAffordability turns those fields into an affordable price and five pie values.
 * recalculate shows the price in the chart centre, and updatePieChart redraws the slices from
 * pieValues, so it must run after the calculation. Values typed in dialogs come back through
 * onActivityResult under request codes 10 to 13, and code 14 saves the budget into the activity's
 * BuyerInfo and moves on to WorkPlacesFragment.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Holds every calculator input as a mutable field; some package-private ones, such as
 * advancedToggle, are read by listener classes that are handed this fragment.
 */
public final class BudgetCalculatorFragment extends BaseFragment {
	private SeekBar yearlyIncomeSeekBar;
	/**
	 * Annual gross income in dollars; the seek bar covers 0 to 500,000 over progress 0 to 210.
	 */
	private double yearlyIncome = 70000;
	private TextView yearlyIncomeValue;
	private SeekBar monthlyDebtSeekBar;
	/**
	 * Monthly debt payments in dollars; the seek bar covers 0 to 100,000 over progress 0 to 500.
	 */
	private double monthlyDebt = 200;
	private TextView monthlyDebtValue;
	private SeekBar interestRateSeekBar;
	/**
	 * Annual interest rate as a fraction, so 0.044 means 4.4%; the seek bar covers 0 to 0.2 in
	 * steps of 0.001.
	 */
	private double interestRate = .044;
	private TextView interestRateValue;
	private SeekBar downPaymentSeekBar;
	/**
	 * Down payment in dollars, from 0 to 225,000 on the seek bar; it is added on top of the loan
	 * amount to give the price.
	 */
	private double downPayment = 20000;
	/**
	 * Income tax as a fraction; the field is typed as a percent, so entering 30 gives 0.30.
	 */
	private double incomeTaxRate = .30;
	private TextView downPaymentValue;
	private PieChart pieChart;
	/**
	 * Last price computed by calculateAffordability; both the centre text and slot 4 of pieValues
	 * read it.
	 */
	double affordableAmount = 0;
    /**
     * Share of gross monthly income allowed for debts plus housing, chosen from the second
     * spinner.
     */
    private double debtRatio = 0.36;
	/**
	 * When true, propertyTax is yearly dollars; when false, the formulas treat it as a yearly rate
	 * charged on the loan amount.
	 */
	boolean propertyTaxInDollars = true;
	double propertyTax = 2000.0;

	/**
	 * Yearly insurance and HOA dues in dollars; calculateAffordability subtracts them from the
	 * yearly money available before sizing the loan.
	 */
	private double homeInsurance = 1200.0;
	private double hoaDues = 700.0;
	private Spinner loanYearsSpinner;
    private Spinner debtIncomeSpinner;
	/**
	 * Loan term from the first spinner; times 12 it gives the payment count n.
	 */
	private int loanTermYears = 30;

	private Typeface typeface;
	private com.github.mikephil.charting.data.PieData chartData;
	/**
	 * Five chart values, filled by calculateAffordability and read by updatePieChart; the slot
	 * order is set at the end of that method.
	 */
	private final double[] pieValues = new double[5];

	int selectedStateIndex = 0;
	String state = "Arizona";
	double pendingValue = 0;

	/**
	 * Either 1 or 0. It is passed to ViewUtils.setPieChartData and flipped by the percent toggle
	 * menu item, which pairs 0 with PercentFormatter and 1 with DollarValueFormatter.
	 */
	private int chartMode = 1;
    /**
     * Placeholders only; onCreateView replaces both with the activity's buyerInfo and its survey.
     */
    private AccountSurvey survey = new AccountSurvey();
    private BuyerInfo buyerInfo = new BuyerInfo();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_affordability_calculator,
				container, false);
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
		// Setting the title needs r() to be an ActivityBuyer with a support action bar; if
		// anything fails it is only logged, and the screen is still built.
		try {
			com.veltelix.turnkey.ActivityBuyer buyerActivity = (ActivityBuyer) r();
			buyerActivity.getDelegate().getSupportActionBar().setTitle("Set Your Budget");
		} catch (Exception ex) {
			Log.d("Fail set title", ex.getMessage());
			Crashlytics.logException(ex);
		}

		// From here on this fragment works on the activity's own BuyerInfo object, which case 14
		// later updates and saves.
		buyerInfo = ((com.veltelix.turnkey.ActivityBuyer)r()).buyerInfo;
		survey = buyerInfo.getSurvey();

        DecimalFormat df = new DecimalFormat("##.#");

		pieChart = (PieChart) view.findViewById(R.id.affordabilityPieChart);
		yearlyIncomeSeekBar = (SeekBar) view.findViewById(R.id.yearlyIncomeSeekBar);
		final TextView yearlyIncomeLabel = (TextView) view.findViewById(R.id.textViewYearlyIncome);
		yearlyIncomeValue = (TextView) view.findViewById(R.id.textViewYearlyIncomeValue);
		downPaymentSeekBar = (SeekBar) view.findViewById(R.id.downPaymentSeekBar);
		final TextView downPaymentLabel = (TextView) view.findViewById(R.id.textViewDownPayment);
		downPaymentValue = (TextView) view.findViewById(R.id.textViewDownPaymentValue);
		monthlyDebtSeekBar = (SeekBar) view.findViewById(R.id.montlyDebtSeekBar);
		final TextView monthlyDebtLabel = (TextView) view.findViewById(R.id.textViewMonthlyDebt);
		monthlyDebtValue = (TextView) view.findViewById(R.id.textViewMonthlyDebtValue);
		interestRateSeekBar = (SeekBar) view.findViewById(R.id.interestRateSeekBar);
		final TextView interestRateLabel = (TextView) view.findViewById(R.id.textViewInterestRate);
		interestRateValue = (TextView) view.findViewById(R.id.textViewInterestRateValue);
		Button nextButton = (Button) view.findViewById(R.id.nextButton);
		nextButton.setVisibility(View.VISIBLE);
		scrollLayout = (ScrollView)view.findViewById(R.id.scrollLayout);
		advancedLayout = (LinearLayout)view.findViewById(R.id.advancedCalcualtionLayout);
		advancedToggle =(TextView)view.findViewById(R.id.textviewAdvanced);

		propertyTaxInput =(EditText)view.findViewById(R.id.input_Property_Tax);
		homeInsuranceInput = (EditText)view.findViewById(R.id.inputHomeInsurance);
		incomeTaxInput = (EditText)view.findViewById(R.id.input_Income_Tax);
		hoaDuesInput = (EditText)view.findViewById(R.id.input_HOA_Dues);

		propertyTaxCheckBox =(CheckBox)view.findViewById(R.id.checkBoxPropertyTax);
		propertyTaxDollarSign = (TextView)view.findViewById(R.id.propertyTaxDollarSign);
		propertyTaxYearSign = (TextView)view.findViewById(R.id.propertyTaxYearSign);

		ImageButton propertyButton =(ImageButton) view.findViewById(R.id.calculatorPropertyButton);

		loanYearsSpinner = (Spinner) view.findViewById(R.id.loanYearsSpinner);
        debtIncomeSpinner= (Spinner) view.findViewById(R.id.debtIncomeSpinner);
		advancedToggle.setOnClickListener(new BudgetAdvancedToggleListener(this));
		// A saved value replaces its default only when it is positive, so an unset 0 keeps the
		// 70,000 income, 200 debt and 20,000 down payment.
		double savedIncome = buyerInfo.getIncome();
		if(savedIncome>0) {
			yearlyIncome = savedIncome;
		}
		double savedDebt = buyerInfo.getMonthlyDebt();
		if(savedDebt>0) {
			monthlyDebt = savedDebt;
		}
		double savedDownPayment = buyerInfo.getDownPayment();
		if(savedDownPayment>0) {
			downPayment = savedDownPayment;
		}

        /*
			Check if survey exists
		*/
		if(survey.getDesiredBudget()!=0) {
            // Case 14 writes these three cost fields together with the desired budget, so a
            // nonzero budget means they can replace the defaults.
            hoaDues = survey.getDesiredHoa();
            propertyTax = survey.getDesiredPropertyTax();
            homeInsurance = survey.getDesiredHomeInsurance();
		}

		// Inverts the income slider mapping: 500 per step up to 30,000 (progress 60), 1,000 per
		// step up to 100,000 (progress 130), then 5,000 per step. For example, 70,000 gives 70 +
		// 30 = 100; the cast truncates before the division.
		int yearlyIncomeIndex = 0;
		if (yearlyIncome <= 30000) {
			yearlyIncomeIndex = (int) yearlyIncome / 500;
		} else if (yearlyIncome <= 100000) {
			yearlyIncomeIndex = (int) yearlyIncome / 1000 + 30;
		} else {
			yearlyIncomeIndex = (int) (yearlyIncome - 100000) / 5000 + 130;
		}
		DecimalFormat formatter = new DecimalFormat("###,###");

		yearlyIncomeValue.setText("$" + formatter.format(yearlyIncome));
		yearlyIncomeSeekBar.setProgress(yearlyIncomeIndex);
		// The top of the range is progress 210, which gives 100,000 + 80 × 5,000 = 500,000.
		yearlyIncomeSeekBar.setMax(210);
		yearlyIncomeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only user drags change the value; setProgress calls from code report
						// fromUser as false, so moving the bar to match a typed value never
						// rewrites it.
						if(fromUser) {
							// The pieces join: progress 60 gives 30,000 and 61 gives 31,000, while
							// 150 gives 100,000 + 20 × 5,000 = 200,000.
							if (progress <= 60) {
								yearlyIncome = progress * 500;
							} else if (progress > 60 && progress <= 130) {
								yearlyIncome = (progress - 30) * 1000;
							} else {
								yearlyIncome = 100000 + (progress - 130)*5000;
							}
							yearlyIncomeValue.setText("$" + formatter.format(yearlyIncome));
							// recalculate fills pieValues before updatePieChart reads them, so
							// every handler keeps this order.
							recalculate();
							updatePieChart();
						}
					}
				});

		// Inverts the down payment mapping: 2,000 per step below 50,000 (progress 25), then 5,000
		// per step. So 20,000 gives 10, and 60,000 gives 25 + 2 = 27.
		int downPaymentIndex = 0;
		if (downPayment < 50000) {
			downPaymentIndex = (int) downPayment / 2000;
		} else {
			downPaymentIndex  = 25 + (int) (downPayment - 50000) / 5000;
		}
		downPaymentSeekBar.setProgress(downPaymentIndex);
		downPaymentValue.setText("$" + formatter.format(downPayment));
		// Progress 60 is the top, which gives 25 × 2,000 + 35 × 5,000 = 225,000.
		downPaymentSeekBar.setMax(60);
		downPaymentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if(fromUser) {
					// Each step is 2,000, plus 3,000 more for each step past 25, so every step
					// above 25 adds 5,000: progress 27 gives 54,000 + 6,000 = 60,000.
					downPayment = (progress) * (2000);
					if(progress>25) {
						downPayment = downPayment +(progress-25) *3000;
					}
					downPaymentValue.setText("$" + formatter.format(downPayment));
					recalculate();
					updatePieChart();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

		});

		// With the default 200 debt this gives progress 20.
		int monthlyDebtIndex = debtToProgress(monthlyDebt);

		monthlyDebtValue.setText("$" + formatter.format(monthlyDebt));

		monthlyDebtSeekBar.setProgress(monthlyDebtIndex);
		// Progress 500 is the top, which gives 25,000 + 100 × 750 = 100,000.
		monthlyDebtSeekBar.setMax(500);
		monthlyDebtSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if(fromUser) {
							// Five pieces with step sizes of 10, 40, 50, 150 and 750 dollars meet
							// at 1,000, 5,000, 10,000 and 25,000. For example, progress 250 gives
							// 5,000 + 50 × 50 = 7,500.
							if (progress <= 100) {
								monthlyDebt = progress * 10;
							} else if (progress > 100 && progress <= 200) {
								monthlyDebt = 1000 + (progress-100) * 40;
							} else if (progress > 200 && progress <= 300) {
								monthlyDebt = 5000 + (progress-200) * 50;
							} else if (progress > 300 && progress <= 400) {
								monthlyDebt = 10000 + (progress-300) * 150;
							} else {
								monthlyDebt = 25000 + (progress-400) * 750;
							}
							recalculate();
							updatePieChart();
							monthlyDebtValue.setText("$"
									+ formatter.format(monthlyDebt));
						}
					}
				});

		// Either branch gives the rate in tenths of a percent, truncated, so 0.044 gives 44.
		int interestRateIndex = 0;
		// The "##.#" format shows the default rate as "4.4%".
		interestRateValue.setText(df.format(interestRate * 100)+"%");
		if (interestRate <= .1) {
			interestRateIndex = (int) (interestRate * 1000);
		} else {
			interestRateIndex = (int) (interestRate * 1000);
		}

        final DecimalFormat percentDf = new DecimalFormat ( "##.0" );

		interestRateSeekBar.setProgress(interestRateIndex);
		// Progress 200 is the top, a rate of 20%.
		interestRateSeekBar.setMax(200);
		interestRateSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if(fromUser) {
							// Both pieces work out to progress / 1000: progress 10 gives 1%, and
							// 44 gives (1 + 3.4) / 100 = 0.044.
							if (progress <= 10) {
								interestRate = .001 * (progress);
							} else {
								interestRate = (1 + (((progress - 10)) * .1))
										/ 100;
							}
							interestRateValue.setText(percentDf.format(interestRate * 100) + "%");
							recalculate();
							updatePieChart();
						}
					}
				});

		DecimalFormat df1 = new DecimalFormat ( "##.##" );
        DecimalFormat df2 = new DecimalFormat("###,###,###");

		propertyTaxCheckBox.setOnCheckedChangeListener(new BudgetPropertyTaxCheckListener(this));

		// Each field is filled before its watcher is added, so the starting text does not trigger
		// a recalculation.
		String propertyTaxString = df2.format(propertyTax);
		propertyTaxInput.setText(propertyTaxString);
		propertyTaxInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The dollars-or-rate flag is read again from the check box on each property tax
				// edit, before the new value is used.
				propertyTaxInDollars = propertyTaxCheckBox.isChecked();
				// An empty field is ignored and the last value kept. Commas are stripped, so
				// "2,000" parses to 2000, and text that still fails to parse, such as "." or "-",
				// also keeps the last value.
				if(!propertyTaxInput.getText().toString().matches("")) {
					String completeString = propertyTaxInput.getText()
							.toString();
					completeString = completeString.replaceAll(",", "");
					double dollarValue;
					try {
						dollarValue = Double.parseDouble(completeString);
					} catch (NumberFormatException ex) {
						return;
					}
					propertyTax = dollarValue;
					recalculate();
					updatePieChart();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		propertyButton.setOnClickListener(new BudgetStatePickerClickListener(this));

        // Shown as a percent with at most two decimals, so 0.30 appears as "30".
        String incomeTaxString = df1.format(incomeTaxRate*100);
        incomeTaxInput.setText(incomeTaxString);
        incomeTaxInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if(!incomeTaxInput.getText().toString().matches("")) {
                    String completeString = incomeTaxInput.getText()
                            .toString();
                    completeString = completeString.replaceAll(",", "");
                    double incomeTaxPercent;
                    try {
                        incomeTaxPercent = Double.parseDouble(completeString);
                    } catch (NumberFormatException ex) {
                        return;
                    }
                    // The field holds a percent, so 25 becomes 0.25.
                    incomeTaxRate = incomeTaxPercent/100;
                    recalculate();
                    updatePieChart();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

        String hoaDuesString = df2.format(hoaDues);
        hoaDuesInput.setText(hoaDuesString);
        hoaDuesInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Same parsing rules as the property tax field: empty or unparsable text leaves
                // hoaDues unchanged.
                if(!hoaDuesInput.getText().toString().matches("")) {
                    String completeString = hoaDuesInput.getText()
                            .toString();
                    completeString = completeString.replaceAll(",", "");
                    double hoaDuesDollar;
                    try {
                        hoaDuesDollar = Double.parseDouble(completeString);
                    } catch (NumberFormatException ex) {
                        return;
                    }
                    hoaDues = hoaDuesDollar;
                    recalculate();
                    updatePieChart();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

        // Whole dollars with grouping, so the default 1200 appears as "1,200".
        String homeInsuranceString = df2.format(homeInsurance);
        homeInsuranceInput.setText(homeInsuranceString);
        homeInsuranceInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Same parsing rules as the other cost fields; only a parsed number replaces
                // homeInsurance.
                if(!homeInsuranceInput.getText().toString().matches("")) {
                    String completeString = homeInsuranceInput.getText()
                            .toString();
                    completeString = completeString.replaceAll(",", "");
                    double homeInsuranceDollar;
                    try {
                        homeInsuranceDollar = Double.parseDouble(completeString);
                    } catch (NumberFormatException ex) {
                        return;
                    }
                    homeInsurance = homeInsuranceDollar;
                    recalculate();
                    updatePieChart();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

		// The switch below maps only positions 0 to 3, to 30, 20, 15 and 10 years in that order;
		// any other position leaves the term unchanged.
		ArrayAdapter adapter = ArrayAdapter.createFromResource(r(),
				R.array.affordability_loan_year_terms,
				R.layout.calculator_spinner_text);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		loanYearsSpinner.setAdapter(adapter);
		loanYearsSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View itemView,
							int position, long id) {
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
						}
						recalculate();
						updatePieChart();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}

		});

        adapter = ArrayAdapter.createFromResource(r(),
                R.array.affordability_debt_to_income_ratio,
                R.layout.calculator_spinner_text);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        debtIncomeSpinner.setAdapter(adapter);
        // Position 2 matches the 0.36 default ratio that debtRatio starts with.
        debtIncomeSpinner.setSelection(2);
        debtIncomeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View itemView,
                                               int position, long id) {
                        // Positions 0 to 3 give 0.24, 0.28, 0.36 and 0.43; any other position
                        // leaves debtRatio as it was.
                        switch (debtIncomeSpinner.getSelectedItemPosition()) {
                            case 0:
                                debtRatio = 0.24;
                                break;
                            case 1:
                                debtRatio = 0.28;
                                break;
                            case 2:
                                debtRatio = 0.36;
                                break;
                            case 3:
                                debtRatio = 0.43;
                                break;
                        }
                        recalculate();
                        updatePieChart();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
		// Computes affordableAmount and pieValues once, so the centre text and the first chart
		// draw below have numbers.
		calculateAffordability();


        typeface = Typeface.createFromAsset(r().getAssets(),
				"fonts/OpenSans-Regular.ttf");
		pieChart.setUsePercentValues(true);
        pieChart.getLegend().setEnabled(false);
		pieChart.setDescription("");
		ViewUtils.setupPieChart(r(), pieChart);

		DecimalFormat formatter1 = new DecimalFormat ( "#,###,###" );
		String editText = formatter1.format(affordableAmount);

		// Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			pieChart.setCenterText("You can afford:\n$"
					+ Html.fromHtml("<strong>" + editText + "</strong>", Html.FROM_HTML_MODE_LEGACY));
		} else {
			pieChart.setCenterText("You can afford:\n$"
					+ Html.fromHtml("<strong>" + editText + "</strong>"));
		}
		pieChart.setCenterTextSize(14);
		updatePieChart();

		pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		final FragmentManager fragManager = r().getFragmentManager();

		// Each label and value opens an edit dialog through EditValueClickListener, using request
		// codes 10 (income), 11 (down payment) and 12 (debt) to match the cases in
		// onActivityResult. The amount passed is the primitive value held at this moment, copied
		// into the listener.
		yearlyIncomeLabel.setOnClickListener(createAmountListener(fragManager, yearlyIncome, "Annual Income", 10));
		yearlyIncomeValue.setOnClickListener(createAmountListener(fragManager, yearlyIncome, "Annual Income", 10));

		downPaymentLabel.setOnClickListener(createAmountListener(fragManager, downPayment, "Down Payment", 11));
		downPaymentValue.setOnClickListener(createAmountListener(fragManager, downPayment, "Down Payment", 11));

		monthlyDebtLabel.setOnClickListener(createAmountListener(fragManager, monthlyDebt, "Monthly Debt", 12));
		monthlyDebtValue.setOnClickListener(createAmountListener(fragManager, monthlyDebt, "Monthly Debt", 12));

		// Request code 13 in onActivityResult handles the rate typed in this dialog.
		interestRateLabel.setOnClickListener(createRateListener(fragManager, interestRate));
		interestRateValue.setOnClickListener(createRateListener(fragManager, interestRate));

		nextButton.setOnClickListener(new SetBudgetClickListener(this, fragManager));
		return view;
	}

	/**
	 * Shows a dialog with check marks beside the full state names from R.array.state_full. The
	 * list is kept in stateList so that the item-click and OK listeners, which both receive this
	 * fragment, can reach it.
	 */
	final void showStatePicker() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				r());
		LayoutInflater inflater = r().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_state, null);
		stateList = (ListView) dialogView.findViewById(R.id.stateList);

		String[] stateArray = getResources().getStringArray(R.array.state_full);

		ArrayAdapter adapter = new ArrayAdapter(r(),
				android.R.layout.simple_list_item_checked,android.R.id.text1, stateArray);
		stateList.setAdapter(adapter);
		stateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		stateList.setOnItemClickListener(new BudgetStateItemClickListener(this));
		alertDialog.setView(dialogView);
		alertDialog.setPositiveButton("Ok", new ApplyValueDialogListener(this));
		alertDialog.show();
	}

	private View.OnClickListener createAmountListener(FragmentManager fragmentManager,final double amount, final String topic,final int requestCode) {
		return(new EditValueClickListener(this, amount, topic, requestCode, fragmentManager));
	}

	private View.OnClickListener createRateListener(FragmentManager fragmentManager, final double amount) {
		return(new BudgetInterestRateClickListener(this, amount, fragmentManager));
	}

	/**
	 * Rebuilds the chart from pieValues and the titles array, and keeps the result in chartData,
	 * which the percent toggle later reformats.
	 */
	private void updatePieChart() {
		String[] chartTitle = getResources().getStringArray(R.array.affordability_pie_chart_title_array);

		chartData = ViewUtils.setPieChartData(chartTitle, pieChart, typeface, 3, pieValues, chartMode, 11);
	}


	/**
	 * Unlike the first draw in onCreateView, this sets plain centre text with no bold markup.
	 */
	private void recalculate(){
		calculateAffordability();
		DecimalFormat formatter1 = new DecimalFormat ( "#,###,###" );

		String editText = formatter1.format(affordableAmount);
		pieChart.setCenterText("You can afford:\n$"
								+ editText);
		pieChart.setCenterTextSize(14);
	}

	// Estimates the affordable price from income, debts, loan term and costs, and fills the pie values
	private void calculateAffordability(){

		// The tax cancels out, so remainingIncome equals monthly income × debtRatio − monthlyDebt.
		// With the defaults, 70,000 / 12 = 5,833.33, the tax is 1,750, monthlyDebtRemaining =
		// 5,833.33 × 0.64 − 1,750 = 1,983.33, and remainingIncome = 5,833.33 × 0.36 − 200 = 1,900.
		double annualTaxIncome = yearlyIncome * incomeTaxRate;
		double monthlyTaxIncome = annualTaxIncome/12;
		double monthlyDebtRemaining = yearlyIncome / 12 * (1 - debtRatio) - monthlyTaxIncome;
		// The four monthly pieces (remaining, debt, monthlyDebtRemaining, tax) always add up to
		// monthly gross income: 1,900 + 200 + 1,983.33 + 1,750 = 5,833.33.
		double remainingIncome = (yearlyIncome/12) - monthlyTaxIncome - monthlyDebtRemaining - monthlyDebt;
		// A 30-year term gives n = 360.
		int numPayments = loanTermYears * 12;
		double maxPrice;

		if(interestRate == 0) {
			// With no interest the loan is repaid in equal parts over numPayments months.
			if(!propertyTaxInDollars) {
				// Rate mode: the yearly money left after HOA and insurance, 12 × remainingIncome −
				// HOA − insurance, must cover 12/n of the loan plus propertyTax × loan each year,
				// so loan = that money / (12/n + propertyTax).
				maxPrice = (12.0 * remainingIncome - hoaDues - homeInsurance) * numPayments / (12.0 + propertyTax * numPayments) + downPayment;
			} else {
				// Dollars mode: monthly money left after all yearly costs, times n payments. With
				// the defaults and a 0 rate this gives (22,800 − 3,900) × 30 + 20,000 = 587,000.
				maxPrice = (12.0 * remainingIncome - propertyTax - hoaDues - homeInsurance) * numPayments / 12.0 + downPayment;
			}
		}
		else if(!propertyTaxInDollars) {
			// 12 + rate equals 12 × (1 + rate/12), so (12 + r)^n − 12^n = 12^n × (A − 1), where A
			// = (1 + r/12)^n. The powers stay in BigDecimal because 12^360 is about 10^388, beyond
			// the largest double.
			double monthlyInterestRate = 12 + interestRate;

			// The numerator is (A − 1) × 12^n × (12 × remainingIncome − HOA − insurance).
			BigDecimal numerator = BigDecimal.valueOf(monthlyInterestRate).pow(numPayments)
					.subtract(BigDecimal.valueOf(12L).pow(numPayments))
					.multiply(BigDecimal.valueOf(-1L))
					.multiply(BigDecimal.valueOf(hoaDues + homeInsurance - 12.0 * remainingIncome));

			BigDecimal interestPlusTax = BigDecimal.valueOf(interestRate + propertyTax);

			BigDecimal monthlyInterestRateToNpowerN = BigDecimal.valueOf(monthlyInterestRate).pow(numPayments);

			BigDecimal propertyTaxTwelvePowerN = BigDecimal.valueOf(12L).pow(numPayments).multiply(BigDecimal.valueOf(propertyTax));

			// Dividing through by 12^n gives loan = (12R − HOA − insurance) / (r × A/(A − 1) +
			// propertyTax), where r × A/(A − 1) is twelve times the usual monthly payment per
			// dollar borrowed. The result is rounded to cents before the down payment is added.
			BigDecimal denominator = interestPlusTax.multiply(monthlyInterestRateToNpowerN).subtract(propertyTaxTwelvePowerN);

			maxPrice = numerator.divide(denominator, 2, RoundingMode.HALF_UP).doubleValue() + downPayment;

		}
		else {
			// This reduces to loan = (12R − tax − HOA − insurance) / r × (1 − 1/A), the present
			// value of n monthly payments of one twelfth of that yearly sum at a monthly rate of
			// r/12. With the defaults, A ≈ 3.734, so 18,900 / 0.044 × 0.732 + 20,000 is about
			// 334,500.
			double monthlyInterestRate = 12 + interestRate;

			maxPrice = BigDecimal.valueOf(monthlyInterestRate).pow(numPayments)
					.subtract(BigDecimal.valueOf(12L).pow(numPayments))
					.multiply(BigDecimal.valueOf(-1L))
					.multiply(BigDecimal.valueOf(1.0 / monthlyInterestRate).pow(numPayments))
					.multiply(BigDecimal.valueOf(propertyTax + hoaDues + homeInsurance - 12.0 * remainingIncome))
					.divide(BigDecimal.valueOf(interestRate), 2, RoundingMode.HALF_UP).doubleValue() + downPayment;
		}

		// Slots 0 to 3 are the monthly amounts that add up to gross monthly income; slot 4 holds
		// the whole price alongside them.
		affordableAmount = maxPrice;
		pieValues[0] = remainingIncome;
		pieValues[1] = monthlyDebt;
		pieValues[2] = monthlyDebtRemaining;
		pieValues[3] = monthlyTaxIncome;
		pieValues[4] = affordableAmount;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first leaves only the pie chart menu's items, dropping any already added to
		// this menu.
		menu.clear();
		inflater.inflate(R.menu.menu_pie_chart, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionTogglePercent:
			// This runs before chartMode flips. Leaving mode 1 turns percent values on with
			// PercentFormatter, and leaving mode 0 turns them off with DollarValueFormatter;
			// chartData is the object from the last updatePieChart.
			pieChart.setUsePercentValues(chartMode == 1);
			if(chartMode==0) {
				chartMode = 1;
				chartData.setValueFormatter(new DollarValueFormatter());
			} else if(chartMode==1) {

				chartMode = 0;
				chartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
			}
			pieChart.invalidate();
			// Clears any highlighted slice after the format change.
			pieChart.highlightValues(null);
			break;
		case R.id.actionToggleXVals:
			pieChart.setDrawSliceText(!pieChart.isDrawSliceTextEnabled());
			pieChart.invalidate();
			break;
		case R.id.actionSave:
			// The current millisecond time keeps repeated saves from sharing a name; 100 is the
			// image quality.
			pieChart.saveToGallery("Spending Power" + System.currentTimeMillis(), 100);
			break;

		default:
			break;
		}
		// Returns true for every item, including ones not handled here.
		return true;
	}

	// Inverse of the monthly debt seek bar mapping
	private static int debtToProgress(double debt)
	{
		// For example, 200 gives 20, 3,000 gives 100 + 50 = 150, and 30,000 gives 400 + 6 = 406;
		// the cast applies before the division, so results truncate.
		int ret;
		if (debt <= 1000) {
			ret = (int)debt / 10;
		} else if (debt > 1000 && debt <= 5000) {
			ret = 100 + (int)(debt - 1000) / 40;
		} else if (debt > 5000 && debt <= 10000) {
			ret = 200 + (int)(debt - 5000) / 50;
		} else if (debt > 10000 && debt <= 25000){
			ret = 300 + (int)(debt - 10000) / 150;
		} else {
			ret = 400 + (int)(debt - 25000) / 750;
		}
		return ret;
	}
	
	/**
	 * Package-private so that listener classes handed this fragment can use them;
	 * BudgetAdvancedToggleListener reads the first three.
	 */
	ScrollView scrollLayout;
	LinearLayout advancedLayout;
	TextView advancedToggle;
	EditText propertyTaxInput;
	private EditText incomeTaxInput;
	private EditText hoaDuesInput;
	private EditText homeInsuranceInput;
	CheckBox propertyTaxCheckBox;
	TextView propertyTaxDollarSign;
	TextView propertyTaxYearSign;
	ListView stateList;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Data is read only on RESULT_OK, so a cancelled dialog changes nothing. Each case reads
		// the extra "com.Veltelix.Return", which defaults to 0.
		if(resultCode != Activity.RESULT_OK){
			return;
		} else {
			DecimalFormat df2 = new DecimalFormat("###,###");

			switch(requestCode) {
				case 10:
					// Uses the same mapping as onCreateView. setProgress reports fromUser as
					// false, so the slider listener does not overwrite the typed value.
					yearlyIncome = data.getDoubleExtra("com.Veltelix.Return", 0);
					int yearlyIncomeIndex = 0;
					if (yearlyIncome <= 30000) {
						yearlyIncomeIndex = (int) yearlyIncome / 500;
					} else if (yearlyIncome <= 100000) {
						yearlyIncomeIndex = (int) yearlyIncome / 1000 +30;
					} else {
						yearlyIncomeIndex = (int) (yearlyIncome - 100000) / 5000 + 100+30;
					}
					yearlyIncomeSeekBar.setProgress(yearlyIncomeIndex);
					yearlyIncomeValue.setText("$" + df2.format(yearlyIncome));
					recalculate();
					updatePieChart();
					break;
				case 11:
					// A typed value need not sit on a slider step: 51,000 moves the bar to
					// progress 25, while downPayment keeps 51,000.
					downPayment = data.getDoubleExtra("com.Veltelix.Return", 0);
					int downPaymentIndex = 0;
					if (downPayment < 50000) {
						downPaymentIndex = (int) downPayment / 2000;
					} else {
						downPaymentIndex  = 25 + (int) (downPayment -50000) / 5000;
					}
					downPaymentSeekBar.setProgress(downPaymentIndex);
					downPaymentValue.setText("$" + df2.format(downPayment));
					DecimalFormat df = new DecimalFormat("##.#");
					recalculate();
					updatePieChart();
					break;
				case 12:
					monthlyDebt = data.getDoubleExtra("com.Veltelix.Return", 0);
					int monthlyDebtIndex = debtToProgress(monthlyDebt);
					monthlyDebtSeekBar.setProgress(monthlyDebtIndex);
					monthlyDebtValue.setText("$" + df2.format(monthlyDebt));
					recalculate();
					updatePieChart();
					break;
				case 13:
					// The rate is used as a fraction here, since it is shown multiplied by 100.
					interestRate = data.getDoubleExtra("com.Veltelix.Return", 0);
					int interestRateIndex;
					if (interestRate <= .1) {
						interestRateIndex = (int) (interestRate * 1000);
					} else {
						interestRateIndex = (int) (interestRate * 1000);
					}
					interestRateSeekBar
							.setProgress(interestRateIndex);
					interestRateValue.setText("" + new DecimalFormat("##.0").format(interestRate*100) + "%");
					recalculate();
					updatePieChart();
					break;
				case 14:
					// The budget is rounded to whole dollars. It is then saved with the current
					// HOA, insurance and property tax cut to ints (2,000.75 becomes 2,000), which
					// onCreateView reads back whenever the desired budget is nonzero.
					double desiredValue = data.getDoubleExtra("com.Veltelix.Return", 0);
					desiredValue = Math.round(desiredValue);

                    survey.setDesiredBudget(desiredValue);
					survey.setDesiredHoa((int) hoaDues);
					survey.setDesiredHomeInsurance((int)homeInsurance);
					survey.setDesiredPropertyTax((int) propertyTax);
                    // Marks the personal profile event, copies income, debt and down payment as
                    // ints, and saves through the activity before leaving the screen.
                    BuyerEvents events = buyerInfo.getEvents();
                    events.setEventPersonalProfile(true);
                    buyerInfo.setEvents(events);
                    buyerInfo.setIncome((int)yearlyIncome);
                    buyerInfo.setMonthlyDebt((int)monthlyDebt);
                    buyerInfo.setDownPayment((int)downPayment);
                    buyerInfo.setSurvey(survey);

					ActivityBuyer buyerActivity = (ActivityBuyer) r();
					buyerActivity.saveBuyerInfo(buyerInfo);
					// Replaces the contents of frame_container_1 with WorkPlacesFragment; the
					// "Affordability" back stack entry lets Back return to this screen.
					WorkPlacesFragment mapFragment = new WorkPlacesFragment();
					getFragmentManager().beginTransaction()
							.addToBackStack("Affordability")
							.replace(R.id.frame_container_1, mapFragment,"Work").commit();
					break;

		         default:
					break;
			}

		}
	}
}
