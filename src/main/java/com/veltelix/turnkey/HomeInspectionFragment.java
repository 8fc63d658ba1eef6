/*
 * Drives the buyer's home-inspection step for one listing. onCreateView enqueues the listing and
 * progress requests, resolves the inspector category id and wires the listeners, which read
 * enterDateLayout, inspectionDate, listing and inspectorId directly. Once listingCallback stores
 * the listing, both the calendar image and the date field open the agenda dialog, whose request
 * code 11 result fills the field and posts an agenda item. Confirming or skipping saves the
 * inspection event on the activity at once. If progressCallback has stored progressData, it is
 * also posted, and the screen goes home when the post succeeds.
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
import com.veltelix.turnkeycore.Model.ServiceProviderCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeInspectionFragment extends BaseFragment {
    private BuyerProgressData progressData;
    /**
     * Stays 0 if reading the arguments throws, and the progress request below is then still sent
     * with 0.
     */
    private long listingId = 0;
    private ImageView calendarImage;
    /**
     * Empty until listingCallback replaces it; the listeners that read its address are attached
     * only then.
     */
    Entity<Listing> listing = new Entity<>();
    EditText inspectionDate;
    FrameLayout masterLayout;
    LinearLayout enterDateLayout;
    /**
     * Fallback category id for the show-inspectors button, used when no category is named exactly
     * "House Inspector".
     */
    long inspectorId = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_buyer_home_inspection, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // A null argument bundle throws inside the try. The exception is logged and the listing
        // request is not sent, so the calendar listeners are never attached.
        try {
            Bundle b = this.getArguments();
            listingId = b.getLong("listingId");
            ApiUtils.getAuthed(getHostActivity()).getListing(listingId).enqueue(listingCallback);
        }
        catch (final Exception ex) {
            Crashlytics.logException(ex);
        }

        // This sits outside the try, so it runs even when the listing request was skipped.
        ApiUtils.getAuthed(getHostActivity()).getBuyerListingProgress(listingId).enqueue(progressCallback);

        masterLayout = (FrameLayout) rootView.findViewById(R.id.layoutMaster);
        enterDateLayout = (LinearLayout) rootView.findViewById(R.id.layoutEnterInspectionDate);
        calendarImage = (ImageView) rootView.findViewById(R.id.imageViewCalendar);

        // Later matches overwrite earlier ones, so with duplicate names the last one wins.
        for(ServiceProviderCategory spc : ((ActivityBuyer) getHostActivity()).serviceProviderCategories) {
            if (spc.getName().equals("House Inspector"))
                inspectorId = spc.getId();
        }

        final CheckBox checkBoxNeedInspector = (CheckBox) rootView.findViewById(R.id.checkBoxNeedInspector);
        final CheckBox checkboxAlreadyHaveInspector = (CheckBox) rootView.findViewById(R.id.checkBoxAlreadyHaveInspector);
        final LinearLayout layoutFindInspectorCo = (LinearLayout) rootView.findViewById(R.id.layoutFindInspectorCo);
        // Each listener receives the opposite box first and unchecks that box on every click.
        checkBoxNeedInspector.setOnClickListener(new
                NeedInspectorClickListener(this,checkboxAlreadyHaveInspector,checkBoxNeedInspector,layoutFindInspectorCo));
        checkboxAlreadyHaveInspector.setOnClickListener(new
                AlreadyHaveInspectorClickListener(this,checkBoxNeedInspector,checkboxAlreadyHaveInspector,layoutFindInspectorCo));

        Button buttonShowCo = (Button) rootView.findViewById(R.id.buttonShowInspectors);
        buttonShowCo.setOnClickListener(new ShowInspectorsClickListener(this));
        inspectionDate = (EditText) rootView.findViewById(R.id.editTextInspectionDate);
        TextView noThanks = (TextView) rootView.findViewById(R.id.textViewNoThanks);
        noThanks.setOnClickListener(new NoThanksInspectionClickListener(this));
        TextView okay = (TextView) rootView.findViewById(R.id.textViewOkay);
        okay.setOnClickListener(new OkayInspectionClickListener(this));

        return rootView;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    /**
     * Goes home at once when no post is sent. Otherwise progressPostCallback calls
     * showHomeFragment on success.
     */
    final void skipInspection() {
        submitInspection();
        if (progressData == null)
            ((ActivityBuyer) getHostActivity()).showHomeFragment();
    }

    /**
     * Unlike skipInspection, nothing navigates when progressData is null; only the events and the
     * achievement are recorded.
     */
    final void confirmInspection() {
        submitInspection();
    }

    private void submitInspection() {
        // The timestamp is in whole seconds: 12,345,678 ms divided by 1000 gives 12,345. The host
        // must be both an ActivityBuyer and a TurnKeyScreen for these casts to succeed.
        AnalyticsEvents.unlockAchievement(
                System.currentTimeMillis() / 1000,
                ((ActivityBuyer) getHostActivity()).account.getId(),
                6,
                "BUYER",
                ((TurnKeyScreen) getHostActivity()).getAnalytics());
        // Saved before the progress post and regardless of it, so the event stays recorded even if
        // that request fails.
        BuyerInfo buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
        BuyerEvents events = buyerInfo.getEvents();
        events.setEventInspection(true);
        buyerInfo.setEvents(events);
        ((ActivityBuyer) getHostActivity()).saveBuyerInfo(buyerInfo);
        // Without fetched progress data, no post is sent and progressPostCallback never runs.
        if (progressData != null) {
            progressData.setEventInspection(true);
            ApiUtils.getAuthed(getHostActivity()).postBuyerListingProgress(listingId, progressData).enqueue(progressPostCallback);
        }
    }

    private final Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>() {
        @Override
        public void onResponse(final Call<Entity<Listing>> call, final Response<Entity<Listing>> response) {
            if (response.isSuccessful() && response.body() != null) {
                listing = response.body();
                // Both views open the same dialog, and neither has a listener from this code until
                // the listing has loaded.
                calendarImage.setOnClickListener(new InspectionCalendarClickListener(HomeInspectionFragment.this));
                inspectionDate.setOnClickListener(new InspectionDateFieldClickListener(HomeInspectionFragment.this));
            }
        }

        @Override
        public void onFailure(final Call<Entity<Listing>> call, final Throwable t) { Log.e("FListing", t.toString());
        }
    };

    /**
     * Stores the body only on success. On failure, progressData stays null and submitInspection
     * skips the post.
     */
    private final Callback<BuyerProgressData> progressCallback = new Callback<BuyerProgressData>() {
        @Override
        public void onResponse(final Call<BuyerProgressData> call, final Response<BuyerProgressData> response) {
            if (response.isSuccessful() && response.body() != null) {
                progressData = response.body();
            }
        }
        @Override
        public void onFailure(final Call<BuyerProgressData> call, final Throwable t) {
            Log.e("FListing", t.toString());
        }
    };

    /**
     * On success, hands the posted object with its inspection flag set to the activity, then shows
     * the home fragment. A failure is only logged, so the user stays here.
     */
    private final Callback<Void> progressPostCallback = new Callback<Void>() {
        @Override
        public void onResponse(final Call<Void> call, final Response<Void> response) {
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
            inspectionDate.setText(eventTitle);
            // A missing AgendaItem extra gives null, which is posted as is.
            AgendaItem agendaItem = (AgendaItem) data.getSerializableExtra("AgendaItem");
            ApiUtils.getAuthed(getHostActivity()).postBuyerAgendaItem(agendaItem).enqueue(agendaCallback);
        }
    }

    /**
     * Neither outcome changes fragment state. A failed post is only logged under FPostAgenda,
     * while the field keeps the chosen text.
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
