/*
 * Shows one hub's messages as "name: body" lines and posts new ones. onResume starts a ChatSession
 * that loads at once and then reposts itself on the main looper, and onPause closes it. A
 * successful send clears the input and reloads straight away. Both callbacks check isAdded first,
 * so responses that arrive after the fragment is detached are dropped.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.HubMessage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat of one board (hub): its messages, refreshed every 10 seconds while the chat session is
 * open, and a field to post a new one. Opened from the board screen and from the message centre.
 */
public final class BoardChatFragment extends BaseFragment {

    /** Polls the board's messages until closed; the board screen closes it when it hides the chat. */
    final class ChatSession implements Runnable {
        /**
         * Bound to the main looper, so each scheduled run, and the list update it leads to,
         * happens on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Once false, run returns at once and never reschedules, so a closed session stays stopped
         * even if run is called again.
         */
        private boolean open = true;

        @Override
        public void run() {
            if (!open) return;
            loadMessages();
            // Each run queues the next one 10000 ms later, so a session keeps a single chain of
            // pending runs.
            handler.postDelayed(this, 10000);
        }

        void close() {
            open = false;
            // Drops the run already queued; the flag covers any direct call to run.
            handler.removeCallbacks(this);
        }
    }

    ChatSession session;
    private long hubId;
    private ListView messagesView;
    private EditText messageInput;
    private final ArrayList<String> messageLines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * putLong unboxes hubId, so a null id throws NullPointerException here.
     */
    public static BoardChatFragment newInstance(Long hubId, String name) {
        BoardChatFragment fragment = new BoardChatFragment();
        Bundle args = new Bundle();
        args.putLong("hubId", hubId);
        args.putString("hubName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_board_chat, container, false);
        // Reads the arguments set in newInstance, so the fragment must be created through it.
        hubId = getArguments().getLong("hubId");
        getActivity().setTitle(getArguments().getString("hubName"));
        messagesView = v.findViewById(R.id.listViewBoardMessages);
        messageInput = v.findViewById(R.id.editTextBoardMessage);
        // The adapter shows messageLines itself, so the callback edits that list and then
        // notifies.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, messageLines);
        messagesView.setAdapter(adapter);
        v.findViewById(R.id.buttonBoardSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing the old session first means only one polling chain runs, even if onResume comes
        // twice without onPause.
        if (session != null) session.close();
        session = new ChatSession();
        // Calling run directly loads at once instead of waiting for the first delay.
        session.run();
    }

    @Override
    public void onPause() {
        if (session != null) session.close();
        super.onPause();
    }

    private void loadMessages() {
        ApiUtils.getAuthed(getActivity()).getHubMessages(hubId, null).enqueue(messagesCallback);
    }

    private void sendMessage() {
        String text = messageInput.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and nothing is sent.
        if (text.isEmpty()) return;
        HubMessage message = new HubMessage();
        message.setHub(hubId);
        message.setBody(text);
        ApiUtils.getAuthed(getActivity()).newHubMessage(hubId, message).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The text is cleared only on success, so a failed send leaves it in the field
                    // to retry. Reloading shows the new message without waiting for the next poll.
                    messageInput.setText("");
                    loadMessages();
                } else {
                    Toast.makeText(getActivity(), R.string.board_chat_send_failed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("BoardChatFragment", t.toString());
                if (isAdded()) Toast.makeText(getActivity(), R.string.board_chat_send_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    private final Callback<ArrayList<HubMessage>> messagesCallback = new Callback<ArrayList<HubMessage>>() {
        @Override
        public void onResponse(Call<ArrayList<HubMessage>> call, Response<ArrayList<HubMessage>> response) {
            // A failed response or a null body keeps the lines already shown.
            if (!isAdded() || !response.isSuccessful() || response.body() == null) return;
            messageLines.clear();
            for (HubMessage message : response.body()) {
                messageLines.add(message.getUserName() + ": " + message.getBody());
            }
            adapter.notifyDataSetChanged();
            // Scrolls to the newest message, which is last in the list.
            messagesView.setSelection(messageLines.size() - 1);
        }

        @Override
        public void onFailure(Call<ArrayList<HubMessage>> call, Throwable t) {
            // A failed load is only logged; the next poll tries again while the session is open.
            Log.e("BoardChatFragment", t.toString());
        }
    };
}
