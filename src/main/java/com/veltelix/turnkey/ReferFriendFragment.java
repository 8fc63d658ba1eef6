/*
 * Builds the refer-a-friend screen, which has two tap targets: the text-message frame goes to
 * ShareTextClickListener and the email frame goes to SendEmailClickListener. The email field is
 * kept so that shareViaEmail can read the recipient when the user taps, not when the view is
 * created. shareViaEmail puts that recipient, a fixed subject and a fixed body into an ACTION_SEND
 * intent and opens a chooser for it.
 */
package com.veltelix.turnkey;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

public final class ReferFriendFragment extends BaseFragment {

    /**
     * Set only in onCreateView; shareViaEmail reads it, so it must not run before the view exists.
     */
    private EditText emailField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_refer_a_friend, container, false);

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        emailField = (EditText) view.findViewById(R.id.editTextSendTo);
        FrameLayout textMessageLayout = (FrameLayout) view.findViewById(R.id.frameLayoutTextMessage);
        FrameLayout emailLayout = (FrameLayout) view.findViewById(R.id.frameLayoutSendEmail);

        textMessageLayout.setOnClickListener(new ShareTextClickListener(this));
        emailLayout.setOnClickListener(new SendEmailClickListener(this));

        return view;
    }

    final void shareViaEmail() {

        // Read at tap time; if the field is empty, an empty recipient is passed on.
        String recipient = emailField.getText().toString();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("*/*");

        String subject = "Download TurnKey!";
        String ptext = "Come check out homes on TurnKey with me! Download the app at https://play.google.com/store/apps/details?id=com.example.homeapp&hl=en";

        // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, ptext);

        Intent email = Intent.createChooser(emailIntent, "Email via");

        // start the chooser in a new task
        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The host activity starts the chooser.
        getHostActivity().startActivity(email);
    }
}
