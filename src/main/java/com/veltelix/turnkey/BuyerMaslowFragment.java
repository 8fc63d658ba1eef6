/*
 * Lets the buyer rank neighborhood factors by reordering cards in a two-column grid. onCreateView
 * builds a score map from the buyer's saved survey. It adds optional factors only when the buyer's
 * addresses, kids, lifestyle or pets call for them, and four factors every time, then orders the
 * cards highest score first. MaslowNextClickListener reads the package-visible adapter, survey and
 * buyerInfo, turns the final card order into scores, saves them and moves on. A coaching overlay
 * is shown once for its id, again from the help menu, and is closed through hideShowcase when its
 * photo is tapped.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.veltelix.turnkeycore.Model.AccountSurvey;
import com.veltelix.turnkeycore.Model.BuyerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.toptas.fancyshowcase.FancyShowCaseView;

public final class BuyerMaslowFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Package-visible so MaslowNextClickListener can read its item order; it is null after
     * onDestroyView.
     */
    SurveyGridAdapter adapter;
    private FrameLayout explanationBox;

    /**
     * onCreateView replaces these with the activity's buyer info and that buyer's survey; the
     * objects created here only cover the time before that.
     */
    AccountSurvey survey = new AccountSurvey();
    BuyerInfo buyerInfo = new BuyerInfo();
    /**
     * Null until onCreateView builds the first overlay; hideShowcase checks for that.
     */
    private FancyShowCaseView showcase = null;

    /**
     * Keyed by factor name, holding the buyer's earlier score or 0.0 for a factor not yet scored;
     * filled in onCreateView and read by buildSurveyItems.
     */
    HashMap<String, Double> scores = new HashMap<>();

    // importance photo in the showcase
    final View.OnClickListener photoClickListener = new MaslowPhotoClickListener(this);

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.fragment_buy_survey, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ActionBar ab = ((ActivityBuyer)getHostActivity()).getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Importance Sorting");
        }

        // Pull buyer info from activity
        buyerInfo = ((ActivityBuyer)getHostActivity()).buyerInfo;
        survey = buyerInfo.getSurvey();

        Button nextButton = (Button) fragView.findViewById(R.id.nextButton);
        // An address-based factor is offered only when its address is non-empty. A saved score is
        // reused so the earlier ranking comes back; otherwise the factor starts at 0.0.
        if(!survey.getWork1().getAddress().equals("")){
            if(survey.getMaslowSurveyResults().containsKey("Work1")){
                scores.put("Work1", survey.getMaslowSurveyResults().get("Work1"));
            } else {
                scores.put("Work1", 0.0);
            }
        }
        if(!survey.getWork2().getAddress().equals("")){
            if(survey.getMaslowSurveyResults().containsKey("Work2")){
                scores.put("Work2", survey.getMaslowSurveyResults().get("Work2"));
            } else {
                scores.put("Work2", 0.0);
            }
        }
        if(!survey.getPoi1().getAddress().equals("")){
            if(survey.getMaslowSurveyResults().containsKey("Poi1")){
                scores.put("Poi1", survey.getMaslowSurveyResults().get("Poi1"));
            } else {
                scores.put("Poi1", 0.0);
            }
        }
        if(!survey.getPoi2().getAddress().equals("")){
            if(survey.getMaslowSurveyResults().containsKey("Poi2")){
                scores.put("Poi2", survey.getMaslowSurveyResults().get("Poi2"));
            } else {
                scores.put("Poi2", 0.0);
            }
        }
        if(!survey.getPoi3().getAddress().equals("")){
            if(survey.getMaslowSurveyResults().containsKey("Poi3")){
                scores.put("Poi3", survey.getMaslowSurveyResults().get("Poi3"));
            } else {
                scores.put("Poi3", 0.0);
            }
        }
        // School appears for any positive kid count, Nursery only for the new-family lifestyle,
        // Nightlife for college or young-professional, and Dogparks for any non-zero pets value.
        if(buyerInfo.getKids() > 0){
            if(survey.getMaslowSurveyResults().containsKey("School")){
                scores.put("School", survey.getMaslowSurveyResults().get("School"));
            } else {
                scores.put("School", 0.0);
            }
        }
        if(buyerInfo.getLifestyle().equals("new-family")){
            if(survey.getMaslowSurveyResults().containsKey("Nursery")){
                scores.put("Nursery", survey.getMaslowSurveyResults().get("Nursery"));
            } else {
                scores.put("Nursery", 0.0);
            }
        }
        if(buyerInfo.getLifestyle().equals("college") || buyerInfo.getLifestyle().equals("young-professional")){
            if(survey.getMaslowSurveyResults().containsKey("Nightlife")){
                scores.put("Nightlife", survey.getMaslowSurveyResults().get("Nightlife"));
            } else {
                scores.put("Nightlife", 0.0);
            }
        }
        if(buyerInfo.getPets() != 0){
            if(survey.getMaslowSurveyResults().containsKey("Dogparks")){
                scores.put("Dogparks", survey.getMaslowSurveyResults().get("Dogparks"));
            } else {
                scores.put("Dogparks", 0.0);
            }
        }
        // These four factors are added for every buyer, whatever the profile.
        if(survey.getMaslowSurveyResults().containsKey("Crime")){
            scores.put("Crime", survey.getMaslowSurveyResults().get("Crime"));
        } else {
            scores.put("Crime", 0.0);
        }
        if(survey.getMaslowSurveyResults().containsKey("Amenities")){
            scores.put("Amenities", survey.getMaslowSurveyResults().get("Amenities"));
        } else {
            scores.put("Amenities", 0.0);
        }
        if(survey.getMaslowSurveyResults().containsKey("Walkability")){
            scores.put("Walkability", survey.getMaslowSurveyResults().get("Walkability"));
        } else {
            scores.put("Walkability", 0.0);
        }
        if(survey.getMaslowSurveyResults().containsKey("Healthcare")){
            scores.put("Healthcare", survey.getMaslowSurveyResults().get("Healthcare"));
        } else {
            scores.put("Healthcare", 0.0);
        }
        // scores holds only the factors that apply to this buyer, so saved results for factors
        // that no longer apply are not part of the map set here.
        survey.setMaslowSurveyResults(scores);

        explanationBox = (FrameLayout) fragView.findViewById(R.id.explanationBox);

        // RecyclerView
        recyclerView = (RecyclerView) fragView.findViewById(R.id.recycler_view);
        // Two cards per row.
        layoutManager = new GridLayoutManager(getHostActivity(), 2);
        adapter = new SurveyGridAdapter(buildSurveyItems());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // SurveyItemTouchCallback is built around the same adapter the grid shows, and the helper
        // routes the grid's touch gestures to it.
        ItemTouchHelper.Callback callback = new SurveyItemTouchCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        // Next button: save results and go to the swipe fragment.
        nextButton.setOnClickListener(new MaslowNextClickListener(this));

        //Set up coaching
        FancyShowCaseView.Builder fsb = new FancyShowCaseView.Builder(getHostActivity());
        fsb.focusOn(explanationBox);
        // showOnce ties the overlay to this id, so once it has been shown it stays hidden until
        // the id is reset, as the help menu does.
        fsb.showOnce("maslow_swipe");
        fsb.fitSystemWindows(false);
        fsb = fsb.customView(R.layout.coaching_maslow_survey, new MaslowShowcaseStepListener(this));
        // Touching the overlay does not close it; the step listener makes the importance photo the
        // way to call hideShowcase.
        fsb.closeOnTouch(false);
        // Build and show the showcase
        showcase = fsb.build();
        showcase.show();
        // Tutorial start is logged with a timestamp in seconds each time the view is created.
        AnalyticsEvents.tutorialBegin((System.currentTimeMillis() / 1000),
                ((ActivityBuyer)getHostActivity()).account.getId(), "FragmentBuyerMaslow", ((TurnKeyScreen)getHostActivity()).getAnalytics());
        return fragView;
    }

    // Create list items with names and icons
    private ArrayList<SurveyGridAdapter.SurveyItem> buildSurveyItems() {
        // Starts from scores itself; the sorted copy replaces only this local reference and leaves
        // the field unchanged.
        HashMap<String, Double> dataMap = scores;
        HashMap<String, Integer> iconsMap = new HashMap<>();
        iconsMap.put("Work1", R.drawable.work_poi_icon);
        iconsMap.put("Work2", R.drawable.work_poi_icon);
        iconsMap.put("Amenities", R.drawable.amenities_icon);
        iconsMap.put("School", R.drawable.school_nursery_icon);
        iconsMap.put("Nursery", R.drawable.school_nursery_icon);
        iconsMap.put("Nightlife", R.drawable.nightlife_icon);
        iconsMap.put("Walkability", R.drawable.ic_walking_icon);
        iconsMap.put("Crime", R.drawable.crime_safety_icon);
        iconsMap.put("Healthcare", R.drawable.health_care_icon);
        iconsMap.put("Dogparks", R.drawable.green_dog_icon);
        iconsMap.put("Poi1", R.drawable.work_poi_icon);
        iconsMap.put("Poi2", R.drawable.work_poi_icon);
        iconsMap.put("Poi3", R.drawable.work_poi_icon);
        ArrayList<SurveyGridAdapter.SurveyItem> items = new ArrayList<>();
        // Sorting fixes the card order with the highest score in the first cell. For example,
        // Crime 0.8, Walkability 0.5 and Amenities 0.2 come out in that order.
        dataMap = sortByValueDescending(dataMap);
        for (Map.Entry<String, Double> dataEntry : dataMap.entrySet()) {
            // Unboxing needs an icon entry for every key, and each key onCreateView can put in
            // scores has one.
            int icon = iconsMap.get(dataEntry.getKey());
            String key = "";
            if (dataEntry.getKey().equals("Work1")) {
                // Only the first space-separated word of the address is shown, so an address of
                // "Office Park Rd" gives "Distance to Office".
                key = "Distance to " + survey.getWork1().getAddress().split(" ")[0];
            } else if (dataEntry.getKey().equals("Work2")) {
                key = "Distance to " + survey.getWork2().getAddress().split(" ")[0];
            } else if (dataEntry.getKey().equals("Poi1")) {
                key = "Distance to " + survey.getPoi1().getAddress().split(" ")[0];
            } else if (dataEntry.getKey().equals("Poi2")) {
                key = "Distance to " + survey.getPoi2().getAddress().split(" ")[0];
            } else if (dataEntry.getKey().equals("Poi3")) {
                key = "Distance to " + survey.getPoi3().getAddress().split(" ")[0];
            } else if (dataEntry.getKey().equals("Dogparks")) {
                key = "Dog Parks";
            } else if (dataEntry.getKey().equals("Nightlife")) {
                key = "Night Life";
            } else if (dataEntry.getKey().equals("Healthcare")) {
                key = "Health Care Options";
            } else if (dataEntry.getKey().equals("Nursery")) {
                key = "Day Care Options";
            } else if (dataEntry.getKey().equals("Crime")) {
                key = "Safety";
            } else if (dataEntry.getKey().equals("Amenities")) {
                key = "Amenities";
            } else if (dataEntry.getKey().equals("Walkability")) {
                key = "Walkability";
            } else {
                // School has no branch of its own and lands here, so its key is shown unchanged.
                key = dataEntry.getKey();
            }
            // The raw map key, not the display label, is passed as the item's first argument.
            String score = dataEntry.getKey();
            items.add(new SurveyGridAdapter.SurveyItem(score, key, icon));
        }
        return items;
    }

    // Map the results so top scoring items are at the beginning.
    private static <K, V extends Comparable<? super V>> HashMap<K, V>
    sortByValueDescending(HashMap<K, V> map)
    {
        // Entries are copied into a list because a HashMap has no order that can be sorted.
        List<HashMap.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        // Comparing b to a gives descending order. Collections.sort is stable, so equal scores,
        // such as all 0.0 on a first visit, keep the HashMap's iteration order.
        Collections.sort(list, (a, b) -> b.getValue().compareTo(a.getValue()));

        // A LinkedHashMap keeps the sorted insertion order even though the declared return type is
        // HashMap.
        HashMap<K, V> result = new LinkedHashMap<>();
        for (HashMap.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the RecyclerView release its views; the nulled fields then
        // hold nothing from the old view tree.
        if (recyclerView != null){
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        adapter = null;
        layoutManager = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items that other menu owners added, so only this screen's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_maslow_search, menu);
    }

    // handle option menu button click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is reset first; otherwise showOnce would suppress an overlay that was already
        // shown.
        if(item.getItemId() == R.id.helpButton) {
            FancyShowCaseView.resetShowOnce(getHostActivity(), "maslow_swipe");
            //Set up coaching
            FancyShowCaseView.Builder fsb = new FancyShowCaseView.Builder(getHostActivity());
            fsb.focusOn(explanationBox);
            fsb.showOnce("maslow_swipe");
            fsb.fitSystemWindows(false);
            // Uses the same coaching layout as the first showing, with the help listener wiring up
            // the photo.
            fsb = fsb.customView(R.layout.coaching_maslow_survey, new MaslowHelpShowcaseListener(this));
            fsb.closeOnTouch(false);
            // Build and show the showcase
            showcase = fsb.build();
            showcase.show();
            AnalyticsEvents.tutorialBegin((System.currentTimeMillis() / 1000),
                    ((ActivityBuyer)getHostActivity()).account.getId(), "FragmentBuyerMaslow", ((TurnKeyScreen)getHostActivity()).getAnalytics());
        }
        // Returns true for every item, so any selection is consumed here, whether or not it was
        // the help button.
        return true;
    }

    // Hide showcase and log the tutorial as completed
    final void hideShowcase(){
        // Before onCreateView builds the first overlay this is null, and nothing is hidden or
        // logged.
        if (showcase != null){
            showcase.hide();
            AnalyticsEvents.tutorialComplete((System.currentTimeMillis() / 1000),
                    ((ActivityBuyer)getHostActivity()).account.getId(), "FragmentBuyerMaslow", ((TurnKeyScreen)getHostActivity()).getAnalytics());
        }
    }
}
