/*
 * Binds open house items to rows that show the start time, a whole-hour duration, the date and a
 * public or private headcount. Each row's holder registers itself as that row's click listener and
 * reports the clicked adapter position to the listener passed in at construction.
 */
package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

final class OpenHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OpenHouseClickListener listener;
    /**
     * Read on every bind and count, so a change to this list shows only after a matching notify
     * call.
     */
    ArrayList<OpenHouseItem> items;

    public OpenHouseAdapter(ArrayList<OpenHouseItem> items, OpenHouseClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_open_house_component, parent, false);
        return new OpenHouseViewHolder(
                view,
                listener
        );
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenHouseViewHolder vh = (OpenHouseViewHolder) holder;

        OpenHouseItem oh = items.get(position);

        // Calendar.AM_PM yields either Calendar.AM or Calendar.PM, so any value other than AM is
        // shown as PM.
        vh.amPmText.setText(oh.startTime.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
        vh.timeText.setText(OpenHouseItem.formatTime(oh.startTime, false));
        // Integer division truncates to whole hours: a 90 minute slot shows 1H and a 45 minute
        // slot shows 0H.
        vh.durationText.setText(((oh.endTime.getTimeInMillis() - oh.startTime.getTimeInMillis()) / (60 * 60 * 1000)) + "H");

        vh.startTimeText.setText(oh.getStartTime());
        vh.endTimeText.setText(oh.getEndTime());
        vh.dateText.setText(oh.getDate());

        // Privacy 0 shows the sign-up count labelled COMING; any other value shows guestLimit
        // minus signUpCount labelled REMAINING, so a limit of 10 with 4 sign-ups shows 6.
        if (oh.privacy == 0) {
            vh.typeText.setText("COMING");
            vh.remainingText.setText(String.valueOf(oh.signUpCount));

            vh.privacyText.setText("PUBLIC");
        } else {
            vh.typeText.setText("REMAINING");
            vh.remainingText.setText(String.valueOf(oh.guestLimit - oh.signUpCount));

            vh.privacyText.setText("PRIVATE");
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface OpenHouseClickListener {
        void onItemClick(int position);
    }

    private static final class OpenHouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OpenHouseClickListener listener;
        final TextView amPmText;
        final TextView timeText;
        final TextView durationText;
        final TextView startTimeText;
        final TextView endTimeText;
        final TextView remainingText;
        final TextView typeText;
        final TextView privacyText;
        final TextView dateText;

        public OpenHouseViewHolder(View view, OpenHouseClickListener listener) {
            super(view);

            this.listener = listener;
            // This holder makes the whole row view respond to clicks.
            view.setOnClickListener(this);

            amPmText = view.findViewById(R.id.outerAmPm);
            timeText = view.findViewById(R.id.outerTime);

            durationText = view.findViewById(R.id.outerDuration);

            startTimeText = view.findViewById(R.id.textViewInnerStartTime);
            endTimeText = view.findViewById(R.id.textViewInnerEndTime);

            remainingText = view.findViewById(R.id.textViewNumberRemaining);
            typeText = view.findViewById(R.id.textViewItemTypeDescription);

            privacyText = view.findViewById(R.id.textViewPrivateOrPublic);

            dateText = view.findViewById(R.id.textViewDate);
        }


        @Override
        public final void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while a row is being removed;
            // with a null listener, clicks are ignored.
            if (listener != null) listener.onItemClick(getAdapterPosition());
        }
    }
}
