/*
 * Collects the relative endpoint paths of the mall web API, some in-page routes and a few service
 * values as string constants in nested interfaces, so every field is implicitly public, static and
 * final. Callers join a path to BASE_URL and fill its slots: most use positional {n} slots, a few
 * list endpoints use %d slots, and some values end in a separator so an id or token is appended.
 * Slot order follows each query string, and the token is not always the last slot.
 */
package com.cyronia.juju.mall.constant;

/**
 * @Description: api常量
 */
public class ApiConstants {

    public interface ApiUrls {
        /**
         * Ends with a slash, and most paths below start without one, so joining is plain
         * concatenation.
         */
        String BASE_URL = "https://mall.example/";
        
        //MainCarousel
        String MAIN_CAROUSEL = "WebApi/ConfigManager/MainCarousel";
        String GOODS_CAROUSEL = "WebApi/ConfigManager/GoodsCarousel";
        /**
         * Two slots: {0} sits in the path itself, {1} is the token query value.
         */
        String GOODS_DETAIL = "WebApi/ShopManager/GoodsDetail/{0}?token={1}";
        /**
         * The %d slots take integer page and page-size values in the String.format style, unlike
         * the {n} slots elsewhere, so these three need a different fill call.
         */
        String GOODS_LIST = "WebApi/ShopManager/GoodsList?Page=%d&PageSize=%d";
        String HOT_RECOMMEND = "WebApi/ShopManager/HotRecommend?Page=%d&PageSize=%d";
        String MAIN_RECOMMEND = "WebApi/ShopManager/MainRecommend?Page=%d&PageSize=%d";
        String GOODS_TYPE_LIST = "WebApi/ShopManager/GoodsTypeList";
        /**
         * Three positional slots: goods type, page number and page size.
         */
        String GOODS_LIST_BY_TYPE = "WebApi/ShopManager/GoodsListByType?GoodsType={0}&Page={1}&PageSize={2}";
        String SHOP_LIST = "/WebApi/ShopManager/ShopList?Page={0}&PageSize={1}";
        String QUERY_GOODS_BY_KEY = "/WebApi/ShopManager/QueryGoodsByKey?key={0}&Page={1}&PageSize={2}";//keyword
        String QUERY_GOODS_BY_TAG = "/WebApi/ShopManager/QueryGoodsByTag?key={0}&Page={1}&PageSize={2}";//key tag
        String SEND_SMS = "WebApi/AuthManager/SendSMS?mobile={0}"; //发送手机验证码
        /**
         * Ends with a slash so a picture identifier can be appended directly.
         */
        String PICTURE = "WebApi/Public/picture/"; //图片
        String ZONE_CODE = "WebApi/Public/zonecode"; //地区代码
        /**
         * Slot {0} fills TrackCom and {1} fills TrackNum; the recent variant below uses the same
         * pair.
         */
        String TRACK_INFO = "WebApi/Public/TrackInfo?TrackCom={0}&TrackNum={1}"; //订单追踪
        String RECENT_TRACK_INFO = "WebApi/Public/RecentTrackInfo?TrackCom={0}&TrackNum={1}"; //最近的订单追踪
        String TRACK_COM = "WebApi/Public/trackcom"; //物流公司
        String ANDROID_VERSION_INFO = "WebApi/ConfigManager/AndroidVersionInfo"; //最新的 Android 版本
        String APP_SUMMARY = "WebApi/ConfigManager/AppSummary"; //关于软件 简介
        /**
         * Values starting with #/ are routes within a web page, not WebApi paths; this one takes
         * two path slots.
         */
        String GOODS_DETAIL_PAGE = "#/goodsdetail/{0}/{1}";
        String REGIST_PAGE = "#/regist/{0}";
        String SHARE_BARGAINING_PAGE = "#/sharebargaining/{0}";

        //user收货地址
        String DEFAULT_RECEIVE = "WebApi/UserManager/DefaultReceive?token={0}";
        String RECEIVE_LIST = "WebApi/UserManager/ReceiveList?token={0}";
        /**
         * Six slots where the token is {4} and the zip code {5}, so arguments follow this order
         * instead of ending with the token; the default variant below uses the same order.
         */
        String ADD_RECEIVE_INFO = "WebApi/UserManager/AddReceiveInfo?name={0}&address={1}&mobile={2}&area_code={3}&token={4}&zip_code={5}";
        String ADD_RECEIVE_INFO_AS_DEFAULT = "WebApi/UserManager/AddReceiveInfoAsDefault?name={0}&address={1}&mobile={2}&area_code={3}&token={4}&zip_code={5}";
        String REMOVE_RECEIVE_INFO = "WebApi/UserManager/RemoveReceiveInfo?receive_id={0}&token={1}";
        String SET_DEFAULT_RECEIVE_INFO = "WebApi/UserManager/SetDefaultReceiveInfo?receive_id={0}&token={1}";

        //user喜欢的店铺
        String ADD_FAVOURITE_SHOP = "WebApi/UserManager/AddFavouriteShop?shop_id={0}&token={1}"; //添加喜欢的店铺
        String REMOVE_FAVOURITE_SHOP = "WebApi/UserManager/RemoveFavouriteShop?shop_id={0}&token={1}"; //删除已喜欢的店铺
        // 喜欢的商品
        String FAVOURITE_GOODS_LIST = "WebApi/UserManager/FavouriteGoodsList?Page={0}&PageSize={1}&token={2}";
        String ADD_FAVOURITE_GOODS = "WebApi/UserManager/AddFavouriteGoods?goods_id={0}&token={1}";
        String REMOVE_FAVOURITE_GOODS = "WebApi/UserManager/RemoveFavouriteGoods?goods_id={0}&token={1}";
        String FAVOURITE_SHOP_LIST = "WebApi/UserManager/FavouriteShopList?Page={0}&PageSize={1}&token={2}";
        //bank card
        String ADD_BANK_CARD = "WebApi/UserManager/AddBankCard?bank_en={0}&card_no={1}&card_holder={2}&sms_code={3}&token={4}";  //新增银行卡
        String REMOVE_BANK_CARD = "WebApi/UserManager/RemoveBankCard?card_id={0}&sms_code={1}&token={2}"; //删除银行卡
        String BANK_CARD_LIST = "WebApi/UserManager/BankCardList?token={0}"; // 银行卡列表

        //user 登陆
        String APPLY_TOKEN = "WebApi/UserManager/ApplyToken?token={0}"; //短期的 token
        String LOGIN = "WebApi/UserManager/Login?UserName={0}&PassWord={1}";
        String LOGOUT = "WebApi/UserManager/Logout?token={0}";
        /**
         * Four slots: SMS code, user name, password and spreader; the SMS-only variant below drops
         * the password.
         */
        String REGIST = "WebApi/UserManager/Regist?smscode={0}&username={1}&password={2}&spreader={3}";
        String REGIST_WITH_SMS = "WebApi/UserManager/ResgistWithSMS?smscode={0}&username={1}&spreader={2}";
        String LOGIN_WITH_SMS = "WebApi/UserManager/LoginWithSMS?UserName={0}&SMSCode={1}"; //快速登陆

        //user info
        String SET_USER_HEAD_PIC = "WebApi/UserManager/SetUserHeadPic"; // 更新用户头像
        String SET_USER_INFO = "WebApi/UserManager/SetUserInfo?nick_name={0}&sex={1}&token={2}&area_code={3}";
        String USER_INFO = "WebApi/UserManager/UserInfo?token={0}";
        String USER_ACCOUNT_INFO = "WebApi/UserManager/UserAccountInfo?token={0}";  //用户账户信息
        String USER_MONEY_RECORD = "WebApi/UserManager/UserMoneyRecord?Page={0}&PageSize={1}&token={2}"; //用户金额记录

        //ShopingCart
        String ADD_GOODS_TO_CART = "WebApi/TradeManager/AddGoodsToCart?goods_id={0}&goods_count={1}&token={2}";
        String CREATE_ORDER_FROM_CART = "WebApi/TradeManager/CreateOrderFromCart?cartlist={0}&token={1}";
        String CREATE_ORDER_FROM_GOODS = "WebApi/TradeManager/CreateOrderFromGoods?goods_id={0}&goods_count={1}&token={2}";

        //Order
        String ORDER_LIST = "WebApi/TradeManager/OrderList?page={0}&pagesize={1}&token={2}";
        String CART_LIST = "WebApi/TradeManager/CartList?token={0}";
        String REMOVE_GOODS_IN_CART = "WebApi/TradeManager/RemoveGoodsInCart?cart_id={0}&token={1}";
        /**
         * Four slots using the lowercase page and pagesize names of the order endpoints, token
         * last.
         */
        String ORDER_LIST_BY_STATUS = "WebApi/TradeManager/OrderListByStatus?status={0}&page={1}&pagesize={2}&token={3}";
        String ORDER_DETAIL = "WebApi/TradeManager/OrderDetail?order_id={0}&token={1}";

        //提交订单
        String ORDER_STATUS_COUNT = "WebApi/TradeManager/OrderStatusCount?token={0}";
        String PRE_ORDER_LIST = "WebApi/TradeManager/PreOrderList?orderlist={0}&token={1}";
        String FILL_RECEIVE_INFO = "WebApi/TradeManager/FillReceiveInfo?order_id={0}&receive_id={1}&token={2}";
        /**
         * Six slots in order: order list, discount, transaction type, token, IP and coupon id.
         */
        String APPLY_PAY = "WebApi/TradeManager/ApplyPay?orderlist={0}&discount={1}&trans_type={2}&token={3}&IP={4}&coupon_id={5}";

        //订单操作
        String CANCEL_ORDER = "WebApi/TradeManager/CancelOrder?order_id={0}&token={1}";
        String REFUND_ORDER = "WebApi/TradeManager/RefundOrder?order_id={0}&token={1}";
        String SETTLE_ORDER = "WebApi/TradeManager/SettleOrder?order_id={0}&token={1}";

        //提现
        String MAKE_CASH_APPLY = "WebApi/UserManager/MakeCashApply?apply_money={0}&type={1}&card_id={2}&sms_code={3}&token={4}";
        String CASH_APPLY_LIST = "WebApi/UserManager/CashApplyList?Page={0}&PageSize={1}&token={2}";

        //Shop
        String CREATE_ORDER_FROM_SHOP = "WebApi/TradeManager/CreateOrderFromShop?shop_id={0}&money={1}&token={2}";

        //coupon 优惠券
        String GET_COUPON_BY_DATE_TAG = "WebApi/CouponManager/GetCouponByDateTag?token={0}&is_date_valid={1}&Page={2}&PageSize={3}";  //可用和不可用优惠券
        String GET_SHARE_COUPON = "WebApi/CouponManager/GetShareCoupon?token={0}&Page={1}&PageSize={2}";  //活动优惠券
        String GET_AVAILABLE_COUPON = "WebApi/CouponManager/GetAvailableCoupon?token={0}&pay_money={1}";  //可用优惠券
        String CREATE_COUPON = "WebApi/CouponManager/CreateCoupon?title={0}&money={1}&pic_id={2}&id_from={3}&id_owner={4}&condtion={5}&is_active={6}";  //创建优惠券
        String GET_COUPON_DETAIL = "WebApi/CouponManager/GetCouponDetail/{0}?token={1}";  //优惠券详情
        String IS_GET_NEW_COUPON = "WebApi/CouponManager/IsGetNewCoupon/?id={0}&token={1}"; //新优惠券
        /**
         * Two slots, title and owner id, with no token.
         */
        String CREATE_COUPON_198 = "WebApi/CouponManager/CreateCoupon198?title={0}&id_owner={1}"; //198

        //讲价
        String CREATE_BARGAIN_GOODS = "WebApi/CouponManager/CreateBargainGoods?token={0}&goods_id={1}";
        String BARGAINING = "WebApi/CouponManager/Bargaining?token={0}&bargain_goods_id={1}";
        String GET_BARGAIN_GOODS_DETAIL = "WebApi/CouponManager/GetBargainGoodsDetail?bargain_goods_id={0}";
        String GET_BARGAIN_GOODS_LIST = "WebApi/CouponManager/GetBargainGoodsList?token={0}&page={1}&PageSize={2}";
        String GET_BARGAIN_RECORD = "WebApi/CouponManager/GetBargainRecord?bargain_goods_id={0}";
        String SET_BARGAIN_GOODS_END = "WebApi/CouponManager/SetBargainGoodsEnd?bargain_goods_id={0}";
        /**
         * Four slots: token, bargain goods id, goods count and buyer id.
         */
        String CREATE_ORDER_FROM_GOODS_WITH_BARGAIN = "WebApi/CouponManager/CreateOrderFromGoodsWithBargain?token={0}&bargain_goods_id={1}&goods_count={2}&buyer_id={3}";

        //特色
        String XIANZHUAN_PRODUCT_INDEX = "https://mall.example/xianzhuan/product/index?token=";
    }

    /**
     * Values here are plain strings, not endpoint paths, and are not joined to BASE_URL.
     */
    public interface ServiceConstants {
        String SERVICE_HOTLINE = "4000000000";
        String SMS_NUMBER = "10690000000000000";
        String SECOND_SMS_NUMBER = "106550000000000";
        /**
         * Each backslash-quote escape pair in the source puts a backslash before a quote in the
         * value, so the string holds escaped quotes as literal characters.
         */
        String SAMPLE_ALIPAY_ORDER_INFO = "_input_charset=\\\"UTF-8\\\"&body=\\\"31\\\"&timeout_express=\\\"15m\\\"&notify_url=\\\"https://mall.example/PayCallBack/alipay_notify\\\"&out_trade_no=\\\"201709080940578656200089\\\"&partner=\\\"YOUR_PARTNER_ID\\\"&seller_id=\\\"seller@mall.example\\\"&service=\\\"mobile.securitypay.pay\\\"&subject=\\\"201709080940578656200089\\\"&total_fee=\\\"0.1\\\"&sign=\\\"YOUR_SIGN\\\"&sign_type=\\\"RSA\\\"";

    }

    /**
     * Declares no members, so implementing it adds nothing beyond the type itself.
     */
    public interface Marker {
    }
}
