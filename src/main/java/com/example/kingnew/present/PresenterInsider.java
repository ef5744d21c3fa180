/*
 * Store-member presenter: requests users by query type or insiders, and returns a StoreMemberBean
 * list directly from getStoreMembers.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.InsiderView;
import com.example.kingnew.javabean.StoreMemberBean;

import java.util.List;

public interface PresenterInsider extends Presenter<InsiderView> {

    void getAllStoreUsers(int queryType);

    void onRequestInsiders();

    List<StoreMemberBean> getStoreMembers();
}
