/*
 * Builds an email carrying the disclosure statement's download link, addressed to the seller's
 * account, and starts it through an app chooser for a result.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.text.Html;
import android.view.View;

final class SendSpdsEmailListener implements View.OnClickListener {
    private final SellerSpdsExplanationFragment fragment;

    SendSpdsEmailListener(SellerSpdsExplanationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type lets the chooser offer apps for any content type.
        emailIntent.setType("*/*");
        // The recipient comes from the fragment's account field, which onCreateView fills before
        // this listener is attached.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{fragment.account.getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SPDS Document- TurnKey");
        String url = "http://www.aaronline.com/wp-content/uploads/2017/10/Residential-Sellers-Property-Disclosure-Statement-SPDS_REV_01Oct2017.pdf";
        String docLink = "<a href=\"" + url + "\">" + url + "</a>";
        // Only the link is parsed as HTML; the body is sent as plain text
        String emailBody = "The Seller Property Disclosure Statement (SPDS) document can be downloaded from the following link: " + Html.fromHtml(docLink);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

        Intent mailer = Intent.createChooser(emailIntent, "Email via");
        mailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mailer.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // Request code 12 pairs with the fragment's requestCode field, and its onActivityResult
        // handles a cancelled return.
        fragment.startActivityForResult(mailer, 12);
    }
}
