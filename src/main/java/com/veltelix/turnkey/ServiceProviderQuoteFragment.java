/*
 * Builds the request-a-quote screen for one or more service providers and sends the request by
 * email. onCreateView reads the providers, listing, listing id and connect flag from the
 * arguments, shows the providers' emails joined by ", ", prefills a greeting signed with the
 * user's name and adds tappable extra-request labels. The send button gets a
 * SendMessageClickListener holding the message box. sendQuoteEmail builds the chat message and
 * opens an email chooser; onActivityResult then posts that message for the first provider, and
 * sendCallback reports the outcome and asks the parent detail fragment to hide the form.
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
import com.veltelix.turnkeycore.Model.DesiredLoanDetails;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ProviderChatMessage;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ServiceProviderQuoteFragment extends BaseFragment {
    /**
     * Filled from the "providerList" argument; its first entry is the provider that is posted to
     * and credited in analytics.
     */
    private ArrayList<Entity<ServiceProvider>> providers;
    private TextView providerNameView;
    private long listingId;
    /**
     * Fixed at 12 in the constructor; onActivityResult posts only for results that carry this
     * code.
     */
    private final int emailRequestCode;
    /**
     * Built by sendQuoteEmail and posted later from onActivityResult, so the two calls share it
     * through this field.
     */
    private ProviderChatMessage chatMessage;
    /**
     * Set only for buyers with a provider list, from the first provider's first category; its name
     * decides whether the loan-details option is offered and used.
     */
    private ServiceProviderCategory category;
    private CheckBox sendDetailsCheckBox;

    private TextView sendExplanationView;

    private Listing listing;
    private int index;
    final ArrayList<Long> selectedAgentIds;
    private Account account;
    private SellerInfo sellerInfo;
    private BuyerInfo buyerInfo;
    /**
     * Read from the "connect" argument; while false, onCreateView builds the agent rows section.
     */
    private boolean connect;
    private Callback<Void> sendCallback;

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    public ServiceProviderQuoteFragment() {
        this.emailRequestCode = 12;
        this.index = 0;
        this.selectedAgentIds = new ArrayList<>();
        this.providers = new ArrayList<>();
        this.account = new Account();
        this.connect = false;
        this.category = null;
        // Handles the server's reply to the contact post; it returns early once the fragment is
        // detached, because the activity and parent fragment are needed below.
        this.sendCallback = new Callback<Void>() {
            @Override
            public final void onResponse(final Call<Void> call, final Response<Void> response) {
                if (!ServiceProviderQuoteFragment.this.isAdded()) {
                    return;
                }
                // The toast and the lead event run only on success, with the time in whole seconds
                // (millis / 1000); the count reload and form hiding below run for any response.
                if (response.isSuccessful()) {
                    Toast.makeText(ServiceProviderQuoteFragment.this.getActivity(), "Message Sent", Toast.LENGTH_SHORT).show();
                    if (ServiceProviderQuoteFragment.this.getBaseActivity() instanceof ActivityBuyer) {
                        // The lead is credited to the first provider alone, even when several
                        // providers were emailed.
                        AnalyticsEvents.generateLeadSp(System.currentTimeMillis() / 1000L, ((ActivityBuyer)ServiceProviderQuoteFragment.this.getBaseActivity()).account.getId(), ServiceProviderQuoteFragment.this.providers.get(0).getId(), ((TurnKeyScreen)ServiceProviderQuoteFragment.this.getBaseActivity()).getAnalytics());
                    }
                    if (ServiceProviderQuoteFragment.this.getBaseActivity() instanceof ActivitySeller) {
                        AnalyticsEvents.generateLeadSp(System.currentTimeMillis() / 1000L, ((ActivitySeller)ServiceProviderQuoteFragment.this.getBaseActivity()).account.getId(), ServiceProviderQuoteFragment.this.providers.get(0).getId(), ((TurnKeyScreen)ServiceProviderQuoteFragment.this.getBaseActivity()).getAnalytics());
                    }
                }
                // While attached, any response reloads buyer counts and hides the form through the
                // parent, which is cast to ServiceProviderDetailFragment and throws
                // ClassCastException under another parent.
                if (ServiceProviderQuoteFragment.this.getActivity() instanceof ActivityBuyer) {
                    ((ActivityBuyer)ServiceProviderQuoteFragment.this.getActivity()).loadCounts();
                }
                ((ServiceProviderDetailFragment)ServiceProviderQuoteFragment.this.getParentFragment()).hideQuoteForm();
            }

            @Override
            public final void onFailure(final Call<Void> call, final Throwable t) {
                // Failures are only logged: the form stays open and no counts are reloaded.
                Log.e("FSPSignupRedesign", t.toString());
            }
        };
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle inState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_request_a_quote, container, false);
        super.onCreate(inState);
        this.setHasOptionsMenu(true);
        if (this.getActivity() instanceof ActivityBuyer) {
            ((ActivityBuyer)this.getActivity()).getDelegate().getSupportActionBar().setTitle("Request a Quote");
        }
        if (this.getActivity() instanceof ActivitySeller) {
            ((ActivitySeller)this.getActivity()).getDelegate().getSupportActionBar().setTitle("Request a Quote");
        }
        // Any exception here, such as absent arguments, is logged to Crashlytics; fields assigned
        // before it keep their new values and the rest keep their defaults.
        try {
            this.providers = (ArrayList)this.getArguments().getSerializable("providerList");
            this.listing = this.getArguments().getParcelable("listing");
            this.listingId = this.getArguments().getLong("listingID");
            this.connect = this.getArguments().getBoolean("connect");
        }
        catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        this.sendDetailsCheckBox = (CheckBox)fragmentView.findViewById(R.id.checkboxSendDetails);
        this.providerNameView = (TextView)fragmentView.findViewById(R.id.textViewProviderName);
        this.sendExplanationView = (TextView)fragmentView.findViewById(R.id.textViewSendExplanation);
        String providerEmails = "";
        if (this.providers != null) {
            // The loop body is empty because the append sits in the update clause; each email gets
            // a trailing ", ", so "a@x" and "b@y" give "a@x, b@y, ".
            for (final Iterator<Entity<ServiceProvider>> iterator = this.providers.iterator(); iterator.hasNext(); providerEmails = providerEmails + iterator.next().getValue().getEmail() + ", ") {}
            if (this.getBaseActivity() instanceof ActivityBuyer) {
                // Only the first provider's first category is checked, and an empty provider list
                // makes get(0) throw here.
                this.category = this.providers.get(0).getValue().getCategories().get(0);
                // Lower-casing makes the match case-insensitive, so "Mortgage Lender" and "LENDER"
                // both qualify.
                if (this.category.getName().toLowerCase().contains("lender")) {
                    // The pre-ticked loan-details option is offered only when the category name
                    // contains "lender".
                    this.sendDetailsCheckBox.setVisibility(View.VISIBLE);
                    this.sendDetailsCheckBox.setChecked(true);
                    this.sendDetailsCheckBox.setText("Forward Your Desired Loan Information?");
                    this.sendExplanationView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The account and the user's info come from whichever of the two activities hosts the
        // fragment.
        if (this.getActivity() instanceof ActivityBuyer) {
            this.account = ((ActivityBuyer)this.getActivity()).account;
        }
        if (this.getActivity() instanceof ActivitySeller) {
            this.account = ((ActivitySeller)this.getActivity()).account;
        }
        // Under any other host userName stays empty and the greeting ends with a blank signature.
        String userName = "";
        if (this.getActivity() instanceof ActivityBuyer) {
            this.buyerInfo = ((ActivityBuyer)this.getActivity()).buyerInfo;
            userName = this.buyerInfo.getName();
        }
        if (this.getActivity() instanceof ActivitySeller) {
            this.sellerInfo = ((ActivitySeller)this.getActivity()).sellerInfo;
            userName = this.sellerInfo.getName();
        }
        // sendQuoteEmail later splits this text back into the recipient list.
        this.providerNameView.setText(providerEmails);
        final EditText editText = (EditText)fragmentView.findViewById(R.id.editTextQuoteMessage);
        // The greeting is ready to edit, with the user's name filled into %s as its last line.
        editText.setText(String.format("Hello, I would like to inquire you about your services. Please feel free to contact me.Thank you,\n%s", userName));
        final LinearLayout otherRequestsLayout = (LinearLayout)fragmentView.findViewById(R.id.dynamicOtherRequestsLayout);
        // Each label only toggles strike-through on tap; sendQuoteEmail builds the message from
        // the edit box alone.
        final ArrayList<String> otherRequests = new ArrayList<>();
        otherRequests.add("Floor Plans");
        otherRequests.add("Inspection Times");
        otherRequests.add("Water,Gas,Elec Fees");
        for (final String text : otherRequests) {
            final TextView requestView = new TextView(this.getActivity());
            requestView.setText(text);
            requestView.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.TurnKeyDarkGreen));
            requestView.setTextSize(15.0f);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, here 15 on the left and none elsewhere.
            layoutParams.setMargins(15, 0, 0, 0);
            requestView.setLayoutParams(layoutParams);
            requestView.setOnClickListener(new StrikeThroughToggleListener(requestView));
            otherRequestsLayout.addView(requestView);
        }
        if (!this.connect) {
            final LinearLayout providersLayout = (LinearLayout)fragmentView.findViewById(R.id.layoutDynamicServiceProviders);
            ArrayList<AgentDetails> agents = new ArrayList<>();
            for (int i = 0; i < agents.size(); ++i) {
                final AgentDetails agentDetails = agents.get(i);
                // The row is inflated without a parent, so its layout comes from layoutParams2 set
                // below and not from the XML root.
                final View agentRow = ((LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_agent_on_selected_card, null);
                final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(0, 10, 0, 0);
                agentRow.setLayoutParams(layoutParams2);
                final TextView agentNameView = (TextView)agentRow.findViewById(R.id.textViewAgentName);
                final ImageView imageView = (ImageView)agentRow.findViewById(R.id.imageViewAgent);
                final RatingBar ratingBar = (RatingBar)agentRow.findViewById(R.id.ratingBarAgent);
                final CheckBox checkBox = (CheckBox)agentRow.findViewById(R.id.agentCheckBox);
                final TextView reviewCountView = (TextView)agentRow.findViewById(R.id.textViewNumberReviews);
                final TextView promotedTypeView = (TextView)agentRow.findViewById(R.id.textViewPromotedType);
                final LinearLayout promoBanner = (LinearLayout)agentRow.findViewById(R.id.imageViewPromoBanner);
                agentNameView.setText(agentDetails.e);
                if (agentDetails.f) {
                    // INVISIBLE hides the banner but keeps its space in the row.
                    promoBanner.setVisibility(View.INVISIBLE);
                }
                else {
                    promotedTypeView.setText("Premier Agent");
                }
                reviewCountView.setText("(" + String.valueOf(agentDetails.k) + ")");
                checkBox.setOnCheckedChangeListener(new AgentSelectionListener(this, agentDetails));
                final Picasso.Builder picassoBuilder = new Picasso.Builder(this.getActivity());
                picassoBuilder.listener(new PlaceholderImageCallback(this, imageView));
                picassoBuilder.build().load(agentDetails.j).into(imageView, null);
                ratingBar.setRating((float)agentDetails.b);
                providersLayout.addView(agentRow);
                // The first agent, when exclusive, is shown alone
                if (i == 0 && agentDetails.h) {
                    break;
                }
            }
        }
        ((Button)fragmentView.findViewById(R.id.buttonSendMessage)).setOnClickListener(new SendMessageClickListener(this, editText));
        return fragmentView;
    }

    /**
     * Clears or sets Paint.STRIKE_THRU_TEXT_FLAG alone, so other paint flags survive the toggle.
     */
    static final void toggleStrikeThrough(final TextView textView) {
        // Testing with & keeps the other paint flags out of the check; with strike-through and
        // anti-alias both set, clearing leaves only anti-alias.
        if ((textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Builds the ProviderChatMessage for the later server post and opens an email chooser. Loan
     * details are added to the chat body only for buyers with the lender box ticked. The email
     * text is read fresh from the edit box, so it does not carry that added block.
     */
    final void sendQuoteEmail(final EditText editText) {
        String message = editText.getText().toString();
        // Both the ticked box and a category name containing "lender" are needed before loan
        // details can be added.
        if (this.sendDetailsCheckBox.isChecked() && this.category.getName().toLowerCase().contains("lender")) {
            if (this.getBaseActivity() instanceof ActivityBuyer) {
                // The body becomes the typed message, a blank line, then the loan-details text.
                message = String.format("%s\n\n%s", message, new DesiredLoanDetails().getLoanDetailsMessage());
            }
        }
        (this.chatMessage = new ProviderChatMessage()).setBody(message);
        // Stamped when the chooser opens, before the user picks an app or sends anything.
        this.chatMessage.setSent(Calendar.getInstance());
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        // The joined string is split back into one recipient entry per provider.
        intent.putExtra(Intent.EXTRA_EMAIL, this.providerNameView.getText().toString().split(", "));
        // With no listing argument the subject drops the address and reads "Requesting Services".
        if (this.listing != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Requesting Services for:" + this.listing.getAddress());
        }
        else {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Requesting Services");
        }
        intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
        // The request code lets onActivityResult tell this return apart from any other.
        this.startActivityForResult(Intent.createChooser(intent, "Email via"), this.emailRequestCode);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only RESULT_OK and RESULT_CANCELED results are reported to the server
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            return;
        }
        // A cancelled chooser still posts the message, because both result codes pass the check
        // above.
        if (requestCode == this.emailRequestCode) {
            ApiUtils.getAuthed(this.getBaseActivity()).postContactServiceProvider(this.providers.get(0).getId(), this.chatMessage).enqueue(this.sendCallback);
        }
    }
}
