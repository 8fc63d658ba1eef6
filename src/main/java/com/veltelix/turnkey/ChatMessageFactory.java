/*
 * Builds sample chat messages from the shared lists in ChatSampleData, choosing one of two fixed
 * users at random and attaching a randomly chosen author.
 */
package com.veltelix.turnkey;

import java.util.UUID;

final class ChatMessageFactory
extends ChatSampleData {
    public static ChatMessage createRandomMessage() {
        // The id is the low 64 bits of a random UUID printed in decimal, so it may be negative.
        String messageId = Long.toString(UUID.randomUUID().getLeastSignificantBits());
        // One coin flip picks index 0 or 1, and that index selects name, avatar and description
        // together, so each user keeps a matching profile.
        boolean firstUser = random.nextBoolean();
        String userId = firstUser ? "0" : "1";
        String userName = firstUser ? userNames.get(0) : userNames.get(1);
        String userAvatar = firstUser ? userAvatars.get(0) : userAvatars.get(1);
        String userDescription = firstUser ? userDescriptions.get(0) : userDescriptions.get(1);
        ChatUser chatUser = new ChatUser(userId, userDescription, userAvatar, userName, true);

        ChatMessage message = new ChatMessage(messageId, chatUser);
        // nextInt(size) yields 0..size-1, e.g. 0..2 for three names; an empty list makes nextInt
        // throw.
        String authorName = ChatSampleData.authorNames.get(ChatSampleData.random.nextInt(ChatSampleData.authorNames.size()));
        ChatMessage.ChatMessageAuthor chatMessageAuthor = new ChatMessage.ChatMessageAuthor(authorName);

        message.author = chatMessageAuthor;
        return message;
    }
}
