package com.veltelix.turnkey;

import android.content.DialogInterface;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentReview;

import java.util.Calendar;

/**
 * Positive-button handler for ReviewDialogFragment: builds an AgentReview from the rating bar and
 * the message field and posts it for the dialog's agent. PostReviewCallback tells the target.
 */
final class ReviewSubmitListener implements DialogInterface.OnClickListener {

    private final ReviewDialogFragment fragment;

    ReviewSubmitListener(ReviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AgentReview review = new AgentReview();
        review.setStars(fragment.ratingBar.getRating());
        review.setDescription(fragment.reviewMessage.getText().toString());
        // The creation time is the device clock at the moment of the tap.
        review.setCreated(Calendar.getInstance().getTime());
        ApiUtils.getAuthed(fragment.getActivity())
                .postAgentReview(ReviewDialogFragment.agentId, review)
                .enqueue(new PostReviewCallback(fragment));
    }
}
