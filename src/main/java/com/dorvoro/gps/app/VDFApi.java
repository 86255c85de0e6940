/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation and resolves each relative path against its base URL. Every call becomes an
 * RxJava Observable whose request runs only when it is subscribed. Two request styles are mixed:
 * form-encoded methods take a map whose entries become form fields, while the others take a
 * RequestBody the caller has already built, so its content type and encoding come from the caller.
 * Replies are converted into the entity types, lists of them or a Boolean, or are left as a raw
 * ResponseBody that the caller must read and close.
 */
package com.dorvoro.gps.app;

import com.dorvoro.gps.entity.AccountDetailEntity;
import com.dorvoro.gps.entity.AccountEntity;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.ConsumeEntity;
import com.dorvoro.gps.entity.DeviceCountEntity;
import com.dorvoro.gps.entity.DeviceDetailEntity;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.FenceEntity;
import com.dorvoro.gps.entity.HomeDetailEntity;
import com.dorvoro.gps.entity.HomeEntity;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.entity.ParentNodeEntity;
import com.dorvoro.gps.entity.ParkEntity;
import com.dorvoro.gps.entity.PayEntity;
import com.dorvoro.gps.entity.PushEntity;
import com.dorvoro.gps.entity.RtmpVideoEntity;
import com.dorvoro.gps.entity.SearchEntity;
import com.dorvoro.gps.entity.SecretlyEntity;
import com.dorvoro.gps.entity.ShareEntity;
import com.dorvoro.gps.entity.TaskDeviceEntity;
import com.dorvoro.gps.entity.TaskUserDetailEntity;
import com.dorvoro.gps.entity.TaskUserEntity;
import com.dorvoro.gps.entity.TrackEntity;
import com.dorvoro.gps.entity.TripEntity;
import com.dorvoro.gps.entity.UserEntity;
import com.dorvoro.gps.entity.VehicleEntity;
import com.dorvoro.gps.entity.WalletEntity;
import com.dorvoro.gps.entity.WxShareEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface VDFApi {
    /**
     * 首页信息
     **/
    String ONLINE = "Ver/2019/AppService.asmx/WxGetOnlineInfo";
    String OFFLINE = "Ver/2019/AppService.asmx/WxGetOfflineInfo";
    String DEVICE = "Ver/2019/AppService.asmx/WxGetNewDeviceInfo90";
    /**
     * These are plain string constants. No annotation refers to them, so they reach a request only
     * when a caller passes one in.
     */
    String SIM = "Ver/2019/AppService.asmx/WxGetSimcardInfo";

    /**
     * 上传头像
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadPhoto(@Url String url, @Part MultipartBody.Part imgs);

    /**
     * 刷新定位
     */
    @POST("Ver/2019/Appservice.asmx/RefreshLocation")
    Observable<Boolean> refreshLocation(@Body RequestBody param);

    /**
     * 设置用户推送ID
     */
    @FormUrlEncoded
    @POST("AppService.asmx/SetRegistrationId")
    Observable<BaseData> setPushId(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("AppService.asmx/SetPushFlag")
    Observable<PushEntity> savePushFlag(@FieldMap Map<String, Object> param);

    /**
     * Reads back the flags that savePushFlag writes. Both paths lack the Ver/2019 prefix, so they
     * resolve directly under the base URL's path. Every Observable here is cold, so subscribing
     * twice sends the request twice. A caller that needs the result once should subscribe once or
     * share the stream.
     */
    @FormUrlEncoded
    @POST("AppService.asmx/GetPushFlag")
    Observable<PushEntity> loadPushFlag(@FieldMap Map<String, Object> param);

    /**
     * 首页
     */
    @POST("Ver/2019/AppService.asmx/WxHomeData")
    Observable<HomeEntity> loadHomeData(@Body RequestBody param);

    /**
     * 在线 离线 设备
     */
    @POST("{path}")
    Observable<HomeDetailEntity> loadHomeDetail(@Path("path") String path
            , @Body RequestBody param);

    /**
     * 车辆
     */
    @POST("Ver/2019/Appservice.asmx/QueryVehicleList")
    Observable<List<VehicleEntity>> loadVehicles(@Body RequestBody param);

    /**
     * 车辆详情
     */
    @POST("Ver/2019/Appservice.asmx/QueryTrackDataByObjectIDs")
    Observable<List<DeviceEntity>> loadVehicleDetails(@Body RequestBody param);

    /**
     * 轨迹表
     */
    @POST("Ver/2019/AppService.asmx/GetTripData")
    Observable<List<TripEntity>> loadTripList(@Body RequestBody param);

    /**
     * 拿轨迹数据
     */
    @FormUrlEncoded
    @POST("AppService.asmx/GetTrackData2")
    Observable<TrackEntity> loadTrack(@FieldMap Map<String, Object> param);

    /**
     * 报警表
     */
    @FormUrlEncoded
    @POST("AppService.asmx/GetAlarmList")
    Observable<AlarmEntity> loadAlarmList(@FieldMap Map<String, Object> param);

    /**
     * 解除报警
     */
    @FormUrlEncoded
    @POST("AppService.asmx/CancelAlarm")
    Observable<AlarmEntity> reliveAlarm(@FieldMap Map<String, Object> param);

    /**
     * 平台和限定码源获取虚拟钱包
     */
    @POST("Ver/2019/AppService.asmx/QueryWalletInfo")
    Observable<WalletEntity> loadWallet(@Body RequestBody param);

    /**
     * 平台和限定码源获取消费记录
     */
    @POST("Ver/2019/AppService.asmx/QueryWalletList")
    Observable<List<ConsumeEntity>> loadConsumes(@Body RequestBody param);

    /**
     * 获取设备列表
     */
    @POST("Ver/2019/AppService.asmx/QueryDevice")
    Observable<List<TaskDeviceEntity>> queryDevices(@Body RequestBody param);

    /**
     * 设置防拆开关
     */
    @POST("Ver/2019/AppService.asmx/SetDefense")
    Observable<BaseData> modifyProtect(@Body RequestBody param);

    /**
     * 获取设备详情
     */
    @POST("Ver/2019/appservice.asmx/QueryDeviceDetail")
    Observable<DeviceDetailEntity> loadDeviceDetail(@Body RequestBody param);

    /**
     * 返回-限定码源用户下、设备总数
     */
    @FormUrlEncoded
    @POST("AppService.asmx/WxSpeical_GetTableCount")
    Observable<DeviceCountEntity> loadAllDevices(@FieldMap Map<String, Object> param);

    /**
     * 搜索用户
     */
    @FormUrlEncoded
    @POST("AppService.asmx/WxSpeical_SearchUser2")
    Observable<List<SearchEntity>> searchUser(@FieldMap Map<String, Object> param);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("AppService.asmx/WxSpeical_AddFocusCar")
    Observable<ResponseBody> addFocus(@FieldMap Map<String, Object> param);

    /**
     * 取消关注用户
     */
    @FormUrlEncoded
    @POST("AppService.asmx/WxSpeical_DeleteFocusCar")
    Observable<ResponseBody> removeFocus(@FieldMap Map<String, Object> param);

    /**
     * 自动升级
     */
    @GET
    Observable<ResponseBody> checkVersion(@Url String url);

    /***获取虚拟账户*/
    @POST("ver/2019/AppService.asmx/QueryUser")
    Observable<List<AccountEntity>> queryAccounts(@Body RequestBody param);

    /***删除账户*/
    @POST("ver/2019/appservice.asmx/DeleteUser")
    Observable<BaseData> deleteAccount(@Body RequestBody param);

    /***更新账户*/
    @POST("Ver/2019/appservice.asmx/ModifyUser")
    Observable<BaseData> modifyAccount(@Body RequestBody param);

    /***加载账户详情*/
    @POST("Ver/2019/appservice.asmx/QueryUserDetail")
    Observable<AccountDetailEntity> loadAccountDetail(@Body RequestBody param);

    /***获取授权人*/
    @POST("ver/2019/AppService.asmx/QueryHold")
    Observable<List<TaskUserEntity>> queryUsers(@Body RequestBody param);

    /***获取授权人详情*/
    @POST("Ver/2019/appservice.asmx/QueryHoldDetail")
    Observable<TaskUserDetailEntity> loadUserDetail(@Body RequestBody param);

    /***删除授权人*/
    @POST("ver/2019/appservice.asmx/DeleteHold")
    Observable<BaseData> deleteUser(@Body RequestBody param);

    /***修改授权人*/
    @POST("Ver/2019/appservice.asmx/ModifyHold")
    Observable<BaseData> modifyUser(@Body RequestBody param);

    /***删除设备*/
    @POST("ver/2019/appservice.asmx/DeleteDevice")
    Observable<BaseData> deleteDevice(@Body RequestBody param);

    /***更新设备*/
    @POST("Ver/2019/appservice.asmx/ModifyDevice")
    Observable<BaseData> modifyDevice(@Body RequestBody param);


    /**
     * 密码登陆
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("Appservice.asmx/LoginApp")
    Observable<UserEntity> doLoginAccount(@FieldMap Map<String, Object> param);

    /**
     * 验证码登陆
     */
    @FormUrlEncoded
    @POST("Appservice.asmx/LoginByMobile")
    Observable<UserEntity> codeLogin(@FieldMap Map<String, Object> param);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("AppService.asmx/SendSms")
    Observable<BaseData> sendVCode(@FieldMap Map<String, Object> param);

    /**
     * 验证验证码
     */
    @POST("ver/2019/AppService.asmx/ValidateCode")
    Observable<BaseData> checkVCode(@Body RequestBody param);

    /**
     * 重置密码
     */
    @POST("ver/2019/AppService.asmx/ResetPasswordByCode")
    Observable<BaseData> resetPwd(@Body RequestBody param);

    /**
     * 修改登陆密码
     */
    @FormUrlEncoded
    @POST("AppService.asmx/WxSaveUserInfo")
    Observable<BaseData> updatePwd(@FieldMap Map<String, Object> param);

    /***未绑定手机号，通过验证码绑定手机号*/
    @FormUrlEncoded
    @POST("Appservice.asmx/LoginByPswdAndBind")
    Observable<UserEntity> tideMobile(@FieldMap Map<String, Object> paramMap);

    /***获取上父级*/
    @FormUrlEncoded
    @POST("AppService.asmx/WxGetNodeInfo")
    Observable<ParentNodeEntity> loadParentNode(@FieldMap Map<String, Object> paramMap);

    /**
     * 尝试登陆
     */
    @FormUrlEncoded
    @POST("AppService.asmx/LoginByToken")
    Observable<UserEntity> loadUserInfo(@FieldMap Map<String, Object> paramMap);

    /***生成授权组id*/
    @FormUrlEncoded
    @POST("Ver/2019/AppService.asmx/WxSpeical_GetHoldName")
    Observable<NodeEntity> loadGenNode(@FieldMap Map<String, Object> paramMap);

    /***加载虚拟账号*/
    @FormUrlEncoded
    @POST("Ver/2019/AppService.asmx/WxSpeical_GetNodeList")
    Observable<List<NodeEntity>> loadChildNodes(@FieldMap Map<String, Object> paramMap);

    /***创建订单*/
    @POST("Ver/2019/AppService.asmx/CreateAlipayOrder2")
    Observable<ResponseBody> pay(@Body RequestBody param);

    /***创建微信支付订单*/
    @POST("Ver/2019/Appservice.asmx/AddMultiOrder")
    Observable<ResponseBody> woPay(@Body RequestBody param);


    /***停车场列表*/
    @POST("Ver/2019/AppService.asmx/WxParkList")
    Observable<List<ParkEntity>> loadParkList(@Body RequestBody param);

    /***订单支付完情况*/
    @FormUrlEncoded
    @POST("Ver/2019/AppService.asmx/IsWxPaySuccess")
    Observable<PayEntity> checkPayStatus(@FieldMap Map<String, Object> paramMap);

    /***获取电子围栏*/
    @POST(" Ver/2019/Appservice.asmx/GetRegionCircleList")
    Observable<List<FenceEntity>> loadFenceList(@Body RequestBody param);

    /***添加电子围栏*/
    @POST("Ver/2019/Appservice.asmx/SaveCenterCircle")
    Observable<FenceEntity> saveFence(@Body RequestBody param);

    /***删除电子围栏*/
    @POST(" Ver/2019/Appservice.asmx/DeleteCenterCircle")
    Observable<BaseData> delFence(@Body RequestBody param);

    /***添加暗访*/
    @POST("Ver/2019/AppService.asmx/AddLendDetail")
    Observable<BaseData> addsecretlydetail(@Body RequestBody param);

    /***获取暗访列表*/
    @POST("Ver/2019/AppService.asmx/QueryLendDetail")
    Observable<List<SecretlyEntity>> querySecretlyList(@Body RequestBody param);


    /**
     * 车辆分享信息相关接口
     ****/
    @POST("Ver/2019/AppService.asmx//GetShareUser")
    Observable<WxShareEntity> loadShareUser(@Body RequestBody param);

    /***分享车辆*/
    @POST("Ver/2019/AppService.asmx//GetShareLink")
    Observable<BaseData> loadShareLink(@Body RequestBody param);

    /***获取视频流*/
    @POST("Ver/2019/AppService.asmx/GetRTMP")
    Observable<RtmpVideoEntity> GetRTMP(@Body RequestBody param);

    /****获取分享状态***/
    @POST("api/orderuser/sharestate")
    Observable<ShareEntity> loadShareState();
}
