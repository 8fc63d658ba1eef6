/*
 * Inflates a fixed layout, enables the options menu and returns the view; it loads no data and
 * holds no state.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DetailedAgentViewFragment extends BaseFragment {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_detailed_agent_view_aof, container, false);
        super.onCreate(savedInstanceState);
        // Lets the host ask this fragment for menu items; no menu method is overridden in this
        // class.
        setHasOptionsMenu(true);
        return rootView;
    }
}
