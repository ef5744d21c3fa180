package com.example.kingnew.jobs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class Jobs18ScratchTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        register("13800000018", "abc12345");
        List<String> lines = Files.readAllLines(Paths.get("/tmp/jobs18-cmds.txt"));
        for (String line : lines) {
            boolean quiet = line.startsWith(".");
            if (quiet) line = line.substring(1);
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                switch (w[0]) {
                    case "tap": phone.tap(line.trim().substring(4).trim()); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "row": phone.row(w[1], Integer.parseInt(w[2])); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(w.length > 1 ? Long.parseLong(w[1]) : 1000); break;
                    case "quit": return;
                    case "count": {
                        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) phone.find(phone.activity().getWindow().getDecorView(), w[1]);
                        System.out.println("COUNT " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " " + rv.getAdapter().getClass());
                        break;
                    }
                    case "dbg":
                        for (me.kingnew.dian.GoodsItemBean g : com.example.kingnew.db.AreaRepository.getInstance(phone.activity()).queryGoods(true, "", ""))
                            System.out.println("GOODS " + new com.google.gson.Gson().toJson(g));
                        break;
                    default: break;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            if (quiet) {
                for (String t : phone.newToasts()) System.out.println("toast: " + t);
                System.out.println("screen: " + phone.activity().getClass().getSimpleName() + (phone.dialog() != null ? " dialog " + phone.dialog().getClass().getSimpleName() : ""));
            } else {
                System.out.print(phone.describe());
            }
        }
    }
}
