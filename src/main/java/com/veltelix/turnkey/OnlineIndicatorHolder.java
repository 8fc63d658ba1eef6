package com.veltelix.turnkey;

import android.view.View;

class OnlineIndicatorHolder extends com.stfalcon.chatkit.messages.a_2.m {
    private final View onlineIndicator;

    public OnlineIndicatorHolder(View itemView) {
        super(itemView);
        onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
    }

    @Override
    public final void a(com.stfalcon.chatkit.a.a.a_2 message) {
        bindOnlineStatus((ChatMessage) message);
    }

    @Override
    public final void a(com.stfalcon.chatkit.a.a.c.a_2 message) {
        bindOnlineStatus((ChatMessage) message);
    }

    @Override
    public final void b(Object data) {
        bindOnlineStatus((ChatMessage) data);
    }

    /**
     * All three entry points land here; the cast throws ClassCastException for anything not a
     * ChatMessage.
     */
    private void bindOnlineStatus(ChatMessage data) {
        super.a(data);
        // data.user must be non-null; the indicator shape follows user.online on every bind.
        if (data.user.online) {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        } else {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }
    }
}
