/*
 * Shows the seller's open house in a dialog with privacy, guest limit, date and time fields, all
 * read-only until the edit button unlocks them. The item is not passed in the arguments;
 * onCreateDialog takes the openHouse field of the hosting ActivitySeller, so the listeners and
 * that activity work on one shared object. Picker listeners change the item and refresh the
 * labels, and the radio listener shows or hides the guest row. Save and Delete set deleteRequested
 * before sendResult returns the item to the target fragment.
 */
package com.veltelix.turnkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

public final class OpenHouseDialog extends DialogFragment {

    OpenHouseItem openHouseItem;
    TextView dateView;
    TextView startTimeView;
    TextView endTimeView;
    RadioButton publicRadio;
    RadioButton privateRadio;
    LinearLayout guestsLayout;
    EditText guestLimitView;
    DatePickerDialog datePicker;
    /**
     * Read from the arguments in onCreateDialog and sent back unchanged under "Return UUID".
     */
    private String uuid = "";
    /**
     * Set by both Save and Delete before each send, so the value sent always matches the button
     * pressed.
     */
    Boolean deleteRequested = false;


    /**
     * Only the UUID goes into the arguments; the item itself comes from the hosting activity.
     */
    public static OpenHouseDialog newInstance(String uuid) {
        OpenHouseDialog f = new OpenHouseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("UUID", uuid);
        f.setArguments(bundle);
        return f;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog title comes from the "com.Veltelix.dynamicType" argument, which newInstance
        // does not set. A caller that wants a title must add it to the arguments.
        String mode = getArguments().getString("com.Veltelix.dynamicType");
        uuid = getArguments().getString("UUID");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_view_event_open_house_item,null);

        // The hosting activity must be an ActivitySeller. If the cast fails, the exception is
        // logged to Logcat and Crashlytics rather than rethrown.
        try {
            this.openHouseItem = ((ActivitySeller) getActivity()).openHouse;
        } catch (Exception e) {
            Log.d("load todo list error",e.getMessage());
            Crashlytics.logException(e);
        }

        view.findViewById(R.id.diagTextView);
        view.findViewById(R.id.recyclerViewAttendingGuests);
        guestsLayout = (LinearLayout)view.findViewById(R.id.layoutNumberGuests);



        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupPubPri);
        publicRadio = (RadioButton) view.findViewById(R.id.radioButtonPublic);
        privateRadio  = (RadioButton) view.findViewById(R.id.radioButtonPrivate);
        guestLimitView = (EditText)view.findViewById(R.id.editTextNumberAllowedGuests);

        // The listener is attached before the initial radio is checked, so checking a radio below
        // already shows or hides the guest layout.
        radioGroup.setOnCheckedChangeListener(new OpenHouseRadioListener(this));
        // Privacy 0 is public; any other value is private, with its guest limit.
        if (openHouseItem.privacy == 0) {
            publicRadio.setChecked(true);
        } else {
            privateRadio.setChecked(true);
            guestLimitView.setText(String.valueOf(openHouseItem.guestLimit));
        }

        // These controls, like the time and date labels below, start disabled and unfocusable
        // until OpenHouseEditListener enables them.
        publicRadio.setFocusableInTouchMode(false);
        publicRadio.setEnabled(false);
        privateRadio.setFocusableInTouchMode(false);
        privateRadio.setEnabled(false);
        guestLimitView.setFocusableInTouchMode(false);
        guestLimitView.setEnabled(false);



        Button buttonEnableEdit = (Button)view.findViewById(R.id.buttonEditOpenHouseEvent);
        buttonEnableEdit.setOnClickListener(new OpenHouseEditListener(this));


        startTimeView = (TextView) view.findViewById(R.id.eventTimeStartClickableTextView);
        startTimeView.setText(openHouseItem.getStartTime());
        startTimeView.setFocusableInTouchMode(false);
        startTimeView.setEnabled(false);
        startTimeView.setOnClickListener(new OpenHouseStartTimeClickListener(this));

        endTimeView = (TextView) view.findViewById(R.id.eventTimeEndClickableTextView);
        endTimeView.setText(openHouseItem.getEndTime());
        endTimeView.setFocusableInTouchMode(false);
        endTimeView.setEnabled(false);
        endTimeView.setOnClickListener(new OpenHouseEndTimeClickListener(this));

        dateView = (TextView) view.findViewById(R.id.createEventDate);
        dateView.setText(openHouseItem.getDate());
        dateView.setFocusableInTouchMode(false);
        dateView.setEnabled(false);
        dateView.setOnClickListener(new OpenHouseDateClickListener(this));

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(mode)
                .setNeutralButton("Cancel",new OpenHouseCancelListener(this))
                .setNegativeButton("Delete", new OpenHouseDeleteListener(this))
                .setPositiveButton("Save", new OpenHouseSaveListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }


    /**
     * Without a target fragment this returns early, and nothing is delivered.
     */
    void sendResult() {
        if(getTargetFragment() == null)
            return;
        Intent i = new Intent();

        // Four extras are sent: the UUID, the item, the delete flag, and resetView set to 1.
        i.putExtra("Return UUID", this.uuid);
        i.putExtra("OpenHouseItem", this.openHouseItem);
        // Boolean.toString gives "true" or "false", so the receiver has to compare strings rather
        // than read a boolean extra.
        i.putExtra("true", this.deleteRequested.toString());
        i.putExtra("resetView", 1);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
    }
}
