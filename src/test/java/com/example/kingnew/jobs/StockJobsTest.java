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
            System.out.print(phone.describe());
        }
    }

    @Test
    public void explore() {
        register("13800000019", "abc12345");
        run("tap 商品管理", "tap add_goods_btn", "tap categoryidll");
    }
}
