/*
 * Collects the buyer-information step of an offer, reveals the form's questions one after another,
 * and saves the result to the server as a draft offer. When the view is created, it takes the
 * listing id and buyer data from the arguments and the host activity, binds the views, and starts
 * two requests: one for the buyer's offers and one for listing progress. The offers callback fills
 * the form from the stored draft for this listing, or else fetches desired-loan details to prefill
 * a co-buyer, and then loads the listing to copy its address and details. saveOffer copies fields
 * and toggle choices into makeOfferModel and attaches it to propertyOffer. It then creates
 * progress and starts the offer, starts the offer, or updates it, and the save callback either
 * asks about linking an agent or opens the financing step. propertyOffer, makeOfferModel, offerId
 * and buyerProgressData are written by the callbacks and read by saveOffer, so the path taken
 * depends on which callbacks have already run.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.BinsrModel;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.BuyerTrackerRow;
import com.veltelix.turnkeycore.Model.DesiredLoanDetails;
import com.veltelix.turnkeycore.Model.Document;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ExclusiveRightsModel;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;
import com.veltelix.turnkeycore.Model.SpdsModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeOfferBuyerInfoFragment extends BaseFragment {

    // Data
    Long listingId;
    /**
     * Read from the arguments; its buyer info is used only when the host is not ActivityBuyer,
     * because the activity's buyerInfo replaces it afterwards.
     */
    private BuyerTrackerRow buyerTrackerRow;
    private BuyerInfo buyerInfo;
    private Long buyerInfoId;
    private Long buyerProgressId;
    /**
     * Written by progressCallback. While it is null, saveOffer posts a new progress row before it
     * starts the offer.
     */
    private BuyerProgressData buyerProgressData;
    /**
     * Taken from ActivityBuyer and read by the email prefill in onCreateView.
     */
    private Account account;

    // Make Offer Data
    private Long offerId;
    /**
     * The offer that is sent to the server. It is replaced by the "propertyOffer" argument and
     * later by the matching draft. Its started time decides whether saveOffer creates or updates.
     */
    private PropertyOffer propertyOffer = new PropertyOffer();
    /**
     * Holds the form's answers. The draft's model replaces it, listingCallback writes seller and
     * size details into it, and saveOffer attaches it to propertyOffer.
     */
    private MakeOfferModel makeOfferModel = new MakeOfferModel();
    /**
     * Holds the first desired-loan entry returned by the server, if there is one.
     */
    private DesiredLoanDetails desiredLoanDetails;
    private Listing listing;

    // Document upload path and agent link request code
    private String documentPath;
    /**
     * onActivityResult checks for this code. A RESULT_OK with it marks the offer as linked with an
     * agent and moves on to financing.
     */
    static int LINK_AGENT_REQUEST_CODE = 13;

    // Buttons
    private FancyToggleButton purchasingWithSomeoneYesButton;
    private FancyToggleButton purchasingWithSomeoneNoButton;
    private FancyToggleButton purchasingWithSomeoneNotSureButton;
    private FancyToggleButton contractDependentHomeSaleYesButton;
    private FancyToggleButton contractDependentHomeSaleNoButton;
    // Toggle Button Choices for Purchasing with Someone/Contract Dependent Home Sale/Current Address Listed/Identified Checkbox
    private int purchasingWithSomeoneChoice = 0;
    /**
     * The toggle choices use 0 for No and 1 for Yes, and 2 for Not sure on the purchasing question
     * only. A listener leaves its value unchanged when the tap leaves no button selected.
     * saveOffer sends whatever value is current.
     */
    private int contractDependentHomeSaleChoice = 0;
    int currentAddressListedChoice = 0;
    /**
     * No code in this class changes this from 0. saveOffer passes it to setCheckboxAsIdentified.
     */
    private int identifiedCheckboxChoice = 0;

    // Fields
    private EditText buyerNameField;
    private EditText buyerEmailField;
    private EditText coBuyerNameField;
    private EditText currentAddressField;
    private EditText currentAddressListedDateField;
    private EditText currentAddressListedDeadlineField;
    private EditText accessorsNumberField;
    EditText coBuyerEmailField;
    EditText coBuyerPhoneField;
    EditText propertyAddressField;
    EditText legalDescriptionField;

    // Labels
    private TextView buyerEmailLabel;
    private TextView coBuyerNameLabel;
    private TextView currentAddressLabel;
    private TextView currentAddressListedDateLabel;
    private TextView accessorsNumberLabel;
    TextView purchasingWithSomeoneLabel;
    TextView coBuyerEmailLabel;
    TextView coBuyerPhoneLabel;
    TextView propertyAddressLabel;
    TextView legalDescriptionLabel;
    TextView currentAddressListedLabel;
    TextView currentAddressListedDeadlineLabel;
    TextView contractDependentHomeSaleLabel;

    // Layouts
    LinearLayout purchasingWithSomeoneLayout;
    LinearLayout contractDependentHomeSaleLayout;
    LinearLayout currentAddressListedLayout;
    ScrollView scrollView;
    LinearLayout currentAddressListedDeadlineLayout;
    LinearLayout accessorsNumberLayout;
    private LinearLayout entryLayout;
    private LinearLayout contractLayout;

    // Current Address Listed Buttons
    FancyToggleButton currentAddressListedYesButton;
    FancyToggleButton currentAddressListedNoButton;
    FancyToggleButton currentAddressListedDeadlineNotSureButton;

    /**
     * Puts only "listingId" into the arguments. onCreateView also reads other keys, which are then
     * absent, and getParcelable returns null for them.
     */
    public static MakeOfferBuyerInfoFragment newInstance(long listingId) {
        Bundle bundle = new Bundle();
        bundle.putLong("listingId", listingId);
        MakeOfferBuyerInfoFragment f = new MakeOfferBuyerInfoFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_make_offer_buyer_info, container, false);
        super.onCreate(savedInstanceState);
        // Asks the host to include this fragment's options menu items.
        setHasOptionsMenu(true);

        // Listing retrieval from arguments
        try {
            // Bundle.getLong returns 0 for a missing key. A parcelable "listingController"
            // argument, when present, overrides that value with the loader's listingId.
            listingId = getArguments().getLong("listingId");
            // the buyer step "Make An Offer" hands on the listing card's arguments, which hold the listing's loader
            ListingLoader listingController = getArguments().getParcelable("listingController");
            // The lookup happens only for arguments passed along from the listing card. Without
            // them the listing id from the arguments stands.
            if (listingController != null) {
                listingId = listingController.listingId;
            }
        }
        catch (Exception ex) {
            Log.d("FGetModel", ex.getMessage());
            Crashlytics.logException(ex);
        }
        // Each read runs in order, so an exception stops the block at that step and leaves the
        // later fields as they were. A null buyerTrackerRow ends it before any id is read.
        try {
            buyerTrackerRow = getArguments().getParcelable("buyerTrackerRow");
            buyerInfo = buyerTrackerRow.getBuyerInfo().getValue();
            buyerInfoId = getArguments().getLong("buyerInfoId");
            buyerProgressId = getArguments().getLong("buyerProgressId");

            // getParcelable yields null for a missing key, and that null replaces the new
            // PropertyOffer() set in the field initialiser.
            propertyOffer = getArguments().getParcelable("propertyOffer");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Grab profile data from the buyer activity
        if( getActivity() instanceof ActivityBuyer) {
            buyerInfo = ((ActivityBuyer) getActivity()).buyerInfo;
            account = ((ActivityBuyer) getActivity()).account;
        }

        // The contract layout, the scroll view and the entry layout are bound first. The listeners
        // scroll the scroll view to the bottom whenever a new question appears.
        entryLayout = (LinearLayout) rootView.findViewById(R.id.entryLayout);
        contractLayout = (LinearLayout) rootView.findViewById(R.id.layoutContract);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollViewContract);

        // Labels
        buyerEmailLabel = (TextView) rootView.findViewById(R.id.textViewBuyerEmailAddress);
        purchasingWithSomeoneLabel = (TextView) rootView.findViewById(R.id.textViewBuyerPurchasingWithSomeone);
        coBuyerNameLabel = (TextView) rootView.findViewById(R.id.textViewCoBuyerName);
        coBuyerEmailLabel = (TextView) rootView.findViewById(R.id.textViewCoBuyerEmail);
        coBuyerPhoneLabel = (TextView) rootView.findViewById(R.id.textViewCoBuyerPhone);
        currentAddressLabel = (TextView) rootView.findViewById(R.id.textViewBuyerCurrentAddress);
        propertyAddressLabel = (TextView) rootView.findViewById(R.id.textViewPropertyAddress);
        contractDependentHomeSaleLabel = (TextView) rootView.findViewById(R.id.textViewBuyerContractDependentHomeSale);
        legalDescriptionLabel = (TextView) rootView.findViewById(R.id.textViewLegalDescription);
        currentAddressListedLabel = (TextView) rootView.findViewById(R.id.textViewBuyerCurrentAddressListed);
        currentAddressListedDateLabel = (TextView) rootView.findViewById(R.id.textViewBuyerCurrentAddressListedDate);
        currentAddressListedDeadlineLabel = (TextView) rootView.findViewById(R.id.textViewBuyerCurrentAddressListedDeadline);
        accessorsNumberLabel = (TextView) rootView.findViewById(R.id.textViewAccessorsNumber);

        // Buttons
        purchasingWithSomeoneYesButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerPurchasingWithSomeoneYes);
        purchasingWithSomeoneNoButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerPurchasingWithSomeoneNo);
        purchasingWithSomeoneNotSureButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerPurchasingWithSomeoneNotSure);
        contractDependentHomeSaleYesButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerContractDependentHomeSaleYes);
        contractDependentHomeSaleNoButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerContractDependentHomeSaleNo);
        currentAddressListedYesButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerCurrentAddressListedYes);
        currentAddressListedNoButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerCurrentAddressListedNo);
        currentAddressListedDeadlineNotSureButton = (FancyToggleButton) rootView.findViewById(R.id.fancyButtonBuyerCurrentAddressListedDeadlineNotSure);

        // Layouts
        purchasingWithSomeoneLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutBuyerPurchasingWithSomeone);
        contractDependentHomeSaleLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutBuyerContractDependentHomeSale);
        currentAddressListedLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutBuyerCurrentAddressListed);
        currentAddressListedDeadlineLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutBuyerCurrentAddressListedDeadline);
        accessorsNumberLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutAccessorsNumber);

        // Text Fields
        buyerNameField = (EditText) rootView.findViewById(R.id.editTextBuyerName);
        buyerEmailField = (EditText) rootView.findViewById(R.id.editTextBuyerEmailAddress);
        accessorsNumberField = (EditText) rootView.findViewById(R.id.editTextAccessorsNumber);
        coBuyerNameField = (EditText) rootView.findViewById(R.id.editTextCoBuyerName);
        coBuyerEmailField = (EditText) rootView.findViewById(R.id.editTextCoBuyerEmail);
        coBuyerPhoneField = (EditText) rootView.findViewById(R.id.editTextCoBuyerPhone);
        propertyAddressField = (EditText) rootView.findViewById(R.id.editTextPropertyAddress);
        currentAddressField = (EditText) rootView.findViewById(R.id.editTextBuyerCurrentAddress);
        legalDescriptionField = (EditText) rootView.findViewById(R.id.editTextLegalDescription);
        currentAddressListedDateField = (EditText) rootView.findViewById(R.id.editTextBuyerCurrentAddressListedDate);
        currentAddressListedDeadlineField = (EditText) rootView.findViewById(R.id.editTextBuyerCurrentAddressListedDeadline);

        // Both requests complete later through their callbacks. buyerOffersCallback then chains to
        // the desired-loans and listing requests, and progressCallback only stores its result.
        ApiUtils.getAuthed(getActivity()).getBuyerOffers(listingId).enqueue(buyerOffersCallback);

        ApiUtils.getAuthed(getActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);

        // The form reveals itself step by step. A non-empty name shows the email label, and a
        // non-empty email shows the purchasing-with-someone question.
        buyerNameField.setText(buyerInfo.getName());

        if (buyerNameField.getText().length() > 0) {
            buyerEmailLabel.setVisibility(View.VISIBLE);
        }

        // The email field is always shown here, whatever the name field holds, and it is filled
        // from the account.
        buyerEmailField.setVisibility(View.VISIBLE);
        buyerEmailField.setText(account.getEmail());

        if (buyerEmailField.getText().length() > 0) {
            purchasingWithSomeoneLabel.setVisibility(View.VISIBLE);
            purchasingWithSomeoneLayout.setVisibility(View.VISIBLE);
        }


        // Fields and Button Listeners and Controllers

        Button nextButton = (Button) rootView.findViewById(R.id.nextButton);
        // Each listener object is built with this fragment, so it can call package-visible methods
        // such as saveOffer and prefillBuyerEmail.
        nextButton.setOnClickListener(new DetailsClickListener(this));
        buyerNameField.setOnTouchListener(new PrefillBuyerEmailTouchListener(this));
        buyerEmailField.setOnTouchListener(new ShowPurchasingWithSomeoneTouchListener(this));
        // All three buttons share one listener, which is what lets it clear the sibling buttons
        // before it selects the one that was tapped.
        purchasingWithSomeoneYesButton.setToggleListener(purchasingWithSomeoneListener);
        purchasingWithSomeoneNoButton.setToggleListener(purchasingWithSomeoneListener);
        purchasingWithSomeoneNotSureButton.setToggleListener(purchasingWithSomeoneListener);
        coBuyerNameField.setOnTouchListener(new ShowCoBuyerEmailTouchListener(this));
        coBuyerEmailField.setOnTouchListener(new ShowCoBuyerPhoneTouchListener(this));
        coBuyerPhoneField.setOnTouchListener(new ShowPropertyAddressTouchListener(this));
        propertyAddressField.setOnTouchListener(new ShowAccessorsNumberTouchListener(this));
        // Both the assessor-number layout and its field get the same kind of listener, so touching
        // either one has the same effect.
        accessorsNumberLayout.setOnTouchListener(new ShowLegalDescriptionTouchListener(this));
        accessorsNumberField.setOnTouchListener(new ShowLegalDescriptionTouchListener(this));
        legalDescriptionField.setOnTouchListener(new ShowContractDependentSaleTouchListener(this));
        contractDependentHomeSaleYesButton.setToggleListener(contractDependentHomeSaleListener);
        contractDependentHomeSaleNoButton.setToggleListener(contractDependentHomeSaleListener);
        currentAddressField.setOnTouchListener(new ShowCurrentAddressListedTouchListener(this));
        currentAddressListedYesButton.setToggleListener(currentAddressListedListener);
        currentAddressListedNoButton.setToggleListener(currentAddressListedListener);
        currentAddressListedDateField.setOnTouchListener(new ShowListedDeadlineTouchListener(this));
        currentAddressListedDeadlineField.setOnTouchListener(new ClearSelectionTouchListener(this));
        // The Not sure button for the deadline uses a click listener, not the shared toggle
        // listener, so the Yes and No handler never sees it.
        currentAddressListedDeadlineNotSureButton.setOnClickListener(new ListedDeadlineNotSureClickListener(this));

        return rootView;
    }

    // Button Listeners

    private final OnViewStateListener purchasingWithSomeoneListener = new OnViewStateListener() {
        // Acts as a three-way radio group. For example, tapping Not sure while Yes is selected
        // clears all three buttons, selects Not sure, shows the property address and sets the
        // choice to 2.
        @Override
        public void onStateChanged(View view, boolean state) {

            // Every button is cleared first, and only the sender gets its new state. A button that
            // toggles itself off therefore leaves none of the three selected.
            purchasingWithSomeoneYesButton.setSelected(false);
            purchasingWithSomeoneNoButton.setSelected(false);
            purchasingWithSomeoneNotSureButton.setSelected(false);
            view.setSelected(state);

            scrollView.fullScroll(View.FOCUS_DOWN);

            // Every dependent field is hidden before the branch below shows the right ones, so
            // switching answers never leaves stale fields visible.
            coBuyerNameField.setVisibility(View.GONE);
            coBuyerNameLabel.setVisibility(View.GONE);
            coBuyerPhoneField.setVisibility(View.GONE);
            propertyAddressLabel.setVisibility(View.GONE);
            coBuyerEmailLabel.setVisibility(View.GONE);
            coBuyerEmailField.setVisibility(View.GONE);
            coBuyerPhoneLabel.setVisibility(View.GONE);
            propertyAddressField.setVisibility(View.GONE);

            // Yes shows only the co-buyer name field. The co-buyer email, phone and property
            // address stay hidden at this point.
            if (purchasingWithSomeoneYesButton.isSelected()) {
                coBuyerNameField.setVisibility(View.VISIBLE);
                coBuyerNameLabel.setVisibility(View.VISIBLE);
                purchasingWithSomeoneChoice = 1;
            } else if (purchasingWithSomeoneNoButton.isSelected() || purchasingWithSomeoneNotSureButton.isSelected()) {
                propertyAddressLabel.setVisibility(View.VISIBLE);
                propertyAddressField.setVisibility(View.VISIBLE);
                // These are two separate ifs, but only one button can be selected after the reset,
                // so exactly one of them sets the choice.
                if (purchasingWithSomeoneNoButton.isSelected()) {
                    purchasingWithSomeoneChoice = 0;
                } if (purchasingWithSomeoneNotSureButton.isSelected()) {
                purchasingWithSomeoneChoice = 2;
            }
            }
        }
    };
    private final OnViewStateListener contractDependentHomeSaleListener = new OnViewStateListener() {
        // Acts as a two-way radio group. Yes reveals the current-address question, and any other
        // outcome hides the whole current-address chain.
        @Override
        public void onStateChanged(View view, boolean state) {

            contractDependentHomeSaleYesButton.setSelected(false);
            contractDependentHomeSaleNoButton.setSelected(false);

            // The current address, its listed question, its listed date and its deadline are all
            // hidden, so answering No collapses everything that depended on Yes.
            currentAddressLabel.setVisibility(View.GONE);
            currentAddressField.setVisibility(View.GONE);

            currentAddressListedLabel.setVisibility(View.GONE);
            currentAddressListedLayout.setVisibility(View.GONE);

            currentAddressListedDateLabel.setVisibility(View.GONE);
            currentAddressListedDateField.setVisibility(View.GONE);
            currentAddressListedDeadlineLabel.setVisibility(View.GONE);
            currentAddressListedDeadlineLayout.setVisibility(View.GONE);

            scrollView.fullScroll(View.FOCUS_DOWN);
            // The choice is reset to 0 before the sender is selected. Deselecting Yes therefore
            // stores 0, where the purchasing listener would keep the old value.
            contractDependentHomeSaleChoice = 0;



            view.setSelected(state);

            if (contractDependentHomeSaleYesButton.isSelected()) {
                currentAddressLabel.setVisibility(View.VISIBLE);
                currentAddressField.setVisibility(View.VISIBLE);
                contractDependentHomeSaleChoice = 1;
            }
        }
    };

    private final OnViewStateListener currentAddressListedListener = new OnViewStateListener() {
        // Yes shows the listing-deadline layout with choice 1, and No shows the listed-date field
        // with choice 0. If neither stays selected, both stay hidden and the choice keeps its last
        // value.
        @Override
        public void onStateChanged(View view, boolean state) {

            // Both sub-sections are hidden before the selection is applied, so only one of them
            // can be visible at a time.
            currentAddressListedDeadlineLabel.setVisibility(View.GONE);
            currentAddressListedDeadlineLayout.setVisibility(View.GONE);
            currentAddressListedDateLabel.setVisibility(View.GONE);
            currentAddressListedDateField.setVisibility(View.GONE);

            currentAddressListedYesButton.setSelected(false);
            currentAddressListedNoButton.setSelected(false);
            view.setSelected(state);

            if (currentAddressListedYesButton.isSelected()) {
                currentAddressListedDeadlineLabel.setVisibility(View.VISIBLE);
                currentAddressListedDeadlineLayout.setVisibility(View.VISIBLE);

                currentAddressListedChoice = 1;

            } else if (currentAddressListedNoButton.isSelected()) {
                currentAddressListedDateLabel.setVisibility(View.VISIBLE);
                currentAddressListedDateField.setVisibility(View.VISIBLE);

                currentAddressListedChoice = 0;
            }
        }
    };

    /**
     * Copies every field's text into makeOfferModel, including text in fields that are currently
     * hidden. Drafts and listing prefill can place text in such fields, and that text is still
     * saved.
     */
    final void saveOffer() {
        String buyerName = buyerNameField.getText().toString();
        String buyerEmail = buyerEmailField.getText().toString();
        String assessorsNumber = accessorsNumberField.getText().toString();
        String coBuyerName = coBuyerNameField.getText().toString();
        String coBuyerEmail = coBuyerEmailField.getText().toString();
        String coBuyerPhone = coBuyerPhoneField.getText().toString();
        String propertyAddress = propertyAddressField.getText().toString();
        String buyerCurrentAddress = currentAddressField.getText().toString();
        String legalDescription = legalDescriptionField.getText().toString();
        String buyerCurrentAddressListedDate = currentAddressListedDateField.getText().toString();
        String buyerCurrentAddressListedDeadline = currentAddressListedDeadlineField.getText().toString();

        makeOfferModel.setStringBuyerName(buyerName);
        makeOfferModel.setStringBuyerEmailAddress(buyerEmail);
        makeOfferModel.setStringAssessorNumber(assessorsNumber);
        makeOfferModel.setStringCoBuyerName(coBuyerName);
        makeOfferModel.setStringCoBuyerEmail(coBuyerEmail);
        makeOfferModel.setStringCoBuyerPhone(coBuyerPhone);
        makeOfferModel.setStringPropertyAddress(propertyAddress);
        makeOfferModel.setStringLegalDescription(legalDescription);
        makeOfferModel.setStringBuyerCurrentAddress(buyerCurrentAddress);
        makeOfferModel.setStringBuyerCurrentAddressListedDate(buyerCurrentAddressListedDate);
        makeOfferModel.setStringBuyerCurrentAddressListedDeadline(buyerCurrentAddressListedDeadline);

        // The numeric choices come from the listeners or from the restored draft, using the
        // encoding described at the choice fields.
        makeOfferModel.setBuyerPurchasingWithSomeone(purchasingWithSomeoneChoice);
        makeOfferModel.setBuyerContractDependedntHomeSale(contractDependentHomeSaleChoice);
        makeOfferModel.setBuyerCurrentAddressListed(currentAddressListedChoice);
        makeOfferModel.setCheckboxAsIdentified(identifiedCheckboxChoice);


        // listingId is stored in the model because buyerOffersCallback and offerCallback later
        // find this offer by comparing it with the fragment's listing id.
        makeOfferModel.setListingID(listingId);
        propertyOffer.setMakeOfferModel(makeOfferModel);

        // Missing sub-models are filled with empty instances, so the offer that is sent always
        // carries these three objects. Sub-models that already exist are kept.
        if (propertyOffer.getBinsrModel() == null) {
            BinsrModel binsrModel = new BinsrModel();
            propertyOffer.setBinsrModel(binsrModel);
        }

        if (propertyOffer.getSpdsModel() == null) {
            SpdsModel spdsModel = new SpdsModel();
            propertyOffer.setSpdsModel(spdsModel);
        }

        if (propertyOffer.getExclusiveRights() == null) {
            ExclusiveRightsModel exclusiveRights = new ExclusiveRightsModel();
            propertyOffer.setExclusiveRights(exclusiveRights);
        }

        // A null started time marks an offer that has not been created yet. For example, a fresh
        // offer gets the current time and status 0, and then either goes through the progress post
        // and createDraftCallback, or goes straight to startOfferBuyer.
        if (propertyOffer.getStarted() == null) {
            propertyOffer.setStarted(Calendar.getInstance());
            propertyOffer.setStatus(0);

            // If no progress exists, create a new progress row first; the offer is started once it is posted.
            if (buyerProgressData == null) {
                buyerProgressData = new BuyerProgressData();
                buyerProgressData.setEventEscrow(true);
                buyerProgressData.setAddress(propertyAddress);
                // The offer is started only from createDraftCallback, after the progress row has
                // been accepted.
                ApiUtils
                    .getAuthed(r())
                    .postBuyerListingProgress(listingId, buyerProgressData)
                    .enqueue(createDraftCallback);
            }
            else {
                // If creating a new offer, then send the propertyOffer object to the server for creation
                ApiUtils
                    .getAuthed(r())
                    .startOfferBuyer(listingId, propertyOffer)
                    .enqueue(saveDraftCallback);
            }
        }
        else {
            // If an existing offer, then send the propertyOffer object to the server to be updated
            ApiUtils
                .getAuthed(r())
                .updateOfferBuyer(listingId, offerId, propertyOffer)
                .enqueue(saveDraftCallback);
        }
    }

    /**
     * Scrolls to the bottom, fills the email from the ActivityBuyer account, and shows the email
     * label and field. It always returns false.
     */
    final boolean prefillBuyerEmail() {
        scrollView.fullScroll(View.FOCUS_DOWN);
        buyerEmailField.setText(((ActivityBuyer)r()).account.getEmail());
        buyerEmailLabel.setVisibility(View.VISIBLE);
        buyerEmailField.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Only a RESULT_OK that carries LINK_AGENT_REQUEST_CODE is handled. It assumes propertyOffer
     * already has a make-offer model, which saveOffer attaches before any save callback runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LINK_AGENT_REQUEST_CODE) {
                propertyOffer.getMakeOfferModel().setLinkedWithAgent(true);
                openFinancingFragment();
            }
        }
    }

    /**
     * Opens the Financing Fragment, looking up the offer id first when it is not known yet.
     */
    final void openFinancingFragment() {
        // A known offerId passes directly to the financing fragment. The back-stack name "Buyer
        // Info" means pressing Back returns to this step.
        if (offerId != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("listingId", listingId);
            bundle.putLong("offerId", offerId);
            bundle.putParcelable("propertyOffer", propertyOffer);
            MakeOfferFinancingFragment fragment = new MakeOfferFinancingFragment();
            fragment.setArguments(bundle);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container_1, fragment, "Financing")
                    .addToBackStack("Buyer Info")
                    .commit();
        }
        else {
            // startOfferBuyer's callback gets no body, so a newly created offer has no local id.
            // The offers are fetched again, and offerCallback finds the id by matching the
            // listing.
            ApiUtils.getAuthed(r()).getBuyerOffers(listingId).enqueue(offerCallback);
        }
    }

    /**
     * Runs after both starting and updating an offer. On success it either asks about linking an
     * agent or, if the offer is already linked, opens financing.
     */
    private final Callback<Void> saveDraftCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                if (!propertyOffer.getMakeOfferModel().isLinkedWithAgent()) {
                    // The dialog cannot be cancelled, so the user has to choose one of the two
                    // buttons. Each button's listener receives this fragment.
                    final AlertDialog alertDialog = new AlertDialog.Builder(r()).create();
                    alertDialog.setTitle("Connect Agent to This Offer?");
                    alertDialog.setMessage("Would you like to add editing privileges to an agent you're connected with?");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes, Select Agent", new SelectAgentClickListener(MakeOfferBuyerInfoFragment.this));
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DismissAndReloadClickListener(MakeOfferBuyerInfoFragment.this));
                    alertDialog.show();
                }
                else {
                    openFinancingFragment();
                }
            }
            else {
                // An error response leaves the user on this step with a toast. A network failure
                // in onFailure is only logged and shows nothing.
                Toast.makeText(getActivity(), "Failed to Save Draft of Offer", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

     /**
      * Second stage of creating a new offer: once the progress row has been posted, the offer
      * itself is started, and saveDraftCallback handles what follows.
      */
     private final Callback<Void> createDraftCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                ApiUtils
                    .getAuthed(r())
                    .startOfferBuyer(listingId, propertyOffer)
                    .enqueue(saveDraftCallback);

            }
            else {
                // Any unsuccessful progress post is reported as incomplete fields, whatever status
                // the server returned.
                Toast.makeText(getActivity(), "Not all fields complete", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * Restores the draft for this listing, if one exists, and then always loads the listing,
     * unless the listing id is null.
     */
    private final Callback<ArrayList<Entity<PropertyOffer>>> buyerOffersCallback = new Callback<ArrayList<Entity<PropertyOffer>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<PropertyOffer>>> call, Response<ArrayList<Entity<PropertyOffer>>> response) {
            // Stays false when the response fails or no offer matches. That is what triggers the
            // desired-loans lookup below.
            boolean loaded = false;
            if (response.isSuccessful() && response.body() != null) {
                ArrayList<Entity<PropertyOffer>> offerList = response.body();

                // If an offer draft exists, then populate the fields with existing data
                if (offerList.size() > 0 && listingId != null) {
                    // The labelled break stops at the first matching offer. Long.equals compares
                    // values, so two different Long objects holding the same id still match.
                    mainloop: for (Entity<PropertyOffer> offerEntry : offerList) {
                        PropertyOffer offer = offerEntry.getValue();
                        if (offer.getMakeOfferModel().getListingID() != null
                                && offer.getMakeOfferModel().getListingID().equals(listingId)) {
                            // offerId, propertyOffer and makeOfferModel are all replaced together,
                            // so a later saveOffer updates this draft instead of creating another.
                            offerId = offerEntry.getId();
                            propertyOffer = offer;
                            makeOfferModel = offer.getMakeOfferModel();

                            buyerNameField.setText(makeOfferModel.getStringBuyerName());
                            buyerEmailField.setText(makeOfferModel.getStringBuyerEmailAddress());
                            coBuyerNameField.setText(makeOfferModel.getStringCoBuyerName());
                            coBuyerEmailField.setText(makeOfferModel.getStringCoBuyerEmail());
                            coBuyerPhoneField.setText(makeOfferModel.getStringCoBuyerPhone());
                            propertyAddressField.setText(makeOfferModel.getStringPropertyAddress());
                            accessorsNumberField.setText(makeOfferModel.getStringAssessorNumber());
                            currentAddressField.setText(makeOfferModel.getStringBuyerCurrentAddress());
                            legalDescriptionField.setText(makeOfferModel.getStringLegalDescription());
                            currentAddressListedDateField.setText(makeOfferModel.getStringBuyerCurrentAddressListedDate());
                            currentAddressListedDeadlineField.setText(makeOfferModel.getStringBuyerCurrentAddressListedDeadline());

                            // Each filled-in answer reopens the step that follows it, so the form
                            // reappears as far as the draft got. For example, a saved assessor
                            // number shows the legal description.
                            if (accessorsNumberField.getText().length() > 0) {
                                legalDescriptionLabel.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                legalDescriptionField.setVisibility(View.VISIBLE);
                            }

                            if (propertyAddressField.getText().length() > 0) {
                                accessorsNumberLayout.setVisibility(View.VISIBLE);
                                propertyAddressLabel.setVisibility(View.VISIBLE);
                                propertyAddressField.setVisibility(View.VISIBLE);
                                accessorsNumberLabel.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                accessorsNumberField.setVisibility(View.VISIBLE);
                            }
                            if (legalDescriptionField.getText().length() > 0) {
                                contractDependentHomeSaleLabel.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                accessorsNumberField.setVisibility(View.VISIBLE);
                            }

                            // Any stored answer shows every co-buyer field and the property
                            // address, whichever value was saved. The switch then selects the
                            // matching button.
                            if (makeOfferModel.getBuyerPurchasingWithSomeone() != null) {
                                purchasingWithSomeoneLayout.setVisibility(View.VISIBLE);
                                coBuyerNameField.setVisibility(View.VISIBLE);
                                coBuyerNameLabel.setVisibility(View.VISIBLE);
                                coBuyerEmailField.setVisibility(View.VISIBLE);
                                coBuyerEmailLabel.setVisibility(View.VISIBLE);
                                coBuyerPhoneField.setVisibility(View.VISIBLE);
                                coBuyerPhoneLabel.setVisibility(View.VISIBLE);
                                propertyAddressLabel.setVisibility(View.VISIBLE);
                                propertyAddressField.setVisibility(View.VISIBLE);
                                // Values other than 0, 1 or 2 select no button and leave
                                // purchasingWithSomeoneChoice unchanged.
                                switch (makeOfferModel.getBuyerPurchasingWithSomeone()) {
                                    case 0:
                                        purchasingWithSomeoneNoButton.setSelected(true);
                                        break;
                                    case 1:
                                        purchasingWithSomeoneYesButton.setSelected(true);
                                        break;
                                    case 2:
                                        purchasingWithSomeoneNotSureButton.setSelected(true);
                                        break;
                                }

                                // The choice field is set again from the restored buttons, so
                                // saveOffer resends the stored answer even if the user never
                                // touches the toggles.
                                if (purchasingWithSomeoneYesButton.isSelected()) {
                                    coBuyerNameField.setVisibility(View.VISIBLE);
                                    coBuyerNameLabel.setVisibility(View.VISIBLE);
                                    purchasingWithSomeoneChoice = 1;
                                }
                                else if (purchasingWithSomeoneNoButton.isSelected() || purchasingWithSomeoneNotSureButton.isSelected()) {
                                    propertyAddressLabel.setVisibility(View.VISIBLE);
                                    propertyAddressField.setVisibility(View.VISIBLE);
                                    purchasingWithSomeoneChoice = purchasingWithSomeoneNotSureButton.isSelected() ? 2 : 0;
                                }
                            }

                            if (makeOfferModel.getBuyerContractDependedntHomeSale() != null) {
                                contractDependentHomeSaleLabel.setVisibility(View.VISIBLE);
                                contractDependentHomeSaleLayout.setVisibility(View.VISIBLE);
                                // Only 0 and 1 select a button. Yes also reopens the current
                                // address, matching contractDependentHomeSaleListener.
                                switch (makeOfferModel.getBuyerContractDependedntHomeSale()) {
                                    case 0:
                                        contractDependentHomeSaleNoButton.setSelected(true);
                                        break;
                                    case 1:
                                        contractDependentHomeSaleYesButton.setSelected(true);
                                        break;
                                }
                                    if (contractDependentHomeSaleYesButton.isSelected()) {
                                        currentAddressLabel.setVisibility(View.VISIBLE);
                                        currentAddressField.setVisibility(View.VISIBLE);
                                        contractDependentHomeSaleChoice = 1;
                                    }

                                    if (contractDependentHomeSaleNoButton.isSelected()) {
                                        contractDependentHomeSaleChoice = 0;
                                    }

                            }

                            // Saved current-address text reopens the listed question,
                            // independently of the contract-dependent answer.
                            if (currentAddressField.getText().length() > 0){
                                currentAddressListedLabel.setVisibility(View.VISIBLE);
                                currentAddressListedLayout.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }

                            // A stored No reopens the listed-date field. A stored Yes only
                            // restores choice 1.
                            if (makeOfferModel.getBuyerCurrentAddressListed() != null){
                                switch (makeOfferModel.getBuyerCurrentAddressListed()) {
                                    case 0:
                                        currentAddressListedNoButton.setSelected(true);
                                        break;
                                    case 1:
                                        currentAddressListedYesButton.setSelected(true);
                                        break;
                                }
                                if (currentAddressListedNoButton.isSelected()) {
                                    currentAddressListedDateLabel.setVisibility(View.VISIBLE);
                                    currentAddressListedDateField.setVisibility(View.VISIBLE);
                                    currentAddressListedChoice = 0;
                                }

                                else if (currentAddressListedYesButton.isSelected()) {
                                    currentAddressListedChoice = 1;
                                }
                            }

                            loaded = true;
                            break mainloop;
                        }
                    }
                }

                // Without a listing id there is no offer to create, so ask the user to pick a property first.
                if( listingId == null ) {
                    // alertDialog is created but never shown. It is handed to the click listener
                    // together with this fragment, and only noDraftsDialog is displayed.
                    final AlertDialog alertDialog = new AlertDialog.Builder(r()).create();
                    final AlertDialog noDraftsDialog = new AlertDialog.Builder(r())
                        .setTitle("No Offer Drafts")
                        .setMessage("Please select a property on the map and select Create Offer")
                        .setPositiveButton("Okay", new RunAndDismissClickListener(MakeOfferBuyerInfoFragment.this, alertDialog))
                        .create();
                    noDraftsDialog.show();
                    // Returning here skips both the desired-loans lookup and the listing request.
                    return;
                }
            }

            // If an existing offer does not exist, then retrieve the buyer's desired loan details
            if( !loaded ) {
                // desiredLoansCallback may then prefill the co-buyer from loan details.
                ApiUtils
                    .getAuthed(r())
                    .getDesiredLoans()
                    .enqueue(desiredLoansCallback);
            }

            // This is enqueued after any draft has replaced makeOfferModel. The listing details
            // therefore land in the model that saveOffer will send, and the listing address
            // overwrites the draft's property address.
            ApiUtils
                .getAuthed(r())
                .getListing(listingId)
                .enqueue(listingCallback);
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<PropertyOffer>>> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * Serves openFinancingFragment when offerId is unknown. Every returned entry whose listing id
     * matches sets offerId and commits its own financing transaction.
     */
    private final Callback<ArrayList<Entity<PropertyOffer>>> offerCallback = new Callback<ArrayList<Entity<PropertyOffer>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<PropertyOffer>>> call, Response<ArrayList<Entity<PropertyOffer>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                ArrayList<Entity<PropertyOffer>> offerList = response.body();

                // Find the offer for this listing and open the Financing Fragment with it
                for (Entity<PropertyOffer> offerEntry : offerList) {
                    PropertyOffer offer = offerEntry.getValue();
                    offer.getMakeOfferModel().getListingID();
                    if (offer.getMakeOfferModel().getListingID().equals(listingId)) {
                        offerId = offerEntry.getId();

                        Fragment f = new MakeOfferFinancingFragment();
                        Bundle b = new Bundle();
                        // The bundle carries the propertyOffer held by this fragment, not the copy
                        // just fetched, together with the id found in the list.
                        b.putParcelable("propertyOffer", propertyOffer);
                        b.putLong("offerId", offerId);
                        b.putLong("listingId", listingId);

                        f.setArguments(b);
                        getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container_1, f, "Financing")
                            .addToBackStack("Buyer Info")
                            .commit();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<PropertyOffer>>> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * Stores the progress data so that saveOffer can tell whether a progress row already exists.
     * If a save happens before this arrives, a new row is posted.
     */
    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {
            if (response.isSuccessful() && response.body() != null) {

                buyerProgressData = response.body();
            }
        }

        @Override
        public void onFailure(Call<BuyerProgressData> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * Used only when no draft was restored. It takes the first loan entry and, if that entry has a
     * non-empty co-borrower name, selects Yes and fills the co-buyer name.
     */
    private final Callback<ArrayList<Entity<DesiredLoanDetails>>> desiredLoansCallback = new Callback<ArrayList<Entity<DesiredLoanDetails>>>() {
        @Override
        public void onResponse(Call<ArrayList<Entity<DesiredLoanDetails>>> call, Response<ArrayList<Entity<DesiredLoanDetails>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                // Walk the items
                for (Entity<DesiredLoanDetails> eDesiredLoanDetails : response.body()) {
                    DesiredLoanDetails loanDetails = eDesiredLoanDetails.getValue();
                    desiredLoanDetails = loanDetails;
                    // We take the first one
                    break;
                }
            }

            // desiredLoanDetails stays null on an error or an empty list, and the form is then
            // left as it was.
            if( desiredLoanDetails != null ) {
                if (desiredLoanDetails.getCoBorrowerName() != null && desiredLoanDetails.getCoBorrowerName().length() > 0) {
                    // The button is selected directly, so purchasingWithSomeoneChoice keeps its
                    // value until the user taps a toggle.
                    purchasingWithSomeoneYesButton.setSelected(true);
                    coBuyerNameField.setText(desiredLoanDetails.getCoBorrowerName());
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Entity<DesiredLoanDetails>>> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * Fills the property address from the listing and copies the lead routing email, baths, beds
     * and square footage into makeOfferModel.
     */
    private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response) {
            if (response.isSuccessful() && response.body() != null) {
                listing = response.body().getValue();

                propertyAddressField.setText(listing.getAddress());

                // Copy the listing details into the offer.
                makeOfferModel.setStringSellerEmail(listing.getLeadRoutingEmail());
                makeOfferModel.setNumBaths(listing.getBath());
                makeOfferModel.setNumBeds(listing.getBed());
                makeOfferModel.setNumSqft(listing.getSqft());
            }
        }

        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable t) {
            Crashlytics.log(t.toString());
        }
    };

    /**
     * The server's document response supplies an upload URL. The local file at documentPath is
     * then sent there with an HTTP PUT through a separate OkHttpClient.
     */
    private Callback<Entity<Document>> uploadDocumentCallback = new Callback<Entity<Document>>() {
        @Override
        public void onResponse(Call<Entity<Document>> call, Response<Entity<Document>> response) {
            if (response.isSuccessful() && response.body() != null) {
                try {
                    String url = response.body().getValue().getUrl();
                    File file;
                    // Paths ending in .png or .jpg are resolved through ViewUtils.getImageFile.
                    // Any other path is opened directly as a File.
                    if( documentPath.endsWith(".png") || documentPath.endsWith(".jpg") ) {
                        file = ViewUtils.getImageFile(getActivity(), documentPath);
                    }
                    else {
                        file = new File(documentPath);
                    }
                    // The Expect: 100-continue header asks the server to accept the headers before
                    // the file body is transmitted.
                    Request request = new Request.Builder()
                            .url(url)
                            .method("PUT", RequestBody.create(MediaType.parse(""), file))
                            .header("Expect", "100-continue")
                            .build();
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            // The response is closed before its status is checked. A non-success
                            // status throws inside OkHttp's callback instead of reaching the catch
                            // block below.
                            response.close();
                            if (!response.isSuccessful()) {
                                throw new IOException("Unexpected code " + response);
                            }
                        }
                    });
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        }

        @Override
        public void onFailure(Call<Entity<Document>> call, Throwable t) {
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };

}
