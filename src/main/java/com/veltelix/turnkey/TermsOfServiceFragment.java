/*
 * Shows the terms of service: it inflates the layout, puts a heading into a TextView and then asks
 * ViewUtils to load the asset TurnKeyTermsOfService.txt into that same view.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TermsOfServiceFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        super.onCreate(savedInstanceState);
        // Marks the fragment as taking part in the options menu, so the host's menu callbacks
        // reach it.
        setHasOptionsMenu(true);

        TextView privacyPolicy = (TextView) view.findViewById(R.id.textViewPrivacyPolicy);
        privacyPolicy.setText("TERMS OF SERVICE");
        ViewUtils.loadTextAsset(privacyPolicy, "TurnKeyTermsOfService.txt", getHostActivity());
        return view;
    }
}
