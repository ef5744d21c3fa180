/*
 * Submits an edited StoreMemberBean, bound to a StoreMemberEditView.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.StoreMemberEditView;
import com.example.kingnew.javabean.StoreMemberBean;

public interface PresenterStoreMemberEdit extends Presenter<StoreMemberEditView> {

    void upDateMemberEditedInfo(StoreMemberBean memberBean);
}
