package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** J29–J41: sales orders, sales returns, presell orders and offline sales. */
public class SalesJobsTest extends AppTestBase {

    private boolean categoryAdded;

    private String screen() {
        return phone.describe();
    }

    private String text(String id) {
        return ((TextView) phone.find(phone.activity().getWindow().getDecorView(), id)).getText().toString();
    }

    private String lastToast() {
        return phone.allToasts().get(phone.allToasts().size() - 1);
    }

    /** On the goods picker of a sale: adds a goods item (肥料-氮肥, bags of 40 kg) through 新增商品. */
    private void addGoods(String name, String price) {
        phone.tap("新增商品");
        phone.tap("categoryidll");
        if (!categoryAdded) {
            phone.tap("manage_btn");
            phone.row("first_rv", 1);
            phone.tap("添加");
            phone.tap("manage_btn");
            categoryAdded = true;
        }
        phone.row("first_rv", 1);
        phone.row("second_rv", 0);
        phone.type("goodsname", name);
        phone.tap("primary_unit_rb");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", price);
        phone.tap("goodsitemsave");
        assertEquals("保存成功", lastToast());
    }

    /** On the goods picker: picks row n at its price; with no stock the sale offers 去进货, where bought bags come in at 60 from a new supplier. */
    private void pick(int row, String quantity, String bought) {
        phone.row("goodsitem_list_recyclerview", row);
        phone.type("quantity_et", quantity);
        phone.tap("confirm_btn");
        if (bought != null) {
            assertScreen("GoodsOutQuantityAlertDialog");
            phone.tap("btn_cancel");
            phone.type("price_et", "60");
            phone.type("quantity_et", bought);
            phone.tap("confirm_btn");
            phone.tap("addgoodsarrbtn");
            phone.tap("add_btn");
            phone.type("name_tv", "化肥厂");
            phone.type("contact_name", "王厂长");
            phone.type("telphone_tv", "13900000001");
            phone.tap("save_btn");
            phone.tap("save_btn");
            assertEquals("开单成功", lastToast());
            phone.tap("confirm_btn");
        }
        assertScreen("GoodsOutOrderItemSelectActivity");
    }

    /** From the goods picker to the order screen with a new customer 张三. */
    private void newCustomer() {
        phone.tap("addgoodsarrbtn");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", "张三");
        phone.type("telphone_tv", "13700000001");
        phone.tap("customersave");
        assertScreen("GoodsOutOrderActivity440");
    }

    /** Registers and sells 3 bags of 尿素 (100 each, 50 bought first) to 张三: 20 off, 200 paid, 80 on credit. */
    private void sell(String number) {
        register(number, "abc12345");
        phone.tap("销售开单");
        addGoods("尿素", "100");
        pick(0, "3", "50");
        newCustomer();
        phone.type("discountAmount", "20");
        phone.row("billType_list", 2);
        phone.type("actualAmount", "200");
        assertEquals("80.00 元", text("creditAmount"));
        phone.tap("goodsitemsave");
        assertEquals("开单成功", lastToast());
        assertScreen("MainActivity");
    }

    @Test
    public void createSalesOrder() {
        sell("13800001701");
        phone.tap("销售明细");
        assertTrue(screen().contains("row 0: 张三 | 280.00 元"));
        phone.tap("客户管理");
    }
}
