// Stand-in for ChatKit (com.stfalcon.chatkit, not served): a message with content beyond its text.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {
    /** A message that shows the image at its url (no image when the url is null). */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
