// The start command: the stand-in server and the app under Robolectric, as a phone would run it, driven by typed commands.
package stubs.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Reads commands from standard input, one a line, until end of input or "quit":
 * show · tap &lt;id-name|text&gt; · type &lt;id-name&gt; &lt;text&gt; · enter &lt;id-name&gt; · row &lt;list-id-name&gt; &lt;n&gt; · draw &lt;id-name&gt; &lt;cells 0-8&gt; · back ·
 * launch · push &lt;extras JSON&gt; · network off|on · wait [ms] · shot &lt;file.png&gt; · quit.
 * After each it prints the toasts shown since the last one, the current screen (and open dialog) and its visible views.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The app may end its process (System.exit); the phone stays on, so it can be opened again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException("the app's process ended");
                }
            }
        });
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.setSecurityManager(null);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone draws with Android's own graphics, so that shot shows the screen (the JVM then needs --add-opens=java.base/java.io=ALL-UNNAMED). */
    @RunWith(RobolectricTestRunner.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public static class Session {

        @Test
        public void run() throws Exception {
            Phone phone = new Phone().start();
            System.out.print(phone.describe());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty()) {
                    continue;
                }
                if (words[0].equals("quit")) {
                    break;
                }
                System.out.println("> " + line.trim());
                try {
                    switch (words[0]) {
                        case "show":
                            break;
                        case "tap":
                            phone.tap(line.trim().substring(4).trim());
                            break;
                        case "type":
                            phone.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "enter":
                            phone.enter(words[1]);
                            break;
                        case "draw":
                            phone.draw(words[1], java.util.Arrays.stream(words[2].split("\\s+")).mapToInt(Integer::parseInt).toArray());
                            break;
                        case "launch":
                            phone.launch();
                            break;
                        case "push":
                            phone.push(line.trim().substring(4).trim());
                            break;
                        case "network":
                            phone.network(words[1].equals("on"));
                            break;
                        case "row":
                            phone.row(words[1], Integer.parseInt(words[2]));
                            break;
                        case "back":
                            phone.back();
                            break;
                        case "wait":
                            long ms = words.length > 1 ? Long.parseLong(words[1]) : 1000, until = System.currentTimeMillis() + ms;
                            phone.waitFor(ms);
                            // The server's own timers run on real time: that much of it passes too.
                            Thread.sleep(Math.max(0, until - System.currentTimeMillis()));
                            break;
                        case "shot":
                            phone.shot(words[1]);
                            break;
                        default:
                            System.out.println("unknown command: " + words[0]);
                    }
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                System.out.print(phone.describe());
            }
            phone.stop();
            StandInServer.stop();
        }
    }
}
