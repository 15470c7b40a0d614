package com.pelbenex.insave.widget;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbenex.insave.model.user.login.InsIndexBean;
import com.pelbenex.insave.model.user.login.QueryHash;
import com.pelbenex.insave.utils.PointUtils;
import com.pelbenex.insave.utils.user.api.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import example.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;

/** The rate dialog and the app's backend (event log, feedback, query config), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    static final String EVENT_LOG = "/api/eventlog/add";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the backend has received more than `count` bodies at `path`. */
    static List<String> awaitReceived(String path, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; StubServer.received(path).size() <= count
                && System.currentTimeMillis() < end; ) {
            Launcher.settle(50, 200);
        }
        return StubServer.received(path);
    }

    @Test
    public void pointUtilsLogReachesTheEventLog() throws Exception {
        int before = StubServer.received(EVENT_LOG).size();
        PointUtils.log(PointUtils.DOWNLOAD_FAILED_UNLOGIN, "a link that failed");
        List<String> bodies = awaitReceived(EVENT_LOG, before);
        assertEquals(before + 1, bodies.size());
        JsonObject body = JsonParser.parseString(bodies.get(before)).getAsJsonObject();
        assertEquals(PointUtils.DOWNLOAD_FAILED_UNLOGIN, body.get("type").getAsString());
        assertEquals("a link that failed", body.get("content").getAsString());
    }

    @Test
    public void encryptedAnswerDecryptsIntoInsIndexBean() {
        InsIndexBean<QueryHash> bean = RestClient.getInstance().getServiceSafe()
                .queryHash("http://www.config.example/key", new HashMap<>()).blockingFirst();
        assertEquals(200, bean.getCode());
        assertEquals("stubqueryfeed", bean.getData().getConfig().getFeed());
        assertEquals(1, bean.getData().getConfig().getIs_parse());
    }
}
