/*
 * Sales total presenter for an AssistantSalesTotalView; its one request takes a loosely typed
 * parameter map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AssistantSalesTotalView;

import java.util.Map;

public interface PresenterAssistantSalesTotal extends Presenter<AssistantSalesTotalView> {

    void requestSalesTotalData(Map<String, Object> map);
}
