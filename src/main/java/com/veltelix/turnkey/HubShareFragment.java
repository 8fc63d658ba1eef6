/*
 * Lets the user pick a board to receive either one listing or a batch of map listings. Which case
 * applies depends on the factory used: newInstance stores a listing loader, newInstanceForMaps
 * stores map results, and onCreateView reads both keys, so the absent one is left null.
 * shareListingToHub sends one add request per listing, logs a share event for each, and sends
 * every reply to addToHubCallback, which shows a toast and on success refetches the boards. That
 * refetch, the initial load, the refresh item and an OK activity result all land in onResponse,
 * which replaces the adapter's list.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.HubMessage;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.MapResponse;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HubShareFragment extends BaseFragment implements Callback<ArrayList<HubsResponse>> {
    private HubShareFragment.HubAdapter hubAdapter;
    /**
     * Set only by newInstance; it is null when the fragment is built for map results.
     */
    private ListingLoader listingController;
    /**
     * Holds the full title of the last board chosen. addToHubCallback reads it when each reply
     * arrives, so a later pick changes the toast for replies still pending.
     */
    private String selectedHubTitle = "";
    /**
     * The empty default is overwritten in onCreateView. When the fragment is built by newInstance
     * it becomes null, which selects the single-listing path in shareListingToHub.
     */
    private ArrayList<MapResponse> mapResponses = new ArrayList<>();

    public HubShareFragment() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(this);
    }

    public static HubShareFragment newInstance(ListingLoader controller) {
        Bundle args = new Bundle();
        // This key must match the one read back in onCreateView.
        args.putParcelable("listingController", controller);
        HubShareFragment fragment = new HubShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HubShareFragment newInstanceForMaps(ArrayList<MapResponse> mapResponses) {
        Bundle args = new Bundle();
        // Stored as Serializable and cast back to ArrayList<MapResponse> in onCreateView.
        args.putSerializable("mapResponses", mapResponses);
        HubShareFragment fragment = new HubShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hub_share_to_list, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // A missing key yields null rather than throwing, so this catch matters only for failures
        // such as a null Bundle, and those are only logged.
        try {
            // Extract listing controller from arguments
            listingController = args.getParcelable("listingController");
        } catch(Exception ex) {
            Crashlytics.log(ex.getMessage());
        }
        try {
            // Extract list of mapResponses from arguments
            mapResponses = (ArrayList<MapResponse>)args.getSerializable("mapResponses");
        } catch(Exception ex) {
            Crashlytics.log(ex.getMessage());
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hub_recycler);
        hubAdapter = new HubAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(hubAdapter);
        // Setup Drag Callback for Cards
        android.support.v7.widget.helper.ItemTouchHelper.Callback callback =
                new HubShareFragment.HubDragCallback(hubAdapter);
        android.support.v7.widget.helper.ItemTouchHelper touchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        Button doneButton = (Button) view.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new HubShareDoneClickListener(this));

        // Initial fetch; the fragment itself receives the reply.
        ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(this);

        return view;
    }

    final void onDoneClicked() {
        // Only a buyer host has its hubs list layout closed; with a seller host the button does
        // nothing.
        if(getHostActivity() instanceof ActivityBuyer) {
            ActivityBuyer activity = (ActivityBuyer) getHostActivity();
            ViewUtils.closeLayout(activity.hubsListLayout, activity);
        }
    }

    @Override
    public final void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
        // HTTP error replies also arrive here, and they and null bodies leave the list unchanged.
        // There is no empty-state view in this fragment.
        if(response.isSuccessful() && response.body() != null) {
            hubAdapter.hubs = response.body();
            // notify the adapter's observers that the data changed
            hubAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure (Call<ArrayList<HubsResponse>> call, Throwable e) {
        Log.e("FHubSelectDraggable", e.toString());
        Toast.makeText(getHostActivity(), "Call Hub Response Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's menu items.
        menu.clear();
        inflater.inflate(R.menu.menu_choose_a_hub, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_refresh_choose_hub) {
            ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(this);
        }
        super.onOptionsItemSelected(item);
        // Returns false even after a refresh, so the event is not marked as consumed.
        return false;
    }

    /**
     * Each reply shows a toast; a successful one refetches the list to refresh listing counts.
     * With several listings, this runs once per listing.
     */
    private final Callback<String> addToHubCallback = new Callback<String>() {
        @Override
        public final void onResponse(Call<String> call, Response<String> response) {
            // A reply that is not successful only shows the failure toast and skips the refetch.
            if(!response.isSuccessful()) {
                Toast.makeText(getActivity(), "Failed to add Listing to Hub", Toast.LENGTH_LONG).show();
                return;
            }
            // Uses the stored full title, so a board titled "Pat and Kim Board#TK123" shows the
            // toast "Added to Pat and Kim Board#TK123".
            Toast.makeText(getActivity(), "Added to " + selectedHubTitle, Toast.LENGTH_SHORT).show();
            ApiUtils.getAuthed(getActivity()).getMyHubs().enqueue(HubShareFragment.this);
        }

        @Override
        public final void onFailure (Call<String> call, Throwable e) {
            Log.e("ActivityBuyer", e.toString());
            Toast.makeText(getActivity(), "Failed to add Listing to Hub", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The contract through which HubDragCallback moves or removes adapter rows by position.
     */
    public interface HubDragListener {
        void onItemMove(int fromPosition, int toPosition);
        void onItemDismiss(int position);
    }

    final class HubAdapter extends RecyclerView.Adapter implements HubDragListener {
        ArrayList<HubsResponse> hubs;

        public HubAdapter () {
            this.hubs = new ArrayList<>();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HubShareFragment.HubAdapter.HubViewHolder hubHolder = (HubShareFragment.HubAdapter.HubViewHolder)holder;
            final HubsResponse hub = this.hubs.get(position);
            // Drops everything from "#TK" on, so the marker and what follows it never show in the
            // row.
            final String hubTitle = hub.getTitle().split("#TK")[0];
            hubHolder.hubNameView.setText(hubTitle);
            hubHolder.listingCountView.setText(String.valueOf(hub.getListingCount()));
            hubHolder.memberCountView.setText(String.valueOf(hub.getMemberCount()));
            HubMessage lastMessage = hub.getLastMessage();
            if(lastMessage != null) {
                // Only the quoted body is shown here, with no sender.
                hubHolder.lastMessageView.setText("\"" + lastMessage.getBody() + "\"");
            } else {
                hubHolder.lastMessageView.setText("");
            }
            // A new listener on each bind ties the row to this adapter and this hub, so a recycled
            // holder uses the hub now bound to it.
            hubHolder.rootView.setOnClickListener(new HubsItemClickListener(this, hub));
        }

        final void shareListingToHub(HubsResponse hub) {
            // Stored before any request is queued, so every reply's toast can name this board.
            selectedHubTitle = hub.getTitle();
            // A null list means the fragment came from newInstance, so the loader's single listing
            // is shared instead. An empty list sends nothing.
            if(mapResponses != null) {
                if(mapResponses.size() > 0) {
                    for(MapResponse mapResponse : mapResponses) {
                        // Each request is queued before its analytics, so an analytics error
                        // cannot stop the request from being sent.
                        ApiUtils.getAuthed(getActivity()).addListingToHub(hub.getId(), mapResponse.getListingId()).enqueue(addToHubCallback);
                        // Any exception while building or logging the event is only reported, and
                        // the loop goes on with the next listing.
                        try {
                            if (HubShareFragment.this.getHostActivity() instanceof ActivityBuyer) {
                                // Whole seconds: integer division turns 12,345 ms into 12.
                                Long timestamp = System.currentTimeMillis() / 1000;
                                Long buyerID = ((ActivityBuyer) HubShareFragment.this.getHostActivity()).account.getId();
                                Long mlsID = Long.valueOf(mapResponse.getListingId());
                                Long sourceID = hub.getId();
                                AnalyticsEvents.logShareBoard(timestamp, buyerID, mlsID, sourceID, ((TurnKeyScreen) getHostActivity()).getAnalytics());
                            }
                            if (HubShareFragment.this.getHostActivity() instanceof ActivitySeller) {
                                Long timestamp = System.currentTimeMillis() / 1000;
                                Long sellerID = ((ActivitySeller) HubShareFragment.this.getHostActivity()).account.getId();
                                Long mlsID = Long.valueOf(mapResponse.getListingId());
                                Long sourceID = hub.getId();
                                AnalyticsEvents.logShareBoard(timestamp,sellerID, mlsID,sourceID, ((TurnKeyScreen) getHostActivity()).getAnalytics());
                            }
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                }
            } else {
                // Single-listing path for a fragment built by newInstance: one request and at most
                // one share event.
                ApiUtils.getAuthed(getActivity()).addListingToHub(hub.getId(), listingController.listingId).enqueue(addToHubCallback);

                // track shared listing to hub
                if (HubShareFragment.this.getHostActivity() instanceof ActivityBuyer) {
                    Long timestamp = System.currentTimeMillis() / 1000;
                    Long buyerID = ((ActivityBuyer) HubShareFragment.this.getHostActivity()).account.getId();
                    Long mlsID = listingController.listingId;
                    Long sourceID = hub.getId();
                    AnalyticsEvents.logShareBoard(timestamp,buyerID,mlsID,sourceID, ((TurnKeyScreen) getHostActivity()).getAnalytics());
                }
                if (HubShareFragment.this.getHostActivity() instanceof ActivitySeller) {
                    Long timestamp = System.currentTimeMillis() / 1000;
                    Long sellerID = ((ActivitySeller) HubShareFragment.this.getHostActivity()).account.getId();
                    Long mlsID = listingController.listingId;
                    Long sourceID = hub.getId();
                    AnalyticsEvents.logShareBoard(timestamp,sellerID,mlsID,sourceID, ((TurnKeyScreen) getHostActivity()).getAnalytics());
                }
            }
        }

        @Override
        public final int getItemCount() {
            if (hubs == null) {
                return 0;
            }
            return hubs.size();
        }

        final class HubViewHolder extends RecyclerView.ViewHolder {
            final TextView hubNameView;
            final TextView listingCountView;
            final TextView memberCountView;
            private TextView addToHubView;
            final TextView lastMessageView;
            final View rootView;

            public HubViewHolder(View itemView) {
                super(itemView);
                hubNameView = (TextView) itemView.findViewById(R.id.textViewHubName);
                listingCountView = (TextView) itemView.findViewById(R.id.textViewHubNumProperties);
                memberCountView = (TextView) itemView.findViewById(R.id.textViewHubNumMembers);
                addToHubView = (TextView) itemView.findViewById(R.id.textViewAddToHub);
                lastMessageView = (TextView) itemView.findViewById(R.id.textViewLastMessage);
                rootView = itemView;
            }
        }

        @Override
        public final void onItemMove(int fromPosition, int toPosition) {
            // Adjacent swaps move the dragged board and shift the boards between by one. Dragging
            // 3 to 0 in [A,B,C,D] swaps (3,2), (2,1) and (1,0), giving [D,A,B,C].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(this.hubs, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(this.hubs, i, i - 1);
                }
            }
            // The order changes only in memory, and the next fetch replaces it.
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public final void onItemDismiss(int position) {
            // Local removal; later rows shift up by one.
            this.hubs.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use fragment_hub_list_share, a different layout from the board select list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_hub_list_share, parent, false);
            return new HubShareFragment.HubAdapter.HubViewHolder(view);
        }
    }

    /**
     * Long-press drags reach the adapter through HubDragListener, and swipes are turned off.
     */
    final class HubDragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
        private final HubShareFragment.HubDragListener touchAdapter;

        public HubDragCallback(HubShareFragment.HubDragListener touchAdapter) {
            this.touchAdapter = touchAdapter;
        }

        /**
         * 3 is UP|DOWN (1|2) for dragging and 48 is START|END (16|32) for swiping. Because
         * isItemViewSwipeEnabled returns false, the user cannot start a swipe.
         */
        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // movement flags for dragging and swiping
            return makeMovementFlags(3, 48);
        }

        @Override
        public final boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Returning true tells ItemTouchHelper the move was applied, since onItemMove has
            // already updated the list and notified.
            touchAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            touchAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public final boolean isLongPressDragEnabled() {
            return true;
        }
    }

}
