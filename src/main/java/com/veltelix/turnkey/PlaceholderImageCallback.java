/*
 * When Picasso reports a failed image load, sets the grey account-circle drawable as the
 * background of the captured ImageView, using the fragment's activity as the context; the image
 * content itself is left unchanged.
 */
package com.veltelix.turnkey;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

final class PlaceholderImageCallback implements Picasso.Listener
{
    private final ServiceProviderQuoteFragment fragment;
    private final ImageView imageView;

    @Override
    public final void onImageLoadFailed(Picasso picasso, android.net.Uri uri, Exception exception) {
        this.imageView.setBackground(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.account_circle_grey_icon));
    }

    PlaceholderImageCallback(final ServiceProviderQuoteFragment fragment, final ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }
}
