/*
 * Fragment base for a chat-kit message list. It prepares an image loader in onCreate, has an empty
 * load-more handler and reports every options item as handled.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;

public class ImageLoaderFragment extends BaseFragment implements com.stfalcon.chatkit.messages.MessagesListAdapter.OnLoadMoreListener, com.stfalcon.chatkit.messages.MessagesListAdapter.SelectionListener {

    /**
     * Set in onCreate to a loader that has Picasso fetch each URL into the given image view, with
     * no completion callback.
     */
    com.stfalcon.chatkit.commons.ImageLoader imageLoader;
    com.stfalcon.chatkit.messages.MessagesListAdapter<ChatMessage> messagesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Init the image loader
         */
        imageLoader = (imageView, url) -> Picasso.with(getHostActivity()).load(url).into(imageView, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks every menu item as handled.
        return true;
    }
}
