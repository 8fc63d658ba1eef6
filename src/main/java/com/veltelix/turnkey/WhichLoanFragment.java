/*
 * Runs a loan-type questionnaire for a buyer. onCreateView finds the question views and prefills
 * answers from the host activity's buyer record. It then wires tabs, radio buttons and text
 * watchers that reveal the next question and recolour the VA, FHA and conventional loan labels.
 * Three integer flags, kept beside those colours, decide which loan type may be picked, and each
 * answer is copied into one shared DesiredLoanDetails object. Picking an enabled type once the
 * completion layout shows marks the event on the buyer, reads the four money fields and posts the
 * desired loan; a successful reply swaps in the lender screen.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.DesiredLoanDetails;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.PropertyType;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listener objects receive this fragment through their constructors during setup; the
 * package-private show and pick methods below are reachable from other classes in the package,
 * while submitDesiredLoan stays private.
 */
public class WhichLoanFragment extends BaseFragment {

    /**
     * Left package-private, unlike the private groups that follow, so other classes in this
     * package can read or change them.
     */
    TextView whenPurchaseQuestion,
            homeTypeQuestion,
            bankruptcyQuestion,
            bankruptcyDateQuestion,
            coBorrowerQuestion,
            newHomePriceQuestion,
            downPaymentQuestion,
            annualIncomeQuestion,
            monthlyDebtQuestion,
            fhaWarning;

    private TextView militaryQuestion,
            homeUseQuestion,
            creditScoreQuestion,
            selfEmployedQuestion,
            specialLoansNotice,
            bankruptcy23YearsWarning,
            jumboLoanWarning;

    RadioButton firstTimeYesButton,
            agentYesButton,
            agentNoButton,
            selfEmployedYesButton,
            selfEmployedNoButton,
            bankruptcyYesButton,
            bankruptcyNoButton,
            coBorrowerYesButton,
            coBorrowerNoButton;

    private RadioButton firstTimeNoButton,
            militaryYesButton,
            militaryNoButton;

    private TextView vaLoanButton, fhaLoanButton, conventionalLoanButton;

    LinearLayout whenPurchaseLayout,
            homeTypeLayout,
            bankruptcyLayout,
            bankruptcyDateLayout,
            coBorrowerLayout,
            newHomePriceLayout,
            completionLayout;

    private LinearLayout militaryLayout,
            homeUseLayout,
            creditScoreLayout,
            selfEmployedLayout;

    /**
     * Loan gates: 1 lets the matching pick method go on, 0 makes it show a toast. The show
     * methods, the home-use tabs and the bankruptcy tabs set all three together, but the
     * monthly-debt watcher recolours labels without touching them, so a green label alone does not
     * mean that loan can be picked.
     */
    private int vaLoanEnabled = 0;
    private int fhaLoanEnabled = 0;
    private int conventionalLoanEnabled = 0;
    /**
     * Label of the last loan type picked, "VA", "FHA" or "Conventional"; stays empty until a pick
     * passes both checks in its pick method.
     */
    private String selectedLoanType = "";

    private EditText newHomePriceInput;
    EditText downPaymentInput, annualIncomeInput, monthlyDebtInput;

    /**
     * Replaced by the host activity's survey in onCreateView; the desired budget of that
     * replacement prefills the home price field.
     */
    private AccountSurvey survey = new AccountSurvey();
    private BuyerInfo buyerInfo;
    /**
     * Collects each answer as it is given and is the body that submitDesiredLoan posts.
     */
    final DesiredLoanDetails desiredLoan = new DesiredLoanDetails();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to the container
        // itself.
        final View view = inflater.inflate(R.layout.fragment_which_loan_is_for_you, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        LinearLayout helpLayout = (LinearLayout) view.findViewById(R.id.helpLayout);
        helpLayout.setOnClickListener(new GeneralInfoClickListener(this));

        // Survey and buyer record both come from the host, which must be an ActivityBuyer or the
        // cast throws ClassCastException.
        survey = ((ActivityBuyer) getHostActivity()).survey;
        getHostActivity();
        buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
        ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar().setTitle("Pick a Loan Type");

        whenPurchaseQuestion = (TextView) view.findViewById(R.id.textViewWhenWillYouPurchaseHome);
        view.findViewById(R.id.textViewAreYouWorkingWithARealEstateAgent);
        homeTypeQuestion = (TextView) view.findViewById(R.id.textViewWhatKindOfHomeAreYouLookingFor);
        militaryQuestion = (TextView) view.findViewById(R.id.textViewHaveYouOrYourSpouseWorkedInMilitary);
        homeUseQuestion = (TextView) view.findViewById(R.id.textViewHowWillYouUseYourNewHome);
        creditScoreQuestion = (TextView) view.findViewById(R.id.textViewCreditScore);
        selfEmployedQuestion = (TextView) view.findViewById(R.id.textViewAreYouSelfEmployed);
        creditScoreQuestion = (TextView) view.findViewById(R.id.textViewCreditScore);
        bankruptcyQuestion = (TextView) view.findViewById(R.id.textViewHaveYouHadABankruptcy);
        coBorrowerQuestion = (TextView) view.findViewById(R.id.textViewDoYouHaveACoBorrower);
        newHomePriceQuestion = (TextView) view.findViewById(R.id.textViewWhatDoYouPlanToSpendOnNewHome);
        downPaymentQuestion = (TextView) view.findViewById(R.id.textViewWhatDoYouPlanToSpendOnDownPayment);
        annualIncomeQuestion = (TextView) view.findViewById(R.id.textViewWhatIsYourAnnualIncome);
        monthlyDebtQuestion = (TextView) view.findViewById(R.id.textViewMonthlyDebt);
        creditScoreQuestion = (TextView) view.findViewById(R.id.textViewCreditScore);
        specialLoansNotice = (TextView) view.findViewById(R.id.textViewNotificationAboutSpecialLoans);
        fhaWarning = (TextView) view.findViewById(R.id.textViewFHAWarning);
        bankruptcy23YearsWarning = (TextView) view.findViewById(R.id.textViewBankruptcy23year);
        bankruptcyDateQuestion = (TextView) view.findViewById(R.id.textViewWhenDidYouHaveABankruptcy);
        jumboLoanWarning = (TextView) view.findViewById(R.id.textViewWarningJumboLoan);

        whenPurchaseLayout = (LinearLayout) view.findViewById(R.id.linearLayoutWhenWillYouPurchaseHome);
        view.findViewById(R.id.linearLayoutAreYouWorkingWithARealEstateAgent);
        homeTypeLayout = (LinearLayout) view.findViewById(R.id.linearLayoutWhatKindOfHomeAreYouLookingFor);
        militaryLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHaveYouOrYourSpouseWorkedInMilitary);
        homeUseLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHowWillYouUseYourNewHome);
        selfEmployedLayout = (LinearLayout) view.findViewById(R.id.linearLayoutAreYouSelfEmployed);
        bankruptcyLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHaveYouHadABankruptcy);
        coBorrowerLayout = (LinearLayout) view.findViewById(R.id.linearLayoutDoYouHaveACoBorrower);
        newHomePriceLayout = (LinearLayout) view.findViewById(R.id.linearLayoutWhatDoYouPlanToSpendOnNewHome);
        selfEmployedLayout = (LinearLayout) view.findViewById(R.id.linearLayoutAreYouSelfEmployed);
        bankruptcyDateLayout = (LinearLayout) view.findViewById(R.id.linearLayoutWhenDidYouHaveABankruptcy);
        selfEmployedLayout = (LinearLayout) view.findViewById(R.id.linearLayoutAreYouSelfEmployed);
        creditScoreLayout = (LinearLayout) view.findViewById(R.id.linearLayoutCreditScore);
        // Its visibility gates all three pick methods; no code in this class changes that
        // visibility.
        completionLayout = (LinearLayout) view.findViewById(R.id.linearLayoutCompletionMessage);


        firstTimeYesButton = (RadioButton) view.findViewById(R.id.fancyButtonFirstTimeBuyingHomeYes);
        firstTimeNoButton = (RadioButton) view.findViewById(R.id.fancyButtonFirstTimeBuyingHomeNo);
        agentYesButton = (RadioButton) view.findViewById(R.id.fancyButtonAreYouWorkingWithARealEstateAgentYes);
        agentNoButton = (RadioButton) view.findViewById(R.id.fancyButtonAreYouWorkingWithARealEstateAgentNo);
        militaryYesButton = (RadioButton) view.findViewById(R.id.fancyButtonHaveYouOrYourSpouseWorkedInMilitaryYes);
        militaryNoButton = (RadioButton) view.findViewById(R.id.fancyButtonHaveYouOrYourSpouseWorkedInMilitaryNo);
        selfEmployedYesButton = (RadioButton) view.findViewById(R.id.fancyButtonAreYouSelfEmployedYes);
        selfEmployedNoButton = (RadioButton) view.findViewById(R.id.fancyButtonAreYouSelfEmployedNo);
        bankruptcyYesButton = (RadioButton) view.findViewById(R.id.fancyButtonHaveYouHadABankruptcyYes);
        bankruptcyNoButton = (RadioButton) view.findViewById(R.id.fancyButtonHaveYouHadABankruptcyNo);
        coBorrowerYesButton = (RadioButton) view.findViewById(R.id.fancyButtonDoYouHaveACoBorrowerYes);
        coBorrowerNoButton = (RadioButton) view.findViewById(R.id.fancyButtonDoYouHaveACoBorrowerNo);
        vaLoanButton = (TextView) view.findViewById(R.id.fancyButtonVA);
        fhaLoanButton = (TextView) view.findViewById(R.id.fancyButtonFHA);
        conventionalLoanButton = (TextView) view.findViewById(R.id.fancyButtonConventional);
        newHomePriceInput = (EditText) view.findViewById(R.id.editTextWhatDoYouPlanToSpendOnNewHome);
        downPaymentInput = (EditText) view.findViewById(R.id.editTextWhatDoYouPlanToSpendOnDownPayment);
        annualIncomeInput = (EditText) view.findViewById(R.id.editTextWhatIsYourAnnualIncome);
        monthlyDebtInput = (EditText) view.findViewById(R.id.editTextMonthlyDebt);

        // Set defaults for uninit fields
        desiredLoan.setHomeType("Single Family");
        // The stored money values and the survey budget seed desiredLoan; submitDesiredLoan later
        // overwrites all four from the input fields.
        if (buyerInfo != null) {
            desiredLoan.setIncome(buyerInfo.getIncome());
            desiredLoan.setDownPayment(buyerInfo.getDownPayment());
            desiredLoan.setMonthlyDebt(buyerInfo.getMonthlyDebt());
            if (buyerInfo.getSurvey() != null) {
                desiredLoan.setBudget(buyerInfo.getSurvey().getDesiredBudget());
            }
        }
        
        // The purchase-time tabs get text only and no listener here, so a choice among them is not
        // written to desiredLoan.
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_when_purchase_home);
        tabLayout.addTab(tabLayout.newTab().setText("0-3"));
        tabLayout.addTab(tabLayout.newTab().setText("3-6"));
        tabLayout.addTab(tabLayout.newTab().setText("6-9"));
        tabLayout.addTab(tabLayout.newTab().setText("9-12"));
        tabLayout.addTab(tabLayout.newTab().setText("12+"));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.not_sure)));

        TabLayout homeTypeTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_kind_house);
        homeTypeTabLayout.addTab(homeTypeTabLayout.newTab().setText(getResources().getString(R.string.single_family)));
        homeTypeTabLayout.addTab(homeTypeTabLayout.newTab().setText(getResources().getString(R.string.townhome)));
        homeTypeTabLayout.addTab(homeTypeTabLayout.newTab().setText(getResources().getString(R.string.condo)));

        // A real estate experience of 0 counts as a first purchase, so Yes is checked and
        // firstTime is true; any other value checks No. The checked-change listeners are attached
        // further down, so these setChecked calls do not run them.
        if (buyerInfo.getRealEstateExperience() == 0) {
            firstTimeYesButton.setChecked(true);
            firstTimeNoButton.setChecked(false);
            desiredLoan.setFirstTime(true);
        } else {
            firstTimeYesButton.setChecked(false);
            firstTimeNoButton.setChecked(true);
            desiredLoan.setFirstTime(false);
        }

        // Asynchronous: agentsCallback may tick the agent Yes button after this method has
        // returned the view.
        ApiUtils.getAuthed(getActivity()).getBuyerAgents().enqueue(agentsCallback);

        // select kind of house from the buyer's survey
        try {
            // Only the first desired property type is used. A null survey or list throws inside
            // the try and is logged to Crashlytics, leaving the first tab selected. The home type
            // listener is attached further down, so this selection moves only the visible tab and
            // desiredLoan keeps the home type it was given above.
            if (buyerInfo.getSurvey().getDesiredPropertyType().size() > 0) {
                PropertyType propertyType = buyerInfo.getSurvey().getDesiredPropertyType().get(0);
                if (propertyType.equals(PropertyType.SINGLEFAMILY)) {
                    homeTypeTabLayout.getTabAt(0).select();
                } else if (propertyType.equals(PropertyType.TOWNHOUSE)) {
                    homeTypeTabLayout.getTabAt(1).select();
                } else if (propertyType.equals(PropertyType.MULTIFAMILY)) {
                    // MULTIFAMILY maps to the third tab, the one labelled with the condo string.
                    homeTypeTabLayout.getTabAt(2).select();
                }
            }
        } catch (Exception exception) {
            Crashlytics.log(exception.getMessage());
        }

        TabLayout homeUseTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_use_home);
        homeUseTabLayout.addTab(homeUseTabLayout.newTab().setText(getResources().getString(R.string.primary_residence)));
        homeUseTabLayout.addTab(homeUseTabLayout.newTab().setText(getResources().getString(R.string.secondary_residence)));
        homeUseTabLayout.addTab(homeUseTabLayout.newTab().setText(getResources().getString(R.string.investment_property)));

        TabLayout bankruptcyTimeTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_time_bankruptcy);
        bankruptcyTimeTabLayout.addTab(bankruptcyTimeTabLayout.newTab().setText("1"));
        bankruptcyTimeTabLayout.addTab(bankruptcyTimeTabLayout.newTab().setText("2-3"));
        bankruptcyTimeTabLayout.addTab(bankruptcyTimeTabLayout.newTab().setText("3+"));

        TabLayout creditScoreTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_credit_score);
        creditScoreTabLayout.addTab(creditScoreTabLayout.newTab().setText("<580"));
        creditScoreTabLayout.addTab(creditScoreTabLayout.newTab().setText("580-620"));
        creditScoreTabLayout.addTab(creditScoreTabLayout.newTab().setText("620-670"));
        creditScoreTabLayout.addTab(creditScoreTabLayout.newTab().setText("670-739"));
        creditScoreTabLayout.addTab(creditScoreTabLayout.newTab().setText("740+"));

        // set completion listener
        Button nextButton = (Button) view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new OpenBuyerLenderClickListener(this));

        // first-time buyer and real estate agent buttons
        firstTimeYesButton.setOnCheckedChangeListener(new FirstTimeCheckedListener(this));
        firstTimeNoButton.setOnCheckedChangeListener(new NotFirstTimeCheckedListener(this));
        AgentCheckedListener agentListener = new AgentCheckedListener(this);
        agentYesButton.setOnCheckedChangeListener(agentListener);
        agentNoButton.setOnCheckedChangeListener(agentListener);

        // what kind of house are you looking for
        homeTypeTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                militaryQuestion.setVisibility(View.VISIBLE);
                militaryLayout.setVisibility(View.VISIBLE);
            }
        });


        militaryQuestion.setVisibility(View.VISIBLE);
        militaryLayout.setVisibility(View.VISIBLE);

        // Only selections made after this listener is attached reach desiredLoan; unselect and
        // reselect do nothing.
        homeTypeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab e) {
                // desiredLoan gets fixed English labels rather than the tab text, so the stored
                // value does not depend on the resource strings.
                switch (e.getPosition()) {
                    case 0:
                        desiredLoan.setHomeType("Single Family");
                        break;
                    case 1:
                        desiredLoan.setHomeType("Townhome");
                        break;
                    case 2:
                        desiredLoan.setHomeType("Condo");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab e) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab e) {

            }

        });

        // the following are a complicated mess of logic
        militaryYesButton.setOnCheckedChangeListener(new MilitaryCheckedListener(this));

        militaryNoButton.setOnCheckedChangeListener(new NonMilitaryCheckedListener(this));

        // how are you going to use this home
        homeUseTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both callbacks of this listener carry the same body, so a change to one must be
                // copied to the other. Case 0 enables VA when military Yes is checked and
                // FHA otherwise. Cases 1 and 2 enable only conventional. Every case reveals the
                // credit score question and stores the case value as the home use.
                switch (tab.getPosition()) {

                    case 0:
                        creditScoreQuestion.setVisibility(View.VISIBLE);
                        creditScoreLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setHomeUse(tab.getPosition());

                        if (militaryYesButton.isChecked()) {
                            vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                            conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                            fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));

                            vaLoanEnabled = 1;
                            fhaLoanEnabled = 0;
                            conventionalLoanEnabled = 0;
                        } else {
                            fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                            conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                            vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));

                            vaLoanEnabled = 0;
                            fhaLoanEnabled = 1;
                            conventionalLoanEnabled = 0;
                        }
                        break;
                    case 1:
                        vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        desiredLoan.setHomeUse(tab.getPosition());

                        conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;

                        creditScoreQuestion.setVisibility(View.VISIBLE);
                        creditScoreLayout.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        desiredLoan.setHomeUse(tab.getPosition());

                        conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;

                        creditScoreQuestion.setVisibility(View.VISIBLE);
                        creditScoreLayout.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting re-runs the choice, so a military answer changed after the first pick
            // can switch position 0 between VA and FHA.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {

                    case 0:
                        creditScoreQuestion.setVisibility(View.VISIBLE);
                        creditScoreLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setHomeUse(tab.getPosition());

                        if (militaryYesButton.isChecked()) {
                            vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                            conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                            fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));

                            vaLoanEnabled = 1;
                            fhaLoanEnabled = 0;
                            conventionalLoanEnabled = 0;
                        } else {
                            fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                            conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                            vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));

                            vaLoanEnabled = 0;
                            fhaLoanEnabled = 1;
                            conventionalLoanEnabled = 0;
                        }
                        break;
                    case 1:
                        vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        desiredLoan.setHomeUse(tab.getPosition());

                        conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;

                        creditScoreQuestion.setVisibility(View.VISIBLE);
                        creditScoreLayout.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        vaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        desiredLoan.setHomeUse(tab.getPosition());

                        conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;

                        creditScoreQuestion.setVisibility(View.VISIBLE);
                        creditScoreLayout.setVisibility(View.VISIBLE);
                        break;
                }

            }

        });

        // credit score updates
        creditScoreTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every case reveals the self-employed question; only the stored score differs,
                // position plus one, so "<580" is saved as 1, "620-670" as 3 and "740+" as 5.
                switch (tab.getPosition()) {
                    case 0:
                        selfEmployedQuestion.setVisibility(View.VISIBLE);
                        selfEmployedLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setCreditScore(1);
                        break;
                    case 1:
                        selfEmployedQuestion.setVisibility(View.VISIBLE);
                        selfEmployedLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setCreditScore(2);
                        break;
                    case 2:
                        selfEmployedQuestion.setVisibility(View.VISIBLE);
                        selfEmployedLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setCreditScore(3);
                        break;
                    case 3:
                        selfEmployedQuestion.setVisibility(View.VISIBLE);
                        selfEmployedLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setCreditScore(4);
                        break;
                    case 4:
                        selfEmployedQuestion.setVisibility(View.VISIBLE);
                        selfEmployedLayout.setVisibility(View.VISIBLE);
                        desiredLoan.setCreditScore(5);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // Click listeners, not checked-change ones: they run on taps, not on setChecked calls made
        // in code.
        selfEmployedYesButton.setOnClickListener(new SelfEmployedYesClickListener(this));

        selfEmployedNoButton.setOnClickListener(new SelfEmployedNoClickListener(this));

        bankruptcyYesButton.setOnClickListener(new BankruptcyYesClickListener(this));

        // if no bankruptcy reset layout
        bankruptcyNoButton.setOnClickListener(new BankruptcyNoClickListener(this));

        // how long ago the bankruptcy was
        bankruptcyTimeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every case leaves conventional as the only enabled loan, and positions 0, 1 and
                // 2 are stored as 1, 2 and 3 years ago. Position 0 (tab "1") hides the 2-3 year
                // warning, while the others show it. Only cases 0 and 1 grey the FHA label, and
                // none recolours VA or conventional, so the labels may still show an earlier state
                // while the flags have changed.
                switch (tab.getPosition()) {
                    case 0:
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;

                        coBorrowerQuestion.setVisibility(View.VISIBLE);
                        coBorrowerLayout.setVisibility(View.VISIBLE);
                        bankruptcy23YearsWarning.setVisibility(View.GONE);
                        desiredLoan.setBankruptcyYearsAgo(1);
                        break;
                    case 1:
                        coBorrowerQuestion.setVisibility(View.VISIBLE);
                        coBorrowerLayout.setVisibility(View.VISIBLE);
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        bankruptcy23YearsWarning.setVisibility(View.VISIBLE);
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;
                        desiredLoan.setBankruptcyYearsAgo(2);
                        break;
                    case 2:
                        coBorrowerQuestion.setVisibility(View.VISIBLE);
                        coBorrowerLayout.setVisibility(View.VISIBLE);
                        bankruptcy23YearsWarning.setVisibility(View.VISIBLE);
                        vaLoanEnabled = 0;
                        fhaLoanEnabled = 0;
                        conventionalLoanEnabled = 1;
                        desiredLoan.setBankruptcyYearsAgo(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // One listener serves both co-borrower answers, so either answer has the same effect here.
        ShowAllSectionsClickListener listener2 = new ShowAllSectionsClickListener(this);
        coBorrowerYesButton.setOnClickListener(listener2);
        coBorrowerNoButton.setOnClickListener(listener2);

        // Set defaults when they arrive
        newHomePriceInput.setText("$" + survey.getDesiredBudget());

        // The money fields are filled before their TextWatchers are attached below, so these
        // prefills neither show the jumbo warning nor recolour the loan labels.
        BuyerInfo buyer = ((ActivityBuyer) getHostActivity()).buyerInfo;
        annualIncomeInput.setText("$" + buyer.getIncome());
        monthlyDebtInput.setText("$" + buyer.getMonthlyDebt());
        downPaymentInput.setText("$" + buyer.getDownPayment());

        // Show jumbo loan warning for high home prices
        newHomePriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the field is prefilled with a "$" prefix
                String price = newHomePriceInput.getText().toString().replace("$", "").replace(",", "");
                // An empty field, such as one with only the "$" deleted, is skipped and the
                // warning keeps its current visibility; so is text that is no number, such as ".".
                if (!price.matches("")) {
                    double loanAmount;
                    try {
                        loanAmount = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example: "$450,000" strips to 450000, which is at least 427000, so the
                    // warning shows; "$300,000" hides it again.
                    if (loanAmount >= 427000) {
                        jumboLoanWarning.setVisibility(View.VISIBLE);
                    } else {
                        jumboLoanWarning.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Highlight conventional loan when debt is high compared to income
        monthlyDebtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the fields are prefilled with a "$" prefix
                String incomeText = annualIncomeInput.getText().toString().replace("$", "").replace(",", "");
                String debtText = monthlyDebtInput.getText().toString().replace("$", "").replace(",", "");
                // Nothing changes unless both fields still hold a number after the "$" and commas
                // are stripped; the prefills read as "$52000.0".
                if (!incomeText.matches("") && !debtText.matches("")) {
                    // Only edits to the debt field run this check; changing income alone runs
                    // nothing until debt is edited again.
                    float income, montlyDebt;
                    try {
                        income = Float.parseFloat(incomeText);
                        montlyDebt = Float.parseFloat(debtText);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // debt above 31% of income
                    if (((montlyDebt / income) > .31)) {
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                    }
                    // This test uses debt alone: 12 * debt / 100 > 43 holds once monthly debt
                    // passes about 358.33, so 400 gives 48 and recolours, while 350 gives 42 and
                    // does not. Neither test restores the colours when it fails, and neither
                    // changes the enabled flags.
                    if ((12 * montlyDebt / 100 > 43)) {
                        fhaLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
                        conventionalLoanButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
                    }
                }
            }
        });

        // The loan labels are plain TextViews used as buttons; their colour is only a hint, and
        // the pick methods decide by the enabled flags.
        vaLoanButton.setOnClickListener(new VaLoanClickListener(this));
        fhaLoanButton.setOnClickListener(new FhaLoanClickListener(this));
        conventionalLoanButton.setOnClickListener(new ConventionalLoanClickListener(this));

        return view;
    }

    /**
     * Retrofit's enqueue delivers this on the Android main thread, so views can be touched
     * directly. A failed reply, a null body or an empty list leaves the agent buttons as they
     * were.
     */
    private Callback<ArrayList<Entity<AgentInfo>>> agentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {

        @Override
        public void onResponse(
                Call<ArrayList<Entity<AgentInfo>>> call, Response<ArrayList<Entity<AgentInfo>>> response) {
            if (!response.isSuccessful() || response.body() == null
                    || response.body().size() <= 0) {
                return;
            }

            // setChecked here runs the shared AgentCheckedListener when the state changes, because
            // that listener watches checked changes rather than clicks.
            agentNoButton.setChecked(false);
            agentYesButton.setChecked(true);
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<AgentInfo>>> call, Throwable t) {
            // A failure is only logged; no agent answer is preselected.
            Log.e("FGetSubscription", t.toString());
        }
    };

    /**
     * Reveals the purchase-time question and leaves FHA as the only enabled loan whichever
     * argument is passed; the argument decides only whether the special-loans notice shows.
     * desiredLoan.firstTime is set true either way. setSelected changes the selected state, not
     * whether No is checked.
     */
    void showFirstTimeSection(boolean isFirstTimePurchase) {
        whenPurchaseQuestion.setVisibility(View.VISIBLE);
        whenPurchaseLayout.setVisibility(View.VISIBLE);
        if (isFirstTimePurchase) {
            specialLoansNotice.setVisibility(View.VISIBLE);
        } else {
            specialLoansNotice.setVisibility(View.GONE);
        }

        fhaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
        vaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));
        conventionalLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));
        vaLoanEnabled = 0;
        fhaLoanEnabled = 1;
        conventionalLoanEnabled = 0;

        firstTimeNoButton.setSelected(false);
        desiredLoan.setFirstTime(true);
    }

    /**
     * Makes VA the only enabled loan, reveals the home-use question and records military service.
     * Home-use position 0 later reads militaryYesButton, so this answer also steers that tab.
     */
    void showMilitarySection() {
        vaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
        fhaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));
        conventionalLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));
        vaLoanEnabled = 1;
        fhaLoanEnabled = 0;
        conventionalLoanEnabled = 0;

        homeUseQuestion.setVisibility(View.VISIBLE);
        homeUseLayout.setVisibility(View.VISIBLE);
        militaryNoButton.setSelected(false);
        desiredLoan.setWorkedForMilitary(true);
    }

    /**
     * Greys VA, records no military service and reveals the home-use question; whether FHA or
     * conventional is enabled follows the first-time answer.
     */
    void showNonMilitarySection() {
        vaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));

        // If neither first-time button is checked, the enabled flags and the FHA and
        // conventional colours stay as they were. Only VA is greyed.
        if (firstTimeYesButton.isChecked()) {
            fhaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));
            conventionalLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));

            vaLoanEnabled = 0;
            fhaLoanEnabled = 1;
            conventionalLoanEnabled = 0;
        }

        if (firstTimeNoButton.isChecked()) {
            fhaLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.grey_font));
            conventionalLoanButton.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.TurnKeyDarkGreen));

            vaLoanEnabled = 0;
            fhaLoanEnabled = 0;
            conventionalLoanEnabled = 1;
        }

        desiredLoan.setWorkedForMilitary(false);
        homeUseQuestion.setVisibility(View.VISIBLE);
        homeUseLayout.setVisibility(View.VISIBLE);
        militaryYesButton.setSelected(false);
    }

    /**
     * Two gates: a disabled loan shows a toast and stops, and an enabled one does nothing until
     * the completion layout is visible; only then is the label stored and the loan submitted.
     */
    void pickVaLoan() {
        if (vaLoanEnabled == 0) {
            Toast.makeText(getHostActivity(), "This loan is disabled due to the answers you picked", Toast.LENGTH_LONG).show();
            return;
        }
        if (completionLayout.getVisibility() == View.VISIBLE) {
            selectedLoanType = "VA";
            desiredLoan.setSelectedLoanType(selectedLoanType);
            submitDesiredLoan();
        }
    }

    /**
     * Same two gates as pickVaLoan, storing "FHA".
     */
    void pickFhaLoan() {
        if (fhaLoanEnabled == 0) {
            Toast.makeText(getHostActivity(), "This loan is disabled due to the answers you picked", Toast.LENGTH_LONG).show();
            return;
        }
        if (completionLayout.getVisibility() == View.VISIBLE) {
            selectedLoanType = "FHA";
            desiredLoan.setSelectedLoanType(selectedLoanType);
            submitDesiredLoan();
        }
    }

    /**
     * Same two gates as pickVaLoan, storing "Conventional".
     */
    void pickConventionalLoan() {
        if (conventionalLoanEnabled == 0) {
            Toast.makeText(getHostActivity(), "This loan is disabled due to the answers you picked", Toast.LENGTH_LONG).show();
            return;
        }
        if (completionLayout.getVisibility() == View.VISIBLE) {
            selectedLoanType = "Conventional";
            desiredLoan.setSelectedLoanType(selectedLoanType);
            submitDesiredLoan();
        }
    }

    /**
     * The which-loan event is set on the host's buyer record and handed to saveBuyerInfo before
     * the loan request goes out, whatever that request's outcome.
     */
    private void submitDesiredLoan() {
        BuyerInfo b = ((ActivityBuyer) getHostActivity()).buyerInfo;
        BuyerEvents events = b.getEvents();
        events.setEventWhichLoan(true);
        b.setEvents(events);
        ((ActivityBuyer) getHostActivity()).saveBuyerInfo(b);

        desiredLoan.setCreated(Calendar.getInstance());
        // The four amounts are sent as the buyer left them in their fields.
        desiredLoan.setBudget((int) typedAmount(newHomePriceInput));
        desiredLoan.setDownPayment(typedAmount(downPaymentInput));
        desiredLoan.setIncome(typedAmount(annualIncomeInput));
        desiredLoan.setMonthlyDebt(typedAmount(monthlyDebtInput));
        // desiredLoanCallback moves on to the lender screen only if this request succeeds.
        ApiUtils.getAuthed(getHostActivity()).createDesiredLoan(desiredLoan).enqueue(desiredLoanCallback);
    }

    /**
     * The amount in a field without its "$" prefix and commas. A field left empty, or holding no
     * number, reads as 0.
     */
    private static double typedAmount(EditText input) {
        try {
            // Example: "$1,250.50" becomes "1250.50" and returns 1250.5; a field holding only "$"
            // becomes "" and returns 0.
            return Double.parseDouble(input.getText().toString().replace("$", "").replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Callback<Entity<DesiredLoanDetails>> desiredLoanCallback = new Callback<Entity<DesiredLoanDetails>>() {
        @Override
        public void onResponse(
                Call<Entity<DesiredLoanDetails>> call, Response<Entity<DesiredLoanDetails>> response) {
            // An unsuccessful reply or a null body keeps the buyer on this screen. The isAdded
            // check stops the transaction once the fragment has left its activity, when
            // getFragmentManager would no longer give a usable manager.
            if (!response.isSuccessful() || response.body() == null || !isAdded()) {
                return;
            }
            BuyerLenderFragment fragment = BuyerLenderFragment.newInstance();

            // Replaces the shared container with the lender screen and adds it to the back stack,
            // so Back returns here. commitAllowingStateLoss lets the commit run even if the
            // activity state was saved while the request was pending.
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container_1, fragment, "Which Loan")
                    .addToBackStack("Lender")
                    .commitAllowingStateLoss();
        }

        @Override
        public void onFailure(Call<Entity<DesiredLoanDetails>> call, Throwable t) {
            // A network failure is only logged; the buyer stays on this screen without a message.
            Log.e("FWhichLoan", t.toString());
        }

    };
}
