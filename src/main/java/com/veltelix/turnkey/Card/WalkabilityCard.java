/*
 * Expandable card that sums up walkability around a listing: a score shown in the title with a
 * color, and one horizontal bar per amenity category. The constructor sets the title, inflates the
 * content layout, adds the card to the given parent and looks up its views. setListing then builds
 * an AmenityFinder from the listing's coordinates and reads its walkScoreData. With data, the
 * score picks red, yellow or green styling and each bar's width is scaled from its category value.
 * Without data, the score reads N/A and a no-data layout takes the place of the bars.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkey.area.AmenityFinder;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.WalkabilityItem;

import java.text.DecimalFormat;

public final class WalkabilityCard extends ExpandableCard {

    /**
     * Context handed to AmenityFinder and used to load the score swatch drawables.
     */
    private Context cont;

    TextView scoreText;
    private FrameLayout scoreColorLayout;
    private LinearLayout detailsLayout;
    private LinearLayout noDataLayout;

    private double lastLatitude = 0;
    private double lastLongitude = 0;
    private Listing listing = null;

    private LinearLayout groceriesLayout;
    private LinearLayout diningLayout;
    private LinearLayout errandsLayout;
    private LinearLayout schoolsLayout;
    private LinearLayout shoppingLayout;
    private LinearLayout nightlifeLayout;
    private LinearLayout parksLayout;

    public WalkabilityCard(Context context, LinearLayout parent) {
        super(context);
        cont = context;

        setTitle("Walkability");
        // Must come before the findViewById calls below, because the views they look up live in
        // this inflated content.
        inflateContent(R.layout.walkability_expand_card);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).setMargins(8, 8, 8, 8);
        // The card adds itself to the parent, so callers must not add it a second time.
        parent.addView(this);
        this.setLayoutParams(params);

        detailsLayout = (LinearLayout) findViewById(R.id.detailsLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.layoutNoData);
        scoreColorLayout = (FrameLayout) findViewById(R.id.fragmentLayoutScoreColor);
        scoreText = (TextView) findViewById(R.id.textViewWalkScore);

        groceriesLayout = (LinearLayout) findViewById(R.id.layoutGroceries);
        diningLayout = (LinearLayout) findViewById(R.id.layoutDining);
        errandsLayout = (LinearLayout) findViewById(R.id.layoutErrands);
        schoolsLayout = (LinearLayout) findViewById(R.id.layoutSchools);
        shoppingLayout = (LinearLayout) findViewById(R.id.layoutShopping);
        nightlifeLayout = (LinearLayout) findViewById(R.id.layoutNightlife);
        parksLayout = (LinearLayout) findViewById(R.id.layoutParks);
    }

    public final void setListing(Listing lst){
        listing = lst;
        // A null listing is stored and then ignored, leaving every view as it was.
        if (listing == null) return;
        double latitude = listing.getLat();
        double longitude = listing.getLon();

        // The score data is read from the finder right after construction, and this card does not
        // check it again later.
        AmenityFinder amenityFinder = new AmenityFinder(cont, latitude, longitude);
        DecimalFormat format = new DecimalFormat("###,###");

        WalkabilityItem item = amenityFinder.walkScoreData;
        float walkscore;
        // The raw score is multiplied by 10, so 0.62 becomes 6.2. The value -1 marks a missing
        // item so the N/A branch below can catch it.
        if (item != null)
            walkscore = item.getWalkScore() * 10.0f;
        else
            walkscore = -1.0f;

        double walkability = walkscore;
        // NaN from the data and the -1 missing marker both show N/A, and the title keeps whatever
        // text it last had.
        if (Double.isNaN(walkability) || walkscore == -1.0f){
            scoreText.setText("N/A");
        }
        else {
            // The pattern has no fraction digits, so 6.2 shows as 6, and 6.5 rounds half-even to
            // 6.
            String formattedWalkability = format.format(walkability);
            scoreText.setText(formattedWalkability);
            SpannableStringBuilder walkabilityString = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString("Walkability: ");
            // The "Walkability: " label is always dark green; only the score part and the swatch
            // change with the band.
            str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TurnKeyDarkGreen)), 0, str1.length(), 0);
            walkabilityString.append(str1);
            // Bands: up to 5 is red, above 5 and below 7 is yellow, and 7 or more is green. For
            // example, 6.2 is yellow and 7.0 is green.
            if (walkscore <= 5.0f){
                scoreColorLayout.setBackground(ContextCompat.getDrawable(cont, R.drawable.chart_legend_icon_red));
                SpannableString str2 = new SpannableString(formattedWalkability);
                str2.setSpan(new ForegroundColorSpan(Color.RED), 0, str2.length(), 0);
                walkabilityString.append(str2);
                setColoredTitle(walkabilityString);
            }
            else{
                if (walkscore > 5.0f && walkscore < 7.0f){
                    scoreColorLayout.setBackground(ContextCompat.getDrawable(cont, R.drawable.chart_legend_icon_yellow));
                    SpannableString str2 = new SpannableString(formattedWalkability);
                    str2.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, str2.length(), 0);
                    walkabilityString.append(str2);
                    setColoredTitle(walkabilityString);
                }
                else{
                    scoreColorLayout.setBackground(ContextCompat.getDrawable(cont, R.drawable.chart_legend_icon_green));
                    SpannableString str2 = new SpannableString(formattedWalkability);
                    str2.setSpan(new ForegroundColorSpan(Color.GREEN), 0, str2.length(), 0);
                    walkabilityString.append(str2);
                    setColoredTitle(walkabilityString);
                }
            }
        }
        // With no item the bars are hidden. With an item, the bars are shown and the no-data
        // layout is hidden.
        if(item == null){
            noDataLayout.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
            return;
        }
        // Both visibilities are set on every call with data, so a later setListing with data
        // brings the bars back after a no-data result.
        noDataLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);

        //Setting Dining
        double diningWidth = item.getRestaurants() * 100 * 2.1;
        Resources r = getResources();
        // A height of 33 dp converted to pixels for the current screen density; each bar below
        // recomputes the same value.
        int diningHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        // Width is the category value times 210, cast to whole dp before applyDimension converts
        // it to pixels. For example, 0.5 gives 105 dp, 0.333 gives 69.93 truncated to 69 dp, and
        // 1.0 gives 210 dp.
        int diningWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)diningWidth, r.getDisplayMetrics());
        // This 14 dp top margin is reused for every bar below.
        int diningMarginInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, r.getDisplayMetrics());
        // New LayoutParams replace whatever the layout XML gave the bar, so the height and margin
        // here override it.
        LinearLayout.LayoutParams diningLayoutParams = new LinearLayout.LayoutParams(diningWidthInt, diningHeight);
        diningLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        diningLayout.setLayoutParams(diningLayoutParams);

        //Setting Groceries
        double groceriesWidth = item.getGroceries() * 100 * 2.1;
        int groceriesHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        // Same 210 dp scale as dining, so a grocery value of 0.8 gives 168 dp.
        int groceriesWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)groceriesWidth, r.getDisplayMetrics());
        LinearLayout.LayoutParams groceriesLayoutParams = new LinearLayout.LayoutParams(groceriesWidthInt, groceriesHeight);
        groceriesLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        groceriesLayout.setLayoutParams(groceriesLayoutParams);

        //Setting Errands
        double errandsWidth = item.getErrands() * 100 * 2.1;
        int errandsHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        // An errands value of 0 gives a zero-width bar that still keeps its 14 dp top margin.
        int errandsWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)errandsWidth, r.getDisplayMetrics());
        LinearLayout.LayoutParams errandsLayoutParams = new LinearLayout.LayoutParams(errandsWidthInt, errandsHeight);
        errandsLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        errandsLayout.setLayoutParams(errandsLayoutParams);

        //Setting Schools
        double schoolWidth = item.getSchools() * 100 * 2.1;
        int schoolHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        int schoolWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)schoolWidth, r.getDisplayMetrics());
        LinearLayout.LayoutParams schoolsLayoutParams = new LinearLayout.LayoutParams(schoolWidthInt, schoolHeight);
        schoolsLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        schoolsLayout.setLayoutParams(schoolsLayoutParams);

        //Setting Shopping
        double shoppingWidth = item.getShopping() * 100 * 2.1;
        int shoppingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        // Width grows linearly with no upper limit in this code, so a shopping value of 1.2 gives
        // 252 dp.
        int shoppingWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)shoppingWidth, r.getDisplayMetrics());
        LinearLayout.LayoutParams shoppingLayoutParams = new LinearLayout.LayoutParams(shoppingWidthInt, shoppingHeight);
        shoppingLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        shoppingLayout.setLayoutParams(shoppingLayoutParams);

        //Setting Nightlife
        double nightlifeWidth = item.getNightLife() * 100 * 2.1;
        int nightlifeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        // Each block sets only its own bar, so the order of these category blocks does not change
        // the result.
        int nightlifeWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)nightlifeWidth, r.getDisplayMetrics());
        LinearLayout.LayoutParams nightlifeLayoutParams = new LinearLayout.LayoutParams(nightlifeWidthInt, nightlifeHeight);
        nightlifeLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        nightlifeLayout.setLayoutParams(nightlifeLayoutParams);

        //Setting Parks
        double parksWidth = item.getParks() * 100 * 2.1;
        int parksHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, r.getDisplayMetrics());
        // Parks is the last bar set. None of the computed widths is stored on the card for later
        // calls.
        int parksWidthInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)parksWidth, r.getDisplayMetrics());
        LinearLayout.LayoutParams parksLayoutParams = new LinearLayout.LayoutParams(parksWidthInt, parksHeight);
        parksLayoutParams.setMargins(0, diningMarginInt, 0, 0);
        parksLayout.setLayoutParams(parksLayoutParams);
    }
}
