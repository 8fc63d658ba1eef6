/*
 * Seller subscription checkout: the user picks a bronze, silver or gold plan with radio buttons
 * and a billing length from a spinner, and updatePrice turns that pair into the total shown on
 * screen. The plan listeners write selectedPlan and selectedAmount into this fragment and call
 * updatePrice, and the spinner listener sets numberOfMonths and does the same. Saved cards are
 * fetched asynchronously in onCreateView. The purchase button either sends a subscribe request or,
 * without a payment method, shows a dialog that swaps in CreditCardFragment. Analytics events are
 * logged when checkout opens, when a purchase succeeds and on back press.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cooltechworks.creditcarddesign.CreditCardView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionPlanFragment extends BaseFragment {

    private Spinner monthsSpinner;
    /**
     * Starts at 75, so the default of gold for one month matches the total before the first
     * repricing.
     */
    private double totalPrice = 75;
    private int numberOfMonths = 1;
    /**
     * Monthly rate of the chosen plan, written by the plan listeners as 25, 50 or 75, the only
     * values updatePrice recognises.
     */
    int selectedAmount = 75;
    private int spinnerIndex = 0;
    /**
     * Plan name sent to subscribeToPlan and to purchase analytics; the plan listeners set it to
     * bronze, silver or gold.
     */
    String selectedPlan = "gold";
    /**
     * Gates onSubscribeClicked: while false, the purchase button opens the add-card dialog instead
     * of calling the API.
     */
    private boolean hasPaymentMethod = false;
    /**
     * Replaced by the first fetched card when the returned list is non-empty; otherwise it stays a
     * new empty CreditCard.
     */
    private CreditCard selectedCard = new CreditCard();
    private CreditCardView creditCardView;
    private ArrayList<CreditCard> cards = new ArrayList<>();
    private LinearLayout cardContainer;
    private TextView totalCostView;
    private Button changePaymentButton;
    /**
     * Package-private so ShowCardContainerClickListener can make it visible.
     */
    Button completePurchaseButton;
    private View rootView;
    private LinearLayout sellerPlansLayout;
    private LinearLayout paymentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_seller_plan_list_min, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        creditCardView = new CreditCardView(getHostActivity());
        cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        totalCostView = (TextView) view.findViewById(R.id.textViewTotalCost);
        cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        sellerPlansLayout = (LinearLayout) view.findViewById(R.id.layoutSellerPlans);
        paymentLayout = (LinearLayout) view.findViewById(R.id.layoutPayment);

        Date date = new Date();
        // Seconds since the epoch, from milliseconds divided by 1000. Both casts below require the
        // host to be an ActivitySeller that is also a TurnKeyScreen, or this throws
        // ClassCastException.
        long unixSeconds = date.getTime() / 1000L;
        AnalyticsEvents.beginCheckout(unixSeconds, ((ActivitySeller) getHostActivity()).account.getId(), ((TurnKeyScreen) getHostActivity()).getAnalytics());

        changePaymentButton = (Button) view.findViewById(R.id.buttonChangePaymentHomeSales);
        completePurchaseButton = (Button) view.findViewById(R.id.buttonCompletePurchase);

        ViewExpandableSearchSettings expandableSearchSettings = (ViewExpandableSearchSettings) view.findViewById(R.id.cardSubscriptionDescriptions);
        expandableSearchSettings.setInnerLayout(R.layout.subscription_investor_terms_explained);
        expandableSearchSettings.setExpanded(false);
        expandableSearchSettings.setTitle("FEATURE DESCRIPTIONS");

        RadioButton bronzeButton, silverButton, goldButton;
        bronzeButton = (RadioButton) view.findViewById(R.id.radioButtonBronze);
        silverButton = (RadioButton) view.findViewById(R.id.radioButtonSilver);
        goldButton = (RadioButton) view.findViewById(R.id.radioButtonGold);

        // Each listener takes the clicked button first and the other two after it, matching its
        // constructor, so the right button ends up checked.
        bronzeButton.setOnClickListener(new BronzeClickListener(this, bronzeButton, silverButton, goldButton));
        silverButton.setOnClickListener(new SilverClickListener(this, silverButton, bronzeButton, goldButton));
        goldButton.setOnClickListener(new GoldClickListener(this, goldButton, silverButton, bronzeButton));


        ArrayAdapter<CharSequence> spinnerAdapter;
        monthsSpinner = (Spinner) view.findViewById(R.id.spinnerNumberMonths);
        spinnerAdapter = ArrayAdapter.createFromResource(getHostActivity(), R.array.agent_subscription_number_Months,
                R.layout.calculator_spinner_text);
        monthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
                                       long id) {

                // Maps spinner positions 0 to 3 to 1, 3, 6 and 12 months; any other position
                // changes nothing and skips repricing.
                switch (monthsSpinner.getSelectedItemPosition()) {

                    case 0:
                        numberOfMonths = 1;
                        updatePrice();
                        break;
                    case 1:
                        numberOfMonths = 3;
                        updatePrice();
                        break;
                    case 2:
                        numberOfMonths = 6;
                        updatePrice();
                        break;
                    case 3:
                        numberOfMonths = 12;
                        updatePrice();
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        monthsSpinner.setAdapter(spinnerAdapter);
        // Cards arrive later through cardsCallback; the screen is usable before the reply comes
        // back.
        Call<ArrayList<CreditCard>> call = ApiUtils.getAuthed(getHostActivity()).getPaymentMethods();
        call.enqueue(cardsCallback);
        changePaymentButton.setOnClickListener(new ShowCardContainerClickListener(this));
        completePurchaseButton.setOnClickListener(new SubscribeClickListener(this));
        rootView = view;
        // Shows the initial total, 75 for gold over one month, before the user selects anything.
        updatePrice();
        return view;
    }

    void onSubscribeClicked() {
        // With a payment method, the plan name goes to subscribeToPlan and the reply to
        // subscribeCallback. Otherwise an alert offers an Add Card button handled by
        // onAddCardClicked.
        if (hasPaymentMethod) {
            Call<Void> call = ApiUtils.getAuthed(getHostActivity()).subscribeToPlan(selectedPlan);
            call.enqueue(subscribeCallback);

        } else {
            AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).create();
            dialog.setTitle("No Payment Method Selected");
            dialog.setMessage("Please Enter in a new Payment Method");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Add Card", new AddCardDialogClickListener(this));
            dialog.show();
        }
    }

    private Callback<Void> subscribeCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The purchase event, tagged with the plan name, is logged only for a successful
            // response with a body; failures are only written to Logcat.
            if (response.isSuccessful() && response.body() != null) {
                getParentFragment();
                Date date = new Date();
                long unixSeconds = date.getTime() / 1000L;
                AnalyticsEvents.ecommercePurchase(unixSeconds, ((ActivitySeller) getHostActivity()).account.getId(), selectedPlan,
                        ((TurnKeyScreen) getHostActivity()).getAnalytics());
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.d("FSubscribe", t.getMessage());
        }
    };

    private Callback<ArrayList<CreditCard>> cardsCallback = new Callback<ArrayList<CreditCard>>() {
        @Override
        public void onResponse(Call<ArrayList<CreditCard>> call, Response<ArrayList<CreditCard>> response) {
            // A failed or bodiless response keeps the previous list and card, and an empty list
            // keeps the default card.
            if (response.isSuccessful() && response.body() != null) {
                cards = response.body();
                if (!cards.isEmpty()) {
                    selectedCard = cards.get(0);
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<CreditCard>> call, Throwable t) {
            Log.d("FGetCreditCards", String.valueOf(t.getMessage()));
        }
    };

    /**
     * Dismisses the prompt first, then places a new CreditCardFragment in the payment layout under
     * the tag SelectCard and passes both layouts to ViewUtils.toggleLayouts.
     */
    void onAddCardClicked(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        CreditCardFragment f = new CreditCardFragment();
        getChildFragmentManager().beginTransaction().replace(paymentLayout.getId(), f, "SelectCard").commit();
        ViewUtils.toggleLayouts(sellerPlansLayout, paymentLayout, getHostActivity());
    }

    // Multi-month plans are priced below the plain monthly rate.
    void updatePrice() {
        // Groups thousands and shows no decimals, so 810 prints as 810 and 1250 would print as
        // 1,250.
        DecimalFormat formatter = new DecimalFormat("###,###");
        // A month count other than 1, 3, 6 or 12, or an amount other than 25, 50 or 75, leaves
        // totalPrice at its last value.
        if (numberOfMonths == 1) {
            if(selectedAmount == 25 | selectedAmount == 50 | selectedAmount == 75){
                totalPrice = selectedAmount;
            }
        } else if (numberOfMonths == 3) {
            // Three months take 5 off the plain sum: silver is 50 * 3 - 5 = 145.
            if(selectedAmount == 25 | selectedAmount == 50 | selectedAmount == 75){
                totalPrice = (selectedAmount * 3) - 5;
            }
        } else if (numberOfMonths == 6) {
            // Six and twelve months use fixed totals per plan; for example, gold costs 425 over
            // six months against 450 at the monthly rate, and 810 over twelve against 900.
            if (selectedAmount == 25) {
                totalPrice = 140;
            }

            if (selectedAmount == 50) {
                totalPrice = 285;
            }

            if (selectedAmount == 75) {
                totalPrice = 425;
            }
        } else if (numberOfMonths == 12) {
            if (selectedAmount == 25) {
                totalPrice = 270;
            }

            if (selectedAmount == 50) {
                totalPrice = 540;
            }

            if (selectedAmount == 75) {
                totalPrice = 810;
            }
        }

        totalCostView.setText(formatter.format(totalPrice));
    }

    @Override
    public boolean onBackPressed() {
        // Logs removeFromCart after the base handling and returns true whatever super returned, so
        // the back press counts as consumed.
        super.onBackPressed();

        Date date = new Date();
        long unixSeconds = date.getTime() / 1000L;
        AnalyticsEvents.removeFromCart(unixSeconds, ((ActivitySeller) getHostActivity()).account.getId(), ((TurnKeyScreen) getHostActivity()).getAnalytics());
        return true;
    }
}
