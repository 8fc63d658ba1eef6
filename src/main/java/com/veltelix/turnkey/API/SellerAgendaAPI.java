/*
 * Supplies the seller side of AgendaService. AgendaCalendarFragment talks only to that interface,
 * so this adapter and BuyerAgendaAPI are interchangeable. Every method asks ApiUtils.getAuthed for
 * a fresh authorized service and hands back the built Call without running it.
 */
package com.veltelix.turnkey.API;

import com.veltelix.turnkey.ActivitySeller;
import com.veltelix.turnkey.AgendaCalendarFragment;
import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;

import retrofit2.Call;

/** The seller's agenda, kept on the server under me/seller/agenda. */
public final class SellerAgendaAPI implements AgendaCalendarFragment.AgendaService {

    private final ActivitySeller activity;

    public SellerAgendaAPI(ActivitySeller activity) {
        this.activity = activity;
    }

    @Override
    public Call<Entity<AgendaItem>> newAgendaItem(AgendaItem item) {
        return ApiUtils.getAuthed(activity).postSellerAgendaItem(item);
    }

    @Override
    public Call<ArrayList<Entity<AgendaItem>>> getAgenda() {
        return ApiUtils.getAuthed(activity).getSellerAgenda();
    }

    @Override
    public Call<Void> deleteAgendaItem(long id) {
        // The id is the Entity id that the fragment takes from the edit dialog's result before it
        // deletes the item.
        return ApiUtils.getAuthed(activity).deleteSellerAgendaItem(id);
    }

    @Override
    public Call<Void> updateAgendaItem(long id, AgendaItem item) {
        return ApiUtils.getAuthed(activity).putSellerAgendaItem(id, item);
    }
}
