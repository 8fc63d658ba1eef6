/*
 * Review-writing dialog for an agent. newInstance records the agent name, agent id and listing id,
 * and onCreateDialog inflates a layout with a rating bar, a message field and a close image
 * button. It then wraps them in an AlertDialog whose only builder button is Continue.
 * ReviewSubmitListener handles Continue and DismissReviewClickListener handles the close button,
 * and both receive this fragment.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;

/**
 * Values passed to newInstance are kept in the arguments bundle and copied into the static fields
 * when the dialog is created.
 */
public final class ReviewDialogFragment extends DialogFragment {
	/**
	 * Static, so every instance shares one current agent and listing; the latest newInstance or
	 * onCreateDialog call overwrites them.
	 */
	static String agentName = "";
	static long agentId, listingId;
	RatingBar ratingBar;
	EditText reviewMessage;

	public static ReviewDialogFragment newInstance(String agentName, long agentId, long listingId) {
		Bundle args = new Bundle();
		args.putString("agentName", agentName);
		args.putLong("agentId", agentId);
		args.putLong("listingId", listingId);
		ReviewDialogFragment.agentName = agentName;
		ReviewDialogFragment.agentId = agentId;
		ReviewDialogFragment.listingId = listingId;

		ReviewDialogFragment fragment = new ReviewDialogFragment();
		// The bundle holds the values so they are restored after recreation.
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The agentId check keeps the current static values when the fragment has no arguments; a
		// missing agentName reads as an empty string.
		if (args != null && args.containsKey("agentId")) {
			agentName = args.getString("agentName", "");
			agentId = args.getLong("agentId");
			listingId = args.getLong("listingId");
		}
		// Use the Builder class for convenient dialog construction
		View view = getActivity().getLayoutInflater().inflate(R.layout.service_provider_fragment_dlg_write_review, null);

		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		reviewMessage = (EditText) view.findViewById(R.id.editTextReviewMessage);
		// The hint only shows while the field is empty; it is sample text, not a default review.
		reviewMessage.setHint("John is an absolutely incredible agent. He has incredible attention to detail and made our home sale " +
				"a breeze!");

		ImageButton dismissButton = (ImageButton) view.findViewById(R.id.closeReviewDlgImageButton);
		dismissButton.setOnClickListener(new DismissReviewClickListener(this));

		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton("Continue", new ReviewSubmitListener(this))
				.create();
		return dialog;
	}

	/**
	 * Empty override, so results delivered to this fragment are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
