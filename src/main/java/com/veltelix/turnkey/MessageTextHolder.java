/*
 * Binds an outgoing text message row in a ChatKit message list. Both onBind overloads cast their
 * argument to ChatMessage and pass it to bindMessage. bindMessage lets the base holder bind the
 * message first. It then sets the indicator background, shows the user's title with initials taken
 * from it, and puts "Sent " in front of the time.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.TextView;

class MessageTextHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingTextMessageViewHolder {
    private boolean isOnline = false;
    private final View onlineIndicator;
    private final TextView usernameView;
    private final TextView initialsView;

    public MessageTextHolder(View itemView) {
        super(itemView);
        onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
        usernameView = (TextView) itemView.findViewById(R.id.username);
        itemView.findViewById(R.id.messageUserAvatarOut);
        itemView.findViewById(R.id.messageUserAvatarReal);
        initialsView = (TextView) itemView.findViewById(R.id.textViewUserInitial);
    }

    @Override
    public final void onBind(com.stfalcon.chatkit.commons.models.IMessage message) {
        // The cast means any message that is not a ChatMessage throws ClassCastException here.
        bindMessage((ChatMessage) message);
    }

    @Override
    public final void onBind(Object data) {
        bindMessage((ChatMessage) data);
    }

    private void bindMessage(ChatMessage data) {
        // The base bind runs first, so the time view already holds its text when the prefix is
        // added at the end.
        super.onBind(data);
        isOnline = true;
        if (isOnline) {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        } else {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }
        usernameView.setText(data.user.title);

        // Null names or names under three characters clear initialsView.
        if (data.user.title != null && data.user.title.length() > 2) {
            try {
                // For example, "Ada Lovelace" splits into two parts and gives "AL". For
                // "Bartholomew" there is no second part, so nameParts[1] throws and the catch
                // shows "B".
                String[] nameParts = data.user.title.split(" ");
                String firstInitial = nameParts[0].substring(0, 1);
                String lastInitial = nameParts[1].substring(0, 1);
                String doubleInitial = firstInitial + lastInitial;
                initialsView.setText(doubleInitial.toUpperCase());
            } catch (Exception e) {
                // Single-word name: fall back to one initial
                String firstInitial = data.user.title.substring(0, 1);
                initialsView.setText(firstInitial.toUpperCase());
            }
        } else {
            initialsView.setText("");
        }

        String messageHead = "Sent ";
        // The prefix is added to whatever text the base bind left, so 12:30 reads "Sent 12:30".
        time.setText(messageHead + time.getText());
    }
}
