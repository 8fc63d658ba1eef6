/*
 * Shows the buyer's view of one offer: the property facts, contact cards for the buyer, the
 * buyer's agent and the seller's agent, and a checklist of deadlines once the offer has a made
 * date. onCreateView reads the offer from the fragment arguments, binds every view and fires
 * independent Retrofit requests. Their callbacks fill the cards and keep the loaded entities in
 * fields, and the listing request chains a second request for buyer progress. Click handlers live
 * in separate listener classes that call back into the package-level methods here, which read
 * those fields and the texts the callbacks wrote. When a result with request code 10 arrives, the
 * local offer is edited, sent to the server and, on success, redrawn by refreshOfferStatus.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.Participant;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OfferDetailsBuyerFragment extends BaseFragment {
    /**
     * Package-private so listener classes in this package can read them. buyerPhone is filled by
     * buyerInfoCallback and the two agent phone fields by the agent callbacks.
     */
    TextView buyerPhone;
    TextView buyerAgentPhone;
    TextView sellerAgentPhone;
    /**
     * Taken from the offer in the arguments. Its two agent emails decide which agent requests
     * onCreateView sends, and an empty string hides or reroutes the matching agent card.
     */
    MakeOfferModel makeOfferModel;
    private LinearLayout sellerLayout;
    private LinearLayout buyerAgentLayout;
    private LinearLayout sellerAgentLayout;
    private TextView offerPriceText;
    private TextView addressText;
    private TextView bedText;
    private TextView bathText;
    private TextView sqftText;
    private ImageView housePhotoView;
    private TextView buyerNameText;
    private TextView buyerEmailText;
    private TextView buyerAgentName;
    private TextView buyerAgentEmailText;
    private TextView sellerName;
    private TextView sellerEmail;
    private TextView sellerPhone;
    private TextView sellerAgentName;
    private TextView sellerAgentEmail;
    private ImageView sellerMessageButton;
    private ImageView sellerEmailButton;
    private ImageView sellerAgentMessageButton;
    private ImageView sellerAgentEmailButton;
    private ImageView messageBuyerButton;
    private ImageView emailBuyerButton;
    private ImageView messageBuyerAgentButton;
    private ImageView buyerAgentEmailButton;
    private ImageView buyerAgentProfileImage;
    private ImageView sellerAgentProfileImage;
    private TextView sellerAgentInitials;
    private TextView buyerInitials;
    private TextView inspectionProgress;
    private TextView inspectionDate;
    private TextView appraisalProgress;
    private TextView appraisalDate;
    private TextView loanProgress;
    private TextView loanDate;
    private LinearLayout binsrLayout;
    private TextView binsrProgress;
    private TextView binsrDate;
    private TextView closingProgress;
    private TextView closingDate;
    private Button cancelOfferButton;
    private Button reviewOfferButton;
    private Button offerStatusButton;
    /**
     * Both come from the fragment arguments. onActivityResult edits propertyOffer in place, and it
     * is the object refreshOfferStatus reads for every checklist line.
     */
    private Entity<PropertyOffer> offerEntity;
    private PropertyOffer propertyOffer;
    /**
     * Each field from here down stays null until its callback stores a successful response body.
     */
    private Entity<Listing> listingEntity;
    private BuyerInfo buyerInfo;
    private Entity<AgentInfo> buyerAgentEntity;
    private Entity<AgentInfo> sellerAgentEntity;
    private BuyerProgressData buyerProgress;
    /**
     * Fills the address, bed, bath and square-footage texts from the listing found by the offer's
     * address.
     */
    private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
        @Override
        public final void onResponse(final Call<Entity<Listing>> call, final Response<Entity<Listing>> response) {
            if(response.isSuccessful() && response.body() != null) {
                listingEntity = response.body();
                Listing listing = listingEntity.getValue();
                addressText.setText(listing.getAddress());
                bathText.setText(String.valueOf(listing.getBath()));
                bedText.setText(String.valueOf(listing.getBed()));
                sqftText.setText(String.valueOf(listing.getSqft()));
                // Picasso loads the cover photo asynchronously into the image view; the null
                // argument means no completion callback is wanted.
                Picasso.with(getBuyerActivity()).load(listing.getCoverPhotoUrl()).into(housePhotoView, null);
                // The progress request needs the listing id, so it can only start here. As a
                // result buyerProgress is never set unless listingEntity already is, which
                // onActivityResult relies on.
                ApiUtils.getAuthed(getBuyerActivity()).getBuyerListingProgress(listingEntity.getId()).enqueue(buyerProgressCallback);
            }
        }

        @Override
        public final void onFailure(final Call<Entity<Listing>> call, final Throwable t) {
            // A failed listing request leaves the property texts as laid out, and no progress
            // request is ever made.
            Log.e("FGetListing", t.toString());
            Toast.makeText(getActivity(), "Failed to get Listing", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Sent only when the offer has no seller agent email. It fills the seller agent card from the
     * first participant of the listing and ignores any others; an empty list leaves the card
     * hidden or as laid out.
     */
    private Callback<ArrayList<Entity<Participant>>> participantsCallback = new Callback<ArrayList<Entity<Participant>>>() {
        @Override
        public final void onResponse(final Call<ArrayList<Entity<Participant>>> call, final Response<ArrayList<Entity<Participant>>> response) {
            if(response.isSuccessful() && response.body() != null) {
                ArrayList<Entity<Participant>> list = response.body();
                if(list.size() > 0) {
                    Participant participant = list.get(0).getValue();
                    sellerAgentLayout.setVisibility(View.VISIBLE);
                    sellerAgentName.setText(participant.getFirstName() + " " + participant.getLastName());
                    // Initials are taken by re-reading the text just set and splitting on single
                    // spaces. "First Last" gives "FL", a lone "First" gives "F", and only the
                    // first two words count, so "First Middle Last" gives "FM".
                    String[] agent = sellerAgentName.getText().toString().split(" ");
                    String initials;
                    if (agent.length > 1) {
                        initials = agent[0].substring(0, 1) + agent[1].substring(0, 1);
                        sellerAgentInitials.setText(initials);
                    } else {
                        initials = agent[0].substring(0, 1);
                        sellerAgentInitials.setText(initials);
                    }
                    sellerAgentEmail.setText(participant.getEmail());
                    sellerAgentPhone.setText(participant.getContactPhone());
                }
            }
        }
        @Override
        public final void onFailure(final Call<ArrayList<Entity<Participant>>> call, final Throwable t) {
            Log.e("FClaimListing", t.toString());
        }
    };
    /**
     * Only the phone and the stored buyerInfo come from the response; the shown name and email are
     * read from the offer model.
     */
    private final Callback<BuyerInfo> buyerInfoCallback = new Callback<BuyerInfo>() {
        @Override
        public void onResponse(final Call<BuyerInfo> call, final Response<BuyerInfo> response) {
            if(response.isSuccessful() && response.body() != null) {
                buyerInfo = response.body();
                buyerNameText.setText(makeOfferModel.getStringBuyerName());
                buyerEmailText.setText(makeOfferModel.getStringBuyerEmailAddress());
                buyerPhone.setText(buyerInfo.getPhone());
                String initials;
                // Same initials rule as the seller agent card. An empty first word, as from a
                // blank name, yields empty initials.
                String[] agent = makeOfferModel.getStringBuyerName().split(" ");
                if (agent.length > 1) {
                    initials = agent[0].substring(0, 1) + agent[1].substring(0, 1);
                    buyerInitials.setText(initials);
                } else {
                    initials = agent[0].isEmpty() ? "" : agent[0].substring(0, 1);
                    buyerInitials.setText(initials);
                }
            }
        }
        @Override
        public final void onFailure(final Call<BuyerInfo> call, final Throwable t) {
            Log.e("FGetBuyerInfo", t.toString());
        }
    };
    /**
     * Loads all of the buyer's agents and keeps the first whose work email equals the offer's
     * buyer agent email, compared exactly and case-sensitively. With no match buyerAgentEntity
     * stays null and the card keeps its layout text.
     */
    private final Callback<ArrayList<Entity<AgentInfo>>> buyerAgentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {
        @Override
        public void onResponse(final Call<ArrayList<Entity<AgentInfo>>> call, final Response<ArrayList<Entity<AgentInfo>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                for (Entity<AgentInfo> entity : response.body()) {
                    if (makeOfferModel.getStringBuyerAgentEmail().equals(entity.getValue().getWorkEmail())) {
                        buyerAgentEntity = entity;
                        break;
                    }
                }
            }
            // This check sits outside the success branch. On a failed response it still draws from
            // an entity stored earlier, and does nothing if none was stored.
            if (buyerAgentEntity != null) {
                buyerAgentName.setText(buyerAgentEntity.getValue().getName());
                // In this class the agent email text is written only here, where buyerAgentEntity
                // is non-null; sendBuyerAgentEmail depends on that pairing.
                buyerAgentEmailText.setText(makeOfferModel.getStringBuyerAgentEmail());
                buyerAgentPhone.setText(buyerAgentEntity.getValue().getWorkPhoneNumber());
            }
        }
        @Override
        public final void onFailure(Call<ArrayList<Entity<AgentInfo>>> call, Throwable t) {
            Log.e("FGetBuyerInfo", t.toString());
        }
    };
    /**
     * Sent only when the offer carries a seller agent email. It makes the seller agent card
     * visible and fills it; the email shown is taken from the offer model rather than the
     * response.
     */
    private final Callback<Entity<AgentInfo>> sellerAgentCallback = new Callback<Entity<AgentInfo>>() {
        @Override
        public void onResponse(final Call<Entity<AgentInfo>> call, final Response<Entity<AgentInfo>> response) {
            if(response.isSuccessful() && response.body() != null) {
                sellerAgentEntity = response.body();
            }
            // Like the buyer agent card, this check also draws from an earlier entity when the
            // current response failed.
            if(sellerAgentEntity != null) {
                sellerAgentLayout.setVisibility(View.VISIBLE);
                sellerAgentName.setText(sellerAgentEntity.getValue().getName());
                sellerAgentEmail.setText(makeOfferModel.getStringAgentSellerEmail());
                sellerAgentPhone.setText(sellerAgentEntity.getValue().getWorkPhoneNumber());
            }
        }
        @Override
        public final void onFailure(final Call<Entity<AgentInfo>> call, final Throwable t) {
            Log.e("FGetBuyerInfo", t.toString());
        }
    };
    private final Callback<Void> offerUpdateCallback = new Callback<Void>() {
        @Override
        public void onResponse(final Call<Void> call, final Response<Void> response) {
            // Redraws from the local propertyOffer already changed in onActivityResult, but only
            // when the server accepted the update.
            if (response.isSuccessful()) {
                refreshOfferStatus();
            } else {
                Toast.makeText(getActivity(), "Failed to update offer", Toast.LENGTH_LONG).show();
            }
        }
        // A network failure and a rejected response show the same toast, but only the network
        // failure is logged.
        @Override
        public final void onFailure(final Call<Void> call, final Throwable t) {
            Log.e("FUpdateOffer", t.toString());
            Toast.makeText(getActivity(), "Failed to update offer", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Receives the reply to the progress post sent from onActivityResult; failures are only
     * logged.
     */
    private final Callback<Void> listingProgressCallback = new Callback<Void>() {
        @Override
        public void onResponse(final Call<Void> call, final Response<Void> response) {
            if(response.isSuccessful()) {

            }
        }
        @Override
        public final void onFailure(final Call<Void> call, final Throwable t) {
            Log.e("FListing", t.toString());
        }
    };
    /**
     * Stores the buyer's progress for this listing. onActivityResult needs it before it marks the
     * make-offer event, so an acceptance that comes back before this response arrives skips that
     * step.
     */
    private Callback<BuyerProgressData> buyerProgressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(final Call<BuyerProgressData> call, final Response<BuyerProgressData> response) {
            if(response.isSuccessful() && response.body() != null) {
                buyerProgress = response.body();
            }
        }
        @Override
        public final void onFailure(final Call<BuyerProgressData> call, final Throwable t) {
            Log.e("FGetProgressData", t.toString());
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 returns the new status in the extra "com.Veltelix.statusUpdate". A
        // missing extra reads as 0.
        if (resultCode != Activity.RESULT_OK) return;
        // Only request code 10 is handled; any other code returns with no effect.
        switch(requestCode) {
            case 10:
                propertyOffer.setStatus(data.getIntExtra("com.Veltelix.statusUpdate", 0));
                // Stamping the made date with the current time switches refreshOfferStatus from
                // the not-accepted texts to deadlines counted from now. It also shows the cancel
                // button.
                propertyOffer.setMade(Calendar.getInstance());
                // The edited offer is sent keyed by listing id and offer entity id. The local
                // object is already changed, but the redraw waits for offerUpdateCallback.
                ApiUtils.getAuthed(getBuyerActivity()).updateOfferBuyer(propertyOffer.getMakeOfferModel().getListingID(), offerEntity.getId(), propertyOffer).enqueue(offerUpdateCallback);
                // Status 2 is the accepted state; refreshOfferStatus shows "Offer not Accepted
                // Yet" for any other. The cached buyer info is updated only if buyerInfoCallback
                // has loaded it.
                if(propertyOffer.getStatus() == 2 && buyerProgress != null) {
                    if (buyerInfo != null) {
                        buyerInfo.getEvents().setEventMakeOffer(true);
                        ((ActivityBuyer)getBuyerActivity()).saveBuyerInfo(buyerInfo);
                    }
                    // listingEntity needs no null check here, because buyerProgress is only set by
                    // the request that listingCallback starts after storing listingEntity.
                    buyerProgress.setEventMakeOffer(true);
                    ApiUtils.getAuthed(getBuyerActivity()).postBuyerListingProgress(listingEntity.getId(), buyerProgress).enqueue(listingProgressCallback);
                }
                break;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_offer_details_buyer, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Everything after this reads propertyOffer and makeOfferModel. The arguments must
        // therefore hold a serialized offer entity under the key "propertyOffer".
        Bundle args = getArguments();
        if (args != null) {
            offerEntity = (Entity<PropertyOffer>) args.getSerializable("propertyOffer");
            //noinspection ConstantConditions
            propertyOffer = offerEntity.getValue();
            makeOfferModel = propertyOffer.getMakeOfferModel();
        }

        addressText = (TextView) view.findViewById(R.id.textViewAddress);
        bathText = (TextView) view.findViewById(R.id.textViewBath);
        bedText = (TextView) view.findViewById(R.id.textViewBed);
        sqftText = (TextView) view.findViewById(R.id.textViewSqft);
        offerPriceText = (TextView) view.findViewById(R.id.textViewOfferPrice);
        housePhotoView = (ImageView) view.findViewById(R.id.housePhoto);
        buyerNameText = (TextView) view.findViewById(R.id.textViewBuyerName);
        buyerEmailText = (TextView) view.findViewById(R.id.textViewBuyerEmail);
        buyerPhone = (TextView) view.findViewById(R.id.textViewBuyerPhone);
        messageBuyerButton = (ImageView) view.findViewById(R.id.imageViewMessageBuyer);
        emailBuyerButton = (ImageView) view.findViewById(R.id.imageViewEmailBuyer);
        buyerInitials = (TextView) view.findViewById(R.id.textViewBuyerInitials);
        buyerAgentLayout = (LinearLayout) view.findViewById(R.id.layoutBuyerAgent);
        buyerAgentName = (TextView) view.findViewById(R.id.textViewBuyerAgentName);
        buyerAgentEmailText = (TextView) view.findViewById(R.id.textViewBuyerAgentEmail);
        buyerAgentPhone = (TextView) view.findViewById(R.id.textViewBuyerAgentPhone);
        messageBuyerAgentButton = (ImageView) view.findViewById(R.id.imageViewMessageBuyerAgent);
        buyerAgentEmailButton = (ImageView) view.findViewById(R.id.imageViewEmailBuyerAgent);
        buyerAgentProfileImage = (ImageView) view.findViewById(R.id.imageViewBuyerAgentProfile);
        sellerLayout = (LinearLayout) view.findViewById(R.id.layoutSeller);
        sellerName = (TextView) view.findViewById(R.id.textViewSellerName);
        sellerEmail = (TextView) view.findViewById(R.id.textViewSellerEmail);
        sellerPhone = (TextView) view.findViewById(R.id.textViewSellerPhone);
        sellerMessageButton = (ImageView) view.findViewById(R.id.imageViewMessageSeller);
        sellerEmailButton = (ImageView) view.findViewById(R.id.imageViewEmailSeller);
        sellerAgentLayout = (LinearLayout) view.findViewById(R.id.layoutSellerAgent);
        sellerAgentInitials = (TextView) view.findViewById(R.id.textViewAgentSellerInitials);
        sellerAgentName = (TextView) view.findViewById(R.id.textViewSellerAgentName);
        sellerAgentEmail = (TextView) view.findViewById(R.id.textViewSellerAgentEmail);
        sellerAgentPhone = (TextView) view.findViewById(R.id.textViewSellerAgentPhone);
        sellerAgentMessageButton = (ImageView) view.findViewById(R.id.imageViewMessageSellerAgent);
        sellerAgentEmailButton = (ImageView) view.findViewById(R.id.imageViewEmailSellerAgent);
        sellerAgentProfileImage = (ImageView) view.findViewById(R.id.imageViewSellerAgentProfile);
        inspectionProgress = (TextView) view.findViewById(R.id.textViewInspectionProgress);
        inspectionDate = (TextView) view.findViewById(R.id.textViewDateInspection);
        appraisalProgress = (TextView) view.findViewById(R.id.textViewAppraisalProgress);
        appraisalDate = (TextView) view.findViewById(R.id.textViewDateAppraisal);
        loanProgress = (TextView) view.findViewById(R.id.textViewLoanProgress);
        loanDate = (TextView) view.findViewById(R.id.textViewDateLoan);
        binsrLayout = (LinearLayout) view.findViewById(R.id.layoutBinsr);
        binsrProgress = (TextView) view.findViewById(R.id.textViewBINSRProgress);
        binsrDate = (TextView) view.findViewById(R.id.textViewDateBinsr);
        closingProgress = (TextView) view.findViewById(R.id.textViewClosingProgress);
        closingDate = (TextView) view.findViewById(R.id.textViewDateClosing);
        cancelOfferButton = (Button) view.findViewById(R.id.buttonCancelOffer);
        reviewOfferButton = (Button) view.findViewById(R.id.buttonReviewOffer);
        offerStatusButton = (Button) view.findViewById(R.id.buttonOfferStatus);

        // The requests below run in parallel and their callbacks can arrive in any order. Each
        // writes only its own card, and only the listing request starts a follow-up request.
        ApiUtils.getAuthed(getBuyerActivity()).getMyBuyerInfo().enqueue(buyerInfoCallback);
        ApiUtils.getAuthed(getBuyerActivity()).getListingByAddress(propertyOffer.getMakeOfferModel().getStringPropertyAddress()).enqueue(listingCallback);
        // An empty buyer agent email hides the buyer agent card and skips the lookup, so
        // buyerAgentEntity stays null and viewBuyerAgent does nothing.
        if(makeOfferModel.getStringBuyerAgentEmail().equals(""))
        {
            buyerAgentLayout.setVisibility(View.GONE);
        }
        else {
            ApiUtils.getAuthed(getBuyerActivity()).getBuyerAgents().enqueue(buyerAgentsCallback);
        }
        // With a seller agent email the agent is looked up directly. Without one the card is built
        // from the listing's first participant, which leaves sellerAgentEntity null and makes
        // sendSellerAgentEmail fall back to the shown name.
        if(!makeOfferModel.getStringAgentSellerEmail().equals("")) {
            ApiUtils.getAuthed(getBuyerActivity()).getAgentInfoByEmail(makeOfferModel.getStringAgentSellerEmail()).enqueue(sellerAgentCallback);
        }
        else
        {
            ApiUtils.getAuthed(getBuyerActivity()).getParticipantsFromListing(propertyOffer.getMakeOfferModel().getListingID()).enqueue(participantsCallback);
        }
        // The pattern groups thousands and shows no decimals, so 250000 becomes "$250,000"; a
        // value of 0 shows a placeholder instead.
        DecimalFormat decim = new DecimalFormat("###,###");
        if (propertyOffer.getValue() == 0) {
            offerPriceText.setText("No Price Yet");
        } else {
            offerPriceText.setText("$" + decim.format(propertyOffer.getValue()));
        }
        // Each listener receives this fragment and calls back into its package-level methods and
        // fields, so those members must stay visible within the package.
        emailBuyerButton.setOnClickListener(new BuyerEmailClickListener(this));
        messageBuyerButton.setOnClickListener(new BuyerSmsClickListener(this));
        buyerPhone.setOnClickListener(new DialFirstPhoneClick(this));

        buyerAgentEmailButton.setOnClickListener(new ContactBuyerAgentClick(this));
        messageBuyerAgentButton.setOnClickListener(new SmsFirstPhoneClick(this));
        buyerAgentPhone.setOnClickListener(new DialSecondPhoneClick(this));
        sellerEmailButton.setOnClickListener(new SellerEmailClick(this));
        sellerAgentEmailButton.setOnClickListener(new SellerAgentEmailClick(this));
        sellerAgentMessageButton.setOnClickListener(new SmsSecondPhoneClick(this));
        sellerAgentPhone.setOnClickListener(new DialThirdPhoneClick(this));
        // Needs every checklist view and button bound above and propertyOffer set. It runs again
        // after each successful offer update.
        refreshOfferStatus();
        reviewOfferButton.setOnClickListener(new OpenReviewOfferClick(this));
        cancelOfferButton.setOnClickListener(NoOpClickListener.INSTANCE);
        offerStatusButton.setOnClickListener(new UpdateOfferStatusClick(this));
        buyerAgentProfileImage.setOnClickListener(new ViewBuyerAgentClick(this));
        sellerAgentProfileImage.setOnClickListener(new ViewSellerAgentClick(this));
        return view;
    }

    /** Opens the buyer's own personal profile. */
    final void viewBuyer() {
        fragmentTransaction(getHostActivity(), ProfileFragment.newInstance());
    }

    /** Opens the buyer's agent's profile once the agents have loaded. */
    final void viewBuyerAgent() {
        if (buyerAgentEntity != null) {
            fragmentTransaction(getHostActivity(), AgentDetailFragment.newInstanceForEntity(buyerAgentEntity, null, null));
        }
    }

    /** Opens the seller's agent's profile once it has loaded. */
    final void viewSellerAgent() {
        if (sellerAgentEntity != null) {
            fragmentTransaction(getHostActivity(), AgentDetailFragment.newInstanceForEntity(sellerAgentEntity, null, null));
        }
    }

    /**
     * Sends only when the buyer email text is non-empty. That text is set by buyerInfoCallback,
     * which also stores the buyerInfo whose name goes into the greeting.
     */
    final void sendBuyerEmail() {
        if (buyerEmailText.getText().length() > 0) {
            String to = buyerEmailText.getText().toString();
            String body = "Dear" + buyerInfo.getName() + ","
                    + "\nI wanted to talk to you about the property you're interested in."
                    + "\n\n\n Regards";
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.setType("*/*");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                    {to});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "TurnKey: " + "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            // The chooser is titled "Email via", and FLAG_ACTIVITY_NEW_TASK is set on the chooser
            // intent, not on the inner send intent.
            Intent chooser = Intent.createChooser(emailIntent, "Email via");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBuyerActivity().startActivity(chooser);
        }
    }

    /**
     * Same chooser flow as sendBuyerEmail, addressed to the buyer agent email shown on the card,
     * with the greeting name read from buyerAgentEntity.
     */
    final void sendBuyerAgentEmail() {
        if (buyerAgentEmailText.getText().length() > 0) {
            String to = buyerAgentEmailText.getText().toString();
            String body = "Dear" + buyerAgentEntity.getValue().getName() + ","
                    + "\nI wanted to talk to you about the property you're interested in."
                    + "\n\n\n Regards";
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.setType("*/*");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                    {to});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "TurnKey: " + "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            Intent chooser = Intent.createChooser(emailIntent, "Email via");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBuyerActivity().startActivity(chooser);
        }
    }

    /**
     * Same chooser flow with a fixed greeting word. The recipient is whatever text the seller
     * email field holds, and an empty field makes the tap do nothing.
     */
    final void sendSellerEmail() {
        if (sellerEmail.getText().length() > 0) {
            String to = sellerEmail.getText().toString();
            String body = "Dear" + "Seller" + ","
                    + "\nI wanted to talk to you about the property you're interested in."
                    + "\n\n\n Regards";
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.setType("*/*");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                    {to});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "TurnKey: " + "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            Intent chooser = Intent.createChooser(emailIntent, "Email via");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBuyerActivity().startActivity(chooser);
        }
    }

    /**
     * The seller agent card can come from sellerAgentCallback or from participantsCallback, and
     * only the first stores an entity. When the entity is null, the greeting falls back to the
     * name already shown on the card.
     */
    final void sendSellerAgentEmail() {
        if (sellerAgentEmail.getText().length() > 0) {
            String to = sellerAgentEmail.getText().toString();
            String body = "Dear" + (sellerAgentEntity != null ? sellerAgentEntity.getValue().getName() : sellerAgentName.getText()) + ","
                    + "\nI wanted to talk to you about the property you're interested in."
                    + "\n\n\n Regards";
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.setType("*/*");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
                    {to});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "TurnKey: " + "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            Intent chooser = Intent.createChooser(emailIntent, "Email via");
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBuyerActivity().startActivity(chooser);

        }
    }

    /**
     * Replaces the contents of frame_container_1 with the offer form for this listing, tagged
     * "Review Offer". The transaction is committed without addToBackStack, so Back does not undo
     * this replacement.
     */
    final void openReviewOffer() {
        MakeOfferBuyerInfoFragment makeOfferFragment = MakeOfferBuyerInfoFragment.newInstance(propertyOffer.getMakeOfferModel().getListingID());
        android.app.FragmentManager fragmentManager = getBuyerActivity().getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container_1, makeOfferFragment, "Review Offer").commit();
    }

    /**
     * Draws the BINSR line and the four deadline rows from the local propertyOffer only. Changes
     * made in onActivityResult therefore show up as soon as this runs, with no further request.
     */
    private void refreshOfferStatus() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        // Only status 2 reaches the BINSR branches. Inside it, a buyer final response above 0 wins
        // over everything, then the seller's response, then the date windows.
        if (propertyOffer.getStatus() != 2) {
            binsrProgress.setText("Offer not Accepted Yet");
        } else {
            // Buyer final response: 1 shows declined and any value above 1 shows accepted, so 2
            // and 3 read the same.
            if (propertyOffer.getBuyerFinalResponse() > 0) {
                if (propertyOffer.getBuyerFinalResponse() == 1) {
                    binsrProgress.setText("You declined the Binsr");
                } else {
                    binsrProgress.setText("You accepted the Binsr");
                }
            }
            else
            {
                // Seller response: 1 declines, 2 agrees, and any value above 2 agrees with
                // conditions. Each of these clears the date text, and 0 or below falls through to
                // the date checks.
                if(propertyOffer.getSellerBinsrResponse() == 1)
                {
                    binsrProgress.setText("Seller Declines to Perform repairs");
                    binsrDate.setText("");
                }
                else
                {
                    if (propertyOffer.getSellerBinsrResponse() > 1)
                    {
                        if (propertyOffer.getSellerBinsrResponse() == 2)
                        {
                            binsrProgress.setText("Seller Agrees to Perform repairs.");
                            binsrDate.setText("");
                        }
                        else
                        {
                            binsrProgress.setText("Seller Agrees to Perform repairs with conditions");
                            binsrDate.setText("");
                        }
                    }
                    else
                    {
                        // With no response yet, the current time is placed in one of three
                        // windows: before the first BINSR date, between it and the seller response
                        // date, or between that and the buyer final date. Comparisons are strict,
                        // so a time outside all three or exactly on a boundary leaves the row
                        // unchanged.
                        if (Calendar.getInstance().before(propertyOffer.getBuyerFirstBinsrDate()))
                        {
                            binsrProgress.setText("Perform Inspection and Send Binsr");
                            binsrDate.setText(format.format(propertyOffer.getBuyerFirstBinsrDate().getTime()));
                            // The first and third windows make the whole BINSR row tappable. A
                            // listener set here stays attached on later refreshes until another
                            // one replaces it.
                            binsrLayout.setOnClickListener(new OpenBinsrClick(this));
                        }
                        else
                        {
                            if (Calendar.getInstance().after(propertyOffer.getBuyerFirstBinsrDate()) && Calendar.getInstance().before(propertyOffer.getSellerBinsrResponseDate()))
                            {
                                binsrProgress.setText("Waiting on Seller Response");
                                binsrDate.setText(format.format(propertyOffer.getSellerBinsrResponseDate().getTime()));
                            }
                            else
                            {
                                if (Calendar.getInstance().after(propertyOffer.getSellerBinsrResponseDate()) && Calendar.getInstance().before(propertyOffer.getBuyerFinalReponseDate()))
                                {
                                    binsrProgress.setText("Accept or Decline Seller reply");
                                    binsrDate.setText(format.format(propertyOffer.getBuyerFinalReponseDate().getTime()));
                                    // Tapping in this window opens the buyer's election screen
                                    // instead of the BINSR form.
                                    binsrLayout.setOnClickListener(new OpenBinsrResponseClick(this));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every deadline below counts from the made date, so a null made date puts all four rows
        // into the not-accepted state together.
        if (propertyOffer.getMade() == null) {
            inspectionProgress.setText("Offer not Accepted Yet");
            inspectionDate.setText("");
        } else {
            inspectionProgress.setText("Inspection Should be Completed by:");
            // The made date is cloned so that add does not shift the date stored on the offer,
            // which is also the object sent in updates.
            Calendar calendar = (Calendar) propertyOffer.getMade().clone();
            // Inspection uses the offer's BINSR review days. Calendar.add rolls over month ends,
            // so the last day of a month plus 1 day gives the first of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, propertyOffer.getBinsrReviewDays());
           inspectionDate.setText(format.format(calendar.getTime()));
        }
        if (propertyOffer.getMade() == null) {
            appraisalProgress.setText("Offer not Accepted Yet");
            appraisalDate.setText("");
        }
        else {
            appraisalProgress.setText("Appraisal Should be Completed by:");
            Calendar calendar = (Calendar) propertyOffer.getMade().clone();
            // Appraisal is a fixed 3 days after the made date, whatever the offer's review days
            // are.
            calendar.add(Calendar.DAY_OF_MONTH, 3);
            appraisalDate.setText(format.format(calendar.getTime()));
        }
        if (propertyOffer.getMade() == null) {
            loanProgress.setText("Offer not Accepted Yet");
            loanDate.setText("");

        } else {
            loanProgress.setText("Notify Lender to process loan by:");
            Calendar calendar = (Calendar) propertyOffer.getMade().clone();
            // The lender notice is a fixed 13 days after the made date.
            calendar.add(Calendar.DAY_OF_MONTH, 13);
            loanDate.setText(format.format(calendar.getTime()));
        }
        if (propertyOffer.getMade() == null) {
            closingProgress.setText("Offer not Accepted Yet");
            closingDate.setText("");

        } else {
            // The closing row gets its label but no date, so closingDate keeps whatever text it
            // already had.
            closingProgress.setText("Must Schedule Closing By");
        }
        // Without a made date the cancel button is hidden and the status button is shown. The
        // review button's visibility is set only once a made date exists, so until then it keeps
        // its layout value.
        if (propertyOffer.getMade() == null) {
            cancelOfferButton.setVisibility(View.GONE);
            offerStatusButton.setVisibility(View.VISIBLE);
        }
        else
        {
            cancelOfferButton.setVisibility(View.VISIBLE);
            offerStatusButton.setVisibility(View.VISIBLE);
            reviewOfferButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Target of the BINSR row tap in the first window. It replaces the container with a new
     * BinsrFragment tagged "BINSR" and, like openReviewOffer, adds nothing to the back stack.
     */
    final void openBinsr()
    {
        BinsrFragment makeOfferFragment = new BinsrFragment();
        android.app.FragmentManager fragmentManager = getBuyerActivity().getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container_1, makeOfferFragment, "BINSR").commit();
    }

    /**
     * Target of the row tap in the buyer-reply window, using the same replace-and-commit pattern
     * as openBinsr with its own tag.
     */
    final void openBinsrResponse()
    {
        BinsrBuyerElectionFragment makeOfferFragment = new BinsrBuyerElectionFragment();
        android.app.FragmentManager fragmentManager = getBuyerActivity().getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container_1, makeOfferFragment, "BINSR response").commit();
    }
}
