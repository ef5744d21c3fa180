/*
 * Drives the app's stock screens through a simulated phone, one test per stock job and then tests
 * of the stock rules. Every test calls register first. Most tests then add goods and home icons,
 * buy stock with the static steps below, perform the movement under test, and read the stock row
 * text "库存 N 袋" back from the stock list. Most steps start and end on the home screen, so tests
 * can chain them in order. All text is read through find, which searches a showing dialog before
 * the activity.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.DaggerApplication;

import org.junit.Test;

import stubs.start.Phone;

/** Stock jobs J48–J55, then the stock rules they rest on. */
public class StockJobsTest extends AppTestBase {

    /**
     * Sets a stock warning of 5 and buys only 3 bags, so the item falls below its warning level
     * and appears in both the low-stock count and the low-stock list.
     */
    @Test
    public void viewStockLevelsWithTheLowStockList() {
        register("13800004801", "abc12345");
        addGoods(phone, "复合肥", "40", "120", "5");
        addIcons(phone, "进货 开单");
        buy(phone, "复合肥", "80", "3");
        phone.tap("库存管理");
        assertEquals("库存 3 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
        // The cost total is purchase price times bought quantity: 80 × 3 = 240.00.
        assertEquals("240.00", text(phone, "cost_num_tv"));
        assertEquals("1", text(phone, "stock_warning_tv"));
        phone.tap("stock_warning_tv");
        assertScreen("GoodsStockWarningActivity");
        assertEquals("库存 3 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    /**
     * No warning level is set, and one purchase of 10 bags gives a single movement row whose
     * detail leads back to the purchase and its supplier.
     */
    @Test
    public void traceTheMovementsOfOneItem() {
        register("13800004901", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单");
        buy(phone, "复合肥", "80", "10");
        phone.tap("库存管理");
        phone.row("myrecylerview", 0);
        assertScreen("GoodsInStockDetailActivity");
        assertEquals("10 袋", text(phone, "instock_total"));
        // The movement row shows the kind, the registered phone number and the signed change.
        assertTrue(screen(phone).contains("进货 - 13800004901 | + 10 袋"));
        phone.row("goods_in_stock_rv", 0);
        assertScreen("GoodsInmessageActivity");
        // This is the supplier that buy creates the first time it runs for an account.
        assertEquals("丰收农资", text(phone, "customeruser"));
    }

    @Test
    public void adjustAnItemToTheCountedQuantity() {
        register("13800005001", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单");
        buy(phone, "复合肥", "80", "10");
        phone.tap("库存管理");
        phone.tap("调整库存");
        phone.type("input_quantity_et", "12");
        phone.type("remarks_et", "盘盈");
        phone.tap("positive_btn");
        assertTrue(phone.allToasts().contains("调整成功"));
        assertEquals("库存 12 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
        // Opening the item and then movement row 0 reaches the adjustment detail, which records
        // both the count before and the count after.
        phone.row("myrecylerview", 0);
        phone.row("goods_in_stock_rv", 0);
        assertScreen("AdjustRepertoryDetailActivity");
        assertTrue(text(phone, "detail_tv").contains("调整前：10 袋\n调整后：12 袋"));
        // Three backs close the adjustment detail, the item detail and the stock list, in that
        // order, and land on the home screen.
        phone.back();
        phone.back();
        phone.back();
        assertScreen("MainActivity");
        // Each activity still held in DaggerApplication.activities must be alive once these
        // screens are closed; any destroyed entry fails the test.
        for (Activity held : DaggerApplication.activities) {
            assertFalse("the closed adjust dialog keeps no screen that has ended", held.isDestroyed());
        }
    }

    /**
     * Counting 8 bags against the 10 on hand sets the stock to the counted 8.
     */
    @Test
    public void doAStocktake() {
        register("13800005101", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单", "库存 盘点");
        buy(phone, "复合肥", "80", "10");
        phone.tap("库存盘点");
        phone.tap("actionbar_add_stocktake");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "8");
        phone.type("description_et", "月底盘点");
        phone.tap("save_btn");
        assertTrue(phone.allToasts().contains("盘点成功"));
        assertScreen("GoodsstocktakeListActivity");
        phone.row("goods_stock_take_rv", 0);
        assertTrue(text(phone, "detail_tv").contains("盘点数量：8 袋"));
        // Two backs leave the stocktake detail and the stocktake list for the home screen.
        phone.back();
        phone.back();
        phone.tap("库存管理");
        assertEquals("库存 8 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    /**
     * Losing 3 of the 10 bought leaves 7. The loss amount 240 is entered, but only the quantity is
     * checked afterwards.
     */
    @Test
    public void reportDamagedGoods() {
        register("13800005201", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单", "报损 开单");
        buy(phone, "复合肥", "80", "10");
        phone.tap("报损开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity", "3");
        phone.type("lossAmount", "240");
        phone.type("description", "受潮");
        phone.tap("save_btn");
        assertTrue(phone.allToasts().contains("报损成功"));
        phone.tap("库存管理");
        assertEquals("库存 7 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    /**
     * A loss of 4 is saved from the loss-list screen and then revoked, so the stock returns to the
     * full 10.
     */
    @Test
    public void browseLossReportsAndRevokeOne() {
        register("13800005301", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单", "报损 明细");
        buy(phone, "复合肥", "80", "10");
        phone.tap("报损明细");
        phone.tap("add_btn");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity", "4");
        phone.tap("save_btn");
        assertScreen("GoodsfrmlossListActivity");
        assertTrue(screen(phone).contains("复合肥 | 报损：4 袋"));
        phone.row("frmloss_rv", 0);
        assertEquals("4 袋", text(phone, "quantity"));
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        // Once the loss is revoked, its detail shows the registered phone number as the user who
        // revoked it.
        assertEquals("13800005301", text(phone, "revoke_user"));
        phone.back();
        phone.back();
        phone.tap("库存管理");
        assertEquals("库存 10 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    @Test
    public void transferStockToAnotherStore() {
        register("13800005401", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单");
        buy(phone, "复合肥", "80", "10");
        phone.tap("more_btn_id");
        phone.tap("库存调拨");
        assertEquals("该功能仅限VIP使用，请前往申请VIP资质", text(phone, "common_dialog_content"));
        phone.tap("common_dialog_cancel");
        // Past the VIP gate by this test's own code: the stand-in never opens VIP.
        openVip();
        addStore(phone, "城东分店");
        // With 10 bought and 4 transferred, 6 bags stay in this store.
        transfer(phone, "4");
        assertTrue(phone.allToasts().contains("开单成功"));
        assertScreen("StockTransferListActivity");
        // The list row names the source store as the phone number followed by 的店铺, then the
        // receiving store and the goods.
        assertTrue(screen(phone).contains("13800005401的店铺 | 城东分店 | 调拨商品：复合肥"));
        phone.back();
        phone.tap("库存管理");
        assertEquals("库存 6 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    /**
     * Revoking the transfer restores 10. Copying reopens the form with the same receiving store,
     * and saving it moves 4 again, so the stock ends at 6, as after a single transfer.
     */
    @Test
    public void revokeAndCopyATransfer() {
        register("13800005501", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单");
        buy(phone, "复合肥", "80", "10");
        openVip();
        addStore(phone, "城东分店");
        transfer(phone, "4");
        phone.row("myrecylerview", 0);
        assertScreen("StockTransferDetailActivity");
        phone.tap("revert_btn");
        phone.tap("common_dialog_ok");
        // After a revoke, the same button reads 复制并开单 and opens a prefilled transfer form.
        assertEquals("复制并开单", text(phone, "revert_btn"));
        phone.tap("revert_btn");
        assertScreen("StockTransferActivity");
        assertEquals("城东分店", text(phone, "transfer_in_store_name_tv"));
        phone.tap("save_btn");
        assertTrue(phone.allToasts().contains("开单成功"));
        phone.back();
        phone.tap("库存管理");
        assertEquals("库存 6 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    /**
     * Traces one movement of each kind: buy +10 gives 10, adjusting to 12 adds +2, losing 2 gives
     * 10, and a stocktake of 9 takes −1, for a final stock of 9. The item detail lists each signed
     * change.
     */
    @Test
    public void stockFollowsEachKindOfMovement() {
        register("13800005601", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单", "报损 开单", "库存 盘点");
        buy(phone, "复合肥", "80", "10");
        phone.tap("库存管理");
        phone.tap("调整库存");
        phone.type("input_quantity_et", "12");
        phone.tap("positive_btn");
        phone.back();
        phone.tap("报损开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity", "2");
        phone.tap("save_btn");
        phone.tap("库存盘点");
        phone.tap("actionbar_add_stocktake");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "9");
        phone.tap("save_btn");
        phone.back();
        phone.tap("库存管理");
        assertEquals("库存 9 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
        phone.row("myrecylerview", 0);
        String moves = screen(phone);
        // The stocktake shows as - 1 because counting 9 against 10 on hand takes away one bag.
        assertTrue(moves, moves.contains("- 1 袋"));
        assertTrue(moves, moves.contains("- 2 袋"));
        assertTrue(moves, moves.contains("调整库存 | + 2 袋"));
        assertTrue(moves, moves.contains("+ 10 袋"));
    }

    @Test
    public void negativeAndLowStockListsSelectTheirGoods() {
        register("13800005602", "abc12345");
        addGoods(phone, "复合肥", "40", "120", "5");
        addGoods(phone, "尿素", "50", "100", null);
        addIcons(phone, "进货 开单", "报损 开单");
        buy(phone, "复合肥", "80", "3");
        phone.tap("报损开单");
        // 尿素 is never bought, so losing 2 of it drives its stock to -2.
        phone.type("goositem_list_search", "尿素");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity", "2");
        phone.tap("save_btn");
        phone.tap("库存管理");
        assertEquals("1", text(phone, "negative_tv"));
        // Only 复合肥 is low (3 under its warning of 5), and only 尿素 is negative.
        assertEquals("1", text(phone, "stock_warning_tv"));
        phone.tap("negative_tv");
        assertEquals("负库存商品", text(phone, "actionbar_title"));
        assertEquals("尿素", rowText(phone, "myrecylerview", 0, "name_tv"));
        assertEquals("库存 -2 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
        // The count is 2 with only one goods item because count includes the list's footer.
        assertEquals(2, count(phone, "myrecylerview"));
        phone.back();
        phone.tap("stock_warning_tv");
        assertEquals("复合肥", rowText(phone, "myrecylerview", 0, "name_tv"));
        assertEquals(2, count(phone, "myrecylerview"));
    }

    @Test
    public void revokeUndoesAMovementUnlessTheGoodsMovedSince() {
        register("13800005603", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单", "报损 开单");
        buy(phone, "复合肥", "80", "10");
        phone.tap("库存管理");
        phone.tap("调整库存");
        phone.type("input_quantity_et", "12");
        phone.tap("positive_btn");
        phone.row("myrecylerview", 0);
        phone.row("goods_in_stock_rv", 0);
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        phone.back();
        phone.back();
        // Revoking the +2 adjustment brings the stock back from 12 to 10.
        assertEquals("库存 10 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
        phone.tap("调整库存");
        phone.type("input_quantity_et", "11");
        phone.tap("positive_btn");
        phone.back();
        phone.tap("报损开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity", "1");
        phone.tap("save_btn");
        phone.tap("库存管理");
        phone.row("myrecylerview", 0);
        // Row 0 now holds the newer loss, so row 1 is the adjustment to 11. The loss made after
        // that adjustment blocks its revoke with the toast checked below.
        phone.row("goods_in_stock_rv", 1);
        assertScreen("AdjustRepertoryDetailActivity");
        phone.tap("revoke_btn");
        phone.tap("common_dialog_ok");
        assertTrue(phone.allToasts().toString(), phone.allToasts().contains("该盘点商品已有其它操作，不能撤销"));
    }

    @Test
    public void emptyCountsGetTheCodesMessages() {
        register("13800005604", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "报损 开单", "库存 盘点");
        phone.tap("报损开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.tap("save_btn");
        assertTrue(phone.allToasts().contains("请输入报损数量"));
        phone.back();
        // Backing out of the unsaved loss form raises a dialog, which is confirmed before the next
        // screen is opened.
        phone.tap("common_dialog_ok");
        phone.tap("库存盘点");
        phone.tap("actionbar_add_stocktake");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.tap("save_btn");
        assertTrue(phone.allToasts().contains("请输入实际库存"));
        phone.back();
        phone.back();
        phone.tap("库存管理");
        phone.tap("调整库存");
        // With nothing bought yet, 调整库存 shows this prompt to buy first.
        assertEquals("该商品还没有进货，请先进货再调整库存。是否去进货？", text(phone, "common_dialog_content"));
    }

    // ---- steps shared with GoodsJobsTest ----

    /** From the home screen: a goods item of the category 肥料-氮肥 (added to the store the first time); back on the home screen. */
    static void addGoods(Phone phone, String name, String packing, String price, String warning) {
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        pickCategory(phone);
        phone.type("goodsname", name);
        phone.type("packingQuantity", packing);
        phone.type("salesGuidancePrice", price);
        // A null warning skips the field, leaving whatever the form shows by default.
        if (warning != null) {
            phone.type("stock_warning_et", warning);
        }
        phone.tap("goodsitemsave");
        // The back after saving leaves the goods screen for home, so the next step can start
        // there.
        phone.back();
    }

    /** On the goods form: picks 肥料-氮肥, adding it to the store's categories when it has none under 肥料. */
    static void pickCategory(Phone phone) {
        phone.tap("categoryidll");
        phone.row("first_rv", 1);
        // An empty second_rv means the store has no categories under first-level row 1. Manage
        // mode adds them, then the picker is reopened on that same row.
        if (count(phone, "second_rv") == 0) {
            phone.tap("manage_btn");
            phone.row("first_rv", 1);
            phone.tap("添加");
            phone.tap("manage_btn");
            phone.row("first_rv", 1);
        }
        // Second-level row 0 is the one taken as 氮肥.
        phone.row("second_rv", 0);
    }

    /** Puts the named icons (as TianjiaActivity labels them) on the home screen. */
    static void addIcons(Phone phone, String... labels) {
        phone.tap("添加更多功能");
        // Labels are tapped in the order given, and a single back afterwards returns to the home
        // screen.
        for (String label : labels) {
            phone.tap(label);
        }
        phone.back();
    }

    /** From the home screen: a paid purchase of quantity bags of the named goods from 丰收农资 (added the first time). */
    static void buy(Phone phone, String name, String price, String quantity) {
        phone.tap("进货开单");
        // The search narrows the list so that row 0 is the first match for the name.
        phone.type("goositem_list_search", name);
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("price_et", price);
        phone.type("quantity_et", quantity);
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        // An empty supplier list means this account's first purchase, so a supplier is created.
        // Later purchases take supplier row 0, which is that same supplier.
        if (count(phone, "supplier_rv") == 0) {
            phone.tap("add_btn");
            phone.type("name_tv", "丰收农资");
            phone.type("contact_name", "王五");
            phone.type("telphone_tv", "13900000001");
            phone.tap("save_btn");
        } else {
            phone.row("supplier_rv", 0);
        }
        // This second save_btn saves the purchase itself, after the supplier has been picked or
        // created.
        phone.tap("save_btn");
    }

    /** From the home screen (VIP open): a second store through 我的店铺; back on the home screen. */
    static void addStore(Phone phone, String name) {
        phone.tap("user_portrait_iv");
        phone.waitFor(1000);
        phone.tap("mynongzill");
        phone.tap("add_btn");
        phone.type("store_name_et", name);
        phone.tap("region_tv");
        phone.tap("btn_confirm");
        phone.tap("save_btn");
        phone.back();
    }

    /** From the home screen: quantity bags of the first goods to the other store, creating the goods there; ends on the transfer list. */
    private static void transfer(Phone phone, String quantity) {
        phone.tap("more_btn_id");
        phone.tap("库存调拨");
        phone.tap("new_transfer_btn");
        phone.tap("transfer_to_store_ll");
        // Row 0 of the store list is taken as the receiving store.
        phone.row("recycler_my_shop", 0);
        phone.tap("next_step_btn");
        phone.row("goodsitem_list_rv", 0);
        phone.tap("confirm_btn");
        // 新增商品 is followed by a pick of goods row 0 again, which lists the goods for the receiving
        // store.
        phone.tap("新增商品");
        phone.row("goodsitem_list_rv", 0);
        phone.type("quantity_et", quantity);
        phone.tap("confirm_btn");
        phone.type("remarks_content", "分店缺货");
        phone.tap("save_btn");
    }

    static View find(Phone phone, String id) {
        // While a dialog is showing, ids are looked up only in the dialog's window, so activity
        // views behind it can't be read until it closes.
        View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        return phone.find(root, id);
    }

    static String text(Phone phone, String id) {
        // The id must name a TextView, because the found view is cast to one.
        return ((TextView) find(phone, id)).getText().toString();
    }

    /** Rows of a list, its footer included; 0 when it has no adapter yet. */
    static int count(Phone phone, String listId) {
        RecyclerView list = (RecyclerView) find(phone, listId);
        // A list with no adapter yet counts as 0, which pickCategory and buy read as an empty
        // list.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String rowText(Phone phone, String listId, int row, String id) {
        RecyclerView list = (RecyclerView) find(phone, listId);
        // Measuring and laying out at a fixed 1080×1920 makes the list bind its rows before the
        // holder lookup, so the requested row must be one that fits within that size.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) phone.find(list.findViewHolderForAdapterPosition(row).itemView, id)).getText().toString();
    }

    static String screen(Phone phone) {
        // Tests search this screen description for row text such as "复合肥 | 报损：4 袋".
        return phone.describe();
    }
}
