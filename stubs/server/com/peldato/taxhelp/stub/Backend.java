/*
 * Stand-in for the app's server: the state and rules behind every REST method the app calls
 * (Api_New/index.php/<method>, see shared/notes/api.md), on in-memory state seeded from
 * stubs/server/seed.json. Answers are built from that state; nothing is canned.
 */
package com.peldato.taxhelp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps the whole server side in memory: the constructor copies the seed catalogue and turns its
 * slash-led image paths into URLs under root, and call() routes each method name with its request
 * body to one handler that reads or changes the shared maps and lists and answers JSON carrying
 * success 1 or 0 and a message. Customers, wallet rows, threads, messages, follows, ratings and
 * uploads appear only at run time; a balance is summed from wallet rows, never stored, and a
 * consultant's rating comes from star counters kept on the business user object. Every entry point
 * is synchronized, so handlers run one at a time.
 */
final class Backend {

    /**
     * Zero-padded with the year first, so two created values compare as text in time order;
     * threadList sorts on that.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Day label for a thread's first message of a date; the US locale fixes the English month
     * abbreviation.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);

    /**
     * Prefix put before stored upload paths and before seed paths that start with a slash, so
     * replies carry full URLs.
     */
    private final String root;
    private final PaymentGateway gateway;
    /**
     * Only source of the six-digit OTP codes.
     */
    private final Random random = new Random();

    // Seeded catalogue
    private final JsonObject banner;
    /**
     * Plain state names; getstates numbers them from 1 in this order.
     */
    private final JsonArray states;
    private final JsonArray chips;
    /**
     * Business users by id, in seed order; handlers join them into service, consultancy, thread
     * and follow rows, and rating() reads their r1..r5 counters, which rate() raises.
     */
    private final Map<String, JsonObject> business = new LinkedHashMap<>();
    private final List<JsonObject> groups;
    private final List<JsonObject> serviceNames;
    private final List<JsonObject> services;
    private final List<JsonObject> consultancies;
    private final List<JsonObject> selfway;
    private final List<JsonObject> care;
    private final List<JsonObject> notifications;

    // What the app's users create
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /**
     * Pending OTP per stored mobile number; a newer request replaces the old code, and a
     * successful check or a reset removes it.
     */
    private final Map<String, String> otps = new HashMap<>();
    /**
     * Ledger of every customer's Credit and Debit rows in the order made; balance() sums it and
     * listings walk it backwards for newest first.
     */
    private final List<JsonObject> wallet = new ArrayList<>();
    /**
     * Threads by their id as text, in creation order; each has kind service or consultancy.
     */
    private final Map<String, JsonObject> threads = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    /**
     * Each entry is a customer id and a business id joined by a colon; the linked set keeps the
     * order in which follows were made.
     */
    private final Set<String> follows = new LinkedHashSet<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /**
     * Upload bytes keyed by their path without the root, as store() builds it and file() looks it
     * up.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Counters for ids and file folders; customer ids start at 1001 and also feed the referral
     * codes.
     */
    private int nextCustomer = 1001, nextThread = 1, nextMessage = 1, nextTransaction = 1, nextInvoice = 1, nextFile = 1;

    Backend(JsonObject seed, String root, PaymentGateway gateway) {
        this.root = root;
        this.gateway = gateway;
        // Copied so that rewriting banner_url leaves the seed untouched.
        banner = seed.getAsJsonObject("banner").deepCopy();
        banner.addProperty("banner_url", url(str(banner, "banner_url")));
        states = seed.getAsJsonArray("states");
        chips = seed.getAsJsonArray("chips");
        // objects() gives deep copies, so the URL rewrite and the later counter updates never
        // reach the seed.
        for (JsonObject u : objects(seed, "business_users")) {
            u.addProperty("profile_img", url(str(u, "profile_img")));
            business.put(str(u, "id"), u);
        }
        groups = objects(seed, "service_groups");
        groups.forEach(g -> g.addProperty("image", url(str(g, "image"))));
        serviceNames = objects(seed, "service_names");
        services = objects(seed, "services");
        // Each service takes the display name of the first service name row with the same slug, or
        // empty text when none matches.
        for (JsonObject s : services) {
            s.addProperty("service_name", str(find(serviceNames, "slug", str(s, "slug")), "service_name"));
        }
        consultancies = objects(seed, "consultancies");
        selfway = objects(seed, "selfway");
        for (JsonObject w : selfway) {
            w.addProperty("nimage", url(str(w, "nimage")));
            // The seed carries no times, so both are the start-up time.
            w.addProperty("created", now());
            w.addProperty("modified", now());
        }
        care = objects(seed, "customer_care");
        notifications = objects(seed, "notifications");
        notifications.forEach(n -> n.addProperty("image", url(str(n, "image"))));
    }

    /** Answers one API method, or null when there is no such method. */
    synchronized JsonObject call(String method, JsonObject b) {
        // An unknown method falls to default and yields null rather than a failure reply;
        // getConsultantList and getConsultancies share one answer.
        switch (method) {
            case "loginPost": return login(b);
            case "doRegistration": return register(b);
            case "forgotPasswordU": return forgotPassword(b);
            case "vrifyOTP": return verifyOtp(b);
            case "forgotPassActionU": return resetPassword(b);
            case "getProfile": return profile(b);
            case "updateProfileU": return updateProfile(b);
            case "getstates": return states();
            case "getBanner": return banner();
            case "getServiceList": return providers();
            // No filter: every service, each enriched by serviceRow.
            case "getServices": return serviceList("Service_list", null, null);
            case "getServicesByIdConsultantProfile": return serviceList("Service_list", "user_id", str(b, "user_id"));
            case "getServicesByIdDeepLink": return deepLink(b);
            case "getServiceGroup": return list("data", copies(groups));
            case "getServiceUlN": return chips();
            case "getServicesGUI": return serviceNamesOfGroup(b);
            case "getServicesGUSI": return serviceList("Service_list", "slug", str(b, "slug"));
            case "getSelfWayNotification": return list("document", copies(selfway));
            case "createCeoFeedback": return ceoFeedback(b);
            case "getNotificatoinList": return list("list", copies(notifications));
            case "getCustomerCareList": return customerCare(b);
            case "getDocuments": return documents(b);
            case "getConsultantList":
            case "getConsultancies": return consultancyList(null);
            case "getConsultanciesByIdConsultantProfile": return consultancyList(str(b, "user_id"));
            case "getProfileBusiness": return businessProfile(b);
            case "getConsultantRatingList": return ratingList(b);
            case "getConsultantRatingByUser": return rate(b);
            case "addFollower": return follow(b, true);
            case "deleteFollower": return follow(b, false);
            case "checkFollowerStatus": return followStatus(b);
            case "getFollowerList": return followList(b);
            case "getcWallet": return walletList(b);
            case "consultancyWalletCharges": return charge(b);
            case "addWalletMoney": return addMoney(b);
            case "getCreatechatThread": return createThread(b);
            case "getServiceUserChat": return postMessage(b, "service");
            case "getConsultancyServiceUserChat": return postMessage(b, "consultancy");
            case "getChatThreadD": return threadMessages(b, "service");
            case "getConsultancyChatThreadD": return threadMessages(b, "consultancy");
            case "getCompleteWorkusers": return completeWork(b);
            case "getUserChatThreadList": return threadList(b);
            default: return null;
        }
    }

    /** A stored upload (chat attachment, profile photo), by its path under the root. */
    synchronized byte[] file(String path) {
        // Null for an unknown path; the key has no root prefix, unlike the URL store() returned.
        return files.get(path);
    }

    // ---- Accounts ----

    private JsonObject login(JsonObject b) {
        // The lookup trims the sent number; the password must match exactly, untrimmed.
        JsonObject c = customerByMobile(str(b, "mobile"));
        if (c == null || !str(c, "password").equals(str(b, "password"))) {
            return result(0, "Invalid mobile number or password");
        }
        // Keeps the device's push id on the customer; later profile replies return it.
        c.addProperty("player_id", str(b, "player_id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(c, "id"));
        for (String k : new String[]{"name", "mobile", "email", "profile_img", "referral_code"}) {
            data.addProperty(k, str(c, k));
        }
        data.addProperty("refrealPoint", "0");
        data.addProperty("state", str(c, "state_name"));
        data.addProperty("city", str(c, "city_name"));
        data.addProperty("pincode", str(c, "pincode"));
        JsonObject r = result(1, "Login successful");
        r.add("data", data);
        return r;
    }

    private JsonObject register(JsonObject b) {
        // Name and mobile are trimmed before the checks but the password is kept as sent, so a
        // password of spaces passes.
        String name = str(b, "name").trim(), mobile = str(b, "mobile").trim(), password = str(b, "password");
        if (name.isEmpty() || mobile.isEmpty() || password.isEmpty()) return result(0, "Name, mobile and password are required");
        // Uniqueness is by trimmed mobile, so the same digits with surrounding spaces clash with
        // an existing number.
        if (customerByMobile(mobile) != null) return result(0, "Mobile number already registered");
        // Ids go out from 1001 upward as text; the first customer gets referral code TH1001.
        String id = String.valueOf(nextCustomer++);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("mobile", mobile);
        c.addProperty("password", password);
        // Blank defaults, so later reads of these keys give empty text rather than a missing
        // field.
        for (String k : new String[]{"email", "address", "pincode", "city_name", "state_name", "dob", "gender", "profile_img", "player_id"}) {
            c.addProperty(k, "");
        }
        c.addProperty("referral_code", "TH" + id);
        c.addProperty("referred_by", str(b, "referral"));
        c.addProperty("created", now());
        customers.put(id, c);
        return result(1, "Registration successful");
    }

    private JsonObject forgotPassword(JsonObject b) {
        JsonObject c = customerByMobile(str(b, "mobile"));
        if (c == null) return result(0, "Mobile number not registered");
        // nextInt(900000) gives 0 to 899999, so the code always has six digits, 100000 to 999999.
        int otp = 100000 + random.nextInt(900000);
        // Keyed by the stored number rather than the sent text, replacing any code still pending
        // for it.
        otps.put(str(c, "mobile"), String.valueOf(otp));
        JsonObject r = result(1, "OTP sent to your mobile number");
        // The code travels back in the reply itself, as a number.
        r.addProperty("otp", otp);
        return r;
    }

    private JsonObject verifyOtp(JsonObject b) {
        String mobile = str(b, "mobile").trim();
        // A matching code is removed, so each passes only once; a wrong code stays in place for
        // another try.
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(str(b, "otp").trim())) return result(0, "Invalid OTP");
        otps.remove(mobile);
        return result(1, "OTP verified");
    }

    private JsonObject resetPassword(JsonObject b) {
        JsonObject c = customerByMobile(str(b, "mobile"));
        if (c == null) return result(0, "Mobile number not registered");
        // Needs a code still pending for this number and removes it, even when the empty-password
        // check below then refuses.
        if (otps.remove(str(c, "mobile")) == null) return result(0, "Request an OTP first");
        if (str(b, "password").isEmpty()) return result(0, "Password cannot be empty");
        c.addProperty("password", str(b, "password"));
        return result(1, "Password changed successfully");
    }

    private JsonObject profile(JsonObject b) {
        JsonObject c = customers.get(str(b, "user_id"));
        if (c == null) return result(0, "User not found");
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "name", "mobile", "email", "address", "pincode", "city_name", "state_name",
                "dob", "gender", "profile_img", "player_id", "referral_code"}) {
            p.addProperty(k, str(c, k));
        }
        // The balance is summed from the ledger on each request, not read from the customer.
        p.addProperty("wamount", money(balance(str(c, "id"))));
        JsonObject r = result(1, "Success");
        r.add("profile", p);
        return r;
    }

    private JsonObject updateProfile(JsonObject b) {
        JsonObject c = customers.get(str(b, "user_id"));
        if (c == null) return result(0, "User not found");
        String mobile = str(b, "mobile").trim();
        // An empty mobile skips the check, and a number held by this same customer is allowed.
        JsonObject holder = mobile.isEmpty() ? null : customerByMobile(mobile);
        if (holder != null && holder != c) return result(0, "Mobile number already registered");
        // given() turns the text null, sent for an unset field, into empty, so then no image
        // counts as none sent.
        String image = given(str(b, "base64_image"));
        if (!image.isEmpty()) {
            byte[] bytes = decode(image);
            if (bytes == null) return result(0, "Image is not Base64");
            String name = given(str(b, "image_name"));
            // Without image_name the file is named after the current milliseconds plus .jpg; the
            // profile then holds the full URL store() returns.
            c.addProperty("profile_img", store(name.isEmpty() ? System.currentTimeMillis() + ".jpg" : name, bytes));
        }
        // Request key to stored key: city is saved as city_name, and state_id is saved under
        // state_name exactly as sent.
        String[][] keys = {{"name", "name"}, {"mobile", "mobile"}, {"email", "email"}, {"city", "city_name"},
                {"pincode", "pincode"}, {"country", "country"}, {"state_id", "state_name"}, {"address", "address"},
                {"dob", "dob"}, {"gender", "gender"}};
        for (String[] k : keys) {
            // Only keys present and not JSON null change, so an omitted field keeps its value
            // while an empty string clears it.
            if (b.has(k[0]) && !b.get(k[0]).isJsonNull()) c.addProperty(k[1], str(b, k[0]).trim());
        }
        return result(1, "Profile updated successfully");
    }

    private JsonObject states() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < states.size(); i++) {
            JsonObject s = new JsonObject();
            // Ids follow the seed order, 1 for the first name; country 101 and status Active are
            // fixed.
            s.addProperty("id", String.valueOf(i + 1));
            s.addProperty("country_id", "101");
            s.addProperty("state_name", states.get(i).getAsString());
            s.addProperty("status", "Active");
            a.add(s);
        }
        return list("states", a);
    }

    // ---- Home content and services ----

    private JsonObject banner() {
        JsonObject r = result(1, "Success");
        // The stored banner's fields go straight into the reply beside success and message.
        banner.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    /** One row per business user that offers services, headed by the first of them. */
    private JsonObject providers() {
        JsonArray a = new JsonArray();
        for (JsonObject u : business.values()) {
            // The first service in seed order with this user id heads the row; users without any
            // service are left out.
            JsonObject first = find(services, "user_id", str(u, "id"));
            if (first == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(u, "id"));
            row.addProperty("user_id", str(u, "id"));
            for (String k : new String[]{"name", "profession", "work_done", "profile_img", "experience", "state_name",
                    "gender", "language", "player_id"}) {
                row.addProperty(k, str(u, k));
            }
            row.addProperty("city", str(u, "city_name"));
            row.addProperty("rating", rating(u));
            row.addProperty("service_status", str(u, "ustatus"));
            row.addProperty("service_name", str(first, "service_name"));
            row.addProperty("service_fees", str(first, "service_fees"));
            a.add(row);
        }
        return list("Service_list", a);
    }

    private JsonObject serviceList(String key, String field, String value) {
        JsonArray a = new JsonArray();
        for (JsonObject s : services) {
            // With no field every service matches; otherwise the match is exact text, and a
            // missing request value is empty text.
            if (field == null || str(s, field).equals(value)) a.add(serviceRow(s));
        }
        return list(key, a);
    }

    private JsonObject deepLink(JsonObject b) {
        JsonObject s = find(services, "id", str(b, "serv_id"));
        // Even on failure the reply carries an empty array under list.
        if (s == null) {
            JsonObject r = result(0, "Service not found");
            r.add("list", new JsonArray());
            return r;
        }
        JsonArray a = new JsonArray();
        a.add(serviceRow(s));
        return list("list", a);
    }

    private JsonObject serviceRow(JsonObject s) {
        // A deep copy, so adding the consultant's fields never changes the stored service.
        JsonObject row = s.deepCopy();
        // A service whose user is not among the business users gets empty strings here, as str()
        // reads a null object as empty.
        JsonObject u = business.get(str(s, "user_id"));
        for (String k : new String[]{"name", "profession", "gender", "language", "state_name", "profile_img", "player_id", "experience"}) {
            row.addProperty(k, str(u, k));
        }
        row.addProperty("city", str(u, "city_name"));
        return row;
    }

    private JsonObject chips() {
        JsonArray a = new JsonArray();
        for (JsonElement e : chips) {
            JsonObject o = new JsonObject();
            o.addProperty("service_name", e.getAsString());
            a.add(o);
        }
        return list("list", a);
    }

    private JsonObject serviceNamesOfGroup(JsonObject b) {
        JsonArray a = new JsonArray();
        for (JsonObject n : serviceNames) {
            // Matched on sgroup_id as text; copies keep the stored names unchanged.
            if (str(n, "sgroup_id").equals(str(b, "sgroup_id"))) a.add(n.deepCopy());
        }
        return list("Service_list", a);
    }

    private JsonObject ceoFeedback(JsonObject b) {
        if (!customers.containsKey(str(b, "user_id"))) return result(0, "User not found");
        // isBlank refuses whitespace-only text; accepted text is stored untrimmed.
        if (str(b, "feedback").isBlank()) return result(0, "Feedback cannot be empty");
        JsonObject f = new JsonObject();
        f.addProperty("user_id", str(b, "user_id"));
        f.addProperty("feedback", str(b, "feedback"));
        f.addProperty("created", now());
        feedback.add(f);
        return result(1, "Feedback submitted successfully");
    }

    private JsonObject customerCare(JsonObject b) {
        JsonArray a = new JsonArray();
        for (JsonObject c : care) {
            // Exact match on type, so an absent type matches only entries whose type is empty.
            if (str(c, "type").equals(str(b, "type"))) a.add(c.deepCopy());
        }
        return list("list", a);
    }

    /** The attachments the customer sent in any thread. */
    private JsonObject documents(JsonObject b) {
        JsonArray a = new JsonArray();
        for (JsonObject m : messages) {
            // Attachments are found by a non-empty type, which postMessage sets to the file name;
            // plain text messages leave it empty.
            if (str(m, "sender_id").equals(str(b, "cust_id")) && !str(m, "type").isEmpty()) {
                JsonObject d = new JsonObject();
                d.addProperty("file_name", str(m, "type"));
                a.add(d);
            }
        }
        return list("document", a);
    }

    // ---- Consultants, following, ratings ----

    private JsonObject consultancyList(String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject k : consultancies) {
            // A null user id lists every consultancy; otherwise only that consultant's.
            if (userId != null && !str(k, "user_id").equals(userId)) continue;
            JsonObject row = k.deepCopy();
            JsonObject u = business.get(str(k, "user_id"));
            for (String f : new String[]{"name", "profession", "language", "work_done", "profile_img", "player_id",
                    "gender", "state_name", "experience"}) {
                row.addProperty(f, str(u, f));
            }
            row.addProperty("rating", rating(u));
            a.add(row);
        }
        return list("consultacy_list", a);
    }

    private JsonObject businessProfile(JsonObject b) {
        JsonObject u = business.get(str(b, "user_id"));
        if (u == null) return result(0, "Consultant not found");
        JsonObject r = result(1, "Success");
        r.add("profile", profileOf(u));
        return r;
    }

    private JsonObject profileOf(JsonObject u) {
        // A deep copy of the business user with the derived rating added, so the stored counters
        // stay untouched.
        JsonObject p = u.deepCopy();
        p.addProperty("rating", rating(u));
        return p;
    }

    private JsonObject ratingList(JsonObject b) {
        JsonArray a = new JsonArray();
        // Walks backwards so the newest rating comes first.
        for (int i = ratings.size() - 1; i >= 0; i--) {
            JsonObject r = ratings.get(i);
            if (!str(r, "user_id").equals(str(b, "user_id"))) continue;
            JsonObject row = r.deepCopy();
            // A customer not found gives empty name and photo.
            JsonObject c = customers.get(str(r, "cust_id"));
            row.addProperty("userName", str(c, "name"));
            row.addProperty("profile_img", str(c, "profile_img"));
            a.add(row);
        }
        return list("rating", a);
    }

    /** One rating per customer and consultant; it counts in the consultant's star counters r1..r5. */
    private JsonObject rate(JsonObject b) {
        JsonObject u = business.get(str(b, "user_id"));
        String custId = str(b, "cust_id");
        double stars = number(str(b, "rating"));
        // NaN from unreadable text fails both comparisons and is refused like an out-of-range
        // value; 0 to 5 inclusive, fractions allowed.
        if (u == null || !customers.containsKey(custId) || !(stars >= 0 && stars <= 5)) {
            return result(0, "Invalid rating");
        }
        // One rating per customer and consultant; a second attempt is refused, not merged.
        for (JsonObject r : ratings) {
            if (str(r, "user_id").equals(str(u, "id")) && str(r, "cust_id").equals(custId)) {
                return result(0, "Feedback already exists");
            }
        }
        JsonObject r = new JsonObject();
        // Ids are the list size plus one, sequential since ratings are only ever appended.
        r.addProperty("id", String.valueOf(ratings.size() + 1));
        r.addProperty("user_id", str(u, "id"));
        r.addProperty("cust_id", custId);
        r.addProperty("description", str(b, "feedback"));
        r.addProperty("rating", str(b, "rating"));
        r.addProperty("created", now());
        ratings.add(r);
        // Rounded half up: 3.5 counts in r4, while anything under 0.5 rounds to 0 and counts in no
        // counter, though its rating row is still kept.
        long star = Math.round(stars);
        // A missing counter parses to NaN and casting NaN to long gives 0, so the first vote sets
        // it to 1.
        if (star >= 1) u.addProperty("r" + star, String.valueOf((long) number(str(u, "r" + star)) + 1));
        return result(1, "Thank you for your feedback");
    }

    private JsonObject follow(JsonObject b, boolean add) {
        String userId = str(b, "user_id"), buserId = str(b, "buser_id");
        // Both the customer and the business user must exist, for adding and removing alike.
        if (!customers.containsKey(userId) || !business.containsKey(buserId)) return result(0, "User not found");
        String key = userId + ":" + buserId;
        if (add) {
            // The set's add and remove report whether anything changed, which picks success or
            // failure.
            return follows.add(key) ? result(1, "Followed") : result(0, "Already following");
        }
        return follows.remove(key) ? result(1, "Unfollowed") : result(0, "Not following");
    }

    private JsonObject followStatus(JsonObject b) {
        // No existence check: unknown ids simply read as not following.
        return follows.contains(str(b, "user_id") + ":" + str(b, "buser_id"))
                ? result(1, "Following") : result(0, "Not following");
    }

    private JsonObject followList(JsonObject b) {
        JsonArray a = new JsonArray();
        for (String key : follows) {
            // Splits the stored key back into customer id and business id.
            String[] ids = key.split(":");
            if (!ids[0].equals(str(b, "user_id"))) continue;
            JsonObject p = profileOf(business.get(ids[1]));
            // The id goes out as a number here, while other replies send ids as text.
            p.addProperty("id", Integer.parseInt(ids[1]));
            p.addProperty("business_name", str(p, "name"));
            a.add(p);
        }
        // No follows gives success 0 with an empty profile array, not a missing one.
        JsonObject r = a.size() == 0 ? result(0, "No record found") : result(1, "Success");
        r.add("profile", a);
        return r;
    }

    // ---- Wallet and paid consultations ----

    private JsonObject walletList(JsonObject b) {
        String userId = str(b, "user_id");
        if (!customers.containsKey(userId)) return result(0, "User not found");
        JsonArray a = new JsonArray();
        // Backwards through the ledger, so the newest row comes first.
        for (int i = wallet.size() - 1; i >= 0; i--) {
            if (str(wallet.get(i), "cust_id").equals(userId)) a.add(wallet.get(i).deepCopy());
        }
        return list("list", a);
    }

    /** Charges a consultation per started minute between sstart and eend at the consultancy's rate for type. */
    private JsonObject charge(JsonObject b) {
        JsonObject c = customers.get(str(b, "user_id"));
        JsonObject k = find(consultancies, "id", str(b, "consultancyId"));
        if (c == null || k == null) return result(0, "User or consultancy not found");
        String type = str(b, "type");
        // Each type reads its own rate field; call uses consult_charges, and any other type is
        // refused.
        String rateKey = type.equals("video") ? "video_rate" : type.equals("call") ? "consult_charges"
                : type.equals("chat") ? "chat_rate" : null;
        if (rateKey == null) return result(0, "Unknown consultancy type");
        long seconds = seconds(str(b, "sstart"), str(b, "eend"));
        // Rounded up to started minutes: 61 seconds is 2 minutes, 60 is 1; an unreadable time
        // gives -1 and so 0 minutes.
        long minutes = seconds < 0 ? 0 : (seconds + 59) / 60;
        // The app's countdown stops at the minutes the balance pays for; a started minute past it is not charged.
        double amount = Math.min(minutes * number(str(k, rateKey)), Math.max(balance(str(c, "id")), 0));
        // Worked: 3 minutes at rate 10 with a balance of 25 charges 25; zero minutes, a balance at
        // or below 0, or an unreadable rate (NaN fails > 0) all end here with success 1 and no
        // row.
        if (!(amount > 0)) return result(1, "Nothing to charge");
        JsonObject u = business.get(str(k, "user_id"));
        // given() drops a transactionId sent as the text null, so transaction() then makes its
        // own.
        JsonObject t = transaction(c, "Debit", "Consultancy", amount, given(str(b, "transactionId")));
        t.addProperty("consultancy_type", type);
        t.addProperty("cname", str(u, "name"));
        t.addProperty("Buser_name", str(u, "name"));
        t.addProperty("service_name", str(k, "const_desc"));
        t.addProperty("call_duration", minutes + " min");
        // Adds the minutes to the business user's counter named after the type, video, call or
        // chat; a missing counter starts from 0, as NaN casts to 0.
        u.addProperty(type, String.valueOf((long) number(str(u, type)) + minutes));
        return result(1, "Wallet charged " + money(amount));
    }

    /** Credits a top-up the payment gateway reported paid; each gateway transaction once. */
    private JsonObject addMoney(JsonObject b) {
        JsonObject c = customers.get(str(b, "user_id"));
        if (c == null) return result(0, "User not found");
        double amount = number(str(b, "amount"));
        // NaN from an unreadable amount fails this test too.
        if (!(amount > 0)) return result(0, "Invalid amount");
        String txnid = str(b, "txnid");
        // The gateway must know txnid as paid; its reply supplies the paid amount and the bank
        // reference.
        JsonObject paid = gateway.paidTransaction(txnid);
        if (paid == null) return result(0, "Payment not completed");
        // payable must lie within 0.01 of the gateway's amount, while it is the amount field that
        // gets credited below.
        if (!(Math.abs(number(str(b, "payable")) - paid.get("amount").getAsDouble()) < 0.01)) {
            return result(0, "Amount does not match the payment");
        }
        gateway.markCredited(txnid);
        JsonObject t = transaction(c, "Credit", "Online", amount, txnid);
        double gst = number(str(b, "gst_amount"));
        t.addProperty("gst_type", "IGST");
        // An unreadable GST amount is stored as 0.
        t.addProperty("gst_amnount", money(Double.isNaN(gst) ? 0 : gst));
        t.addProperty("bank_ref_num", str(paid, "bank_ref_num"));
        // The invoice number joins the current year and month with a counter padded to four
        // digits, so the seventh invoice ends in -0007; the counter does not restart each month.
        t.addProperty("invoice_no", String.format(Locale.US, "INV%s-%04d",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMM")), nextInvoice++));
        return result(1, "Wallet credited");
    }

    /**
     * Appends one ledger row and returns that same stored object, so fields callers add afterwards
     * land in the ledger.
     */
    private JsonObject transaction(JsonObject c, String type, String paymentType, double amount, String txnid) {
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(nextTransaction));
        t.addProperty("cust_id", str(c, "id"));
        t.addProperty("customer_Name", str(c, "name"));
        t.addProperty("transaction_type", type);
        t.addProperty("payment_type", paymentType);
        t.addProperty("wallet_amount", money(amount));
        // Without a gateway id the row gets TXN, the current milliseconds and its own id padded to
        // four digits.
        t.addProperty("txnid", txnid.isEmpty() ? String.format(Locale.US, "TXN%d%04d", System.currentTimeMillis(), nextTransaction) : txnid);
        t.addProperty("status", "Success");
        t.addProperty("created", now());
        t.addProperty("modified", now());
        // Optional fields start empty so every wallet row has the same keys.
        for (String k : new String[]{"consultancy_type", "Buser_name", "service_name", "cname", "call_duration",
                "gst_type", "gst_amnount", "bank_ref_num", "invoice_no"}) {
            t.addProperty(k, "");
        }
        // Raised only after the id has served both the id field and any generated txnid.
        nextTransaction++;
        wallet.add(t);
        return t;
    }

    private double balance(String custId) {
        double sum = 0;
        for (JsonObject t : wallet) {
            if (!str(t, "cust_id").equals(custId)) continue;
            double v = number(str(t, "wallet_amount"));
            // Credits add and every other type subtracts: a credit of 500 then debits of 120 and
            // 30 leave 350.
            sum += str(t, "transaction_type").equals("Credit") ? v : -v;
        }
        return sum;
    }

    // ---- Service and consultancy chat ----

    /**
     * Opens a service thread, paid from the wallet at the service's price (dis_amt, or service_fees when
     * disc_per and dis_amt are both "0", as the app shows it); with type=consultancy opens (or reopens)
     * the customer's thread with a consultancy, which is charged per minute instead.
     */
    private JsonObject createThread(JsonObject b) {
        JsonObject c = customers.get(str(b, "cust_id"));
        if (c == null) return result(0, "User not found");
        String custId = str(c, "id");
        JsonObject t = null;
        if (str(b, "type").equals("consultancy")) {
            JsonObject k = find(consultancies, "id", str(b, "service_id"));
            if (k == null) return result(0, "Consultancy not found");
            // Reuses the customer's thread with this consultancy, so opening it again neither adds
            // a thread nor charges anything; the last match wins.
            for (JsonObject old : threads.values()) {
                if (str(old, "kind").equals("consultancy") && str(old, "cust_id").equals(custId)
                        && str(old, "consult_id").equals(str(k, "id"))) t = old;
            }
            // Consultancy threads carry the consultancy id as both service_id and consult_id, and
            // duration limit 0.
            if (t == null) t = newThread("consultancy", custId, str(k, "user_id"), str(k, "id"), str(k, "id"), str(k, "const_desc"), "0");
        } else {
            JsonObject s = find(services, "id", str(b, "service_id"));
            if (s == null) return result(0, "Service not found");
            // Only the exact text 0 in both fields counts as undiscounted: fees 500 with 0 and 0
            // costs 500, while disc_per 10 with dis_amt 450 costs 450.
            boolean undiscounted = str(s, "disc_per").equals("0") && str(s, "dis_amt").equals("0");
            double price = number(str(s, undiscounted ? "service_fees" : "dis_amt"));
            // The 1e-9 margin keeps a balance summed from decimals, such as 0.1 + 0.2, from
            // falling just short of an equal price of 0.3.
            if (balance(custId) + 1e-9 < price) return result(0, "Insufficient wallet balance");
            JsonObject u = business.get(str(s, "user_id"));
            // The debit is written before the thread; every service request opens a new thread and
            // pays again.
            JsonObject debit = transaction(c, "Debit", "Services", price, "");
            debit.addProperty("service_name", str(s, "service_name"));
            debit.addProperty("Buser_name", str(u, "name"));
            t = newThread("service", custId, str(s, "user_id"), str(s, "id"), "", str(s, "service_name"),
                    str(s, "service_duration_max"));
        }
        // Reply fields come from the thread and its business user, alike for new and reused
        // threads.
        JsonObject u = business.get(str(t, "buid"));
        JsonObject data = new JsonObject();
        data.addProperty("thread_id", str(t, "thread_id"));
        data.addProperty("service_name", str(t, "service_name"));
        data.addProperty("buserName", str(u, "name"));
        data.addProperty("service_id", str(t, "service_id"));
        data.addProperty("buid", str(u, "id"));
        data.addProperty("mobile", str(u, "mobile"));
        data.addProperty("profile_img", str(u, "profile_img"));
        JsonObject r = result(1, "Thread created");
        r.add("data", data);
        return r;
    }

    /**
     * Ids come from nextThread as text; all three statuses start Pending and chat_need empty.
     */
    private JsonObject newThread(String kind, String custId, String buid, String serviceId, String consultId,
                                 String serviceName, String durationMax) {
        JsonObject t = new JsonObject();
        String id = String.valueOf(nextThread++);
        t.addProperty("thread_id", id);
        t.addProperty("kind", kind);
        t.addProperty("cust_id", custId);
        t.addProperty("buid", buid);
        t.addProperty("service_id", serviceId);
        t.addProperty("consult_id", consultId);
        t.addProperty("service_name", serviceName);
        t.addProperty("service_duration_max", durationMax);
        t.addProperty("created", now());
        t.addProperty("thread_status", "Pending");
        t.addProperty("bthread_status", "Pending");
        t.addProperty("thchats_status", "Pending");
        t.addProperty("chat_need", "");
        threads.put(id, t);
        return t;
    }

    /**
     * Stores one message of a participant of the thread; an attachment (file = Base64 content,
     * file_name) is kept and served back as a URL ending in its name. A message from the consultant
     * marks the customer's earlier messages Read.
     */
    JsonObject postMessage(JsonObject b, String kind) {
        // Kind must match, so a thread id sent to the other chat endpoint is not found.
        JsonObject t = threads.get(str(b, "thread_id"));
        if (t == null || !str(t, "kind").equals(kind)) return result(0, "Thread not found");
        String sender = str(b, "sender_id");
        // The sender decides the direction: the customer writes to buid, the consultant to the
        // customer; anyone else is refused.
        boolean fromCustomer = sender.equals(str(t, "cust_id"));
        if (!fromCustomer && !sender.equals(str(t, "buid"))) return result(0, "Sender is not part of this thread");
        String text = given(str(b, "textdata")), file = given(str(b, "file")), fileName = given(str(b, "file_name"));
        String reason = given(str(b, "reason"));
        // An attachment needs both content and name; one without the other is ignored, and the
        // message then needs text or a reason.
        boolean attached = !file.isEmpty() && !fileName.isEmpty();
        if (!attached && text.isBlank() && reason.isBlank()) return result(0, "Empty message");
        String url = "";
        if (attached) {
            byte[] bytes = decode(file);
            if (bytes == null) return result(0, "File is not Base64");
            url = store(fileName, bytes);
        }
        String threadId = str(t, "thread_id");
        boolean firstToday = true;
        for (JsonObject m : messages) {
            if (!str(m, "thread_id").equals(threadId)) continue;
            // Compares the date part, the first ten characters of the time format, of each earlier
            // message with today's; any match means this is not the day's first.
            if (str(m, "created").startsWith(now().substring(0, 10))) firstToday = false;
            // Done in the same pass, before the new message is added, so only earlier customer
            // messages become Read.
            if (!fromCustomer && str(m, "sender_id").equals(str(t, "cust_id"))) m.addProperty("status", "Read");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextMessage++));
        m.addProperty("thread_id", threadId);
        m.addProperty("service_id", str(t, "service_id"));
        m.addProperty("consult_id", str(t, "consult_id"));
        m.addProperty("sender_id", sender);
        m.addProperty("receiver_id", fromCustomer ? str(t, "buid") : str(t, "cust_id"));
        m.addProperty("description", text);
        m.addProperty("file", url);
        // type carries the attachment's file name, which documents() and threadList() read.
        m.addProperty("type", attached ? fileName : "");
        m.addProperty("status", "Unread");
        m.addProperty("reasons", reason);
        m.addProperty("created", now());
        m.addProperty("modified", now());
        // Only a thread's first message of a calendar day gets a date label; later ones get empty
        // text.
        m.addProperty("thread_date", firstToday ? LocalDateTime.now().format(DAY) : "");
        messages.add(m);
        return result(1, "Message sent");
    }

    /** The thread's messages, oldest first; the customer's app reads them, so the consultant's become Read. */
    private JsonObject threadMessages(JsonObject b, String kind) {
        JsonObject t = threads.get(str(b, "thread_id"));
        if (t == null || !str(t, "kind").equals(kind)) return result(0, "Thread not found");
        JsonArray a = new JsonArray();
        for (JsonObject m : messages) {
            if (!str(m, "thread_id").equals(str(t, "thread_id"))) continue;
            // Every message not from the customer is marked Read on the stored object before
            // copying, so the reply already shows Read.
            if (!str(m, "sender_id").equals(str(t, "cust_id"))) m.addProperty("status", "Read");
            a.add(m.deepCopy());
        }
        return list("data", a);
    }

    /** The customer's decision: Completed closes the thread; Rejected (need correction) sends the work back. */
    private JsonObject completeWork(JsonObject b) {
        JsonObject t = threads.get(str(b, "thread_id"));
        if (t == null) return result(0, "Thread not found");
        String status = str(b, "status");
        // Completed sets all three statuses; Rejected leaves thread_status as it was, puts the
        // consultant's side back to Pending and marks the chat Rejected; any other text changes
        // nothing.
        if (status.equals("Completed")) {
            t.addProperty("thread_status", "Completed");
            t.addProperty("bthread_status", "Completed");
            t.addProperty("thchats_status", "Completed");
        } else if (status.equals("Rejected")) {
            t.addProperty("bthread_status", "Pending");
            t.addProperty("thchats_status", "Rejected");
        } else {
            return result(0, "Unknown status");
        }
        // Stored on either decision, empty when not sent.
        t.addProperty("chat_need", str(b, "chat_need"));
        return result(1, "Status updated");
    }

    /** The customer's threads of one kind (type "service", else consultancy), latest activity first. */
    private JsonObject threadList(JsonObject b) {
        String userId = str(b, "user_id");
        if (!customers.containsKey(userId)) return result(0, "User not found");
        // Any type other than service, including none, lists consultancy threads.
        String kind = str(b, "type").equals("service") ? "service" : "consultancy";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : threads.values()) {
            if (!str(t, "cust_id").equals(userId) || !str(t, "kind").equals(kind)) continue;
            JsonObject last = null;
            int unread = 0;
            for (JsonObject m : messages) {
                if (!str(m, "thread_id").equals(str(t, "thread_id"))) continue;
                // Messages are kept in send order, so the last match is the latest.
                last = m;
                // Counts only the other party's messages still marked Unread.
                if (!str(m, "sender_id").equals(userId) && str(m, "status").equals("Unread")) unread++;
            }
            JsonObject u = business.get(str(t, "buid"));
            JsonObject row = new JsonObject();
            for (String k : new String[]{"thread_id", "service_id", "consult_id", "buid", "service_name", "created",
                    "service_duration_max", "thread_status", "bthread_status", "thchats_status"}) {
                row.addProperty(k, str(t, k));
            }
            row.addProperty("buserName", str(u, "name"));
            row.addProperty("profile_img", str(u, "profile_img"));
            row.addProperty("player_id", str(u, "player_id"));
            row.addProperty("last_time", last == null ? str(t, "created") : str(last, "created"));
            // Falls back from the text to the attachment name, then below to NA.
            String lastText = last == null ? "" : str(last, "description").isBlank() ? str(last, "type") : str(last, "description");
            row.addProperty("chat_msg", lastText.isBlank() ? "NA" : lastText);
            row.addProperty("chatCount", String.valueOf(unread));
            rows.add(row);
        }
        // last_time sorts correctly as text because the time format is fixed-width with the year
        // first; reversed for newest first.
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "last_time")).reversed());
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return list("list", a);
    }

    /** Test hook: the consultant of the thread sends a text, through the same rules as the API. */
    synchronized JsonObject consultantMessage(String threadId, String text) {
        JsonObject t = threads.get(threadId);
        if (t == null) return result(0, "Thread not found");
        // Builds the body the app would send, so postMessage applies the same sender and content
        // checks and marks the customer's messages Read.
        JsonObject b = new JsonObject();
        b.addProperty("thread_id", threadId);
        b.addProperty("sender_id", str(t, "buid"));
        b.addProperty("textdata", text);
        return postMessage(b, str(t, "kind"));
    }

    /** Test hook: the consultant marks the work of a service thread Completed (or Rejected). */
    synchronized void consultantThreadStatus(String threadId, String status) {
        // Sets only bthread_status; the customer's statuses wait for getCompleteWorkusers.
        threads.get(threadId).addProperty("bthread_status", status);
    }

    /** Test hook: the OTP last sent to a mobile number (the one its forgotPasswordU reply carried). */
    synchronized String otpSentTo(String mobile) {
        // Null once the code was verified or used for a reset, or when none was asked for.
        return otps.get(mobile);
    }

    // ---- Helpers ----

    private JsonObject customerByMobile(String mobile) {
        for (JsonObject c : customers.values()) {
            // Only the argument is trimmed; stored numbers were trimmed at registration and on
            // update.
            if (str(c, "mobile").equals(mobile.trim())) return c;
        }
        return null;
    }

    /** The consultant's rating from the star counters r1..r5, one decimal; "0" when nobody rated. */
    private static String rating(JsonObject u) {
        double count = 0, sum = 0;
        for (int i = 1; i <= 5; i++) {
            double n = number(str(u, "r" + i));
            count += n;
            sum += i * n;
        }
        // Mean of the stars weighted by their counts: r5 = 2 and r4 = 1 give (10 + 4) / 3 = 4.67,
        // shown as 4.7.
        return count == 0 ? "0" : String.format(Locale.US, "%.1f", sum / count);
    }

    private static long seconds(String start, String end) {
        try {
            long d = Duration.between(LocalTime.parse(start), LocalTime.parse(end)).getSeconds();
            // Both times must parse as local times such as 14:05 or 14:05:30; an end before the
            // start is taken as past midnight, so 23:59:30 to 00:00:40 gives -86330 + 86400 = 70
            // seconds.
            return d < 0 ? d + 24 * 3600 : d;
        } catch (RuntimeException e) {
            // Any parse failure gives -1, which charge() turns into 0 minutes.
            return -1;
        }
    }

    private String store(String name, byte[] bytes) {
        // Each upload gets its own numbered folder, so equal names never overwrite; the name is
        // URL-encoded with spaces as %20, so my scan.pdf becomes files/3/my%20scan.pdf.
        String path = "files/" + nextFile++ + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        files.put(path, bytes);
        return root + path;
    }

    private static byte[] decode(String base64) {
        try {
            // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
            // so wrapped content decodes too; malformed input gives null.
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String url(String path) {
        // For a slash-led path the slash is dropped and root put in front, so /img/a.png becomes
        // root plus img/a.png; anything else, such as a full URL, stays as it is.
        return path.startsWith("/") ? root + path.substring(1) : path;
    }

    /** A value the app sent, with its text "null" for a missing extra read as empty. */
    private static String given(String s) {
        return s.equals("null") ? "" : s;
    }

    static String str(JsonObject o, String key) {
        // A null object, a missing key and JSON null all read as empty text; a number comes back
        // as its text and an object or array as JSON.
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double number(String s) {
        try {
            // Trims first; empty or other text gives NaN, which fails every comparison, so guards
            // written as !(x > 0) also refuse it.
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Whole amounts without decimals ("150"), others with two ("27.18"). */
    private static String money(double v) {
        // 150.0 equals its rounded value and prints 150, while 27.5 prints 27.50.
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        // Server local time in the sortable TIME format.
        return LocalDateTime.now().format(TIME);
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject r : rows) {
            // First row whose field equals the text; rows without the field match only empty text.
            if (str(r, key).equals(value)) return r;
        }
        return null;
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        // Deep copies, so edits made at start-up or later never reach the seed object.
        seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject().deepCopy()));
        return out;
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        // Replies get copies, so changing a reply never changes a stored row.
        rows.forEach(r -> a.add(r.deepCopy()));
        return a;
    }

    static JsonObject result(int success, String message) {
        JsonObject r = new JsonObject();
        // success is the number 1 or 0, not a boolean.
        r.addProperty("success", success);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject list(String key, JsonArray rows) {
        JsonObject r = result(1, "Success");
        r.add(key, rows);
        return r;
    }
}
