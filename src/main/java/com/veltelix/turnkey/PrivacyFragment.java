/*
 * Builds the privacy policy screen in onCreateView: the layout is inflated, the options menu is
 * turned on, and the single text view is given a heading before ViewUtils fills it from the asset
 * using the host activity.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the privacy policy: loadTextAsset is given the asset TurnKeyPrivacyPolicy.txt and the
 * single TextView.
 */
public final class PrivacyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        TextView privacyPolicy = (TextView) view.findViewById(R.id.textViewPrivacyPolicy);
        privacyPolicy.setText("PRIVACY POLICY");
        ViewUtils.loadTextAsset(privacyPolicy, "TurnKeyPrivacyPolicy.txt", getHostActivity());
        return view;
    }
}
