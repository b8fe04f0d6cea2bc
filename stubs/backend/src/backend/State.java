/*
 * Part of the backend stand-in (see BackendServer): the in-memory tables that the routes read and
 * change. seeded() fills them from the files in stubs/backend/seed/, whose top-level arrays become
 * tables of the same name.
 *
 * Tables that several route groups share:
 * - users (seed/accounts.json): userId, loginId, loginType, name, firstName, lastName, userName,
 *   email, mobile, password, city, state, country, pincode, userTypeID.
 * - sessions: token, email (see issueToken, userOf).
 * - products (seed/products.json): ProductId, ProductName, BrandId (the Id of a row of brands,
 *   seed/home.json), ProductCode, SapCode, UOM, Description, BatchNumber, Category and SubCategory
 *   Id and Name, IsActive, Points (earned per genuine scan), labels (the label codes printed on its
 *   QR codes), Images, properties [{key, value}], Manual, Video.
 * - scans, one row per verification: email, userId, labelCode, ProductId, ProductName, status
 *   ("Genuine" or "Invalid"), date (yyyy-MM-dd), city, state, country, pincode, address.
 * - ledger (opening balances in seed/points.json), one row per points move: email, userId, points
 *   (positive when earned, negative when redeemed), type ("Earned" or "Redeemed"), ProductName,
 *   ProductCode, labelCode, distributor (the distributor's email for a redeem), date (yyyy-MM-dd).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    public static final String SEED = System.getProperty("backend.seed", "stubs/backend/seed");

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId = 1000;

    public static State seeded() throws IOException {
        State state = new State();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(SEED), "*.json")) {
            for (Path file : files) {
                JsonObject seed = new JsonParser().parse(
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        state.table(table.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
        }
        return state;
    }

    /** The rows of a table, made empty when first asked for. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table whose field equals the value (ignoring case), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    /** Today's date as the tables store it, yyyy-MM-dd. */
    public static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    /** Issues a session token for the user and remembers it. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("email", user.get("email").getAsString());
        table("sessions").add(session);
        return token;
    }

    /** The user of an "Authorization: Bearer <token>" header; a 401 when there is none. */
    public synchronized JsonObject userOf(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer\\s+", "").trim();
        JsonObject session = token.isEmpty() ? null : find("sessions", "token", token);
        if (session == null) {
            throw new BackendServer.HttpError(401, BackendServer.error("Authorization has been denied for this request."));
        }
        return find("users", "email", session.get("email").getAsString());
    }
}
