/*
 * Shows part 2 of the seller form, loads the seller's saved answers, posts the edited answers back
 * and then moves on to part 3. onCreateView takes the seller progress from the host activity and
 * fetches it from the server when its progress is missing. It also wires each box to a listener
 * that writes a 0 or 1 field here, and hands the text fields to the Next button's listener.
 * saveProgress copies those fields and texts into spdsModel and posts the progress, and the submit
 * callback then swaps in the part 3 fragment with the model as an argument.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;
import com.veltelix.turnkeycore.Model.SpdsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The box fields are package-visible so the listener classes can uncheck partner boxes; they are
 * assigned in onCreateView and must be set before any listener or refreshCheckboxes runs.
 */
public final class SpdsPart2Fragment extends BaseFragment {

    CheckBox leasedLandYesBox;
    CheckBox leasedLandNoBox;
    CheckBox unincorporatedYesBox;
    CheckBox unincorporatedNoBox;
    CheckBox ownerOccupiedBox;
    CheckBox estateBox;
    CheckBox leasedBox;
    CheckBox foreclosureBox;
    CheckBox vacantBox;
    CheckBox foreignPersonYesBox;
    CheckBox foreignPersonNoBox;
    CheckBox olderPersonHousingYesBox;
    CheckBox olderPersonHousingNoBox;
    /**
     * Each int holds 0 or 1 for its question, is written by the box listeners and is copied into
     * spdsModel by saveProgress; they start at 0, so a question never touched is saved as 0.
     */
    int leasedLand = 0;
    int unincorporated = 0;
    int ownerOccupied = 0;
    int estate = 0;
    int leased = 0;
    int foreclosure = 0;
    int vacant = 0;
    int foreignPerson = 0;
    int olderPersonHousing = 0;
    /**
     * Taken from the host activity; it stays unset if the cast or lookup throws, and saveProgress
     * then refuses to save.
     */
    private SellerProgress sellerProgress;
    /**
     * Starts as an empty model so saving and refreshCheckboxes have a target when the loaded
     * progress carries no model; it is replaced by the loaded model when one exists.
     */
    private SpdsModel spdsModel = new SpdsModel();

    /**
     * Builds the view, starts or reuses the progress load, wires every listener and fills the
     * boxes when the progress is already present, then returns the inflated layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.spds_part_2, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Any exception here, such as a host that is not an ActivitySeller, is logged to Logcat
        // and Crashlytics, and the rest of the view is still built.
        try {
            sellerProgress = ((ActivitySeller) getHostActivity()).sellerProgress;
            if (sellerProgress != null) {
                // Without loaded progress, it is fetched by address when no listing is known and
                // otherwise by listing id; progressCallback stores the result and fills the boxes
                // later.
                if (sellerProgress.getProgress() == null) {
                    if (sellerProgress.getListing() == null) {
                        ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressAddress(sellerProgress.getAddress()).enqueue(progressCallback);
                    } else {
                        ApiUtils.getAuthed(getHostActivity()).getSellerListingProgressId(sellerProgress.getListing()).enqueue(progressCallback);

                    }
                } else {
                    // The progress is already loaded, so its model, if any, replaces the empty
                    // one, and the boxes are filled at the end of this method.
                    if (sellerProgress.getProgress().getSpdsModel() != null) {
                        spdsModel = sellerProgress.getProgress().getSpdsModel();

                    }
                }


            }
        } catch (Exception e) {
            Log.d("FGetSPDS", e.getMessage());
            Crashlytics.logException(e);

        }
        // Setup any handles to view objects here
        final AutoCompleteTextView subType = (AutoCompleteTextView) v.findViewById(R.id.autoCompletePropertyAddress);
        // Shows the seller's address; saveProgress stores this field's text as the property
        // address, so an edit made here is what gets saved.
        if (sellerProgress != null) {
            subType.setText(sellerProgress.getAddress());

        }

        // Part 2 Setup
        leasedLandYesBox = (CheckBox) v.findViewById(R.id.checkboxLeasedLandYes);
        leasedLandNoBox = (CheckBox) v.findViewById(R.id.checkboxLeasedLandNo);
        // Each Yes/No pair clears its partner when either box is checked, so one answer per pair is
        // recorded.
        leasedLandYesBox.setOnCheckedChangeListener(new LeasedLandYesListener(this));
        leasedLandNoBox.setOnCheckedChangeListener(new LeasedLandNoListener(this));

        EditText leasedLandExplainFieldPrompt = (EditText) v.findViewById(R.id.editTextLeasedLandExplain);
        final String leasedLandExplain = leasedLandExplainFieldPrompt.getText().toString();

        unincorporatedYesBox = (CheckBox) v.findViewById(R.id.checkboxPropertyLocatedUnincorporatedYes);
        unincorporatedNoBox = (CheckBox) v.findViewById(R.id.checkboxPropertyLocatedUnincorporatedNo);
        unincorporatedYesBox.setOnCheckedChangeListener(new UnincorporatedYesListener(this));
        unincorporatedNoBox.setOnCheckedChangeListener(new UnincorporatedNoListener(this));

        EditText legalOwnerDatePurchasedPrompt = (EditText) v.findViewById(R.id.editTextLegalOwners);
        final String legalOwnerDatePurchased = legalOwnerDatePurchasedPrompt.getText().toString();

        EditText datePurchasedPrompt = (EditText) v.findViewById(R.id.editTextDatePurchased);
        final String datePurchased = datePurchasedPrompt.getText().toString();

        ownerOccupiedBox = (CheckBox) v.findViewById(R.id.checkboxPropertyIsCurrentlyOwnerOccupied);
        estateBox = (CheckBox) v.findViewById(R.id.checkboxPropertyIsCurrentlyEstate);
        leasedBox = (CheckBox) v.findViewById(R.id.checkboxPropertyIsCurrentlyLeased);
        foreclosureBox = (CheckBox) v.findViewById(R.id.checkboxPropertyIsCurrentlyForeclosure);
        vacantBox = (CheckBox) v.findViewById(R.id.checkboxPropertyIsCurrentlyVacant);

        // Each status listener unchecks the other four when its box is checked, and those
        // listeners then record 0, so the boxes leave at most one status recorded as 1.
        ownerOccupiedBox.setOnCheckedChangeListener(new OwnerOccupiedListener(this));
        estateBox.setOnCheckedChangeListener(new EstateListener(this));
        leasedBox.setOnCheckedChangeListener(new CurrentlyLeasedListener(this));
        foreclosureBox.setOnCheckedChangeListener(new ForeclosureListener(this));
        vacantBox.setOnCheckedChangeListener(new VacantListener(this));


        v.findViewById(R.id.textViewVacantLengthOfTime);
        EditText vacantLengthOfTimePrompt = (EditText) v.findViewById(R.id.editTextVacantLengthOfTime);
        final String vacantLengthOfTime = vacantLengthOfTimePrompt.getText().toString();

        v.findViewById(R.id.textViewRentalLengthOfTime);
        EditText rentalLengthOfTimePrompt = (EditText) v.findViewById(R.id.editTextRentalLengthOfTime);
        final String rentalLengthOfTime = rentalLengthOfTimePrompt.getText().toString();

        v.findViewById(R.id.textViewExpirationDateCurrentLease);
        EditText expirationDateCurrentLeasePrompt = (EditText) v.findViewById(R.id.editTextExpirationDateCurrentLease);
        final String expirationDateCurrentLeaseExplain = expirationDateCurrentLeasePrompt.getText().toString();

        v.findViewById(R.id.textViewRefundableDepositOrPrepaidRents);
        EditText refundableDepositOrPrepaidRentPrompt = (EditText) v.findViewById(R.id.editTextRefundableDepositOrPrepaidRent);
        final String refundableDepositOrPrepaidRentExplain = refundableDepositOrPrepaidRentPrompt.getText().toString();

        v.findViewById(R.id.textViewLegalOwnerForeignOrAlienPursuant);
        foreignPersonYesBox = (CheckBox) v.findViewById(R.id.checkboxForeignPersonYes);
        foreignPersonNoBox = (CheckBox) v.findViewById(R.id.checkboxForeignPersonNo);
        foreignPersonYesBox.setOnCheckedChangeListener(new ForeignPersonYesListener(this));
        foreignPersonNoBox.setOnCheckedChangeListener(new ForeignPersonNoListener(this));

        v.findViewById(R.id.textViewForeignPersonYes);

        v.findViewById(R.id.textViewPropertyOlderPersonHousing);
        olderPersonHousingYesBox = (CheckBox) v.findViewById(R.id.checkboxOlderPersonHousingYes);
        olderPersonHousingNoBox = (CheckBox) v.findViewById(R.id.checkboxOlderPersonHousingNo);

        olderPersonHousingYesBox.setOnCheckedChangeListener(new OlderPersonYesListener(this));
        olderPersonHousingNoBox.setOnCheckedChangeListener(new OlderPersonNoListener(this));


        v.findViewById(R.id.textViewPropertyOlderPersonHousingExplain);
        EditText propertyOlderPersonHousingExplainPrompt = (EditText) v.findViewById(R.id.editTextOlderPersonHousingYes);
        final String propertyOlderPersonHousingExplanation = propertyOlderPersonHousingExplainPrompt.getText().toString();

        v.findViewById(R.id.textViewApproxYearBuilt);
        EditText approxYearBuiltPrompt = (EditText) v.findViewById(R.id.editTextApproxYearBuilt);
        final String approxYearBuiltString = approxYearBuiltPrompt.getText().toString();


        v.findViewById(R.id.textViewApproxYearBuiltPrior1978);
        v.findViewById(R.id.textViewNoticeBuyerSubdivision);

        Button nextButton = (Button) v.findViewById(R.id.nextButton);
        // The listener reads the fields and the address as they are when Next is tapped.
        nextButton.setOnClickListener(new NextButtonClickListener(this, subType, leasedLandExplainFieldPrompt, legalOwnerDatePurchasedPrompt, datePurchasedPrompt, vacantLengthOfTimePrompt, rentalLengthOfTimePrompt, expirationDateCurrentLeasePrompt, refundableDepositOrPrepaidRentPrompt, propertyOlderPersonHousingExplainPrompt, approxYearBuiltPrompt));

        // Listeners must be attached before this call: each setChecked that changes a box runs its
        // listener, which sets the matching int field, so the fields match the loaded model. While
        // the progress is still being fetched, progressCallback makes this call instead.
        if (sellerProgress != null && sellerProgress.getProgress() != null) {
            refreshCheckboxes();
        }
        return v;
    }

    /**
     * Copies every flag and text into spdsModel and attaches it to the seller progress. It posts
     * by listing id when there is one, otherwise by address. Without a loaded progress there is
     * nothing to save into, and a toast says so.
     */
    final void saveProgress(AutoCompleteTextView subType, String leasedLandExplain, String legalOwnerDatePurchased, String datePurchased, String vacantLengthOfTime, String rentalLengthOfTime, String expirationDateCurrentLeaseExplain, String refundableDepositOrPrepaidRentExplain, String propertyOlderPersonHousingExplanation, String approxYearBuiltString) {
        // A missing seller progress or an unloaded progress stops here, before any value is
        // written into spdsModel.
        if (sellerProgress == null || sellerProgress.getProgress() == null) {
            Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            return;
        }
        // The address is read from the field at save time rather than taken from sellerProgress.
        String propertyAddress = subType.getText().toString();
        spdsModel.setLeasedLand(leasedLand);
        spdsModel.setPropertyLocatedUnincorporated(unincorporated);
        spdsModel.setPropertyIsCurrentlyOwnerOccupied(ownerOccupied);
        spdsModel.setPropertyIsCurrentlyEstate(estate);
        spdsModel.setPropertyIsCurrentlyLeased(leased);
        spdsModel.setPropertyIsCurrentlyForeClosure(foreclosure);
        spdsModel.setPropertyIsCurrentlyVacant(vacant);
        spdsModel.setForeignPerson(foreignPerson);
        spdsModel.setOlderPersonHousing(olderPersonHousing);
        spdsModel.setStringPropertyAddress(propertyAddress);
        spdsModel.setStringLeasedLandExplain(leasedLandExplain);
        spdsModel.setStringLegalOwners(legalOwnerDatePurchased);
        spdsModel.setStringDatePurchased(datePurchased);
        spdsModel.setStringVacantLengthOfTime(vacantLengthOfTime);
        spdsModel.setStringRentalLengthOfTime(rentalLengthOfTime);
        spdsModel.setStringExpirationDateCurrentLease(expirationDateCurrentLeaseExplain);
        spdsModel.setStringRefundableDepositOrPrepaidRents(refundableDepositOrPrepaidRentExplain);
        spdsModel.setStringOlderPersonHousingExplain(propertyOlderPersonHousingExplanation);
        spdsModel.setStringApproxYearBuilt(approxYearBuiltString);
        // The whole progress, with this model in it, is what gets posted; the endpoint follows the
        // same listing-or-address rule as the load in onCreateView.
        sellerProgress.getProgress().setSpdsModel(spdsModel);
        if (sellerProgress.getListing() != null) {
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressDataId(sellerProgress.getListing(), sellerProgress.getProgress()).enqueue(submitCallback);
        } else {
            ApiUtils.getAuthed(getHostActivity()).postSellerListingProgressAddress(sellerProgress.getAddress(), sellerProgress.getProgress()).enqueue(submitCallback);

        }
    }

    /**
     * Maps stored answers onto the boxes: 1 checks the yes box and 0 checks the no box. The
     * status boxes have no no-box, so 0 leaves them unchecked. Any other value checks neither
     * box of a pair.
     */
    private void refreshCheckboxes() {
        // Order matters when the model holds more than one status as 1. With owner occupied and
        // vacant both 1, vacant is checked last and unchecks owner occupied, whose listener
        // records 0, so only vacant stays 1.
        leasedLandYesBox.setChecked(spdsModel.getLeasedLand() == 1);
        // For a stored value other than 0 or 1, if both boxes were already unchecked, no listener
        // runs and the int field keeps its current value.
        leasedLandNoBox.setChecked(spdsModel.getLeasedLand() == 0);
        unincorporatedYesBox.setChecked(spdsModel.getPropertyLocatedUnincorporated() == 1);
        unincorporatedNoBox.setChecked(spdsModel.getPropertyLocatedUnincorporated() == 0);
        ownerOccupiedBox.setChecked(spdsModel.getPropertyIsCurrentlyOwnerOccupied() == 1);
        estateBox.setChecked(spdsModel.getPropertyIsCurrentlyEstate() == 1);
        leasedBox.setChecked(spdsModel.getPropertyIsCurrentlyLeased() == 1);
        foreclosureBox.setChecked(spdsModel.getPropertyIsCurrentlyForeClosure() == 1);
        vacantBox.setChecked(spdsModel.getPropertyIsCurrentlyVacant() == 1);
        foreignPersonYesBox.setChecked(spdsModel.getForeignPerson() == 1);
        foreignPersonNoBox.setChecked(spdsModel.getForeignPerson() == 0);
        olderPersonHousingYesBox.setChecked(spdsModel.getOlderPersonHousing() == 1);
        olderPersonHousingNoBox.setChecked(spdsModel.getOlderPersonHousing() == 0);
    }


    /**
     * Answers the load started in onCreateView, which is sent only when sellerProgress is
     * non-null, so the fetched progress can be stored into it.
     */
    private final Callback<SellerProgressData> progressCallback = new Callback<SellerProgressData>() {

        @Override
        public final void onResponse(Call<SellerProgressData> call, Response<SellerProgressData> response) {
            if (response.isSuccessful() && response != null) {
                // The fetched progress becomes the one saveProgress posts into, which lets its
                // no-data check pass.
                sellerProgress.setProgress(response.body());
                if (response.body().getSpdsModel() != null) {
                    spdsModel = response.body().getSpdsModel();
                }
                // Fills the boxes from the fetched model, or from the current spdsModel when the
                // response carries none.
                refreshCheckboxes();
            } else {
                // A non-success reply leaves the progress unloaded, so a later save stops with the
                // same toast.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onFailure(Call<SellerProgressData> call, Throwable t) {
            // A failed request is reported to Crashlytics and shown as a toast, and the progress
            // stays unloaded.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }

    };
    /**
     * Answers the post sent by saveProgress; only a successful reply moves the form forward.
     */
    private final Callback<Void> submitCallback = new Callback<Void>() {

        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                Bundle args = new Bundle();
                // Part 3 gets the model as an argument under the key spds, which requires
                // SpdsModel to be Parcelable.
                args.putParcelable("spds", spdsModel);
                Fragment fragment = new SpdsPart3Fragment();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getFragmentManager();
                // Part 3 replaces this fragment in frame_container_1 under the tag SPDS3, and the
                // back stack entry SPDS2 lets Back return to part 2.
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_container_1, fragment, "SPDS3")
                        .addToBackStack("SPDS2").commit();

            } else {
                // A non-success reply keeps the user on part 2 with a toast, and nothing is
                // retried.
                Toast.makeText(getHostActivity(), "No Data Found!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            // A failed post is logged to Crashlytics and the user stays on part 2.
            Crashlytics.logException(t);
            Toast.makeText(getActivity(), "FPostSPData", Toast.LENGTH_LONG).show();
        }

    };

}
