/*
 * Gates a screen behind a subscription check. newInstance puts the target Fragment class in the
 * arguments, and onCreateView wires the plans button and requests the current plan. When
 * planCallback sees a plan name, it replaces this fragment with a fresh instance of the target.
 * Otherwise, including when the class cannot be instantiated, it shows the subscribe message and
 * reveals the plans button. A network failure only changes the message.
 */
package com.veltelix.turnkey;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.SubscriptionStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stands before a subscribers' screen: it asks the server for the current plan, replaces itself
 * with the screen (argument "target", a Fragment class) when there is one, and otherwise offers
 * the plans.
 */
public final class FragmentPayWall extends BaseFragment {

    private TextView messageText;
    private View plansButton;

    public static FragmentPayWall newInstance(Class<? extends Fragment> target) {
        FragmentPayWall fragment = new FragmentPayWall();
        Bundle args = new Bundle();
        // A Class is Serializable, so it fits in the arguments; it is created later by reflection
        // and therefore needs an accessible no-argument constructor.
        args.putSerializable("target", target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay_wall, container, false);
        messageText = v.findViewById(R.id.textViewPayWall);
        plansButton = v.findViewById(R.id.buttonPayWallPlans);
        plansButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ActivityBuyer host gets SubscriptionFragment, and any other host gets
                // SubscriptionPlanFragment.
                Fragment plans = getHostActivity() instanceof ActivityBuyer ? new SubscriptionFragment() : new SubscriptionPlanFragment();
                getFragmentManager().beginTransaction().replace(R.id.frame_container_1, plans, "Investor Plans").commit();
            }
        });
        ApiUtils.getAuthed(getActivity()).getCurrentPlan().enqueue(planCallback);
        return v;
    }

    private final Callback<SubscriptionStatus> planCallback = new Callback<SubscriptionStatus>() {
        @Override
        public void onResponse(Call<SubscriptionStatus> call, Response<SubscriptionStatus> response) {
            // The response can arrive after the fragment is detached, and then its views and
            // fragment manager must not be touched.
            if (!isAdded()) return;
            SubscriptionStatus status = response.body();
            if (response.isSuccessful() && status != null && status.getPlanName() != null) {
                try {
                    Fragment target = (Fragment) ((Class<?>) getArguments().getSerializable("target")).newInstance();
                    // commitAllowingStateLoss is used because the callback may run after the
                    // activity has saved its state, where a plain commit throws.
                    getFragmentManager().beginTransaction().replace(R.id.frame_container_1, target).commitAllowingStateLoss();
                    return;
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    Log.e("FragmentPayWall", e.toString());
                }
            }
            messageText.setText(R.string.pay_wall_subscribe);
            plansButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(Call<SubscriptionStatus> call, Throwable t) {
            Log.e("FragmentPayWall", t.toString());
            // Unlike the no-plan case, the plans button's visibility is not changed here.
            if (isAdded()) messageText.setText(R.string.pay_wall_failed);
        }
    };
}
