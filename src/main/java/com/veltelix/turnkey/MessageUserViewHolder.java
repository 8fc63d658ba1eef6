/*
 * Binds an incoming chat message row, adding an online or offline dot, the sender's name and an
 * initials badge to the library's text-message layout. Both onBind overloads cast to ChatMessage
 * and send it through bindUser, so any other message type throws ClassCastException. bindUser lets
 * the base class bind the message text first and then fills the extra views found in the
 * constructor.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.widget.TextView;

class MessageUserViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingTextMessageViewHolder {

    private final View onlineIndicator;
    private final TextView usernameView;
    private final TextView initialView;

    @Override
    public void onBind(final com.stfalcon.chatkit.commons.models.IMessage message) {
        bindUser((ChatMessage) message);
    }

    @Override
    public void onBind(final Object o) {
       bindUser((ChatMessage) o);
    }

    public MessageUserViewHolder(View itemView) {
        super(itemView);
        onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
        usernameView = (TextView) itemView.findViewById(R.id.username);
        itemView.findViewById(R.id.messageUserAvatar);
        itemView.findViewById(R.id.messageUserAvatarReal);
        initialView = (TextView) itemView.findViewById(R.id.textViewUserInitial);
    }

    private void bindUser(final ChatMessage chatMessage) {
        super.onBind(chatMessage);
        if (chatMessage.user.online == true) {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        } else {
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }

        usernameView.setText(chatMessage.user.title);

        // Two words give both initials, for example "Ann Lee" gives "AL". Names of two characters
        // or fewer are shown in upper case as they are.
        if (chatMessage.user.title.length() > 2) {

            try {
                String[] splitName = chatMessage.user.title.split(" ");

                String initials = splitName[0].substring(0, 1) + splitName[1].substring(0, 1);

                initialView.setText(initials.toUpperCase());
            }
            catch (Exception e) {
                String initials = chatMessage.user.title.substring(0, 1);

                initialView.setText(initials.toUpperCase());
            }

        } else {
            initialView.setText(chatMessage.user.title.toUpperCase());
        }


    }

}
