/*
 * Turns app actions into Firebase Analytics events. Each static method builds a new Bundle holding
 * the start date and item ID, both as decimal strings, plus zero to two event-specific values,
 * then logs it through the FirebaseAnalytics instance the caller passes in. The methods share no
 * state, so they can be called in any order from any screen that holds that instance. Some methods
 * use Firebase's predefined event and parameter constants. Others use plain string names and keys,
 * which are matched exactly as written.
 */
package com.veltelix.turnkey;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsEvents {

    // Add payment info
    public static void addPaymentInfo(Long startDate, Long itemID, String cardType, FirebaseAnalytics mFirebaseAnalytics) {
        // A fresh Bundle per call keeps one event's parameters from carrying over into another
        // event.
        Bundle bundle = new Bundle();
        // Long.toString takes a primitive long, so the Long argument is unboxed first; a null
        // startDate or itemID throws NullPointerException before anything is logged. A start date
        // of 1500 is sent as the text "1500", not as a number.
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // CARD_TYPE is a custom key outside Firebase's Param constants; cardType is put into the
        // Bundle as given.
        bundle.putString("CARD_TYPE", cardType);
        // This uses the predefined ADD_PAYMENT_INFO constant rather than a literal event name.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle);
    }

    // Begin checkout
    public static void beginCheckout(Long startDate, Long itemID, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // Only the two common values are sent for this event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    // Record contacting an agent
    public static void connectAgent(Long startDate, Long itemID, Long userContacted, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // userContacted is unboxed like the IDs above, so it must also be non-null.
        bundle.putString("USER_CONTACTED_ID", Long.toString(userContacted));
        // connectSp sends the same three keys under CONNECT_SP, so only the event name tells an
        // agent contact from a service-provider contact.
        mFirebaseAnalytics.logEvent("CONNECT_AGENT", bundle);
    }

    // Record contacting a service provider
    public static void connectSp(Long startDate, Long itemID, Long userContacted, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString("USER_CONTACTED_ID", Long.toString(userContacted));
        mFirebaseAnalytics.logEvent("CONNECT_SP", bundle);
    }

    // ecommerce purchase
    public static void ecommercePurchase(Long startDate, Long itemID, String planName, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // planName is already a String and goes in unchanged, while the Long values are converted.
        bundle.putString("PLAN_NAME", planName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
    }

    // Lead generated for an agent
    public static void generateLeadAgent(Long startDate, Long itemID, Long userContacted, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString("USER_CONTACTED_ID", Long.toString(userContacted));
        // This has the same keys as connectAgent; only the event name GENERATE_LEAD_AGENT differs.
        mFirebaseAnalytics.logEvent("GENERATE_LEAD_AGENT", bundle);
    }

    // Lead generated for a service provider
    public static void generateLeadSp(Long startDate, Long itemID, Long userContacted, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString("USER_CONTACTED_ID", Long.toString(userContacted));
        // This mirrors generateLeadAgent with the event name GENERATE_LEAD_SP.
        mFirebaseAnalytics.logEvent("GENERATE_LEAD_SP", bundle);
    }

    // Join a group/hub
    public static void joinGroup(Long startDate, Long itemID, Long hubID, String byUser, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // hubID is unboxed and converted like the other Long values, so null throws here.
        bundle.putString("HUB_ID", Long.toString(hubID));
        // byUser is a String stored under USER_ADDED exactly as passed.
        bundle.putString("USER_ADDED", byUser);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, bundle);
    }

    // Remove from cart
    public static void removeFromCart(Long startDate, Long itemID, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);
    }

    // Select content
    public static void selectContent(Long startDate, Long itemID, String UID, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // The UID argument is stored under SELECTED_CHOICE, not under an ID key.
        bundle.putString("SELECTED_CHOICE", UID);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    // set_checkout_option
    public static void setCheckoutOption(Long startDate, Long itemID, String TryMutate, String TryFinalResult, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // TryMutate goes under ADJUSTED_TYPE and TryFinalResult under ADJUSTED_CHOICE, in that
        // order.
        bundle.putString("ADJUSTED_TYPE", TryMutate);
        bundle.putString("ADJUSTED_CHOICE", TryFinalResult);
        // The event name is the lowercase literal set_checkout_option, so reports must look for
        // that exact spelling.
        mFirebaseAnalytics.logEvent("set_checkout_option", bundle);
    }

    // Share text
    public static void shareText(Long startDate, Long itemID, Long location, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // location is a Long sent under Firebase's LOCATION parameter as text; 42 becomes "42".
        bundle.putString(FirebaseAnalytics.Param.LOCATION, Long.toString(location));
        mFirebaseAnalytics.logEvent("SHARE_TEXT", bundle);
    }

    // Share a board to a hub
    public static void logShareBoard(Long startDate, Long itemID, Long location, Long hubID, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString(FirebaseAnalytics.Param.LOCATION, Long.toString(location));
        // The target hub goes under the custom key HUB_SHARED_TO, next to the standard LOCATION
        // value.
        bundle.putString("HUB_SHARED_TO", Long.toString(hubID));
        mFirebaseAnalytics.logEvent("SHARE_BOARD", bundle);
    }

    // Swipe a card left or right
    public static void swipeCard(Long startDate, Long itemID, Long location, String direction, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString(FirebaseAnalytics.Param.LOCATION, Long.toString(location));
        // direction is free text; nothing here limits it to left or right.
        bundle.putString("SWIPE_LEFT_OR_RIGHT", direction);
        mFirebaseAnalytics.logEvent("SWIPE_CARD", bundle);
    }

    // Tutorial begin
    public static void tutorialBegin(Long startDate, Long itemID, String screenName, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // screenName is stored under TUTORIAL_ID; tutorialComplete builds the identical Bundle and
        // differs only in its event name.
        bundle.putString("TUTORIAL_ID", screenName);
        mFirebaseAnalytics.logEvent("tutorial_begin", bundle);
    }

    // Tutorial complete
    public static void tutorialComplete(Long startDate, Long itemID, String screenName, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString("TUTORIAL_ID", screenName);
        // tutorial_begin and tutorial_complete are lowercase literals, unlike the uppercase custom
        // names used elsewhere in this class.
        mFirebaseAnalytics.logEvent("tutorial_complete", bundle);
    }

    // Unlock achievement: the phase that was unlocked
    public static void unlockAchievement(Long startDate, Long itemID, int phaseUnlocked, String IsBuyOrSell, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // putInt keeps the phase numeric, the one value in this class not turned into a string; an
        // int parameter cannot be null.
        bundle.putInt("PHASE_UNLOCKED", phaseUnlocked);
        bundle.putString("BUYER_OR_SELLER", IsBuyOrSell);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);
    }

    // View a listing
    public static void viewItem(Long startDate, Long itemID, Long location, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        bundle.putString(FirebaseAnalytics.Param.LOCATION, Long.toString(location));
        // This has the same key layout as shareText but uses the predefined VIEW_ITEM event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    // View search results
    public static void viewSearchResults(Long startDate, Long itemID, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.START_DATE, Long.toString(startDate));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Long.toString(itemID));
        // Only the two common values are sent for this event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, bundle);
    }

}
