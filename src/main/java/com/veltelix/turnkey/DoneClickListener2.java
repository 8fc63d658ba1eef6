package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;

/**
 * Opens LoginSignupActivity on tap. No flags are set and nothing is finished, so the current
 * screen stays on the back stack.
 */
final class DoneClickListener2 implements View.OnClickListener {
    private final VerifyFragment fragment;

    DoneClickListener2(VerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginSignupActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
