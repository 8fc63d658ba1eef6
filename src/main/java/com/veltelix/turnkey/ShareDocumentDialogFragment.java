/*
 * Lets the user share one document with an agent or with one of their service providers.
 * onCreateDialog wires the views, then enqueues two list requests: agents from the buyer or seller
 * endpoint depending on the hosting activity, and service providers in every case. Their callbacks
 * fill the spinners, or swap in the "no share" layout when a list comes back empty. The two share
 * buttons hand off to listeners that read the package-visible lists and spinners plus the static
 * documentId, and post through shareCallback, which toasts the outcome and closes the dialog on
 * success.
 */
package com.veltelix.turnkey;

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
import com.veltelix.turnkeycore.Model.SPClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareDocumentDialogFragment extends DialogFragment {
    /**
     * Held statically rather than in the arguments bundle, so every instance and both share
     * listeners read whichever id the most recent newInstance call stored; 0 until then.
     */
    static long documentId = 0;

    /**
     * Package-visible so the share listeners can read the selected position.
     */
    Spinner agentSpinner;
    Spinner serviceProviderSpinner;
    private Button shareWithAgentButton;
    private Button shareWithServiceProvidersButton;
    private LinearLayout noAgentShareLayout;
    private LinearLayout noServiceProviderShareLayout;
    private LinearLayout agentShareAvailableLayout;
    private LinearLayout serviceProviderShareAvailableLayout;

    private ArrayList<String> agentNames = new ArrayList<>();
    /**
     * Replaced wholesale by the agents callback; position i matches agentNames entry i because
     * every agent contributes a name, even a null one.
     */
    ArrayList<Entity<AgentInfo>> agents = new ArrayList<>();
    private String selectedAgentName = "";

    private ArrayList<String> serviceProviderNames = new ArrayList<>();
    /**
     * Replaced wholesale by the service provider callback; the share listener indexes it with the
     * spinner's position.
     */
    ArrayList<Entity<SPClient>> serviceProviders = new ArrayList<>();
    private String selectedServiceProviderName = "";


    private final Callback<ArrayList<Entity<AgentInfo>>> agentsCallback = new Callback<ArrayList<Entity<AgentInfo>>>() {
        @Override
        public void onResponse(@NonNull Call<ArrayList<Entity<AgentInfo>>> call, @NonNull Response<ArrayList<Entity<AgentInfo>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                // The body replaces agents; names are appended to agentNames in the same order, so
                // list and spinner positions line up.
                agents = response.body();
                String agentName;

                for (Entity<AgentInfo> entity : agents) {
                    agentName = entity.getValue().getName();

                    agentNames.add(agentName);
                }

                // Once the fragment is detached getActivity returns null and no adapter can be
                // built; the lists are still filled but the views are left alone.
                if (getActivity() == null) {
                    return;
                }
                // An empty list hides the spinner area and shows the no-agent layout; otherwise
                // the first name starts as the selection, matching the spinner's default position
                // 0.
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
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                } else {
                    noAgentShareLayout.setVisibility(View.VISIBLE);
                    agentShareAvailableLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<ArrayList<Entity<AgentInfo>>> call, @NonNull Throwable t) {
            // Network or parsing failures are only logged, so the spinner stays empty and the
            // layouts stay as inflated.
            Log.e("FGetAgentInfo", t.toString());
        }

    };

    private final Callback<ArrayList<Entity<SPClient>>> serviceProvidersCallback = new Callback<ArrayList<Entity<SPClient>>>() {
        @Override
        public void onResponse(@NonNull Call<ArrayList<Entity<SPClient>>> call, @NonNull Response<ArrayList<Entity<SPClient>>> response) {
            if (response.isSuccessful() && response.body() != null) {
                serviceProviders = response.body();
                String serviceProviderName;

                for (Entity<SPClient> entity : serviceProviders) {
                    // Providers without a name are left out of the spinner.
                    if (entity.getValue().getName() != null) {
                        serviceProviderName = entity.getValue().getName();
                        serviceProviderNames.add(serviceProviderName);
                    }
                }

                if (getActivity() == null) {
                    return;
                }
                // Same branch as for agents: an empty result swaps in the no-provider layout.
                if (serviceProviderNames.size() > 0) {
                    selectedServiceProviderName = serviceProviderNames.get(0);
                    ArrayAdapter<String> costCenterAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, serviceProviderNames);
                    costCenterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    serviceProviderSpinner.setAdapter(costCenterAdapter);

                    serviceProviderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            selectedServiceProviderName = serviceProviderNames.get(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                } else {
                    noServiceProviderShareLayout.setVisibility(View.VISIBLE);
                    serviceProviderShareAvailableLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<ArrayList<Entity<SPClient>>> call, @NonNull Throwable t) {
            Log.e("FGetSPs", t.toString());
        }

    };

    /**
     * Call this before showing the dialog; the share listeners read documentId when tapped, not
     * when the dialog is created.
     */
    public static ShareDocumentDialogFragment newInstance(long docId) {
        ShareDocumentDialogFragment fragment = new ShareDocumentDialogFragment();
        Bundle args = new Bundle();
        documentId = docId;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View myView = inflater.inflate(R.layout.dialog_share_document_client_to_other, null);

        agentSpinner = (Spinner) myView.findViewById(R.id.spinnerListOfAgents);
        shareWithAgentButton = (Button) myView.findViewById(R.id.buttonShareWithOther);
        noAgentShareLayout = (LinearLayout) myView.findViewById(R.id.linearLayoutNoShare);
        agentShareAvailableLayout = (LinearLayout) myView.findViewById(R.id.linearLayoutShareAvailable);

        serviceProviderSpinner = (Spinner) myView.findViewById(R.id.spinnerListOfServiceProviders);
        shareWithServiceProvidersButton = (Button) myView.findViewById(R.id.buttonShareWithServiceProviders);
        noServiceProviderShareLayout = (LinearLayout) myView.findViewById(R.id.linearLayoutNoShareSP);
        serviceProviderShareAvailableLayout = (LinearLayout) myView.findViewById(R.id.linearLayoutShareAvailableSP);

        // Buyer and seller activities use separate agent endpoints; any other host skips the
        // request, leaving the agent spinner empty and the agent share button inert.
        if (getActivity() instanceof ActivityBuyer) {
            ApiUtils.getAuthed(getActivity()).getBuyerAgents().enqueue(agentsCallback);
        }
        if (getActivity() instanceof ActivitySeller) {
            ApiUtils.getAuthed(getActivity()).getSellerAgents().enqueue(agentsCallback);
        }

        // Both requests run in parallel, and their callbacks may arrive in either order.
        ApiUtils.getAuthed(getActivity()).getMyServiceProviders().enqueue(serviceProvidersCallback);

        // The listeners keep a reference to this fragment and read its lists and spinners only
        // when tapped, so they take effect once the callbacks have filled them.
        shareWithAgentButton.setOnClickListener(new ShareWithAgentClickListener(this));
        shareWithServiceProvidersButton.setOnClickListener(new ShareWithServiceProviderClickListener(this));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setView(myView)
                .setTitle("Document Sharing")
                .setNegativeButton("Cancel", new ShareDocumentCancelClickListener(this));

        return alertDialog.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored here.
    }


    /**
     * Declared after onCreateDialog but, as a field initializer, created during construction, so
     * it exists before any share listener enqueues with it. A successful HTTP status toasts and
     * dismisses; an error status only toasts and leaves the dialog open for another try; a network
     * failure is only logged.
     */
    final Callback<Void> shareCallback = new Callback<Void>(){
        @Override
        public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            if (response.isSuccessful()) {
                Toast.makeText(getActivity(), "Document Shared", Toast.LENGTH_SHORT).show();
                dismiss();
            }
            else {
                Toast.makeText(getActivity(), "Document Failed to Share", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
            Log.e("FGetAgentInfo", t.toString());
        }
    };
}
