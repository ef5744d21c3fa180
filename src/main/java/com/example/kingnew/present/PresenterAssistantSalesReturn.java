/*
 * Declares loading sales-return data with the request parameters given as a map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AssistantSalesReturnView;

import java.util.Map;

public interface PresenterAssistantSalesReturn extends Presenter<AssistantSalesReturnView> {

    void requestSalesReturnData(Map<String, Object> map);
}
