/*
 * Shows one agent's profile and reviews and starts contact actions from it. onCreateView chooses
 * one of three sources from the arguments, in this order: a full agent entity, an agent id whose
 * profile is then fetched through agentInfoCallback, or a bare AgentDetails record. The
 * AgentDetails record fills a reduced view in which the review, address and connect controls are
 * hidden. The entity and fetched paths both end by requesting reviews, and that callback
 * recomputes the count and average and installs the list adapter. Small listener classes, wired at
 * the end of onCreateView, call back into the package-private fields and methods here, and several
 * of them read agentEntity. Quote screens go into quoteLayout as child fragments, and
 * onBackPressed slides back to the details before it leaves for the search screen.
 */
package com.veltelix.turnkey;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.AgentReview;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgentDetailFragment extends BaseFragment {


    private final ArrayList<String> tags = new ArrayList<>();
    private final ArrayList<String> labels = new ArrayList<>();
    /**
     * Set from the entity argument or built in agentInfoCallback, and null on the AgentDetails
     * path. The listeners for address, map, review and connect read it at click time.
     */
    Entity<AgentInfo> agentEntity = null;
    /**
     * Name and account id of the signed-in buyer or seller, taken from the host activity and
     * passed to the review dialog. They stay "" and 0 if the host is neither.
     */
    String contactName = "";
    /**
     * Package-private so that ReviewsToggleListener can show and hide it.
     */
    RecyclerView reviewsList;
    long clientId;
    /**
     * Package-private because AgentWebsiteClickListener opens whatever text this view holds.
     */
    TextView webAddress;
    private LinearLayout statsLayout, detailLayout, quoteLayout;
    private Listing listing;
    private TextView agentName;
    TextView agentPhone;
    private TextView addressText;
    private TextView ratingText, ratingCountText, aboutText, brokerage, connectText;
    private TextView emailText;
    private RatingBar ratingBar;
    private CircleImageView headShot;
    private ImageButton emailButton, messageButton, mapButton;
    private RelativeLayout wireLayout, reviewSection;
    private ImageView bookmarkButton;
    /**
     * Boxed. getLong yields 0 when the key is absent, so 0 means that no id was passed.
     */
    private Long agentId;
    private ReviewAdapter reviewsAdapter;

    private AgentInfo agentInfo = null;

    /**
     * Set only by newInstanceForListing. Its one-letter fields are copied into the views as they
     * are, and showContractSchedule forwards the whole record.
     */
    private AgentDetails agentDetails = null;


    /**
     * Keeps the search text and location in the arguments so that onBackPressed can rebuild the
     * search screen with them.
     */
    public static AgentDetailFragment newInstanceForEntity(Entity<AgentInfo> agentEntity, String location, String searchText) {
        AgentDetailFragment fragment = new AgentDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("agentEntity", agentEntity);
        arguments.putString("searchText", searchText);
        arguments.putString("searchLocation", location);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Passes only the id; onCreateView fetches the profile and the reviews.
     */
    public static AgentDetailFragment newInstanceForAgentId(long agentID) {
        AgentDetailFragment fragment = new AgentDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("agentId", agentID);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Neither value carries an id or entity, so the view built from them hides the controls that
     * need one.
     */
    public static AgentDetailFragment newInstanceForListing(AgentDetails agentDetails, Listing listing) {
        AgentDetailFragment fragment = new AgentDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("listing", listing);
        arguments.putSerializable("agentDetails", agentDetails);
        fragment.setArguments(arguments);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.agent_detailed_page, container, false);
        Button nextButton = rootView.findViewById(R.id.nextButton);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Button dashboard_button = rootView.findViewById(R.id.dashboardButton);
        detailLayout = rootView.findViewById(R.id.detailLayout);
        quoteLayout = rootView.findViewById(R.id.layoutRequestAQuote);

        // If the arguments are null, each try below throws, logs, and leaves its field at its
        // default. searchLocation is then forced to "", which still lets a back press return to
        // search.
        Bundle serviceSearch = getArguments();
        if (serviceSearch != null) {
            agentEntity = serviceSearch.getParcelable("agentEntity");
            if (agentEntity != null) {
                agentInfo = agentEntity.getValue();
            }
        }

        try {
            searchLocation = serviceSearch.getString("searchLocation");
        } catch (Exception e) {
            Log.e("Fail get address", e.getMessage());
            Crashlytics.logException(e);
            searchLocation = "";
        }
        try {
            searchText = serviceSearch.getString("searchText");
        } catch (Exception e) {
            Log.e("Fail get address", e.getMessage());
            Crashlytics.logException(e);
        }
        try {
            agentId = serviceSearch.getLong("agentId");
        } catch (Exception e) {
            Log.e("Fail get address", e.getMessage());
            Crashlytics.logException(e);
        }
        try {
            listing = serviceSearch.getParcelable("listing");
        } catch (Exception e) {
            Log.e("Fail get Listing", e.getMessage());
            Crashlytics.logException(e);
        }
        try {
            agentDetails = (AgentDetails) serviceSearch.getSerializable("agentDetails");
            listing = serviceSearch.getParcelable("listing");

        } catch (Exception e) {
            Log.e("Fail get address", e.getMessage());
            Crashlytics.logException(e);
        }


        // The next button is shown only when the dashboard button is not visible in this layout.
        if (dashboard_button.getVisibility() != View.VISIBLE) {
            nextButton.setVisibility(View.VISIBLE);
        }

        if (getBaseActivity() instanceof ActivityBuyer) {
            contactName = ((ActivityBuyer) getBaseActivity()).buyerInfo.getName();
            clientId = ((ActivityBuyer) getBaseActivity()).account.getId();
        }
        if (getBaseActivity() instanceof ActivitySeller) {
            contactName = ((ActivitySeller) getBaseActivity()).sellerInfo.getName();
            clientId = ((ActivitySeller) getBaseActivity()).account.getId();
        }


        reviewsList = rootView.findViewById(R.id.agentProviderReviewsListView);
        reviewsList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        agentName = rootView.findViewById(R.id.textViewAgentName);
        agentPhone = rootView.findViewById(R.id.textViewAgentPhone);
        brokerage = rootView.findViewById(R.id.agentBrokerage);
        headShot = rootView.findViewById(R.id.imageViewAgentHeadShot);
        webAddress = rootView.findViewById(R.id.textViewWebAddress);
        addressText = rootView.findViewById(R.id.agentAddress);
        ratingCountText = rootView.findViewById(R.id.serviceprovider_detailed_ratings);
        ratingBar = rootView.findViewById(R.id.serviceprovider_detailed_ratingbar);
        mapButton = rootView.findViewById(R.id.agentMap);
        emailText = rootView.findViewById(R.id.textViewAgentEmail);
        ratingText = rootView.findViewById(R.id.serviceprovider_detailed_rating);
        reviewSection = rootView.findViewById(R.id.serviceprovider_detailed_relative_review);
        RelativeLayout writeReviewLayout = rootView.findViewById(R.id.layoutWriteReview);
        aboutText = rootView.findViewById(R.id.textViewAboutUs);
        emailButton = rootView.findViewById(R.id.imageButtonEmailAgent);
        messageButton = rootView.findViewById(R.id.imageButtonAgentDirectMessage);
        wireLayout = rootView.findViewById(R.id.layoutAgentWire);
        statsLayout = rootView.findViewById(R.id.layoutAgentStats);
        // The stats and wire panels are always hidden on this screen, whatever the data source.
        statsLayout.setVisibility(View.GONE);
        bookmarkButton = rootView.findViewById(R.id.serviceprovider_detailed_bookmark_button);
        connectText = rootView.findViewById(R.id.textViewConnect);

        wireLayout.setVisibility(View.GONE);
        // Branch order decides the source: an entity wins over an id, and the AgentDetails record
        // is used only when neither is present.
        if (agentInfo != null) {
            agentName.setText(agentInfo.getName());
            agentPhone.setText(agentInfo.getWorkPhoneNumber());
            webAddress.setText(agentInfo.getWorkWebsite());
            brokerage.setText(agentInfo.getBrokerageTitle());
            addressText.setText(agentInfo.getAddress());
            ratingCountText.setText(String.valueOf(agentInfo.getReviewCount()));
            emailText.setText(agentInfo.getWorkEmail());
            // A null average shows as 0. Once the reviews arrive, reviewsCallback overwrites both
            // the text and the bar with its own average.
            Double value = agentInfo.getReviewAvg();
            if (value != null) {
                ratingText.setText(String.valueOf(value));
            } else {
                ratingText.setText("0");
            }
            aboutText.setText(agentInfo.getWorkSelfDescription());
            Double rating = agentInfo.getReviewAvg();
            if (rating != null) {
                ratingBar.setRating(rating.floatValue());
            } else {
                ratingBar.setRating(0);
            }
            UUID photo = agentInfo.getPhoto();
            if (photo != null) {
                loadPhoto(headShot, ViewUtils.toPhotoUrl(photo));
            }
            // The count shown above from getReviewCount is later replaced by the size of this list
            // when reviewsCallback runs.
            ApiUtils.getAuthed(getActivity()).getAgentReviews(agentEntity.getId()).enqueue(reviewsCallback);


        } else if (agentId != 0 && agentId != null) {
            // agentInfoCallback fills the views later and builds agentEntity, so listeners that
            // read it only work after the response arrives.
            ApiUtils.getAuthed(getActivity()).getAgentInfo(agentId).enqueue(agentInfoCallback);
        } else {
            if (agentDetails != null) {

                if (agentDetails.e != null) {
                    agentName.setText(agentDetails.e);
                }
                if (agentDetails.c != null) {
                    String rawPhoneNumber = agentDetails.c;
                    String finalPhoneSTring;
                    // A 10-character number with no dashes or parentheses is grouped 3-3-rest,
                    // e.g. 1234567890 becomes (123)-456-7890. A 10-character value that is not all
                    // digits fails the regex, and replaceFirst leaves it unchanged.
                    if (rawPhoneNumber != null && !rawPhoneNumber.contains("-") && !rawPhoneNumber.contains("(") && rawPhoneNumber.length() == 10) {
                        finalPhoneSTring = String.valueOf(rawPhoneNumber).replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1)-$2-$3");
                    } else if (rawPhoneNumber != null && !rawPhoneNumber.contains("-") && !rawPhoneNumber.contains("(") && rawPhoneNumber.startsWith("+1")) {
                        rawPhoneNumber = rawPhoneNumber.replace("+1", "");
                        finalPhoneSTring = String.valueOf(rawPhoneNumber).replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1)-$2-$3");

                    } else {
                        // Any other form, such as text that already has dashes or parentheses, is
                        // shown unchanged.
                        finalPhoneSTring = rawPhoneNumber;
                    }
                    agentPhone.setText(finalPhoneSTring);

                }

                if (agentDetails.g != null) {
                    webAddress.setText(agentDetails.g);
                }
                if (agentDetails.d != null) {
                    emailText.setText(agentDetails.d);
                }
                // Without an entity or id there is nothing to review, connect to or map, so these
                // controls are hidden and placeholder text and image are shown.
                bookmarkButton.setVisibility(View.GONE);
                connectText.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                reviewSection.setVisibility(View.GONE);
                writeReviewLayout.setVisibility(View.GONE);
                aboutText.setText(" Not Available");
                headShot.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.loading_image_small));

            }
        }
        // Each listener keeps this fragment and reads its fields when clicked, rather than copying
        // values now.
        mapButton.setOnClickListener(new AgentAddressMapListener(this));
        addressText.setOnClickListener(new AgentAddressDialogListener(this));
        reviewSection.setOnClickListener(new ReviewsToggleListener(this));
        bookmarkButton.setOnClickListener(new ConnectDialogClickListener(this));


        ImageButton review_button = rootView.findViewById(R.id.agent_review_button);
        review_button.setOnClickListener(new AgentReviewClickListener(this));

        webAddress.setOnClickListener(new AgentWebsiteClickListener(this));

        emailText.setOnClickListener(new AgentEmailClickListener(this));

        emailButton.setOnClickListener(new AgentEmailChooserClickListener(this));

        messageButton.setOnClickListener(new AgentDirectMessageClickListener(this));

        agentPhone.setOnClickListener(new AgentCallClickListener(this));
        nextButton.setOnClickListener(new AgentContractScheduleClickListener(this));

        return rootView;
    }


    /**
     * Runs from the connect dialog's YES button and requires agentEntity. It builds a one-item
     * agent list, filling d, a and e from the entity's work email, id and name. It sets
     * connect=true, logs a connect event with the Unix time in seconds and the account id, and
     * then shows the quote form.
     */
    final void sendConnectRequest(AlertDialog dialog) {
        dialog.dismiss();
        Fragment requestQuoteFragment = new RequestQuoteFragment();
        Bundle args = new Bundle();
        final ArrayList<AgentDetails> agentDetails = new ArrayList<>();
        AgentDetails agent = new AgentDetails();
        agent.d = agentEntity.getValue().getWorkEmail();
        agent.a = agentEntity.getId();
        agent.e = agentEntity.getValue().getName();
        agentDetails.add(agent);
        args.putSerializable("agentList", agentDetails);
        args.putBoolean("connect", true);
        requestQuoteFragment.setArguments(args);

        if (getBaseActivity() instanceof ActivityBuyer) {
            AnalyticsEvents.connectAgent(System.currentTimeMillis() / 1000L, ((ActivityBuyer) getBaseActivity()).account.getId(), agentEntity.getId(), ((TurnKeyScreen) getBaseActivity()).getAnalytics());
        } else if (getBaseActivity() instanceof ActivitySeller) {
            AnalyticsEvents.connectAgent(System.currentTimeMillis() / 1000L, ((ActivitySeller) getBaseActivity()).account.getId(), agentEntity.getId(), ((TurnKeyScreen) getBaseActivity()).getAnalytics());
        }
        // The transaction goes on the child back stack, and switchPanels swaps detailLayout for
        // quoteLayout. onBackPressed reverses the swap while the quote panel is visible.
        getChildFragmentManager().beginTransaction().replace(quoteLayout.getId(), requestQuoteFragment, "DetailedAgent").addToBackStack("Contract Schedule").commit();
        ViewUtils.switchPanels(detailLayout, quoteLayout, getActivity());

    }


    /**
     * Static because it needs no fragment state; ConnectCancelListener calls it.
     */
    static final void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * The address and greeting come from the text currently shown in the email and name views, so
     * this works with each of the three data sources.
     */
    final void emailAgent() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("*/*");
        String emailString = emailText.getText().toString();
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailString});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Information Request- Homestead");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi " + agentName.getText().toString() + ",\n I have some questions for you about..");

        Intent sendIntent = Intent.createChooser(emailIntent, "Email via");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        getBaseActivity().startActivity(sendIntent);

    }

    /**
     * Builds the same intent as emailAgent. This one is wired to the email image button, and
     * emailAgent is wired to the email text.
     */
    final void emailAgentViaChooser() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("*/*");
        String emailString = emailText.getText().toString();
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailString});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Information Request- Homestead");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi " + agentName.getText().toString() + ",\n I have some questions for you about..");

        Intent sendIntent = Intent.createChooser(emailIntent, "Email via");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        getBaseActivity().startActivity(sendIntent);
    }

    /**
     * Dials only when ViewUtils.hasCallPermission returns true and CALL_PHONE is granted;
     * otherwise nothing happens. The number is the displayed text, which may already be formatted
     * as (123)-456-7890.
     */
    final void callAgent() {
        if (ViewUtils.hasCallPermission(getBaseActivity(), getBaseActivity())) {
            if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + agentPhone.getText().toString()));
                getBaseActivity().startActivity(callIntent);
            }
        }

    }

    /**
     * Opened by the next button. Prefers agentEntity and falls back to the AgentDetails record,
     * sending an empty list if neither exists. The listing is added only when one was passed.
     */
    final void showContractSchedule() {
        Fragment requestQuoteFragment = new RequestQuoteFragment();
        Bundle args = new Bundle();
        final ArrayList<AgentDetails> agentDetails = new ArrayList<>();
        if (agentEntity != null) {
            AgentDetails agent = new AgentDetails();
            agent.d = agentEntity.getValue().getWorkEmail();
            agent.e = agentEntity.getValue().getName();
            agent.a = agentEntity.getId();
            agentDetails.add(agent);
        } else if (this.agentDetails != null) {
            agentDetails.add(this.agentDetails);
        }

        if (listing != null) {
            args.putParcelable("listing", listing);
        }

        args.putSerializable("agentList", agentDetails);

        requestQuoteFragment.setArguments(args);

        getChildFragmentManager().beginTransaction().replace(quoteLayout.getId(), requestQuoteFragment, "DetailedAgent").addToBackStack("Contract Schedule").commit();
        ViewUtils.switchPanels(detailLayout, quoteLayout, getBaseActivity());
    }


    /**
     * Keeps one Picasso instance at a time: the previous instance is shut down before a new one is
     * built, and onDestroy shuts down the last one. A load failure sets the placeholder drawable
     * as the view's background, and a null url does nothing.
     */
    private void loadPhoto(ImageView view, String url) {
        if (url != null) {
            if (photoLoader != null) {
                photoLoader.shutdown();
            }
            Picasso.Builder builder = new Picasso.Builder(getBaseActivity());
            builder.listener((picasso, uri, exception) -> view.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.loading_image_small)));
            photoLoader = builder.build();
            photoLoader.load(url).into(view, null);
        }

    }

    private Picasso photoLoader;

    @Override
    public void onDestroy() {
        if (photoLoader != null) {
            photoLoader.shutdown();
            photoLoader = null;
        }
        super.onDestroy();
    }

    /**
     * Remembered so that each review load can remove the old divider before adding a new one;
     * without this, dividers would stack on every reload.
     */
    private RecyclerView.ItemDecoration listDivider;

    private String searchText = "";
    private String searchLocation = "";
    /**
     * Never reassigned in this class, so back navigation always sends category 0.
     */
    private Long category = 0L;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the target code that AgentReviewClickListener sets on the review
        // dialog, so a successful review reloads the list, count and average.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                ApiUtils.getAuthed(getActivity()).getAgentReviews(agentEntity.getId()).enqueue(reviewsCallback);
            }

        }
    }

    @Override
    public boolean onBackPressed() {
        // While a quote form is showing, back only slides the details panel back in and consumes
        // the press.
        if (quoteLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.switchPanelsBack(quoteLayout, detailLayout, getBaseActivity());
            return true;
        }
        // Only the entity factory stores searchLocation. For the id and listing paths getString
        // returns null, so the press falls through to false and the host handles it.
        if (searchLocation != null) {
            Fragment searchFragment = new AgentSearchFragment();
            Bundle arguments = new Bundle();
            arguments.putString("searchText", searchText);
            arguments.putString("searchLocation", searchLocation);
            arguments.putLong("category", category);
            searchFragment.setArguments(arguments);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.frame_container_1, searchFragment, "SearchForAgents");
            fragmentTransaction.addToBackStack("AgentsDetail");
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    /**
     * Replaced in full by each review response, and null if a successful response has no body.
     */
    private ArrayList<Entity<AgentReview>> reviews = new ArrayList<>();

    /**
     * Shared by the entity path, the fetched path and the post-review reload. On success it sets
     * the count from the list size, recomputes the average from each review's stars, and rebuilds
     * the adapter and divider. A failure leaves the views as they were.
     */
    private final Callback<ArrayList<Entity<AgentReview>>> reviewsCallback = new Callback<ArrayList<Entity<AgentReview>>>() {
        @Override
        public void onResponse(@NonNull Call<ArrayList<Entity<AgentReview>>> call, @NonNull Response<ArrayList<Entity<AgentReview>>> response) {
            if (response.isSuccessful()) {
                reviews = response.body();

                if (reviews != null) {
                    ratingCountText.setText(String.valueOf(reviews.size()));
                } else {
                    ratingCountText.setText("0");
                }

                // Example: stars 4 and 5 give count 2 and ratingSum 9.0, so the average is 4.5.
                int count = 0;
                double ratingSum = 0.0;
                if (reviews != null) {
                    for (Entity<AgentReview> review : reviews) {
                        count++;
                        ratingSum += review.getValue().getStars();
                    }
                }
                // averaged as float, shown as double
                double average;
                // The float cast rounds the quotient. For example, 13/3 shows as 4.333333492279053
                // rather than 4.333333333333333. With no reviews or a null list, 0.0/0 is NaN, and
                // the else branch shows 0.
                average = (float) (ratingSum / count);
                if (!Double.isNaN(average)) {
                    ratingBar.setRating((float) average);
                    ratingText.setText(String.valueOf(average));
                } else {
                    ratingBar.setRating((float) 0.0);
                    ratingText.setText("0");
                }

                // A new adapter is built per response, and its callback is the shared no-op, so
                // adapter events do nothing here.
                reviewsAdapter = new ReviewAdapter(getActivity(), reviews);
                reviewsList.setAdapter(reviewsAdapter);
                reviewsAdapter.callback = NoOpReviewAdapterListener.INSTANCE;
                if (listDivider != null) {
                    reviewsList.removeItemDecoration(listDivider);
                }
                listDivider = new android.support.v7.widget.DividerItemDecoration(reviewsList.getContext(), LinearLayoutManager.VERTICAL);
                reviewsList.addItemDecoration(listDivider);

            }


        }

        @Override
        public void onFailure(@NonNull Call<ArrayList<Entity<AgentReview>>> call, @NonNull Throwable t) {

        }
    };
    /**
     * Used only on the id path. On a successful, non-empty response it wraps the profile in an
     * entity keyed by agentId, requests reviews, and fills the same views as the entity branch of
     * onCreateView.
     */
    private final Callback<AgentInfo> agentInfoCallback = new Callback<AgentInfo>() {
        @Override
        public void onResponse(@NonNull Call<AgentInfo> call, @NonNull Response<AgentInfo> response) {
            if (response.isSuccessful() && response.body() != null) {

                // Builds agentEntity here so that listeners reading it behave as they do on the
                // entity path.
                agentEntity = new Entity<>();
                agentEntity.setId(agentId);
                agentEntity.setValue(response.body());

                agentInfo = response.body();
                // Reviews are requested before the views are filled. Their callback later
                // overwrites the count and average that are set below.
                ApiUtils.getAuthed(getActivity()).getAgentReviews(agentEntity.getId()).enqueue(reviewsCallback);
                agentName.setText(agentInfo.getName());
                agentPhone.setText(agentInfo.getWorkPhoneNumber());
                webAddress.setText(agentInfo.getWorkWebsite());
                brokerage.setText(agentInfo.getBrokerageTitle());
                addressText.setText(agentInfo.getAddress());
                ratingCountText.setText(String.valueOf(agentInfo.getReviewCount()));
                emailText.setText(agentInfo.getWorkEmail());
                Double value = agentInfo.getReviewAvg();
                if (value != null) {
                    ratingText.setText(String.valueOf(value));
                } else {
                    ratingText.setText("0");
                }
                aboutText.setText(agentInfo.getWorkSelfDescription());

                Double rating = agentInfo.getReviewAvg();
                if (rating != null) {
                    ratingBar.setRating(rating.floatValue());
                } else {
                    ratingBar.setRating(0);
                }


                UUID photo = agentInfo.getPhoto();
                if (photo != null) {
                    loadPhoto(headShot, ViewUtils.toPhotoUrl(photo));
                }
            }

        }

        @Override
        public void onFailure(@NonNull Call<AgentInfo> call, @NonNull Throwable t) {

        }
    };


}
