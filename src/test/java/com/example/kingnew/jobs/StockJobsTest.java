package com.example.kingnew.jobs;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class StockJobsTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        register("13800000019", "abc12345");
        for (String c : Files.readAllLines(Paths.get(System.getProperty("cmds", "/tmp/j19/cmds.txt")))) {
            boolean full = c.startsWith("!");
            if (full) c = c.substring(1);
            String[] w = c.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            if (w[0].equals("quit")) break;
            System.out.println("> " + c);
            try {
                switch (w[0]) {
                    case "tap": phone.tap(c.trim().substring(4).trim()); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "row": phone.row(w[1], Integer.parseInt(w[2])); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(1000); break;
                    case "vip": com.example.kingnew.util.AppState.vipLevel = com.example.kingnew.enums.VipHelper.OPEN; break;
                    case "dbg": {
                        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) phone.find(phone.activity().getWindow().getDecorView(), w[1]);
                        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(Integer.parseInt(w[2]));
                        System.out.println("DBG " + rv.getAdapter().getItemCount() + " " + h + " " + (h == null ? "" : h.itemView.hasOnClickListeners()) + " now " + System.currentTimeMillis());
                        break;
                    }
                    default:
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            if (full || w[0].equals("show")) System.out.print(phone.describe());
            else System.out.println("toasts " + phone.newToasts() + " on " + (phone.activity() == null ? null : phone.activity().getClass().getSimpleName()) + (phone.dialog() == null ? "" : " dialog " + phone.dialog().getClass().getSimpleName()));
        }
    }
}
