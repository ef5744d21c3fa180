package com.example.kingnew.jobs;

import com.example.kingnew.util.AppState;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Jobs17ScratchTest extends AppTestBase {

    String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(phone.server().baseUrl() + "/api/jsonws/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes("UTF-8")); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) { byte[] b = new byte[8192]; for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n); }
        return out.toString("UTF-8");
    }

    void show() { System.out.println(phone.describe()); }

    @Test
    public void scratch() throws Exception {
        register("13800001717", "abc12345");
        phone.tap("销售开单");
        phone.tap("新增商品");
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.row("second_rv", 0);
        phone.type("goodsname", "尿素");
        phone.tap("primary_unit_rb");
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "100");
        phone.tap("goodsitemsave");
        System.out.println(phone.allToasts());show();
        System.out.println("groupId=" + AppState.groupId + " storeId=" + AppState.storeId);
        System.out.println("local=" + com.example.kingnew.db.AreaRepository.getInstance(phone.activity()).queryGoods(true, null, null).size());
        System.out.println(post("goodsitem/get-all-items-with-page", "groupId", AppState.groupId, "start", "0", "status", "2", "pageSize", "100"));
    }
}
