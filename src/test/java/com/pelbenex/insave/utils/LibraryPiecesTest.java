/*
 * Tests separate helpers the app relies on, each fed a small hand-written input under Robolectric.
 * The helpers cover a protobuf holder, a cache listener, a request copy, and HTML and JSON parsers
 * that build SearchRecord or InsContentBean lists. They also cover time and number formatting,
 * request signing, MD5, query parsing, link comparison, a network callback's listener map,
 * HomeQueue and an image loader. The tests share no state: each one builds everything it checks.
 */
package com.pelbenex.insave.utils;

import android.util.Pair;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.crypto.tink.proto.KeyParams;
import com.google.crypto.tink.proto.ParamsHolder;
import com.ironsource.sdk.h.b;
import com.ironsource.sdk.h.b$1;
import com.ironsource.sdk.h.c;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.bean.SearchRecord;
import com.pelbenex.insave.model.InsEmbedModel;
import com.pelbenex.insave.utils.sign.MD5Util;
import com.pelbenex.insave.utils.sign.QueryUtils;
import com.pelbenex.insave.utils.sign.SignUtils;
import com.pelbenex.insave.utils.user.NumUtil;
import com.pelbenex.insave.utils.user.ParseUtil;
import com.pelbenex.insave.utils.user.SearchUserParser;
import com.pelbenex.insave.utils.user.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void paramsHolderBuildsSerializesAndParsesItsParams() throws Exception {
        // A holder built around the default KeyParams still counts as having params, so it
        // serializes to two bytes rather than none, and parsing those bytes back keeps hasParams
        // true.
        ParamsHolder holder = ParamsHolder.newBuilder().setParams(KeyParams.getDefaultInstance()).build();
        byte[] bytes = holder.toByteArray();
        assertArrayEquals(new byte[]{18, 0}, bytes);
        assertTrue(ParamsHolder.parseFrom(bytes).hasParams());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The length-prefixed form round-trips through a stream in the same way.
        holder.writeDelimitedTo(out);
        assertTrue(ParamsHolder.parseDelimitedFrom(new ByteArrayInputStream(out.toByteArray())).hasParams());
        // An empty byte array parses to a holder without params.
        assertFalse(ParamsHolder.parseFrom(new byte[0]).hasParams());

        KeyParams params = KeyParams.newBuilder().build();
        // Merging into a builder that has no params keeps the given instance. A second merge
        // produces a new object, as the two identity checks show.
        ParamsHolder.Builder builder = ParamsHolder.newBuilder().mergeParams(params);
        assertSame(params, builder.getParams());
        builder.mergeParams(KeyParams.newBuilder().build());
        assertNotSame(params, builder.getParams());
        builder.clearParams();
        assertFalse(builder.build().hasParams());
    }

    @Test
    public void cacheListenerPassesTheEntryOnThenRecordsWhenItWasUsed() throws Exception {
        List<c> passed = new ArrayList<>();
        b storage = new b();
        // The entry handed to the listener reaches the inner callback's one-argument method, and
        // afterwards the storage's entry for that name holds a positive lastReferencedTime.
        new b$1(storage, new com.ironsource.sdk.k.c() {
            public void a(c entry) { passed.add(entry); }
            public void a(c entry, com.ironsource.sdk.g.e error) { }
        }).a(new c("ad.html"));
        assertEquals("ad.html", passed.get(0).getName());
        assertTrue(storage.d.entries.get("ad.html").getLong("lastReferencedTime") > 0);
    }

    @Test
    public void requestCopiesItsBuildersHeaders() {
        com.ironsource.a.a.a_2 builder = new com.ironsource.a.a.a_2("https://ads.example/x");
        builder.f.add(new Pair<>("k", "v"));
        com.ironsource.a.a request = new com.ironsource.a.a(builder);
        // Clearing the builder's list after the request is built leaves the request with one
        // entry, so the request takes its own list at construction. With no method set, the
        // request uses "POST".
        builder.f.clear();
        assertEquals(1, request.f.size());
        assertEquals("https://ads.example/x", request.a);
        assertEquals("POST", request.c);
    }

    @Test
    public void searchPageGivesOneRecordPerUser() {
        // The block holds one user-item: the avatar comes from the lazy image's data-src, and the
        // username and full name come from their divs. The 42 passed as the update time is copied
        // unchanged.
        String html = "<div class=\"tab-item user-item\"><div class=\"img\"><img class=\"lazy\" data-src=\"a.jpg\"></div>"
                + "<div class=\"info\"><div class=\"username\">alice</div><div class=\"fullname\"><span>Alice M</span></div></div></div>";
        List<SearchRecord> records = new SearchUserParser().getSearchResult(html, 42L);
        assertEquals(1, records.size());
        assertEquals("alice", records.get(0).userName);
        assertEquals("Alice M", records.get(0).fullName);
        assertEquals("a.jpg", records.get(0).avatar);
        assertEquals(42L, records.get(0).lastUpdateTime);
    }

    @Test
    public void embedModelGivesOneBeanPerCarouselChild() {
        // The JSON has two sidecar children, an image node and a video node. The video's address
        // comes from video_url. The caption, the child count of 2 and the top-level display_url as
        // thumb appear on the video's bean too, not only on the first.
        InsEmbedModel model = JSON.parseObject("{\"shortcode_media\":{\"shortcode\":\"X1\",\"display_url\":\"t.jpg\","
                + "\"owner\":{\"id\":\"7\",\"username\":\"bob\"},\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"hi\"}}]},"
                + "\"edge_sidecar_to_children\":{\"edges\":[{\"node\":{\"display_url\":\"a.jpg\"}},{\"node\":{\"is_video\":true,\"video_url\":\"b.mp4\"}}]}}}", InsEmbedModel.class);
        List<InsContentBean> beans = ParseUtil.INSTANCE.handleHtml("https://link/", model);
        assertEquals(2, beans.size());
        assertEquals("a.jpg", beans.get(0).url);
        assertEquals("b.mp4", beans.get(1).url);
        assertTrue(beans.get(1).isVideo);
        assertEquals("hi", beans.get(1).content);
        assertEquals(2, beans.get(1).totalCount);
        assertEquals("t.jpg", beans.get(1).thumb);
    }

    @Test
    public void timesAndCountsAreFormattedAsTheirCommentsSay() {
        // Zero seconds gives only minutes and seconds. 3725 seconds is 1 h 2 min 5 s, so it gives
        // 01:02:05. 90061 seconds is 25 h 1 min 1 s, which shows that hours do not wrap at 24.
        assertEquals("00:00", TimeUtil.formatSeconds(0));
        assertEquals("01:02:05", TimeUtil.formatSeconds(3725));
        assertEquals("25:01:01", TimeUtil.formatSeconds(90061));
        // A time five minutes back, formatted with the app's resources, ends in " minutes ago".
        assertTrue(TimeUtil.convert(System.currentTimeMillis() - 5 * 60_000L, RuntimeEnvironment.getApplication()).endsWith(" minutes ago"));
        // 1,234,567 is scaled to 1.23 with an " M" suffix, while 999 stays as it is, followed by a
        // space and no suffix.
        assertEquals("1.23 M", NumUtil.formatValue(1_234_567));
        assertEquals("999 ", NumUtil.formatValue(999));
    }

    @Test
    public void signUsesTheSortedNonEmptyPairsAndTheKey() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // Key c has an empty value and is left out. The remaining pairs are sorted by key and
        // "key=K" is appended, giving a=1&b=2&key=K. HMAC-SHA256 signs that string with K, and MD5
        // hashes it into upper-case hex.
        assertEquals(SignUtils.createHmacSha256Sign("a=1&b=2&key=K", "K"), SignUtils.createSign(params, "HMAC_SHA256", "K"));
        assertEquals(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString("a=1&b=2&key=K").toUpperCase(), SignUtils.createSign(params, "MD5", "K"));
    }

    @Test
    public void md5EncodesRepeatedlyAndFilesInAllThirtyTwoDigits() throws Exception {
        // A count of 2 equals encoding twice, and a count of 0 returns the input unchanged.
        assertEquals(MD5Util.encode(MD5Util.encode("field")), MD5Util.encode("field", 2));
        assertEquals("field", MD5Util.encode("field", 0));
        // The digest of "a" starts with a zero digit, so these checks also require that leading
        // zero to be kept in all 32 hex digits, both for a string and for a file holding the same
        // byte.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.encode("a").toLowerCase());
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "a".getBytes());
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.encode(file));
    }

    @Test
    public void queryStringBecomesAMapWithTheLastValueWinning() {
        // Pairs are split on '&' and then at the first '=', so b keeps "x=y", and the later a=3
        // replaces a=1.
        HashMap<String, String> map = QueryUtils.toMap("a=1&b=x=y&a=3");
        assertEquals("3", map.get("a"));
        assertEquals("x=y", map.get("b"));
        // A key without '=' maps to an empty string, and an empty query gives an empty map.
        assertEquals("", QueryUtils.toMap("a=1&flag").get("flag"));
        assertTrue(QueryUtils.toMap("").isEmpty());
    }

    @Test
    public void linksAreComparedWithoutTheirQuery() {
        // The query part is ignored when the paths match. Different post paths stay unequal even
        // when only one of them has a query.
        assertTrue(com.pelbenex.insave.utils.user.UrlUtil.Companion.insUrlEquals("https://www.instagram.com/p/A1/?igsh=x", "https://www.instagram.com/p/A1/"));
        assertFalse(com.pelbenex.insave.utils.user.UrlUtil.Companion.insUrlEquals("https://www.instagram.com/p/A1/", "https://www.instagram.com/p/B2/?igsh=x"));
    }

    @Test
    public void embedPageKeepsTheFirstSrcsetAddress() {
        // The srcset lists a.jpg at 640w before b.jpg at 750w. The parser takes that first address
        // for both thumbnails, not the wider entry or the img src.
        String html = "<div class=\"Embed \" data-owner-id=\"7\" data-media-type=\"GraphImage\"><div class=\"AvatarContainer\"><a><img src=\"av.jpg\" alt=\"bob\"></a></div>"
                + "<img class=\"EmbeddedMediaImage\" src=\"big.jpg\" srcset=\"a.jpg 640w,b.jpg 750w\"></div>";
        InsContentBean bean = EmbedParser.Companion.parseEmbedSingleImg(html, "https://www.instagram.com/p/Ca1SinglImg/").get(0);
        assertEquals("a.jpg", bean.thumb);
        assertEquals("a.jpg", bean.videoThumbnailUrl);
    }

    @Test
    public void networkListenersMayLeaveWhileTheyAreCalled() {
        // Each listener removes itself from inside onAvailable. Both are still called once and the
        // map ends empty, so available copes with the map changing during the call.
        NetworkCallbackImpl callback = new NetworkCallbackImpl();
        List<String> called = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            callback.addListener(name, new NetworkCallbackImpl.NetWorkListener() {
                public void onAvailable() { called.add(name); callback.removeListener(name); }
                public void onLost() { }
            });
        }
        callback.available();
        assertEquals(2, called.size());
        assertTrue(callback.map.isEmpty());
    }

    @Test
    public void homeQueueTakesFromTheHeadAndRemovesTheFirstMatch() {
        // The queue starts empty, so poll gives null. After offering a, b and a, remove("a") drops
        // only the first a, leaving b then a. poll then takes b from the head, and one a remains.
        HomeQueue queue = new HomeQueue();
        assertNull(queue.poll());
        queue.offer("a");
        queue.offer("b");
        queue.offer("a");
        assertEquals("a", queue.peek());
        assertTrue(queue.remove("a"));
        assertEquals("b", queue.poll());
        assertEquals("a", queue.peek());
        assertFalse(queue.remove("z"));
        assertEquals(1, queue.size());
    }

    @Test
    public void animatedWebpWithNoResourceLeavesTheViewAlone() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A resource id of 0 leaves the view with no drawable.
        ExtensionsKt.loadAWebp(view, 0, 1, true);
        assertNull(view.getDrawable());
    }
}
