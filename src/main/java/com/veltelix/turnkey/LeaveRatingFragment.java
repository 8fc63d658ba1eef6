/*
 * Builds a rating screen where a five-step seek bar, 0 to 4, swaps a face image as it moves. It
 * also wires three actions: submit hands the bar to readProgress, share opens a referral screen in
 * the parent account fragment, and no-thanks goes through RatingNoThanksClickListener. The seek
 * bar listener and the image field share state, because the listener rewrites the image each time
 * the progress changes.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public final class LeaveRatingFragment extends BaseFragment {
    /**
     * Set in onCreateView before the seek bar listener is attached, so the listener always finds
     * it bound.
     */
    private ImageView ratingImage;

    @SuppressWarnings("WeakerAccess")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_a_rating, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        ratingImage = (ImageView) view.findViewById(R.id.imageViewRating);

        AppCompatSeekBar seekBar = (AppCompatSeekBar) view.findViewById(R.id.seekbarRating);
        // A max of 4 gives five positions, 0 through 4, one for each face drawable below; the case
        // labels depend on this range.
        seekBar.setMax(4);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressWarnings("deprecation")
            @Override
            public final void onProgressChanged(SeekBar seekbar, int pos, boolean fromUser) {

                // Reads the bar's progress instead of pos; both hold the new value. Example:
                // dragging to the middle position gives 2 and shows the neutral face. A value
                // outside 0 to 4 matches no case and leaves the image as it was.
                switch (seekbar.getProgress()) {
                    case 0:
                        ratingImage.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.rating_smiley_worst));
                        break;
                    case 1:
                        ratingImage.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.rating_smiley_poor));
                        break;
                    case 2:
                        ratingImage.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.rating_smiley_neutral));
                        break;
                    case 3:
                        ratingImage.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.rating_smiley_good));
                        break;
                    case 4:
                        ratingImage.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.rating_smiley_love));
                        break;
                }
            }

            @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
        });

        Button submitRatingButton = (Button) view.findViewById(R.id.buttonSubmitRating);
        submitRatingButton.setOnClickListener(new SubmitRatingClickListener(seekBar));

        Button buttonShareUs = (Button) view.findViewById(R.id.buttonShareUs);
        buttonShareUs.setOnClickListener(new ShareUsClickListener(this));

        TextView textViewNoThanks = (TextView) view.findViewById(R.id.textViewNoThanks);
        textViewNoThanks.setOnClickListener(new RatingNoThanksClickListener(this));

        return view;
    }

    /**
     * Only delegates to BaseFragment's onBackPressed; no view is rebuilt here.
     */
    final void reloadContent() {
        super.onBackPressed();
    }

    static void readProgress(AppCompatSeekBar seekBar) {
        int progress = seekBar.getProgress();
    }

}
