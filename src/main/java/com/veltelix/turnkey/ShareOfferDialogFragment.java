/*
 * Lets the user link one offer to an agent. onCreateDialog inflates the layout, requests the agent
 * list from the buyer or seller endpoint to match the hosting activity, and wires the share button
 * to LinkOfferToAgentClickListener, which reads agents, agentSpinner and the static offerId.
 * Replies to the link request come back through shareCallback, which toasts, dismisses on success
 * and notifies the target fragment.
 */
package com.veltelix.turnkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.AgentInfo;
import com.veltelix.turnkeycore.Model.Entity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareOfferDialogFragment extends DialogFragment {
    /**
     * Static, so every instance and LinkOfferToAgentClickListener use the value from the latest
     * newInstance call; 0 until set.
     */
    static long offerId = 0;

    Spinner agentSpinner;
    private Button shareWithAgentButton;
    private LinearLayout noAgentLayout;
    private LinearLayout agentAvailableLayout;

    private ArrayList<String> agentNames = new ArrayList<>();
    /**
     * Filled by agentsCallback; index i lines up with agentNames entry i, which lets the link
     * listener index it with the spinner position.
     */
    ArrayList<Entity<AgentInfo>> agents = new ArrayList<>();
    private String selectedAgentName = "";

    private final Callback<ArrayList<Entity<AgentInfo>>> agentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {
        @Override
        public void onResponse(@NonNull Call<ArrayList<Entity<AgentInfo>>> call, @NonNull Response<ArrayList<Entity<AgentInfo>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                // Names are appended one per agent and in order, so spinner positions map straight
                // back to agents.
                agents = response.body();
                String agentName;

                for (Entity<AgentInfo> entity : agents) {
                    agentName = entity.getValue().getName();
                    agentNames.add(agentName);
                }

                // With no agents the spinner area is hidden and the no-agent layout shown;
                // otherwise the first name is the starting selection, matching the spinner's
                // position 0.
                if (agentNames.size() > 0) {
                    selectedAgentName = agentNames.get(0);
                    ArrayAdapter<String> costCenterAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, agentNames);
                    costCenterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    agentSpinner.setAdapter(costCenterAdapter);

                    agentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            selectedAgentName = agentNames.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                } else {
                    noAgentLayout.setVisibility(View.VISIBLE);
                    agentAvailableLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<ArrayList<Entity<AgentInfo>>> call, @NonNull Throwable t) {
            // Failures are only logged; agents stays empty, so the share button does nothing.
            Log.e("FGetAgentInfo", t.toString());
        }

    };

    /**
     * The arguments bundle is left empty; the offer id is kept in the static field, which the link
     * listener reads at tap time.
     */
    public static ShareOfferDialogFragment newInstance(long offId) {
        ShareOfferDialogFragment fragment = new ShareOfferDialogFragment();
        Bundle args = new Bundle();
        offerId = offId;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View myView = inflater.inflate(R.layout.dialog_share_offer_client_to_agent, null);

        agentSpinner = (Spinner) myView.findViewById(R.id.spinnerListOfAgents);
        shareWithAgentButton = (Button) myView.findViewById(R.id.buttonShareWithOther);
        noAgentLayout = (LinearLayout) myView.findViewById(R.id.linearLayoutNoShare);
        agentAvailableLayout = (LinearLayout) myView.findViewById(R.id.linearLayoutShareAvailable);

        // Hosts other than ActivityBuyer and ActivitySeller send no request, leaving the spinner
        // empty.
        if (getActivity() instanceof ActivityBuyer) {
            ApiUtils.getAuthed(getActivity()).getBuyerAgents().enqueue(agentsCallback);
        }
        if (getActivity() instanceof ActivitySeller) {
            ApiUtils.getAuthed(getActivity()).getSellerAgents().enqueue(agentsCallback);
        }

        shareWithAgentButton.setOnClickListener(new LinkOfferToAgentClickListener(this));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setView(myView)
                .setTitle("Document Sharing")
                .setNegativeButton("Cancel", new ShareOfferCancelClickListener(this));

        return alertDialog.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored here.
    }

    /**
     * Created with the fragment as a field initializer, so it is ready before the link listener
     * enqueues with it.
     */
    final Callback<Void> shareCallback = new Callback<Void>() {
        @Override
        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            String message;

            // A successful status toasts and dismisses; any other status toasts and keeps the
            // dialog open.
            if (response.isSuccessful()) {
                message = "Shared Successfully";
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                message = "Offer Failed to Share";
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            // This runs after both branches, so a target receives RESULT_OK with an empty intent
            // whenever the server answered, successful or not; a network failure reaches onFailure
            // and notifies nobody.
            if (getTargetFragment() != null) {
                Intent intent = new Intent();
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        }

        @Override
        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            Log.e("FGetAgentInfo", t.toString());
        }
    };
}
