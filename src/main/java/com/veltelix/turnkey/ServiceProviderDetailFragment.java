/*
 * Shows one service provider's detail page: contact details, categories, serviced cities, weekly
 * hours, photos, reviews and nearby promoted providers. The provider entity comes either from the
 * fragment arguments or from a fetch by id. The views are filled, and then photo, review and ad
 * requests are started, whose Retrofit callbacks write into the shared fields photoUrls, reviews
 * and provider and into the views. Photo pager, photo grid and quote form open as child fragments
 * in hidden layouts swapped in with ViewUtils transitions, and onBackPressed closes them in a
 * fixed order before returning to the search list. Click handling goes to listener objects built
 * with this fragment.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.OrderedPhoto;
import com.veltelix.turnkeycore.Model.Review;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;
import com.veltelix.turnkeycore.Model.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Depends on BaseFragment for getHostActivity, which every API call, dialog and intent here uses
 * as its Context, and for the onBackPressed hook overridden below.
 */
public class ServiceProviderDetailFragment extends BaseFragment {

    // preset entity
    Entity<ServiceProvider> provider = null;
    /**
     * Filled from the buyer or seller host activity in onCreateView; stays empty for any other
     * host.
     */
    String currentUserName = "";
    // Image url array();
    private ArrayList<String> photoUrls = new ArrayList();
    /**
     * The main page. ViewUtils transitions swap this layout with the quote, pager or grid
     * container and back.
     */
    private LinearLayout detailLayout;
    /**
     * Container for the child ServiceProviderQuoteFragment. Its visibility is one of the states
     * onBackPressed checks.
     */
    private LinearLayout requestQuoteLayout;
    private ImageButton bookmarkButton;
    private ImageView logoImage;
    private ImageView companyLogoImage;

    private LinearLayout seeAllPhotosLayout;
    /**
     * Holds the child photo pager. When visible, onBackPressed transitions back from it.
     */
    private LinearLayout photoPagerLayout;
    /**
     * Holds the child PhotoGridFragment. It is checked first in onBackPressed.
     */
    private LinearLayout photoGridLayout;
    private AbsListView photoGrid;
    private Button quickQuoteButton;
    /**
     * Set only when no provider entity was passed in, from the "serviceProviderId" argument.
     */
    private Long providerId;
    /**
     * Promoted-provider cards are appended here by ProviderAdsHandler, one per ad in each
     * response.
     */
    private LinearLayout dynamicAdsLayout;

    private TextView nameText;
    private TextView phoneText;
    TextView websiteText;
    private TextView addressText;
    private TextView reviewCountText;
    private TextView titleText;
    private TextView emailText;
    private TextView ratingText;
    private TextView categoriesText;
    private TextView areaText;
    private TextView aboutUsText;
    private TextView mondayHours;
    private TextView tuesdayHours;
    private TextView wednesdayHours;
    private TextView thursdayHours;
    private TextView fridayHours;
    private TextView saturdayHours;
    private TextView sundayHours;

    private RatingBar ratingBar;

    private RelativeLayout reviewsLayout;

    RecyclerView reviewsList;

    private ImageButton mapButton;

    private ScrollView scrollView;
    /**
     * Rebuilt on every successful reviews response, including the refresh started from
     * onActivityResult.
     */
    private ServiceProviderReviewAdapter reviewAdapter;
    /**
     * Remembers the divider last added to reviewsList so the next reviews response can remove it
     * before adding a new one.
     */
    private RecyclerView.ItemDecoration reviewsDivider;
    /**
     * Together with searchLocation and categoryId, kept only so onBackPressed can rebuild the
     * search result list.
     */
    private String searchText = "";
    private String searchLocation = "";
    private Long categoryId = 0L;

    /**
     * Replaced as a whole by each successful reviews response; a null body becomes an empty list.
     */
    private ArrayList<Entity<Review>> reviews = new ArrayList<>();

    /**
     * Half-size of the square ad-search area, in the same miles unit as the 69-miles-per-degree
     * constant in onCreateView.
     */
    private double searchRadius = 15.0D;

    /**
     * Universal Image Loader singleton. photoUrlsCallback initialises it before PhotoGridAdapter
     * starts loading cells through it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Packs the arguments that onCreateView reads back. Note the mapping: cityZip is stored under
     * "searchLocation" and locationSearch under "searchText". The category id is stored as a
     * primitive long.
     */
    public static ServiceProviderDetailFragment newInstance(Entity<ServiceProvider> provider,String cityZip, String locationSearch, Long categoryId) {
        ServiceProviderDetailFragment fragment = new ServiceProviderDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("serviceProviderEntity", provider);
        args.putString("searchText", locationSearch);
        args.putString("searchLocation", cityZip);
        args.putLong("category", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ServiceProviderDetailFragment() {
    }

    /**
     * Runs in a fixed order: bind every view, read the arguments, then either show the passed
     * provider and start its photo and review requests, or fetch the provider by id. After that it
     * attaches the click listeners, scrolls to the top and, for a passed provider only, starts the
     * nearby-ad search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.service_provider_detailed_page, container, false);

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);


        Button nextButton = (Button) rootView.findViewById(R.id.nextButton);
        Button dashboardButton = (Button) rootView.findViewById(R.id.dashboardButton);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.detailLayout);
        requestQuoteLayout = (LinearLayout) rootView.findViewById(R.id.layoutRequestAQuote);
        // The three search values feed only onBackPressed. Each read is wrapped so a failure is
        // logged to Crashlytics instead of stopping view creation.
        Bundle args = getArguments();
        if (args != null)
            provider = args.getParcelable("serviceProviderEntity");
            try {
                searchLocation = args.getString("searchLocation");
            } catch (Exception e) {
                Log.e("Fail get address", e.getMessage());
                Crashlytics.logException(e);
                searchLocation = "";
            }
            try {
                searchText = args.getString("searchText");
            } catch (Exception e) {
                Log.e("Fail get address", e.getMessage());
                Crashlytics.logException(e);
            }
            try {
                categoryId = args.getLong("category");
            } catch (Exception e) {
                Log.e("Fail get address", e.getMessage());
                Crashlytics.logException(e);
            }


        // The next button is shown whenever the layout's dashboard button is not visible.
        int dashboardVisible = dashboardButton.getVisibility();
        if (dashboardVisible != View.VISIBLE) {
            nextButton.setVisibility(View.VISIBLE);
        }

        // The name comes from whichever host type is present. A host that is neither keeps the
        // empty default.
        if (getHostActivity() instanceof ActivityBuyer) {
            currentUserName = ((ActivityBuyer) getHostActivity()).buyerInfo.getName();
        }
        if (getHostActivity() instanceof ActivitySeller)
            currentUserName = ((ActivitySeller) getHostActivity()).sellerInfo.getName();

        // Review rows come later from reviewsCallback; only the layout manager is set here.
        reviewsList = (RecyclerView) rootView.findViewById(R.id.detailedServiceProviderReviewsListView);

        // Use a linear layout manager
        reviewsList.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        photoPagerLayout = (LinearLayout) rootView
                .findViewById(R.id.layoutViewPager);
        nameText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_name);
        phoneText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_phone);
        logoImage = (ImageView) rootView
                .findViewById(R.id.serviceprovider_detailed_logo);
        websiteText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_web_address);
        addressText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_address);
        reviewCountText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_ratings);
        ratingBar = (RatingBar) rootView
                .findViewById(R.id.serviceprovider_detailed_ratingbar);
        mapButton = (ImageButton) rootView
                .findViewById(R.id.serviceprovider_detailed_map);
        this.titleText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_title);
        this.emailText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_email);
        this.ratingText = (TextView) rootView
                .findViewById(R.id.serviceprovider_detailed_rating);
        this.reviewsLayout = (RelativeLayout) rootView
                .findViewById(R.id.serviceprovider_detailed_relative_review);

        this.categoriesText = (TextView) rootView.findViewById(R.id.serviceprovider_detailed_categories);
        this.areaText = (TextView) rootView.findViewById(R.id.serviceprovider_detailed_area);

        aboutUsText = rootView.findViewById( R.id.textViewAboutUs);

        mondayHours = rootView.findViewById(R.id.monday);
        tuesdayHours = rootView.findViewById(R.id.tuesday);
        wednesdayHours = rootView.findViewById(R.id.wednesday);
        thursdayHours = rootView.findViewById(R.id.thursday);
        fridayHours = rootView.findViewById(R.id.friday);
        saturdayHours = rootView.findViewById(R.id.saturday);
        sundayHours = rootView.findViewById(R.id.sunday);

        categoriesText = (TextView) rootView.findViewById(R.id.serviceprovider_detailed_categories);
        areaText = (TextView) rootView.findViewById(R.id.serviceprovider_detailed_area);
        companyLogoImage = (ImageView) rootView
                .findViewById(R.id.companyLogo);
        bookmarkButton = (ImageButton) rootView
                .findViewById(R.id.serviceprovider_detailed_bookmark_button);
        photoGrid = (GridView) rootView.findViewById(R.id.grid);
        seeAllPhotosLayout = (LinearLayout) rootView
                .findViewById(R.id.layoutSeeAllPhotos);
        photoGridLayout = (LinearLayout) rootView
                .findViewById(R.id.layoutGridPager);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        quickQuoteButton = (Button) rootView.findViewById(R.id.buttonQuickQuote);
        dynamicAdsLayout = (LinearLayout) rootView.findViewById(R.id.layoutDynamicServiceProviderAds);

        // Same filling as providerCallback, but done at once because the entity arrived with the
        // arguments. It also records a provider view through the API.
        if (provider != null) {
            ApiUtils.getAuthed(getHostActivity()).trackServiceProviderView(provider.getId());
            nameText.setText(provider.getValue().getName());
            phoneText.setText(provider.getValue().getPhone());
            websiteText.setText(provider.getValue().getWebsiteURL());
            addressText.setText(provider.getValue().getAddress());
            emailText.setText(provider.getValue().getEmail());
            aboutUsText.setText(provider.getValue().getDescription());
            // Each category name is followed by a newline, the last one included, so two
            // categories "Plumbing" and "Roofing" display as "Plumbing\nRoofing\n". An empty list
            // gives empty text.
            StringBuilder categoryBuilder = new StringBuilder();
            for (ServiceProviderCategory c : provider.getValue().getCategories()) {
                categoryBuilder.append(c.getName());
                categoryBuilder.append("\n");
            }
            categoriesText.setText(categoryBuilder.toString());
            StringBuilder areaBuilder = new StringBuilder();
            for (String s : provider.getValue().getServicedCities()) {
                areaBuilder.append(s);
                areaBuilder.append("\n");
            }
            areaText.setText(areaBuilder.toString());

            // Each day's TimeRange is turned into text such as "9:05AM-5:30PM", or "Closed" when
            // the day has no start time.
            mondayHours.setText(formatHours(provider.getValue().getHours().getMonday()));
            tuesdayHours.setText(formatHours(provider.getValue().getHours().getTuesday()));
            wednesdayHours.setText(formatHours(provider.getValue().getHours().getWednesday()));
            thursdayHours.setText(formatHours(provider.getValue().getHours().getThursday()));
            fridayHours.setText(formatHours(provider.getValue().getHours().getFriday()));
            saturdayHours.setText(formatHours(provider.getValue().getHours().getSaturday()));
            sundayHours.setText(formatHours(provider.getValue().getHours().getSunday()));
            // The photo and review requests run in parallel, and their callbacks may arrive in
            // either order because they touch separate fields and views.
            ApiUtils.getAuthed(getHostActivity()).getServiceProviderPhotoUUIDs(provider.getId()).enqueue(photoUrlsCallback);
            ApiUtils.getAuthed(getHostActivity()).getServiceProviderReviews(provider.getId())
                    .enqueue(reviewsCallback);
        } else {
            // With no entity, the id is read from "serviceProviderId", a key newInstance never
            // sets; a missing long reads as 0. The views stay at their layout defaults until
            // providerCallback fills them.
            try {
                Bundle bundle = this.getArguments();
                providerId = bundle.getLong("serviceProviderId");
                ApiUtils.getAuthed(getHostActivity()).getServiceProvider(providerId).enqueue(providerCallback);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        // Each listener receives this fragment rather than a lambda. The actions it can reach are
        // the package-private final methods below.
        this.bookmarkButton.setOnClickListener(new ShowFragmentClickListener(this));

        this.mapButton.setOnClickListener(new ShowAddressDialogClickListener(this));

        this.addressText.setOnClickListener(new ShowGeneralDialogClickListener(this));

        this.reviewsLayout.setOnClickListener(new ToggleVisibilityClickListener(this));

        ImageButton buttonReviewsSelection = (ImageButton) rootView
                .findViewById(R.id.serviceprovider_detailed_review_button);
        buttonReviewsSelection.setOnClickListener(new WriteReviewClickListener(this));

        websiteText.setOnClickListener(new OpenUriClickListener(this));

        this.emailText.setOnClickListener(new EmailProviderClickListener(this));

        this.phoneText.setOnClickListener(new CallProviderClickListener(this));

        nextButton.setOnClickListener(new ProviderContractScheduleClickListener(this));
        quickQuoteButton.setOnClickListener(new QuickQuoteClickListener(this));
        logoImage.setOnClickListener(new LogoPhotoPagerClickListener(this));

       this.seeAllPhotosLayout.setOnClickListener(new SeeAllPhotosClickListener(this));

       // Resets the scroll position to the top so the page opens at the provider's name.
       scrollView.fullScroll(ScrollView.FOCUS_UP);
       scrollView.smoothScrollTo(0,0);

        // 69 miles per degree of latitude
        double latitudeOffset = (searchRadius / Math.sqrt(2)) / 2 / 69.0;
        // latitudeOffset is 15 / √2 / 2 / 69 ≈ 0.0769 degrees. A provider at latitude 40.0 and
        // longitude -105.0 gives the box 39.9231 to 40.0769 by -105.0769 to -104.9231.
        try {
            if (provider!=null) {
                double maxLatitude = provider.getValue().getLatitude() + latitudeOffset;
                double minLatitude = provider.getValue().getLatitude() - latitudeOffset;
                // Longitude uses the same degree offset as latitude.
                double maxLongitude = provider.getValue().getLongitude() + latitudeOffset;
                double minLongitude = provider.getValue().getLongitude() - latitudeOffset;
                Bounds bounds = new Bounds(maxLatitude, minLatitude, maxLongitude, minLongitude);

                // Only runs when the entity was passed in. The fetch-by-id path through
                // providerCallback does not start an ad search.
                ApiUtils.getAuthed(getHostActivity()).serviceProviderAdSearch(bounds).enqueue(providerAdsCallback);
            }
        } catch (Exception e){
            Crashlytics.logException(e);
        }

        return rootView;
    }

    /**
     * Logs a connect event with the current time in whole seconds and the host's account id, but
     * only for buyer or seller hosts. The confirmation dialog is shown for any host. It reads
     * provider.getId(), so provider must already be set.
     */
    final void showAddToTeamDialog() {
        if (getHostActivity() instanceof ActivityBuyer) {
            AnalyticsEvents.connectSp(System.currentTimeMillis() / 1000, ((ActivityBuyer) getHostActivity()).account.getId(), provider.getId(), ((TurnKeyScreen) getHostActivity()).getAnalytics());
        } else if (getHostActivity() instanceof ActivitySeller) {
            AnalyticsEvents.connectSp(System.currentTimeMillis() / 1000, ((ActivitySeller) getHostActivity()).account.getId(), provider.getId(), ((TurnKeyScreen) getHostActivity()).getAnalytics());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Add To Your Team?");
        alertDialog.setMessage("Add this company to your team of Service Providers? ");
        // The ADD and CANCEL buttons take their handlers from static listener fields of other
        // classes; this method only wires and shows them.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ADD", AddToTeamAddListener.onCloseListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", AddToTeamCancelListener.onCancelListener);
        alertDialog.show();
    }

    /**
     * Builds "h:mmAM-h:mmPM" from Calendar fields. HOUR is the 12-hour field, and AM_PM equals 0
     * for morning. For example, start 9:05 and end 17:30 gives "9:05AM-5:30PM". Only the start is
     * tested for null.
     */
    private static String formatHours(TimeRange range) {
        String hoursString = "";
        if (range.getStart() != null) {
            hoursString += String.valueOf(range.getStart().get(Calendar.HOUR)) + ":";
            // Minutes below 10 get a leading zero, so 5 minutes shows as "05" rather than "5".
            if (range.getStart().get(Calendar.MINUTE) < 10) {
                hoursString = hoursString + "0" + String.valueOf(range.getStart().get(Calendar.MINUTE));
            } else
                hoursString = hoursString + String.valueOf(range.getStart().get(Calendar.MINUTE));
            if (range.getStart().get(Calendar.AM_PM) == 0) {
                hoursString += "AM" + '-';
            } else hoursString += "PM" + '-';
            hoursString += String.valueOf(range.getEnd().get(Calendar.HOUR)) + ":";
            if (range.getEnd().get(Calendar.MINUTE) < 10) {
                hoursString = hoursString + "0" + String.valueOf(range.getEnd().get(Calendar.MINUTE));
            } else
                hoursString = hoursString + String.valueOf(range.getEnd().get(Calendar.MINUTE));
            if (range.getEnd().get(Calendar.AM_PM) == 0) {
                hoursString += "AM";
            } else hoursString += "PM";

        } else hoursString = "Closed";

        return hoursString;

    }

    final void emailProvider() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{this.emailText.getText().toString()});
        emailIntent
                .putExtra(Intent.EXTRA_SUBJECT, "Information Request- TurnKey");
        emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hi " + this.nameText.getText().toString()
                        + ",\n I have some questions for you about..");
        Intent mailer = Intent.createChooser(emailIntent, "Email via");
        // NEW_TASK and PREVIOUS_IS_TOP are added to the chooser intent, not to the inner send
        // intent.
        mailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mailer.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        getHostActivity().startActivity(mailer);
    }

    /**
     * Dials only when ViewUtils.checkCallPermission passes and CALL_PHONE is granted (0 is
     * PackageManager.PERMISSION_GRANTED). Otherwise nothing happens here.
     */
    final void callProvider() {
        if (ViewUtils.checkCallPermission(getHostActivity(), getHostActivity())
                && ContextCompat.checkSelfPermission(getHostActivity(),
                "android.permission.CALL_PHONE") == 0) {
            // The number is the displayed text of phoneText, exactly as the provider entity
            // supplied it.
            Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneText.getText().toString()));

            getHostActivity().startActivity(callIntent);
        }
    }

    /**
     * Opens the quote form for this one provider, passed as a one-element list. The transaction
     * goes on the child back stack before the detail layout is swapped out.
     */
    final void openContractSchedule() {
        ServiceProviderQuoteFragment requestFrag = new ServiceProviderQuoteFragment();
        Bundle args = new Bundle();
        ArrayList<Entity<ServiceProvider>> list = new ArrayList<Entity<ServiceProvider>>();
        list.add(provider);
        args.putSerializable("providerList", list);
        requestFrag.setArguments(args);

        // Uses the container's view id, so the quote fragment lives inside requestQuoteLayout on
        // this page.
        getChildFragmentManager().beginTransaction()
                .replace(requestQuoteLayout.getId(), requestFrag, "DetailedServiceProvider")
                .addToBackStack("Contract Schedule").commit();

        ViewUtils.transitionTo(detailLayout, requestQuoteLayout, getHostActivity());
    }

    /**
     * Identical to openContractSchedule except for the "sendDetails" flag set to true for the
     * quote fragment.
     */
    final void openContractScheduleWithDetails() {
        ServiceProviderQuoteFragment requestFrag = new ServiceProviderQuoteFragment();
        Bundle args = new Bundle();
        ArrayList<Entity<ServiceProvider>> list = new ArrayList<Entity<ServiceProvider>>();
        list.add(provider);
        args.putSerializable("providerList", list);
        args.putBoolean("sendDetails", true);
        requestFrag.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(requestQuoteLayout.getId(), requestFrag, "DetailedServiceProvider")
                .addToBackStack("Contract Schedule").commit();

        ViewUtils.transitionTo(detailLayout, requestQuoteLayout, getHostActivity());
    }

    /**
     * Opens the pager at the first photo.
     */
    final void showPhotoPager() {
        showPhotoPager(0);
    }

    /**
     * Reverses the transition made by the two openContractSchedule methods.
     */
    protected final void hideQuoteForm() {
        ViewUtils.transitionBack(requestQuoteLayout, detailLayout, getHostActivity());
    }


    /**
     * Used only on the fetch-by-id path. On success it stores the entity in provider, fills the
     * views as onCreateView does, and then starts the photo and review requests that depend on the
     * provider id.
     */
    private final Callback<Entity<ServiceProvider>> providerCallback = new Callback<Entity<ServiceProvider>>() {
        @Override
        public void onResponse(Call<Entity<ServiceProvider>> entityCall, Response<Entity<ServiceProvider>> entityResponse) {
            // An error status or empty body leaves provider null and the views at their defaults.
            if (entityResponse.isSuccessful() && entityResponse.body() != null) {
                provider = entityResponse.body();

                ApiUtils.getAuthed(getHostActivity()).trackServiceProviderView(provider.getId());
                nameText.setText(provider.getValue().getName());
                phoneText.setText(provider.getValue().getPhone());
                websiteText.setText(provider.getValue().getWebsiteURL());
                addressText.setText(provider.getValue().getAddress());
                emailText.setText(provider.getValue().getEmail());
                aboutUsText.setText(provider.getValue().getDescription());
                StringBuilder categoryBuilder = new StringBuilder();
                for (ServiceProviderCategory c : provider.getValue().getCategories()) {
                    categoryBuilder.append(c.getName());
                    categoryBuilder.append("\n");
                }
                categoriesText.setText(categoryBuilder.toString());
                StringBuilder areaBuilder = new StringBuilder();
                for (String s : provider.getValue().getServicedCities()) {
                    areaBuilder.append(s);
                    areaBuilder.append("\n");
                }
                areaText.setText(areaBuilder.toString());

                mondayHours.setText(formatHours(provider.getValue().getHours().getMonday()));
                tuesdayHours.setText(formatHours(provider.getValue().getHours().getTuesday()));
                wednesdayHours.setText(formatHours(provider.getValue().getHours().getWednesday()));
                thursdayHours.setText(formatHours(provider.getValue().getHours().getThursday()));
                fridayHours.setText(formatHours(provider.getValue().getHours().getFriday()));
                saturdayHours.setText(formatHours(provider.getValue().getHours().getSaturday()));
                sundayHours.setText(formatHours(provider.getValue().getHours().getSunday()));
                ApiUtils.getAuthed(getHostActivity()).getServiceProviderPhotoUUIDs(provider.getId()).enqueue(photoUrlsCallback);
                ApiUtils.getAuthed(getHostActivity()).getServiceProviderReviews(provider.getId())
                        .enqueue(reviewsCallback);
            }
        }

        // Network failures are ignored; the page simply stays unfilled.
        @Override
        public void onFailure(Call<Entity<ServiceProvider>> entityCall, Throwable t) {

        }
    };


    /**
     * Placeholder shown behind the logo when Picasso reports a load error.
     */
    final void setLoadingBackground(ImageView imageView) {
        imageView.setBackground(ContextCompat.getDrawable(getHostActivity(),
                R.drawable.loading_image_small));
    }

    /**
     * Hands the start position and the shared URL list to a new pager fragment. Unlike the quote
     * form, this transaction is not put on the back stack; onBackPressed closes it through the
     * visibility check instead.
     */
    protected final void showPhotoPager(int selectedImagePosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.Valykria.IMAGE_POSITION", selectedImagePosition);
        bundle.putStringArrayList("photos", photoUrls);

        PhotoPagerNoSaveFragment frag = new PhotoPagerNoSaveFragment();
        frag.setArguments(bundle);

        getChildFragmentManager().beginTransaction()
                .replace(photoPagerLayout.getId(), frag, "Universal View Pager").commit();
        ViewUtils.transitionTo(detailLayout, photoPagerLayout, getHostActivity());
    }

    /**
     * Turns each OrderedPhoto into a full image URL, shows the first one as the logo, and then
     * attaches the grid adapter and its click handler.
     */
    private final Callback<ArrayList<OrderedPhoto>> photoUrlsCallback = new Callback<ArrayList<OrderedPhoto>>() {
        @Override
        public void onResponse(Call<ArrayList<OrderedPhoto>> call, Response<ArrayList<OrderedPhoto>> response) {
            // The response can arrive after the fragment has left its activity. Without this
            // check, getActivity() below would be null.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccessful() && response.body() != null) {
                // Clearing first means a repeated response replaces the list instead of adding
                // duplicate URLs.
                photoUrls.clear();
                for (OrderedPhoto orderedPhoto : response.body()) {
                    // Each URL is a fixed bucket prefix followed by the photo's toString() value.
                    photoUrls.add("https://" + "s3-us-west-2.amazonaws.com/" + "service-provider-logos/" + orderedPhoto.toString());
                }
                // The first photo, if any, becomes the logo. A fresh Picasso instance is built so
                // the failure listener applies to this load only.
                if (photoUrls.size() > 0) {
                    String s = photoUrls.get(0);
                    if (s != null) {
                        Picasso.Builder builder = new Picasso.Builder(getHostActivity());
                        builder.listener((picasso, uri, exception) -> setLoadingBackground(logoImage));
                        Picasso picasso = builder.build();
                        picasso.load(s).into(logoImage, null);
                    }
                }
                // This runs before the adapter is set, because the adapter's getView also loads
                // through ImageLoader.getInstance().
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
                photoGrid.setAdapter(new PhotoGridAdapter(getActivity()));

                // Grid taps go to the pager through the forwarding method below. Inside this
                // anonymous class, this refers to the callback, not the fragment.
                photoGrid.setOnItemClickListener(new ItemSelectedListener(this::showPhotoPager));
            }
        }

        // Logs the error and tells the user the photo list could not be loaded. Grid and logo stay
        // empty.
        @Override
        public void onFailure(Call<ArrayList<OrderedPhoto>> call, Throwable t) {
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(),
                    "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }

        // Exists so the method reference in onResponse can reach the fragment's
        // showPhotoPager(int).
        final void showPhotoPager(int i) {
            ServiceProviderDetailFragment.this.showPhotoPager(i);
        }

    };

    /**
     * When a result with request code 10 returns RESULT_OK, the reviews are fetched again, and
     * reviewsCallback rebuilds the list, count and average.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10)
            ApiUtils.getAuthed(getHostActivity()).getServiceProviderReviews(provider.getId())
                    .enqueue(reviewsCallback);
    }

    /**
     * Unwinds overlays in order: grid, then pager, then quote form. Otherwise it returns to the
     * search list. Returning true means the press was handled; false leaves it to the host.
     */
    @Override
    public final boolean onBackPressed() {
        if (this.photoGridLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.transitionBack(this.photoGridLayout, this.detailLayout, getHostActivity());
            return true;
        }
        else if (this.photoPagerLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.transitionBack(this.photoPagerLayout, this.detailLayout, getHostActivity());
            return true;
        }

        else if (this.requestQuoteLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.transitionBack(this.requestQuoteLayout, this.detailLayout, getHostActivity());
            return true;
        }
        else if(searchLocation!=null) {
            ServiceProviderServiceFragment listFragment = ServiceProviderServiceFragment.newInstance(searchLocation, searchText, categoryId);
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container_1, listFragment, "ServiceProviderServiceSearchedList")
                    .addToBackStack("ServiceProviderServiceSearchedList")
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * The grid fragment gets the current photoUrls. Opened before the photo response arrives, the
     * list is empty.
     */
    final void showPhotoGrid() {
        PhotoGridFragment gridFragment = PhotoGridFragment.newInstance(photoUrls);
        getChildFragmentManager().beginTransaction()
                .replace(photoGridLayout.getId(), gridFragment, "Universal Grid Photo").commit();
        ViewUtils.transitionTo(detailLayout, photoGridLayout, getHostActivity());
    }

    /**
     * One handler instance serves as both the Retrofit callback for the ad search and the owner of
     * the ad cards' click behaviour.
     */
    private final ProviderAdsHandler providerAdsCallback = new ProviderAdsHandler();

    /**
     * Extends ProviderListHandler to inflate promoted-provider cards and to dial an ad's own
     * number, separately from the main provider.
     */
    final class ProviderAdsHandler extends ProviderListHandler implements Callback<ArrayList<Entity<ServiceProvider>>> {
        /**
         * Points the inherited owner field at the enclosing fragment.
         */
        ProviderAdsHandler() {
            owner = ServiceProviderDetailFragment.this;
        }

        /**
         * Dials the clicked ad's number, not the number of the provider shown on the page.
         */
        @Override
        final void onProviderClicked(ServiceProvider provider) {
            callProvider(provider);
        }

        /**
         * Inflates one card per provider in the response and fills title, label, phone, category,
         * review count, cover photo and rating.
         */
        @Override
        public void onResponse(Call<ArrayList<Entity<ServiceProvider>>> entityCall, Response<ArrayList<Entity<ServiceProvider>>> response) {
            if (getActivity() == null) {
                return;
            }
            // Cards are appended without clearing dynamicAdsLayout, so each successful response
            // adds its cards after those already shown.
            if (response.isSuccessful() && response.body() != null) {
                for (Entity<ServiceProvider> entityProvider : response.body()) {
                    ServiceProvider provider = entityProvider.getValue();

                    // Inflated with no parent, so the card has no layout params until full width
                    // and wrap-content height are set explicitly.
                    LayoutInflater inflater =(LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View providerAdv = inflater.inflate(R.layout.item_service_provider_advertisement, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    providerAdv.setLayoutParams(params);
                    TextView titleText = (TextView) providerAdv.findViewById(R.id.textViewServiceProviderTitle);
                    ImageView logoImage = (ImageView) providerAdv.findViewById(R.id.imageViewSP);
                    RatingBar rating = (RatingBar) providerAdv.findViewById(R.id.ratingBarAgent);
                    TextView ratingText = (TextView) providerAdv.findViewById(R.id.textViewNumberReviews);
                    TextView providerTypeText = (TextView) providerAdv.findViewById(R.id.textViewPromotedType);
                    TextView phoneText = (TextView) providerAdv.findViewById(R.id.textViewPhone);
                    TextView primaryServiceText = (TextView) providerAdv.findViewById(R.id.textViewServiceProviderCategory);
                    ImageView bannerImage = providerAdv.findViewById(R.id.imageViewPromoBanner);

                    titleText.setText(provider.getName());
                    providerTypeText.setText("Premier Service Provider");

                    // Only numbers without "-" or "(" are reformatted. Anything else is shown as
                    // received.
                    if (provider.getPhoneNumber() != null) {
                        String phoneString = provider.getPhoneNumber();
                        String localizedPhone;
                        // A 10-character value such as "5551234567" matches the three groups and
                        // becomes "(555)-123-4567".
                        if (phoneString != null && !phoneString.contains("-") && !phoneString.contains("(") && phoneString.length() == 10) {
                            String expression = "(\\d{3})(\\d{3})(\\d+)";
                            localizedPhone = String.valueOf(phoneString).replaceFirst(expression, "($1)-$2-$3");
                            phoneString = localizedPhone;
                        } else if (phoneString != null && !phoneString.contains("-") && !phoneString.contains("(") && phoneString.startsWith("+1")) {
                            String expression = "(\\d{3})(\\d{3})(\\d+)";
                            localizedPhone = String.valueOf(phoneString.replace("+1", "")).replaceFirst(expression, "($1)-$2-$3");
                            phoneString = localizedPhone;
                        }
                        phoneText.setText(phoneString);

                        // Here "this" is the handler, whose onProviderClicked dials this ad's
                        // number through callProvider(ServiceProvider).
                        phoneText.setOnClickListener(new ProviderClickListener(this, provider));

                    }
                    // A missing or empty category list throws on get(0); the error is logged and
                    // the field keeps its layout text.
                    try {
                        primaryServiceText.setText(provider.getCategories().get(0).getName());
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                    // Shows the review count in parentheses, for example "(12)".
                    ratingText.setText("(" + String.valueOf(provider.getReviewCount()) + ")");
                    // The cover photo is loaded only when its URL is non-empty. If the load fails,
                    // the grey account icon is set as the background.
                    if (!provider.getCoverPhotoURL().equals("")) {
                        Picasso.Builder builder = new Picasso.Builder(getHostActivity());
                        builder.listener((picasso, uri, exception) -> logoImage.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.account_circle_grey_icon)));
                        // Clears any background from the layout before Picasso loads into the
                        // image view.
                        logoImage.setBackground(null);
                        Picasso picasso = builder.build();
                        picasso.load(provider.getCoverPhotoURL()).into(logoImage, null);
                    }
                    // A null rating leaves the bar at its layout default.
                    if (provider.getRating()!=null) {
                        rating.setRating((float) provider.getRating().doubleValue());
                    }
                            // The whole card is clickable and hands the full entity, not just its
                            // value, to the listener.
                            providerAdv.setOnClickListener(new DetailedProviderClickListener(this, entityProvider));

                    // Each card is added in response order below the previous ones.
                    dynamicAdsLayout.addView(providerAdv);
                }
            }
        }

        /**
         * Same permission gate as the outer callProvider, but the number is the ad provider's raw
         * getPhoneNumber(), not the formatted text.
         */
        final void callProvider(ServiceProvider dynamicProvider) {
            if (ViewUtils.checkCallPermission(getHostActivity(), getHostActivity())
                    && ContextCompat.checkSelfPermission(getHostActivity(),
                    "android.permission.CALL_PHONE") == 0) {
                Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + dynamicProvider.getPhoneNumber()));

                getHostActivity().startActivity(callIntent);
            }
        }

        /**
         * Ad failures are only logged; no cards are added.
         */
        @Override
        public void onFailure(Call<ArrayList<Entity<ServiceProvider>>> entityCall, Throwable t) {
            Crashlytics.logException(t);

        }
    }

    /**
     * Builds the review count, average star rating, list adapter and divider from one response.
     */
    private final Callback<ArrayList<Entity<Review>>> reviewsCallback = new Callback<ArrayList<Entity<Review>>>() {

        @Override
        public void onResponse(Call<ArrayList<Entity<Review>>> entityCall, Response<ArrayList<Entity<Review>>> response) {
            if (response.isSuccessful()) {
                // The list is replaced by the response body; a null body is taken as no reviews.
                reviews = response.body();
                if (reviews == null) {
                    reviews = new ArrayList<>();
                }

                if (reviews != null) {
                    reviewCountText.setText(String.valueOf(reviews.size()));
                } else {
                    reviewCountText.setText("0");
                }
                // The loop totals the stars and counts the reviews to compute the average.
                int reviewCount = 0;
                double totalStars = 0;
                for (Entity<Review> reviewEntity : reviews) {
                    totalStars = totalStars + reviewEntity.getValue().getStars();
                    reviewCount++;
                }
                // Stars 5, 4 and 4 give 13 / 3, narrowed to the float 4.3333335, so the text shows
                // that float widened to double, "4.333333492279053".
                double rating = (float) (totalStars / reviewCount);
                // With no reviews the division is 0 / 0, which gives NaN, so the bar and the text
                // fall back to 0.
                if (!Double.isNaN(rating)) {
                    ratingBar.setRating((float) rating);
                    ratingText.setText(String.valueOf(rating));
                } else {
                    ratingBar.setRating(0);
                    ratingText.setText("0");
                }
                // A new adapter is made on every response, and its listener is set to a no-op
                // after it is attached.
                reviewAdapter = new ServiceProviderReviewAdapter(getActivity(), reviews);
                reviewsList.setAdapter(reviewAdapter);
                reviewAdapter.listener = NoOpReviewListener.noOpListener;

                android.support.v7.widget.DividerItemDecoration dividerItemDecoration =
                        new android.support.v7.widget.DividerItemDecoration(reviewsList.getContext(), LinearLayoutManager.VERTICAL);
                // Removing the previous divider keeps repeated refreshes, such as those after
                // onActivityResult, from stacking several dividers.
                if (reviewsDivider != null) {
                    reviewsList.removeItemDecoration(reviewsDivider);
                }
                reviewsDivider = dividerItemDecoration;
                reviewsList.addItemDecoration(dividerItemDecoration);
            }
        }

        // Review failures are ignored; the count and rating stay as they were.
        @Override
        public void onFailure(Call<ArrayList<Entity<Review>>> entityCall, Throwable t) {

        }
    };


    /**
     * These two static helpers each only dismiss the dialog they are given.
     */
    static final void dismissConfirmDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    static final void dismissCancelDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Cached on each grid cell with setTag so a recycled cell skips its findViewById lookups.
     */
    static final class ImageViewHolder {
        ImageView image;

        ProgressBar progressBar;
    }


    /**
     * Grid adapter over the shared photoUrls. Images load through the ImageLoader singleton, which
     * must be initialised before the first getView.
     */
    private final class PhotoGridAdapter extends BaseAdapter {
        PhotoGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Placeholders cover loading, empty URLs and failures. Memory and disk caching avoid
            // re-downloading when cells recycle, and EXIF parameters are used when decoding.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.loading_image_small);
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);

            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
            // memory for grid thumbnails.
            displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        private final DisplayImageOptions displayOptions;

        private final LayoutInflater inflater;

        /**
         * Read live, so the count follows whatever photoUrlsCallback last put in the list.
         */
        @Override
        public int getCount() {
            return photoUrls.size();
        }

        /**
         * Returns no item object; cells are built from photoUrls by position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses convertView when given one and starts an image load for the URL at this position,
         * with a progress bar driven by the load listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder viewHolder;
            // Only a new cell is inflated and given a holder; a recycled cell takes its holder
            // back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                viewHolder = new ImageViewHolder();
                assert convertView != null;
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.image);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            // The listener and progress lambda below use this holder to reach the cell's progress
            // bar.
            final ImageViewHolder holder = viewHolder;

            // Progress is 100 × current / total, rounded; for example, 30,000 of 120,000 bytes
            // shows 25.
            ImageLoader.getInstance()
                    .displayImage(
                            photoUrls.get(position),
                            viewHolder.image,
                            displayOptions,
                            new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                                // A new load resets the bar to 0 and shows it.
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    holder.progressBar
                                            .setProgress(0);
                                    holder.progressBar
                                            .setVisibility(View.VISIBLE);
                                }

                                // On failure the bar is hidden, and the options' error image is
                                // left in place.
                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                              FailReason failReason) {
                                    holder.progressBar
                                            .setVisibility(View.GONE);

                                }

                                // On success the bar is hidden over the loaded bitmap.
                                @Override
                                public void onLoadingComplete(String imageUri,
                                              View view, Bitmap loadedImage) {
                                    holder.progressBar
                                            .setVisibility(View.GONE);

                                }
                            }, (imageUri, progressView, current, total) -> holder.progressBar
                                    .setProgress(Math
                                            .round(100.0f
                                                    * current / total)));
            // The same view is returned whether new or recycled; its image keeps loading
            // asynchronously.
            return convertView;
        }
    }
}
