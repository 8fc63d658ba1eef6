/*
 * Sends the note typed on a NotesCard to the backend for the given listing when the save button is
 * tapped. The card's saveCallback reports the outcome.
 */
package com.veltelix.turnkey.Card;

import android.content.Context;
import android.view.View;

import com.veltelix.turnkey.API.ApiUtils;

import retrofit2.Call;

final class SaveNotesClickListener implements View.OnClickListener {
    private final NotesCard card;
    private final Context context;
    private final long listingId;

    SaveNotesClickListener(NotesCard card, Context context, long listingId) {
        this.card = card;
        this.context = context;
        this.listingId = listingId;
    }

    @Override
    public void onClick(View v) {
        // Send notes to backend
        if (card.notesInput.getText().length() > 0){
            Call call = ApiUtils.getAuthed(context).postListingNotes(listingId, card.notesInput.getText().toString());
            call.enqueue(card.saveCallback);
        }
    }
}
