/*
 * Runs an interactive property investment calculator: seek bars, text fields, spinners and date
 * pickers write into numeric fields, and each change calls recalculate, which builds an
 * InvestmentCalculator from those fields, then updatePieChart, which redraws the chart from the
 * pieValues array that recalculate filled. User-defined revenue and expense rows are inflated into
 * revenueLayout and expenseLayout and recorded in revenueViews and expenseViews. syncFactors
 * copies those rows into investmentFactors, the list handed to the calculator, so a sync must come
 * before recalculate for row edits to count. Dialogs and pickers report back through
 * onActivityResult, which dispatches on the request code. hintLayout, startDateView and
 * endDateView are reassigned each time a row is built, so results for codes 14, 15 and 20 land on
 * whatever row those fields point to at that moment.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.github.mikephil.charting.charts.PieChart;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Every context, inflater and fragment-manager lookup goes through BaseFragment's getHostActivity,
 * and onBackPressed below overrides a hook declared there.
 */
public class CalculatorFragment extends BaseFragment{

	/**
	 * Reassigned to the start-date view of each factor row as it is built, so a request code 14
	 * result writes into the row built last.
	 */
	private TextView startDateView;
    private TextView purchasePriceValueView;
    private TextView downPaymentValueView;
    private TextView downPaymentPercentView;
    private TextView monthlyDebtValueView;
    private TextView interestRateValueView;

    /**
     * Each seek bar turns integer progress into a value through piecewise bands in its listener;
     * onActivityResult and onCreateView turn values back into positions.
     */
    private SeekBar purchasePriceSeekBar;
    private SeekBar downPaymentSeekBar;
    private SeekBar monthlyDebtSeekBar;
    private SeekBar interestRateSeekBar;
    private Typeface typeface;
    /**
     * Its centre text shows the return either as dollars or as a percent, depending on
     * showDollarReturn.
     */
    private PieChart returnPieChart;
	
	/**
	 * Holds the label container of the row built last; a request code 20 result sets its hint, and
	 * that hint is the label syncFactors matches on.
	 */
	private TextInputLayout hintLayout;

	/**
	 * Taken from whichever host activity type is present; only its plan name is read, to decide
	 * proMode.
	 */
	private SubscriptionStatus subscription;
	
	/**
	 * After loadFactors this is the buyer host's own list object rather than a copy, so removals
	 * in onActivityResult also change the host's list before it is assigned back.
	 */
	private ArrayList<InvestmentDynamicFactor> factorsList;
	
	/**
	 * Every inflated revenue row, in insertion order; syncFactors walks this list and tags the
	 * factors it builds or updates as positive.
	 */
	final ArrayList<View> revenueViews = new ArrayList<View>();
	/**
	 * Every inflated expense row; syncFactors tags factors built from these rows with positive =
	 * false.
	 */
	final ArrayList<View> expenseViews = new ArrayList<View>();
	
	/**
	 * The fragment's own factor list, passed to every InvestmentCalculator and to the cash-flow
	 * screen; syncFactors appends to it and updates its entries in place by label.
	 */
	private final ArrayList<InvestmentDynamicFactor> investmentFactors = new ArrayList<InvestmentDynamicFactor>();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Groups thousands with commas and drops the fraction, so 1234567.8 shows as 1,234,568.
		DecimalFormat df = new DecimalFormat("###,###");
	    // A cancelled dialog or picker leaves every field and view as it was.
	    if (resultCode != Activity.RESULT_OK)
	    	return;
	    switch (requestCode){
			case 14:
				// Produces the same MM/dd/yyyy text that syncFactors parses back into the factor's
				// dates.
				SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		 		Date returnDate = (Date) data.getSerializableExtra("com.Veltelix.Return");
		 		// refreshFactors then copies the new date into the matching factor and recomputes
		 		// the return and the chart.
		 		startDateView.setText(format.format(returnDate));
		 		refreshFactors();
				break;
			case 15:
				SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		 		Date returnDate1 = (Date) data.getSerializableExtra("com.Veltelix.Return");
		 		// Same flow as the start date, but through the endDateView field.
		 		endDateView.setText(format1.format(returnDate1));
		 		refreshFactors();
				break;
			case 16:
				// IDs of the factors the user chose to delete, compared as strings against
				// factorId.toString().
				ArrayList<String> deleteFactors = data.getStringArrayListExtra("com.Valkria.itemsToDelete");
				ArrayList<InvestmentDynamicFactor> factorsToRemove = new ArrayList<InvestmentDynamicFactor>();
				// Matches are collected first and removed afterwards, because removing from
				// factorsList while the inner for-each walks it would throw
				// ConcurrentModificationException.
				for(String factor: deleteFactors){
					for(InvestmentDynamicFactor dynamic: factorsList){
						if(dynamic.factorId.toString().equals(factor)){
							factorsToRemove.add(dynamic);		
						}
					}
				}
				// The shortened list is pushed back to the host and saved only when something
				// matched; the cast requires an ActivityBuyer host.
				if(factorsToRemove.size() > 0){
					factorsList.removeAll(factorsToRemove);
					((ActivityBuyer) getHostActivity()).investmentFactors = factorsList;
					ViewUtils.saveFactorList(getHostActivity(), factorsList);
				}
				
				
				// IDs to load. Each one that still matches a factor in factorsList gets a new row,
				// a revenue row if the factor is positive and an expense row otherwise; an ID
				// listed twice produces two rows.
				ArrayList<String> investments = data.getStringArrayListExtra("com.Veltelix.investmentID");
		    	
		    	for(String factor: investments){
					for(final InvestmentDynamicFactor dynamic: factorsList){
						if(dynamic.factorId.toString().equals(factor)){
								
								if(dynamic.positive){
									// Repeats the wiring of addRevenueRow, but fills the label,
									// amount, dates and recurrence from the stored factor instead
									// of from defaults.
									final View newSource = ((LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.future_value_calc_dynamic_item, null);
									revenueLayout.addView(newSource);
									// Overwriting hintLayout means a request code 20 result that
									// follows relabels this row.
									hintLayout = (TextInputLayout) newSource.findViewById(R.id.input_Hint);
									hintLayout.setHint(dynamic.label);
								    EditText newSourceValue = (EditText) newSource.findViewById(R.id.input_New_Source);
								    // The amount is set before the text watcher below is attached,
								    // so it does not trigger a sync; the factor reaches
								    // investmentFactors only at the next refreshFactors.
								    newSourceValue.setText(String.valueOf(dynamic.amount));
								    final LinearLayout dateLayout = (LinearLayout) newSource.findViewById(R.id.linearLayoutDates);
								    startDateView = (TextView) newSource.findViewById(R.id.input_start_date);
									SimpleDateFormat startDateFormat = new SimpleDateFormat("MM/dd/yyyy");
									// A null date leaves the view showing the text from its
									// layout.
									if(dynamic.startDate != null){
										startDateView.setText(startDateFormat.format(dynamic.startDate));
									}
									startDateView.setOnClickListener(new LoadedRevenueStartDateClickListener(CalculatorFragment.this));
									endDateView = (TextView) newSource.findViewById(R.id.input_end_date);
									
									if(dynamic.endDate != null){
										endDateView.setText(startDateFormat.format(dynamic.endDate));
									}
									endDateView.setOnClickListener(new LoadedRevenueEndDateClickListener(CalculatorFragment.this));
									final Spinner dynamicSpinner = (Spinner) newSource.findViewById(R.id.dynamicSpinner);
		   						 
		   						    ArrayAdapter<CharSequence> dynamicSpinnerAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.future_value_dynamic_source, R.layout.calculator_spinner_text);
		   						    dynamicSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   						 
		   						    dynamicSpinner.setAdapter(dynamicSpinnerAdapter);
		   						    // recurrence is used directly as the spinner position, so a
		   						    // stored value must be a valid index into
		   						    // future_value_dynamic_source.
		   						    dynamicSpinner.setSelection(dynamic.recurrence);
		   						    // Positions 0 and 3 hide the date range and 1, 2 and 4 show
		   						    // it. Each of those positions calls refreshFactors, which
		   						    // already recomputes and redraws, and the two calls after the
		   						    // switch then do it a second time.
		   						    dynamicSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		   						    {
		   							    @Override
		   							    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		   							    {
		   								    @SuppressWarnings("unused")
											EditText inputValue = (EditText) newSource.findViewById(R.id.input_New_Source);
		   								
		   								    switch (dynamicSpinner.getSelectedItemPosition()){
		   								    	
		   								    	case 0:
		   								    		dateLayout.setVisibility(View.GONE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 1:
		   								    		dateLayout.setVisibility(View.VISIBLE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 2:
		   								    		dateLayout.setVisibility(View.VISIBLE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 3:
		   								    		dateLayout.setVisibility(View.GONE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 4:
		   								    		dateLayout.setVisibility(View.VISIBLE);
		   								    		refreshFactors();
		   								    		break;
		   								    default:
		   								    		break;
		   								    }
		   								    recalculate();
		   								    updatePieChart();
		   		   					    }
		   						
		   							    @Override
		   							    public void onNothingSelected(AdapterView<?> parent)
		   							    {
   							    }  
	   					  	}); 
						      
					        // Every edit resyncs, including a half-typed number; syncFactors logs
					        // the parse failure and leaves that factor's amount unchanged.
					        newSourceValue.addTextChangedListener(new TextWatcher(){

								@Override
								public void afterTextChanged(Editable s) {
									refreshFactors();
									
								}

								@Override
								public void beforeTextChanged(CharSequence s,int start, int count, int after) {
									
								}

								@Override
								public void onTextChanged(CharSequence s, int start,int before, int count) {
									
								}
					        	});
						      final Button removeButton = (Button) newSource.findViewById(R.id.removeSource);
						      // Gives the remove listener this row, so that it can remove it.
						      removeButton.setOnClickListener(new  RemoveRevenueFactorRowListener(this, newSource));
						    // Registering the row lets syncFactors find it; until then, edits in
						    // the row do not reach investmentFactors.
						    revenueViews.add(newSource);
								}else{
								
									// The expense branch mirrors the revenue branch, except that
									// it uses expenseLayout, the expense date and remove
									// listeners, and expenseViews.
									final View newSource = ((LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.future_value_calc_dynamic_item, null);
									expenseLayout.addView(newSource);
									hintLayout = (TextInputLayout) newSource.findViewById(R.id.input_Hint);
									hintLayout.setHint(dynamic.label);
								    EditText newSourceValue = (EditText) newSource.findViewById(R.id.input_New_Source);
								    newSourceValue.setText(String.valueOf(dynamic.amount));
								    final LinearLayout dateLayout = (LinearLayout) newSource.findViewById(R.id.linearLayoutDates);
								    startDateView = (TextView) newSource.findViewById(R.id.input_start_date);
									SimpleDateFormat startDateFormat = new SimpleDateFormat("MM/dd/yyyy");
									if(dynamic.startDate != null){
										startDateView.setText(startDateFormat.format(dynamic.startDate));
									}
									startDateView.setOnClickListener(new LoadedExpenseStartDateClickListener(CalculatorFragment.this));
									endDateView = (TextView) newSource.findViewById(R.id.input_end_date);
									
									if(dynamic.endDate != null){
										endDateView.setText(startDateFormat.format(dynamic.endDate));
									}
									endDateView.setOnClickListener(new LoadedExpenseEndDateClickListener(CalculatorFragment.this));
									final Spinner dynamicSpinner = (Spinner) newSource.findViewById(R.id.dynamicSpinner);
		   						 
		   						    ArrayAdapter<CharSequence> dynamicSpinnerAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.future_value_dynamic_source, R.layout.calculator_spinner_text);
		   						    dynamicSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   						 
		   						    dynamicSpinner.setAdapter(dynamicSpinnerAdapter);
		   						    dynamicSpinner.setSelection(dynamic.recurrence);
		   						    dynamicSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		   						    {
		   							    @Override
		   							    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		   							    {
		   								    @SuppressWarnings("unused")
											EditText inputValue = (EditText) newSource.findViewById(R.id.input_New_Source);
		   								
		   								    switch (dynamicSpinner.getSelectedItemPosition()){
		   								    	
		   								    	case 0:
		   								    		dateLayout.setVisibility(View.GONE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 1:
		   								    		dateLayout.setVisibility(View.VISIBLE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 2:
		   								    		dateLayout.setVisibility(View.VISIBLE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 3:
		   								    		dateLayout.setVisibility(View.GONE);
		   								    		refreshFactors();
		   								    		break;
		   								    	case 4:
		   								    		dateLayout.setVisibility(View.VISIBLE);
		   								    		refreshFactors();
		   								    		break;
		   								    default:
		   								    		break;
		   								    }
		   								    recalculate();
		   								    updatePieChart();
		   		   					    }
		   						
		   							    @Override
		   							    public void onNothingSelected(AdapterView<?> parent)
		   							    {
		   							    }  
	   					  	}); 
						      
					        newSourceValue.addTextChangedListener(new TextWatcher(){

								@Override
								public void afterTextChanged(Editable s) {
									refreshFactors();
									
								}

								@Override
								public void beforeTextChanged(CharSequence s,int start, int count, int after) {
									
								}

								@Override
								public void onTextChanged(CharSequence s, int start,int before, int count) {
									
								}
					        	});
						      final Button removeButton = (Button) newSource.findViewById(R.id.removeSource);
						      removeButton.setOnClickListener(new  RemoveExpenseFactorRowListener(this,newSource));
						    expenseViews.add(newSource);
								}
							
							
						    
						}
					  }
		    		}
		    	// no break: continues into the factor label case
			case 20:
				// Reached through request code 20, or by falling through from case 16; in both
				// cases it only labels the row that hintLayout points to when the result carries a
				// label.
				String item = data.getStringExtra("com.Veltelix.Label");
				if(item != null){
					// requestFocus moves focus to the relabelled row so it can be edited straight
					// away.
					hintLayout.setHint(item);
					hintLayout.requestFocus();
				}
				break;
			case 21:
				purchasePriceValueView.setText(df.format(data.getDoubleExtra("com.Veltelix.Return", 200000)));
		 		// The int cast drops cents, so 250000.75 becomes 250000.
		 		purchasePrice = (int) (data.getDoubleExtra("com.Veltelix.Return", 200000));
		 		int purchasePricePosition;
		 		// Mirrors the listener's bands in reverse, for example 200,000 goes to (200,000 −
		 		// 100,000) / 5,000 + 130 = 150, which the listener maps back to 200,000.
		 		if(purchasePrice <=30000){
		 			purchasePricePosition = (int) purchasePrice/500;
		 		}else if(purchasePrice > 30000 && purchasePrice <=100000){
		 			purchasePricePosition = (int) purchasePrice/1000 + 30;
		 		}else{
		 			purchasePricePosition = (int) (purchasePrice - 100000)/5000 + 130;
		 		}
		 		// If the position changes, setProgress fires the listener, which recomputes
		 		// purchasePrice from the band. The stored price therefore snaps to the step:
		 		// 203,000 gives position 150, and the listener then stores 200,000.
		 		purchasePriceSeekBar.setProgress(purchasePricePosition);
				break;
			case 22:
				downPaymentValueView.setText(df.format(data.getDoubleExtra("com.Veltelix.Return", 200000)));
		 		// The percent divides the new amount by the current purchasePrice, so 40,000
		 		// against 200,000 shows 20.
		 		downPaymentPercentView.setText(df.format(data.getDoubleExtra("com.Veltelix.Return", 200000)/purchasePrice*100));
		 		downPayment = (int) (data.getDoubleExtra("com.Veltelix.Return", 200000));
		 		int downPaymentPosition;
		 		// Below 50,000 the bar moves in 2,000 steps, so 20,000 maps to position 10,
		 		// matching the listener's first band; from 25 on each step is 5,000 more.
		 		if(downPayment < 50000){
		 			downPaymentPosition = (int) downPayment/2000;
		 		}else{
		 			// For example, 60,000 gives 25 + 10,000 / 5,000 = 27, and the listener turns
		 			// 27 back into 27 × 2,000 + 2 × 3,000 = 60,000.
		 			downPaymentPosition = 25 + (int) (downPayment - 50000)/5000;
		 		}
		 		downPaymentSeekBar.setProgress(downPaymentPosition);
				break;
			case 23:
				monthlyDebtValueView.setText(df.format(data.getDoubleExtra("com.Veltelix.Return", 200000)));
		 		double monthlyDebt = data.getDoubleExtra("com.Veltelix.Return", 200000);
		 		
		 		// Uses the same helper as onCreateView; if the position changes, the listener
		 		// stores monthlyDebt from the band value.
		 		monthlyDebtSeekBar.setProgress(ViewUtils.debtSeekBarPosition(monthlyDebt));
				break;
			case 24:
				interestRateValueView.setText(df.format(data.getDoubleExtra("com.Veltelix.Return", 0.04)));
				double interestRateValue = data.getDoubleExtra("com.Veltelix.Return", 200000);
				int position = 0;

				if(interestRateValue <= 0.100){
					// Up to a rate of 0.1 this is the inverse of the listener: 0.05 gives position
					// 50, which the listener maps back to (1 + 40 × 0.1) / 100 = 0.05.
					position = (int)(interestRateValue * 1000);
				}else{
					position = (int)(0.1 + (interestRateValue - 0.1)) * 100;
				}
		 		
				interestRateSeekBar.setProgress(position);
				break;
			case 13:
				SimpleDateFormat buySaleFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
				// recalculate reads saleDate to derive loanMonths, so a new sale date changes the
				// holding period straight away.
				saleDate = (Date) data.getSerializableExtra("com.Veltelix.Return");
		 		saleDateView.setText(buySaleFormat.format(saleDate));
		 		recalculate();
				 updatePieChart();
				break;
			case 12:
				SimpleDateFormat buyPurchaseFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		 		// As with the sale date, the purchase date feeds loanMonths through recalculate.
		 		purchaseDate = (Date) data.getSerializableExtra("com.Veltelix.Return");
		 		purchaseDateView.setText(buyPurchaseFormat.format(purchaseDate));
		 		recalculate();
		 		updatePieChart();
		 		break;
	 }
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu, so that only this fragment's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_investment_calculator, menu);
	}
	
	 @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	      case R.id.actionSaveChoices:
	    	  // Syncs the rows before saving, so unsaved edits are included.
	    	  saveFactors();
	        break;
	      case R.id.actionLoadChoices:
	    	  // Reloads factorsList from the host before checking it; when nothing is saved, no
	    	  // dialog opens.
	    	  loadFactors();
	    	  
	    	  if(factorsList.size() > 0){
		    	 InvestmentFactorDialogFragment factorDialog = InvestmentFactorDialogFragment.newInstance("Select Factors to Load", factorsList);
		    	 // Request code 16 routes the dialog's result to the delete-and-load branch of
		    	 // onActivityResult.
		    	 factorDialog.setTargetFragment(CalculatorFragment.this, 16);
		    	 factorDialog.show(getFragmentManager(), "general");
		    	
	    	  
		    	  }
	        break;
	      case R.id.actionToggleReturnType:
	    	  
	    	  // Flips between the dollar and percent display using the values from the last
	    	  // recalculate, without computing them again.
	    	  if(showDollarReturn == true){
				  DecimalFormat oneDigit = new DecimalFormat("##.#");
		    	  returnPieChart.setCenterText("Your return is:\n" + oneDigit.format(returnPercent) + "%");
		      	  returnPieChart.invalidate();
		      	  showDollarReturn = false;
			  }else{
				  DecimalFormat oneDigit = new DecimalFormat("#,###,###");
			      String returnString = oneDigit.format(dollarReturn);
			      returnPieChart.setCenterText("Your return is:\n"+"$"+returnString);
			      returnPieChart.invalidate();
			      showDollarReturn = true;
			  }
	    	  break;
	      }
	    
	    // Reports every item as handled, including items not matched above.
	    return true;
	  }

	/**
	 * Chooses which figure the chart's centre shows; only the menu toggle changes it, and
	 * recalculate reads it.
	 */
	private boolean showDollarReturn = true;
	 
	 // Pie Chart Setup
	 private static final int PERCENTAGES_COUNT = 6;
	 /**
	  * Six slots that recalculate fills in a fixed order (upkeep, rental income, monthly debt,
	  * property tax, monthly payment, present value); updatePieChart pairs them with the label
	  * array by position.
	  */
	 private final double[] pieValues = new double[PERCENTAGES_COUNT];
	 
	 // Create Fragment to put View elements into
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		 // attachToRoot is false because the framework attaches the view that this method returns.
		 final View rootView = inflater.inflate(R.layout.fragment_investment_calculator_pro, container, false);
	
		 super.onCreate(savedInstanceState);
		 
		    // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called
		    // for this fragment.
		    setHasOptionsMenu(true);
		    
		   // Asks the host to reload its plan, choosing the call by host type, before the
		   // subscription and factor values are read below.
		   if(getHostActivity() instanceof ActivityBuyer){
			    ((ActivityBuyer) getHostActivity()).reloadPlan();
			}
			if(getHostActivity() instanceof ActivitySeller){
			    ((ActivitySeller) getHostActivity()).loadCurrentPlan();
			}
		
		// The chart is looked up early because recalculate, which runs later in this method,
		// writes to it.
		returnPieChart = (PieChart) rootView.findViewById(R.id.futureValuePieChart);
		// Fills factorsList from the host activity, which must be an ActivityBuyer for the cast
		// inside loadFactors to succeed.
		loadFactors();
		// Linear Layouts
		inputsLayout = (LinearLayout) rootView.findViewById(R.id.layoutInputs);
		resultsLayout = (LinearLayout) rootView.findViewById(R.id.layoutResults);
		
		// Seekbar Views
		purchasePriceSeekBar = (SeekBar) rootView.findViewById(R.id.purchasePriceSeekBar);
		TextView purchasePriceLabelView = (TextView) rootView.findViewById(R.id.textViewPurchasePrice);
		purchasePriceValueView = (TextView) rootView.findViewById(R.id.textViewPurchasePriceValue);
		
		downPaymentSeekBar = (SeekBar) rootView.findViewById(R.id.downPaymentSeekBar);
		TextView downPaymentLabelView = (TextView) rootView.findViewById(R.id.textViewDownPayment);
		downPaymentValueView = (TextView) rootView.findViewById(R.id.textViewDownPaymentValue);
		downPaymentPercentView = (TextView) rootView.findViewById(R.id.textViewDownPaymentValuePercentage);
		
		monthlyDebtSeekBar = (SeekBar) rootView.findViewById(R.id.montlyDebtSeekBar);
		TextView monthlyDebtLabel = (TextView) rootView.findViewById(R.id.textViewMonthlyDebt);
		monthlyDebtValueView = (TextView) rootView.findViewById(R.id.textViewMonthlyDebtValue);
		
		interestRateSeekBar = (SeekBar) rootView.findViewById(R.id.interestRateSeekBar);
		TextView interestRateLabelView = (TextView) rootView.findViewById(R.id.textViewInterestRate);
		interestRateValueView = (TextView) rootView.findViewById(R.id.textViewInterestRateValue);
		
		// Buttons Views
		Button returnDetailsButton = (Button) rootView.findViewById(R.id.buttonReturnDetails);
		advancedLayout = (LinearLayout) rootView.findViewById(R.id.advancedCalcualtionLayout);
		advancedText = (TextView) rootView.findViewById(R.id.textviewAdvanced);

		//Advanced Section Views
		
		 	Button addRevenueButton = (Button) rootView.findViewById(R.id.addRevenueSource);
		    Button addExpenseButton = (Button) rootView.findViewById(R.id.addExpenseSource);
		    revenueLayout = (LinearLayout) rootView.findViewById(R.id.dynamicRevenueLayout);
		    expenseLayout = (LinearLayout) rootView.findViewById(R.id.dynamicExpenseLayout);
		   
		    proLabel = (TextView) rootView.findViewById(R.id.textviewPro);
		    proLayout = (LinearLayout) rootView.findViewById(R.id.proCalculationLayout);
		    scrollView = (ScrollView) rootView.findViewById(R.id.scrollLayout);
		   
		ImageButton propertyTaxButton = (ImageButton) rootView.findViewById(R.id.calculatorPropertyButton);
		
		LinearLayout buyPurchaseDateLayout = (LinearLayout) rootView.findViewById(R.id.purchaseDateLayout);
		purchaseDateView = (TextView) rootView.findViewById(R.id.purchaseDateTextView);
		
		LinearLayout buySaleDateLayout = (LinearLayout) rootView.findViewById(R.id.saleDateLayout);
		saleDateView = (TextView) rootView.findViewById(R.id.saleDateTextView);
		
		salesPriceCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxSalesPrice);
		salesPriceDollarSign = (TextView) rootView.findViewById(R.id.salesPriceDollarSign);
		salesPricePercentSign = (TextView) rootView.findViewById(R.id.salesPricePercentSign);
		propertyTaxCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxPropertyTax);
		// The unit signs around the property tax, switched by UnitToggleCheckedListener.
		summaryView = (TextView) rootView.findViewById(R.id.propertyTaxDollarSign);
		totalView = (TextView) rootView.findViewById(R.id.propertyTaxYearSign);
		
		salePriceInput = (EditText) rootView.findViewById(R.id.input_Sale_Price);
		propertyTaxInput = (EditText) rootView.findViewById(R.id.input_Property_Tax);
		rentalIncomeInput = (EditText) rootView.findViewById(R.id.inputRentalIncome);
		annualUpkeepInput = (EditText) rootView.findViewById(R.id.input_Annual_Upkeep);
		discountRateInput = (EditText) rootView.findViewById(R.id.input_Discount_Rate);
		closingCostRateInput = (EditText) rootView.findViewById(R.id.input_Closing_Cost_Rate);
		debtCostRateInput = (EditText) rootView.findViewById(R.id.input_Debt_Cost_Rate);
		salesCostRateInput = (EditText) rootView.findViewById(R.id.input_Sales_Cost_Rate);
		loanYearsSpinner = (Spinner) rootView.findViewById(R.id.loanYearsSpinner);
		
		buyProLayout = (LinearLayout) rootView.findViewById(R.id.buyProMode);		
		
		
		// Tapping the advanced label is handled by a listener that receives this fragment.
		advancedText.setOnClickListener(new CalculatorAdvancedToggleClickListener(this));
		
		if(getHostActivity() instanceof ActivityBuyer){
			subscription = ((ActivityBuyer) getHostActivity()).subscription;
		}
		if(getHostActivity() instanceof ActivitySeller){
			subscription = ((ActivitySeller) getHostActivity()).subscriptionStatus;
		}
		if(subscription != null){
			// Pro mode turns on only when the plan name contains one of these three tier names; a
			// null subscription or any other name leaves proMode false.
			if(subscription.getPlanName().contains("Bronze") || subscription.getPlanName().contains("Silver") || subscription.getPlanName().contains("Gold")){
				proMode = true;
			}
		}
		
		// Exactly one of the two layouts is visible: the pro inputs in pro mode, the upsell panel
		// otherwise.
		if(proMode){
			proLayout.setVisibility(View.VISIBLE);
			buyProLayout.setVisibility(View.GONE);
		}else{
			proLayout.setVisibility(View.GONE);
			buyProLayout.setVisibility(View.VISIBLE);
		}

		buyProLayout.setOnClickListener(new BuyProClickListener(this));
		proLabel.setOnClickListener(new CalculatorProModeToggleListener(this));

		// The host activity's fragment manager, shared by every value dialog opener and both
		// add-row buttons.
		final FragmentManager fm = getHostActivity().getFragmentManager();
		
		// Tapping a label or a value opens a dialog; values come back through onActivityResult
		// with request codes 21 to 24.
		purchasePriceLabelView.setOnClickListener(new PurchasePriceLabelDialogListener(this, fm));
		purchasePriceValueView.setOnClickListener(new PurchasePriceValueDialogListener(this, fm));

		downPaymentLabelView.setOnClickListener(new DownPaymentLabelDialogListener(this, fm));
		downPaymentValueView.setOnClickListener(new DownPaymentValueDialogListener(this, fm));

		monthlyDebtLabel.setOnClickListener(new MonthlyDebtLabelClickListener(this, fm));
		monthlyDebtValueView.setOnClickListener(new MonthlyDebtsDialogOpener(this, fm));

		interestRateLabelView.setOnClickListener(new InterestRateLabelClickListener(this, fm));
		interestRateValueView.setOnClickListener(new InterestRateDialogListener(this, fm));

		int purchasePricePosition;

		if(purchasePrice <=30000){
			purchasePricePosition = (int) purchasePrice/500;
		}else if(purchasePrice > 30000 && purchasePrice <=1000000){
			purchasePricePosition = (int) purchasePrice/1000;
		}else{
			purchasePricePosition = 0;
		}
			
		// Shows the raw double, so the default price appears as $200000.0.
		purchasePriceValueView.setText("$"+purchasePrice);
			
		// The progress is set before the listener is attached, so this first position does not
		// trigger a recalculation.
		purchasePriceSeekBar.setProgress(purchasePricePosition);
		purchasePriceSeekBar.setMax(400);
		purchasePriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Starts as the offset into the top band, and the middle band recomputes it.
				int seekBarValue = progress - 130;
				
					// Progress 45 gives 22,500; 100 gives (100 − 30) × 1,000 = 70,000; the maximum
					// 400 gives 100,000 + 270 × 5,000 = 1,450,000.
					if(progress <= 60){
						purchasePrice = progress*500;	
					}else if (progress > 60 && progress <= 130){
						seekBarValue = progress - 30;
						purchasePrice = seekBarValue*1000;
					}else{
						purchasePrice = 100000 + seekBarValue*5000;
					}
				
				purchasePriceValueView.setText("$" + purchasePrice);
				recalculate();
				updatePieChart();
			}
		});
		//End purchase price seekbar setup

		//Start down payment seekbar setup
		int downPaymentPosition;
		if(downPayment < 50000){
			downPaymentPosition = (int) downPayment/2000;
		}else{
			downPaymentPosition = (int) downPayment/5000;
		}
		
		// Shows the percent with at most one decimal, so 12.5 shows as 12.5 and 10.0 shows as 10.
		final DecimalFormat df = new DecimalFormat("##.#");
		downPaymentSeekBar.setProgress(downPaymentPosition);
		downPaymentValueView.setText("$" + downPayment);
		// Both operands are doubles, so 20,000 / 200,000 × 100 gives 10 and not integer zero.
		downPaymentPercentView.setText(df.format(downPayment/purchasePrice*100));
		downPaymentSeekBar.setMax(100);
		downPaymentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Above 25 each step adds 3,000 on top of the base 2,000, so progress 26 gives
				// 52,000 + 3,000 = 55,000 and the maximum 100 gives 425,000.
				downPayment = (int) seekBar.getProgress()*2000;
					
					if(seekBar.getProgress() > 25){
						downPayment = downPayment + (seekBar.getProgress()- 25) * 3000;
					}
										
				downPaymentValueView.setText("$"+downPayment);
				downPaymentPercentView.setText(df.format(downPayment/purchasePrice*100));
				recalculate();
				updatePieChart();
				
			}
		});
		//End down pay seekbar setup

		//Start monthly debts seekbar setup
		int monthlyDebtPosition;
		// Uses the same helper as onActivityResult, so both code paths place a given debt at the
		// same position.
		monthlyDebtPosition = ViewUtils.debtSeekBarPosition(monthlyDebt);
		
		monthlyDebtValueView.setText("$" + monthlyDebt);
		monthlyDebtSeekBar.setProgress(monthlyDebtPosition);
		monthlyDebtSeekBar.setMax(500);
		monthlyDebtSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Five bands that meet without gaps: 100 gives 1,000, 200 gives 5,000, 300 gives
				// 10,000, 400 gives 25,000, and the max 500 gives 100,000. getProgress() equals progress
				// inside this callback.
				if(progress <= 100){
					monthlyDebt = progress * 10;
				}else if(progress > 100 && progress <=200){
					monthlyDebt = 1000 + (seekBar.getProgress()-100) * 40;
				}else if(progress > 200 && progress <= 300){
					monthlyDebt = 5000 + (seekBar.getProgress()-200) * 50;
				}else if(progress > 300 && progress <= 400){
					monthlyDebt = 10000 + (seekBar.getProgress()-300) * 150;
				}else{
					monthlyDebt = 25000 + (seekBar.getProgress()-400) * 750;
				}
								
				// monthlyDebt reaches only pieValues and is not passed to InvestmentCalculator, so
				// moving this bar changes a chart slice but not the return.
				recalculate();
				updatePieChart();
				monthlyDebtValueView.setText("$" + monthlyDebt);

			}
		});
		//End monthly debts seekbar setup

		//Start interest rate seekbar setup
		int interestRatePosition = 0;

		//SeekBar is an integer only, so need to multiply user value for interest rate to calculate position.

 		interestRateValueView.setText(interestRate*100 +"%" );

 		
		//If user has input 0.1 or less
 		if(interestRate <= 0.100){
 			// For rates up to 0.1 this is the exact inverse of the listener, for example 0.04
 			// gives 40, and 40 maps back to (1 + 30 × 0.1) / 100 = 0.04.
 			interestRatePosition = (int) (interestRate  * 1000);
 		
		}else{
			interestRatePosition = (int) ((0.1 + (interestRate - 0.1)) * 100);
		}
  		
		interestRateSeekBar.setProgress(interestRatePosition);
		// At the maximum of 200 the listener gives (1 + 190 × 0.1) / 100 = 0.20, which is 20%.
		int interestRateMax = 200;
		
		interestRateSeekBar.setMax(interestRateMax);
		interestRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				//Up to position 10 the rate moves in steps of 0.1%, above that in steps of 0.1 percentage points from 1%
				if(progress <= 10){
					interestRate = seekBar.getProgress()*0.001;
				}else{
					// Progress 11 gives 1.1% and progress 10 from the other branch gives 1.0%, so
					// the two branches meet without a jump.
					interestRate = (1.0 + (seekBar.getProgress()-10) * 0.1)/100;
				}
				
				// The pattern always keeps one decimal, so a rate of 0.04 shows as 4.0%.
				DecimalFormat interestRateFormater = new DecimalFormat("##.0");
				String formattedInterest = interestRateFormater.format(interestRate *100);
				interestRateValueView.setText(formattedInterest+"%");
				recalculate();
				updatePieChart();


			}
		});
		//End interest rate seekbar setup
				
		// Start Future Value EditView Setup
		
		final DecimalFormat onePlaceDecimal = new DecimalFormat("##.##");
		final DecimalFormat saleCommaFormat = new DecimalFormat("###,###,###");
		
		// Monthly compounding over loanMonths, which is still the default 60 here: 200,000 × (1 +
		// 0.03 / 12)^60 comes to about 232,300.
		futureValue = purchasePrice * Math.pow((1+(annualReturnRate / 12)), (loanMonths));
		
		String futureValueString = saleCommaFormat.format(futureValue);
		salePriceInput.setText(futureValueString);
		// The listener receives both formats, so switching the checkbox can redisplay the field
		// either as a rate or as a dollar amount.
		salesPriceCheckBox.setOnCheckedChangeListener(new PaymentModeCheckedListener(this, onePlaceDecimal, saleCommaFormat));
		
		//Add Listener for EditText Changes
		salePriceInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if(suppressTextWatcher == 1){
					// Skip one change while suppressTextWatcher == 1
					suppressTextWatcher = 0;
				}else{
					// Update the sale value and return rate, then recalculate
					
					if(salesPriceCheckBox.isChecked()){

						// An empty field skips parsing but still recalculates with the old values;
						// text that fails to parse returns before recalculating.
						if(!(salePriceInput.getText().toString().matches(""))){
							String saleFormattedInput = salePriceInput.getText().toString().replaceAll(",","");
							try {
								// In checked mode the field holds an annual percent, so typing 3
								// stores 0.03 and the future value is derived from it.
								annualReturnRate = Double.parseDouble(saleFormattedInput) / 100;
							} catch (NumberFormatException e) {
								return;
							}
							futureValue = purchasePrice * Math.pow((1+(annualReturnRate / 12)), (loanMonths));
						}
						
					}else{
						if(!(salePriceInput.getText().toString().matches(""))){
							// In unchecked mode the field holds the sale price in dollars, with
							// grouping commas stripped before parsing.
							String saleFormattedInput = salePriceInput.getText().toString().replaceAll(",","").replace(",", "");
							try {
								futureValue = Double.parseDouble(saleFormattedInput);
							} catch (NumberFormatException e) {
								return;
							}
							// Inverts the compounding: 232,300 over 200,000 across 60 months gives
							// back about 0.03.
							annualReturnRate = 12 * (Math.pow(futureValue/purchasePrice, 1/(double)(loanMonths)) -1);
						}
						
					}
				// recalculate derives annualReturnRate again from futureValue, so futureValue is
				// the figure that carries forward in both modes.
				recalculate();
				updatePieChart();
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		
		// Rounds the estimated tax to two decimals, for example 1.2345 becomes 123 / 100.0 = 1.23;
		// it uses stateName and purchasePrice as they stand when the view is created.
		transferTaxRateValue = Math.round(new RateCalculator(stateName, purchasePrice).estimatedTax * 100) / 100.0;
		
		// Start Property Tax EditView Setup
		propertyTaxCheckBox.setOnCheckedChangeListener(new UnitToggleCheckedListener(this));
		String propertyTaxString = onePlaceDecimal.format(propertyTax);
		propertyTaxInput.setText(propertyTaxString);
		propertyTaxInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// The checkbox state is copied on every edit, before the number is validated.
				propertyTaxIncluded = propertyTaxCheckBox.isChecked();
				if(!(propertyTaxInput.getText().toString().matches(""))){
					String depreciationFormattedInput = propertyTaxInput.getText().toString().replaceAll(",","");
					// parse the value after stripping the grouping commas
					try {
						propertyTax = Double.parseDouble(depreciationFormattedInput);
					} catch (NumberFormatException e) {
						return;
					}

					recalculate();
					updatePieChart();
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		
	
		
		// Calculate property tax button onclick
		propertyTaxButton.setOnClickListener(new CalculatorStatePickerClickListener(this));

		// Start Rental Income EditView Setup
		String rentalIncomeString = onePlaceDecimal.format(rentalIncome);
		// Empty text skips the update; text that fails to parse returns without recalculating, as
		// in the other watchers.
		rentalIncomeInput.setText(rentalIncomeString);
		rentalIncomeInput.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if(!(rentalIncomeInput.getText().toString().matches(""))){
					String rentalIncomeFormattedInput = rentalIncomeInput.getText().toString().replaceAll(",","");
					// parse the value after stripping the grouping commas
					try {
						rentalIncome = Double.parseDouble(rentalIncomeFormattedInput);
					} catch (NumberFormatException e) {
						return;
					}

					recalculate();
					updatePieChart();
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		
		
		// BEGIN - Start Annual Upkeep EditView Set Up
		 
		 String annualUpkeepString = onePlaceDecimal.format(annualUpkeep);
		  
		 annualUpkeepInput.setText(annualUpkeepString);
		 
		// Add Listener for EditText Changes
		 annualUpkeepInput.addTextChangedListener(new TextWatcher()
		 {

			   @Override
			   public void beforeTextChanged(CharSequence s, int start, int count,
			         int after) {

			   }

			   @Override
			   public void onTextChanged(CharSequence s, int start, int before,
			         int count) {

			   }

			   @Override
			   public void afterTextChanged(Editable s) {
			    // Update annual upkeep and recalculate when it is changed

			    if (!(annualUpkeepInput.getText().toString().matches(""))) {
			     
			     String annualUpkeepFormattedInput = annualUpkeepInput.getText()
			         .toString().replaceAll(",", "");
			     try {
			         annualUpkeep = Double
			         .parseDouble(annualUpkeepFormattedInput);
			     } catch (NumberFormatException e) {
			         return;
			     }
			     recalculate();
			     updatePieChart();
			    }

			   }
			  });
		// End - Annual Upkeep EditView Setup
		 
		// BEGIN - Closing Cost EditView Setup
			 String closingCostString = onePlaceDecimal.format(closingCostRate*100);
			  
			 closingCostRateInput.setText(closingCostString);
			 
			// Add Listener for EditText Changes
			 closingCostRateInput.addTextChangedListener(new TextWatcher()
			 {

				   @Override
				   public void beforeTextChanged(CharSequence s, int start, int count,
				         int after) {

				   }

				   @Override
				   public void onTextChanged(CharSequence s, int start, int before,
				         int count) {
				   }

				   @Override
				   public void afterTextChanged(Editable s) {
				    // Update closing cost rate and recalculate when it is changed

				    if (!(closingCostRateInput.getText().toString().matches(""))) {
				     
				     String closingCostFormattedInput = closingCostRateInput.getText()
				    		 .toString().replaceAll(",", "");
				     try {
				         // The field holds a percent, so typing 2.5 stores 0.025; the other rate
				         // fields below follow the same convention.
				         closingCostRate = Double.parseDouble(closingCostFormattedInput) / 100;
				     } catch (NumberFormatException e) {
				         return;
				     }
				     recalculate();
				     updatePieChart();
				    }

				   }
				  });
		// END - Closing Cost EditView Setup
			 
		// BEGIN - Debt Cost EditView Setup
			 String debtCostString = onePlaceDecimal.format(debtCostRate*100);
			  
			 debtCostRateInput.setText(debtCostString);
			 
			// Add Listener for EditText Changes
			 debtCostRateInput.addTextChangedListener(new TextWatcher()
			 {

				   @Override
				   public void beforeTextChanged(CharSequence s, int start, int count,
				         int after) {

				   }

				   @Override
				   public void onTextChanged(CharSequence s, int start, int before,
				         int count) {

				   }

				   @Override
				   public void afterTextChanged(Editable s) {
				    // Update debt cost rate and recalculate when it is changed

				    if (!(debtCostRateInput.getText().toString().matches(""))) {
				     
				     String debtCostFormattedInput = debtCostRateInput.getText()
				    		 .toString().replaceAll(",", "");
				     try {
				         // Parsed as a percent, like the closing cost rate.
				         debtCostRate = Double.parseDouble(debtCostFormattedInput) / 100;
				     } catch (NumberFormatException e) {
				         return;
				     }
				     recalculate();
				     updatePieChart();
				    }

				   }
				  });
		// End - Debt Cost EditView Setup
			 
		// BEGIN - Sales Cost EditView Setup
			 String salesCostString = onePlaceDecimal.format(salesCostRate*100);
			  
			 salesCostRateInput.setText(salesCostString);
				 
				// Add Listener for EditText Changes
			 salesCostRateInput.addTextChangedListener(new TextWatcher()
			 {

				   @Override
				   public void beforeTextChanged(CharSequence s, int start, int count,
				         int after) {
	
				   }
	
				   @Override
				   public void onTextChanged(CharSequence s, int start, int before,
				         int count) {
	
				   }
	
				   @Override
				   public void afterTextChanged(Editable s)
				   {
					   recalculate();
					   updatePieChart();
				   }
			 });
			 
		// END - Sales Cost EditView Setup
			 
		// BEGIN - DiscountRate EditView Setup
			 String discountRateString = onePlaceDecimal.format(discountRate*100);
			  
			 discountRateInput.setText(discountRateString);
			 
			// Add Listener for EditText Changes
			 discountRateInput.addTextChangedListener(new TextWatcher()
			 {

				   @Override
				   public void beforeTextChanged(CharSequence s, int start, int count,
				         int after) {

				   }

				   @Override
				   public void onTextChanged(CharSequence s, int start, int before,
				         int count) {

				   }
	
				   @Override
				   public void afterTextChanged(Editable s) {
				    // Update discount rate and recalculate when it is changed

				    if (!(discountRateInput.getText().toString().matches(""))) {
				     
				     String discountRateFormattedInput = discountRateInput.getText()
				    		 .toString().replaceAll(",", "");
				     try {
				         // Parsed as a percent; discountRate is passed to InvestmentCalculator as
				         // its own argument.
				         discountRate = Double.parseDouble(discountRateFormattedInput) / 100;
				     } catch (NumberFormatException e) {
				         return;
				     }
				     recalculate();
				     updatePieChart();
				    }

				   }
				  });
		// End - DiscountRate EditView Setup
			 
		// BEGIN - LoanYears SpinnerView SetUp
			 ArrayAdapter<CharSequence> loanYearsAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);
			 loanYearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		     loanYearsSpinner.setAdapter(loanYearsAdapter);
		     loanYearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Positions 0 to 3 map to 30, 20, 15 and 10 years; any other position leaves
					// loanTermYears unchanged but still recalculates.
					switch (loanYearsSpinner.getSelectedItemPosition()){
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
					
					recalculate();
					updatePieChart();
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
		     
		 });
				
		// END - LoanYears SpinnerView SetUp
			 
    	SimpleDateFormat startDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    	
    	// The purchase date defaults to now, and the sale date below is derived from it.
    	purchaseDate = new Date();
    	
    	purchaseDateView.setText(startDateFormat.format(purchaseDate));
    	buyPurchaseDateLayout.setOnClickListener(new CalculatorPurchaseDateClickListener(CalculatorFragment.this));

	 	// The L suffix keeps the product in long, because 5 × 365 × 86,400,000 = 157,680,000,000
	 	// overflows int; the total is 1,826 days after purchase.
	 	saleDate = new Date(purchaseDate.getTime()+(5L*365*86400000)+86400000);
	 	saleDateView.setText(startDateFormat.format(saleDate));
	 	buySaleDateLayout.setOnClickListener(new CalculatorSaleDateClickListener(CalculatorFragment.this));

		returnDetailsButton.setOnClickListener(new CashFlowClickListener(this));
		// Both operands are doubles, so the defaults give 20,000 / 200,000 = 0.1.
		downPaymentRatio = downPayment / purchasePrice;
		 
		// Replaces the default 60 with the month count between the two dates, before the first
		// calculation.
		loanMonths = ViewUtils.monthsBetween(purchaseDate, saleDate);
		Context view = getHostActivity().getApplicationContext();
		 		
		 InvestmentCalculator calculator = new InvestmentCalculator(purchasePrice, interestRate, loanTermYears, downPaymentRatio, rentalIncome,
		    		closingCostRate,debtCostRate, annualReturnRate, salesCostRate,0.0,loanMonths,
		    		propertyTax, annualUpkeep, discountRate, purchaseDate, view, "", investmentFactors);
		 					
			// Only presentValue is read here; returnPercent stays 0 until recalculate below sets
			// it from irr.
			dollarReturn = calculator.presentValue;
		    
		    
		    if(showDollarReturn == true){
		    	  DecimalFormat oneDigit = new DecimalFormat("#,###,###");
			      String returnString = oneDigit.format(dollarReturn);
			      returnPieChart.setCenterText("Your return is:\n"+"$"+returnString);
			      returnPieChart.invalidate();
			      showDollarReturn = true;
			      returnPieChart.setCenterTextSize(14);
			  }else{
		    	  DecimalFormat oneDigit = new DecimalFormat("##.#");
		    	  returnPieChart.setCenterText("Your return is:\n" + oneDigit.format(returnPercent) + "%");
			      returnPieChart.invalidate();
			      returnPieChart.setCenterTextSize(14);
			  }
		     
		    // Percent values, no slice text and no legend; slice data comes later from
		    // drawPieChart.
		    returnPieChart.setUsePercentValues(true);
		  	returnPieChart.setDescription("");
		    returnPieChart.setDrawSliceText(false);
	        returnPieChart.getLegend().setEnabled(false);
	        
	       
	    // Runs last because it needs the dates, loanMonths and the chart set up above.
	    recalculate();
	    updatePieChart();
		
		// Both add buttons get the shared fragment manager, which is used to show the label
		// dialog.
		addRevenueButton.setOnClickListener(new AddRevenueRowClickListener(this, fm));
	    addExpenseButton.setOnClickListener(new AddExpenseRowClickListener(this, fm));
	
return rootView;
	}

	 LinearLayout revenueLayout;
	 LinearLayout expenseLayout;
	 LinearLayout proLayout;
	 TextView proLabel;
	 ScrollView scrollView;
 
	 /**
	  * Does nothing in pro mode; otherwise it offers an upgrade dialog whose buttons are handled
	  * by separate listener classes.
	  */
	 final void showProModePitch(){
    	if(proMode == false){
    	final AlertDialog alert = new AlertDialog.Builder(getHostActivity()).create();
    	final AlertDialog.Builder show = new AlertDialog.Builder(getHostActivity());
			 show.setTitle("Pro Version");
			 
			 show.setMessage(R.string.pro_mode_pitch);
			 show .setPositiveButton("GO PRO", new GoProDialogListener(this, alert));
			 
	    	  
			 show	.setNegativeButton("CANCEL", new GoProCancelListener(alert));
			 AlertDialog alertDialog = show.create();
			 alertDialog.show();
	    
    	}
    }
    
    /**
     * Dismisses the given dialog, then shows the plan screen that fits the host:
     * SubscriptionFragment for a buyer, SubscriptionPlanFragment otherwise.
     */
    final void openPlans(AlertDialog landingWindow){
		
    	landingWindow.dismiss();
    	
    	if(getHostActivity() instanceof ActivityBuyer){
			Fragment newFragment = new SubscriptionFragment();
		    // The back-stack entry lets Back return from the plan screen to the calculator.
		    getFragmentManager().beginTransaction().replace(R.id.frame_container_1, newFragment, "Investor Plans").addToBackStack("Calculator").commit();

    	}else{
    		Fragment newFragment = new SubscriptionPlanFragment();
		    getFragmentManager().beginTransaction().replace(R.id.frame_container_1, newFragment, "Investor Plans").addToBackStack("Calculator").commit();
    	}
    		
	}
    
    /**
     * Lets listener classes close a dialog through this fragment's API.
     */
    static final void dismissDialog(AlertDialog dialog){
    	dialog.dismiss();
    }
    
    //Calculator items
    double purchasePrice = 200000.0;
    /**
     * Recomputed as downPayment / purchasePrice at the start of each recalculate.
     */
    private double downPaymentRatio = 0;
    double futureValue = 0.0;
    double interestRate = 0.04;
    double downPayment = 20000.0;
    private double rentalIncome = 0;
    double monthlyDebt = 200.0;
    
    /**
     * Constant zero; it is only passed to the cash-flow screen in houseValues, as are ceilingRate
     * and floorRate.
     */
    private final double baseRate = 0;
    private  double closingCostRate = 0;
    private  double debtCostRate= 0;
    /**
     * Overwritten by each recalculate from futureValue, purchasePrice and loanMonths.
     */
    double annualReturnRate= .03;
    private  double salesCostRate= 0;
    private final double ceilingRate = 0;
    private final int monthsPerYear = 12;
    double propertyTax = 3000.0;
    private double annualUpkeep = 1000.0;
    private double discountRate = 0.03;
    private double dollarReturn = 0;
    private double returnPercent = 0;
    /**
     * Set from the property tax checkbox on each edit of the property tax field.
     */
    boolean propertyTaxIncluded = true;
    Date purchaseDate;
    Date saleDate;
	private final  double floorRate = 0;
	private    double spareRate = 0;
	private double spareValue = 0.0;
	private int loanTermYears = 30;
	/**
	 * Starts at 60 so the first future value can be computed before the dates exist; recalculate
	 * replaces it with the month count between the dates.
	 */
	private int loanMonths = 5*12;
	private Spinner loanYearsSpinner;
	int stateIndex = 0;
	/**
	 * Passed to RateCalculator for the transfer tax estimate made when the view is created.
	 */
	String stateName = "Arizona";
	 
	ListView stateList;
	LinearLayout advancedLayout;
	 	TextView advancedText;
       
	    // View Layout Items
	 	EditText salePriceInput;
	 	TextView salesPriceDollarSign;
	 	TextView salesPricePercentSign;
	 	CheckBox salesPriceCheckBox;
	 	
	 	CheckBox propertyTaxCheckBox;
	 	TextView summaryView;
	 	TextView totalView;

	 	
	 	EditText propertyTaxInput;
	 	
	 	private EditText rentalIncomeInput;
	 	private EditText annualUpkeepInput;
	 	private EditText discountRateInput;
	 	private EditText closingCostRateInput;
		private EditText debtCostRateInput;
		private EditText salesCostRateInput;
	
		
	 	private  LinearLayout inputsLayout;
	 	private  LinearLayout resultsLayout;

	 	
	
	
	final void openCashFlow() {
	    // A positional contract with DisplayCashFlowFragment: sixteen values, purchasePrice at
	    // index 0, loanMonths widened to double at 11, discountRate at 15, so reordering breaks
	    // the receiver.
	    double[] houseValues = { purchasePrice, baseRate, interestRate, downPaymentRatio,
    			rentalIncome, closingCostRate, debtCostRate, annualReturnRate, futureValue, salesCostRate, ceilingRate, loanMonths, propertyTax, annualUpkeep, floorRate, discountRate};
	    Fragment newFragment = new DisplayCashFlowFragment();
	    Bundle args = new Bundle();
	    // put in the housevalues and number of months as an argument for the cashflow fragment
	    args.putDoubleArray("com.Veltelix.HOUSEVALUES", houseValues);
	    // The month count is also sent separately, as an int.
	    args.putInt("com.Veltelix.NUMBERMONTHS", loanMonths);
	    args.putString("com.Veltelix.ADDRESS", "");
	    args.putString("com.Veltelix.EXTRA_EMAIL", "sample@mail.example\"");
	    args.putSerializable("purchase_date", purchaseDate);
	    args.putSerializable("sale_date", saleDate);
	    args.putBoolean("promode", proMode);
	    // Compiles only because InvestmentDynamicFactor is Parcelable; the cash-flow screen gets
	    // the synced factor list.
	    args.putParcelableArrayList("investmentFactors", investmentFactors);
	    newFragment.setArguments(args);
	    // Uses the child fragment manager with resultsLayout as the container, so Back within this
	    // fragment's stack returns to the inputs.
	    getChildFragmentManager().beginTransaction().replace(resultsLayout.getId(), newFragment, "Display Cash Flow").addToBackStack("Investment Calculator").commit();
	    // Shows the results layout; onBackPressed switches back to the inputs.
	    ViewUtils.switchLayout(inputsLayout, resultsLayout, getHostActivity());
	}

	private LinearLayout buyProLayout;
	
	/**
	 * Opens the label dialog, then immediately inflates a blank revenue row; the label arrives
	 * later through onActivityResult code 20.
	 */
	final void addRevenueRow(FragmentManager fm){
		FutureValueDialog dialog = FutureValueDialog.newInstance("Revenue");
		// The target is whatever fragment sits in frame_container_1, and request code 20 routes
		// its label to the case that sets hintLayout's hint.
		dialog.setTargetFragment(fm.findFragmentById(R.id.frame_container_1), 20);
		// Not cancelable, so the user has to answer before going on.
		dialog.setCancelable(false);
		dialog.show(fm, "general");
		
		final View newSource = ((LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.future_value_calc_dynamic_item, null);
		revenueLayout.addView(newSource);
		// Set right after show(), before the dialog can return, so the label result applies to
		// this row.
		hintLayout = (TextInputLayout) newSource.findViewById(R.id.input_Hint);
	    
	    final LinearLayout dateLayout = (LinearLayout) newSource.findViewById(R.id.linearLayoutDates);
	    startDateView = (TextView) newSource.findViewById(R.id.input_start_date);
		SimpleDateFormat startDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date startingDate = new Date();
		
		Calendar c = new GregorianCalendar();
		// One calendar year ahead; GregorianCalendar turns Feb 29 into Feb 28 of the next year.
		c.add(Calendar.YEAR, 1);
		Date futureDate = c.getTime();
		
		// Unlike a loaded row, a new row always starts with today to one year from now.
		startDateView.setText(startDateFormat.format(startingDate));
		startDateView.setOnClickListener(new NewRevenueStartDateClickListener(CalculatorFragment.this));
		endDateView = (TextView) newSource.findViewById(R.id.input_end_date);
		endDateView.setText(startDateFormat.format(futureDate));
		endDateView.setOnClickListener(new NewRevenueEndDateClickListener(CalculatorFragment.this));
		final Spinner dynamicSpinner = (Spinner) newSource.findViewById(R.id.dynamicSpinner);
		 
	    ArrayAdapter<CharSequence> dynamicSpinnerAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.future_value_dynamic_source, R.layout.calculator_spinner_text);
	    dynamicSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 
	    dynamicSpinner.setAdapter(dynamicSpinnerAdapter);
	    dynamicSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
	    {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		    {
			    @SuppressWarnings("unused")
				EditText inputValue = (EditText) newSource.findViewById(R.id.input_New_Source);
			
			    // Same visibility rules as a loaded row; each handled position syncs, recalculates
			    // and redraws, and the calls after the switch run them once more.
			    switch (dynamicSpinner.getSelectedItemPosition()){
			    	
			    	case 0:
			    		dateLayout.setVisibility(View.GONE);
			    		refreshFactors();
			    		break;
			    	case 1:
			    		dateLayout.setVisibility(View.VISIBLE);
			    		refreshFactors();
			    		break;
			    	case 2:
			    		dateLayout.setVisibility(View.VISIBLE);
			    		refreshFactors();
			    		break;
			    	case 3:
			    		dateLayout.setVisibility(View.GONE);
			    		refreshFactors();
			    		break;
			    	case 4:
			    		dateLayout.setVisibility(View.VISIBLE);
			    		refreshFactors();
			    		break;
			    default:
			    		break;
			    }
			    recalculate();
			    updatePieChart();
   					    }
	
		    @Override
		    public void onNothingSelected(AdapterView<?> parent)
		    {
		    }  
		  	}); 
		        
		  EditText newSourceValue = (EditText) newSource.findViewById(R.id.input_New_Source);
		      
	      // The watcher syncs on every edit, so the row enters investmentFactors once it has a
	      // label and the amount parses.
	      newSourceValue.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				refreshFactors();
			}

			@Override
			public void beforeTextChanged(CharSequence s,int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				
			}
        	});
	      final Button removeButton = (Button) newSource.findViewById(R.id.removeSource);
	      removeButton.setOnClickListener(new  RemoveRevenueRowListener(this, newSource));
	      // Add the view to the
	      // Arraylist of
	      // INFLATED Revenue
	      // sources
	    revenueViews.add(newSource);
	}
  
    /**
     * Mirrors addRevenueRow for expenses: same label dialog and request code 20, a blank row in
     * expenseLayout, and expense date and remove listeners.
     */
    final void addExpenseRow(FragmentManager fm){
    	FutureValueDialog dialog = FutureValueDialog.newInstance("Expense");
    	dialog.setTargetFragment(fm.findFragmentById(R.id.frame_container_1), 20);
    	dialog.setCancelable(false);
    	dialog.show(fm, "general");
    	
    	final View newSource = ((LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.future_value_calc_dynamic_item, null);
    	expenseLayout.addView(newSource);
    	hintLayout = (TextInputLayout) newSource.findViewById(R.id.input_Hint);
    	final LinearLayout dateLayout = (LinearLayout) newSource.findViewById(R.id.linearLayoutDates);
    	startDateView = (TextView) newSource.findViewById(R.id.input_start_date);
    	SimpleDateFormat startDateFormat = new SimpleDateFormat("MM/dd/yyyy");
    	Date startingDate = new Date();
    	Calendar c = new GregorianCalendar();
		c.add(Calendar.YEAR, 1);
		Date futureDate = c.getTime();
    	startDateView.setText(startDateFormat.format(startingDate));
    	startDateView.setOnClickListener(new NewExpenseStartDateClickListener(CalculatorFragment.this));
    	endDateView = (TextView) newSource.findViewById(R.id.input_end_date);
    	endDateView.setText(startDateFormat.format(futureDate));
    	endDateView.setOnClickListener(new NewExpenseEndDateClickListener(CalculatorFragment.this));
    	final Spinner dynamicSpinner = (Spinner) newSource.findViewById(R.id.dynamicSpinner);
    		 
    	ArrayAdapter<CharSequence> dynamicSpinnerAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.future_value_dynamic_source, R.layout.calculator_spinner_text);
    	dynamicSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		 
    	dynamicSpinner.setAdapter(dynamicSpinnerAdapter);
    		    dynamicSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
    		    {
    			    @Override
    			    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    			    {
    				    @SuppressWarnings("unused")
						EditText inputValue = (EditText) newSource.findViewById(R.id.input_New_Source);
    				
    				    // Unlike the revenue rows, this also sets the visibility of the
    				    // endDateView field, which points to the row built last. Position 4 shows
    				    // the date range but hides that end-date view.
    				    switch (dynamicSpinner.getSelectedItemPosition()){
    				    	
    				    	case 0:
    				    		endDateView.setVisibility(View.VISIBLE);
    				    		dateLayout.setVisibility(View.GONE);
    				    		refreshFactors();
    				    		break;
    				    	case 1:
    				    		endDateView.setVisibility(View.VISIBLE);
    				    		dateLayout.setVisibility(View.VISIBLE);
    				    		refreshFactors();
    				    		break;
    				    	case 2:
    				    		endDateView.setVisibility(View.VISIBLE);
    				    		dateLayout.setVisibility(View.VISIBLE);
    				    		refreshFactors();
    				    		break;
    				    	case 3:
    				    		endDateView.setVisibility(View.VISIBLE);
    				    		dateLayout.setVisibility(View.GONE);
    				    		refreshFactors();
    				    		break;
    				    	case 4:
    				    		dateLayout.setVisibility(View.VISIBLE);
    				    		endDateView.setVisibility(View.GONE);
    				    		refreshFactors();
    				    		break;
    				    default:
    				    		break;
    				    }
    				    recalculate();
    				    updatePieChart();
       					    }
    	
    		    @Override
    		    public void onNothingSelected(AdapterView<?> parent)
    		    {
    		    }  
      	}); 
    		        
    		  EditText newSourceValue = (EditText) newSource.findViewById(R.id.input_New_Source);
    		      
    	      newSourceValue.addTextChangedListener(new TextWatcher(){

    			@Override
    			public void afterTextChanged(Editable s) {
    				refreshFactors();
    				
    			}

    			@Override
    			public void beforeTextChanged(CharSequence s,int start, int count, int after) {
    				
    			}

    			@Override
    			public void onTextChanged(CharSequence s, int start,int before, int count) {
    				
    			}
            	});
    	      final Button removeButton = (Button) newSource.findViewById(R.id.removeSource);
    	      removeButton.setOnClickListener(new  RemoveExpenseRowListener(this, newSource));
    	      // Add the view to the
    	      // Arraylist of
    	      // INFLATED Expense
    	      // sources
    	    expenseViews.add(newSource);
    }

    
  //*************************************************************************
    // Back press: returns from the results layout to the inputs layout
    @Override
    public final boolean onBackPressed(){
    		// Returns true when it handled Back by switching from results to inputs; false lets
    		// the caller handle Back.
    		if(resultsLayout.getVisibility() == View.VISIBLE){
    			ViewUtils.switchLayoutBack(resultsLayout, inputsLayout, getHostActivity());
    			return true;
    		}else{
    			return false;
    		}
    	
    }

	/**
	 * The order matters: the calculator reads investmentFactors, so syncing must come first, and
	 * the chart reads pieValues, which recalculate fills.
	 */
	final void refreshFactors(){
		syncFactors();
    	recalculate();
	    updatePieChart();
	}
	
	private void syncFactors(){
		// 1 means no existing factor matched the current row's label.
		int isNew = 1;
 		DateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		for(View view: revenueViews){
			TextInputLayout hintLayout = (TextInputLayout) view.findViewById(R.id.input_Hint);
			isNew =1;
			for(InvestmentDynamicFactor factor: investmentFactors){
				try{
					// Matching is by label only, so every factor with that label is updated from
					// this row, and rows that share a label overwrite the same factor.
					if(factor.label.equals(hintLayout.getHint().toString())){
						// If parsing fails after a match, isNew is still set to 0, so bad text
						// never adds a duplicate factor; fields assigned before the failure keep
						// their new values.
						try{
							EditText valueInput = (EditText) view.findViewById(R.id.input_New_Source);
							factor.label = hintLayout.getHint().toString();
							factor.amount = Double.valueOf(valueInput.getText().toString().replace(",", ""));
							TextView dateStartInput = (TextView) view.findViewById(R.id.input_start_date);
							TextView dateEndInput = (TextView) view.findViewById(R.id.input_end_date);
							Spinner spinnerInput = (Spinner) view.findViewById(R.id.dynamicSpinner);
							factor.recurrence =  spinnerInput.getSelectedItemPosition(); 

							// Parses the MM/dd/yyyy text that the row builders and date results
							// write.
							factor.startDate = inputDateFormat.parse(dateStartInput.getText().toString());
							factor.endDate = inputDateFormat.parse(dateEndInput.getText().toString());
							factor.positive = true;
							isNew = 0;
						}catch(Exception exception){
							isNew = 0;
							Crashlytics.log(exception.getMessage());
						}	
					}
				}catch(Exception exception){
					Crashlytics.log(exception.getMessage());
				}
			}
			
			if(isNew == 1){	
				try{
				EditText valueInput = (EditText) view.findViewById(R.id.input_New_Source);
                InvestmentDynamicFactor newFactor = new InvestmentDynamicFactor();
                newFactor.label = hintLayout.getHint().toString();
                newFactor.amount = Double.valueOf(valueInput.getText().toString().replace(",", ""));
                TextView dateStartInput = (TextView) view.findViewById(R.id.input_start_date);
                TextView dateEndInput = (TextView) view.findViewById(R.id.input_end_date);
                Spinner spinnerInput = (Spinner) view.findViewById(R.id.dynamicSpinner);
                newFactor.recurrence =  spinnerInput.getSelectedItemPosition(); 

                newFactor.startDate = inputDateFormat.parse(dateStartInput.getText().toString());
                newFactor.endDate = inputDateFormat.parse(dateEndInput.getText().toString());
                newFactor.positive = true;
                // Only rows whose amount and both dates parse add a factor.
                investmentFactors.add(newFactor);
				}catch(Exception exception){
					Crashlytics.log(exception.getMessage());
				}	
            }
		}
		
		for(View view: expenseViews){
			TextInputLayout hintLayout = (TextInputLayout) view.findViewById(R.id.input_Hint);
			isNew =1;
			// Searches the same list as the revenue loop, so an expense row with the same label as
			// a revenue row updates that factor and turns it to positive = false.
			for(InvestmentDynamicFactor factor: investmentFactors){
				try{
					
					if(factor.label.equals(hintLayout.getHint().toString())){
						try{
							EditText valueInput = (EditText) view.findViewById(R.id.input_New_Source);
							factor.label = hintLayout.getHint().toString();
							factor.amount = Double.valueOf(valueInput.getText().toString().replace(",", ""));
							TextView dateStartInput = (TextView) view.findViewById(R.id.input_start_date);
							TextView dateEndInput = (TextView) view.findViewById(R.id.input_end_date);
							Spinner spinnerInput = (Spinner) view.findViewById(R.id.dynamicSpinner);
							factor.recurrence =  spinnerInput.getSelectedItemPosition(); 
		
							factor.startDate = inputDateFormat.parse(dateStartInput.getText().toString());
							factor.endDate = inputDateFormat.parse(dateEndInput.getText().toString());
							factor.positive = false;
							isNew = 0;
						}catch(Exception exception){
							isNew = 0;
							Crashlytics.log(exception.getMessage());
						}
					}
				}catch(Exception exception){
					Crashlytics.log(exception.getMessage());
				}
			}
			
			if(isNew == 1){
				try{
			    	EditText valueInput = (EditText) view.findViewById(R.id.input_New_Source);
			        InvestmentDynamicFactor newFactor = new InvestmentDynamicFactor();
			        newFactor.label = hintLayout.getHint().toString();
			        newFactor.amount = Double.valueOf(valueInput.getText().toString().replace(",", ""));
			        TextView dateStartInput = (TextView) view.findViewById(R.id.input_start_date);
			        TextView dateEndInput = (TextView) view.findViewById(R.id.input_end_date);
			        Spinner spinnerInput = (Spinner) view.findViewById(R.id.dynamicSpinner);
			        newFactor.recurrence =  spinnerInput.getSelectedItemPosition(); 
	
			        newFactor.startDate = inputDateFormat.parse(dateStartInput.getText().toString());
			        newFactor.endDate = inputDateFormat.parse(dateEndInput.getText().toString());
			        newFactor.positive = false;
			        investmentFactors.add(newFactor);
				}catch(Exception exception){
					Crashlytics.log(exception.getMessage());
				}
			}
		}
	}
		
	/**
	 * Takes the host's list reference, not a copy, so later changes to factorsList change the
	 * host's list too.
	 */
	private void loadFactors(){
		factorsList  = ((ActivityBuyer) getHostActivity()).investmentFactors;
    }

	/**
	 * Saves investmentFactors, the rows as synced just before, one factor at a time; factorsList
	 * is not what gets saved here.
	 */
	private void saveFactors(){
		syncFactors();
		for(InvestmentDynamicFactor factor: investmentFactors){
			ViewUtils.saveFactor(getHostActivity(), factor);
		}
    }
    
    //*************************************************************************
    // Complex Calculator Methods
    // ************************************************************************
    
    final void recalculate(){

    	// Derives the dependent values from the current inputs before building a new calculator,
    	// so each call reflects every field as it stands.
    	downPaymentRatio = downPayment / purchasePrice;
    	loanMonths = ViewUtils.monthsBetween(purchaseDate, saleDate);
    	// Derived from futureValue, so a changed price or period keeps the sale value fixed and
    	// changes the rate instead.
    	annualReturnRate = 12 * (Math.pow(futureValue/purchasePrice, 1/(double)(loanMonths)) -1);
    	// The application context is passed so the calculator does not hold on to the activity.
    	Context view = getHostActivity().getApplicationContext();
    	
    	InvestmentCalculator calculator = new InvestmentCalculator(purchasePrice, interestRate, loanTermYears, downPaymentRatio, rentalIncome,
    		closingCostRate,debtCostRate, annualReturnRate, salesCostRate,0.0,loanMonths,
    		propertyTax, annualUpkeep, discountRate, purchaseDate, view, "", investmentFactors);
    	
    	
		dollarReturn = calculator.presentValue;
		// returnPercent is only shown in the chart's centre; the formatted value gets a percent
		// sign and no further scaling.
		returnPercent = calculator.irr;

		double monthlyPayment = calculator.monthlyPayment;
	    
	    // The order here must match the chart's label array, which updatePieChart pairs by index.
	    pieValues[0] = annualUpkeep;
	    pieValues[1] = rentalIncome;
	    pieValues[2] = monthlyDebt;
	    pieValues[3] = propertyTax;
	    pieValues[4] = monthlyPayment;
	    pieValues[5] = dollarReturn;
	    
	    // Refreshes the centre text in the current mode, so the dollar or percent display stays
	    // current after each change.
	    if(showDollarReturn == true){
	    	  DecimalFormat oneDigit = new DecimalFormat("#,###,###");
		      String returnString = oneDigit.format(dollarReturn);
		      returnPieChart.setCenterText("Your return is:\n"+"$"+returnString);
		      returnPieChart.invalidate();
		      showDollarReturn = true;
		      returnPieChart.setCenterTextSize(14);
		  }else{
	    	  DecimalFormat oneDigit = new DecimalFormat("##.#");
	    	  returnPieChart.setCenterText("Your return is:\n" + oneDigit.format(returnPercent) + "%");
		      returnPieChart.invalidate();
		      returnPieChart.setCenterTextSize(14);
		  }
	    
	}
	
	final void updatePieChart(){
		// Draw the pie chart from the current values
		final String[] pieLabels = getResources().getStringArray(R.array.future_value_pie_chart_title_array);
		// Draws from pieValues exactly as the last recalculate left them.
		ViewUtils.drawPieChart(pieLabels, returnPieChart, typeface, 4, pieValues, 1, 11);
	}
	
	/**
	 * While it is 1, the next afterTextChanged on salePriceInput is consumed and the flag reset to
	 * 0, so code can set that field's text without it being parsed again.
	 */
	int suppressTextWatcher = 0;

	/**
	 * Set only in onCreateView from the plan name; it decides which layout shows and whether the
	 * pitch opens, and is passed to the cash-flow screen.
	 */
	private boolean proMode = false;

	String pageTitle = "Future Value Calculator";

	TextView endDateView;

	/**
	 * Holds the transfer tax estimate rounded to two decimals in onCreateView.
	 */
	double transferTaxRateValue = 00.0;
	
	/**
	 * Shows the states from the state_full array in a checked, multiple-choice list; taps go to
	 * ItemSelectListener and Ok to TransferTaxConfirmListener, both given this fragment.
	 */
	final void showStatePicker(){
		android.app.AlertDialog.Builder transfertaxBuilder = new android.app.AlertDialog.Builder(getHostActivity());
	    transfertaxBuilder .setTitle(dialogTitle);
	    
	    LayoutInflater inflator = getHostActivity().getLayoutInflater();
	    final View dialogView = inflator.inflate(R.layout.dialog_state, null);
	    
	    stateList = (ListView) dialogView.findViewById(R.id.stateList);

	    final String[] states = getResources().getStringArray(R.array.state_full);
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getHostActivity(), android.R.layout.simple_list_item_checked, android.R.id.text1, states);
	    stateList.setAdapter(adapter);
	    // Several rows can be checked at once; each click is also reported to the item listener.
	    stateList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    stateList.setOnItemClickListener(new ItemSelectListener(this));
	    
	    transfertaxBuilder.setView(dialogView);
	    transfertaxBuilder.setPositiveButton("Ok", new TransferTaxConfirmListener(this));
	    transfertaxBuilder.show(); 
	}

	private String dialogTitle;

	private TextView purchaseDateView;

	private TextView saleDateView;

}
