/*
 * End-to-end tests of the agenda, event reminders, boards (hubs), board chat and invites, and the
 * message centre with provider chats. Each test starts the app on its own Screen, makes an account
 * through the server's API and logs in on the buyer side. Helpers then drive the screens by id or
 * visible text. Most checks read the UI and then cross-check the same state through the authorized
 * API client, so both what is shown and what reached the server are tested.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.API.VeltelixServiceAuthorized;
import com.veltelix.turnkeycore.Model.Entity;
import com.veltelix.turnkeycore.Model.HubsResponse;
import com.veltelix.turnkeycore.Model.ProviderChatMessage;
import com.veltelix.turnkeycore.Model.ServiceProvider;
import java.io.IOException;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The agenda, step reminders, boards, board chat and the message centre, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AgendaBoardsChatJobsTest {

    private final Screen screen = new Screen();
    /**
     * The Robolectric application, used for system services (alarms, notifications) and for
     * ApiUtils, which is keyed by it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stops this test's server after each test, so each test gets a server of its own.
     */
    @After
    public void stop() {
        screen.server.stop();
    }

    /** Starts the app, makes the account through the server's own API and logs in on the buyer side. */
    private VeltelixServiceAuthorized logInAsBuyer(String email) throws IOException {
        screen.start();
        Screen.signUp(screen.server, email);
        screen.emailLogin(email, "secret1");
        screen.click("buyerAccountButton");
        // Taken after the login, so calls made with it act as the same account the screens are
        // using.
        return ApiUtils.getAuthed(app);
    }

    /**
     * Opens the drawer first each time; the entry is then clicked by its visible label.
     */
    private void open(String drawerEntry) {
        screen.drawer("drawer_layout");
        screen.click(drawerEntry);
    }

    /**
     * Fails with a ClassCastException if the view found for the id is not a TextView.
     */
    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    private Fragment shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    /**
     * The floating button opens the new-board dialog; the name is typed and then confirmed with
     * Create.
     */
    private void createBoard(String title) {
        screen.click("fab_1");
        screen.type("hub_name_field", title);
        screen.click("Create");
    }

    /**
     * Every event made here has the description "With the inspector" and a 10:30 start. The
     * reminder test expects exactly those values in its notification.
     */
    private void createEvent(String title, String day) {
        screen.click("createEventButton");
        screen.type("eventNameEditText", title);
        screen.type("eventDescriptionEditText", "With the inspector");
        screen.click("createEventDate");
        screen.date(day);
        screen.click("eventTimeStartClickableTextView");
        screen.time("10:30");
        screen.click("Save");
    }

    /** The 15th of this month: a day the calendar shows once. */
    private static String fifteenth() {
        // The pattern keeps the current year and month and fixes the day to the literal 15, so the
        // picked day always falls inside the month the calendar opens on.
        return new SimpleDateFormat("yyyy-MM-15", Locale.US).format(new Date());
    }

    @Test
    public void agendaAddsAnEventOnAPickedDayThenEditsAndDeletesIt() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("al@mail.example");
        open("Agenda");
        createEvent("Home inspection", fifteenth());

        // Taps the day cell labelled 15 so the list shows that day's events.
        screen.click("15");
        // The expected header is built from the current month and year with the day fixed at 15,
        // which matches the day that fifteenth() picked.
        assertEquals(new SimpleDateFormat("MMMM 15, yyyy").format(new Date()), text("textViewDate"));
        assertEquals("Home inspection", text("eventTitleText"));
        assertEquals("10:30", text("outerTime"));
        // Only a start time was entered, and the row is expected to show a one-hour duration.
        assertEquals("1h", text("outerDuration"));

        screen.click("Home inspection");
        screen.click("fancyButtonEditToDoListEvent");
        screen.type("eventNameEditText", "Final inspection");
        screen.click("Save");
        assertEquals("Final inspection", text("eventTitleText"));
        // The edit must reach the server, not just the row: the first agenda entry from the API
        // carries the new title.
        assertEquals("Final inspection", api.getBuyerAgenda().execute().body().get(0).getValue().getTitle());

        screen.click("Final inspection");
        screen.click("Delete");
        // Deletion is checked on both sides, as an empty agenda on the server and an adapter with
        // zero items.
        assertTrue(api.getBuyerAgenda().execute().body().isEmpty());
        assertEquals(0, ((RecyclerView) screen.find("agendaRecyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void savedEventRemindsAtItsStartWithANotification() throws IOException {
        logInAsBuyer("ari@mail.example");
        open("Agenda");
        createEvent("Appraisal", fifteenth());

        // Robolectric's alarm shadow records alarms instead of firing them. The next one must be
        // an RTC_WAKEUP alarm whose trigger time, in local time, is 10:30 on the 15th.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().getType());
        assertEquals(15, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // Delivering the pending alarm is expected to post a notification on the Reminders
        // channel, with the event's title and description as its title and text.
        screen.alarm();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Appraisal", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("With the inspector", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Reminders", posted.get(0).getChannelId());
    }

    @Test
    public void boardsAreCreatedReorderedAndRefreshed() throws IOException {
        logInAsBuyer("bea@mail.example");
        open("Hubs");
        createBoard("Desert homes");
        assertEquals("Board Created!", ShadowToast.getTextOfLatestToast());
        createBoard("Condos");
        RecyclerView boards = (RecyclerView) screen.find("hub_recycler");
        // Before any drag, the first row is the first board created.
        assertEquals("Desert homes", ((TextView) boards.getChildAt(0).findViewById(R.id.textViewHubName)).getText().toString());

        // Dragging Condos onto Desert homes puts Condos in the first row.
        screen.drag("Condos", "Desert homes");
        assertEquals("Condos", ((TextView) boards.getChildAt(0).findViewById(R.id.textViewHubName)).getText().toString());

        // After the refresh, Desert homes is back in the first row, so the drag is not the order
        // the server returns.
        screen.menu("action_refresh_choose_hub"); // the server's order again
        assertEquals("Desert homes", ((TextView) boards.getChildAt(0).findViewById(R.id.textViewHubName)).getText().toString());
    }

    @Test
    public void emptyBoardNameIsRefused() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("bo@mail.example");
        open("Hubs");
        screen.click("fab_1");
        // The layout is held before Create, so its error and visibility can be read after the
        // click.
        TextInputLayout nameLayout = (TextInputLayout) screen.find("hub_name_layout");
        screen.click("Create");
        assertEquals("Please enter a name for your new Board", String.valueOf(nameLayout.getError()));
        assertTrue("the dialog stays open", nameLayout.isShown());
        // The refused name must not reach the server either.
        assertTrue(api.getMyHubs().execute().body().isEmpty());
    }

    @Test
    public void listingIsSavedToABoardMadeFromTheHubsDrawer() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("cat@mail.example");
        // The link is followed by another login and side choice, and the listing then opens for
        // the same account.
        screen.link("https://dwellio.example/listing/15");
        screen.emailLogin("cat@mail.example", "secret1");
        screen.click("buyerAccountButton");

        screen.click("imageViewShareButton");
        screen.click("layoutHubsAvailable"); // no boards yet: makes one for this home
        screen.type("hub_name_field", "Favs");
        screen.click("Create");
        screen.click("layoutHubsAvailable");
        screen.click("Favs");
        // The toast and the count of 1 on the board row confirm the add in the panel itself.
        assertEquals("Added to Favs", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text("textViewHubNumProperties"));
        screen.click("doneButton");
        // Done must hide the hubs panel of the buyer activity.
        assertFalse(((ActivityBuyer) screen.current()).hubsListLayout.isShown());

        long hub = api.getMyHubs().execute().body().get(0).getId();
        // The board made in the panel holds listing 15, the id from the link.
        assertEquals(Long.valueOf(15), api.getListingHubListings(hub).execute().body().get(0));
    }

    @Test
    public void sellerSavesAListingFromTheHubsDrawerAfterTheDrawerIsRebuilt() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("ida@mail.example");
        // The board exists on the server before the seller switch, so the seller's rebuilt hubs
        // panel must load it.
        long hub = api.createListingHub("Favs").execute().body();
        screen.drawer("drawer_layout");
        screen.click("Switch to Seller");
        screen.type("textViewame", "Ida Seller");
        screen.type("editTextPhone", "6025550100");
        screen.type("autoCompleteTextView", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
        screen.click("buttonNext"); // the seller's drawer is built again, with its hubs drawer
        screen.link("https://dwellio.example/listing/15");
        screen.emailLogin("ida@mail.example", "secret1");
        screen.click("sellerAccountButton");

        screen.click("imageViewShareButton");
        screen.click("layoutHubsAvailable");
        screen.click("Favs");
        assertEquals("Added to Favs", ShadowToast.getTextOfLatestToast());
        // The add from the seller side must land in the board made through the API.
        assertEquals(Long.valueOf(15), api.getListingHubListings(hub).execute().body().get(0));
    }

    @Test
    public void boardShowsItsHomeThenRemovesItAndIsDeleted() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("dee@mail.example");
        long hub = api.createListingHub("Favs").execute().body();
        // The board gets listing 15 through the API, and the board screen must show that seed
        // home's address and price.
        api.addListingToHub(hub, 15).execute();
        open("Hubs");
        screen.click("Favs");
        assertEquals("14 Cactus Wren Ln, Mesquite Hollow, AZ 85299", text("address"));
        assertEquals("$389,000", text("price"));

        // Sliding the row away removes the listing from the board on the server.
        screen.slide("14 Cactus Wren Ln, Mesquite Hollow, AZ 85299");
        assertEquals("Removed Listing from Favs", ShadowToast.getTextOfLatestToast());
        assertTrue(api.getListingHubListings(hub).execute().body().isEmpty());

        // Deleting the board from its menu returns to the board list and leaves the account with
        // no boards.
        screen.menu("actionDeleteHub");
        assertEquals("Favs Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof HubSelectFragment);
        assertTrue(api.getMyHubs().execute().body().isEmpty());
    }

    @Test
    public void boardChatPostsAMessageAndInvitesByEmail() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("eve@mail.example");
        api.createListingHub("Favs").execute();
        open("Hubs");
        screen.click("Favs");
        screen.click("layoutBoardChat");
        screen.click("buttonBoardSend"); // an empty message is not sent
        screen.type("editTextBoardMessage", "Shall we see it Saturday?");
        screen.click("buttonBoardSend");
        // The posted message appears prefixed with the sender's e-mail, and the input is cleared
        // afterwards.
        screen.find("eve@mail.example: Shall we see it Saturday?");
        assertEquals("", text("editTextBoardMessage"));

        screen.back();
        screen.click("layoutPeopleInBoard");
        screen.click("buttonInviteToBoard");
        screen.type("addFriendAutoCompleteTextView", "fay@mail.example");
        screen.click("Add");
        screen.find("fay@mail.example");
        // The invite must send a mail, recorded by the local server, that names the sender and the
        // board.
        assertTrue(screen.server.lastMailTo("fay@mail.example").contains("eve@mail.example shared the board Favs"));
        HubsResponse board = api.getMyHubs().execute().body().get(0);
        assertEquals("Shall we see it Saturday?", board.getLastMessage().getBody());
        // Only one message is on the board, so the earlier empty send posted nothing.
        assertEquals(1, api.getHubMessages(board.getId(), null).execute().body().size());
    }

    /** The seed's house inspector, as the provider search finds it. */
    private long inspector(VeltelixServiceAuthorized api) throws IOException {
        // Probes provider ids 1, 2, 3 and so on until one named Sharp Eye Inspections answers,
        // skipping ids whose body is null. The loop has no upper bound, so the seed must hold that
        // provider.
        for (long id = 1; ; id++) {
            Entity<ServiceProvider> provider = api.getServiceProvider(id).execute().body();
            if (provider != null && "Sharp Eye Inspections".equals(provider.getValue().getName())) {
                return id;
            }
        }
    }

    /** A chat with the inspector, begun as the quote request does. */
    private void askInspector(VeltelixServiceAuthorized api) throws IOException {
        ProviderChatMessage question = new ProviderChatMessage();
        question.setBody("Are you free next week?");
        // Posting the question through the API opens the provider chat that the message-centre
        // tests then look for.
        api.postContactServiceProvider(inspector(api), question).execute();
    }

    @Test
    public void messageCentreListsProviderChatsAndBoards() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("gil@mail.example");
        askInspector(api);
        long hub = api.createListingHub("Favs").execute().body();
        open("Hubs");
        screen.click("Favs");
        screen.click("layoutBoardChat");
        screen.type("editTextBoardMessage", "Shall we see it Saturday?");
        screen.click("buttonBoardSend");

        // The message centre must list both kinds of conversation: the provider chat with its last
        // message, and the board with its last message.
        open("Messages");
        screen.find("Sharp Eye Inspections");
        screen.find("Are you free next week?");
        screen.find("gil@mail.example: Shall we see it Saturday?");
        screen.click("Favs");
        // Tapping the board in the message centre opens that board's chat.
        assertTrue(shown() instanceof BoardChatFragment);
        screen.find("gil@mail.example: Shall we see it Saturday?");
        assertEquals(Long.valueOf(hub), api.getMyHubs().execute().body().get(0).getId());
    }

    @Test
    public void providerChatShowsTheThreadAndSendsAReply() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("hal@mail.example");
        askInspector(api);
        open("Messages");
        screen.click("Sharp Eye Inspections");
        assertTrue(shown() instanceof MessageComposeFragment);
        screen.find("Are you free next week?");

        screen.type("messageInput", "Tuesday at ten works for me");
        screen.click("Send");
        screen.find("Tuesday at ten works for me");
        // The reply must be the newest message of the account's first provider conversation on the
        // server.
        long chat = api.getMyServiceProviderConvos(0).execute().body().get(0).getId();
        ArrayList<ProviderChatMessage> thread = api.getMyServiceProviderMessages(chat, 0).execute().body();
        assertEquals("Tuesday at ten works for me", thread.get(thread.size() - 1).getBody());
        screen.back(); // leaves the chat: its polling stops
    }

    @Test
    public void providerChatKeepsItsMessagesWhenOlderOnesAreAskedFor() throws IOException {
        VeltelixServiceAuthorized api = logInAsBuyer("ivy@mail.example");
        askInspector(api);
        long chat = api.getMyServiceProviderConvos(0).execute().body().get(0).getId();
        ProviderChatMessage more = new ProviderChatMessage();
        more.setBody("Or the week after?");
        // With the question, the chat holds 51 messages, one more than a first page of 50.
        for (int i = 0; i < 50; i++) {
            api.postMyServiceProviderMessage(chat, more).execute();
        }
        open("Messages");
        screen.click("Sharp Eye Inspections");
        MessageComposeFragment compose = (MessageComposeFragment) shown();
        compose.onLoadMore(1, 51); // scrolled up past the first page of 50
        screen.settle();
        // Loading the older page must leave all 51 messages in the list, not just the page that
        // was asked for.
        assertEquals(51, compose.messagesList.getItemCount());
        screen.back();
    }
}
