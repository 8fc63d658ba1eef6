// Local stand-in for the map web services the app asks at its api_base_url: geocoding (GET geocode?address=,
// in the Google geocoding reply form AddressLookup reads), Places nearby search and Distance Matrix (the
// replies NearbyPlacesCard and CommuteTimesCard read). Answered only from the addresses, listings and
// places LocalServer holds; distances are great-circle miles, durations at an even 30 mph.
package com.veltelix.turnkey.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds JSON replies shaped like Google's geocoding, nearby search and Distance Matrix answers.
 * In distances, points turns each origin and destination into a name and coordinates: it reads
 * "lat,lng" text, looks up "place_id:" entries in the server's places, or falls back to geocode.
 * Each origin then gets a row holding one element per destination. Unlike the real geocoder,
 * geocode never resolves free-form text to a new location; it only ranks the server's known
 * addresses by equality, containment or street match.
 */
final class Places {
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static final double METRES_PER_MILE = 1609.344;
    private static final double MILES_PER_HOUR = 30;
    private static final Pattern ZIP = Pattern.compile("\\b(\\d{5})\\b");
    private static final Pattern POINT = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");

    private Places() {
    }

    /** Known addresses that match the text, best first: equal, then containing it, then contained in it. */
    static JsonObject geocode(LocalServer server, String address) {
        String wanted = LocalServer.normalise(address);
        Map<String, Object[]> ranked = new LinkedHashMap<>();
        List<Object[]> addresses = server.knownAddresses();
        // Within a rank, the shortest address is the closest to the text asked.
        addresses.sort((x, y) -> Integer.compare(((String) x[0]).length(), ((String) y[0]).length()));
        for (int rank = 0; rank < 3 && !wanted.isEmpty(); rank++) {
            for (Object[] known : addresses) {
                String have = LocalServer.normalise((String) known[0]);
                String street = LocalServer.normalise(((String) known[0]).split(",")[0]);
                boolean match = rank == 0 ? have.equals(wanted)
                        : rank == 1 ? (" " + have + " ").contains(" " + wanted + " ")
                        : (" " + wanted + " ").contains(" " + street + " ");
                if (match) {
                    ranked.putIfAbsent(have, known);
                }
            }
        }
        JsonArray results = new JsonArray();
        for (Object[] known : ranked.values()) {
            results.add(result((String) known[0], (Double) known[1], (Double) known[2], (String) known[3]));
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return reply;
    }

    private static JsonObject result(String address, double lat, double lng, String zipCode) {
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", address);
        result.add("geometry", geometry(lat, lng));
        // The only component ever added is postal_code, and none is added when zipCode is null and
        // the address holds no five-digit number; Google's geocoder also returns street number,
        // route, locality and other components.
        JsonArray components = new JsonArray();
        Matcher zip = ZIP.matcher(address);
        while (zipCode == null && zip.find()) {
            zipCode = zip.group(1);
        }
        if (zipCode != null) {
            JsonObject component = new JsonObject();
            component.addProperty("long_name", zipCode);
            component.addProperty("short_name", zipCode);
            JsonArray types = new JsonArray();
            types.add("postal_code");
            component.add("types", types);
            components.add(component);
        }
        result.add("address_components", components);
        return result;
    }

    private static JsonObject geometry(double lat, double lng) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        return geometry;
    }

    /** Places of the given types ("a|b") within radius metres of location "lat,lng". */
    static JsonObject nearby(LocalServer server, Map<String, String> query, String base) {
        double[] centre = point(query.get("location"));
        if (centre == null) {
            throw new LocalServer.HttpError(400, "location must be lat,lng");
        }
        // Google's Nearby Search requires a radius unless results are ranked by distance; this
        // stub falls back to 5000 metres when radius is absent.
        double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : 5000;
        String types = query.getOrDefault("types", "");
        JsonArray results = new JsonArray();
        // Results come in the server's list order with no cap and no next_page_token, whereas
        // Google ranks them by prominence and pages them 20 at a time.
        for (JsonObject place : server.places) {
            JsonArray placeTypes = LocalServer.array(place, "types");
            boolean wanted = types.isEmpty() ? !placeTypes.toString().contains("\"locality\"") : false;
            for (String type : types.split("\\|")) {
                wanted |= !type.isEmpty() && placeTypes.toString().contains("\"" + type + "\"");
            }
            double lat = place.get("lat").getAsDouble();
            double lng = place.get("lng").getAsDouble();
            if (wanted && metres(centre[0], centre[1], lat, lng) <= radius) {
                JsonObject result = new JsonObject();
                result.addProperty("name", LocalServer.string(place, "name"));
                result.addProperty("vicinity", LocalServer.string(place, "address"));
                result.add("geometry", geometry(lat, lng));
                result.add("rating", place.get("rating"));
                result.addProperty("place_id", LocalServer.string(place, "place_id"));
                result.addProperty("icon", base + "maps/icons/" + LocalServer.string(place, "icon") + ".png");
                result.add("types", placeTypes);
                results.add(result);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return reply;
    }

    /** Rows of origins ("|"-separated) by elements of destinations: "lat,lng", "place_id:<id>" or an address. */
    static JsonObject distances(LocalServer server, Map<String, String> query) {
        List<Object[]> origins = points(server, query.getOrDefault("origins", ""));
        List<Object[]> destinations = points(server, query.getOrDefault("destinations", ""));
        JsonObject reply = new JsonObject();
        reply.add("origin_addresses", names(origins));
        reply.add("destination_addresses", names(destinations));
        JsonArray rows = new JsonArray();
        for (Object[] origin : origins) {
            JsonArray elements = new JsonArray();
            for (Object[] destination : destinations) {
                JsonObject element = new JsonObject();
                if (origin[1] == null || destination[1] == null) {
                    element.addProperty("status", "NOT_FOUND");
                } else {
                    double[] from = (double[]) origin[1];
                    double[] to = (double[]) destination[1];
                    double metres = metres(from[0], from[1], to[0], to[1]);
                    double miles = metres / METRES_PER_MILE;
                    long minutes = Math.max(1, Math.round(miles / MILES_PER_HOUR * 60));
                    element.add("distance", measure(String.format(Locale.US, "%.1f mi", miles), Math.round(metres)));
                    element.add("duration", measure(minutes + (minutes == 1 ? " min" : " mins"), minutes * 60));
                    element.addProperty("status", "OK");
                }
                elements.add(element);
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        reply.add("rows", rows);
        reply.addProperty("status", "OK");
        return reply;
    }

    private static JsonObject measure(String text, long value) {
        JsonObject measure = new JsonObject();
        measure.addProperty("text", text);
        measure.addProperty("value", value);
        return measure;
    }

    private static JsonArray names(List<Object[]> points) {
        JsonArray names = new JsonArray();
        for (Object[] point : points) {
            names.add((String) point[0]);
        }
        return names;
    }

    /** Each given point as {name, double[]{lat, lng} or null when unknown}. */
    private static List<Object[]> points(LocalServer server, String list) {
        List<Object[]> points = new ArrayList<>();
        for (String text : list.split("\\|")) {
            if (text.isEmpty()) {
                continue;
            }
            Object[] point = {text, point(text)};
            if (text.startsWith("place_id:")) {
                for (JsonObject place : server.places) {
                    if (text.substring(9).equals(LocalServer.string(place, "place_id"))) {
                        point = new Object[]{LocalServer.string(place, "address"),
                                new double[]{place.get("lat").getAsDouble(), place.get("lng").getAsDouble()}};
                    }
                }
            } else if (point[1] == null) {
                JsonArray found = geocode(server, text).getAsJsonArray("results");
                if (found.size() > 0) {
                    JsonObject first = found.get(0).getAsJsonObject();
                    JsonObject location = first.getAsJsonObject("geometry").getAsJsonObject("location");
                    point = new Object[]{first.get("formatted_address").getAsString(),
                            new double[]{location.get("lat").getAsDouble(), location.get("lng").getAsDouble()}};
                }
            }
            points.add(point);
        }
        return points;
    }

    private static double[] point(String text) {
        Matcher matcher = POINT.matcher(text == null ? "" : text);
        return matcher.matches() ? new double[]{Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2))} : null;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
