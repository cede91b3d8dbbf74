package com.quadetec.shun.app.api.service;

import com.quadetec.shun.app.api.model.response.ArticleClassifyResponse;
import com.quadetec.shun.app.api.model.response.ArticleInfoResponse;
import com.quadetec.shun.app.api.model.response.ArticleListResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.ContentInfoResponse;
import com.quadetec.shun.app.api.model.response.GetBannersResponse;
import com.quadetec.shun.app.api.model.response.GetIndexContentResponse;
import com.quadetec.shun.app.api.model.response.GetMarketInfoResponse;
import com.quadetec.shun.app.api.model.response.GetMarketListResponse;
import com.quadetec.shun.app.api.model.response.GetMyServicesResponse;
import com.quadetec.shun.app.api.model.response.GetServiceAllItemResponse;
import com.quadetec.shun.app.api.model.response.GetServiceEvaluateResponse;
import com.quadetec.shun.app.api.model.response.GetServiceHotResponse;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;
import com.quadetec.shun.app.api.model.response.GetVideoAndArticleResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.api.model.response.GetVideoListResponse;
import com.quadetec.shun.app.api.model.response.ItemSearchResultResponse;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.model.response.ServiceChildResponse;
import com.quadetec.shun.app.api.model.response.ServiceRootResponse;
import com.quadetec.shun.app.api.model.response.StoresListResponse;
import com.quadetec.shun.app.api.model.response.TurntableInfoResponse;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 开放接口
 */
public interface OpenApiService {
    // 获取主页内容
    @POST("index/content")
    Flowable<GetIndexContentResponse> getIndexContent(@Body HashMap<String, Object> jsonObject);

    // 获取轮播图
    @POST("banners")
    Flowable<GetBannersResponse> getBanners(@Body HashMap<String, Object> jsonObject);

    // 发送验证码
    @POST("sendCode")
    Flowable<BaseResponse> sendCode(@Body HashMap<String, Object> jsonObject);

    // 获取内容
    @POST("videoAndArticle")
    Flowable<GetVideoAndArticleResponse> getVideoAndArticle(@Body HashMap<String, Object> jsonObject);

    // 获取热门服务
    @POST("nservice/hot")
    Flowable<GetServiceHotResponse> getServiceHot(@Body HashMap<String, Object> jsonObject);

    // 获取转盘信息
    @POST("newTurntableInfo")
    Flowable<TurntableInfoResponse> turntableInfo(@Body HashMap<String, Object> jsonObject);

    // 首次领取
    @POST("NewCouponInfo")
    Flowable<BaseResponse<Integer>> newCouponInfo(@Body HashMap<String, Object> jsonObject);

    // 获取市场列表
    @POST("market/list")
    Flowable<BaseResponse<GetMarketListResponse>> getMarketList(@Body HashMap<String, Object> jsonObject);

    // 获取我关联的类型
    @POST("myType")
    Flowable<BaseResponse> getRelateType(@Body HashMap<String, Object> jsonObject);

    // 获取新闻图片
    @POST("newsPicture")
    Flowable<BaseResponse<String>> getNewsPicture(@Body HashMap<String, Object> jsonObject);

    // 获取签名后的OSS Policy
    @POST("oss/policy")
    Flowable<BaseResponse<OSSPolicyResponse>> getOSSPolicy(@Body HashMap<String, Object> jsonObject);

    // 获取资讯分类列表
    @POST("article/cates")
    Flowable<BaseResponse<List<ArticleClassifyResponse>>> getArticleClassify(@Body HashMap<String, Object> jsonObject);

    // 获取资讯列表
    @POST("article/list")
    Flowable<BaseResponse<ArticleListResponse>> getArticleList(@Body HashMap<String, Object> jsonObject);

    // 搜索
    @POST("item/search")
    Flowable<BaseResponse<ItemSearchResultResponse>> getItemSearchList(@Body HashMap<String, Object> jsonObject);

    // 获取服务根分类
    @POST("itemCate/getAll")
    Flowable<BaseResponse<List<ServiceRootResponse>>> getServiceClassify(@Body HashMap<String, Object> jsonObject);

    // 根据子分类id获取服务
    @POST("item/getByCid")
    Flowable<BaseResponse<List<ServiceChildResponse>>> getClassifyService(@Body HashMap<String, Object> jsonObject);

    // 获取办公租赁列表
    @POST("lease/list")
    Flowable<BaseResponse> getOfficeRentalList(@Body HashMap<String, Object> jsonObject);

    // 根据条件查找办公租赁列表
    @POST("lease/search")
    Flowable<BaseResponse> getOfficeRentalListFiltrate(@Body HashMap<String, Object> jsonObject);

    // 获取办公租赁详情
    @POST("lease/info")
    Flowable<BaseResponse> getOfficeRentalDetail(@Body HashMap<String, Object> jsonObject);

    // 获取知识产权股权转让（挂卖）的列表
    @POST("dealRelease/info")
    Flowable<BaseResponse> getSellInfo(@Body HashMap<String, Object> jsonObject);

    // 获取知识产权求购（意向）的列表
    @POST("dealBuy/info")
    Flowable<BaseResponse> getBuyInfo(@Body HashMap<String, Object> jsonObject);

    // 首页-最新资讯和视频详情
    @POST("content/info")
    Flowable<BaseResponse<ContentInfoResponse>> getContentInfo(@Body java.util.Map<String, Object> jsonObject);

    // 招投标列表
    @POST("bidding/list")
    Flowable<BaseResponse> getBiddingList(@Body HashMap<String, Object> jsonObject);

    // 招投标详情
    @POST("bidding/info")
    Flowable<BaseResponse> getBiddingInfo(@Body HashMap<String, Object> jsonObject);

    // 市场列表根据地区和类型筛选
    @POST("market/info")
    Flowable<BaseResponse<GetMarketInfoResponse>> getMarketInfo(@Body HashMap<String, Object> jsonObject);

    // 企业生态-综合企业推荐列表
    @POST("comprehensive/list")
    Flowable<BaseResponse> getCompanyEcosystemSearchList(@Body HashMap<String, Object> jsonObject);

    // 自定义提醒
    @POST("zdyNotice/info")
    Flowable<BaseResponse> getCustomNotification(@Body HashMap<String, Object> jsonObject);

    // 店铺列表
    @POST("shop/list")
    Flowable<BaseResponse> getShopList(@Body HashMap<String, Object> jsonObject);

    // 店铺详情
    @POST("shop/info")
    Flowable<BaseResponse> getShopInfo(@Body HashMap<String, Object> jsonObject);

    // 企业生态-推荐企业详情
    @POST("shop/info")
    Flowable<BaseResponse> getShopDetail(@Body HashMap<String, Object> jsonObject);

    // 知识产权交易-专利、知识产权、企业资质-转让列表
    @POST("dealCompany/index")
    Flowable<BaseResponse> getDealList(@Body HashMap<String, Object> jsonObject);

    // 知识产权交易-商标-专利-转让数据列表
    @POST("dealKnowledge/index")
    Flowable<BaseResponse> getChanquanDealList(@Body HashMap<String, Object> jsonObject);

    // 知识产权交易-商标、专利-求购列表
    @POST("dealKnowledgeBuy/info")
    Flowable<BaseResponse> getChanquanQiugouInfo(@Body HashMap<String, Object> jsonObject);

    // 知识产权交易-商标、专利-转让列表
    @POST("dealKnowledgeSell/info")
    Flowable<BaseResponse> getChanquanZhuanrangInfo(@Body HashMap<String, Object> jsonObject);

    // 企业资质列表-转让
    @POST("dealQualification/index")
    Flowable<BaseResponse> getZizhiDealList(@Body HashMap<String, Object> jsonObject);

    // 企业资质列表-求购
    @POST("dealQualificationBuy/info")
    Flowable<BaseResponse> getZizhiQiugouInfo(@Body HashMap<String, Object> jsonObject);

    // 企业资质列表-转让
    @POST("dealQualificationSell/info")
    Flowable<BaseResponse> getZizhiZhuanrangInfo(@Body HashMap<String, Object> jsonObject);

    // 活动详情
    @POST("nservice/Item")
    Flowable<BaseResponse> getHuodongServiceDetail(@Body HashMap<String, Object> jsonObject);

    // 获取活动列表
    @POST("nservice/activityItem")
    Flowable<BaseResponse> getHuodongList(@Body HashMap<String, Object> jsonObject);

    // 资讯、视频-收藏、浏览
    @POST("article/play")
    Flowable<BaseResponse<CommonTipResponse>> articlePlay(@Body HashMap<String, Object> jsonObject);

    // 获取视频列表
    @POST("video/list")
    Flowable<BaseResponse<GetVideoListResponse>> getVideoList(@Body HashMap<String, Object> jsonObject);

    // 获取视频详情
    @POST("video/info")
    Flowable<BaseResponse<GetVideoInfoResponse>> getVideoInfo(@Body HashMap<String, Object> jsonObject);

    // 视频-收藏、浏览
    @POST("video/play")
    Flowable<BaseResponse> videoPlay2(@Body HashMap<String, Object> jsonObject);

    // 视频-收藏、浏览
    @POST("video/play")
    Flowable<BaseResponse<GetVideoInfoResponse>> videoPlay(@Body HashMap<String, Object> jsonObject);

    // 获取我的服务列表
    @POST("mySerives")
    Flowable<BaseResponse<GetMyServicesResponse>> getMyServices(@Body HashMap<String, Object> jsonObject);

    // 获取服务详情
    @POST("nservice/Item")
    Flowable<BaseResponse<GetServiceInfoResponse>> getServiceInfo(@Body HashMap<String, Object> jsonObject);

    // 获取资讯详情
    @POST("article/info")
    Flowable<BaseResponse<ArticleInfoResponse>> getArticleInfo(@Body HashMap<String, Object> jsonObject);

    // 获取关联店铺列表
    @POST("stores")
    Flowable<BaseResponse<List<StoresListResponse>>> getStoresList(@Body HashMap<String, Object> jsonObject);

    // 获取服务的所有项目
    @POST("nservice/allItem")
    Flowable<BaseResponse<List<GetServiceAllItemResponse>>> getServiceAllItem(@Body HashMap<String, Object> jsonObject);

    // 获取服务列表的评价
    @POST("nservice/evaluation")
    Flowable<BaseResponse<GetServiceEvaluateResponse>> getServiceEvaluate(@Body HashMap<String, Object> jsonObject);

    // 获取知识产权列表
    @POST("knowledge/list")
    Flowable<BaseResponse> getTaxList(@Body HashMap<String, Object> jsonObject);

    // 获取知识产权详情
    @POST("knowledge/info")
    Flowable<BaseResponse> getTaxDetail(@Body HashMap<String, Object> jsonObject);
}
