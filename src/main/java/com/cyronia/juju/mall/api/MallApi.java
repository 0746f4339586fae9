/*
 * Wraps the mall server's HTTP endpoints, one method per call, and each one builds a request URL
 * and hands it to HttpRequestHelper along with the caller's HttpCallback. Nearly every URL is
 * baseUrl plus a relative path, with query values filled in by MessageFormat or String.format and
 * sent as a GET. Only setUserHeadPic sends a POST body, and it does so through the params field.
 * Methods that take a token put it in the query string, beside their other arguments.
 * parsePayRequest turns a JSON reply into a WeChat PayReq, and the two static helpers find the
 * device's IPv4 address and render it in dotted form.
 */
package com.cyronia.juju.mall.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.cyronia.juju.mall.bean.WechatBackEntity;
import com.cyronia.juju.mall.http.callback.HttpCallback;
import com.cyronia.juju.mall.util.HttpRequestHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Extends BaseApi, which receives the Context in the constructor and supplies the BASE_URL_SETTING
 * key read below.
 */
public class MallApi extends BaseApi {
    /**
     * Default server root. It ends in a slash, so relative paths such as
     * "WebApi/ConfigManager/MainCarousel" are appended straight after it to form the full URL.
     */
    private String baseUrl = "https://e-shop.mall-api.example/";
    /**
     * Holds the form fields of the POST built in setUserHeadPic. A fresh map is assigned on each
     * call, so it only ever holds the latest request's two entries.
     */
    private Map<String, String> params;


    public MallApi(Context context) {
        super(context);
        // A JVM system property named by BASE_URL_SETTING replaces the default root when it is
        // set. When the property is absent, getProperty returns the default passed in, so baseUrl
        // is never null after construction.
        baseUrl = System.getProperty(BASE_URL_SETTING, baseUrl);
    }

    /**
     * Fixed-path GETs like this one take no arguments. The URL is baseUrl plus a constant path,
     * and the callback is passed unchanged to execute, which deals with the reply.
     */
    public void getMainCarousel(HttpCallback callback) {
        String url = baseUrl + "WebApi/ConfigManager/MainCarousel";
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    public void getGoodsCarousel(HttpCallback callback) {
        String url = baseUrl + "WebApi/ConfigManager/GoodsCarousel";
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    public void getTrackCompanies(HttpCallback callback) {
        String url = baseUrl + "WebApi/Public/trackcom";
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    /**
     * company and trackNum are inserted as given, without percent-encoding, so callers must pass
     * values that are already valid inside a query string.
     */
    public void getTrackInfo(String company, String trackNum, HttpCallback callback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/Public/TrackInfo?TrackCom={0}&TrackNum={1}",
                company, trackNum);
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    /**
     * Builds the same two query parameters as getTrackInfo; only the path differs.
     */
    public void getRecentTrackInfo(String company, String trackNum, HttpCallback callback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/Public/RecentTrackInfo?TrackCom={0}&TrackNum={1}",
                company, trackNum);
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    public void getAndroidVersionInfo(HttpCallback callback) {
        String url = baseUrl + "WebApi/ConfigManager/AndroidVersionInfo";
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    public void getAppSummary(HttpCallback callback) {
        String url = baseUrl + "WebApi/ConfigManager/AppSummary";
        HttpRequestHelper.get().url(url).build().execute(callback);
    }

    /**
     * String.format with %d writes page and pagesize as decimals. For example, page 2 and pagesize
     * 20 give "WebApi/ShopManager/HotRecommend?Page=2&PageSize=20".
     */
    public void getHotRecommend(int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + String.format(
                "WebApi/ShopManager/HotRecommend?Page=%d&PageSize=%d", page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getMainRecommend(int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + String.format(
                "WebApi/ShopManager/MainRecommend?Page=%d&PageSize=%d", page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getGoodsList(int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + String.format(
                "WebApi/ShopManager/GoodsList?Page=%d&PageSize=%d", page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getShopList(int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "/WebApi/ShopManager/ShopList?Page={0}&PageSize={1}",
                page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * goodsId+"" turns the id into a String before formatting, because MessageFormat renders a
     * number with locale grouping (12345 as "12,345") but copies a String as is. Here the id is a
     * path segment placed before the query, not a query parameter.
     */
    public void getGoodsDetail(int goodsId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/ShopManager/GoodsDetail/{0}?token={1}", goodsId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Add and remove calls for favourites differ only in their path. Each converts the numeric id
     * to a String for the same reason as getGoodsDetail.
     */
    public void addFavouriteShop(int shopId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/AddFavouriteShop?shop_id={0}&token={1}",
                shopId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void removeFavouriteShop(int shopId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/RemoveFavouriteShop?shop_id={0}&token={1}",
                shopId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void addFavouriteGoods(int goodsId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/AddFavouriteGoods?goods_id={0}&token={1}",
                goodsId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void removeFavouriteGoods(int goodsId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/RemoveFavouriteGoods?goods_id={0}&token={1}",
                goodsId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Pages the favourites list; token is the third placeholder, after Page and PageSize.
     */
    public void getFavouriteShopList(int page, int pagesize, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/FavouriteShopList?Page={0}&PageSize={1}&token={2}",
                page, pagesize, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getFavouriteGoodsList(int page, int pagesize, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/FavouriteGoodsList?Page={0}&PageSize={1}&token={2}",
                page, pagesize, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Same endpoint path as getGoodsTypeListFromMirror, but under baseUrl, so it follows the
     * system-property override.
     */
    public void getGoodsTypeList(HttpCallback httpCallback) {
        String url = baseUrl + "WebApi/ShopManager/GoodsTypeList";

        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Uses a fixed absolute URL that ignores baseUrl, so neither the default root nor the
     * system-property override affects this request.
     */
    public void getGoodsTypeListFromMirror(HttpCallback httpCallback) {
        String url = "https://e-shop.mall-mirror.example/WebApi/ShopManager/GoodsTypeList";

        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * typeId is converted to a String to avoid MessageFormat's number formatting. It fills
     * GoodsType, the first of three placeholders.
     */
    public void getGoodsListByType(int typeId, int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/ShopManager/GoodsListByType?GoodsType={0}&Page={1}&PageSize={2}",
                typeId+"", page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Uri.encode percent-escapes the free-text search key so that spaces, ampersands or non-ASCII
     * text cannot split the query. For example, "a b&c" becomes "a%20b%26c".
     */
    public void queryGoodsByKey(String key, int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "/WebApi/ShopManager/QueryGoodsByKey?key={0}&Page={1}&PageSize={2}",
                Uri.encode(key), page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Here key is inserted without Uri.encode, so a tag must already be safe to place in a URL.
     */
    public void queryGoodsByTag(String key, int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "/WebApi/ShopManager/QueryGoodsByTag?key={0}&Page={1}&PageSize={2}",
                key, page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Only the mobile number is sent, unencoded, as the single query parameter.
     */
    public void sendSms(String mobile, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/AuthManager/SendSMS?mobile={0}",
                mobile);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * The mobile number is sent under the UserName parameter, together with the SMS code.
     */
    public void loginWithSms(String mobile, String smscode, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/LoginWithSMS?UserName={0}&SMSCode={1}",
                mobile, smscode);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * The path is kept exactly as the server expects it. MessageFormat writes a null argument as
     * the text "null", so a null spreader would reach the server in that form.
     */
    public void registerWithSms(String smscode, String username, String spreader, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/ResgistWithSMS?smscode={0}&username={1}&spreader={2}",
                smscode, username, spreader);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Sends only the existing token, to the ApplyToken path.
     */
    public void applyToken(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/ApplyToken?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void logout(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/Logout?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * goodsId is converted to a String, and goods_count is passed as an int. Together with the
     * token they fill three placeholders in order.
     */
    public void addGoodsToCart(int goodsId, int goods_count, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/AddGoodsToCart?goods_id={0}&goods_count={1}&token={2}",
                goodsId+"", goods_count, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getCartList(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/CartList?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void removeGoodsFromCart(int cartId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/RemoveGoodsInCart?cart_id={0}&token={1}",
                cartId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void createOrderFromGoods(int goodsId, int goods_count, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/CreateOrderFromGoods?goods_id={0}&goods_count={1}&token={2}",
                goodsId+"", goods_count, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * cartlist is sent as one pre-built string, so any joining of several cart ids must be done by
     * the caller.
     */
    public void createOrderFromCart(String cartlist, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/CreateOrderFromCart?cartlist={0}&token={1}",
                cartlist, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getOrderDetail(int orderId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/OrderDetail?order_id={0}&token={1}",
                orderId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * orderId is already a String here, unlike the int order ids elsewhere, while receiveId is
     * converted from int.
     */
    public void fillReceiveInfo(String orderId, int receiveId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/FillReceiveInfo?order_id={0}&receive_id={1}&token={2}",
                orderId, receiveId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * status is a number passed through to the server. page and pagesize here use lower-case
     * parameter names.
     */
    public void getOrderListByStatus(int status, int page, int pagesize, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/OrderListByStatus?status={0}&page={1}&pagesize={2}&token={3}",
                status, page, pagesize, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Cancel, refund and settle share one shape: order_id as a String plus token, differing only
     * in path.
     */
    public void cancelOrder(int orderId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/CancelOrder?order_id={0}&token={1}",
                orderId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void refundOrder(int orderId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/RefundOrder?order_id={0}&token={1}",
                orderId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void settleOrder(int orderId, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/SettleOrder?order_id={0}&token={1}",
                orderId+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Needs only the token; the server derives the per-status counts.
     */
    public void getOrderStatusCount(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/OrderStatusCount?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Six placeholders map positionally to orderlist, discount, trans_type, token, IP and
     * coupon_id. dicount+"" uses Double.toString, so 0.95 is sent as "0.95".
     */
    public void applyPay(String orderlist, double dicount, int trans_type, String token, String IP, String coupon_id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/ApplyPay?orderlist={0}&discount={1}&trans_type={2}&token={3}&IP={4}&coupon_id={5}",
                orderlist, dicount+"", trans_type, token, IP, coupon_id);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * money+"" sends the Double.toString text. This avoids MessageFormat's locale number format,
     * which groups digits and rounds, turning 1234.5678 into "1,234.568".
     */
    public void createOrderFromShop(int shopId, double money, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/TradeManager/CreateOrderFromShop?shop_id={0}&money={1}&token={2}",
                shopId+"", money+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Receive-address calls below all carry the token. Those that act on one entry also take
     * receive_id as a String.
     */
    public void getReceiveList(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/ReceiveList?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getDefaultReceive(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/DefaultReceive?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void removeReceiveInfo(String receive_id, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/RemoveReceiveInfo?receive_id={0}&token={1}",
                receive_id, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void setDefaultReceiveInfo(String receive_id, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/SetDefaultReceiveInfo?receive_id={0}&token={1}",
                receive_id, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Only name and address are percent-encoded, since they are free text. mobile, area_code,
     * token and zip_code are inserted as given.
     */
    public void addReceiveInfo(String name, String address, String mobile, String area_code, String token, String zip_code, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/AddReceiveInfo?name={0}&address={1}&mobile={2}&area_code={3}&token={4}&zip_code={5}",
                Uri.encode(name), Uri.encode(address), mobile, area_code, token, zip_code);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Builds the same parameters as addReceiveInfo in the same order; only the path differs.
     */
    public void addReceiveInfoAsDefault(String name, String address, String mobile, String area_code, String token, String zip_code, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/AddReceiveInfoAsDefault?name={0}&address={1}&mobile={2}&area_code={3}&token={4}&zip_code={5}",
                Uri.encode(name), Uri.encode(address), mobile, area_code, token, zip_code);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Only card_holder is encoded. bank_en, card_no and sms_code are expected to need no escaping.
     */
    public void addBankCard(String bank_en, String card_no, String card_holder, String sms_code, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/AddBankCard?bank_en={0}&card_no={1}&card_holder={2}&sms_code={3}&token={4}",
                bank_en, card_no, Uri.encode(card_holder), sms_code, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * card_id is converted to a String, and the SMS code is sent alongside the token.
     */
    public void removeBankCard(int card_id, String sms_code, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/RemoveBankCard?card_id={0}&sms_code={1}&token={2}",
                card_id+"", sms_code, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getBankCardList(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/BankCardList?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Unlike every other call, this one sends its values as POST parameters rather than in the URL
     * query.
     */
    public void setUserHeadPic(String base64, String token, HttpCallback httpCallback) {
        String url = baseUrl + "WebApi/UserManager/SetUserHeadPic";

        // A new map replaces any earlier one, so no fields from a previous upload are sent again.
        params = new HashMap<>();
        params.put("base64", base64);
        params.put("token", token);
        HttpRequestHelper.post().params(params).url(url).build().execute(httpCallback);
    }

    /**
     * sex is written as a number, and area_code is always the constant "000000" whatever the
     * caller passes.
     */
    public void setUserInfo(String nickname, int sex, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/SetUserInfo?nick_name={0}&sex={1}&token={2}&area_code={3}",
                Uri.encode(nickname), sex, token, "000000");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getUserInfo(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/UserInfo?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getUserAccountInfo(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/UserManager/UserAccountInfo?token={0}",
                token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getUserMoneyRecord(String token, HttpCallback httpCallback) {
        // Always asks for page 1 with 50 records; there is no paging argument.
        String url = baseUrl + MessageFormat.format( "WebApi/UserManager/UserMoneyRecord?Page={0}&PageSize={1}&token={2}",
                1, 50, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * The amount is sent as its Double.toString text. bank_type fills type, and cash_to_card is
     * converted to a String and sent as card_id.
     */
    public void makeCashApply(double rmb, int bank_type, int cash_to_card, String sms_code, String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format( "WebApi/UserManager/MakeCashApply?apply_money={0}&type={1}&card_id={2}&sms_code={3}&token={4}",
                rmb+"", bank_type, cash_to_card+"", sms_code, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Like getUserMoneyRecord, this fetches only the first 50 entries.
     */
    public void getCashApplyList(String token, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format( "WebApi/UserManager/CashApplyList?Page={0}&PageSize={1}&token={2}",
                1, 50, token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Parses a JSON reply into WechatBackEntity and copies its fields into the SDK's PayReq. No
     * value is computed or signed on the device.
     */
    public PayReq parsePayRequest(String jdata) throws JSONException {
        Gson gson = new Gson();
        // Gson maps the JSON keys onto WechatBackEntity fields. A null or empty jdata makes
        // fromJson return null.
        WechatBackEntity back = gson.fromJson(jdata, WechatBackEntity.class);
        PayReq req = new PayReq();
        req.appId = back.getAppid();
        req.partnerId = back.getPartnerid();
        req.prepayId = back.getPrepayid();
        req.nonceStr = back.getNoncestr();
        req.timeStamp = back.getTimestamp();
        // The entity's getPackageX value fills PayReq's packageValue field.
        req.packageValue = back.getPackageX();
        // The signature is copied unchanged, along with the other six fields.
        req.sign = back.getSign();
        return req;
    }

    /**
     * date_tag is sent under the parameter name is_date_valid.
     */
    public void getCouponByDateTag(String token, int date_tag, int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetCouponByDateTag?token={0}&is_date_valid={1}&Page={2}&PageSize={3}",
                token, date_tag, page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Pages shared coupons with the token first, then Page and PageSize.
     */
    public void getShareCoupons(String token, int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetShareCoupon?token={0}&Page={1}&PageSize={2}",
                token, page, pagesize);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * payMoney is converted with Double.toString, so 59.9 is sent as "59.9".
     */
    public void getAvailableCoupons(String token, double payMoney, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetAvailableCoupon?token={0}&pay_money={1}",
                token, payMoney+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * No token is sent. Every numeric argument is turned into a String so MessageFormat copies it
     * unformatted, and id_from, a long, keeps all its digits without grouping.
     */
    public void createCoupon(String title, double money, int pic_id, long id_from, String id_owner, double condition, int is_active, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/CreateCoupon?title={0}&money={1}&pic_id={2}&id_from={3}&id_owner={4}&condtion={5}&is_active={6}",
                title, money+"", pic_id+"", id_from+"", id_owner, condition+"", is_active+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * The coupon id is a path segment, with the token following in the query.
     */
    public void getCouponDetail(String token, int id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetCouponDetail/{0}?token={1}",
                id+"", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Sends the id and token as query parameters after the path segment.
     */
    public void checkNewCoupon(String token, int id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/IsGetNewCoupon/?id={0}&token={1}",
                id + "", token);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * title and id_owner are inserted without encoding.
     */
    public void createCoupon198(String title, String id_owner, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/CreateCoupon198?title={0}&id_owner={1}",
                title, id_owner);
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Starts a bargain for goods_id on behalf of the token holder.
     */
    public void createBargainGoods(String token, int goods_id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/CreateBargainGoods?token={0}&goods_id={1}",
                token, goods_id+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Bargain lookups like this one take only bargain_goods_id, converted to a String, and send no
     * token.
     */
    public void getBargainGoodsDetail(int bargain_goods_id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetBargainGoodsDetail?bargain_goods_id={0}",
                bargain_goods_id+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    public void getBargainRecord(int bargain_goods_id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetBargainRecord?bargain_goods_id={0}",
                bargain_goods_id+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Sends only bargain_goods_id, converted to a String, with no token, to the SetBargainGoodsEnd
     * path.
     */
    public void setBargainGoodsEnd(int bargain_goods_id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/SetBargainGoodsEnd?bargain_goods_id={0}",
                bargain_goods_id+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * page and pagesize are converted to Strings here, so large values are not grouped.
     */
    public void getBargainGoodsList(String token, int page, int pagesize, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/GetBargainGoodsList?token={0}&page={1}&PageSize={2}",
                token, page+"", pagesize+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * All four values fill the query in the order token, bargain_goods_id, goods_count, buyer_id.
     */
    public void createOrderFromBargain(String token, int bargain_goods_id, int goods_count, String buyer_id, HttpCallback httpCallback) {
        String url = baseUrl + MessageFormat.format(
                "WebApi/CouponManager/CreateOrderFromGoodsWithBargain?token={0}&bargain_goods_id={1}&goods_count={2}&buyer_id={3}",
                token, bargain_goods_id+"", goods_count+"", buyer_id+"");
        HttpRequestHelper.get().url(url).build().execute(httpCallback);
    }

    /**
     * Returns the device's IPv4 address on the active mobile or Wi-Fi network, or null.
     */
    public static String getLocalIpAddress(Context context) {
        // ConnectivityManager reports which network is active, which decides how the address is
        // looked up.
        ConnectivityManager conMann = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active. The null check then skips
        // both branches, and the method returns null.
        NetworkInfo networkInfo = conMann.getActiveNetworkInfo();
        String addr = null;
        if (networkInfo != null && networkInfo.isConnected()) {
            // On mobile data the address comes from scanning the network interfaces, not from the
            // connectivity service.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Walks every interface and each of its addresses in turn, returning as soon
                    // as one matches.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();

                            // Loopback addresses are skipped, and so are IPv6 ones, so the first
                            // non-loopback IPv4 address found is returned.
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    // The exception is only printed; control falls through to return addr, which
                    // is still null.
                    e.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // On Wi-Fi the address is read from WifiManager as a packed int, not by scanning
                // interfaces.
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);

                // getIpAddress returns the IPv4 address packed into one int with the first octet
                // in the lowest byte, which formatIpAddress expects.
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                return formatIpAddress(ipAddress);
            }
        }

        // Reached when there is no connection, the network is neither mobile nor Wi-Fi, or no IPv4
        // address was found. addr is never reassigned, so the result is null.
        return addr;
    }

    /**
     * Converts an IPv4 address stored with its first octet in the lowest byte into dotted notation.
     */
    public static String formatIpAddress(int ipAdress) {
        return (ipAdress & 0xFF) + "." + ((ipAdress >> 8) & 0xFF) + "."
                + ((ipAdress >> 16) & 0xFF) + "." + (ipAdress >> 24 & 0xFF);
    }
}
