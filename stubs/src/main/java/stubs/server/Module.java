// Stand-in for the app's backend (not available): base of a group of modules; each registers "module/method" handlers.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

abstract class Module {

    /** Answers one call: a String is sent as it is, Bytes as a file, null as an empty body, anything else as JSON. */
    interface Handler {
        Object handle(Req r);
    }

    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** Adds this group's entries, keyed "module/method" (the path after /api/jsonws/, or after "/" for other paths). */
    abstract void register(Map<String, Handler> routes);

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A small picture (grey lines on white) standing for any image the server hands out. */
    static Bytes png() {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 30; y++) image.setRGB(x, y, (x + y) % 5 == 0 ? 0x555555 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new ApiError(-1, "图片生成失败");
        }
        return new Bytes("image/png", out.toByteArray());
    }

    static Map<String, Object> success() {
        return map("result", "SUCCESS");
    }

    static Map<String, Object> code200(Object data) {
        return map("code", 200, "data", data, "message", "");
    }
}
