/*
 * Picasso listener that, when a load fails, puts a grey account-circle drawable from the
 * fragment's activity behind one agent image view.
 */
package com.veltelix.turnkey;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

final class AgentImageErrorCallback implements Picasso.Listener {
    private final RequestQuoteFragment fragment;
    private final ImageView imageView;

    AgentImageErrorCallback(RequestQuoteFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoadFailed(Picasso picasso, android.net.Uri uri, Exception exception) {
        // The failed URI and exception are ignored, and the placeholder is set as the background,
        // not as the image content.
        Drawable drawable = ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.account_circle_grey_icon);
        imageView.setBackground(drawable);
    }
}
