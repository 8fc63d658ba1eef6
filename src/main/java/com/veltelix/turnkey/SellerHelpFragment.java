/*
 * Builds the seller help screen from string resources: one text block lists every phase with a
 * numbered heading, and a support button opens an email app if the device has one.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Seller help (seller drawer, first alternate item): what each phase of the selling steps does,
 * and a button that writes to support.
 */
public final class SellerHelpFragment extends BaseFragment {

    /**
     * Order sets the numbering: entry i is shown under heading number i + 1, so these seven
     * entries read as phases 1 to 7.
     */
    private static final int[] PHASES = {
            R.string.phase_help_seller_one, R.string.phase_help_seller_two, R.string.phase_help_seller_three,
            R.string.phase_help_seller_four, R.string.phase_help_seller_five, R.string.phase_help_seller_six,
            R.string.phase_help_seller_seven};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_seller_help, container, false);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < PHASES.length; i++) {
            // Each phase adds its heading, a newline, its body and a blank line; the trim() below
            // drops the trailing blank line after the last phase.
            text.append(getString(R.string.seller_help_phase, i + 1)).append('\n')
                    .append(getString(PHASES[i])).append("\n\n");
        }
        ((TextView) v.findViewById(R.id.textViewSellerHelp)).setText(text.toString().trim());
        v.findViewById(R.id.buttonSellerHelpSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto data URI is matched only by apps that handle mailto,
                // and the subject line comes from a string resource.
                intent.setData(Uri.parse("mailto:support@helpdesk.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.seller_help_subject));
                // With no app to handle mailto, the click does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        return v;
    }
}
