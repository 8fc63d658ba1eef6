/*
 * Message center screen that lists a user's direct service-provider chats and hubs in one
 * ListView. onCreateView clears messageItems and starts a chain: chatsCallback appends one row per
 * chat and then always requests hubs, and hubsCallback appends hub rows before attaching
 * MessageCenterAdapter and the click listener, so no adapter exists until the hub call returns.
 * messageItems is the shared state: the adapter renders it, the sort menu reorders it in place,
 * and MessageCenterItemClickListener reads it by position. Avatars load through the Universal
 * Image Loader singleton and fade in once per URI until onDestroy.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HubMessage;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.ServiceProviderChat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ConstantConditions")
public class MessageCenterFragment extends BaseFragment {

    // Fades in each image only the first time its URI is loaded
    private static final class FadeInOnceListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so every adapter instance shares one record of faded URIs; only
         * onDestroy empties it, letting the next fragment fade images in again.
         */
        static final List<String> fadedUris = Collections.synchronizedList(new LinkedList<String>());

        private FadeInOnceListener() {
        }

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap gets no animation and its URI is not recorded, so a later successful
            // load of that URI can still fade in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!fadedUris.contains(imageUri)) {
                    // Fades over 500 ms and then records the URI, so recycled rows showing the
                    // same URI again appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    fadedUris.add(imageUri);
                }
            }
        }
    }


    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView noMessagesView;
    private MenuItem sortAscendingItem;
    private MenuItem sortDescendingItem;

    private ListView listView;
    /**
     * Package-visible because MessageCenterItemClickListener indexes it with the clicked position;
     * it outlives the view, which is why onCreateView clears it before refilling.
     */
    ArrayList<ChatMessage> messageItems = new ArrayList<>();

    /**
     * Passed to PauseOnScrollListener in onResume: image loading keeps running during ordinary
     * scrolling and pauses only while the list flings.
     */
    private boolean pauseOnScroll = false;
    private boolean pauseOnFling = true;

    public MessageCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        super.onCreate(savedInstanceState);

        ActionBar actionBar;

        // Only ActivityBuyer and ActivitySeller hosts get the title; any other host keeps its
        // current action bar title.
        if (getHostActivity() instanceof ActivityBuyer) {
            actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Message Center");
            }

        } else if (getHostActivity() instanceof ActivitySeller) {
            actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Message Center");
            }
        }


        noMessagesView = (TextView) view.findViewById(R.id.textViewNoMessages);

        listView = (ListView) view.findViewById(R.id.listViewMessages);

        // Without this clear, recreating the view would append the same chats and hubs a second
        // time, since both callbacks only add rows.
        messageItems.clear();
        // Starts the chats-then-hubs chain; this method does not wait for it, so the view is
        // returned before any row exists.
        ApiUtils.getAuthed(getHostActivity()).getMyServiceProviderConvos(0).enqueue(chatsCallback);
        return view;
    }

    /**
     * Replaced by each successful chats response body and read only inside chatsCallback.
     */
    private ArrayList<Entity<ServiceProviderChat>> chats = new ArrayList<>();

    /**
     * Turns each chat into a row keyed by the chat id. The hub request goes out even after an
     * unsuccessful response, and also from onFailure.
     */
    private final Callback<ArrayList<Entity<ServiceProviderChat>>> chatsCallback = new Callback<ArrayList<Entity<ServiceProviderChat>>>() {
        @Override
        public final void onResponse(Call<ArrayList<Entity<ServiceProviderChat>>> call, Response<ArrayList<Entity<ServiceProviderChat>>> response) {
            if (response.isSuccessful()) {
                chats = response.body();

                // Hides the empty-state label only; nothing in this class makes it visible again.
                if (chats.size() > 0) {
                    noMessagesView.setVisibility(View.GONE);
                }

                for (final Entity<ServiceProviderChat> item : chats) {
                    ServiceProviderChat convo = item.getValue();
                    // The third constructor argument is empty here, so the click listener treats
                    // this row as a direct chat rather than a hub.
                    ChatUser user = new ChatUser(String.valueOf(item.getId()), item.getValue().getName(), "", "", false);
                    // The row id is the chat id, which the click listener later parses back to a
                    // long; the text is the chat's recent field and the time comes from its last
                    // field.
                    ChatMessage m = new ChatMessage(String.valueOf(item.getId()), user, item.getValue().getRecent(), convo.getLast().getTime());

                    messageItems.add(m);
                }

            }
            // Runs whether or not the chats response succeeded, so hub rows still load after a
            // chats error status.
            ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(hubsCallback);
        }

        @Override
        public final void onFailure(Call<ArrayList<Entity<ServiceProviderChat>>> call, Throwable t) {
            Log.e("FGetChats", t.toString());
            ApiUtils.getAuthed(getHostActivity()).getMyHubs().enqueue(hubsCallback);
        }
    };

    /**
     * Only hubs that have a last message get a row. After the rows are added it attaches the
     * adapter, the image loader configuration and the click handler. onFailure does the same for
     * the rows already loaded.
     */
    private Callback<ArrayList<HubsResponse>> hubsCallback = new Callback<ArrayList<HubsResponse>>() {
        @Override
        public final void onResponse(Call<ArrayList<HubsResponse>> call, Response<ArrayList<HubsResponse>> response) {
            if (response.isSuccessful() && response.body() != null) {
                for (HubsResponse hub : response.body()) {
                    HubMessage last = hub.getLastMessage();
                    if (last != null) {
                        // Carries the "HUB" marker in the third argument; the poster's user id
                        // goes into the user, while the row id on the next line is the hub id.
                        ChatUser user = new ChatUser(String.valueOf(last.getUser()), hub.getTitle(), "HUB", "", false);
                        // Text is poster name, colon, body: a userName of "Agent" and a body of
                        // "Ready" give "Agent: Ready".
                        ChatMessage message = new ChatMessage(String.valueOf(last.getHub()), user, last.getUserName() + ": " + last.getBody(), last.getSent().getTime());

                        messageItems.add(message);
                    }
                }
            }
            // Checked again after hubs, since a user with no chats but some hubs would otherwise
            // keep the empty label.
            if (messageItems.size() > 0) {
                noMessagesView.setVisibility(View.GONE);
            }

            // A response arriving after the fragment detached finds no activity and returns before
            // touching the list or the image loader.
            if (getActivity() == null) {
                return;
            }
            // The adapter holds the same messageItems list, so rows show in arrival order: chats
            // first, then hubs.
            MessageCenterFragment.this.listView.setAdapter(new MessageCenterAdapter(getActivity(), messageItems));

            // getView calls displayImage on this singleton, so the loader is configured here,
            // before the list lays out any row.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));

            MessageCenterFragment.this.listView.setOnItemClickListener(new MessageCenterItemClickListener(MessageCenterFragment.this));
        }

        @Override
        public final void onFailure(Call<ArrayList<HubsResponse>> call, Throwable t) {
            Log.e("FGetHubs", t.toString());
            if (getActivity() == null) {
                return;
            }
            // Same attach steps as onResponse, so chat rows already collected still show when the
            // hub call fails.
            MessageCenterFragment.this.listView.setAdapter(new MessageCenterAdapter(getActivity(), messageItems));
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
            MessageCenterFragment.this.listView.setOnItemClickListener(new MessageCenterItemClickListener(MessageCenterFragment.this));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; listView already exists because onCreateView runs before onResume.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FadeInOnceListener.fadedUris.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflates the sort menu only when no sort item is present yet, so repeated calls do not
        // duplicate the items.
        if (menu.findItem(R.id.sortItemsAscending) == null) {
            inflater.inflate(R.menu.menu_client_scores_descending, menu);
        }

        sortAscendingItem = menu.findItem(R.id.sortItemsAscending);
        sortDescendingItem = menu.findItem(R.id.sortItemsDescending);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each sort item reorders messageItems in place, swaps which of the two items is visible,
        // and rebuilds the adapter. sortItemsAscending puts the newest first and
        // sortItemsDescending the oldest first: with rows at times 1 and 3, the first gives 3, 1
        // and the second 1, 3.
        switch (item.getItemId()) {
            case R.id.sortItemsAscending:
                sortAscendingItem.setVisible(false);
                sortDescendingItem.setVisible(true);

                Collections.sort(messageItems, new DescendingDateComparator());
                listView.setAdapter(new MessageCenterAdapter(getHostActivity(), messageItems));
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

                return true;
            case R.id.sortItemsDescending:
                sortAscendingItem.setVisible(true);
                sortDescendingItem.setVisible(false);

                Collections.sort(messageItems, new AscendingDateComparator());
                listView.setAdapter((new MessageCenterAdapter(getHostActivity(), messageItems)));
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Renders ChatMessage rows from the list it is given; getItem and getItemId both return the
     * position, so callers look rows up in messageItems themselves.
     */
    private static final class MessageCenterAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<ChatMessage> items;
        private DisplayImageOptions displayOptions;
        /**
         * Each adapter has its own listener instance, but all of them share the static faded-URI
         * list.
         */
        private ImageLoadingListener displayListener = new FadeInOnceListener();
        // Accepts data from the MessageCenterFragment and prepares the content to the view within.
        private Context context;

        MessageCenterAdapter(Context context, ArrayList<ChatMessage> items) {
            this.items = items;

            this.context = context;
            inflater = LayoutInflater.from(context);

            // Shows placeholder drawables while loading, for an empty URI and on failure, caches
            // in memory and on disk, and draws each avatar as a circle with a black border of
            // width 5.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_image_small)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.ic_error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new CircleBitmapDisplayer(Color.BLACK, 5.0F)).build();

        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            MessageViewHolder holder;

            // Inflates a row and caches its views in a holder only when no recycled row is given;
            // recycled rows reuse the tagged holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_message_center_list_item, parent, false);
                holder = new MessageViewHolder();
                holder.avatarView = (ImageView) convertView.findViewById(R.id.image);
                holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
                holder.dateView = (TextView) convertView.findViewById(R.id.textViewDateReceived);
                holder.messageView = (TextView) convertView.findViewById(R.id.textViewMessage);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }

            holder.nameView.setText(items.get(position).user.title);
            // Formats as two-digit month, two-digit day and four-digit year, with a new formatter
            // on every call.
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
            String output = outputFormat.format(items.get(position).createdAt);
            holder.dateView.setText(output);
            holder.messageView.setText(items.get(position).text);

            ImageLoader imageLoader = ImageLoader.getInstance();
            // user.name serves as the image URI; the listener fades it in the first time that URI
            // loads.
            imageLoader.displayImage(items.get(position).user.name, holder.avatarView, displayOptions, displayListener);

            return convertView;
        }

    }

    static final class MessageViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView dateView;
        TextView messageView;
        private boolean loaded = false;
        private boolean animated = false;
    }

    /**
     * Orders later createdAt first: for createdAt values 5 and 9, compare returns a positive value
     * and the 9 row comes first. A null createdAt on either side makes the pair equal.
     */
    public final class DescendingDateComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {

            ChatMessage dpOne = (ChatMessage) o1;
            ChatMessage dpTwo = (ChatMessage) o2;

            if (dpOne.createdAt != null && dpTwo.createdAt != null) {
                return dpTwo.createdAt.compareTo(dpOne.createdAt);
            } else return 0;
        }
    }

    /**
     * Mirror of DescendingDateComparator: earlier createdAt first, and a null createdAt on either
     * side makes the pair equal.
     */
    public final class AscendingDateComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {

            ChatMessage dpOne = (ChatMessage) o1;
            ChatMessage dpTwo = (ChatMessage) o2;

            if (dpOne.createdAt != null && dpTwo.createdAt != null) {
                return dpOne.createdAt.compareTo(dpTwo.createdAt);
            } else return 0;
        }
    }
}
