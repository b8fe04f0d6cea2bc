/*
 * Part of the backend stand-in (see BackendServer): verifying a scanned label and what the result
 * screens send about it (feedback, rating, warranty, raised issue).
 *
 * Every verification adds a scans row (see State) with a FeedbackId, which the app sends back with
 * its feedback and rating; a genuine scan by a known user also adds an "Earned" ledger row with the
 * product's Points, once per label. Own tables: feedback, ratings (one per FeedbackId, the last one
 * counts), warranties (one per label), issues.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class ScanApi {

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "ProductAuthentication/Verify", request -> verify(state, request));
        server.route("POST", "ProductAuthentication/Feedback", request -> feedback(state, request));
        server.route("POST", "ProductAuthentication/SaveRating", request -> saveRating(state, request));
        server.route("POST", "Warranty", request -> warranty(state, request));
        server.route("POST", "RaiseIssue", request -> raiseIssue(state, request));
    }

    /** The product whose labels hold the code, or null. */
    static JsonObject productOfLabel(State state, String labelCode) {
        synchronized (state) {
            for (JsonObject product : state.table("products")) {
                for (JsonElement label : product.getAsJsonArray("labels")) {
                    if (label.getAsString().equalsIgnoreCase(labelCode)) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    /** A location field as sent; the app sends a missing value as the text "null". */
    private static String place(BackendServer.Request request, String field) {
        String value = request.text(field);
        return value.equals("null") ? "" : value;
    }

    static JsonObject verify(State state, BackendServer.Request request) {
        String labelCode = request.text("lablelUUID");
        if (labelCode.isEmpty()) {
            throw new BackendServer.HttpError(400, BackendServer.error("lablelUUID is required"));
        }
        JsonObject product = productOfLabel(state, labelCode);
        JsonObject user = state.find("users", "email", request.text("userEmail"));
        String feedbackId = String.valueOf(state.nextId());

        JsonObject scan = new JsonObject();
        scan.addProperty("FeedbackId", feedbackId);
        scan.addProperty("email", user == null ? "" : user.get("email").getAsString());
        scan.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
        scan.addProperty("labelCode", labelCode);
        scan.addProperty("ProductId", product == null ? "" : product.get("ProductId").getAsString());
        scan.addProperty("ProductName", product == null ? "" : product.get("ProductName").getAsString());
        scan.addProperty("status", product == null ? "Invalid" : "Genuine");
        scan.addProperty("date", State.today());
        // The app sends the city as cityName, the state as districtName and the address line as
        // stateName.
        scan.addProperty("city", place(request, "cityName"));
        scan.addProperty("state", place(request, "districtName"));
        scan.addProperty("country", place(request, "countryName"));
        scan.addProperty("pincode", place(request, "PostalCode"));
        scan.addProperty("address", place(request, "stateName"));
        state.table("scans").add(scan);

        JsonObject answer = new JsonObject();
        answer.addProperty("FeedbackId", feedbackId);
        if (product == null) {
            answer.addProperty("ResponseCode", "-1");
            answer.addProperty("ResponseMessage", "invalid Product !");
            return answer;
        }
        synchronized (state) {
            if (user != null && state.find("ledger", "labelCode", labelCode) == null) {
                JsonObject earned = new JsonObject();
                earned.addProperty("email", user.get("email").getAsString());
                earned.addProperty("userId", user.get("userId").getAsString());
                earned.addProperty("points", product.get("Points").getAsInt());
                earned.addProperty("type", "Earned");
                earned.addProperty("ProductName", product.get("ProductName").getAsString());
                earned.addProperty("ProductCode", product.get("ProductCode").getAsString());
                earned.addProperty("labelCode", labelCode);
                earned.addProperty("distributor", "");
                earned.addProperty("date", State.today());
                state.table("ledger").add(earned);
            }
        }
        JsonObject warranty = state.find("warranties", "scanNumber", labelCode);
        answer.addProperty("ResponseCode", "200");
        answer.addProperty("ResponseMessage", "Genuine Product");
        for (String field : new String[]{"ProductId", "ProductName", "ProductCode", "Description", "BatchNumber", "MRP"}) {
            answer.add(field, product.get(field));
        }
        answer.addProperty("RewardPoints", product.get("Points").getAsString());
        answer.addProperty("WarrantyStartDate", warranty == null ? "" : warranty.get("StartDate").getAsString());
        answer.add("Images", product.get("Images"));
        answer.add("properties", product.get("properties"));
        answer.add("Manual", product.get("Manual"));
        answer.add("Video", product.get("Video"));
        answer.add("SocialList", state.find("brands", "Id", product.get("BrandId").getAsString()).get("SocialList"));
        return answer;
    }

    /** The scans row of a FeedbackId; a 404 with the app's ResponseMessage when there is none. */
    private static JsonObject scanOf(State state, String feedbackId) {
        JsonObject scan = state.find("scans", "FeedbackId", feedbackId);
        if (scan == null) {
            JsonObject error = new JsonObject();
            error.addProperty("ResponseMessage", "No scan with FeedbackId " + feedbackId);
            throw new BackendServer.HttpError(404, error);
        }
        return scan;
    }

    static JsonObject feedback(State state, BackendServer.Request request) {
        JsonObject scan = scanOf(state, request.text("FeedbackId"));
        if (request.text("Feedback").isEmpty()) {
            throw new BackendServer.HttpError(400, BackendServer.error("Feedback is required"));
        }
        JsonObject row = request.body.deepCopy();
        row.addProperty("labelCode", scan.get("labelCode").getAsString());
        row.addProperty("date", State.today());
        state.table("feedback").add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "200");
        answer.addProperty("responseMessage", "Feedback Submitted Successfully");
        return answer;
    }

    static JsonObject saveRating(State state, BackendServer.Request request) {
        String feedbackId = request.text("FeedbackId");
        JsonObject scan = scanOf(state, feedbackId);
        String productId = scan.get("ProductId").getAsString();
        float rating = request.body.get("Rating").getAsFloat();
        if (productId.isEmpty() || rating < 1 || rating > 5) {
            throw new BackendServer.HttpError(400, BackendServer.error("A genuine product is rated from 1 to 5"));
        }
        float sum = 0;
        int count = 0;
        synchronized (state) {
            List<JsonObject> ratings = state.table("ratings");
            ratings.removeIf(row -> row.get("FeedbackId").getAsString().equals(feedbackId));
            JsonObject row = new JsonObject();
            row.addProperty("FeedbackId", feedbackId);
            row.addProperty("ProductId", productId);
            row.addProperty("Rating", rating);
            ratings.add(row);
            for (JsonObject r : ratings) {
                if (r.get("ProductId").getAsString().equals(productId)) {
                    sum += r.get("Rating").getAsFloat();
                    count++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ResponseCode", "200");
        answer.addProperty("ResponseMessage", "Rating Saved");
        answer.addProperty("ProductRating", String.valueOf(sum / count));
        answer.addProperty("TotalRatingCount", String.valueOf(count));
        return answer;
    }

    static JsonObject warranty(State state, BackendServer.Request request) {
        String labelCode = request.text("scanNumber");
        JsonObject answer = new JsonObject();
        answer.addProperty("ResponseCode", "-1");
        if (productOfLabel(state, labelCode) == null) {
            answer.addProperty("ResponseMessage", "invalid Product !");
            return answer;
        }
        for (String field : new String[]{"ConsumerName", "ConsumerNo", "BillNumber", "BillDate", "BillImage"}) {
            if (request.text(field).isEmpty()) {
                answer.addProperty("ResponseMessage", field + " is required");
                return answer;
            }
        }
        synchronized (state) {
            JsonObject registered = state.find("warranties", "scanNumber", labelCode);
            if (registered != null) {
                answer.addProperty("ResponseMessage", "Warranty Already Registered on " + registered.get("StartDate").getAsString());
                return answer;
            }
            JsonObject row = request.body.deepCopy();
            if (request.text("StartDate").isEmpty()) {
                row.addProperty("StartDate", State.today());
            }
            state.table("warranties").add(row);
        }
        answer.addProperty("ResponseCode", "200");
        answer.addProperty("ResponseMessage", "Warranty Registered Successfully");
        return answer;
    }

    static JsonObject raiseIssue(State state, BackendServer.Request request) {
        JsonObject answer = new JsonObject();
        if (request.text("description").isEmpty()) {
            answer.addProperty("Code", "-1");
            answer.addProperty("Message", "Please enter issue description");
            return answer;
        }
        if (state.find("products", "ProductId", request.text("productID")) == null) {
            answer.addProperty("Code", "-1");
            answer.addProperty("Message", "invalid Product !");
            return answer;
        }
        JsonObject row = request.body.deepCopy();
        row.addProperty("IssueId", state.nextId());
        row.addProperty("date", State.today());
        state.table("issues").add(row);
        answer.addProperty("Code", "200");
        answer.addProperty("Message", "Issue Raised Successfully");
        return answer;
    }
}
