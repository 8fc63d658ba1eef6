/*
 * Lets the user pick a saved payment card or enter a new one, then hands the choice to the parent
 * fragment. onCreateView requests the saved cards. cardsCallback inflates a row with a check box
 * for each card and only then requests the default card, whose callback checks the matching box,
 * so the default can be marked only after the rows exist. The shared cardCheckBoxes list and
 * defaultCard field make the boxes act as a single choice. submitCard either tokenizes a new card
 * with Stripe, registers the token with the server and passes the card to the parent, or shows the
 * saved default card through the parent.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.CreditCard;
import com.veltelix.turnkeycore.Model.StripeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CreditCardFragment extends BaseFragment
{

    private Button updateButton;
    /**
     * Card handed to the parent. For a new card it is filled from the input widget; for a saved
     * card it is built from defaultCard, and once set it is reused.
     */
    com.stripe.android.model.Card selectedCard = null;
    private CardInputWidget cardInputWidget;
    private EditText cardNameField;
    private EditText zipField;
    private CheckBox newPaymentCheck;
    private LinearLayout dynamicCardList;
    private ArrayList<CreditCard> creditCards = new ArrayList<>();
    /**
     * One check box for each saved card, in server order. It is used to uncheck the other boxes on
     * a tap and to mark the server's default.
     */
    ArrayList<CheckBox> cardCheckBoxes = new ArrayList<>();
    /**
     * Replaced when a box is tapped or when the default-card call returns; submitCard requires its
     * last four to be non-empty before using it.
     */
    CreditCard defaultCard = new CreditCard();

    private LinearLayout cardInfoLayout;
    private LinearLayout stripeCardLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView =  inflater.inflate(R.layout.fragment_select_credit_card, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        this.cardInfoLayout = (LinearLayout) rootView.findViewById(R.id.cardInfoLayout);
        this.stripeCardLayout = (LinearLayout) rootView.findViewById(R.id.stripeCardLayout);
        this.cardInputWidget = (CardInputWidget) rootView.findViewById(R.id.card_input_widget);
        this.cardNameField = (EditText) rootView.findViewById(R.id.editTextCardName);
        this.zipField = (EditText) rootView.findViewById(R.id.editTextCardZip);
        this.newPaymentCheck = (CheckBox) rootView.findViewById(R.id.checkBoxNewPayment);
        final LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.newCardLayout);
        // Checking the box shows the new-card form and unchecking hides it; its state also picks
        // the branch taken in submitCard.
        this.newPaymentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean isShowing) {
                setLayoutVisible(layout, isShowing);
            }
        });
        // The request is sent before dynamicCardList is looked up, but its callback runs on the
        // main thread after onCreateView returns, so the field is set by then.
        ApiUtils.getAuthed(getHostActivity()).getPaymentMethods().enqueue(this.cardsCallback);
        this.dynamicCardList = (LinearLayout) rootView.findViewById(R.id.layoutDynamicCardList);
        this.updateButton = (Button)rootView.findViewById(R.id.buttonUpdatePayment);
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                submitCard();
            }
        });
        return rootView;
    }

    static final void setLayoutVisible(LinearLayout layout, boolean b) {
        if(b)
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);

    }

    /**
     * The new-payment check box picks the path. A new card goes through two asynchronous steps, a
     * Stripe token and then the server call, and the parent is told only after both succeed. A
     * saved card goes to the parent immediately.
     */
    final void submitCard() {
        if(this.newPaymentCheck.isChecked()) {
            // CardInputWidget returns null when the input is not a complete valid card, which
            // leads to the "Not a Valid Card" dialog.
            this.selectedCard = this.cardInputWidget.getCard();
            if (this.selectedCard != null) {
                // Name and ZIP are only set on the card when something was typed.
                if (this.cardNameField.getText().length() > 0) {
                    String cardName = this.cardNameField.getText().toString();
                    this.selectedCard.setName(cardName);
                }

                if (this.zipField.getText().length() > 0) {
                    String zip = this.zipField.getText().toString();
                    this.selectedCard.setAddressZip(zip);
                }

                // Hides the form and relabels the button before the token request starts.
                this.cardInfoLayout.setVisibility(View.GONE);
                this.stripeCardLayout.setVisibility(View.GONE);
                this.updateButton.setText("UPDATE PAYMENT METHOD");
                com.stripe.android.Stripe stripe = new com.stripe.android.Stripe(getHostActivity(), "YOUR_STRIPE_PUBLISHABLE_KEY");
                com.stripe.android.model.Card card = this.selectedCard;
                com.stripe.android.TokenCallback cb = new com.stripe.android.TokenCallback() {
                    @Override
                    public void onSuccess(Token token) {
                        final StripeToken stripeToken = new StripeToken(token.getId());

                        //Card was submitted to Stripe successfully. Attach the card to the client on the server
                        ApiUtils.getAuthed(getActivity()).createPaymentMethod(stripeToken).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if(response.isSuccessful()) {
                                    if(getHostActivity() instanceof ActivityBuyer) {
                                        // Analytics take a timestamp in seconds, the account id of
                                        // whichever host is present, and the card name.
                                        AnalyticsEvents.addPaymentInfo(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getHostActivity()).account.getId(), selectedCard.getName(), ((TurnKeyScreen) getHostActivity()).getAnalytics());
                                    }
                                    else if(getHostActivity() instanceof ActivitySeller) {
                                        AnalyticsEvents.addPaymentInfo(System.currentTimeMillis() / 1000L, ((ActivitySeller) getHostActivity()).account.getId(), selectedCard.getName(), ((TurnKeyScreen) getHostActivity()).getAnalytics());
                                    }
                                    // A SubscriptionPlanFragment2 parent gets showNewCard and a
                                    // SubscriptionFragment parent gets onCardEntered; any other
                                    // parent is not notified.
                                    Fragment parent = getParentFragment();
                                    if(parent instanceof SubscriptionPlanFragment2) {
                                        SubscriptionPlanFragment2 fragment2 = ((SubscriptionPlanFragment2) parent);
                                        fragment2.showNewCard(selectedCard);
                                    }
                                    if(parent instanceof SubscriptionFragment) {
                                        ((SubscriptionFragment) parent).onCardEntered(selectedCard);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                Log.d("FPostPayment", t.getMessage());
                                Crashlytics.logException(t);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception error) {
                        // A Stripe tokenization error is shown as a long toast and logged; the
                        // form stays hidden.
                        Toast toast = Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_LONG);
                        toast.show();
                        Crashlytics.logException(error);
                    }

                };
                stripe.createToken(card, cb);
            } else {
                AlertDialog alertDialog = (new AlertDialog.Builder(this.getHostActivity())).create();
                alertDialog.setTitle("Not a Valid Card");
                alertDialog.setMessage("Please check what you\'ve entered and try again.");
                // -1 is the positive button slot; tapping it only dismisses the dialog.
                alertDialog.setButton(-1, "OKAY", (di, which) -> {
                    dismissInvalidCardDialog(di);
                });
                alertDialog.show();
            }
        }
        else {
            // Saved-card path: a non-empty last four counts as a chosen default. The Stripe card
            // is built from the default's fields only when none exists yet.
            if(this.defaultCard.getLastFour().length() > 0) {
                if (selectedCard == null) {
                    selectedCard = new com.stripe.android.model.Card(defaultCard.getLastFour(), defaultCard.getExpMonth(), defaultCard.getExpYear(), defaultCard.getCvc());
                }
                Fragment parent = getParentFragment();
                // showSavedCard is called once for each loaded card whose id matches the default,
                // so a default missing from the list is not passed on. This path requires the
                // parent to be a SubscriptionPlanFragment2.
                for(CreditCard card : creditCards) {
                    if(defaultCard.getId().equals(card.getId())) {
                        SubscriptionPlanFragment2 fragment2 = ((SubscriptionPlanFragment2) parent);
                        fragment2.showSavedCard(defaultCard);
                    }
                }
            }
            else {
                AlertDialog alertDialog = (new AlertDialog.Builder(this.getHostActivity())).create();
                alertDialog.setTitle("Please Select Default");
                alertDialog.setMessage("Please select a default card and try again.");
                alertDialog.setButton(-1, "OKAY", (di, which) -> {
                    dismissDefaultCardDialog(di);
                });
                alertDialog.show();
            }

        }
    }

    static final void dismissDefaultCardDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    static final void dismissInvalidCardDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    private Callback<ArrayList<CreditCard>> cardsCallback = new Callback<ArrayList<CreditCard>>() {
        @Override
        public void onResponse(Call<ArrayList<CreditCard>> call, Response<ArrayList<CreditCard>> response) {
            // Rows are built, and the default is requested, only for a successful response with a
            // body; otherwise no rows appear and no default is marked.
            if(response.isSuccessful() && response.body() != null) {
                creditCards = response.body();
                for(CreditCard card : creditCards) {
                   LayoutInflater inflater =
                   (LayoutInflater) getActivity()
                   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each row is inflated without a parent and then appended to the list
                    // container.
                    View cardView = inflater.inflate(R.layout.credit_card_item, null);
                    dynamicCardList.addView(cardView);
                    CheckBox box = ((CheckBox)cardView.findViewById(R.id.checkBoxCreditCard));
                    TextView lastFourView = ((TextView)cardView.findViewById(R.id.textViewLastFour));
                    TextView expirationView = ((TextView)cardView.findViewById(R.id.textViewExp));
                    ImageView brandImage = (ImageView)cardView.findViewById(R.id.imageViewCreditCard);
                    // Brands are matched as exact strings; any other brand leaves the image
                    // without a background.
                    if(card.getBrand().equals("Visa"))
                    {
                        brandImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.visa_card));
                    }
                    if(card.getBrand().equals("MasterCard"))
                    {
                        brandImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mastercard_logo));

                    }
                    if(card.getBrand().equals("Discover"))
                    {
                        brandImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.discover_card));

                    }
                    if(card.getBrand().equals("AMEX"))
                    {
                        brandImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.american_express));

                    }
                    lastFourView.setText(card.getLastFour());
                    // The tag holds the card id that defaultCardCallback compares against; the
                    // view id is set from the last four parsed as an integer.
                    box.setTag(card.getId());
                    box.setId(Integer.parseInt(card.getLastFour()));
                    expirationView.setText(card.getExpMonth() + "/" + card.getExpYear());
                    // A tap makes this card the local default and leaves only this box checked,
                    // even when the tap had toggled it off.
                    box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            defaultCard = card;
                            for(CheckBox checkBox : cardCheckBoxes) {
                                if(box != checkBox) {
                                    checkBox.setChecked(false);
                                }
                                else {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    });
                    cardCheckBoxes.add(box);
                }
                // Chained after the rows are built, so every box exists when the default is
                // applied.
                ApiUtils.getAuthed(getActivity()).getDefaultCard().enqueue(defaultCardCallback);

            }
        }

        @Override
        public void onFailure(Call<ArrayList<CreditCard>> call, Throwable t) {
            Log.d("FGetCreditCards", t.getMessage());
        }
    };

    private Callback<CreditCard> defaultCardCallback = new Callback<CreditCard>() {
        @Override
        public void onResponse(Call<CreditCard> call, Response<CreditCard> response) {
            if(response.isSuccessful() && response.body() != null) {
                // The server's default replaces any card tapped before it arrived. The box whose
                // tag equals its id is checked and all the others are cleared.
                defaultCard = response.body();
                for(CheckBox box : cardCheckBoxes) {
                    if(defaultCard.getId().equals(box.getTag())) {
                        box.setChecked(true);
                    }
                    else {
                        box.setChecked(false);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CreditCard> call, Throwable t) {
            // A failure is only logged, so no box is checked and defaultCard keeps its earlier
            // value.
            Log.d("FGetCreditCards", t.getMessage());
        }
    };
}
