/*
 * Saves and reads user, session and screen-state values as single keys in the app's default
 * SharedPreferences, so they survive restarts. A shared instance comes from getActiveInstance,
 * though the public constructor can build others that use the same default store. Each setter
 * opens a fresh editor, writes one key and commits it before returning. Each getter reads that key
 * back with a fixed default when it is absent: an empty string for most text values, "0" for the
 * badge count and false for flags. The private String fields hold the key names, so a getter and
 * setter pair agree only through the same field.
 */
package com.cynoria.liberty.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LoginPreferences {
    /**
     * Shared instance, null until the first getActiveInstance call creates it; it then lives as
     * long as the class stays loaded.
     */
    private static LoginPreferences preferences;
    /**
     * Store behind every getter and setter; filled by the constructor through setmPreferences.
     */
    private SharedPreferences mPreferences;
    /**
     * Reassigned to a new editor at the start of each setter and used only within that setter, so
     * no pending change carries over from one call to the next.
     */
    private SharedPreferences.Editor editor;
    /**
     * Each key field's string is the name a value is saved under; changing one makes values
     * already saved under the old name unreachable, and its getter then returns the default until
     * the setter runs again.
     */
    private String latitude = "latitude";
    private String longitude = "longitude";
    private String time = "time";
    private String userId = "userId";
    private String userName = "userName";
    private String fcmToken = "fcmToken";
    private String email = "email";
    private String loginId = "loginId";
    private String name = "name";
    private String firstName = "firstName";
    private String lastName = "lastName";
    private String mobile = "mobile";
    private String userTypeID = "userTypeID";
    private String referenceId = "referenceId";
    private String userType = "userType";
    private String loginType = "loginType";
    private String macAddress = "macAddress";
    private String isDrawerClickMapFragment = "isDrawerClickMapFragment";
    private String city = "city";
    private String state = "state";
    private String country = "country";
    private String pinCode = "pinCode";
    private String loyaltyPoints = "loyaltyPoints";
    private String isLoggedIn = "isLoggedIn";
    private String isOfferBadgeCount = "isOfferBadgeCount";
    private String isFragmentScan = "isFragmentScan";
    private String isFlashLight = "isFlashLight";
    private String locationAddress = "locationAddress";
    private String qrCode = "qrCode";
    private String productID = "productID";
    private String verificationLogStatus = "verificationLogStatus";
    private String verifiedOnDate = "verifiedOnDate";
    private String isVerificationLogSubmit = "isVerificationLogSubmit";
    private String badgeCount = "badgeCount";
    private String type = "type";
    /**
     * Keys are compared case-sensitively, so "LoginToken" and a lower-case "loginToken" would be
     * two separate entries.
     */
    private String LoginToken = "LoginToken";
    private String testMomorialwarrior = "testMomorialwarrior";
    private String testMomorialLifestyle = "testMomorialLifestyle";
    private String maintenanceTipsWarrior = "maintenanceTipsWarrior";
    private String maintenanceTipsLifestyle = "maintenanceTipsLifestyle";
    private String isFeedbackSubmit = "isFeedbackSubmit";
    private String isStartService = "isStartService";
    private String Ratings = "Ratings";
    private String TotalRatings = "TotalRatings";
    private String profileImage = "profileImage";
    private String isUploadImage = "isUploadImage";

    /**
     * Keeps only the SharedPreferences it obtains, not the Context; the default store is per
     * application package, so every instance built here reads and writes the same saved values.
     */
    public LoginPreferences(Context context) {
        setmPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }


    public SharedPreferences getmPreferences() {
        return mPreferences;
    }

    /**
     * Swapping the store redirects every later get and set; nothing saved in the previous store is
     * copied over.
     */
    public void setmPreferences(SharedPreferences mPreferences) {
        this.mPreferences = mPreferences;
    }


    /**
     * The Context is used only when the instance is first built; later calls return that same
     * object and ignore their argument.
     */
    public static LoginPreferences getActiveInstance(Context context) {
        if (preferences == null) {
            preferences = new LoginPreferences(context);
        }
        return preferences;
    }

    /**
     * Returns "" both when nothing was saved and when an empty string was saved, so the two cases
     * look alike to callers.
     */
    public String getMaintenanceTipsWarrior() {
        return mPreferences.getString(maintenanceTipsWarrior, "");
    }

    /**
     * Same pattern as every setter: a new editor, one put and a synchronous commit, so the value
     * is on disk when the call returns; saving three values, for example, costs three separate
     * writes.
     */
    public void setMaintenanceTipsWarrior(String value) {
        editor = mPreferences.edit();
        editor.putString(maintenanceTipsWarrior, value);
        editor.commit();

    }

    public String getMaintenanceTipsLifestyle() {
        return mPreferences.getString(maintenanceTipsLifestyle, "");
    }

    public void setMaintenanceTipsLifestyle(String value) {
        editor = mPreferences.edit();
        editor.putString(maintenanceTipsLifestyle, value);
        editor.commit();

    }

    public String getTestMomorialLifestyle() {
        return mPreferences.getString(testMomorialLifestyle, "");
    }

    public void setTestMomorialLifestyle(String value) {
        editor = mPreferences.edit();
        editor.putString(testMomorialLifestyle, value);
        editor.commit();

    }

    public String getTestMomorialwarrior() {
        return mPreferences.getString(testMomorialwarrior, "");
    }

    public void setTestMomorialwarrior(String value) {
        editor = mPreferences.edit();
        editor.putString(testMomorialwarrior, value);
        editor.commit();

    }

    public String getType() {
        return mPreferences.getString(type, "");
    }

    public void setType(String value) {
        editor = mPreferences.edit();
        editor.putString(type, value);
        editor.commit();

    }

    public String getLoginToken() {
        return mPreferences.getString(LoginToken, "");
    }

    public void setLoginToken(String value) {
        editor = mPreferences.edit();
        // Passing null removes the key, as putString treats null as a removal, after which
        // getLoginToken returns "" again.
        editor.putString(LoginToken, value);
        editor.commit();

    }

    /**
     * Unlike the other text getters the default is "0", so an absent count reads as a string that
     * Integer.parseInt turns into 0 instead of throwing as it would on "".
     */
    public String getBadgeCount() {
        return mPreferences.getString(badgeCount, "0");
    }

    /**
     * The count is saved as the given text; nothing here increments it or checks that it is
     * numeric.
     */
    public void setBadgeCount(String value) {
        editor = mPreferences.edit();
        editor.putString(badgeCount, value);
        editor.commit();

    }

    public String getQrCode() {
        return mPreferences.getString(qrCode, "");
    }

    public void setQrCode(String value) {
        editor = mPreferences.edit();
        editor.putString(qrCode, value);
        editor.commit();

    }

    /**
     * Loyalty points default to "" rather than "0", so code parsing this value must allow for an
     * empty string, e.g. before any setLoyaltyPoints call.
     */
    public String getLoyaltyPoints() {
        return mPreferences.getString(loyaltyPoints, "");
    }

    public void setLoyaltyPoints(String value) {
        editor = mPreferences.edit();
        editor.putString(loyaltyPoints, value);
        editor.commit();

    }

    public String getProductID() {
        return mPreferences.getString(productID, "");
    }

    public void setProductID(String value) {
        editor = mPreferences.edit();
        editor.putString(productID, value);
        editor.commit();

    }

    /**
     * Status and date are stored under separate keys and written by separate commits; setting one
     * leaves the other unchanged.
     */
    public String getVerificationLogStatus() {
        return mPreferences.getString(verificationLogStatus, "");
    }

    public void setVerificationLogStatus(String value) {
        editor = mPreferences.edit();
        editor.putString(verificationLogStatus, value);
        editor.commit();

    }

    public String getVerifiedOnDate() {
        return mPreferences.getString(verifiedOnDate, "");
    }

    public void setVerifiedOnDate(String value) {
        editor = mPreferences.edit();
        editor.putString(verifiedOnDate, value);
        editor.commit();

    }

    public String getLocationAddress() {
        return mPreferences.getString(locationAddress, "");
    }

    public void setLocationAddress(String value) {
        editor = mPreferences.edit();
        editor.putString(locationAddress, value);
        editor.commit();

    }

    /**
     * Flag getters default to false, so an unset flag and a flag saved as false cannot be told
     * apart.
     */
    public boolean getIsVerificationLogSubmit() {
        return mPreferences.getBoolean(isVerificationLogSubmit, false);
    }

    public void setIsVerificationLogSubmit(boolean value) {
        editor = mPreferences.edit();
        // A key read with getBoolean must only ever be written with putBoolean; a value of another
        // type under the same name makes getBoolean throw ClassCastException.
        editor.putBoolean(isVerificationLogSubmit, value);
        editor.commit();

    }

    public boolean getIsOfferBadgeCount() {
        return mPreferences.getBoolean(isOfferBadgeCount, false);
    }

    public void setIsOfferBadgeCount(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isOfferBadgeCount, value);
        editor.commit();

    }

    /**
     * Scan and flashlight flags persist across app restarts because they live in SharedPreferences
     * rather than in memory.
     */
    public boolean getIsFragmentScan() {
        return mPreferences.getBoolean(isFragmentScan, false);
    }

    public void setIsFragmentScan(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isFragmentScan, value);
        editor.commit();

    }

    public boolean getIsFlashLight() {
        return mPreferences.getBoolean(isFlashLight, false);
    }

    public void setIsFlashLight(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isFlashLight, value);
        editor.commit();

    }

    public boolean getIsDrawerClickMapFragment() {
        return mPreferences.getBoolean(isDrawerClickMapFragment, false);
    }

    public void setIsDrawerClickMapFragment(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isDrawerClickMapFragment, value);
        editor.commit();

    }

    public boolean getIsFeedbackSubmit() {
        return mPreferences.getBoolean(isFeedbackSubmit, false);
    }

    public void setIsFeedbackSubmit(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isFeedbackSubmit, value);
        editor.commit();

    }

    public boolean getIsStartService() {
        return mPreferences.getBoolean(isStartService, false);
    }

    public void setIsStartService(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isStartService, value);
        editor.commit();

    }

    /**
     * userName, name, firstName and lastName are independent keys; saving one never updates the
     * others, e.g. setName does not fill in first and last name.
     */
    public String getUserName() {
        return mPreferences.getString(userName, "");
    }

    public void setUserName(String value) {
        editor = mPreferences.edit();
        editor.putString(userName, value);
        editor.commit();

    }

    public String getName() {
        return mPreferences.getString(name, "");
    }

    public void setName(String value) {
        editor = mPreferences.edit();
        editor.putString(name, value);
        editor.commit();

    }

    public String getFcmToken() {
        return mPreferences.getString(fcmToken, "");
    }

    /**
     * Overwrites any earlier token; only the latest value is kept.
     */
    public void setFcmToken(String value) {
        editor = mPreferences.edit();
        editor.putString(fcmToken, value);
        editor.commit();

    }

    public String getUserTypeID() {
        return mPreferences.getString(userTypeID, "");
    }

    public void setUserTypeID(String value) {
        editor = mPreferences.edit();
        editor.putString(userTypeID, value);
        editor.commit();

    }

    /**
     * Stored as text; an ID saved as "42" comes back as "42" and an unsaved one as "".
     */
    public String getUserId() {
        return mPreferences.getString(userId, "");
    }

    public void setUserId(String value) {
        editor = mPreferences.edit();
        editor.putString(userId, value);
        editor.commit();

    }

    /**
     * Ratings and TotalRatings are text too, each with an empty default rather than a number.
     */
    public String getRatings() {
        return mPreferences.getString(Ratings, "");
    }

    public void setRatings(String value) {
        editor = mPreferences.edit();
        editor.putString(Ratings, value);
        editor.commit();

    }

    public String getTotalRatings() {
        return mPreferences.getString(TotalRatings, "");
    }

    public void setTotalRatings(String value) {
        editor = mPreferences.edit();
        editor.putString(TotalRatings, value);
        editor.commit();

    }

    public String getEmail() {
        return mPreferences.getString(email, "");
    }

    public void setEmail(String value) {
        editor = mPreferences.edit();
        editor.putString(email, value);
        editor.commit();

    }

    public String getCity() {
        return mPreferences.getString(city, "");
    }

    public void setCity(String value) {
        editor = mPreferences.edit();
        editor.putString(city, value);
        editor.commit();

    }

    public String getState() {
        return mPreferences.getString(state, "");
    }

    public void setState(String value) {
        editor = mPreferences.edit();
        editor.putString(state, value);
        editor.commit();

    }

    public String getCountry() {
        return mPreferences.getString(country, "");
    }

    public void setCountry(String value) {
        editor = mPreferences.edit();
        editor.putString(country, value);
        editor.commit();

    }

    /**
     * Stored as text, so leading zeros in a value such as "0123" are kept.
     */
    public String getPinCode() {
        return mPreferences.getString(pinCode, "");
    }

    public void setPinCode(String value) {
        editor = mPreferences.edit();
        editor.putString(pinCode, value);
        editor.commit();

    }

    public String getFirstName() {
        return mPreferences.getString(firstName, "");
    }

    public void setFirstName(String value) {
        editor = mPreferences.edit();
        editor.putString(firstName, value);
        editor.commit();

    }

    public String getLoginId() {
        return mPreferences.getString(loginId, "");
    }

    public void setLoginId(String value) {
        editor = mPreferences.edit();
        editor.putString(loginId, value);
        editor.commit();

    }

    public String getLastName() {
        return mPreferences.getString(lastName, "");
    }

    public void setLastName(String value) {
        editor = mPreferences.edit();
        editor.putString(lastName, value);
        editor.commit();

    }

    public String getMobile() {
        return mPreferences.getString(mobile, "");
    }

    public void setMobile(String value) {
        editor = mPreferences.edit();
        editor.putString(mobile, value);
        editor.commit();

    }

    public String getReferenceId() {
        return mPreferences.getString(referenceId, "");
    }

    public void setReferenceId(String value) {
        editor = mPreferences.edit();
        editor.putString(referenceId, value);
        editor.commit();

    }

    public String getUserType() {
        return mPreferences.getString(userType, "");
    }

    public void setUserType(String value) {
        editor = mPreferences.edit();
        editor.putString(userType, value);
        editor.commit();

    }

    public String getLoginType() {
        return mPreferences.getString(loginType, "");
    }

    public void setLoginType(String value) {
        editor = mPreferences.edit();
        editor.putString(loginType, value);
        editor.commit();

    }

    public String getMacAddress() {
        return mPreferences.getString(macAddress, "");
    }

    public void setMacAddress(String value) {
        editor = mPreferences.edit();
        editor.putString(macAddress, value);
        editor.commit();

    }

    /**
     * Saved and returned as an unparsed string; no format is enforced.
     */
    public String getTime() {
        return mPreferences.getString(time, "");
    }

    public void setTime(String value) {
        editor = mPreferences.edit();
        editor.putString(time, value);
        editor.commit();

    }

    /**
     * Coordinates are kept as strings, so "12.5" saved here is returned as the same text and must
     * be parsed by the caller before use in arithmetic.
     */
    public String getLatitude() {
        return mPreferences.getString(latitude, "");
    }

    public void setLatitude(String value) {
        editor = mPreferences.edit();
        editor.putString(latitude, value);
        editor.commit();

    }

    public String getLongitude() {
        return mPreferences.getString(longitude, "");
    }

    public void setLongitude(String value) {
        editor = mPreferences.edit();
        editor.putString(longitude, value);
        editor.commit();

    }

    /**
     * The profile image value and the isUploadImage flag are separate keys, so saving one leaves
     * the other as it was.
     */
    public String getProfileImage() {
        return mPreferences.getString(profileImage, "");
    }

    public void setProfileImage(String value) {
        editor = mPreferences.edit();
        editor.putString(profileImage, value);
        editor.commit();

    }

    public boolean getIsUploadImage() {
        return mPreferences.getBoolean(isUploadImage, false);
    }

    /**
     * Like the other setters it commits synchronously, which blocks the calling thread until the
     * write finishes.
     */
    public void setIsUploadImage(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(isUploadImage, value);
        editor.commit();

    }

}
