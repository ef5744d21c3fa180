/*
 * VIP application callbacks: the uploaded license image ids, large and small, or an upload error,
 * then application success.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface StoreVipView extends MessageView {

    void onLicenseUploaded(String largeImageId, String smallImageId);

    void onLicenseUploadFailed(String msg);

    void onApplySuccess();
}
