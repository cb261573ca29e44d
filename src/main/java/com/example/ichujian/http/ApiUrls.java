/*
 * Declares the app's HTTP entry points and the server addresses they are called with. The request
 * methods take a target address from the constants below, the parameters, and either a
 * ResponseCallback or a loopj AsyncHttpResponseHandler; requests sent for a Context can later be
 * cancelled through that Context. All fields of an interface are implicitly public, static and
 * final, so the constants written without public are reachable from any package just like the ones
 * marked public. Most addresses are full literals on one host, while the last group is built from
 * BASE_URL. Several constants hold identical strings, such as ACTIVITY_DETAIL_URL and
 * ACTIVITY_DETAIL_ALT_URL, so editing one leaves the other unchanged. MCRAPP_INDEX_URL and
 * APP_LOG_URL end in "?" so that a query string can be appended directly.
 */
package com.example.ichujian.http;

import com.example.ichujian.net.RequestParams;

/**
 * 接口地址
 */
public interface ApiUrls {
	
	/**
	 * 发起请求
	 * @param url	请求地址
	 * @param params	请求参数
	 * @param callBack	回调函数
	 */
	public void requestGet(String url, final RequestParams params, ResponseCallback callBack);


	/**
	 * 发起请求
	 * @param url	请求地址
	 * @param params	请求参数
	 * @param callBack	回调函数
	 */
	public void requestPost(String url ,final RequestParams params, ResponseCallback callBack);

	/**
	 * 发起请求：服务器状态码（成功 2000，失败为 info 中的代码）交给 loopj 回调
	 */
	public void requestPost(String url, RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler handler);

	/** 取消该页面发出的请求 */
	public void cancelRequests(android.content.Context context, boolean mayInterrupt);

	
	/**
	 * 忘记密码后修改密码
	 */
	final static String FORGET_PWD_UPDATE_URL = "http://www.appserver.example/AppService/user/forgetpdupdate.action";
	
	/**
	 * 用户个人信息编辑
	 */
	final static String EDIT_USER_INFO_URL = "http://www.appserver.example/AppService/user/edituserinfo.action";
	
	/**
	 * 首页搜索
	 */
	final static String SEARCH_URL = "http://www.appserver.example/AppService/search/getsearch.action";
	
	/**
	 * 活动搜索
	 */
	final static String SEARCH_ACTIVITY_URL = "http://www.appserver.example/AppService/search/getsearchactivity.action";
	
	/**
	 * 品牌搜索
	 */
	final static String SEARCH_BRAND_URL = "http://www.appserver.example/AppService/search/getsearchbrand.action";
	
	/**
	 * 获取活动详情
	 */
	final static String ACTIVITY_DETAIL_URL = "http://www.appserver.example/AppService/detail/getactivitydetail.action";
	
	/**
	 * 再分类
	 */
	final static String PROPERTY_TYPE_URL = "http://www.appserver.example/AppService/class/getpropertytype.action";
	
	/**
	 * 获取城市列表
	 */
	final static String CITY_LIST_URL = "http://www.appserver.example/AppService/recommend/citylist.action";
	
	/**
	 * 获取首页信息
	 */
	final static String MAIN_RECOMMEND_URL = "http://www.appserver.example/AppService/recommend/main.action";
	
	/**
	 * 首次关注品牌
	 */
	final static String FOLLOW_URL = "http://www.appserver.example/AppService/recommend/follow.action";
	
	/**
	 * 用户关注活动
	 */
	final static String USER_FOLLOW_ACTIVITY_URL = "http://www.appserver.example/AppService/user/userfollowactivity.action";
	
	/**
	 * 用户对品牌的主动关注
	 */
	final static String USER_MAIN_FOLLOW_BRAND_URL = "http://www.appserver.example/AppService/user/usermainfollowbrand.action";
	
	/**
	 * 用户对品牌的被动关注
	 */
	final static String USER_FOLLOW_BRAND_URL = "http://www.appserver.example/AppService/user/userfollowbrand.action";
	
	/**
	 * 首页精选
	 */
	final static String MAIN_RECOMMEND_LIST_URL = "http://www.appserver.example/AppService/recommend/mainrecommend.action";
	
	/**
	 * 最热排行
	 */
	final static String HOT_URL = "http://www.appserver.example/AppService/recommend/hot.action";
	
	/**
	 * 获取验证码
	 */
	final static String VALIDATE_CODE_URL = "http://www.appserver.example/AppService/user/getValidateCode.action";
	
	/**
	 * 关注指定品牌
	 */
	final static String BRAND_ATTENTION_URL = "http://www.appserver.example/AppService/detail/brandattention.action";
	
	/**
	 * 取消关注指定品牌
	 */
	final static String BRAND_CANCEL_ATTENTION_URL = "http://www.appserver.example/AppService/detail/brandcancelattention.action";
	
	/**
	 * 保存用户的搜索记录
	 */
	final static String SAVE_SEARCH_RECORD_URL = "http://www.appserver.example/AppService/class/saveSearchRecord.action";
	
	/**
	 * 获取用户的个人信息
	 */
	final static String USER_INFO_URL = "http://www.appserver.example/AppService/user/userinfo.action";
	
	/**
	 * 获取用户的头像信息
	 */
	final static String USER_HEAD_URL = "http://www.appserver.example/AppService/user/userhead.action";
	
	/**
	 * 获取蓝标活动
	 */
	final static String SELECT_USE_ACTIVITY_URL = "http://www.appserver.example/AppService/useactivity/select.action";
	
	/**
	 * 换一换蓝标活动
	 */
	final static String CHOOSE_USE_ACTIVITY_URL = "http://www.appserver.example/AppService/useactivity/choose.action";

	/**
	 * 用户协议h5
	 */
	final static String USER_AGREEMENT_URL = "http://www.appserver.example/webView/FAQ/userAgreement.html";
	
	/**
	 * 获取帮助信息
	 */
	final static String HELP_INFO_URL = "http://www.appserver.example/AppService/app/helpinfo.action";

	
	/**
	 * 礼包详情
	 */
	final static String GAME_GIFT_DETAIL_URL = "http://www.appserver.example/AppService/ekGame/giftDetail.action";

	/**
	 * 接口参数app_name的值
	 */
	final static String APP_NAME = "valmetor";

	/**
	 * 兑换成功
	 */
	final static String EXCHANGE_SUCCESS_URL = "http://www.appserver.example/AppService/exchange/success.action";

	/**
	 * 获取兑换记录信息
	 */
	final static String EXCHANGE_RECORD_URL = "http://www.appserver.example/AppService/exchange/record.action";

	/**
	 * 获取闪屏广告信息与跳转信息
	 */
	final static String GAME_ADVERT_INFO_URL = "http://www.appserver.example/AppService/ekGame/advertinfo.action";
	
	/**
	 * h5获取闪屏广告信息与跳转信息
	 */
	final static String GAME_H5_ADVERT_INFO_URL = "http://www.appserver.example/AppService/ekGame/h5AdvertInfo.action";
	
	/**
	 * 收藏/取消收藏
	 */
	final static String GAME_COLLECTION_URL = "http://www.appserver.example/AppService/ekGame/gamecollection.action";

	/**
	 * 收藏/取消收藏H5
	 */
	final static String GAME_H5_COLLECTION_URL = "http://www.appserver.example/AppService/ekGame/h5Gamecollection.action";

	/**
	 * H5游戏首页
	 */
	public final static String GAME_H5_LIST_PAGE_URL = "http://www.appserver.example/webView/h5Game/h5List.html";

	/**
	 * 游戏详情
	 */
	final static String GAME_DETAIL_URL = "http://www.appserver.example/AppService/ekGame/getGameDetailByGameId.action";
	
	/**
	 * 游戏评论分值统计
	 */
	final static String STAR_GAME_STATISTICS_URL = "http://www.appserver.example/AppService/ekGame/starGameStatistics.action";
	
	/**
	 * 游戏评论列表
	 */
	final static String GAME_REVIEW_LIST_URL = "http://www.appserver.example/AppService/ekGame/getThroughTheGameIdGameReviewList.action";
	
	/**
	 * 攻略详情
	 */
	final static String RAIDERS_BY_ID_URL = "http://www.appserver.example/AppService/ekGame/getRaidersById.action";
	
	/**
	 * 新闻详情
	 */
	final static String INFORMATION_BY_ID_URL = "http://www.appserver.example/AppService/ekGame/getInformationById.action";
	
	/**
	 * 游戏活动详情
	 */
	final static String ACTIVITY_BY_ID_URL = "http://www.appserver.example/AppService/ekGame/getActivityById.action";
	
	/**
	 * 获取攻略
	 */
	final static String RAIDERS_URL = "http://www.appserver.example/AppService/ekGame/raiders.action";
	
	/**
	 * 通过游戏Id获取新闻
	 */
	final static String GAME_INFORMATION_URL = "http://www.appserver.example/AppService/ekGame/getGameInformationThroughGameId";
	
	/**
	 * 通过游戏Id获取游戏列表
	 */
	final static String GAME_LIST_BY_ID_URL = "http://www.appserver.example/AppService/ekGame/getAListOfGamesByGameId.action";
	
	/**
	 * 获取礼包列表
	 */
	final static String GAME_GIFT_LIST_URL = "http://www.appserver.example/AppService/ekGame/gameGiftList.action";
	
	/**
	 * 领取礼包
	 */
	final static String GET_GIFT_URL = "http://www.appserver.example/AppService/ekGame/getGift.action";
	
	/**
	 * 领取礼包验证码
	 */
	final static String DRAW_GIFT_CODE_URL = "http://www.appserver.example/AppService/ekGame/drawGiftCode.action";
	
	/**
	 * 用户评论
	 */
	final static String USER_COMMENTS_URL = "http://www.appserver.example/AppService/ekGame/userComments.action";
	
	/**
	 * 用户评分
	 */
	final static String USER_RATING_URL = "http://www.appserver.example/AppService/ekGame/userRating.action";
	
	/**
	 * 用户注册
	 */
	final static String GAME_REGISTER_URL = "http://www.appserver.example/AppService/ekGame/register.action";

	/**
	 * 获取验证码
	 */
	final static String GAME_VALI_CODE_URL = "http://www.appserver.example/AppService/ekGame/getvalicode.action";

	/**
	 * 登录
	 */
	final static String GAME_LOGIN_URL = "http://www.appserver.example/AppService/ekGame/login.action";
	
	/**
	 * 验证手机验证码
	 */
	final static String GAME_IS_VALID_CODE_URL = "http://www.appserver.example/AppService/ekGame/isvalidcode.action";
	
	/**
	 * 设置密码
	 */
	final static String GAME_SET_PWD_URL = "http://www.appserver.example/AppService/ekGame/setpwdoffgt.action";
	
	/**
	 * 我的礼包
	 */
	final static String USERS_GIFTS_URL = "http://www.appserver.example/AppService/ekGame/usersGifts.action";
	
	/**
	 * 游戏礼包
	 */
	final static String GAME_GIFT_URL = "http://www.appserver.example/AppService/ekGame/gameGift.action";

	/**
	 * 新人奖励
	 */
	final static String GAME_REWARD_URL = "http://www.appserver.example/AppService/ekGame/reward";

	/**
	 * 活动详情
	 */
	final static String ACTIVITY_DETAIL_ALT_URL = "http://www.appserver.example/AppService/detail/getactivitydetail.action";

	/**
	 * 多级筛选列表
	 */
	final static String CLASS_DETAIL_URL = "http://www.appserver.example/AppService/class/classdetail.action";

	/**
	 * 首页
	 */
	final static String MAIN_RECOMMEND_ALT_URL = "http://www.appserver.example/AppService/recommend/main.action";

	/**
	 * 首页(简化参数)
	 */
	final static String MAIN_MIN_URL = "http://www.appserver.example/AppService/recommend/mainmin.action";

	/**
	 * 首页精选
	 */
	final static String RECOMMEND_LIST_ALT_URL = "http://www.appserver.example/AppService/recommend/mainrecommend.action";

	/**
	 * 个人中心信息
	 */
	final static String USER_CENTER_URL = "http://www.appserver.example/AppService/user/usercenter.action";

	/**
	 * 活动排序
	 */
	final static String ACTIVITY_SORT_URL = "http://www.appserver.example/AppService/detail/activitysort.action";

	/**
	 * 用户已收藏的活动,品牌
	 */
	final static String USER_COLLECTING_URL = "http://www.appserver.example/AppService/user/usercollecting.action";

	/**
	 * 行业品牌列表
	 */
	final static String INDUSTRY_BRAND_URL = "http://www.appserver.example/AppService/industry/brand.action";

	/**
	 * 转发收藏活动/参加活动
	 */
	final static String JOIN_ACTIVITY_SHARE_URL = "http://www.appserver.example/AppService/detail/jionactivityandcollectiontoshare.action";

	/**
	 * 用户反馈
	 */
	final static String USER_FEEDBACK_URL = "http://www.appserver.example/AppService/user/feedback.action";

	/**
	 * 品牌的详细信息
	 */
	final static String BRAND_DETAIL_URL = "http://www.appserver.example/AppService/detail/branddetail.action";

	/**
	 * 品牌相关活动
	 */
	final static String BRAND_ACTIVITY_URL = "http://www.appserver.example/AppService/detail/brandaboutactivity.action";

	/**
	 * 品牌的关注
	 */
	final static String BRAND_ATTENTION_ALT_URL = "http://www.appserver.example/AppService/detail/brandattention.action";

	/**
	 * 品牌的取消关注
	 */
	final static String BRAND_CANCEL_ATTENTION_ALT_URL = "http://www.appserver.example/AppService/detail/brandcancelattention.action";

	/**
	 * 活动的取消收藏
	 */
	final static String ACTIVITY_CANCEL_URL = "http://www.appserver.example/AppService/detail/activitycancle.action";

	/**
	 * 解绑第三方账号
	 */
	final static String UNBIND_EXTERNAL_URL = "http://www.appserver.example/AppService/user/unBindExternal.action";

	/**
	 * 验证手机号
	 */
	final static String VALIDATE_PHONE_URL = "http://www.appserver.example/AppService/user/validatePhone.action";

	/**
	 * 获取所有品牌
	 */
	final static String ALL_BRANDS_OF_PHONE_URL = "http://www.appserver.example/AppService/app/getAllBrandsOfPhone.action";

	/**
	 * 获取子品牌
	 */
	final static String SUB_BRAND_BY_ID_URL = "http://www.appserver.example/AppService/app/getSubBrandByBrandId.action";
	
	/**
	 * 获取快递说明及快递信息
	 */
	public final static String EXPRESS_INFO_URL = "http://www.appserver.example/AppService/app/expressInfo.action";
	
	
	/**
	 * 商品消费接口
	 */
	public final static String CONSUME_FORM_URL = "http://www.appserver.example/AppService/servlet/form05_6_2_AppConsume";
	
	/**
	 * 支付宝签名
	 */
	public final static String ALIPAY_SIGN_URL = "http://www.appserver.example/AppService/servlet/alipaySign";
	
	/**
	 * java的accessToken
	 */
	final static String APP_SECRET = "YOUR_APP_SECRET";
	
	/**
	 * H5搜索
	 */
	final static String GAME_SEARCH_H5_URL = "http://www.appserver.example/AppService/ekGame/searchH5.action";
	
	/**
	 * 通过分类id获取分类信息
	 */
	final static String BOUTIQUE_APP_CATEGORY_DETAIL_URL = "http://www.appserver.example/AppService/ekGame/boutiqueAppCategoryDetail.action";
	
	/**
	 * 主页推荐礼包
	 */
	final static String RECOMMEND_GIFT_URL = "http://www.appserver.example/AppService/ekGame/recommendGift.action";
	
	/**
	 * 通过标签id获取标签下的游戏
	 */
	final static String GAMES_IN_CATEGORY_URL = "http://www.appserver.example/AppService/ekGame/gamesInCategory.action";
	
	/**
	 * 点赞
	 */
	final static String IS_LIKE_URL = "http://www.appserver.example/AppService/ekGame/islike.action";
	
	/**
	 * 获取H5弹幕信息
	 */
	final static String H5_BARRAGE_URL = "http://www.appserver.example/AppService/ekGame/h5Barrage.action";
	
	/**
	 * 收藏接口
	 */
	final static String GAME_COLLECTION_PLAIN_URL = "http://www.appserver.example/AppService/ekGame/gamecollection";
	
	/**
	 * 游戏评分
	 */
	final static String SCORE_URL = "http://www.appserver.example/AppService/ekGame/score.action";
	
	/**
	 * 获取积分商城商品
	 */
	final static String MALL_PRODUCT_URL = "http://www.appserver.example/AppService/ekGame/mallProduct.action";
	
	/**
	 * 兑换商品
	 */
	final static String EXCHANGE_URL = "http://www.appserver.example/AppService/ekGame/exchange.action";
	
	/**
	 * 兑换记录
	 */
	final static String GAME_EXCHANGE_RECORD_URL = "http://www.appserver.example/AppService/ekGame/exchangeRecord.action";
	
	/**
	 * 参加的活动
	 */
	final static String ATTENDED_ACT_URL = "http://www.appserver.example/AppService/ekGame/attendedAct.action";
	
	/**
	 * 游戏搜索
	 */
	final static String GAME_SEARCH_URL = "http://www.appserver.example/AppService/ekGame/search.action";
	
	/**
	 * 通过H5游戏ID获取H5的游戏信息
	 */
	final static String H5_GAME_BY_ID_URL = "http://www.appserver.example/AppService/ekGame/getH5GameById.action";
	
	/**
	 * 签到页面接口
	 */
	public final static String SIGN_IN_URL = "http://www.appserver.example/AppService/ekGame/signIn";
	
	/**
	 * 完成任务
	 */
	public final static String SHOW_COMPLETE_URL = "http://www.appserver.example/AppService/ekGame/showComplete";
	
	/**
	 * 签到并获取积分接口
	 */
	public final static String SIGN_RECORD_URL = "http://www.appserver.example/AppService/ekGame/signRecord";
	
	/**
	 * 习惯任务
	 */
	public final static String RANDOM_TASK_URL = "http://www.appserver.example/AppService/ekGame/randomTask.action";
	
	/**
	 * 活动信息列表
	 */
	public final static String EVENTS_LIST_URL = "http://www.appserver.example/AppService/ekGame/eventsList.action";
	
	/**
	 * 活动详情接口
	 */
	public final static String EVENT_DETAILS_URL = "http://www.appserver.example/AppService/ekGame/eventDetails.action";
	
	/**
	 * 获取消息推送
	 */
	public final static String GET_MESSAGE_URL = "http://www.appserver.example/AppService/ekeyUser/getMessage.action";
	
	/**
	 * 联系客服路由
	 */
	public final static String CONTACT_SERVICE_ROUTE_URL = "http://www.appserver.example/AppService/ekeyUser/contactServiceRoute.action";
	
	/**
	 * 活动详情
	 */
	public final static String EVENT_DETAILS_ALT_URL = "http://www.appserver.example/AppService/ekGame/eventDetails.action";
	
	/**
	 * 所属校园活动
	 */
	public final static String CAMPUS_ACTIVITIES_URL = "http://www.appserver.example/AppService/ekGame/campusActivities.action";
	
	/**
	 * 完成任务获取积分
	 */
	public final static String SHOW_GET_SCORE_URL = "http://www.appserver.example/AppService/ekGame/showGetScore";
	
	/**
	 * 商城首页
	 */
	public final static String MCRAPP_INDEX_URL = "http://www.appserver.example/AppService/mcrapp/index.action?";
	
	/**
	 * 第三方登录
	 */
	public final static String GAME_EXTERNAL_URL = "http://www.appserver.example/AppService/ekGame/external.action";
	
	/**
	 * 手机号绑定
	 */
	public final static String GAME_BIND_PHONE_URL = "http://www.appserver.example/AppService/ekGame/bindphone.action";
	
	/**
	 * 用户信息
	 */
	public final static String GAME_USER_INFO_URL = "http://www.appserver.example/AppService/ekGame/userinfo.action";
	
	/**
	 * 获取用户头像
	 */
	public final static String USER_HEAD_ALT_URL = "http://www.appserver.example/AppService/ekeyUser/userHead.action";

	/**
	 * 游戏市场编辑资料
	 */
	public final static String GAME_EDIT_USER_INFO_URL = "http://www.appserver.example/AppService/ekGame/edituserinfo.action";
	
	/**
	 * 修改密码
	 */
	public final static String MODIFY_PWD_URL = "http://www.appserver.example/AppService/ekeyUser/modifyPwd.action";
	
	/**
	 * 游戏提示
	 */
	public final static String GAME_CUE_URL = "http://www.appserver.example/AppService/ekGame/gameCue.action";
	
	/**
	 * 持久化用户行为
	 */
	public final static String PERSISTENT_BEHAVIOR_URL = "http://www.appserver.example/AppService/ekGame/persistentUserBehavior.action";
	
	/**
	 * 获取用户评分
	 */
	public final static String GET_USER_RATING_URL = "http://www.appserver.example/AppService/ekGame/getUserRating.action";
	
	/**
	 * 游戏信息
	 */
	public final static String GAME_INFO_URL = "http://www.appserver.example/AppService/ekGame/gameinfo.action";
	
	/**
	 * 编辑解绑(新浪qq)
	 */
	public final static String GAME_UNBIND_EXTERNAL_URL = "http://www.appserver.example/AppService/ekGame/unBindExternal.action";
	/**
	 * 编辑绑定(新浪qq)
	 */
	public final static String GAME_BIND_EXTERNAL_URL = "http://www.appserver.example/AppService/ekGame/bindexternal.action";
	
	/**
	 * 持久化用户行为
	 */
	public final static String PERSISTENT_BEHAVIOR2_URL = "http://www.appserver.example/AppService/ekGame/persistentUserBehavior2.action";
	
	/**
	 * 验证手机号
	 */
	public final static String GAME_VALIDATE_PHONE_URL = "http://www.appserver.example/AppService/ekGame/validatePhone.action";
	
	/**
	 *  获取所有游戏标签
	 */
	public final static String CATEGORY_LIST_URL = "http://www.appserver.example/AppService/ekGame/categoryList.action";
	
	/**
	 *  获取所有H5游戏标签
	 */
	public final static String H5_CATEGORY_LIST_URL = "http://www.appserver.example/AppService/ekGame/h5CategoryList.action";
	
	/**
	 *  获取标签下的H5游戏列表
	 */
	public final static String H5_GAMES_IN_CATEGORY_URL = "http://www.appserver.example/AppService/ekGame/h5GamesInCategory.action";
	
	/**
	 *  收藏H5
	 */
	public final static String H5_GAME_COLLECTION_URL = "http://www.appserver.example/AppService/ekGame/h5Gamecollection.action";
	
	/**
	 *  精品h5首页游戏内容
	 */
	public final static String BOUTIQUE_H5_INDEX_URL = "http://www.appserver.example/AppService/ekGame/boutiqueH5Index.action";

	/**
	 *  H5根据分类获取游戏内容
	 */
	public final static String BOUTIQUE_H5_CATEGORY_DETAIL_URL = "http://www.appserver.example/AppService/ekGame/boutiqueH5CategoryDetail.action";
	
	/**
	 *  app精品游戏首页
	 */
	public final static String BOUTIQUE_APP_INDEX_URL = "http://www.appserver.example/AppService/ekGame/boutiqueAppIndex.action";
	
	/**
	 *  礼包首页
	 */
	public final static String GIFTS_INDEX_URL = "http://www.appserver.example/AppService/ekGame/giftsIndex.action";
	
	/**
	 *  礼包根据分类获取内容
	 */
	public final static String GIFTS_CATEGORY_DETAIL_URL = "http://www.appserver.example/AppService/ekGame/giftsCategoryDetail.action";
	
	/**
	 *  app搜索
	 */
	public final static String SEARCH_APP_URL = "http://www.appserver.example/AppService/ekGame/searchApp.action";
	
	/**
	 *  获取APP热门搜索
	 */
	public final static String POPULAR_SEARCHES_APP_URL = "http://www.appserver.example/AppService/ekGame/getPopularSearchesApp.action";
	
	/**
	 *  获取H5热门搜索
	 */
	public final static String POPULAR_SEARCHES_H5_URL = "http://www.appserver.example/AppService/ekGame/getPopularSearchesH5.action";
	
	/**
	 *  获取各按键的数量
	 */
	public final static String COUNT_OF_EACH_KEYS_URL = "http://www.appserver.example/AppService/ekeyIndex/countOfEachKeys.action";
	
	/**
	 *  获取按键信息
	 */
	public final static String KEY_INFO_URL = "http://www.appserver.example/AppService/ekeyIndex/keyInfo.action";
	
	/**
	 *  根据key获取下方app、分类
	 */
	public final static String APP_BY_KEY_URL = "http://www.appserver.example/AppService/ekeyIndex/appByKey.action";
	
	/**
	 *  获取全部app
	 */
	public final static String ALL_APP_OR_NOT_URL = "http://www.appserver.example/AppService/ekeyIndex/getAllAppOrNot.action";
	
	/**
	 *  头条
	 */
	public final static String HEAD_LINE_URL = "http://www.appserver.example/AppService/ekeyActivity/headLine.action";
	
	/**
	 *  分类页
	 */
	public final static String INDEX_CATEGORY_URL = "http://www.appserver.example/AppService/ekeyActivity/indexCategory.action";
	
	/**
	 *  分类详情
	 */
	public final static String ACTIVITY_CATEGORY_DETAIL_URL = "http://www.appserver.example/AppService/ekeyActivity/categoryDetail.action";
	
	/**
	 *  参加推荐列表
	 */
	public final static String JOIN_IN_REC_URL = "http://www.appserver.example/AppService/ekeyActivity/joinInRec.action";
	
	
	/**
	 * 收藏列表
	 */
	public final static String COLLECTED_ACT_URL = "http://www.appserver.example/AppService/ekeyActivity/collectedAct.action";
	
	/**
	 *  用户活动行为
	 */
	public final static String USER_ACTION_URL = "http://www.appserver.example/AppService/ekeyActivity/userAction.action";
	
	/**
	 * 删除参加的活动
	 */
	public final static String DEL_ACT_ATTENDED_URL = "http://www.appserver.example/AppService/ekeyActivity/delActAttended.action";
	
	/**
	 * 活动详情
	 */
	public final static String ACTIVITY_DETAIL_NEW_URL = "http://www.appserver.example/AppService/ekeyActivity/activityDetail.action";
	
	/**
	 * 用户信息
	 */
	public final static String EKEY_USER_INFO_URL = "http://www.appserver.example/AppService/ekeyUser/userInfo.action";
	
	/**
	 * 用户编辑
	 */
	public final static String EKEY_USER_MODIFY_URL = "http://www.appserver.example/AppService/ekeyUser/modify.action";
	
	/**
	 * 分类标签攻略
	 */
	public final static String STRATEGY_IN_CATEGORY_URL = "http://www.appserver.example/AppService/ekGame/strategyInCategory.action";
	
	/**
	 * 攻略搜索
	 */
	public final static String SEARCH_STRATEGY_URL = "http://www.appserver.example/AppService/ekGame/searchStrategy.action";
	
	/**
	 * 飞语个人信息
	 */
	public final static String FEIYU_USER_INFO_URL = "http://www.appserver.example/AppService/beltaNex/userInfo.action";
	
	/**
	 * 飞语产品和价格
	 */
	public final static String FEIYU_COMBO_URL = "http://www.appserver.example/AppService/beltaNex/combo.action";
	
	/**
	 * 飞语修改手机号
	 */
	public final static String FEIYU_MODIFY_PHONE_URL = "http://www.appserver.example/AppService/beltaNex/modifyPhone.action";
	
	/**
	 * 支付宝签名(飞语)
	 */
	public final static String ALI_FEIYU_SIGN_URL = "http://www.appserver.example/AppService/servlet/AliBeltaNexSign";
	
	/**
	 * 统一下单
	 */
	public final static String UNIFIED_ORDER_URL = "http://www.appserver.example/AppService/servlet/unifiedOrder";
	
	/**
	 * 飞语手机号所属区域
	 */
	public final static String FEIYU_PHONE_AREA_URL = "http://www.appserver.example/AppService/beltaNex/phoneArea.action";
	
	/**
	 * 帮助信息
	 */
	public final static String EK_HELP_INFO_URL = "http://www.appserver.example/AppService/app/ekHelpInfo.action";


	/**
	 * 商城分类详情
	 */
	public final static String MCRAPP_CATEGORY_DETAIL_URL = "http://www.appserver.example/AppService/mcrapp/categoryDetail.action";
	/**
	 * 商城收藏详情
	 */
	public final static String MCRAPP_COLLECTION_DETAIL_URL = "http://www.appserver.example/AppService/mcrapp/collectionDetail.action";
	/**
	 * 商城分类列表
	 */
	public final static String MCRAPP_LIST_CATEGORY_URL = "http://www.appserver.example/AppService/mcrapp/listCategory.action";
	/**
	 * 商城持久化用户行为
	 */
	public final static String MCRAPP_BEHAVIOR_URL = "http://www.appserver.example/AppService/mcrapp/persistentUserBehavior.action";
	/**
	 * 商城搜索
	 */
	public final static String MCRAPP_SEARCH_URL = "http://www.appserver.example/AppService/mcrapp/search.action";
	
	
	/**
	 * 商品分类
	 */
	public final static String EASYBUY_CATEGORY_URL = "http://www.appserver.example/AppService/easybuy/category.action";
	/**
	 * 周边商圈
	 */
	public final static String EASYBUY_STORES_NEARBY_URL = "http://www.appserver.example/AppService/easybuy/storesNearby.action";
	/**
	 * 商城广告
	 */
	public final static String EASYBUY_ADVERT_INFO_URL = "http://www.appserver.example/AppService/easybuy/advertInfo.action";
	/**
	 * 自定义分类
	 */
	public final static String EASYBUY_CUSTOMABLE_CATEGORY_URL = "http://www.appserver.example/AppService/easybuy/customableCategory.action";
	/**
	 * 根据分类获取商品
	 */
	public final static String EASYBUY_CATEGORY_DETAIL_URL = "http://www.appserver.example/AppService/easybuy/categoryDetail.action";
	/**
	 * 商品详情
	 */
	public final static String EASYBUY_PRODUCT_DETAIL_URL = "http://www.appserver.example/AppService/easybuy/productDetail.action";
	/**
	 * 商品搜索
	 */
	public final static String EASYBUY_SEARCH_URL = "http://www.appserver.example/AppService/easybuy/search.action";
	/**
	 * 猜你喜欢
	 */
	public final static String EASYBUY_GUESS_ULIKE_URL = "http://www.appserver.example/AppService/easybuy/guessULike.action";
	
	/**
	 * 登录
	 */
	public final static String EKEY_LOGIN_URL = "http://www.appserver.example/AppService/ekeyUser/login.action";
	
	/**
	 * 注册
	 */
	public final static String EKEY_REGISTER_URL = "http://www.appserver.example/AppService/ekeyUser/register.action";
	
	/**
	 * 修改密码
	 */
	public final static String EKEY_MODIFY_PWD_URL = "http://www.appserver.example/AppService/ekeyUser/modifyPwd.action";
	
	/**
	 * 验证手机验证码
	 */
	public final static String EKEY_IS_VALID_CODE_URL = "http://www.appserver.example/AppService/ekeyUser/isValidCode.action";
	
	/**
	 * 忘记密码
	 */
	public final static String EKEY_SET_PWD_URL = "http://www.appserver.example/AppService/ekeyUser/setPwdOfFgt.action";
	
	/**
	 * 获取验证码
	 */
	public final static String EKEY_VALI_CODE_URL = "http://www.appserver.example/AppService/ekeyUser/getValiCode.action";
	
	/**
	 * 验证手机号
	 */
	public final static String EKEY_VALIDATE_PHONE_URL = "http://www.appserver.example/AppService/ekeyUser/validatePhone.action";
	
	/**
	 * 首页布局
	 */
	public final static String INDEX_APP_LAYOUT_URL = "http://www.appserver.example/AppService/ekeyIndex/indexAppLayout.action";
	
	/**
	 * 首页广告
	 */
	public final static String EKEY_INDEX_ADVERT_URL = "http://www.appserver.example/AppService/ekeyIndex/advertInfo.action";
	
	/**
	 * 历史使用
	 */
	public final static String APP_USING_HIS_URL = "http://www.appserver.example/AppService/ekeyIndex/appUsingHis.action";
	
	/**
	 * 使用记录
	 */
	public final static String APP_USING_RECORD_URL = "http://www.appserver.example/AppService/ekeyIndex/appUsingRecord.action";
	
	/**
	 * 显示全部
	 */
	public final static String INDEX_MORE_URL = "http://www.appserver.example/AppService/ekeyIndex/more.action";

	/**
	 * 完成自定义分类
	 */
	public final static String CUSTOM_HIS_URL = "http://www.appserver.example/AppService/ekeyIndex/customHis.action";

	/**
	 * In the code shown, this host is read only by BASE_URL, so changing it moves only the
	 * constants built from BASE_URL; the literal addresses above repeat the host in full and keep
	 * their old value.
	 */
	final static String HOST_NAME = "www.appserver.example";
	public final static String BASE_URL = "http://" + HOST_NAME + "/AppService";

	//应用激活
	final static String APP_ACTIVE_URL = BASE_URL + "/app/appactive.action";

	//应用启动
	final static String APP_START_URL = BASE_URL + "/app/appstart.action";

	//用户反馈
	final static String APP_FEEDBACK_URL = BASE_URL + "/app/feedback.action";

	//应用更新
	final static String APP_UPDATE_URL = BASE_URL + "/app/update.action";

	//点击
	final static String APP_CLICK_URL = BASE_URL + "/app/click.action";

	//长按
	final static String APP_HOLD_URL = BASE_URL + "/app/hold.action";

	//使用应用
	final static String APP_USE_URL = BASE_URL + "/app/useapp.action";

	//一键到位使用
	final static String APP_USE_ONEKEY_URL = BASE_URL + "/app/useonekey.action";

	//已安装的应用
	final static String APP_INSTALLED_URL = BASE_URL + "/app/installed.action";

	//卸载应用
	final static String APP_UNLOAD_URL = BASE_URL + "/app/unloadapp.action";

	//点击下载
	final static String APP_DOWN_URL = BASE_URL + "/app/downapp.action";

	//首页广告
	final static String APP_MAIN_ADVERT_URL = BASE_URL + "/app/mainadvert.action";

	//常用应用点击
	final static String APP_USE_COMMON_URL = BASE_URL + "/app/usecommon.action";

	//日志
	final static String APP_LOG_URL = BASE_URL + "/app/log.action?";
	//用户登录
	final static String USER_LOGIN_URL = BASE_URL + "/user/login.action";

	//第三方登录
	final static String USER_EXTERNAL_URL = BASE_URL + "/user/external.action";

	//注册
	final static String USER_REG_URL = BASE_URL + "/user/reg.action";

	//绑定手机
	final static String USER_BIND_PHONE_URL = BASE_URL + "/user/bindphone.action";

	//绑定第三方账号
	final static String USER_BIND_EXTERNAL_URL = BASE_URL + "/user/bindexternal.action";

	//修改密码
	final static String USER_MODIFY_PWD_URL = BASE_URL + "/user/modifypd.action";

	//忘记密码
	final static String USER_FORGET_PWD_URL = BASE_URL + "/user/forgetpd.action";
}
