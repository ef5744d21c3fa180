/*
 * Member list screen: toggles a loading indicator and shows a list of StoreMemberBean items.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.MessageView;

import java.util.List;

public interface InsiderView extends MessageView {

    void showLoading();

    void hideLoading();

    void showMembers(List<StoreMemberBean> members);
}
