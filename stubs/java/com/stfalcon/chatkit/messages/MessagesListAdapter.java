// Stand-in for ChatKit (com.stfalcon.chatkit, not served): the adapter of a MessagesList: the newest message
// first, each shown by the holder MessageHolders gives for its kind (outcoming when its user is the
// sender, image when it has an image url).
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only messages; ChatKit's adapter also inserts date headers between days.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {
    private final List<MESSAGE> items = new ArrayList<>();
    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> onMessageClickListener;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    /**
     * The scroll flag is ignored here; ChatKit scrolls the list to the new message when it is
     * true.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
    }

    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> added = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(added);
        }
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> listener) {
        this.onMessageClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MESSAGE message = items.get(position);
        boolean outcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        boolean image = message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null;
        if (image) {
            return outcoming ? MessageHolders.OUTCOMING_IMAGE : MessageHolders.INCOMING_IMAGE;
        }
        return outcoming ? MessageHolders.OUTCOMING_TEXT : MessageHolders.INCOMING_TEXT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (holders.layouts[viewType] != 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(holders.layouts[viewType], parent, false);
        } else {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(parent.getContext()));
            itemView = row;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = holders.holderClasses[viewType].getDeclaredConstructor(View.class);
            constructor.setAccessible(true); // the app's holders may be package-private
            ViewHolder holder = (ViewHolder) constructor.newInstance(itemView);
            if (holder instanceof MessageHolders.BaseMessageViewHolder) {
                ((MessageHolders.BaseMessageViewHolder) holder).imageLoader = imageLoader;
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holders.holderClasses[viewType], e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MESSAGE message = items.get(position);
        holder.onBind(message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageClickListener != null) {
                    onMessageClickListener.onMessageClick(message);
                }
            }
        });
        // Fires when the last row is bound; ChatKit's adapter triggers load-more from a scroll
        // listener before the end is reached.
        if (loadMoreListener != null && position == items.size() - 1) {
            loadMoreListener.onLoadMore(items.size() / 50 + 1, items.size());
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    /** The app's screens take no action on a tap, so the method is a default. */
    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        default void onMessageClick(MESSAGE message) {
        }
    }

    /** The app's screens take no action on a selection change, so the method is a default. */
    public interface SelectionListener {
        default void onSelectionChanged(int count) {
        }
    }
}
