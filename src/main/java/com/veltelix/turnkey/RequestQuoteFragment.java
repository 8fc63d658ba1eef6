/*
 * Screen for sending a quote request to the agents passed in as arguments. onCreateView lists the
 * agents' d values, prefills a signed message, adds tappable extra-request labels and wires the
 * send button to EmailAgentClickListener. When the chooser returns, onActivityResult records a
 * tracking event and, in connect mode, asks the server to connect the first agent. sendCallback
 * then opens MyTeam for buyer hosts; for seller hosts, progressCallback fetches seller progress
 * and linkCallback links it before opening MyTeam. The host activity type (buyer or seller)
 * decides which account, name and API calls are used.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.ListhubEvent;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgress;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestQuoteFragment extends BaseFragment {
    /**
     * Starts as an empty Account and is replaced by the host activity's account in onCreateView.
     * Its id tags the tracking and analytics calls.
     */
    private Account account;
    /**
     * Read from the "agentList" argument, which can leave it null. The connect, analytics and
     * MyTeam steps always use element 0.
     */
    private ArrayList<AgentDetails> agentList;
    /**
     * Package-visible because EmailAgentClickListener uses its address as the subject; it stays
     * null when not passed.
     */
    Listing listing;
    private long listingId;
    /**
     * From the "connect" argument. False shows the other-providers section and pops back after
     * emailing; true calls the connect API instead.
     */
    private boolean connect;
    EditText messageEditText;
    private LinearLayout otherProvidersLayout;
    private final int requestCode;
    /**
     * Holds the comma-joined agent values, which EmailAgentClickListener splits back into
     * recipients.
     */
    TextView providerNameView;
    private BuyerInfo buyerInfo;
    private int agentIndex;
    private SellerInfo sellerInfo;
    /**
     * Filled and emptied by AgentCheckedListener as agent card checkboxes change.
     */
    final ArrayList<Long> selectedAgentIds;

    /**
     * Empty defaults apply until the arguments are read in onCreateView; a failed read leaves them
     * in place.
     */
    public RequestQuoteFragment() {
        requestCode = 12;
        agentIndex = 0;
        selectedAgentIds = new ArrayList<>();
        agentList = new ArrayList<>();
        account = new Account();
        connect = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and its container attaches
        // it.
        View rootView = inflater.inflate(R.layout.fragment_request_a_quote, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        // Buyer and seller hosts get the same title; any other host keeps its current title.
        if (getHostActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer) getActivity()).getDelegate().getSupportActionBar().setTitle("Request a Quote");
        }

        // navigate bar
        if (getHostActivity() instanceof ActivitySeller) {
            ((ActivitySeller) getActivity()).getDelegate().getSupportActionBar().setTitle("Request a Quote");
        }

        // Any failure here, such as a null arguments bundle, is reported to Crashlytics. Values
        // read before the failure stay, and the rest keep their defaults.
        try {
            this.agentList = (ArrayList) this.getArguments().getSerializable("agentList");
            this.listing = (Listing) this.getArguments().getParcelable("listing");
            this.listingId = this.getArguments().getLong("listingID");
            this.connect = this.getArguments().getBoolean("connect");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        this.otherProvidersLayout = rootView.findViewById(R.id.layoutOtherProviders);
        this.providerNameView = rootView.findViewById(R.id.textViewProviderName);
        String provider_name = "";

        // Each agent's d value is followed by ", ". For example, values x and y give "x, y, ",
        // whose trailing separator the email split later drops.
        if (agentList != null) {
            for (AgentDetails agentvariable2 : agentList) {
                provider_name = provider_name + agentvariable2.d + ", ";
            }
        }

        // A host of neither type leaves account as the empty default, and later getId calls read
        // from it.
        if (getHostActivity() instanceof ActivityBuyer) {
            account = ((ActivityBuyer) getActivity()).account;
        }

        if (getHostActivity() instanceof ActivitySeller) {
            account = ((ActivitySeller) getActivity()).account;
        }

        String signerName = "";

        // The signer name ends the prefilled message and comes from the buyer or seller info of
        // the matching host.
        if (getHostActivity() instanceof ActivityBuyer) {
            buyerInfo = ((ActivityBuyer) getActivity()).buyerInfo;
            signerName = buyerInfo.getName();
        }

        if (getHostActivity() instanceof ActivitySeller) {
            sellerInfo = ((ActivitySeller) getActivity()).sellerInfo;
            signerName = sellerInfo.getName();
        }
        // String concatenation would print a null name as "null", so it becomes empty instead.
        if (signerName == null) signerName = "";


        this.providerNameView.setText(provider_name);

        this.messageEditText = rootView.findViewById(R.id.editTextQuoteMessage);
        this.messageEditText.setText("Hello, I would like to inquire you about your services. Please feel free to contact me.\nThank you,\n" + signerName);

        // The three fixed requests become tappable labels that toggle strike-through; this class
        // never reads the strike state back.
        LinearLayout layoutOtherRequests = rootView.findViewById(R.id.dynamicOtherRequestsLayout);
        ArrayList<String> additionalRequests = new ArrayList<>();
        additionalRequests.add("Floor Plans");
        additionalRequests.add("Inspection Times");
        additionalRequests.add("Water,Gas,Elec Fees");

        LinearLayout.LayoutParams layoutParams;
        for (String requestInputvariable : additionalRequests) {
            TextView requestTextViewvariable = new TextView(getActivity());
            requestTextViewvariable.setText(requestInputvariable);
            requestTextViewvariable.setTextColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
            requestTextViewvariable.setTextSize(15F);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is 15 in raw pixels, since setMargins takes pixels.
            layoutParams.setMargins(15, 0, 0, 0);
            requestTextViewvariable.setLayoutParams(layoutParams);
            requestTextViewvariable.setOnClickListener(new StrikeThroughClickListener(requestTextViewvariable));
            layoutOtherRequests.addView(requestTextViewvariable);
        }

        // Outside connect mode the other-providers section is shown; in connect mode it keeps its
        // layout default.
        if (!connect) {
            otherProvidersLayout.setVisibility(View.VISIBLE);
            LinearLayout dynamicServiceProviderLayout2 = rootView.findViewById(R.id.layoutDynamicServiceProviders);
            // this list starts empty, so no provider cards are added here
            ArrayList<AgentDetails> agentList2 = new ArrayList<>();

            for (int i = 0; i < agentList2.size(); i++) {
                AgentDetails agentvariable = agentList2.get(i);
                LayoutInflater l_Inflatervariable = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infliatefvariable = l_Inflatervariable.inflate(R.layout.item_agent_on_selected_card, null);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 0, 0);
                infliatefvariable.setLayoutParams(layoutParams);

                TextView textViewAgentNamevariable = infliatefvariable.findViewById(R.id.textViewAgentName);
                ImageView imageViewAgentvariable = infliatefvariable.findViewById(R.id.imageViewAgent);
                RatingBar ratingBarAgentvariable = infliatefvariable.findViewById(R.id.ratingBarAgent);
                CheckBox agentCheckBox = infliatefvariable.findViewById(R.id.agentCheckBox);
                TextView textViewTyepOfZillowReview2 = infliatefvariable.findViewById(R.id.textViewNumberReviews);
                TextView textViewPromotedType = infliatefvariable.findViewById(R.id.textViewPromotedType);
                LinearLayout layoutPromo = infliatefvariable.findViewById(R.id.imageViewPromoBanner);
                textViewAgentNamevariable.setText(agentvariable.e);

                // When f is true the promo banner is hidden but keeps its space; otherwise the
                // promoted label reads "Premier Agent".
                boolean ley = agentvariable.f;
                if (ley) {
                    layoutPromo.setVisibility(View.INVISIBLE);
                } else {
                    textViewPromotedType.setText("Premier Agent");
                }

                textViewTyepOfZillowReview2.setText("(" + String.valueOf(agentvariable.k) + ")");

                // Each card's checkbox adds or removes that agent's a value in selectedAgentIds.
                AgentCheckedListener checkedvariable = new AgentCheckedListener(this, agentvariable);
                agentCheckBox.setOnCheckedChangeListener(checkedvariable);
                // A Picasso instance is built per card so its error listener is bound to that
                // card's own image view.
                Picasso.Builder pic = new Picasso.Builder(getActivity());
                AgentImageErrorCallback agentImageErrorCallbackvariable = new AgentImageErrorCallback(this, imageViewAgentvariable);
                pic.listener(agentImageErrorCallbackvariable);
                Picasso c = pic.build();

                c.load(agentvariable.j).into(imageViewAgentvariable, null);
                // The rating bar takes a float, so b is cast down.
                ratingBarAgentvariable.setRating((float) agentvariable.b);

                dynamicServiceProviderLayout2.addView(infliatefvariable);
                // If the first card's h is true, the loop stops after adding it, so only that card
                // shows.
                if (i == 0 && agentvariable.h) {
                    break;
                }

            }
        }

        // The send button only launches the chooser; every server call waits for the chooser's
        // result.
        Button buttonSendMessage = rootView.findViewById(R.id.buttonSendMessage);
        buttonSendMessage.setOnClickListener(new EmailAgentClickListener(this));
        return rootView;
    }

    /**
     * Flips only the strike-through bit and keeps the other paint flags.
     */
    static final void toggleStrikeThrough(TextView textView) {
        // The check with > 0 works because the flag is a single positive bit. For example, flags
        // 0x11 with the 0x10 strike bit set become 0x01.
        if ((textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code is ignored. OK and CANCELED are handled alike, so a cancelled
        // chooser still runs tracking and the connect or back step.
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            return;
        }
        // 12 is the e-mail chooser started by EmailAgentClickListener
        if (requestCode == 12) {
            if (listing != null) {
                // Tracking needs the listing's listhub id, so nothing is logged without a listing.
                ApiUtils.simpleLHTrack(getHostActivity().getApplicationContext(), ListhubEvent.AGENT_EMAIL_SENT, listingId, listing.getListhubId(), account.getId());
            }
            if (connect) {
                if (getHostActivity() instanceof ActivityBuyer) {
                    // Only the first agent in agentList is connected, however many were listed.
                    ApiUtils.getAuthed(getActivity()).connectBuyerAgent(agentList.get(0).a).enqueue(sendCallback);
                }

                if (getHostActivity() instanceof ActivitySeller) {
                    ApiUtils.getAuthed(getActivity()).connectSellerAgent(agentList.get(0).a).enqueue(sendCallback);
                }

            } else {
                // Outside connect mode the screen pops back as soon as the chooser returns.
                getActivity().onBackPressed();
            }

        }
    }

    /**
     * On success it shows a toast, then by host type either opens MyTeam or starts the seller
     * progress lookup. An unsuccessful response does nothing visible.
     */
    private Callback<Void> sendCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                Toast.makeText(getActivity(), "Message Sent", Toast.LENGTH_SHORT).show();

                if (getHostActivity() instanceof ActivityBuyer) {
                    // The timestamp is in whole seconds, from integer division of the current
                    // milliseconds by 1000.
                    AnalyticsEvents.generateLeadAgent(System.currentTimeMillis() / 1000, ((ActivityBuyer) getHostActivity()).account.getId(), agentList.get(0).a, ((TurnKeyScreen) getHostActivity()).getAnalytics());
                    MyTeamFragment fragment = new MyTeamFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("showAgentPreview", true);
                    args.putString("AgentName", agentList.get(0).e);
                    args.putString("AgentEmail", agentList.get(0).d);
                    args.putString("AgentMessage", messageEditText.getText().toString());
                    fragment.setArguments(args);
                    // MyTeam gets the first agent's e and d values and the typed message, replaces
                    // the quote screen, and the transaction is added to the back stack as
                    // "Contract Schedule".
                    getActivity().getFragmentManager().beginTransaction().replace(R.id.frame_container_1, fragment, "MyTeam").addToBackStack("Contract Schedule").commit();
                }

                if (getHostActivity() instanceof ActivitySeller) {
                    AnalyticsEvents.generateLeadAgent(System.currentTimeMillis() / 1000, ((ActivitySeller) getHostActivity()).account.getId(), agentList.get(0).a, ((TurnKeyScreen) getHostActivity()).getAnalytics());


                    // now binding this agent to the seller progress.

                    ApiUtils.getAuthed(getHostActivity()).getSellerInProgress(0).enqueue(progressCallback);
                }
            }

        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            // A network failure is only logged; the user sees no message and no navigation
            // happens.
            Log.e("FSPSignupRedesign", t.toString());
        }
    };

    /**
     * Links the first agent only when exactly one seller progress entry comes back. It prefers
     * that entry's listing and falls back to its address; zero or several entries link nothing.
     */
    private Callback<ArrayList<SellerProgress>> progressCallback = new Callback<ArrayList<SellerProgress>>() {
        @Override
        public final void onResponse(Call<ArrayList<SellerProgress>> call, Response<ArrayList<SellerProgress>> response) {
            // An unsuccessful response or a null body stops here.
            if (!response.isSuccessful() || response.body() == null) return;
            if (response.body().size() == 1) {
                SellerProgress toProgress = response.body().get(0);
                if (toProgress.getListing() != null) {
                    // Both link calls report to linkCallback, which handles navigation and
                    // hideLoading.
                    ApiUtils.getAuthed(getHostActivity()).linkSellerProgressListing(toProgress.getListing(), agentList.get(0).a).enqueue(linkCallback);
                } else {
                    ApiUtils.getAuthed(getHostActivity()).linkSellerProgressAddress(toProgress.getAddress(), agentList.get(0).a).enqueue(linkCallback);
                }
            } else {
                int size = response.body().size();
            }
        }

        @Override
        public final void onFailure(Call<ArrayList<SellerProgress>> call, Throwable t) {
            // This failure is only logged under its own tag.
            Log.e("FLinkProgresses", t.toString());
        }
    };

    /**
     * Navigates to the MyTeam preview on success. The host's hideLoading runs for every response,
     * successful or not, but never from onFailure.
     */
    private Callback<Void> linkCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                MyTeamFragment confirmation = new MyTeamFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("showAgentPreview", true);
                arguments.putString("AgentName", agentList.get(0).e);
                arguments.putString("AgentEmail", agentList.get(0).d);
                arguments.putString("AgentMessage", messageEditText.getText().toString());
                confirmation.setArguments(arguments);
                // The MyTeam arguments and back-stack name match those of the buyer path in
                // sendCallback.
                getActivity().getFragmentManager().beginTransaction().replace(R.id.frame_container_1, confirmation, "MyTeam").addToBackStack("Contract Schedule").commit();
            }

            ((TurnKeyScreen) getHostActivity()).hideLoading();
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            // It shares its log tag with progressCallback's failure handler.
            Log.e("FLinkProgresses", t.toString());
        }
    };

}
