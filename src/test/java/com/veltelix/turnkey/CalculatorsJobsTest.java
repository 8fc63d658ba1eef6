package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.EmailLoginRequest;
import java.io.IOException;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculators and valuation jobs C1-C8, from the login through the drawer, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsJobsTest {

    private final Screen screen = new Screen();

    @After
    public void stop() {
        screen.server.stop();
    }

    /** Starts the app, logs a verified account in by e-mail and opens that side's home, then the drawer entry. */
    private void open(String side, String entry) throws IOException {
        screen.start();
        ApiUtils.getUnauthed().emailLogin(new EmailLoginRequest("cal@mail.example", "secret1")).execute();
        String[] link = new URL(screen.server.lastMailTo("cal@mail.example").split("\n")[2]).getPath().split("/");
        ApiUtils.getUnauthed().emailVerify(link[2], link[3]).execute();
        screen.type("emailField", "cal@mail.example");
        screen.type("passwordField", "secret1");
        screen.click("emailLoginButton");
        screen.click(side);
        screen.drawer("drawer_layout");
        screen.click(entry);
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    /** Enters a value through the dialog that tapping the field opens. */
    private void enter(String field, String value) {
        screen.click(field);
        screen.type("decimalValue", value);
        screen.click("OK");
    }

    @Test
    public void c1AffordabilityFromIncomeRateAndCosts() throws IOException {
        open("buyerAccountButton", "Affordability");
        enter("textViewYearlyIncomeValue", "90000");
        enter("textViewInterestRateValue", "6");
        screen.click("ADVANCED");
        screen.type("input_HOA_Dues", "0");

        // 90,000 a year at 36% less 30% tax and 200 debt leaves 2,500 a month; less 3,200 a year of
        // property tax and insurance, 2,233.33 pays 360 months at 0.5%: 2,233.33 x 166.7916
        assertEquals("$90,000", text("textViewYearlyIncomeValue"));
        assertEquals("6.0%", text("textViewInterestRateValue"));
        assertEquals("You can afford:\n$372,501", ((PieChart) screen.find("affordabilityPieChart")).getCenterText().toString());
    }
}
