/*
 * Gathers the third-party order actions into one eagerly created singleton. Each action checks its
 * inputs, builds a small JSON body, and hands it to doRequest with its endpoint. doRequest
 * brackets the call with startRequest and afterRequest and reports success or failure from the
 * server's error field, where "0" means success. The query methods instead pass the raw
 * BizResponse to a SanfangResponseResult and skip the start/after hooks. A failed input check
 * calls onFaluairResult before startRequest, so afterRequest is never called in that case.
 */
package com.talmetro.communitybiz.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的三方订单操作都统一到这里
 */
public class SanfangApiHolder {

    /**
     * Built when the class loads, so getInstance always returns this one object without locking.
     */
    private static SanfangApiHolder instance = new SanfangApiHolder();



    private SanfangApiHolder() {
        super();
    }

    public static SanfangApiHolder getInstance() {
        return instance;
    }

    /**
     * 公用结果回调方法
     */
    public interface SanfangApiResult {
        void onSuccessResult(String msg);

        void onFaluairResult(String msg);

        void startRequest();

        void afterRequest();
    }

    /**
     * 接单
     */
    public void orderAccept(@NonNull String orderId, @NonNull final SanfangApiResult sanfangApiResult) {
        // An empty id is rejected locally with no network call. Here only onFaluairResult fires,
        // without startRequest or afterRequest.
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        // The body is {"order_id": orderId}. The cancel, cancel-delivery, refund and confirm
        // actions below send the same body shape to their own endpoints.
        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/jiedan");
    }

    /**
     * 取消订单
     */
    public void orderCancle(@NonNull String orderId,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/cancel");

    }

    /**
     * 申请配送
     */
    public void applyDelivery(@NonNull String orderId,@NonNull String tip,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }
        // The tip is checked only for emptiness and is sent as the given string without being
        // parsed, so a value like "2.5" goes through unchanged.
        if (TextUtils.isEmpty(tip)) {
            sanfangApiResult.onFaluairResult("小费不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        // The body here carries both order_id and tip. addTip sends the same shape to its own
        // endpoint.
        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/setpei");
    }

    /**
     * 取消配送
     */
    public void cancleDelivery(@NonNull String orderId,@NonNull final  SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/cancelpei");
    }

    /**
     * 订单加小费
     */
    public void addTip(@NonNull String orderId,@NonNull String tip,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }
        // The same two checks as applyDelivery, run in the same order, so a missing order id is
        // reported before a missing tip.
        if (TextUtils.isEmpty(tip)) {
            sanfangApiResult.onFaluairResult("小费不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/addtip");

    }

    /**
     * 同意退款
     */
    public void agreeRefund(@NonNull String orderId,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/agree");

    }

    /**
     * 拒绝退款
     */
    public void disagreeRefund(@NonNull String orderId,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/refuse");
    }

    /**
     * 确认送达
     */
    public void confirmDeliveryComplete(@NonNull String orderId,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(orderId)) {
            sanfangApiResult.onFaluairResult("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            sanfangApiResult.onFaluairResult("程序出错");
            return;
        }

        doRequest(sanfangApiResult, jsonObject.toString(), "biz/v3/other/order/setconfirm");

    }


    /**
     * @param data 上传的数据Json串，为空时不发请求
     */
    public void fadan(@NonNull String data,@NonNull final SanfangApiResult sanfangApiResult) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        doRequest(sanfangApiResult, data, "biz/v3/other/order/fadan");
    }


    /**
     * 获取出单须知
     */
    public void getOrderMarks(final SanfangResponseResult responseResult) {
        // The request sends an empty string as its body. A server error or a network failure both
        // reach onFaluire: the first with the server message, the second with the transport
        // message.
        HttpRequestUtil.httpRequest("biz/v3/other/deliver/getnotice", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse httpResult) {
                super.onSuccess(httpResult);
                if ("0".equals(httpResult.error)) {
                    responseResult.onSuccess(httpResult);
                } else {
                    responseResult.onFaluire(httpResult.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                responseResult.onFaluire(msg);
            }
        });
    }

    /**
     *  获取最低配送金额
     */
    public void getOrderDeliveryAmount(@NonNull final SanfangResponseResult responseResult){
        // Works the same way as getOrderMarks against the minimum-delivery endpoint. The caller
        // reads the amount from the BizResponse it gets.
        HttpRequestUtil.httpRequest("biz/v3/other/order/get_minpei", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse httpResult) {
                super.onSuccess(httpResult);
                if ("0".equals(httpResult.error)) {
                    responseResult.onSuccess(httpResult);
                } else {
                    responseResult.onFaluire(httpResult.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                responseResult.onFaluire(msg);
            }
        });
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(@NonNull String orderId, @NonNull final SanfangResponseResult responseResult) {
        // Unlike the action methods, an empty id here reports through onFaluire, because this
        // method takes a SanfangResponseResult.
        if (TextUtils.isEmpty(orderId)) {
            responseResult.onFaluire("订单Id不能为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest("biz/v3/other/order/detail", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse httpResult) {
                super.onSuccess(httpResult);
                if ("0".equals(httpResult.error)) {
                    responseResult.onSuccess(httpResult);
                } else {
                    responseResult.onFaluire(httpResult.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                responseResult.onFaluire(msg);
            }
        });
    }

    /**
     * 公用的请求方法
     */
    private void doRequest(@NonNull final SanfangApiResult sanfangApiResult,String data,String api) {
        // startRequest runs before the request is queued. afterRequest runs after the result
        // callback on both the success and failure paths, so UI state set in startRequest is
        // always cleared once a request has started.
        sanfangApiResult.startRequest();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse httpResult) {
                super.onSuccess(httpResult);
                // Any error value other than "0" is a failure, and the server's message is passed
                // to onFaluairResult.
                if ("0".equals(httpResult.error)) {
                    sanfangApiResult.onSuccessResult(httpResult.message);
                } else {
                    sanfangApiResult.onFaluairResult(httpResult.message);
                }
                sanfangApiResult.afterRequest();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                sanfangApiResult.onFaluairResult(msg);
                sanfangApiResult.afterRequest();
            }
        });
    }

    /**
     * 返回数据结果
     */
    public interface SanfangResponseResult {
        /**
         * Gets the full BizResponse only when error is "0". Any other outcome reaches onFaluire
         * with a message string.
         */
        void onSuccess(BizResponse httpResult);

        void onFaluire(String msg);
    }
}
