/*
 * Part of the backend stand-in (see BackendServer): log in and the account paths.
 */
package backend;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "login", request -> login(state, request));
        server.route("POST", "register ", request -> register(state, request));
    }

    /**
     * Registers a user (loginType "1") from SignupPojo's fields. A taken email or mobile number is
     * refused with ResponseCode "-1"; a missing name, email, mobile or password with a 400.
     */
    static synchronized JsonObject register(State state, BackendServer.Request request) {
        String email = request.text("EmailId");
        String mobile = request.text("MobileNumber");
        String name = request.text("Name");
        String password = request.text("Password");
        if (email.isEmpty() || mobile.isEmpty() || name.isEmpty() || password.isEmpty()) {
            throw new BackendServer.HttpError(400, BackendServer.error("Name, EmailId, MobileNumber and Password are required."));
        }
        JsonObject answer = new JsonObject();
        if (state.find("users", "email", email) != null || state.find("users", "mobile", mobile) != null) {
            answer.addProperty("ResponseCode", "-1");
            answer.addProperty("ResponseMessage", "Email ID / Mobile No. already exist.");
            return answer;
        }
        String id = String.valueOf(state.nextId());
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("loginId", id);
        user.addProperty("loginType", "1");
        user.addProperty("name", name);
        user.addProperty("firstName", name.split(" ")[0]);
        user.addProperty("lastName", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
        user.addProperty("userName", email);
        user.addProperty("email", email);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("city", request.text("City"));
        user.addProperty("state", request.text("State"));
        user.addProperty("country", request.text("Country"));
        user.addProperty("pincode", request.text("Pincode"));
        user.addProperty("address", request.text("Address"));
        user.addProperty("userTypeID", "1");
        state.table("users").add(user);
        answer.addProperty("ResponseCode", "200");
        answer.addProperty("ResponseMessage", "Registration Successful");
        answer.addProperty("Id", id);
        answer.addProperty("Name", name);
        answer.addProperty("EmailId", email);
        answer.addProperty("MobileNumber", mobile);
        answer.addProperty("Image", request.text("Image"));
        return answer;
    }

    /** Checks UserName (the email or the mobile number) and Password and opens a session. */
    static JsonObject login(State state, BackendServer.Request request) {
        String userName = request.text("UserName");
        JsonObject user = state.find("users", "email", userName);
        if (user == null) {
            user = state.find("users", "mobile", userName);
        }
        JsonObject answer = new JsonObject();
        if (user == null || !user.get("password").getAsString().equals(request.text("Password"))) {
            answer.addProperty("responseCode", "401");
            answer.addProperty("responseMessage", "Invalid Email ID / Mobile No. or Password");
            return answer;
        }
        answer.addProperty("responseCode", "200");
        answer.addProperty("responseMessage", "Login Successful");
        answer.addProperty("Token", state.issueToken(user));
        answer.addProperty("UserId", user.get("userId").getAsString());
        answer.addProperty("LoginId", user.get("loginId").getAsString());
        answer.addProperty("UserName", user.get("userName").getAsString());
        answer.addProperty("Name", user.get("name").getAsString());
        answer.addProperty("EmailId", user.get("email").getAsString());
        answer.addProperty("MobileNumber", user.get("mobile").getAsString());
        answer.addProperty("LoginType", user.get("loginType").getAsString());
        answer.addProperty("City", user.get("city").getAsString());
        return answer;
    }
}
