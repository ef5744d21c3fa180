package com.example.kingnew.jobs;

import org.junit.Test;

public class StockJobsTest extends AppTestBase {

    void run(String... cmds) {
        for (String c : cmds) {
            System.out.println("> " + c);
            String[] w = c.split(" ", 3);
            try {
                switch (w[0]) {
                    case "tap": phone.tap(c.substring(4)); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "row": phone.row(w[1], Integer.parseInt(w[2])); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(1000); break;
                    default:
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            if (w[0].equals("show")) System.out.print(phone.describe());
            else System.out.println("toasts " + phone.newToasts() + " on " + phone.activity().getClass().getSimpleName() + (phone.dialog() == null ? "" : " dialog " + phone.dialog().getClass().getSimpleName()));
        }
    }

    @Test
    public void explore() {
        register("13800000019", "abc12345");
        run("tap 商品管理", "tap add_goods_btn", "tap categoryidll", "tap manage_btn", "row first_rv 1", "tap 添加", "tap manage_btn", "row first_rv 1", "row second_rv 0",
            "type goodsname 复合肥", "type packingQuantity 40", "type salesGuidancePrice 120", "type stock_warning_et 5", "tap goodsitemsave", "show", "back", "back", "tap 库存管理", "show");
    }
}
