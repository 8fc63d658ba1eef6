/*
 * Binds an incoming image message row in ChatKit and colours an online indicator by the sender's
 * status. All three onBind overloads cast to ChatMessage and run bindOnlineStatus, which lets the
 * base holder bind the image first.
 */
package com.veltelix.turnkey;

import android.view.View;

class OnlineIndicatorHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingImageMessageViewHolder {
    private final View onlineIndicator;

    public OnlineIndicatorHolder(View itemView) {
        super(itemView);
        onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
    }

    @Override
    public final void onBind(com.stfalcon.chatkit.commons.models.IMessage message) {
        bindOnlineStatus((ChatMessage) message);
    }

    @Override
    public final void onBind(com.stfalcon.chatkit.commons.models.MessageContentType.Image message) {
        bindOnlineStatus((ChatMessage) message);
    }

    @Override
    public final void onBind(Object data) {
        bindOnlineStatus((ChatMessage) data);
    }

    private void bindOnlineStatus(ChatMessage data) {
        super.onBind(data);
        // Both branches set a drawable, so a reused row never keeps the previous message's status.
        if (data.user.online) {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        } else {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }
    }
}
