/*
 * Gathers the inputs for a property investment search, runs the search as a child map fragment,
 * and layers listing views over that map. onCreateView binds each widget to a listener object
 * built with this fragment. runRadarSearch later copies the form fields, the scenario boxes and
 * the extra revenue and expense factors into one new SearchParams. Dialogs report dates, chosen
 * factors and row labels back through onActivityResult by request code. The show methods stack
 * child fragments into fixed containers, onBackPressed peels them off deepest first, and the
 * credits fetched at creation decide which detail fragment is used.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Credits;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Host fragment for the search. Fields without private are package-visible, so the listener
 * objects built with this fragment can reach them; together they form the shared form state that
 * runRadarSearch reads.
 */
public class RadarSearchFragment extends BaseFragment {

    /**
     * Top-level panels swapped by runRadarSearch, the show methods and onBackPressed. mapLayout,
     * detailMapLayout and the layouts below also serve as child fragment containers through their
     * ids.
     */
    private View inputsLayout;
    private View mapLayout;
    private View detailMapLayout;
    private View clusterMarkerLayout;
    private View radarListLayout;

    /**
     * resultsListView is created in code rather than from the layout, added to
     * listViewMasterLayout, and given a fresh adapter by each showListings call.
     */
    private LinearLayout listViewMasterLayout;
    private ListView resultsListView;

    /**
     * Show purchaseDate and saleDate as MM/dd/yyyy; onActivityResult rewrites them for request
     * codes 12 and 13.
     */
    private TextView saleDateText;
    private TextView purchaseDateText;
    TextView interestRateValueText;
    TextView monthlyDebtValueText;
    EditText annualUpkeepInput;
    EditText rentalIncomeInput;
    EditText propertyTaxInput;
    CheckBox propertyTaxCheckBox;
    TextView downPaymentValueText;
    TextView downPaymentPercentText;
    TextView purchasePriceHighText;
    TextView purchasePriceLowText;
    Spinner loanYearsSpinner;

    LinearLayout expenseLayout;
    LinearLayout revenueLayout;
    private LinearLayout contactMessageLayout;
    private LinearLayout imagePagerLayout;
    private LinearLayout gridPhotoLayout;
    private LinearLayout goProLayout;

    private LinearLayout selectedListingLayout;
    /**
     * Like endDateText and hintLayout, this is reassigned whenever a factor row is built, so it
     * always refers to the most recently created row. Request codes 14 and 15 write their dates
     * into that row, whatever row opened the picker.
     */
    private TextView startDateText;
    TextView endDateText;
    /**
     * Points at the label box of the latest factor row; the label returned with codes 16 and 20 is
     * set on it. It stays null until the first row has been built.
     */
    private TextInputLayout hintLayout;
    ListView stateListView;

    TextView headerText;
    TextView subtitleText;
    /**
     * Holds the total written by updateProbabilitySum; runRadarSearch parses this text to decide
     * whether the scenarios add up to 100.
     */
    TextView probabilitySumText;

    LinearLayout worstCaseLayout;
    LinearLayout poorCaseLayout;
    LinearLayout goodCaseLayout;
    LinearLayout bestCaseLayout;

    /**
     * Each scenario row has home, rent and occupancy rates and a probability, all typed as
     * percents. runRadarSearch divides the three rates by 100 but keeps the probability as typed.
     */
    private EditText homeWorstRateInput;
    private EditText rentWorstRateInput;
    private EditText occupancyWorstRateInput;

    EditText homeWorstRateProbInput;

    private EditText homePoorRateInput;
    private EditText rentPoorRateInput;
    private EditText occupancyPoorRateInput;

    EditText homePoorRateProbInput;

    private EditText homeBaseRateInput;
    private EditText rentBaseRateInput;
    private EditText occupancyBaseRateInput;

    EditText homeBaseRateProbInput;

    private EditText homeGoodRateInput;
    private EditText rentGoodRateInput;
    private EditText occupancyGoodRateInput;

    EditText homeGoodRateProbInput;

    private EditText homeBestRateInput;
    private EditText rentBestRateInput;
    private EditText occupancyBestRateInput;

    EditText homeBestRateProbInput;
    Spinner simulationCountSpinner;
    EditText discountRateInput;
    EditText closingCostRateInput;
    EditText debtCostRateInput;
    EditText salesCostRateInput;

    /**
     * Dollar defaults. The two prices are the starting thumbs of the 0 to 1,000,000 price slider,
     * and purchasePriceLow is also the base for the down payment percent and the projected value.
     */
    double purchasePriceLow = 200000;
    double purchasePriceHigh = 500000;
    double downPaymentAmount = 20000;
    double rentalIncome = 0;
    double monthlyDebt = 200;
    /**
     * Rates are kept as fractions: .04 is shown as 4.0%, and 0.03 appears in its input box as 3.
     */
    double interestRate = .04;
    double discountRate = 0.03;
    double salesCostRate = 0;
    double closingCostRate = 0;
    double debtCostRate = 0;
    double propertyTax = 3000;
    double annualUpkeep = 1000;
    /**
     * Set in onCreateView from RateCalculator for selectedState and purchasePriceLow, rounded to
     * two decimals.
     */
    double stateTaxRate;
    /**
     * Projected price computed in onCreateView from purchasePriceLow and the holding period;
     * runRadarSearch sends it as projectedValue.
     */
    private double downPaymentAmountValue = 0;
    /**
     * A fraction, not a percent: 20,000 over 200,000 gives 0.1. It is set at the end of
     * onCreateView and sent with each search.
     */
    private double downPaymentPercent = 0;
    private double netOperatingIncome = 0.0;
    /**
     * Sent as growthRate on every search.
     */
    private final double defaultGrowthRate = .03;

    String selectedState = "Arizona";

    int loanYearsIndex = 0;
    private int selectedIndex = 0;

    boolean useDefaults = true;

    boolean includeRentalSettings = true;
    private final double defaultRentGrowthRate = 0;
    /**
     * Number of scenarios runRadarSearch builds; see the branches there for which counts add which
     * cases.
     */
    int simulationCount =3;

    /**
     * Loan length in years, sent as loanYears.
     */
    int loanTermYears=30;

    Date purchaseDate;
    Date saleDate;
    /**
     * Starts at 60 so the projection in onCreateView has a period before the dates are counted.
     * onCreateView then sets it from the two dates, and runRadarSearch recounts it before each
     * search.
     */
    private int holdingPeriodMonths = 5 * 12;

    /**
     * Inflated factor rows in the order they were added. saveDynamicFactors walks these lists to
     * build dynamicFactors, and the list a row sits in decides whether its factor is saved as
     * positive.
     */
    final ArrayList<View> revenueViews = new ArrayList<View>();
    final ArrayList<View> expenseViews = new ArrayList<View>();
    /**
     * Factors built from the rows by saveDynamicFactors. The list persists between saves, so later
     * saves update entries by label, and the same list object is handed to every search.
     */
    private final ArrayList<InvestmentDynamicFactor> dynamicFactors = new ArrayList<>();
    private String stateDialogTitle;

    /**
     * Fixed rates sent with every search alongside the typed scenarios; .9 stands for 90%
     * occupancy.
     */
    private final double defaultHomeRate = .02;
    private final double defaultRentRate = .02;
    private final double defaultOccupancyRate = .9;

    double worstCaseRate = -.05;
    double poorCaseRate = -.02;
    double baseCaseRate = 0.0;
    double goodCaseRate = .02;
    double bestCaseRate = .05;

    private AutoCompleteTextView  investmentSearchInput;
    private TextView searchRadiusText;

    String toolbarTitle = "Future Value Calculator";
    private String searchText = "";
    /**
     * Search radius in miles, 1 to 41 from the radius slider, starting at 5.
     */
    private int searchRadiusMiles = 5;

    /**
     * Replaced by a new object on each run, so no value carries over from an earlier search.
     */
    private SearchParams searchParams = new SearchParams();

    /**
     * Null until getMyCredits succeeds. While it is null, every detail view uses the non-client
     * RadarDetailFragment and showNpvCard passes false as the client flag.
     */
    private Credits currentCredits;

    /**
     * Items behind resultsListView. showListingAt indexes into this list, so it has to be the same
     * list the adapter was built with.
     */
    private ArrayList<MapPropertySummary> listings = new ArrayList<>();
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Retrofit calls onResponse for any HTTP reply, error statuses included, so every reply makes
     * ActivityBuyer reload its favorites count. Only a transport failure logs the error and shows
     * a toast.
     */
    private Callback<Void> favoriteCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            ActivityBuyer activity = (ActivityBuyer) getActivity();
            activity.loadFavoritesCount();
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FragmentRadarSearch", t.toString());
            Toast.makeText(getActivity(), "Favorite Listing Callback Failed", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Keeps the credits only for a successful reply with a body. An error status or an empty body
     * leaves currentCredits as it was, and a failure is only reported to Crashlytics.
     */
    private Callback<Credits> creditsCallback = new Callback<Credits>() {
        @Override
        public void onResponse(Call<Credits> call, Response<Credits> response) {
            if(response.isSuccessful() && response.body() != null) {
                currentCredits = response.body();
            }
        }

        @Override
        public void onFailure(Call<Credits> call, Throwable t) {
            Crashlytics.logException(t);
        }
    };
    /**
     * Saved factors offered in the load dialog. loadSavedFactors points this at ActivityBuyer's
     * investmentFactors list, and request code 16 removes the deleted entries from it.
     */
    private ArrayList<InvestmentDynamicFactor> availableFactors = new ArrayList<>();

    public RadarSearchFragment() {
    }

    /**
     * Applies results from the date pickers and factor dialogs by request code. Any result other
     * than RESULT_OK is ignored, and unknown codes return before the label step at the end.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {

        if (resultCode != Activity.RESULT_OK)
            return;

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        switch (requestCode) {
            // Codes 12 and 13 replace purchaseDate or saleDate and its label. holdingPeriodMonths
            // is left alone here; it is recounted from the new dates when the search runs.
            case 12:
                purchaseDate = (Date) intent
                        .getSerializableExtra("com.Veltelix.Return");
                purchaseDateText.setText(format.format(purchaseDate));
                return;

            case 13:
                saleDate = ((Date) intent
                        .getSerializableExtra("com.Veltelix.Return"));
                saleDateText.setText(format.format(saleDate));
                return;

            // Codes 14 and 15 only change the text of the latest row's date field. persistFactors
            // then reparses every row, so the new date reaches dynamicFactors through that text.
            case 14:
                Date startDate = (Date) intent
                        .getSerializableExtra("com.Veltelix.Return");
                startDateText.setText(format.format(startDate));
                persistFactors();
                return;

            case 15:
                Date endDate = (Date) intent
                        .getSerializableExtra("com.Veltelix.Return");
                endDateText.setText(format.format(endDate));
                persistFactors();
                return;

            // Code 16 is the load dialog's result: first the ids to delete, then the ids to show.
            // Ids are compared as factorId.toString() strings, and matches are collected first so
            // availableFactors is not changed while it is being iterated.
            case 16:
                ArrayList<String> idsToDelete = intent.getStringArrayListExtra("com.Valkria.itemsToDelete");
                ArrayList<InvestmentDynamicFactor> deleteItems = new ArrayList<>();
                for (String s : idsToDelete) {
                    for (InvestmentDynamicFactor dynamicFactor : availableFactors) {
                        if (dynamicFactor.factorId.toString().equals(s)) {
                            deleteItems.add(dynamicFactor);
                        }
                    }
                }

                // Deletion is written back to ActivityBuyer and to saved storage only when at
                // least one id matched.
                if (deleteItems.size() > 0) {
                    availableFactors.removeAll(deleteItems);
                    ((ActivityBuyer) getHostActivity()).investmentFactors = availableFactors;
                    ViewUtils.saveFactors(getHostActivity(), availableFactors);
                }

                ArrayList<String> ids = intent.getStringArrayListExtra("com.Veltelix.investmentID");
                // Each selected id is matched against the remaining factors. A match gets one row
                // in revenueLayout or in expenseLayout, depending on positive.
                for (String s : ids) {
                    for (InvestmentDynamicFactor f : availableFactors) {
                        if (f.factorId.toString().equals(s)) {
                            if (f.positive) {

                                // Inflated with a null parent and then added to revenueLayout; the
                                // row's own views are looked up inside this row, not in the
                                // fragment layout.
                                final View dynamicLayoutOne = ((LayoutInflater) getHostActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                        R.layout.future_value_calc_dynamic_item, null);

                                revenueLayout.addView(dynamicLayoutOne);

                                hintLayout = (TextInputLayout) dynamicLayoutOne
                                        .findViewById(R.id.input_Hint);
                                hintLayout.setHint(f.label);

                                final EditText newSource = (EditText) dynamicLayoutOne
                                        .findViewById(R.id.input_New_Source);
                                // String.valueOf writes 1500.0 as "1500.0", and saveDynamicFactors
                                // later reads that text back as the amount.
                                newSource.setText(String.valueOf(f.amount));

                                final LinearLayout datesLayout = (LinearLayout) dynamicLayoutOne
                                        .findViewById(R.id.linearLayoutDates);

                                startDateText = (TextView) dynamicLayoutOne
                                        .findViewById(R.id.input_start_date);
                                // A date box stays blank when the saved factor has no date;
                                // saveDynamicFactors then fails to parse it and logs the error for
                                // that row.
                                SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
                                if(f.startDate != null)
                                    startDateText.setText(format1.format(f.startDate));
                                startDateText.setOnClickListener(new RadarLoadedRevenueStartDateClickListener(this));

                                endDateText = (TextView) dynamicLayoutOne
                                        .findViewById(R.id.input_end_date);
                                if(f.endDate != null)
                                    endDateText.setText(format1.format(f.endDate));
                                endDateText.setOnClickListener(new RadarLoadedRevenueEndDateClickListener(this));

                                final Spinner dynamicSpinner = (Spinner) dynamicLayoutOne
                                        .findViewById(R.id.dynamicSpinner);

                                ArrayAdapter<CharSequence> dynamicSpinnerArrayAdapter = ArrayAdapter
                                        .createFromResource(
                                                getHostActivity(),
                                                R.array.future_value_dynamic_source,
                                                R.layout.calculator_spinner_text);

                                dynamicSpinnerArrayAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                dynamicSpinner
                                        .setAdapter(dynamicSpinnerArrayAdapter);

                                // recurrence is a position in future_value_dynamic_source, the
                                // same value saveDynamicFactors reads from
                                // getSelectedItemPosition.
                                dynamicSpinner.setSelection(f.recurrence);
                                dynamicSpinner.setOnItemSelectedListener(new RadarLoadedRevenueRecurrenceSpinnerListener(
                                        this, dynamicLayoutOne, dynamicSpinner, datesLayout));

                                newSource
                                        .addTextChangedListener(new RadarLoadedRevenueAmountWatcher(this));

                                final Button removeSourceView = (Button) dynamicLayoutOne
                                        .findViewById(R.id.removeSource);
                                removeSourceView.setOnClickListener(new RemoveRowClickListener(this,
                                        dynamicLayoutOne));
                                // Registering the row lets saveDynamicFactors include it; being in
                                // revenueViews makes its factor positive on save.
                                revenueViews.add(dynamicLayoutOne);

                            } else {

                                // Same row as the revenue branch, but placed in expenseLayout with
                                // the expense listeners and registered in expenseViews, so its
                                // factor is saved with positive set to false.
                                final View dynamicLayoutOne = ((LayoutInflater) getHostActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                                        R.layout.future_value_calc_dynamic_item, null);

                                expenseLayout.addView(dynamicLayoutOne);

                                hintLayout = (TextInputLayout) dynamicLayoutOne
                                        .findViewById(R.id.input_Hint);
                                hintLayout.setHint(f.label);

                                final EditText newSource = (EditText) dynamicLayoutOne
                                        .findViewById(R.id.input_New_Source);
                                newSource.setText(String.valueOf(f.amount));

                                final LinearLayout datesLayout = (LinearLayout) dynamicLayoutOne
                                        .findViewById(R.id.linearLayoutDates);

                                startDateText = (TextView) dynamicLayoutOne
                                        .findViewById(R.id.input_start_date);
                                SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
                                if(f.startDate != null)
                                    startDateText.setText(format1.format(f.startDate));
                                startDateText.setOnClickListener(new RadarLoadedExpenseStartDateClickListener(this));

                                endDateText = (TextView) dynamicLayoutOne
                                        .findViewById(R.id.input_end_date);
                                if(f.endDate != null)
                                    endDateText.setText(format1.format(f.endDate));
                                endDateText.setOnClickListener(new RadarLoadedExpenseEndDateClickListener(this));

                                final Spinner dynamicSpinner = (Spinner) dynamicLayoutOne
                                        .findViewById(R.id.dynamicSpinner);

                                ArrayAdapter<CharSequence> dynamicSpinnerArrayAdapter = ArrayAdapter
                                        .createFromResource(
                                                getHostActivity(),
                                                R.array.future_value_dynamic_source,
                                                R.layout.calculator_spinner_text);

                                dynamicSpinnerArrayAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                dynamicSpinner
                                        .setAdapter(dynamicSpinnerArrayAdapter);

                                dynamicSpinner.setSelection(f.recurrence);
                                dynamicSpinner.setOnItemSelectedListener(new RadarLoadedExpenseRecurrenceSpinnerListener(
                                        this, dynamicLayoutOne, dynamicSpinner, datesLayout));

                                newSource
                                        .addTextChangedListener(new RadarLoadedExpenseAmountWatcher(this));

                                final Button removeSourceView = (Button) dynamicLayoutOne
                                        .findViewById(R.id.removeSource);
                                removeSourceView.setOnClickListener(new RemoveViewClickListener(this, dynamicLayoutOne));
                                expenseViews.add(dynamicLayoutOne);
                            }
                        }
                    }
                }
                break;

            // The FutureValueDialog opened by addRevenueSource or addExpenseSource uses code 20.
            // Its row was already built when the dialog opened, so only the label step below is
            // left to do.
            case 20:
                break;

            default:
                return;
        }

        // Requests 16 and 20 both apply a returned label to the last added row
        final String label = intent.getStringExtra("com.Veltelix.Label");
        // A missing label leaves the row's hint unchanged; otherwise the label is applied and
        // focus moves to that row.
        if (label != null) {
            hintLayout.setHint(label);
            hintLayout.requestFocus();
        }
    }

    /**
     * Clears items that other fragments added before inflating this screen's load and save
     * actions.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_investment_calculator, menu);
    }

    /**
     * Load re-reads the activity's factor list and opens the factor dialog only when it has
     * entries, with this fragment as the target for code 16. Save first rebuilds dynamicFactors
     * from the rows, then stores each factor one at a time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for the items handled here; others, as the map's Filter, go on to the child
        // fragments.
        int id = item.getItemId();

        if (id == R.id.actionLoadChoices) {
            loadSavedFactors();
            if(availableFactors.size() > 0) {
                InvestmentFactorDialogFragment factorDialogFragment = InvestmentFactorDialogFragment
                        .newInstance("Select Factors to Load", availableFactors);
                factorDialogFragment.setTargetFragment(this, 16);
                factorDialogFragment.show(getFragmentManager(), "general");
            }
        } else if (id == R.id.actionSaveChoices) {

            saveDynamicFactors();
            for (InvestmentDynamicFactor f : dynamicFactors)
                ViewUtils.saveFactor(getHostActivity(), f);
        }
        return id == R.id.actionLoadChoices || id == R.id.actionSaveChoices;
    }

    /**
     * Inflates the inputs screen, binds every card's widgets to their listeners, and starts the
     * credits request. The values shown come from the field defaults, and the last two statements
     * rely on the prices and dates set further up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radar_search_inputs, container, false);

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The title is set only when the activity has a support action bar.
        android.support.v7.app.ActionBar toolbar = ((ActivityBuyer) getHostActivity()).getDelegate()
                .getSupportActionBar();
        if (toolbar != null) {
            toolbar.setTitle("Radar Search");
        }

        inputsLayout = v.findViewById(R.id.inputsLayout);
        mapLayout = v.findViewById(R.id.mapLayoutRadar);
        clusterMarkerLayout = v.findViewById(R.id.layoutClusterMarker);
        detailMapLayout = v.findViewById(R.id.mapLayoutDetail);
        selectedListingLayout = (LinearLayout) v.findViewById(R.id.selectedListingDetails);
        imagePagerLayout = (LinearLayout) v.findViewById(R.id.imagePagerPhotoLayout);
        gridPhotoLayout = (LinearLayout) v.findViewById(R.id.gridPhotoLayout);
        contactMessageLayout = (LinearLayout) v.findViewById(R.id.layoutContactMessage);
        goProLayout = (LinearLayout) v.findViewById(R.id.layoutGoPro);
        radarListLayout = v.findViewById(R.id.radarListViewLayout);
        listViewMasterLayout = (LinearLayout) v.findViewById(R.id.listViewMasterLayout);
        resultsListView = new ListView(getHostActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        resultsListView.setLayoutParams(params);
        listViewMasterLayout.addView(resultsListView);

        // Points availableFactors at the activity's list before any menu action uses it.
        loadSavedFactors();

        // Asynchronous. Until creditsCallback stores a result, showDetailFragment, showNpvCard and
        // showListingAt treat the user as having no credits.
        Call<Credits> creditsCall = ApiUtils.getAuthed(getHostActivity()).getMyCredits();
        creditsCall.enqueue(creditsCallback);
        investmentSearchInput = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteInvestmentSearch);
        SeekBar searchRadiusSeekBar = (SeekBar) v.findViewById(R.id.searchRadiusSeekBar);
        searchRadiusText = (TextView) v.findViewById(R.id.textViewSearchRadius);

        // Views below are looked up on each card after its inner layout has been set and the card
        // expanded.
        ViewExpandableSearchSettings cardSalesBaseSettings = (ViewExpandableSearchSettings) v.findViewById(R.id.cardSalesBaseSettings);
        cardSalesBaseSettings.setInnerLayout(R.layout.radar_search_expandable_base_settings);
        cardSalesBaseSettings.setExpanded(true);
        View card = cardSalesBaseSettings;

        CrystalRangeSeekbar purchasePriceSeekBar = (CrystalRangeSeekbar) card.findViewById(R.id.purchasePriceSeekBar);
        TextView purchasePriceText = (TextView) card.findViewById(R.id.textViewPurchasePrice);
        purchasePriceLowText = (TextView) card.findViewById(R.id.textViewPurchasePriceValueLow);
        purchasePriceHighText = (TextView) card.findViewById(R.id.textViewPurchasePriceValueHigh);
        SeekBar downPaymentSeekBar = (SeekBar) card.findViewById(R.id.downPaymentSeekBar);
        TextView downPaymentText = (TextView) card.findViewById(R.id.textViewDownPayment);
        downPaymentValueText = (TextView) card.findViewById(R.id.textViewDownPaymentValue);
        downPaymentPercentText = (TextView) card.findViewById(R.id.textViewDownPaymentValuePercentage);
        SeekBar montlyDebtSeekBar = (SeekBar) card.findViewById(R.id.montlyDebtSeekBar);
        TextView monthlyDebtText = (TextView) card.findViewById(R.id.textViewMonthlyDebt);
        monthlyDebtValueText = (TextView) card.findViewById(R.id.textViewMonthlyDebtValue);
        SeekBar interestRateSeekBar = (SeekBar) card.findViewById(R.id.interestRateSeekBar);
        TextView interestRateText = (TextView) card.findViewById(R.id.textViewInterestRate);
        interestRateValueText = (TextView) card.findViewById(R.id.textViewInterestRateValue);
        View advnacedLayout = card.findViewById(R.id.advancedCalcualtionLayout);
        ImageButton calculatorPropertyTaxButton = (ImageButton) card.findViewById(R.id.calculatorPropertyButton);
        LinearLayout purchaseDateLayout = (LinearLayout) card.findViewById(R.id.purchaseDateLayout);
        purchaseDateText = (TextView) card.findViewById(R.id.purchaseDateTextView);
        LinearLayout saleDateLayout = (LinearLayout) card.findViewById(R.id.saleDateLayout);
        saleDateText = (TextView) card.findViewById(R.id.saleDateTextView);
        View salesPriceDollarSign = card.findViewById(R.id.salesPriceDollarSign);
        View salesPricePercentSign = card.findViewById(R.id.salesPricePercentSign);
        propertyTaxCheckBox = (CheckBox) card.findViewById(R.id.checkBoxPropertyTax);
        propertyTaxInput = (EditText) card.findViewById(R.id.input_Property_Tax);
        rentalIncomeInput = (EditText) card.findViewById(R.id.inputRentalIncome);
        annualUpkeepInput = (EditText) card.findViewById(R.id.input_Annual_Upkeep);
        View buttonReturnDetails = card.findViewById(R.id.buttonReturnDetails);
        loanYearsSpinner = (Spinner) card.findViewById(R.id.loanYearsSpinner);

        // This is the activity's fragment manager, not this fragment's child manager, and it is
        // handed to the price, down payment, debt and interest listeners.
        final FragmentManager fragmentManager = getHostActivity().getFragmentManager();
        // "##.#" keeps at most one decimal, so 10.0 prints as 10 and 12.345 as 12.3.
        final DecimalFormat df = new DecimalFormat("##.#");
        purchasePriceText.setOnClickListener(new RadarPurchasePriceClickListener(this, fragmentManager));
        purchasePriceLowText.setOnClickListener(new PurchasePriceFieldClickListener(this, fragmentManager));
        downPaymentText.setOnClickListener(new RadarDownPaymentClickListener(this, fragmentManager));
        downPaymentValueText.setOnClickListener(new DownPaymentFieldClickListener(this, fragmentManager));
        monthlyDebtText.setOnClickListener(new MonthlyDebtsClickListener(this, fragmentManager));
        monthlyDebtValueText.setOnClickListener(new MonthlyDebtsFieldClickListener(this, fragmentManager));
        interestRateText.setOnClickListener(new RadarInterestRateClickListener(this, fragmentManager));
        interestRateValueText.setOnClickListener(new InterestRateFieldClickListener(this, fragmentManager));

        // "###,###" groups thousands and drops decimals, so 200000 is shown as $200,000.
        DecimalFormat dollarFormat = new DecimalFormat("###,###");
        purchasePriceLowText.setText("$" + dollarFormat.format(purchasePriceLow));
        purchasePriceHighText.setText("$" + dollarFormat.format(purchasePriceHigh));

        // The price slider spans 0 to 1,000,000 with its thumbs at 200,000 and 500,000; apply
        // pushes these values to the widget before the user touches it.
        purchasePriceSeekBar.setMinValue(0f);
        purchasePriceSeekBar.setMinStartValue((int) purchasePriceLow);

        purchasePriceSeekBar.setMaxValue((float) 1000000);
        purchasePriceSeekBar.setMaxStartValue((int) purchasePriceHigh);
        purchasePriceSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener(this));
        purchasePriceSeekBar.apply();


        //add seek bar listener, this will happen everytime the slider progress is changed
        //downpayment seekbar
        downPaymentSeekBar.setProgress(downPaymentAmount < 50000 ? (int) downPaymentAmount / 2000 : (int) downPaymentAmount / 5000);

        // Concatenating a double prints "$20000.0". The percent is 20,000 / 200,000 × 100 = 10,
        // printed as "10".
        downPaymentValueText.setText("$" + downPaymentAmount);
        downPaymentPercentText.setText(df.format((downPaymentAmount / purchasePriceLow) * 100));


        downPaymentSeekBar.setMax(100);
        downPaymentSeekBar.setOnSeekBarChangeListener(new DownPaymentSeekListener(this, dollarFormat, df));

        // The debt bar position comes from ViewUtils.debtToProgress; the label shows the raw
        // amount, "$200.0" by default.
        int debtProgress = ViewUtils.debtToProgress(monthlyDebt);
        monthlyDebtValueText.setText("$" + monthlyDebt);
        montlyDebtSeekBar.setProgress(debtProgress);

        montlyDebtSeekBar.setMax(500);
        montlyDebtSeekBar.setOnSeekBarChangeListener(new AmountSeekListener(this));

        // .04 × 100 prints as "4.0%".
        interestRateValueText.setText(interestRate * 100 + "%");
        // The bar moves in tenths of a percent, as PercentSeekListener reads it, so .04 gives 40
        // of 200 and .12 gives 120.
        double seekBarInterestRate = interestRate * 1000;
        interestRateSeekBar.setMax(200);
        interestRateSeekBar.setProgress((int) seekBarInterestRate);

        interestRateSeekBar.setOnSeekBarChangeListener(new PercentSeekListener(this));
        // "##.##" keeps at most two decimals, so 3000 prints as 3000 and 1234.567 as 1234.57.
        final DecimalFormat df2 = new DecimalFormat("##.##");
        final DecimalFormat df3 = new DecimalFormat("###,###,###");
        // Price grown by 0.25% per month over the holding period
        downPaymentAmountValue = purchasePriceLow * Math.pow(1.0025, (holdingPeriodMonths ));
        String downPaymentAmountFormatted = df3.format(downPaymentAmountValue);

        // The looked-up rate is rounded to two decimals, for example 0.618 × 100 = 61.8, rounded
        // to 62, divided by 100 gives 0.62.
        RateCalculator taxCalculator = new RateCalculator(selectedState, purchasePriceLow);
        stateTaxRate = Math.round(taxCalculator.taxRate * 100d) / 100d;

        propertyTaxCheckBox.setOnCheckedChangeListener(new DollarPercentToggleListener(this));

        // Each box is filled before its watcher is attached, so filling in the defaults does not
        // fire the watcher.
        String propertyTaxFormatted = df2.format(propertyTax);
        propertyTaxInput.setText(propertyTaxFormatted);
        propertyTaxInput.addTextChangedListener(new CheckedAmountWatcher(this));
        calculatorPropertyTaxButton.setOnClickListener(new RadarStateDialogClickListener(this));

        String rentalIncomeFormatted = df2.format(rentalIncome);
        rentalIncomeInput.setText(rentalIncomeFormatted);
        rentalIncomeInput.addTextChangedListener(new RentalIncomeInputWatcher(this));

        String upkeepFormatted = df2.format(annualUpkeep);
        annualUpkeepInput.setText(upkeepFormatted);
        annualUpkeepInput.addTextChangedListener(new AnnualUpkeepInputWatcher(this));

        // Loan year choices come from affordability_loan_year_terms, and PeriodSpinnerListener
        // handles the selection.
        ArrayAdapter<CharSequence> loanYearsSpinnerAdapter = ArrayAdapter.createFromResource(getHostActivity(),
                R.array.affordability_loan_year_terms, R.layout.calculator_spinner_text);
        loanYearsSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        loanYearsSpinner.setAdapter(loanYearsSpinnerAdapter);
        loanYearsSpinner.setOnItemSelectedListener(new PeriodSpinnerListener(this));

        // The purchase date defaults to now, and the sale date to 5 × 365 + 1 = 1,826 days later.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        purchaseDate = new Date();
        purchaseDateText.setText(format.format(purchaseDate));
        purchaseDateLayout.setOnClickListener(new RadarPurchaseDateClickListener(this));
        saleDate = new Date(purchaseDate.getTime() + (DateUtils.DAY_IN_MILLIS * 365 * 5) + DateUtils.DAY_IN_MILLIS);
        saleDateText.setText(format.format(saleDate));
        saleDateLayout.setOnClickListener(new RadarSaleDateClickListener(this));

        ViewExpandableSearchSettings cardSalesRates = (ViewExpandableSearchSettings) v.findViewById(R.id.cardSalesRates);
        cardSalesRates.setInnerLayout(R.layout.radar_search_expandable_sales_rates);
        cardSalesRates.setExpanded(true);
        cardSalesRates.setTitle("Sales Rates");

        View card2 = cardSalesRates;
        discountRateInput = (EditText) card2.findViewById(R.id.input_Discount_Rate);
        closingCostRateInput = (EditText) card2.findViewById(R.id.input_Closing_Cost_Rate);
        debtCostRateInput = (EditText) card2.findViewById(R.id.input_Debt_Cost_Rate);
        salesCostRateInput = (EditText) card2.findViewById(R.id.input_Sales_Cost_Rate);

        // Rate fields show percents with up to two decimals, so 0.03 shows as 3 and 0 as 0; again
        // each box is filled before its watcher is added.
        DecimalFormat df5 = new DecimalFormat("##.##");

        String closingCostFormatted = df5.format(closingCostRate * 100);
        closingCostRateInput.setText(closingCostFormatted);
        closingCostRateInput.addTextChangedListener(new ClosingCostRateInputWatcher(this));

        String debtCostFormatted = df5.format(debtCostRate * 100);
        debtCostRateInput.setText(debtCostFormatted);
        debtCostRateInput.addTextChangedListener(new DebtCostRateInputWatcher(this));

        String sellingCostFormatted = df5.format(salesCostRate * 100);
        salesCostRateInput.setText(sellingCostFormatted);
        salesCostRateInput.addTextChangedListener(new SalesCostRateInputWatcher(this));

        String discountRateFormatted = df5.format(discountRate * 100);
        discountRateInput.setText(discountRateFormatted);
        discountRateInput.addTextChangedListener(new DiscountRateInputWatcher(this));

        ViewExpandableSearchSettings cardSimulations = (ViewExpandableSearchSettings)v.findViewById(R.id.cardSimulations);
        cardSimulations.setInnerLayout(R.layout.radar_search_expandable_simulations);
        cardSimulations.setExpanded(true);
        cardSimulations.setTitle("Simulations");
        View card3 = cardSimulations;
        worstCaseLayout = (LinearLayout) card3.findViewById(R.id.layoutWorstCase);
        poorCaseLayout = (LinearLayout) card3.findViewById(R.id.layoutPoorCase);
        View neutralCaseLayout = card3.findViewById(R.id.layoutNeutralCase);
        goodCaseLayout = (LinearLayout) card3.findViewById(R.id.layoutGoodCase);
        bestCaseLayout = (LinearLayout) card3.findViewById(R.id.layoutBestCase);

        homeWorstRateInput = (EditText) card3.findViewById(R.id.input_home_Worst_Rate);
        rentWorstRateInput = (EditText) card3.findViewById(R.id.input_rent_Worst_Rate);
        occupancyWorstRateInput = (EditText) card3.findViewById(R.id.input_occupancy_Worst_Rate);
        homeWorstRateProbInput = (EditText) card3.findViewById(R.id.input_Worst_home_Rate_Prob);

        homePoorRateInput = (EditText) card3.findViewById(R.id.input_home_Poor_Rate);
        rentPoorRateInput = (EditText) card3.findViewById(R.id.input_rent_Poor_Rate);
        occupancyPoorRateInput = (EditText) card3.findViewById(R.id.input_occupancy_Poor_Rate);
        homePoorRateProbInput = (EditText) card3.findViewById(R.id.input_home_Poor_Rate_Prob);

        homeBaseRateInput = (EditText) card3.findViewById(R.id.input_home_Base_Rate);
        rentBaseRateInput = (EditText) card3.findViewById(R.id.input_rent_Base_Rate);
        occupancyBaseRateInput = (EditText) card3.findViewById(R.id.input_occupancy_Base_Rate);
        homeBaseRateProbInput = (EditText) card3.findViewById(R.id.input_home_Base_Rate_Prob);

        homeGoodRateInput = (EditText) card3.findViewById(R.id.input_home_Good_Rate);
        rentGoodRateInput = (EditText) card3.findViewById(R.id.input_rent_Good_Rate);
        occupancyGoodRateInput = (EditText) card3.findViewById(R.id.input_occupancy_Good_Rate);
        homeGoodRateProbInput = (EditText) card3.findViewById(R.id.input_home_Good_Rate_Prob);

        homeBestRateInput = (EditText) card3.findViewById(R.id.input_home_Best_Rate);
        rentBestRateInput = (EditText) card3.findViewById(R.id.input_rent_Best_Rate);
        occupancyBestRateInput = (EditText) card3.findViewById(R.id.input_occupancy_Best_Rate);
        homeBestRateProbInput = (EditText) card3.findViewById(R.id.input_home_Best_Rate_Prob);

        probabilitySumText = (TextView) card3.findViewById(R.id.textViewProbSum);


        // Only the five probability boxes get watchers here; the rate boxes are read only when the
        // search runs.
        homeWorstRateProbInput.addTextChangedListener(new HomeWorstRateProbInputWatcher(this));
        homePoorRateProbInput.addTextChangedListener(new HomePoorRateProbInputWatcher(this));
        homeBaseRateProbInput.addTextChangedListener(new HomeBaseRateProbInputWatcher(this));
        homeGoodRateProbInput.addTextChangedListener(new HomeGoodRateProbInputWatcher(this));
        homeBestRateProbInput.addTextChangedListener(new HomeBestRateProbInputWatcher(this));

        // The number of scenarios is chosen from simulations_to_run;
        // SimulationCountSpinnerListener handles the choice.
        simulationCountSpinner = (Spinner) card3.findViewById(R.id.spinnerNumberSimulations);
        ArrayAdapter<CharSequence> simulationCountSpinnerArrayAdapter = ArrayAdapter
                .createFromResource(getHostActivity(),
                        R.array.simulations_to_run,
                        R.layout.calculator_spinner_text);

        simulationCountSpinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simulationCountSpinner
                .setAdapter(simulationCountSpinnerArrayAdapter);
        simulationCountSpinner.setOnItemSelectedListener(new SimulationCountSpinnerListener(this));

        Button addRevenueSourceButton = (Button) v.findViewById(R.id.addRevenueSource);
        Button addExpenseSourceButton = (Button) v.findViewById(R.id.addExpenseSource);
        revenueLayout = (LinearLayout) v.findViewById(R.id.dynamicRevenueLayout);
        final View proCalculatorLayout = v.findViewById(R.id.card_content_expand_layout);
        final View majorLayout = v.findViewById(R.id.majorLayoutPhase);
        expenseLayout = (LinearLayout) v.findViewById(R.id.dynamicExpenseLayout);
        View proSubscriptionLayout = v.findViewById(R.id.proCalculationLayout);

        // Each add button opens a label dialog and builds a new row through addRevenueSource or
        // addExpenseSource.
        addRevenueSourceButton.setOnClickListener(new RadarAddRevenueSourceClickListener(this));
        addExpenseSourceButton.setOnClickListener(new AddExpenseSourceClickListener(this));

        Button runButton = (Button) v.findViewById(R.id.buttonRunRadarSearch);

        // The run button reaches runRadarSearch through RunRadarSearchClickListener.
        runButton.setOnClickListener(new RunRadarSearchClickListener(this));


        investmentSearchInput.setAdapter(new AutoCompleteAdapter(getHostActivity(), R.layout.list_item_auto_complete));
        // Progress 5 is set before the listener exists, so the label is not refreshed and
        // searchRadiusMiles keeps its default of 5 until the bar is moved.
        searchRadiusSeekBar.setProgress(5);
        searchRadiusSeekBar.setMax(40);
        searchRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding one keeps the radius above zero: progress 0 gives 1 mile and progress 40
                // gives 41.
                searchRadiusMiles = seekBar.getProgress() + 1;
                searchRadiusText.setText(searchRadiusMiles + " miles");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // These run last because they need purchaseDate and saleDate from above; the projected
        // value earlier in the method still used the starting 60 months.
        downPaymentPercent = downPaymentAmount / purchasePriceLow;
        holdingPeriodMonths = ViewUtils.monthsBetween(purchaseDate, saleDate);

        return v;
    }

    /**
     * Opens the label dialog and builds the empty revenue row at once, so hintLayout already
     * points at this row when code 20 brings the label back. The dialog cannot be cancelled, so it
     * has to be answered.
     */
    final void addRevenueSource() {

        // The dialog's target is the fragment found in frame_container_1 of this fragment's
        // manager, with request code 20.
        FragmentManager fragmentManager = getFragmentManager();
        FutureValueDialog fragment = FutureValueDialog
                .newInstance("Revenue");
        fragment.setTargetFragment(
                fragmentManager.findFragmentById(R.id.frame_container_1),
                20);
        fragment.setCancelable(false);
        fragment.show(fragmentManager, "general");

        final View dynamicLayoutOne = ((LayoutInflater) getHostActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.future_value_calc_dynamic_item, null);

        revenueLayout.addView(dynamicLayoutOne);

        hintLayout = (TextInputLayout) dynamicLayoutOne
                .findViewById(R.id.input_Hint);
        final LinearLayout datesLayout = (LinearLayout) dynamicLayoutOne
                .findViewById(R.id.linearLayoutDates);

        startDateText = (TextView) dynamicLayoutOne
                .findViewById(R.id.input_start_date);
        // New rows start today and end one calendar year later, added with GregorianCalendar.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date start = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.YEAR, 1);
        Date end = calendar.getTime();
        startDateText.setText(format.format(start));
        startDateText.setOnClickListener(new RadarNewRevenueStartDateClickListener(this));

        endDateText = (TextView) dynamicLayoutOne
                .findViewById(R.id.input_end_date);
        endDateText.setText(format.format(end));
        endDateText.setOnClickListener(new RadarNewRevenueEndDateClickListener(this));

        final Spinner dynamicSpinner = (Spinner) dynamicLayoutOne
                .findViewById(R.id.dynamicSpinner);

        ArrayAdapter<CharSequence> dynamicSpinnerArrayAdapter = ArrayAdapter
                .createFromResource(getHostActivity(),
                        R.array.future_value_dynamic_source,
                        R.layout.calculator_spinner_text);

        dynamicSpinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dynamicSpinner
                .setAdapter(dynamicSpinnerArrayAdapter);
        dynamicSpinner.setOnItemSelectedListener(new RadarNewRevenueRecurrenceSpinnerListener(
                this, dynamicLayoutOne, dynamicSpinner, datesLayout));


        final EditText newSource = (EditText) dynamicLayoutOne
                .findViewById(R.id.input_New_Source);
        // No amount is filled in, so saveDynamicFactors returns at this row until something is
        // typed.
        newSource.addTextChangedListener(new RadarNewRevenueAmountWatcher(this));

        final Button removeSource = (Button) dynamicLayoutOne
                .findViewById(R.id.removeSource);
        removeSource.setOnClickListener(new RemoveViewFromListClickListener(this,
                dynamicLayoutOne));
        revenueViews.add(dynamicLayoutOne);

    }

    /**
     * Mirror of addRevenueSource for expenses: the row goes into expenseLayout and expenseViews,
     * and its listeners are the expense variants.
     */
    final void addExpenseSource() {
        FragmentManager fragmentManager = getFragmentManager();
        FutureValueDialog fragment = FutureValueDialog
                .newInstance("Expense");
        fragment.setTargetFragment(
                fragmentManager.findFragmentById(R.id.frame_container_1),
                20);
        fragment.setCancelable(false);
        fragment.show(fragmentManager, "general");

        final View dynamicLayoutOne = ((LayoutInflater) getHostActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.future_value_calc_dynamic_item, null);

        expenseLayout.addView(dynamicLayoutOne);

        hintLayout = (TextInputLayout) dynamicLayoutOne
                .findViewById(R.id.input_Hint);
        final LinearLayout datesLayout = (LinearLayout) dynamicLayoutOne
                .findViewById(R.id.linearLayoutDates);

        startDateText = (TextView) dynamicLayoutOne
                .findViewById(R.id.input_start_date);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date start = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.YEAR, 1);
        Date end = calendar.getTime();
        startDateText.setText(format.format(start));
        startDateText.setOnClickListener(new RadarNewExpenseStartDateClickListener(this));

        endDateText = (TextView) dynamicLayoutOne
                .findViewById(R.id.input_end_date);
        endDateText.setText(format.format(end));
        endDateText.setOnClickListener(new RadarNewExpenseEndDateClickListener(this));

        final Spinner dynamicSpinner = (Spinner) dynamicLayoutOne
                .findViewById(R.id.dynamicSpinner);

        ArrayAdapter<CharSequence> dynamicSpinnerArrayAdapter = ArrayAdapter
                .createFromResource(getHostActivity(),
                        R.array.future_value_dynamic_source,
                        R.layout.calculator_spinner_text);

        dynamicSpinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dynamicSpinner
                .setAdapter(dynamicSpinnerArrayAdapter);
        dynamicSpinner.setOnItemSelectedListener(new RadarNewExpenseRecurrenceSpinnerListener(
                this, dynamicLayoutOne, dynamicSpinner, datesLayout));


        final EditText newSource = (EditText) dynamicLayoutOne
                .findViewById(R.id.input_New_Source);
        newSource.addTextChangedListener(new RadarNewExpenseAmountWatcher(this));

        final Button removeSource = (Button) dynamicLayoutOne
                .findViewById(R.id.removeSource);
        removeSource.setOnClickListener(new RemoveViewClickListener(this,
                dynamicLayoutOne));
        expenseViews.add(dynamicLayoutOne);

    }

    /**
     * Checks the probability total, copies every form value into a new SearchParams, and opens
     * RadarSearchMapFragment in mapLayout with a back stack entry.
     */
    final void runRadarSearch() {

        // An empty total skips the check; otherwise only an exact 100 passes. For example, five
        // boxes of 20 show "100.0" and pass, while a total of 99.5 shows the dialog and stops the
        // run.
        if(!probabilitySumText.getText().toString().equals("")) {
            if(Double.parseDouble(probabilitySumText.getText().toString()) != 100)
            {
                final AlertDialog alert = new AlertDialog.Builder(getHostActivity()).create();

                alert.setTitle("Probability Does Not Equal 100%");
                alert.setMessage("Please go back and make sure the probabilities add up to 100%");
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        DialogDismissListener.INSTANCE);
                alert.show();
                return;
            }
        }

        // The additional fields are always sent as zero, and homeRate, rentRate and occupancyRate
        // are the fixed defaults, not the scenario boxes.
        searchParams = new SearchParams();
        searchParams.location = investmentSearchInput.getText().toString();
        searchParams.minPrice = purchasePriceLow;
        searchParams.maxPrice = purchasePriceHigh;
        searchParams.projectedValue = downPaymentAmountValue;
        searchParams.interestRate = interestRate;
        searchParams.downPayment = downPaymentAmount;
        searchParams.rentalIncome = rentalIncome;
        searchParams.discountRate = discountRate;
        searchParams.downPaymentPercent = downPaymentPercent;
        searchParams.loanYears = loanTermYears;
        searchParams.additionalRate = 0.0;
        searchParams.closingCostRate = closingCostRate;
        searchParams.debtCostRate = debtCostRate;
        searchParams.growthRate = defaultGrowthRate;
        searchParams.salesCostRate = salesCostRate;
        searchParams.periodsPerYear = 12;
        // Recounted from the current dates so dates picked through codes 12 and 13 take effect in
        // this search.
        holdingPeriodMonths = ViewUtils.countMonths(purchaseDate, saleDate);
        searchParams.holdingMonths = holdingPeriodMonths;
        searchParams.annualUpkeep = annualUpkeep;
        searchParams.additionalExpense = 0d;
        searchParams.useDefaults = useDefaults;
        searchParams.additionalIncome = 0d;
        searchParams.additionalFees = 0d;
        searchParams.additionalGrowth = 0.0;
        searchParams.purchaseDate = purchaseDate;
        searchParams.saleDate = saleDate;
        searchParams.homeRate = defaultHomeRate;
        searchParams.rentRate = defaultRentRate;
        searchParams.occupancyRate = defaultOccupancyRate;
        ArrayList<SimulationValue> simulationValues = new ArrayList<>();

        // Rates typed as percents are divided by 100, so 2 becomes 0.02; the probability stays as
        // typed. An empty or non-numeric box makes parseDouble throw NumberFormatException.
        SimulationValue baseCase = new SimulationValue();

        baseCase.name = "Base Case";
        baseCase.homeRate = Double.parseDouble(homeBaseRateInput.getText().toString()) / 100d;
        baseCase.probability = Double.parseDouble(homeBaseRateProbInput.getText().toString());
        baseCase.rentRate = Double.parseDouble(rentBaseRateInput.getText().toString()) / 100d;
        baseCase.occupancyRate = Double.parseDouble(occupancyBaseRateInput.getText().toString()) / 100d;
        simulationValues.add(baseCase);

        // Worked cases: a count of 1 sends only the base case, the default 3 sends base, poor and
        // good, and only exactly 5 adds worst and best, so a count of 4 would also send three.
        if (simulationCount > 1) {
            SimulationValue poorCase = new SimulationValue();

            poorCase.name = "Poor Case";
            poorCase.homeRate = Double.parseDouble(homePoorRateInput.getText().toString()) / 100d;
            poorCase.probability = Double.parseDouble(homePoorRateProbInput.getText().toString());
            poorCase.rentRate = Double.parseDouble(rentPoorRateInput.getText().toString()) / 100d;
            poorCase.occupancyRate = Double.parseDouble(occupancyPoorRateInput.getText().toString()) / 100d;
            simulationValues.add(poorCase);

            SimulationValue goodCase = new SimulationValue();
            goodCase.name = "Good Case";
            goodCase.homeRate = Double.parseDouble(homeGoodRateInput.getText().toString()) / 100d;
            goodCase.probability = Double.parseDouble(homeGoodRateProbInput.getText().toString());
            goodCase.rentRate = Double.parseDouble(rentGoodRateInput.getText().toString()) / 100d;
            goodCase.occupancyRate = Double.parseDouble(occupancyGoodRateInput.getText().toString()) / 100d;
            simulationValues.add(goodCase);
        }

        if (simulationCount == 5) {
            SimulationValue worstCase = new SimulationValue();
            worstCase.name = "Worst Case";
            worstCase.homeRate = Double.parseDouble(homeWorstRateInput.getText().toString()) / 100d;
            worstCase.probability = Double.parseDouble(homeWorstRateProbInput.getText().toString());
            worstCase.rentRate = Double.parseDouble(rentWorstRateInput.getText().toString()) / 100d;
            worstCase.occupancyRate = Double.parseDouble(occupancyWorstRateInput.getText().toString()) / 100d;
            simulationValues.add(worstCase);

            SimulationValue bestCase = new SimulationValue();

            bestCase.name = "Best Case";
            bestCase.homeRate = Double.parseDouble(homeBestRateInput.getText().toString()) / 100d;
            bestCase.probability = Double.parseDouble(homeBestRateProbInput.getText().toString());
            bestCase.rentRate = Double.parseDouble(rentBestRateInput.getText().toString()) / 100d;
            bestCase.occupancyRate = Double.parseDouble(occupancyBestRateInput.getText().toString()) / 100d;
            simulationValues.add(bestCase);
        }

        // dynamicFactors goes in as the live list, holding whatever the last save built; this
        // method does not call saveDynamicFactors itself.
        searchParams.simulations = simulationValues;
        searchParams.dynamicFactors = dynamicFactors;
        searchParams.radiusMiles = searchRadiusMiles;
        Fragment fragment = new RadarSearchMapFragment();
        Bundle params = new Bundle();
        // If putSerializable throws, the error is logged and reported, and the map is still opened
        // with these arguments.
        try {
            params.putSerializable("params", searchParams);
        } catch (Exception e) {
            Log.d("FWriteSearchParmas", e.getMessage());
            Crashlytics.logException(e);
        }
        fragment.setArguments(params);
        // replace with addToBackStack lets the child manager pop back to the inputs; switchViews
        // then swaps the visible panel from inputs to map.
        getChildFragmentManager().beginTransaction().replace(mapLayout.getId(), fragment, "Radar Map")
                .addToBackStack("Radar Inputs").commit();

        ViewUtils.switchViews(inputsLayout, mapLayout, getHostActivity());

    }

    /**
     * Closes whatever dialog it is given.
     */
    static final void dismissAlert(DialogInterface dialog) {
        dialog.dismiss();
    }
    /**
     * Lists every state from state_full with checkmarks in multiple-choice mode. Item clicks go to
     * ItemSelectionListener and the Ok button to DialogConfirmListener, both built with this
     * fragment.
     */
    final void showStateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(stateDialogTitle);
        LayoutInflater inflater = getHostActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_state, null);

        stateListView = (ListView) layout.findViewById(R.id.stateList);
        String[] states = getResources().getStringArray(
                R.array.state_full);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getHostActivity(),
                android.R.layout.simple_list_item_checked,
                android.R.id.text1, states);
        stateListView.setAdapter(adapter);
        stateListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        stateListView.setOnItemClickListener(new ItemSelectionListener(this));
        builder.setView(layout);
        builder.setPositiveButton("Ok", new DialogConfirmListener(this));
        builder.show();
    }

    /**
     * Called after a row's date text changes, so the parsed dates reach dynamicFactors.
     */
    private void persistFactors() {
        saveDynamicFactors();
    }

    /**
     * Writes every revenue and expense row into dynamicFactors. Rows are matched to factors by
     * description, which is the row's hint text. A row whose hint equals an existing description
     * updates that factor in place, and any other row adds a new one. Revenue and expense rows
     * search the same list, so an expense row that shares a revenue's description takes over that
     * factor and sets positive to false.
     */
    final void saveDynamicFactors() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        // The loop variable shadows the revenueLayout field and holds one row, not the container.
        for (View revenueLayout : revenueViews) {
            final TextInputLayout hintLayout = (TextInputLayout) revenueLayout
                    .findViewById(R.id.input_Hint);

            boolean newFactor = true;
            // The loop does not stop at a match, so every factor with the same label is updated.
            for(InvestmentDynamicFactor f : dynamicFactors) {
                if(hintLayout.getHint() != null) {
                    if (f.label.equals(hintLayout.getHint().toString())) {
                        newFactor = false;
                        final EditText newSource = (EditText) revenueLayout
                                .findViewById(R.id.input_New_Source);
                        f.label = hintLayout.getHint().toString();
                        // An empty amount returns from the whole method, so the remaining revenue
                        // rows and all expense rows are skipped on this call.
                        if (newSource.getText().length() == 0)
                            return;
                        // Commas are stripped before parsing, so "1,500" becomes 1500.0; any other
                        // non-numeric text makes valueOf throw.
                        f.amount = Double.valueOf(newSource.getText().toString().replace(",", ""));
                        final TextView startDate = (TextView) revenueLayout
                                .findViewById(R.id.input_start_date);
                        final TextView endDate = (TextView) revenueLayout
                                .findViewById(R.id.input_end_date);
                        Spinner spinner = (Spinner) revenueLayout.findViewById(R.id.dynamicSpinner);

                        // The spinner position is stored as recurrence, and onActivityResult feeds
                        // the same value back into setSelection when the factor is loaded.
                        f.recurrence = spinner.getSelectedItemPosition();
                        // If a date fails to parse, the error is logged and the factor keeps its
                        // old value for that date; a start date that already parsed stays updated
                        // even when the end date fails.
                        try {
                            f.startDate = format.parse(startDate.getText().toString());
                            f.endDate = format.parse(endDate.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                        f.positive = true;
                    }
                }
            }
            if(newFactor) {
                final EditText newSource = (EditText) revenueLayout
                        .findViewById(R.id.input_New_Source);
                InvestmentDynamicFactor f = new InvestmentDynamicFactor();
                // A row without a hint label is not saved, and this also ends the method for every
                // later row.
                if(hintLayout.getHint() == null)
                    return;
                f.label = hintLayout.getHint().toString();
                if (newSource.getText().length() == 0)
                    return;
                f.amount = Double.valueOf(newSource.getText().toString().replace(",", ""));
                final TextView startDate = (TextView) revenueLayout
                        .findViewById(R.id.input_start_date);
                final TextView endDate = (TextView) revenueLayout
                        .findViewById(R.id.input_end_date);
                Spinner spinner = (Spinner) revenueLayout.findViewById(R.id.dynamicSpinner);

                f.recurrence = spinner.getSelectedItemPosition();
                try {
                    f.startDate = format.parse(startDate.getText().toString());
                    f.endDate = format.parse(endDate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                f.positive = true;
                dynamicFactors.add(f);
            }
        }
        for (View expenseLayout : expenseViews) {
            final TextInputLayout hintLayout = (TextInputLayout) expenseLayout
                    .findViewById(R.id.input_Hint);
            boolean newFactor = true;
            // The same walk for expense rows over a list that may now hold revenue factors; a
            // match here sets positive to false.
            for(InvestmentDynamicFactor f : dynamicFactors) {
                if(hintLayout.getHint() != null) {
                    if (f.label.equals(hintLayout.getHint().toString())) {
                        newFactor = false;
                        final EditText newSource = (EditText) expenseLayout
                                .findViewById(R.id.input_New_Source);
                        f.label = hintLayout.getHint().toString();
                        if (newSource.getText().length() == 0)
                            return;
                        f.amount = Double.valueOf(newSource.getText().toString().replace(",", ""));
                        final TextView startDate = (TextView) expenseLayout
                                .findViewById(R.id.input_start_date);
                        final TextView endDate = (TextView) expenseLayout
                                .findViewById(R.id.input_end_date);
                        Spinner spinner = (Spinner)expenseLayout.findViewById(R.id.dynamicSpinner);

                        f.recurrence = spinner.getSelectedItemPosition();
                        try {
                            f.startDate = format.parse(startDate.getText().toString());
                            f.endDate = format.parse(endDate.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                        f.positive = false;
                    }
                }
            }
            if(newFactor) {
                final EditText newSource = (EditText) expenseLayout
                        .findViewById(R.id.input_New_Source);
                InvestmentDynamicFactor f = new InvestmentDynamicFactor();
                if(hintLayout.getHint() == null)
                    return;
                f.label = hintLayout.getHint().toString();
                if (newSource.getText().length() == 0)
                    return;
                f.amount = Double.valueOf(newSource.getText().toString().replace(",", ""));
                final TextView startDate = (TextView) expenseLayout
                        .findViewById(R.id.input_start_date);
                final TextView endDate = (TextView) expenseLayout
                        .findViewById(R.id.input_end_date);
                Spinner spinner = (Spinner)expenseLayout.findViewById(R.id.dynamicSpinner);

                f.recurrence = spinner.getSelectedItemPosition();
                try {
                    f.startDate = format.parse(startDate.getText().toString());
                    f.endDate = format.parse(endDate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                f.positive = false;
                dynamicFactors.add(f);
            }
        }


    }
    /**
     * Assigns the activity's list reference rather than a copy, so removals made through
     * availableFactors are seen by ActivityBuyer too.
     */
    private void loadSavedFactors() {
        availableFactors = ((ActivityBuyer)getHostActivity()).investmentFactors;
    }
    /**
     * Closes the topmost layer, one per press, checking the deepest views first. For example, from
     * the photo pager the presses go pager to grid, grid to listing card, card hidden, then map to
     * inputs. It returns false only when no layer is open.
     */
    @Override
    public final boolean onBackPressed() {

        if(contactMessageLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.switchViews(contactMessageLayout, selectedListingLayout, getHostActivity());
            return true;
        }
        if(goProLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.switchViews(goProLayout, selectedListingLayout, getHostActivity());
            return true;
        }

        if(imagePagerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.switchViews(imagePagerLayout, gridPhotoLayout, getHostActivity());
            return true;
        }
        if(gridPhotoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.switchViews(gridPhotoLayout, selectedListingLayout, getHostActivity());
            return true;
        }

        if(selectedListingLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideView(selectedListingLayout, getHostActivity());
            return true;
        }
        // Checked before the list-only case, so a detail opened from the list closes back to the
        // list.
        if(radarListLayout.getVisibility() == View.VISIBLE && detailMapLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.hideView(detailMapLayout, getHostActivity());
            return true;
        }
        if(radarListLayout.getVisibility() == View.VISIBLE) {
            ((ActivityBuyer)getHostActivity()).hideAnimatedView(radarListLayout, mapLayout);
            return true;
        }
        if(detailMapLayout.getVisibility() == View.VISIBLE) {

            ((ActivityBuyer)getHostActivity()).hideAnimatedView(detailMapLayout, mapLayout);
            return true;
        }
        // A visible cluster panel is collapsed rather than switched away.
        if(clusterMarkerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.collapseView(clusterMarkerLayout, getHostActivity());
            return true;
        }
        if(mapLayout.getVisibility() == View.VISIBLE) {
            // The map's Filter menu gives way to the inputs' own menu.
            getChildFragmentManager().findFragmentById(mapLayout.getId()).setMenuVisibility(false);
            ((ActivityBuyer)getHostActivity()).hideAnimatedView(mapLayout, inputsLayout);
            return true;
        }
        // Only the inputs panel is left, so the host handles the press.
        return false;
    }

    /**
     * Credits that are missing or not marked as a radar search client select RadarDetailFragment.
     * The detail is added to the back stack under "Radar Map" and animated in over the map.
     */
    final void showDetailFragment(Bundle args) {
        boolean isRadarClient = currentCredits != null && currentCredits.isRadarSearchClient();
        Fragment fragment;
        if(isRadarClient) {
            fragment = new RadarClientDetailFragment();
        }
        else {
            fragment = new RadarDetailFragment();
        }

        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(detailMapLayout.getId(), fragment, "Radar Detail")
                .addToBackStack("Radar Map").commit();
        ((ActivityBuyer)getHostActivity()).hideAnimatedView(mapLayout, detailMapLayout);
    }

    /**
     * Hands the NPV and the client flag to CheckoutDialog through static fields, so they are set
     * before the dialog is created, and each call overwrites what the previous one set.
     */
    final void showNpvCard(CalculateRadarNPV value) {
        boolean isRadarClient = currentCredits != null && currentCredits.isRadarSearchClient();
        Bundle args = new Bundle();
        CheckoutDialog.radarNpv = value;
        CheckoutDialog.isRadarClient = isRadarClient;
        CheckoutDialog fragment = new CheckoutDialog();

        fragment.setArguments(args);

        fragment.setArguments(new Bundle());
        // This uses the same container and tag as showSavedHomeCard, so the two replace each
        // other. There is no back stack entry; onBackPressed hides the layout instead.
        getChildFragmentManager().beginTransaction().replace(selectedListingLayout.getId(), fragment, "savedhomecardview").commit();

        ViewUtils.showView(selectedListingLayout, getHostActivity());
    }

    /**
     * Wraps the response in a ListingLoader for ListingDetailFragment and shows it in the same
     * slot and under the same tag as the NPV card.
     */
    final void showSavedHomeCard(MapResponse updatedResponse) {
        ListingLoader loader = new ListingLoader(updatedResponse);
        ListingDetailFragment detailFragment = ListingDetailFragment.newInstance(loader);
        getChildFragmentManager().beginTransaction().replace(selectedListingLayout.getId(), detailFragment, "savedhomecardview").commit();
        ViewUtils.showView(selectedListingLayout, getHostActivity());
    }

    /**
     * The grid opens over the listing card; onBackPressed goes from the grid back to the card.
     */
    final void showPhotoGrid(ListingLoader loader) {
        ImageGridFragment gridFragment = ImageGridFragment.newInstance(loader);
        getChildFragmentManager().beginTransaction().replace(gridPhotoLayout.getId(), gridFragment, "Universal Grid Photo").commit();
        ViewUtils.revealView(selectedListingLayout, gridPhotoLayout, getHostActivity());
    }

    /**
     * The pager opens over the grid; onBackPressed goes from the pager back to the grid.
     */
    final void showPhotoPager(Bundle args) {
        Fragment fragment = new PhotoPagerFragment();
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(imagePagerLayout.getId(), fragment, "Universal View Pager").commit();
        ViewUtils.revealView(gridPhotoLayout, imagePagerLayout, getHostActivity());
    }

    /**
     * The type of the host activity picks the plans fragment. Both choices join the back stack
     * under "Calculator", and onBackPressed returns from goProLayout to the listing card.
     */
    protected final void showInvestorPlans() {

        Fragment fragment;
        if (getHostActivity() instanceof ActivityBuyer) {
            fragment = new SubscriptionFragment();
            getChildFragmentManager().beginTransaction().replace(goProLayout.getId(), fragment, "Investor Plans").addToBackStack("Calculator").commit();
        } else {
            fragment = new SubscriptionPlanFragment();
            getChildFragmentManager().beginTransaction().replace(goProLayout.getId(), fragment, "Investor Plans").addToBackStack("Calculator").commit();
        }
        ViewUtils.showView(goProLayout, getHostActivity());
    }

    /**
     * The agent and lender forms share contactMessageLayout, so opening one replaces the other;
     * both open over the listing card.
     */
    protected final void showContactAgent(Bundle args) {
        RequestQuoteFragment fragment = new RequestQuoteFragment();
        fragment.setArguments(args);

        getChildFragmentManager().beginTransaction().replace(contactMessageLayout.getId(), fragment, "Contact Agent").commit();
        ViewUtils.revealView(selectedListingLayout, contactMessageLayout, getHostActivity());
    }

    protected final void showContactLender(Bundle args) {
        ServiceProviderQuoteFragment fragment = new ServiceProviderQuoteFragment();
        fragment.setArguments(args);

        getChildFragmentManager().beginTransaction().replace(contactMessageLayout.getId(), fragment, "Contact Lender").commit();
        ViewUtils.revealView(selectedListingLayout, contactMessageLayout, getHostActivity());
    }

    /**
     * Stores the items for showListingAt, slides the list in over the map, and gives
     * resultsListView a new adapter on each call.
     */
    final void showListings(ArrayList<MapPropertySummary> items) {
        this.listings = items;
        ((ActivityBuyer)getHostActivity()).showAnimatedView(mapLayout, radarListLayout);
        PropertyListAdapter adapter = new PropertyListAdapter(getHostActivity(), this.listings );
        resultsListView.setAdapter(adapter);


        this.imageLoader.init(ImageLoaderConfiguration.createDefault(getHostActivity().getApplicationContext()));
        resultsListView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * The arguments carry the chosen summary under mapValue with listview set to true. The detail
     * is shown over the list, and onBackPressed closes it back to the list.
     */
    final void showListingAt(int i) {
        Bundle args = new Bundle();
        MapPropertySummary selected = listings.get(i);
        args.putSerializable("mapValue", selected);
        args.putBoolean("listview", true);
        boolean isRadarClient = currentCredits != null && currentCredits.isRadarSearchClient();
        Fragment fragment;
        if(isRadarClient) {
            fragment = new RadarClientDetailFragment();
        }
        else {
            fragment = new RadarDetailFragment();
        }

        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(detailMapLayout.getId(), fragment, "Radar Detail")
                .addToBackStack("Radar Map").commit();
        ViewUtils.showView(detailMapLayout, getHostActivity());
    }

    // Sums the filled-in scenario probabilities and shows the total
    static void updateProbabilitySum(RadarSearchFragment fragment) {
        // Empty boxes count as zero. With 10, 20, 40, 20 and 10 the total is 100.0, shown as
        // "100.0"; non-numeric text makes parseDouble throw.
        double sum = 0.0;
        if (!fragment.homeBaseRateProbInput.getText().toString().equals("")) {
            sum = 0.0 + Double.parseDouble(fragment.homeBaseRateProbInput.getText().toString());
        }
        if (!fragment.homePoorRateProbInput.getText().toString().equals("")) {
            sum += Double.parseDouble(fragment.homePoorRateProbInput.getText().toString());
        }
        if (!fragment.homeGoodRateProbInput.getText().toString().equals("")) {
            sum += Double.parseDouble(fragment.homeGoodRateProbInput.getText().toString());
        }
        if (!fragment.homeWorstRateProbInput.getText().toString().equals("")) {
            sum += Double.parseDouble(fragment.homeWorstRateProbInput.getText().toString());
        }
        double total = !fragment.homeBestRateProbInput.getText().toString().equals("")
                ? sum + Double.parseDouble(fragment.homeBestRateProbInput.getText().toString())
                : sum;
        fragment.probabilitySumText.setText(String.valueOf(total));
    }

    /**
     * Fades an image in for 500 ms only the first time its URI finishes loading. loadedUris is
     * static and synchronized, so every adapter instance shares it.
     */
    private static final class FadeInImageListener extends SimpleImageLoadingListener {
        static final List<String> loadedUris = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped without recording the URI, so a later successful load still
            // fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!loadedUris.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    /**
     * Shows price, NPV, address, beds, baths, size and a cover photo for each summary; items is
     * the same list that showListings stored.
     */
    private final class PropertyListAdapter extends BaseAdapter {
        private final ArrayList<MapPropertySummary> items;
        private final Context context;
        private final LayoutInflater inflater;
        private final DisplayImageOptions displayOptions;
        private final ImageLoadingListener fadeInListener = new FadeInImageListener();

        PropertyListAdapter(Context context, ArrayList<MapPropertySummary> items) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            // Placeholders cover loading, an empty URI and failure; images are cached in memory
            // and on disk and EXIF orientation is applied. SimpleBitmapDisplayer shows each image
            // at once and leaves the fade to FadeInImageListener.
            DisplayImageOptions.Builder cfgBuilder = new DisplayImageOptions.Builder();
            cfgBuilder.showImageOnLoading(R.drawable.loading_image_large);
            cfgBuilder.showImageForEmptyUri(R.drawable.ic_empty);
            cfgBuilder.showImageOnFail(R.drawable.ic_error);
            cfgBuilder.cacheInMemory(true);
            cfgBuilder.cacheOnDisk(true);
            cfgBuilder.considerExifParams(true);
            cfgBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

            displayOptions = cfgBuilder.build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position boxed as an Integer, not the summary itself.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ListItemViewHolder holder;
            DecimalFormat df = new DecimalFormat("###,###");

            if (view == null) {
                view = inflater.inflate(R.layout.listview_radar_item, parent, false);

                holder = new ListItemViewHolder();
                holder.thumbnailImage = (ImageView) view.findViewById(R.id.image);
                holder.priceText = (TextView) view.findViewById(R.id.Price);
                holder.addressText = (TextView) view.findViewById(R.id.address);
                holder.bedsText = (TextView) view.findViewById(R.id.numBeds);
                holder.bathsText = (TextView) view.findViewById(R.id.numBath);
                holder.squareFeetText = (TextView) view.findViewById(R.id.numFt);
                holder.favoriteIcon = (ImageView) view.findViewById(R.id.imageViewFavorite);
                holder.npvText = (TextView) view.findViewById(R.id.textViewNPV);
                view.setTag(holder);
            } else {
                holder = ((ListItemViewHolder) convertView.getTag());
            }

            MapPropertySummary propertySummary = items.get(position);


            // A price of exactly 0.0 shows N/A. Other prices use ###,###, so 349999.6 shows as
            // $350,000.
            if (items.get(position).price == 0.0)
                holder.priceText.setText("N/A");
            else
                holder.priceText.setText("$" + df.format(items.get(position).price));

            // A positive NPV is green and a zero or negative one is red; -1500 prints as $-1,500.
            if(items.get(position).npv > 0) {
                holder.npvText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.TurnKeyDarkGreen));
            }
            else {
                holder.npvText.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.red));
            }
            holder.npvText.setText("$" + df.format(items.get(position).npv));

            holder.addressText.setText(items.get(position).address);

            holder.bedsText.setText(String.valueOf(propertySummary.beds));
            holder.bathsText.setText(String.valueOf(propertySummary.baths));
            holder.squareFeetText.setText(String.valueOf(propertySummary.sqft));

            // The shared loader fetches the cover photo with this adapter's options, and the fade
            // listener decides whether the image fades in.
            ImageLoader.getInstance().displayImage(propertySummary.coverPhotoUrl,
                    holder.thumbnailImage, displayOptions, fadeInListener);

            return view;
        }
    }
    /**
     * Caches a row's views in its tag so getView can refill a recycled row without looking the
     * views up again.
     */
    static final class ListItemViewHolder {
        TextView priceText;
        TextView addressText;
        TextView bedsText;
        TextView bathsText;
        TextView squareFeetText;
        TextView npvText;
        ImageView favoriteIcon;
        ImageView thumbnailImage;
    }



}
