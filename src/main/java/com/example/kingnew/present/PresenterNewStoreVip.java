/*
 * Adds a VIP user by name, phone and remark; uploadShopImage returns a String, while
 * upDataShopImage takes an image URL.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.StoreVipView;

public interface PresenterNewStoreVip extends Presenter<StoreVipView> {
    void onAddVipUser(String name, String mobilePhone, String remark);

    String uploadShopImage(String imagePath);

    void upDataShopImage(String imageUrl);
}
