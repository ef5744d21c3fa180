/*
 * Store management presenter: requests shops by status code, creates a store and updates a store's
 * status.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.MyStoreView;
import com.example.kingnew.javabean.UserLoginBean;

public interface PresenterMyStore extends Presenter<MyStoreView> {
    void onRequestShops(int statusCode);

    void onCreateStore();

    void updateTheStoreStatus(UserLoginBean.StoresBean store);
}
