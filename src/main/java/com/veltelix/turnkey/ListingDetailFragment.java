/*
 * Builds a listing detail screen from the ListingLoader passed in the arguments. onCreateView
 * inflates the layout, stacks the cards and shows the loading dialog. It then fires the favorite,
 * shared-listing, listing, photo, history and view-tracking requests, and their callbacks fill the
 * cards, photo pager and favorite button. State passes through fields: listing stays null until
 * getListing2 answers, and the static photoUrls list feeds each new ListingPhotoPagerAdapter.
 * Clicks come back through makeOffer, share and goToEscrow, and through cardListener, which
 * forwards loaded providers or agents to the hosting parent fragment.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.Card.AgentCard;
import com.veltelix.turnkey.Card.AgentsCard;
import com.veltelix.turnkey.Card.CommuteTimesCard;
import com.veltelix.turnkey.Card.CrimeCard;
import com.veltelix.turnkey.Card.HistoryListCard;
import com.veltelix.turnkey.Card.HomeInfoCard;
import com.veltelix.turnkey.Card.InvestmentCard;
import com.veltelix.turnkey.Card.LendersCard;
import com.veltelix.turnkey.Card.ListingInfoCard;
import com.veltelix.turnkey.Card.LocalSchoolsCard;
import com.veltelix.turnkey.Card.MortgageCard;
import com.veltelix.turnkey.Card.NearbyPlacesCard;
import com.veltelix.turnkey.Card.NotesCard;
import com.veltelix.turnkey.Card.WalkabilityCard;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.ListhubEvent;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.OrderedPhoto;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for one listing: a photo pager above a column of cards inside dynicCardLayout.
 * ListingLoader fills them in later through its favorite, shared-listing, listing and photo
 * callbacks.
 */
public class ListingDetailFragment
        extends BaseFragment
        implements ListingLoader.FavoriteCallback, ListingLoader.SharedListingCallback {

    /**
     * Static, so every instance shares one list. Each photo load clears and refills it, and every
     * ListingPhotoPagerAdapter copies its URLs from it when built.
     */
    private static ArrayList<String> photoUrls = new ArrayList<>();

    /**
     * Replaced by the buyer host's survey; other hosts keep this empty instance, and surveyCard
     * receives whichever one is held.
     */
    private AccountSurvey accountSurvey = new AccountSurvey();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set from the buyer or seller host in onCreateView; the ListHub detail tracking and
     * favoriteCallback read its id.
     */
    private Account currentAccount = null;
    private BuyerInfo buyerInfo = null;
    /**
     * Read from the "promoted" argument; it stays false when that key is absent or the arguments
     * bundle is missing.
     */
    private boolean promoted = false;
    private MortgageCard loanCard;
    /**
     * The card fields are kept because the listing, shared-listing and history callbacks fill them
     * after onCreateView returns; historyCard holds the AgentsCard and contactCard the
     * LendersCard.
     */
    private AgentsCard historyCard;
    private LendersCard contactCard;
    private HomeInfoCard listingCard;
    private ListingLoader listingController;
    private CommuteTimesCard surveyCard;
    private NearbyPlacesCard sharedListingCard;
    private WalkabilityCard mortgageCard;
    private AgentCard agentCard;
    private LocalSchoolsCard offerCard;
    private CrimeCard detailsCard;
    private HistoryListCard historyListCard;
    private Listing listing;
    private ViewPager photoPager;
    /**
     * Total photo count for the pager label; it stays zero until the photo callback sets it from
     * photoUrls.
     */
    private int photoCount;
    private FancyButton pageCountButton;
    private ProgressDialog loadingDialog;
    private ImageView favoriteButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout
        View rootView = inflater.inflate(
                R.layout.fragment_selected_saved_home_card_view,
                container,
                false);

        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();

        //Get Objects from Parent
        if (getArguments() != null) {
            // The loader carries listingId and the cached favorite state, and later steps use it
            // without a guard, so this argument is required.
            this.listingController = args.getParcelable("listingController");
        }

        // Buyer hosts log a view-item event with the current time in whole seconds; for example,
        // 5,999 ms becomes 5.
        if (listingController != null) {
            if (r() instanceof ActivityBuyer) {
                AnalyticsEvents.viewItem(
                        System.currentTimeMillis() / 1000,
                        ((ActivityBuyer) r()).account.getId(),
                        listingController.listingId,
                        ((TurnKeyScreen) r()).getAnalytics()
                );
            }
        }

        if (r() instanceof ActivitySeller) {
            // The seller host is cast to TurnKeyScreen for analytics, so ActivitySeller must
            // implement it or this cast throws.
            AnalyticsEvents.viewItem(
                    System.currentTimeMillis() / 1000,
                    ((ActivitySeller) r()).account.getId(),
                    listingController.listingId,
                    ((TurnKeyScreen) r()).getAnalytics()
            );
        }

        // args is null when no arguments were set. The resulting exception is caught and reported
        // to Crashlytics, which leaves promoted false; getBoolean itself returns false for a
        // missing key.
        try {
            this.promoted = args.getBoolean("promoted");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // Only buyer and seller hosts supply an account, and only buyers supply buyerInfo, so
        // buyerInfo stays null on a seller host.
        if (r() instanceof ActivityBuyer) {
            this.currentAccount = ((ActivityBuyer) r()).account;
        }

        if (r() instanceof ActivitySeller) {
            this.currentAccount = ((ActivitySeller) r()).account;
        }

        if (r() instanceof ActivityBuyer) {
            this.buyerInfo = ((ActivityBuyer) r()).buyerInfo;
        }

        //Needed for dynamic cards inflation to container
        LinearLayout layout = rootView.findViewById(R.id.dynamicCardLayout);
        // Kept in a package-private field so the scroll listeners and ScrollToTopRunnable can post
        // scrolls on it later.
        masterScrollView = rootView.findViewById(R.id.masterScrollView);

        // The image loader needs a configuration before the pager adapter calls displayImage; this
        // uses the library defaults for the host activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(r()));

        pageCountButton = rootView.findViewById(R.id.imagePagerPageButton);

        ImageView deleteButton = rootView.findViewById(R.id.imageViewDeleteButton);

        // The delete button becomes visible only inside a HouseSwipeFragment, which is the one
        // parent PanelDeleteClickListener acts on.
        if (getParentFragment() instanceof HouseSwipeFragment) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        deleteButton.setOnClickListener(new PanelDeleteClickListener(this));

        photoPager = rootView.findViewById(R.id.pager);
        // While scrolling, ViewPager reports the leftmost visible page, so the label receives
        // position plus one and photoCount; page index 2 of 9 is passed as 3 and 9.
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                pageCountButton.setText(
                        getResources().getString(
                                R.string.listing_photo_pager_count,
                                position + 1,
                                photoCount
                        )
                );
            }

            @Override
            public void onPageSelected(final int position) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        if (r() instanceof ActivityBuyer) {
            this.accountSurvey = ((ActivityBuyer) r()).survey;
        }

        // Shown before any request starts. Only onSharedListingLoaded dismisses it, so it stays up
        // until the shared listing arrives.
        this.loadingDialog = new ProgressDialog(r());
        loadingDialog.setTitle("Loading Property Data");
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);

        // Start loading spinner
        this.loadingDialog.show();

        // scrollTopListener is handed to this card, and it posts ListingScrollToTopRunnable on
        // masterScrollView.
        this.listingCard = new HomeInfoCard(
                r(),
                r(),
                scrollTopListener,
                listingController.listingId
        );

        // Only the HomeInfoCard is added here with these params and 8-pixel margins; the other
        // cards receive the layout through their constructors.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(8, 8, 8, 8);

        layout.addView(listingCard);
        listingCard.setLayoutParams(params);
        listingCard.setListing(listingController);

        // Seller hosts never see the make-offer button, and the listing callback also hides it for
        // any listing whose type is not PURCHASE. The click listener is attached in every case.
        if (r() instanceof ActivitySeller) {
            listingCard.getMakeOfferButton().setVisibility(View.GONE);
        }

        listingCard.getMakeOfferButton().setOnClickListener(new MakeOfferClickListener(this));

        // surveyCard holds the CommuteTimesCard: it gets the survey now and the shared listing
        // later in onSharedListingLoaded.
        this.surveyCard = new CommuteTimesCard(r(), layout, savedInstanceState);
        this.surveyCard.setAccountSurvey(accountSurvey);

        // ListingInfoCard, InvestmentCard and NotesCard get no later updates from this class, so
        // no field keeps them.
        new ListingInfoCard(r(), layout, listingController);

        this.sharedListingCard = new NearbyPlacesCard(r(), layout);

        // Starts empty, so on a host that is neither buyer nor seller the search below finds
        // nothing and the id stays 2.
        ArrayList<ServiceProviderCategory> serviceCategories = new ArrayList<>();

        if (r() instanceof ActivityBuyer) {
            serviceCategories = ((ActivityBuyer) r()).serviceProviderCategories;
        }

        if (r() instanceof ActivitySeller) {
            serviceCategories = ((ActivitySeller) r()).serviceCategories;
        }

        // The id of the first category named exactly "Mortgage Lender" goes to MortgageCard; 2 is
        // used when no name matches.
        long id = 2L;

        for (ServiceProviderCategory serviceCategory : serviceCategories) {
            if (serviceCategory.getName().equals("Mortgage Lender")) {
                id = serviceCategory.getId();
                break;
            }
        }

        // False on seller hosts, where buyerInfo is null; otherwise it holds the buyer's loan
        // event flag.
        boolean eventWhichLoan = false;

        if (buyerInfo != null) {
            eventWhichLoan = buyerInfo.getEvents().getEventWhichLoan();
        }

        this.loanCard = new MortgageCard(r(),
                layout,
                listingController,
                eventWhichLoan,
                id,
                buyerInfo
        );

        new InvestmentCard(r(), layout, listingController);
        this.detailsCard = new CrimeCard(r(), layout);
        this.mortgageCard = new WalkabilityCard(r(), layout);
        this.offerCard = new LocalSchoolsCard(r(), layout);
        this.agentCard = new AgentCard(r(), layout);
        this.historyListCard = new HistoryListCard(r(), layout);
        new NotesCard(r(), layout, listingController.listingId);

        // AgentsCard and LendersCard both report loaded agents or providers through cardListener,
        // which forwards them to the parent fragment.
        this.historyCard = new AgentsCard(
                r(),
                layout,
                cardListener,
                listingController.listingId,
                r()
        );

        this.contactCard = new LendersCard(r(), layout, r(), cardListener);

        this.favoriteButton = rootView.findViewById(R.id.imageViewFavorite);

        // Use the cached favorite state, otherwise wait for the server's answer
        if (listingController.favorite != null) {
            // onFavoriteResult draws the state and binds the toggle handler, so the button does
            // nothing until this call or the server's answer has run.
            onFavoriteResult(listingController.favorite.booleanValue());
        } else {
            // Registered before the request is enqueued, so favoriteCallback can deliver the
            // answer to this fragment.
            listingController.booleanCallbacks.add(this);
            ApiUtils.getAuthed(r())
                    .isListingFavorite(listingController.listingId)
                    .enqueue(listingController.favoriteCallback);
        }

        this.shareButton = rootView.findViewById(R.id.imageViewShareButton);
        shareButton.setOnClickListener(new ListingShareClickListener(this));

        // Answers through onSharedListingLoaded, which fills surveyCard and sharedListingCard and
        // ends the loading dialog.
        listingController.getSharedListing(r(), this);

        // Once the full listing loads, it is stored for cardListener, pushed into seven cards, and
        // used to start the history request keyed by its address.
        listingController.getListing2(r(), loadedListing -> {
            ListingDetailFragment.this.listing = loadedListing;

            contactCard.setListing(loadedListing);
            historyCard.setListing(loadedListing);
            detailsCard.setListing(loadedListing);
            mortgageCard.setListing(loadedListing);
            agentCard.setListing(loadedListing);
            offerCard.setListing(loadedListing);
            loanCard.setListing(loadedListing);

            // Hides the offer button for non-purchase listings; seller hosts already hid it above.
            if (loadedListing.getType() != ListingType.PURCHASE) {
                listingCard.getMakeOfferButton().setVisibility(View.GONE);
            }

            // The calendar button is wired only now because its event needs the loaded listing's
            // provider name and address.
            listingCard
                    .getContactCalendar()
                    .setOnClickListener(new ContactCalendarClickListener(this, loadedListing));

            // historyCallback puts a successful, non-null response body into historyListCard.
            ApiUtils
                    .getAuthed(r())
                    .getListingHistory(loadedListing.getAddress())
                    .enqueue(historyCallback);

            // The ListHub detail-view event needs the application context and the id of the
            // account taken from the buyer or seller host.
            if (r() != null && r().getApplicationContext() != null) {
                ApiUtils.simpleLHTrack(
                        r().getApplicationContext(),
                        ListhubEvent.DETAIL_PAGE_VIEWED,
                        listingController.listingId,
                        loadedListing.getListhubId(),
                        currentAccount.getId()
                );
            }
        });

        listingController.getPhotos(r(), (ListingLoader.PhotosCallback) orderedPhotos -> {
            ListingDetailFragment.photoUrls.clear();

            for (OrderedPhoto photo : orderedPhotos) {
                ListingDetailFragment.photoUrls.add(ViewUtils.toPhotoUrl(photo));
            }

            Fragment parent = getParentFragment();

            // A new adapter is built on every load. It copies photoUrls when built, so the list is
            // filled before setAdapter.
            ListingDetailFragment.this.photoPager.setAdapter(
                    new ListingPhotoPagerAdapter(
                            r(),
                            listingController,
                            parent
                    )
            );

            // Starts on the photo index passed in the arguments, or on the first photo when none
            // was given.
            if (getArguments() != null) {
                ListingDetailFragment.this.photoPager.setCurrentItem(
                        getArguments().getInt("com.Valykria.IMAGE_POSITION", 0)
                );
            } else {
                ListingDetailFragment.this.photoPager.setCurrentItem(0);
            }

            // photoCount is set after the adapter so that the label and later onPageScrolled calls
            // use the new total; with 9 URLs and item 0, the label gets 1 and 9.
            ListingDetailFragment.this.photoCount = ListingDetailFragment.photoUrls.size();
            pageCountButton.setText(
                    getResources().getString(
                            R.string.listing_photo_pager_count,
                            ListingDetailFragment.this.photoPager.getCurrentItem() + 1,
                            ListingDetailFragment.this.photoCount
                    )
            );
        });

        // Fire-and-forget view tracking: both callbacks ignore the outcome.
        ApiUtils.getAuthed(r()).trackListingView(listingController.listingId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

        // Highlights the share button, which must already be assigned above, under a grey overlay
        // at alpha 150 of 255; showOnce keys it to "tutorialShareBoard" so the library shows it
        // only the first time.
        me.toptas.fancyshowcase.FancyShowCaseView.Builder builder = new me.toptas.fancyshowcase.FancyShowCaseView.Builder(r());
        builder.focusOn(shareButton);
        builder.showOnce("tutorialShareBoard");
        builder.backgroundColor(Color.argb(150, 128, 128, 128));
        me.toptas.fancyshowcase.FancyShowCaseView.Builder titledBuilder = builder.title("\n\nClick Here to Share Your Properties");
        titledBuilder.closeOnTouch(true);
        me.toptas.fancyshowcase.FancyShowCaseView showCase = titledBuilder.build();

        new me.toptas.fancyshowcase.FancyShowCaseQueue().add(showCase).show();
        return rootView;
    }

    /**
     * Package-private so the scroll listeners and ScrollToTopRunnable can reach it; it is assigned
     * in onCreateView, so none of them may run before that.
     */
    ScrollView masterScrollView;

    ActionCallback scrollTopListener = new ScrollTopListener();

    /**
     * ListingScrollToTopRunnable receives this listener, whose fragment field points at the outer
     * fragment.
     */
    final class ScrollTopListener implements ActionCallback {
        final ListingDetailFragment fragment = ListingDetailFragment.this;

        @Override
        public void execute() {
            // post queues the scroll on the UI thread's message queue, so it runs after work
            // already queued there, such as pending layout.
            masterScrollView.post(new ListingScrollToTopRunnable(this));
        }
    }

    /**
     * Uses the same deferral and scrolls masterScrollView fully down.
     */
    ActionCallback scrollBottomListener = new ActionCallback() {
        @Override
        public void execute() {
            masterScrollView.post(new Runnable() {
                @Override
                public void run() {
                    masterScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    };

    /**
     * Builds the bundle for the parent's contact screen and hands it to whichever of the eight
     * listed parent types hosts this fragment; any other parent gets nothing.
     */
    DataLoadCallback cardListener = new DataLoadCallback() {
        @Override
        public void onServiceProvidersLoaded(ArrayList<Entity<ServiceProvider>> providers) {
            Bundle bundle = new Bundle();

            // An empty list leaves "providerList" out of the bundle instead of storing it.
            if (providers.size() > 0) {
                bundle.putSerializable("providerList", providers);
            }

            // listing is null until getListing2 has answered, in which case the bundle carries
            // null.
            bundle.putParcelable("listing", listing);
            bundle.putLong("listingID", listingController.listingId);

            Fragment parent = getParentFragment();

            if (parent instanceof FragmentBuyerSearch) {
                ((FragmentBuyerSearch) parent).showContactLender(bundle);
            }

            if (parent instanceof HouseSwipeFragment) {
                ((HouseSwipeFragment) parent).showContactLender(bundle);
            }

            if (parent instanceof SavedHomesFragment) {
                ((SavedHomesFragment) parent).showContactLender(bundle);
            }

            if (parent instanceof HubDisplaySelectedFragment) {
                ((HubDisplaySelectedFragment) parent).showContactLender(bundle);
            }

            if (parent instanceof CompCardsFragment) {
                ((CompCardsFragment) parent).showContactLender(bundle);
            }

            if (parent instanceof RadarSearchFragment) {
                ((RadarSearchFragment) parent).showContactLender(bundle);
            }

            if (parent instanceof ViewPropertyFragment) {
                ((ViewPropertyFragment) parent).showContactLender(bundle);
            }

            if (parent instanceof PropertiesFromHomeAlertFragment) {
                ((PropertiesFromHomeAlertFragment) parent).showContactLender(bundle);
            }
        }

        // Mirrors onServiceProvidersLoaded, using the "agentList" key and each parent's
        // showContactAgent.
        @Override
        public void onAgentsLoaded(ArrayList<AgentDetails> agents) {
            Bundle bundle = new Bundle();

            if (agents.size() > 0) {
                bundle.putSerializable("agentList", agents);
            }

            bundle.putParcelable("listing", listing);
            bundle.putLong("listingID", listingController.listingId);

            Fragment parent = getParentFragment();

            if (parent instanceof FragmentBuyerSearch) {
                ((FragmentBuyerSearch) parent).showContactAgent(bundle);
            }

            if (parent instanceof HouseSwipeFragment) {
                ((HouseSwipeFragment) parent).showContactAgent(bundle);
            }

            if (parent instanceof SavedHomesFragment) {
                ((SavedHomesFragment) parent).showContactAgent(bundle);
            }

            if (parent instanceof HubDisplaySelectedFragment) {
                ((HubDisplaySelectedFragment) parent).showContactAgent(bundle);
            }

            if (parent instanceof CompCardsFragment) {
                ((CompCardsFragment) parent).showContactAgent(bundle);
            }

            if (parent instanceof RadarSearchFragment) {
                ((RadarSearchFragment) parent).showContactAgent(bundle);
            }

            if (parent instanceof ViewPropertyFragment) {
                ((ViewPropertyFragment) parent).showContactAgent(bundle);
            }

            if (parent instanceof PropertiesFromHomeAlertFragment) {
                ((PropertiesFromHomeAlertFragment) parent).showContactAgent(bundle);
            }
        }
    };

    /**
     * Sets no promoted flag, so onCreateView reads promoted as false.
     */
    public static ListingDetailFragment newInstance(ListingLoader swipeObj) {
        Bundle args = new Bundle();
        args.putParcelable("listingController", swipeObj);

        ListingDetailFragment fragment = new ListingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as above, plus the promoted flag.
     */
    public static ListingDetailFragment newInstance(ListingLoader swipeObj, boolean isPromoted) {
        Bundle args = new Bundle();
        args.putParcelable("listingController", swipeObj);
        args.putBoolean("promoted", isPromoted);

        ListingDetailFragment fragment = new ListingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes the favorites count only on a buyer host, and casts the activity to TurnKeyScreen
     * for analytics. As written, the account id goes under "item_id" and the listing id under
     * "location".
     */
    private Callback<Void> favoriteCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (getActivity() instanceof ActivityBuyer) {
                ((ActivityBuyer) getActivity()).loadFavoritesCount();
            }

            // Times are whole seconds since the epoch and are sent as strings.
            Long time = System.currentTimeMillis() / 1000;
            Long accountId = currentAccount.getId();
            Long listingId = listingController.listingId;

            FirebaseAnalytics analytics = ((TurnKeyScreen) getActivity()).getAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("start_date", Long.toString(time));
            bundle.putString("item_id", Long.toString(accountId));
            bundle.putString("location", Long.toString(listingId));
            analytics.logEvent("add_to_wishlist", bundle);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A failure only logs and shows a toast.
            Log.e("FSelectedSavedHomeCard", t.toString());
            Toast.makeText(getActivity(), "Favorite Listing Callback Failed", Toast.LENGTH_LONG).show();
        }
    };

    private ImageView shareButton;

    /**
     * Buyer hosts open their listing hubs and seller hosts the hub selection; any other host does
     * nothing.
     */
    final void share() {
        if (r() instanceof ActivityBuyer) {
            ((ActivityBuyer) r()).showListingHubs(listingController);
        }

        if (r() instanceof ActivitySeller) {
            ((ActivitySeller) r()).showHubSelection(listingController);
        }
    }

    private Callback<ArrayList<MapResponse>> historyCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            // Both checks must pass before the card is touched; failed responses and null bodies
            // leave historyListCard unchanged.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    historyListCard.setHistory(response.body());
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            Log.e("FListingHistory", t.toString());
        }
    };

    /**
     * Fills the commute and nearby-places cards; the null check guards the dismiss.
     */
    @Override
    public final void onSharedListingLoaded(final SharedListingInterface listing) {
        surveyCard.setListing(listing);
        sharedListingCard.setListing(listing);

        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onFavoriteResult(boolean isFavorite) {
        // Each call replaces the click handler with one bound to the new state. A click draws the
        // opposite icon at once, sends favoriteListing, then calls this method with the flipped
        // value. Starting from false, a click shows green and rebinds for true; the next click
        // shows white and rebinds for false.
        this.favoriteButton.setOnClickListener(view -> {
            if (!isFavorite) {
                view.setBackground(
                        android.support.v4.content.ContextCompat.getDrawable(
                                r(),
                                R.drawable.favorite_icon_green
                        )
                );
            } else {
                view.setBackground(
                        android.support.v4.content.ContextCompat.getDrawable(
                                r(),
                                R.drawable.favorite_icon_white
                        )
                );
            }

            ApiUtils.getAuthed(r())
                    .favoriteListing(listingController.listingId)
                    .enqueue(favoriteCallback);

            onFavoriteResult(!isFavorite);
        });

        // Only the favorite case sets an icon here; the not-favorite look comes from the layout or
        // from the click handler.
        if (isFavorite) {
            this.favoriteButton.setBackground(
                    android.support.v4.content.ContextCompat.getDrawable(r(),
                            R.drawable.favorite_icon_green)
            );
        }
    }

    /**
     * Acts only on buyer hosts. With phase 3 unlocked and an escrow event, it opens the offer
     * form; unlocked without escrow, it asks the buyer to find an escrow company; still locked, it
     * routes to the guided steps on the home search screen.
     */
    final void makeOffer() {
        if (r() instanceof ActivityBuyer) {
            if (((ActivityBuyer) r()).buyerInfo.getEvents().isPhaseUnlocked(3)) {
                if (((ActivityBuyer) r()).buyerInfo.getEvents().getEventEscrow()) {
                    MakeOfferBuyerInfoFragment fragment = MakeOfferBuyerInfoFragment.newInstance(listingController.listingId);

                    r().getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container_1, fragment, "Make Offer")
                            .commit();
                } else {
                    // Find Escrow goes through goToEscrow, which dismisses the dialog after
                    // opening EscrowFragment; NO only dismisses it.
                    AlertDialog alertDialog = new AlertDialog.Builder(r()).create();
                    alertDialog.setTitle("No Escrow Info Found");
                    alertDialog.setMessage("You need to set an escrow company before you proceed");
                    alertDialog.setButton(
                            AlertDialog.BUTTON_POSITIVE,
                            "Find Escrow",
                            new FindEscrowClickListener(this)
                    );
                    alertDialog.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            "NO",
                            NoDialogClickListener.INSTANCE
                    );
                    alertDialog.show();
                }
            } else {
                Fragment parent = getParentFragment();
                Bundle bundle = getArguments();
                // This writes into the fragment's own arguments bundle, so the flag stays there
                // afterwards. A listing shown outside the home map opens its guided steps on the home.
                bundle.putBoolean("showLockTutorial", true);
                // When this detail sits under any parent other than FragmentBuyerSearch, the buyer
                // is switched to the home screen first, and that home fragment becomes the target.
                if (!(parent instanceof FragmentBuyerSearch)) {
                    ActivityBuyer buyer = (ActivityBuyer) r();
                    buyer.showHomeFragment();
                    // Runs committed transactions immediately so that findFragmentByTag can see a
                    // home fragment added by showHomeFragment.
                    buyer.getFragmentManager().executePendingTransactions();
                    parent = buyer.getFragmentManager().findFragmentByTag("FragmentBuyerHome");
                }

                ((FragmentBuyerSearch) parent).showGuidedSteps(
                        bundle,
                        FragmentBuyerSearch.ChooseListing.OTHER
                );
            }
        }
    }

    /**
     * Opens EscrowFragment for this listing in frame_container_1, then dismisses the dialog that
     * triggered it; the commit is asynchronous, so the replace takes effect after this method
     * returns.
     */
    final void goToEscrow(DialogInterface dialog) {
        EscrowFragment escrowFragment = EscrowFragment.newInstance(listingController.listingId);
        r().getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container_1, escrowFragment, "EScrow")
                .commit();
        dialog.dismiss();
    }

    /**
     * Static helper used by NoDialogClickListener.
     */
    static final void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Pager over a copy of the static photoUrls taken when built. Each page is inflated on demand
     * and removed from the container when released.
     */
    static final class ListingPhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

        private LayoutInflater inflater;
        /**
         * Copied from photoUrls in the constructor, so later loads that clear the shared list
         * leave this adapter's pages unchanged.
         */
        private ArrayList<String> pageUrls;
        private DisplayImageOptions displayOptions;
        private ListingLoader listingController;
        private Fragment parentFragment;

        ListingPhotoPagerAdapter(Context context,
                                 final ListingLoader swipeableObj,
                                 Fragment parentFragment) {
            this.inflater = LayoutInflater.from(context);
            this.pageUrls = new ArrayList<>(ListingDetailFragment.photoUrls);

            // Empty URIs show ic_empty and failed loads show ic_error; each view is reset before
            // loading, images are cached on disk, and they are subsampled by powers of two.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(R.drawable.ic_empty);
            builder.showImageOnFail(R.drawable.ic_error);
            builder.resetViewBeforeLoading(true);
            builder.cacheOnDisk(true);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);

            // RGB_565 uses 2 bytes per pixel instead of 4, so a 1024x768 photo takes about 1.5 MB
            // rather than 3 MB; EXIF orientation is honoured and images fade in over 300 ms.
            DisplayImageOptions.Builder builder2 = builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder2.considerExifParams(true);
            builder2.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300));
            this.displayOptions = builder2.build();
            this.listingController = swipeableObj;
            this.parentFragment = parentFragment;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            // instantiateItem returns the page view itself, so the object here is that view.
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            // Page count follows this adapter's own copy of the list.
            return this.pageUrls.size();
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated without attaching; it is added to the container below.
            View imageLayout = this.inflater.inflate(
                    R.layout.item_pager_image_no_zoom,
                    container,
                    false
            );

            assert imageLayout != null;

            ImageView imageView = imageLayout.findViewById(R.id.image);

            imageView.setOnClickListener(new ActionClickListener(this));

            final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

            // The spinner and the image view swap visibility as loading starts and ends. On
            // failure, a toast names the failure type and the image view shows ic_error from the
            // options.
            ImageLoader.getInstance().displayImage(
                    this.pageUrls.get(position),
                    imageView,
                    this.displayOptions,
                    new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, final View view) {
                            spinner.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, final View view, final FailReason failReason) {
                            String message = null;
                            switch (failReason.getType()) {
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                            }

                            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();

                            spinner.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(final String uri, final View view, final Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                        }
                    }
            );

            // The returned view is the key that isViewFromObject and destroyItem work with.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object object) {
            // Pages are keyed by their own views, so a view matches only its own key.
            return view.equals(object);
        }

        @Override
        public final void restoreState(final Parcelable state, final ClassLoader loader) {
        }

        @Override
        public final Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it is given.
            return null;
        }

        /**
         * Asks the hosting fragment to show the photo grid for this listing: the first four parent
         * types use showGridPhotos, the other four use showPhotoGrid, and any other parent is
         * ignored.
         */
        final void notifyParentWithListing() {
            if (parentFragment instanceof FragmentBuyerSearch) {
                ((FragmentBuyerSearch) parentFragment).showGridPhotos(listingController);
            }

            if (parentFragment instanceof HouseSwipeFragment) {
                ((HouseSwipeFragment) parentFragment).showGridPhotos(listingController);
            }

            if (parentFragment instanceof SavedHomesFragment) {
                ((SavedHomesFragment) parentFragment).showGridPhotos(listingController);
            }

            if (parentFragment instanceof HubDisplaySelectedFragment) {
                ((HubDisplaySelectedFragment) parentFragment).showGridPhotos(listingController);
            }

            if (parentFragment instanceof CompCardsFragment) {
                ((CompCardsFragment) parentFragment).showPhotoGrid(listingController);
            }

            if (parentFragment instanceof RadarSearchFragment) {
                ((RadarSearchFragment) parentFragment).showPhotoGrid(listingController);
            }

            if (parentFragment instanceof ViewPropertyFragment) {
                ((ViewPropertyFragment) parentFragment).showPhotoGrid(listingController);
            }

            if (parentFragment instanceof PropertiesFromHomeAlertFragment) {
                ((PropertiesFromHomeAlertFragment) parentFragment).showPhotoGrid(listingController);
            }
        }
    }
}
