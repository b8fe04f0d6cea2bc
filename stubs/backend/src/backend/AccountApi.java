/*
 * Part of the backend stand-in (see BackendServer): log in and the account paths.
 */
package backend;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(BackendServer server) {
        State state = server.state;
        server.route("POST", "login", request -> login(state, request));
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
