/*
 * Drives the buyer's appraisal step for one listing. onCreateView reads listingId from the
 * arguments, enqueues the listing and progress requests, resolves the appraiser category id and
 * wires the listeners, which read the package-visible fields enterDateLayout, inspectionDateField,
 * listing and appraiserId directly. listingCallback enables the calendar once the listing arrives.
 * progressCallback stores progressData, which submitAppraisal needs before it can post. A
 * successful post hands progressData to ActivityBuyer and returns to its home screen, and a dialog
 * result with request code 11 fills the date field and posts an agenda item.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.BuyerEvents;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.BuyerProgressData;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.MakeOfferModel;
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppraisalFragment extends BaseFragment {
    /**
     * onCreateView replaces this with the host activity's instance, and submitAppraisal reads the
     * activity's copy again rather than this field.
     */
    private BuyerInfo buyerInfo = new BuyerInfo();
    private BuyerProgressData progressData;
    private MakeOfferModel makeOfferModel;
    /**
     * Stays 0 when the arguments are missing, because the exception then skips both requests.
     */
    private long listingId = 0;
    private ImageView calendarImage;
    EditText inspectionDateField;
    /**
     * Starts empty. The calendar listener that reads its address is attached only after
     * listingCallback replaces it with a fetched body.
     */
    Entity<Listing> listing = new Entity<>();
    FrameLayout masterLayout;
    LinearLayout enterDateLayout;
    /**
     * Fallback provider category id for the show-appraisers button, used when no category is named
     * exactly "Appraiser".
     */
    long appraiserId = 3;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_buyer_appraisal, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be an ActivityBuyer; otherwise this cast, and the ones in the callbacks,
        // throw ClassCastException.
        buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;

        masterLayout = (FrameLayout) rootView.findViewById(R.id.layoutMaster);
        enterDateLayout = (LinearLayout) rootView.findViewById(R.id.layoutEnterAppraisalDate);
        calendarImage = (ImageView) rootView.findViewById(R.id.imageViewCalendar);

        // If getArguments returns null, reading listingId throws, the exception is logged and
        // neither request is sent. progressData then stays null, so both okay and no-thanks do
        // nothing.
        try {
            Bundle b = this.getArguments();
            listingId = b.getLong("listingId");
            ApiUtils.getAuthed(getHostActivity()).getListing(listingId).enqueue(listingCallback);
            ApiUtils.getAuthed(getHostActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);
        }
        catch (final Exception ex) {
            Crashlytics.logException(ex);
        }

        // Each match overwrites appraiserId, so with duplicate "Appraiser" names the last one in
        // the list wins.
        for(ServiceProviderCategory spc : ((ActivityBuyer) getHostActivity()).serviceProviderCategories) {
            if (spc.getName().equals("Appraiser"))
                appraiserId = spc.getId();
        }

        final CheckBox checkboxHaveNeedAppraisalCo = (CheckBox) rootView.findViewById(R.id.checkBoxAlreadyHaveAppraisalCo);
        final CheckBox checkBoxNeedAppraisalCo = (CheckBox) rootView.findViewById(R.id.checkBoxNeedAppraisalCo);
        final LinearLayout layoutFindAppraisalCo = (LinearLayout) rootView.findViewById(R.id.layoutFindAppraisalCo);
        // Each listener receives the opposite box first, and that is the box it unchecks on click.
        checkboxHaveNeedAppraisalCo.setOnClickListener(new
                HaveAppraisalClickListener(this,checkBoxNeedAppraisalCo,checkboxHaveNeedAppraisalCo,layoutFindAppraisalCo));
        checkBoxNeedAppraisalCo.setOnClickListener(new
                NeedAppraisalClickListener(this,checkboxHaveNeedAppraisalCo,checkBoxNeedAppraisalCo,layoutFindAppraisalCo));

        Button buttonShowCo = (Button) rootView.findViewById(R.id.buttonShowInspectors);
        buttonShowCo.setOnClickListener(new ShowAppraisersClickListener(this));
        inspectionDateField = (EditText) rootView.findViewById(R.id.editTextInspectionDate);
        TextView noThanks = (TextView) rootView.findViewById(R.id.textViewNoThanks);
        noThanks.setOnClickListener(new NoThanksAppraisalClickListener(this));
        TextView okay = (TextView) rootView.findViewById(R.id.textViewOkay);
        okay.setOnClickListener(new OkayAppraisalClickListener(this));

        return rootView;
    }

    /**
     * Skipping and confirming send the same update, so the appraisal event is marked done in both
     * cases.
     */
    final void skipAppraisal() {
        submitAppraisal();
    }

    final void confirmAppraisal() {
        submitAppraisal();
    }

    /**
     * Does nothing until progressCallback has stored progressData. The offer model is written
     * back only when a property offer is present.
     */
    private void submitAppraisal() {
        if (progressData == null)
            return;
        // The flag is set on the shared progressData object, which appraisalCallback later hands
        // to the activity.
        progressData.setEventAppraisal(true);
        // Writes back the model captured by progressCallback, which is null when the fetched offer
        // carried no model.
        if (progressData.getPropertyOffer() != null)
            progressData.getPropertyOffer().setMakeOfferModel(makeOfferModel);
        ApiUtils.getAuthed(getHostActivity()).postBuyerListingProgress(listingId, progressData).enqueue(appraisalCallback);
        // The activity's events are updated and saved right away, without waiting for the post, so
        // they record the appraisal even if the request fails.
        BuyerInfo buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
        BuyerEvents events = buyerInfo.getEvents();
        events.setEventAppraisal(true);
        buyerInfo.setEvents(events);
        ((ActivityBuyer) getHostActivity()).saveBuyerInfo(buyerInfo);
    }

    /**
     * Runs asynchronously. Until it succeeds, progressData is null and submitAppraisal returns
     * early.
     */
    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(final Call<BuyerProgressData> call, final Response<BuyerProgressData> response) {
            if (response.isSuccessful() && response.body() != null) {
                progressData = response.body();
                // The offer and its model must both be non-null before makeOfferModel is replaced,
                // so a missing model leaves the field null.
                if (progressData.getPropertyOffer() != null)
                    if (progressData.getPropertyOffer().getMakeOfferModel() != null)
                        makeOfferModel = progressData.getPropertyOffer().getMakeOfferModel();
            }
        }
        @Override
        public void onFailure(final Call<BuyerProgressData> call, final Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    /**
     * The calendar image gets its click listener only here, so taps before a successful listing
     * response open no dialog from this code.
     */
    private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
        @Override
        public void onResponse(final Call<Entity<Listing>> call, final Response<Entity<Listing>> response) {
            if (response.isSuccessful() && response.body() != null) {
                listing = response.body();
                calendarImage.setOnClickListener(new AppraisalCalendarClickListener(AppraisalFragment.this));
            }
        }

        @Override
        public void onFailure(final Call<Entity<Listing>> call, final Throwable t) { Log.e("FListing", t.toString());
        }
    };

    /**
     * A failure is only logged, so the user stays on this screen and can tap again.
     */
    private final Callback<Void> appraisalCallback = new Callback<Void>() {
        @Override
        public void onResponse(final Call<Void> call, final Response<Void> response) {
            // Copies the posted object, appraisal flag included, to the activity before showing
            // its home fragment.
            if (response.isSuccessful()) {
                ((ActivityBuyer) getHostActivity()).progressData = progressData;
                ((ActivityBuyer)getHostActivity()).showHomeFragment();
            }
        }
        @Override
        public void onFailure(final Call<Void> call, final Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 11 is the request code the calendar dialog is started with
        if ((resultCode == Activity.RESULT_OK) &&
                (requestCode == 11)) {
            // The field shows the dialog's "Veltelix.Date" text. The AgendaItem extra is posted
            // unchanged.
            String eventTitle = data.getStringExtra("Veltelix.Date");
            inspectionDateField.setText(eventTitle);
            // A missing AgendaItem extra gives null, which is posted as is.
            AgendaItem agendaItem = (AgendaItem) data.getSerializableExtra("AgendaItem");
            ApiUtils.getAuthed(getHostActivity()).postBuyerAgendaItem(agendaItem).enqueue(agendaCallback);
        }
    }

    /**
     * Neither outcome changes this fragment's state. A failed agenda post is only logged under
     * FPostAgenda, and the date field keeps its text.
     */
    private Callback<Entity<AgendaItem>> agendaCallback = new Callback<Entity<AgendaItem>>() {
        @Override
        public void onResponse(final Call<Entity<AgendaItem>> call, final Response<Entity<AgendaItem>> response) {
            if (response.isSuccessful()) {
                response.body();
            }
        }

        @Override
        public void onFailure(final Call<Entity<AgendaItem>> call, final Throwable t) {
            Log.e("FPostAgenda", t.toString());
        }
    };
}
