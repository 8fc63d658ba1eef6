/*
 * Expandable card that lists schools near a listing and shows their average rating as a coloured
 * score badge. setListing builds a SchoolLoader at the listing's coordinates, colours the badge
 * and title from the loader's average, and then hands the loader's school list to setSchool.
 * setSchool inflates one row per school and works out a great-circle distance in miles from the
 * listing. It reads the stored listing, so setListing has to run first.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltelix.turnkey.R;
import com.veltelix.turnkey.area.SchoolLoader;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.School;

import java.text.DecimalFormat;
import java.util.ArrayList;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public final class LocalSchoolsCard extends ExpandableCard {

    /**
     * Last list passed to setSchool.
     */
    private ArrayList<School> schools;
    private Context context;
    /**
     * Origin for every distance computed in setSchool.
     */
    private Listing listing;

    /**
     * Container that receives one inflated row per school.
     */
    private LinearLayout schoolsLayout;

    private TextView scoreText;
    private FrameLayout scoreFrame;

    /**
     * Adds itself to parentLayout with full width and 8-pixel margins. Content is inflated before
     * the findViewById calls below, which would otherwise return null.
     */
    public LocalSchoolsCard(final Context context, LinearLayout parentLayout){
        super(context);

        this.context = context;
        this.setTitle("Local Schools");
        inflateContent(R.layout.local_school_expand_card);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(8, 8, 8, 8);
        parentLayout.addView(this);
        this.setLayoutParams(linearLayoutParams);

        schoolsLayout = (LinearLayout) this.findViewById(R.id.dynamicLayoutSchool);
        scoreText = (TextView) this.findViewById(R.id.textViewOverallSchoolScore);
        scoreFrame = (FrameLayout) this.findViewById(R.id.frameLayoutSchoolScore);
    }

    public void setListing(Listing listing){
        this.listing = listing;

        // The average score is read straight from this loader, and its school list is passed to
        // setSchool at the end.
        SchoolLoader schools = new SchoolLoader(context, listing.getLat(), listing.getLon());
        // set overall school rating
        DecimalFormat formatter = new DecimalFormat("##");

        // An average of 68 gives 6.8, which is displayed as "7". The band tests below use the
        // unrounded 6.8, so it still falls in the yellow band.
        double score = schools.averageScore / 10.0;

        // A NaN average shows "N/A" and leaves the badge background and title as they were. The
        // school list is still loaded below.
        if(Double.isNaN(score)) {
            scoreText.setText("N/A");
        }else{
            String scoreString = formatter.format(score);
            scoreText.setText(scoreString);

            // Bands: up to 5 is red, above 5 and below 7 is yellow, and 7 or more is green. Each
            // branch builds the same two-part title, with a dark green prefix followed by the
            // score in the band colour.
            if (score <= 5) {
                scoreFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_red));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString coloredText = new SpannableString("Local Schools: ");
                coloredText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TurnKeyDarkGreen)), 0, coloredText.length(), 0);
                ssb.append(coloredText);
                coloredText = new SpannableString(scoreString);
                coloredText.setSpan(new ForegroundColorSpan(Color.RED), 0, coloredText.length(), 0);
                ssb.append(coloredText);
                setColoredTitle(ssb);
            } else if (score > 5 && score < 7) {
                scoreFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_yellow));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString coloredText = new SpannableString("Local Schools: ");
                coloredText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TurnKeyDarkGreen)), 0, coloredText.length(), 0);
                ssb.append(coloredText);
                coloredText = new SpannableString(scoreString);
                coloredText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkYellow)), 0, coloredText.length(), 0);
                ssb.append(coloredText);
                setColoredTitle(ssb);
            } else {
                scoreFrame.setBackground(ContextCompat.getDrawable(context, R.drawable.chart_legend_icon_green));
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString coloredText = new SpannableString("Local Schools: ");
                coloredText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TurnKeyDarkGreen)), 0, coloredText.length(), 0);
                ssb.append(coloredText);
                coloredText = new SpannableString(scoreString);
                coloredText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.TurnKeyMapGreen)), 0, coloredText.length(), 0);
                ssb.append(coloredText);
                setColoredTitle(ssb);
            }
        }

        // Runs in both the NaN and the numeric case.
        setSchool(schools.schools);
    }

    /**
     * Rows are appended to whatever schoolsLayout already holds, so a second call adds a second
     * set. Null entries in the list are skipped.
     */
    public void setSchool(ArrayList<School> schools){
        this.schools = schools;

        // Load school list
        for(School school: this.schools){
            if(school!=null){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (inflater != null){
                    View schoolPanel = inflater.inflate(R.layout.local_school_item, null);

                    TextView ratingText = (TextView) schoolPanel.findViewById(R.id.textViewSchoolRating);
                    TextView nameText = (TextView) schoolPanel.findViewById(R.id.textViewSchoolName);
                    TextView gradeRangeText = (TextView) schoolPanel.findViewById(R.id.textViewGradeRange);
                    TextView typeText = (TextView) schoolPanel.findViewById(R.id.textViewPublicOrPrivate);
                    TextView addressText = (TextView) schoolPanel.findViewById(R.id.textViewAddress);
                    TextView distanceText = (TextView) schoolPanel.findViewById(R.id.textViewDistance);

                    if(school !=null){
                        ratingText.setText(school.getFinalScore());
                        // Double quotes are stripped from the school name before display.
                        nameText.setText(school.getName().replace("\"",""));
                        // A start grade of 9 and an end grade of 12 display as "9-12".
                        gradeRangeText.setText(school.getStartGradeServiced()+"-"+school.getEndGradeServiced());
                        typeText.setText("N/A"); // Need to add PUBLIC/PRIVATE
                        addressText.setText(school.getAddress());

                        double mLat1 = listing.getLat();
                        double mLon1 = listing.getLon();
                        double mLat2 = school.getLatitude();
                        double mLon2 = school.getLongitude();

                        // Haversine great-circle distance using a 6371 km earth radius. This local
                        // R hides the resource class R until the end of the block, so resource ids
                        // cannot be referenced by the name R below this line.
                        final int R = 6371; // Radius of the earth
                        Double latDistance = Math.toRadians(mLat1 - mLat2);
                        Double lonDistance = Math.toRadians(mLon1 - mLon2);
                        Double a = sin(latDistance / 2) * sin(latDistance / 2)
                                + cos(Math.toRadians(mLat1)) * cos(Math.toRadians(mLat2))
                                * sin(lonDistance / 2) * sin(lonDistance / 2);

                        // c is the central angle in radians between the listing and the school.
                        Double c = 2 * atan2(sqrt(a), sqrt(1 - a));
                        Double distance = R * c;
                        // Kilometres to miles. For example, 10 km becomes 6.21371.
                        distance = distance * 0.621371;

                        // Up to two decimals with thousands grouping, so 6.21371 shows as "6.21"
                        // and 1234.567 as "1,234.57".
                        DecimalFormat precision = new DecimalFormat("###,###.##");
                        distanceText.setText(precision.format(distance));
                    }else{
                        ratingText.setText("DEBUG");
                        nameText.setText("DEBUG");
                        gradeRangeText.setText("DEBUG");
                        typeText.setText("DEBUG");
                        addressText.setText("DEBUG");
                        distanceText.setText("DEBUG");
                    }

                    schoolsLayout.addView(schoolPanel);
                }

            }
        }

    }
}
