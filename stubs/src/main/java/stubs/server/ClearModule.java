// Stand-in for the app's backend (not available): wiping a store's business data, asked for with the SMS code sent to the owner's phone, done after a waiting time unless cancelled.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

class ClearModule extends Module {

    /** Setting: seconds a wipe request waits before it is done (it can be cancelled meanwhile); unset = one day. */
    static final String CLEAR_DELAY_PROPERTY = "kingnew.server.clearDelay";
    /**
     * How each group of tables empties one store's records (Store, groupId); modules holding business records add theirs.
     * The wipe runs them all.
     */
    static final List<BiConsumer<Store, Long>> WIPES = new CopyOnWriteArrayList<>();
    /** Runs each wipe when its waiting time is over, without another call. */
    private static final Timer TIMER = new Timer("stand-in clear", true);

    /** The trade tables (TradeStore) that hold a store's goods, partners and bills. */
    private static final String[] TRADE_TABLES = {"items", "categories", "packages", "customers", "suppliers", "points", "sales", "salereturns",
            "presells", "purchases", "purchasereturns", "receipts", "payments", "losses", "adjusts", "stocktakes", "transfers"};

    static {
        WIPES.add((db, groupId) -> {
            TradeStore t = TradeStore.of(db);
            Set<Long> items = new HashSet<>();
            for (JsonObject item : t.rows("items", groupId)) items.add(TradeModule.lng(item, "itemId"));
            t.moves.removeIf(m -> items.contains(m.itemId));
            for (String name : TRADE_TABLES) t.table(name).removeIf(o -> TradeModule.lng(o, "groupId") == groupId);
        });
        WIPES.add((db, groupId) -> {
            db.notifications.removeIf(n -> n.groupId == groupId);
            MiscTables t = MiscTables.of(db);
            t.accountings.removeIf(a -> a.groupId == groupId);
            Store.Shop s = db.shop(groupId);
            if (s != null) {
                t.sms.removeIf(m -> m.storeId == s.storeId);
                t.reports.removeIf(m -> m.storeId == s.storeId);
            }
        });
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("clearbussinesdata/add-clear-bussines-data-with-app", this::ask);
        routes.put("clearbussinesdata/get-group-clear-bussines-data-status", this::status);
        routes.put("clearbussinesdata/cancel-clear-bussines-data-status", this::cancel);
    }

    private static MiscTables.ClearRequest pending(Store db, long groupId) {
        for (MiscTables.ClearRequest c : MiscTables.of(db).clearRequests) if (c.groupId == groupId && c.status == 0) return c;
        return null;
    }

    private static long delay() {
        return Long.parseLong(System.getProperty(CLEAR_DELAY_PROPERTY, "86400")) * 1000;
    }

    /** Does a pending wipe of this store whose waiting time is over. */
    private static void doDue(Store db, long groupId) {
        MiscTables.ClearRequest c = pending(db, groupId);
        if (c == null || System.currentTimeMillis() < c.createDate + delay()) return;
        for (BiConsumer<Store, Long> wipe : WIPES) wipe.accept(db, groupId);
        c.status = 2;
        System.out.println("Store " + groupId + ": business data wiped");
    }

    /** JSON-RPC; the code is the one sent to number (the owner's phone) for type 103. */
    private Object ask(Req r) {
        Store.Shop s = r.db.shop(r);
        String sent = r.db.smsCodes.get(r.str("number"));
        if (sent == null) throw new ApiError(6, "NoSuchVerifySmsCodeException");
        if (!sent.equals(r.str("verifyCode"))) throw new ApiError(5, "VerifySmsCodeVerifyCodeException");
        if (pending(r.db, s.groupId) == null) {
            MiscTables.ClearRequest c = new MiscTables.ClearRequest();
            c.clearBussinesDataId = r.db.nextId();
            c.groupId = s.groupId;
            c.createDate = System.currentTimeMillis();
            MiscTables.of(r.db).clearRequests.add(c);
            Store db = r.db;
            TIMER.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (db) {
                        doDue(db, c.groupId);
                    }
                }
            }, delay());
        }
        doDue(r.db, s.groupId);
        return success();
    }

    /** The store's latest request: status 0 pending, 1 cancelled, 2 done; {status 1, id 0} when there is none. */
    private Object status(Req r) {
        long groupId = r.db.shop(r).groupId;
        doDue(r.db, groupId);
        MiscTables.ClearRequest last = null;
        for (MiscTables.ClearRequest c : MiscTables.of(r.db).clearRequests) if (c.groupId == groupId) last = c;
        return map("status", last == null ? 1 : last.status, "clearBussinesDataId", String.valueOf(last == null ? 0 : last.clearBussinesDataId));
    }

    private Object cancel(Req r) {
        for (MiscTables.ClearRequest c : MiscTables.of(r.db).clearRequests) {
            if (c.clearBussinesDataId == r.lng("clearBussinesDataId")) {
                doDue(r.db, c.groupId);
                if (c.status != 0) throw new ApiError(-1, c.status == 2 ? "数据已清空，无法撤销" : "清空请求已撤销");
                c.status = 1;
                return success();
            }
        }
        throw new ApiError(-1, "未找到清空请求");
    }
}
