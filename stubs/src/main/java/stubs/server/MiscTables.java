// Stand-in for the app's backend (not available): the in-memory tables of the report, check-in, wallet, funds-account, SMS, clean-up, staff, HQ-link and image stand-ins.
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** One set of tables per Store, so a restart of the server (a new Store) empties them too. */
class MiscTables {

    private static final Map<Store, MiscTables> ALL = Collections.synchronizedMap(new WeakHashMap<Store, MiscTables>());

    static MiscTables of(Store db) {
        return ALL.computeIfAbsent(db, k -> new MiscTables());
    }

    static class Image {
        long id;
        byte[] data;
    }

    static class Attend {
        long attendStreamId;
        long userId;
        long groupId;
        String day;
        long time;
        BigDecimal bonus;
        String mac;
    }

    /** A wallet entry: type 1 check-in reward, 2 red packet, 4 withdrawal to the bank card (negative). */
    static class WalletEntry {
        long groupId;
        long date;
        BigDecimal amount;
        String title;
        int type;
    }

    /** A funds-account application: its form as sent; applyStatus 0 = under review. */
    static class FundsApply {
        long applyId;
        long groupId;
        int applyStatus;
        long createDate;
        Map<String, String> form = new LinkedHashMap<>();
    }

    static class Sms {
        long smsId;
        long storeId;
        String content;
        long createDate;
        List<String> names = new ArrayList<>();
        String note;
    }

    /** An order paid through WeChat Pay (SMS package or VIP renewal); the stand-in never marks one paid. */
    static class PayOrder {
        long orderId;
        long storeId;
        String title;
        int quantity;
        BigDecimal price;
        String outTradeNo;
        String prepayId;
        boolean paid;
        long createDate;
    }

    /** A clean-up request: status 0 pending, 1 cancelled, 2 done. */
    static class ClearRequest {
        long clearBussinesDataId;
        long groupId;
        int status;
        long createDate;
    }

    /** A reporting company of a store for one platform (source); keys are the ReportCompanyBean field names. */
    static class ReportCompany {
        long reportCompanyId;
        long storeId;
        int source;
        Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** One submission of ledger rows. */
    static class ReportRecord {
        long reportId;
        long storeId;
        int source;
        int type;
        int reportType;
        long reportStartDate;
        long reportEndDate;
        long createDate;
        List<Long> dataIds = new ArrayList<>();
    }

    /** A store's link to a chain head office; chainStatus 1 bound, 0 unbound (by the head office). */
    static class ChainLink {
        long chainStoreId;
        long storeId;
        long groupId;
        String chainCompanyName;
        int chainStatus;
        String bindTime;
        String unBindTime = "";
    }

    static class Accounting {
        long accountingId;
        long groupId;
        long categoryId;
        int type;
        BigDecimal amount;
        long accountingDate;
        String note;
        long userId;
        long createDate;
    }

    final Map<Long, Image> images = new HashMap<>();
    final List<Attend> attends = new ArrayList<>();
    final List<WalletEntry> wallet = new ArrayList<>();
    final List<FundsApply> applies = new ArrayList<>();
    final List<Sms> sms = new ArrayList<>();
    final List<PayOrder> payOrders = new ArrayList<>();
    final List<ClearRequest> clearRequests = new ArrayList<>();
    final List<ReportCompany> reportCompanies = new ArrayList<>();
    final List<ReportRecord> reports = new ArrayList<>();
    final List<Accounting> accountings = new ArrayList<>();
    final List<ChainLink> chainLinks = new ArrayList<>();
    /** Red-packet QR codes already opened. */
    final java.util.Set<String> claimedQrCodes = new java.util.HashSet<>();
    /** storeId → {debtSmsPerMonth, debtSmsNote}. */
    final Map<Long, Object[]> debtSms = new HashMap<>();
    /** storeId → the licence image a VIP application sent. */
    final Map<Long, String> vipLicence = new HashMap<>();
    /** storeId + "/" + userId → what the store keeps of a member: name, note, joinDate (ms), jpushId. */
    final Map<String, Map<String, String>> members = new HashMap<>();

    Map<String, String> member(long storeId, long userId) {
        return members.computeIfAbsent(storeId + "/" + userId, k -> new HashMap<>());
    }
}
