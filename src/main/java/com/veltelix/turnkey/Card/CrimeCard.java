/*
 * Shows crime figures for a listing's zip code in an expandable card. The constructor inflates the
 * layout, attaches the card to its parent and looks up each view once. setListing then parses the
 * zip and builds CrimeScores for it. It maps the scaled zip score to one of five levels for the
 * title, level text and color swatch, and fills in the city counts, the per-1000 rates and a bar
 * whose height follows the violent crime rate. For a non-null listing, the method makes exactly
 * one of the details layout and the no-data layout visible.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.R;
import com.veltelix.turnkey.area.CrimeScores;
import com.veltelix.turnkeycore.Model.CrimeZipItem;
import com.veltelix.turnkeycore.Model.Listing;

import java.text.DecimalFormat;

/**
 * The view references are fixed in the constructor, and the card's content changes only through
 * setListing; nothing is filled in until a listing arrives.
 */
public final class CrimeCard extends ExpandableCard
{

    private LinearLayout cityBoxLayout;
    private FrameLayout cityBoxFrame;
    /**
     * Context passed to CrimeScores and used for the drawable and color lookups.
     */
    private Context context;
    /**
     * Level word shown beside the score swatch; unlike the other views, it is package-private.
     */
    TextView crimeLevelView;
    private LinearLayout noDataLayout;
    private TextView cityView;
    private TextView populationView;
    private TextView murderReportView;
    private TextView rapeReportView;
    private TextView robberyReportView;
    private TextView assaultReportView;
    private TextView propertyReportView;
    private TextView burglaryReportView;
    private TextView larcenyReportView;
    private TextView theftReportView;
    private TextView murder1000View;
    private TextView rape1000View;
    private TextView robbery1000View;
    private TextView assault1000View;
    private TextView property1000View;
    private TextView burglary1000View;
    private TextView larceny1000View;
    private TextView theft1000View;
    private TextView cityBoxCityView;
    private TextView cityCrimeRateView;
    private TextView stateCrimeRateView;
    private TextView nationalCrimeRateView;
    private LinearLayout detailsLayout;
    private FrameLayout scoreColorFrame;
    /**
     * Last value given to setListing, which may be null.
     */
    private Listing listing;

    /**
     * The content layout must be inflated before the findViewById calls below, because every
     * lookup targets views from that layout.
     */
    public CrimeCard(Context context1, LinearLayout linearlayout)
    {
        super(context1);
        listing = null;
        context = context1;
        setTitle("Crime");
        inflateContent(R.layout.crime_expand_card);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, 8 on each side.
        layoutparams.setMargins(8, 8, 8, 8);
        // The card joins the parent first, and these layout params then replace the ones it was
        // given.
        linearlayout.addView(this);
        setLayoutParams(layoutparams);
        detailsLayout = (LinearLayout)findViewById(R.id.detailsLayout);
        noDataLayout = (LinearLayout)findViewById(R.id.layoutNoData);
        scoreColorFrame = (FrameLayout)findViewById(R.id.frameLayoutScoreColorCrime);
        crimeLevelView = (TextView)findViewById(R.id.textViewCrimeLevel);
        cityView = (TextView)findViewById(R.id.textViewCrimeCity);
        cityBoxLayout = (LinearLayout)findViewById(R.id.cityBoxHeight);
        cityBoxFrame = (FrameLayout)findViewById(R.id.cityBoxFrame);
        cityBoxCityView = (TextView)findViewById(R.id.textViewBoxCity);
        cityCrimeRateView = (TextView)findViewById(R.id.textViewCityCrimeRate1000);
        stateCrimeRateView = (TextView)findViewById(R.id.textViewStateCrimeRate1000);
        nationalCrimeRateView = (TextView)findViewById(R.id.textViewNationalCrimeRate1000);
        populationView = (TextView)findViewById(R.id.textViewPopulation);
        murderReportView = (TextView)findViewById(R.id.textViewMurderReport);
        rapeReportView = (TextView)findViewById(R.id.textViewRapeReport);
        robberyReportView = (TextView)findViewById(R.id.textViewRobberyReport);
        assaultReportView = (TextView)findViewById(R.id.textViewAssaultReport);
        propertyReportView = (TextView)findViewById(R.id.textViewPropertyReport);
        burglaryReportView = (TextView)findViewById(R.id.textViewBurglaryReport);
        larcenyReportView = (TextView)findViewById(R.id.textViewLarcenyReport);
        theftReportView = (TextView)findViewById(R.id.textViewTheftReport);
        murder1000View = (TextView)findViewById(R.id.textViewMurder1000);
        rape1000View = (TextView)findViewById(R.id.textViewRape1000);
        robbery1000View = (TextView)findViewById(R.id.textViewRobbery1000);
        assault1000View = (TextView)findViewById(R.id.textViewAssault1000);
        property1000View = (TextView)findViewById(R.id.textViewProperty1000);
        burglary1000View = (TextView)findViewById(R.id.textViewBurglary1000);
        larceny1000View = (TextView)findViewById(R.id.textViewLarceny1000);
        theft1000View = (TextView)findViewById(R.id.textViewTheft1000);
    }

    /**
     * Rebuilds the whole card for the listing. A null listing is stored and nothing on screen
     * changes. Since it touches views, it must run on the UI thread.
     */
    public final void setListing(Listing listing1)
    {
        listing = listing1;
        if (listing != null)
        {
            // Initial zip value, replaced by the listing's parsed zip code
            Integer integer = Integer.valueOf(85002);
            try
            {
                // Any parse failure is logged and the card shows the no-data layout. Only the first
                // five characters are read, so "85002-1234" gives 85002, and "02134" parses to 2134.
                String zip = listing.getZipCode().trim();
                if (zip.length() > 5)
                {
                    zip = zip.substring(0, 5);
                }
                integer = Integer.valueOf(Integer.parseInt(zip));
            }
            catch (Exception exception)
            {
                Crashlytics.logException(exception);
                // Returning here skips the scoring, so the title and level text keep any values
                // from an earlier call.
                noDataLayout.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.GONE);
                return;
            }
            // New scores are built on each call from the parsed zip; the selected item read below
            // comes from this object.
            CrimeScores crimescores = new CrimeScores(context, integer.intValue());
            // At most two decimals, rounded: 4.567 shows as 4.57 and 5.0 shows as 5.
            DecimalFormat rateFormat = new DecimalFormat("##.##");
            // Groups thousands with no decimals: 1234567 shows as 1,234,567.
            DecimalFormat countFormat = new DecimalFormat("###,###");
            // The zip score is scaled by 10 before banding, so a score of 0.6 gives 6 and falls in
            // the Low band.
            float f = crimescores.getScoreForZip() * 10F;
            // Title prefix in the dark green color; each band appends its own colored level word
            // after it.
            SpannableString spannablestring = new SpannableString("Crime: ");
            spannablestring.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TurnKeyDarkGreen)), 0, spannablestring.length(), 0);
            SpannableStringBuilder spannablestringbuilder;
            // Bands on the scaled score: 2.5 or less is Super Safe, above 2.5 and under 5 is Safe,
            // 5 to under 7 is Low, 7 to under 9 is Medium, and anything else is High. A score of
            // exactly 2.5 lands in this first band.
            if (f <= 2.5F)
            {
                crimeLevelView.setText("Super Safe");
                spannablestringbuilder = new SpannableStringBuilder();
                spannablestringbuilder.append(spannablestring);
                spannablestring = new SpannableString("Super Safe");
                spannablestring.setSpan(new ForegroundColorSpan(0xff00ff00), 0, spannablestring.length(), 0);
                spannablestringbuilder.append(spannablestring);
                setColoredTitle(spannablestringbuilder);
                scoreColorFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_green));
            } else
            if ((double)f > 2.5D && f < 5F)
            {
                crimeLevelView.setText("Safe");
                spannablestringbuilder = new SpannableStringBuilder();
                spannablestringbuilder.append(spannablestring);
                spannablestring = new SpannableString("Safe");
                spannablestring.setSpan(new ForegroundColorSpan(0xff00ff00), 0, spannablestring.length(), 0);
                spannablestringbuilder.append(spannablestring);
                setColoredTitle(spannablestringbuilder);
                // Super Safe and Safe share the green swatch and the same title color.
                scoreColorFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_green));
            } else
            if (f >= 5F && f < 7F)
            {
                crimeLevelView.setText("Low");
                spannablestringbuilder = new SpannableStringBuilder();
                spannablestringbuilder.append(spannablestring);
                spannablestring = new SpannableString("Low");
                spannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkYellow)), 0, spannablestring.length(), 0);
                spannablestringbuilder.append(spannablestring);
                setColoredTitle(spannablestringbuilder);
                scoreColorFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_yellow));
            } else
            if (f >= 7F && f < 9F)
            {
                crimeLevelView.setText("Medium");
                spannablestringbuilder = new SpannableStringBuilder();
                spannablestringbuilder.append(spannablestring);
                spannablestring = new SpannableString("Medium");
                spannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkYellow)), 0, spannablestring.length(), 0);
                spannablestringbuilder.append(spannablestring);
                setColoredTitle(spannablestringbuilder);
                scoreColorFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_yellow));
            } else
            {
                // Reached for scores of 9 or more, and also for NaN, because every comparison
                // above is false for NaN.
                crimeLevelView.setText("High");
                spannablestringbuilder = new SpannableStringBuilder();
                spannablestringbuilder.append(spannablestring);
                spannablestring = new SpannableString("High");
                spannablestring.setSpan(new ForegroundColorSpan(0xffff0000), 0, spannablestring.length(), 0);
                spannablestringbuilder.append(spannablestring);
                setColoredTitle(spannablestringbuilder);
                scoreColorFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_red));
            }
            // Without a matching item for the zip, the title still shows the level, but the
            // details are hidden below.
            CrimeZipItem crimezipitem = crimescores.selected;
            if (crimezipitem != null)
            {
                float f1 = crimezipitem.getViolentCrime() / crimezipitem.getPopulation() * 1000F;
                double d = f1;
                // This city rate is also the value that drives the bar height below.
                cityCrimeRateView.setText(rateFormat.format(d));
                Resources resources = getResources();
                // Bar height is the rate times 8.75 dp, truncated before the dp-to-pixel
                // conversion. A rate of 4.57 gives 4.57 × 8.75 = 39.99, so the bar is 39 dp tall.
                int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)(d * 8.75D), resources.getDisplayMetrics());
                // Bar width is a fixed 60 dp.
                int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, resources.getDisplayMetrics());
                android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(width, height);
                // The bar grows upward from the bottom centre.
                layoutparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                cityBoxLayout.setLayoutParams(layoutparams);
                // The frame around the bar is a fixed 60 by 60 dp square, anchored at the bottom
                // center of its parent.
                int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, resources.getDisplayMetrics());
                android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(size, size);
                layoutparams1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                cityBoxFrame.setLayoutParams(layoutparams1);
                // The box label shows only the first word, so "Salt Lake City" becomes "Salt". A
                // name made only of spaces splits to an empty array; the length check skips that
                // case and leaves the label unchanged.
                String[] cityWords = crimezipitem.getCity().split(" ");
                if (cityWords.length > 0)
                {
                    cityBoxCityView.setText(cityWords[0]);
                }
                // The full city name goes in the details header.
                cityView.setText(crimezipitem.getCity());
                // Population uses the grouped count format.
                populationView.setText(countFormat.format(crimezipitem.getPopulation()));
                murderReportView.setText(countFormat.format(crimezipitem.getMurder()));
                rapeReportView.setText(countFormat.format(crimezipitem.getRape()));
                robberyReportView.setText(countFormat.format(crimezipitem.getRobbery()));
                assaultReportView.setText(countFormat.format(crimezipitem.getAggravatedAssault()));
                propertyReportView.setText(countFormat.format(crimezipitem.getPropertyCrime()));
                burglaryReportView.setText(countFormat.format(crimezipitem.getBurglary()));
                larcenyReportView.setText(countFormat.format(crimezipitem.getLarceny()));
                // The theft views show the motor vehicle figures.
                theftReportView.setText(countFormat.format(crimezipitem.getMotorVehicle()));
                // Each per-1000 rate divides the count by the population and multiplies by 1000,
                // like the city rate, and is shown in the two-decimal format.
                murder1000View.setText(rateFormat.format(crimezipitem.getMurder() / crimezipitem.getPopulation() * 1000F));
                rape1000View.setText(rateFormat.format(crimezipitem.getRape() / crimezipitem.getPopulation() * 1000F));
                robbery1000View.setText(rateFormat.format(crimezipitem.getRobbery() / crimezipitem.getPopulation() * 1000F));
                assault1000View.setText(rateFormat.format(crimezipitem.getAggravatedAssault() / crimezipitem.getPopulation() * 1000F));
                property1000View.setText(rateFormat.format(crimezipitem.getPropertyCrime() / crimezipitem.getPopulation() * 1000F));
                burglary1000View.setText(rateFormat.format(crimezipitem.getBurglary() / crimezipitem.getPopulation() * 1000F));
                larceny1000View.setText(rateFormat.format(crimezipitem.getLarceny() / crimezipitem.getPopulation() * 1000F));
                theft1000View.setText(rateFormat.format(crimezipitem.getMotorVehicle() / crimezipitem.getPopulation() * 1000F));
                // On success, the details are shown and the no-data layout is hidden; the early
                // return skips the no-data lines below.
                noDataLayout.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                return;
            }
            // No item for this zip, so the details are hidden.
            noDataLayout.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
        }
    }
}
