/*
 * Wraps the network callback so that each outcome first dismisses the activity's loading
 * indicator, then filters server replies before subclasses see them. onSuccess passes the text to
 * ServerException.checkResponse and, for a JSON object, accepts only code 200 or 0, otherwise
 * toasting msg or message. Replies that are not JSON objects go straight to onCheckedSuccess, and
 * any other exception is routed to onError.
 */
package com.example.kingnew.network.apiInterface;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.util.ErrorMessages;

import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class RequestListenerWithCheck implements CommonOkhttpReqListener {

    private Context mContext;

    public RequestListenerWithCheck(Context context){
        mContext = context;
    }

    @Override
    public void onSuccess(String response) {
        onLoadEnd();
        try {
            ServerException.checkResponse(response);
            if (new JSONTokener(response).nextValue() instanceof JSONObject) { //JsonObject
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.optInt("code");
                // optInt yields 0 when code is missing or not numeric, so {"data":1} counts as
                // success while {"code":500,"msg":"x"} toasts x.
                if (code == 200 || code == 0) {
                    onCheckedSuccess(response);
                } else {
                    ErrorMessages.showToast(jsonObject.has("msg") ? jsonObject.optString("msg") : jsonObject.optString("message"));
                }
            } else {
                onCheckedSuccess(response);
            }
        } catch (ServerException e) {
            e.printStackTrace();
            ErrorMessages.showToast(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    public abstract void onCheckedSuccess(String response);

    @Override
    public void onError(String error) {
        onLoadEnd();
        ErrorMessages.showErrorToast(error);
    }


    @CallSuper
    protected void onLoadEnd() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).onDismissLoading();
        }
    }
}
