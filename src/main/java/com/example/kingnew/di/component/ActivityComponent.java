package com.example.kingnew.di.component;

import com.example.kingnew.present.PresenterAssistantCollecDetail;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.present.PresenterAssistantSalesTotal;
import com.example.kingnew.present.PresenterBisnessReport;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.present.PresenterMesChargeHistory;
import com.example.kingnew.present.PresenterMyStore;

/**
 * Presenters of one screen; each call builds a new presenter for that screen.
 */
public interface ActivityComponent {

    PresenterBisnessReport getPresenterBisnessReport();

    PresenterCreateNewUser getPresenterCreateNewUser();

    PresenterGoodsoutorder getPresenterGoodsoutorder();

    PresenterInsider getPresenterInsider();

    PresenterInviteInsider getPresenterInviteInsider();

    PresenterMyStore getPresenterMyStore();

    PresenterMesChargeHistory getPresenterMesChargeHistory();

    PresenterAssistantSalesTotal getPresenterAssistantSalesTotal();

    PresenterAssistantSalesReturn getPresenterAssistantSalesReturn();

    PresenterAssistantCollecDetail getPresenterAssistantCollecDetail();
}
