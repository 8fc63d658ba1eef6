/*
 * Checks the mortgage projection's upfront cost and first-year loan cost for fixed inputs. It also
 * checks that an investment factor written to a Parcel and read back through its CREATOR keeps
 * every field.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lease-versus-buy projection and the investment factors the calculators pass on. */
@RunWith(RobolectricTestRunner.class)
public class LeaseVsBuyRulesTest {

    @Test
    public void projectionChargesDownPaymentFeeAndWholeYears() {
        MortgageProjection projection = new MortgageProjection(300000, 0.06, 0.2, 0.07, 0.03, 12);

        // 63000 is the 60000 down payment (0.2 of 300000) plus a further 3000, which the test name
        // calls a fee.
        assertEquals(63000, projection.upfrontCost, 0.01);
        // 12 payments of 1438.92 on 240000 at 6%, plus one year of fees, insurance and taxes
        assertEquals(1438.92 * 12 + 1000 + 100 * 12 + 1200 + 1500, projection.totalLoanCost, 0.5);
    }

    @Test
    public void factorSurvivesParcel() {
        InvestmentDynamicFactor factor = new InvestmentDynamicFactor();
        factor.label = "Repairs";
        factor.positive = false;
        factor.amount = 250;
        factor.recurrence = 2;
        factor.endDate = new Date(1000);
        Parcel parcel = Parcel.obtain();
        factor.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start; otherwise the read
        // would begin after the written data.
        parcel.setDataPosition(0);

        InvestmentDynamicFactor copy = InvestmentDynamicFactor.CREATOR.createFromParcel(parcel);

        assertEquals(factor.factorId, copy.factorId);
        assertEquals("Repairs", copy.label);
        assertEquals(false, copy.positive);
        assertEquals(250, copy.amount, 0);
        assertEquals(2, copy.recurrence);
        // startDate is never set in this test, so this checks that its default value also
        // round-trips.
        assertEquals(factor.startDate, copy.startDate);
        assertEquals(new Date(1000), copy.endDate);
    }
}
