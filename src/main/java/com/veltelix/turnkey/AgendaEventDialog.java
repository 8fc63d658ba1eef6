package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkeycore.Model.AgendaItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Form for a new agenda event. Listeners in this package edit agendaItem and these package-private
 * views directly.
 */
public final class AgendaEventDialog extends DialogFragment {


    AgendaItem agendaItem;
    DatePickerDialog datePicker;
    TextView startTimeView;
    TextView endTimeView;
    TextView dateView;
    TextView eventNameView;
    EditText descriptionField;
    AutoCompleteTextView locationView;
    private String eventTitle = "";
    private String eventLocation = "";
    private String eventDescription = "";
    /**
     * Null until a date is picked; then it holds the start instant in milliseconds.
     */
    Long startMillis;



    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent result)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                switch (requestCode) {
                    // Request code 12 carries a Date under "com.Veltelix.Return"; all other codes
                    // are ignored.
                    case 12: {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                        Date returnedDate = (Date) result.getSerializableExtra("com.Veltelix.Return");
                        dateView.setText(dateFormat.format(returnedDate));
                        break;
                    }
                }


                return;
            }

            default:
            {
                return;
            }
        }
    }

    public static AgendaEventDialog newInstance(String eventName, String eventLocation, String eventDescription)
    {

        final Bundle arguments = new Bundle();
        final AgendaEventDialog dialog = new AgendaEventDialog();

        arguments.putString("title", eventName);
        arguments.putString("location", eventLocation);
        arguments.putString("description", eventDescription);
        dialog.setArguments(arguments);
        return dialog;
    }


    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Activity activity = getActivity();
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View content = inflater.inflate(R.layout.dialog_create_to_do_list_component, null);
        TextView dialogTextView = (TextView)content.findViewById(R.id.diagTextView);
        String diagBody = "Please enter the details of your new event into the following fields";
        dialogTextView.setText(diagBody);

        final Bundle arguments = getArguments();
        eventTitle = arguments.getString("title");
        eventLocation = arguments.getString("location");
        eventDescription = arguments.getString("description");
        // newInstance never stores "startDate", so this stays null unless the arguments were
        // filled elsewhere.
        Calendar calendar = null;
        try{
            calendar = (Calendar) arguments.getSerializable("startDate");
        } catch (Exception ex){
            Crashlytics.log(ex.getMessage());
        }

        eventNameView = (TextView)content.findViewById(R.id.eventNameEditText);
        descriptionField = (EditText) content.findViewById(R.id.eventDescriptionEditText);
        locationView = (AutoCompleteTextView) content.findViewById(R.id.autoCompleteTextViewEventLocation);
        AutoCompleteAdapter adapter = new AutoCompleteAdapter (getActivity(), R.layout.list_item_auto_complete);
        locationView.setAdapter(adapter);
        eventNameView.setText(eventTitle);
        locationView.setText(eventLocation);
        descriptionField.setText(eventDescription);
        agendaItem = new AgendaItem();
        agendaItem.setTitle("");
        agendaItem.setDescription("");
        agendaItem.setLocation("");
        // Without a given start, the current moment is used, including its minutes and seconds.
        if (calendar == null){
            agendaItem.setStart(Calendar.getInstance());
        } else {
            agendaItem.setStart(calendar);
        }
        // Adds one hour to a copy of the start and sets that as the end. Example: a 14:30 start
        // gives a 15:30 end.
        Calendar tempCal = (Calendar) agendaItem.getStart().clone();
        tempCal.add(Calendar.HOUR_OF_DAY, 1);
        agendaItem.setEnd(tempCal);
        startTimeView = (TextView)content.findViewById(R.id.eventTimeStartClickableTextView);
        startTimeView.setText(agendaItem.getStartTimeFormattedAmPm());
        startTimeView.setOnClickListener(new StartTimeClickListener(this));
        endTimeView = (TextView)content.findViewById(R.id.eventTimeEndClickableTextView);
        endTimeView.setText(agendaItem.getEndTimeFormattedAmPm());
        endTimeView.setOnClickListener(new EndTimeClickListener(this));
        dateView = (TextView)content.findViewById(R.id.createEventDate);
        dateView.setText(agendaItem.getDateFormatted());
        dateView.setOnClickListener(new EventDateClickListener(this));


        final Dialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setTitle("Create a new Event?")
                .setPositiveButton("Save", new EventSaveListener(this))
                .setNegativeButton("Cancel", null)
                .create();
        return dialog;
    }
}
