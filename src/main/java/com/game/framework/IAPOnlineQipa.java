/*
 * Connects the framework's payment interface to the supersdk payment SDK, using the shared
 * QipaWrapper singleton for init and login state. Building the object starts SDK init on the main
 * thread. A purchase runs payForProduct, then a login if needed, then getPayOrderId, which posts
 * the order to the server. On an "ok" reply it stores the server order id and calls payInSDK,
 * which hands a SupersdkPay to the SDK. Every outcome, including init, is reported through
 * payResult to IAPWrapper.onPayResult, tagged with this adapter.
 */
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.supersdk.entity.SupersdkPay;
import com.supersdk.listen.PayListen;
import com.supersdk.sdk.SdkManager;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineQipa implements InterfaceIAP {
    private static final String LOG_TAG = "IAPOnlineQipa";

    private static final int PAYRESULT_EXIT = 30001;

    private Context mContext = null;
    /**
     * Always this; passed to initSDK so the wrapper records this object as its pay adapter, and to
     * onPayResult so the receiver knows which plugin reported.
     */
    private InterfaceIAP mAdapter = null;
    /**
     * Overwritten by each "ok" order response and sent to the SDK as the pay info; getOrderId
     * returns it, and it is empty until the first order.
     */
    private String mOrderId = "";
    private String mChannelProductId = "";

    public IAPOnlineQipa(Context pContext) {
        mContext = pContext;
        mAdapter = this;

        // Init starts as soon as the plugin is constructed, using the developer info table.
        configDeveloperInfo(Wrapper.getDeveloperInfo());
    }

    /**
     * Runs initSDK on the main thread; its callback maps to PAYRESULT_INIT_SUCCESS or
     * PAYRESULT_INIT_FAIL. If the wrapper is already initialized, initSDK returns true without
     * calling the callback, so no init result is reported from here.
     */
    private void configDeveloperInfo(final Hashtable<String, String> curCPInfo) {
        LogD("configDeveloperInfo(" + curCPInfo.toString() + ")invoked!");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ILoginCallback curCallback = new ILoginCallback() {
                    @Override
                    public void onSuccessed(int resultId, String msg) {
                        payResult(IAPWrapper.PAYRESULT_INIT_SUCCESS, msg);
                    }

                    @Override
                    public void onFailed(int resultId, String msg) {
                        payResult(IAPWrapper.PAYRESULT_INIT_FAIL, msg);
                    }
                };

                boolean ret = QipaWrapper.getInstance().initSDK(mContext, curCPInfo, mAdapter, curCallback);
                if (ret == false) {
                    payResult(IAPWrapper.PAYRESULT_INIT_FAIL, "initSDK false");
                }
            }
        });
    }

    /**
     * getOrderInfo returns null when a required product key is missing or a number fails to parse;
     * that case becomes PAYRESULT_PRODUCTIONINFOR_INCOMPLETE before any request is sent.
     */
    private void getPayOrderId(final Hashtable<String, String> productInfo) {
        Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(productInfo, QipaWrapper.getInstance().getUserID());
        if (orderInfo == null) {
            payResult(IAPWrapper.PAYRESULT_PRODUCTIONINFOR_INCOMPLETE, "something is null");
            return;
        }
        orderInfo.put("plugin_id", getPluginId());
        LogD("orderInfo:" + orderInfo.toString());
        // The reply must be JSON like
        // {"status":"ok","data":{"order_id":..,"channel_product_id":..}}; a missing key makes
        // getString throw, which becomes PAYRESULT_FAIL.
        IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener() {
            @Override
            public void onResponse(String s) {
                LogD("getPayOrderId onResponse:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status != null && status.equals("ok")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        mOrderId = dataObj.getString("order_id");
                        mChannelProductId = dataObj.getString("channel_product_id");
                        // Called on the HTTP callback's thread; payInSDK does its own hop to the
                        // main thread for the SDK call.
                        payInSDK(productInfo);
                    } else {
                        payResult(IAPWrapper.PAYRESULT_FAIL, "status error");
                    }

                } catch (JSONException e) {
                    LogE("getPayOrderId response error", e);
                    payResult(IAPWrapper.PAYRESULT_FAIL, "getPayOrderId onResponse error");
                }
            }

            @Override
            public void onError() {
                payResult(IAPWrapper.PAYRESULT_FAIL, "getPayOrderId onError");
            }
        });
    }

    /**
     * Reads the product fields and computes the total before posting to the main thread, so only
     * parse failures here, such as a null or non-numeric price or count, are caught below.
     * Exceptions thrown inside run() are outside this try.
     */
    private void payInSDK(Hashtable<String, String> productInfo) {
        try {
            LogD("pay params:" + productInfo);
            final String productPrice = productInfo.get("Product_Price"), productName = productInfo.get("Product_Name"), productDesc;
            productDesc = productInfo.get("Product_Desc") == null ? productInfo.get("Product_Name") : productInfo.get("Product_Desc");
            final String productCount = productInfo.get("Product_Count");
            final String roleName = productInfo.get("Role_Name");
            final String ext = productInfo.get("EXT");
            // total amount = unit price * count, two decimals, with a point that parseFloat reads
            final String moneyStr = String.format(Locale.US, "%1$03.2f", Float.parseFloat(productPrice) * Integer.parseInt(productCount));
            // For example, Product_Price "6.5" and Product_Count "3" give 19.5, formatted as
            // "19.50" and then parsed back into the float price.
            PluginWrapper.runOnMainThread(new Runnable() {

                @Override
                public void run() {

                    SupersdkPay infor = new SupersdkPay();
                    infor.setInfo(mOrderId);
                    infor.setPrice(Float.parseFloat(moneyStr));
                    infor.setRemark(ext);
                    infor.setRole_name(roleName);
                    infor.setTitle(productName);
                    infor.setNums(productCount);
                    // Both pay_defeat and defeat map to PAYRESULT_FAIL, and no cancel code is
                    // produced here; the SDK message is passed through as the result text.
                    SdkManager.geApi().pay(infor, new PayListen() {
                        @Override
                        public void pay_success(String sucMsg) {
                            payResult(IAPWrapper.PAYRESULT_SUCCESS, sucMsg);
                        }

                        @Override
                        public void pay_defeat(String failMsg) {
                            payResult(IAPWrapper.PAYRESULT_FAIL, failMsg);
                        }

                        @Override
                        public void defeat(String failMsg) {
                            payResult(IAPWrapper.PAYRESULT_FAIL, failMsg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogE("payInSDK error", e);
            payResult(IAPWrapper.PAYRESULT_FAIL, "payInSDK error");
        }
    }

    /**
     * Any exception thrown by the logger is sent to LogE, so logging never breaks the caller.
     */
    protected void LogD(String msg) {
        try {
            PluginHelper.LogD(LOG_TAG, msg);
        } catch (Exception e) {
            LogE("LogD error", e);
        }
    }

    /**
     * A null exception selects the two-argument log call.
     */
    protected void LogE(String msg, Exception e) {
        if (null == e) {
            PluginHelper.LogE(LOG_TAG, msg);
        } else {
            PluginHelper.LogE(LOG_TAG, msg, e);
        }
    }

    @Override
    public String getOrderId() {
        return this.mOrderId;
    }

    /**
     * This id is also put into each order request as plugin_id.
     */
    @Override
    public String getPluginId() {
        LogD("getPluginId() invoked!");
        return QipaWrapper.getInstance().getPluginId();
    }

    @Override
    public String getPluginVersion() {
        LogD("getPluginVersion() invoked!");
        return QipaWrapper.getInstance().getPluginVersion();
    }

    @Override
    public String getSDKVersion() {
        LogD("getSDKVersion() invoked!");
        return QipaWrapper.getInstance().getSDKVersion();
    }

    /**
     * Matches by name only against public methods, including inherited ones, so any overload
     * counts and names like "toString" also return true. The match is case-sensitive.
     */
    public boolean isFunctionSupported(String functionName) {
        LogD("isFunctionSupported(" + functionName + ") invoked!");
        boolean ret = false;
        Method[] methods = IAPOnlineQipa.class.getMethods();
        for (int i = 0; i < methods.length; ++i) {
            String methodName = methods[i].getName();
            if (methodName.equals(functionName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Checks run in a fixed order: init, then network, then login, each reporting its own code and
     * stopping. A logged-out user is logged in first, and the order request follows only on login
     * success.
     */
    @Override
    public void payForProduct(final Hashtable<String, String> curCPInfo) {
        LogD("payForProduct(" + curCPInfo.toString() + ")invoked!");
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (!QipaWrapper.getInstance().isInited()) {
                    payResult(IAPWrapper.PAYRESULT_FAIL, "init fail");
                    return;
                }
                if (!PluginHelper.networkReachable(mContext)) {
                    payResult(IAPWrapper.PAYRESULT_NETWORK_ERROR, "Network not available!");
                    return;
                }
                if (!QipaWrapper.getInstance().isLogined()) {
                    QipaWrapper.getInstance().userLogin(new ILoginCallback() {
                        @Override
                        public void onSuccessed(int resultId, String msg) {
                            getPayOrderId(curCPInfo);
                        }

                        @Override
                        public void onFailed(int resultId, String msg) {
                            // Reached from access-token failures; QipaWrapper's SDK login failure
                            // callbacks only log and never call this listener.
                            payResult(IAPWrapper.PAYRESULT_FAIL, "login fail,msg:" + msg);
                        }
                    });
                } else {
                    getPayOrderId(curCPInfo);
                }
            }
        });
    }

    @Override
    public void setDebugMode(boolean pDebugMode) {
        // The flag is ignored; debug state comes from PluginHelper during init.
        this.LogD("setDebugMode(" + pDebugMode + ") invoked! it is not used.");
    }

    /**
     * The single exit for all results, both init and payment, always tagged with mAdapter.
     */
    public void payResult(int ret, String msg) {
        LogD("payResult( " + ret + ", " + msg + ") invoked!");
        IAPWrapper.onPayResult(mAdapter, ret, msg);
    }
}
