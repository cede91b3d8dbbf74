/*
 * Declares the client side of the app's HTTP API as a Retrofit interface: each abstract method
 * maps one POST path onto a call whose request body is the caller's HashMap, serialized by
 * whichever converter the Retrofit instance is built with. Nothing runs until Retrofit builds an
 * implementation of the interface and a caller subscribes to the returned Flowable. With
 * Retrofit's RxJava adapter, each subscription issues its own request, so resubscribing or
 * retrying sends the POST again. Replies come back as BaseResponse with a typed payload, as
 * BaseResponse with a fastjson, String or Integer payload, as a raw BaseResponse, or as a response
 * class with no wrapper, and several paths are declared more than once with different shapes. The
 * methods share no state, and the map's keys are the only contract with the server; none of them
 * is checked here.
 */
package com.quadetec.shun.app.api.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.shun.app.api.model.response.AddAgentResponse;
import com.quadetec.shun.app.api.model.response.AgentInfoResponse;
import com.quadetec.shun.app.api.model.response.ArticleListResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.CompanyApplyResponse;
import com.quadetec.shun.app.api.model.response.CompanyAuthenticationResponse;
import com.quadetec.shun.app.api.model.response.CompanyInfoResponse;
import com.quadetec.shun.app.api.model.response.CompanyNextResponse;
import com.quadetec.shun.app.api.model.response.CompanySearchResponse;
import com.quadetec.shun.app.api.model.response.CouponListResponse;
import com.quadetec.shun.app.api.model.response.GetAccountsListResponse;
import com.quadetec.shun.app.api.model.response.GetCertificatesInfoResponse;
import com.quadetec.shun.app.api.model.response.GetCertificatesListResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyApplyListResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyArchivesResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyTaxationQuarterInfoResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyTaxationYearInfoResponse;
import com.quadetec.shun.app.api.model.response.GetCouponByItemIdResponse;
import com.quadetec.shun.app.api.model.response.GetInvitedInfoResponse;
import com.quadetec.shun.app.api.model.response.GetInvoiceInfoResponse;
import com.quadetec.shun.app.api.model.response.GetInvoiceListResponse;
import com.quadetec.shun.app.api.model.response.GetMarketLogListResponse;
import com.quadetec.shun.app.api.model.response.GetMyAllResponse;
import com.quadetec.shun.app.api.model.response.GetMyCompanyAndItemResponse;
import com.quadetec.shun.app.api.model.response.GetMyItemResponse;
import com.quadetec.shun.app.api.model.response.GetMyQrResponse;
import com.quadetec.shun.app.api.model.response.GetNoticeListResponse;
import com.quadetec.shun.app.api.model.response.GetOldItemResponse;
import com.quadetec.shun.app.api.model.response.GetOrderInfoResponse;
import com.quadetec.shun.app.api.model.response.GetOrderListResponse;
import com.quadetec.shun.app.api.model.response.GetOrderNumResponse;
import com.quadetec.shun.app.api.model.response.GetOrderSpeedResponse;
import com.quadetec.shun.app.api.model.response.GetServiceMyCompanyResponse;
import com.quadetec.shun.app.api.model.response.GetServiceMyItemsResponse;
import com.quadetec.shun.app.api.model.response.GetTaxListResponse;
import com.quadetec.shun.app.api.model.response.GetTopNumResponse;
import com.quadetec.shun.app.api.model.response.GetUserPointsResponse;
import com.quadetec.shun.app.api.model.response.GetVideoListResponse;
import com.quadetec.shun.app.api.model.response.InvitePointInfoResponse;
import com.quadetec.shun.app.api.model.response.LoginResponse;
import com.quadetec.shun.app.api.model.response.MarketExchangeResponse;
import com.quadetec.shun.app.api.model.response.PayResultResponse;
import com.quadetec.shun.app.api.model.response.UserInfoResponse;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * None of the paths here has a leading slash, so Retrofit resolves each one under the base URL's
 * path, which Retrofit requires to end in a slash. Only wxLoginBindPhone passes a token header per
 * call; every other method sends the body map alone, so any credentials they need must travel
 * inside the map or be added outside this interface.
 */
public interface UserApiService {
    /**
     * 问题反馈
     */
    @POST("advice/submit")
    Flowable<BaseResponse> feedback(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取首页公告列表
     */
    @POST("noticeList")
    Flowable<GetNoticeListResponse> getHomeNoticeList(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取首页统计数
     */
    @POST("topNum")
    Flowable<GetTopNumResponse> getHomeTopNum(
            @Body HashMap<String, Object> params
    );
    /**
     * Uses the same topNum path as getHomeTopNum, but this return type makes the converter parse
     * the reply as a BaseResponse envelope holding a GetTopNumResponse, whereas getHomeTopNum
     * parses the whole body as GetTopNumResponse. Pick the method whose shape matches the JSON,
     * because the converter follows only the declared type.
     */
    @POST("topNum")
    Flowable<BaseResponse<GetTopNumResponse>> getTopNum(
            @Body HashMap<String, Object> params
    );
    /**
     *一键登录
     */
    @POST("oneClickLogin")
    Flowable<BaseResponse<LoginResponse>> oneClickLogin(
            @Body HashMap<String, Object> params
    );
    /**
     * 新的一键登录
     * */
    @POST("codeLogin")
    Flowable<BaseResponse<LoginResponse>> codeLogin(@Body HashMap<String, Object> params);

    /**
     *微信登录
     */
    @POST("account/wxLogin")
    Flowable<BaseResponse<LoginResponse>> wxLogin(
            @Body HashMap<String, Object> params
    );

    /**
     * 微信登录绑定手机号
     */
    @POST("bindPhone")
    Flowable<BaseResponse<LoginResponse>> wxLoginBindPhone(
            @Header("token") String token,
            @Body HashMap<String, Object> params
    );
    /**
     * 获取用户信息
     */
    @POST("info")
    Flowable<BaseResponse<UserInfoResponse>> getUserInfo(
            @Body HashMap<String, Object> params
    );

    /**
     * 修改用户信息
     */
    @POST("edit")
    Flowable<BaseResponse<UserInfoResponse>> editUserInfo(
            @Body HashMap<String, Object> params
    );

    /**
     * 删除账户
     */
    @POST("deleteUser")
    Flowable<BaseResponse> delUserInfo(
            @Body HashMap<String, Object> params
    );

    /**
     * 分享页获取二维码图片
     */
    @POST("myQr")
    Flowable<BaseResponse<JSONObject>> getShareQr(
            @Body HashMap<String, Object> params
    );

    /**
     * 获取我的二维码
     */
    @POST("myQr")
    Flowable<BaseResponse<GetMyQrResponse>> getMyQr(
            @Body HashMap<String, Object> params
    );

    /**
     * 获取优惠券类型
     */
    @POST("coupon/list")
    Flowable<BaseResponse<CouponListResponse>> getCouponList(
            @Body HashMap<String, Object> params
    );

    /**
     * 活动
     */
    @POST("invate/old")
    Flowable<BaseResponse> getActivityCoupon(
            @Body HashMap<String, Object> params
    );
    /**
     * 拉新活动，获取分享点数信息
     */
    @POST("invate/pointInfo")
    Flowable<BaseResponse<JSONObject>> getInvitePointInfo(
            @Body HashMap<String, Object> params
    );
    /**
     * 新拉新活动，新拉新活动，获取我的邀请列表
     */
    @POST("invate/invatedInfoNew")
    Flowable<BaseResponse<JSONArray>> getShareListPage(
            @Body HashMap<String, Object> params
    );

    /**
     * 拉新活动，获取分享点数信息new
     */
    @POST("invate/pointInfoNew")
    Flowable<BaseResponse<String>> getShareList(
            @Body HashMap<String, Object> params
    );

    /**
     * 拉新活动，获取分享点数信息new
     */
    @POST("invate/pointInfoNew")
    Flowable<BaseResponse<InvitePointInfoResponse>> getInvitePointInfoNew(
            @Body HashMap<String, Object> params
    );

    /**
     * 拉新活动，获取我的邀请列表
     */
    @POST("invate/invatedInfo")
    Flowable<BaseResponse<List<GetInvitedInfoResponse>>> getInvitedInfo(
            @Body HashMap<String, Object> params
    );

    /**
     * 购物省钱，新增采购
     */
    @POST("norder/add")
    Flowable<BaseResponse> addOrder(
            @Body HashMap<String, Object> params
    );
    /**
     * Posts to pointsPrize/edit, the same pointsPrize prefix used by getLuckyDraw and
     * getLuckyDrawList. It is declared with a raw BaseResponse, so no payload type is given to the
     * converter.
     */
    @POST("pointsPrize/edit")
    Flowable<BaseResponse> addAddress(
            @Body HashMap<String, Object> params
    );

    /**
     * 购物省钱，获取订单列表
     */
    @POST("norder/list")
    Flowable<BaseResponse<GetOrderListResponse>> getOrderList(
            @Body HashMap<String, Object> params
    );

    /**
     * 购物省钱，判断返回的微信支付结果
     */
    @POST("pay/result")
    Flowable<BaseResponse<PayResultResponse>> getPayResult(
            @Body HashMap<String, Object> params
    );
    /**
     * 按订单号查询支付结果
     */
    @POST("pay/resultForOrderNum")
    Flowable<BaseResponse<PayResultResponse>> getPayResultForOrderNum(
            @Body HashMap<String, Object> params
    );
    /**
     * 双十一
     */
    @POST("norder/activityAdd")
    Flowable<BaseResponse> buy1212(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取双十一的订单详情
     */
    @POST("norder/info")
    Flowable<BaseResponse> getOrderInfo1212(
            @Body HashMap<String, Object> params
    );
    /**
     * Posts an exchange to market/exchange and binds the reply's payload to
     * MarketExchangeResponse.
     */
    @POST("market/exchange")
    Flowable<BaseResponse<MarketExchangeResponse>> marketExchange(
            @Body HashMap<String, Object> params
    );
    /**
     * Reads market/userPoints into GetUserPointsResponse. getMarketLogList reads market/logList,
     * so the balance and the log are separate requests with separate subscriptions.
     */
    @POST("market/userPoints")
    Flowable<BaseResponse<GetUserPointsResponse>> getUserPoints(
            @Body HashMap<String, Object> params
    );
    /**
     * Both turntableNum and getTurntableNum yield a boxed Integer payload, but they hit different
     * paths. A null payload assigned to an int throws on unboxing.
     */
    @POST("turntableNum")
    Flowable<BaseResponse<Integer>> turntableNum(
            @Body HashMap<String, Object> params
    );
    /**
     * The payload is declared as a String rather than a response class, so any structure inside it
     * is left for the caller to read.
     */
    @POST("getNewCoupon")
    Flowable<BaseResponse<String>> getNewPeopleCoupon(
            @Body HashMap<String, Object> params
    );
    /**
     * Declared with a raw BaseResponse, so no payload type reaches the converter, and any draw
     * outcome the server sends is not mapped to a class here.
     */
    @POST("pointsPrize/open")
    Flowable<BaseResponse> getLuckyDraw(
            @Body HashMap<String, Object> params
    );
    /**
     * Also raw, so the win list has no declared element type, unlike getInvitedInfo or getMyItem,
     * which declare a List of a response class.
     */
    @POST("pointsPrize/winList")
    Flowable<BaseResponse> getLuckyDrawList(
            @Body HashMap<String, Object> params
    );
    /**
     * 新出轮盘
     */
    @POST("getTurntableNum")
    Flowable<BaseResponse<Integer>> getTurntableNum(
            @Body HashMap<String, Object> params
    );
    /**
     * Returns a boxed Integer payload like getTurntableNum. Nothing in this interface ties the two
     * calls together; each is an independent POST on its own path.
     */
    @POST("newTurntableOpen")
    Flowable<BaseResponse<Integer>> newTurntableOpen(
            @Body HashMap<String, Object> params
    );


    /**
     * 判断聊天是否已经注册
     */
    @POST("getUser")
    Flowable<BaseResponse> getChatRegisterState(
            @Body HashMap<String, Object> params
    );

    /**
     * 调用慧聊注册接口
     */
    @POST("chatLogin")
    Flowable<BaseResponse> updateChatRegisterState(
            @Body HashMap<String, Object> params
    );
    /**
     *查询绑定商户
     */

    @POST("company/companyList")
    Flowable<BaseResponse<GetCompanyListResponse>> getCompanyList(
            @Body HashMap<String, Object> params
    );
    /**
     * test
     */

    @POST("company/companyList")
    Flowable<BaseResponse> getCompanyListTest(
            @Body HashMap<String, Object> params
    );
    /**
     * 商户申请绑定
     */
    @POST("company/apply")
    Flowable<BaseResponse<CompanyApplyResponse>> companyApply(
            @Body HashMap<String, Object> params
    );
    /**
     * 已通过的商户申请绑定
     */
    @POST("company/applyList")
    Flowable<BaseResponse<GetCompanyApplyListResponse>> getCompanyApplyList(
            @Body HashMap<String, Object> params
    );
    /**
     * 删除申请绑定记录
     */
    @POST("company/deleteBind")
    Flowable<BaseResponse<CommonTipResponse>> companyDeleteBind(
            @Body HashMap<String, Object> params
    );
    /**
     * 按条件搜索商户
     */
    @POST("company/seach")
    Flowable<BaseResponse<List<CompanySearchResponse>>> companySearch(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取已认证商户信息
     */
    @POST("companyInfo")
    Flowable<BaseResponse<CompanyInfoResponse>> getCompanyInfo(
            @Body HashMap<String, Object> params
    );
    /**
     * 绑定/申请
     */
    @POST("company/next")
    Flowable<BaseResponse<JSONObject>> companyNext2(
            @Body HashMap<String, Object> params
    );
    /**
     * Shares the company/next path with companyNext2. This variant binds the payload to
     * CompanyNextResponse, while companyNext2 leaves it as a JSONObject, so a change to the
     * reply's fields affects only this variant's parsing.
     */
    @POST("company/next")
    Flowable<BaseResponse<CompanyNextResponse>> companyNext(
            @Body HashMap<String, Object> params
    );
    /**
     * 企业工商信息
     */
    @POST("companyArchives")
    Flowable<GetCompanyArchivesResponse> getCompanyArchives(
            @Body HashMap<String, Object> params
    );
    /**
     * Like getCompanyArchives, the reply is parsed straight into GetCompanyArchivesResponse with
     * no BaseResponse wrapper, so companyArchives and companyArchivesAll share one class.
     */
    @POST("companyArchivesAll")
    Flowable<GetCompanyArchivesResponse> getCompanyArchivesAll(
            @Body HashMap<String, Object> params
    );
    /**
     * dealSell posts to dealBuy/do, and dealBuy below posts to dealRelease/do. chanquanDealSell,
     * chanquanDealBuy, zizhiDealSell and zizhiDealBuy cross in the same way: each Sell method is
     * on a Buy path and each Buy method is on a Sell path. Keep that pairing when changing any one
     * of them.
     */
    @POST("dealBuy/do")
    Flowable<BaseResponse> dealSell(
            @Body HashMap<String, Object> params
    );
    /**
     * Targets dealRelease/do. That family's edit, mylist, over and delete paths are reached by
     * addCompanySell, getCompanyMySell, overMySell and delMySell.
     */
    @POST("dealRelease/do")
    Flowable<BaseResponse> dealBuy(
            @Body HashMap<String, Object> params
    );
    /**
     * Acts on an entry in the dealRelease family, the one listed by getCompanyMySell. This
     * interface names no key, so whatever identifies the entry must be in the body map.
     */
    @POST("dealRelease/over")
    Flowable<BaseResponse> overMySell(
            @Body HashMap<String, Object> params
    );
    /**
     * Deletes under dealRelease; overMySell posts to the over path instead. Both return a raw
     * BaseResponse with no payload type.
     */
    @POST("dealRelease/delete")
    Flowable<BaseResponse> delMySell(
            @Body HashMap<String, Object> params
    );

    /**
     * Buy-side counterpart of overMySell, posting to dealBuy/over. That family is listed by
     * getCompanyMyBuy and added to by addCompanyBuy.
     */
    @POST("dealBuy/over")
    Flowable<BaseResponse> overMyBuy(
            @Body HashMap<String, Object> params
    );
    /**
     * Posts to dealBuy/delete and returns a raw BaseResponse, so the envelope is the only declared
     * result.
     */
    @POST("dealBuy/delete")
    Flowable<BaseResponse> delMyBuy(
            @Body HashMap<String, Object> params
    );
    /**
     * Adding goes through the dealBuy family's edit path. The knowledge and qualification Add
     * methods below likewise post to their own families' edit paths.
     */
    @POST("dealBuy/edit")
    Flowable<BaseResponse> addCompanyBuy(
            @Body HashMap<String, Object> params
    );
    /**
     * Sell-side twin of addCompanyBuy, posting to dealRelease/edit.
     */
    @POST("dealRelease/edit")
    Flowable<BaseResponse> addCompanySell(
            @Body HashMap<String, Object> params
    );
    /**
     * Lists through dealRelease/mylist. Because it is declared with a raw BaseResponse, callers
     * get no element type from this interface.
     */
    @POST("dealRelease/mylist")
    Flowable<BaseResponse> getCompanyMySell(
            @Body HashMap<String, Object> params
    );
    /**
     * Buy-side list at dealBuy/mylist, also raw, unlike typed lists such as getOrderList.
     */
    @POST("dealBuy/mylist")
    Flowable<BaseResponse> getCompanyMyBuy(
            @Body HashMap<String, Object> params
    );

    /**
     * Posts to bidding/collection. It is one of four paths ending in /collection, and only this
     * one and collectShop return a raw BaseResponse rather than a CommonTipResponse payload.
     */
    @POST("bidding/collection")
    Flowable<BaseResponse> collectBid(
            @Body HashMap<String, Object> params
    );
    /**
     * 收藏资产
     */
    @POST("shop/collection")
    Flowable<BaseResponse> collectShop(
            @Body HashMap<String, Object> params
    );
    /**
     * 我的资产加
     */
    @POST("shop/edit")
    Flowable<BaseResponse> addShop(
            @Body HashMap<String, Object> params
    );
    /**
     * 我的资产
     */
    @POST("shop/delete")
    Flowable<BaseResponse> delShop(
            @Body HashMap<String, Object> params
    );
    /**
     * 询他
     */
    @POST("company/companyVisit")
    Flowable<BaseResponse> companyVisit(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购知产
     */
    @POST("dealKnowledgeBuy/edit")
    Flowable<BaseResponse> chanquanQiugouAdd(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购知产list
     */
    @POST("dealKnowledgeBuy/mylist")
    Flowable<BaseResponse> chanquanQiugouList(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购知产删除
     */
    @POST("dealKnowledgeBuy/delete")
    Flowable<BaseResponse> chanquanQiugouDel(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购知产完成
     */
    @POST("dealKnowledgeBuy/over")
    Flowable<BaseResponse> chanquanQiugouOver(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购知产洽谈帮卖
     */
    @POST("dealKnowledgeBuy/do")
    Flowable<BaseResponse> chanquanDealSell(
            @Body HashMap<String, Object> params
    );

    /**
     * 知产转让新增
     */
    @POST("dealKnowledgeSell/edit")
    Flowable<BaseResponse> chanquanZhuanrangAdd(
            @Body HashMap<String, Object> params
    );
    /**
     * 知产转让list
     */
    @POST("dealKnowledgeSell/mylist")
    Flowable<BaseResponse> chanquanZhuanrangList(
            @Body HashMap<String, Object> params
    );
    /**
     * 知产转让删除
     */
    @POST("dealKnowledgeSell/delete")
    Flowable<BaseResponse> chanquanZhuanrangDel(
            @Body HashMap<String, Object> params
    );
    /**
     * 知产转让完成
     */
    @POST("dealKnowledgeSell/over")
    Flowable<BaseResponse> chanquanZhuanrangOver(
            @Body HashMap<String, Object> params
    );
    /**
     * 知产转让洽谈帮卖
     */
    @POST("dealKnowledgeSell/do")
    Flowable<BaseResponse> chanquanDealBuy(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购资质
     */
    @POST("dealQualificationBuy/edit")
    Flowable<BaseResponse> zizhiQiugouAdd(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购资质list
     */
    @POST("dealQualificationBuy/mylist")
    Flowable<BaseResponse> zizhiQiugouList(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购资质删除
     */
    @POST("dealQualificationBuy/delete")
    Flowable<BaseResponse> zizhiQiugouDel(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购资质完成
     */
    @POST("dealQualificationBuy/over")
    Flowable<BaseResponse> zizhiQiugouOver(
            @Body HashMap<String, Object> params
    );
    /**
     * 求购资质洽谈帮卖
     */
    @POST("dealQualificationBuy/do")
    Flowable<BaseResponse> zizhiDealSell(
            @Body HashMap<String, Object> params
    );

    /**
     * 资质转让新增
     */
    @POST("dealQualificationSell/edit")
    Flowable<BaseResponse> zizhiZhuanrangAdd(
            @Body HashMap<String, Object> params
    );
    /**
     * 资质转让list
     */
    @POST("dealQualificationSell/mylist")
    Flowable<BaseResponse> zizhiZhuanrangList(
            @Body HashMap<String, Object> params
    );
    /**
     * 资质转让删除
     */
    @POST("dealQualificationSell/delete")
    Flowable<BaseResponse> zizhiZhuanrangDel(
            @Body HashMap<String, Object> params
    );
    /**
     * 资质转让完成
     */
    @POST("dealQualificationSell/over")
    Flowable<BaseResponse> zizhiZhuanrangOver(
            @Body HashMap<String, Object> params
    );
    /**
     * 资质转让洽谈帮卖
     */
    @POST("dealQualificationSell/do")
    Flowable<BaseResponse> zizhiDealBuy(
            @Body HashMap<String, Object> params
    );
    /**
     * articleUp and videoUp share one shape: an up path per content type, with a CommonTipResponse
     * payload.
     */
    @POST("article/up")
    Flowable<BaseResponse<CommonTipResponse>> articleUp(
            @Body HashMap<String, Object> params
    );
    /**
     * Collecting an article posts to article/collection. getAtricleCollectionList reads the
     * collected set back from article/collectionList.
     */
    @POST("article/collection")
    Flowable<BaseResponse<CommonTipResponse>> articleCollection(
            @Body HashMap<String, Object> params
    );
    /**
     * Reads article/collectionList into ArticleListResponse. Any paging or filter keys go in the
     * body map.
     */
    @POST("article/collectionList")
    Flowable<BaseResponse<ArticleListResponse>> getAtricleCollectionList(
            @Body HashMap<String, Object> params
    );
    /**
     * Video counterpart of articleCollection, posting to video/collection with a CommonTipResponse
     * payload.
     */
    @POST("video/collection")
    Flowable<BaseResponse<CommonTipResponse>> videoCollection(
            @Body HashMap<String, Object> params
    );
    /**
     * Video counterpart of articleUp, posting to video/up.
     */
    @POST("video/up")
    Flowable<BaseResponse<CommonTipResponse>> videoUp(
            @Body HashMap<String, Object> params
    );
    /**
     * Reads video/collectionList into GetVideoListResponse, mirroring the article collection list.
     */
    @POST("video/collectionList")
    Flowable<BaseResponse<GetVideoListResponse>> getVideoCollectionList(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取云印合同列表
     */
    @POST("tax/list")
    Flowable<BaseResponse<GetTaxListResponse>> getTaxList(
            @Body HashMap<String, Object> params
    );
    /*
     * 取消订单
     * */
    @POST("norder/cancel")
    Flowable<BaseResponse<CommonTipResponse>> cancelOrder(
            @Body HashMap<String, Object> params
    );
    /**
     * 删除订单
     */
    @POST("norder/delete")
    Flowable<BaseResponse<CommonTipResponse>> deleteOrder(
            @Body HashMap<String, Object> params
    );
    /**
     * 评价订单
     */
    @POST("norder/evaluation")
    Flowable<BaseResponse<CommonTipResponse>> evaluationOrder(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取流量币列表
     */
    @POST("market/logList")
    Flowable<BaseResponse<GetMarketLogListResponse>> getMarketLogList(
            @Body HashMap<String, Object> params
    );
    /**
     * 申请开票
     */
    @POST("invoice/edit")
    Flowable<BaseResponse<CommonTipResponse>> editInvoice(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取开票列表
     */
    @POST("invoice/list")
    Flowable<BaseResponse<GetInvoiceListResponse>> getInvoiceList(
            @Body HashMap<String, Object> params
    );
    /**
     * 删除开票
     */
    @POST("invoice/delete")
    Flowable<BaseResponse<CommonTipResponse>> deleteInvoice(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取开票详情
     */
    @POST("invoice/info")
    Flowable<BaseResponse<GetInvoiceInfoResponse>> getInvoiceInfo(
            @Body HashMap<String, Object> params
    );
    /**
     * 影印首页面
     */
    @POST("myAll")
    Flowable<BaseResponse<GetMyAllResponse>> getMyAll(
            @Body HashMap<String, Object> params
    );
    /**
     * 绑定商户
     */
    @POST("company/userBind")
    Flowable<BaseResponse<CommonTipResponse>> companyUserBind(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取已认证商户
     */
    @POST("company/authentication")
    Flowable<BaseResponse<CompanyAuthenticationResponse>> companyAuthentication(
            @Body HashMap<String, Object> params
    );
    /**
     * 删除企业
     */
    @POST("company/deleteCompany")
    Flowable<BaseResponse<CommonTipResponse>> deleteCompany(
            @Body HashMap<String, Object> params
    );
    /**
     * 编辑企业信息
     */
    @POST("company/edit")
    Flowable<BaseResponse<CompanyInfoResponse>> editCompany(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取证件列表
     */
    @POST("certificates/list")
    Flowable<BaseResponse<GetCertificatesListResponse>> getCertificatesList(
            @Body HashMap<String, Object> params
    );
    /**
     * 编辑证件信息
     */
    @POST("certificates/edit")
    Flowable<BaseResponse<CommonTipResponse>> editCertificates(
            @Body HashMap<String, Object> params
    );
    /**
     * 切换证件使用状态
     */
    @POST("certificates/switchs")
    Flowable<BaseResponse<CommonTipResponse>> switchCertificates(
            @Body HashMap<String, Object> params
    );
    /**
     * 获取员工列表
     */
    @POST("companyTaxation/myItem")
    Flowable<BaseResponse<List<GetMyItemResponse>>> getMyItem(
            @Body HashMap<String, Object> params
    );
    /**
     * 企业年度报告
     */
    @POST("companyTaxation/yearInfo")
    Flowable<BaseResponse<List<GetCompanyTaxationYearInfoResponse>>> getCompanyTaxationYearInfo(
            @Body HashMap<String, Object> params
    );
    /**
     *企业季度报告
     */
    @POST("companyTaxation/quarterInfo")
    Flowable<BaseResponse<List<GetCompanyTaxationQuarterInfoResponse>>> getCompanyTaxationQuarterInfo(
            @Body HashMap<String, Object> params
    );
    /**
     * 设置公司默认
     */
    @POST("company/companyDefault")
    Flowable<BaseResponse<CommonTipResponse>> setCompanyDefault(
            @Body HashMap<String, Object> params
    );
    /**
     * 删除证件
     */
    @POST("certificates/delete")
    Flowable<BaseResponse<CommonTipResponse>> deleteCertificates(
            @Body HashMap<String, Object> params
    );
    /**
     * 证件信息
     */
    @POST("certificates/info")
    Flowable<BaseResponse<GetCertificatesInfoResponse>> getCertificatesInfo(
            @Body HashMap<String, Object> params
    );
    /**
     * Reads orderNum into GetOrderNumResponse. This path sits at the top level, not under the
     * norder prefix that most order calls here use.
     */
    @POST("orderNum")
    Flowable<BaseResponse<GetOrderNumResponse>> getOrderNum(
            @Body HashMap<String, Object> params
    );
    /**
     * norder/speed yields a typed GetOrderSpeedResponse, while getOrderFlow posts to
     * norder/speedNew and keeps its payload as a JSONObject.
     */
    @POST("norder/speed")
    Flowable<BaseResponse<GetOrderSpeedResponse>> getOrderSpeed(
            @Body HashMap<String, Object> params
    );
    /**
     * Same noticeList path as getHomeNoticeList, but this declaration expects a BaseResponse
     * envelope around GetNoticeListResponse. getHomeNoticeList instead parses the body directly as
     * GetNoticeListResponse.
     */
    @POST("noticeList")
    Flowable<BaseResponse<GetNoticeListResponse>> getNoticeList(
            @Body HashMap<String, Object> params
    );
    /**
     * Handles a single notice at notice/read, while readNoticeAll is the bulk call at
     * notice/readAll. Both return a raw BaseResponse.
     */
    @POST("notice/read")
    Flowable<BaseResponse> readNotice(
            @Body HashMap<String, Object> params
    );
    /**
     * Bulk read at notice/readAll. Being raw, nothing beyond the envelope is typed.
     */
    @POST("notice/readAll")
    Flowable<BaseResponse> readNoticeAll(
            @Body HashMap<String, Object> params
    );
    /**
     * Posts to the nested norder/afterSale/cancel path, which is separate from afterSale's
     * norder/afterSale. Both yield a CommonTipResponse payload.
     */
    @POST("norder/afterSale/cancel")
    Flowable<BaseResponse<CommonTipResponse>> cancelAfterSale(
            @Body HashMap<String, Object> params
    );
    /**
     * Posts an after-sale request to norder/afterSale and binds the payload to CommonTipResponse.
     */
    @POST("norder/afterSale")
    Flowable<BaseResponse<CommonTipResponse>> afterSale(
            @Body HashMap<String, Object> params
    );
    /**
     * The payload is a List of GetCouponByItemIdResponse, so the converter parses a JSON array
     * here. An empty list and a null payload are different results for the caller.
     */
    @POST("norder/couponByItemId")
    Flowable<BaseResponse<List<GetCouponByItemIdResponse>>> getCouponByItemId(
            @Body HashMap<String, Object> params
    );
    /**
     * Posts to norder/addAgent, under the order prefix, and parses AddAgentResponse. getAgentInfo
     * reads from the separate agent/info path.
     */
    @POST("norder/addAgent")
    Flowable<BaseResponse<AddAgentResponse>> addAgent(
            @Body HashMap<String, Object> params
    );
    /**
     * Reads agent/info into AgentInfoResponse.
     */
    @POST("agent/info")
    Flowable<BaseResponse<AgentInfoResponse>> getAgentInfo(
            @Body HashMap<String, Object> params
    );

    /**
     * Same norder/info path as getOrderInfo1212, which returns a raw BaseResponse; this
     * declaration binds the payload to GetOrderInfoResponse.
     */
    @POST("norder/info")
    Flowable<BaseResponse<GetOrderInfoResponse>> getOrderInfo(
            @Body HashMap<String, Object> params
    );
    /**
     * Parsed straight into GetMyCompanyAndItemResponse with no BaseResponse wrapper. The path is
     * sent with its capital letters exactly as written.
     */
    @POST("nservice/MyCompanyAndItem")
    Flowable<GetMyCompanyAndItemResponse> getMyCompanyAndItem(
            @Body HashMap<String, Object> params
    );
    /**
     * Unlike its two nservice neighbours, this call is wrapped in BaseResponse, with
     * GetServiceMyCompanyResponse as the payload.
     */
    @POST("nservice/MyCompany")
    Flowable<BaseResponse<GetServiceMyCompanyResponse>> getServiceMyCompany(
            @Body HashMap<String, Object> params
    );
    /**
     * Unwrapped like getMyCompanyAndItem, so the whole body is parsed as
     * GetServiceMyItemsResponse.
     */
    @POST("nservice/MyItems")
    Flowable<GetServiceMyItemsResponse> getServiceMyItems(
            @Body HashMap<String, Object> params
    );
    /**
     * Reads accounts/list into GetAccountsListResponse.
     */
    @POST("accounts/list")
    Flowable<BaseResponse<GetAccountsListResponse>> getAccountsList(
            @Body HashMap<String, Object> params
    );
    /**
     * Shares the companyTaxation prefix with getMyItem and returns a List of GetOldItemResponse.
     */
    @POST("companyTaxation/oldItem")
    Flowable<BaseResponse<List<GetOldItemResponse>>> getOldItem(
            @Body HashMap<String, Object> params
    );
    /**
     * Reuses GetMyQrResponse, the class getMyQr parses myQr into, for the oldQr path, so both
     * replies must fit that one class.
     */
    @POST("oldQr")
    Flowable<BaseResponse<GetMyQrResponse>> getOldQr(
            @Body HashMap<String, Object> params
    );
    /**
     * Creates a handover at handover/add and returns a raw BaseResponse. The detail, list and
     * confirm calls below each return a JSONObject payload.
     */
    @POST("handover/add")
    Flowable<BaseResponse> addMaterialHandover(
            @Body HashMap<String, Object> params
    );
    /**
     * The detail payload stays a fastjson JSONObject, so fields are read by key at the call site
     * instead of being checked by a class here.
     */
    @POST("handover/info")
    Flowable<BaseResponse<JSONObject>> getMaterialHandoverDetail(
            @Body HashMap<String, Object> params
    );
    /**
     * The payload is declared as a JSONObject, not a JSONArray, so any list comes back nested
     * inside that object.
     */
    @POST("handover/list")
    Flowable<BaseResponse<JSONObject>> getMaterialHandoverList(
            @Body HashMap<String, Object> params
    );

    /**
     * Posts to handover/confirm and, like the detail and list calls, keeps a JSONObject payload.
     */
    @POST("handover/confirm")
    Flowable<BaseResponse<JSONObject>> enterAcceptMaterialHandover(
            @Body HashMap<String, Object> params
    );

    /**
     * The newer speed path. Unlike getOrderSpeed, its payload is left as a JSONObject that callers
     * read by key.
     */
    @POST("norder/speedNew")
    Flowable<BaseResponse<JSONObject>> getOrderFlow(
            @Body HashMap<String, Object> params
    );
}
