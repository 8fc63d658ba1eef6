/*
 * Buyer survey step that suggests bedrooms, bathrooms and square footage from nearby listings and
 * lets the user adjust them before saving. onCreateView wires three seek bars, a home-type spinner
 * and a carousel. It then either geocodes the desired address through LocationResultListener or
 * queries the map API directly around a stored suggested point. Both routes end in
 * mapResponseCallback, which averages the listings and moves the seek bars; the bars' listeners
 * keep the selected values and labels in step. completeSurvey writes those values and the chosen
 * home types into the survey, saves the buyer info and moves to the next survey fragment.
 */
package com.veltelix.turnkey;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.AddressLookup;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.MapRequest;
import com.veltelix.turnkeycore.Model.MapResponse;
import com.veltelix.turnkeycore.Model.PropertyType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetermineHomeSizeFragment extends BaseFragment {

    SeekBar bedroomsSeekBar;

    SeekBar bathroomsSeekBar;

    SeekBar sqftSeekBar;

    TextView suggestedBedroomsView;

    TextView suggestedBathroomsView;

    TextView suggestedSqFtView;

    private String address = "";
    /**
     * Center of the map query. It is set here from the stored suggestion, or by
     * LocationResultListener after geocoding.
     */
    double searchLng = 0d;
    double searchLat = 0d;

    /**
     * Values the user has chosen. The seek bar listeners keep them current, and completeSurvey
     * writes them to the survey.
     */
    private double selectedSqFt = 0d;
    private double selectedBeds = 0d;
    private double selectedBaths = 0d;

    /**
     * The last suggestion applied to the bars. Fresh averages are compared against these to decide
     * whether beds and baths are moved.
     */
    double lastBeds = 0d;
    double lastBaths = 0d;
    double lastSqFt = 0d;

    private ProgressDialog progressDialog;
    /**
     * Desired budget from the survey, replaced by 10,000,000 when it reads zero.
     * LocationResultListener also reads it for the price range.
     */
    double budget = 0d;

    /**
     * Listing averages filled only by mapResponseCallback; they stay zero until a response has
     * been stored.
     */
    private double averageSqFt = 0d;
    private double averageBeds = 0d;
    private double averageBaths = 0d;

    /**
     * Stored suggested circle center. When both are zero there is no suggestion, and the address
     * is geocoded instead.
     */
    double suggestedLat = 0d;
    double suggestedLng = 0d;

    private AccountSurvey survey;
    private ArrayList<MapResponse> mapResponses = new ArrayList<>();
    /**
     * Home types chosen in the spinner. It is seeded with the spinner's three preselected types
     * and copied to the survey on completion.
     */
    private ArrayList<PropertyType> propertyTypes = new ArrayList<>();


    public static DetermineHomeSizeFragment newInstance() {
        return new DetermineHomeSizeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.fragment_home_determine_size, container, false);
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Assumes the host is ActivityBuyer; the cast throws for any other host activity.
        android.support.v7.app.ActionBar ab = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
        if(ab !=null) {
            ab.setTitle("Determine Home Size");
        }

        // The buyer info supplies both the survey edited on this screen and the marital status and
        // kid count used for family size.
        BuyerInfo info = ((ActivityBuyer) getHostActivity()).buyerInfo;
        survey = info.getSurvey();

        bedroomsSeekBar = (SeekBar) mainView.findViewById(R.id.seekBarBedrooms);
        bathroomsSeekBar = (SeekBar) mainView.findViewById(R.id.seekBarBathrooms);
        sqftSeekBar = (SeekBar) mainView.findViewById(R.id.seekBarSqFt);
        suggestedBedroomsView = (TextView)mainView.findViewById(R.id.numberSuggestedBedrooms);
        suggestedBathroomsView = (TextView)mainView.findViewById(R.id.numberSuggestedBathrooms);
        suggestedSqFtView = (TextView)mainView.findViewById(R.id.numberSuggestedSqFt);
        Button nextButton = (Button) mainView.findViewById(R.id.nextButton);
        TextView resetText = (TextView) mainView.findViewById(R.id.textViewResetSuggested);
        mainView.findViewById(R.id.checkBoxBedrooms);
        mainView.findViewById(R.id.checkBoxBathrooms);


        //Setup home type
        MultiSelectionSpinner homeTypesSpinner = (MultiSelectionSpinner) mainView.findViewById(R.id.spinnerHomeTypesToSearchFor);
        String[] homeTypes = {"Single Family", "Apartment", "Commercial", "Townhouse", "Multifamily", "Lots/Land"};
        homeTypesSpinner.setTitle("Select Home Type");
        homeTypesSpinner.setItems(homeTypes);
        // Indices 0, 3 and 4 are Single Family, Townhouse and Multifamily in homeTypes, matching
        // the three types put into propertyTypes just below.
        int[] selected = {0, 3, 4};
        homeTypesSpinner.setSelection(selected);
        propertyTypes.clear();
        propertyTypes.add(PropertyType.SINGLEFAMILY);
        propertyTypes.add(PropertyType.TOWNHOUSE);
        propertyTypes.add(PropertyType.MULTIFAMILY);
        homeTypesSpinner.setID(0);

        homeTypesSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
            @Override
            public void onIndicesSelected(List<Integer> indices) {
                // The list is rebuilt from scratch on each change. Each index maps to the type at
                // the same position in homeTypes, so index 2 adds COMMERCIAL and index 5 adds
                // LOTSLAND.
                propertyTypes.clear();
                Iterator it = indices.iterator();
                while (it.hasNext()){
                    Integer n = (Integer) it.next();
                    switch (n){
                        case 0:
                            propertyTypes.add(PropertyType.SINGLEFAMILY);
                            break;
                        case 1:
                            propertyTypes.add(PropertyType.APARTMENT);
                            break;
                        case 2:
                            propertyTypes.add(PropertyType.COMMERCIAL);
                            break;
                        case 3:
                            propertyTypes.add(PropertyType.TOWNHOUSE);
                            break;
                        case 4:
                            propertyTypes.add(PropertyType.MULTIFAMILY);
                            break;
                        case 5:
                            propertyTypes.add(PropertyType.LOTSLAND);
                            break;
                    }
                }
            }
            @Override
            public void onItemsSelected(List<String> strings) {}
        });


        //setup recycler view
        CarouselLayoutManager mLayoutManager = new CarouselLayoutManager(0, false);
        mLayoutManager.setPostLayoutListener(new CarouselTransformer());
        RecyclerView carouselList = (RecyclerView) mainView.findViewById(R.id.listCarousel);
        carouselList.setLayoutManager(mLayoutManager);
        carouselList.setHasFixedSize(true);
        carouselList.setClipToPadding(false);
        carouselList.setAdapter(new CarouselAdapter(getHostActivity()));
        carouselList.addOnScrollListener(new com.azoft.carousellayoutmanager.CenterScrollListener());
        mLayoutManager.setMaxVisibleItems(3);
        CarouselLayoutManager.OnCenterItemSelectionListener l = new CarouselLayoutManager.OnCenterItemSelectionListener() {
            private Toast toast;

            @Override
            public void onCenterItemChanged(int adapterPosition) {
                if (null != toast) {
                    toast.cancel();
                }
            }

        };
        mLayoutManager.addOnItemSelectionListener(l);

        // Ten half-bath steps: progress p shows p/2 + 1, so 0 is 1 bath, 9 is 5.5 baths and 10 is
        // Any.
        bathroomsSeekBar.setMax(10);
        // Text such as 2 maps back to progress (2 - 1) * 2 = 2. The listener is attached only
        // afterwards, so selectedBaths is parsed from the text separately.
        bathroomsSeekBar.setProgress((Integer.parseInt(suggestedBathroomsView.getText().toString()) - 1) * 2);
        selectedBaths = Double.parseDouble(suggestedBathroomsView.getText().toString());
        bathroomsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                if(progress == 10) {
                    suggestedBathroomsView.setText("Any");
                } else {
                    suggestedBathroomsView.setText(String.valueOf(progress / 2d + 1));
                }
                // Half-bath steps are kept: progress 3 stores 3/2 + 1 = 2.5. "Any" at
                // progress 10 stores 6.
                selectedBaths = progress/2d + 1;
                // Two bar steps per carousel item, so progress 5 scrolls to item 2.
                carouselList.smoothScrollToPosition(seekBar.getProgress()/2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Progress is the bedroom count minus one. As with baths, the listener is not attached
        // yet, so selectedBeds is read from the text.
        bedroomsSeekBar.setProgress(Integer.parseInt(suggestedBedroomsView.getText().toString())-1);
        bedroomsSeekBar.setMax(5);
        selectedBeds = Double.parseDouble(suggestedBedroomsView.getText().toString());
        bedroomsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                seekBar.setProgress(progress);
                // Stored before the label check, so Any at progress 5 keeps 6 beds.
                selectedBeds = progress + 1;
                if(progress == 5) {
                    suggestedBedroomsView.setText("Any");
                } else {
                    suggestedBedroomsView.setText(String.valueOf(progress+1));
                }
                // One carousel item per bedroom step: progress 3 (4 beds) centers item 3.
                carouselList.smoothScrollToPosition(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Square footage maps one to one onto progress, with the maximum of 5000 shown as Any.
        int sqFtSeek = Integer.parseInt(suggestedSqFtView.getText().toString());
        sqftSeekBar.setMax(5000);
        sqftSeekBar.setProgress(sqFtSeek);
        selectedSqFt = sqFtSeek;
        sqftSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                selectedSqFt = progress;
                if(progress == 5000) {
                    suggestedSqFtView.setText("Any");
                } else {
                    suggestedSqFtView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Any exception while reading the survey is logged and leaves the defaults in place. The
        // checks below then fill those defaults in.
        try {
            budget = survey.getDesiredBudget();
            address = survey.getDesiredAddress();

            suggestedLat = survey.getSuggestedCircleLat();
            suggestedLng = survey.getSuggestedCircleLong();

            survey.getSuggestedCircleRadius();
        } catch (Exception ex) {
            Log.d("Fail pull circle", ex.getMessage());
            Crashlytics.logException(ex);
        }

        //Setting base info
        if(address.equals("")) {
            address = "tempe,az";
        }
        // A zero budget falls back to 10,000,000, so the price range below becomes 0 to
        // 12,000,000.
        if(budget==0d) {
            budget = 10000000d;
        }
        // A spouse counts as one and each kid adds one. For example, married with four kids gives
        // 5, which selects the middle branch of the bath and bed rules below.
        int familySize;
        if(info.isMarried()) {
            familySize = 1;
        } else { familySize = 0; }
        familySize += info.getKids();


        //Without a suggested circle, geocode the desired address first
        try {
            // The dialog is shown before either request starts. The map callbacks dismiss
            // it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Building your suggestions...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            // Both coordinates zero means there is no stored suggestion. The geocode callback then
            // sets the search point and builds the request itself.
            if (suggestedLng == 0d && suggestedLat == 0d) {
                AddressLookup.geocode(address, suggestionCallback);
            } else {
                searchLng = suggestedLng;
                searchLat = suggestedLat;
                double maxPrice;
                double minPrice;
                // Above 1,000,000 there is no lower bound. Otherwise the range is 80% to 120% of
                // the budget, so 500,000 gives 400,000 to 600,000.
                if (budget > 1000000d) {
                    minPrice = 0;
                } else {
                    double lowMult = .8;
                    minPrice = Math.round(budget * lowMult);
                }
                double mult = 1.2;
                maxPrice = Math.round(budget * mult);
                // The survey's own types are used only when both its property and listing type
                // lists are non-empty. Otherwise three default property types are sent with no
                // listing type filter.
                if (survey.getDesiredPropertyType().size() > 0 && survey.getDesiredListingType().size() > 0) {
                    MapRequest request = new MapRequest.MapRequestBuilder()
                            .bounds(Bounds.around(searchLat, searchLng, 3.0d))
                            .priceRange(minPrice, maxPrice)
                            .propertyTypes(survey.getDesiredPropertyType())
                            .listingTypes(survey.getDesiredListingType())
                            .build();
                    ApiUtils.getAuthed(getActivity()).mapsQuery(request).enqueue(mapResponseCallback);
                } else {
                    ArrayList<PropertyType> pTypes = new ArrayList<>();
                    pTypes.add(PropertyType.SINGLEFAMILY);
                    pTypes.add(PropertyType.TOWNHOUSE);
                    pTypes.add(PropertyType.MULTIFAMILY);
                    MapRequest request = new MapRequest.MapRequestBuilder()
                            .bounds(Bounds.around(searchLat, searchLng, 3.0d))
                            .priceRange(minPrice, maxPrice)
                            .propertyTypes(pTypes)
                            .build();
                    ApiUtils.getAuthed(getActivity()).mapsQuery(request).enqueue(mapResponseCallback);
                }
            }
        } catch (Exception ex) {
            // A failure in either branch is only reported to Crashlytics, and the view is still
            // returned.
            Crashlytics.logException(ex);
        }

        DecimalFormat format = new DecimalFormat("###,###");
        // The averages are set only by mapResponseCallback, so these blocks act only when a
        // response was already stored before this view was built.
        if (averageSqFt > 0) {
            this.lastSqFt = averageSqFt;
            suggestedSqFtView.setText(format.format(averageSqFt));
        }
        if(averageBaths > 0d) {
            // Baths are rounded to a whole number, so 2.4 becomes 2 and a family of 5 then sees 3.
            // If no branch matches, as with a family of 5 and 3 rounded baths, the label and
            // lastBaths keep their earlier values. For small families lastBaths keeps the
            // unrounded average.
            double roundedBaths = Math.round(averageBaths);
            //Setting bathrooms base
            if (familySize <= 4) {
                this.lastBaths = averageBaths;
                suggestedBathroomsView.setText(format.format(roundedBaths));
            }
            //One more bathroom for a family of 5 or 6
            else if (familySize > 4 && familySize <= 6 && roundedBaths < 3d) {
                this.lastBaths = roundedBaths + 1d;
                suggestedBathroomsView.setText(format.format(roundedBaths + 1d));
            }
            //4 bathroom minimum for 7+
            else if (familySize > 6 && roundedBaths < 4d) {
                suggestedBathroomsView.setText(format.format(4d));
                this.lastBaths = 4d;
            }

        }

        if(averageBeds > 0d) {
            // Same family rules as baths, but lastBeds always takes the adjusted whole number. For
            // example, an average of 2.6 with a family of 8 rounds to 3 and is raised to 4.
            double roundedBeds = Math.round(averageBeds);
            //Setting bedroom base
            if (familySize <= 4) {
                this.lastBeds = roundedBeds;
                suggestedBedroomsView.setText(format.format(roundedBeds));
            }
            //One more bedroom for a family of 5 or 6
            else if (familySize > 4 && familySize <= 6 && roundedBeds < 3d) {
                this.lastBeds = roundedBeds + 1d;
                suggestedBedroomsView.setText(format.format(roundedBeds + 1d));
            }
            //4 bedroom minimum for 7+
            else if (familySize > 6 && roundedBeds < 4d) {
                suggestedBedroomsView.setText(format.format(4d));
                this.lastBeds = 4d;
            }
        }

        nextButton.setOnClickListener(new CompleteSurveyClickListener(this, info));
        resetText.setOnClickListener(new ResetToSuggestedClickListener(this));

        return mainView;
    }

    /*
    Call backs
     */
    Callback<ArrayList<MapResponse>> mapResponseCallback = new Callback<ArrayList<MapResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<MapResponse>> call, Response<ArrayList<MapResponse>> response) {
            // The dialog is dismissed first, so it closes on both the error path and the success
            // path.
            progressDialog.dismiss();
            // A failed response or an empty body leaves the averages and bars unchanged.
            if( !response.isSuccessful() || response.body() == null)  { return; }
            mapResponses = response.body();

            int responseCount = mapResponses.size();
            double[] sqfts = new double[responseCount];
            double[] beds = new double[responseCount];
            double[] baths = new double[responseCount];
            MapResponse mapItem;
            for(int i=0; i < responseCount; i++) {
                mapItem = mapResponses.get(i);
                sqfts[i] = mapItem.getSqft();
                beds[i] = mapItem.getBed();
                baths[i] = mapItem.getBath();
            }
            averageSqFt = ViewUtils.average(sqfts);
            averageBeds = ViewUtils.average(beds);
            averageBaths = ViewUtils.average(baths);
            // Applied only when all three averages are positive, so a response without usable
            // sizes leaves the bars alone.
            if (averageBeds > 0d && averageBaths > 0d && averageSqFt > 0d) {
                //If the results fall more than one bedroom or bathroom below the last values, only the square footage is moved
                if ((lastBeds - averageBeds) > 1d || (lastBaths - averageBaths) > 1d) {
                    // For example, lastBeds 4 and averageBeds 2.5 differ by 1.5, so beds and baths
                    // stay where they are and only square footage moves.
                    lastSqFt = averageSqFt;
                    // setProgress fires the bar's listener, which updates selectedSqFt and the
                    // label the same way a drag would.
                    sqftSeekBar.setProgress((int) averageSqFt);
                } else {
                    // Inverse of the bath mapping: an average of 2.3 gives round(2.6) = 3, shown
                    // as 2.5 baths.
                    bathroomsSeekBar.setProgress((int) Math.round((averageBaths - 1d) * 2d));
                    // The cast happens before the subtraction, so 3.7 beds truncates to 3 and sets
                    // progress 2.
                    bedroomsSeekBar.setProgress((int) averageBeds - 1);
                    sqftSeekBar.setProgress((int) averageSqFt);
                    lastBaths = averageBaths;
                    lastBeds = averageBeds;
                    lastSqFt = averageSqFt;
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<MapResponse>> call, Throwable t) {
            // The dialog is also dismissed on failure, and the bars keep their starting values.
            progressDialog.dismiss();
            Log.e("", t.toString());
            Crashlytics.logException(t);
        }
    };
    /**
     * Receives the geocode result, fills in searchLat and searchLng, and sends the map request
     * whose answer arrives in mapResponseCallback.
     */
    private AddressLookup.GeocodeCallback suggestionCallback = new LocationResultListener(this);


    /*
    Utilities
     */
    final void completeSurvey(BuyerInfo info) {
        // Run from the next button; it relies on survey having been loaded in onCreateView.
        survey.setDesiredBaths(selectedBaths);
        survey.setDesiredBeds(selectedBeds);
        // Stores a ±10% band around the chosen footage: 2000 gives 1800 to 2200, and Any at 5000
        // gives 4500 to 5500.
        survey.setDesiredSqFtHigh(Math.round(selectedSqFt * 1.1));
        survey.setDesiredSqFtLow(Math.round(selectedSqFt * .9));
        // Holds whatever the home type listener last collected. The list keeps the three
        // preselected types if the selection never changed.
        survey.setDesiredPropertyType(propertyTypes);

        // The survey is put back into info before saving, so the saved buyer info carries these
        // choices.
        info.setSurvey(survey);
        ((ActivityBuyer) getActivity()).saveBuyerInfo(info);
        // Replaces the main container and adds the step to the back stack, so Back returns to this
        // screen.
        BuyerMaslowFragment fragment = new BuyerMaslowFragment();
        getFragmentManager()
                .beginTransaction()
                .setTransition(0)
                .replace(R.id.frame_container_1, fragment, "Maslow Survey")
                .addToBackStack("Fragment Guided Process")
                .commit();
        ((ActivityBuyer)getHostActivity()).setupDrawer();
    }

    /**
     * Holds the one image view inside each carousel item.
     */
    private static final class CarouselViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        CarouselViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_carousel, parent, false));
            this.imageView = (ImageView) itemView.findViewById(R.id.imageToUse);

        }
    }

    /**
     * Adapter with a fixed count of six items, each shown with one of six home drawables.
     */
    private static final class CarouselAdapter extends RecyclerView.Adapter {
        final Context context;
        /**
         * Filled in onCreateViewHolder. Each created holder appends the same six drawables in the
         * same order, so positions 0 to 5 always map to the same images.
         */
        final ArrayList<Drawable> carouselDrawables = new ArrayList<>();

        private final Random random;
        private final int[] colors;

        /**
         * Reads by position, so the list must already hold drawables. RecyclerView creates a
         * holder, which fills the list, before it binds one.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((CarouselViewHolder) holder).imageView.setBackground(carouselDrawables.get(position));
        }

        CarouselAdapter(Context context) {
            this.context = context;
            this.random = new Random();
            this.colors = new int[6];
            for (int i = 0; i < 6; i++) {
                colors[i] = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            carouselDrawables.add(ContextCompat.getDrawable(context, R.drawable.carousel_home_5));
            carouselDrawables.add(ContextCompat.getDrawable(context, R.drawable.carousel_home_2));
            carouselDrawables.add(ContextCompat.getDrawable(context, R.drawable.carousel_home_8));
            carouselDrawables.add(ContextCompat.getDrawable(context, R.drawable.carousel_home_4));
            carouselDrawables.add(ContextCompat.getDrawable(context, R.drawable.carousel_home_3));
            carouselDrawables.add(ContextCompat.getDrawable(context, R.drawable.carousel_home_7));

            return new CarouselViewHolder(parent);
        }


        @Override
        public int getItemCount() {
            return 6;
        }
    }
}
