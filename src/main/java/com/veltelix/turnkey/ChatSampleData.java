package com.veltelix.turnkey;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Sample chat users and authors for the message composer's preview messages. Index 0 and 1 of the
 * user lists describe the same two users.
 */
class ChatSampleData {
    static final Random random = new Random();

    static final List<String> userNames = Arrays.asList("Buyer", "Agent");
    static final List<String> userAvatars = Arrays.asList("", "");
    static final List<String> userDescriptions = Arrays.asList("Home buyer", "Real estate agent");

    static final List<String> authorNames = Arrays.asList("Buyer", "Agent", "Lender", "Seller");
}
