/*
 * Part of the backend stand-in (see BackendServer): points and reports. Balances and passbooks are
 * worked out from the ledger (points earned by scans, moved by redeems), the verification report
 * from the scans table; each list is filtered by its user and the dates asked (yyyy-M-d, padded or
 * not). Distributors, locations and the opening balances of the retailers and distributors (ledger
 * rows) are seeded from seed/points.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Set;

class PointsApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu-M-d");

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "loyaltyPointsMobile", request -> balance(state, request));
        server.route("POST", "RedeemPointReport", request -> passbook(state, request, null));
        server.route("POST", "RedeemPointReceived", request -> passbook(state, request, "Earned"));
        server.route("POST", "RedeemPointPaid", request -> passbook(state, request, "Redeemed"));
        server.route("POST", "distributor", request -> distributors(state));
        server.route("POST", "redeem", request -> redeem(state, request));
        server.route("POST", "LoyaltyPointsReport", request -> loyaltyReport(state, request));
        server.route("GET", "ConsolidatedLoyaltyPoints", request -> consolidated(state));
        server.route("POST", "Reports/VerificationReport", request -> verificationReport(state, request));
        server.route("POST", "Location", request -> locations(state));
        server.route("POST", "productService.asmx/getProductInfo", request -> productInfo(state));
    }

    /** The user named by user name, email or mobile number, or null. */
    static JsonObject user(State state, String id) {
        for (String field : new String[]{"userName", "email", "mobile"}) {
            JsonObject user = state.find("users", field, id);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    static int balanceOf(State state, String email) {
        int total = 0;
        for (JsonObject row : state.table("ledger")) {
            if (row.get("email").getAsString().equalsIgnoreCase(email)) {
                total += row.get("points").getAsInt();
            }
        }
        return total;
    }

    static boolean within(JsonObject row, BackendServer.Request request) {
        LocalDate date = LocalDate.parse(row.get("date").getAsString(), DATE);
        return !date.isBefore(LocalDate.parse(request.text("FromDate"), DATE))
                && !date.isAfter(LocalDate.parse(request.text("ToDate"), DATE));
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject answer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ResponseCode", code);
        answer.addProperty("ResponseMessage", message);
        return answer;
    }

    /** A list answer: 200 with the rows under the key, or -100 when there are none. */
    static JsonObject list(String key, JsonArray rows) {
        if (rows.size() == 0) {
            return answer("-100", "No Record Found");
        }
        JsonObject answer = answer("200", "Success");
        answer.add(key, rows);
        return answer;
    }

    static JsonObject balance(State state, BackendServer.Request request) {
        JsonObject user = user(state, request.text("email"));
        if (user == null) {
            return answer("-1", "User not found");
        }
        JsonObject answer = answer("200", "Success");
        answer.addProperty("RewardPoints", String.valueOf(balanceOf(state, user.get("email").getAsString())));
        return answer;
    }

    /** The user's ledger rows between the dates, all or of one type. */
    static JsonObject passbook(State state, BackendServer.Request request, String type) {
        JsonObject user = user(state, request.text("Username"));
        if (user == null) {
            return answer("-1", "User not found");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : state.table("ledger")) {
            if (row.get("email").getAsString().equalsIgnoreCase(user.get("email").getAsString())
                    && (type == null || type.equals(text(row, "type"))) && within(row, request)) {
                JsonObject distributor = state.find("distributors", "EmailId", text(row, "distributor"));
                JsonObject out = new JsonObject();
                out.addProperty("Name", user.get("name").getAsString());
                out.addProperty("NameTo", distributor == null ? "" : distributor.get("Name").getAsString());
                out.addProperty("Date", text(row, "date"));
                out.addProperty("Status", "Earned".equals(text(row, "type")) ? "2" : "1");
                out.addProperty("Points", String.valueOf(Math.abs(row.get("points").getAsInt())));
                out.addProperty("ProductName", text(row, "ProductName"));
                rows.add(out);
            }
        }
        return list("Data", rows);
    }

    static JsonObject distributors(State state) {
        JsonArray rows = new JsonArray();
        for (JsonObject distributor : state.table("distributors")) {
            rows.add(distributor);
        }
        return list("Data", rows);
    }

    /** Moves points from the user to a distributor; -2 past the balance. */
    static JsonObject redeem(State state, BackendServer.Request request) {
        JsonObject user = user(state, request.text("RedeemById"));
        JsonObject distributor = state.find("distributors", "EmailId", request.text("DistributorId"));
        int points;
        try {
            points = Integer.parseInt(request.text("RedeemPoints"));
        } catch (NumberFormatException e) {
            points = 0;
        }
        if (user == null || distributor == null || points <= 0) {
            return answer("-1", "Invalid redeem");
        }
        String email = user.get("email").getAsString();
        synchronized (state) {
            int balance = balanceOf(state, email);
            if (points > balance) {
                JsonObject answer = answer("-2", "Insufficient Balance");
                answer.addProperty("Points", String.valueOf(balance));
                return answer;
            }
            JsonObject row = new JsonObject();
            row.addProperty("email", email);
            row.addProperty("userId", user.get("userId").getAsString());
            row.addProperty("points", -points);
            row.addProperty("type", "Redeemed");
            row.addProperty("ProductName", "");
            row.addProperty("ProductCode", "");
            row.addProperty("labelCode", "");
            row.addProperty("distributor", distributor.get("EmailId").getAsString());
            row.addProperty("date", State.today());
            state.table("ledger").add(row);
            JsonObject answer = answer("200", "Points Redeemed");
            answer.addProperty("Points", String.valueOf(balance - points));
            return answer;
        }
    }

    /** The points the user earned by verifications between the dates. */
    static JsonObject loyaltyReport(State state, BackendServer.Request request) {
        JsonObject user = user(state, request.text("Username"));
        if (user == null) {
            return answer("-1", "User not found");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : state.table("ledger")) {
            if (row.get("email").getAsString().equalsIgnoreCase(user.get("email").getAsString())
                    && "Earned".equals(text(row, "type")) && within(row, request)) {
                JsonObject product = state.find("products", "ProductCode", text(row, "ProductCode"));
                JsonObject out = new JsonObject();
                out.addProperty("UID", text(row, "labelCode"));
                out.addProperty("UserName", user.get("userName").getAsString());
                out.addProperty("Name", user.get("name").getAsString());
                out.addProperty("ProductCode", text(row, "ProductCode"));
                out.addProperty("ProductName", text(row, "ProductName"));
                out.addProperty("RewardPoints", String.valueOf(row.get("points").getAsInt()));
                out.addProperty("VerfiedDate", text(row, "date"));
                out.addProperty("EmailId", user.get("email").getAsString());
                out.addProperty("SapCode", product == null ? "" : text(product, "SapCode"));
                rows.add(out);
            }
        }
        return list("Data", rows);
    }

    /** Every customer (loginType 1) with the balance. */
    static JsonObject consolidated(State state) {
        JsonArray rows = new JsonArray();
        for (JsonObject user : state.table("users")) {
            if ("1".equals(text(user, "loginType"))) {
                JsonObject out = new JsonObject();
                out.addProperty("MobileNo", text(user, "mobile"));
                out.addProperty("Username", text(user, "userName"));
                out.addProperty("Name", text(user, "name"));
                out.addProperty("RewardPoints", String.valueOf(balanceOf(state, text(user, "email"))));
                rows.add(out);
            }
        }
        return list("Data", rows);
    }

    /** For a logged-in user, every user's verifications between the dates, of the ReportType's city; "%" or "" is every city. */
    static JsonObject verificationReport(State state, BackendServer.Request request) {
        state.userOf(request.authorization);
        String city = request.text("ReportType").replace("%", "");
        JsonArray rows = new JsonArray();
        for (JsonObject scan : state.table("scans")) {
            if ((city.isEmpty() || text(scan, "city").equalsIgnoreCase(city)) && within(scan, request)) {
                JsonObject out = new JsonObject();
                out.addProperty("ProductId", text(scan, "ProductId"));
                out.addProperty("ProductName", text(scan, "ProductName"));
                out.addProperty("VerifiedDate", text(scan, "date"));
                out.addProperty("City", text(scan, "city"));
                out.addProperty("State", text(scan, "state"));
                out.addProperty("Country", text(scan, "country"));
                out.addProperty("Pincode", text(scan, "pincode"));
                out.addProperty("Address", text(scan, "address"));
                // the app's spelling for a genuine product
                out.addProperty("StatusMessage", "Genuine".equals(text(scan, "status")) ? "Geniune" : "Invalid");
                rows.add(out);
            }
        }
        return list("details", rows);
    }

    /** The seeded locations, then the other cities of the scans, comma separated. */
    static JsonObject locations(State state) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject location : state.table("locations")) {
            names.add(text(location, "name"));
        }
        for (JsonObject scan : state.table("scans")) {
            if (!text(scan, "city").isEmpty()) {
                names.add(text(scan, "city"));
            }
        }
        JsonObject answer = answer("200", "Success");
        answer.addProperty("location", String.join(",", names));
        return answer;
    }

    /** The active products, in the {"d": [...]} form of the product service. */
    static JsonObject productInfo(State state) {
        JsonArray rows = new JsonArray();
        for (JsonObject product : state.table("products")) {
            if ("true".equalsIgnoreCase(text(product, "IsActive"))) {
                JsonObject out = new JsonObject();
                for (String field : new String[]{"ProductId", "ProductName", "ProductCode", "UOM", "Description", "SapCode",
                        "CategoryId", "SubCategoryId", "IsActive", "CategoryName", "SubCategoryName"}) {
                    out.addProperty(field, text(product, field));
                }
                rows.add(out);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("d", rows);
        return answer;
    }
}
