/*
 * Opens the provider's website text through any app that handles a view intent for it.
 */
package com.veltelix.turnkey;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUriClickListener implements View.OnClickListener {

    private final ServiceProviderDetailFragment fragment;

    OpenUriClickListener(ServiceProviderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent goToWebsite = new Intent(Intent.ACTION_VIEW);
        // The URI is read from the displayed text at tap time, so it follows any later change to
        // that view.
        String website = fragment.websiteText.getText().toString();
        Uri uri = Uri.parse(website);
        goToWebsite.setData(uri);
        try {
            fragment.startActivity(goToWebsite);
        } catch (ActivityNotFoundException e) {
            // No app can open this text as a URI; leave the screen as it is.
        }
    }
}
