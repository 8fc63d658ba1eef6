/*
 * Lets a seller edit an existing listing and save it back to the server. onCreateView reads the
 * Listing and its id from the fragment arguments, wraps them in listingEntity, starts a fetch of
 * the listing's photo ids, wires the buttons, and fills the form from the listing. Category
 * headers open a sliding picker through showSelectionMenu; each picker's close handler copies the
 * selection into the listing details or listingAdditionalFields and redraws a summary under the
 * header. searchAddress reads the form into listing and geocodes the typed address, and
 * geocodeCallback then sets the coordinates and starts the two-step PutListingCallback chain that
 * sends listingEntity. Child panels (photo upload, preview) replace the form inside photoLayout
 * until back or onPhotosSelected restores it, and dialog results return through onActivityResult
 * by request code.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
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
import com.veltelix.turnkeycore.Model.OrderedPhoto;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.Model.Room;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form edits stay in the widgets until readFormIntoListing copies them into listing, and only
 * searchAddress, showPreview and showPriceEstimate call it, so any new path that saves or shows
 * the listing has to read the form first.
 */
public final class UpdateListingFragment extends BaseFragment
{
    /**
     * Static, so it is shared by every instance and kept across fragment recreation; onCreateView
     * overwrites it from the "address" argument and keeps the old value if the arguments can't be
     * read.
     */
    static String address;
    /**
     * Static list rebuilt by photoUrlsCallback on each successful photo fetch, so every instance
     * of this fragment sees the URLs of the most recent fetch.
     */
    static ArrayList<String> photoUrls = new ArrayList<>();
    //Layouts
    LinearLayout listingLayout;
    /**
     * Frame that the photo upload and preview fragments are swapped into; onBackPressed treats its
     * visibility as meaning a child panel is open.
     */
    FrameLayout photoLayout;
    //Data
    private double finalPrice = 0;
    /**
     * Dismissed by listingCallback once a listing response succeeds, so it must be assigned and
     * shown before that callback runs.
     */
    ProgressDialog progressDialog;
    /**
     * Local paths chosen in the upload panel, set by onPhotosSelected and passed to the preview
     * under "images"; it stays null until photos are picked, and the preview then gets null.
     */
    private ArrayList<String> photoPaths;
    //Widgets
    AutoCompleteTextView addressSearchView;
    private EditText bathsField;
    private EditText bedsField;
    private EditText sqftField;
    private EditText lotSqftField;
    private EditText parkingField;
    private EditText yearBuiltField;
    private EditText yearRemodeledField;
    EditText descriptionField;
    EditText priceField;
    private Spinner homeStyleSpinner;
    /**
     * Its real click handler is installed by photoUrlsCallback, while onCreateView only gives it a
     * no-op; this code makes it visible only when at least one photo URL is found.
     */
    private Button editPhotosButton;
    //DynamicLayouts
    private LinearLayout appliancesLayout;
    private LinearLayout basementLayout;
    private LinearLayout floorCoveringsLayout;
    private LinearLayout roomsLayout;
    private LinearLayout indoorFeaturesLayout;
    private LinearLayout amenitiesLayout;
    private LinearLayout coolingTypeLayout;
    private LinearLayout heatingTypeLayout;
    private LinearLayout heatingFuelLayout;
    //Sliding menu
    SlidingMenu slidingMenu;
    //Addresslookup
    CoreResult listingLocation;
    String listingAddress;
    //Container for collecting data
    Listing listing = new Listing();
    /**
     * Built in onCreateView from the loader id and the same Listing object stored in listing, so
     * readFormIntoListing and geocodeCallback change the body that the PUT sends; it stays null if
     * the argument block throws before it is built.
     */
    Entity<Listing> listingEntity = null; //.getId is the instance id and .getValue is the Listing
    /**
     * Holds the basement, indoor feature and amenity selections, which the close handlers also
     * turn into boolean flags on the listing details; the pickers for those categories are
     * preloaded from these lists.
     */
    private ListingAdditionalFields listingAdditionalFields = new ListingAdditionalFields();

    /**
     * Rebuilds photoUrls from the server's ordered photo list and enables photo editing; Retrofit
     * delivers it on the main thread after onCreateView has returned.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final Callback<ArrayList<OrderedPhoto>> photoUrlsCallback = new Callback<ArrayList<OrderedPhoto>>()
    {
        @Override
        public void onResponse(Call<ArrayList<OrderedPhoto>> call, Response<ArrayList<OrderedPhoto>> response)
        {
            // A non-2xx status or an empty body leaves photoUrls and the edit button as they were,
            // and shows no message.
            if(response.isSuccessful() && response.body() != null)
            {
                // Cleared first so a repeated fetch replaces the URLs instead of appending to
                // them; each URL is the base returned for an empty id followed by the photo's
                // string form.
                photoUrls.clear();
                final String photoBaseUrl = ViewUtils.toPhotoUrl("");
                for(OrderedPhoto photo : response.body())
                    photoUrls.add(photoBaseUrl + photo);
                // Example: a body of three photos gives three URLs and shows the button; an empty
                // body leaves the visibility as the layout set it.
                if(photoUrls.size() > 0)
                    editPhotosButton.setVisibility(View.VISIBLE);
                // Replaces the no-op listener set in onCreateView, which has already run by the
                // time the response arrives; it is installed even when the list is empty.
                editPhotosButton.setOnClickListener(new PhotoUploadClickListener(UpdateListingFragment.this));
            }
        }
        @Override
        public void onFailure(Call<ArrayList<OrderedPhoto>> call, Throwable t)
        {
            // Reached only on transport or conversion failures; HTTP error statuses go through
            // onResponse and fail silently.
            Log.e("FragmentRadarDetail", t.toString());
            Toast.makeText(getActivity(), "Failed to get Image URLs", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds the view and assigns every widget field that the handlers and callbacks below use, so
     * none of them may run before this method finishes.
     */
    @Override @SuppressWarnings({"ConstantConditions", "MagicConstant"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_update_listing, container, false);
        setHasOptionsMenu(true);
        // Without arguments getArguments returns null and the call throws; the exception is logged
        // and reported, and the method carries on with address and finalPrice unchanged.
        try //get the passed in information
        {
            Bundle bundle = this.getArguments();
            address = bundle.getString("address");
            finalPrice = bundle.getDouble("final_price");
        }
        catch(Exception ex)
        {
            Log.d("Failed to pull bundle", ex.getMessage());
            Crashlytics.logException(ex);
        }
        // A separate try, so a failure here doesn't undo the address and price read above; a throw
        // after getParcelable leaves listing replaced by whatever it returned, and a throw before
        // setValue leaves listingEntity null or incomplete.
        try //get the passed in information
        {
            Bundle bundle = this.getArguments();
            listing = bundle.getParcelable("listing");
            ListingLoader listingLoader = bundle.getParcelable("listingController");
            // The entity wraps the same Listing object as the listing field, not a copy, and that
            // is how form reads and coordinates later reach the PUT body.
            listingEntity = new Entity<>();
            listingEntity.setId(listingLoader.listingId);
            listingEntity.setValue(listing);
            // Asynchronous: photoUrlsCallback runs on a later main-thread turn, after the widget
            // fields below have been bound.
            Call<ArrayList<OrderedPhoto>> photoCall = ApiUtils.getAuthed(getHostActivity()).getListingPhotoUUIDs(listingEntity.getId());
            photoCall.enqueue(photoUrlsCallback);
        }
        catch(Exception ex)
        {
            Log.d("Failed to pull bundle", ex.getMessage());
            Crashlytics.logException(ex);
        }
        //Layouts
        listingLayout = (LinearLayout) rootView.findViewById(R.id.listingLayout);
        photoLayout = (FrameLayout) rootView.findViewById(R.id.framephotoLayout);
        //Text Fields
        bathsField = (EditText) rootView.findViewById(R.id.editTextNumberBaths);
        bedsField = (EditText) rootView.findViewById(R.id.editTextNumberBeds);
        sqftField = (EditText) rootView.findViewById(R.id.editTextHouseSqft);
        lotSqftField = (EditText) rootView.findViewById(R.id.editTextLotSqft);
        parkingField = (EditText) rootView.findViewById(R.id.editTextParking);
        yearBuiltField = (EditText) rootView.findViewById(R.id.editTextYearBuilt);
        yearRemodeledField = (EditText) rootView.findViewById(R.id.editTextYearRemodeled);
        descriptionField = (EditText) rootView.findViewById(R.id.editTextDescription);
        priceField = (EditText) rootView.findViewById(R.id.editTextListingPrice);
        //Buttons
        Button evalDescriptionButton = (Button) rootView.findViewById(R.id.buttonNewListingCheckDescription);
        homeStyleSpinner = (Spinner) rootView.findViewById(R.id.spinnerHomeStyle);
        Button addPhotosButton = (Button) rootView.findViewById(R.id.buttonNewListingAddPhotos);
        editPhotosButton = (Button) rootView.findViewById(R.id.buttonNewListingEditPhotos);
        Button doneButton = (Button) rootView.findViewById(R.id.buttonNewListingDone);
        //Buttons multi-state
        final RadioButton sellRadioButton = (RadioButton) rootView.findViewById(R.id.radioButtonSell);
        final RadioButton rentRadioButton = (RadioButton) rootView.findViewById(R.id.radioButtonRent);
        //Connect autocomplete addresses
        addressSearchView = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteAddressSearch);
        addressSearchView.setAdapter(new AutoCompleteAdapter(getHostActivity(), R.layout.list_item_auto_complete));
        //State button on click listeners
        sellRadioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // setSelected changes only the selected state, not the checked state: when one
                // button becomes checked, the other is marked unselected. readFormIntoListing
                // reads neither button.
                rentRadioButton.setSelected(!isChecked);
            }
        });
        rentRadioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                sellRadioButton.setSelected(!isChecked);
            }
        });
        //Dynamic list fields
        appliancesLayout = (LinearLayout) rootView.findViewById(R.id.dynamicAppliancesLayout);
        basementLayout = (LinearLayout) rootView.findViewById(R.id.dynamicBasementLayout);
        floorCoveringsLayout = (LinearLayout) rootView.findViewById(R.id.dynamicFloorCoveringLayout);
        roomsLayout = (LinearLayout) rootView.findViewById(R.id.dynamicRoomLayout);
        indoorFeaturesLayout = (LinearLayout) rootView.findViewById(R.id.dynamicIndoorFeaturesLayout);
        amenitiesLayout = (LinearLayout) rootView.findViewById(R.id.dynamicAmenitiesLayout);
        coolingTypeLayout = (LinearLayout) rootView.findViewById(R.id.dynamicCoolingTypeLayout);
        heatingTypeLayout = (LinearLayout) rootView.findViewById(R.id.dynamicHeatingTypeLayout);
        heatingFuelLayout = (LinearLayout) rootView.findViewById(R.id.dynamicHeatingFuelLayout);
        //Passed in information
        addressSearchView.setText(address);
        priceField.setText(String.valueOf(finalPrice));
        // Order matters: readFormIntoListing maps spinner positions 0 to 5 to property types in
        // exactly this order, so adding or reordering a style needs the switch there changed too.
        String[] homeStyles = new String[]{"Single Family", "Multi Family", "Apartment", "Townhouse", "Commercial", "Lots/Land"};
        List<String> homeDataSource = Arrays.asList(homeStyles);
        TypefaceSpinnerAdapter aa = new TypefaceSpinnerAdapter(this.getHostActivity().getApplicationContext(), homeDataSource);
        aa.setDropDownViewResource(R.layout.filter_spinner_item);
        homeStyleSpinner.setAdapter(aa);
        //Expandable Headers
        LinearLayout appliances = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsAppliances);
        LinearLayout basement = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsBasement);
        LinearLayout floorCoverings = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsFloorCoverings);
        LinearLayout rooms = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsRooms);
        LinearLayout indoorFeatures = (LinearLayout) rootView.findViewById(R.id.linearLayoutIndoorFeatures);
        LinearLayout coolingType = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsCoolingType);
        LinearLayout heatingType = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsHeatingType);
        LinearLayout heatingFuel = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsHeatingFuel);
        LinearLayout amenities = (LinearLayout) rootView.findViewById(R.id.linearLayoutHouseDetailsAmenities);
        //Keyboard
        final InputMethodManager imm = (InputMethodManager)getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Key search button
        ImageButton keySearchButton = (ImageButton) rootView.findViewById(R.id.mainSearchButton);
        keySearchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the form into listing and starts the geocode that leads to the save, then
                // hides the keyboard.
                searchAddress();
                imm.hideSoftInputFromWindow(addressSearchView.getWindowToken(), 0);
            }
        });
        //Evaluate description button
        evalDescriptionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty description does nothing. Otherwise the evaluator dialog's result comes
                // back in onActivityResult under request code 10.
                if (descriptionField.getText() != null && descriptionField.getText().length() > 0)
                {
                    new DescriptionEvaluatorListener(UpdateListingFragment.this).onClick(v);
                }
            }
        });
        //Expandable Header Click Listeners
        appliances.setOnClickListener(new AppliancesMenuClickListener(this));
        basement.setOnClickListener(new BasementMenuClickListener(this));
        floorCoverings.setOnClickListener(new FloorCoveringsMenuClickListener(this));
        rooms.setOnClickListener(new RoomsMenuClickListener(this));
        indoorFeatures.setOnClickListener(new IndoorFeaturesMenuClickListener(this));
        coolingType.setOnClickListener(new CoolingMenuClickListener(this));
        heatingType.setOnClickListener(new HeatingMenuClickListener(this));
        heatingFuel.setOnClickListener(new HeatingFuelMenuClickListener(this));
        amenities.setOnClickListener(new AmenitiesMenuClickListener(this));
        //Photo buttons
        addPhotosButton.setOnClickListener(new ShowPhotoUploadClickListener(this));
        // Placeholder until photoUrlsCallback installs the real handler; until then a tap does
        // nothing.
        editPhotosButton.setOnClickListener(v -> doNothing());
        doneButton.setOnClickListener(new SearchAddressClickListener(this));
        //Agreement and paperwork
        if(!((ActivitySeller)getHostActivity()).sellerInfo.getEvents().getEventInitialPaperwork())
        {
            // Shown only when the seller's initial paperwork event isn't recorded;
            // onActivityResult ignores request code 11, and the host must be ActivitySeller or the
            // casts throw.
            FragmentManager fm = getFragmentManager();
            SpdsMustReadDialog sdialog = SpdsMustReadDialog.newInstance(((ActivitySeller)getHostActivity()).account.getEmail());
            sdialog.setTargetFragment(this, 11);
            sdialog.show(fm, "general");
        }
        //Preview
        final TextView previewListing = (TextView) rootView.findViewById(R.id.TextViewPreviewListing);
        previewListing.setOnClickListener(new PreviewClickListener(this));
        //Pricing
        final TextView pricingButton = (TextView) rootView.findViewById(R.id.textViewPriceRecommendation);
        pricingButton.setOnClickListener(new PriceRecommendationClickListener(this));
        //Update Listing portion
        final DecimalFormat formatter = new DecimalFormat("###,###");
        // Requires the "listing" argument and its details to be present; a null listing throws
        // here.
        addressSearchView.setText(listing.getAddress());
        bedsField.setText(String.valueOf(listing.getBed()));
        bathsField.setText(String.valueOf(listing.getBath()));
        lotSqftField.setText(String.valueOf((int) listing.getLotSize())); // read back as a whole number
        sqftField.setText(String.valueOf(listing.getSqft()));
        // Shown with grouping and no decimals, so 1234567.6 becomes "1,234,568" (half-even
        // rounding); readFormIntoListing strips the commas when it reads the value back.
        priceField.setText(formatter.format(listing.getPrice()));
        descriptionField.setText(listing.getDescription());
        yearRemodeledField.setText(String.valueOf(listing.getDetails().getYearUpdated()));
        yearBuiltField.setText(String.valueOf(listing.getYearBuilt()));
        return rootView;
    }

    /**
     * Every show*Menu follows one pattern: open a picker preloaded with the current list, then
     * register a close handler that writes the picker's selection back and redraws the summary.
     * Nothing is written until the menu closes, and each call replaces slidingMenu, so only the
     * newest menu has the handler.
     */
    final void showAppliancesMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listing.getDetails().appliances, Appliance.class);
        slidingMenu.setOnClosedListener(() ->
        {
            (((ActivitySeller) getHostActivity())).lockDrawerLayout();
            // With touch mode off, a swipe can't reopen the closed menu.
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            // Unchecked cast of the picker's list; the stored list is replaced by that object, not
            // merged with the old one.
            listing.getDetails().appliances = (ArrayList<Appliance>)fragment.getSelectedAmenities();
            showSelectedItems(fragment.getSelectedAmenities(), appliancesLayout);
        });
    }

    final void showBasementMenu()
    {
        // Basements are preloaded from and saved to listingAdditionalFields, not the listing
        // details.
        AmenityPickerFragment fragment = showSelectionMenu(listingAdditionalFields.basements, Basement.class);
        slidingMenu.setOnClosedListener(() ->
        {
            (((ActivitySeller) getHostActivity())).lockDrawerLayout();
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listingAdditionalFields.basements = (ArrayList<Basement>)fragment.getSelectedAmenities();
            // The flag is only ever set to true here; clearing BASEMENT in the picker leaves an
            // earlier true in place.
            if(listingAdditionalFields.basements.contains(Basement.BASEMENT))
                listing.getDetails().setHasBasement(true);
            showSelectedItems(fragment.getSelectedAmenities(), basementLayout);
        });
    }

    final void showFloorCoveringsMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listing.getDetails().floorCoverings, FloorCovering.class);
        slidingMenu.setOnClosedListener(() ->
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().floorCoverings = (ArrayList<FloorCovering>)fragment.getSelectedAmenities();
            showSelectedItems(fragment.getSelectedAmenities(), floorCoveringsLayout);
        });
    }

    final void showRoomsMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listing.getDetails().rooms, Room.class);
        slidingMenu.setOnClosedListener(() ->
        {
            (((ActivitySeller) getHostActivity())).lockDrawerLayout();
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().rooms = (ArrayList<Room>)fragment.getSelectedAmenities();
            showSelectedItems(fragment.getSelectedAmenities(), roomsLayout);
        });
    }

    final void showIndoorFeaturesMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listingAdditionalFields.indoorFeatures, IndoorFeatures.class);
        slidingMenu.setOnClosedListener(() ->
        {
            (((ActivitySeller) getHostActivity())).lockDrawerLayout();
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            // Rebuilt from scratch: only the twelve features checked below are stored, in the
            // order of these checks, so a selection of [SKYLIGHT, ATTIC] is stored as [ATTIC,
            // SKYLIGHT] and sets hasAttic and hasSkylight.
            listingAdditionalFields.indoorFeatures.clear();
            ArrayList<IndoorFeatures> indoorFeatures = (ArrayList<IndoorFeatures>)fragment.getSelectedAmenities();
            // Each match sets its flag to true and no branch sets a flag to false, so deselecting
            // a feature leaves its flag as it was.
            if(indoorFeatures.contains(IndoorFeatures.ATTIC))
            {
                listing.getDetails().setHasAttic(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.ATTIC);
            }
            if(indoorFeatures.contains(IndoorFeatures.CABLEREADY))
            {
                listing.getDetails().setCableReady(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.CABLEREADY);
            }
            if(indoorFeatures.contains(IndoorFeatures.CEILINGFAN))
            {
                listing.getDetails().setHasCeilingFan(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.CEILINGFAN);
            }
            if(indoorFeatures.contains(IndoorFeatures.DOUBLEPANEWINDOWS))
            {
                listing.getDetails().setHasDoublePaneWindows(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.DOUBLEPANEWINDOWS);
            }
            if(indoorFeatures.contains(IndoorFeatures.FIREPLACE))
            {
                listing.getDetails().setHasFireplace(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.FIREPLACE);
            }
            if(indoorFeatures.contains(IndoorFeatures.INTERCOM))
            {
                listing.getDetails().setIntercom(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.INTERCOM);
            }
            if(indoorFeatures.contains(IndoorFeatures.JETTEDBATHTUB))
            {
                listing.getDetails().setHasJettedBathTub(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.JETTEDBATHTUB);
            }
            if(indoorFeatures.contains(IndoorFeatures.SECURITYSYSTEM))
            {
                listing.getDetails().setHasSecuritySystem(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.SECURITYSYSTEM);
            }
            if(indoorFeatures.contains(IndoorFeatures.SKYLIGHT))
            {
                listing.getDetails().setHasSkylight(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.SKYLIGHT);
            }
            if(indoorFeatures.contains(IndoorFeatures.VAULTEDCEILING))
            {
                listing.getDetails().setHasVaultedCeiling(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.VAULTEDCEILING);
            }
            if(indoorFeatures.contains(IndoorFeatures.WETBAR))
            {
                listing.getDetails().setHasWetBar(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.WETBAR);
            }
            if(indoorFeatures.contains(IndoorFeatures.WIRED))
            {
                listing.getDetails().setWired(true);
                listingAdditionalFields.indoorFeatures.add(IndoorFeatures.WIRED);
            }
            // The summary lists the picker's selection as returned, not the rebuilt list kept
            // above.
            showSelectedItems(fragment.getSelectedAmenities(), indoorFeaturesLayout);
        });
    }

    final void showCoolingMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listing.getDetails().coolingSystems, CoolingSystem.class);
        slidingMenu.setOnClosedListener(() ->
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().coolingSystems = (ArrayList<CoolingSystem>)fragment.getSelectedAmenities();
            showSelectedItems(fragment.getSelectedAmenities(), coolingTypeLayout);
        });
    }

    final void showHeatingMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listing.getDetails().heatingSystems, HeatingSystem.class);
        slidingMenu.setOnClosedListener(() ->
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().heatingSystems = (ArrayList<HeatingSystem>)fragment.getSelectedAmenities();
            showSelectedItems(fragment.getSelectedAmenities(), heatingTypeLayout);
        });
    }

    final void showHeatingFuelMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listing.getDetails().heatingFuels, HeatingFuel.class);
        slidingMenu.setOnClosedListener(() ->
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            listing.getDetails().heatingFuels = (ArrayList<HeatingFuel>)fragment.getSelectedAmenities();
            showSelectedItems(fragment.getSelectedAmenities(), heatingFuelLayout);
        });
    }

    /**
     * Amenities are preloaded from listingAdditionalFields and, like indoor features, written back
     * as a rebuilt list plus boolean flags on the listing details.
     */
    final void showAmenitiesMenu()
    {
        AmenityPickerFragment fragment = showSelectionMenu(listingAdditionalFields.amenities, Amenities.class);
        slidingMenu.setOnClosedListener(() ->
        {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            // Only the seventeen amenities checked below survive the rebuild, stored in check
            // order; as with indoor features, flags are set to true and never cleared here.
            listingAdditionalFields.amenities.clear();
            ArrayList<Amenities> amenities = (ArrayList<Amenities>)fragment.getSelectedAmenities();
            if(amenities.contains(Amenities.BBQ))
            {
                listing.getDetails().setHasBBQArea(true);
                listingAdditionalFields.amenities.add(Amenities.BBQ);
            }
            if(amenities.contains(Amenities.DECK))
            {
                listingAdditionalFields.amenities.add(Amenities.DECK);
                listing.getDetails().setHasDeck(true);
            }
            if(amenities.contains(Amenities.DOCK))
            {
                listingAdditionalFields.amenities.add(Amenities.DOCK);
                listing.getDetails().setHasDock(true);
            }
            if(amenities.contains(Amenities.DOORMAN))
            {
                listingAdditionalFields.amenities.add(Amenities.DOORMAN);
                listing.getDetails().setHasDoorman(true);
            }
            if(amenities.contains(Amenities.ELEVATOR))
            {
                listingAdditionalFields.amenities.add(Amenities.ELEVATOR);
                listing.getDetails().setHasElevator(true);
            }
            if(amenities.contains(Amenities.GARDEN))
            {
                listingAdditionalFields.amenities.add(Amenities.GARDEN);
                listing.getDetails().setHasGarden(true);
            }
            if(amenities.contains(Amenities.GATEDENTRY))
            {
                listingAdditionalFields.amenities.add(Amenities.GATEDENTRY);
                listing.getDetails().setHasGatedEntry(true);
            }
            if(amenities.contains(Amenities.HOTTUB))
            {
                listingAdditionalFields.amenities.add(Amenities.HOTTUB);
                listing.getDetails().setHasHotTubSpa(true);
            }
            if(amenities.contains(Amenities.PATIO))
            {
                listingAdditionalFields.amenities.add(Amenities.PATIO);
                listing.getDetails().setHasPatio(true);
            }
            if(amenities.contains(Amenities.POND))
            {
                listingAdditionalFields.amenities.add(Amenities.POND);
                listing.getDetails().setHasPond(true);
            }
            if(amenities.contains(Amenities.POOL))
            {
                listingAdditionalFields.amenities.add(Amenities.POOL);
                listing.getDetails().setHasPool(true);
            }
            if(amenities.contains(Amenities.PORCH))
            {
                listingAdditionalFields.amenities.add(Amenities.PORCH);
                listing.getDetails().setHasPorch(true);
            }
            if(amenities.contains(Amenities.RVPARKING))
            {
                listingAdditionalFields.amenities.add(Amenities.RVPARKING);
                listing.getDetails().setHasRVParking(true);
            }
            if(amenities.contains(Amenities.SAUNA))
            {
                listingAdditionalFields.amenities.add(Amenities.SAUNA);
                listing.getDetails().setHasSauna(true);
            }
            if(amenities.contains(Amenities.SPORTSCOURT))
            {
                listingAdditionalFields.amenities.add(Amenities.SPORTSCOURT);
                listing.getDetails().setHasSportsCourt(true);
            }
            if(amenities.contains(Amenities.SPRINKLERSYSTEM))
            {
                listingAdditionalFields.amenities.add(Amenities.SPRINKLERSYSTEM);
                listing.getDetails().setHasSprinklerSystem(true);
            }
            if(amenities.contains(Amenities.WATERFRONT))
            {
                listingAdditionalFields.amenities.add(Amenities.WATERFRONT);
                listing.getDetails().setWaterfront(true);
            }
            // The summary shows the picker's selection as returned.
            showSelectedItems(fragment.getSelectedAmenities(), amenitiesLayout);
        });
    }

    /**
     * Swaps the upload fragment into photoLayout and shows that frame in place of the form;
     * onPhotosSelected or the back button restores the form.
     */
    final void showPhotoUpload()
    {
        Fragment fragment = new UploadPhotosFragment();
        Bundle bundle = new Bundle();
        getChildFragmentManager().beginTransaction().replace(photoLayout.getId(), fragment, "PhotoUpload").commit();
        ViewUtils.showInPlace(listingLayout, photoLayout, getHostActivity());
    }

    /**
     * Reads the form first so the typed address and fields are in listing, then geocodes the
     * address text; saving starts only in geocodeCallback, and only if a location is found.
     */
    final void searchAddress()
    {
        readFormIntoListing();
        AddressLookup.lookup(addressSearchView.getText().toString(), geocodeCallback);
    }

    /**
     * Reads the form so the preview shows current values, then passes the listing and the locally
     * picked photo paths, which are null until photos are chosen.
     */
    final void showPreview()
    {
        readFormIntoListing();
        Fragment fragment = new ListingPreviewFragment();
        Bundle previewData = new Bundle();
        previewData.putStringArrayList("images", photoPaths);
        previewData.putParcelable("listing", listing);
        fragment.setArguments(previewData);
        getChildFragmentManager().beginTransaction().replace(photoLayout.getId(), fragment, "PreviewListing").commit();
        ViewUtils.showInPlace(listingLayout, photoLayout, getHostActivity());
    }

    /**
     * Opens the price dialog only when bath, bed and sqft are all above zero and the address is
     * non-empty; otherwise an alert names the fields it needs. The dialog's result comes back in
     * onActivityResult under code 20.
     */
    final void showPriceEstimate()
    {    //Verify fields aren't empty
        readFormIntoListing();
        // getAddress can't be null here because readFormIntoListing has just set it from the text
        // box; 2.5 baths passes, while 0 fails.
        if(listing.getBath() > 0 && listing.getBed() > 0 && listing.getSqft() > 0 && !listing.getAddress().equals(""))
        {
            FragmentManager fm = getFragmentManager();
            PriceRecommendationDialog dialog = PriceRecommendationDialog.newInstance(listing);
            dialog.setTargetFragment(this, 20); //Price recommendation
            dialog.show(fm, "general");
        }
        else
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity()).create();
            alertDialog.setTitle("Incomplete fields");
            alertDialog.setMessage("For the most accurate price estimate, please enter in values for address, bed, bath, and house square footage.");
            // OKAY only dismisses the alert; nothing else happens.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OKAY", (dialog, which) -> dismissDialog(dialog));
            alertDialog.show();
        }
    }

    /**
     * A null result, such as an address with no match, does nothing and shows no message.
     * Otherwise the coordinates go into listing, which onCreateView made listingEntity's value,
     * and a progress dialog is handed to PutListingCallback, whose chain dismisses it on every
     * outcome.
     */
    private AddressLookup.GeocodeCallback geocodeCallback = (result) ->
    {
        if(result != null)
        {
            listing.setLat(result.latitude);
            listing.setLon(result.longitude);
            ProgressDialog pd = new ProgressDialog(getHostActivity());
            pd.setTitle("Creating New Listing");
            pd.setMessage("Uploading new listing...");
            pd.setIndeterminate(false);
            pd.show();
            VeltelixServiceAuthorized authed = ApiUtils.getAuthed(getHostActivity());
            // Sends the Listing held by listingEntity, not the listing field; the two differ once
            // listingCallback has replaced listing.
            authed.putListing(listingEntity.getId(), listingEntity.getValue()).enqueue(new PutListingCallback(this, authed, pd));
        }
    };

    /**
     * Replaces listing with the server's copy, overlays the address and coordinates of
     * listingLocation, then refreshes bed, bath and sqft; it needs listingLocation and
     * progressDialog to be set before the response arrives.
     */
    Callback<Entity<Listing>> listingCallback = new Callback<Entity<Listing>>()
    {
        @Override
        public void onResponse(Call<Entity<Listing>> call, Response<Entity<Listing>> response)
        {
            if(response.isSuccessful() && response.body() != null)
            {
                // From here on, listing is a new object and no longer the value inside
                // listingEntity.
                listing = response.body().getValue();
                listing.setAddress(listingLocation.address);
                listing.setLat(listingLocation.latitude);
                listing.setLon(listingLocation.longitude);
                progressDialog.dismiss();
                bedsField.setText(String.valueOf(listing.getBed()));
                bathsField.setText(String.valueOf(listing.getBath()));
                sqftField.setText(String.valueOf(listing.getSqft()));
            }
        }
        @Override
        public void onFailure(Call<Entity<Listing>> call, Throwable t)
        {
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };

    AddressLookup.GeocodeCallback locationCallback = new ListingSelectedListener(this);

    /**
     * Static helper used as the alert's OKAY handler.
     */
    static final void dismissDialog(DialogInterface dialog) { dialog.dismiss(); }
    /**
     * No-op used as the edit button's placeholder handler.
     */
    static final void doNothing() { }

    /**
     * Copies the form into listing. Empty numeric or description fields keep the listing's current
     * values, while address, listing type, date listed, source, lead email and provider fields are
     * set on every call. Non-numeric text throws NumberFormatException, which leaves listing
     * partly updated.
     */
    @SuppressWarnings("ConstantConditions")
    private void readFormIntoListing()
    {
        // The address is always overwritten, so an empty box stores an empty string.
        listing.setAddress(addressSearchView.getText().toString());
        // Bed and bath accept decimals such as "2.5"; sqft, lot size and years must be whole
        // numbers for Integer.parseInt.
        if(bedsField.getText().length() > 0)
            listing.setBed(Double.parseDouble(bedsField.getText().toString()));
        if(bathsField.getText().length() > 0)
            listing.setBath(Double.parseDouble(bathsField.getText().toString()));
        if(sqftField.getText().length() > 0)
            listing.setSqft(Integer.parseInt(sqftField.getText().toString()));
        // Positions match the order of the homeStyles array; with no selection (position -1) no
        // case matches and the old type is kept.
        switch(homeStyleSpinner.getSelectedItemPosition())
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
        // The sell and rent radio buttons aren't read; the type is set to PURCHASE on every call.
        listing.setType(ListingType.PURCHASE);
        // Reset to now on every read, including reads for previews and price checks.
        listing.setDateListed(new Date());
        // Example: "1,234,568" becomes 1234568.0 once the commas are removed; an empty field keeps
        // the previous price.
        if(priceField.getText().length() > 0)
            listing.setPrice(Double.valueOf(priceField.getText().toString().replace(",", ""))); //Price is shown with grouping separators
        if(descriptionField.getText().length() > 0)
            listing.setDescription(descriptionField.getText().toString());
        listing.setSource("turnkey");
        // onCreateView shows the lot size as a whole number, so this integer parse accepts the
        // value it displays.
        if(lotSqftField.getText().length() > 0)
            listing.setLotSize(Integer.parseInt(lotSqftField.getText().toString()));
        if(yearBuiltField.getText().length() > 0)
            listing.setYearBuilt(Integer.parseInt(yearBuiltField.getText().toString()));
        if(yearRemodeledField.getText().length() > 0)
            listing.getDetails().setYearUpdated(Integer.parseInt(yearRemodeledField.getText().toString()));
        // The host must be ActivitySeller, or this cast throws ClassCastException.
        listing.setLeadRoutingEmail(((ActivitySeller) getHostActivity()).account.getEmail());
        listing.setProviderName("");
        listing.setProviderURL("");
    }

    /**
     * Stores the picked paths for the preview and swaps the form back into view in place of
     * photoLayout.
     */
    protected final void onPhotosSelected(ArrayList<String> paths)
    {
        photoPaths = paths;
        ViewUtils.restoreLayout(photoLayout, listingLayout, getHostActivity());
    }

    /**
     * Back closes an open child panel first, then an open picker menu; true means this fragment
     * handled the press, and false leaves it to the host.
     */
    @Override
    public final boolean onBackPressed()
    {
        if (photoLayout.getVisibility() == View.VISIBLE)
        {
            ViewUtils.restoreLayout(photoLayout, listingLayout, getHostActivity());
            return true;
        }
        else if (slidingMenu != null && slidingMenu.isMenuShowing())
        {
            // Returns to the content view, which closes the picker.
            slidingMenu.showContent();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Each call makes a new SlidingMenu attached to the host activity and stores it in
     * slidingMenu, so callers set their close listener on the newest menu. The picker fragment
     * goes into the menu's menu_frame through the activity's fragment manager, not this fragment's
     * child manager.
     */
    private AmenityPickerFragment showSelectionMenu(ArrayList<? extends HasDisplayName> sourceList, Class<? extends HasDisplayName> enumTypeClass)
    {
        slidingMenu = new SlidingMenu(getHostActivity());
        // Full-screen touch while the menu is open; the close handlers switch it to TOUCHMODE_NONE
        // so swipes can't reopen it.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(getHostActivity(), SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.menu_frame);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // Opened immediately, before the picker fragment's transaction commits.
        slidingMenu.showMenu();
        AmenityPickerFragment fragment = AmenityPickerFragment.newInstance(sourceList, enumTypeClass, new RefreshCallbackListener(this));
        this.getHostActivity().getFragmentManager().beginTransaction().replace(R.id.menu_frame, fragment).commit();
        return fragment;
    }

    /**
     * Clears the layout and adds one grey 14sp TextView per item; an empty list leaves the summary
     * blank.
     */
    private void showSelectedItems(ArrayList<? extends HasDisplayName> amenities, LinearLayout layout)
    {
        layout.removeAllViews();
        // One LayoutParams object is shared by all items, and the 10 is in pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        for(HasDisplayName item : amenities)
        {
            TextView textView = new TextView(getHostActivity());
            textView.setText(item.getDisplayName());
            textView.setTextColor(ContextCompat.getColor(this.getHostActivity(), R.color.TurnKeyTextGrey));
            textView.setTextSize(14);
            textView.setLayoutParams(params);
            layout.addView(textView);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    /**
     * Request codes: 10 is the description evaluator, 11 is the paperwork dialog (ignored), and 20
     * is the price recommendation.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            case 10: //Evaluate description
                // If the result isn't OK, control falls through into case 11's break, so the
                // description is left as it was.
                if (resultCode == Activity.RESULT_OK)
                {
                    // With an OK result, data and its "aggroEffect" extra must be present, or the
                    // calls below throw.
                    Bundle bundle = data.getExtras();
                    String newDescription = bundle.getString("rebuiltString");
                    String aggroModifer = bundle.getString("aggroEffect");
                    aggroModifer = aggroModifer.replace("+", "");
                    aggroModifer = aggroModifer.replace("%", "");
                    descriptionField.getText().clear();
                    descriptionField.setText(newDescription);
                    break;
                }
            case 11:
                break;
            // The result code isn't checked here, and data must not be null.
            case 20:
                DecimalFormat formatter = new DecimalFormat("###,###");
                // A missing extra gives 0, shown as "0"; 350000.4 is shown as "350,000".
                double recommendedPrice = data.getDoubleExtra("recommendedPrice", 0);
                priceField.setText(formatter.format(recommendedPrice));
                break;
        }
    }
}
