/*
 * Builds the seller's guided-steps screen: step views grouped into seven phases, whose clicks open
 * a step screen only once the phase before the step's own is unlocked in the seller progress data.
 * onCreateView does this in a fixed order. It reads the optional listing loader and requests the
 * property summary and seller info. It then takes the progress data from the host activity, or
 * fetches it when the host has none. Finally it numbers each step, binds the help buttons and step
 * listeners, and starts the tutorial. The progress object is shared with the host activity, so
 * refreshStepStatuses paints whatever the host holds. The step number that openStep records in
 * currentStep decides which unlocked steps updateStepState raises.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerInfo;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.text.DecimalFormat;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the shared listing for the property summary; the favorite callback is required by the
 * interface but has an empty body here.
 */
public final class SellerGuidedStepsFragment extends BaseFragment
    implements ListingLoader.FavoriteCallback, ListingLoader.SharedListingCallback {

  /**
   * Phase containers used only as focus targets for the first two tutorial views.
   */
  private LinearLayout phase1Layout;
  private LinearLayout phase2Layout;
  /**
   * Help buttons, one per phase; the phase-one button is also the third tutorial view's focus
   * target.
   */
  private ImageButton phaseOneHelpButton;
  private ImageButton phaseTwoHelpButton;
  private ImageButton phaseThreeHelpButton;
  private ImageButton phaseFourHelpButton;
  private ImageButton phaseFiveHelpButton;
  private ImageButton phaseSixHelpButton;
  private ImageButton phaseSevenHelpButton;
  /**
   * One view per guided step. onCreateView gives each a step number within its phase and a phase
   * number from 1 to 7, and updateStepState reads both back.
   */
  private ViewGuidedStep preparingYourHomeStep;
  private ViewGuidedStep myTeamStep;
  private ViewGuidedStep initialPaperworkStep;
  private ViewGuidedStep agentSearchStep;
  private ViewGuidedStep exclusiveRightsStep;
  private ViewGuidedStep priceCalculatorStep;
  private ViewGuidedStep newListingStep;
  private ViewGuidedStep openHouseStep;
  private ViewGuidedStep aboutOffersStep;
  private ViewGuidedStep manageOffersStep;
  private ViewGuidedStep inspectionStep;
  private ViewGuidedStep binsrStep;
  private ViewGuidedStep loanStatusStep;
  private ViewGuidedStep repairsStep;
  private ViewGuidedStep setupMoveStep;
  private ViewGuidedStep gettingPaidStep;
  private ViewGuidedStep lookingAheadStep;

  /**
   * Summary views; all but the layout are looked up only when a listing loader was passed.
   */
  private LinearLayout propertySummaryLayout;
  private ImageView propertyImageView;
  private TextView propertyPriceView;
  private TextView propertyAddressView;
  private TextView propertyBedsView;
  private TextView propertyBathView;
  private TextView propertySqftView;

  /**
   * Help fragment most recently shown; replaced on every help click.
   */
  private PhaseHelpFragment phaseHelpFragment;

  private SellerActionsHelper sellerHelper = new SellerActionsHelper();
  /**
   * These defaults keep the fields non-null until onCreateView copies the host's values, which may
   * be null. When the host has no progress object, sellerProgressData keeps its empty default.
   */
  private SellerInfo sellerInfo = new SellerInfo();
  private SellerProgress sellerProgress = new SellerProgress();
  private SellerProgressData sellerProgressData = new SellerProgressData();
  /**
   * Stays null when there are no arguments or no loader under "listingController"; the summary is
   * then hidden and no progress fetch is made.
   */
  private ListingLoader listingController = null;

  /**
   * Number of the last step opened, starting at 1. Before any step is opened, every step numbered
   * 1 in an unlocked phase is drawn raised.
   */
  private int currentStep = 1;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.sell_gamification_screen, container, false);
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    // Clears the host's loading indicator, which showPhaseHelp turns on.
    TurnKeyScreen activity = (TurnKeyScreen) getHostActivity();
    activity.hideLoading();

    Bundle args = getArguments();

    // getArguments returns null when no arguments were set. The resulting NullPointerException is
    // logged, and listingController stays null.
    try {
      listingController = args.getParcelable("listingController");
    } catch (NullPointerException e) {
      Crashlytics.logException(e);
    }

    propertySummaryLayout = (LinearLayout) rootView.findViewById(R.id.layoutPropertySummary);
    // The summary views are looked up only in this branch. onSharedListingLoaded writes to them,
    // so it may only run after the getSharedListing call here.
    if (listingController != null) {
      propertySummaryLayout.setVisibility(View.VISIBLE);

      propertyPriceView = (TextView) rootView.findViewById(R.id.textViewNewHubPropertyPrice);
      propertyAddressView = (TextView) rootView.findViewById(R.id.textViewNewHubPropertyAddress);
      propertyBedsView = (TextView) rootView.findViewById(R.id.textViewNewHubPropertyNumBeds);
      propertyBathView = (TextView) rootView.findViewById(R.id.textViewNewHubPropertyNumBath);
      propertySqftView = (TextView) rootView.findViewById(R.id.textViewNewHubPropertySqft);
      propertyImageView = (ImageView) rootView.findViewById(R.id.imageViewHubPropertyImage);
      listingController.getSharedListing(getHostActivity(), this);
    } else {
      propertySummaryLayout.setVisibility(View.GONE);
    }

    // Refreshes seller info from the server only when the account reports having some; the host's
    // own callback receives the result.
    ActivitySeller actSeller = (ActivitySeller) getHostActivity();
    if (actSeller.account.isHasSellerInfo()) {
      ApiUtils.getAuthed(actSeller.getParent())
          .getMySellerInfo()
          .enqueue(actSeller.sellerInfoCallback);
    }

    // Reads the host's values at once, so sellerInfo is whatever the host held before the request
    // above completes; onResume reads it again.
    sellerInfo = ((ActivitySeller) getHostActivity()).sellerInfo;
    sellerProgress = ((ActivitySeller) getHostActivity()).sellerProgress;

    if (sellerProgress != null) {
      sellerProgressData = sellerProgress.getProgress();
      // the steps mark their events on the host's progress data: the one shown and saved here
      actSeller.sellerProgressData = sellerProgressData;
    }
    // sellerProgressData is null here only when the host's progress object returned no progress.
    // In that case the progress is fetched by listing id and stored by progressCallback.
    if (sellerProgressData == null && listingController != null) {
      ApiUtils.getAuthed(getHostActivity())
          .getSellerListingProgressId(listingController.listingId)
          .enqueue(progressCallback);
    }

    android.support.v7.app.ActionBar actionBar =
        ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("Sell a Home");
    }

    // Each help button gets its own listener class, which calls the matching showPhase...Help
    // method on this fragment.
    phaseOneHelpButton = (ImageButton) rootView.findViewById(R.id.phaseOneHelp);
    phaseOneHelpButton.setOnClickListener(new PhaseOneHelpClickListener(this));

    phaseTwoHelpButton = (ImageButton) rootView.findViewById(R.id.phaseTwoHelp);
    phaseTwoHelpButton.setOnClickListener(new PhaseTwoHelpClickListener(this));

    phaseThreeHelpButton = (ImageButton) rootView.findViewById(R.id.phaseThreeHelp);
    phaseThreeHelpButton.setOnClickListener(new PhaseThreeHelpClickListener(this));

    phaseFourHelpButton = (ImageButton) rootView.findViewById(R.id.phaseFourHelp);
    phaseFourHelpButton.setOnClickListener(new PhaseFourHelpClickListener(this));

    phaseFiveHelpButton = (ImageButton) rootView.findViewById(R.id.phaseFiveHelp);
    phaseFiveHelpButton.setOnClickListener(new PhaseFiveHelpClickListener(this));

    phaseSixHelpButton = (ImageButton) rootView.findViewById(R.id.phaseSixHelp);
    phaseSixHelpButton.setOnClickListener(new PhaseSixHelpClickListener(this));

    phaseSevenHelpButton = (ImageButton) rootView.findViewById(R.id.phaseSevenHelp);
    phaseSevenHelpButton.setOnClickListener(new PhaseSevenHelpClickListener(this));

    // These numbers feed updateStepState: getStep is compared with currentStep, and getPhase() - 1
    // is the phase that must be unlocked. For example, agentSearch is step 1 of phase 2.
    preparingYourHomeStep = (ViewGuidedStep) rootView.findViewById(R.id.preparingYourHome);
    myTeamStep = (ViewGuidedStep) rootView.findViewById(R.id.myTeam);
    initialPaperworkStep = (ViewGuidedStep) rootView.findViewById(R.id.initialPaperwork);

    preparingYourHomeStep.setStep(1);
    myTeamStep.setStep(2);
    initialPaperworkStep.setStep(3);

    preparingYourHomeStep.setPhase(1);
    myTeamStep.setPhase(1);
    initialPaperworkStep.setPhase(1);

    agentSearchStep = (ViewGuidedStep) rootView.findViewById(R.id.agentSearch);
    agentSearchStep.setStep(1);
    agentSearchStep.setPhase(2);

    exclusiveRightsStep = (ViewGuidedStep) rootView.findViewById(R.id.exclusiveRights);
    exclusiveRightsStep.setStep(2);
    exclusiveRightsStep.setPhase(2);

    priceCalculatorStep = (ViewGuidedStep) rootView.findViewById(R.id.priceCalculator);
    newListingStep = (ViewGuidedStep) rootView.findViewById(R.id.newListing);
    openHouseStep = (ViewGuidedStep) rootView.findViewById(R.id.openHouse);

    priceCalculatorStep.setStep(1);
    newListingStep.setStep(2);
    openHouseStep.setStep(3);

    priceCalculatorStep.setPhase(3);
    newListingStep.setPhase(3);
    openHouseStep.setPhase(3);

    aboutOffersStep = (ViewGuidedStep) rootView.findViewById(R.id.aboutOffers);
    manageOffersStep = (ViewGuidedStep) rootView.findViewById(R.id.manageOffers);

    aboutOffersStep.setStep(1);
    manageOffersStep.setStep(2);

    aboutOffersStep.setPhase(4);
    manageOffersStep.setPhase(4);

    inspectionStep = (ViewGuidedStep) rootView.findViewById(R.id.inspection);
    binsrStep = (ViewGuidedStep) rootView.findViewById(R.id.binsr);

    inspectionStep.setStep(1);
    binsrStep.setStep(2);

    inspectionStep.setPhase(5);
    binsrStep.setPhase(5);

    loanStatusStep = (ViewGuidedStep) rootView.findViewById(R.id.loanStatus);
    repairsStep = (ViewGuidedStep) rootView.findViewById(R.id.repairs);
    setupMoveStep = (ViewGuidedStep) rootView.findViewById(R.id.setupMove);

    loanStatusStep.setStep(1);
    repairsStep.setStep(2);
    setupMoveStep.setStep(3);

    loanStatusStep.setPhase(6);
    repairsStep.setPhase(6);
    setupMoveStep.setPhase(6);

    gettingPaidStep = (ViewGuidedStep) rootView.findViewById(R.id.gettingPaid);
    lookingAheadStep = (ViewGuidedStep) rootView.findViewById(R.id.lookingAhead);

    gettingPaidStep.setStep(1);
    lookingAheadStep.setStep(2);

    gettingPaidStep.setPhase(7);
    lookingAheadStep.setPhase(7);

    // Category bundles like this one become the opened step fragment's arguments.
    Bundle args1 = new Bundle();
    args1.putString("ServiceProviderInputCategory", "Preferred Agent");

    // The third argument is one below the phase the view shows (agentSearch shows 2 and passes 1),
    // matching openStep's isPhaseUnlocked(phase). Phase-one steps pass 0 and a null message, so a
    // locked click on them shows nothing.
    preparingYourHomeStep.setOnClickListener(
        createStepClickListener(PreparingYourHomeFragment.class, "Preparing Home", 0, null, null, 1));

    initialPaperworkStep.setOnClickListener(
        createStepClickListener(SellerSpdsExplanationFragment.class, "SPDS1", 0, null, null, 3));
    myTeamStep.setOnClickListener(
        createStepClickListener(MyTeamFragment.class, "My Team", 0, null, null, 2));
    // Agent search opens with the "Preferred Agent" category bundle.
    agentSearchStep.setOnClickListener(createStepClickListener(AgentSearchFragment.class, "Agent Search",
        1,
        "Phases 2 and 3 are locked until all of the components of Phase 1 are completed."
            + "We want to make sure you get all of the necessary paperwork out of the way before we let you post a home online",
        args1, 1));

    exclusiveRightsStep.setOnClickListener(
        createStepClickListener(ExclusiveRightsExplanationFragment.class, "Exclusive Rights", 1,
            "Phases 2 and 3 are locked until all of the components of Phase 1 are completed."
                + "We want to make sure you get all of the necessary paperwork out of the way before we let you post a home online",
            null, 2));

    priceCalculatorStep.setOnClickListener(
        createStepClickListener(PriceEstimateFragment.class, "Price Estimate", 2,
            "Phases 2 and 3 are locked until all of the components of Phase 1 are completed."
                + "We want to make sure you get all of the necessary paperwork out of the way before we let you post a home online",
            null, 1));

    newListingStep.setOnClickListener(
        createStepClickListener(NewListingFragment.class, "New Listing", 2,
            "Phases 2 and 3 are locked until all of the components of Phase 1 are completed."
                + "We want to make sure you get all of the necessary paperwork out of the way before we let you post a home online",
            null, 2));

    openHouseStep.setOnClickListener(
        createStepClickListener(OpenHouseFragment.class, "Open House", 2,
            "Phases 2 and 3 are locked until all of the components of Phase 1 are completed."
                + "We want to make sure you get all of the necessary paperwork out of the way before we let you post a home online",
            null, 3));

    aboutOffersStep.setOnClickListener(
        createStepClickListener(FindBrokerageFragment.class, "About Offers", 3,
            "Phase 4 is locked until all of the components of Phase 2 are completed."
                + "Once you post a listing for your home, we'll walk you through the offer execution process.",
            null, 1));

    manageOffersStep.setOnClickListener(
        createStepClickListener(MyOffersFragment.class, "Execute Offer", 3,
            "Phase 4 is locked until all of the components of Phase 2 are completed."
                + "Once you post a listing for your home, we'll walk you through the offer execution process.",
            null, 2));

    Bundle args2 = new Bundle();
    args2.putString("ServiceProviderInputCategory", "Preferred Home Inspector");

    // BINSR opens without arguments, while the inspection step below gets the "Preferred Home
    // Inspector" category.
    binsrStep.setOnClickListener(
        createStepClickListener(BinsrFragment.class, "BINSR", 4,
            "Phase 5 is locked until all of the components of Phase 4 are completed."
                + "Once you've executed an offer, we'll walk you through setting the BINSR and Inspection Processes.",
            null, 2));

    inspectionStep.setOnClickListener(createStepClickListener(PreferredServiceProviderFragment.class,
        "Home Inspection", 4,
        "Phase 5 is locked until all of the components of Phase 4 are completed."
            + "Once you've executed an offer, we'll walk you through setting the BINSR and Inspection Processes.",
        args2, 1));

    Bundle args3 = new Bundle();
    args3.putString("ServiceProviderInputCategory", "Preferred Contractor");
    Bundle args4 = new Bundle();
    args4.putString("ServiceProviderInputCategory", "Preferred Mover");
    // The closing steps read their listing under "listingId".
    Bundle listingArgs = new Bundle();
    // Without a listing on the progress, listingArgs stays an empty but non-null bundle, so
    // openStep still sets it as the step's arguments.
    if (sellerProgress != null && sellerProgress.getListing() != null) {
      listingArgs.putLong("listingId", sellerProgress.getListing());
    }
    // Merges listingId into the contractor and mover category bundles, so the repairs and move
    // steps receive both values.
    args3.putAll(listingArgs);
    args4.putAll(listingArgs);

    loanStatusStep.setOnClickListener(
        createStepClickListener(LoanStatusFragment.class, "Repairs", 5,
            "Phase 6 is locked until all of the components of Phase 5 are completed."
                + "These steps deal with making sure you complete everything required in your BINSR contract so that the sale goes through.",
            listingArgs, 1));

    repairsStep.setOnClickListener(
        createStepClickListener(SellerRepairsFragment.class, "Repairs", 5,
            "Phase 6 is locked until all of the components of Phase 5 are completed."
                + "These steps deal with making sure you complete everything required in your BINSR contract so that the sale goes through.",
            args3, 2));

    setupMoveStep.setOnClickListener(
        createStepClickListener(MoversFragment.class, "Setup Your Move", 5,
            "Phase 6 is locked until all of the components of Phase 5 are completed."
                + "These steps deal with making sure you complete everything required in your BINSR contract so that the sale goes through.",
            args4, 3));

    gettingPaidStep.setOnClickListener(
        createStepClickListener(GetPaidFragment.class, "Repairs", 6,
            "Phase 7 is locked until all of the components of Phase 6 are completed.The final steps to finishing off your sale.",
            listingArgs, 1));

    lookingAheadStep.setOnClickListener(
        createStepClickListener(LookingAheadFragment.class, "Repairs", 6,
            "Phase 7 is locked until all of the components of Phase 6 are completed.The final steps to finishing off your sale.",
            listingArgs, 2));

    phase1Layout = (LinearLayout) rootView.findViewById(R.id.layoutPhase1);
    phase2Layout = (LinearLayout) rootView.findViewById(R.id.layoutPhase2);

    // Runs only after phase1Layout, phase2Layout and phaseOneHelpButton are assigned, because the
    // tutorial focuses on them.
    showTutorial();

    return rootView;
  }

  /**
   * Handles the progress fetched by listing id. On success the body becomes this fragment's data
   * and is set on the progress object too. A failure or empty body only logs or leaves the data
   * null, and openStep then opens no step.
   */
  private Callback<SellerProgressData> progressCallback = new Callback<SellerProgressData>() {
    @Override public void onResponse(Call<SellerProgressData> call,
        Response<SellerProgressData> response) {
      if (response.isSuccessful() && response.body() != null) {
        sellerProgressData = response.body();
        sellerProgress.setProgress(sellerProgressData);
      }
    }

    @Override public void onFailure(Call<SellerProgressData> call, Throwable t) {
      Log.d("FPostSellerProgress", String.valueOf(t.getMessage()));
    }
  };

  /**
   * Each help entry point passes its own phase's layout constant to showPhaseHelp.
   */
  void showPhaseOneHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.ONES);
  }

  void showPhaseTwoHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.TWOS);
  }

  void showPhaseThreeHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.THREES);
  }

  void showPhaseFourHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.FOURS);
  }

  void showPhaseFiveHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.FIVES);
  }

  void showPhaseSixHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.SIXS);
  }

  void showPhaseSevenHelp() {
    showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.SEVENS);
  }

  /**
   * Fills the summary views, which are assigned only when a listing loader was passed.
   * DecimalFormat("###,###") groups thousands with no fraction digits, so a price of 325000 shows
   * as "$325,000".
   */
  @Override public void onSharedListingLoaded(SharedListingInterface listing) {

    DecimalFormat formatter = new DecimalFormat("###,###");

    propertyAddressView.setText(listing.getAddress());
    propertyBathView.setText(formatter.format(listing.getBath()));
    propertyBedsView.setText(formatter.format(listing.getBed()));
    propertyPriceView.setText("$" + formatter.format(listing.getPrice()));
    propertySqftView.setText(formatter.format(listing.getSqft()));

    Picasso.Builder builder = new Picasso.Builder(getHostActivity());
    // Picasso calls this listener when an image load fails; it then sets a placeholder drawable as
    // the image view's background.
    builder.listener((picasso, uri, exception) -> {
      // here give the image view place holder
      propertyImageView.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.loading_image_small));
    });
    builder.build().load(ViewUtils.getImageUrl(listing.getCoverPhoto())).into(propertyImageView, null);
  }

  @Override public void onFavoriteResult(boolean success) {
  }

  /**
   * Reorders its arguments into StepClickListener's constructor order, with this fragment as host.
   */
  private View.OnClickListener createStepClickListener(Class fragmentClass, String name,
      int phase, String phasePreviousStepsIncompleteMessage, Bundle vendorCategory, int step) {
    return new StepClickListener(this, phase, step, fragmentClass, vendorCategory, name,
        phasePreviousStepsIncompleteMessage);
  }

  /**
   * Opens a step only when progress data exists and the given phase is unlocked. It records the
   * step in currentStep, swaps the host's content to the activity_buyer layout, and replaces
   * frame_container_1 with a new instance of fragmentClass. Otherwise it shows the locked message
   * in a dialog, or does nothing when the message is null.
   */
  void openStep(int phase, int step, Class fragmentClass, Bundle vendorCategory, String name,
      String phasePreviousStepsIncompleteMessage) {
    if (sellerProgressData != null && sellerProgressData.isPhaseUnlocked(phase)) {
      currentStep = step;
      getHostActivity().setContentView(R.layout.activity_buyer);
      try {
        // newInstance needs an accessible no-argument constructor. If the call fails, the error is
        // logged and no transaction is made.
        Fragment newFragment = (Fragment) fragmentClass.newInstance();
        if (vendorCategory != null) {
          newFragment.setArguments(vendorCategory);
        }
        FragmentTransaction transaction =
            getHostActivity().getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The name becomes the fragment's tag, and the back stack entry lets the back button undo
        // the replacement.
        transaction.replace(R.id.frame_container_1, newFragment, name)
            .addToBackStack("get started")
            .commit();
        ((ActivitySeller) getHostActivity()).setupDrawer();
      } catch (IllegalAccessException | java.lang.InstantiationException e) {
        e.printStackTrace();
        Crashlytics.logException(e);
      }
    } else if (phasePreviousStepsIncompleteMessage != null) {
      new AlertDialog.Builder(getHostActivity()).setMessage(phasePreviousStepsIncompleteMessage)
          .setPositiveButton("Okay", null)
          .show();
    }
  }

  /**
   * Creates a help fragment for the given layout, keeps it in phaseHelpFragment, shows it through
   * the host and turns on the host's loading indicator.
   */
  private void showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout layout) {
    phaseHelpFragment = PhaseHelpFragment.newInstance(layout);
    ((TurnKeyScreen) getHostActivity()).showFragment(phaseHelpFragment);
    ((ActivitySeller) getHostActivity()).showLoading();
  }

  /**
   * Picks up seller info that the host may have refreshed while this fragment was paused.
   */
  @Override public void onResume() {
    super.onResume();

    sellerInfo = ((ActivitySeller) getHostActivity()).sellerInfo;
  }

  /**
   * Repaints each step from its completion event in the progress data. Returns early when detached
   * from the host, and only logs when there is no data, so updateStepState is always called with
   * progress present.
   */
  void refreshStepStatuses() {
    if (getHostActivity() == null) {
      return;
    }
    SellerProgressData progress = sellerProgressData;
    if (progress != null) {
      updateStepState(preparingYourHomeStep, progress.getEventPreparingYourHome());
      updateStepState(myTeamStep, progress.getEventMyTeam());
      updateStepState(initialPaperworkStep, progress.getEventInitialPaperwork());
      updateStepState(agentSearchStep, progress.getEventAgentSearch());
      updateStepState(priceCalculatorStep, progress.getEventPriceCalculator());
      updateStepState(openHouseStep, progress.getEventOpenHouse());
      updateStepState(newListingStep, progress.getEventNewListing());
      updateStepState(aboutOffersStep, progress.getEventAboutOffers());
      updateStepState(manageOffersStep, progress.getEventManageOffers());
      updateStepState(inspectionStep, progress.getEventInspection());
      updateStepState(binsrStep, progress.getEventBINSR());
      updateStepState(loanStatusStep, progress.getEventLoanStatus());
      updateStepState(repairsStep, progress.getEventRepairs());
      updateStepState(setupMoveStep, progress.getEventSetupMove());
      updateStepState(gettingPaidStep, progress.getEventGetPaid());
      updateStepState(lookingAheadStep, progress.getEventLookingAhead());
    } else {
      Crashlytics.log("Seller Events null");
    }
  }

  /**
   * Queues three spotlight views, shown one after another: the phases, the locking of later
   * phases, and the help buttons. Each view has a show-once id, so once seen it is skipped until
   * onOptionsItemSelected resets that id.
   */
  private void showTutorial() {

    FancyShowCaseQueue queue = new FancyShowCaseQueue();

    // builder fields: focused view, show-once id, background color, focus shape
    FancyShowCaseView.Builder builder1 = new FancyShowCaseView.Builder(getActivity());
    builder1.focusOn(phase1Layout);
    builder1.showOnce("tutorialPhase1Seller");
    FancyShowCaseView.Builder titled1 =
        builder1.title("\n\nTurnKey breaks down home selling into different Phases. "
            + "Each phase contains steps to guide you through a piece of the home selling process.");
    // Alpha 150 out of 255 gives a partly see-through gray backdrop around the focused view.
    titled1.backgroundColor(Color.argb(150, 128, 128, 128));
    titled1.focusShape(FocusShape.ROUNDED_RECTANGLE);
    FancyShowCaseView tutorial1 = titled1.build();

    FancyShowCaseView.Builder builder2 = new FancyShowCaseView.Builder(getActivity());
    builder2.focusOn(phase2Layout);
    builder2.showOnce("tutorialPhase2Seller");
    FancyShowCaseView.Builder titled2 =
        builder2.title("We lock off the future phases to make sure you do not complete the process out of order.");
    titled2.backgroundColor(Color.argb(150, 128, 128, 128));
    titled2.focusShape(FocusShape.ROUNDED_RECTANGLE);
    FancyShowCaseView tutorial2 = titled2.build();

    FancyShowCaseView.Builder builder3 = new FancyShowCaseView.Builder(getActivity());
    builder3.focusOn(phaseOneHelpButton);
    builder3.showOnce("tutorialPhaseHelpSeller");
    FancyShowCaseView.Builder titled3 =
        builder3.title("\n\nClick the help buttons to get a detailed breakdown of what is going on in each step.");
    titled3.backgroundColor(Color.argb(150, 128, 128, 128));
    titled3.focusShape(FocusShape.ROUNDED_RECTANGLE);
    FancyShowCaseView tutorial3 = titled3.build();

    queue.add(tutorial1);
    queue.add(tutorial2);
    queue.add(tutorial3);
    queue.show();

    // Logs a tutorial-begin event with the current time in epoch seconds and the account id on
    // every call, even when show-once skips all three views.
    AnalyticsEvents.tutorialBegin(Long.valueOf(System.currentTimeMillis() / 1000),
        Long.valueOf(((ActivitySeller) getHostActivity()).account.getId()),
        "FragmentGuidedProcessBuyer Explanation and Help", ((TurnKeyScreen) getHostActivity()).getAnalytics());
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Clears items already in the menu so only the guided-steps menu remains.
    menu.clear();
    inflater.inflate(R.menu.menu_guided_steps, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The help item resets all three show-once ids before rerunning the tutorial, so every view
    // shows again.
    if (item.getItemId() == R.id.action_help) {
      FancyShowCaseView.resetShowOnce(getHostActivity(), "tutorialPhase1Seller");
      FancyShowCaseView.resetShowOnce(getHostActivity(), "tutorialPhase2Seller");
      FancyShowCaseView.resetShowOnce(getHostActivity(), "tutorialPhaseHelpSeller");
      showTutorial();
    }

    super.onOptionsItemSelected(item);

    // Returns false even after the help item has been handled.
    return false;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ((TurnKeyScreen) getHostActivity()).showError();
  }

  /**
   * Chooses one of four states, and completion wins over the rest. An incomplete step is raised
   * when its number equals currentStep and the phase before its own is unlocked. It is unlocked
   * but flat when only the phase test passes, and locked otherwise. Step numbers restart in each
   * phase, so with currentStep 2 and phase 2 unlocked, incomplete newListing (phase 3, step 2) is
   * raised, while openHouse (step 3) stays flat.
   */
  private void updateStepState(ViewGuidedStep step, boolean complete) {
    if (complete) {
      step.setStatus(ViewGuidedStep.Status.COMPLETE);
      step.setElevation(0);
    } else if (step.getStep() == currentStep
        && sellerProgressData.isPhaseUnlocked(step.getPhase() - 1)) {
      step.setStatus(ViewGuidedStep.Status.UNLOCKED);
      step.setElevation(50);
    } else if (sellerProgressData.isPhaseUnlocked(step.getPhase() - 1)) {
      step.setStatus(ViewGuidedStep.Status.UNLOCKED);
      step.setElevation(0);
    } else {
      step.setStatus(ViewGuidedStep.Status.LOCKED);
      step.setElevation(0);
    }
  }
}
