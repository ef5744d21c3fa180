package com.example.kingnew.network.apiInterface;

/**
 * Result of an asynchronous request, delivered on the UI thread: the body text, or the transport
 * error message.
 */
public interface CommonOkhttpReqListener {

    void onSuccess(String response);

    void onError(String error);
}
