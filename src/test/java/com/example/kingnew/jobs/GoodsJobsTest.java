/*
 * Exercises the goods screens from the home grid's 商品管理 tile. The tests cover adding items with
 * validation, barcodes and pictures, pinning, search and sync, editing and deleting, imports from
 * a sibling store or a head office, categories, packages, bulk units and pesticide fields. The
 * common steps and view readers are imported statically from StockJobsTest and take the Phone as
 * an argument; tapInRow is the only local helper and taps buttons inside list rows. Some tests
 * also read the app's local database through AreaRepository, or set a system property for the
 * server and clear it afterwards.
 */
package com.example.kingnew.jobs;

import static com.example.kingnew.jobs.StockJobsTest.addGoods;
import static com.example.kingnew.jobs.StockJobsTest.addIcons;
import static com.example.kingnew.jobs.StockJobsTest.buy;
import static com.example.kingnew.jobs.StockJobsTest.count;
import static com.example.kingnew.jobs.StockJobsTest.pickCategory;
import static com.example.kingnew.jobs.StockJobsTest.rowText;
import static com.example.kingnew.jobs.StockJobsTest.screen;
import static com.example.kingnew.jobs.StockJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.example.kingnew.db.AreaRepository;

import org.junit.Test;

import me.kingnew.dian.GoodsItemBean;

/** Goods jobs J72–J77, then the goods rules they rest on. */
public class GoodsJobsTest extends AppTestBase {

    @Test
    public void addAGoodsItemWithBarcodeAndPicture() {
        register("13800007201", "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        phone.tap("goodsitemsave");
        // Validation runs in order: the name is checked before the category.
        assertTrue(phone.allToasts().contains("请输入商品名称"));
        phone.type("goodsname", "复合肥");
        phone.tap("goodsitemsave");
        assertTrue(phone.allToasts().contains("请选择分类"));
        // pickCategory chooses the category that later shows as 肥料-氮肥.
        pickCategory(phone);
        phone.type("barcode_name_et", "6901234567890");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "120");
        phone.tap("oneImage");
        phone.row("photo_grid", 0);
        phone.tap("goodsitemsave");
        assertTrue(phone.allToasts().contains("保存成功"));
        assertScreen("GoodsitemListActivity");
        // A list row reads name | spec | barcode | price.
        assertTrue(screen(phone).contains("复合肥 | 规格: 40 kg/袋 | 条码：6901234567890 | 售价：120.00 元/袋"));
        GoodsItemBean saved = AreaRepository.getInstance(phone.activity()).queryGoods(false, "复合肥", "").get(0);
        // The saved item in the local database points its image at the server's image endpoint, so
        // the picture was uploaded. On failure, the assertion message shows the actual URL.
        assertTrue(saved.getOneImageUrl(), saved.getOneImageUrl().startsWith(phone.server().baseUrl() + "/image/item?img_id="));
        phone.row("myrecylerview", 0);
        assertEquals("肥料-氮肥", text(phone, "categoryDescription"));
        assertEquals("6901234567890", text(phone, "barcode_iv"));
        phone.back();
        phone.tap("add_goods_btn");
        // Picking 尿素 from the public goods library fills in both its name and its category.
        phone.tap("btn_add_publicgoods");
        phone.type("search_et", "尿素");
        phone.row("goods_rv", 0);
        phone.tap("confirm_btn");
        assertEquals("尿素", text(phone, "goodsname"));
        assertEquals("肥料-氮肥", text(phone, "category_id_tv"));
    }

    @Test
    public void browseSearchSyncAndPinGoods() {
        register("13800007301", "abc12345");
        // The arguments are the name, the packing quantity and the sale price.
        addGoods(phone, "复合肥", "40", "120", null);
        addGoods(phone, "尿素", "50", "100", null);
        phone.tap("商品管理");
        assertEquals("商品数量：2 种", text(phone, "total_account_tv"));
        assertEquals("复合肥", rowText(phone, "myrecylerview", 0, "name"));
        // Pinning the second row moves 尿素 to the top, and its button changes to 取消置顶.
        tapInRow(1, "btn_up");
        assertEquals("尿素", rowText(phone, "myrecylerview", 0, "name"));
        assertEquals("取消置顶", rowText(phone, "myrecylerview", 0, "btn_up"));
        phone.type("search_et", "复合");
        assertEquals("商品数量：1 种", text(phone, "total_account_tv"));
        assertEquals("复合肥", rowText(phone, "myrecylerview", 0, "name"));
        // Clearing the search brings the full list back before the sync.
        phone.type("search_et", "");
        phone.tap("sync_goods_btn");
        phone.tap("common_dialog_ok");
        assertTrue(phone.allToasts().contains("已同步全部商品"));
        assertEquals("商品数量：2 种", text(phone, "total_account_tv"));
        // After syncing all goods, the count and the pinned order are unchanged.
        assertEquals("尿素", rowText(phone, "myrecylerview", 0, "name"));
    }

    @Test
    public void viewEditAndDeleteAGoodsItem() {
        register("13800007401", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        phone.tap("商品管理");
        phone.row("myrecylerview", 0);
        assertScreen("GoodsitemMessageActivity");
        assertEquals("40 kg/袋", text(phone, "packingQuantity"));
        assertEquals("120.00 元/袋", text(phone, "salesGuidancePrice"));
        phone.tap("editgoodsitem");
        phone.type("salesGuidancePrice", "130");
        phone.tap("goodsitemsave");
        // Saving the edit returns to the list with the new price.
        assertEquals("售价：130.00 元/袋", rowText(phone, "myrecylerview", 0, "salesGuidancePrice"));
        phone.row("myrecylerview", 0);
        phone.tap("id_delgoodsitem");
        phone.tap("common_dialog_ok");
        assertTrue(phone.allToasts().contains("删除商品成功"));
        // After deletion the list is empty.
        assertEquals("商品数量：0 种", text(phone, "total_account_tv"));
    }

    @Test
    public void importGoodsFromAnotherOfMyStores() {
        register("13800007501", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        phone.tap("商品管理");
        phone.tap("import_btn");
        // Without VIP, import stops at the gate dialog.
        assertEquals("该功能仅限VIP使用，请前往申请VIP资质", text(phone, "common_dialog_content"));
        phone.tap("common_dialog_cancel");
        phone.back();
        // Past the VIP gate by this test's own code: the stand-in never opens VIP.
        switchToNewVipStore("城东分店");
        // The action bar title confirms the switch to the new store, which starts with no goods.
        assertEquals("城东分店", text(phone, "actionbar_title"));
        phone.tap("商品管理");
        assertEquals("商品数量：0 种", text(phone, "total_account_tv"));
        phone.tap("import_btn");
        // Row 0 is the first store, where 复合肥 was added.
        phone.row("recycler_my_shop", 0);
        phone.tap("next_step_btn");
        phone.tap("select_all_tv");
        phone.tap("import_btn");
        assertTrue(phone.allToasts().contains("导入成功"));
        assertEquals("商品数量：1 种", text(phone, "total_account_tv"));
        assertEquals("复合肥", rowText(phone, "myrecylerview", 0, "name"));
    }

    /** The server setting links each new store to the head office 13800007502的店铺 (another owner's), whose goods it imports. */
    @Test
    public void importGoodsFromTheChainHeadOffice() {
        // The property is set before the first register so that new stores are linked to this head
        // office. The finally block clears it so other tests start without it.
        System.setProperty("kingnew.server.chainCompany", "13800007502的店铺");
        try {
            register("13800007502", "abc12345");
            addGoods(phone, "复合肥", "40", "120", null);
            // Logs out inline by the same steps as AccountJobsTest's logOut.
            phone.tap("user_portrait_iv");
            phone.waitFor(1000);
            phone.tap("shezhill");
            phone.tap("login_out_btn");
            phone.tap("退出");
            register("13800007503", "abc12345");
            phone.tap("商品管理");
            assertEquals("商品数量：0 种", text(phone, "total_account_tv"));
            // Head-office import has its own button, separate from the store-to-store import_btn.
            phone.tap("import_goods_btn");
            assertScreen("GoodsImportFromHQActivity");
            assertTrue(screen(phone).contains("复合肥"));
            phone.row("goodsitem_list_rv", 0);
            phone.tap("import_btn");
            assertTrue(phone.allToasts().contains("导入成功"));
            assertEquals("商品数量：1 种", text(phone, "total_account_tv"));
            assertEquals("复合肥", rowText(phone, "myrecylerview", 0, "name"));
        } finally {
            System.clearProperty("kingnew.server.chainCompany");
        }
    }

    @Test
    public void manageGoodsCategories() {
        register("13800007601", "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.tap("添加");
        // Adding a subcategory switches its button to 取消, and tapping that switches it back.
        assertEquals("取消", rowText(phone, "second_rv", 0, "addcategory_or_cancel"));
        phone.tap("取消");
        assertEquals("添加", rowText(phone, "second_rv", 0, "addcategory_or_cancel"));
        // tapInRow reads second_rv on this screen. It adds row 3, and after management mode closes
        // that one is the only subcategory listed, picked as 肥料-复合肥.
        tapInRow(3, "addcategory_or_cancel");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        assertEquals(1, count(phone, "second_rv"));
        phone.row("second_rv", 0);
        assertEquals("肥料-复合肥", text(phone, "category_id_tv"));
    }

    @Test
    public void manageGoodsPackages() {
        register("13800007701", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addGoods(phone, "尿素", "50", "100", null);
        // addIcons puts a tile on the home grid by the label text given.
        addIcons(phone, "商品套 餐管理");
        phone.tap("套餐管理");
        phone.tap("新增");
        phone.type("package_name_et", "春耕套餐");
        phone.tap("add_goods");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.tap("confirm_btn");
        phone.row("goodsitem_list_recyclerview", 1);
        phone.type("quantity_et", "2");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        // One 复合肥 at 120 plus two 尿素 at 100 gives 320.
        assertEquals("320.00 元", text(phone, "total_amount_tv"));
        phone.type("discount_amount_et", "20");
        phone.tap("save_btn");
        assertTrue(phone.allToasts().contains("已保存"));
        assertTrue(screen(phone).contains("名称: 春耕套餐 | 套餐价: 300 元"));
        phone.row("goods_package_list_rv", 0);
        // Taking the 20 discount off 320 leaves a package price of 300.
        assertEquals("300.00 元", text(phone, "package_price_tv"));
        phone.back();
        phone.tap("停用");
        assertTrue(phone.allToasts().contains("已停用"));
        phone.tap("删除");
        phone.tap("common_dialog_ok");
        assertTrue(phone.allToasts().contains("已删除"));
        assertEquals(1, count(phone, "goods_package_list_rv"));
    }

    @Test
    public void duplicateNameAndSpecOrBarcodeIsRefused() {
        register("13800007801", "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        pickCategory(phone);
        phone.type("barcode_name_et", "6901234567890");
        phone.type("goodsname", "复合肥");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "120");
        phone.tap("goodsitemsaveandadd");
        // Save-and-add clears the spec field for the next entry.
        assertEquals("", text(phone, "packingQuantity"));
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "110");
        phone.tap("goodsitemsave");
        // The same name and spec are refused even though the price differs.
        assertEquals("商品名称和包装规格（型号）不能重复，建议在商品名称中添加品牌信息做区分", text(phone, "common_dialog_content"));
        phone.tap("common_dialog_ok");
        phone.type("goodsname", "尿素");
        phone.type("barcode_name_et", "6901234567890");
        phone.tap("goodsitemsave");
        // A new name with a barcode already in use is refused.
        assertTrue(phone.allToasts().contains("条码已存在"));
        phone.type("barcode_name_et", "");
        phone.tap("goodsitemsave");
        // Left without a barcode, the second item saves, giving 2 items.
        assertEquals("商品数量：2 种", text(phone, "total_account_tv"));
    }

    @Test
    public void bulkGoodsCountInBoxesAndBags() {
        register("13800007802", "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        pickCategory(phone);
        phone.type("goodsname", "复合肥");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "120");
        phone.tap("bulk_unit_rb");
        phone.type("bulk_quantity_et", "10");
        phone.tap("goodsitemsave");
        // Choosing a bulk unit requires its own price.
        assertTrue(phone.allToasts().contains("请输入价格"));
        phone.type("bulk_sale_price_et", "1150");
        phone.tap("goodsitemsave");
        assertTrue(screen(phone).contains("规格: 40 kg/袋 × 10 袋/箱"));
        phone.back();
        addIcons(phone, "进货 开单", "报损 开单");
        buy(phone, "复合肥", "1000", "3");
        phone.tap("报损开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity", "5");
        phone.tap("save_btn");
        phone.tap("库存管理");
        // Three boxes of 10 bags make 30 bags. A loss of 5 leaves 25, shown as 2 boxes 5 bags.
        assertEquals("库存 2 箱 5 袋", rowText(phone, "myrecylerview", 0, "repertory_quantity_tv"));
    }

    @Test
    public void registrationCodeFillsInTheKnownPesticide() {
        register("13800007803", "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.row("second_rv", 0);
        phone.type("goodsname", "吡虫啉");
        phone.type("packingQuantity", "100");
        phone.type("salesGuidancePrice", "15");
        phone.tap("goodsitemsave");
        // For a pesticide the registration code is required first, then the manufacturer.
        assertTrue(phone.allToasts().contains("农药产品的登记证号为必填项"));
        phone.type("register_code_et", "PD20181234");
        phone.tap("goodsitemsave");
        assertTrue(phone.allToasts().contains("农药产品的生产企业为必填项"));
        phone.type("manufacturer_et", "丰农化工");
        phone.tap("goodsitemsave");
        phone.tap("add_goods_btn");
        phone.type("register_code_et", "PD20181234");
        phone.type("description", "新到");
        // Typing a registration code already saved fills in that item's name and manufacturer.
        assertEquals("吡虫啉", text(phone, "goodsname"));
        assertEquals("丰农化工", text(phone, "manufacturer_et"));
    }

    @Test
    public void boughtGoodsAreDisabledInsteadOfDeleted() {
        register("13800007804", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        addIcons(phone, "进货 开单");
        buy(phone, "复合肥", "80", "10");
        phone.tap("商品管理");
        phone.row("myrecylerview", 0);
        phone.tap("id_delgoodsitem");
        phone.tap("common_dialog_ok");
        // Goods that appear in an order cannot be deleted. The app offers to disable them instead,
        // and disabled goods drop out of the count.
        assertEquals("已开单商品无法删除,是否停用此商品?", text(phone, "common_dialog_content"));
        phone.tap("common_dialog_ok");
        assertTrue(phone.allToasts().contains("已停用商品"));
        assertEquals("商品数量：0 种", text(phone, "total_account_tv"));
    }

    @Test
    public void categoryTreeKeepsEachSubcategoryUnderItsParentAndInUseOnesStay() {
        register("13800007805", "abc12345");
        addGoods(phone, "复合肥", "40", "120", null);
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        phone.tap("categoryidll");
        phone.row("first_rv", 0);
        // The first top-level category has no subcategories, and the second lists 氮肥 first.
        assertEquals(0, count(phone, "second_rv"));
        phone.row("first_rv", 1);
        assertEquals("氮肥", rowText(phone, "second_rv", 0, "item_text_addcropcategory_list"));
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.tap("取消");
        assertTrue(phone.allToasts().contains("该分类已添加商品，不能取消"));
        // A subcategory that already holds goods cannot be cancelled and stays added.
        assertEquals("取消", rowText(phone, "second_rv", 0, "addcategory_or_cancel"));
    }

    /** Taps a button inside a row of the screen's list (myrecylerview, or second_rv on the category screen). */
    private void tapInRow(int row, String id) {
        // The list is chosen by the current activity: second_rv on the category screen,
        // myrecylerview elsewhere.
        String listId = phone.activity().getClass().getSimpleName().equals("CategoriesSelectActivity") ? "second_rv" : "myrecylerview";
        RecyclerView list = (RecyclerView) StockJobsTest.find(phone, listId);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind view holders. The row
        // must fall inside that height, or findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        try {
            // Waits one real second, restoring the interrupt flag if the sleep is cut short.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        phone.find(list.findViewHolderForAdapterPosition(row).itemView, id).performClick();
        phone.waitFor(500);
    }
}
