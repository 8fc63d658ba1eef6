/*
 * When Picasso fails to load an agent photo, sets the image view's background to the small loading
 * image. The drawable is resolved through the holder's context.
 */
package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

final class AgentPhotoErrorCallback implements Picasso.Listener {
    private final AgentAdapter.AgentViewHolder holder;
    private final ImageView imageView;

    AgentPhotoErrorCallback(AgentAdapter.AgentViewHolder holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoadFailed(Picasso picasso, android.net.Uri uri, Exception exception) {
        // Only the background changes; the uri and the exception are not used.
        imageView.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.loading_image_small));
    }
}
