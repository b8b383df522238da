package com.norridor.nohelper.stats;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norridor.nohelper.api.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** A stats event carries its params under their names and the "auth" that the server checks. */
public class ApiParamsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiUrls.API_HOST_PROPERTY, server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static JsonObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void signedEventIsRecordedAndAlteredOneRefused() throws Exception {
        String url = ApiParams.buildRequestParams(7, 9, 42, ActionType.INSTALL, "00:11:22:33:44:55");

        assertEquals(0, get(url).get("c").getAsInt());
        JsonObject event = server.state().getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("3", event.get("action").getAsString());
        assertEquals("42", event.get("appId").getAsString());
        assertEquals("7", event.get("clientId").getAsString());
        assertEquals("9", event.get("channelId").getAsString());
        assertEquals("00:11:22:33:44:55", event.get("mac").getAsString());

        assertEquals(403, get(url.replace("appId=42", "appId=43")).get("c").getAsInt());
        assertEquals(1, server.state().getAsJsonArray("events").size());
    }
}
