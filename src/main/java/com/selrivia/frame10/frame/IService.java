/*
 * Retrofit declaration of the app's HTTP API, returned as RxJava Observables; each method maps to
 * one relative path resolved against the base URL the Retrofit instance is built with. Requests
 * carry data in one of three ways: a prebuilt okhttp RequestBody sent as the body, a Map expanded
 * into query parameters by @QueryMap, or a pn string or integer id substituted into the path by
 * @Path. Responses are parsed either into a BaseInfo wrapper around the payload type or directly
 * into a response class, depending on the endpoint, so callers must unwrap accordingly. No request
 * is sent until the returned Observable is subscribed.
 */
package com.selrivia.frame10.frame;

import com.selrivia.datalibrary.AbleDownLoadInfo;
import com.selrivia.datalibrary.AddColoterInfo;
import com.selrivia.datalibrary.AddProjectInfo;
import com.selrivia.datalibrary.AllDeviceTypeInfo;
import com.selrivia.datalibrary.BaseInfo;
import com.selrivia.datalibrary.CollectorInfo;
import com.selrivia.datalibrary.CollectorLoad;
import com.selrivia.datalibrary.CtrlDeviceInfo;
import com.selrivia.datalibrary.DataDetailedInfo;
import com.selrivia.datalibrary.DeviceBrandInfo;
import com.selrivia.datalibrary.DeviceCountInfo;
import com.selrivia.datalibrary.DeviceInfo;
import com.selrivia.datalibrary.DeviceTypeInfo;
import com.selrivia.datalibrary.DevicesStatusInfo;
import com.selrivia.datalibrary.DianYaInfo;
import com.selrivia.datalibrary.DoDeviceInfo;
import com.selrivia.datalibrary.DoProjectInfo;
import com.selrivia.datalibrary.EmailCodeInfo;
import com.selrivia.datalibrary.HomeListInfo;
import com.selrivia.datalibrary.HomeUpInfo;
import com.selrivia.datalibrary.HuLueWarningInfo;
import com.selrivia.datalibrary.ImageBean;
import com.selrivia.datalibrary.JiaoDeviceInfo;
import com.selrivia.datalibrary.JiaoYanCodeInfo;
import com.selrivia.datalibrary.JiaoYanEmailInfo;
import com.selrivia.datalibrary.JiaoYanPhoneInfo;
import com.selrivia.datalibrary.LineInfo;
import com.selrivia.datalibrary.LoginInfo;
import com.selrivia.datalibrary.MineInfo;
import com.selrivia.datalibrary.PhoneCodeInfo;
import com.selrivia.datalibrary.ProjectInfo;
import com.selrivia.datalibrary.ProjectMessageInfo;
import com.selrivia.datalibrary.ProjectStatusInfo;
import com.selrivia.datalibrary.ProjectWarningNumInfo;
import com.selrivia.datalibrary.ProjectWrinigInfo;
import com.selrivia.datalibrary.ProtocolInfo;
import com.selrivia.datalibrary.QuaryCollectorInfo;
import com.selrivia.datalibrary.RegisterPhoneInfo;
import com.selrivia.datalibrary.ReplaceEmailInfo;
import com.selrivia.datalibrary.ReplacePhoneInfo;
import com.selrivia.datalibrary.ResetPassWordInfo;
import com.selrivia.datalibrary.UpPwdInfo;
import com.selrivia.datalibrary.UpdataCollectorInfo;
import com.selrivia.datalibrary.UpdateAppInfo;
import com.selrivia.datalibrary.UpdateUserInfo;
import com.selrivia.datalibrary.WarningInfo;
import com.selrivia.datalibrary.YanZhenCode;
import com.selrivia.frame10.bean.DeviceSettingInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IService {
    //login
    @POST("login")
    Observable<BaseInfo<LoginInfo>> login(@Body RequestBody body);

    //修改密码
    @POST("afterCheckChangPassWord")
    Observable<ResetPassWordInfo> ResetPassword(@Body RequestBody body);

    //个人信息展示
    @POST("user/get")
    Observable<BaseInfo<MineInfo>> Mine(@Body RequestBody body);

    //注册邮箱验证code
    @POST("auth/mail/sendEmail")
    Observable<EmailCodeInfo> getEmailCode(@Body RequestBody body);

    //更换手机验证码
    @GET("auth/message/sendSms")
    Observable<PhoneCodeInfo> getPhoneCode(@QueryMap Map<String, Object> params);

    //注册邮箱
    @POST("user/registerByEmail")
    Observable<BaseInfo<RegisterPhoneInfo>> getRegisterEmail(@Body RequestBody requestBody);

    //注册手机号
    @POST("user/registerByPhone")
    Observable<BaseInfo<RegisterPhoneInfo>> getRegisterPhone(@Body RequestBody requestBody);

    //效验code
    @POST("checkAccount")
    Observable<JiaoYanCodeInfo> JiaoYanCode(@Body RequestBody requestBody);

    //更换邮箱
    @POST("user/userChangeEmail")
    Observable<ReplaceEmailInfo> ReplaceEmailNum(@Body RequestBody body);

    //更换手机号
    @POST("user/userChangePhone")
    Observable<ReplacePhoneInfo> ReplacePhoneNum(@Body RequestBody body);

    //更换邮箱或者手机号，进行第一步的效验
    @POST("checkIdentityByPhone")
    Observable<JiaoYanPhoneInfo> jiaoYanPhone(@Body RequestBody body);

    //更换邮箱或者手机号，进行第一步的效验
    @POST("checkIdentityByEmail")
    Observable<JiaoYanEmailInfo> JiaoYanEmail(@Body RequestBody body);


    //验证码
    @GET("ppr/getAccountVerifyCodeObj")
    Observable<BaseInfo<YanZhenCode>> YanZhenCode();


    /**
     * Sends the prebuilt body to user/selfIpdatePassword and parses the reply straight into
     * UpPwdInfo, with no BaseInfo wrapper.
     */
    @POST("user/selfIpdatePassword")
    Observable<UpPwdInfo> UpPwd(@Body RequestBody body);


    //采集器详情
    @GET("css/api/auth/web/collector/{pn}")
    Observable<BaseInfo<CollectorInfo>> Collector(@Path("pn") String pn);


    //项目列表
    @GET("dgm/api/auth/valueCloud/dgm/listTDeviceGroupInfo")
    Observable<BaseInfo<ProjectInfo>> Project(@QueryMap Map<String, Object> params);

    //项目详情
    @GET("dgm/api/auth/valueCloud/dgm/tDeviceGroupInfo/{id}")
    Observable<BaseInfo<ProjectMessageInfo>> ProjectMessage(@Path("id") int id);

    //编辑项目名称和描述
    @PUT("dgm/api/auth/valueCloud/dgm/tDeviceGroupInfo/{id}")
    Observable<DoProjectInfo> upDataProject(@Path("id") int id, @Body RequestBody body);

    //新建项目
    @POST("dgm/api/auth/valueCloud/dgm/tDeviceGroupInfo")
    Observable<AddProjectInfo> addProject(@Body RequestBody body);

    //删除项目
    @DELETE("dgm/api/auth/valueCloud/dgm/tDeviceGroupInfo/{id}")
    Observable<DoProjectInfo> projectDevice(@Path("id") int id);

    //项目状态
    @POST("dev/api/auth/valueCloud/dev/onlineStatusCountByPids")
    Observable<ProjectStatusInfo> ProjectStatus(@Body RequestBody body);


    //查询采集器
    @GET("css/api/auth/web/collectors")
    Observable<BaseInfo<QuaryCollectorInfo>> QuaryCollector(@QueryMap Map<String, Object> params);


    //采集器品牌列表
    @GET("ppe/api/auth/web/queryDevbrand")
    Observable<DeviceBrandInfo> CollecotrBrand(@QueryMap Map<String, Object> params);

    //采集器支持设备类型列表
    @GET("ppe/api/auth/web/queryType")
    Observable<AllDeviceTypeInfo> AllCollecotrType();

    //采集器协议列表
    @GET("ppe/api/auth/web/queryProtocol")
    Observable<ProtocolInfo> CollecotrProtocol(@QueryMap Map<String, Object> params);

    //项目绑定设备
    @GET("dev/api/auth/valueCloud/dev/listTDeviceInfo")
    Observable<BaseInfo<DeviceInfo>> ProjectDevice(@QueryMap Map<String, Object> params);

    //获取网关型others后边需要进行体检列表拼接接口
    @GET("dev/api/auth/valueCloud/dev/listTDeviceInfo")
    Observable<BaseInfo<DeviceInfo>> Device(@QueryMap Map<String, Object> params);

    //获取网关型others后边需要进行体检数量拼接接口
    @GET("dev/api/auth/valueCloud/dev/onlineStatusCount")
    Observable<BaseInfo<DeviceCountInfo>> DeviceCount(@QueryMap Map<String, Object> params);

    //获取网关型采集器数量
    @GET("css/api/auth/web/collectorMetaLoadInfo")
    Observable<BaseInfo<CollectorLoad>> CollectorLoad(@QueryMap Map<String, Object> params);
    //软件升级接口
    @GET("bin/json/SmartValue.json")
    Observable<BaseInfo<UpdateAppInfo>> UpdateApp();

    //修改用户信息的接口
    @POST("user/update")
    Observable<BaseInfo<UpdateUserInfo>> UpdateUser(@Body RequestBody body);

    //查询项目告警
    @GET("alm/api/auth/web/usr/warnings")
    Observable<BaseInfo<ProjectWrinigInfo>> ProjectWarinig(@QueryMap Map<String, Object> params);
    //采集器设备保存
    @POST("dev/api/auth/valueCloud/dev/device")
    Observable<AddColoterInfo> AddCollector(@Body RequestBody requestBody);
    //保存编辑
    @PUT("css/api/auth/web/collector/{pn}")
    Observable<UpdataCollectorInfo> upDataCollector(@Path("pn") String pn, @Body RequestBody body);
    //删除采集器设备
    @DELETE("css/api/auth/web/collector/{pn}")
    Observable<DoDeviceInfo> DeleteCollector(@Path("pn") String pn);
    //校验pn号的接口
    @GET("css/api/auth/web/checkCollector")
    Observable<BaseInfo<JiaoDeviceInfo>> JiaoDevice(@QueryMap Map<String, Object> params);

    //条形图
    @GET("drt/api/auth/web/deviceChartFieldValues")
    Observable<BaseInfo<LineInfo>> Line(@QueryMap Map<String, Object> params);
    //折线图
    @GET("drt/api/auth/web/deviceDats")
    Observable<BaseInfo<DataDetailedInfo>> DataDetailed(@QueryMap Map<String, Object> params);
    //首页上面的状态值
    @GET("dev/api/auth/valueCloud/dev/deviceTypeCount")
    Observable<BaseInfo<DeviceTypeInfo>> DeviceTypeContent(@QueryMap Map<String, Object> params);

    //查询电压值
    @GET("ppe/api/auth/web/queryDeviceRead")
    Observable<DianYaInfo> DianYa(@QueryMap Map<String, Object> params);
    //忽略设备警告忽略某一项
    @PUT("alm/api/auth/web/device/ignoreWarnings")
    Observable<HuLueWarningInfo> HuLueWarning(@Body RequestBody body);
    //控制设备接口
    @GET("ppe/api/auth/web/ctrlDevice")
    Observable<CtrlDeviceInfo> CtrlDevice(@QueryMap Map<String, Object> params);
    //查询项目下报警数
    @GET("dev/api/auth/valueCloud/dev/deviceStatusInfo")
    Observable<ProjectWarningNumInfo> ProjectWarningNum(@QueryMap Map<String, Object> params);
    //项目下删除设备
    @POST("dev/api/auth/valueCloud/dev/tDeviceInfo")
    Observable<DoDeviceInfo> DeleteDevice(@Body RequestBody body);
    //查询设备的告警
    @GET("alm/api/auth/web/device/warnings")
    Observable<BaseInfo<WarningInfo>> Warning(@QueryMap Map<String, Object> params);
    //查询协议列表
    @GET("ppe/api/auth/web/queryDeviceCtrl")
    Observable<DeviceSettingInfo> DeviceSetting(@QueryMap Map<String, Object> params);
    //查询设备状态
    @GET("dev/api/auth/valueCloud/dev/deviceStatusInfo")
    Observable<BaseInfo<DevicesStatusInfo>> DeviceStatus(@QueryMap Map<String, Object> params);
    //保存用户子功能
    @PUT("hmi/api/auth/valueCloud/hmi/appUserFunction")
    Observable<HomeUpInfo> upUserFun(@Body RequestBody body);
    //查询首页小项目的接口
    @GET("hmi/api/auth/valueCloud/hmi/listAppUserFunction")
    Observable<HomeListInfo> HomeList(@QueryMap Map<String, Object> params);
    //查询设备类别
    @GET("dev/api/auth/valueCloud/dev/deviceTypeCount")
    Observable<BaseInfo<List<DeviceTypeInfo>>> DeviceType(@QueryMap Map<String, Object> params);
    //判断是否下载了协议列表
    @GET("ppe/api/auth/web/downloadAgreement")
    Observable<BaseInfo<AbleDownLoadInfo>> AbleDownLoad(@QueryMap Map<String, Object> params);

    /*上传图片接口*/
    @Multipart
    @POST
    Observable<ImageBean> UpLoadImage(@Url String url, @Part MultipartBody.Part imgFile);

}
