// Stand-in for ChatKit (com.stfalcon.chatkit, not served): which holder class and layout show each kind of
// message (incoming or outcoming, text or image). A holder finds its views by the ChatKit id names
// (messageText, messageTime, image, messageUserAvatar) in the layout it is given.
package com.stfalcon.chatkit.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.text.DateFormat;

public class MessageHolders {
    static final int INCOMING_TEXT = 0;
    static final int OUTCOMING_TEXT = 1;
    static final int INCOMING_IMAGE = 2;
    static final int OUTCOMING_IMAGE = 3;

    final Class<?>[] holderClasses = {IncomingTextMessageViewHolder.class, OutcomingTextMessageViewHolder.class,
            IncomingImageMessageViewHolder.class, OutcomingImageMessageViewHolder.class};
    /**
     * A zero entry means no layout was set. ChatKit then uses its own bundled layouts, while this
     * stub's adapter builds a bare row with one TextView.
     */
    final int[] layouts = new int[4];

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return set(INCOMING_TEXT, holder, layout);
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return set(OUTCOMING_TEXT, holder, layout);
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return set(INCOMING_IMAGE, holder, layout);
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder> holder, int layout) {
        return set(OUTCOMING_IMAGE, holder, layout);
    }

    private MessageHolders set(int kind, Class<?> holder, int layout) {
        holderClasses[kind] = holder;
        layouts[kind] = layout;
        return this;
    }

    /**
     * Looks views up by id name in the app's resources and gives null when the id or view is
     * missing, and the holders then skip that view. ChatKit's holders use ChatKit's own ids.
     */
    private static View find(View itemView, String idName) {
        int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
        return id == 0 ? null : itemView.findViewById(id);
    }

    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;
        protected ImageView userAvatar;

        /**
         * The avatar view is found but never filled here, unlike ChatKit, which loads the user's
         * avatar through the image loader or hides the view.
         */
        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
            time = (TextView) find(itemView, "messageTime");
            userAvatar = (ImageView) find(itemView, "messageUserAvatar");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null && message.getCreatedAt() != null) {
                // Formats by the device locale's short time style; ChatKit's holders use a fixed
                // HH:mm pattern.
                time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(message.getCreatedAt()));
            }
        }
    }

    public static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView) {
            super(itemView);
            time = (TextView) find(itemView, "messageTime");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null && message.getCreatedAt() != null) {
                time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(message.getCreatedAt()));
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) find(itemView, "messageText");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) find(itemView, "messageText");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected ImageView image;

        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) find(itemView, "image");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl());
            }
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseOutcomingMessageViewHolder<MESSAGE> {
        protected ImageView image;

        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) find(itemView, "image");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl());
            }
        }
    }
}
