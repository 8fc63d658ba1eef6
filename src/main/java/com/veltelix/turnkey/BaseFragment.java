package com.veltelix.turnkey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

/**
 * Common base of the app's screens. Every accessor below returns the host activity (a support
 * FragmentActivity, as all the app's activities are), which is null while the fragment is
 * detached. The host activities call onBackPressed on the fragment in frame_container_1 before
 * their own back handling.
 */
public class BaseFragment extends Fragment {

    public FragmentActivity getHostActivity() {
        return (FragmentActivity) getActivity();
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public FragmentActivity getSupportActivity() {
        return (FragmentActivity) getActivity();
    }

    public Activity getBuyerActivity() {
        return getActivity();
    }

    public Activity getHostContext() {
        return getActivity();
    }

    public Activity getSafeContext() {
        return getActivity();
    }

    public Activity getAuthContext() {
        return getActivity();
    }

    public Activity getAuthCredentials() {
        return getActivity();
    }

    public Activity r() {
        return getActivity();
    }

    /**
     * Back press from the host. Subclasses first close their own open panels; this base closes the
     * screen itself by popping the back stack it was added to. Returns true when the press was
     * handled, false to leave it to the host activity.
     */
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }

    /** Moves on from a finished step. */
    public boolean advance() {
        ViewUtils.advance(getHostActivity());
        return true;
    }

    /** Shows the fragment in the host's frame_container_1, with Back returning here. */
    public void fragmentTransaction(Activity activity, Fragment fragment) {
        fragmentTransaction(activity, fragment, activity.getFragmentManager(), null);
    }

    public void fragmentTransaction(Activity activity, Fragment fragment, FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container_1, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
