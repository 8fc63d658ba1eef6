package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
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
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;
import com.veltelix.turnkeycore.Model.SharedListingInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The guided process screen for buyers. It shows the phases of buying a home
 * and the steps of each phase, locking the steps of phases that are not
 * unlocked yet.
 */
public final class BuyerGuidedStepsFragment extends BaseFragment implements
		ListingLoader.FavoriteCallback, ListingLoader.SharedListingCallback {

	private TextView priceView, addressView, bedsView, bathsView, sqftView;
	private ImageView imageView;
	private Picasso picasso;
	private PhaseHelpFragment phaseHelpFragment;
	private ImageButton phaseOneHelpButton,
	phaseTwoHelpButton,
	phaseThreeHelpButton,
	phaseFourHelpButton,
	phaseFiveHelpButton,
	phaseSixHelpButton,
	phaseSevenHelpButton;

	//For the tutorial
	private LinearLayout phase1Layout, phase2Layout;
	/**
	 * Null until the listing progress arrives. While it is null,
	 * BuyerEvents drives phases 5 to 7.
	 */
	private BuyerProgressData buyerProgress;

	private ViewGuidedStep personalProfileStep, importantPlacesStep,
			homeFeaturesStep;
	private ViewGuidedStep whichLoanStep, mortgageLenderStep, preQualLetterStep;
	private ViewGuidedStep agentSearchStep, agentOnDemandStep, homeSearchStep,
			setHomeAlertsStep;
	private ViewGuidedStep priceAHomeStep;
	private ViewGuidedStep escrowTitleStep, makeOfferStep, homeInspectionStep;
	private ViewGuidedStep binsrStep, appraisalStep, walkthroughStep;
	private ViewGuidedStep depositFundsStep, signClosingStep, getKeysStep;
	private ViewGuidedStep myTeamStep;

	private LinearLayout propertySummaryLayout;

	private BuyerInfo buyerInfo = new BuyerInfo();
	/**
	 * Starts at 1, so before any step is opened, step 1 of each unlocked phase is the raised one.
	 */
	private int phase = 1;

	private ListingLoader listingController = null;

	private Long listingId;

	private ArrayList<ServiceProviderCategory> categories = new ArrayList<>();

	private Bundle arguments = new Bundle();

	/**
	 * Inflates the view, loads the listing passed in the arguments (showing
	 * its summary if a listing controller was passed) and sets up the steps
	 * of every phase.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.buy_gamification_screen, container,
				false);
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The account response is handled by the host activity's accountCallback, not by this
		// fragment.
		ApiUtils.getAuthed(getHostActivity()).getMyAccount()
				.enqueue(((ActivityBuyer) getHostActivity()).accountCallback);

		((TurnKeyScreen) getHostActivity()).hideLoading();

		ActionBar actionbar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
		if (actionbar != null) {
			actionbar.setTitle("Buy or Rent a Home");
		}

		buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;

		//Check for listing
		try {
			// getArguments can return null. The field then becomes null, and the make-offer and
			// inspection listeners receive a null bundle. The showLockTutorial lookup further down
			// then throws, and the catch at its end logs it.
			arguments = this.getArguments();
			if (arguments != null) {
				listingController = arguments
						.getParcelable("listingController");
				if (listingController != null) {
					listingId = listingController.listingId;
				} else if (arguments.containsKey("listingId")) {
					// Bundle.getLong returns 0 when the key is absent, so the id is read only when
					// the key is present. Otherwise listingId stays null.
					listingId = arguments.getLong("listingId");
				}
			}

			if (listingId != null) {
				ApiUtils.getAuthed(getHostActivity())
						.getBuyerListingProgress(listingId)
						.enqueue(progressCallback);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

		propertySummaryLayout = (LinearLayout) v
				.findViewById(R.id.layoutPropertySummary);
		// The summary views are looked up only when a listing controller is passed.
		// onSharedListingLoaded writes to them, so it must only be called in that case.
		if (listingController != null) {
			propertySummaryLayout.setVisibility(View.VISIBLE);
			priceView = (TextView) v.findViewById(R.id.textViewNewHubPropertyPrice);
			addressView = (TextView) v.findViewById(R.id.textViewNewHubPropertyAddress);
			bedsView = (TextView) v.findViewById(R.id.textViewNewHubPropertyNumBeds);
			bathsView = (TextView) v.findViewById(R.id.textViewNewHubPropertyNumBath);
			sqftView = (TextView) v.findViewById(R.id.textViewNewHubPropertySqft);
			imageView = (ImageView) v.findViewById(R.id.imageViewHubPropertyImage);

			// This fragment receives the result in onSharedListingLoaded.
			listingController.getSharedListing(getHostActivity(), this);
		} else {
			propertySummaryLayout.setVisibility(View.GONE);
		}

		//INITIALIZE HELP BUTTONS
		phaseOneHelpButton = (ImageButton)v.findViewById(R.id.phaseOneHelp);
		phaseOneHelpButton.setOnClickListener(new ShowPhaseOneHelpListener(this));
		phaseTwoHelpButton = (ImageButton)v.findViewById(R.id.phaseTwoHelp);
		phaseTwoHelpButton.setOnClickListener(new ShowPhaseTwoHelpListener(this));
		phaseThreeHelpButton = (ImageButton)v.findViewById(R.id.phaseThreeHelp);
		phaseThreeHelpButton.setOnClickListener(new ShowPhaseThreeHelpListener(this));
		phaseFourHelpButton = (ImageButton)v.findViewById(R.id.phaseFourHelp);
		phaseFourHelpButton.setOnClickListener(new ShowPhaseFourHelpListener(this));
		phaseFiveHelpButton = (ImageButton)v.findViewById(R.id.phaseFiveHelp);
		phaseFiveHelpButton.setOnClickListener(new ShowPhaseFiveHelpListener(this));
		phaseSixHelpButton = (ImageButton)v.findViewById(R.id.phaseSixHelp);
		phaseSixHelpButton.setOnClickListener(new ShowPhaseSixHelpListener(this));
		phaseSevenHelpButton = (ImageButton)v.findViewById(R.id.phaseSevenHelp);
		phaseSevenHelpButton.setOnClickListener(new ShowPhaseSevenHelpListener(this));

		// Associate all the widgets with our internal variables
		personalProfileStep = (ViewGuidedStep) v
				.findViewById(R.id.personalProfile);

		importantPlacesStep = (ViewGuidedStep) v
				.findViewById(R.id.importantPlaces);
		homeFeaturesStep = (ViewGuidedStep) v.findViewById(R.id.homeFeatures);
		personalProfileStep.setStep(1);
		importantPlacesStep.setStep(2);
		homeFeaturesStep.setStep(3);
		whichLoanStep = (ViewGuidedStep) v.findViewById(R.id.whichLoanForYou);
		mortgageLenderStep = (ViewGuidedStep) v
				.findViewById(R.id.mortgageLender);
		preQualLetterStep = (ViewGuidedStep) v
				.findViewById(R.id.uploadPreQualLetter);
		whichLoanStep.setStep(1);
		mortgageLenderStep.setStep(2);
		preQualLetterStep.setStep(3);
		agentSearchStep = (ViewGuidedStep) v.findViewById(R.id.agentSearch);
		agentOnDemandStep = (ViewGuidedStep) v.findViewById(R.id.agentOnDemand);
		myTeamStep = (ViewGuidedStep) v.findViewById(R.id.myTeam);
		agentSearchStep.setStep(1);
		agentOnDemandStep.setStep(2);
		myTeamStep.setStep(3);
		homeSearchStep = (ViewGuidedStep) v.findViewById(R.id.homeSearch);
		setHomeAlertsStep = (ViewGuidedStep) v.findViewById(R.id.setHomeAlerts);
		priceAHomeStep = (ViewGuidedStep) v.findViewById(R.id.priceAHome);
		homeSearchStep.setStep(1);
		setHomeAlertsStep.setStep(2);
		priceAHomeStep.setStep(3);
		escrowTitleStep = (ViewGuidedStep) v.findViewById(R.id.escrowTitle);
		makeOfferStep = (ViewGuidedStep) v.findViewById(R.id.makeAnOffer);
		homeInspectionStep = (ViewGuidedStep) v
				.findViewById(R.id.homeInspection);
		// navigateToPhase relies on these numbers: 1 is escrow (always opens), 2 is make an offer
		// (needs escrow and a listing) and 3 is inspection (needs an executed offer).
		makeOfferStep.setStep(2);
		escrowTitleStep.setStep(1);
		homeInspectionStep.setStep(3);

		binsrStep = (ViewGuidedStep) v.findViewById(R.id.binsr);
		appraisalStep = (ViewGuidedStep) v.findViewById(R.id.appraisal);
		walkthroughStep = (ViewGuidedStep) v.findViewById(R.id.walkthrough);
		binsrStep.setStep(1);
		appraisalStep.setStep(2);
		walkthroughStep.setStep(3);

		depositFundsStep = (ViewGuidedStep) v.findViewById(R.id.depositFunds);
		signClosingStep = (ViewGuidedStep) v.findViewById(R.id.signClosing);
		getKeysStep = (ViewGuidedStep) v.findViewById(R.id.getKeys);

		// Set up function listeners for each step
		// Phase 1-----------------------------

		personalProfileStep.setOnClickListener(createStepClickListener(
				AccountNameFragment.class, "About You", 1, null, null, 1));
		importantPlacesStep
				.setOnClickListener(createStepClickListener(
						WorkPlacesFragment.class, "Work Places", 1, null,
						null, 2));
		homeFeaturesStep.setOnClickListener(createStepClickListener(
				DetermineHomeSizeFragment.class, "Determine Home Size", 1,
				null, null, 3));

		personalProfileStep.setPhase(1);
		importantPlacesStep.setPhase(1);
		homeFeaturesStep.setPhase(1);


		// Phase 2------------------------
		//Get mortgage lenders
		ApiUtils.getAuthed(getHostActivity())
				.getServiceProviderAvailableCategories()
				.enqueue(categoriesCallback);


		whichLoanStep
				.setOnClickListener(createStepClickListener(
						WhichLoanFragment.class, "Which Loan Is For You", 2,
						"Phase 2 is locked until all of the components of Phase 1 are completed."
								+ "We want to make sure we can customize your Real Estate Search experience "
								+ "around you before letting you run wild with all our features.", null, 1));
		preQualLetterStep.setOnClickListener(createStepClickListener(
				BuyerPrequalUploadFragment.class, "Upload Prequal", 2,
				"Phase 2 is locked until all of the components of Phase 1 are completed."
						+ "We want to make sure we can customize your Real Estate Search experience "
						+ "around you before letting you run wild with all our features.",
				null, 3));

		whichLoanStep.setPhase(2);
		mortgageLenderStep.setPhase(2);
		preQualLetterStep.setPhase(2);

		// Phase 3--------------------------
		// My Agent

		agentSearchStep.setOnClickListener(createStepClickListener(
				  AgentSearchFragment.class, "Agent Search", 3,
		                "Phase 3 is locked until all of the components of Phase 1 are completed."
		                        + "We want to make sure we can customize your Real Estate Search experience "
		                        + "around you before letting you run wild with all our features.", null, 1));
		   agentOnDemandStep.setOnClickListener(createStepClickListener(
		                AgentOnDemandFragment.class, "Agent on Demand", 3,
		                "Phase 3 is locked until all of the components of Phase 1 are completed."
		                        + "We want to make sure we can customize your Real Estate Search experience "
		                        + "around you before letting you run wild with all our features.", null, 2));
		   myTeamStep.setOnClickListener(createStepClickListener(
		                MyTeamFragment.class, "My Team", 3,
		                "Phase 3 is locked until all of the components of Phase 1 are completed."
		                        + "We want to make sure we can customize your Real Estate Search experience "
		                        + "around you before letting you run wild with all our features.", null, 3));

		agentSearchStep.setPhase(3);
		agentOnDemandStep.setPhase(3);
		myTeamStep.setPhase(3);


		// Phase 4--------------------

		homeSearchStep
				.setOnClickListener(createStepClickListener(
						HubSelectFragment.class, "Home Swipe", 3,
						"Phase 4 is locked until all of the components of Phase 2 are completed.You can't buy a house without a pre-qual, so we want to make sure you've got that step taken care of before we give you all of our home search features.",
						null, 1)
				);
		setHomeAlertsStep
				.setOnClickListener(createStepClickListener(
						HomeFinderAlertFragment.class, "Set Home Alerts", 3,
						"Phase 4 is locked until all of the components of Phase 2 are completed.You can't buy a house without a pre-qual, so we want to make sure you've got that step taken care of before we give you all of our home search features.",
						null, 2)
				);
		priceAHomeStep
				.setOnClickListener(createStepClickListener(
						PriceEstimateFragment.class, "Price a Home", 3,
						"Phase 4 is locked until all of the components of Phase 2 are completed.You can't buy a house without a pre-qual, so we want to make sure you've got that step taken care of before we give you all of our home search features.",
						null, 3));

		// Shown Phase 4 steps carry phase 3, the same as the shown Phase 3 steps. Both groups
		// therefore lock and unlock on the same check in setStepState and navigateToPhase.
		homeSearchStep.setPhase(3);
		setHomeAlertsStep.setPhase(3);
		priceAHomeStep.setPhase(3);


		// Phase 5------------------------

		Bundle uBundle = new Bundle();
		// The listing id is added only when known, so the escrow fragment gets an empty bundle
		// otherwise.
		if (listingId != null) {
			uBundle.putLong("listingId", listingId);
		}

		escrowTitleStep
				.setOnClickListener(createStepClickListener(
						EscrowFragment.class, "Title Search", 4,
						"Phase 5 is locked until all of the components of Phase 4 are completed."
								+ "You can't make an Offer without a Pre-qual, and we highly suggest "
								+ "you find an agent before " + "going through this part of the process.", uBundle, 1));


		// Make an offer and inspection receive the same Bundle instance this fragment got as
		// arguments. They therefore see every key passed here, including listingController. The
		// escrow and phase 6 steps get new Bundles holding only listingId.
		makeOfferStep.setOnClickListener(createStepClickListener(
				MakeOfferBuyerInfoFragment.class, "Make An Offer", 4,
				"Phase 5 is locked until all of the components of Phase 4 are completed."
						+ "You can't make an Offer without a Pre-qual, and we highly suggest "
						+ "you find an agent before going through this part of the process.", arguments, 2));

		homeInspectionStep.setOnClickListener(createStepClickListener(
				HomeInspectionFragment.class, "Home Inspector Search", 4,
				"Phase 5 is locked until all of the components of Phase 4 are completed."
						+ "You can't make an Offer without a Pre-qual, and we highly suggest "
						+ "you find an agent before going through this part of the process.", arguments, 3));

		escrowTitleStep.setPhase(4);
		makeOfferStep.setPhase(4);
		homeInspectionStep.setPhase(4);


		// Phase 6------------------------
		binsrStep.setPhase(5);
		appraisalStep.setPhase(5);
		walkthroughStep.setPhase(5);


		// Each phase 6 step gets its own Bundle, holding the listing id only when known.
		Bundle binsrBundle = new Bundle();
		if (listingId != null) {
			binsrBundle.putLong("listingId", listingId);
		}
		binsrStep
				.setOnClickListener(createStepClickListener(
						BinsrExplanationFragment.class, "BINSR", 5,
						"Phase 6 is locked until all of the components of Phase 5 are completed."
								+ "These steps deal with the finer workings of what happens after "
								+ "you make an offer.", binsrBundle, 1));
		Bundle appraisalBundle = new Bundle();
		if (listingId != null) {
			appraisalBundle.putLong("listingId", listingId);
		}
		appraisalStep.setOnClickListener(createStepClickListener(
				AppraisalFragment.class, "Appraisal", 5,
				"Phase 6 is locked until all of the components of Phase 5 are completed."
						+ "These steps deal with the finer workings of what happens after "
						+ "you make an offer.", appraisalBundle, 2));
		Bundle walkBundle = new Bundle();
		if (listingId != null) {
			walkBundle.putLong("listingId", listingId);
		}
		walkthroughStep.setOnClickListener(createStepClickListener(
				BuyerWalkthroughFragment.class, "Walkthrough", 5,
				"Phase 6 is locked until all of the components of Phase 5 are completed."
						+ "These steps deal with the finer workings of what happens after "
						+ "you make an offer.", walkBundle, 3));


		// Phase 7------------------------- (its steps read the listing id as phase 6's do)

		depositFundsStep.setOnClickListener(createStepClickListener(
				DepositFundsFragment.class, "Deposit Funds", 6,
				"Phase 7 is locked until all of the components of Phase 6 are completed."
						+ "The final steps before you can call your new home your own!", walkBundle, 1));
		signClosingStep.setOnClickListener(createStepClickListener(
				BuyerSignClosingFragment.class, "Sign Closing Documents", 6,
				"Phase 7 is locked until all of the components of Phase 6 are completed."
						+ "The final steps before you can call your new home your own!", walkBundle, 2));

		getKeysStep.setOnClickListener(createStepClickListener(
				GetKeysFragment.class, "Congratulations!", 6,
				"Phase 7 is locked until all of the components of Phase 6 are completed."
						+ "The final steps before you can call your new home your own!", walkBundle, 3));

		depositFundsStep.setPhase(6);
		signClosingStep.setPhase(6);
		getKeysStep.setPhase(6);



		//If they are coming from make an offer step, show a tutorial about why we can't click the offer step
		try {
			// The offer-lock tutorial is shown only when showLockTutorial is set in the arguments,
			// and only once for its own key.
			boolean showTutorial = getArguments().getBoolean("showLockTutorial");
			if (showTutorial) {
				// Alpha 150 of 255 gives a gray overlay about 59% opaque, the same as in
				// showPhaseTutorials.
				makeOfferStep.requestFocus();
				FancyShowCaseView.Builder offerTutorial = new FancyShowCaseView.Builder(getActivity());
				offerTutorial.focusOn(makeOfferStep)
						.showOnce("tutorialOfferLocked")
						.title("\n\nThis step is locked until you upload your prequal information (or indicate you are"
								+ " paying cash) to TurnKey.")
						.backgroundColor(Color.argb(150, 128, 128, 128))
						.focusShape(FocusShape.ROUNDED_RECTANGLE)
						.build()
						.show();

				//Analytics
				AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000,
						((ActivityBuyer)getHostActivity()).account.getId(), "FragmentGuidedProcessBuyer My Agent Tutorial Locked",
						((TurnKeyScreen) getHostActivity()).getAnalytics());
			}
		} catch (Exception e) {
			Crashlytics.log(e.getMessage());
		}


		phase1Layout = (LinearLayout)v.findViewById(R.id.layoutPhase1);
		phase2Layout = (LinearLayout)v.findViewById(R.id.layoutPhase2);
		showPhaseTutorials();



		return v;
	}


	/**
	 * Shows the help of the first phase
	 */
	final void showPhaseOneHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.ONEB);
	}

	/**
	 * Shows the help of the second phase
	 */
	final void showPhaseTwoHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.TWOB);
	}

	/**
	 * Shows the help of the third phase
	 */
	final void showPhaseThreeHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.THREEB);
	}

	/**
	 * Shows the help of the fourth phase
	 */
	final void showPhaseFourHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.FOURB);
	}

	/**
	 * Shows the help of the fifth phase
	 */
	final void showPhaseFiveHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.FIVEB);
	}

	/**
	 * Shows the help of the sixth phase
	 */
	final void showPhaseSixHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.SIXB);
	}

	/**
	 * Shows the help of the seventh phase
	 */
	final void showPhaseSevenHelp() {
		showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout.SEVENB);
	}

	/**
	 * Shows the tutorials explaining the phases and the help buttons, one after the other.
	 */
	private void showPhaseTutorials() {
		FancyShowCaseView.Builder phaseOneShowcase;
		FancyShowCaseView.Builder phaseTwoShowcase;
		FancyShowCaseView.Builder phaseHelpShowcase;
		// The queue shows the showcases in the order they are added. Each has a showOnce key, so
		// it appears only once per key until onOptionsItemSelected clears it.
		FancyShowCaseQueue sequence =
				new FancyShowCaseQueue();

		phaseOneShowcase = new FancyShowCaseView.Builder(getActivity())
				.focusOn(phase1Layout)
				.showOnce("tutorialPhase1")
				.title("\n\nTurnKey breaks down home buying into different Phases. Each phase contains steps to guide you"
						+ " through a piece of the home buying process.")
				.backgroundColor(Color.argb(150, 128, 128, 128))
				.focusShape(FocusShape.ROUNDED_RECTANGLE);
		phaseTwoShowcase = new FancyShowCaseView.Builder(getActivity())
				.focusOn(phase2Layout)
				.showOnce("tutorialPhase2")
				.title("We lock off the future phases to make sure you do not complete the process out of order.")
				.backgroundColor(Color.argb(150, 128, 128, 128))
				.focusShape(FocusShape.ROUNDED_RECTANGLE);
		phaseHelpShowcase = new FancyShowCaseView.Builder(getActivity())
				.focusOn(phaseOneHelpButton)
				.showOnce("tutorialPhaseHelp")
				.title("\n\nClick the help buttons to get a detailed breakdown of what is going on in each step.")
				.backgroundColor(Color.argb(150, 128, 128, 128))
				.focusShape(FocusShape.ROUNDED_RECTANGLE);




		sequence.add(phaseOneShowcase.build());
		sequence.add(phaseTwoShowcase.build());
		sequence.add(phaseHelpShowcase.build());

		// The analytics event below is sent on every call, even when every showcase has already
		// been shown.
		sequence.show();

		//Analytics
		AnalyticsEvents.tutorialBegin(System.currentTimeMillis() / 1000,
				((ActivityBuyer)getHostActivity()).account.getId(), "FragmentGuidedProcessBuyer Explanation and Help",
				((TurnKeyScreen) getHostActivity()).getAnalytics());
	}


	@Override
	public void onResume() {
		super.onResume();
		// The host's current buyerInfo is read again on each resume, because refreshStepStates
		// reads this field.
		buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
	}

	/**
	 * Updates the visual status of all the steps based on which
	 * event variable in the BuyerInfo has been set to true for that step.
	 * Once the progress data of the listing has been loaded, it is used
	 * for the steps of phases 5 to 7 instead.
	 */
	final void refreshStepStates() {
		// Skipped when the fragment is not attached to a host activity.
		if (getHostActivity() == null) {
			return;
		}
		BuyerEvents events = buyerInfo.getEvents();

		// Phase 1--------------------------

		setStepState(personalProfileStep, events.getEventPersonalProfile());
		setStepState(importantPlacesStep, events.getEventImportantPlaces());
		setStepState(homeFeaturesStep, events.getEventWhatMattersToYou());

		// Phase 2-----------------------------

		setStepState(whichLoanStep, events.getEventWhichLoan());
		setStepState(mortgageLenderStep, events.getEventFindALender());
		setStepState(preQualLetterStep, events.getEventPrequalLetter());

		// Phase 3--------------------------
		setStepState(agentSearchStep, events.getEventAgentSearch());
		setStepState(myTeamStep, events.getEventMyTeam());
		// agentOnDemandStep is driven by the same my-team event as myTeamStep, so the two always
		// show complete together.
		setStepState(agentOnDemandStep, events.getEventMyTeam());

		// Phase 4--------------------
		setStepState(homeSearchStep, events.getEventHomeSearch());
		setStepState(setHomeAlertsStep, events.getEventHomeAlerts());
		setStepState(priceAHomeStep, events.getEventPriceOutAHome());

		//if there is an api object, use it instead of the account object
		if (buyerProgress == null) {
			// Phase 5------------------------
			setStepState(escrowTitleStep, events.getEventEscrow());
			setStepState(makeOfferStep, events.getEventMakeOffer());
			setStepState(homeInspectionStep, events.getEventInspection());

			// Phase 6------------------------

			setStepState(binsrStep, events.getEventBINSR());
			setStepState(appraisalStep, events.getEventAppraisal());
			setStepState(walkthroughStep, events.getEventWalkthrough());

			// Phase 7-------------------------

			setStepState(depositFundsStep, events.getEventDepositFunds());
			setStepState(signClosingStep, events.getEventSignClosing());
			setStepState(getKeysStep, events.getEventGetKeys());
		} else {
			// Phase 5------------------------
			setStepStateFromProgress(makeOfferStep, buyerProgress.isEventMakeOffer());
			setStepStateFromProgress(escrowTitleStep, buyerProgress.isEventEscrow());
			setStepStateFromProgress(homeInspectionStep, buyerProgress.isEventInspection());

			// Phase 6------------------------

			setStepStateFromProgress(binsrStep, buyerProgress.isEventBINSR());
			setStepStateFromProgress(appraisalStep, buyerProgress.isEventAppraisal());
			setStepStateFromProgress(walkthroughStep, buyerProgress.isEventWalkthrough());

			// Phase 7-------------------------

			setStepStateFromProgress(depositFundsStep, buyerProgress.isEventDepositFunds());
			setStepStateFromProgress(signClosingStep, buyerProgress.isEventSignClosing());
			setStepStateFromProgress(getKeysStep, buyerProgress.isEventGetKeys());
		}
	}

	/**
	 * Processes each ViewGuidedStep, using the bool passed to determine
	 * which state the step should be in, based on the buyer's events. The
	 * elevation will be set higher for the current step of an unlocked phase.
	 *
	 * @param step the step to set.
	 * @param event boolean value of the event related to that step
	 */
	private void setStepState(ViewGuidedStep step, boolean event) {
		// For the unlock check, this helper passes getPhase() - 1 to BuyerEvents.isPhaseUnlocked.
		// setStepStateFromProgress passes getPhase() unchanged to BuyerProgressData, so the two
		// helpers cannot be swapped for each other.
		if (event) {
			step.setStatus(ViewGuidedStep.Status.COMPLETE);
			step.setElevation(0);
		} else if ((step.getStep() == phase)
				&& buyerInfo.getEvents().isPhaseUnlocked(step.getPhase() - 1)) {
			// Only the step whose number matches this.phase is raised, to elevation 50. All other
			// steps stay at 0.
			step.setStatus(ViewGuidedStep.Status.UNLOCKED);
			step.setElevation(50);
		} else if (buyerInfo.getEvents().isPhaseUnlocked(step.getPhase() - 1)) {
			step.setStatus(ViewGuidedStep.Status.UNLOCKED);
			step.setElevation(0);
		} else {
			step.setStatus(ViewGuidedStep.Status.LOCKED);
			step.setElevation(0);
		}
	}

	/**
	 * Modifies a single ViewGuidedStep to appear locked, complete, or unlocked
	 * based on the progress data of the listing.
	 *
	 * @param step the step to set.
	 * @param event boolean value of the event related to that step
	 */
	private void setStepStateFromProgress(ViewGuidedStep step, boolean event) {
		if (event) {
			step.setStatus(ViewGuidedStep.Status.COMPLETE);
			step.setElevation(0);
		} else if ((step.getStep() == phase)
				&& buyerProgress.isPhaseUnlocked(step.getPhase())) {
			// Same rules as setStepState, but unlocking is read from the listing progress with the
			// phase number as stored on the step.
			step.setStatus(ViewGuidedStep.Status.UNLOCKED);
			step.setElevation(50);
		} else if (buyerProgress.isPhaseUnlocked(step.getPhase())) {
			step.setStatus(ViewGuidedStep.Status.UNLOCKED);
			step.setElevation(0);
		} else {
			step.setStatus(ViewGuidedStep.Status.LOCKED);
			step.setElevation(0);
		}
	}

	/**
	 * Favorite results are not used on this screen.
	 */
	@Override
	public void onFavoriteResult(boolean result) {

	}

	@Override
	public void onSharedListingLoaded(SharedListingInterface sharedListingInterface) {
		// "###,###" groups by thousands and prints no decimals. For example, 1234567 becomes
		// "1,234,567", and a fractional value such as 2.5 is rounded half-even to "2".
		DecimalFormat numberFormatter = new DecimalFormat("###,###");
		addressView.setText(sharedListingInterface.getAddress());
		bathsView.setText(numberFormatter.format(sharedListingInterface.getBath()));
		bedsView.setText(numberFormatter.format(sharedListingInterface.getBed()));
		priceView.setText("$" + numberFormatter.format(sharedListingInterface.getPrice()));
		sqftView.setText(numberFormatter.format(sharedListingInterface.getSqft()));

		// set the listing image if possible, otherwise
		// show the loading image as background.
		if (picasso == null) {
			Picasso.Builder builder = new Picasso.Builder(getHostActivity());
			// Picasso calls this listener when the image fails to load, and it then shows the loading
			// drawable as the background. One Picasso instance is kept until onDestroyView.
			builder.listener((p, uri, s) -> imageView.setBackground(ContextCompat.getDrawable
					(getHostActivity(), R.drawable.loading_image_small)));
			picasso = builder.build();
		}
		picasso.load(ViewUtils.toImageUrl(sharedListingInterface
				.getCoverPhoto())).into(imageView, null);
	}

	/**
	 * Factory method for listeners that will take the user to the fragment
	 * associated with the step they click on, or show the passed locked
	 * message if the step is still locked.
	 *
	 * @param fragmentClass The fragmentClass to open if the step is unlocked
	 * @param title The tag of the opened fragment
	 * @param phase The phase of this step, for use in figuring out which
	 * 				steps to lock or not
	 * @param lockedMessage The message to display if the step pressed is still locked
	 * @param pass A bundle that can be used to pass data to the fragment opened
	 * @param step The step number within the phase, for use in figuring out
	 *        which steps to lock or not
	 * @return the created listener for the step
	 */
	private View.OnClickListener createStepClickListener(Class fragmentClass,
													String title, int phase, String lockedMessage, Bundle pass, int step) {
		return new StepClickListener(this, phase, step, fragmentClass, pass, title, lockedMessage);
	}


	/**
	 * Method called when a step is clicked, used as a callback to the
	 * step's attached stepClickListener. If the step is unlocked it opens the
	 * mapped fragment (fragmentClass), otherwise it shows a popup containing
	 * the (lockedMessage) parameter.
	 * <p>
	 * For the Make an Offer step, this method also makes sure that the user has
	 * set an escrow company and selected a property.
	 */
	final void navigateToPhase(int phase, int step, Class fragmentClass,
							   Bundle overridePass, String title, String lockedMessage) {

		//Phase 5 block, Make an Offer is unlocked and
		//Escrow data has not been set then they should be sent back to the
		//Escrow page before going forward
		if (phase >= 4) {
			// This branch covers the steps created with phase 4 to 6, which the screen labels
			// Phases 5 to 7. The phase passed to createStepClickListener is one below the shown
			// label from the shown Phase 4 on: for example, value 4 means the shown Phase 5. Step
			// 1 of phase 4, the escrow step, always opens, with no progress or unlock check.
			if (phase == 4 && step <= 1) {
				// The first step of phase 5 is always accessible
				try {
					Fragment fragment = (Fragment) fragmentClass
							.newInstance();
					if (overridePass != null) {
						fragment.setArguments(overridePass);
					}
					FragmentManager fragmentManager = getHostActivity().getFragmentManager();
					// The back stack entry lets Back return to this screen from the opened step.
					fragmentManager.beginTransaction().setTransition(0)
							.replace(R.id.frame_container_1, fragment, title)
							.addToBackStack("get started").commit();
					((ActivityBuyer)getHostActivity()).setupDrawer();
				} catch (java.lang.InstantiationException
						| IllegalAccessException e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				}
			} else {
				//Check if the user should have access to this go through
				BuyerProgressData progress = buyerProgress;
				if (buyerProgress == null) {
					// When no listing progress has been loaded, an empty BuyerProgressData stands in
					// here so the checks below can run. buyerProgress stays null, so
					// refreshStepStates still reads phases 5 to 7 from BuyerEvents.
					progress = new BuyerProgressData();
				}

				// Once the offer event is set in the progress data, every step of phases 4 to 6
				// opens. This check uses the listing progress, not BuyerEvents.
				if (progress.isEventMakeOffer()) {

					// this.phase holds a step number within a phase, not a phase number.
					// setStepState and setStepStateFromProgress raise the step whose getStep()
					// equals it in every unlocked phase.
					this.phase = step;

					// The host layout is reset to activity_buyer before the fragment is placed
					// into frame_container_1.
					getHostActivity().setContentView(R.layout.activity_buyer);

					try {
						Fragment fragment = (Fragment) fragmentClass
								.newInstance();
						if (overridePass != null) {
							fragment.setArguments(overridePass);
						}
						FragmentManager fragmentManager = getHostActivity().getFragmentManager();
						fragmentManager.beginTransaction().setTransition(0)
								.replace(R.id.frame_container_1, fragment, title)
								.addToBackStack("get started").commit();
						((ActivityBuyer)getHostActivity()).setupDrawer();

						return;
					} catch (java.lang.InstantiationException
							| IllegalAccessException e) {
						e.printStackTrace();
						Crashlytics.logException(e);
					}
				} else {

					// If the phase is not the one that this step describes,
					// show a message they may not access this step
					if (phase != 4) {

						AlertDialog.Builder confirm = new AlertDialog.Builder(getHostActivity());
						confirm.setMessage(lockedMessage).setPositiveButton("Okay", null);
						confirm.show();

						return;
					} else {
						// Without the offer event, step 3 of phase 4 (inspection) never opens.
						// Step 2 (make an offer) needs the escrow event from BuyerEvents and a
						// listing id. Any other phase 5 or 6 step shows its locked message.
						if (step == 3) {
							AlertDialog.Builder confirm = new AlertDialog.Builder(getHostActivity());
							confirm.setMessage("You need to have a seller Execute your offer before you complete this step").setPositiveButton("Okay", null);
							confirm.show();

							return;
						} else if (step == 2) {
							// This path opens the fragment without setting this.phase and without
							// resetting the host layout, unlike the other open paths.
							if (buyerInfo.getEvents().getEventEscrow()) {
								try {
									// When no listing id is known, control falls through to the
									// popup that sends the user back to the map.
									if (listingId != null) {
										Fragment fragment = (Fragment) fragmentClass
												.newInstance();
										if (overridePass != null) {
											fragment.setArguments(overridePass);
										}
										FragmentManager fragmentManager = getHostActivity().getFragmentManager();
										fragmentManager.beginTransaction().setTransition(0)
												.replace(R.id.frame_container_1, fragment, title)
												.addToBackStack("get started").commit();
										((ActivityBuyer)getHostActivity()).setupDrawer();

										return;
									}

									AlertDialog popup = new AlertDialog.Builder(getHostActivity())
											.create();

									popup.setTitle("No Property Selected");
									popup.setMessage("Please return to the map, select a property and select 'Make an Offer' to start the offer process.");

									popup.setButton(
											AlertDialog.BUTTON_POSITIVE,
											"Return to Map",
											(dialog, which) -> onReturnToMapClicked(dialog));

									popup.setButton(AlertDialog.BUTTON_NEGATIVE,
											"Cancel", (dialog, which) -> dismissDialog(dialog));
									popup.show();

								} catch (java.lang.InstantiationException
										| IllegalAccessException e) {
									e.printStackTrace();
									Crashlytics.logException(e);
								}
							} else {
								AlertDialog popup = new AlertDialog.Builder(getHostActivity())
										.create();
								popup.setTitle("No Escrow Info Found");
								popup.setMessage("You need to set an escrow company before you proceed");
								popup.setButton(AlertDialog.BUTTON_POSITIVE,
										"Find Escrow",
										(dialog, which) -> showEscrowFragment(dialog));
								popup.show();
								return;
							}
						}
					}
				}
			}
		} else if (buyerInfo.getEvents().isPhaseUnlocked(phase - 1)) {
			this.phase = step;
			getHostActivity().setContentView(R.layout.activity_buyer);
			try {
				Fragment fragment = (Fragment) fragmentClass.newInstance();
				if (overridePass != null) {
					fragment.setArguments(overridePass);
				}
				FragmentManager fragmentManager = getHostActivity().getFragmentManager();
				fragmentManager.beginTransaction().setTransition(0)
						.replace(R.id.frame_container_1, fragment, title)
						.addToBackStack("get started").commit();
				((ActivityBuyer)getHostActivity()).setupDrawer();
			} catch (java.lang.InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}
		} else {
			// Explain to the buyer why the step is locked
			if (lockedMessage != null) {

				// Phase 1 steps are created with a null message, so clicking a locked phase 1 step
				// does nothing.
				AlertDialog.Builder confirm = new AlertDialog.Builder(getHostActivity());
				confirm.setMessage(lockedMessage).setPositiveButton("Okay", null);
				confirm.show();

			}
		}
	}

	/**
	 * Takes the user back to the home screen to re-select their intended listing
	 */
	final void onReturnToMapClicked(DialogInterface dialog) {
		((ActivityBuyer) getHostActivity()).showHomeFragment();
		dialog.dismiss();
	}

	/**
	 * Opens the escrow fragment so the user can set an escrow company
	 */
	final void showEscrowFragment(DialogInterface dialog) {
		EscrowFragment escrowFragment = new EscrowFragment();
		FragmentManager fragmentManager = getHostActivity().getFragmentManager();
		// Unlike the step transactions, this one adds no back stack entry.
		fragmentManager.beginTransaction().replace(R.id.frame_container_1, escrowFragment, "EScrow").commit();
		dialog.dismiss();
	}

	/**
	 * Dismisses the dialog
	 */
	static final void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (picasso != null) {
			picasso.shutdown();
			picasso = null;
		}
		((TurnKeyScreen) getHostActivity()).showError();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first removes items already added for the host before this screen's menu is
		// inflated.
		menu.clear();
		inflater.inflate(R.menu.menu_guided_steps, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_help) {
			// These keys must match the showOnce keys in showPhaseTutorials, so clearing them lets
			// all three showcases replay. The offer-lock tutorial key is not cleared here.
			FancyShowCaseView.resetShowOnce(getHostActivity(), "tutorialPhase1");
			FancyShowCaseView.resetShowOnce(getHostActivity(), "tutorialPhase2");
			FancyShowCaseView.resetShowOnce(getHostActivity(), "tutorialPhaseHelp");

			showPhaseTutorials();
		}
		super.onOptionsItemSelected(item);


		// Always returns false, even after the help item is handled.
		return false;
	}

	/**
	 * Opens the Phase Help dialog with a custom layout for the given phase.
	 *
	 * @param phaseToShow the phase associated with a given phase help button
	 */
	private void showPhaseHelp(PhaseHelpFragment.PhaseHelpLayout phaseToShow) {
		phaseHelpFragment = PhaseHelpFragment.newInstance(phaseToShow);
		((TurnKeyScreen) getHostActivity()).showFragment(phaseHelpFragment);
		((ActivityBuyer)getHostActivity()).showLoading();
	}


	// A callback for the service provider categories, used to find the mortgage lender category
	private Callback<ArrayList<ServiceProviderCategory>> categoriesCallback = new Callback<ArrayList<ServiceProviderCategory>> () {
		@Override
		public void onResponse(Call<ArrayList<ServiceProviderCategory>> call, Response<ArrayList<ServiceProviderCategory>> response) {
			// On an unsuccessful response, the mortgage lender step keeps no listener from this
			// fragment.
			if (response.isSuccessful()) {
				categories = response.body();
				String[] categoriesNames = new String[categories.size()];
				Long[] categoriesIds = new Long[categories.size()];
				int i = 0;
				for (ServiceProviderCategory category : categories) {
					categoriesNames[i] = category.getName();
					categoriesIds[i] = category.getId();
					i++;
				}

				Bundle bundle = new Bundle();
				for (i = 0 ; i < categoriesNames.length ; i++) {
					// The category is matched by exact, case-sensitive name, as written here. If
					// no name matches, the bundle has no "category" key.
					if (categoriesNames[i].equals("Morgage Lender")) {
						bundle.putLong("category", categoriesIds[i]);
						break;
					}
				}
				bundle.putString("searchLocation", "");
				bundle.putString("searchText", "");

				// The mortgage lender step gets its click listener only here. Until this response
				// succeeds, this fragment sets none on it.
				mortgageLenderStep.setOnClickListener(createStepClickListener(
						BuyerLenderFragment.class, "Preferred Lender", 2,
						"Phase 2 is locked until all of the components of Phase 1 are completed."
								+ "We want to make sure we can customize your Real Estate Search experience "
								+ "around you before letting you run wild with all our features.", bundle, 2));

			}
		}
		@Override
		public void onFailure(Call<ArrayList<ServiceProviderCategory>> call, Throwable t) {
			Log.e("FSPSignupRedesign", t.toString());
		}
	};
	/**
	 * Callbacks for the server to return the progress data for the current listing
	 */
	private Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
		@Override
		public void onResponse(Call<BuyerProgressData> call, Response<BuyerProgressData> response) {
			if (response.isSuccessful()) {
				if (response.body() != null) {
					// The response is only stored, and no steps are repainted here. The new data
					// shows on the next refreshStepStates call. A null or failed body keeps the
					// previous value.
					buyerProgress = response.body();
				}
			}
		}
		@Override
		public void onFailure(Call<BuyerProgressData> call, Throwable t) {
			Log.e("FGetProgressData", t.toString());
		}
	};

} // end class BuyerGuidedStepsFragment
