/*
 * Shows the member names of one board in a plain list and lets the user invite more. onCreateView
 * reads the board argument, binds the members list to an adapter and starts the first load. The
 * invite dialog is shown with this fragment as its target under INVITE_REQUEST, and
 * onActivityResult reloads when that request returns RESULT_OK. loadMembers refills the shared
 * members list in place from the server and redraws.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.HubsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The people on a board ("hubsResponse" argument), and an invite button that opens
 * AddFriendDialog to share the board by e-mail; the list reloads after an invite.
 */
public final class UsersOnBoardFragment extends BaseFragment {

    private static final int INVITE_REQUEST = 1;

    private HubsResponse hubsResponse;
    private final ArrayList<String> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_users_on_board, container, false);
        // Must be set before loadMembers runs below, since both it and the invite button read its
        // id; without this argument the first load fails.
        hubsResponse = getArguments().getParcelable("hubsResponse");
        emptyText = v.findViewById(R.id.textViewNoBoardMembers);
        // The adapter wraps the members list itself, so refilling that list and calling
        // notifyDataSetChanged is how the rows change.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, members);
        ((ListView) v.findViewById(R.id.listViewBoardMembers)).setAdapter(adapter);
        v.findViewById(R.id.buttonInviteToBoard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFriendDialog dialog = AddFriendDialog.newInstance(getString(R.string.board_invite_title), hubsResponse);
                // The board id goes into the dialog's own arguments as a string, so
                // dialog.getArguments() must be non-null here.
                dialog.getArguments().putString("listingIDString", String.valueOf(hubsResponse.getId()));
                dialog.setTargetFragment(UsersOnBoardFragment.this, INVITE_REQUEST);
                dialog.show(getFragmentManager(), "invite");
            }
        });
        loadMembers();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INVITE_REQUEST && resultCode == Activity.RESULT_OK) {
            loadMembers();
        }
    }

    private void loadMembers() {
        ApiUtils.getAuthed(getActivity()).getListingHubMembers(hubsResponse.getId()).enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                // The reply can arrive after the fragment is detached; isAdded guards the view
                // work. An unsuccessful reply or empty body leaves the old list showing.
                if (!isAdded() || !response.isSuccessful() || response.body() == null) return;
                members.clear();
                members.addAll(response.body());
                adapter.notifyDataSetChanged();
                // The empty-state text is set only after a successful load, so it shows only when
                // that load returns no names.
                emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                // A failure is only logged; the list and empty text keep whatever they showed.
                Log.e("UsersOnBoardFragment", t.toString());
            }
        });
    }
}
