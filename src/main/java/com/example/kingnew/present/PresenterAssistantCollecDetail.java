/*
 * Declares a request for one user's detail data between a start and an end time, paged by index
 * and length.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.CollecDetailView;

public interface PresenterAssistantCollecDetail extends Presenter<CollecDetailView> {

    /**
     * startTime and endTime are in milliseconds.
     */
    void requestCollecDetailData(String userId, long startTime, long endTime, int index, int length);
}
