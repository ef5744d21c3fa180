package com.example.kingnew.di.component;

import android.content.Context;

import com.example.kingnew.di.module.ActivityModule;
import com.example.kingnew.network.UrlProvider;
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
import com.example.kingnew.presenter.AssistantCollecDetailPresenter;
import com.example.kingnew.presenter.AssistantSalesReturnPresenterFactory;
import com.example.kingnew.presenter.AssistantSalesTotalPresenterFactory;
import com.example.kingnew.presenter.MesChargeHistoryPresenterFactory;
import com.example.kingnew.presenter.BisnessReportPresenterFactory;
import com.example.kingnew.presenter.CreateNewUserPresenterFactory;
import com.example.kingnew.presenter.GoodsOutOrderPresenterFactory;
import com.example.kingnew.presenter.InsiderPresenterFactory;
import com.example.kingnew.presenter.InviteInsiderPresenterFactory;
import com.example.kingnew.presenter.MyStorePresenter;
import com.example.kingnew.presenter.UserLoginPresenter;
import com.example.kingnew.presenter.MainPresenter;
import com.example.kingnew.presenter.ResetPasswordPresenter;
import com.example.kingnew.presenter.SetUserNamePresenter;
import com.example.kingnew.presenter.MyStoreVipPresenter;
import com.example.kingnew.presenter.NewStoreVipPresenter;
import com.example.kingnew.presenter.StoreMemberEditPresenter;
import com.example.kingnew.presenter.PresenterGoodsItemSelectImpl;
import com.example.kingnew.presenter.AssistantPresenterFactory;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * ActivityComponent hand-written in the form Dagger generates: presenters are made through their
 * factories from the AppComponent's objects and the screen given by the ActivityModule.
 */
public final class DaggerComponentBuilder implements ActivityComponent {
    private final Provider<UrlProvider> urlProvider;
    private final Provider<PreferenceUtil> preferenceUtilProvider;
    private final Provider<Context> contextProvider;

    private DaggerComponentBuilder(Builder builder) {
        this.urlProvider = InstanceFactory.create(builder.appComponent.urlProvider());
        this.preferenceUtilProvider = InstanceFactory.create(builder.appComponent.preferenceUtil());
        this.contextProvider = InstanceFactory.create(builder.activityModule.provideContext());
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public PresenterBisnessReport getPresenterBisnessReport() {
        return BisnessReportPresenterFactory.create(urlProvider, preferenceUtilProvider, contextProvider).get();
    }

    @Override
    public PresenterCreateNewUser getPresenterCreateNewUser() {
        return CreateNewUserPresenterFactory.create(urlProvider, contextProvider).get();
    }

    @Override
    public PresenterGoodsoutorder getPresenterGoodsoutorder() {
        return GoodsOutOrderPresenterFactory.create(urlProvider, contextProvider).get();
    }

    @Override
    public PresenterInsider getPresenterInsider() {
        return InsiderPresenterFactory.create(urlProvider, preferenceUtilProvider, contextProvider).get();
    }

    @Override
    public PresenterInviteInsider getPresenterInviteInsider() {
        return InviteInsiderPresenterFactory.create(urlProvider, preferenceUtilProvider, contextProvider).get();
    }

    @Override
    public PresenterMyStore getPresenterMyStore() {
        return new MyStorePresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterMesChargeHistory getPresenterMesChargeHistory() {
        return MesChargeHistoryPresenterFactory.create(contextProvider).get();
    }

    @Override
    public PresenterAssistantSalesTotal getPresenterAssistantSalesTotal() {
        return AssistantSalesTotalPresenterFactory.create(urlProvider, preferenceUtilProvider, contextProvider).get();
    }

    @Override
    public PresenterAssistantSalesReturn getPresenterAssistantSalesReturn() {
        return AssistantSalesReturnPresenterFactory.create(urlProvider, preferenceUtilProvider, contextProvider).get();
    }

    @Override
    public PresenterAssistantCollecDetail getPresenterAssistantCollecDetail() {
        return new AssistantCollecDetailPresenter(contextProvider.get());
    }

    @Override
    public PresenterUserLogin getPresenterUserLogin() {
        return new UserLoginPresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterMain getPresenterMain() {
        return new MainPresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterResetPassword getPresenterResetPassword() {
        return new ResetPasswordPresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterSetUserName getPresenterSetUserName() {
        return new SetUserNamePresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterMyStoreVip getPresenterMyStoreVip() {
        return new MyStoreVipPresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterNewStoreVip getPresenterNewStoreVip() {
        return new NewStoreVipPresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterStoreMemberEdit getPresenterStoreMemberEdit() {
        return new StoreMemberEditPresenter(urlProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    @Override
    public PresenterAssistantInfo getPresenterAssistantInfo() {
        return AssistantPresenterFactory.create(urlProvider, preferenceUtilProvider, contextProvider).get();
    }

    @Override
    public PresenterGoodsItemSelect getPresenterGoodsItemSelect() {
        return new PresenterGoodsItemSelectImpl(urlProvider.get(), contextProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public ActivityComponent build() {
            return new DaggerComponentBuilder(this);
        }
    }
}
