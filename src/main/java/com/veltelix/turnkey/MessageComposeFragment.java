/*
 * Chat screen for one service-provider conversation, built on ChatKit. onCreateView reads the chat
 * id and names from the arguments, takes the account and user name from the buyer or seller host,
 * requests page 0, and starts a single-thread scheduler for polling. The fragment is itself the
 * Callback for every message fetch, so initial load, polling, manual refresh and load-more all end
 * in onResponse, which rebuilds the whole list and may play a notification sound. Sends post to
 * the server and show the message only once the post succeeds. Polling stops on back press or when
 * the view is destroyed.
 */
package com.veltelix.turnkey;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Account;
import com.veltelix.turnkeycore.Model.ProviderChatMessage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MessageComposeFragment extends ImageLoaderFragment implements MessageInput.InputListener, MessageInput.AttachmentsListener, MessagesListAdapter.OnMessageClickListener<ChatMessage>, Callback<ArrayList<ProviderChatMessage>> {

    private Account account = new Account();
    private String userName = "";
    /**
     * Both dates start at fragment creation, so only messages sent after that moment can trigger
     * the notification sound.
     */
    private Date lastReadDate = new Date();
    private Date latestMessageDate = new Date();
    /**
     * Null until the first successful page-0 response; onResponse rebuilds the list only when it
     * is non-null.
     */
    private ArrayList<ProviderChatMessage> messages;
    /**
     * Package-visible so MessagesRefreshTask can request this chat's messages.
     */
    long chatId;
    private String chatName;
    private MessagesList messagesList2;
    private RefreshScheduler scheduler;
    /**
     * Holds the last submitted message; each send adds its own message to the list only when the
     * server confirms it.
     */
    private ChatMessage pendingMessage = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.activity_custom_holder_messages, container, false);

        setHasOptionsMenu(true);

        // Without arguments chatId stays 0 and chatName stays null.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            try {
                chatId = arguments.getLong("chatID");
                chatName = arguments.getString("chatName");
            } catch (Exception e) {
                Crashlytics.log(e.getMessage());
            }
        }

        String title = "";

        try {
            // A null getArguments() throws here; the exception is logged and the title stays
            // empty.
            title = getArguments().getString("messageName");
        } catch (Exception e) {
            Log.d("FGetTitle", e.getMessage());
            Crashlytics.logException(e);

        }

        if (getHostActivity() instanceof ActivityBuyer) {
            android.support.v7.app.ActionBar actionBar = ((ActivityBuyer) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }

            // userName labels this user's own messages in onSubmit and onResponse.
            userName = ((ActivityBuyer) getHostActivity()).buyerInfo.getName();

        } else if (getHostActivity() instanceof ActivitySeller) {
            android.support.v7.app.ActionBar actionBar = ((ActivitySeller) getHostActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);

            }

            userName = ((ActivitySeller) getHostActivity()).sellerInfo.getName();
        }

        if (getHostActivity() instanceof ActivityBuyer) {
            account = ((ActivityBuyer) getHostActivity()).account;
        } else if (getHostActivity() instanceof ActivitySeller) {
            account = ((ActivitySeller) getHostActivity()).account;
        }

        // Enqueued before the adapter is created below; Retrofit delivers the callback later on
        // the main thread, after onCreateView has set messagesList.
        ApiUtils.getAuthed(getHostActivity()).getMyServiceProviderMessages(chatId, 0).enqueue(this);
        messagesList2 = (MessagesList) view.findViewById(R.id.messagesList);

        MessageHolders holdersConfig;
        holdersConfig = (new MessageHolders())
                .setIncomingTextConfig(MessageUserViewHolder.class, R.layout.item_custom_incoming_text_message)
                .setOutcomingTextConfig(MessageTextHolder.class, R.layout.item_custom_outcoming_text_message)
                .setIncomingImageConfig(OnlineIndicatorHolder.class, R.layout.item_custom_incoming_image_message)
                .setOutcomingImageConfig(SentMessageViewHolder.class, R.layout.item_custom_outcoming_image_message);

        if (account != null) {
            // ChatKit treats messages whose user id equals this sender id as outgoing, which is
            // why own messages are built with the account id.
            messagesList = new MessagesListAdapter<>(String.valueOf(account.getId()), holdersConfig, imageLoader);
        }
        messagesList.setOnMessageClickListener(this);
        messagesList.setLoadMoreListener(this);
        messagesList2.setAdapter(messagesList);

        MessageInput inputView = (MessageInput) view.findViewById(R.id.input);
        inputView.setInputListener(this);
        inputView.setAttachmentsListener(this);

        // Poll for new messages every 10 seconds and stop polling after an hour
        this.scheduler = new RefreshScheduler();
        RefreshScheduler scheduler = this.scheduler;
        MessagesRefreshTask refreshTask = new MessagesRefreshTask(scheduler);
        // The returned future is kept so back press, onDestroyView and the shutdown task can
        // cancel later runs.
        scheduler.refreshFuture = scheduler.executor.scheduleAtFixedRate(refreshTask, 10L, 10L, TimeUnit.SECONDS);
        scheduler.executor.schedule(new MessagesShutdownTask(scheduler), 3600L, TimeUnit.SECONDS);

        return view;
    }

    /**
     * onSubmit's per-send callback delegates failures here, so a failed send is logged and shown
     * as a toast.
     */
    private final Callback<Void> sendCallback = new Callback<Void>() {
        @Override
        public final void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                messagesList.addToStart(pendingMessage, true);
            }
        }

        @Override
        public final void onFailure(Call<Void> call, Throwable t) {
            Log.e("FragmenHubMessages", t.toString());
            Toast.makeText(getActivity(), "Failed to Send New Message", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public final boolean onSubmit(CharSequence input) {
        Date date = new Date();
        DateFormat.getDateInstance().format(date);
        ChatUser poster = new ChatUser(String.valueOf(account.getId()), userName, account.getEmail(), null, true);
        // When poster.name is null the default account drawable becomes the avatar.
        if (poster.name == null) {
            poster.avatar = ContextCompat.getDrawable(getHostActivity(), R.drawable.account);
        }

        // Gets a random local id; onResponse later rebuilds the list with fresh random ids anyway.
        pendingMessage = new ChatMessage(UUID.randomUUID().toString(), poster, input.toString(), date);

        ProviderChatMessage pcm = new ProviderChatMessage();
        pcm.setBody(pendingMessage.text);
        pcm.setConvo(chatId);
        pcm.setSent(Calendar.getInstance());
        // false marks the message as the client's own; onResponse maps such messages to the
        // account's user, so they render as outgoing.
        pcm.setServiceProvider(false);

        final ChatMessage sentMessage = pendingMessage;
        ApiUtils.getAuthed(getHostActivity()).postMyServiceProviderMessage(chatId, pcm).enqueue(new Callback<Void>() {
            @Override
            public final void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    messagesList.addToStart(sentMessage, true);
                }
            }

            @Override
            public final void onFailure(Call<Void> call, Throwable t) {
                sendCallback.onFailure(call, t);
            }
        });

        // Returning true tells ChatKit to clear the input field, even before the post completes.
        return true;
    }

    @Override
    public final void onAddAttachments() {
        // Adds a generated message to the local list only; nothing is posted to the server.
        messagesList.addToStart(ChatMessageFactory.createRandomMessage(), true);
    }

    @Override
    public final void onLoadMore(int page, int totalItemsCount) {
        Log.d("onLoadMore", "page: " + page + " count: " + totalItemsCount);
        // Requests the page only when more than page times 50 items are loaded: page 1 with 60
        // items asks for page 1, while page 1 with 30 items does nothing.
        if (totalItemsCount > (page * 50))
            ApiUtils.getAuthed(getHostActivity()).getMyServiceProviderMessages(chatId, page).enqueue(this);
    }

    @Override
    public final void onResponse(Call<ArrayList<ProviderChatMessage>> call, Response<ArrayList<ProviderChatMessage>> response) {

        // An unsuccessful response keeps the previous messages, so the list is rebuilt from the
        // old data. Page 0 replaces the messages; an older page (load more) is added after them.
        if (response.isSuccessful() && response.body() != null) {
            // The page comes from the request's page query parameter, so polling and manual
            // refresh, which both ask for page 0, replace the list.
            if ("0".equals(call.request().url().queryParameter("page"))) {
                messages = response.body();
            } else {
                messages.addAll(response.body());
            }
        }

        ChatUser selfUser = new ChatUser(String.valueOf(account.getId()), userName, account.getEmail(), null, true);
        // Keeps an empty id unless some message is newer than latestMessageDate, in which case it
        // becomes that message's author.
        ChatUser newUser = new ChatUser("", "", "", null, false);

        if (messages != null) {
            // Every response, including each poll, clears and rebuilds the whole list from
            // messages.
            messagesList.clear();

            ArrayList<ChatMessage> messageItems = new ArrayList<>();

            for (ProviderChatMessage m : messages) {
                ChatUser user;
                if (m.isServiceProvider()) {
                    // Provider messages get the fixed id "external", which differs from the sender
                    // id, so they render as incoming under chatName.
                    user = new ChatUser("external", chatName, chatName, null, false);
                } else {
                    user = new ChatUser(String.valueOf(account.getId()), userName, account.getEmail(), null, false);
                }

                if (user.name == null) {
                    user.avatar = ContextCompat.getDrawable(getHostActivity(), R.drawable.account);
                }
                Date messageDate = m.getSent().getTime();

                // Tracks the newest sent time across all responses and who wrote it; an older or
                // equal time leaves both unchanged.
                if (messageDate.getTime() > latestMessageDate.getTime()) {
                    latestMessageDate = messageDate;
                    newUser = user;
                }
                ChatMessage scm = new ChatMessage(java.util.UUID.randomUUID().toString(), user, m.getBody(), messageDate);

                messageItems.add(scm);
            }

            this.messagesList.addToEnd(messageItems, false);
            messagesList.notifyDataSetChanged();
        }

        boolean shouldChime = latestMessageDate.getTime() > lastReadDate.getTime();

        // Plays the default notification sound only when the newest message is newer than the last
        // one seen and its author id differs from the user's own. With lastReadDate at T, a
        // provider message at T+5 chimes once; the next poll finds nothing newer than T+5 and
        // stays silent.
        if (!newUser.id.equals(selfUser.id) & shouldChime) {
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getHostActivity(), defaultUri);
            ringtone.play();
        }

        lastReadDate = latestMessageDate;
    }

    @Override
    public final void onFailure(Call<ArrayList<ProviderChatMessage>> call, Throwable t) {

        Log.e("FragmentHubMessages", t.toString());

        Toast.makeText(getHostActivity(), "Call Hub Messages Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public final boolean onBackPressed() {
        RefreshScheduler scheduler = this.scheduler;
        // cancel(true) stops future polls and may interrupt a running one; shutdown stops the
        // executor accepting new tasks.
        scheduler.refreshFuture.cancel(true);
        scheduler.executor.shutdown();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // scheduler is null if the view was never created, so the check skips cancelling in that
        // case.
        if (scheduler != null) {
            scheduler.refreshFuture.cancel(true);
            scheduler.executor.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items the host added before inflating, so only the hub-messages menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_hub_messages, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh_message) {
            try {
                // Manual refresh re-requests page 0, which replaces the list in onResponse.
                ApiUtils.getAuthed(getHostActivity()).getMyServiceProviderMessages(chatId, 0).enqueue(this);
            } catch (Exception e) {
                Log.d("fail pull hubs", e.getMessage());
                Crashlytics.logException(e);
            }
        }
        // Returns true for every item, so no selection falls through to the host.
        return true;
    }

    /**
     * Bundles the polling thread, the fragment and the repeating future so the two scheduled tasks
     * can reach and stop them.
     */
    final class RefreshScheduler {
        final MessageComposeFragment fragment = MessageComposeFragment.this;
        /**
         * One thread, so a refresh run and the shutdown task never execute at the same time.
         */
        final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        ScheduledFuture<?> refreshFuture;

    }
}
