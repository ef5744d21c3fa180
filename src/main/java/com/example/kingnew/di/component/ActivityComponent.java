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
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.present.PresenterGoodsItemSelect;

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

    PresenterUserLogin getPresenterUserLogin();

    PresenterMain getPresenterMain();

    PresenterResetPassword getPresenterResetPassword();

    PresenterSetUserName getPresenterSetUserName();

    PresenterMyStoreVip getPresenterMyStoreVip();

    PresenterNewStoreVip getPresenterNewStoreVip();

    PresenterStoreMemberEdit getPresenterStoreMemberEdit();

    PresenterAssistantInfo getPresenterAssistantInfo();

    PresenterGoodsItemSelect getPresenterGoodsItemSelect();
}
