/*
 * Declares the backend's endpoints as Retrofit suspend functions, covering config and attribution,
 * risk and ad reporting, login and profile, file upload, VIP goods and orders, and event tracking.
 * Paths are relative, so they resolve against the base URL the Retrofit instance is built with.
 * Requests carry either a typed request class or a loosely typed Map body, and each return type is
 * the payload inside the envelope.
 */
package com.ixvivan.biz.api

import com.ixvivan.biz.data.AppConfigData
import com.ixvivan.biz.data.AttributionCheckData
import com.ixvivan.biz.data.FileUploadData
import com.ixvivan.biz.data.MembershipData
import com.ixvivan.biz.data.OrderData
import com.ixvivan.biz.data.OrderListData
import com.ixvivan.biz.data.ProtocolData
import com.ixvivan.biz.data.RiskReportData
import com.ixvivan.biz.data.TrackReportData
import com.ixvivan.biz.data.UserData
import com.ixvivan.biz.data.VipGoodsData
import com.ixvivan.biz.data.VipOrderData
import com.ixvivan.biz.data.request.RiskReportRequest
import com.ixvivan.biz.data.request.TrackEventRequest
import com.ixvivan.biz.data.request.VipTransactionRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The backend's API. Every answer comes in the [com.ixvivan.biz.net.XHResponse] envelope, which
 * XHResponseUnwrapper takes off. Calls whose result nobody reads return Any rather than Unit:
 * Retrofit reads a Unit body itself, so the envelope's code would never be checked.
 */
@JvmSuppressWildcards
interface XHApi {
    @GET("api/config/app")
    suspend fun getConfig(): AppConfigData

    @GET("api/config/protocols")
    suspend fun getProtocols(): ProtocolData

    @GET("api/attribution/check")
    suspend fun checkAttribution(): AttributionCheckData

    @POST("api/risk/report")
    suspend fun reportRiskInfo(@Body body: RiskReportRequest): RiskReportData

    /**
     * channel goes as a query parameter while the event fields travel in the Map body.
     */
    @POST("api/ad/event")
    suspend fun reportAdEvent(@Query("channel") channel: String, @Body body: Map<String, Any>): Any

    @POST("api/ad/income")
    suspend fun adIncomeReport(@Body body: Map<String, Any>): Any

    /**
     * deviceLogin and authLogin both return UserData, which carries the token.
     */
    @POST("api/user/login/device")
    suspend fun deviceLogin(): UserData

    @POST("api/user/login/auth")
    suspend fun authLogin(@Body body: Map<String, String>): UserData

    /**
     * The only nullable return type here; the payload may be absent.
     */
    @GET("api/user/login/type")
    suspend fun getLoginType(): String?

    @GET("api/user/membership")
    suspend fun queryMembership(): MembershipData

    @POST("api/user/info")
    suspend fun getUserInfo(@Body body: Map<String, String>): UserData

    @POST("api/user/update")
    suspend fun updateUserInfo(@Body body: Map<String, Any>): Any

    /**
     * The timeouts (seconds) travel as headers for the dynamic timeout interceptor.
     */
    @Multipart
    @POST("api/file/upload")
    suspend fun uploadFiles(
        @Part files: List<MultipartBody.Part>,
        @Header("DYNAMIC-READ-TIMEOUT") readTimeoutSeconds: Int,
        @Header("DYNAMIC-WRITE-TIMEOUT") writeTimeoutSeconds: Int,
    ): List<FileUploadData>

    /**
     * Same multipart form and timeout headers as uploadFiles, against the public upload path.
     */
    @Multipart
    @POST("api/file/upload/public")
    suspend fun uploadFilePublic(
        @Part files: List<MultipartBody.Part>,
        @Header("DYNAMIC-READ-TIMEOUT") readTimeoutSeconds: Int,
        @Header("DYNAMIC-WRITE-TIMEOUT") writeTimeoutSeconds: Int,
    ): List<FileUploadData>

    /**
     * productType is a query string; VipProductType names are what it takes.
     */
    @GET("api/vip/goods")
    suspend fun getVipGoodsList(@Query("productType") productType: String): List<VipGoodsData>

    /**
     * The strings match VipPayChannel names.
     */
    @GET("api/vip/pay-channels")
    suspend fun getVipPayChannel(): List<String>

    @POST("api/vip/order/create")
    suspend fun createVipOrder(@Body body: Map<String, Any>): VipOrderData

    /**
     * True once the order is paid.
     */
    @POST("api/vip/order/status")
    suspend fun queryVipOrderStatus(@Body body: Map<String, String>): Boolean

    /**
     * Paged by VipTransactionRequest; the generic OrderListData is fixed to OrderData here.
     */
    @POST("api/vip/order/records")
    suspend fun getVipTransactionRecords(@Body body: VipTransactionRequest): OrderListData<OrderData>

    @POST("api/vip/complaint")
    suspend fun submitVipComplaint(@Body body: Map<String, String>): Any

    /**
     * Returns the accepted and rejected counts, so a partly rejected batch is visible to the
     * caller.
     */
    @POST("api/track/events")
    suspend fun eventReport(@Body body: TrackEventRequest): TrackReportData
}
