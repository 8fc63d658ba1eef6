/*
 * Handles the description dialog's agree button. It turns the description into plain text that
 * keeps every word missing from the weight table and every word with a positive weight, and drops
 * the negative ones. It then hands that text and the signed percent effect to the dialog's target
 * fragment as an OK result and dismisses the dialog. It reads description, wordWeights and
 * aggroMultiplier, which DescriptionGeneratorDialog.onCreateDialog fills, so that method must have
 * run first.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

final class AgreeClickListener implements View.OnClickListener {

    private final DescriptionGeneratorDialog descriptionGeneratorDialog;

    @Override
    public void onClick(View v) {
        // Clears the HTML-marked text that onCreateDialog left here. Each kept word is appended
        // with a trailing space.
        descriptionGeneratorDialog.rebuiltText = "";
        StringTokenizer st = new StringTokenizer(descriptionGeneratorDialog.description);
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();

            //strip punctuation into modifiers containing no punctuation
            temp = temp.replace(",", "");
            temp = temp.replace(".", "");
            temp = temp.replace("(", "");
            temp = temp.replace(")", "");
            temp = temp.replace("!", "");

            try {
                // The lookup lowercases the stripped token but appends the token as it was, so
                // "Granite," becomes "Granite " and "TLC" (weight -0.042) is left out.
                if (descriptionGeneratorDialog.wordWeights.get(temp.toLowerCase()) == null) descriptionGeneratorDialog.rebuiltText = descriptionGeneratorDialog.rebuiltText + temp + " ";
                else if (descriptionGeneratorDialog.wordWeights.get(temp.toLowerCase()) > 0) {
                    descriptionGeneratorDialog.rebuiltText = descriptionGeneratorDialog.rebuiltText + temp + " ";
                }
            } catch (Exception e) {
                System.out.print("Failed with dictionary" + e);
                Crashlytics.logException(e);
            }

        }

        DecimalFormat df = new DecimalFormat("+##.#;-##.#");
        // aggroEffect formats the percent change of aggroMultiplier, the product of (1 + weight),
        // signed and followed by "%". With no matches it is "+0%".
        Intent i = new Intent()
                .putExtra("rebuiltString", descriptionGeneratorDialog.rebuiltText)
                .putExtra("aggroEffect", df.format((descriptionGeneratorDialog.aggroMultiplier - 1) * 100) + "%");
        descriptionGeneratorDialog.getTargetFragment().onActivityResult(descriptionGeneratorDialog.getTargetRequestCode(), Activity.RESULT_OK, i);
        descriptionGeneratorDialog.dismiss();
    }

    AgreeClickListener(DescriptionGeneratorDialog descriptionGeneratorDialog) {
        this.descriptionGeneratorDialog = descriptionGeneratorDialog;
    }
}
