package com.example.kingnew.jobs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class Jobs24ScratchTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        register("13800000024", "abc12345");
        List<String> lines = Files.readAllLines(Paths.get("/tmp/j24/cmds.txt"));
        for (String line : lines) {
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
                    case "draw": {
                        android.view.View root = phone.activity().getWindow().getDecorView();
                        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
                        android.view.View d = phone.activity().findViewById(me.kingnew.zz.R.id.id_drawer);
                        System.out.println("drawer vis=" + d.getVisibility() + " left=" + d.getLeft() + " w=" + d.getWidth());
                        break;
                    }
                    case "time": System.out.println("now=" + System.currentTimeMillis() + " uptime=" + android.os.SystemClock.uptimeMillis()); break;
                    case "quit": return;
                    default: break;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            System.out.print(phone.describe());
        }
    }
}
