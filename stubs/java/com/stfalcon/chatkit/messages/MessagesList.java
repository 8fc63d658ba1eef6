// Stand-in for ChatKit (com.stfalcon.chatkit, not served): the list that shows a MessagesListAdapter, newest at the bottom.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {
    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        super.setAdapter(adapter);
    }
}
