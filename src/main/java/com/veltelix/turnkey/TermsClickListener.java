/*
 * Forwards taps to AccountFragment.showTerms, which puts a new TermsOfServiceFragment in the
 * advanced-details pane.
 */
package com.veltelix.turnkey;

import android.view.View;

final class TermsClickListener implements View.OnClickListener {
    private final AccountFragment fragment;

    TermsClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) { fragment.showTerms(); }
}
