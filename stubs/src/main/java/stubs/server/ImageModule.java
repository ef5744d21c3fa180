// Stand-in for the app's backend (not available): picture upload (goods, customer, licence and portrait pictures) and the picture address /image/item?img_id=.
package stubs.server;

import java.util.Base64;
import java.util.Map;

class ImageModule extends Module {

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("goodsitem/upload-image", r -> String.valueOf(save(r, r.str("imageBytes"))));
        routes.put("user/update-portrait", this::portrait);
        routes.put("image/item", this::picture);
    }

    /** Keeps base64 picture bytes and gives their id. */
    static long save(Req r, String base64) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new ApiError(-1, "图片格式错误");
        }
        if (data.length == 0) throw new ApiError(-1, "图片为空");
        MiscTables.Image image = new MiscTables.Image();
        image.id = r.db.nextId();
        image.data = data;
        MiscTables.of(r.db).images.put(image.id, image);
        return image.id;
    }

    /** Address of a stored picture; "" for none (id 0 or unknown). */
    static String url(Req r, long id) {
        return MiscTables.of(r.db).images.containsKey(id) ? r.base + "/image/item?img_id=" + id : "";
    }

    private Object portrait(Req r) {
        Store.User u = r.db.user(r.lng("userId"));
        if (u == null) throw new ApiError(23, "用户不存在");
        u.portraitURL = url(r, save(r, r.str("bytes")));
        return u.portraitURL;
    }

    private Object picture(Req r) {
        MiscTables.Image image = MiscTables.of(r.db).images.get(r.lng("img_id"));
        if (image == null) throw new ApiError(-1, "图片不存在");
        boolean png = image.data.length > 3 && image.data[1] == 'P' && image.data[2] == 'N';
        return new Bytes(png ? "image/png" : "image/jpeg", image.data);
    }
}
