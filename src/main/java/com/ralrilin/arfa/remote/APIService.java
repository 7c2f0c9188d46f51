/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so a Retrofit instance built
 * elsewhere can turn each method into a request against its base URL. Methods marked
 * FormUrlEncoded send their Field arguments as a form body in a POST, and GET methods put their
 * arguments into the URL through Path placeholders. Every argument is a String, so ids, amounts,
 * quantities and dates all travel as text. Each method only builds a Call; nothing reaches the
 * network until the caller runs execute or enqueue on it, and the JSON reply is then mapped into
 * the named model class.
 */
package com.ralrilin.arfa.remote;

import com.ralrilin.arfa.model.Cart;
import com.ralrilin.arfa.model.MLoginParent;
import com.ralrilin.arfa.model.M_LastOrder;
import com.ralrilin.arfa.model.M_OmzetOutlet;
import com.ralrilin.arfa.model.ModelIssue;
import com.ralrilin.arfa.model.ModelIssueDetail;
import com.ralrilin.arfa.model.ModelItemOutletDetail;
import com.ralrilin.arfa.model.ModelNewsDetail;
import com.ralrilin.arfa.model.ModelNewsSingleDetail;
import com.ralrilin.arfa.model.ModelOutletDetail;
import com.ralrilin.arfa.model.ModelPresenceAddDetail;
import com.ralrilin.arfa.model.ModelPresenceDetail;
import com.ralrilin.arfa.model.ModelPresenceSearchDetail;
import com.ralrilin.arfa.model.ModelProfile;
import com.ralrilin.arfa.model.ModelProfileDetail;
import com.ralrilin.arfa.model.ModelReportDetail;
import com.ralrilin.arfa.model.ModelReportPilotDetail;
import com.ralrilin.arfa.model.ModelTransaction;
import com.ralrilin.arfa.model.ModelTransactionAddDetail;
import com.ralrilin.arfa.model.ModelTransactionDetail;
import com.ralrilin.arfa.model.ModelTransactionListDetail;
import com.ralrilin.arfa.model.ModelTransactionUpdate;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each relative path here is resolved against the Retrofit base URL, so a leading slash or a
 * changed base URL changes every endpoint at once.
 */
public interface APIService {

    /**
     * Email and password go in the POST body as form fields, not in the URL, and the reply is read
     * as an MLoginParent.
     */
    @FormUrlEncoded
    @POST("user_login")
    Call<MLoginParent> request_Login(@Field("user_email") String email, @Field("user_password") String password);

    /**
     * The id is put into the path as one segment, so post 12 is requested as post_detail/12.
     */
    @GET("post_detail/{post_id}")
    Call<ModelNewsSingleDetail> detail_News(@Path("post_id") String id);

    @GET("post")
    Call<ModelNewsDetail> list_News();

    /**
     * Item lookup and turnover lookup take the same outlet id but use separate endpoints and reply
     * models.
     */
    @GET("item_by_outlet/{outlet_id}")
    Call<ModelItemOutletDetail> list_Item_by_Outlet(@Path("outlet_id") String outlet_id);

    @GET("outlet_omzet/{outlet_id}")
    Call<M_OmzetOutlet> list_Omzet_Outlet(@Path("outlet_id") String outlet_id);

    /**
     * Sends only the cart code, order, user, outlet and item list; the final variant below carries
     * the same identifiers plus cost, queue number, payment, paid amount, change, dates and
     * status.
     */
    @FormUrlEncoded
    @POST("transaction_add")
    Call<ModelTransaction> addTransaction(
            @Field("user_id") String user_id,
            @Field("outlet_id") String outlet_id,
            @Field("cart_code") String code,
            @Field("cart_order") String order,
            @Field("items_id") String items_id
    );

    /**
     * Field order in the signature must match what callers pass, because all thirteen parameters
     * are Strings and a swapped argument still compiles.
     */
    @FormUrlEncoded
    @POST("transaction_add_final")
    Call<ModelTransaction> addTransactionFinal(
            @Field("user_id") String user_id,
            @Field("outlet_id") String outlet_id,
            @Field("cart_code") String code,
            @Field("cart_cost") String cost,
            @Field("cart_order") String order,
            @Field("cart_waiting") String waiting,
            @Field("cart_payment") String payment,
            @Field("cart_pay") String pay,
            @Field("cart_pay_return") String pay_return,
            @Field("cart_date") String cart_date,
            @Field("cart_date_time") String cart_date_time,
            @Field("cart_status") String cart_status,
            @Field("items_id") String items_id
    );

    @GET("outlet_by_partner/{user_id}")
    Call<ModelOutletDetail> list_Outlet_by_Partner(@Path("user_id") String partner_id);

    /**
     * Sends an edited post's id, title and content, and the reply is read as a ModelProfile.
     */
    @FormUrlEncoded
    @POST("post_edit")
    Call<ModelProfile> savePost(
            @Field("post_id") String post_id,
            @Field("post_title") String post_title,
            @Field("post_content") String post_content
    );

    /**
     * Sends only user and outlet; the final variant below also sends a date and a date-time chosen
     * by the caller.
     */
    @FormUrlEncoded
    @POST("presence_add")
    Call<ModelProfile> addPresence(
            @Field("user_id") String user_id,
            @Field("outlet_id") String outlet_id
    );

    @FormUrlEncoded
    @POST("presence_add_final")
    Call<ModelProfile> addPresenceFinal(
            @Field("user_id") String user_id,
            @Field("outlet_id") String outlet_id,
            @Field("date") String date,
            @Field("date_time") String date_time
    );

    /**
     * Updates an existing cart by its code, changing only the queue number, payment method and
     * paid amount.
     */
    @FormUrlEncoded
    @POST("transaction_update")
    Call<ModelTransactionUpdate> updateTransaction(
            @Field("user_id") String user_id,
            @Field("outlet_id") String outlet_id,
            @Field("cart_code") String cart_code,
            @Field("cart_waiting") String waiting,
            @Field("cart_payment") String payment,
            @Field("cart_pay") String pay
    );

    /**
     * Several list endpoints take a date as a second path segment, so a date such as 2020-01-31
     * gives presence_by_outlet/5/2020-01-31 for outlet 5.
     */
    @GET("presence_by_outlet/{outlet_id}/{date}")
    Call<ModelPresenceDetail> list_PresenceOutlet(
            @Path("outlet_id") String id, @Path("date") String date);

    @GET("presence_by_pilot/{user_id}/{date}")
    Call<ModelPresenceDetail> list_PresencePilot(
            @Path("user_id") String id, @Path("date") String date);

    @GET("transaction_by_pilot_detail/{cart_code}")
    Call<ModelTransactionDetail> detailTransaction(
            @Path("cart_code") String id);

    @GET("user_detail/{user_id}")
    Call<ModelProfileDetail> detailProfile(
            @Path("user_id") String id);

    @GET("transaction_by_pilot/{user_id}/{date}")
    Call<ModelTransactionListDetail> detail_TransactionPilot(
            @Path("user_id") String id, @Path("date") String date);

    @GET("transaction_by_outlet/{outlet_id}/{date}")
    Call<ModelTransactionListDetail> detailTransactionOutlet(
            @Path("outlet_id") String id, @Path("date") String date);

    @GET("transaction_by_outlet_all/{outlet_id}/{date}")
    Call<Cart> detailTransactionOutletAll(
            @Path("outlet_id") String id, @Path("date") String date);

    /**
     * Calls the same presence_by_outlet path as list_PresenceOutlet but reads the reply as a
     * ModelTransactionAddDetail, so one response is mapped into two different model shapes.
     */
    @GET("presence_by_outlet/{outlet_id}/{date}")
    Call<ModelTransactionAddDetail> list_Presence_by_Outlet(
            @Path("outlet_id") String outlet_id, @Path("date") String date);

    /**
     * pilot_by_outlet is also declared by list_Report_Pilot_by_Outlet with a
     * ModelReportPilotDetail reply; both shapes must fit the same JSON.
     */
    @GET("pilot_by_outlet/{outlet_id}")
    Call<ModelPresenceAddDetail> list_Pilot_by_Outlet(
            @Path("outlet_id") String outlet_id);

    @GET("transaction_last_order/{outlet_id}")
    Call<M_LastOrder> detail_TransactionLastOrder(@Path("outlet_id") String outlet_id);

    @GET("issue_by_outlet/{outlet_id}/{date}")
    Call<ModelIssueDetail> list_Issue_by_Outlet(
            @Path("outlet_id") String outlet_id, @Path("date") String date);

    /**
     * Mixes a path date with a form-body name, so the search text travels in the POST body while
     * the date sits in the URL.
     */
    @FormUrlEncoded
    @POST("presence_by_search/{date}")
    Call<ModelPresenceSearchDetail> list_Presence_by_Search(
            @Field("user_fullname") String user_fullname,
            @Path("date") String date);

    /**
     * The three path values are placed in the order user, outlet, date.
     */
    @GET("report_by_pilot/{user_id}/{outlet_id}/{date}")
    Call<ModelReportDetail> detailReportPilot(
            @Path("user_id") String user_id,
            @Path("outlet_id") String outlet_id,
            @Path("date") String date
    );

    @GET("report_by_outlet/{outlet_id}/{date}")
    Call<ModelReportDetail> detailReportOutlet(
            @Path("outlet_id") String outlet_id,
            @Path("date") String date
    );

    @GET("pilot_by_outlet/{outlet_id}")
    Call<ModelReportPilotDetail> list_Report_Pilot_by_Outlet(
            @Path("outlet_id") String outlet_id);

    /**
     * The user id goes in the path while the profile values, password included, go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("user_update/{user_id}")
    Call<ModelProfile> updateProfile(
            @Path("user_id") String user_id,
            @Field("user_first_name") String user_first_name,
            @Field("user_last_name") String user_last_name,
            @Field("user_password") String user_password,
            @Field("user_mobile") String user_mobile,
            @Field("user_address") String user_address,
            @Field("user_city") String user_city,
            @Field("user_province") String user_province,
            @Field("user_country") String user_country,
            @Field("user_postal") String user_postal
    );

    /**
     * Quantity and price are sent as text together with a summary for the given user and outlet.
     */
    @FormUrlEncoded
    @POST("issue_add")
    Call<ModelIssue> addIssue(
            @Field("user_id") String user_id,
            @Field("outlet_id") String outlet_id,
            @Field("issue_qty") String issue_qty,
            @Field("issue_price") String issue_price,
            @Field("issue_summary") String issue_summary
    );

}
