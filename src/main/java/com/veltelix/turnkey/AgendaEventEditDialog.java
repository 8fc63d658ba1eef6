/*
 * Shows an agenda entity in a dialog whose fields start read-only; an edit button unlocks them,
 * and the dialog can then be saved, deleted or cancelled. The entity arrives as a parcelable
 * argument, and onCreateDialog unwraps it and fills and disables each control. It also attaches
 * one listener object per control; each listener holds this fragment and reads or writes its
 * package-private fields. Picker listeners change the shared agendaItem and refresh the labels.
 * Save copies the text fields back, and sendResult returns the entity to the target fragment.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.Entity;

public final class AgendaEventEditDialog extends DialogFragment {

	/**
	 * Wrapper handed back to the caller. agendaItem is its value and is written back into it on
	 * Save.
	 */
	Entity<AgendaItem> agendaEntity;
	AgendaItem agendaItem;
	TextView dateView;
	TextView startTimeView;
	TextView endTimeView;
	AutoCompleteTextView locationView;
	EditText descriptionView;
	TextView titleView;

	/**
	 * Replaced by AgendaDateClickListener each time the date label is clicked.
	 */
	DatePickerDialog datePicker;


	/**
	 * Stores the entity under the "AgendaItem" key, the same key that onCreateDialog reads and
	 * sendResult writes.
	 */
	public static AgendaEventEditDialog newInstance(Entity<AgendaItem> agendaItem) {
		AgendaEventEditDialog f = new AgendaEventEditDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("AgendaItem", agendaItem);
		f.setArguments(bundle);
		return f;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Needs the argument set by newInstance; without it agendaEntity is null and the next line
		// throws.
		agendaEntity = getArguments().getParcelable("AgendaItem");
		agendaItem = agendaEntity.getValue();

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_view_event_to_do_list_component, null);

		titleView = (EditText) view.findViewById(R.id.eventNameEditText);
		descriptionView = (EditText) view.findViewById(R.id.eventDescriptionEditText);
		locationView = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextViewEventLocation);
		AutoCompleteAdapter autoCompleteAdapter = new AutoCompleteAdapter(getActivity(),R.layout.list_item_auto_complete);
		locationView.setAdapter(autoCompleteAdapter);

		descriptionView.setText(agendaItem.getDescription());
		titleView.setText(agendaItem.getTitle());
		locationView.setText(agendaItem.getLocation());
		// Each editable control starts disabled and not focusable. AgendaEditEnableListener turns
		// them all back on when the edit button is clicked.
		titleView.setFocusableInTouchMode(false);
		titleView.setEnabled(false);
		descriptionView.setFocusableInTouchMode(false);
		descriptionView.setEnabled(false);
		locationView.setFocusableInTouchMode(false);
		locationView.setEnabled(false);


		Button buttonEnableEdit = (Button) view.findViewById(R.id.fancyButtonEditToDoListEvent);
		buttonEnableEdit.setOnClickListener(new AgendaEditEnableListener(this));
		startTimeView = (TextView) view.findViewById(R.id.eventTimeStartClickableTextView);
		startTimeView.setText(agendaItem.getStartTimeFormattedAmPm());
		startTimeView.setFocusableInTouchMode(false);
		startTimeView.setEnabled(false);
		startTimeView.setOnClickListener(new AgendaStartTimeClickListener(this));

		endTimeView = (TextView) view.findViewById(R.id.eventTimeEndClickableTextView);
		endTimeView.setText(agendaItem.getEndTimeFormattedAmPm());
		endTimeView.setFocusableInTouchMode(false);
		endTimeView.setEnabled(false);
		endTimeView.setOnClickListener(new AgendaEndTimeClickListener(this));

		dateView = (TextView) view.findViewById(R.id.createEventDate);
		dateView.setText(agendaItem.getDateFormatted());
		dateView.setFocusableInTouchMode(false);
		dateView.setEnabled(false);
		dateView.setOnClickListener(new AgendaDateClickListener(this));

		// Cancel only dismisses the dialog. Delete and Save both end in sendResult and differ only
		// in the delete flag they pass.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setTitle(agendaItem.getTitle())
				.setNeutralButton("Cancel",new AgendaCancelListener(this))
				.setNegativeButton("Delete", new AgendaDeleteListener(this))
				.setPositiveButton("Save", new AgendaSaveListener(this));

		// Create the AlertDialog object and return it
		return builder.create();
	}


	/**
	 * Without a target fragment this returns early, and no caller receives the entity.
	 */
	void sendResult(boolean shouldDelete) {
        if(getTargetFragment() == null)
            return;
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("AgendaItem", agendaEntity);
        // The delete flag travels under the key "true"; the receiver must read that key, and a
        // false value means save.
        bundle.putBoolean("true", shouldDelete);
        i.putExtras(bundle);

        // The target's onActivityResult is called directly, with RESULT_OK for both save and
        // delete.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
   }

}
