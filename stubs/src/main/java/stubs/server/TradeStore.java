// Stand-in for the app's backend (not available): the tables of goods, stock, packages, sales, purchases, customers and suppliers.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** One set of tables per Store, so a restart of the server (a new Store) empties them too. */
class TradeStore {

    private static final Map<Store, TradeStore> ALL = Collections.synchronizedMap(new WeakHashMap<Store, TradeStore>());

    static TradeStore of(Store db) {
        return ALL.computeIfAbsent(db, k -> new TradeStore());
    }

    /** One stock movement of an item in primary units; quantity ≥ 0, its sign follows the type (1 sale, 2 purchase, 5 sale return, 6 purchase return, 7/8/10 stocktake, 9 loss, 21/22 adjustment, 30/31 transfer); status 1 = revoked. */
    static class Move {
        long billId;
        int type;
        int status;
        BigDecimal quantity;
        long createDate;
        String userId;
        String userName;
        transient long itemId;
        transient BigDecimal price;
        transient String batchNumber = "";
    }

    /** Rows by table name (items, categories, packages, customers, suppliers, sales, salereturns, presells, purchases, purchasereturns, losses, adjusts, stocktakes, transfers, receipts, payments); each row is the JSON the app reads, with its groupId. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final List<Move> moves = new ArrayList<>();

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The group's rows, newest first. */
    List<JsonObject> rows(String name, long groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(name)) if (o.get("groupId").getAsLong() == groupId) list.add(0, o);
        return list;
    }

    JsonObject row(String name, String idKey, long id) {
        for (JsonObject o : table(name)) if (o.has(idKey) && o.get(idKey).getAsLong() == id) return o;
        return null;
    }

    /** Stock of an item: what came in less what went out, revoked movements left out. */
    BigDecimal stock(long itemId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Move m : moves) if (m.itemId == itemId && m.status == 0) sum = sum.add(m.quantity.multiply(BigDecimal.valueOf(sign(m.type))));
        return sum;
    }

    static int sign(int type) {
        switch (type) {
            case 2: case 4: case 5: case 8: case 21: case 31: return 1;
            case 10: return 0;
            default: return -1;
        }
    }

    List<Move> movesOf(long billId) {
        List<Move> list = new ArrayList<>();
        for (Move m : moves) if (m.billId == billId) list.add(m);
        return list;
    }
}
