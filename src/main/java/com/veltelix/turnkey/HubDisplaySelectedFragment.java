/*
 * Shows the listings of one hub, passed in through the arguments, as a card list that can be
 * reordered by drag and trimmed by swipe, and stacks detail screens over it. onCreateView reads
 * the hub, sets the action bar title, wires the adapter and touch helper, and requests the hub's
 * listing ids with this fragment as the callback. onResponse hands those ids to the adapter, which
 * fetches each listing only when its row is bound and then caches it. Chat, people, listing
 * detail, photo grid, photo pager and contact screens are child fragments placed in overlaid
 * containers, and onBackPressed removes them in reverse order before going back to the hub list.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.databinding.ListingCardBinding;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment itself is the callback for the hub's listing-id request, both at creation and for
 * the refresh menu action.
 */
public final class HubDisplaySelectedFragment extends BaseFragment implements retrofit2.Callback<ArrayList<Long>> {
    /**
     * Package-private so OnListingClickListener can place the listing detail screen in it; it is
     * the base layer that the grid and contact screens stack above.
     */
    FrameLayout detailsContainer;
    private LinearLayout imagePagerLayout;
    private LinearLayout gridPhotoLayout;
    private LinearLayout contactMessageLayout;
    private HubsResponse hubResponse;
    private HubListingsAdapter adapter;
    private TextView noBoardsText;

    /**
     * Stores the hub under "hub_response_selected", the key onCreateView reads back; a fragment
     * created any other way has no hub for every later title and API call.
     */
    public static HubDisplaySelectedFragment newInstance(final HubsResponse hubsResponse) {
        final Bundle args = new Bundle();
        args.putParcelable("hub_response_selected", hubsResponse);
        final HubDisplaySelectedFragment fragment = new HubDisplaySelectedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.rental_hub_display_selected_recycler, container, false);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Needs the argument set by newInstance; every title and request below uses hubResponse.
        hubResponse = getArguments().getParcelable("hub_response_selected");
        detailsContainer = view.findViewById(R.id.frameLayoutDetails);
        imagePagerLayout = view.findViewById(R.id.imagePagerPhotoLayout);
        gridPhotoLayout = view.findViewById(R.id.gridPhotoLayout);
        contactMessageLayout = view.findViewById(R.id.layoutContactMessage);
        final TextView peopleLayout = view.findViewById(R.id.layoutPeopleInBoard);
        final TextView chatLayout = view.findViewById(R.id.layoutBoardChat);
        noBoardsText = view.findViewById(R.id.textViewNoBoards);
        // The action bar is reached through the host's delegate, and only buyer and seller hosts
        // are handled; any other host keeps its current title.
        if (getHostActivity() instanceof ActivityBuyer) {
            ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                // split keeps the text before the first "#TK", so "Lakeside#TK42" becomes
                // "Properties in Lakeside"; a title without the marker is used whole.
                actionBar.setTitle("Properties in " + hubResponse.getTitle().split("#TK")[0]);
            }
        } else if (getHostActivity() instanceof ActivitySeller) {
            ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Properties in " + hubResponse.getTitle().split("#TK")[0]);
            }
        }
        final RecyclerView recyclerView = view.findViewById(R.id.hub_property_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty id list, so the screen stays blank until onResponse
        // supplies ids.
        adapter = new HubListingsAdapter();
        recyclerView.addItemDecoration(new android.support.v7.widget.DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The adapter receives both drags and swipes through its ListItemTouchListener methods.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        chatLayout.setOnClickListener(new OnChatClickListener(this));
        // Asynchronous; the ids arrive in this fragment's onResponse or onFailure.
        ApiUtils.getAuthed(getHostActivity()).getListingHubListings(hubResponse.getId()).enqueue(this);
        peopleLayout.setOnClickListener(new OnPeopleClickListener(this));
        return view;
    }

    /**
     * Implemented by HubListingsAdapter so ItemTouchCallback can report gestures without touching
     * the adapter's list directly.
     */
    public interface ListItemTouchListener {
        public void onItemMove(int fromPosition, int toPosition);

        public void onItemDismiss(int position);
    }

    /**
     * Unlike the list title, the chat title uses the full hub title without cutting it at "#TK".
     */
    final void openChat() {
        if (getHostActivity() instanceof ActivityBuyer) {
            ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(hubResponse.getTitle() + " chat");
            }
        } else if (getHostActivity() instanceof ActivitySeller) {
            ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(hubResponse.getTitle() + " chat");
            }
        }
        BoardChatFragment boardChatFragment = BoardChatFragment.newInstance(hubResponse.getId(), hubResponse.getTitle());
        // The "messages" tag is what onBackPressed looks up to close the chat session; the entry
        // joins the back stack under "Selected Hub".
        getChildFragmentManager().beginTransaction().replace(detailsContainer.getId(), boardChatFragment, "messages").addToBackStack("Selected Hub").commit();
        ViewUtils.show(detailsContainer, getHostActivity());
    }

    /**
     * Turns ItemTouchHelper gestures into listener calls: a long press starts a drag, and a
     * sideways swipe removes the item.
     */
    final class ItemTouchCallback extends ItemTouchHelper.Callback {
        private final ListItemTouchListener callback;

        public ItemTouchCallback(final ListItemTouchListener listItemTouchListener) {
            callback = listItemTouchListener;
        }

        public final boolean isLongPressDragEnabled() {
            return true;
        }

        public final boolean isItemViewSwipeEnabled() {
            return true;
        }

        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A swipe toward either start or end dismisses the row; onSwiped ignores which
            // direction was used.
            return makeMovementFlags(3, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public final void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is read from the holder at swipe time, so it reflects any reorders made
            // earlier.
            callback.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
            // Returning true tells ItemTouchHelper the move was applied, so the drag continues
            // from the new position.
            callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }

    /**
     * Hands the whole hub to UsersOnBoardFragment under "hubsResponse"; unlike openChat, no tag is
     * given to this fragment.
     */
    final void openPeopleOnBoard() {
        if (getHostActivity() instanceof ActivityBuyer) {
            ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("People in " + hubResponse.getTitle());
            }
        } else if (getHostActivity() instanceof ActivitySeller) {
            ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("People in " + hubResponse.getTitle());
            }
        }
        final UsersOnBoardFragment usersOnBoardFragment = new UsersOnBoardFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("hubsResponse", hubResponse);
        usersOnBoardFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(detailsContainer.getId(), usersOnBoardFragment).addToBackStack("People on Board").commit();
        ViewUtils.show(detailsContainer, getHostActivity());
    }

    /**
     * Hides the topmost visible layer first: contact form, then photo pager, then photo grid, then
     * the details container. Only when none of them is visible does it go back to the hub list.
     * Every path reports the press as handled.
     */
    @Override
    public final boolean onBackPressed() {
        if (contactMessageLayout != null && contactMessageLayout.getVisibility() == View.VISIBLE) {
            // The contact form sits over the details container (see showContactAgent), so going
            // back reveals that container again.
            ViewUtils.showPrevious(contactMessageLayout, detailsContainer, getHostActivity());
            return true;
        } else if (imagePagerLayout != null && imagePagerLayout.getVisibility() == View.VISIBLE) {
            // The pager was opened from the grid, so back returns to the grid.
            ViewUtils.showPrevious(imagePagerLayout, gridPhotoLayout, getHostActivity());
            return true;
        } else if (gridPhotoLayout != null && gridPhotoLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.showPrevious(gridPhotoLayout, detailsContainer, getHostActivity());
            return true;
        } else if (detailsContainer != null && detailsContainer.getVisibility() == View.VISIBLE) {
            if (getHostActivity() instanceof ActivityBuyer) {
                ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle("Properties in " + hubResponse.getTitle().split("#TK")[0]);
                }
            } else if (getHostActivity() instanceof ActivitySeller) {
                ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle("Properties in " + hubResponse.getTitle().split("#TK")[0]);
                }
            }
            // Finds the chat by the tag set in openChat and closes its session before the
            // container hides; if no fragment has that tag, or it is not a chat, this step is
            // skipped.
            Fragment f = getChildFragmentManager().findFragmentByTag("messages");
            if (f instanceof BoardChatFragment) {
                BoardChatFragment chat = (BoardChatFragment) f;
                if (chat.session != null) {
                    chat.session.close();
                }
            }
            ViewUtils.hide((View) detailsContainer, (Context) getHostActivity());
            return true;
        }
        // Nothing is layered over the list, so back replaces this fragment in frame_container_1
        // with a new hub list, without adding a back stack entry.
        final HubSelectFragment userRentalHubsListFragment = HubSelectFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.frame_container_1, userRentalHubsListFragment).commit();
        return true;
    }

    /**
     * Holds the hub's ordered listing ids and fetches each listing lazily. It is also the callback
     * for those single-listing requests, so its onResponse fills rows, while the fragment's
     * onResponse fills the id list.
     */
    final class HubListingsAdapter extends RecyclerView.Adapter implements ListItemTouchListener, retrofit2.Callback<Entity<Listing>> {

        /**
         * The fragment's onResponse replaces this list wholesale; reorders and swipes change it in
         * place.
         */
        ArrayList<Long> listingIds = new ArrayList<>();
        /**
         * Keyed by listing id. Soft references let the garbage collector drop listings when memory
         * is short, and a cleared entry is fetched again on its next bind.
         */
        private final LongSparseArray<SoftReference<Listing>> listingCache = new LongSparseArray<>();
        /**
         * Read when the adapter is built, so the fragment must already be attached to an activity.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();
        // Owning fragment, reached by the listing click listener
        final HubDisplaySelectedFragment fragment = HubDisplaySelectedFragment.this;

        /**
         * Binds only from the cache. On a miss or a cleared reference it requests the listing, and
         * onResponse caches it and calls notifyItemChanged, so this method runs again and finds
         * it.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holderBase, final int position) {
            final ListingViewHolder holder = (ListingViewHolder) holderBase;
            final long listingId = listingIds.get(position);
            final SoftReference<Listing> reference = listingCache.get(listingId);
            if (reference != null) {
                final Listing listing = reference.get();
                if (listing != null) {
                    final ListingCardBinding binding = holder.binding;
                    // The counted flags are reset on each bind because holders are reused for
                    // other listings; the listing's own numbers come in through setListing.
                    holder.firstCounted = false;
                    holder.secondCounted = false;
                    binding.setListing(listing);
                    Picasso.with(getActivity()).load(listing.getCoverPhotoUrl()).into(binding.coverImage, null);
                    // The click and count listeners are made anew on each bind, so they carry this
                    // row's id, listing and holder.
                    binding.card.setOnClickListener(new OnListingClickListener(this, listingId, listing));
                    binding.firstCountButton.setOnClickListener(new ToggleFirstCountListener(binding, holder));
                    binding.secondCountButton.setOnClickListener(new ToggleSecondCountListener(binding, holder));
                    return;
                }
            }
            // Each miss sends a new request, even if one for the same id is already in flight.
            ApiUtils.getAuthed(getActivity()).getListing(listingId).enqueue(this);
        }

        // Turns the first counter on or off; turning it on clears the second one
        static final void toggleFirstCount(final ListingCardBinding binding, final ListingViewHolder holder) {
            try {
                // The counts live only in the text views. If the first text is not an integer,
                // parseInt throws and the catch logs it, leaving everything unchanged.
                int count = Integer.parseInt(binding.firstCountText.getText().toString());
                // A second tap on an already counted button undoes its own increment.
                if (holder.firstCounted) {
                    binding.firstCountText.setText(String.valueOf(count - 1));
                    holder.firstCounted = false;
                    return;
                }
                // Example: first shows 4, second shows 7 and is counted. A tap sets first to 5 and
                // marks it counted, then sets second to 6 and unmarks it. Another tap on first
                // brings it back to 4.
                binding.firstCountText.setText(String.valueOf(count + 1));
                holder.firstCounted = true;
                if (holder.secondCounted) {
                    int secondCount = Integer.parseInt(binding.secondCountText.getText().toString()) - 1;
                    binding.secondCountText.setText(String.valueOf(secondCount));
                    holder.secondCounted = false;
                }
            } catch (final Exception e) {
                Log.d("fail pul count", e.getMessage());
                Crashlytics.logException(e);
            }
        }

        // Turns the second counter on or off; turning it on clears the first one
        static final void toggleSecondCount(final ListingCardBinding binding, final ListingViewHolder holder) {
            try {
                // Mirror of toggleFirstCount with the two counters swapped. When parsing succeeds,
                // at most one of the two flags is set after either call.
                int count = Integer.parseInt(binding.secondCountText.getText().toString());
                if (holder.secondCounted) {
                    binding.secondCountText.setText(String.valueOf(count - 1));
                    holder.secondCounted = false;
                    return;
                }
                binding.secondCountText.setText(String.valueOf(count + 1));
                holder.secondCounted = true;
                if (holder.firstCounted) {
                    int firstCount = Integer.parseInt(binding.firstCountText.getText().toString()) - 1;
                    binding.firstCountText.setText(String.valueOf(firstCount));
                    holder.firstCounted = false;
                }
            } catch (final Exception e) {
                Log.d("fail pul count", e.getMessage());
                Crashlytics.logException(e);
            }
        }

        /**
         * Keeps the card binding so onBindViewHolder and the toggle listeners reach its views
         * without lookups.
         */
        final class ListingViewHolder extends RecyclerView.ViewHolder {

            private final ListingCardBinding binding;
            /**
             * The counted flags belong to the holder and are cleared each time it is bound to a
             * listing.
             */
            boolean firstCounted = false;
            boolean secondCounted = false;

            public ListingViewHolder(final ListingCardBinding binding) {
                // The card view becomes the holder's itemView.
                super(binding.card);
                this.binding = binding;
            }
        }

        /**
         * A failed or empty response is dropped without notice, leaving the row unfilled until it
         * is bound again.
         */
        public final void onResponse(final Call<Entity<Listing>> call, final Response<Entity<Listing>> response) {
            if (response.isSuccessful() && response.body() != null) {
                final Entity<Listing> entity = response.body();
                listingCache.put(entity.getId(), new SoftReference<>(entity.getValue()));
                // The id is looked up again because the list may have been reordered or shortened
                // while the request was out; an id no longer present is still cached but triggers
                // no refresh.
                final int index = listingIds.indexOf(Long.valueOf(entity.getId()));
                if (index >= 0) {
                    notifyItemChanged(index);
                }
            }
        }

        /**
         * Each failed listing request shows its own toast.
         */
        public final void onFailure(final Call<Entity<Listing>> call, final Throwable th) {
            Log.e("FHubDisplaySelected", th.toString());
            Toast.makeText(getActivity(), "Call Listing Failure", Toast.LENGTH_LONG).show();
        }

        /**
         * Moves one id by swapping neighbours in turn. Example: [a,b,c,d] moved from 1 to 3 swaps
         * (1,2) and then (2,3), giving [a,c,d,b], so b lands at index 3 and the ones between shift
         * back by one.
         */
        @Override
        public final void onItemMove(final int fromPosition, final int toPosition) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(listingIds, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(listingIds, i, i - 1);
                }
            }
            // One notification covers the whole move, however many swaps were made.
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public final void onItemDismiss(final int position) {
            // The id is read before the removal below, so the server request names the swiped
            // listing. The row disappears at once, without waiting for removeListingCallback.
            ApiUtils.getAuthed(getActivity()).removeListingFromHub(HubDisplaySelectedFragment.this.hubResponse.getId(), listingIds.get(position)).enqueue(removeListingCallback);
            // remove(int) removes by index, not by the Long value.
            listingIds.remove(position);
            notifyItemRemoved(position);
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ListingViewHolder(ListingCardBinding.inflate(inflater, parent));
        }

        public final int getItemCount() {
            if (listingIds == null) {
                return 0;
            }
            return listingIds.size();
        }
    }

    /**
     * On success shows a toast and replaces this fragment with a new hub list, as the last back
     * step does; a failed or empty response leaves the screen as it is.
     */
    private final retrofit2.Callback<String> deleteHubCallback = new retrofit2.Callback<String>() {
        @Override
        public final void onResponse(final Call<String> call, final Response<String> response) {
            if (response.isSuccessful() && response.body() != null) {
                Toast.makeText(getActivity(), hubResponse.getTitle() + " Deleted",
                        Toast.LENGTH_SHORT).show();
                final HubSelectFragment userRentalHubsListFragment = HubSelectFragment.newInstance();
                getFragmentManager().beginTransaction().replace(R.id.frame_container_1, userRentalHubsListFragment).commit();
            }
        }

        @Override
        public final void onFailure(final Call<String> call, final Throwable th) {
            Log.e("FHubDisplaySelected", th.toString());
            Toast.makeText(getActivity(), "Callback Delete Hub Failure", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only reports the result: the row was already removed in onItemDismiss, and a failure does
     * not put it back.
     */
    private final retrofit2.Callback<String> removeListingCallback = new retrofit2.Callback<String>() {
        @Override
        public final void onResponse(final Call<String> call, final Response<String> response) {
            if (response.isSuccessful() && response.body() != null) {
                Toast.makeText(getActivity(), "Removed Listing from " + hubResponse.getTitle(),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onFailure(final Call<String> call, final Throwable th) {
            Log.e("FHubDisplaySelected", th.toString());
            Toast.makeText(getActivity(), "Callback Remove Listing Failure", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The response list becomes the adapter's list object itself, so later reorders and removals
     * act on it.
     */
    @Override
    public final void onResponse(final Call<ArrayList<Long>> call, final Response<ArrayList<Long>> response) {
        if (response.isSuccessful() && response.body() != null) {
            final ArrayList<Long> listingIds = response.body();
            adapter.listingIds = listingIds;
            adapter.notifyDataSetChanged();
            // An empty list leaves the no-boards text as it was.
            if (response.body().size() > 0) {
                noBoardsText.setVisibility(TextView.GONE);
            }
        }
    }

    @Override
    public final void onFailure(final Call<ArrayList<Long>> call, final Throwable th) {
        Log.e("FHubDisplaySelected", th.toString());
        Toast.makeText(getHostActivity(), "Callback Failure", Toast.LENGTH_LONG).show();
    }

    /**
     * Clearing first removes items added by the host or by other fragments, so only this screen's
     * menu shows.
     */
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_selected_hub, menu);
    }

    /**
     * Returns false for every item, including the two handled here.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionDeleteHub:
                try {
                    // Asynchronous; navigation away happens only in deleteHubCallback, after the
                    // server confirms.
                    ApiUtils.getAuthed(getHostActivity()).deleteListingHub(hubResponse.getId()).enqueue(deleteHubCallback);
                } catch (final Exception e) {
                    Log.d("fail delete hub", e.getMessage());
                    Crashlytics.logException(e);
                }
                break;
            case R.id.action_refresh:
                try {
                    // Reuses this fragment as the callback, so the reply replaces the adapter's
                    // list just as on first load.
                    ApiUtils.getAuthed(getHostActivity()).getListingHubListings(hubResponse.getId()).enqueue(this);
                } catch (final Exception e) {
                    Log.d("fail pull hubs", e.getMessage());
                    Crashlytics.logException(e);
                }
                break;
        }
        return false;
    }

    /**
     * The grid goes over the details container, which showNext is given as the layer being left;
     * onBackPressed steps back the same way.
     */
    final void showGridPhotos(final ListingLoader listing) {
        ImageGridFragment imageGridFragment = ImageGridFragment.newInstance(listing);
        getChildFragmentManager().beginTransaction().replace(gridPhotoLayout.getId(), imageGridFragment, "Universal Grid Photo").commit();
        ViewUtils.showNext(detailsContainer, gridPhotoLayout, getHostActivity());
    }

    /**
     * Layered over the grid, one level deeper than it.
     */
    final void showImagePager(final Bundle imageBundle) {
        final Fragment photoFragment = new PhotoPagerFragment();
        photoFragment.setArguments(imageBundle);
        final FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(imagePagerLayout.getId(), photoFragment, "Universal View Pager").commit();
        ViewUtils.showNext(gridPhotoLayout, imagePagerLayout, getHostActivity());
    }

    /**
     * The agent and lender forms share contactMessageLayout, so opening one replaces the other.
     */
    protected final void showContactAgent(final Bundle contactAgentBundle) {
        final RequestQuoteFragment requestQuoteFragment = new RequestQuoteFragment();
        requestQuoteFragment.setArguments(contactAgentBundle);
        getChildFragmentManager().beginTransaction().replace(contactMessageLayout.getId(), requestQuoteFragment, "Contact Agent").commit();
        ViewUtils.showNext(detailsContainer, contactMessageLayout, getHostActivity());
    }

    protected final void showContactLender(final Bundle contactLenderBundle) {
        final ServiceProviderQuoteFragment lenderQuoteFragment = new ServiceProviderQuoteFragment();
        lenderQuoteFragment.setArguments(contactLenderBundle);
        getChildFragmentManager().beginTransaction().replace(contactMessageLayout.getId(), lenderQuoteFragment, "Contact Lender").commit();
        ViewUtils.showNext(detailsContainer, contactMessageLayout, getHostActivity());
    }
}
