package com.veltelix.turnkey;

import android.os.Bundle;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;

public class ImageLoaderFragment extends BaseFragment implements com.stfalcon.chatkit.messages.c.a_2, com.stfalcon.chatkit.messages.c.c_2 {

    /**
     * This is set only in onCreate, so it is null before then. It loads each URL with Picasso,
     * tied to the host activity.
     */
    com.stfalcon.chatkit.a.a_2 imageLoader;
    com.stfalcon.chatkit.messages.c<ChatMessage> messagesList;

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
    public void a(int page, int totalItemsCount) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks every menu item as handled.
        return true;
    }
}
