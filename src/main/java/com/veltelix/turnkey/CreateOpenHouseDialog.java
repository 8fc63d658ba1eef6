/*
 * Collects the date, the start and end times and the public or private setting for an open house.
 * The Save button's listener then reports the edited OpenHouseItem to the target fragment. The
 * fields are package-visible because separate listener classes, such as DateSetListener,
 * PublicPrivateToggleListener and SaveOpenHouseClickListener, read and change the item and views
 * through them. scheduleNotification sets one alarm that later broadcasts a prebuilt notification,
 * and callers pass delays measured from the current time.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CreateOpenHouseDialog extends DialogFragment {

    TextView startTimeView;
    TextView endTimeView;
    TextView dateView;
    RadioButton publicButton;
    RadioButton privateButton;
    LinearLayout guestsLayout;
    EditText allowedGuestsField;
    DatePickerDialog datePickerDialog;
    /**
     * Created fresh in onCreateDialog. DateSetListener changes its Calendars in place, so the
     * shown date text has to be refreshed from the item after each change.
     */
    OpenHouseItem item;

    private final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    private final long HALF_HOUR_IN_MILLIS = 1000 * 60 * 30;

    /**
     * The title goes under "com.Veltelix.dynamicType" and the location under "Event Name:".
     * onCreateDialog reads the same keys, so change both places together.
     */
    public static CreateOpenHouseDialog newInstance(String dynamicType, String location) {
        CreateOpenHouseDialog fragment = new CreateOpenHouseDialog();

        Bundle bundle = new Bundle();
        bundle.putString("com.Veltelix.dynamicType", dynamicType);
        bundle.putString("Event Name:", location);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dynamicTypeString = getArguments().getString("com.Veltelix.dynamicType");
        String titleLocation = getArguments().getString("Event Name:");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_create_open_house_item, null);

        TextView diagTextTxt = (TextView) dialogView.findViewById(R.id.diagTextView);
        diagTextTxt.setText(titleLocation);

        item = new OpenHouseItem();
        item.startTime = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Calendar.HOUR adds one hour, so a dialog opened at 9:15 proposes an event from 9:15 to
        // 10:15.
        endCalendar.add(Calendar.HOUR, 1);
        item.endTime = endCalendar;

        guestsLayout = (LinearLayout) dialogView.findViewById(R.id.layoutNumberGuests);
        RadioGroup publicPrivateRadioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroupPubPri);
        publicButton = (RadioButton) dialogView.findViewById(R.id.radioButtonPublic);;
        privateButton = (RadioButton) dialogView.findViewById(R.id.radioButtonPrivate);
        allowedGuestsField = (EditText) dialogView.findViewById(R.id.editTextNumberAllowedGuests);

        // Until the user changes the choice, the guest row keeps the visibility set in the layout.
        publicPrivateRadioGroup.setOnCheckedChangeListener(new PublicPrivateToggleListener(this));

        startTimeView = (TextView) dialogView.findViewById(R.id.eventTimeStartClickableTextView);
        startTimeView.setText(item.getStartTime());
        startTimeView.setOnClickListener(new CreateOpenHouseStartTimeClickListener(this));

        endTimeView = (TextView) dialogView.findViewById(R.id.eventTimeEndClickableTextView);
        endTimeView.setText(item.getEndTime());
        endTimeView.setOnClickListener(new CreateOpenHouseEndTimeClickListener(this));

        dateView = (TextView) dialogView.findViewById(R.id.createEventDate);
        dateView.setText(item.getDate());
        dateView.setOnClickListener(new CreateOpenHouseDateClickListener(this));

        // Cancel has no listener, so closing the dialog that way sends nothing to the target
        // fragment.
        return new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setTitle(dynamicTypeString)
                .setPositiveButton("Save", new SaveOpenHouseClickListener(this))
                .setNegativeButton("Cancel", null)
                .create();
    }

    /**
     * Only request code 12 with RESULT_OK is handled. It expects a Date under
     * "com.Veltelix.Return" and shows it as MM/dd/yyyy with US digits: zero-padded month and day
     * and a four-digit year.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 12) {
            SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date myDate = (Date) data.getSerializableExtra("com.Veltelix.Return");
            dateView.setText(mdyFormat.format(myDate));
        }
    }

    /**
     * delay is measured in milliseconds on the elapsed-realtime clock, so the alarm fires after
     * that span even if the wall clock changes. An event_type of 0 titles the notification public,
     * and any other value titles it private.
     */
    final void scheduleNotification(Context cont, long delay, int event_type) {
        Notification notification;
        String eventType = "Public Open House";
        if (event_type != 0) eventType = "Private Open House";
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(cont)
                .setContentTitle(eventType)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.logo_512_white_transparent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Tapping the notification starts the class of the activity hosting this dialog, so
        // getActivity must be non-null when this method is called.
        Intent notificationIntent = new Intent(cont, getActivity().getClass());
        PendingIntent pIntent = PendingIntent.getActivity(cont, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pIntent);

        notification = builder.build();
        // For a delay of 9,000,000 ms the broadcast request code is 9000. Delays that fall in the
        // same whole second share a code, so FLAG_CANCEL_CURRENT makes the later call replace the
        // earlier one.
        Intent reminderIntent = new Intent(cont, ToDoReceiver.class);
        reminderIntent.putExtra("notification_id", 0);
        reminderIntent.putExtra("notification", notification);
        // one pending intent per reminder time, so the later reminder does not cancel the earlier
        PendingIntent pendingIntent = PendingIntent.getBroadcast(cont, (int) (delay / 1000),
                reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        long futureInMillis = SystemClock.elapsedRealtime() + delay;

        AlarmManager alarmManager = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP wakes the device when the time arrives.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }
}
