/*
 * Lets a buyer pick a plan tier and a number of months, shows the price and savings, and
 * subscribes with a stored card or sends the user to add one. The tier radio listeners and the
 * months spinner write planPrefix, planLevel and months, then call updateTotal and savingsMessage,
 * which read those fields. hasPaymentMethod is the shared gate: the card callbacks and
 * onCardEntered set it, and subscribe and TrialCheckCallback.startTrial read it to choose between
 * sending a subscription and showing a dialog. A successful subscription reloads the parent plan
 * screen and logs a purchase event.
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
import android.widget.Toast;

import com.cooltechworks.creditcarddesign.CreditCardView;
import com.stripe.android.model.Card;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionFragment extends BaseFragment {
    /**
     * Starts at 75, the one-month Gold price, which matches the default planLevel and planPrefix
     * below.
     */
    private double totalCost = 75;
    /**
     * months, planLevel and planPrefix are package-private because the plan listeners set them
     * directly. planLevel is expected to be 25, 50 or 75, and months 1, 3, 6 or 12.
     */
    int months = 1;
    int planLevel = 75;
    private int selectedIndex = 0;
    String planPrefix = "BuyerSeller-Gold-";

    /**
     * Also read by TrialCheckCallback before it starts a trial.
     */
    boolean hasPaymentMethod = false;
    private TextView totalCostText;
    private View rootView;
    private Button changePaymentButton;
    private Spinner monthsSpinner;
    private CreditCardView creditCardView;
    private LinearLayout cardContainer;
    TextView savingsText;
    Button completePurchaseButton;
    LinearLayout paymentLayout;
    LinearLayout trialLayout;
    Button claimTrialButton;
    LinearLayout investorPlansLayout;

    private CreditCard creditCard = new CreditCard();
    private ArrayList<CreditCard> creditCards = new ArrayList<>();

    /**
     * On a successful reply with a body, that card becomes the current one and the purchase button
     * appears. A failure only logs, and the button stays hidden unless something else showed it.
     */
    private Callback<CreditCard> defaultCardCallback = new Callback<CreditCard>() {
        @Override
        public final void onResponse(final Call<CreditCard> call, final Response<CreditCard> response) {
            if (response.isSuccessful() && response.body() != null) {
                creditCard = response.body();

                hasPaymentMethod = true;

                if (hasPaymentMethod) {
                    completePurchaseButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onFailure(final Call<CreditCard> call, final Throwable t) {
            Log.d("FGetCreditCards", t.getMessage());
        }
    };

    /**
     * Takes the first card of a non-empty list as the current one; an empty list still shows the
     * button if a payment method was already known.
     */
    private Callback<ArrayList<CreditCard>> cardListCallback = new Callback<ArrayList<CreditCard>>() {
        @Override
        public final void onResponse(final Call<ArrayList<CreditCard>> call, final Response<ArrayList<CreditCard>> response) {
            if (response.isSuccessful() && response.body() != null) {
                creditCards = response.body();

                if (creditCards.size() > 0) {
                    creditCard = creditCards.get(0);
                    hasPaymentMethod = true;
                }

                if (hasPaymentMethod) {
                    completePurchaseButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onFailure(final Call<ArrayList<CreditCard>> call, final Throwable t) {
            Log.d("FGetCreditCards", t.getMessage());
        }
    };

    /**
     * Package-private so TrialCheckCallback can reuse it for trial subscriptions.
     */
    Callback<Void> subscribeCallback = new Callback<Void>() {
        @Override
        public final void onResponse(final Call<Void> call, final Response<Void> response) {
            // Expects the parent to be SubscriptionPlanFragment2 and the host to be both
            // ActivityBuyer and TurnKeyScreen, otherwise these casts throw ClassCastException. The
            // analytics timestamp is in whole seconds.
            if (response.isSuccessful()) {
                ((SubscriptionPlanFragment2) getParentFragment()).reloadPlan();

                AnalyticsEvents.ecommercePurchase(System.currentTimeMillis() / 1000L, ((ActivityBuyer)getHostActivity()).account.getId(), planPrefix, ((TurnKeyScreen)getHostActivity()).getAnalytics());
            } else {
                Toast.makeText(getActivity(), "Failed To Subscribe", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onFailure(final Call<Void> call, final Throwable t) {
            Log.d("FSubscribe", t.getMessage());
        }
    };

    private Callback<Boolean> trialCheckCallback = new TrialCheckCallback(this);

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription_seller_plan_list_min, container, false);
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);

        this.creditCardView = new CreditCardView(this.getHostActivity());

        cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        totalCostText = (TextView) view.findViewById(R.id.textViewTotalCost);
        cardContainer = (LinearLayout) view.findViewById(R.id.card_container);

        investorPlansLayout = (LinearLayout) view.findViewById(R.id.layoutInvestorPlans);
        paymentLayout = (LinearLayout) view.findViewById(R.id.layoutPayment);
        trialLayout = (LinearLayout) view.findViewById(R.id.layoutTrial);
        claimTrialButton = (Button) view.findViewById(R.id.buttonClaimTrial);

        // Logs the start of checkout as soon as the view is built, with a timestamp in seconds and
        // the buyer's account id.
        AnalyticsEvents.beginCheckout(System.currentTimeMillis()/1000L, ((ActivityBuyer)getHostActivity()).account.getId(), ((TurnKeyScreen)getHostActivity()).getAnalytics());

        changePaymentButton = (Button) view.findViewById(R.id.buttonChangePaymentHomeSales);
        completePurchaseButton = (Button) view.findViewById(R.id.buttonCompletePurchase);
        savingsText = (TextView) view.findViewById(R.id.textViewSavings);

        // Always asks about the Gold trial plan; TrialCheckCallback shows the trial section only
        // if the server answers true.
        ApiUtils.getAuthed(this.getHostActivity()).checkTrialAvailable("BuyerSeller-Gold-T-1").enqueue(trialCheckCallback);

        final ViewExpandableSearchSettings searchSettings = (ViewExpandableSearchSettings) view.findViewById(R.id.cardSubscriptionDescriptions);
        searchSettings.setInnerLayout(R.layout.subscription_investor_terms_explained);
        searchSettings.setExpanded(false);
        searchSettings.setTitle("FEATURE DESCRIPTIONS");

        final RadioButton bronze = (RadioButton) view.findViewById(R.id.radioButtonBronze);
        final RadioButton silver = (RadioButton) view.findViewById(R.id.radioButtonSilver);
        final RadioButton gold = (RadioButton) view.findViewById(R.id.radioButtonGold);

        // Each listener gets its own button first and the other two after it, so a click checks
        // one button and unchecks the rest.
        bronze.setOnClickListener(new BronzePlanListener(this, bronze, silver, gold));

        silver.setOnClickListener(new SilverPlanListener(this, silver, bronze, gold));

        gold.setOnClickListener(new GoldPlanListener(this, gold, silver, bronze));

        monthsSpinner = (Spinner) view.findViewById(R.id.spinnerNumberMonths);

        final ArrayAdapter<CharSequence> monthsArrayAdapter = ArrayAdapter.createFromResource(this.getHostActivity(), R.array.agent_subscription_number_Months, R.layout.calculator_spinner_text);

        monthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(final AdapterView<?> parentView, final View selectedItemView, final int position, final long id) {
                // Positions map to 1, 3, 6 and 12 months; the one-month choice hides the savings
                // text and the others show it. Example: position 2 under Silver gives months 6, a
                // total of 285 and Savings of $15!.
                switch (monthsSpinner.getSelectedItemPosition()) {
                    case 0:
                        months = 1;

                        updateTotal();

                        savingsText.setVisibility(View.GONE);
                        break;
                    case 1:
                        months = 3;

                        updateTotal();

                        savingsText.setVisibility(View.VISIBLE);
                        savingsText.setText(savingsMessage(months));
                        break;
                    case 2:
                        months = 6;

                        updateTotal();

                        savingsText.setVisibility(View.VISIBLE);
                        savingsText.setText(savingsMessage(months));
                        break;
                    case 3:
                        months = 12;

                        updateTotal();

                        savingsText.setVisibility(View.VISIBLE);
                        savingsText.setText(savingsMessage(months));
                        break;
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        monthsSpinner.setAdapter(monthsArrayAdapter);

        // Fetches the default card; its callback decides whether completePurchaseButton is shown.
        ApiUtils.getAuthed(this.getHostActivity()).getDefaultCard().enqueue(defaultCardCallback);

        changePaymentButton.setOnClickListener(new PurchaseButtonListener(this));

        completePurchaseButton.setOnClickListener(new PaymentFlowClickListener(this));

        rootView = view;

        // Fills the total text with the default Gold one-month price before any selection is made.
        updateTotal();

        return view;
    }

    /**
     * The plan id is the prefix followed by the month count: BuyerSeller-Silver- with 6 months
     * gives BuyerSeller-Silver-6.
     */
    final void subscribe() {
        if (hasPaymentMethod) {
            String planToSub = planPrefix + String.valueOf(months);

            ApiUtils.getAuthed(this.getHostActivity()).subscribeToPlan(planToSub).enqueue(subscribeCallback);
        } else {
            // Without a payment method no request is made, and PaymentFlowDismissListener handles
            // the dialog's Add Card button.
            final AlertDialog alertDialog = new AlertDialog.Builder(this.getHostActivity()).create();
            alertDialog.setTitle("No Payment Method Selected");
            alertDialog.setMessage("Please Enter in a new Payment Method");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Add Card",
                    new PaymentFlowDismissListener(this));
            alertDialog.show();
        }
    }

    /**
     * Dismisses the dialog first, then puts a new CreditCardFragment into paymentLayout under the
     * tag SelectCard and moves the view from the plans layout to the payment layout.
     */
    final void showCardSelection(final DialogInterface dialog) {
        dialog.dismiss();

        CreditCardFragment creditCardFragment = new CreditCardFragment();

        this.getChildFragmentManager().beginTransaction()
                .replace(paymentLayout.getId(), creditCardFragment, "SelectCard").commit();

        ViewUtils.transitionForward(investorPlansLayout, paymentLayout, this.getHostActivity());
    }

    /**
     * A fixed lookup by month count and tier prefix; the parameter shadows the months field. For
     * one month or an unknown prefix it returns only the words Savings of, with no amount.
     * Example: 12 months of Gold returns Savings of $90!.
     */
    final String savingsMessage(final int months) {
        String message = "Savings of ";

        if ((months == 3) && planPrefix.equals("BuyerSeller-Bronze-")) {
            String savings = "$5";

            message += savings + "!";

            return message;
        } else if ((months == 3) && planPrefix.equals("BuyerSeller-Silver-")) {
            String savings = "$10";

            message += savings + "!";

            return message;
        } else if ((months == 3) && planPrefix.equals("BuyerSeller-Gold-")) {
            String savings = "$30";

            message += savings + "!";

            return message;
        }

        if ((months == 6) && planPrefix.equals("BuyerSeller-Bronze-")) {
            String savings = "$5";

            message += savings + "!";

            return message;
        } else if ((months == 6) && planPrefix.equals("BuyerSeller-Silver-")) {
            String savings = "$15";

            message += savings + "!";

            return message;
        } else if ((months == 6) && planPrefix.equals("BuyerSeller-Gold-")) {
            String savings = "$60";

            message += savings + "!";

            return message;
        }

        if ((months == 12) && planPrefix.equals("BuyerSeller-Bronze-")) {
            String savings = "$5";

            message += savings + "!";

            return message;
        } else if ((months == 12) && planPrefix.equals("BuyerSeller-Silver-")) {
            String savings = "$25";

            message += savings + "!";

            return message;
        } else if ((months == 12) && planPrefix.equals("BuyerSeller-Gold-")) {
            String savings = "$90";

            message += savings + "!";

            return message;
        }

        return message;
    }

    /**
     * Shows the entered Stripe card in cardContainer as a new CreditCardView, with the expiry
     * built as month/year. It then returns to the plans layout and records that a payment method
     * is present; it leaves the purchase button's visibility unchanged.
     */
    protected final void onCardEntered(Card card) {
        this.creditCardView = new CreditCardView(this.getHostActivity());
        this.creditCardView.setCVV(card.getCVC());
        this.creditCardView.setCardHolderName(card.getName());
        this.creditCardView.setCardExpiry(card.getExpMonth() + "/" + card.getExpYear());
        this.creditCardView.setCardNumber(card.getNumber());

        this.cardContainer.setVisibility(View.VISIBLE);
        this.cardContainer.addView(this.creditCardView);

        ViewUtils.transitionBack(paymentLayout, investorPlansLayout, this.getHostActivity());

        hasPaymentMethod = true;
    }

    /**
     * One-month and three-month totals are computed, and six-month and twelve-month totals come
     * from a fixed table. Example: Silver over 3 months is 50 * 3 - 5 = 145, and Gold over 6
     * months is 425. A month count or level outside these values leaves totalCost at its previous
     * value.
     */
    final void updateTotal() {
        DecimalFormat format = new DecimalFormat("###,###");

        if (months == 1) {
            if ((planLevel == 25) | (planLevel == 50) | (planLevel == 75)) {
                totalCost = planLevel;
            }
        } else if (months == 3) {
            if ((planLevel == 25) | (planLevel == 50) | (planLevel == 75)) {
                totalCost = (planLevel * months) - 5;
            }
        } else if (months == 6) {
            if (planLevel == 25) {
                totalCost = 140;
            }
            if (planLevel == 50) {
                totalCost = 285;
            }
            if (planLevel == 75) {
                totalCost = 425;
            }
        } else if (months == 12) {
            if (planLevel == 25) {
                totalCost = 270;
            }
            if (planLevel == 50) {
                totalCost = 540;
            }
            if (planLevel == 75) {
                totalCost = 810;
            }
        }

        // The pattern groups thousands and shows no fraction, so 810 shows as 810 and a cost of
        // 1250 would show as 1,250.
        totalCostText.setText(format.format(totalCost));
    }

    /**
     * Runs the base handling, logs a remove-from-cart event, and returns true whatever the base
     * returned.
     */
    @Override
    public final boolean onBackPressed() {
        super.onBackPressed();

        AnalyticsEvents.removeFromCart(System.currentTimeMillis() / 1000L, ((ActivityBuyer)getHostActivity()).account.getId(), ((TurnKeyScreen)getHostActivity()).getAnalytics());

        return true;
    }
}
