/*
 * Builds a home-alert settings screen for a buyer or seller host: the user picks saved map
 * filters, shapes a new filter with checkboxes, seek bars and range bars, and schedules a periodic
 * background job that carries the chosen filters. onCreateView looks up every view and attaches
 * listener objects that hold a reference back to this fragment; scheduleAlarms takes the switches
 * and frequency spinner that the save button's listener receives, and searchAddress takes the
 * address box handed to the apply button's listener. Seek-bar listeners write readable values such
 * as "3+", "<45" or "Any" into TextViews, and onActivityResult parses those same texts back into
 * numbers when a labelled filter returns with request code 20. The new filter is saved, the list
 * is reread from MapFilterData.json, and refreshFilterSpinner rebuilds the picker whose names
 * scheduleAlarms matches against each filter's suburb.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.Bounds;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.PropertyType;
import com.veltelix.turnkeycore.AddressLookup;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Allows users to set their home alerts.
 */
public class HomeFinderAlertFragment extends BaseFragment  {
    /**
     * Hours between alert runs; starts at 2, the value for the frequency spinner's second entry,
     * and is overwritten from the spinner position only when the alerts switch is on at save time.
     */
    private double alarmHours = 2;
    /**
     * Saved filters whose suburb values are the names shown in filtersSpinner; replaced by the
     * host activity's list in onCreateView and reread from the file store in onActivityResult.
     */
    private List<MapFilterData> filters = new ArrayList<MapFilterData>();
    private ArrayList<CheckBox> filterCheckBoxes = new ArrayList<CheckBox>();
    private MultiSelectionSpinner filtersSpinner;
    private Switch alertsSwitch;
    private RadioButton turnKeySuggestedRadio;
    private RadioButton currentMapRadio;
    /**
     * Assigned only when the host is an ActivityBuyer, and scheduleAlarms uses it only under the
     * same host check.
     */
    private BuyerInfo buyerInfo;
    /**
     * Obtained in onCreateView, so scheduleAlarms must not run before the view has been created.
     */
    JobScheduler scheduler;
    /**
     * Copied into includeAll of each filter built in onActivityResult.
     */
    private boolean filterOnCurrentMap = true;
    String alertLabel = "";
    LinearLayout filterLayout;
    TextView sqftLowText;
    TextView sqftHighText;
    double minimumValue = 0;
    double maximumValue = 0;
    /**
     * Price bounds copied into each new filter; if nothing updates them, a filter is saved with 0
     * to 350000.
     */
    double minPrice = 0;
    double maxPrice = 350000;
    /**
     * Holds one flag per checkbox in filterCheckBoxes, in the same order (16 entries);
     * onActivityResult reads positions 4 to 9, 14 and 15 to build listing and property types.
     */
    Boolean[] selectedFlags;
    /**
     * Copied into mapBounds of a new filter; stays null until something assigns it.
     */
    Bounds bounds;
    TextView priceLowText;
    TextView priceHighText;
    private TextView bedroomsText;
    private TextView bathroomsText;
    private TextView parkingText;
    private TextView yearBuiltText;
    private TextView lotSizeText;
    private TextView daysOnTurnkeyText;
    private TextView amenitiesIncludedText;
    private TextView amenitiesExcludedText;
    private SeekBar parkingSeek;
    private EditText zipCodeEdit;
    private CrystalRangeSeekbar sqftRange;
    private CrystalRangeSeekbar priceRange;
    private SeekBar bedroomsSeek;
    private SeekBar bathroomsSeek;
    private SeekBar daysOnTurnkeySeek;
    /**
     * Null until the filter spinner has items; scheduleAlarms treats null or empty as no filters
     * selected and sends an empty list.
     */
    private List<String> selectedFilterNames;

    TextView[] filterViews;
    /**
     * Created once per fragment and reused for every address lookup, so each result goes back
     * through a BoundsCallback bound to this fragment.
     */
    private AddressLookup.GeocodeCallback addressListener = new BoundsCallback(this);


    /**
     * Inflates the home finder alert layout and sets up its controls.
     * @param inflater An inflater you can use to inflate the layout
     * @param container The parent view group.
     * @param savedInstanceState The bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_home_finder_alert, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Buyer hosts supply both the buyer record and their map filters, and their action bar
        // title is changed.
        if(getActivity() instanceof ActivityBuyer) {
            buyerInfo = ((ActivityBuyer) getBaseActivity()).buyerInfo;
            filters = ((ActivityBuyer) getBaseActivity()).mapFilters;

            // Switch title
            android.support.v7.app.ActionBar actionBar = ((ActivityBuyer)getBaseActivity()).getDelegate().getSupportActionBar();
            if(actionBar != null) {
                actionBar.setTitle("Set Home Alerts");
            }

            buyerInfo = ((ActivityBuyer) getActivity()).buyerInfo;
            // Marks the home-alerts event on the buyer record and saves it on every view creation,
            // before the user saves anything.
            buyerInfo.getEvents().setEventHomeAlerts(true);
            // Update that this has been checked in BuyerInfo.
            ((ActivityBuyer)getActivity()).saveBuyerInfo(buyerInfo);
        }
        // Seller hosts supply only their filters; with a host of neither type, filters stays the
        // empty initial list and the picker is hidden below.
        if(getActivity() instanceof ActivitySeller) {
            filters = ((ActivitySeller) getBaseActivity()).mapFilters;

            // Switch title
            android.support.v7.app.ActionBar actionBar = ((ActivitySeller)getBaseActivity()).getDelegate().getSupportActionBar();
            if(actionBar != null) {
                actionBar.setTitle("Set Home Alerts");
            }
        }

        filterLayout = (LinearLayout)view.findViewById(R.id.layoutNewFilter);
        final Switch alertSwitch = (Switch)view.findViewById(R.id.alertsSwitch);
        alertsSwitch = alertSwitch;
        final Switch vibrateSwitch = (Switch)view.findViewById(R.id.vibrateSwitch);
        final Switch notificationSwitch = (Switch)view.findViewById(R.id.noiseSwitch);
        final Switch suggestedFeastures = (Switch)view.findViewById(R.id.suggestedSwitch);
        final Spinner alarmSpinner = (Spinner)view.findViewById(R.id.spinnerFrequency);
        // The order of these labels matters: scheduleAlarms maps positions 0 to 4 to 1, 2, 6, 24
        // and 168 hours.
        TypefaceSpinnerAdapter adapter = new TypefaceSpinnerAdapter(getBaseActivity().getApplicationContext(), Arrays.asList("1 hour", "2 hours", "6 hours", "1 Day", "1 Week"));
        adapter.setDropDownViewResource(R.layout.filter_spinner_item);
        alarmSpinner.setAdapter(adapter);
        filtersSpinner = (MultiSelectionSpinner) view.findViewById(R.id.multiSpinnerFilters);
        // Names are taken from each filter's suburb in list order, so spinner positions line up
        // with positions in filters.
        String[] filterNames = new String[filters.size()];
        int index = 0;
        for(MapFilterData filterData : filters) {
            filterNames[index] = filterData.suburb;
            index++;
        }
        filtersSpinner.setTitle("Select Filters to use");
        // The first filter is preselected and its name stored, so saving without opening the
        // picker still sends one filter.
        if(filterNames.length > 0) {
            filtersSpinner.setItems(filterNames);
            // Set first item default selected
            filtersSpinner.setSelection(new int[] {0});
            selectedFilterNames = Arrays.asList(filterNames[0]);
            filtersSpinner.setID(0);
            // Each new selection replaces the whole list of chosen names, which scheduleAlarms
            // later resolves back to filter objects.
            filtersSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
                @Override
                public final void onItemsSelected(List<String> selections) {
                    selectedFilterNames = selections;
                }

                @Override
                public void onIndicesSelected(List<Integer> indices) {

                }
            });
        }
        else {
            // Hidden when there are no saved filters; refreshFilterSpinner makes it visible again
            // once a filter exists.
            filtersSpinner.setVisibility(View.GONE);
        }

        // The system JobScheduler used later by scheduleAlarms to register the periodic alert job.
        scheduler = (JobScheduler) getBaseActivity().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        alertSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
        Button saveAlert = (Button)view.findViewById(R.id.saveButton);
        // The save listener receives the suggested-features switch, the two sound and vibrate
        // switches and the frequency spinner; scheduleAlarms takes the same four kinds of control.
        saveAlert.setOnClickListener(new SaveAlertClickListener(this, suggestedFeastures, vibrateSwitch, notificationSwitch, alarmSpinner));
        final Button showFilterButton = (Button)view.findViewById(R.id.buttonCreateNewFilter);
        showFilterButton.setOnClickListener(new FilterToggleListener(this, showFilterButton));

        // Setup TextViews
        sqftLowText = (TextView) view.findViewById(R.id.textViewSqftLow);
        sqftHighText = (TextView) view.findViewById(R.id.textViewSqftHigh);
        priceLowText = (TextView) view.findViewById(R.id.textViewPriceLow);
        priceHighText = (TextView) view.findViewById(R.id.textViewPriceHigh);
        bedroomsText = (TextView) view.findViewById(R.id.textViewBedroom);
        bathroomsText = (TextView) view.findViewById(R.id.textViewBathrooms);
        parkingText = (TextView) view.findViewById(R.id.textViewParking);
        yearBuiltText = (TextView) view.findViewById(R.id.textViewYearBuilt);
        lotSizeText = (TextView) view.findViewById(R.id.textViewLotSize);
        daysOnTurnkeyText = (TextView) view.findViewById(R.id.textViewDaysOnTurnkey);
        amenitiesIncludedText = (TextView) view.findViewById(R.id.textViewListAmenitiesIncluded);
        amenitiesExcludedText = (TextView) view.findViewById(R.id.textViewListAmenitiesExcluded);

        // Setup Seekbars
        zipCodeEdit = (EditText)view.findViewById(R.id.editTextZipCodeLimit);
        sqftRange = (CrystalRangeSeekbar) view.findViewById(R.id.seekBarSqft);
        priceRange = (CrystalRangeSeekbar) view.findViewById(R.id.seekBarPrice);
        bedroomsSeek = (SeekBar) view.findViewById(R.id.seekBarBedrooms);
        bathroomsSeek = (SeekBar) view.findViewById(R.id.seekBarBathrooms);
        parkingSeek = (SeekBar) view.findViewById(R.id.seekBarParking);
        SeekBar yearSeek = (SeekBar) view.findViewById(R.id.seekBarYearBuilt);
        SeekBar lotSizeSeek = (SeekBar) view.findViewById(R.id.seekBarLotSize);
        daysOnTurnkeySeek = (SeekBar) view.findViewById(R.id.seekBarDaysOnTurnkey);

        // Setup CheckBoxes
        final CheckBox rentOnlyCheckBox = (CheckBox)view.findViewById(R.id.checkBoxForRent);
        final CheckBox bedroomsCheckBox = (CheckBox)view.findViewById(R.id.checkBoxBedrooms);
        final CheckBox bathroomsCheckBox = (CheckBox)view.findViewById(R.id.checkBoxBathrooms);
        final CheckBox parkingCheckBox = (CheckBox)view.findViewById(R.id.checkBoxParking);
        final CheckBox singleStoryCheckBox = (CheckBox)view.findViewById(R.id.checkBoxSingleStory);
        final CheckBox singleFamilyCheckBox = (CheckBox)view.findViewById(R.id.checkBoxSingleFamily);
        final CheckBox apartmentCheckBox = (CheckBox)view.findViewById(R.id.checkBoxApartment);
        final CheckBox condoCheckBox = (CheckBox)view.findViewById(R.id.checkBoxCondo);
        final CheckBox townHouseCheckBox = (CheckBox)view.findViewById(R.id.checkBoxTownHouse);
        final CheckBox multiFamilyCheckBox = (CheckBox)view.findViewById(R.id.checkBoxMultifamily);
        final CheckBox lotsLandCheckBox = (CheckBox)view.findViewById(R.id.checkBoxLotsLand);
        final CheckBox forSaleCheckBox = (CheckBox)view.findViewById(R.id.checkBoxForSale);
        final CheckBox pendingCheckBox = (CheckBox)view.findViewById(R.id.checkBoxPending);
        final CheckBox foreClosureCheckBox = (CheckBox)view.findViewById(R.id.checkBoxForeclosure);
        final CheckBox yearBuiltCheckBox = (CheckBox)view.findViewById(R.id.checkBoxYearBuilt);
        final CheckBox daysOnTurnkeyChecBox = (CheckBox)view.findViewById(R.id.checkBoxDaysOnTurnkey);

        this.currentMapRadio = (RadioButton)view.findViewById(R.id.radioButtonCurrentMap);
        this.turnKeySuggestedRadio = (RadioButton)view.findViewById(R.id.radioButtonTurnKeySuggested);

        // One list backs both the include and the exclude spinners; selection {2,6} preselects
        // "Basement" and "Tile" in the include spinner only.
        String[] amenities = {"Hardwood Floor", "Granite Counter Tops", "Basement", "Remodeled Kitchen", "Modern Design", "Carpet", "Tile", "BBQ", "HotTub", "Washing Machine", "Microwave", "Fire Place"};
        MultiSelectionSpinner amenitiesIncludeSpinner = (MultiSelectionSpinner) view.findViewById(R.id.spinnerAmenitiesInclude);
        amenitiesIncludeSpinner.setTitle("Select Amenities Required");
        amenitiesIncludeSpinner.setItems(amenities);
        amenitiesIncludeSpinner.setSelection(new int[] {2,6});
        amenitiesIncludeSpinner.setID(0);
        amenitiesIncludeSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
            @Override
            public void onItemsSelected(List<String> selections) {
                // Rebuilds the label from scratch on every change, appending a comma after each
                // item; for "Basement" and "Tile" it shows "Basement,Tile,".
                amenitiesIncludedText.setText("");
                for(String amenity : selections) {
                    amenitiesIncludedText.setText(amenitiesIncludedText.getText().toString() + amenity + ",");
                }
            }

            @Override
            public void onIndicesSelected(List<Integer> indices) {

            }
        });
        MultiSelectionSpinner amenitiesExcludeSpinner = (MultiSelectionSpinner) view.findViewById(R.id.spinnerAmenitiesExcluded);
        amenitiesExcludeSpinner.setItems(amenities);
        amenitiesExcludeSpinner.setTitle("Select Amenities Home Can't Have");
        amenitiesExcludeSpinner.setID(1);
        amenitiesExcludeSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
            @Override
            public void onItemsSelected(List<String> selections) {
                // Same rebuild as the include list, written to the excluded-amenities label.
                amenitiesExcludedText.setText("");
                for(String amenity : selections) {
                    amenitiesExcludedText.setText(amenitiesExcludedText.getText().toString() + amenity + ",");
                }
            }

            @Override
            public void onIndicesSelected(List<Integer> indices) {

            }
        });

        // Groups digits by thousands with no decimals, for example 2500 becomes "2,500"; shared by
        // the square-footage and price listeners.
        final DecimalFormat format = new DecimalFormat("###,###");
        // Sqft Required Listener
        sqftRange.setMinValue(0f);
        sqftRange.setMaxValue(6000f);
        sqftRange.setMaxStartValue(2500f);
        // apply() makes the min, max and start values set above take effect on the range bar.
        sqftRange.apply();
        sqftLowText.setText("0");
        sqftHighText.setText("6000");
        sqftRange.setOnRangeSeekbarChangeListener(new RangeLabelListener(this, format));
        // Price Range Listener
        priceRange.setMinValue(0f);
        priceRange.setMaxValue(139f);
        priceRange.setMaxStartValue(55f);
        priceRange.apply();

        priceLowText.setText("$0");
        priceHighText.setText("$1,500,000");
        priceRange.setOnRangeSeekbarChangeListener(new HomeFinderPriceRangeListener(this, forSaleCheckBox, format));
        // beds required
        bedroomsSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < 5) {
                    if (bedroomsCheckBox.isChecked()) {
                        bedroomsText.setText(String.valueOf(seekBar.getProgress() + 1));
                    } else {
                        bedroomsText.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                } else {
                    bedroomsText.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputes the same text when the drag ends, so the label matches the final
                // position and the checkbox state at that moment.
                if(seekBar.getProgress() < 5) {
                    if(bedroomsCheckBox.isChecked()) {
                        bedroomsText.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else {
                        bedroomsText.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else {
                    bedroomsText.setText("Any");
                }
            }
        });
        // baths required
        bathroomsSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < 5) {
                    if (bathroomsCheckBox.isChecked()) {
                        bathroomsText.setText(String.valueOf(seekBar.getProgress() + 1));
                    } else {
                        bathroomsText.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                } else {
                    bathroomsText.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBar.getProgress() < 5) {
                    if(bathroomsCheckBox.isChecked()) {
                        bathroomsText.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else {
                        bathroomsText.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else {
                    bathroomsText.setText("Any");
                }
            }
        });
        // parking required
        parkingSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < 5) {
                    if (parkingCheckBox.isChecked()) {
                        parkingText.setText(String.valueOf(seekBar.getProgress() + 1));
                    } else {
                        parkingText.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                } else {
                    parkingText.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBar.getProgress() < 5) {
                    if(parkingCheckBox.isChecked()) {
                        parkingText.setText(String.valueOf(seekBar.getProgress() + 1));
                    }
                    else {
                        parkingText.setText(String.valueOf(seekBar.getProgress() + 1) + "+");
                    }
                }
                else {
                    parkingText.setText("Any");
                }
            }
        });
        // year built min
        yearSeek.setMax(118);
        yearSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < 118) {
                    if (yearBuiltCheckBox.isChecked()) {
                        yearBuiltText.setText(String.valueOf(seekBar.getProgress() + 1900 + 1));
                    } else {
                        yearBuiltText.setText(String.valueOf(seekBar.getProgress() + 1 + 1900) + "+");
                    }
                } else {
                    yearBuiltText.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBar.getProgress() < 118) {
                    if(yearBuiltCheckBox.isChecked()) {
                        yearBuiltText.setText(String.valueOf(seekBar.getProgress() + 1900 + 1));
                    }
                    else {
                        yearBuiltText.setText(String.valueOf(seekBar.getProgress() + 1 + 1900) + "+");
                    }
                }
                else {
                    yearBuiltText.setText("Any");
                }
            }
        });
        // lot size min
        lotSizeSeek.setMax(5000);
        // Starting at the maximum means the neutral "Any" position, but this progress is set
        // before the listener is attached, so the label is not updated by it here.
        lotSizeSeek.setProgress(5000);
        lotSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below the maximum the raw progress is shown with "+", so 1200 shows "1200+".
                if (seekBar.getProgress() < 5000) {
                    lotSizeText.setText(String.valueOf(seekBar.getProgress()) + "+");
                } else {
                    lotSizeText.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBar.getProgress() < 5000) {
                    lotSizeText.setText(String.valueOf(seekBar.getProgress()) + "+");
                }
                else {
                    lotSizeText.setText("Any");
                }
            }
        });
        // Preset to "Any" because the bar's listener only writes text after the bar moves.
        daysOnTurnkeyText.setText("Any");
        daysOnTurnkeySeek.setMax(120);
        daysOnTurnkeySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below 120 the checked box shows a bound such as "<45" and an unchecked box shows
                // "45"; 120 shows "Any". onActivityResult strips "<" and turns "Any" into 120.
                if (seekBar.getProgress() < 120) {
                    if (daysOnTurnkeyChecBox.isChecked()) {
                        daysOnTurnkeyText.setText("<" + String.valueOf(seekBar.getProgress()));
                    } else {
                        daysOnTurnkeyText.setText(String.valueOf(seekBar.getProgress()));
                    }
                } else {
                    daysOnTurnkeyText.setText("Any");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < 120) {
                    if (daysOnTurnkeyChecBox.isChecked()) {
                        daysOnTurnkeyText.setText("<" + String.valueOf(seekBar.getProgress()));
                    } else {
                        daysOnTurnkeyText.setText("<" + String.valueOf(seekBar.getProgress()));
                    }
                } else {
                    daysOnTurnkeyText.setText("Any");
                }
            }
        });

        // This order fixes the index of each checkbox, and selectedFlags uses the same positions:
        // 9 is for-sale, 14 rent-only, 4 to 8 the single-family through lots/land boxes and 15
        // apartment.
        filterCheckBoxes = new ArrayList<CheckBox>(Arrays.asList(bathroomsCheckBox, bedroomsCheckBox, parkingCheckBox,
                singleStoryCheckBox, singleFamilyCheckBox, condoCheckBox, townHouseCheckBox, multiFamilyCheckBox,
                lotsLandCheckBox, forSaleCheckBox, pendingCheckBox, foreClosureCheckBox, yearBuiltCheckBox,
                daysOnTurnkeyChecBox, rentOnlyCheckBox, apartmentCheckBox));

        // Default flags for the 16 checkboxes; positions 4 through 11 start true and the rest
        // false.
        selectedFlags = new Boolean[] {false, false, false, false, true, true, true, true, true, true, true, true, false, false, false, false};
        filterViews = new TextView[] {bedroomsText, bathroomsText, parkingText, null, null, null, null, null, null, null, null, null, yearBuiltText, daysOnTurnkeyText, null};

        // Every checkbox gets a FilterCheckBoxListener instance that also receives the rent-only
        // and for-sale boxes.
        for(int i = 0; i < filterCheckBoxes.size(); i++)
        {
            filterCheckBoxes.get(i).setOnClickListener(new FilterCheckBoxListener(this, rentOnlyCheckBox, forSaleCheckBox));
        }
        // Address button.
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)
                view.findViewById(R.id.autoCompleteAddress);
        // Suggestions for the address box come from AutoCompleteAdapter using the
        // list_item_auto_complete row layout.
        autoCompleteTextView.setAdapter(new AutoCompleteAdapter(getBaseActivity(), R.layout.list_item_auto_complete));
        // Address Button Listener
        Button buttonSearchAddress = (Button)view.findViewById(R.id.buttonApplyFilter);
        // The apply button's listener is given this box, whose text searchAddress checks before a
        // lookup.
        buttonSearchAddress.setOnClickListener(new AddressSearchClickListener(this, autoCompleteTextView));
        return view;
    }

    /**
     * Called from Save Button onClick.
     *
     * Schedules the periodic home alert job.
     */
    final void scheduleAlarms(Switch alertSwitch, Switch vibrateSwitch, Switch notificationSwitch, Spinner spinner) {
        // Every extra below is stored as a string, including the true/false flags, for the job to
        // read back.
        PersistableBundle extras = new PersistableBundle();
        // Only an ActivityBuyer host has a survey; buyerInfo is also set only on that path in
        // onCreateView.
        AccountSurvey survey = getActivity() instanceof ActivityBuyer ? ((ActivityBuyer)getActivity()).survey : null;
        Gson gson = new Gson();
        // Gson writes a null survey as "null"; that text is only attached when the passed switch
        // is checked.
        String json = gson.toJson(survey);
        List<MapFilterData> selectedFilters = new ArrayList<MapFilterData>();
        // Each chosen name is resolved to a filter by comparing it with each filter's suburb.
        if(selectedFilterNames != null && selectedFilterNames.size() > 0) {

            for(String filterName : selectedFilterNames) {
                for(MapFilterData filterData : filters) {
                    if(filterName.equals(filterData.suburb)) {
                        selectedFilters.add(filterData);
                        // Stops at the first match, so if two filters share a suburb name only the
                        // earlier one is sent, and a name with no match adds nothing.
                        break;
                    }
                }
            }
        }
        // With no selection this is "[]", and it is attached either way.
        String alertFilterData = gson.toJson(selectedFilters);
        // The survey flag comes from the switch passed in, while the decision to schedule below
        // uses the alertsSwitch field; the two are checked separately.
        if(alertSwitch.isChecked()) {
            extras.putString("AccountSurvey", json);
            extras.putString("survey", "true");
        }
        else {
            extras.putString("survey", "false");
        }
        extras.putString("arrayListMapFilter", alertFilterData);

        // If they checked the Vibrate switch
        if(vibrateSwitch.isChecked())
            extras.putString("vibrate","true");
        else
            extras.putString("vibrate","false");

        // If they checked the notification sound box
        if(notificationSwitch.isChecked())
            extras.putString("sound", "true");
        else
            extras.putString("sound", "false");


        // Check these alerts.
        if(getActivity() instanceof ActivityBuyer) {
            buyerInfo.getEvents().setEventHomeAlerts(true);
            ((ActivityBuyer)getBaseActivity()).saveBuyerInfo(buyerInfo);
        }

        // When the alerts switch is off nothing is scheduled and no toast is shown, though the
        // buyer record above has already been saved.
        if(alertsSwitch.isChecked()) {
            // Update amount of hours between alerts based on spinner position.
            switch(spinner.getSelectedItemPosition()) {
                case 0:
                    alarmHours = 1;
                    break;
                case 1:
                    alarmHours = 2;
                    break;
                case 2:
                    alarmHours = 6;
                    break;
                case 3:
                    alarmHours = 24;
                    break;
                case 4:
                    alarmHours = 168;
                    break;
            }
            // Create alarm with job scheduler.
            scheduler.schedule(new JobInfo.Builder(1, new ComponentName(getBaseActivity(), JobSchedulerHomeFinder.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .setPeriodic((long) (1000 * 60 * 60 * alarmHours))
                    .setExtras(extras)
                    .build());
            Toast.makeText(getBaseActivity(), "Alarms Set!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When user clicks Search Address button
     * @param autoCompleteTextView The AutocompleteTextView.
     *
     */
    final void searchAddress(AutoCompleteTextView autoCompleteTextView) {
       // Only non-empty text starts a lookup; its result goes to the shared BoundsCallback.
       if(autoCompleteTextView.getText().length() > 0) {
           AddressLookup.lookupAddress(autoCompleteTextView.getText().toString(), addressListener);
       }
        else {
           // With an empty box the user gets a dialog instead, whose only button uses the shared
           // NoAddressOkayListener.
           AlertDialog alertDialog = new AlertDialog.Builder(getBaseActivity()).create();
           alertDialog.setTitle("No Address Entered");
           alertDialog.setMessage("Please enter in an area you'd like your filter to focus around (ie, Phoenix, AZ)");
           alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Okay", NoAddressOkayListener.INSTANCE);
           alertDialog.show();

       }
    }

    /**
     * Static, so a shared listener can close a dialog without holding a fragment.
     */
    static final void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored, and results other than OK or cancelled fall through with
        // no action.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Request code 20 returns a label in the "com.Veltelix.Label" extra; it becomes the
            // new filter's suburb, the name later shown in the picker and matched in
            // scheduleAlarms.
            if (requestCode == 20) {
                String label = data.getStringExtra("com.Veltelix.Label");
                MapFilterData filter = new MapFilterData();
                // Set selected filter to the selected value
                ArrayList<ListingType> listingTypes = new ArrayList<>();
                // Flag 9 is the for-sale checkbox and adds PURCHASE; flag 14 is the rent-only
                // checkbox and adds both RENT and LEASE.
                if (selectedFlags[9])
                    listingTypes.add(ListingType.PURCHASE);
                if (selectedFlags[14]) {
                    listingTypes.add(ListingType.RENT);
                    listingTypes.add(ListingType.LEASE);
                }
                filter.listingTypes = listingTypes;
                filter.minPrice = minPrice;
                filter.maxPrice = maxPrice;
                // Turns the label back into a number: "3+" becomes "3" and 3.0, while "Any"
                // becomes "0".
                String bedrooms = bedroomsText.getText().toString().replace("+", "");
                if (bedrooms.equals("Any")) {
                    bedrooms = "0";
                }
                String baths = bathroomsText.getText().toString().replace("+", "");
                if (baths.equals("Any")) {
                    baths = "0";
                }
                double bedroomInt = Double.parseDouble(bedrooms);
                double bathsInt = Double.parseDouble(baths);
                filter.minArea = bedroomInt;
                filter.maxArea = bathsInt;
                filter.minBedrooms = sqftRange.getSelectedMinValue().intValue();
                filter.maxDistance = sqftRange.getSelectedMaxValue().intValue();
                filter.city = zipCodeEdit.getText().toString();
                ArrayList<PropertyType> preferredPropertyTypes = new ArrayList<>();
                // Property types are taken from flags 4 to 8 and 15, in the checkbox order of
                // filterCheckBoxes.
                if (selectedFlags[4]) {
                    preferredPropertyTypes.add(PropertyType.SINGLEFAMILY);
                }
                if (selectedFlags[5]) {
                    preferredPropertyTypes.add(PropertyType.COMMERCIAL);
                }
                if (selectedFlags[6]) {
                    preferredPropertyTypes.add(PropertyType.TOWNHOUSE);
                }
                if (selectedFlags[7]) {
                    preferredPropertyTypes.add(PropertyType.MULTIFAMILY);
                }
                if (selectedFlags[8]) {
                    preferredPropertyTypes.add(PropertyType.LOTSLAND);
                }
                if (selectedFlags[15]) {
                    preferredPropertyTypes.add(PropertyType.APARTMENT);
                }
                filter.propertyTypes = preferredPropertyTypes;
                // "<45" becomes 45, and "Any" becomes 120, the top of the days seek bar.
                String turnkeyRadius = daysOnTurnkeyText.getText().toString().replace("<", "");
                if (turnkeyRadius.equals("Any")) {
                    turnkeyRadius = "120";
                }
                filter.searchRadius = Integer.parseInt(turnkeyRadius);
                filter.includeAll = filterOnCurrentMap;
                filter.mapBounds = bounds;
                // The parking label is parsed the same way, "2+" to "2" and "Any" to "0", and
                // stored as text.
                String parking = parkingText.getText().toString().replace("+", "");
                if (parking.equals("Any")) {
                    parking = "0";
                }
                filter.address = parking;
                filter.suburb = label;
                // The filter is saved first, then the whole list is reread so the picker shows
                // what the store holds.
                ViewUtils.saveMapFilter(getBaseActivity(), filter);
                SerializableFileStore store = new SerializableFileStore(com.facebook.FacebookSdk.getApplicationContext(), "MapFilterData.json");

                try {
                    // The store's result is cast to a filter list; a null read or an IOException
                    // both leave an empty list, and the exception is logged and reported to
                    // Crashlytics.
                    filters = (ArrayList<MapFilterData>) store.read();
                    if (filters == null)
                        filters = new ArrayList<>();
                } catch (IOException e) {
                    filters = new ArrayList<>();
                    Log.d("fail load invest", String.valueOf(e.getMessage()));
                    Crashlytics.logException(e);
                }
                // Rebuilds the picker from the reread list, which also resets the selection to the
                // first filter.
                refreshFilterSpinner();
            }
        }
    }

    /**
     * Repeats the picker setup from onCreateView against the current filters list, so the chosen
     * names always point at filters that exist in that list.
     */
    private void refreshFilterSpinner() {
        String[] filterNames = new String[filters.size()];
        int index = 0;
        for(MapFilterData filterData : filters) {
            filterNames[index] = filterData.suburb;
            index++;
        }
        filtersSpinner.setTitle("Select Filters to use");
        if(filterNames.length > 0) {
            filtersSpinner.setVisibility(View.VISIBLE); // hidden while there were none
            filtersSpinner.setItems(filterNames);
            // Set first item default selected
            filtersSpinner.setSelection(new int[] {0});
            // Any earlier multi-selection is dropped; only the first filter's name is kept,
            // matching the spinner's default selection.
            selectedFilterNames = Arrays.asList(filterNames[0]);
            filtersSpinner.setID(0);
            filtersSpinner.setListener(new MultiSelectionSpinner.SelectionListener() {
                @Override
                public final void onItemsSelected(List<String> selections) {
                    selectedFilterNames = selections;
                }

                @Override
                public void onIndicesSelected(List<Integer> indices) {

                }
            });
        }
        else {
            // With no filters the picker is hidden and selectedFilterNames keeps whatever value it
            // had before.
            filtersSpinner.setVisibility(View.GONE);
        }
    }

}
