/*
 * Checks the app's network rules against the server started before each test. It covers which
 * bodies ServerException.checkResponse passes or refuses, how JsonRpcClient shapes a request, and
 * which bodies RequestListenerWithCheck hands on. It also checks that a form post reaches the
 * server and answers on the main thread. assertRefused requires a ServerException for a body and
 * is shared by the first and last tests.
 */
package com.example.kingnew.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.http.NetRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @Test
    public void serverErrorCodesPassOnlyAt200And500() throws Exception {
        // Bodies pass when empty, at errorCode 200 or 500, or when errorCode appears only as a
        // value rather than a key. These calls use the two-argument overload; assertRefused uses
        // the three-argument one with true.
        ServerException.checkResponse("", DaggerApplication.appContext);
        ServerException.checkResponse("{\"errorCode\":200}", DaggerApplication.appContext);
        ServerException.checkResponse("{\"errorCode\":500,\"errorMsg\":\"x\"}", DaggerApplication.appContext);
        ServerException.checkResponse("{\"note\":\"errorCode\"}", DaggerApplication.appContext);
        assertRefused("{\"errorCode\":2}", "密码错误");
        assertRefused("{\"errorCode\":22}", "该号码已注册，请直接登录");
        assertRefused("{\"errorCode\":0}", null);
        assertRefused("{\"result\":\"some exception\"}", null);
    }

    private static void assertRefused(String body, String message) throws Exception {
        try {
            ServerException.checkResponse(body, DaggerApplication.appContext, true);
            // fail throws an AssertionError, not a ServerException, so an accepted body escapes
            // the catch and fails the test. A null message accepts any refusal.
            fail(body + " passed");
        } catch (ServerException e) {
            if (message != null) {
                assertEquals(message, e.getMessage());
            }
        }
    }

    @Test
    public void rpcRequestWrapsArgumentsAsParams() throws Exception {
        JSONObject request = JsonRpcClient.toRpcRequest("get-items", new Object[]{1, new Object[]{"a", "b"}});
        assertEquals("get-items", request.getString("method"));
        assertEquals("2.0", request.getString("jsonrpc"));
        // Several arguments go out as a positional params array, nested arrays included. A single
        // JSONObject argument becomes params itself rather than a one-element array.
        assertEquals("[1,[\"a\",\"b\"]]", request.getJSONArray("params").toString());
        JSONObject single = new JSONObject().put("storeId", 7);
        assertEquals(7, JsonRpcClient.toRpcRequest("m", new Object[]{single}).getJSONObject("params").getInt("storeId"));
    }

    @Test
    public void checkedListenerPassesCode200MissingCodeAndArrays() {
        final List<String> passed = new ArrayList<>();
        RequestListenerWithCheck listener = new RequestListenerWithCheck(DaggerApplication.appContext) {
            @Override
            public void onCheckedSuccess(String response) {
                passed.add(response);
            }
        };
        // Three bodies pass: code 200, no code at all, and a JSON array. Code 201 is held back and
        // its msg is shown as a toast, which the last check reads.
        listener.onSuccess("{\"code\":200}");
        listener.onSuccess("{}");
        listener.onSuccess("[1]");
        listener.onSuccess("{\"code\":201,\"msg\":\"未设置\"}");
        assertEquals(3, passed.size());
        assertEquals("未设置", ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void formPostReachesTheServerAndAnswersOnTheMainThread() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("webId", "store.kingnew.me");
        final String[] answer = new String[2];
        NetRequest.requestCommon("company", "get-company-by-web-id-from-with-app", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
                answer[1] = Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other";
            }

            @Override
            public void onError(String error) {
                answer[0] = "error " + error;
            }
        });
        // Polls up to 200 times with 20 ms sleeps, about four seconds in all, idling the main
        // looper each time so a callback posted to it can run. onError also sets answer[0], which
        // ends the wait early.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answer[0], new JSONObject(answer[0]).has("companyId"));
        assertEquals("main", answer[1]);

        // A call name the server does not know still returns a body, and checkResponse must refuse
        // it.
        String unknown = NetRequest.executeCommonSync("company", "no-such-call", params, false);
        assertRefused(unknown, null);
    }
}
