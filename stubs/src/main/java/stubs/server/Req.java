// Stand-in for the app's backend (not available): one call's parameters, its Basic-auth caller and the shared state.
package stubs.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

class Req {
    final Map<String, String> params;
    final Store db;
    final String base;
    /** Phone and password of the Authorization header ("Basic base64(phone:password)"), "" when absent. */
    final String authPhone;
    final String authSecret;

    Req(Map<String, String> params, Store db, String base, String authorization) {
        this.params = params;
        this.db = db;
        this.base = base;
        String phone = "", secret = "";
        if (authorization != null && authorization.startsWith("Basic ")) {
            try {
                String pair = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = pair.indexOf(':');
                phone = colon < 0 ? pair : pair.substring(0, colon);
                secret = colon < 0 ? "" : pair.substring(colon + 1);
            } catch (IllegalArgumentException ignored) {
            }
        }
        authPhone = phone;
        authSecret = secret;
    }

    String str(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    /** Numbers arrive as text ("12", "12.0"); anything else reads as 0. */
    long lng(String key) {
        try {
            return new BigDecimal(str(key)).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int integer(String key) {
        return (int) lng(key);
    }
}
