/*
 * Names two listing events: an agent e-mail sent and a detail page viewed.
 */
package com.veltelix.turnkeycore.Model;

public enum ListhubEvent {
    AGENT_EMAIL_SENT,
    DETAIL_PAGE_VIEWED
}
