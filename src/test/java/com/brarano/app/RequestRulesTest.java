/*
 * Checks how a sign-in request is built and how a reply is read, as plain JUnit tests. It covers
 * the request's URL and method code, a JSON body holding the set fields and none of its URL
 * parameters or headers, and the ret, errinfo, errcode and authorization values taken from a
 * reply.
 */
package com.brarano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.SignInRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The rules every request rests on: its URL, method and body, and the reply envelope. */
public class RequestRulesTest {

    @Test
    public void signInGoesAsPostOfItsOwnFieldsOnly() {
        SignInRequest.Request req = new SignInRequest.Request();
        req.setSignType("7");
        req.setAccountName("a@example.com");
        req.setPassword("pw");
        // A URL parameter and a header are added so the body can be shown not to carry them.
        req.addUrlParams("lang", "en");
        req.addHeader("auth_type", "7");
        assertEquals(ApiUrls.signinUrl, req.getUrl());
        assertTrue(req.getUrl().endsWith("/v/1.0.4/t/3/signin"));
        assertEquals(1, req.getMethod());
        // The body is parsed back as JSON, so the checks do not depend on field order or spacing.
        JsonObject body = new JsonParser().parse(req.getHttpEntity()).getAsJsonObject();
        assertEquals("a@example.com", body.get("accountName").getAsString());
        assertEquals("7", body.get("signType").getAsString());
        assertFalse(body.has("commandId"));
        assertFalse(body.has("urlParams"));
        assertFalse(body.has("headers"));
    }

    @Test
    public void replyEnvelopeCarriesRetErrinfoAndAuthorization() {
        // A failed sign-in reply; note that errinfo comes back through getInfo.
        SignInRequest.Response resp = (SignInRequest.Response) new SignInRequest.Request().dePackage(
                "{\"ret\":1,\"errinfo\":\"Wrong account or password\",\"errcode\":\"110107\","
                        + "\"authorization\":{\"accessToken\":\"at\",\"refreshToken\":\"rt\",\"uid\":\"42\"}}");
        assertEquals(1, resp.getRet());
        assertEquals("Wrong account or password", resp.getInfo());
        assertEquals("110107", resp.getErrcode());
        assertEquals("at", resp.getAuthorization().getAccessToken());
        assertEquals("42", resp.getAuthorization().getUid());
    }
}
