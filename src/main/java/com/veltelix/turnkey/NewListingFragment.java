/*
 * Collects a seller's new listing from a form, posts it to the server, and then uploads the chosen
 * photos one at a time. The listing object is filled in several places: saveFormToListing copies
 * the text fields, and the side-menu pickers write their selections when the menu closes. Calling
 * saveFormToListing(true) geocodes the address, and geocodeCallback then posts the listing.
 * createListingCallback starts two separate chains. One fetches seller progress and re-files it
 * under the new listing id. The other requests an upload URL for each photo and PUTs the photo
 * through photoUploadCallback and uploadNextPhoto. The shared state is photoIndex,
 * photoUploadFailed, createdListing and progressDialog.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.CoreResult;
import com.veltelix.turnkeycore.Model.Amenities;
import com.veltelix.turnkeycore.Model.Appliance;
import com.veltelix.turnkeycore.Model.Basement;
import com.veltelix.turnkeycore.Model.CoolingSystem;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.FloorCovering;
import com.veltelix.turnkeycore.Model.HasDisplayName;
import com.veltelix.turnkeycore.Model.HeatingFuel;
import com.veltelix.turnkeycore.Model.HeatingSystem;
import com.veltelix.turnkeycore.Model.IndoorFeatures;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingAdditionalFields;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.Model.Room;
import com.veltelix.turnkeycore.Model.SellerProgress;
import com.veltelix.turnkeycore.Model.SellerProgressData;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewListingFragment extends BaseFragment
{
    /**
     * Static, so every instance of this fragment shares it. saveFormToListing sets it from the
     * address field text, and sellerProgressCallback compares server progress entries against it
     * with equals.
     */
    static String selectedAddress;
    private LinearLayout amenitiesContainer;
    private LinearLayout coolingLayout;
    private LinearLayout heatingLayout;
    private LinearLayout heatingFuelLayout;
    private String providerName;
    private LinearLayout listingLayout;
    private FrameLayout photoFrame;
    /**
     * Stays null until onPhotosSelected stores the list, already reversed. createListingCallback
     * navigates away without uploading when this is null or empty.
     */
    private ArrayList<String> photoPaths;
    private String currentPhotoPath;
    /**
     * Taken from the activity when the view is created. sellerProgressCallback replaces it with
     * the entry that matches the submitted address.
     */
    private SellerProgress sellerProgress;
    private SellerProgressData sellerProgressData;

    /**
     * Read from the "final_price" argument. It stays 0.0 when there are no arguments or the key is
     * absent, because getDouble returns 0.0 for a missing key.
     */
    private double finalPrice = 0.0;
    /**
     * The single listing that the form, the pickers and the geocode result all write into.
     * geocodeCallback posts it, and showListingPreview and showPriceEstimate hand it on to other
     * screens.
     */
    Listing listing = new Listing();
    /**
     * The server's copy of the listing after the post succeeds. Its id is used for every
     * upload-URL request and for both seller-progress calls.
     */
    private Entity<Listing> createdListing = null;
    /**
     * Keeps the basement, indoor-feature and amenity selections so the picker opens with them
     * checked. The matching flags on the listing details are set separately when the menu closes.
     */
    private ListingAdditionalFields listingAdditionalFields = new ListingAdditionalFields();
    /**
     * Position in photoPaths of the photo being uploaded. The first upload uses index 0, and
     * uploadNextPhoto increments it before each later request.
     */
    private int photoIndex = 0;
    /**
     * Once any step of the photo chain sets this, it stays true, so uploadNextPhoto reports
     * failure at the end even if later photos succeed.
     */
    private boolean photoUploadFailed = false;

    /**
     * Holds whichever dialog is current. geocodeCallback creates one for the listing post and
     * createListingCallback creates a new one for the photo uploads, so any dismiss call applies
     * only to the most recent dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Starts the full save-and-submit path whether or not the lookup found a result. A null result
     * only leaves selectedAddress as it was before saveFormToListing reads the field again.
     */
    AddressLookup.GeocodeCallback addressSearchCallback = result ->
    {
        if (result != null)
        {
            selectedAddress = result.address;
        }
        saveFormToListing(true);
    };
    /**
     * Receives the geocode result for the address typed into the form. When the result is null
     * nothing happens: no dialog, no message and no post.
     */
    private AddressLookup.GeocodeCallback geocodeCallback = new AddressLookup.GeocodeCallback()
    {
        @Override
        public void onResult(CoreResult r)
        {
            if (r != null)
            {
                // The geocoded address replaces the typed text that saveFormToListing stored, and
                // the coordinates and zip code are sent with the post.
                listing.setAddress(r.address);
                listing.setLat(r.latitude);
                listing.setLon(r.longitude);
                listing.setZipCode(r.zipCode);

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("Creating New Listing");
                progressDialog.setMessage("Uploading new listing...");
                progressDialog.setIndeterminate(false);
                progressDialog.show();
                ApiUtils.getAuthed(getBaseActivity()).postListing(listing).enqueue(createListingCallback);
            }
        }
    };
    /**
     * Handles the reply to the listing post. On success it moves on either to the listings
     * dashboard or to the photo-upload chain.
     */
    private Callback<Entity<Listing>> createListingCallback = new Callback<Entity<Listing>>()
    {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response)
        {
            // A failed status or an empty body closes the dialog and leaves the user on the form
            // with the fields still filled, so they can submit again.
            if (!response.isSuccessful() || response.body() == null)
            {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Property Uploaded Failed!", Toast.LENGTH_SHORT).show();
                return;
            }

            createdListing = response.body();
            progressDialog.dismiss();
            if (createdListing != null)
            {
                // This seller-progress request runs on its own and is not waited for, so it can
                // finish before, during or after the photo uploads.
                ApiUtils.getAuthed(getBaseActivity()).getSellerInProgress(0).enqueue(sellerProgressCallback);
                Toast.makeText(getActivity(), "Property Uploaded Successfully!", Toast.LENGTH_SHORT).show();
                if (photoPaths == null || photoPaths.isEmpty())
                {
                    // With no photos to upload, the fragment goes straight to the dashboard, and
                    // "New Listing" stays on the back stack.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container_1, new MyListingsFragment(), "Listings Dashboard")
                            .addToBackStack("New Listing").commit();
                    return;
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("Uploading Photos");
                progressDialog.setIndeterminate(false);
                progressDialog.show();
                // Requests the URL for photo 0. uploadNextPhoto lowers the second argument by 1000
                // for each later photo.
                ApiUtils.getAuthed(getActivity())
                        .getListingUploadURL(createdListing.getId(), 1000000).enqueue(photoUploadCallback);
            }
        }

        // A network failure closes the dialog without showing a message, and the form stays as it
        // is.
        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable throwable)
        {
            Log.e("", throwable.toString());
            Crashlytics.logException(throwable);
            progressDialog.dismiss();
        }

    };
    /**
     * Replaces the listing with the server's copy and then overwrites its location with geoResult.
     * After that it shows the server's bed, bath and square-foot values in the form.
     */
    Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>()
    {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response)
        {
            if (response.isSuccessful() && response.body() != null)
            {
                listing = response.body().getValue();
                listing.setAddress(geoResult.address);
                listing.setLat(geoResult.latitude);
                listing.setLon(geoResult.longitude);
                progressDialog.dismiss();

                // Populate the UI
                bedsField.setText(String.valueOf(listing.getBed()));
                bathsField.setText(String.valueOf(listing.getBath()));
                sqftField.setText(String.valueOf(listing.getSqft()));
            }
        }

        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable throwable)
        {
            Log.e("", throwable.toString());
            Crashlytics.logException(throwable);
            progressDialog.dismiss();
        }

    };
    SlidingMenu slidingMenu;
    com.veltelix.turnkeycore.CoreResult geoResult;
    /**
     * Built with this fragment so the listener can reach the fragment's listing and fields.
     */
    AddressLookup.GeocodeCallback listingChangeListener = new ListingChangeListener(this);
    // Uploads the current photo to the returned URL, then requests the URL for the next one
    private Callback<ResponseBody> photoUploadCallback = new Callback<ResponseBody>()
    {
        // Handles the reply that carries the upload URL for photoPaths[photoIndex]. Whatever the
        // outcome, each branch ends by calling uploadNextPhoto, directly or through the PUT's
        // callback, so the chain always moves forward.
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
        {
            if (response.isSuccessful() && response.body() != null)
            {
                try
                {
                    // string() reads the whole body. The finally block below closes the body after
                    // this read, or after it fails.
                    String presignedURL = response.body().string();

                    // The photo is chosen by the shared index, so this depends on only one URL
                    // request being in flight at a time, which uploadNextPhoto ensures.
                    currentPhotoPath = photoPaths.get(photoIndex);
                    // The URL arrives as the plain response text, and the PUT goes through ApiUtils'
                    // plain client, without the auth header. "Expect: 100-continue" lets the server
                    // turn the request down before the photo bytes are sent.
                    Request request = new Request.Builder().url(presignedURL).method("PUT", RequestBody.create(MediaType.parse(""),
                            ViewUtils.readPhotoBytes(getActivity(),currentPhotoPath))).header("Expect", "100-continue")
                            .build();
                    OkHttpClient client = ApiUtils.getClient();

                    client.newCall(request).enqueue(new okhttp3.Callback()
                    {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e)
                        {
                            // A PUT that fails at the network level counts as a failed photo, and
                            // the chain moves on to the next one on the main thread.
                            e.printStackTrace();
                            photoUploadFailed = true;
                            getActivity().runOnUiThread(() -> uploadNextPhoto());
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response)
                                throws IOException
                        {
                            // This callback runs later on OkHttp's own thread, so the next step is
                            // posted back to the main thread once the PUT has finished.
                            response.close();
                            if (!response.isSuccessful())
                            {
                                photoUploadFailed = true;
                            }
                            getActivity().runOnUiThread(() -> uploadNextPhoto());
                        }
                    });
                } catch (IOException e)
                {
                    e.printStackTrace();
                    // photoUploadFailed is also set here, when the URL body or the photo bytes
                    // cannot be read. The chain still moves on to the next photo.
                    photoUploadFailed = true;
                    progressDialog.dismiss();
                    Crashlytics.logException(e);
                    uploadNextPhoto();
                } finally
                {
                    // Runs after the success path and after the catch, so the Retrofit body is
                    // closed in both cases.
                    response.body().close();
                }
            }
            else
            {
                // A non-2xx reply or an empty body for the URL request also counts as a failed
                // photo. No PUT is attempted for that index.
                photoUploadFailed = true;
                uploadNextPhoto();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable)
        {
            // If the URL request fails, the dialog is closed at once, but the remaining photos are
            // still tried through uploadNextPhoto.
            progressDialog.dismiss();
            Log.e("",throwable.toString());
            Crashlytics.logException(throwable);
            photoUploadFailed = true;
            uploadNextPhoto();
        }

    };

    /**
     * Moves the chain to the next photo, or ends it once every index has been tried. For example,
     * with three photos the indexes run 0, 1 and 2, and the call that raises photoIndex to 3
     * equals size(), so it goes to the result branch.
     */
    private void uploadNextPhoto()
    {
        // The next URL is requested only after the PUT for this photo has finished, so uploads
        // do not overlap. The second argument steps down by
        // 1000 per photo: the first request used 1000000, index 1 asks with 999000 and
        // index 2 with 998000.
        photoIndex++;
        // Every new URL request goes out from the main thread, because the PUT callbacks post this
        // call through runOnUiThread.
        if (photoIndex < photoPaths.size())
        {
            // Get URL and upload photos one-by-one
            ApiUtils.getAuthed(getActivity())
                    .getListingUploadURL(createdListing.getId(), 1000000 - (photoIndex)*1000).enqueue(photoUploadCallback);
            return;
        }

        // After a failure the dialog is dismissed, and the fragment stays on this screen.
        if (photoUploadFailed)
        {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Photo(s) Upload Failed..", Toast.LENGTH_SHORT).show();
            return;
        }

        // Upload successful. Dismiss the upload progress dialog
        progressDialog.dismiss();
        Toast.makeText(getActivity(), "Photo(s) Uploaded Successfully!", Toast.LENGTH_SHORT).show();
        // A new MyListingsFragment replaces the form in frame_container_1, and back returns to
        // "New Listing".
        Fragment fragment = new MyListingsFragment();
        // Navigates only after the last photo's PUT has finished and no step set
        // photoUploadFailed.
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, fragment, "Listings Dashboard")
                .addToBackStack("New Listing").commit();
    }
    AutoCompleteTextView addressField;
    String cachedAddress;
    EditText descriptionField;
    EditText priceField;


    private EditText bedsField;
    private EditText bathsField;
    private EditText sqftField;
    private EditText lotSizeField;
    private EditText parkingField;
    private EditText yearBuiltField;
    private EditText yearRemodeledField;
    /**
     * Its position is turned into a PropertyType by the switch in saveFormToListing, so the order
     * of the spinner entries must match that switch.
     */
    private Spinner homeStyleSpinner;

    /**
     * Each of these containers lists the display names chosen in one picker. populateSelectedItems
     * rebuilds them whenever a menu closes.
     */
    private LinearLayout appliancesContainer;
    private LinearLayout basementContainer;
    private LinearLayout floorCoveringsContainer;
    private LinearLayout roomsContainer;
    private LinearLayout indoorFeaturesContainer;

    public NewListingFragment()
    {
        // Required empty public constructor
    }

    /**
     * Builds the form, connects every clickable row to a listener that calls back into this
     * fragment, and opens the paperwork dialog when onboarding requires it. The host must be an
     * ActivitySeller, because the casts below fail otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_listing_redesign, container, false);

        setHasOptionsMenu(true);

        try
        {
            // getArguments() can return null, and the resulting exception is caught here, so
            // finalPrice then stays 0.0.
            finalPrice = getArguments().getDouble("final_price");
        } catch (Exception e)
        {
            Log.d("Failed to pull bundle", e.getMessage());
            Crashlytics.logException(e);
        }

        // Each new listing starts as a purchase. The sell and rent radio listeners get the
        // fragment so they can change this later.
        listing.setType(ListingType.PURCHASE);

        ActionBar ab = ((ActivitySeller) getBaseActivity()).getDelegate().getSupportActionBar();
        if (ab != null)
        {
            ab.setTitle("New Listing");
        }

        sellerProgress = ((ActivitySeller) getBaseActivity()).sellerProgress;
        if(sellerProgress != null)
        {
            sellerProgressData = sellerProgress.getProgress();
        }



        // providerName is kept here and copied into the listing by saveFormToListing.
        providerName = ((ActivitySeller) getActivity()).sellerInfo.getName();
        ((ActivitySeller) getActivity()).showError();;
        listingLayout = (LinearLayout) view.findViewById(R.id.listingLayout);
        photoFrame = (FrameLayout) view.findViewById(R.id.framephotoLayout);
        bathsField = (EditText) view.findViewById(R.id.editTextNumberBaths);
        bedsField = (EditText) view.findViewById(R.id.editTextNumberBeds);
        sqftField = (EditText) view.findViewById(R.id.editTextHouseSqft);
        lotSizeField = (EditText) view.findViewById(R.id.editTextLotSqft);
        yearBuiltField = (EditText) view.findViewById(R.id.editTextYearBuilt);
        yearRemodeledField = (EditText) view.findViewById(R.id.editTextYearRemodeled);
        descriptionField = (EditText) view.findViewById(R.id.editTextDescription);
        priceField = (EditText) view.findViewById(R.id.editTextListingPrice);
        parkingField = (EditText) view.findViewById(R.id.editTextParking);
        Button descriptionButton = (Button) view.findViewById(R.id.buttonNewListingCheckDescription);
        homeStyleSpinner = (Spinner) view.findViewById(R.id.spinnerHomeStyle);
        Button addPhotosBtn = (Button) view.findViewById(R.id.buttonNewListingAddPhotos);
        Button doneBtn = (Button) view.findViewById(R.id.buttonNewListingDone);

        addressField = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteAddressSearch);
        // Address suggestions come from AutoCompleteAdapter, and the text the user picks is what
        // saveFormToListing reads.
        addressField.setAdapter(new AutoCompleteAdapter(getBaseActivity(), R.layout.list_item_auto_complete));

        if (sellerProgressData != null)
        {
            addressField.setText(sellerProgressData.getAddress()); // pre-populates address field
        }

        final RadioButton sellBtn = (RadioButton) view.findViewById(R.id.radioButtonSell);
        final RadioButton rentBtn = (RadioButton) view.findViewById(R.id.radioButtonRent);
        // Each radio listener receives the opposite button as well as the fragment.
        sellBtn.setOnCheckedChangeListener(new SellCheckListener(this,rentBtn));

        rentBtn.setOnCheckedChangeListener(new RentCheckListener(this,sellBtn));

        appliancesContainer = (LinearLayout) view.findViewById(R.id.dynamicAppliancesLayout);
        basementContainer = (LinearLayout) view.findViewById(R.id.dynamicBasementLayout);
        floorCoveringsContainer = (LinearLayout) view.findViewById(R.id.dynamicFloorCoveringLayout);
        roomsContainer = (LinearLayout) view.findViewById(R.id.dynamicRoomLayout);
        indoorFeaturesContainer = (LinearLayout) view.findViewById(R.id.dynamicIndoorFeaturesLayout);
        amenitiesContainer = (LinearLayout) view.findViewById(R.id.dynamicAmenitiesLayout);
        coolingLayout = (LinearLayout) view.findViewById(R.id.dynamicCoolingTypeLayout);
        heatingLayout = (LinearLayout) view.findViewById(R.id.dynamicHeatingTypeLayout);
        heatingFuelLayout = (LinearLayout) view.findViewById(R.id.dynamicHeatingFuelLayout);

        // Property types offered in the home style spinner

        String [] spinnerPropertyTypes = new String[]{"Single Family","Multi Family","Apartment","Townhouse","Commercial", "Lots/Land"};
        // The spinner is built from this list, so positions 0 to 5 follow it, and
        // saveFormToListing maps each position to a PropertyType.
        TypefaceSpinnerAdapter typefaceSpinnerAdapter = new TypefaceSpinnerAdapter(getBaseActivity().getApplicationContext(),Arrays.asList(spinnerPropertyTypes));
        typefaceSpinnerAdapter.setDropDownViewResource(R.layout.filter_spinner_item);
        homeStyleSpinner.setAdapter(typefaceSpinnerAdapter);

        LinearLayout appliancesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsAppliances);
        LinearLayout basementLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsBasement);
        LinearLayout floorCoveringsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsFloorCoverings);
        LinearLayout roomsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsRooms);
        LinearLayout indoorFeaturesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutIndoorFeatures);
        // These locals share names with fields. The fields hold the dynamic containers where the
        // chosen items are listed, and these locals are the rows the user taps to open the
        // pickers.
        LinearLayout coolingLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsCoolingType);
        LinearLayout heatingLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsHeatingType);
        LinearLayout heatingFuelLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsHeatingFuel);
        LinearLayout amenitiesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutHouseDetailsAmenities);

        final InputMethodManager inputMgr = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        final ImageButton searchImageBtn = (ImageButton) view.findViewById(R.id.mainSearchButton);

        // The search button gets the input method manager as well as the fragment.
        searchImageBtn.setOnClickListener(new SearchClickListener(this,inputMgr));

        descriptionButton.setOnClickListener(new DescriptionClickListener(this));

        appliancesLayout.setOnClickListener(new AppliancesClickListener(this));

        basementLayout.setOnClickListener(new BasementClickListener(this));

        floorCoveringsLayout.setOnClickListener(new FloorCoveringsClickListener(this));

        roomsLayout.setOnClickListener(new RoomsClickListener(this));

        indoorFeaturesLayout.setOnClickListener(new IndoorFeaturesClickListener(this));

        coolingLayout.setOnClickListener(new CoolingTypeClickListener(this));

        heatingLayout.setOnClickListener(new HeatingTypeClickListener(this));

        heatingFuelLayout.setOnClickListener(new HeatingFuelClickListener(this));

        amenitiesLayout.setOnClickListener(new AmenitiesClickListener(this));

        addPhotosBtn.setOnClickListener(new AddPhotosClickListener(this));

        doneBtn.setOnClickListener(new DoneClickListener(this));

        // Onboarding specifics

        if (((ActivitySeller) getBaseActivity()).sellerInfo != null && sellerProgressData != null && !sellerProgressData.getEventInitialPaperwork())
        {
            // Reached only when sellerInfo is set. The condition above also requires
            // sellerProgressData, so both are non-null here.
            FragmentManager ft = getFragmentManager();
            // Request code 11 marks this dialog's result, and onActivityResult takes no action for
            // that code.
            SpdsMustReadDialog dialog = SpdsMustReadDialog.newInstance(((ActivitySeller) getBaseActivity()).account.getEmail());
            dialog.setTargetFragment(this, 11);
            dialog.show(ft, "general");
        }

        TextView previewText = (TextView) view.findViewById(R.id.TextViewPreviewListing);
        previewText.setOnClickListener(new PreviewClickListener(this));

        TextView priceRecommendation = (TextView) view.findViewById(R.id.textViewPriceRecommendation);
        // Tapping the recommendation text leads to showPriceEstimate, which checks that the
        // required fields are filled in.
        priceRecommendation.setOnClickListener(new PriceRecommendationClickListener(this));

        return view;
    }

    /**
     * Opens the picker with the current appliances already checked. When the menu closes, the
     * appliance list on the listing details is replaced with the selection and the names are
     * listed again.
     */
    final void showAppliancesMenu()
    {
        AmenityPickerFragment menu = showSelectionMenu(listing.getDetails().appliances, Appliance.class);
        // Every call to showSelectionMenu builds a new SlidingMenu, so this close listener applies
        // only to the menu opened just above. Setting the touch mode to NONE stops swipes from
        // opening it again.
        this.slidingMenu.setOnClosedListener(() -> {
                    ((ActivitySeller) getBaseActivity()).lockDrawerLayout();
                    this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                    listing.getDetails().appliances = (ArrayList<Appliance>) menu.getSelectedAmenities();
                    populateSelectedItems(menu.getSelectedAmenities(), appliancesContainer);
        });
    }

    final void showBasementMenu()
    {
        // Basement choices go in listingAdditionalFields, because the listing details keep only a
        // hasBasement flag.
        AmenityPickerFragment menu = showSelectionMenu(listingAdditionalFields.basements, Basement.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            ((ActivitySeller) getBaseActivity()).lockDrawerLayout();
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listingAdditionalFields.basements = (ArrayList<Basement>) menu.getSelectedAmenities();

            // This only ever sets hasBasement to true. The code here has no path that sets it back
            // to false.
            if (listingAdditionalFields.basements.contains(Basement.BASEMENT))
            {
                listing.getDetails().setHasBasement(true);
            }

            populateSelectedItems(menu.getSelectedAmenities(), basementContainer);
        });
    }

    final void showFloorCoveringsMenu()
    {
        // Floor coverings are stored as a list directly on the listing details, so the selection
        // replaces that list as it is.
        AmenityPickerFragment menu = showSelectionMenu(listing.getDetails().floorCoverings, FloorCovering.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().floorCoverings = (ArrayList<FloorCovering>) menu.getSelectedAmenities();
            populateSelectedItems(menu.getSelectedAmenities(), floorCoveringsContainer);
        });
    }

    final void showRoomsMenu()
    {
        AmenityPickerFragment menu = showSelectionMenu(listing.getDetails().rooms, Room.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            ((ActivitySeller) getBaseActivity()).lockDrawerLayout();
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().rooms = (ArrayList<Room>) menu.getSelectedAmenities();
            populateSelectedItems(menu.getSelectedAmenities(), roomsContainer);
        });
    }

    /**
     * Indoor features are kept in listingAdditionalFields for the picker and also turned into
     * separate boolean flags on the listing details.
     */
    final void showIndoorFeaturesMenu()
    {
        AmenityPickerFragment menu = showSelectionMenu(listingAdditionalFields.indoorFeatures, IndoorFeatures.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            ((ActivitySeller) getBaseActivity()).lockDrawerLayout();
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

            // The list is cleared and rebuilt, so it follows the if-chain order rather than the
            // order of selection. For example, choosing FIREPLACE and then ATTIC stores [ATTIC,
            // FIREPLACE]. A feature that is not in the chain is not stored.
            listingAdditionalFields.indoorFeatures.clear();
            ArrayList<? extends HasDisplayName> selectedItems = menu.getSelectedAmenities();

            // Each matched feature sets its flag to true. A feature that was deselected keeps
            // whatever flag an earlier close set.
            if (selectedItems.contains(IndoorFeatures.ATTIC))
            {
                listing.getDetails().setHasAttic(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.ATTIC);
            }

            if (selectedItems.contains(IndoorFeatures.CABLEREADY))
            {
                listing.getDetails().setCableReady(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.CABLEREADY);
            }

            if (selectedItems.contains(IndoorFeatures.CEILINGFAN))
            {
                listing.getDetails().setHasCeilingFan(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.CEILINGFAN);
            }

            if (selectedItems.contains(IndoorFeatures.DOUBLEPANEWINDOWS))
            {
                listing.getDetails().setHasDoublePaneWindows(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.DOUBLEPANEWINDOWS);
            }

            if (selectedItems.contains(IndoorFeatures.FIREPLACE))
            {
                listing.getDetails().setHasFireplace(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.FIREPLACE);
            }

            if (selectedItems.contains(IndoorFeatures.INTERCOM))
            {
                listing.getDetails().setIntercom(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.INTERCOM);
            }

            if (selectedItems.contains(IndoorFeatures.JETTEDBATHTUB))
            {
                listing.getDetails().setHasJettedBathTub(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.JETTEDBATHTUB);
            }

            if (selectedItems.contains(IndoorFeatures.SECURITYSYSTEM))
            {
                listing.getDetails().setHasSecuritySystem(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.SECURITYSYSTEM);
            }

            if (selectedItems.contains(IndoorFeatures.SKYLIGHT))
            {
                listing.getDetails().setHasSkylight(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.SKYLIGHT);
            }

            if (selectedItems.contains(IndoorFeatures.VAULTEDCEILING))
            {
                listing.getDetails().setHasVaultedCeiling(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.VAULTEDCEILING);
            }

            if (selectedItems.contains(IndoorFeatures.WETBAR))
            {
                listing.getDetails().setHasWetBar(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.WETBAR);
            }

            if (selectedItems.contains(IndoorFeatures.WIRED))
            {
                listing.getDetails().setWired(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.WIRED);
            }

            // The visible list comes from the picker's own selection, not from the rebuilt list,
            // so its order can differ from the stored one.
            populateSelectedItems(menu.getSelectedAmenities(), indoorFeaturesContainer);
        });
    }

    final void showCoolingTypeMenu()
    {
        // Cooling systems, heating systems and heating fuels follow the same pattern: the
        // selection replaces the list on the listing details as it is.
        AmenityPickerFragment menu = showSelectionMenu(listing.getDetails().coolingSystems, CoolingSystem.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().coolingSystems = (ArrayList<CoolingSystem>) menu.getSelectedAmenities();
            populateSelectedItems(menu.getSelectedAmenities(), coolingLayout);
        });
    }

    final void showHeatingTypeMenu()
    {
        AmenityPickerFragment menu = showSelectionMenu(listing.getDetails().heatingSystems, HeatingSystem.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().heatingSystems = (ArrayList<HeatingSystem>) menu.getSelectedAmenities();
            populateSelectedItems(menu.getSelectedAmenities(), heatingLayout);
        });
    }

    final void showHeatingFuelMenu()
    {
        AmenityPickerFragment menu = showSelectionMenu(listing.getDetails().heatingFuels, HeatingFuel.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().heatingFuels = (ArrayList<HeatingFuel>) menu.getSelectedAmenities();
            populateSelectedItems(menu.getSelectedAmenities(), heatingFuelLayout);
        });
    }

    final void showAmenitiesMenu()
    {
        // Amenities work like indoor features: a list in listingAdditionalFields for the picker,
        // plus one boolean flag on the details for each amenity found.
        AmenityPickerFragment menu = showSelectionMenu(listingAdditionalFields.amenities, Amenities.class);
        this.slidingMenu.setOnClosedListener(() ->
        {
            this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            // The amenity list is cleared and then filled in if-chain order, so it keeps only the
            // amenities checked below.
            listingAdditionalFields.amenities.clear();
            ArrayList<? extends HasDisplayName> selectedItems = menu.getSelectedAmenities();

            if (selectedItems.contains(Amenities.BBQ))
            {
                listing.getDetails().setHasBBQArea(true);
                listingAdditionalFields.amenities.add(Amenities.BBQ);
            }

            if (selectedItems.contains(Amenities.DECK))
            {
                listingAdditionalFields.amenities.add(Amenities.DECK);
                listing.getDetails().setHasDeck(true);
            }

            if (selectedItems.contains(Amenities.DOCK))
            {
                listingAdditionalFields.amenities.add(Amenities.DOCK);
                listing.getDetails().setHasDock(true);
            }

            if (selectedItems.contains(Amenities.DOORMAN))
            {
                listingAdditionalFields.amenities.add(Amenities.DOORMAN);
                listing.getDetails().setHasDoorman(true);
            }

            if (selectedItems.contains(Amenities.ELEVATOR))
            {
                listingAdditionalFields.amenities.add(Amenities.ELEVATOR);
                listing.getDetails().setHasElevator(true);
            }

            if (selectedItems.contains(Amenities.GARDEN))
            {
                listingAdditionalFields.amenities.add(Amenities.GARDEN);
                listing.getDetails().setHasGarden(true);
            }

            if (selectedItems.contains(Amenities.GATEDENTRY))
            {
                listingAdditionalFields.amenities.add(Amenities.GATEDENTRY);
                listing.getDetails().setHasGatedEntry(true);
            }

            if (selectedItems.contains(Amenities.HOTTUB))
            {
                listingAdditionalFields.amenities.add(Amenities.HOTTUB);
                listing.getDetails().setHasHotTubSpa(true);
            }

            if (selectedItems.contains(Amenities.PATIO))
            {
                listingAdditionalFields.amenities.add(Amenities.PATIO);
                listing.getDetails().setHasPatio(true);
            }

            if (selectedItems.contains(Amenities.POND))
            {
                listingAdditionalFields.amenities.add(Amenities.POND);
                listing.getDetails().setHasPond(true);
            }

            if (selectedItems.contains(Amenities.POOL))
            {
                listingAdditionalFields.amenities.add(Amenities.POOL);
                listing.getDetails().setHasPool(true);
            }

            if (selectedItems.contains(Amenities.PORCH))
            {
                listingAdditionalFields.amenities.add(Amenities.PORCH);
                listing.getDetails().setHasPorch(true);
            }

            if (selectedItems.contains(Amenities.RVPARKING))
            {
                listingAdditionalFields.amenities.add(Amenities.RVPARKING);
                listing.getDetails().setHasRVParking(true);
            }

            if (selectedItems.contains(Amenities.SAUNA))
            {
                listingAdditionalFields.amenities.add(Amenities.SAUNA);
                listing.getDetails().setHasSauna(true);
            }

            if (selectedItems.contains(Amenities.SPORTSCOURT))
            {
                listingAdditionalFields.amenities.add(Amenities.SPORTSCOURT);
                listing.getDetails().setHasSportsCourt(true);
            }

            if (selectedItems.contains(Amenities.SPRINKLERSYSTEM))
            {
                listingAdditionalFields.amenities.add(Amenities.SPRINKLERSYSTEM);
                listing.getDetails().setHasSprinklerSystem(true);
            }

            if (selectedItems.contains(Amenities.WATERFRONT))
            {
                listingAdditionalFields.amenities.add(Amenities.WATERFRONT);
                listing.getDetails().setWaterfront(true);
            }

            // The container shows the picker's selection in the picker's order.
            populateSelectedItems(menu.getSelectedAmenities(), amenitiesContainer);
        });
    }

    /**
     * Loads UploadPhotosFragment into photoFrame with the child fragment manager, and then
     * switches the visible area from the form to that frame. onPhotosSelected switches back.
     */
    final void showPhotoUpload()
    {
        Fragment fragment = new UploadPhotosFragment();
        getChildFragmentManager().beginTransaction().replace(photoFrame.getId(), fragment, "PhotoUpload").commit();

        ViewUtils.showFrame(listingLayout, photoFrame, getBaseActivity());
    }

    /**
     * The form is saved without geocoding, so the preview shows the typed address and no
     * coordinates. The photo paths may be null when no photos have been chosen yet.
     */
    final void showListingPreview()
    {
        saveFormToListing(false);

        Fragment fragment = new ListingPreviewFragment();

        Bundle args = new Bundle();
        args.putStringArrayList("images", photoPaths);
        args.putParcelable("listing", listing);
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(photoFrame.getId(), fragment, "PreviewListing").commit();

        ViewUtils.showFrame(listingLayout, photoFrame, getBaseActivity());
    }

    /**
     * Saves the form without geocoding and opens the price dialog only when the required fields
     * are filled in. Otherwise it shows an alert that explains what is missing.
     */
    final void showPriceEstimate()
    {
        saveFormToListing(false);

        // The price estimate needs address, bed, bath and house square footage
        boolean propertiesSet = listing.getBath() > 0 && listing.getBed() > 0 && listing.getSqft() > 0 && !listing.getAddress().equals("");

        if (propertiesSet)
        {
            FragmentManager ft = getFragmentManager();
            PriceRecommendationDialog dialog = PriceRecommendationDialog.newInstance(listing);
            // Request code 20 brings the recommended price back through onActivityResult, which
            // writes it into the price field.
            dialog.setTargetFragment(this, 20);
            dialog.show(ft, "general");
        } else
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getBaseActivity()).create();
            alertDialog.setTitle("Incomplete fields");
            alertDialog.setMessage("For the most accurate price estimate, please enter in values for address, bed, bath, and house square footage.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OKAY", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Copies the form into the listing. A blank field leaves the listing's earlier value in place,
     * so clearing a field does not clear the listing. Number parsing throws NumberFormatException
     * on text that is not a number, such as "2.5" in the square-foot field.
     */
    private void saveFormToListing(boolean showLoadingDialog)
    {
        selectedAddress = addressField.getText().toString();

        listing.setAddress(selectedAddress);
        if (bedsField.getText().length() > 0)
        {
            listing.setBed(Double.parseDouble(bedsField.getText().toString()));
        }

        if (bathsField.getText().length() > 0)
        {
            listing.setBath(Double.parseDouble(bathsField.getText().toString()));
        }

        if (sqftField.getText().length() > 0)
        {
            listing.setSqft(Integer.parseInt(sqftField.getText().toString()));
        }

        // The spinner order maps to these cases. A position outside 0 to 5, for example -1 when
        // nothing is selected, leaves the property type unchanged.
        switch (homeStyleSpinner.getSelectedItemPosition())
        {
            case 0:
                listing.setPropertyType(PropertyType.SINGLEFAMILY);
                break;
            case 1:
                listing.setPropertyType(PropertyType.MULTIFAMILY);
                break;
            case 2:
                listing.setPropertyType(PropertyType.APARTMENT);
                break;
            case 3:
                listing.setPropertyType(PropertyType.TOWNHOUSE);
                break;
            case 4:
                listing.setPropertyType(PropertyType.COMMERCIAL);
                break;
            case 5:
                listing.setPropertyType(PropertyType.LOTSLAND);
                break;
        }

        if (parkingField.getText().length() > 0)
        {
            listing.getDetails().setNumParkingSpaces(Integer.valueOf(parkingField.getText().toString()));
        }

        // The listing date is reset to now on every save, including the saves made for a preview
        // or an estimate.
        listing.setDateListed(new Date());

        if (priceField.getText().length() > 0)
        {
            // Commas are removed before parsing, so "412,346", the format that onActivityResult
            // writes, becomes 412346.0.
            listing.setPrice(Double.valueOf(priceField.getText().toString().replace(",", "")));
        }

        if (descriptionField.getText().length() > 0)
        {
            listing.setDescription(descriptionField.getText().toString());
        }

        listing.setSource("turnkey");

        if (lotSizeField.getText().length() > 0)
        {
            listing.setLotSize(Integer.parseInt(lotSizeField.getText().toString()));
        }

        if (yearBuiltField.getText().length() > 0)
        {
            listing.setYearBuilt(Integer.parseInt(yearBuiltField.getText().toString()));
        }

        if (yearRemodeledField.getText().length() > 0)
        {
            listing.getDetails().setYearUpdated(Integer.parseInt(yearRemodeledField.getText().toString()));
        }

        // The signed-in account's email is where leads for this listing are routed.
        listing.setLeadRoutingEmail(((ActivitySeller) getBaseActivity()).account.getEmail());
        listing.setProviderName(providerName);
        listing.setProviderURL("");

        // Only a true flag starts the geocode, and geocodeCallback then posts the listing. A false
        // flag only updates the listing in memory.
        if(showLoadingDialog)
        AddressLookup.lookup(addressField.getText().toString(), geocodeCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results from the dialogs and screens this fragment starts. Code 10 brings back a rebuilt
        // description under "rebuiltString", and only when the result is RESULT_OK.
        switch (requestCode)
        {
            case 10:
                if (resultCode == Activity.RESULT_OK)
                {
                    Bundle rebuiltBundle = data.getExtras();
                    String rebuiltDescription = rebuiltBundle.getString("rebuiltString");

                    descriptionField.getText().clear();
                    descriptionField.setText(rebuiltDescription);
                }
                break;
            case 11:

                break;
            case 20:
                // The pattern groups digits by thousands and rounds to a whole number with
                // DecimalFormat's default HALF_EVEN rounding, so 412345.6 is shown as "412,346".
                DecimalFormat myFormatter = new DecimalFormat("###,###");
                double recommendedPrice = data.getDoubleExtra("recommendedPrice", 0.0);
                priceField.setText(myFormatter.format(recommendedPrice));
                break;
            default:
        }
    }

    /**
     * Reverses the caller's list in place and keeps a reference to it. For [a, b, c] the list
     * becomes [c, b, a], so c is uploaded first. The view then switches back from the photo frame
     * to the form.
     */
    protected final void onPhotosSelected(ArrayList<String> paths)
    {
        Collections.reverse(paths);
        photoPaths = paths;
        ViewUtils.showListing(photoFrame, listingLayout, getBaseActivity());
    }

    /**
     * Returns true when this fragment handled the back press. An open photo or preview frame
     * closes first, then an open side menu, and otherwise the activity handles back.
     */
    @Override
    public final boolean onBackPressed()
    {
        if (photoFrame.getVisibility() == View.VISIBLE)
        {
            ViewUtils.showListing(photoFrame, listingLayout, getBaseActivity());
            return true;
        } else
        {
            if (this.slidingMenu != null && this.slidingMenu.isMenuShowing())
            {
                this.slidingMenu.showContent();
                return true;
            }

            return false;
        }
    }

    /**
     * Finds the progress entries whose address equals selectedAddress, marks the new-listing event
     * on them, and starts moving them from the address key to the listing id.
     */
    private Callback<ArrayList<SellerProgress>> sellerProgressCallback = new Callback<ArrayList<SellerProgress>>()
    {
        @Override
        public void onResponse(Call<ArrayList<SellerProgress>> call, Response<ArrayList<SellerProgress>> response)
        {
            if (response.isSuccessful() && response.body() != null)
            {
                for (SellerProgress sp : response.body())
                {
                    // Every entry that matches starts its own delete-then-post chain, because the
                    // loop does not stop at the first match.
                    if(sp.getAddress().equals(selectedAddress))
                    {
                        sellerProgressData = sp.getProgress();
                        sellerProgressData.setEventNewListing(true);
                        sp.setAddress(selectedAddress);
                        sp.setListing(createdListing.getId());
                        ApiUtils.getAuthed(getBaseActivity()).deleteSellerListingProgressAddress(selectedAddress).enqueue(progressIdCallback);
                        ((ActivitySeller) getBaseActivity()).sellerProgress = sellerProgress = sp;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<SellerProgress>> call, Throwable t)
        {
            Log.e("SellerChooseListing", t.toString());
            Toast.makeText(getActivity(), "F Get SellerProgress", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Runs after the progress entry stored under the address has been deleted. It then posts the
     * same progress data under the new listing id.
     */
    private Callback<Void> progressIdCallback = new Callback<Void>()
    {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response)
        {
            // Posts even when the delete returned an error status, because onResponse receives
            // non-2xx replies too.
            ApiUtils.getAuthed(getBaseActivity()).postSellerListingProgressId(createdListing.getId(),sellerProgressData).enqueue(progressPostCallback);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t)
        {
            Log.e("fail post progress", t.toString());
            Crashlytics.logException(t);
        }
    };


    /**
     * Copies the updated progress into the activity once the post has returned, whatever its
     * status.
     */
    private Callback<Void> progressPostCallback = new Callback<Void>()
    {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response)
        {
            ((ActivitySeller) getBaseActivity()).sellerProgress = sellerProgress;
            ((ActivitySeller) getBaseActivity()).sellerProgressData = sellerProgressData;

        }

        @Override
        public void onFailure(Call<Void> call, Throwable t)
        {
            Log.e("fail post progress", t.toString());
            Crashlytics.logException(t);
        }
    };

    /**
     * Builds and shows a new left-side SlidingMenu on the activity, and puts a picker for
     * enclosingClass into R.id.menu_frame with the items in checked already ticked. The caller
     * keeps the returned picker so it can read the selection when the menu closes.
     */
    private AmenityPickerFragment showSelectionMenu(ArrayList<? extends HasDisplayName> checked, Class<? extends HasDisplayName> enclosingClass)
    {
        slidingMenu = new SlidingMenu(getBaseActivity());
        // Full-screen touch is on only while the menu is open. Each caller's close listener sets
        // it back to NONE.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(getBaseActivity(), SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.menu_frame);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.showMenu();

        AmenityPickerFragment fragment = AmenityPickerFragment.newInstance(checked, enclosingClass, new SelectionMenuCallback(this));
        // This goes through the fragment manager that holds this fragment, not the child manager,
        // because menu_frame belongs to the sliding menu's layout.
        getFragmentManager().beginTransaction().replace(R.id.menu_frame, fragment).commit();
        return fragment;
    }

    /**
     * Rebuilds the container with one grey TextView per item. An empty list leaves the container
     * empty.
     */
    private void populateSelectedItems(ArrayList<? extends HasDisplayName> items, LinearLayout layout)
    {
        layout.removeAllViews();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 10-pixel top gap looks different on different screen
        // densities. setTextSize(14) below is in sp.
        param.setMargins(0, 10, 0, 0);

        for (HasDisplayName item : items)
        {
            TextView textItem = new TextView(getBaseActivity());
            textItem.setText(item.getDisplayName());
            textItem.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.TurnKeyTextGrey));
            textItem.setTextSize(14);
            textItem.setLayoutParams(param);
            layout.addView(textItem);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Closes whichever dialog is current so it does not outlive the pause. Any requests
        // already in flight keep running.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

}
