/*
 * Logs a newly registered buyer in, then walks the buyer drawer. Titles come from four string
 * arrays joined in order, and each of the first seventeen must show, in frame_container_1, the
 * fragment at the same index in screens. The title right after those must switch to
 * ActivitySeller. The server that screen.start puts in place is stopped after the test.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buyer drawer: a new buyer's home, then each drawer entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBuyerTest {

    private final Screen screen = new Screen();

    @After
    public void stop() {
        // screen.server is set by screen.start in the test, which must run before this stop.
        screen.server.stop();
    }

    private Object shown() {
        return screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1);
    }

    @Test
    public void newBuyerOpensEveryDrawerEntry() throws Exception {
        screen.start();
        screen.emailLogin("bea@mail.example", "secret1");
        screen.mail("bea@mail.example");
        screen.click("buyerAccountButton");
        assertTrue(shown() instanceof FragmentBuyerSearch);

        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> titles = new ArrayList<>();
        // The order of these arrays must match screens, because adding or moving a drawer title
        // shifts every later pair.
        for (int array : new int[]{R.array.buyer_drawer_property, R.array.buyer_drawer_calculators, R.array.buyer_drawer_investment, R.array.drawer_alt_buyer}) {
            titles.addAll(Arrays.asList(res.getStringArray(array)));
        }
        Class<?>[] screens = {HubSelectFragment.class, SavedHomesFragment.class, MyOffersFragment.class,
            MessageCenterFragment.class, MyTeamFragment.class, AgentSearchFragment.class,
            ServiceProviderSearchFragment.class, DocumentManagerFragment.class,
            AffordabilityCalculatorFragment.class, PaymentCalculatorFragment.class,
            RefinanceCalculatorFragment.class, LeaseVsBuyFragment.class, CalculatorFragment.class,
            RadarSearchFragment.class, PriceEstimateFragment.class, AccountFragment.class,
            SubscriptionPlanFragment2.class};
        for (int i = 0; i < screens.length; i++) {
            screen.drawer("drawer_layout"); // a row's click closes the drawer
            screen.click(titles.get(i));
            // The title is passed as the assertion message, so a failure names the drawer row.
            assertEquals(titles.get(i), screens[i], shown().getClass());
        }
        screen.drawer("drawer_layout");
        // Index 17 is the first title past the fragment entries.
        screen.click(titles.get(screens.length)); // switch to the seller side
        assertTrue(screen.current() instanceof ActivitySeller);
    }
}
