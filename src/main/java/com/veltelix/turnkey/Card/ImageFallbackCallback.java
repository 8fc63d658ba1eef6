/*
 * When an image load fails, this Picasso listener sets a grey account icon as the avatar's
 * background. It reaches the context through the row's owner, and it does not change the avatar's
 * image.
 */
package com.veltelix.turnkey.Card;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.veltelix.turnkey.R;

final class ImageFallbackCallback
    implements Picasso.Listener
{
    private final AgentsCard.AgentRow outer;
    private final ImageView avatar;

    @Override
    public final void onImageLoadFailed(Picasso picasso, android.net.Uri uri, Exception exception)
    {
        avatar.setBackground(ContextCompat.getDrawable(outer.owner.context, R.drawable.account_circle_grey_icon));
    }

    ImageFallbackCallback(AgentsCard.AgentRow agentrow, ImageView imageview)
    {
        outer = agentrow;
        avatar = imageview;
    }
}
