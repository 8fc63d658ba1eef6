/*
 * Maps AgendaCalendarFragment's AgendaService onto the buyer calls of the authorized Retrofit
 * service. Each method builds a new service through ApiUtils.getAuthed and returns its Call
 * unexecuted, so the fragment decides when to enqueue it. The token is read on each request, so a
 * Call run after logout goes out without the Authorization header.
 */
package com.veltelix.turnkey.API;

import com.veltelix.turnkey.ActivityBuyer;
import com.veltelix.turnkey.AgendaCalendarFragment;
import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;

import retrofit2.Call;

/** The buyer's agenda, kept on the server under me/buyer/agenda. */
public final class BuyerAgendaAPI implements AgendaCalendarFragment.AgendaService {

    private final ActivityBuyer activity;

    /**
     * The activity serves only as the Context that ApiUtils uses to find the app.
     */
    public BuyerAgendaAPI(ActivityBuyer activity) {
        this.activity = activity;
    }

    @Override
    public Call<Entity<AgendaItem>> newAgendaItem(AgendaItem item) {
        return ApiUtils.getAuthed(activity).postBuyerAgendaItem(item);
    }

    @Override
    public Call<ArrayList<Entity<AgendaItem>>> getAgenda() {
        return ApiUtils.getAuthed(activity).getBuyerAgenda();
    }

    @Override
    public Call<Void> deleteAgendaItem(long id) {
        return ApiUtils.getAuthed(activity).deleteBuyerAgendaItem(id);
    }

    @Override
    public Call<Void> updateAgendaItem(long id, AgendaItem item) {
        return ApiUtils.getAuthed(activity).putBuyerAgendaItem(id, item);
    }
}
