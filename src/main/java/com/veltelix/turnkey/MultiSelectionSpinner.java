/*
 * Keeps two check arrays that match items position by position: selection is the live state that
 * the dialog edits, and savedSelection is the last confirmed state. The adapter always holds a
 * single row, the summary text, which is rebuilt after every change. setItems resets both arrays
 * to all unchecked at the new length, so it should run before setSelection. Otherwise setSelection
 * and the getters only see the arrays that were there before.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a dialog of check boxes. The spinner shows the checked items joined
 * with ", ". OK (ConfirmSelectionListener) keeps the choice and tells the listener; Cancel
 * (ResetSelectionListener) restores the last confirmed choice.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Told the confirmed choice, as positions and as the item texts.
     */
    public interface SelectionListener {
        void onIndicesSelected(List<Integer> indices);

        void onItemsSelected(List<String> items);
    }

    String[] items = new String[0];
    boolean[] selection = new boolean[0];
    boolean[] savedSelection = new boolean[0];
    /**
     * Summary text captured each time the dialog opens.
     */
    String savedItem = "";
    final ArrayAdapter<String> adapter;
    SelectionListener listener;
    private String title = "";
    private int id;

    public MultiSelectionSpinner(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // A position outside the current array is ignored rather than thrown on.
        if (selection != null && which < selection.length) {
            selection[which] = isChecked;
            // Clearing and re-adding keeps the spinner's one row in step with the checks while the
            // dialog is still open.
            adapter.clear();
            adapter.add(buildSelectedItemString());
        }
    }

    @Override
    public boolean performClick() {
        // The confirmed text is kept so a cancel can put it back.
        savedItem = buildSelectedItemString();
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, new ConfirmSelectionListener(this))
                .setNegativeButton(android.R.string.cancel, new ResetSelectionListener(this))
                .show();
        // super.performClick is never called, so the spinner's own dropdown never opens.
        return true;
    }

    public void setItems(String[] items) {
        this.items = items;
        selection = new boolean[items.length];
        savedSelection = new boolean[items.length];
        adapter.clear();
        // Every check is false here, so the shown text is empty.
        adapter.add(buildSelectedItemString());
    }

    /**
     * Checks exactly the given positions; positions outside the items are ignored.
     */
    public void setSelection(int[] selectedIndices) {
        for (int i = 0; i < selection.length; i++) {
            selection[i] = false;
        }
        for (int index : selectedIndices) {
            if (index >= 0 && index < selection.length) {
                selection[index] = true;
            }
        }
        // Copying into savedSelection makes this the state that a cancel returns to. It relies on
        // both arrays having the length that setItems gave them.
        System.arraycopy(selection, 0, savedSelection, 0, selection.length);
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> selected = new ArrayList<>();
        // The loop is bounded by items.length, which assumes selection was sized by the same
        // setItems call.
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(i);
            }
        }
        return selected;
    }

    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(items[i]);
            }
        }
        return selected;
    }

    /**
     * For example, items {"A","B","C"} with checks {true,false,true} give "A, C". With nothing
     * checked the result is "".
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }
}
