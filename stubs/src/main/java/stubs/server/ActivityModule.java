// Stand-in for the app's backend (not available): banners, the promotion, the check-in activity, the version check and its download.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

class ActivityModule extends Module {

    /** Setting: the newest app version the version check offers (e.g. "9.9.9"); unset = the installed one is up to date. */
    static final String LATEST_VERSION_PROPERTY = "kingnew.server.latestVersion";
    /** Setting: title of a promotion running now (start-page pop-up); unset = no promotion. */
    static final String PROMOTION_PROPERTY = "kingnew.server.promotion";

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("activity/banner", r -> new ArrayList<>());
        routes.put("activity/startPage", this::startPage);
        routes.put("activity/attendInfo", r -> map("imageUrl", "", "iconImageUrl", ""));
        routes.put("activity/promotion.html", r -> new Bytes("text/html; charset=utf-8",
                ("<html><body><h1>" + System.getProperty(PROMOTION_PROPERTY, "") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        routes.put("activity/promotion.png", r -> png());
        routes.put("appversionmanage/get-app-version-manage", this::version);
        routes.put("download/kingnew.apk", r -> new Bytes("application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4}));
        routes.put("systemoperationlog/add-system-operation-log-with-counts", r -> success());
    }

    /** All seven keys are read; without a promotion its time window is empty (0 to 0). */
    private Object startPage(Req r) {
        String title = System.getProperty(PROMOTION_PROPERTY, "");
        long now = System.currentTimeMillis() / 1000;
        boolean running = !title.isEmpty();
        String page = running ? r.base + "/activity/promotion.html" : "";
        return map("startTime", running ? now - 3600 : 0, "endTime", running ? now + 86400 : 0,
                "imageUrl", running ? r.base + "/activity/promotion.png" : "", "webUrl", page,
                "shareUrl", page, "shareTitle", title, "shareContent", title);
    }

    /** UpdateVersionBean; an empty version means no newer one. */
    private Object version(Req r) {
        String latest = System.getProperty(LATEST_VERSION_PROPERTY, "");
        return map("version", latest, "content", latest.isEmpty() ? "" : "新版本 " + latest,
                "url", latest.isEmpty() ? "" : r.base + "/download/kingnew.apk", "isForced", false);
    }
}
