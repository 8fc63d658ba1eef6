/*
 * Opens the conversation behind a tapped message-center row by replacing frame_container_1 and
 * adding the transaction to the back stack, so Back returns to the list. The row is read from the
 * fragment's messageItems at the clicked position, and its user marker decides between a direct
 * chat and a hub.
 */
package com.veltelix.turnkey;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class MessageCenterItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageCenterFragment fragment;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position maps straight into messageItems because the adapter renders that same list
        // in the same order.
        ChatMessage item = fragment.messageItems.get(position);


        // "HUB" is the marker that hubsCallback sets. Direct chats open MessageComposeFragment;
        // hubs open BoardChatFragment.
        if (!item.user.avatarUrl.equals("HUB")) {
            MessageComposeFragment host = new MessageComposeFragment();
            Bundle arguments = new Bundle();

            // The row id is the chat id as a string; MessageComposeFragment reads chatID to fetch
            // and post messages, chatName for the provider's name and messageName for the action
            // bar title.
            arguments.putLong("chatID", Long.valueOf(fragment.messageItems.get(position).id));
            arguments.putString("chatName", fragment.messageItems.get(position).user.title);
            arguments.putString("messageName", fragment.messageItems.get(position).user.title);

            host.setArguments(arguments);

            FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
            fragmentManager.beginTransaction().replace(com.veltelix.turnkey.R.id.frame_container_1, host, "Agent Reply").addToBackStack("Agent Message Home").commit();
        } else {
            BoardChatFragment hubFragment = BoardChatFragment.newInstance(Long.parseLong(item.id), item.user.title);
            fragment.getActivity().getFragmentManager().beginTransaction().replace(com.veltelix.turnkey.R.id.frame_container_1, hubFragment, "messages").addToBackStack("Selected Hub").commit();
        }


    }



    MessageCenterItemClickListener(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }
}
