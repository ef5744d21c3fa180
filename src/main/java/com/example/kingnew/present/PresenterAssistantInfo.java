/*
 * Declares removing a staff member from the store by user id.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.StoreMemberInfoView;

public interface PresenterAssistantInfo extends Presenter<StoreMemberInfoView> {

    void deleteAssistant(String userId);
}
