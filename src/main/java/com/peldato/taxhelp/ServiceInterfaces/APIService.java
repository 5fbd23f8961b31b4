/*
 * Declares the backend's Retrofit endpoints, grouped as account, home content and self-help,
 * consultants, wallet, and chats. Each method only builds a Call: nothing is sent until the caller
 * runs execute() or enqueue(), and a Call runs once, so a retry needs clone(). POST methods send a
 * Gson JsonObject as the request body, while the GET methods take no parameters at all. The route
 * is the annotation's string, sent as written, so renaming a Java method leaves its route
 * unchanged. Several endpoints share one response model, so a change to such a model touches every
 * endpoint that returns it.
 */
package com.peldato.taxhelp.ServiceInterfaces;

import com.google.gson.JsonObject;
import com.peldato.taxhelp.models.BannerResponseModel;
import com.peldato.taxhelp.models.BusinessProfileResponseModel;
import com.peldato.taxhelp.models.ChatTheadListResponseModel;
import com.peldato.taxhelp.models.CompletWorkUserResponseModel;
import com.peldato.taxhelp.models.ConsultancyResponseModel;
import com.peldato.taxhelp.models.ConsultantRatingByUser;
import com.peldato.taxhelp.models.ConsultantRatingListModel;
import com.peldato.taxhelp.models.CreatechatThreadResponseModel;
import com.peldato.taxhelp.models.CustomerCareResponseModel;
import com.peldato.taxhelp.models.DocumentResponse;
import com.peldato.taxhelp.models.GetChatThreadDResponseModel;
import com.peldato.taxhelp.models.LoginResponseModel;
import com.peldato.taxhelp.models.MyFollowingResponseModel;
import com.peldato.taxhelp.models.NotificationResponsemodel;
import com.peldato.taxhelp.models.ProfileResponseModel;
import com.peldato.taxhelp.models.RegistrationResponseModel;
import com.peldato.taxhelp.models.SelfWayNotificationItem;
import com.peldato.taxhelp.models.ServiceDeepLinkResponseModel;
import com.peldato.taxhelp.models.ServiceGuiResponseModel;
import com.peldato.taxhelp.models.ServiceResponseModel;
import com.peldato.taxhelp.models.ServiceUserChatResponseModel;
import com.peldato.taxhelp.models.StateResponseModel;
import com.peldato.taxhelp.models.UpdateProfileResponseModel;
import com.peldato.taxhelp.models.WalletListResponeModel;
import com.peldato.taxhelp.models.serviceGroup;
import com.peldato.taxhelp.models.serviceNameResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The backend's REST API, each method at BASE_URL + its name: POST with a JSON body, GET without one.
 */
public interface APIService {
    // Account
    @POST("loginPost")
    Call<LoginResponseModel> loginPost(@Body JsonObject body);
    /**
     * Both password-reset steps answer with RegistrationResponseModel, the same model as
     * registration and OTP checking.
     */
    @POST("forgotPasswordU")
    Call<RegistrationResponseModel> forgotPasswordU(@Body JsonObject body);
    @POST("forgotPassActionU")
    Call<RegistrationResponseModel> forgotPassActionU(@Body JsonObject body);
    @POST("doRegistration")
    Call<RegistrationResponseModel> doRegistration(@Body JsonObject body);
    @POST("vrifyOTP")
    Call<RegistrationResponseModel> vrifyOTP(@Body JsonObject body);
    /**
     * No method uses query or path parameters, so any input, even for reads like getProfile,
     * travels in the POST body.
     */
    @POST("getProfile")
    Call<ProfileResponseModel> getProfile(@Body JsonObject body);
    @GET("getstates")
    Call<StateResponseModel> getstates();
    /**
     * updateProfileU and many other actions, such as CEO feedback, follower changes and wallet
     * calls, all parse into UpdateProfileResponseModel.
     */
    @POST("updateProfileU")
    Call<UpdateProfileResponseModel> updateProfileU(@Body JsonObject body);

    // Home content, services, self-help
    @GET("getBanner")
    Call<BannerResponseModel> getBanner();
    /**
     * getServiceList, getServices, getServicesByIdConsultantProfile and getServicesGUSI all share
     * ServiceResponseModel, while getServicesGUI and getServicesByIdDeepLink have their own
     * models.
     */
    @GET("getServiceList")
    Call<ServiceResponseModel> getServiceList();
    @GET("getServices")
    Call<ServiceResponseModel> getServices();
    @POST("getServicesByIdConsultantProfile")
    Call<ServiceResponseModel> getServicesByIdConsultantProfile(@Body JsonObject body);
    @POST("getServicesByIdDeepLink")
    Call<ServiceDeepLinkResponseModel> getServicesByIdDeepLink(@Body JsonObject body);
    @GET("getServiceGroup")
    Call<serviceGroup> getServiceGroup();
    @GET("getServiceUlN")
    Call<serviceNameResponse> getServiceUlN();
    @POST("getServicesGUI")
    Call<ServiceGuiResponseModel> getServicesGUI(@Body JsonObject body);
    @POST("getServicesGUSI")
    Call<ServiceResponseModel> getServicesGUSI(@Body JsonObject body);
    @GET("getSelfWayNotification")
    Call<SelfWayNotificationItem> getSelfWayNotification();
    @POST("createCeoFeedback")
    Call<UpdateProfileResponseModel> createCeoFeedback(@Body JsonObject body);
    @GET("getNotificatoinList")
    Call<NotificationResponsemodel> getNotificatoinList();
    @POST("getCustomerCareList")
    Call<CustomerCareResponseModel> getCustomerCareList(@Body JsonObject body);
    @POST("getDocuments")
    Call<DocumentResponse> getDocuments(@Body JsonObject body);

    // Consultants, following, ratings
    @GET("getConsultantList")
    Call<ConsultancyResponseModel> getConsultantList();
    /**
     * getConsultantList, getConsultancies and getConsultanciesByIdConsultantProfile all parse into
     * ConsultancyResponseModel.
     */
    @GET("getConsultancies")
    Call<ConsultancyResponseModel> getConsultancies();
    @POST("getConsultanciesByIdConsultantProfile")
    Call<ConsultancyResponseModel> getConsultanciesByIdConsultantProfile(@Body JsonObject body);
    @POST("getProfileBusiness")
    Call<BusinessProfileResponseModel> getProfileBusiness(@Body JsonObject body);
    @POST("getConsultantRatingList")
    Call<ConsultantRatingListModel> getConsultantRatingList(@Body JsonObject body);
    @POST("getConsultantRatingByUser")
    Call<ConsultantRatingByUser> getConsultantRatingByUser(@Body JsonObject body);
    /**
     * Follow actions and the follow-status check share UpdateProfileResponseModel; only
     * getFollowerList has its own list model.
     */
    @POST("addFollower")
    Call<UpdateProfileResponseModel> addFollower(@Body JsonObject body);
    @POST("deleteFollower")
    Call<UpdateProfileResponseModel> deleteFollower(@Body JsonObject body);
    @POST("checkFollowerStatus")
    Call<UpdateProfileResponseModel> checkFollowerStatus(@Body JsonObject body);
    @POST("getFollowerList")
    Call<MyFollowingResponseModel> getFollowerList(@Body JsonObject body);

    // Wallet and paid consultations
    @POST("getcWallet")
    Call<WalletListResponeModel> getcWallet(@Body JsonObject body);
    /**
     * Wallet charges and top-ups answer with UpdateProfileResponseModel, while getcWallet parses
     * into WalletListResponeModel.
     */
    @POST("consultancyWalletCharges")
    Call<UpdateProfileResponseModel> consultancyWalletCharges(@Body JsonObject body);
    @POST("addWalletMoney")
    Call<UpdateProfileResponseModel> addWalletMoney(@Body JsonObject body);

    // Chats
    @POST("getCreatechatThread")
    Call<CreatechatThreadResponseModel> getCreatechatThread(@Body JsonObject body);
    /**
     * The service and consultancy chat endpoints come in pairs, and each pair shares one response
     * model, so both chats parse the same way.
     */
    @POST("getServiceUserChat")
    Call<ServiceUserChatResponseModel> getServiceUserChat(@Body JsonObject body);
    @POST("getConsultancyServiceUserChat")
    Call<ServiceUserChatResponseModel> getConsultancyServiceUserChat(@Body JsonObject body);
    @POST("getChatThreadD")
    Call<GetChatThreadDResponseModel> getChatThreadD(@Body JsonObject body);
    @POST("getConsultancyChatThreadD")
    Call<GetChatThreadDResponseModel> getConsultancyChatThreadD(@Body JsonObject body);
    @POST("getCompleteWorkusers")
    Call<CompletWorkUserResponseModel> getCompleteWorkusers(@Body JsonObject body);
    @POST("getUserChatThreadList")
    Call<ChatTheadListResponseModel> getUserChatThreadList(@Body JsonObject body);
}
