/*
 * Part of the backend stand-in (see BackendServer): the home screens' paths. Brands and the
 * catalogue come from seed/home.json (tables brands, catalogue); the profile and password changes
 * work on the shared users table; the activity log is kept in its own table, activityLog.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class HomeApi {

    static void register(BackendServer server) {
        State state = server.state;
        server.route("GET", "BrandMaster/GetBrand", request -> brands(state, request.query));
        server.route("GET", "ProductMaster/GetProductCatalouge", request -> catalogue(state));
        server.route("POST", "changepassword", request -> changePassword(state, request));
        server.route("POST", "UpdateProfileController/UpdateProfile", request -> updateProfile(state, request));
        server.route("POST", "ActivityLogController/ActivityLog", request -> logActivity(state, request));
    }

    /** The brands whose Id is brandId (0: all) and whose IsActive is isActive ("%": any). */
    static JsonObject brands(State state, Map<String, String> query) {
        String brandId = query.getOrDefault("brandId", "0");
        String isActive = query.getOrDefault("isActive", "%");
        JsonArray details = new JsonArray();
        for (JsonObject brand : state.table("brands")) {
            if ((brandId.equals("0") || brand.get("Id").getAsString().equals(brandId))
                    && (isActive.equals("%") || brand.get("IsActive").getAsString().equalsIgnoreCase(isActive))) {
                details.add(brand);
            }
        }
        if (details.size() == 0) {
            throw new BackendServer.HttpError(404, answer("ResponseCode", "404", "No brand found"));
        }
        JsonObject answer = answer("ResponseCode", "200", "Success");
        answer.add("Details", details);
        return answer;
    }

    /** The active catalogue items; 404 when there are none. */
    static JsonObject catalogue(State state) {
        JsonArray details = new JsonArray();
        for (JsonObject item : state.table("catalogue")) {
            if (item.get("IsActive").getAsBoolean()) {
                details.add(item);
            }
        }
        if (details.size() == 0) {
            throw new BackendServer.HttpError(404, answer("ResponseCode", "404", "Data Not Found"));
        }
        JsonObject answer = answer("ResponseCode", "200", "Success");
        answer.add("Details", details);
        return answer;
    }

    /** The token's user changes their own password when oldPassword is theirs. */
    static JsonObject changePassword(State state, BackendServer.Request request) {
        JsonObject user = state.userOf(request.authorization);
        String loginId = request.text("loginId");
        if (!loginId.equalsIgnoreCase(user.get("email").getAsString()) && !loginId.equals(user.get("mobile").getAsString())) {
            return answer("responseCode", "403", "The login id is not that of the session");
        }
        if (!request.text("oldPassword").equals(user.get("password").getAsString())) {
            return answer("responseCode", "400", "Old Password did not match");
        }
        if (request.text("newPassword").isEmpty()) {
            return answer("responseCode", "400", "New Password is empty");
        }
        synchronized (state) {
            user.addProperty("password", request.text("newPassword"));
        }
        return answer("responseCode", "200", "Password Updated Successfully");
    }

    /** Stores the profile of the user whose loginId is lastUpdatedBy; email and mobile stay unique. */
    static JsonObject updateProfile(State state, BackendServer.Request request) {
        String email = request.text("email");
        String mobile = request.text("mobile");
        if (email.isEmpty() || mobile.isEmpty() || request.text("firstName").isEmpty()) {
            return answer("ResponseCode", "400", "Email, name and mobile are required");
        }
        synchronized (state) {
            JsonObject user = state.find("users", "loginId", request.text("lastUpdatedBy"));
            if (user == null) {
                return answer("ResponseCode", "404", "User not found");
            }
            JsonObject byEmail = state.find("users", "email", email);
            JsonObject byMobile = state.find("users", "mobile", mobile);
            if ((byEmail != null && byEmail != user) || (byMobile != null && byMobile != user)) {
                return answer("ResponseCode", "409", "Email or mobile already registered");
            }
            String oldEmail = user.get("email").getAsString();
            for (JsonObject session : state.table("sessions")) {
                if (session.get("email").getAsString().equalsIgnoreCase(oldEmail)) {
                    session.addProperty("email", email);
                }
            }
            user.addProperty("email", email);
            user.addProperty("mobile", mobile);
            user.addProperty("firstName", request.text("firstName"));
            user.addProperty("lastName", request.text("lastName"));
            user.addProperty("name", (request.text("firstName") + " " + request.text("lastName")).trim());
            if (!request.text("username").isEmpty()) {
                user.addProperty("userName", request.text("username"));
            }
            user.addProperty("lastUpdated", request.text("lastUpdated"));
        }
        return answer("ResponseCode", "200", "Profile Updated Successfully");
    }

    /** Keeps one row per logged action. */
    static JsonObject logActivity(State state, BackendServer.Request request) {
        if (request.text("activity").isEmpty() || request.text("lastUpdatedBy").isEmpty()) {
            throw new BackendServer.HttpError(400, answer("ResponseCode", "400", "activity and lastUpdatedBy are required"));
        }
        JsonObject row = new JsonObject();
        for (String field : new String[]{"activity", "lastUpdatedBy", "lastUpdatedTimeStamp", "address"}) {
            row.addProperty(field, request.text(field));
        }
        state.table("activityLog").add(row);
        return answer("ResponseCode", "200", "Activity Logged");
    }

    private static JsonObject answer(String codeKey, String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty(codeKey, code);
        answer.addProperty(codeKey.equals("responseCode") ? "responseMessage" : "ResponseMessage", message);
        return answer;
    }
}
