package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the privacy policy, in the terms-of-service page's layout.
 */
public final class PrivacyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        setHasOptionsMenu(true);

        TextView privacyPolicy = (TextView) view.findViewById(R.id.textViewPrivacyPolicy);
        privacyPolicy.setText(R.string.privacy_policy_text);
        return view;
    }
}
