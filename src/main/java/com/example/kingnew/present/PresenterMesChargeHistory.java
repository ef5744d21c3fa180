/*
 * Requests the charge history one page at a time, given a page index and size.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.MesChargeHistoryView;

public interface PresenterMesChargeHistory extends Presenter<MesChargeHistoryView> {

    void onGetChargeHistory(int pageIndex, int page_size);
}
