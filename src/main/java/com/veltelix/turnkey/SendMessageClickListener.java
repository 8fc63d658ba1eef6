/*
 * Forwards a click on the view it is attached to into the fragment's sendQuoteEmail, passing the
 * captured EditText itself rather than its current text.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.EditText;

final class SendMessageClickListener implements View.OnClickListener
{
    private final ServiceProviderQuoteFragment fragment;
    private final EditText editText;

    SendMessageClickListener(final ServiceProviderQuoteFragment fragment, final EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.sendQuoteEmail(this.editText);
    }
}
