/*
 * Declares the app's REST endpoints as a Retrofit interface, paths resolved against the base URL
 * of the client that creates it (ActivityRedeem builds it with APIClient.getClient().create). Each
 * method returns a Call that does nothing until the caller runs it, usually with enqueue. Most
 * endpoints POST a pojo as the request body and read the same pojo class back as the response.
 * Only the verification report and change-password calls also take an Authorization header string
 * from the caller, sent as given.
 */
package com.cynoria.liberty;

import com.cynoria.liberty.pojos.AllPassbookPojo;
import com.cynoria.liberty.pojos.BrandSelectionPojo;
import com.cynoria.liberty.pojos.ChanngePasswordPojo;
import com.cynoria.liberty.pojos.ConsolidatedLoyalityPointsReportPojo;
import com.cynoria.liberty.pojos.DateWisePojo;
import com.cynoria.liberty.pojos.DistributorListPojo;
import com.cynoria.liberty.pojos.FeedbackPojo;
import com.cynoria.liberty.pojos.GetLocationDropDownPojo;
import com.cynoria.liberty.pojos.GetProductCatalouge;
import com.cynoria.liberty.pojos.GetProductInfoPojoMVC;
import com.cynoria.liberty.pojos.LogActivityPojo;
import com.cynoria.liberty.pojos.LoginPojo;
import com.cynoria.liberty.pojos.LoginResponse;
import com.cynoria.liberty.pojos.LoyalityPointsReportPojo;
import com.cynoria.liberty.pojos.LoyaltyPointsMobilePojo;
import com.cynoria.liberty.pojos.NotificationPojo;
import com.cynoria.liberty.pojos.NumbersOfScanPojo;
import com.cynoria.liberty.pojos.ProductJourneyPojo;
import com.cynoria.liberty.pojos.RaiseIssueSubmitPojo;
import com.cynoria.liberty.pojos.RatingPojo;
import com.cynoria.liberty.pojos.ReedemPojo;
import com.cynoria.liberty.pojos.ScanQrCodePojo;
import com.cynoria.liberty.pojos.SignUPJava;
import com.cynoria.liberty.pojos.SignupPojo;
import com.cynoria.liberty.pojos.UpdateProflePojo;
import com.cynoria.liberty.pojos.VerifiedDetalsPojo;
import com.cynoria.liberty.pojos.VerifyProductPojo;
import com.cynoria.liberty.pojos.WarrantyRegistrationSubmitPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every response is parsed into the declared pojo type by the converter configured on the Retrofit
 * client, so a field renamed in a pojo changes what is read from or sent to the server.
 */
public interface APIInterface {


    // "%" (any) is percent-encoded: a bare "%" is not a valid URL and strict servers refuse it.
    @GET("BrandMaster/GetBrand?brandId=0&isActive=%25")
    Call<BrandSelectionPojo> getBrandDetails();


    /**
     * The login request goes to an .asmx service path rather than the controller-style paths used
     * by most other calls, and LoginPojo serves as both request body and parsed response.
     */
    @POST("LoginService.asmx/registerUser")
    Call<LoginPojo> login(@Body LoginPojo loginPojo);


    @POST("loyaltyPointsMobile")
    Call<LoyaltyPointsMobilePojo> loyaltyPointsMobile(@Body LoyaltyPointsMobilePojo loyaltyPointsMobilePojo);


@POST("ReportController/Report")
Call<DateWisePojo> getDateWisePojoCall(@Body DateWisePojo dateWisePojo);

@POST("UpdateProfileController/UpdateProfile")
Call<UpdateProflePojo> updateProfleCall(@Body UpdateProflePojo updateProflePojo);

    @POST("VerificationDetailsController/VerificationDetails")
    Call<VerifiedDetalsPojo> verifiedDetalsPojoCall(@Body VerifiedDetalsPojo verifiedDetalsPojo);


    @POST("Location")
    Call<GetLocationDropDownPojo> getLocationDropDownPojoCall(@Body GetLocationDropDownPojo getLocationDropDownPojo);

    /**
     * Shares DateWisePojo with getDateWisePojoCall but targets a different report path and needs
     * the caller's token; the path string is sent exactly as written.
     */
    @POST("Reports/VerificationReport ")
    Call<DateWisePojo> VerificationCityWise(@Header("Authorization") String token, @Body DateWisePojo verificationCityWisePojo);


    @POST("ProductAuthentication/Verify")
    Call<VerifyProductPojo> verifyProduct(@Body VerifyProductPojo verifyProductPojo);

    @POST("Warranty")
    Call<WarrantyRegistrationSubmitPojo> WarrantyRegistration(@Body WarrantyRegistrationSubmitPojo warrantyRegistrationSubmitPojo);

    /**
     * A parameterless GET, so the catalogue returned depends only on the server and on any headers
     * the client adds.
     */
    @GET("ProductMaster/GetProductCatalouge")
    Call<GetProductCatalouge> GetProductCatalouge();

    @POST("RaiseIssue")
    Call<RaiseIssueSubmitPojo> RaiseIssue(@Body RaiseIssueSubmitPojo raiseIssueSubmitPojo);


    @POST("NewProduct")
    Call<NotificationPojo> NewProduct(@Body NotificationPojo notificationPojo);


    @POST("ProductJourney")
    Call<ProductJourneyPojo> ProductJourney(@Body ProductJourneyPojo productJourneyPojo);

    /**
     * Two feedback endpoints share FeedbackPojo; this one posts to the user feedback controller,
     * FeedbackPojo below posts under ProductAuthentication.
     */
    @POST("UserFeedBackController/UserFeedBack")
    Call<FeedbackPojo> feedbackPojoCall(@Body FeedbackPojo feedbackPojo);

    @POST("changepassword")
    Call<ChanngePasswordPojo> changepassword(@Header("Authorization") String token,@Body ChanngePasswordPojo changePasswordPojo);

    @POST("ProductAuthentication/Feedback")
    Call<FeedbackPojo> FeedbackPojo(@Body FeedbackPojo feedbackPojo);

    @POST("redeem")
    Call<ReedemPojo> redeemLoyalityPoints(@Body ReedemPojo reedemPojo);

    @POST("LoyaltyPointsReport")
    Call<LoyalityPointsReportPojo> LoyalityPointsReport(@Body LoyalityPointsReportPojo loyalityPointsReportPojo);

    @POST("ReportMobile")
    Call<NumbersOfScanPojo> ReportMobile(@Body NumbersOfScanPojo numbersOfScanPojo);

    @GET("ConsolidatedLoyaltyPoints")
    Call<ConsolidatedLoyalityPointsReportPojo> GetConsolidatedLoyaltyPointsReport();

    /**
     * ActivityRedeem calls this with a DistributorListPojo holding either the logged-in user name
     * or an empty string, and reads ResponseCode and Data from the reply.
     */
    @POST("distributor")
    Call<DistributorListPojo> GetDistributorList(@Body DistributorListPojo distributorListPojo);

    /**
     * These three passbook reports use the same AllPassbookPojo for request and response and
     * differ only by path, so which report comes back is chosen by which method is called.
     */
    @POST("RedeemPointReport")
    Call<AllPassbookPojo> AllPassbookReport(@Body AllPassbookPojo allPassbookPojo);

    @POST("RedeemPointReceived")
    Call<AllPassbookPojo> AllPassbookReportReceived(@Body AllPassbookPojo allPassbookPojo);

    @POST("RedeemPointPaid")
    Call<AllPassbookPojo> AllPassbookReportPaid(@Body AllPassbookPojo allPassbookPojo);

    /**
     * Two sign-up endpoints exist with different body classes (SignupPojo here, SignUPJava below)
     * and different paths; callers must pair each class with its own method.
     */
    @POST("register ")
    Call<SignupPojo> signUP(@Body SignupPojo signupPojo);

    @POST("registerUser")
    Call<SignUPJava> signupUser(@Body SignUPJava signupPojo);

    /**
     * LoginResponse is used both as the request body and as the parsed reply for this mobile
     * login.
     */
    @POST("login")
    Call<LoginResponse> MobileLogin(@Body LoginResponse loginRequestPOJO);

    @POST("ProductAuthentication/SaveRating")
    Call<RatingPojo> Rating(@Body RatingPojo ratingPojo);

    @POST("ActivityLogController/ActivityLog")
    Call<LogActivityPojo> logActivity(@Body LogActivityPojo activityPojo);
    @POST("GetProductController/GetProductDetails")
    Call<ScanQrCodePojo> scanQrcodeCall(@Body ScanQrCodePojo scanQrCodePojo);

    @POST("productService.asmx/getProductInfo")
    Call<GetProductInfoPojoMVC> getProductInfoPojoCall(@Body GetProductInfoPojoMVC productInfoPojoMVC);

}
