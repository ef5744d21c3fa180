/*
 * Static helpers that manage which store the logged-in user works in, all reading and writing
 * global fields in AppState. loginUser resets the user fields from a login result, then picks a
 * store: the only one, the one saved in preferences last time, or, with exactly two stores, the
 * first the user does not own. selectStore copies the chosen store into AppState, persists it
 * through saveStoreToPrefs and updateStoredLoginInfo, and starts follow-up requests such as
 * fetchNegativeSaleSetting. Ownership is read from role names containing "Organization Owner", and
 * clearStoreInfo resets the store fields to defaults.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.db.UnreadStatusChecker;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CreateNewUserBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.javabean.UserLoginBean.StoresBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.MessageManager;
import com.example.kingnew.other.message.UserMessageRegistrar;
import com.example.kingnew.user.about.IntegralHelper;
import com.example.kingnew.util.picture.PictureCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreManager {

    public static long timestamp;

    /**
     * True as soon as any role name contains "Organization Owner" as a substring. A null or empty
     * role list gives false, and store itself must not be null.
     */
    public static boolean isOrganizationOwner(UserLoginBean.StoresBean store) {
        List<UserLoginBean.StoresBean.UserStoreRoleBean> storeRole = store.getUserStoreRole();
        if (storeRole != null && storeRole.size() > 0) {
            for (UserLoginBean.StoresBean.UserStoreRoleBean role : storeRole) {
                if (role.getRoleName().contains("Organization Owner")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * No stores, or a single store, needs no choice. With showAssistantStoresOnly set and storeOwner
     * false, only stores the user does not own count, and two of them are needed. For example, 3
     * stores with 2 owned leaves 1, so the result is false. Every other case with two or more
     * stores needs a choice.
     */
    public static boolean needsStoreSelection() {
        if (CollectionUtil.isEmpty(AppState.stores)) {
            return false;
        }

        int storeCount = AppState.stores.size();
        if (storeCount <= 1) {
            return false;
        }

        if (AppState.showAssistantStoresOnly) {
            if (!AppState.storeOwner) {
                int notOwnedCount = 0;
                for (UserLoginBean.StoresBean store : AppState.stores) {
                    if (!isOrganizationOwner(store)) {
                        notOwnedCount++;
                        // Stops as soon as a second store the user does not own is found.
                        if (notOwnedCount > 1) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        return true;
    }

    /**
     * AppState.stores must be non-null here. The current store, matched by storeId, is skipped, so
     * only owned stores other than it count.
     */
    public static boolean hasOtherOwnedStore() {
        boolean ownsOtherStore = false;
        for (UserLoginBean.StoresBean store : AppState.stores) {
            if (!store.getStoreId().equals(AppState.storeId) && isOrganizationOwner(store)) {
                ownsOtherStore = true;
                break;
            }
        }
        return ownsOtherStore;
    }

    /**
     * Parts are joined with no separator, from province to street1. getShortAddress below drops
     * the province and city.
     */
    public static String getFullAddress(UserLoginBean.StoresBean store) {
        return store.getProvince() + store.getCity() + store.getCounty() + store.getTown() + store.getStreet1();
    }

    public static String getShortAddress(UserLoginBean.StoresBean store) {
        return store.getCounty() + store.getTown() + store.getStreet1();
    }

    /**
     * Every AppState field must be set before saveStoreToPrefs and fetchNegativeSaleSetting run,
     * because both read the store from AppState rather than from selectedStore.
     */
    public static void selectStore(Context context, UserLoginBean.StoresBean selectedStore) {
        AppState.currentStore = selectedStore;
        AppState.currentStoreName = selectedStore.getName();
        AppState.storeId = selectedStore.getStoreId();
        // The long group id is stored as text. For example, 12 becomes "12".
        AppState.groupId = "" + selectedStore.getGroupId();
        AppState.storeOwner = isOrganizationOwner(selectedStore);
        AppState.vipStatus = selectedStore.getVipId();
        AppState.vipLevel = selectedStore.getVipAuditStatus();
        // storeFullAddress receives the full address and storeShortAddress the short one.
        // saveStoreToPrefs stores them under "storeaddress" and "storeaddress2".
        AppState.storeFullAddress = getFullAddress(selectedStore);
        AppState.storeShortAddress = getShortAddress(selectedStore);
        AppState.viewOwn = selectedStore.getViewOwn();
        AppState.stockAdjustFlag = selectedStore.getIsAdjustRepertory();
        AppState.storeContact = selectedStore.getContactInfo();
        AppState.storeOwnerPhone = selectedStore.getOwnNumber();   //店长电话

        // 将store相关信息保存到sharedPrefs中，用于再次登录自动选择门店使用
        saveStoreToPrefs(context);

        // 查询门店最新未读状态
        UserMessageRegistrar.register(context);
        UnreadStatusChecker.requestUnreadStatus();

        // 获取店铺积分
        IntegralHelper.loadIntegral(context);
        fetchNegativeSaleSetting();
    }

    /**
     * loginUser reads "oldStoreId" back at the next login to reselect this store. Apply writes
     * asynchronously, then the cached login JSON is updated as well.
     */
    public static void saveStoreToPrefs(Context context) {
        SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putString("oldGroupId", AppState.groupId);
        sharedPreferencesEditor.putString("oldStoreId", AppState.storeId);
        sharedPreferencesEditor.putString("oldStorename", AppState.currentStoreName);
        sharedPreferencesEditor.putString("storeaddress", AppState.storeFullAddress);
        sharedPreferencesEditor.putString("storeaddress2", AppState.storeShortAddress);
        sharedPreferencesEditor.putString("shopKeeperNumber", AppState.storeOwnerPhone);
        sharedPreferencesEditor.apply();

        updateStoredLoginInfo(context);
    }

    /**
     * 更新当前选择的店铺,已更新过的保存到已储存的登录信息Json中。
     * @param context context
     */
    public static void updateStoredLoginInfo(Context context) {
        // Returns without change when there is no current store, no login, or an empty store id.
        if (AppState.currentStore == null || AppState.userLogin == null
                || TextUtils.isEmpty(AppState.currentStore.getStoreId())) {
            return;
        }
        List<UserLoginBean.StoresBean> stores = AppState.userLogin.getStores();
        if (!CollectionUtil.isEmpty(stores)) {
            for (UserLoginBean.StoresBean store : stores) {
                if (AppState.currentStore.getStoreId().equals(store.getStoreId())) {
                    // Replaces the matching entry in the cached login's store list with
                    // currentStore and saves the whole login as JSON, so a later cached login sees
                    // the store's current fields. It returns right after the first match.
                    stores.set(stores.indexOf(store), AppState.currentStore);
                    // 将修改后的登录信息保存到sharedPrefs中
                    new PreferenceUtil(context).putString("loginInfo", JsonUtil.toJson2(AppState.userLogin));
                    return;
                }
            }
        }
    }

    /**
     * The new store has an empty name, and its ids come from the registration result.
     */
    public static StoresBean createStoreFromUser(CreateNewUserBean user) {
        return createStore(user.getStoreId(), user.getGroupId(), "");
    }

    /**
     * Gives the store both the administrator and owner roles, so isOrganizationOwner returns true.
     * addressId "0" makes hasAddress false. Contact and owner number are both set to
     * AppState.userName.
     */
    public static StoresBean createStore(String storeId, long groupId, String storename) {
        StoresBean store = new StoresBean();

        List<StoresBean.UserStoreRoleBean> rolePermissionList = new ArrayList<>();
        rolePermissionList.add(new StoresBean.UserStoreRoleBean("Organization Administrator"));
        rolePermissionList.add(new StoresBean.UserStoreRoleBean("Organization Owner"));

        store.setUserStoreRole(rolePermissionList);
        store.setAddressId("0");
        store.setViewOwn(100);
        store.setStoreId(storeId);
        store.setGroupId(groupId);
        store.setName(storename);
        store.setContactInfo(AppState.userName);
        store.setOwnNumber(AppState.userName);
        return store;
    }

    public static void clearStoreInfo() {
        AppState.currentStoreName = "";
        AppState.groupId = "";
        AppState.storeId = "";
        AppState.storeFullAddress = "";
        AppState.stores = null;
        AppState.currentStore = null;
        // Defaults after clearing: the owner flag is true and viewOwn and stockAdjustFlag are 1. With
        // stores null, needsStoreSelection and hasStoreNamed return false.
        AppState.storeOwner = true;
        AppState.storeOwnerPhone = "";
        AppState.storeContact = "";
        AppState.viewOwn = 1;
        AppState.stockAdjustFlag = 1;
        AppState.vipLevel = VipHelper.NOTVIP;
        AppState.vipStatus = 0;
    }

    /**
     * 判断已有的店铺中是否有与给定名称相同的店铺
     */
    public static boolean hasStoreNamed(String storename) {
        if (AppState.stores != null) {
            for (StoresBean storesBean : AppState.stores) {
                String name = storesBean.getName();
                // Empty names never match, so hasStoreNamed("") is false even if a store has no
                // name.
                if (!TextUtils.isEmpty(name) && name.equals(storename)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 店铺是否已设置地址（addressId不为"0"）
     */
    public static boolean hasAddress(StoresBean store) {
        if (store != null) {
            // getAddressId must not be null. "0" marks a store with no address, as createStore
            // sets.
            if (store.getAddressId().equals("0")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 检验是否为中文
     */
    public static boolean isChineseName(String str) {
        // The range spans the common CJK ideographs. matches() needs the whole string to be one or
        // more of them, so "中文" is true, while "中文a" and "" are false.
        String regex = "[\u4e00-\u9fa5]+";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 登录成功后的处理
     *
     * @param isCached 是否来自于缓存
     * @throws Exception
     *         以统一的方式抛出异常，不在内部处理
     */
    public static void loginUser(Context appCtx, AreaRepository historyRepo, boolean isCached, UserLoginBean userBean) throws Exception {
        // Store fields are cleared before any store is chosen, so a login with no stores leaves
        // storeId empty.
        AppState.vipFlag = true;
        AppState.storeId = "";
        AppState.groupId = "";
        AppState.currentStoreName = "";

        AppState.avatarBitmap = null;
        AppState.smsSignature = "";

        AppState.userLogin = userBean;

        SharedPreferences sharedPreferences = appCtx
                .getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);

        if (!TextUtils.isEmpty(userBean.getPortraitURL())) {
            // The regex removes every backslash. For example, "a\/b.png" becomes "a/b.png".
            final String portraitUrl = userBean.getPortraitURL().replaceAll("\\\\", "");
            if (!TextUtils.isEmpty(portraitUrl)) {
                // The avatar loads asynchronously and loginUser does not wait for it. When it
                // arrives, avatarBitmap is set and an event is posted so views can refresh.
                com.bumptech.glide.Glide.with(appCtx)
                        .load(PictureCache.getImageUrl(portraitUrl))
                        .asBitmap()
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                AppState.avatarBitmap = resource;
                                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE));
                            }
                        });

            }
        }

        AppState.userName = userBean.getFirstName();
        AppState.userId = userBean.getUserId();
        AppState.companyId = userBean.getCompanyId();

        MessageManager.init(appCtx);

        // gestureLockPattern is stored per user, keyed by userId.
        AppState.gestureLockPattern = sharedPreferences.getString(AppState.userId, "");

        // A login from the cache skips saveUserInfo, and only a fresh login records the
        // credentials again.
        if(!isCached) {
            //如果不是来自于缓存的登陆操作，则需同步数据
            historyRepo.saveUserInfo(AppState.userId, AppState.deviceId, AppState.loginPassword);
        }

        // Returns before AppState.stores is assigned, so no store is selected.
        if(userBean.getStores() == null || userBean.getStores().size() <= 0)
            return;

        AppState.stores = userBean.getStores();
        if (AppState.stores.size() == 1) {
            StoreManager.selectStore(appCtx, AppState.stores.get(0));
        } else {
            // 从SharedPreference中获取storeId
            String storeId = appCtx
                    .getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).getString("oldStoreId", "");
            boolean select = false;
            // The store saved by saveStoreToPrefs at the last selection is preferred if it is
            // still in the list.
            if (!TextUtils.isEmpty(storeId)) {
                for (StoresBean storesBean : AppState.stores) {
                    if (storeId.equals(storesBean.getStoreId())) {
                        StoreManager.selectStore(appCtx, storesBean);
                        select = true;
                        break;
                    }
                }
            }

            // 如果拥有两家店铺，则自动选择第一家非组织所有者的店铺。
            if (!select && AppState.stores.size() == 2) {
                UserLoginBean.StoresBean selected = null;
                for (UserLoginBean.StoresBean store : AppState.stores) {
                    if (!StoreManager.isOrganizationOwner(store)) {
                        selected = store;
                        break;
                    }
                }
                if (selected != null) {
                    StoreManager.selectStore(appCtx, selected);
                }
            }
        }
    }

    /**
     * 更新本店铺的负库存销售设置
     * @param negativeStockEnabled 是否启用负库存销售
     */
    public static void updateNegativeSaleSetting(boolean negativeStockEnabled) {
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("storeId", AppState.storeId);
        // The flag is sent as 1 or 0, the same encoding handleNegativeSaleResponse reads back.
        params.put("isNegativeStock", negativeStockEnabled ? 1 : 0);
        NetRequest.requestCommonWithContext("organization", "update-negative-sale", params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseJson) {
                        // The reply goes through the same handler as the query, so
                        // AppState.negativeStockAllowed follows the server's value after the update.
                        handleNegativeSaleResponse(this, responseJson);
                    }

                    @Override
                    public void onError(String message) {
                        ErrorMessages.showErrorToast(message);
                    }
                }, false);
    }

    /**
     * 查询本店铺的负库存销售设置
     */
    public static void fetchNegativeSaleSetting() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("storeId", AppState.storeId);
        NetRequest.requestCommonWithContext("organization", "get-negative-sale", params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String responseJson) {
                        handleNegativeSaleResponse(this, responseJson);
                    }

                    @Override
                    public void onError(String message) {
                        ErrorMessages.showErrorToast(message);
                    }
                }, false);
    }

    /**
     * checkResponse runs first, and a ServerException it throws only shows a toast. A JSON parse
     * failure is passed to the listener's onError.
     */
    private static void handleNegativeSaleResponse(CommonOkhttpReqListener reqListener, String responseJson) {
        try {
            ServerException.checkResponse(responseJson);
            JSONObject responseObj = new JSONObject(responseJson);
            String code = responseObj.optString("code");
            // Only code "200" with a data object changes AppState.negativeStockAllowed. Any other
            // code shows the server's message, and the current value is kept.
            if ("200".equals(code)) {
                JSONObject data = responseObj.optJSONObject("data");
                if (data != null) {
                    // isNegativeStock 1 sets AppState.negativeStockAllowed to true. A missing or different
                    // value sets it to false.
                    AppState.negativeStockAllowed = data.optInt("isNegativeStock", 0) == 1;
                } else {
                    // A 200 reply without data goes to this listener's onError with an empty
                    // message, which shows the error toast.
                    reqListener.onError("");
                }
            } else {
                ErrorMessages.showToast(responseObj.optString("message", ""));
            }
        } catch (ServerException e) {
            ErrorMessages.showToast(e.getMessage());
        } catch (JSONException e) {
            reqListener.onError(e.getMessage());
        }
    }


    public static boolean isShanghaiOrGuangdong() {
        // The province code is tested as text for a leading "31" or "44". For example, 310000 and
        // 440100 give true, while 131000 gives false, because "31" sits at index 1. currentStore
        // must not be null.
        String provinceCode = String.valueOf(AppState.currentStore.getProvinceCode());
        if (provinceCode.indexOf("31") == 0 || provinceCode.indexOf("44") == 0) {
            return true;
        }
        return false;
    }
}
