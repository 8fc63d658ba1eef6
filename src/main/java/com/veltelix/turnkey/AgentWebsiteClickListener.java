/*
 * Opens the agent's website in a viewer when the website text is clicked, parsing the view's
 * current text as the URI.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AgentWebsiteClickListener implements View.OnClickListener {
    private final AgentDetailFragment fragment;

    @Override
    public final void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // Reads the text at click time, so a profile fetched after wiring is used.
        browserIntent.setData(Uri.parse(fragment.webAddress.getText().toString()));
        fragment.startActivity(browserIntent);
    }

    AgentWebsiteClickListener(AgentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
