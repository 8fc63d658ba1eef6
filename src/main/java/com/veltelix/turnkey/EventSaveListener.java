package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Random;

final class EventSaveListener implements DialogInterface.OnClickListener
    {
        private final AgendaEventDialog fragment;

        @Override
        public final void onClick(final DialogInterface dialog, final int which)
        {
                // The same field texts are read again below as the notification's title and body.
                fragment.agendaItem.setTitle(fragment.eventNameView.getText().toString());
                fragment.agendaItem.setDescription(fragment.descriptionField.getText().toString());
                fragment.agendaItem.setLocation(fragment.locationView.getText().toString());

            Context activity = fragment.getActivity();

            // Start in epoch milliseconds; a start already in the past makes the alarm fire
            // straight away.
            long when = fragment.agendaItem.getStart().getTimeInMillis();
            String title = fragment.eventNameView.getText().toString();
            String body = fragment.descriptionField.getText().toString();

            // Uses the "Reminders" channel id; tapping opens the hosting activity's class, and
            // auto-cancel removes the notification after the tap.
            android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(activity, "Reminders")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.logo_512_white_transparent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            Intent intent = new Intent(activity, activity.getClass());

            PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentIntent(pIntent);

            Notification notification = notificationBuilder.build();

            // A random int over the full range is both the notification id and the broadcast
            // request code. With FLAG_CANCEL_CURRENT, two events that draw the same id replace each
            // other's pending alarm.
            Random random = new Random();
            int m = random.nextInt();
            Intent notificationIntent = new Intent(activity, ToDoReceiver.class);
            notificationIntent.putExtra("notification_id", m);
            notificationIntent.putExtra("notification", notification);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, m, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // RTC_WAKEUP wakes the device, and setExact asks for delivery at the stored time
            // rather than in a batch.
            AlarmManager alarm = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            // The reminder fires at the event's start time.
            alarm.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);

            Log.d("noti", "setAlarm");



            // Without a target fragment the alarm is still set, but no result is returned.
            final Fragment target = fragment.getTargetFragment();
            if (target != null)
            {
                final Intent result = new Intent();
                Bundle bundle = new Bundle();
                // The receiver reads the item under "AgendaItem" and its formatted date under
                // "Veltelix.Date".
                bundle.putParcelable("AgendaItem", fragment.agendaItem);
                bundle.putString("Veltelix.Date", fragment.agendaItem.getDateFormatted());
                // The result carries only these extras, along with RESULT_OK and the dialog's
                // target request code.
                result.putExtras(bundle);
                target.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, result);
            }

        }

        EventSaveListener(final AgendaEventDialog fragment)
        {
            this.fragment = fragment;
        }
    }
