/*
 * Builds an ACTION_SEND intent addressed to the addresses in the fragment's provider text. The
 * subject is the listing address or a fixed phrase, and the body is the message box. The intent is
 * launched through a chooser, and the fragment's onActivityResult handles its return under code
 * 12.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class EmailAgentClickListener implements View.OnClickListener {
    private final RequestQuoteFragment fragment;

    EmailAgentClickListener(RequestQuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String action = "android.intent.action.SEND";
        Intent emailIntent = new Intent(action);
        String type = "*/*";
        emailIntent.setType(type);
        String extraEmail = "android.intent.extra.EMAIL";
        TextView providerView = fragment.providerNameView;
        CharSequence providerText = providerView.getText();
        String providerEmail = providerText.toString();
        // The provider text, e.g. "A, B, ", is split back into one element per address.
        String[] emails = providerEmail.split(", ");
        // String.split drops the trailing empty piece after the last separator, so no blank
        // recipient is added. An empty text still yields one empty element.
        emailIntent.putExtra(extraEmail, emails);

        String subjectExtra = "android.intent.extra.SUBJECT";
        // With no listing read from the arguments, the subject falls back to the fixed phrase.
        if (fragment.listing != null) {
            emailIntent.putExtra(subjectExtra, fragment.listing.getAddress());
        } else {
            emailIntent.putExtra(subjectExtra, "Seeking Agent Representation");
        }
        String textExtra = "android.intent.extra.TEXT";
        EditText messageView = fragment.messageEditText;
        CharSequence messageText = messageView.getText();
        emailIntent.putExtra(textExtra, messageText.toString());

        String chooserTitle = "Email via";
        Intent chooserIntent = Intent.createChooser(emailIntent, chooserTitle);
        int requestCode = 12;
        // It is started on the fragment, so the result returns to RequestQuoteFragment, which
        // tracks the send and may connect the agent.
        fragment.startActivityForResult(chooserIntent, requestCode);
    }
}
