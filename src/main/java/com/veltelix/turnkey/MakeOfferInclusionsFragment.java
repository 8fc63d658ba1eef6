/*
 * Shows the inclusions step of an offer form. It restores yes/no answers, descriptions and addenda
 * checkboxes from the MakeOfferModel inside the PropertyOffer passed as an argument, then saves
 * them back and sends the offer to the server. onCreateView binds every view, then reveals
 * questions in a chain (washers, dryers, fridges, spa hot tub, custom inclusions, more details,
 * addenda), based on the stored answers and on non-empty text. Listener classes in this package
 * receive the fragment and change its package-private views and 0/1 value fields directly.
 * saveDraft copies those fields and the input texts into the model, sends the offer with Retrofit
 * and, on success, replaces this page with MakeOfferOtherFragment.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.PropertyOffer;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are package-private where the listener classes in this package must read or change them;
 * the value fields start at 0, and this class writes only 0 or 1 to them.
 */
public final class MakeOfferInclusionsFragment extends BaseFragment {
    /**
     * Boxed copies of the ids read from the arguments, used by saveDraft and handed to the next
     * fragment; they stay null if reading the arguments throws before they are set.
     */
    private Long listingId, offerId;

    // Inputs
    EditText customInclusionsInput, otherAddendaInput, moreDetailsInput, washerDescriptionInput, dryerDescriptionInput,
            fridgeDescriptionInput;
    // Additional Provisions Check Boxes
    CheckBox additionalClauseCheckBox, buyerContingencyCheckBox, waterWellCheckBox,
            hoaCheckBox, leadBasedPaintCheckBox, loanAssumptionCheckBox, wasteWaterTreatmentCheckBox,
            sellerFinancingCheckBox, shortSaleCheckBox, otherAddendaCheckBox;
    TextView washerDescriptionLabel, dryerDescriptionLabel, fridgeDescriptionLabel, addendaLabel, moreDetailsLabel,
            dryersLabel, fridgesLabel, spaHotTubLabel, spaDescriptionLabel, customInclusionsLabel, addCustomInclusionsLabel;
    private EditText personalPropertyInput;
    /**
     * One yes/no pair per question. onCreateView selects at most one button of each pair from the
     * model, and the shown yes/no listeners deselect the other button of the pair.
     */
    FancyToggleButton washersYesButton,
            washersNoButton, dryersYesButton, dryersNoButton, fridgesYesButton, fridgesNoButton,
            spaHotTubYesButton, spaHotTubNoButton, customInclusionsYesButton, customInclusionsNoButton;

    /**
     * Containers for each later question's buttons. onCreateView only ever makes these visible and
     * never hides them.
     */
    LinearLayout dryersLayout, spaHotTubLayout, customInclusionsLayout, fridgesLayout;
    EditText spaHotTubDescriptionInput;

    /**
     * Scrolled to the bottom when restored more-details text reveals the addenda section.
     */
    private ScrollView scrollView;
    /* Final values to be added to model */
    int washersValue = 0, dryersValue = 0, fridgesValue = 0, spaHotTubValue = 0, customInclusionsValue = 0,
            additionalClauseValue = 0, buyerContingencyValue = 0, waterWellValue = 0, hoaValue = 0, leadBasedPaintValue = 0,
            loanAssumptionValue = 0, sellerFinancingValue = 0, wasteWaterTreatmentValue = 0, shortSaleValue = 0,
            otherAddendaValue = 0;
    /**
     * Read from propertyOffer in onCreateView. saveDraft writes into the object held here and then
     * passes it back to propertyOffer with setMakeOfferModel.
     */
    private MakeOfferModel makeOfferModel = null;
    /**
     * Read from the Parcelable argument. It is the request body sent to updateOfferBuyer and is
     * handed on to the next fragment.
     */
    private PropertyOffer propertyOffer;

    /**
     * Creates a new instance of MakeOfferInclusionsFragment from the
     * listingId, offerId and property offer given.
     */
    public static MakeOfferInclusionsFragment newInstance(long listingId, long offerId,
                                                          PropertyOffer propertyOffer) {
        // Arguments go in a Bundle so the system can recreate the fragment with the same ids and
        // offer; these keys must match the ones read in onCreateView.
        Bundle args = new Bundle();
        args.putLong("listingId", listingId);
        args.putLong("offerId", offerId);
        // The getParcelable call in onCreateView reads this back under the same "propertyOffer"
        // key.
        args.putParcelable("propertyOffer", propertyOffer);
        MakeOfferInclusionsFragment fragment = new MakeOfferInclusionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs in a fixed order: inflate, read the arguments, bind views, restore toggle states and
     * texts, reveal sections, restore checkboxes, and attach the listeners last, after every value
     * has been restored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_make_offer_inclusions, container, false);

        super.onCreate(savedInstanceState);
        // Asks the host to call this fragment's options-menu callbacks.
        setHasOptionsMenu(true);

        /* Get Bundle Extras. */
        try {
            // getArguments() returns null if the fragment was built without newInstance; the
            // resulting exception is caught below.
            propertyOffer = getArguments().getParcelable("propertyOffer");
            // getLong returns a primitive long, which is boxed into the Long field; a missing key
            // gives 0.
            listingId = getArguments().getLong("listingId");
            offerId = getArguments().getLong("offerId");
        } catch (Exception exc) {
            // The exception is written to the debug log under this tag and recorded by Crashlytics
            // as a non-fatal report.
            Log.d("FGetBundle", exc.getMessage());
            Crashlytics.logException(exc);
        }

        // This model supplies every value restored below and receives every value written in
        // saveDraft.
        makeOfferModel = propertyOffer.getMakeOfferModel();

        scrollView = (ScrollView) v.findViewById(R.id.scrollViewContract);
        v.findViewById(R.id.textViewWashers);
        customInclusionsLabel = (TextView) v.findViewById(R.id.textViewCustomInclusions);
        dryersLabel = (TextView) v.findViewById(R.id.textViewDryers);
        addCustomInclusionsLabel = (TextView) v.findViewById(R.id.textViewAddCustomInclusions);
        v.findViewById(R.id.linearLayoutWashers);
        customInclusionsInput = (EditText) v.findViewById(R.id.editTextAddCustomInclusions);
        fridgesLabel = (TextView) v.findViewById(R.id.textViewFridges);
        dryersLayout = (LinearLayout) v.findViewById(R.id.linearLayoutDryers);

        spaHotTubLabel = (TextView) v.findViewById(R.id.textViewSpaHotTub);
        spaHotTubLayout = (LinearLayout) v.findViewById(R.id.linearLayoutSpaHotTub);
        spaDescriptionLabel = (TextView) v.findViewById(R.id.textViewSpaDescription);
        spaHotTubDescriptionInput = (EditText) v.findViewById(R.id.editTextAboveGroundSpaHotTubDescription);
        washersYesButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonWashersYes);
        washersNoButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonWashersNo);
        customInclusionsLayout = (LinearLayout) v.findViewById(R.id.linearLayoutCustomInclusions);
        personalPropertyInput = (EditText) v.findViewById(R.id.editTextDescriptionOfTypicalPersonalProperty);
        otherAddendaInput = (EditText) v.findViewById(R.id.editTextOtherAddenda);
        moreDetailsInput = (EditText) v.findViewById(R.id.editTextDetailsMoreProperty);
        dryersYesButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonDryerYes);
        dryersNoButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonDryerNo);
        fridgesYesButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonFridgesYes);
        fridgesNoButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonFridgesNo);
        fridgesLayout = (LinearLayout) v.findViewById(R.id.linearLayoutFridges);
        spaHotTubNoButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonSpaHotTubNo);
        spaHotTubYesButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonSpaHotTubYes);
        customInclusionsYesButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonCustomInclusionsYes);
        customInclusionsNoButton = (FancyToggleButton) v.findViewById(R.id.fancyButtonCustomInclusionsNo);
        additionalClauseCheckBox = (CheckBox) v.findViewById(R.id.checkboxAdditionalClause);
        buyerContingencyCheckBox = (CheckBox) v.findViewById(R.id.checkboxBuyerContingency);
        waterWellCheckBox = (CheckBox) v.findViewById(R.id.checkboxDomesticWaterWell);
        hoaCheckBox = (CheckBox) v.findViewById(R.id.checkboxHOA);
        leadBasedPaintCheckBox = (CheckBox) v.findViewById(R.id.checkboxLBPDisclosure);
        sellerFinancingCheckBox = (CheckBox) v.findViewById(R.id.checkboxSellerFinancing);
        loanAssumptionCheckBox = (CheckBox) v.findViewById(R.id.checkboxLoanAssumption);
        wasteWaterTreatmentCheckBox = (CheckBox) v.findViewById(R.id.checkboxOnSiteWasteWaterTreatmentFacility);
        shortSaleCheckBox = (CheckBox) v.findViewById(R.id.checkboxShortSale);
        otherAddendaCheckBox = (CheckBox) v.findViewById(R.id.checkboxOtherAddenda);
        washerDescriptionLabel = (TextView) v.findViewById(R.id.textViewWasherDescription);
        dryerDescriptionLabel = (TextView) v.findViewById(R.id.textViewDryerDescription);
        fridgeDescriptionLabel = (TextView) v.findViewById(R.id.textViewFridgeDescription);
        moreDetailsLabel = (TextView) v.findViewById(R.id.textViewDetailsMoreProperty);
        addendaLabel = (TextView) v.findViewById(R.id.textViewAddenda);
        washerDescriptionInput = (EditText) v.findViewById(R.id.editTextWasherDescription);
        dryerDescriptionInput = (EditText) v.findViewById(R.id.editTextDryerDescription);
        fridgeDescriptionInput = (EditText) v.findViewById(R.id.editTextFridgeDescription);

        // Objects.equals against a boxed literal is true only for a non-null value equal to it.
        // For example, getWashers() null makes both calls false, so neither button is selected,
        // and no single value can select both.
        washersYesButton.setSelected(Objects.equals(makeOfferModel.getWashers(), 1));
        washersNoButton.setSelected(Objects.equals(makeOfferModel.getWashers(), 0));

        dryersYesButton.setSelected(Objects.equals(makeOfferModel.getDryers(), 1));
        dryersNoButton.setSelected(Objects.equals(makeOfferModel.getDryers(), 0));

        fridgesYesButton.setSelected(Objects.equals(makeOfferModel.getFridges(), 1));
        fridgesNoButton.setSelected(Objects.equals(makeOfferModel.getFridges(), 0));

        spaHotTubYesButton.setSelected(Objects.equals(makeOfferModel.getAboveGroundSpaHotTub(), 1));
        spaHotTubNoButton.setSelected(Objects.equals(makeOfferModel.getAboveGroundSpaHotTub(), 0));

        customInclusionsYesButton.setSelected(Objects.equals(makeOfferModel.getCustomInclusions(), 1));
        customInclusionsNoButton.setSelected(Objects.equals(makeOfferModel.getCustomInclusions(), 0));

        spaHotTubDescriptionInput.setText(makeOfferModel.getStringAboveGroundSpaHotTubDescription());
        customInclusionsInput.setText(makeOfferModel.getStringPropertyNotIncluded());
        otherAddendaInput.setText(makeOfferModel.getStringOtherAddenda());
        // personalPropertyInput is filled only here; saveDraft writes it back with
        // setStringDescriptionsOfTypicalPersonalProperty.
        personalPropertyInput.setText(makeOfferModel.getStringDescriptionsOfTypicalPersonalProperty());
        moreDetailsInput.setText(makeOfferModel.getStringDetailsOfMoreProperty());
        washerDescriptionInput.setText(makeOfferModel.getStringWasherDesciption());
        dryerDescriptionInput.setText(makeOfferModel.getStringDryerDescription());
        fridgeDescriptionInput.setText(makeOfferModel.getStringRefrigeratorDescription());

        // setSelected changes each view's selected state; the switch blocks further down set the
        // checked state with setChecked.
        additionalClauseCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxAdditionalClause(), 1));
        buyerContingencyCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxBuyerContingency(), 1));
        waterWellCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxWaterWell(), 1));
        hoaCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxHOA(), 1));
        leadBasedPaintCheckBox.setSelected(makeOfferModel.getlBPPrior() == 1);
        loanAssumptionCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxLoanAssumption(), 1));
        wasteWaterTreatmentCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxWasteWaterTreatment(), 1));
        sellerFinancingCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxSellerFinancing(), 1));
        shortSaleCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxShortSale(), 1));
        otherAddendaCheckBox.setSelected(Objects.equals(makeOfferModel.getCheckboxOtherAddenda(), 1));

        // The next button only starts the save. The move to the next page happens in
        // saveDraftCallback, and only after a successful response.
        Button nextButton = (Button) v.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new SaveDraftClickListener(this));

        // These setText calls run after the ones above, so their values are the text left in each
        // input; customInclusionsInput ends up showing getStringOtherAdditionalProperty, the same
        // field saveDraft writes it to.
        spaHotTubDescriptionInput.setText(makeOfferModel.getStringAboveGroundSpaHotTubDescription());
        customInclusionsInput.setText(makeOfferModel.getStringOtherAdditionalProperty());
        otherAddendaInput.setText(makeOfferModel.getStringOtherAddenda());
        moreDetailsInput.setText(makeOfferModel.getStringDetailsOfMoreProperty());
        washerDescriptionInput.setText(makeOfferModel.getStringWasherDesciption());
        dryerDescriptionInput.setText(makeOfferModel.getStringDryerDescription());
        fridgeDescriptionInput.setText(makeOfferModel.getStringRefrigeratorDescription());

        // The null check is needed because switching on a null Integer unboxes it and throws. Null
        // leaves both buttons unselected, reveals nothing and keeps washersValue at 0; values
        // other than 0 and 1 match no case and reach neither branch.
        if (null != makeOfferModel.getWashers()) {
            switch (makeOfferModel.getWashers()) {
                case 0:
                    washersNoButton.setSelected(true);
                    break;
                case 1:
                    washersYesButton.setSelected(true);
                    break;
            }
            // Yes shows the washer description, and no moves the chain on by revealing the dryers
            // question. Example: getWashers() 0 selects the no button, shows dryersLabel and
            // dryersLayout and keeps washersValue 0; with yes, dryers appear only if the washer
            // description has text.
            if (washersYesButton.isSelected()) {
                washerDescriptionLabel.setVisibility(View.VISIBLE);
                washerDescriptionInput.setVisibility(View.VISIBLE);
                washersValue = 1;
            } else {
                if (washersNoButton.isSelected()) {
                    dryersLabel.setVisibility(View.VISIBLE);
                    dryersLayout.setVisibility(View.VISIBLE);
                    washersValue = 0;
                }
            }
        }

        // Same pattern one step down: yes shows the dryer description, and no reveals the fridges
        // question.
        if (null != makeOfferModel.getDryers()) {
            switch (makeOfferModel.getDryers()) {
                case 0:
                    dryersNoButton.setSelected(true);
                    break;
                case 1:
                    dryersYesButton.setSelected(true);
                    break;
            }

            if (dryersYesButton.isSelected()) {
                dryerDescriptionLabel.setVisibility(View.VISIBLE);
                dryerDescriptionInput.setVisibility(View.VISIBLE);
                dryersValue = 1;
            } else {
                if (dryersNoButton.isSelected()) {
                    fridgesLabel.setVisibility(View.VISIBLE);
                    fridgesLayout.setVisibility(View.VISIBLE);
                    dryersValue = 0;
                }
            }
        }

        // Yes shows the fridge description, and no reveals the spa hot tub question.
        if (null != makeOfferModel.getFridges()) {
            switch (makeOfferModel.getFridges()) {
                case 0:
                    fridgesNoButton.setSelected(true);
                    break;
                case 1:
                    fridgesYesButton.setSelected(true);
                    break;
            }

            if (fridgesYesButton.isSelected()) {
                fridgeDescriptionLabel.setVisibility(View.VISIBLE);
                fridgeDescriptionInput.setVisibility(View.VISIBLE);
                fridgesValue = 1;
            } else {
                if (fridgesNoButton.isSelected()) {
                    spaHotTubLabel.setVisibility(View.VISIBLE);
                    spaHotTubLayout.setVisibility(View.VISIBLE);
                    fridgesValue = 0;
                }
            }
        }

        // Yes shows the spa description, and no reveals the custom inclusions question.
        if (null != makeOfferModel.getAboveGroundSpaHotTub()) {
            switch (makeOfferModel.getAboveGroundSpaHotTub()) {
                case 0:
                    spaHotTubNoButton.setSelected(true);
                    break;
                case 1:
                    spaHotTubYesButton.setSelected(true);
                    break;
            }

            if (spaHotTubYesButton.isSelected()) {
                spaDescriptionLabel.setVisibility(View.VISIBLE);
                spaHotTubDescriptionInput.setVisibility(View.VISIBLE);
                spaHotTubValue = 1;
            } else {
                if (spaHotTubNoButton.isSelected()) {
                    customInclusionsLabel.setVisibility(View.VISIBLE);
                    customInclusionsLayout.setVisibility(View.VISIBLE);
                    spaHotTubValue = 0;
                }
            }
        }


        // The last yes/no question. Yes shows the custom inclusions input, and no reveals the more
        // details input. customInclusionsValue mirrors the stored answer, so saveDraft sends it
        // back unchanged unless a toggle listener changes it.
        if (null != makeOfferModel.getCustomInclusions()) {
            switch (makeOfferModel.getCustomInclusions()) {
                case 0:
                    customInclusionsNoButton.setSelected(true);
                    break;
                case 1:
                    customInclusionsYesButton.setSelected(true);
                    break;
            }

            if (customInclusionsYesButton.isSelected()) {
                addCustomInclusionsLabel.setVisibility(View.VISIBLE);
                customInclusionsInput.setVisibility(View.VISIBLE);
                customInclusionsValue = 1;
            } else {
                if (customInclusionsNoButton.isSelected()) {
                    moreDetailsLabel.setVisibility(View.VISIBLE);
                    moreDetailsInput.setVisibility(View.VISIBLE);
                    customInclusionsValue = 0;
                }
            }
        }

        // Non-empty descriptions also reveal the next question, which covers a yes answer, since
        // the blocks above show only its own description. Example: washers 1 with text "stacked
        // unit" shows dryers, while washers 1 with empty text leaves dryers untouched by this
        // method.
        if (washerDescriptionInput.getText().length() > 0) {
            dryersLabel.setVisibility(View.VISIBLE);
            dryersLayout.setVisibility(View.VISIBLE);
        }

        if (dryerDescriptionInput.getText().length() > 0) {
            fridgesLabel.setVisibility(View.VISIBLE);
            fridgesLayout.setVisibility(View.VISIBLE);
        }

        if (fridgeDescriptionInput.getText().length() > 0) {
            spaHotTubLabel.setVisibility(View.VISIBLE);
            spaHotTubLayout.setVisibility(View.VISIBLE);
        }

        // The custom inclusions text is not checked here, so more details is revealed during
        // restore only by a no answer.
        if (spaHotTubDescriptionInput.getText().length() > 0) {
            customInclusionsLabel.setVisibility(View.VISIBLE);
            customInclusionsLayout.setVisibility(View.VISIBLE);
        }

        // This is the only place in onCreateView that shows the addenda label and its ten
        // checkboxes, so without more-details text the checkboxes keep their layout visibility.
        if (moreDetailsInput.getText().length() > 0) {
            addendaLabel.setVisibility(View.VISIBLE);
            additionalClauseCheckBox.setVisibility(View.VISIBLE);
            buyerContingencyCheckBox.setVisibility(View.VISIBLE);
            waterWellCheckBox.setVisibility(View.VISIBLE);
            hoaCheckBox.setVisibility(View.VISIBLE);
            leadBasedPaintCheckBox.setVisibility(View.VISIBLE);
            loanAssumptionCheckBox.setVisibility(View.VISIBLE);
            wasteWaterTreatmentCheckBox.setVisibility(View.VISIBLE);
            sellerFinancingCheckBox.setVisibility(View.VISIBLE);
            shortSaleCheckBox.setVisibility(View.VISIBLE);
            otherAddendaCheckBox.setVisibility(View.VISIBLE);
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        // Each checkbox block restores both the checked state and the matching value field. Null,
        // or any value other than 0 or 1, leaves the box unchanged and its field at 0. Example:
        // getCheckboxHOA() 1 checks hoaCheckBox and sets hoaValue to 1.
        if (makeOfferModel.getCheckboxAdditionalClause() != null) {
            switch (makeOfferModel.getCheckboxAdditionalClause()) {
                case 0:
                    additionalClauseCheckBox.setChecked(false);
                    additionalClauseValue = 0;
                    break;
                case 1:
                    additionalClauseCheckBox.setChecked(true);
                    additionalClauseValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxBuyerContingency() != null) {
            switch (makeOfferModel.getCheckboxBuyerContingency()) {
                case 0:
                    buyerContingencyCheckBox.setChecked(false);
                    buyerContingencyValue = 0;
                    break;
                case 1:
                    buyerContingencyCheckBox.setChecked(true);
                    buyerContingencyValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxWaterWell() != null) {
            switch (makeOfferModel.getCheckboxWaterWell()) {
                case 0:
                    waterWellCheckBox.setChecked(false);
                    waterWellValue = 0;
                    break;
                case 1:
                    waterWellCheckBox.setChecked(true);
                    waterWellValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxHOA() != null) {
            switch (makeOfferModel.getCheckboxHOA()) {
                case 0:
                    hoaCheckBox.setChecked(false);
                    hoaValue = 0;
                    break;
                case 1:
                    hoaCheckBox.setChecked(true);
                    hoaValue = 1;
                    break;
            }
        }

        // Reads the same model field that saveDraft writes with setCheckboxLeadBasedPaint.
        if (makeOfferModel.getCheckboxLeadBasedPaint() != null) {
            switch (makeOfferModel.getCheckboxLeadBasedPaint()) {
                case 0:
                    leadBasedPaintCheckBox.setChecked(false);
                    leadBasedPaintValue = 0;
                    break;
                case 1:
                    leadBasedPaintCheckBox.setChecked(true);
                    leadBasedPaintValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxLoanAssumption() != null) {
            switch (makeOfferModel.getCheckboxLoanAssumption()) {
                case 0:
                    loanAssumptionCheckBox.setChecked(false);
                    loanAssumptionValue = 0;
                    break;
                case 1:
                    loanAssumptionCheckBox.setChecked(true);
                    loanAssumptionValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxSellerFinancing() != null) {
            switch (makeOfferModel.getCheckboxSellerFinancing()) {
                case 0:
                    sellerFinancingCheckBox.setChecked(false);
                    sellerFinancingValue = 0;
                    break;
                case 1:
                    sellerFinancingCheckBox.setChecked(true);
                    sellerFinancingValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxWasteWaterTreatment() != null) {
            switch (makeOfferModel.getCheckboxWasteWaterTreatment()) {
                case 0:
                    wasteWaterTreatmentCheckBox.setChecked(false);
                    wasteWaterTreatmentValue = 0;
                    break;
                case 1:
                    wasteWaterTreatmentCheckBox.setChecked(true);
                    wasteWaterTreatmentValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxShortSale() != null) {
            switch (makeOfferModel.getCheckboxShortSale()) {
                case 0:
                    shortSaleCheckBox.setChecked(false);
                    shortSaleValue = 0;
                    break;
                case 1:
                    shortSaleCheckBox.setChecked(true);
                    shortSaleValue = 1;
                    break;
            }
        }

        if (makeOfferModel.getCheckboxOtherAddenda() != null) {
            switch (makeOfferModel.getCheckboxOtherAddenda()) {
                case 0:
                    otherAddendaCheckBox.setChecked(false);
                    otherAddendaValue = 0;
                    break;
                case 1:
                    otherAddendaCheckBox.setChecked(true);
                    otherAddendaValue = 1;
                    break;
            }
        }

        // Each listener gets this fragment and works on its fields. The washers yes listener
        // reveals dryers and the washer description, deselects the no button and sets washersValue
        // to 1.
        washersYesButton.setToggleListener(new WashersYesToggleListener(this));
        washersNoButton.setToggleListener(new ShowDetailsFocusListener(this));
        washerDescriptionInput.setOnTouchListener(new ShowDryersTouchListener(this));

        dryersYesButton.setToggleListener(new ExpandSectionFocusListener(this));
        dryersNoButton.setToggleListener(new CollapseSectionFocusListener(this));
        dryerDescriptionInput.setOnTouchListener(new ShowSpaHotTubTouchListener(this));

        fridgesYesButton.setToggleListener(new ExpandSecondaryFocusListener(this));
        fridgesNoButton.setToggleListener(new CollapseSecondaryFocusListener(this));
        fridgeDescriptionInput.setOnTouchListener(new ShowSpaHotTubTouchListener(this));

        // The spa toggles write spaHotTubValue as 1 or 0 and deselect the other button; no also
        // hides the description and reveals custom inclusions.
        spaHotTubYesButton.setToggleListener(new SpaHotTubYesToggleListener(this));
        spaHotTubNoButton.setToggleListener(new SpaHotTubNoToggleListener(this));
        // Touching the spa description reveals custom inclusions without consuming the touch.
        spaHotTubDescriptionInput.setOnTouchListener(new SpaHotTubDescriptionTouchListener(this));

        // Either custom inclusions answer hides the addenda section; yes also hides more details,
        // and no reveals it.
        customInclusionsYesButton.setToggleListener(new CustomInclusionsYesToggleListener(this));
        customInclusionsNoButton.setToggleListener(new CustomInclusionsNoToggleListener(this));
        customInclusionsInput.setOnTouchListener(new ShowMoreDetailsTouchListener(this));

        moreDetailsInput.setOnTouchListener(new ShowAddendaTouchListener(this));


        // saveDraft sends the value fields, not the boxes' checked state, so each checkbox's saved
        // answer is whatever its listener leaves in the matching field.
        additionalClauseCheckBox.setOnClickListener(new ToggleAdditionalClauseListener(this));
        buyerContingencyCheckBox.setOnClickListener(new ToggleBuyerContingencyListener(this));
        waterWellCheckBox.setOnClickListener(new ToggleWaterWellListener(this));
        hoaCheckBox.setOnClickListener(new ToggleHoaListener(this));
        leadBasedPaintCheckBox.setOnClickListener(new ToggleLeadBasedPaintListener(this));
        loanAssumptionCheckBox.setOnClickListener(new ToggleLoanAssumptionListener(this));
        sellerFinancingCheckBox.setOnClickListener(new ToggleSellerFinancingListener(this));
        wasteWaterTreatmentCheckBox.setOnClickListener(new ToggleWasteWaterTreatmentListener(this));
        shortSaleCheckBox.setOnClickListener(new ToggleShortSaleListener(this));
        otherAddendaCheckBox.setOnClickListener(new ToggleOtherAddendaListener(this));

        // The view was inflated with attachToRoot false, so it is returned unattached and the
        // fragment manager adds it to the container.
        return v;
    }

    /**
     * Copies the current texts and the 0/1 value fields into the model, then enqueues an
     * asynchronous update. The method returns before the server answers, and the result arrives in
     * saveDraftCallback.
     */
    final void saveDraft() {
        // Cache User Inputs
        String customInclusions = customInclusionsInput.getText().toString();
        String otherAddenda = otherAddendaInput.getText().toString();
        String moreDetails = moreDetailsInput.getText().toString();
        String spaDescription = spaHotTubDescriptionInput.getText().toString();
        String washerDescription = washerDescriptionInput.getText().toString();
        String dryerDescription = dryerDescriptionInput.getText().toString();
        String fridgeDescription = fridgeDescriptionInput.getText().toString();
        String personalProperty = personalPropertyInput.getText().toString();
        // Add Inputs to Model
        makeOfferModel.setStringOtherAdditionalProperty(customInclusions);
        // The yes/no answers come from the value fields, not the button states. An unanswered
        // question sends 0, the same as no; for example, a draft loaded with getWashers() null and
        // left untouched is sent with washers 0.
        makeOfferModel.setWashers(washersValue);
        makeOfferModel.setDryers(dryersValue);
        makeOfferModel.setFridges(fridgesValue);
        makeOfferModel.setAboveGroundSpaHotTub(spaHotTubValue);
        makeOfferModel.setStringAboveGroundSpaHotTubDescription(spaDescription);
        makeOfferModel.setCustomInclusions(customInclusionsValue);
        makeOfferModel.setCheckboxAdditionalClause(additionalClauseValue);
        makeOfferModel.setCheckboxBuyerContingency(buyerContingencyValue);
        makeOfferModel.setCheckboxWaterWell(waterWellValue);
        makeOfferModel.setCheckboxHOA(hoaValue);
        makeOfferModel.setCheckboxLeadBasedPaint(leadBasedPaintValue);
        makeOfferModel.setCheckboxLoanAssumption(loanAssumptionValue);
        makeOfferModel.setCheckboxSellerFinancing(sellerFinancingValue);
        makeOfferModel.setCheckboxWasteWaterTreatment(wasteWaterTreatmentValue);
        makeOfferModel.setCheckboxShortSale(shortSaleValue);
        makeOfferModel.setCheckboxOtherAddenda(otherAddendaValue);
        makeOfferModel.setStringOtherAddenda(otherAddenda);
        makeOfferModel.setStringDetailsOfMoreProperty(moreDetails);
        makeOfferModel.setStringWasherDesciption(washerDescription);
        makeOfferModel.setStringDryerDescription(dryerDescription);
        makeOfferModel.setStringRefrigeratorDescription(fridgeDescription);
        makeOfferModel.setStringDescriptionsOfTypicalPersonalProperty(personalProperty);

        // The model is set back on propertyOffer because propertyOffer is the object sent as the
        // request body.
        propertyOffer.setMakeOfferModel(makeOfferModel);

        // Send Results to Server
        ApiUtils.getAuthed(getAuthContext()).updateOfferBuyer(listingId, offerId, propertyOffer).enqueue(saveDraftCallback);
    }

    /**
     * One callback is held in a field and reused for every save. It reads listingId, offerId and
     * propertyOffer from the fragment when the response arrives, so the next page receives the
     * offer as it was sent.
     */
    private final Callback<Void> saveDraftCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Stops work on a response that arrives after the fragment has left its activity, when
            // getActivity and getFragmentManager can return null.
            if (!isAdded()) return;
            // If the response was not successful
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 shows this toast and leaves the user on this page
                // to try again.
                Toast.makeText(getActivity(), "Failed to Save Draft of Offer", Toast.LENGTH_SHORT).show();
            } else {
                // Go to the Other Information Page and add this fragment to the backstack
                final MakeOfferOtherFragment nextFragment = MakeOfferOtherFragment.newInstance(
                        listingId, offerId, propertyOffer);

                // replace swaps this page for the next one in frame_container_1, and
                // addToBackStack lets Back return here. commitAllowingStateLoss lets the commit
                // run even after the activity has saved its state, which a plain commit rejects
                // with an exception.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container_1, nextFragment, "Other Information")
                        .addToBackStack("Inclusions")
                        .commitAllowingStateLoss();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // Transport or conversion failures are only logged; no message is shown and the page
            // stays as it is.
            Crashlytics.log(t.toString());
        }
    };
}
