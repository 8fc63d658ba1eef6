/*
 * Opens the preferred provider list for movers, passing the fixed label "Preferred Mover" under
 * the key "ServiceProviderInputCategory".
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.View;

final class ShowMoversClickListener implements View.OnClickListener {
    private final MoversFragment fragment;

    ShowMoversClickListener(MoversFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PreferredServiceProviderFragment nextF = new PreferredServiceProviderFragment();
        Bundle args = new Bundle();
        args.putString("ServiceProviderInputCategory", "Preferred Mover");
        nextF.setArguments(args);
        // The replacement gets no back-stack entry.
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.frame_container_1, nextF, "ShowMovers").commit();
    }
}
