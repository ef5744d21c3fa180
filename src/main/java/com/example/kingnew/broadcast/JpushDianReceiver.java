/*
 * Handles push-SDK broadcasts: each call first pulls classNameId and classPk out of the JSON
 * extra, then branches on the intent action. Only a notification-open action leads to visible
 * work: it starts an activity picked from classNameId and hands it every extra from the broadcast.
 * The other actions are matched but change nothing. bundleToString renders a bundle's extras as
 * text, one line per key, and expands the JSON extra into one line per JSON field.
 */
package com.example.kingnew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.kingnew.MainActivity;
import com.example.kingnew.other.news.NewMessageActivity;
import com.example.kingnew.repertory.stocktake.GoodsStockWarningActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushDianReceiver extends BroadcastReceiver {

    /**
     * Starts as "" and is overwritten only when a JSON extra with a classNameId key arrives. The
     * open branch relies on "" to mean "no message type".
     */
    private String classNameId = "";
    private String classPk = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
            // getString throws JSONException when a key is absent, and the catch swallows it. A
            // missing classNameId leaves both fields unchanged, while a missing classPk still
            // leaves classNameId updated.
            if (bundle.get("cn.jpush.android.EXTRA") != null){
                JSONObject extraJson = new JSONObject(bundle.get("cn.jpush.android.EXTRA").toString());
                classNameId = extraJson.getString("classNameId");
                classPk = extraJson.getString("classPk");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Actions are compared in this order. An action not listed here falls through without
        // effect.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            if (classNameId.equals("")) {
            } else if (classNameId.equals("3")||classNameId.equals("0")) {
            } else if (classNameId.equals("1")) {
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Routing: "3" opens NewMessageActivity and "4" opens GoodsStockWarningActivity. Any
            // other non-empty value, for example "1", also opens NewMessageActivity, and an empty
            // value opens MainActivity.
            if(!TextUtils.isEmpty(classNameId)) {
                Intent openMsgIntent;
                if (classNameId.equals("3")) {
                    openMsgIntent = new Intent(context, NewMessageActivity.class);
                } else if (classNameId.equals("4")) {
                        //库存预警列表
                        openMsgIntent = new Intent(context, GoodsStockWarningActivity.class);
                } else {
                    openMsgIntent = new Intent(context, NewMessageActivity.class);
                }
                if (openMsgIntent!=null){
                    // Copies the whole push bundle, including the raw JSON extra, so the opened
                    // screen can read the same fields.
                    openMsgIntent.putExtras(bundle);
                    openMsgIntent.setFlags(335544320);
                    context.startActivity(openMsgIntent);
                }
            }else{
                // 没有消息类型时打开主界面
                Intent openMainActIntent = new Intent(context, MainActivity.class);
                openMainActIntent.putExtras(bundle);
                openMainActIntent.setFlags(335544320);
                context.startActivity(openMainActIntent);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    // 将所有的 intent extra 数据拼接为字符串
    private static String bundleToString(Bundle bundle) {
        StringBuilder sBuffer = new StringBuilder();
        // The int and boolean keys are read with typed getters. Other non-extra keys go through
        // getString, which yields "null" in the text when the stored value is not a String.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sBuffer.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sBuffer.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty JSON extra adds no line at all.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String extraKey = it.next().toString();
                        // For example, an extra of {"classNameId":"3"} adds
                        // "\nkey:cn.jpush.android.EXTRA, value: [classNameId - 3]".
                        sBuffer.append("\nkey:" + key + ", value: [" +
                                extraKey + " - " +json.optString(extraKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                sBuffer.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sBuffer.toString();
    }

}
