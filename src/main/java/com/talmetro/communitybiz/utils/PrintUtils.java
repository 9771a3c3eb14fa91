/*
 * Sends an order to printers based on settings stored in Hawk. A Bluetooth flag prints the given
 * Data locally through MyPrintUtils. A cloud flag fetches the printer list from the server and
 * posts a print request for each enabled printer. The two paths are independent, so both can run
 * for one call. When no output can start, the user is sent to PrintNewSetActivity.
 */
package com.talmetro.communitybiz.utils;

import android.content.Context;
import android.content.Intent;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.talmetro.communitybiz.activity.PrintNewSetActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintUtils {
    public static void Print(Context context, BtPrintUtil btPrintUtil, String orderId, Data data){

        // The defaults apply when a key was never saved: not connected, one copy, and both output
        // kinds off.
        String connect = Hawk.get("connect","no");
        int printNum = Hawk.get("print_num",1);
        boolean blu = Hawk.get("blu",false);
        boolean cloud = Hawk.get("cloud",false);
        if(!blu && !cloud){
            openPrint(context);
        }else{
            // A connect value of "no" counts as no printer connected and opens the settings
            // screen. Any other stored value prints printNum copies one after another, and a
            // printNum of 0 prints nothing.
            if(blu){
                if(!"no".equals(connect)){
                    for(int i = 0;i < printNum;i++){
                        MyPrintUtils.print(context,btPrintUtil,data);
                    }
                }else{
                    openPrint(context);
                }
            }
            // The cloud path runs even when the Bluetooth path has just opened settings, and it
            // uses only orderId, not the Data argument.
            if(cloud){
                getInfo(context,"biz/printer/items",orderId);
            }
        }
    }

    private static void openPrint(Context context){
        ToastUtil.show(context, "请连接打印设备");
        Intent printSetIntent = new Intent(context, PrintNewSetActivity.class);
        context.startActivity(printSetIntent);
    }

    public static void getInfo(Context context, String api, String orderId){
        JSONObject jsonObject = new JSONObject();
        // The printer list request sends an empty JSON object as its body.
        HttpRequestUtil.httpRequest(api, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse httpResult) {
                if(httpResult.error.equals("0")){
                    Data data = httpResult.data;
                    List<Item> items = data.items;
                    // Only items whose status is "1" get a print request. The copy count for each
                    // comes from Hawk under the item's plat_id, with 1 as the default, so each
                    // cloud printer can have its own count.
                    for(int i = 0;i < items.size();i++){
                        if(items.get(i).status.equals("1")){
                            int num = Hawk.get(items.get(i).plat_id, 1);
                            cloudPrint(context,items.get(i).plat_id,num,orderId);
                        }
                    }
                }else{
                    ToastUtil.show(context,httpResult.message);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Posts order_id, num and plat_id to the print endpoint. The server message is shown as a
     * toast whether or not the server reports an error.
     */
    private static void cloudPrint(Context context, String plat_id, int num, String orderId) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("order_id", orderId);
            jsonObject.put("num", num);
            jsonObject.put("plat_id", plat_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/printer/printorder", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse httpResult) {
                ToastUtil.show(context,httpResult.message);
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }
}
