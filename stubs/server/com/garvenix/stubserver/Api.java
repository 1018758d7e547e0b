/*
 * Stand-in for the rules and database of the app's HTTP API server (see StubServer): the calls of the app's
 * ApiInterface, answered with the "result" envelope and the data shapes the app's controllers read, from
 * state kept in memory and seeded from seed.json. Numbers inside data are strings, lists page by 20.
 */
package com.garvenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Api {

    static final String INVALID_TOKEN = "Invalid Token.";
    static final int PAGE_SIZE = 20;

    /** An uploaded profile photo, served back by GET. */
    static final class Photo {
        final String name;
        final String type;
        final byte[] bytes;

        Photo(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type.equals("null") ? "application/octet-stream" : type;
            this.bytes = bytes;
        }
    }

    private final JsonArray organizations;
    private final JsonArray outlets;
    private final JsonArray vouchers;
    private final JsonArray perks;
    private final JsonObject constants;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Photo> photos = new HashMap<>();
    private int nextId = 10000;

    Api(JsonObject seed) {
        organizations = seed.getAsJsonArray("organizations");
        outlets = seed.getAsJsonArray("outlets");
        vouchers = seed.getAsJsonArray("vouchers");
        perks = seed.getAsJsonArray("perks");
        constants = seed.getAsJsonObject("constants");
    }

    Photo photo(String path) {
        return path.startsWith("photos/") ? photos.get(path.substring(7)) : null;
    }

    /** The "result" object for one call, or null for an unknown path. */
    JsonObject call(String path, JsonObject in, Photo upload, String baseUrl) {
        switch (path) {
            case "organization/login": return login(in);
            case "organization/create": return create(in);
            case "organization/forgetpassword":
                return find("email", str(in, "email")) == null ? fail("This e-mail is not registered.")
                        : ok("A link to reset your password has been sent to your e-mail.", obj("email", str(in, "email")));
            case "setting/getconstant":
                return constants.has(str(in, "attribute_key"))
                        ? ok("", obj("desc", str(constants, str(in, "attribute_key")))) : fail("Not found.");
            default:
        }
        String token = str(in, "login_token");
        JsonObject org = tokens.get(token);
        if (org == null) return fail(INVALID_TOKEN);
        switch (path) {
            case "organization/logout":
                tokens.remove(token);
                return ok("You have been logged out.", new JsonObject());
            case "organization/changepassword":
                if (!str(org, "password").equals(str(in, "old_password"))) return fail("Old password is incorrect.");
                org.addProperty("password", str(in, "new_password"));
                return ok("Password changed successfully.", new JsonObject());
            case "organization/edit": return edit(org, token, in, upload, baseUrl);
            case "home/view":
                return ok("", obj("guest_count", String.valueOf(org.getAsJsonArray("guests").size()),
                        "credit", String.valueOf(credit(org)), "point", String.valueOf(points(org)),
                        "total_point", String.valueOf(sum(org.getAsJsonArray("bonus_points"), "point"))));
            case "outlet/list": {
                JsonArray found = new JsonArray();
                for (JsonElement o : outlets)
                    if (str(o, "outlet_name").toLowerCase(Locale.US).contains(str(in, "name").trim().toLowerCase(Locale.US))) found.add(o);
                return ok("", page(found, in, false));
            }
            case "guest/refer": return refer(org, in);
            case "voucher/list":
            case "voucherbookmark/list": {
                JsonArray list = new JsonArray();
                for (JsonElement v : path.equals("voucher/list") ? vouchers : bookmarked(org)) list.add(voucher(org, v, null));
                return ok("", obj("point", String.valueOf(points(org)), "voucher", page(list, in, false)));
            }
            case "rewards/list": {
                JsonArray list = new JsonArray();
                for (JsonElement p : org.getAsJsonArray("purchases")) list.add(voucher(org, byId(vouchers, "voucher_id", str(p, "voucher_id")), p));
                return ok("", obj("point", String.valueOf(points(org)), "voucher", page(list, in, true)));
            }
            case "voucher/creditvoucherlist": {
                JsonArray list = new JsonArray();
                for (JsonElement v : perks)
                    if (str(in, "outlet_id").isEmpty() || str(v, "outlet_id").equals(str(in, "outlet_id"))) list.add(voucher(org, v, null));
                return ok("", obj("credit", String.valueOf(credit(org)), "voucher", page(list, in, false)));
            }
            case "bookmark/create":
            case "bookmark/remove": {
                String id = str(in, "voucher_id");
                if (byId(vouchers, "voucher_id", id) == null && byId(perks, "voucher_id", id) == null) return fail("Voucher not found.");
                JsonArray bookmarks = org.getAsJsonArray("bookmarks");
                bookmarks.remove(new JsonPrimitive(id));
                if (path.equals("bookmark/create")) bookmarks.add(id);
                return ok(path.equals("bookmark/create") ? "Added to bookmarks." : "Removed from bookmarks.", new JsonObject());
            }
            case "voucherredeem/create": return redeem(org, in);
            case "voucherredeem/createpurchase": return purchase(org, in);
            case "referrelpoints/list":
                return ok("", obj("total_points", String.valueOf(sum(org.getAsJsonArray("bonus_points"), "point")),
                        "current_balance", String.valueOf(points(org)), "redeemed_points", str(org, "redeemed_points"),
                        "bonus_points", page(org.getAsJsonArray("bonus_points"), in, true)));
            case "referreldollars/list":
                return ok("", obj("total_dollars", String.valueOf(sum(org.getAsJsonArray("referrel_dollars"), "credit")),
                        "current_balance", String.valueOf(credit(org)), "dollar_transferred", str(org, "dollar_transferred"),
                        "referrel_dollars", page(org.getAsJsonArray("referrel_dollars"), in, true)));
            case "notification/list": return ok("", page(org.getAsJsonArray("notifications"), in, true));
            default: return null;
        }
    }

    private JsonObject login(JsonObject in) {
        String id = str(in, "email_phone").trim();
        JsonObject org = id.contains("@") ? find("email", id) : null;
        if (!id.contains("@")) {
            for (JsonElement o : organizations)
                if (str(o, "phone_number").equals(id) && str(o, "country_code").equals(str(in, "country_code").replace("+", "").trim()))
                    org = o.getAsJsonObject();
        }
        if (org == null || !str(org, "password").equals(str(in, "password"))) return fail("Invalid login details.");
        org.addProperty("device_token", str(in, "device_token"));
        org.addProperty("login_with", in.has("login_with") ? str(in, "login_with") : "1");
        return ok("", session(org, UUID.randomUUID().toString()));
    }

    private JsonObject create(JsonObject in) {
        if (str(in, "email").trim().isEmpty() || find("email", str(in, "email").trim()) != null) return fail("This e-mail is already registered.");
        JsonObject org = obj("organization_id", String.valueOf(nextId++), "outlet_id", "", "photo", "", "currency_code", "SAR",
                "login_with", "1", "dollar_transferred", "0", "redeemed_points", "0");
        for (String key : new String[]{"full_name", "organization_name", "email", "country_code", "phone_number", "password", "device_token"})
            org.addProperty(key, str(in, key).trim());
        for (String list : new String[]{"bookmarks", "purchases", "guests", "notifications", "referrel_dollars", "bonus_points"})
            org.add(list, new JsonArray());
        organizations.add(org);
        return ok("Your account has been created.", session(org, UUID.randomUUID().toString()));
    }

    private JsonObject edit(JsonObject org, String token, JsonObject in, Photo upload, String baseUrl) {
        JsonObject other = find("email", str(in, "email").trim());
        if (other != null && other != org) return fail("This e-mail is already registered.");
        for (String key : new String[]{"full_name", "organization_name", "email", "country_code", "phone_number", "device_token"})
            if (in.has(key)) org.addProperty(key, str(in, key).trim());
        if (upload != null) {
            String name = "org" + str(org, "organization_id") + "-" + (nextId++) + upload.name.replaceAll("^[^.]*", "");
            photos.put(name, new Photo(name, upload.type, upload.bytes));
            org.addProperty("photo", baseUrl + "photos/" + name);
        }
        return ok("Your profile has been updated.", session(org, token));
    }

    private JsonObject refer(JsonObject org, JsonObject in) {
        if (byId(outlets, "outlet_id", str(in, "outlet_id")) == null) return fail("Outlet not found.");
        int cost = 0;
        for (String id : str(in, "voucher_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject perk = byId(perks, "voucher_id", id.trim());
            if (perk == null || !str(perk, "outlet_id").equals(str(in, "outlet_id"))) return fail("Perk not found.");
            cost += num(perk, "required_point");
        }
        if (cost > credit(org)) return fail("You don't have enough credit.");
        org.addProperty("dollar_transferred", String.valueOf(num(org, "dollar_transferred") + cost));
        JsonObject guest = in.deepCopy();
        guest.remove("login_token");
        guest.addProperty("guest_id", String.valueOf(nextId++));
        org.getAsJsonArray("guests").add(guest);
        return ok("Your guest has been referred.", obj("guest_id", str(guest, "guest_id")));
    }

    private JsonObject redeem(JsonObject org, JsonObject in) {
        JsonObject purchase = byId(org.getAsJsonArray("purchases"), "organization_redeem_log_id", str(in, "organization_redeem_log_id"));
        JsonObject voucher = purchase == null ? null : byId(vouchers, "voucher_id", str(purchase, "voucher_id"));
        if (voucher == null) return fail("Voucher not found.");
        if (str(purchase, "status").equals("1")) return fail("This voucher has already been redeemed.");
        if (expired(voucher)) return fail("This voucher has expired.");
        if (!str(voucher, "redeem_code").equalsIgnoreCase(str(in, "redeem_code").trim())) return fail("Invalid redeem code.");
        purchase.addProperty("status", "1");
        return ok("Voucher redeemed.", obj("organization_redeem_log_id", str(purchase, "organization_redeem_log_id")));
    }

    private JsonObject purchase(JsonObject org, JsonObject in) {
        JsonObject voucher = byId(vouchers, "voucher_id", str(in, "voucher_id"));
        if (voucher == null) return fail("Voucher not found.");
        if (expired(voucher)) return fail("This voucher has expired.");
        if (num(voucher, "required_point") > points(org)) return fail("You don't have enough points.");
        org.addProperty("redeemed_points", String.valueOf(num(org, "redeemed_points") + num(voucher, "required_point")));
        JsonObject purchase = obj("organization_redeem_log_id", String.valueOf(nextId++), "voucher_id", str(voucher, "voucher_id"), "status", "2");
        org.getAsJsonArray("purchases").add(purchase);
        return ok("Voucher purchased.", obj("organization_redeem_log_id", str(purchase, "organization_redeem_log_id"),
                "point", String.valueOf(points(org))));
    }

    /** The organization's data as login, sign-up and edit return it, with its (now valid) login_token. */
    private JsonObject session(JsonObject org, String token) {
        tokens.put(token, org);
        JsonObject data = obj("login_token", token);
        for (String key : new String[]{"organization_id", "outlet_id", "full_name", "organization_name", "email", "country_code",
                "phone_number", "photo", "login_with", "currency_code", "device_token"})
            data.addProperty(key, str(org, key));
        return data;
    }

    /** A voucher as the lists give it: with its outlet, the organization's bookmark and, for a purchase, its log. */
    private JsonObject voucher(JsonObject org, JsonElement source, JsonElement purchase) {
        JsonObject v = source.getAsJsonObject().deepCopy();
        v.remove("redeem_code");
        JsonObject outlet = byId(outlets, "outlet_id", str(v, "outlet_id"));
        v.addProperty("bookmark", org.getAsJsonArray("bookmarks").contains(v.get("voucher_id")) ? "1" : "0");
        v.addProperty("is_expire", expired(v) ? "1" : "0");
        v.addProperty("organization_redeem_log_id", purchase == null ? "" : str(purchase, "organization_redeem_log_id"));
        if (purchase != null) v.addProperty("status", str(purchase, "status"));
        v.addProperty("outlet_photo", str(outlet, "photo"));
        for (String key : new String[]{"outlet_name", "street", "street2", "city", "state", "postal_code", "country_code"})
            v.addProperty(key, str(outlet, key));
        return v;
    }

    private JsonArray bookmarked(JsonObject org) {
        JsonArray list = new JsonArray();
        for (JsonElement id : org.getAsJsonArray("bookmarks")) {
            JsonObject v = byId(vouchers, "voucher_id", id.getAsString());
            list.add(v != null ? v : byId(perks, "voucher_id", id.getAsString()));
        }
        return list;
    }

    /** One page (page_number from 1, 20 a page); newestFirst lists the latest added first. */
    private static JsonArray page(JsonArray all, JsonObject in, boolean newestFirst) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : all) items.add(e);
        if (newestFirst) Collections.reverse(items);
        int page = Math.max(1, in.has("page_number") ? in.get("page_number").getAsInt() : 1);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) out.add(items.get(i));
        return out;
    }

    private static int points(JsonObject org) {
        return sum(org.getAsJsonArray("bonus_points"), "point") - num(org, "redeemed_points");
    }

    private static int credit(JsonObject org) {
        return sum(org.getAsJsonArray("referrel_dollars"), "credit") - num(org, "dollar_transferred");
    }

    private static int sum(JsonArray list, String key) {
        int total = 0;
        for (JsonElement e : list) total += num(e, key);
        return total;
    }

    private static boolean expired(JsonObject voucher) {
        return str(voucher, "valid_till").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())) < 0;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement o : organizations) if (str(o, key).equalsIgnoreCase(value)) return o.getAsJsonObject();
        return null;
    }

    /** The item of the list whose key is the id. */
    private static JsonObject byId(JsonArray list, String key, String id) {
        for (JsonElement e : list) if (str(e, key).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(JsonElement o, String key) {
        return Integer.parseInt(str(o, key));
    }

    /** A JSON object from key, value pairs; a value is a String or a JsonElement. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof JsonElement) o.add((String) pairs[i], (JsonElement) pairs[i + 1]);
            else o.addProperty((String) pairs[i], (String) pairs[i + 1]);
        }
        return o;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject r = obj("status", "success", "message", message);
        r.add("data", data);
        return r;
    }

    static JsonObject fail(String message) {
        JsonObject r = obj("status", "fail", "message", message);
        r.add("data", null);
        return r;
    }
}
