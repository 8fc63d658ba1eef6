/*
 * Shows how the wording of a listing description is estimated to move its price. Each word found
 * in a fixed table of weights is highlighted, and the product of (1 + weight) over all matches
 * becomes a signed percent, shown both as text and as a needle angle on the gauge. onCreateDialog
 * does all the work once and leaves description, wordWeights, rebuiltText and aggroMultiplier in
 * fields that AgreeClickListener reads afterwards.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public final class DescriptionGeneratorDialog extends DialogFragment {

    public static final String PRICE_VALUE = "com.Veltelix.Price";
    public static final String DESCRIPTION_VALUE = "com.Veltelix.Description";
    /**
     * Maps each lowercase word to its weight and is filled from the two tables in onCreateDialog.
     * Positive weights raise the estimate and negative ones lower it.
     */
    HashMap<String,Double> wordWeights;

    /**
     * Running product of (1 + weight) for every matched word, repeats included. It starts at 1,
     * which means no change.
     */
    double aggroMultiplier = 1;
    String description = "";
    String rebuiltText = "";

    public static DescriptionGeneratorDialog newInstance(String dynamicType, String description, double price) {
        DescriptionGeneratorDialog fragment = new DescriptionGeneratorDialog();
        Bundle args = new Bundle();
        args.putString("com.Veltelix.dynamicType", dynamicType);
        args.putString(DESCRIPTION_VALUE, description);
        args.putDouble(PRICE_VALUE, price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dynamicTypeString = getArguments().getString("com.Veltelix.dynamicType");
        description = getArguments().getString(DESCRIPTION_VALUE);
        double price = getArguments().getDouble(PRICE_VALUE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_description_generator, null);
        SpeedometerWidget gaugeView = (SpeedometerWidget) view.findViewById(R.id.gaugeView1);

        gaugeView.dialSize = 460;
        gaugeView.dialView.setLayoutParams(new LinearLayout.LayoutParams(gaugeView.dialSize, gaugeView.dialSize));
        gaugeView.needleWidth = 65;
        gaugeView.needleHeight = 160;
        gaugeView.needleOffsetX = 0;
        gaugeView.needleOffsetY = -20;
        // With dialSize 460, width 65 and offsetY -20, the needle's top-left lands at dial left +
        // 198 and dial top + 210. Its pivot (32 across, 20 down) then falls on the dial center at
        // left + 230, top + 230.
        gaugeView.needleX = gaugeView.dialView.getLeft() + (gaugeView.dialSize / 2) + gaugeView.needleOffsetX - (gaugeView.needleWidth / 2);
        gaugeView.needleY = gaugeView.dialView.getTop() + (gaugeView.dialSize / 2) + gaugeView.needleOffsetY;
        gaugeView.needlePivotX = (gaugeView.needleWidth / 2);
        gaugeView.needlePivotY = Math.abs(gaugeView.needleOffsetY);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                gaugeView.needleWidth, gaugeView.needleHeight, gaugeView.needleX, gaugeView.needleY);
        gaugeView.needleView.setLayoutParams(layoutParams);
        // The gauge spans 45 to 290 degrees, and 167.5 is their midpoint, which is the zero-change
        // position.
        gaugeView.minAngle = 45;
        gaugeView.maxAngle = 290;
        gaugeView.setCurrentAngle(167.5f);


        TextView textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);

        Button declineButton = (Button) view.findViewById(R.id.declineButton);
        Button agreeButton = (Button) view.findViewById(R.id.agreeButton);
        TextView aggroRangeView = (TextView) view.findViewById(R.id.AggroRangePrice);
        List<LabeledAmount> effectList = new ArrayList<LabeledAmount>(20);
        String sigWords[] = new String[12];
        Double sigWeights[] = new Double[12];
        wordWeights = new HashMap();

        // Keys are lowercase because tokens are lowercased before lookup, so a mixed-case key
        // would never match.
        sigWords[0] = "basketball";
        sigWords[1] = "beautiful";
        sigWords[2] = "captivating";
        sigWords[3] = "custom";
        sigWords[4] = "exquisite";
        sigWords[5] = "gentle";
        sigWords[6] = "granite";
        sigWords[7] = "impeccable";
        sigWords[8] = "landscaped";
        sigWords[9] = "remodel";
        sigWords[10] = "stainless";
        sigWords[11] = "updated";

        sigWeights[0] = 0.045;
        sigWeights[1] = 0.023;
        sigWeights[2] = 0.065;
        sigWeights[3] = 0.007;
        sigWeights[4] = 0.019;
        sigWeights[5] = 0.023;
        sigWeights[6] = 0.042;
        sigWeights[7] = 0.059;
        sigWeights[8] = 0.042;
        sigWeights[9] = 0.018;
        sigWeights[10] = 0.028;
        sigWeights[11] = 0.008;

        String sigWords2[] = new String[8];
        Double sigWeights2[] = new Double[8];

        sigWords2[0] = "bargain";
        sigWords2[1] = "cosmetic";
        sigWords2[2] = "fixer";
        sigWords2[3] = "investment";
        sigWords2[4] = "nice";
        sigWords2[5] = "opportunity";
        sigWords2[6] = "potential";
        sigWords2[7] = "tlc";

        sigWeights2[0] = -0.035;
        sigWeights2[1] = -0.025;
        sigWeights2[2] = -0.111;
        sigWeights2[3] = -0.066;
        sigWeights2[4] = -0.011;
        sigWeights2[5] = -0.02;
        sigWeights2[6] = -0.043;
        sigWeights2[7] = -0.042;

        // The loop bounds 12 and 8 must equal the array sizes, so adding a word means growing its
        // arrays and its loop bound together.
        for (int i = 0; i < 12; i++) {
            wordWeights.put(sigWords[i], sigWeights[i]);
        }
        for (int i = 0; i < 8; i++) {
            wordWeights.put(sigWords2[i], sigWeights2[i]);
        }

        // Only , . ( ) and ! are stripped, so "granite;" or "granite?" stay unmatched and pass
        // through as plain text.
        StringTokenizer st = new StringTokenizer(description);
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();

            //strip punctuation into modifiers containing no punctuation
            temp = temp.replace(",", "");
            temp = temp.replace(".", "");
            temp = temp.replace("(", "");
            temp = temp.replace(")", "");
            temp = temp.replace("!", "");

            //look up modifiers for effective language; change color of highly effective lang
            try {
                // A matched word keeps its original case in the HTML and is added to the front of
                // effectList, which leaves the product unchanged. A word that appears twice counts
                // twice: "granite granite" gives 1.042 squared, about 1.0858.
                if (wordWeights.get(temp.toLowerCase()) == null) rebuiltText = rebuiltText + temp + " ";
                else if (wordWeights.get(temp.toLowerCase()) > 0) {
                    effectList.add(0, new LabeledAmount(temp, wordWeights.get(temp.toLowerCase())));
                    rebuiltText = rebuiltText + "<b><font color='#265C00'>" + temp + "</font></b> ";
                } else {
                    effectList.add(0, new LabeledAmount(temp, wordWeights.get(temp.toLowerCase())));
                    rebuiltText = rebuiltText + "<b><font color='#E00702'>" + temp + "</font></b> ";
                }
            } catch (Exception e) {
                System.out.print("Failed with dictionary" + e);
                Crashlytics.logException(e);
            }

        }

        double currentAggro = 1;
        for (int i = 0; i < effectList.size(); i++) {
            try {
                currentAggro = currentAggro*((effectList.get(i).amount) + 1);
            } catch (Exception e) {
                Log.d("fail pull effect value", e.getMessage());
                Crashlytics.logException(e);
            }
        }
        String aggroString = "";
        // currentAggro restarts at 1 and is rebuilt from the same factors as aggroMultiplier. With
        // only "granite" matched, both are 1.042.
        currentAggro = 1;
        for (int i = 0; i < effectList.size(); i++) {
            try {
                currentAggro = currentAggro*((effectList.get(i).amount) + 1);
                aggroMultiplier = aggroMultiplier*((effectList.get(i).amount) + 1);
            } catch (Exception e) {
                Log.d("fail pull effect value", e.getMessage());
                Crashlytics.logException(e);
            }
        }
        // For the "granite" case realperc is about 4.2. The angle is then 167.5 + 0.42 * 122.5,
        // about 219.0. A value of ±10% reaches 290 or 45, and larger values go past the 45 to 290
        // range.
        double realperc = (100 * (currentAggro - 1));
        // For example, "Granite counters, needs TLC!" matches Granite (0.042) and TLC (-0.042).
        // The product 1.042 times 0.958 is 0.998236, which gives a realperc of -0.1764, a red
        // "-0.2%" label and an angle of about 165.3.
        double sign = 1.0;
        if (realperc < 0) sign = -1.0;
        double gaugeAngle = 167.5 + (sign * (Math.abs(realperc) / 10.0) * 122.5);
        gaugeView.setCurrentAngle((float) gaugeAngle);
        // "##.#" prints at most one decimal and adds the minus sign to negatives by itself, which
        // is why only the non-negative branch adds "+". Zero shows as "+0%" on green.
        DecimalFormat df = new DecimalFormat("##.#");
        if (realperc >= 0){
            aggroString = df.format(realperc);
            aggroRangeView.setText("+" + aggroString + "%");
            aggroRangeView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.TurnKeyDarkGreen));
        } else {
            aggroString = df.format(realperc);
            aggroRangeView.setText(aggroString + "%");
            aggroRangeView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red));
        }

        // Html.fromHtml turns the bold, colored font tags built above into styled spans for the
        // text view.
        Spanned sp = Html.fromHtml(rebuiltText);
        textViewDescription.setText(sp);

        // These are buttons inside the layout rather than dialog buttons, so their listeners
        // dismiss the dialog themselves.
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        declineButton.setOnClickListener(new DeclineClickListener(this));

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(dynamicTypeString)
                .create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
    }
}
