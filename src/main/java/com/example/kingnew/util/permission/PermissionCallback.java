/*
 * Reports a runtime permission request's outcome: granted, or denied with the refused permissions
 * listed.
 */
package com.example.kingnew.util.permission;

import java.util.List;

/**
 * 运行时权限申请的结果（BaseActivity.requestPermissions）
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
