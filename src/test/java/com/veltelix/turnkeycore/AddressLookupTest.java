/*
 * Checks that AddressLookup.parse reads the first geocoding result into a CoreResult, or gives
 * null when there are none. It also checks that geocodeUrl puts the encoded address onto the
 * configured service URL.
 */
package com.veltelix.turnkeycore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading the geocoding service's reply. */
@RunWith(RobolectricTestRunner.class)
public class AddressLookupTest {

    @Test
    public void firstResultGivesPointAddressLabelAndZip() throws Exception {
        // The second result, in Mesa, has other coordinates; the asserts show only the first is
        // read.
        CoreResult result = AddressLookup.parse(new JSONObject("{\"results\":[{"
                + "\"formatted_address\":\"12 Main St, Phoenix, AZ 85004, USA\","
                + "\"geometry\":{\"location\":{\"lat\":33.45,\"lng\":-112.07}},"
                + "\"address_components\":[{\"long_name\":\"Phoenix\",\"types\":[\"locality\"]},"
                + "{\"long_name\":\"85004\",\"types\":[\"postal_code\"]}]},"
                + "{\"formatted_address\":\"12 Main St, Mesa, AZ\",\"geometry\":{\"location\":{\"lat\":1,\"lng\":2}}}]}"));

        assertEquals(33.45, result.latitude, 1e-9);
        assertEquals(-112.07, result.longitude, 1e-9);
        assertEquals("12 Main St, Phoenix, AZ 85004, USA", result.address);
        // The label is the formatted address up to its first comma.
        assertEquals("12 Main St", result.label);
        // The zip comes from the component typed postal_code, not from the formatted text.
        assertEquals("85004", result.zipCode);
    }

    @Test
    public void noResultsGivesNull() throws Exception {
        assertNull(AddressLookup.parse(new JSONObject("{\"results\":[]}")));
    }

    @Test
    public void urlComesFromTheSetting() throws Exception {
        // The address is form-encoded, with spaces as + and the comma as %2C.
        assertEquals("http://127.0.0.1:8089/geocode?address=12+Main+St%2C+Phoenix",
                AddressLookup.geocodeUrl("12 Main St, Phoenix"));
    }
}
