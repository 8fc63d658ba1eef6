/*
 * Builds the property search filter screen and turns its settings into a search request.
 * onCreateView inflates the layout and wires the range bars, seek bars, check boxes and two
 * amenity pickers so that their labels show the chosen values. When the host is ActivityBuyer, it
 * also pre-fills them from the buyer's survey. Chosen values are kept in three places: the labels'
 * text, the checkFlags array indexed like filterCheckBoxes, and minPrice/maxPrice, which
 * PriceRangeListener writes. buildFilterData reads all three back, parsing the label text, into a
 * MapFilterData together with the visible map bounds, so onCreateView must have run first.
 * refreshBuyerSearch asks the buyer search fragment to update its bounds and the host to reload.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.PropertyType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MapSearchFilterFragment extends BaseFragment
{
    /**
     * Replaced in onCreateView. The order of that list fixes each box's index in checkFlags: 0
     * baths, 1 beds, 2 parking, 3 single story, 4 single family, 5 condo, 6 town house, 7
     * multifamily, 8 lots/land, 9 for sale, 10 pending, 11 foreclosure, 12 year built, 13 days, 14
     * for rent, 15 apartment.
     */
    ArrayList<CheckBox> filterCheckBoxes = new ArrayList<>();
    /**
     * Filled in onCreateView. buildFilterData reads indices 4 to 9, 14 and 15, and the survey
     * block rewrites 4 to 8 and 15.
     */
    Boolean[] checkFlags;
    TextView[] filterLabels;
    /**
     * Copied unchanged into MapFilterData.includeAll by buildFilterData.
     */
    boolean showAllListings = true;
    /**
     * Prices are in dollars and are overwritten by PriceRangeListener on every change of the price
     * range. buildFilterData copies both as they stand.
     */
    double minPrice = 0;
    double maxPrice = 350000;
    TextView sqftLowLabel, sqftHighLabel, priceLowLabel, priceHighLabel;
    private TextView bedroomsLabel, bathroomsLabel, parkingLabel, yearBuiltLabel,
            lotSizeLabel, daysOnTurnkeyLabel, amenitiesIncludedLabel, amenitiesExcludedLabel;
    CrystalRangeSeekbar sqftSeekbar, priceSeekbar;
    SeekBar bedroomsSeekbar, bathroomsSeekbar, parkingSeekbar,
            daysOnTurnkeySeekbar;
    RadioButton currentMapButton, turnKeySuggestedButton;
    EditText zipCodeInput;
    /**
     * Stays null unless the host activity is ActivityBuyer, in which case the whole pre-fill block
     * near the end of onCreateView is skipped.
     */
    private AccountSurvey buyerSurvey = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because a fragment returns its view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.map_search_filter, container, false);

        // The survey is taken once, when the view is created, and is only read afterwards.
        if (getHostActivity() instanceof ActivityBuyer)
            buyerSurvey = ((ActivityBuyer) getHostActivity()).survey;

        sqftLowLabel = (TextView) view.findViewById(R.id.textViewSqftLow);
        sqftHighLabel = (TextView) view.findViewById(R.id.textViewSqftHigh);
        priceLowLabel = (TextView) view.findViewById(R.id.textViewPriceLow);
        priceHighLabel = (TextView) view.findViewById(R.id.textViewPriceHigh);
        bedroomsLabel = (TextView) view.findViewById(R.id.textViewBedroom);
        bathroomsLabel = (TextView) view.findViewById(R.id.textViewBathrooms);
        parkingLabel = (TextView) view.findViewById(R.id.textViewParking);
        yearBuiltLabel = (TextView) view.findViewById(R.id.textViewYearBuilt);
        lotSizeLabel = (TextView) view.findViewById(R.id.textViewLotSize);
        daysOnTurnkeyLabel = (TextView) view.findViewById(R.id.textViewDaysOnTurnkey);
        amenitiesIncludedLabel = (TextView) view.findViewById(R.id.textViewListAmenitiesIncluded);
        amenitiesExcludedLabel = (TextView) view.findViewById(R.id.textViewListAmenitiesExcluded);
        zipCodeInput = (EditText) view.findViewById(R.id.editTextZipCodeLimit);

        sqftSeekbar = (CrystalRangeSeekbar) view.findViewById(R.id.seekBarSqft);
        priceSeekbar = (CrystalRangeSeekbar) view.findViewById(R.id.seekBarPrice);
        bedroomsSeekbar = (SeekBar) view.findViewById(R.id.seekBarBedrooms);
        bathroomsSeekbar = (SeekBar) view.findViewById(R.id.seekBarBathrooms);
        parkingSeekbar = (SeekBar) view.findViewById(R.id.seekBarParking);
        SeekBar yearBuiltSeekbar = (SeekBar) view.findViewById(R.id.seekBarYearBuilt);
        SeekBar lotSizeSeekbar = (SeekBar) view.findViewById(R.id.seekBarLotSize);
        daysOnTurnkeySeekbar = (SeekBar) view.findViewById(R.id.seekBarDaysOnTurnkey);

        // The boxes are final so that the anonymous seek bar listeners below can read their
        // checked state.
        final CheckBox cbRent = (CheckBox) view.findViewById(R.id.checkBoxForRent);
        final CheckBox cbBeds = (CheckBox) view.findViewById(R.id.checkBoxBedrooms);
        final CheckBox cbBaths = (CheckBox) view.findViewById(R.id.checkBoxBathrooms);
        final CheckBox cbPark = (CheckBox) view.findViewById(R.id.checkBoxParking);
        final CheckBox cbSingle = (CheckBox) view.findViewById(R.id.checkBoxSingleStory);
        final CheckBox cbSingleF = (CheckBox) view.findViewById(R.id.checkBoxSingleFamily);
        final CheckBox cbApt = (CheckBox) view.findViewById(R.id.checkBoxApartment);
        final CheckBox cbCondo = (CheckBox) view.findViewById(R.id.checkBoxCondo);
        final CheckBox cbTown = (CheckBox) view.findViewById(R.id.checkBoxTownHouse);
        final CheckBox cbMulti = (CheckBox) view.findViewById(R.id.checkBoxMultifamily);
        final CheckBox cbLot = (CheckBox) view.findViewById(R.id.checkBoxLotsLand);
        final CheckBox cbSale = (CheckBox) view.findViewById(R.id.checkBoxForSale);
        final CheckBox cbPend = (CheckBox) view.findViewById(R.id.checkBoxPending);
        final CheckBox cbForeC = (CheckBox) view.findViewById(R.id.checkBoxForeclosure);
        final CheckBox cbYear = (CheckBox) view.findViewById(R.id.checkBoxYearBuilt);
        final CheckBox cbDays = (CheckBox) view.findViewById(R.id.checkBoxDaysOnTurnkey);
        currentMapButton = (RadioButton) view.findViewById(R.id.radioButtonCurrentMap);
        turnKeySuggestedButton = (RadioButton) view.findViewById(R.id.radioButtonTurnKeySuggested);

        // Both amenity pickers share this array, and the indices they report are looked up in it
        // when the initial labels are built.
        final String[] amenitiesNamesList = new String[]{"Hardwood Floor",
                "Granite Counter Tops",
                "Basement",
                "Remodeled Kitchen",
                "Modern Design",
                "Carpet",
                "Tile",
                "BBQ",
                "HotTub",
                "Washing Machine",
                "Microwave",
                "Fire Place"};


        MultiSelectionSpinner amenitiesIncludeSpinner = (MultiSelectionSpinner) view.findViewById(R.id.spinnerAmenitiesInclude);
        amenitiesIncludeSpinner.setTitle("Select Amenities Required");
        amenitiesIncludeSpinner.setItems(amenitiesNamesList);
        // Pre-selects indices 2 and 6, which are "Basement" and "Tile" in amenitiesNamesList.
        amenitiesIncludeSpinner.setSelection(new int[]{2, 6});
        amenitiesIncludeSpinner.setID(0);
        amenitiesIncludeSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
            @Override
            public void onIndicesSelected(List<Integer> indices)
            {

            }

            // Rebuilds the label from empty on each selection, appending each name followed by a
            // comma. For example, ["Basement", "Tile"] gives "Basement,Tile,".
            @Override
            public void onItemsSelected(List<String> strings)
            {
                amenitiesIncludedLabel.setText("");
                for (String s : strings)
                {
                    amenitiesIncludedLabel.setText(amenitiesIncludedLabel.getText().toString()
                            + s + ",");
                }
            }
        });

        MultiSelectionSpinner amenitiesExcludedSpinner = (MultiSelectionSpinner) view.findViewById(R.id.spinnerAmenitiesExcluded);
        amenitiesExcludedSpinner.setItems(amenitiesNamesList);
        amenitiesExcludedSpinner.setTitle("Select Amenities Home Can't Have");
        amenitiesExcludedSpinner.setID(1);
        amenitiesExcludedSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
            @Override
            public void onIndicesSelected(List<Integer> indices)
            {

            }

            // Same rebuild as the included picker, written to the excluded label.
            @Override
            public void onItemsSelected(List<String> strings)
            {
                amenitiesExcludedLabel.setText("");
                for (String s : strings)
                {
                    amenitiesExcludedLabel.setText(amenitiesExcludedLabel.getText().toString()
                            + s + ",");
                }
            }
        });

        // Groups thousands and shows no fraction digits, so 1500000 is shown as "1,500,000". The
        // instance is shared by both range listeners.
        final DecimalFormat priceFormat = new DecimalFormat("###,###");

        // Setup the new range seek bar
        sqftSeekbar.setMinValue(0f);

        //set initial values of bars
        sqftSeekbar.setMaxValue(6000);
        // The upper thumb starts at 2500 on a 0 to 6000 scale. apply() commits the values set
        // before it.
        sqftSeekbar.setMaxStartValue(2500f);
        sqftSeekbar.apply();

        // show the initial range
        sqftLowLabel.setText("0");
        // These labels are set directly. After this, SqftRangeListener keeps them in step.
        sqftHighLabel.setText("6000");

        // keep the labels in step with the range
        sqftSeekbar.setOnRangeSeekbarChangeListener(new SqftRangeListener(this, priceFormat));

        // Price bar positions 0 to 139 are steps, not dollars. PriceRangeListener converts them:
        // position 55 is $550,000 when the for-sale box is checked and $5,500 otherwise.
        priceSeekbar.setMinValue(0f);
        priceSeekbar.setMaxValue(139);
        priceSeekbar.setMaxStartValue(55);
        priceSeekbar.apply();
        priceLowLabel.setText("$0");
        priceHighLabel.setText("$1,500,000");
        priceSeekbar.setOnRangeSeekbarChangeListener(new PriceRangeListener(this, cbSale, priceFormat));

        // Progress 0 to 4 is shown as 1 to 5: the bare number when cbBeds is checked, and with "+"
        // when it is not. For example, progress 2 gives "3" or "3+". Progress 5 or more shows
        // "Any". buildFilterData later parses this text back.
        bedroomsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

                if (seekBar.getProgress() < 5)
                {
                    if (cbBeds.isChecked())
                    {
                        bedroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else
                    {
                        bedroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else
                {
                    bedroomsLabel.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            // Repeats the onProgressChanged logic, so the label matches the position where the
            // thumb was released.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (seekBar.getProgress() < 5)
                {
                    if (cbBeds.isChecked())
                    {
                        bedroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else
                    {
                        bedroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else
                {
                    bedroomsLabel.setText("Any");
                }
            }
        });

        // Same mapping as bedrooms, using cbBaths: progress 0 to 4 gives 1 to 5, with or without
        // "+", and 5 or more gives "Any".
        bathroomsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (seekBar.getProgress() < 5)
                {
                    if (cbBaths.isChecked())
                    {
                        bathroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else
                    {
                        bathroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else
                {
                    bathroomsLabel.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (seekBar.getProgress() < 5)
                {
                    if (cbBaths.isChecked())
                    {
                        bathroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else
                    {
                        bathroomsLabel.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else
                {
                    bathroomsLabel.setText("Any");
                }
            }
        });

        // Same mapping as bedrooms, using cbPark. buildFilterData reads this label with "+"
        // removed and "Any" turned into 0.
        parkingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (seekBar.getProgress() < 5)
                {
                    if (cbPark.isChecked())
                    {
                        parkingLabel.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else
                    {
                        parkingLabel.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else
                {
                    parkingLabel.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (seekBar.getProgress() < 5)
                {
                    if (cbPark.isChecked())
                    {
                        parkingLabel.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else
                    {
                        parkingLabel.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else
                {
                    parkingLabel.setText("Any");
                }
            }
        });

        // Progress p below 118 is shown as year 1901 + p, so 99 gives "2000", or "2000+" when
        // cbYear is unchecked. p = 118 shows "Any".
        yearBuiltSeekbar.setMax(118);
        yearBuiltSeekbar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        if (seekBar.getProgress() < 118)
                        {
                            if (cbYear.isChecked())
                                yearBuiltLabel.setText(String.valueOf(seekBar
                                        .getProgress() + 1900 + 1));
                            else
                                yearBuiltLabel.setText(String.valueOf(seekBar.getProgress() + 1
                                        + 1900) + "+");
                        }
                        else
                            yearBuiltLabel.setText("Any");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar)
                    {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar)
                    {
                        if (seekBar.getProgress() < 118)
                        {
                            if (cbYear.isChecked())
                                yearBuiltLabel.setText(String.valueOf(seekBar
                                        .getProgress() + 1900 + 1));
                            else
                                yearBuiltLabel.setText(String.valueOf(seekBar.getProgress() + 1
                                        + 1900) + "+");
                        }
                        else
                            yearBuiltLabel.setText("Any");
                    }
                });

        // The raw progress is shown with "+", and 5000 shows "Any". The thumb is set to the
        // maximum before the listener is attached, so the listener is not called for that initial
        // value.
        lotSizeSeekbar.setMax(5000);
        lotSizeSeekbar.setProgress(5000);
        lotSizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (seekBar.getProgress() < 5000)
                {
                    lotSizeLabel.setText(String.valueOf(seekBar.getProgress()) + "+");
                }
                else
                {
                    lotSizeLabel.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (seekBar.getProgress() < 5000)
                {
                    lotSizeLabel.setText(String.valueOf(seekBar.getProgress()) + "+");
                }
                else
                {
                    lotSizeLabel.setText("Any");
                }
            }
        });

        // Progress 0 to 119 shows the number, prefixed with "<" when cbDays is checked, and 120
        // shows "Any". buildFilterData removes "<" and reads "Any" as 120.
        daysOnTurnkeyLabel.setText("Any");
        daysOnTurnkeySeekbar.setMax(120);
        daysOnTurnkeySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (seekBar.getProgress() < 120)
                {
                    if (cbDays.isChecked())
                    {
                        daysOnTurnkeyLabel.setText("<" + String.valueOf(seekBar.getProgress()));
                    }
                    else
                    {
                        daysOnTurnkeyLabel.setText(String.valueOf(seekBar.getProgress()));
                    }
                }
                else
                {
                    daysOnTurnkeyLabel.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                if (seekBar.getProgress() < 120)
                {
                    if (cbDays.isChecked())
                    {
                        daysOnTurnkeyLabel.setText("<" + String.valueOf(seekBar.getProgress()));
                    }
                    else
                    {
                        daysOnTurnkeyLabel.setText(String.valueOf(seekBar.getProgress()));
                    }
                }
                else
                {
                    daysOnTurnkeyLabel.setText("Any");
                }
            }
        });

        // The order here sets the meaning of each checkFlags index (see the field comment).
        filterCheckBoxes = new ArrayList<>(Arrays.asList(cbBaths, cbBeds, cbPark, cbSingle,
                cbSingleF, cbCondo, cbTown, cbMulti, cbLot, cbSale, cbPend, cbForeC, cbYear, cbDays, cbRent, cbApt));

        // initial state of each box, in the order of filterCheckBoxes
        checkFlags = new Boolean[]{false, false, false, false, true, true, true, true, true, true, true, true,
                false, false, false, false};

        filterLabels = new TextView[]{bedroomsLabel, bathroomsLabel, parkingLabel, null, null, null, null, null, null, null, null, null, yearBuiltLabel, daysOnTurnkeyLabel, null};

        // Each box gets its own FilterCheckListener, built with this fragment and the rent and
        // sale boxes.
        for (int i = 0; i < filterCheckBoxes.size(); i++)
        {
            filterCheckBoxes.get(i).setOnClickListener(new FilterCheckListener(this, cbRent, cbSale));
        }

        turnKeySuggestedButton.setOnCheckedChangeListener(new TurnKeySuggestedToggleListener(this));
        currentMapButton.setOnCheckedChangeListener(new CurrentMapToggleListener(this));

        ImageView info = (ImageView) view.findViewById(R.id.imageViewHelp);
        info.setOnClickListener(new SearchInfoClickListener(this));

        Button btnFilter = (Button) view.findViewById(R.id.buttonApplyFilter);
        btnFilter.setOnClickListener(new RefreshSearchClickListener(this));

        // Builds the initial included label from the pre-selected indices, with ", " after each
        // name. Indices 2 and 6 give "Basement, Tile, ".
        List<Integer> items = amenitiesIncludeSpinner.getSelectedIndices();
        String str = "";
        for (Integer s : items)
        {
            str = str + amenitiesNamesList[s] + ", ";
        }
        amenitiesIncludedLabel.setText(str);

        // Same build for the excluded picker, from whatever indices it reports as selected.
        items = amenitiesExcludedSpinner.getSelectedIndices();
        str = "";
        for (Integer s : items)
        {
            str = str + amenitiesNamesList[s] + ", ";
        }
        amenitiesExcludedLabel.setText(str);

        // In each survey value below, 0 means not set and leaves the default from above in place.
        if (buyerSurvey != null)
        {

            if (buyerSurvey.getDesiredBeds() != 0)
            {
                // A survey count N becomes progress N - 1 because the label shows progress + 1.
                // For example, 3 beds gives progress 2, and the label reads "3+" while cbBeds is
                // unchecked.
                bedroomsSeekbar.setProgress((int) buyerSurvey.getDesiredBeds() - 1);

            }

            if (buyerSurvey.getDesiredBaths() != 0)
            {
                bathroomsSeekbar.setProgress((int) buyerSurvey.getDesiredBaths() - 1);
            }

            // The upper sqft value is applied before the lower one, each followed by apply(). The
            // labels are written directly with the survey numbers.
            if (buyerSurvey.getDesiredSqFtHigh() != 0)
            {
                sqftSeekbar.setMaxStartValue((float) buyerSurvey.getDesiredSqFtHigh());
                sqftSeekbar.apply();
                sqftHighLabel.setText(String.valueOf(buyerSurvey.getDesiredSqFtHigh()));
            }

            if (buyerSurvey.getDesiredSqFtLow() != 0)
            {
                sqftSeekbar.setMinStartValue((float) buyerSurvey.getDesiredSqFtLow());
                sqftSeekbar.apply();
                sqftLowLabel.setText(String.valueOf(buyerSurvey.getDesiredSqFtLow()));
            }

            // The budget is an int, so this is whole-number division: 455,000 gives
            // 45. That is the same 10,000 step PriceRangeListener uses for positions up to 100
            // when the for-sale box is checked.
            if (buyerSurvey.getDesiredBudget() != 0)
            {
                if (buyerSurvey.getDesiredBudget() <= 1000000)
                {
                    // Values up to 1,000,000 are divided down to a bar step, so 300,000 gives
                    // position 30.
                    priceSeekbar.setMaxStartValue(buyerSurvey.getDesiredBudget() / 10000);
                    priceSeekbar.apply();
                }
                else
                {
                    priceSeekbar.setMaxStartValue(buyerSurvey.getDesiredBudget());
                    priceSeekbar.apply();
                }

                // The high price label shows the raw survey budget, formatted: 450000 gives
                // "$450,000".
                priceHighLabel.setText("$" + priceFormat.format(buyerSurvey.getDesiredBudget()));
            }

            if (buyerSurvey.getDesiredNumberParkingSpots() != 0)
            {
                // Uses the same N - 1 offset as bedrooms, so 2 spots gives progress 1.
                parkingSeekbar.setProgress(buyerSurvey.getDesiredNumberParkingSpots() - 1);
            }

            // Only runs when the survey lists at least one type. The six type boxes are cleared
            // first so that only the listed types end up checked.
            if (buyerSurvey.getDesiredPropertyType().size() > 0)
            {
                cbSingleF.setChecked(false);
                cbApt.setChecked(false);
                cbCondo.setChecked(false);
                cbTown.setChecked(false);
                cbMulti.setChecked(false);
                cbLot.setChecked(false);

                for (PropertyType p : buyerSurvey.getDesiredPropertyType())
                {
                    if (p == PropertyType.SINGLEFAMILY)
                    {
                        cbSingleF.setChecked(true);
                    }

                    if (p == PropertyType.APARTMENT)
                    {
                        cbApt.setChecked(true);
                    }

                    if (p == PropertyType.COMMERCIAL)
                    {
                        cbCondo.setChecked(true);
                    }

                    if (p == PropertyType.TOWNHOUSE)
                    {
                        cbTown.setChecked(true);
                    }

                    if (p == PropertyType.MULTIFAMILY)
                    {
                        cbMulti.setChecked(true);
                    }

                    if (p == PropertyType.LOTSLAND)
                    {
                        cbLot.setChecked(true);
                    }
                }

                // setChecked does not trigger a box's click listener, so the flags are copied here
                // by hand, at the indices these boxes hold in filterCheckBoxes.
                checkFlags[4] = cbSingleF.isChecked();
                checkFlags[5] = cbCondo.isChecked();
                checkFlags[6] = cbTown.isChecked();
                checkFlags[7] = cbMulti.isChecked();
                checkFlags[8] = cbLot.isChecked();
                checkFlags[15] = cbApt.isChecked();
            }
        }

        return view;
    }

    /**
     * Shows a dialog on the host activity with a single OKAY button, which closes it through
     * dismissDialog. The fragment must be attached to an activity.
     */
    final void showSearchInfoDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).create();
        dialog.setTitle("Property Swipe Search");
        dialog.setMessage("Here you can determine whether Property Swipe should return all available homes, or you can have it " +
                "limited to your current filter settings and what you can currently see on the map");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OKAY", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
                { dismissDialog(dialog); }
        });
        dialog.show();
    }

    /**
     * Static helper that closes whichever dialog is passed in.
     */
    static final void dismissDialog(DialogInterface di)
    {
        di.dismiss();
    }

    /**
     * Does nothing unless FragmentBuyerSearch is in frame_container_1. Otherwise it updates the
     * map bounds first, then casts the host to TurnKeyScreen, so the host must implement it.
     */
    final void refreshBuyerSearch()
    {
        if (getFragmentManager().findFragmentById(R.id.frame_container_1) instanceof FragmentBuyerSearch)
        {
            FragmentBuyerSearch frag = (FragmentBuyerSearch) getFragmentManager().findFragmentById(R.id.frame_container_1);
            if (frag != null)
            {
                frag.updateMapBounds();
                ((TurnKeyScreen) getHostActivity()).refreshData();
            }
        }
    }

    /**
     * Builds a new MapFilterData from the current screen state. It needs the views and arrays set
     * up in onCreateView.
     */
    final MapFilterData buildFilterData()
    {
        MapFilterData result = new MapFilterData();
        ArrayList<ListingType> derpTypes = new ArrayList<>();

        // The for-sale flag adds PURCHASE and the for-rent flag adds both RENT and LEASE. If
        // neither is set, the list is empty.
        if (checkFlags[9].booleanValue()) derpTypes.add(ListingType.PURCHASE);
        if (checkFlags[14].booleanValue())
        {
            derpTypes.add(ListingType.RENT);
            derpTypes.add(ListingType.LEASE);
        }

        result.listingTypes = derpTypes;
        result.minPrice = minPrice;
        result.maxPrice = maxPrice;

        // Labels are turned back into numbers: "+" is removed and "Any" becomes "0", so "4+" gives
        // 4.0. Any other text left in a label makes parseDouble throw NumberFormatException.
        String bedroomLabelString = bedroomsLabel.getText().toString().replace("+", "");
        String bathroomLabelString = bathroomsLabel.getText().toString().replace("+", "");

        if (bedroomLabelString.equals("Any"))
            bedroomLabelString = "0";
        if (bathroomLabelString.equals("Any"))
            bathroomLabelString = "0";

        result.minArea = Double.parseDouble(bedroomLabelString);
        result.maxArea = Double.parseDouble(bathroomLabelString);

        // The range bar's selected values are truncated to int, so 2500.7 gives 2500.
        result.minBedrooms = sqftSeekbar.getSelectedMinValue().intValue();
        result.maxDistance = sqftSeekbar.getSelectedMaxValue().intValue();
        result.city = zipCodeInput.getText().toString();

        // Property types are taken from the flags at indices 4 to 8 and 15, in that order.
        ArrayList<PropertyType> home = new ArrayList<>();
        if (checkFlags[4].booleanValue()) home.add(PropertyType.SINGLEFAMILY);
        if (checkFlags[5].booleanValue()) home.add(PropertyType.COMMERCIAL);
        if (checkFlags[6].booleanValue()) home.add(PropertyType.TOWNHOUSE);
        if (checkFlags[7].booleanValue()) home.add(PropertyType.MULTIFAMILY);
        if (checkFlags[8].booleanValue()) home.add(PropertyType.LOTSLAND);
        if (checkFlags[15].booleanValue()) home.add(PropertyType.APARTMENT);

        result.propertyTypes = home;

        // "<30" gives 30 and "Any" gives 120. parseInt throws if the text is anything else.
        String days = daysOnTurnkeyLabel.getText().toString().replace("<", "");
        if (days.equals("Any"))
            days = "120";
        result.searchRadius = Integer.parseInt(days);
        result.includeAll = showAllListings;
        // Requires a fragment in frame_container_1 whose child manager holds a
        // MapFragmentSlidingMenu tagged "Map View". Otherwise this line throws
        // NullPointerException or ClassCastException.
        result.mapBounds = ((MapFragmentSlidingMenu) getHostActivity().getFragmentManager().findFragmentById(R.id.frame_container_1).getChildFragmentManager().findFragmentByTag("Map View")).visibleBounds;
        // The parking label is stripped the same way, so "2+" gives "2" and "Any" gives "0", but
        // the result is kept as text.
        String discounts = parkingLabel.getText().toString().replace("+", "");
        if (discounts.equals("Any"))
            discounts = "0";
        result.address = discounts;
        return result;
    }
}
