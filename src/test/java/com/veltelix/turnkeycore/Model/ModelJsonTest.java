/*
 * Checks the JSON the model classes exchange through Gson: a map request made with the builder,
 * and an Entity envelope read with its value type. It also checks the descending price comparator
 * the lists sort with.
 */
package com.veltelix.turnkeycore.Model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON the server exchanges, and the orders the lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {
    /**
     * A default Gson uses field names as keys and leaves null fields out, the form the asserts
     * below expect.
     */
    private final Gson gson = new Gson();

    @Test
    public void descendingPriceComparatorPutsHighestFirst() {
        // Only listingId and price are given, so the order can come from the price alone.
        MapResponse[] rows = gson.fromJson("[{\"listingId\":1,\"price\":250000},"
                + "{\"listingId\":2,\"price\":900000},{\"listingId\":3,\"price\":410000}]", MapResponse[].class);
        ArrayList<MapResponse> homes = new ArrayList<MapResponse>(Arrays.asList(rows));

        Collections.sort(homes, new MapResponse.CustomComparatorDescendingPrice());

        // Prices 900000, 410000 and 250000 put listings 2, 3 and 1 in that order.
        assertEquals(2, homes.get(0).getListingId());
        assertEquals(3, homes.get(1).getListingId());
        assertEquals(1, homes.get(2).getListingId());
    }

    @Test
    public void mapRequestBodyNamesItsCriteria() {
        // Bounds.around(33.0, -112.0, 69.0) reaches one degree either side of latitude 33, giving
        // north 34 and south 32; bedRange(2.0, null) sets only a minimum.
        MapRequest request = new MapRequest.MapRequestBuilder()
                .bounds(Bounds.around(33.0, -112.0, 69.0))
                .bedRange(2.0, null)
                .sqftRange(1000, 2000)
                .propertyTypes(Collections.singletonList(PropertyType.TOWNHOUSE))
                .build();

        JsonObject json = gson.toJsonTree(request).getAsJsonObject();

        JsonObject bounds = json.getAsJsonObject("bounds");
        assertEquals(34.0, bounds.get("latNorth").getAsDouble(), 1e-9);
        assertEquals(32.0, bounds.get("latSouth").getAsDouble(), 1e-9);
        assertEquals(2.0, json.get("minBed").getAsDouble(), 1e-9);
        // The null maxBed is left out of the body rather than sent as null.
        assertEquals(false, json.has("maxBed"));
        assertEquals(1000, json.get("minSqft").getAsInt());
        assertEquals(2000, json.get("maxSqft").getAsInt());
        assertEquals("TOWNHOUSE", json.getAsJsonArray("propertyTypes").get(0).getAsString());
    }

    @Test
    public void entityEnvelopeReadsIdAndValue() {
        // The anonymous TypeToken keeps the Listing type argument, so value is read into a Listing
        // instead of a generic map.
        Entity<?> entity = gson.fromJson("{\"id\":7,\"value\":{\"address\":\"12 Main St\",\"bed\":3}}",
                new com.google.gson.reflect.TypeToken<Entity<Listing>>() { }.getType());

        assertEquals(7, entity.getId());
        assertEquals("12 Main St", ((Listing) entity.getValue()).getAddress());
        // The JSON integer 3 is read into bed as 3.0.
        assertEquals(3.0, ((Listing) entity.getValue()).getBed(), 1e-9);
    }
}
