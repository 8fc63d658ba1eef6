/*
 * Lists the user's boards, fetched from the server, in a list that can be reordered by long press,
 * and lets the user open one or start the create-board dialog. The fragment is itself the callback
 * for the board-list request, so the initial load, the refresh menu item, an OK activity result
 * and a successful agent share all refetch into onResponse, which swaps the adapter's list. When
 * its arguments carry AgentPreview true, creation chains requests: create a board, then share it
 * with the agent and post the agent's message, and once the share succeeds refetch and highlight
 * the agent preview area. HubDragCallback passes drags to HubAdapter through HubDragListener.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.BuyerInfo;
import com.veltelix.turnkeycore.Model.HubMessage;
import com.veltelix.turnkeycore.Model.HubsResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HubSelectFragment extends BaseFragment implements Callback<ArrayList<HubsResponse>> {
    private HubAdapter adapter;
    private BuyerInfo buyerInfo;
    private LinearLayout agentPreviewLayout;
    /**
     * Read from the AgentPreview argument in onCreateView. When true, a shared agent board is
     * created as the view is built.
     */
    private boolean agentPreview = false;
    /**
     * Stays empty unless the host is a buyer or seller activity. Both userName and userPhone go
     * into the agent board's title.
     */
    private String userName = "";
    private String userPhone = "";
    private String agentName, agentEmail, agentMessage;
    /**
     * Stays null for other host types. It is sent as the author of the agent announce message.
     */
    private Long userId;
    /**
     * Shown only when a successful fetch returns no boards.
     */
    private TextView noBoardsView;

    public HubSelectFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        data.getStringExtra("hubname");
        ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(this);
    }

    public static HubSelectFragment newInstance() {
        // An empty Bundle keeps getArguments() non-null. With no AgentPreview key, getBoolean
        // yields false, so no agent board is created.
        Bundle args = new Bundle();
        HubSelectFragment fragment = new HubSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rental_hub_draggable_cards, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Both host activity types get the same title; any other host keeps its own.
        if(getActivity() instanceof ActivityBuyer) {
            ActionBar bar = ((ActivityBuyer)getHostActivity()).getDelegate().getSupportActionBar();
            if(bar != null) {
                bar.setTitle("My Boards");
            }
        }
        if(getActivity() instanceof ActivitySeller) {
            ActionBar bar = ((ActivitySeller)getHostActivity()).getDelegate().getSupportActionBar();
            if(bar != null) {
                bar.setTitle("My Boards");
            }
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hub_recycler);
        agentPreviewLayout = (LinearLayout) view.findViewById(R.id.layoutAgentPreview);
        adapter = new HubAdapter();
        noBoardsView = (TextView) view.findViewById(R.id.textViewNoBoards);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        android.support.v7.widget.helper.ItemTouchHelper.Callback callback =
                new HubDragCallback(adapter);
        android.support.v7.widget.helper.ItemTouchHelper touchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_1);
        fab.setOnClickListener(new FabClickListener(this));

        // These values come from profile data the host already holds. They are needed below for
        // the agent board title and later for the announce message.
        if(getActivity() instanceof ActivityBuyer) {
            this.userName = ((ActivityBuyer)getActivity()).buyerInfo.getName();
            this.userId = ((ActivityBuyer)getActivity()).account.getId();
            this.userPhone = ((ActivityBuyer)getHostActivity()).buyerInfo.getPhone();
        }
        if(getActivity() instanceof ActivitySeller) {
            this.userName = ((ActivitySeller)getActivity()).sellerInfo.getName();
            this.userId = ((ActivitySeller) getActivity()).account.getId();
            this.userPhone = ((ActivitySeller)getHostActivity()).sellerInfo.getPhone();
        }
        // Any exception while reading arguments or queuing the create request, such as from a null
        // Bundle, is only logged. The view still builds and the board list still loads.
        try {
            this.agentPreview = getArguments().getBoolean("AgentPreview");
            this.agentName = getArguments().getString("AgentName");
            this.agentEmail = getArguments().getString("AgentEmail");
            this.agentMessage = getArguments().getString("AgentMessage");
            if(this.agentPreview) {
                // The title is userName + " and " + agentName + " Board#TK" + userPhone. For Pat,
                // Kim and 123 that gives "Pat and Kim Board#TK123", and HubAdapter later shows
                // only the part before "#TK".
                ApiUtils.getAuthed(getActivity()).createListingHub(this.userName + " and " + this.agentName + " Board#TK" + this.userPhone).enqueue(this.createHubCallback);
            }
        } catch (Exception ex) {
            Crashlytics.log(ex.getMessage());
        }
        try {
            // Initial load; the reply arrives in this fragment's onResponse or onFailure.
            ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(this);
        } catch (Exception ex) {
            android.util.Log.d("FGetHubs", ex.getMessage());
            Crashlytics.logException(ex);
        }
        // Record the home search event for buyers
        if(getActivity() instanceof ActivityBuyer) {
            buyerInfo = ((ActivityBuyer) getHostActivity()).buyerInfo;
            try {
                if (getActivity() instanceof ActivityBuyer) {
                    // Marks the home-search event in the buyer's stored info and saves it through
                    // the host. A failure is only logged.
                    buyerInfo.getEvents().setEventHomeSearch(true);
                    ((ActivityBuyer) getActivity()).saveBuyerInfo(buyerInfo);
                }
            } catch (Exception ex) {
                Crashlytics.log(ex.getMessage());
            }
        }

        // Both coaching overlays go into one queue, so the second shows after the first is closed
        // by touch. Each showOnce id keeps its overlay from returning once it has been shown.
        FancyShowCaseView.Builder showcaseTwoBuilder = new FancyShowCaseView.Builder(getHostActivity());
        showcaseTwoBuilder.showOnce("tutorialShareBoard2");
        showcaseTwoBuilder = showcaseTwoBuilder.customView(R.layout.coaching_boards_properties, null);
        showcaseTwoBuilder.closeOnTouch(true);
        FancyShowCaseView showcaseTwo = showcaseTwoBuilder.build();
        FancyShowCaseView.Builder showcaseThreeBuilder = new FancyShowCaseView.Builder(getHostActivity());
        showcaseThreeBuilder.showOnce("tutorialShareBoard3");
        showcaseThreeBuilder = showcaseThreeBuilder.customView(R.layout.coaching_boards_chat, null);
        showcaseThreeBuilder.closeOnTouch(true);
        FancyShowCaseView showcaseThree = showcaseThreeBuilder.build();
        FancyShowCaseQueue mQueue = new FancyShowCaseQueue();
        mQueue.add(showcaseTwo).add(showcaseThree).show();

        return view;
    }

    final void showCreateHubDialog() {
        FragmentManager fm = getFragmentManager();
        CreateHubDialog dialogFragment = CreateHubDialog.newInstance(getHostActivity());
        // Target request code 10 ties the dialog to this fragment, so a result the dialog sends to
        // its target reaches onActivityResult.
        dialogFragment.setTargetFragment(this, 10);
        dialogFragment.show(fm, "general");
    }

    @Override
    public void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
        // Retrofit delivers HTTP error replies here too, not to onFailure. Those replies and null
        // bodies leave the list and the empty-state view unchanged.
        if(response.isSuccessful() && response.body() != null) {
            // The body list itself becomes the adapter's data, so later drags reorder this same
            // list until the next fetch replaces it.
            adapter.hubs = response.body();
            // notify the adapter's observers that the data changed
            adapter.notifyDataSetChanged();
            // Visibility goes to GONE when boards exist and to VISIBLE for an empty reply.
            if(response.body().size() > 0) {
                noBoardsView.setVisibility(View.GONE);
            } else {
                noBoardsView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onFailure (Call<ArrayList<HubsResponse>> call, Throwable e) {
        // Only transport or conversion failures reach here, and the list keeps whatever it showed
        // before.
        android.util.Log.e("FHubSelectDraggable", e.toString());
        Toast.makeText(getHostActivity(), "Call Hub Response Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the host or by earlier passes, so only this
        // fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_choose_a_hub, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_refresh_choose_hub) {
            ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(this);
        }
        super.onOptionsItemSelected(item);
        // Returns false even for refresh, so the selection is not reported as consumed.
        return false;
    }


    /**
     * The created board id drives two independent requests: one shares the board with agentEmail
     * and one posts agentMessage. Neither waits for the other. An unsuccessful reply or a null id
     * does nothing, and shows no toast.
     */
    private Callback<Long> createHubCallback = new Callback<Long>() {
        @Override
        public void onResponse(Call<Long> call, Response<Long> response) {
            if(response.isSuccessful()) {
                if(response.body() != null) {
                    final Long hubId = response.body();
                    // Need to share the agent as a member
                    ApiUtils.getAuthed(getActivity()).shareListingHub(hubId, agentEmail).enqueue(shareCallback);
                    // Then need to send agent announce message
                    HubMessage message = new HubMessage();
                    message.setBody(agentMessage);
                    message.setUser(userId);
                    // The sent time is the device clock at the moment the create reply arrives.
                    message.setSent(Calendar.getInstance());
                    message.setHub(hubId);
                    ApiUtils.getAuthed(getActivity()).newHubMessage(hubId, message).enqueue(messageCallback);
                }
            }
        }

        @Override
        public void onFailure (Call<Long> call, Throwable e) {
            android.util.Log.e("FHubSelectDraggable", e.toString());
            Toast.makeText(getHostActivity(), "Could not create agent board", Toast.LENGTH_LONG).show();
        }
    };

    private Callback<Void> messageCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if(response.isSuccessful()) {
                response.body();
            }
        }

        @Override
        public void onFailure (Call<Void> call, Throwable e) {

        }
    };

    /**
     * Only a successful share with a non-null body refetches the board list, so the new board
     * appears, and then highlights the agent preview layout with an explanatory title.
     */
    private Callback<String> shareCallback = new Callback<String> () {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if(response.isSuccessful()) {
                if(response.body() != null) {
                    ApiUtils.getAuthed(getActivity()).getMyHubs().enqueue(HubSelectFragment.this);
                    // Clears any shown-once record under this id before the highlight is built.
                    FancyShowCaseView.resetShowOnce(getActivity(), "agentHubPreview");
                    FancyShowCaseView.Builder previewBuilder = new FancyShowCaseView.Builder(getActivity());
                    previewBuilder.focusOn(agentPreviewLayout);
                    previewBuilder = previewBuilder.title("\n\nYou and your agent now share a Board. Use the Board to share a list of properties and to message one another back and forth.");
                    // Alpha 150 of 255 gives a translucent grey backdrop around the focused
                    // layout.
                    previewBuilder.backgroundColor(Color.argb(150, 128, 128, 128));
                    previewBuilder.focusShape(FocusShape.ROUNDED_RECTANGLE);
                    previewBuilder.build().show();

                    // track showcase display
                    Long timestamp = System.currentTimeMillis() / 1000;
                    // Keeps -1 only when the host is neither type, and in that case no event is
                    // logged.
                    Long buyerSellerID = -1L;
                    if (HubSelectFragment.this.getHostActivity() instanceof ActivityBuyer) {
                        buyerSellerID = ((ActivityBuyer) HubSelectFragment.this.getHostActivity()).account.getId();
                        AnalyticsEvents.tutorialBegin(timestamp,buyerSellerID,"FragmentHubSelectHubDraggable", ((TurnKeyScreen) getHostActivity()).getAnalytics());
                    }
                    if (HubSelectFragment.this.getHostActivity() instanceof ActivitySeller) {
                        buyerSellerID = ((ActivitySeller) HubSelectFragment.this.getHostActivity()).account.getId();
                        AnalyticsEvents.tutorialBegin(timestamp,buyerSellerID,"FragmentHubSelectHubDraggable", ((TurnKeyScreen) getHostActivity()).getAnalytics());
                    }
                }
            }
        }

        @Override
        public void onFailure (Call<String> call, Throwable e) {

        }
    };

    /**
     * Long presses start drags, which are forwarded to the HubDragListener as moves between
     * adapter positions.
     */
    final class HubDragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
        private final HubDragListener touchAdapter;
        public HubDragCallback (HubDragListener touchAdapter) {
            this.touchAdapter = touchAdapter;
        }

        /**
         * The flags follow ItemTouchHelper: 3 is UP|DOWN (1|2) for dragging and 48 is START|END
         * (16|32) for swiping. Because isItemViewSwipeEnabled returns false, the user cannot start
         * a swipe.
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

    final class HubAdapter extends RecyclerView.Adapter implements HubDragListener {
        /**
         * Lets HubItemClickListener reach the fragment's FragmentManager through the adapter.
         */
        final HubSelectFragment fragment = HubSelectFragment.this;
        /**
         * Starts empty and is replaced whole by onResponse rather than appended to.
         */
        ArrayList<HubsResponse> hubs;

        public HubAdapter () {
            this.hubs = new ArrayList<>();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HubViewHolder hubHolder = (HubViewHolder)holder;
            HubsResponse hub = this.hubs.get(position);
            // Text from "#TK" on is dropped, so "Pat and Kim Board#TK123" shows as "Pat and Kim
            // Board". A title without the marker shows whole.
            final String hubTitle = hub.getTitle().split("#TK")[0];
            hubHolder.hubNameView.setText(hubTitle);
            hubHolder.listingCountView.setText(String.valueOf(hub.getListingCount()));
            hubHolder.memberCountView.setText(String.valueOf(hub.getMemberCount()));
            HubMessage lastMessage = hub.getLastMessage();
            if(lastMessage != null) {
                // Sender and body sit in separate views, so for sender Kim and body hi the row
                // reads Kim: "hi".
                hubHolder.senderView.setText(lastMessage.getUserName());
                hubHolder.lastMessageView.setText(": \"" + lastMessage.getBody() + "\"");
            } else {
                // Both views must be cleared because holders are recycled and would otherwise keep
                // a previous hub's message.
                hubHolder.senderView.setText("");
                hubHolder.lastMessageView.setText("");
            }
            // A new listener on each bind captures this row's hub, so a recycled holder opens the
            // hub now bound to it.
            hubHolder.rootView.setOnClickListener(new HubItemClickListener(this, hub));
        }

        @Override
        public final int getItemCount() {
            // Returns 0 instead of throwing when hubs is null.
            if (hubs == null) {
                return 0;
            }
            return hubs.size();
        }

        final class HubViewHolder extends RecyclerView.ViewHolder {
            final TextView hubNameView;
            final TextView listingCountView;
            final TextView memberCountView;
            final TextView lastMessageView;
            final TextView senderView;
            final View rootView;

            public HubViewHolder(View itemView) {
                super(itemView);
                hubNameView = (TextView) itemView.findViewById(R.id.textViewHubName);
                listingCountView = (TextView) itemView.findViewById(R.id.textViewHubNumProperties);
                memberCountView = (TextView) itemView.findViewById(R.id.textViewHubNumMembers);
                lastMessageView = (TextView) itemView.findViewById(R.id.textViewLastMessage);
                senderView = (TextView) itemView.findViewById(R.id.textViewLastMessageSender);
                rootView = itemView;
            }
        }

        @Override
        public final void onItemMove(int fromPosition, int toPosition) {
            // Adjacent swaps shift the dragged item into place and move the rows between by one.
            // Moving 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(this.hubs, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(this.hubs, i, i - 1);
                }
            }
            // A single move notification matches the net effect of the swaps. The new order lives
            // only in memory, and the next fetch replaces it.
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public final void onItemDismiss(int position) {
            // Removes the row locally and notifies, so later rows shift up by one; no server
            // request is made here.
            this.hubs.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated without attaching, because RecyclerView attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_hub_list, parent, false);
            return new HubViewHolder(view);
        }
    }

    /**
     * Lets HubDragCallback drive any adapter that can move or remove rows by position.
     */
    public interface HubDragListener {
        void onItemMove(int fromPosition, int toPosition);
        void onItemDismiss(int position);
    }
}
