/*
 * Shows the introductory screen of the BINSR flow and hooks its start button to
 * StartBinsrClickListener, which replaces the screen with a new BinsrFragment.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class BinsrExplanationFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_buyer_binsr_explanation, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Button buttonStartBinsr = v.findViewById(R.id.buttonStartBinsr);
        // The listener keeps this fragment so it can reach the host activity's fragment manager at
        // click time.
        buttonStartBinsr.setOnClickListener(new StartBinsrClickListener(this));

        return v;
    }
}
