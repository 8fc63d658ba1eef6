/*
 * Expandable note editor for one listing, opened expanded by default. The constructor wires a text
 * watcher that shows how many of 2000 characters remain and hooks the save button to
 * SaveNotesClickListener. It then queues a request for the stored note, which loadCallback writes
 * into the input. Saving goes through the package-visible saveCallback, which reports the outcome
 * with a toast.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.R;
import com.veltelix.turnkeycore.Model.Note;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotesCard extends ExpandableCard {
    /**
     * 2000 minus the current length. It goes negative when the text is over the limit.
     */
    private int remainingChars;

    /**
     * Package-visible so SaveNotesClickListener can reuse it. A toast appears on success and on an
     * error status; error statuses and failures are logged.
     */
    final Callback<Void> saveCallback = new Callback<Void>() {

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if(response.isSuccessful()){
                // context is read when the reply arrives, after the constructor has assigned it.
                // It is still null at the time this field initializer runs.
                Toast.makeText(context, "Notes Saved", Toast.LENGTH_SHORT).show();
            }else{
                Log.e("FPostNotes", "HTTP " + response.code());
                Toast.makeText(context, "Notes not saved", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.e("FPostNotes", t.toString());
        }
    };

    /**
     * Callback for the initial note fetch queued at the end of the constructor.
     */
    private final Callback<Note> loadCallback = new Callback<Note>() {

        @Override
        public void onResponse(Call<Note> call, Response<Note> response) {
            // Fills the input only when a body arrives and the user has not typed yet. Setting the
            // text fires the watcher, so the remaining count updates too.
            if(response.isSuccessful() && response.body() != null
                    && notesInput.getText().length() == 0){
                notesInput.setText(response.body().getNote());
            }
        }

        @Override
        public void onFailure(Call<Note> call, Throwable t) {
            // A failed fetch is only logged, and the input stays as it is.
            Log.e("FGetNotes", t.toString());
        }
    };
    /**
     * Package-visible so SaveNotesClickListener can read the text.
     */
    EditText notesInput;
    private Context context;

    public NotesCard(final Context context, LinearLayout parentLayout, long listingId){
        super(context);

        this.context = context;
        this.setTitle("Your Notes");
        this.setExpanded(true);
        inflateContent(R.layout.note_card_expand);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(8, 8, 8, 8);
        parentLayout.addView(this);
        this.setLayoutParams(linearLayoutParams);
        // Declared final so the watcher below can update it. It shows the layout's initial text
        // until the first change.
        final TextView remainingView = (TextView)this.findViewById(R.id.notesCharactersRemaining);

        notesInput = (EditText) this.findViewById(R.id.EditTextNotesToSave);
        notesInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is not enforced. 2005 characters shows -5 in red, and the text can
                // still be saved.
                remainingChars = 2000 - s.length();
                remainingView.setText(String.valueOf(remainingChars));
                if(remainingChars < 0){
                    remainingView.setTextColor(ContextCompat.getColor(context, R.color.red));
                }else{
                    remainingView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });


        Button saveNotes = (Button) this.findViewById(R.id.buttonSaveNotes);
        saveNotes.setOnClickListener(new SaveNotesClickListener(this, context, listingId));

        // Queued at construction. A reply arriving after the user starts typing leaves their
        // text in place.
        Call call = ApiUtils.getAuthed(context).getListingNotes(listingId);
        call.enqueue(loadCallback);
    }
}
