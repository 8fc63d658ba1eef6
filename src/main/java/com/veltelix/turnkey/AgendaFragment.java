/*
 * Shows the agenda as a list, loads it from the server, and turns the results of two event dialogs
 * into create, update or done calls. onCreateView wires the list and the add button and then runs
 * load(), whose reply fills the adapter. Dialogs report back through onActivityResult with code 11
 * for a new event (AgendaAddListener) or 10 for an edit (onItemClick). The returned item is stored
 * in handedBack before SideAgenda builds a call from it, and each such call ends in
 * refreshCallback, which clears the host's inputs and reloads the list.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;

import com.veltelix.turnkeycore.Model.AgendaItem;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgendaFragment extends BaseFragment implements AgendaAdapter.AgendaItemClickListener, Callback<ArrayList<Entity<AgendaItem>>>{

    /**
     * Builds the three write calls and reads handedBack when each call is built, so handedBack
     * must be set before any of its methods runs.
     */
    private AgendaService agendaService = new SideAgenda();
    /** The item that the last event dialog handed back: the one the agenda calls send. */
    private Entity<AgendaItem> handedBack;
    private AgendaAdapter adapter;
    /**
     * Each successful load replaces this whole list, and the adapter is given the same list.
     */
    private ArrayList<Entity<AgendaItem>> agendaItems = new ArrayList<>();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shared_tasks, container, false);
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        RecyclerView agendaView = (RecyclerView) view.findViewById(R.id.agendaRecyclerView);
        agendaView.setLayoutManager(new LinearLayoutManager(this.getHostActivity()));
        this.getHostActivity();

        adapter = new AgendaAdapter(new ArrayList<Entity<AgendaItem>>(), this);
        agendaView.setAdapter(adapter);

        FloatingActionButton createEventButton = (FloatingActionButton) view.findViewById(R.id.createEventButton);

        createEventButton.setOnClickListener(new AgendaAddListener(this));
        load();

        return view;
    }


    /**
     * Shared by every write call. Retrofit calls onResponse for any HTTP response, so the list
     * reloads even when the server rejected the write.
     */
    private final Callback refreshCallback = new Callback() {
        @Override
        public final void onResponse(final Call call, final Response response) {
            // The call can finish after the fragment has left its activity; without this check
            // clearInputs would be called on null.
            if (getActivity() == null) {
                return;
            }
            ((TurnKeyScreen) getActivity()).clearInputs();
            load();
        }

        @Override
        public final void onFailure(final Call call, final Throwable t) {
            Log.e("FragmentAgenda", t.toString());
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity(), "Failed to refresh Agenda", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only RESULT_OK is handled; a cancelled dialog or an unknown request code does nothing.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            final Entity<AgendaItem> agendaItem;

            switch (requestCode) {
                case 10:
                    agendaItem = (Entity<AgendaItem>) data.getParcelableExtra("AgendaItem");
                    // Stored first, because the SideAgenda call built next reads the item from
                    // handedBack.
                    handedBack = agendaItem;

                    // The edit dialog's flag under the key "true" chooses between marking the item
                    // done and saving it; a missing flag means save.
                    if (data.getBooleanExtra("true", false)) {
                        agendaItem.getId();
                        agendaService.markItemDone().enqueue(refreshCallback);
                    } else {
                        agendaItem.getId();
                        agendaItem.getValue();
                        agendaService.updateItem().enqueue(refreshCallback);
                    }

                    break;
                case 11:
                    // The create dialog sends a Serializable item rather than a Parcelable entity.
                    // It is wrapped with id 0, and createItem sends only the value, so that id
                    // never reaches the server.
                    handedBack = new Entity<>(0, (AgendaItem) data.getSerializableExtra("AgendaItem"));

                    agendaService.createItem().enqueue(refreshCallback);

                    break;
            }
        }
    }

    /**
     * Opens the edit dialog on the tapped item; request code 10 sends its result to the done or
     * update branch.
     */
    @Override
    public final void onItemClick(final int position) {
        FragmentManager fm = getFragmentManager();

        AgendaEventEditDialog eventDialog = AgendaEventEditDialog.newInstance(adapter.getItem(position));

        eventDialog.setTargetFragment(this, 10);

        eventDialog.show(fm, "general");
    }

    /**
     * An unsuccessful status or an empty body leaves the current list on screen.
     */
    @Override
    public final void onResponse(final Call<ArrayList<Entity<AgendaItem>>> call, final Response<ArrayList<Entity<AgendaItem>>> response) {
        if (response.isSuccessful() && response.body() != null) {
            agendaItems = response.body();
            adapter.setItems(agendaItems);
        }
    }

    /**
     * A failed load is logged and shown as a toast, and the list keeps its previous items.
     */
    @Override
    public final void onFailure(final Call<ArrayList<Entity<AgendaItem>>> call, final Throwable t) {
        Log.e("FragmentAgenda", t.toString());
        Toast.makeText(this.getHostActivity(), "Agenda Call Failure", Toast.LENGTH_LONG).show();
    }

    /** Loads the side's agenda into the list; the fragment is the call's callback. */
    private void load() {
        // The host's type picks the side: an ActivityBuyer host gets the buyer agenda, and any
        // other host gets the seller agenda.
        VeltelixServiceAuthorized api = ApiUtils.getAuthed(getHostActivity());
        (getHostActivity() instanceof ActivityBuyer ? api.getBuyerAgenda() : api.getSellerAgenda()).enqueue(this);
    }

    /** The shared tasks are the side's agenda: done deletes the item, update replaces it, create adds it. */
    private final class SideAgenda implements AgendaService {
        @Override
        public Call markItemDone() {
            VeltelixServiceAuthorized api = ApiUtils.getAuthed(getHostActivity());
            boolean buyer = getHostActivity() instanceof ActivityBuyer;
            // Example: in a buyer host with handedBack holding id 7, this builds
            // deleteBuyerAgendaItem(7).
            return buyer ? api.deleteBuyerAgendaItem(handedBack.getId()) : api.deleteSellerAgendaItem(handedBack.getId());
        }

        @Override
        public Call updateItem() {
            VeltelixServiceAuthorized api = ApiUtils.getAuthed(getHostActivity());
            boolean buyer = getHostActivity() instanceof ActivityBuyer;
            return buyer ? api.putBuyerAgendaItem(handedBack.getId(), handedBack.getValue())
                    : api.putSellerAgendaItem(handedBack.getId(), handedBack.getValue());
        }

        @Override
        public Call createItem() {
            VeltelixServiceAuthorized api = ApiUtils.getAuthed(getHostActivity());
            boolean buyer = getHostActivity() instanceof ActivityBuyer;
            return buyer ? api.postBuyerAgendaItem(handedBack.getValue()) : api.postSellerAgendaItem(handedBack.getValue());
        }
    }

    /**
     * One call per write. Each returns an unsent call, which onActivityResult enqueues with
     * refreshCallback.
     */
    public interface AgendaService {
        Call markItemDone();

        Call updateItem();

        Call createItem();
    }
}
