package com.veltelix.turnkey;

import android.view.View;

/**
 * All three bind overloads funnel into bindSentMessage, which casts to ChatMessage. Any other
 * message type bound here throws ClassCastException.
 */
class SentMessageViewHolder extends com.stfalcon.chatkit.messages.a_2.o {

    public SentMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(com.stfalcon.chatkit.a.a.a_2 message) {
        bindSentMessage((ChatMessage) message);
    }

    @Override
    public void a(com.stfalcon.chatkit.a.a.c.a_2 message) {
        bindSentMessage((ChatMessage) message);
    }

    @Override
    public void b(Object o) {
        bindSentMessage((ChatMessage) o);
    }

    private void bindSentMessage(ChatMessage message) {
        super.a(message);
        // Must follow the base call, because the prefix is applied to the text left after it.
        n.setText("Sent " + n.getText());
    }
}
