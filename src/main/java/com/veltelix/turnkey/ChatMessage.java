/*
 * Chat message model for the chatkit library: it holds an id, sender, text and creation time, and
 * answers the image-content query from an optional author attached afterwards.
 */
package com.veltelix.turnkey;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

public final class ChatMessage implements IMessage, MessageContentType, MessageContentType.Image {
	final String id;
	ChatMessageAuthor author;
	String text;
	Date createdAt;
	final ChatUser user;

	/**
	 * The short form leaves text null and stamps the message with the current time.
	 */
	public ChatMessage(String id, ChatUser user) {
		this(id, user, null, new Date());
	}

	public ChatMessage(String id, ChatUser user, String text, Date createdAt) {
		this.id = id;
		this.text = text;
		this.user = user;
		this.createdAt = createdAt;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public Date getCreatedAt() {
		return createdAt;
	}

	@Override
	public String getImageUrl() {
		// The image URL is the author's name field, so a message with no author reports null,
		// meaning no image.
		return author == null ? null : author.name;
	}

	@Override
	public IUser getUser() {
		return user;
	}

	public static final class ChatMessageAuthor {
		final String name;

		public ChatMessageAuthor(String name) {
			this.name = name;
		}
	}
}
