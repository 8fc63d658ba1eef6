/*
 * Holds the rating seek bar and, on click, hands it to LeaveRatingFragment.readProgress, which
 * reads the bar's current progress.
 */
package com.veltelix.turnkey;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

final class SubmitRatingClickListener implements View.OnClickListener {

    @NonNull private final AppCompatSeekBar seekBar;

    SubmitRatingClickListener(@NonNull AppCompatSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        LeaveRatingFragment.readProgress(seekBar);
    }
}
