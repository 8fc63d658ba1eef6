/*
 * Outgoing chatkit image message holder whose three onBind overloads all route to bindSentMessage.
 * That method lets the parent bind the message and then prefixes the time text. Every bound item
 * must be a ChatMessage, or the cast throws ClassCastException.
 */
package com.veltelix.turnkey;

import android.view.View;

class SentMessageViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingImageMessageViewHolder {

    public SentMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(com.stfalcon.chatkit.commons.models.IMessage message) {
        bindSentMessage((ChatMessage) message);
    }

    @Override
    public void onBind(com.stfalcon.chatkit.commons.models.MessageContentType.Image message) {
        bindSentMessage((ChatMessage) message);
    }

    @Override
    public void onBind(Object o) {
        bindSentMessage((ChatMessage) o);
    }

    private void bindSentMessage(ChatMessage message) {
        super.onBind(message);
        // Reads the time text the parent just set, so it must run after super.onBind; for example
        // "10:42" becomes "Sent 10:42".
        time.setText("Sent " + time.getText());
    }
}
