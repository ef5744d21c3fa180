package com.example.kingnew.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.common.NumberFormatUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.DaoSession;
import me.kingnew.dian.GoodsItemBean;
import me.kingnew.dian.GoodsItemBeanDao;
import me.kingnew.dian.Integral;
import me.kingnew.dian.IntegralDao;
import me.kingnew.dian.OffLineCustomer;
import me.kingnew.dian.OffLineCustomerDao;
import me.kingnew.dian.OffLineGoodsOutOrder;
import me.kingnew.dian.TubiaoChose;
import me.kingnew.dian.User;

/**
 * The local database "kingnewTest" (greenDAO session of DaggerApplication): the saved login, the
 * chosen home-grid icons, the goods cache, customers and orders kept for offline sales, the
 * loyalty-points settings and the region names of table wheelcity.
 */
public class AreaRepository {

    private static AreaRepository instance;

    private final DaoSession session;

    private AreaRepository(DaoSession session) {
        this.session = session;
    }

    public static synchronized AreaRepository getInstance(Context context) {
        DaoSession session = ((DaggerApplication) context.getApplicationContext()).getDaoSession();
        if (instance == null || instance.session != session) {
            instance = new AreaRepository(session);
        }
        return instance;
    }

    // ==================== login ====================

    /** The saved login, or null when nobody has logged in on this device. */
    public User getCurrentUser() {
        List<User> users = session.getUserDao().loadAll();
        return users.isEmpty() ? null : users.get(0);
    }

    /** Replaces the saved login; password and login token (AppState.loginToken) are stored encrypted. */
    public void saveUserInfo(String userId, String deviceId, String channelId) {
        session.getUserDao().deleteAll();
        session.getUserDao().insert(new User(null, userId, deviceId,
                NumberFormatUtil.encrypt(channelId), NumberFormatUtil.encrypt(AppState.loginToken)));
    }

    /** Forgets the saved login (log out), so the next start opens the login screen. */
    public void deleteUser() {
        session.getUserDao().deleteAll();
    }

    // ==================== home grid ====================

    /** Shows (true) or hides (false) the home-grid icon with this tag. */
    public void setHomeIconShown(String tag, boolean shown) {
        if (shown) {
            session.getTubiaoChoseDao().insertOrReplace(new TubiaoChose(tag));
        } else {
            session.getTubiaoChoseDao().deleteByKey(tag);
        }
    }

    public List<TubiaoChose> getTubiaoChoices() {
        return session.getTubiaoChoseDao().loadAll();
    }

    // ==================== goods cache ====================

    public GoodsItemBean findGoodsItemById(String itemId) {
        return session.getGoodsItemBeanDao().load(itemId);
    }

    public List<GoodsItemBean> queryGoodsItemsByCode(String inputCode) {
        return session.getGoodsItemBeanDao().queryBuilder()
                .where(GoodsItemBeanDao.Properties.InputCode.eq(inputCode)).list();
    }

    /** Goods whose bar code or QR code is the scanned text. */
    public List<GoodsItemBean> searchGoodsItems(String keyword) {
        QueryBuilder<GoodsItemBean> query = session.getGoodsItemBeanDao().queryBuilder();
        return query.whereOr(GoodsItemBeanDao.Properties.BarCode.eq(keyword),
                GoodsItemBeanDao.Properties.QrCode.eq(keyword)).list();
    }

    public List<GoodsItemBean> findGoodsItemsByCodePrefix(String prefix) {
        return session.getGoodsItemBeanDao().queryBuilder()
                .where(GoodsItemBeanDao.Properties.TraceCode.like(prefix + "%")).list();
    }

    /** For goods whose trace code was not filled in: the prefix anywhere in the QR code. */
    public List<GoodsItemBean> findGoodsItemsByCodePrefixFallback(String prefix) {
        return session.getGoodsItemBeanDao().queryBuilder()
                .where(GoodsItemBeanDao.Properties.QrCode.like("%" + prefix + "%")).list();
    }

    /**
     * Goods of the list screen: disabled ones only when showDisabled, filtered by a keyword (name,
     * input code or bar code) and a category id when these are not empty.
     */
    public List<GoodsItemBean> queryGoods(boolean showDisabled, String keyword, String categoryId) {
        QueryBuilder<GoodsItemBean> query = session.getGoodsItemBeanDao().queryBuilder();
        if (!showDisabled) {
            query.where(GoodsItemBeanDao.Properties.Status.eq("1"));
        }
        if (!TextUtils.isEmpty(categoryId)) {
            query.where(GoodsItemBeanDao.Properties.CategoryId.eq(categoryId));
        }
        if (!TextUtils.isEmpty(keyword)) {
            String like = "%" + keyword + "%";
            query.whereOr(GoodsItemBeanDao.Properties.Name.like(like),
                    GoodsItemBeanDao.Properties.InputCode.like(like),
                    GoodsItemBeanDao.Properties.BarCode.like(like));
        }
        return query.list();
    }

    /**
     * Replaces the cached goods with the store's full list from the server. The local pin
     * (topNum) and pick count (choiceNum) of goods already cached are kept.
     */
    public void saveGoodsItems(final List<GoodsItemBean> goodsItems, String storeId, String ownerId) {
        final GoodsItemBeanDao dao = session.getGoodsItemBeanDao();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                Map<String, GoodsItemBean> cached = new HashMap<>();
                for (GoodsItemBean item : dao.loadAll()) {
                    cached.put(item.getItemId(), item);
                }
                for (GoodsItemBean item : goodsItems) {
                    GoodsItemBean old = cached.get(item.getItemId());
                    if (old != null) {
                        item.setTopNum(old.getTopNum());
                        item.setChoiceNum(old.getChoiceNum());
                    }
                }
                dao.deleteAll();
                dao.insertOrReplaceInTx(goodsItems);
            }
        });
    }

    public void updateGoodsItem(GoodsItemBean item) {
        session.getGoodsItemBeanDao().insertOrReplace(item);
    }

    public void deleteGoodsItem(GoodsItemBean item) {
        session.getGoodsItemBeanDao().delete(item);
    }

    public long getMaxTopNum() {
        List<GoodsItemBean> top = session.getGoodsItemBeanDao().queryBuilder()
                .orderDesc(GoodsItemBeanDao.Properties.TopNum).limit(1).list();
        return top.isEmpty() ? 0 : top.get(0).getTopNum();
    }

    public void resetGoodsChoiceNum() {
        List<GoodsItemBean> items = session.getGoodsItemBeanDao().loadAll();
        for (GoodsItemBean item : items) {
            item.setChoiceNum(0);
        }
        session.getGoodsItemBeanDao().updateInTx(items);
    }

    /** Remembers the sale mode (bagSale) last chosen for this goods item. */
    public void saveSaleMode(String itemId, int saleMode) {
        GoodsItemBean item = findGoodsItemById(itemId);
        if (item != null) {
            item.setBagSale(saleMode);
            updateGoodsItem(item);
        }
    }

    // ==================== offline customers and orders ====================

    public List<OffLineCustomer> queryCustomers(String keyword) {
        QueryBuilder<OffLineCustomer> query = session.getOffLineCustomerDao().queryBuilder();
        if (!TextUtils.isEmpty(keyword)) {
            String like = "%" + keyword + "%";
            query.whereOr(OffLineCustomerDao.Properties.CustomerName.like(like),
                    OffLineCustomerDao.Properties.ScreenName.like(like),
                    OffLineCustomerDao.Properties.CustomerNameSpell.like(like));
        }
        return query.list();
    }

    /** Keeps the store's customers from the server for offline sales and returns them. */
    public List<OffLineCustomer> toOffLineCustomers(List<CustomerListBean> customerBeans) {
        List<OffLineCustomer> customers = JsonUtil.fromJson2(JsonUtil.toJson2(customerBeans),
                new TypeToken<List<OffLineCustomer>>() {
                }.getType());
        session.getOffLineCustomerDao().insertOrReplaceInTx(customers);
        return customers;
    }

    public OffLineCustomer findCustomerById(String customerId) {
        return session.getOffLineCustomerDao().load(customerId);
    }

    public void deleteCustomer(String customerId) {
        session.getOffLineCustomerDao().deleteByKey(customerId);
    }

    public void insertOfflineOrder(OffLineGoodsOutOrder order) {
        session.getOffLineGoodsOutOrderDao().insert(order);
    }

    public List<OffLineGoodsOutOrder> getOffLineOrders() {
        return session.getOffLineGoodsOutOrderDao().loadAll();
    }

    public void deleteGoodsOutOrder(OffLineGoodsOutOrder order) {
        session.getOffLineGoodsOutOrderDao().delete(order);
    }

    // ==================== loyalty points ====================

    /** The points settings of the current user in the current store, or null. */
    public Integral getIntegral() {
        return session.getIntegralDao().queryBuilder()
                .where(IntegralDao.Properties.UserId.eq(AppState.userId),
                        IntegralDao.Properties.StoreId.eq(AppState.storeId)).unique();
    }

    /** Stores the points settings held in AppState for the current user and store. */
    public void saveIntegral() {
        Integral integral = getIntegral();
        if (integral == null) {
            integral = new Integral();
            integral.setUserId(AppState.userId);
            integral.setStoreId(AppState.storeId);
        }
        integral.setConsume(AppState.pointsSpendUnit);
        integral.setIntegral(AppState.pointsPerSpendUnit);
        integral.setDescription(AppState.orderDescription);
        integral.setIntegralsw(AppState.pointsEnabled);
        integral.setDescriptionsw(AppState.orderDescriptionEnabled);
        session.getIntegralDao().insertOrReplace(integral);
    }

    // ==================== regions ====================

    /** Name of a province, city, district or town code in table wheelcity; "" when unknown. */
    public String getRegionName(String regionId) {
        Cursor cursor = session.getDatabase().rawQuery("select cityname from wheelcity where regionid = ?",
                new String[]{regionId});
        try {
            return cursor.moveToNext() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
