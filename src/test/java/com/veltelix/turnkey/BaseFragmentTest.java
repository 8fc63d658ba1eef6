/*
 * Checks BaseFragment's back handling on a bare Activity. A fragment added with a back-stack entry
 * pops itself and returns true. The first fragment, added without one, returns false so the host
 * handles back.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on a screen: the base closes a screen opened onto the back stack, else the host acts. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void backClosesAStackedScreenAndLeavesTheFirstScreenToTheHost() {
        FragmentManager fragmentManager = Robolectric.setupActivity(Activity.class).getFragmentManager();
        BaseFragment home = new BaseFragment();
        fragmentManager.beginTransaction().add(home, "home").commit();
        BaseFragment step = new BaseFragment();
        fragmentManager.beginTransaction().add(step, "step").addToBackStack("get started").commit();
        // Runs both commits now, so the back stack holds the step before onBackPressed is called.
        fragmentManager.executePendingTransactions();

        assertTrue(step.onBackPressed());
        // The pop is queued, and running pending transactions makes the removal visible to
        // findFragmentByTag.
        fragmentManager.executePendingTransactions();
        assertNull(fragmentManager.findFragmentByTag("step"));
        assertFalse(home.onBackPressed());
    }
}
