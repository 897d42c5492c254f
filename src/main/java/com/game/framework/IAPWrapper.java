/*
 * Shared static helpers for payment plugins: result codes, forwarding results to native code,
 * building the server order request from product info, posting it, and rewriting the payment
 * notify URL from developer and channel settings. Plugins call getOrderInfo, add their own fields,
 * and pass the table to getPayOrderId.
 */
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.Util.i;

import java.util.Hashtable;

public class IAPWrapper {

    public static final int PAYRESULT_SUCCESS = 0; // Player pay success
    public static final int PAYRESULT_FAIL = 1; // Player pay fail
    public static final int PAYRESULT_CANCEL = 2; // Player pay canceled
    public static final int PAYRESULT_NETWORK_ERROR = 3; // Netword is bad
    public static final int PAYRESULT_PRODUCTIONINFOR_INCOMPLETE = 4; // Product's
                                                                      // information
                                                                      // is
                                                                      // not
                                                                      // enough
    public static final int PAYRESULT_INIT_SUCCESS = 5; // sdk init success
    public static final int PAYRESULT_INIT_FAIL = 6; // sdk init fail
    public static final int PAYRESULT_NOW_PAYING = 7; // sdk now paying ,can not
                                                      // to pay again
    public static final int PAYRESULT_RECHARGE_SUCCESS = 8; // sdk recharge
                                                            // success

    public static final int PAYRESULT_PAYEXTENSION = 30000; // extend pay result

    /**
     * Every plugin result goes through NativeInvoker with the reporting adapter and the code.
     */
    public static void onPayResult(InterfaceIAP pIAP, int ret, String msg) {
        NativeInvoker.onPayResult(pIAP, ret, msg);
    }

    /**
     * Needs Product_Id, Product_Name, Product_Price, Product_Count, Role_Id, Role_Name and
     * Server_Id, and returns null if any is missing or if price or count fails to parse. A count
     * of zero or less is raised to 1 for money only. For example, price "6" with count "3" gives
     * money "18.0", and with count "0" it gives "6.0".
     */
    public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> cpInfo,String userId) {
        Hashtable<String, String> result = null;
        try {
            String gameProductId = cpInfo.get("Product_Id");
            String gameProductName = cpInfo.get("Product_Name");
            String gameProductPrice = cpInfo.get("Product_Price");
            String count = cpInfo.get("Product_Count");
            String roleId = cpInfo.get("Role_Id");
            String roleName = cpInfo.get("Role_Name");
            String gameAreaId = cpInfo.get("Server_Id");

            if (gameProductId == null || gameProductName == null || gameProductPrice == null || count == null || roleId == null || roleName == null
                    || gameAreaId == null) {
                result = null;
            } else {
                String ext = cpInfo.get("EXT");
                int pcount = Integer.parseInt(count);
                pcount = pcount <= 0 ? 1 : pcount;
                float iPrice = Float.parseFloat(gameProductPrice);

                Hashtable<String, String> orderInfo = new Hashtable<String, String>();
                orderInfo.put("money",String.valueOf(iPrice * pcount) );
                // coin_num carries the raw Product_Count text, not the adjusted pcount.
                orderInfo.put("coin_num", count);
                orderInfo.put("game_user_id", roleId);
                orderInfo.put("game_server_id", gameAreaId);
                orderInfo.put("product_id", gameProductId);
                orderInfo.put("product_name", gameProductName);
                orderInfo.put("user_id", userId);

                // EXT is optional and is sent as private_data only when present.
                if (ext != null) {
                    orderInfo.put("private_data", ext);
                }
                result = orderInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    /**
     * The listener gets the raw response text, or onError when the request fails.
     */
    public static void getPayOrderId(Context context, Hashtable<String, String> orderInfo, SdkHttpListener listener){
        i.postOrder(context, orderInfo, listener);
    }
    /**
     * Looks up a key built from the plugin's simple class name, so IAPOnlineQipa reads
     * "IAPOnlineQipa_notify_url"; a non-empty value replaces the given URL. If anything throws,
     * the URL reached so far is returned.
     */
    public static String replaceNotifyURL(Class<?> plugin, String notifyURL) {
        String result = notifyURL;
        try {
            Hashtable<String, String> info = Wrapper.getDeveloperInfo();
            Hashtable<String, String> channelInfo = Wrapper.getChannelInfo();
            String key = plugin.getSimpleName() + "_notify_url";
            if (info.containsKey(key) && !info.get(key).isEmpty()) {
                result = info.get(key);
            }
            // The second rewrite uses the channel's standby_domain_name and runs only when the
            // standby switch is "on".
            if(i.getStandbyDomainSwitch().equals("on")){
                result = i.replaceDomain(result,channelInfo.get("standby_domain_name"));
            }
            PluginHelper.LogD("NOTIFY_URL", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
