/*
 * On a click, starts LoginSignupActivity from the activity that hosts the given VerifyFragment.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;

final class VerifyDoneClickListener implements View.OnClickListener {
    private final VerifyFragment fragment;

    VerifyDoneClickListener(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read at click time, so this needs the fragment still attached to an
        // activity.
        Intent intent = new Intent(fragment.getActivity(), LoginSignupActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
