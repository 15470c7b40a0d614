/*
 * Turns a pasted Instagram link into a list of InsContentBean media entries and reports the
 * outcome through ParseListener.onParse. In most places it also posts a matching ParseEvent on
 * EventBus. request() picks a route by URL shape. With a signed-in account, posts go to ?__a=1;
 * without one, or when that fails, three requests go out in parallel and meet in a queue that a
 * polling thread watches. When all of those come up empty, a chain of outside sites is tried one
 * after another, ending at download4.cc. For stories and highlights the code first finds the
 * owner's id, then either asks Instagram's reels_media feed or races three story sites through
 * their own queues and pollers. Each flagged request raises its AtomicBoolean before its poller
 * starts and offers its buffer before lowering the flag, so a poller that sees an empty queue and
 * no raised flag can give up.
 */
package com.pelbenex.insave.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.reflect.TypeToken;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.event.ParseEvent;
import com.pelbenex.insave.model.DownloadCcModel;
import com.pelbenex.insave.model.InsEmbedModel;
import com.pelbenex.insave.model.InsHighlightModel;
import com.pelbenex.insave.model.InsInfoModel;
import com.pelbenex.insave.model.InsInofModel;
import com.pelbenex.insave.model.InstaStoriesBean;
import com.pelbenex.insave.model.InstaStoriesHighLightBean;
import com.pelbenex.insave.model.PoKoInstaBean;
import com.pelbenex.insave.model.SuperSaveBean;
import com.pelbenex.insave.model.user.login.InsEdge;
import com.pelbenex.insave.model.user.login.InsNode;
import com.pelbenex.insave.model.user.login.InsOwner;
import com.pelbenex.insave.model.user.normal.saveform.Story;
import com.pelbenex.insave.utils.user.SourceLinkUtil;
import com.pelbenex.insave.utils.user.UserHomeParser;
import com.pelbenex.insave.utils.user.api.InstagramApi;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries the state of its current parse: queues, pollers, flags and the last
 * results. Only isParseIng is static and shared between instances.
 */
public class ParseHelper {

    public static String TAG = "ParseHelper";
    /**
     * Type tags passed as the third argument of onParse, naming the route that produced a result
     * or an empty answer.
     */
    public static final String PARSE_TYPE_A = "a";
    public static final String PARSE_TYPE_EMBED = "embed";
    public static final String PARSE_TYPE_POKOINSTA = "pokoInsta";
    public static final String PARSE_TYPE_DOWNLOADCC = "downloadcc";
    /**
     * The tags are not all distinct. The three img tags are all "img", the three ins tags are all
     * "ins" and both savef tags are "savef". A listener therefore can't tell a post from a story
     * or highlight by tag alone.
     */
    public static final String PARSE_TYPE_IMGINN = "img";
    public static final String PARSE_TYPE_IMGINN_STORY = "img";
    public static final String PARSE_TYPE_IMGINN_HIGHLIGHT = "img";
    public static final String PARSE_TYPE_INS = "ins";
    public static final String PARSE_TYPE_INS_STORY = "ins";
    public static final String PARSE_TYPE_INS_HIGHLIGHT = "ins";
    public static final String PARSE_TYPE_SAVEFROM_STORY = "savef";
    public static final String PARSE_TYPE_SAVEFROM_HIGHLIGHT = "savef";
    public static final String PARSE_TYPE_SUPER_SAVE = "SuperSave";
    public static final String PARSE_TYPE_INSTA_STORIES = "InstaStories";
    public static final String PARSE_TYPE_INSTA_DOWNLOADS="InstaDownloads";
    public static final String PARSE_TYPE_UNKNOW = "unknow";
    /**
     * Last download4.cc result. It is kept so that an oEmbed answer arriving later can stamp its
     * thumbnail and title onto those rows and save them. Set to null at the start of each route
     * that could fill it.
     */
    public List<InsContentBean> tempData;
    /**
     * List last delivered by a polling thread or patched by requestTitle. Starts as an empty list
     * rather than null.
     */
    public List<InsContentBean> data = new ArrayList<>();
    /**
     * Raised while the embed-page request of plan A is out. ParallelThread reads a raised flag as
     * "another answer may still come".
     */
    public AtomicBoolean mARequesting = new AtomicBoolean(false);
    /**
     * Raised while plan B is out. That covers the post-page request and then the media-info
     * request it hands over to; requestPlanB leaves the flag up when it calls requestInfo, which
     * lowers it later.
     */
    public AtomicBoolean mBRequesting = new AtomicBoolean(false);
    /**
     * Current poller of each route. Starting a new run of a route sets isStop on the old poller,
     * which ends at its next loop check, and then replaces the field.
     */
    public ParallelThread mParallelThread;
    public HighLightParseThread mHighLightParseThread;
    public StoryParseThread mStoryParseThread;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
     * helper; that thread must have one. Pollers post their successful deliveries through it.
     */
    public Handler mHandler = new Handler();
    /**
     * Meeting points between request callbacks, which offer LocatedBuffers, and the matching
     * poller, which polls them. Each is replaced by a fresh ConcurrentLinkedQueue before a run's
     * requests go out. Each is set to null when its poller gives up.
     */
    public Queue<LocatedBuffer> mBuffersQueueHighLight;
    public Queue<LocatedBuffer> mBuffersQueueStory;
    public Queue<LocatedBuffer> mBuffersQueue;
    /**
     * Created on first use by whichever callback needs it, then reused by all of them.
     */
    private UserHomeParser mParser;
    /**
     * oEmbed answer (title and thumbnail) for the current post, or null until one arrives. Reset
     * by requestAllPlan. requestDownloadCc uses it if it is already there.
     */
    public InsInfoModel mInsInfo;
    /**
     * In-flight flags for the three story sites and the three highlight sites. StoryParseThread
     * and HighLightParseThread keep waiting while any of their own three is raised.
     */
    public AtomicBoolean mSaveFromStoryRequesting = new AtomicBoolean(false);
    public AtomicBoolean mSuperSaveStoryRequesting = new AtomicBoolean(false);
    public AtomicBoolean mInstaStoriesStoryRequesting = new AtomicBoolean(false);
    public AtomicBoolean mSaveFromHighLightRequesting = new AtomicBoolean(false);
    public AtomicBoolean mSuperSaveHighLightRequesting = new AtomicBoolean(false);
    public AtomicBoolean mInstaStoriesHighLightRequesting = new AtomicBoolean(false);

    /**
     * Static, so one value is shared by every ParseHelper. request() sets it true. It is cleared
     * on the paths that report or give up, sometimes just before a fallback request that reports
     * again later.
     */
    public static boolean isParseIng;

    /**
     * Set true by a 404 on the ?__a=1 request, the embed page or the highlight page. Read only by
     * requestDownloadCc, the end of the post chain, which then reports the error "404" instead of
     * a plain empty result. request() clears it.
     */
    private boolean isPrivate = false;

    /**
     * Limits a story request to one retry: requestUserInfoIns through requestUserInfoByImgin, or
     * requestUserInfo through requestUserInfoIns, so a refused site can't loop them forever.
     * Reset in request().
     */
    private boolean storyRetry=false;

    /**
     * Returns true unconditionally, so every "account == null && openStory()" test in this class
     * reduces to "account == null".
     */
    public boolean openStory() {
        return true;
    }

    /**
     * Returns the link ready for use, or null when it is not an Instagram link this class handles.
     * Every request method validates through here. A null return from request() means no callback
     * at all.
     */
    public static String checkInsUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        // Newlines are removed first, so a link that was pasted wrapped across lines still passes.
        String url = link.replaceAll("\n", "");
        // Only https on instagram.com, with or without www, is accepted. Reels audio pages are
        // refused by the next check.
        if (!url.startsWith("https://www.instagram.com/") && !url.startsWith("https://instagram.com/")) {
            return null;
        }
        if (url.startsWith("https://www.instagram.com/reels/audio")){
            return null;
        }
        // General URL shape check: a scheme, then a host name or dotted IPv4 address, an optional
        // port and an optional path of allowed characters. A link that fails it returns null.
        String regex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        boolean match = RegexUtils.isMatch(regex, url);
        Log.d(TAG, "isMatch == " + match);
        if (!match) {
            return null;
        }
        // A share-sheet link is rewritten to the copy-link form, so /p/ABC/?utm_medium=share_sheet
        // becomes /p/ABC/?utm_medium=copy_link. Any other query string is left as it is.
        if (url.contains("?utm_medium=share_sheet")) {
            url = url.replace("?utm_medium=share_sheet", "?utm_medium=copy_link");
        }
        return url;
    }

    /**
     * One route's answer on its way to a poller: the media list, plus the tag that goes to onParse
     * with it. The list may hold null entries or entries without a url. The poller strips those
     * before deciding whether the buffer counts.
     */
    public static class LocatedBuffer {
        public List<InsContentBean> list;
        public String type;
    }

    /**
     * Waits for the post requests and delivers the first non-empty result,
     * falls back to imginn once all requests are done without one.
     */
    public class ParallelThread extends Thread {

        /**
         * Volatile because requestAllPlan sets it from another thread to end an older poller. The
         * loop also sets it itself after delivering or falling back.
         */
        public volatile boolean isStop = false;
        /**
         * Post link handed to requestImgInn when the outside-site chain starts.
         */
        public String url;

        private ParallelThread() {}

        /**
         * Spins with no pause until one of two things happens. Either it hands over the first
         * buffer that still has entries after filtering, or it finds the queue empty with nothing
         * pending. A buffer that filters down to nothing is dropped, and the loop goes on waiting.
         */
        @Override
        public void run() {
            try {
                while (true) {
                    // Read before the queue: a plan offers its buffer before it clears its flag.
                    boolean pending = mARequesting.get() || mBRequesting.get();
                    // Read into a local so the null check and the peek see the same queue object.
                    Queue<LocatedBuffer> queue = mBuffersQueue;
                    if (queue != null && queue.peek() != null) {
                        final LocatedBuffer buffer = mBuffersQueue.poll();
                        if (buffer != null) {
                            if (buffer.list != null && !buffer.list.isEmpty()) {
                                // Entries without a url are removed from the buffer's own list, in
                                // place, so the listener never gets them from this thread.
                                Iterator<InsContentBean> it = buffer.list.iterator();
                                while(it.hasNext()){
                                    InsContentBean result = it.next();
                                    if (result == null || TextUtils.isEmpty(result.url)) {
                                        it.remove();
                                    }
                                }
                                if (!buffer.list.isEmpty()) {
                                    // Delivery is posted to mHandler, so data, isParseIng and the
                                    // listener run on the handler's thread. isStop is set at once,
                                    // so this loop ends without waiting for the post to run.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            data = buffer.list;
                                            isParseIng = false;
                                            // The EventBus post sits inside the listener check, so
                                            // with no listener no ParseEvent is sent either.
                                            if (parseListener != null) {
                                                parseListener.onParse(buffer.list, null, buffer.type);
                                                EventBus.getDefault().post(new ParseEvent(data, null));
                                            }
                                        }
                                    });
                                    isStop = true;
                                }
                            }
                        }
                    } else {
                        // Requests still out and nothing queued yet: loop again straight away.
                        if (pending) {

                        } else {
                            // An empty queue with no pending flag means every parallel request
                            // finished without a usable buffer. The queue is dropped and the
                            // outside-site chain starts on this poller's thread.
                            mBuffersQueue = null;
                            requestImgInn(url);
                            isStop = true;
                        }
                    }

                    if (isStop) {
                        break;
                    }
                }
            } catch (Exception exception) {
                // Any exception while polling ends the wait the same way as the empty case, by
                // starting the outside-site chain.
                exception.printStackTrace();
                mBuffersQueue = null;
                requestImgInn(url);
            }
        }
    }

    /**
     * Waits for the story requests and delivers the first non-empty result.
     */
    public class StoryParseThread extends Thread {

        /**
         * Set by requestUserInfo on the previous story poller when a new story run starts.
         */
        public volatile boolean isStop = false;

        public InsOwner insOwner;

        public String url;

        private StoryParseThread() {}

        /**
         * Same loop as ParallelThread, over the story queue and the three story-site flags. When
         * all three finish empty, it reports an empty result with the img tag instead of starting
         * another request. That empty report is made directly on this thread, not through mHandler
         * as a success is.
         */
        @Override
        public void run() {
            try {
                while (true) {
                    Queue<LocatedBuffer> queue = mBuffersQueueStory;
                    if (queue != null && queue.peek() != null) {
                        final LocatedBuffer buffer = mBuffersQueueStory.poll();
                        if (buffer != null) {
                            if (buffer.list != null && !buffer.list.isEmpty()) {
                                Iterator<InsContentBean> it = buffer.list.iterator();
                                while(it.hasNext()){
                                    InsContentBean result = it.next();
                                    if (result == null || TextUtils.isEmpty(result.url)) {
                                        it.remove();
                                    }
                                }
                                if (!buffer.list.isEmpty()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            data = buffer.list;
                                            isParseIng = false;
                                            if (parseListener != null) {
                                                parseListener.onParse(buffer.list, null, buffer.type);
                                                EventBus.getDefault().post(new ParseEvent(data, null));
                                            }
                                        }
                                    });
                                    isStop = true;
                                }
                            }
                        }
                    } else {
                        // Any story site still out means another buffer may come, so keep polling.
                        if (mSaveFromStoryRequesting.get()
                                || mSuperSaveStoryRequesting.get()
                                || mInstaStoriesStoryRequesting.get()) {

                        } else {
                            // All three sites done with nothing usable: drop the queue, clear
                            // isParseIng and tell the listener nothing was found.
                            mBuffersQueueStory = null;
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                                EventBus.getDefault().post(new ParseEvent(null, null));
                            }
                            isStop = true;
                        }
                    }

                    if (isStop) {
                        break;
                    }
                }
            } catch (Exception exception) {
                // An exception while polling reports the same empty result as the all-done case.
                exception.printStackTrace();
                mBuffersQueueStory = null;
                isParseIng = false;
                if (parseListener != null) {
                    parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                    EventBus.getDefault().post(new ParseEvent(null, null));
                }
            }
        }
    }

    /**
     * Waits for the highlight requests and delivers the first non-empty result.
     */
    public class HighLightParseThread extends Thread {

        /**
         * Set by requestHighlight on the previous highlight poller when a new highlight run
         * starts.
         */
        public volatile boolean isStop = false;

        public String url;

        private HighLightParseThread() {}

        /**
         * Same loop as StoryParseThread, but over the highlight queue and the three highlight-site
         * flags, with the same empty img report when all three come back empty.
         */
        @Override
        public void run() {
            try {
                while (true) {
                    Queue<LocatedBuffer> queue = mBuffersQueueHighLight;
                    if (queue != null && queue.peek() != null) {
                        final LocatedBuffer buffer = mBuffersQueueHighLight.poll();
                        if (buffer != null) {
                            if (buffer.list != null && !buffer.list.isEmpty()) {
                                Iterator<InsContentBean> it = buffer.list.iterator();
                                while(it.hasNext()){
                                    InsContentBean result = it.next();
                                    if (result == null || TextUtils.isEmpty(result.url)) {
                                        it.remove();
                                    }
                                }
                                if (!buffer.list.isEmpty()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            data = buffer.list;
                                            isParseIng = false;
                                            if (parseListener != null) {
                                                parseListener.onParse(buffer.list, null, buffer.type);
                                                EventBus.getDefault().post(new ParseEvent(data, null));
                                            }
                                        }
                                    });
                                    isStop = true;
                                }
                            }
                        }
                    } else {
                        // Any highlight site still out keeps this poller waiting.
                        if (mSaveFromHighLightRequesting.get()
                                || mSuperSaveHighLightRequesting.get()
                                || mInstaStoriesHighLightRequesting.get()) {

                        } else {
                            // Nothing usable from any highlight site: drop the queue and report an
                            // empty result.
                            mBuffersQueueHighLight = null;
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                                EventBus.getDefault().post(new ParseEvent(null, null));
                            }
                            isStop = true;
                        }
                    }

                    if (isStop) {
                        break;
                    }
                }
            } catch (Exception exception) {
                // An exception while polling reports an empty result, as when all sites come back
                // empty.
                exception.printStackTrace();
                mBuffersQueueHighLight = null;
                isParseIng = false;
                if (parseListener != null) {
                    parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                    EventBus.getDefault().post(new ParseEvent(null, null));
                }
            }
        }
    }

    /**
     * Receives every result and error. May be null: then results are dropped, and ParseEvents are
     * skipped too wherever the EventBus post sits inside the same null check.
     */
    public ParseListener parseListener;

    /**
     * With isAdd true, the listener is also registered with the application instance through
     * MyApp.addListener.
     */
    public ParseHelper(ParseListener parseListener,boolean isAdd) {
        super();
        this.parseListener = parseListener;
        if (isAdd) {
            MyApp.getInstance().addListener(parseListener);
        }
    }

    /**
     * Validates the link, marks a parse as running, then picks a route by URL prefix. For example,
     * /stories/name/123/ takes the story route. /stories/highlights/456/ and /s/xyz take the
     * highlight route. /p/ABC/ takes the post route. An invalid link returns without any callback
     * and leaves isParseIng as it was.
     */
    public void request(final String url) {
        String realUrl = checkInsUrl(url);
        if (TextUtils.isEmpty(realUrl)) {
            return;
        }
        isParseIng = true;
        // Cleared per request, so a 404 seen for an earlier link can't make download4.cc report
        // this one as private.
        isPrivate = false;
        // Null when no account is signed in. It decides between the cookie-bearing requests and
        // the anonymous routes.
        final AccountBean account = AccountHelper.getCurrentAccount();
        if (realUrl.startsWith("https://instagram.com/stories/")
                || realUrl.startsWith("https://www.instagram.com/stories/")) {
            if (!realUrl.startsWith("https://www.instagram.com/stories/highlights/")
                    && !realUrl.startsWith("https://instagram.com/stories/highlights/")) {
                // Gives each story request its one retry between the imginn and Instagram profile
                // lookups.
                storyRetry = false;
                // No account: look the owner up on the imginn profile page. With an account: read
                // the Instagram profile page with the account cookie.
                if (account == null && openStory()) {
                    requestUserInfo(realUrl);
                }else{
                    requestUserInfoIns(realUrl,account);
                }
            } else {
                requestHighlight(realUrl,account);
            }
        } else if (realUrl.startsWith("https://www.instagram.com/s/")) {   //highlight
            requestHighlight(realUrl,account);
        } else if (realUrl.startsWith("https://www.instagram.com/stories/highlights/")) {
            requestHighlight(realUrl,account);
        } else {
            // Posts: a signed-in account tries ?__a=1 first, which falls back to requestAllPlan on
            // any failure. Without an account the parallel plan starts at once.
            if (account != null) {
                requestByAEqualsOne(realUrl, account);
            }else{
                requestAllPlan(realUrl);
            }
        }
    }

    /**
     * Starts the anonymous post route. The oEmbed title, plan B (post page, then media info) and
     * plan A (embed page) all go out together. A fresh ParallelThread picks the first usable
     * answer. tempData and mInsInfo are cleared so nothing from the previous link leaks into this
     * one.
     */
    public void requestAllPlan(String url){
        tempData = null;
        mInsInfo = null;
        // The queue exists before any request goes out, so an early answer isn't lost.
        mBuffersQueue = new ConcurrentLinkedQueue<>();
        //Title request
        requestTitle(url);

        //PlanB request
        requestPlanB(url);

        //PlanA request
        requestPlanA(url);
        // Plans A and B raise their flags synchronously, before their requests are queued, so the
        // new poller sees them pending and does not fall back at once. The old poller is told to
        // stop and exits at its next isStop check.
        if (mParallelThread != null) {
            mParallelThread.isStop = true;
        }
        mParallelThread = new ParallelThread();
        mParallelThread.url = url;
        mParallelThread.start();
    }


    /**
     * 使用account凭证获取ins内容
     */
    public void requestByAEqualsOne(final String insUrl, final AccountBean account) {
        // Asks Instagram's ?__a=1 JSON for the post with the account cookie, and delivers straight
        // from the network callback with the a tag. Every other outcome restarts the lookup
        // through requestAllPlan: a failed call, a non-2xx answer, an empty body, a parse
        // exception or an empty list.
        Log.i(TAG, "?__a=1 request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        // Query parameters are dropped and reel links become post links before the suffix is
        // added, so a stripped /reel/ABC/ is requested as /p/ABC/?__a=1.
        String requestUrl = com.pelbenex.insave.utils.user.UrlUtil.Companion.getUrlWithoutParameters(checkedUrl);
        if (!TextUtils.isEmpty(requestUrl)){
            requestUrl = requestUrl.replace("https://www.instagram.com/reel/","https://www.instagram.com/p/");
        }
        requestUrl += "?__a=1";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", InstagramApi.USERAGENT);
        headers.put("Cookie", InstagramApi.getCookie(account));
        LongOkHttpUtils.getInstance().get(requestUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.i(TAG, "?__a=1 failed");
                //从网页获取
                requestAllPlan(insUrl);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                // Recorded before the success check, so a 404 here still reaches requestDownloadCc
                // if the fallback chain gets that far.
                isPrivate = response.code() == 404;
                Log.i(TAG, " ?__a=1 response isPrivate == " + isPrivate);
                if (response.isSuccessful()) {
                    Log.i(TAG, "?__a=1 response success");
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only graphql.shortcode_media is used. It is read as a JSON string,
                            // mapped onto InsNode and wrapped in an InsEdge for parseAEqualsOne.
                            String shortcode_media = jsonObject.getJSONObject("graphql").getString("shortcode_media");
                            InsNode insNode = GsonUtils.fromJson(shortcode_media, new TypeToken<InsNode>() {
                            }.getType());
                            InsEdge insEdge = new InsEdge(insNode);
                            if (mParser == null) {
                                mParser = new UserHomeParser();
                            }
                            List<InsContentBean> resultEntityList = mParser.parseAEqualsOne(insEdge, insUrl);
                            if (resultEntityList.size() > 0) {
                                // isParseIng is cleared only on this non-empty path. Every
                                // fallback leaves it set for requestAllPlan's routes to clear.
                                isParseIng = false;
                                if (parseListener != null) {
                                    parseListener.onParse(resultEntityList, null, PARSE_TYPE_A);
                                    EventBus.getDefault().post(new ParseEvent(resultEntityList,null));
                                    Log.i(TAG, "resolve from a=1");
                                }
                            } else {
                                Log.i(TAG, "?__a=1 parse failed");
                                requestAllPlan(insUrl);
                            }
                        } else {
                            requestAllPlan(insUrl);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.i(TAG, "?__a=1 response failed catch");
                        requestAllPlan(insUrl);
                    }
                } else {
                    Log.i(TAG, "?__a=1 response failed");
                    requestAllPlan(insUrl);
                }
            }
        });
    }

    /**
     * 去解析embed页面
     */
    private void requestPlanA(final String insUrl) {
        // Plan A fetches the post's embed/captioned page with a desktop browser user-agent. It
        // reads the media from the data the page passes to window.__additionalDataLoaded. Results
        // only go into mBuffersQueue, never straight to the listener. Once the request has
        // started, every ending lowers mARequesting, after any buffer has been offered.
        Log.i(TAG, "PlanA request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UrlUtil.isNetUrl(checkedUrl)) {
            checkedUrl = "https://"+checkedUrl;
        }
        // Raised before the request goes out, so ParallelThread, started right after, counts this
        // plan as pending.
        mARequesting.set(true);
        String realEmbedUrl = checkedUrl;
        // The "?" test looks at insUrl, but the split cuts the checked copy. For
        // /p/ABC/?utm_medium=copy_link the request goes to /p/ABC/embed/captioned; a path without
        // a trailing slash gets one before the suffix.
        if (insUrl.contains("?")) {
            realEmbedUrl = realEmbedUrl.split("\\?")[0];
        }
        if(!realEmbedUrl.endsWith("/")){
            realEmbedUrl += "/";
        }
        realEmbedUrl += "embed/captioned";
        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Safari/537.36");
        final String finalRealEmbedUrl = realEmbedUrl;
        LongOkHttpUtils.getInstance().get(realEmbedUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                mARequesting.set(false);
                Log.i(TAG, "PlanA response");
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                Log.e(TAG, "PlanA response");
                // A 404 embed page marks the post private for the end of the chain.
                isPrivate = response.code() == 404;
                Log.i(TAG, " PlanA response isPrivate == " + isPrivate);
                if (response.isSuccessful()) {
                    // If the body can't be read, this stays null. The matcher below then throws,
                    // the catch swallows it, and the plan ends without a buffer.
                    String embedWebPage = null;
                    try {
                        embedWebPage = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Captures from window.__additionalDataLoaded('extra', up to the first
                        // following );</script>. Cutting 38 skips the 38 characters of that
                        // opening call text. Cutting 11 drops the 11 characters of );</script>.
                        // What is left is just the JSON argument.
                        Pattern pattern = Pattern.compile("window.__additionalDataLoaded\\('extra'," +
                                "[\\s\\S]*?" +
                                "\\);</script>");
                        Matcher matcher = pattern.matcher(embedWebPage);
                        if (matcher.find()) {
                            String s = matcher.group();
                            String jsonStr = s.substring(38, s.length() - 11);
                            // The page may pass null or nothing as the argument. The markup itself
                            // is then scanned for a single image, with the original link as the
                            // entries' source.
                            if (!TextUtils.isEmpty(jsonStr) && !jsonStr.equals("null")) {
                                InsEmbedModel embedModel = JSON.parseObject(jsonStr, InsEmbedModel.class);
                                // handleHtml offers its buffer itself. The returned flag only
                                // decides whether the success line is logged.
                                boolean success = handleHtml(insUrl, embedModel, PARSE_TYPE_EMBED);
                                if (success) {
                                    Log.i(TAG, "resolve from plana");
                                }
                            } else {
                                List<InsContentBean> resultEntityList = EmbedParser.Companion.parseEmbedSingleImg(embedWebPage, insUrl);
                                if (resultEntityList.size() > 0) {
                                    LocatedBuffer buffer = new LocatedBuffer();
                                    buffer.list = resultEntityList;
                                    buffer.type = PARSE_TYPE_EMBED;
                                    mBuffersQueue.offer(buffer);
                                    Log.i(TAG, "resolve from plana web");
                                }
                            }
                        } else {
                            // With no script block at all, the markup is scanned the same way, but
                            // with the embed page address passed in place of the original link.
                            List<InsContentBean> resultEntityList = EmbedParser.Companion.parseEmbedSingleImg(embedWebPage, finalRealEmbedUrl);
                            if (resultEntityList.size() > 0) {
                                LocatedBuffer buffer = new LocatedBuffer();
                                buffer.list = resultEntityList;
                                buffer.type = PARSE_TYPE_EMBED;
                                mBuffersQueue.offer(buffer);
                                Log.i(TAG, "resolve from plana web");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Lowered last, after any buffer is already in the queue. ParallelThread reads the
                // flags before the queue and relies on this order.
                mARequesting.set(false);
            }
        });
    }

    /**
     * 从帖子页面找出media_id，再去请求Info
     */
    private void requestPlanB(final String insUrl) {
        // Plan B loads the post page itself, with the cookie when signed in, and finds the numeric
        // media_id. requestInfo then builds the list from that id. mBRequesting stays raised
        // across both requests. This method lowers it only on the paths where it does not call
        // requestInfo.
        Log.i(TAG, " PlanB request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UrlUtil.isNetUrl(checkedUrl)) {
            checkedUrl = "https://"+checkedUrl;
        }
        mBRequesting.set(true);
        // Read at call time. With no account the page is requested without a cookie.
        AccountBean account = AccountHelper.getCurrentAccount();
        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", InstagramApi.USERAGENT1);
        headers.put("sec-fetch-site", "same-origin");
        headers.put("sec-fetch-user", "?1");
        if (account != null) {
            headers.put("Cookie", InstagramApi.getCookie(account));
        }
        LongOkHttpUtils.getInstance().get(checkedUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.e(TAG, "TEST PlanB response");
                mBRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                Log.e(TAG, "TEST PlanB response");
                // isPrivate is only logged here; plan B never sets it.
                Log.i(TAG, " PlanB response isPrivate == " + isPrivate);
                if (response.isSuccessful()) {
                    String postPage = null;
                    try {
                        postPage = response.body().string();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    try {
                        // Matches the media_id key followed by its digits, for example
                        // "media_id":"123. Stripping the key and quote leaves 123.
                        String regex = "\"media_id\":\"[0-9]*";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(postPage);
                        if (matcher.find()) {
                            String tmp = matcher.group();
                            tmp = tmp.replaceAll("\"media_id\":\"", "");
                            // Returns without lowering mBRequesting. requestInfo takes the flag
                            // over and lowers it when its own request ends.
                            requestInfo(insUrl, tmp);
                            return;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
                // Reached when the page failed, held no media_id or threw while matching. It ends
                // plan B without a buffer.
                mBRequesting.set(false);
            }
        });
    }

    /**
     * Fetches the public oEmbed data for the link into mInsInfo. It has no in-flight flag, so
     * ParallelThread never waits for it. If a download4.cc result already sits in tempData when it
     * arrives, each row gets the oEmbed thumbnail and title. The row is written back to the
     * database and the list becomes data.
     */
    private void requestTitle(String url) {
        String realUrl;
        // The link is appended to the query as it is, without URL encoding.
        realUrl = "https://api.instagram.com/oembed/?url=" + url;

        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Mobile Safari/537.36");
        LongOkHttpUtils.getInstance().get(realUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                try {
                    Log.i(TAG, " Title response isPrivate == " + isPrivate);
                    String json = response.body().string();
                    mInsInfo = JSON.parseObject(json, InsInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Patching needs both values. A title that arrives before the download4.cc result
                // is instead read by requestDownloadCc while it builds the rows.
                if (tempData!=null&&mInsInfo!=null){
                    for (int i=0;i<tempData.size();i++){
                        InsContentBean bean=tempData.get(i);
                        if (mInsInfo != null) {
                            bean.thumb = mInsInfo.thumbnail_url;
                            bean.content = mInsInfo.title;
                        }
                        // Each patched row is saved with the DAO's update, one call per entry.
                        AppDatabase.Companion.getDatabase().getInsContentDao().update(bean);
                    }
                    data=tempData;
                }
            }
        });
    }

    /**
     * 根据media_id去解析Info
     */
    private void requestInfo(final String insUrl, String media_id) {
        // Second step of plan B. Calls the media info API for the id and turns the first item into
        // entries: carousel children first, else a single video, else a single image. A buffer
        // tagged ins is offered whenever the response has at least one item, even if no entry was
        // built. mBRequesting is lowered after that on every ending.
        Log.i(TAG, " requestInfo ");
        final AccountBean account = AccountHelper.getCurrentAccount();
        // For media_id 123 the request goes to /api/v1/media/123/info/ on i.instagram.com.
        String url = "https://i.instagram.com/api/v1/media/" + media_id + "/info/";
        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", InstagramApi.USERAGENT);
        headers.put("x-ig-app-id", "<IG_APP_ID>");
        if (account != null) {
            headers.put("Cookie", InstagramApi.getCookie(account));
        }
        LongOkHttpUtils.getInstance().get(url, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.e(TAG, "TEST PlanB response");
                mBRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                Log.e(TAG, "TEST requestInfo response");
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        InsInofModel info = JSON.parseObject(json, InsInofModel.class);
                        if (info != null) {
                            if (info.items != null && info.items.size()>0) {
                                List<InsContentBean> resultEntityList = new ArrayList<>();
                                // Only the first item is read; any further items in the response
                                // are ignored.
                                InsInofModel.ItemsDTO inofItemDTO = info.items.get(0);
                                // Carousel: one entry per child. A child with video_versions
                                // becomes a video, with the first version as url and the first
                                // image candidate as thumb. A child with image candidates only
                                // becomes an image whose url and thumb are the first candidate. A
                                // child with neither is skipped. totalCount is the full child
                                // count, skipped ones included.
                                if (info.items.get(0).carousel_media!=null) {
                                    int size = inofItemDTO.carousel_media.size();
                                    for (int j = 0; j < size; j++) {
                                        InsContentBean resultEntity = new InsContentBean();
                                        // Owner fields are filled only when the item carries a
                                        // user.
                                        if (inofItemDTO.user!=null) {
                                            resultEntity.user_id= inofItemDTO.user.pk;
                                            resultEntity.profilePicUrl= inofItemDTO.user.profile_pic_url;
                                            resultEntity.username= inofItemDTO.user.username;
                                            resultEntity.fullName =inofItemDTO.user.full_name;
                                        }
                                        if (inofItemDTO.carousel_media.get(j).video_versions != null) {
                                            resultEntity.isVideo = true;
                                            // video
                                            resultEntity.url = inofItemDTO.carousel_media.get(j).video_versions.get(0).url;
                                            if (inofItemDTO.carousel_media.get(j).image_versions2!=null
                                                    &&inofItemDTO.carousel_media.get(j).image_versions2.candidates!=null
                                                    &&inofItemDTO.carousel_media.get(j).image_versions2.candidates.size()>0) {
                                                resultEntity.thumb = inofItemDTO.carousel_media.get(j).image_versions2.candidates.get(0).url;
                                            }
                                            resultEntity.totalCount = size;
                                            if (inofItemDTO.caption!=null) {
                                                resultEntity.content = inofItemDTO.caption.text;
                                            }
                                            resultEntity.sourceLink = insUrl;
                                            resultEntityList.add(resultEntity);
                                        } else if(inofItemDTO.carousel_media.get(j).image_versions2!=null
                                                &&inofItemDTO.carousel_media.get(j).image_versions2.candidates!=null){
                                            resultEntity.isVideo = false;
                                            // image
                                            resultEntity.thumb = resultEntity.url =
                                                    inofItemDTO.carousel_media.get(j).image_versions2.candidates.get(0).url;
                                            resultEntity.totalCount = size;
                                            if (inofItemDTO.caption!=null) {
                                                resultEntity.content = inofItemDTO.caption.text;
                                            }
                                            resultEntity.sourceLink = insUrl;
                                            resultEntityList.add(resultEntity);
                                        }
                                    }
                                }else if (info.items.get(0).video_versions!=null && info.items.get(0).video_versions.size()>0){
                                    InsContentBean resultEntity = new InsContentBean();
                                    if (inofItemDTO.user!=null) {
                                        resultEntity.user_id= inofItemDTO.user.pk;
                                        resultEntity.profilePicUrl= inofItemDTO.user.profile_pic_url;
                                        resultEntity.username= inofItemDTO.user.username;
                                        resultEntity.fullName =inofItemDTO.user.full_name;
                                        resultEntity.isVideo = true;
                                        // video
                                        resultEntity.url = inofItemDTO.video_versions.get(0).url;
                                        if (inofItemDTO.image_versions2!=null
                                                &&inofItemDTO.image_versions2.candidates!=null
                                                &&inofItemDTO.image_versions2.candidates.size()>0) {
                                            resultEntity.thumb = inofItemDTO.image_versions2.candidates.get(0).url;
                                        }

                                        if (inofItemDTO.caption!=null) {
                                            resultEntity.content = inofItemDTO.caption.text;
                                        }
                                        resultEntity.sourceLink = insUrl;
                                        resultEntityList.add(resultEntity);
                                    }
                                }else if(info.items.get(0).image_versions2!=null
                                        &&info.items.get(0).image_versions2.candidates!=null
                                        && inofItemDTO.image_versions2.candidates.size()>0){
                                    InsContentBean resultEntity = new InsContentBean();
                                    if (inofItemDTO.user!=null) {
                                        resultEntity.user_id= inofItemDTO.user.pk;
                                        resultEntity.profilePicUrl= inofItemDTO.user.profile_pic_url;
                                        resultEntity.username= inofItemDTO.user.username;
                                        resultEntity.fullName =inofItemDTO.user.full_name;
                                        resultEntity.isVideo = false;
                                        // image
                                        resultEntity.thumb = resultEntity.url =
                                                inofItemDTO.image_versions2.candidates.get(0).url;
                                        if (inofItemDTO.caption!=null) {
                                            resultEntity.content = inofItemDTO.caption.text;
                                        }
                                        resultEntity.sourceLink = insUrl;
                                        resultEntityList.add(resultEntity);
                                    }
                                }
                                // An empty list is still offered. ParallelThread drops it and
                                // keeps waiting, and the lowered flag then lets it fall back.
                                LocatedBuffer buffer = new LocatedBuffer();
                                buffer.list = resultEntityList;
                                buffer.type = PARSE_TYPE_INS;
                                mBuffersQueue.offer(buffer);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mBRequesting.set(false);
            }
        });
    }

    /**
     * 使用imgInn 公共线路获取ins内容
     */
    private void requestImgInn(final String insUrl) {
        // First outside site of the post chain, called only from ParallelThread when it falls
        // back. Asks imginn for the post by shortcode and delivers straight to the listener with
        // the img tag. Any of these passes the link on to requestImgOrg: a network failure, a
        // non-2xx answer, an empty body, an empty parse or an exception.
        Log.i(TAG, "ImgInn request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shortcode: drop the query, drop one trailing slash, keep the last path segment.
        // /p/ABC/?utm_medium=copy_link gives ABC.
        String realUrl = checkedUrl;
        if (realUrl.contains("?")) {
            realUrl = realUrl.split("\\?")[0];
        }
        if (realUrl.endsWith("/")) {
            realUrl = realUrl.substring(0, realUrl.lastIndexOf("/"));
        }
        String post = realUrl.substring(realUrl.lastIndexOf("/") + 1);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "" +
                "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) " +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        headers.put("Referer", "https://imginn.com/");
        headers.put("Host", "imginn.com");
        // SourceLinkUtil builds the imginn post page address from the shortcode.
        final String finalReal = SourceLinkUtil.sourceLinkImgInnPost(post);
        LongOkHttpUtils.getInstance().get(finalReal, headers, new LongOkHttpUtils.MyNetCall() {

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "imgInn detail failed");
                requestImgOrg(insUrl);
            }

            @Override
            public void success(Call call, Response response) {
                Log.i(TAG, "ImgInn response");
                Log.i(TAG, " ImgInn response isPrivate == " + isPrivate);
                boolean success = false;
                if (response.isSuccessful()) {
                    try {
                        String html = response.body().string();
                        if (!TextUtils.isEmpty(html)) {
                            if (mParser == null) {
                                mParser = new UserHomeParser();
                            }
                            List<InsContentBean> resultEntityList = mParser.parsePostImgInn(html, insUrl);
                            // Cleared as soon as a parse returns, even an empty one, so the flag
                            // is already false while the chain moves on to requestImgOrg.
                            isParseIng = false;
                            if (resultEntityList.size() > 0) {
                                if (parseListener != null) {
                                    parseListener.onParse(resultEntityList, null, PARSE_TYPE_IMGINN);
                                    EventBus.getDefault().post(new ParseEvent(resultEntityList,null));
                                }
                                success = true;
                                Log.i(TAG, "resolve from ImgInn");
                            } else {
                                Log.i(TAG, "ImgInn parse failed");
                            }
                        }
                    } catch (Exception e) {
                        // A read or parse error also clears isParseIng. Since success stays false,
                        // the chain still moves on.
                        e.printStackTrace();
                        Log.i(TAG, "ImgInn request failed");
                        isParseIng = false;
                    }

                }
                if (!success) {
                    requestImgOrg(insUrl);
                }
            }
        });
    }

    /**
     * 使用imgInn 公共线路获取ins内容
     */
    private void requestImgOrg(final String insUrl) {
        // Second outside site: same shortcode extraction as requestImgInn, against imginn.org.
        // parsePostImgOrg also gets the page address. Anything short of a non-empty parse moves on
        // to requestInstagramDownloads.
        Log.i(TAG, "ImgOrg request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        String realUrl = checkedUrl;
        if (realUrl.contains("?")) {
            realUrl = realUrl.split("\\?")[0];
        }
        if (realUrl.endsWith("/")) {
            realUrl = realUrl.substring(0, realUrl.lastIndexOf("/"));
        }
        String post = realUrl.substring(realUrl.lastIndexOf("/") + 1);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "" +
                "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) " +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        headers.put("Referer", "https://imginn.org/");
        headers.put("Host", "imginn.org");
        final String finalReal = SourceLinkUtil.sourceLinkImgOrgPost(post);
        LongOkHttpUtils.getInstance().get(finalReal, headers, new LongOkHttpUtils.MyNetCall() {

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "ImgOrg detail failed");
                requestInstagramDownloads(insUrl);
            }

            @Override
            public void success(Call call, Response response) {
                Log.i(TAG, "ImgOrg response");
                Log.i(TAG, " ImgOrg response isPrivate == " + isPrivate);
                boolean success = false;
                if (response.isSuccessful()) {
                    try {
                        String html = response.body().string();
                        if (!TextUtils.isEmpty(html)) {
                            if (mParser == null) {
                                mParser = new UserHomeParser();
                            }
                            // The page address is passed to the parser along with the html and the
                            // original link.
                            List<InsContentBean> resultEntityList = mParser.parsePostImgOrg(html, insUrl, finalReal);
                            isParseIng = false;
                            if (resultEntityList.size() > 0) {
                                if (parseListener != null) {
                                    parseListener.onParse(resultEntityList, null, PARSE_TYPE_IMGINN);
                                    EventBus.getDefault().post(new ParseEvent(resultEntityList,null));
                                }
                                success = true;
                                Log.i(TAG, "resolve from ImgOrg");
                            } else {
                                Log.i(TAG, "ImgOrg parse failed");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "ImgOrg request failed");
                        isParseIng = false;
                    }

                }
                if (!success) {
                    requestInstagramDownloads(insUrl);
                }
            }
        });
    }

    /**
     * 使用 instagramDownloads 公共线路获取ins内容
     */
    private void requestInstagramDownloads(final String insUrl) {
        // Third outside site: POSTs the shortcode as JSON to instagramdownloads and delivers with
        // the InstaDownloads tag. A failed call, a non-2xx answer, an empty body, an empty parse
        // or an exception each move on to requestPoKoInsta.
        Log.d(TAG, "requestInstagramDownloads request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", InstagramApi.USERAGENT);
        headers.put("Origin", "https://instagramdownloads.com");
        headers.put("Referer", "https://instagramdownloads.com");
        headers.put("Content-Type", "application/json");

        String realUrl = checkedUrl;
        if (realUrl.contains("?")) {
            realUrl = realUrl.split("\\?")[0];
        }
        if (realUrl.endsWith("/")) {
            realUrl = realUrl.substring(0, realUrl.lastIndexOf("/"));
        }

        String post = realUrl.substring(realUrl.lastIndexOf("/") + 1);
        // For a post /p/ABC/ the body is {"shortcode":"ABC"}, sent as application/json in UTF-8.
        JSONObject object = new JSONObject();
        try {
            object.put("shortcode", post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                String.valueOf(object));

        LongOkHttpUtils.getInstance().post("https://instagramdownloads.com/api/post", body, headers, new LongOkHttpUtils.MyNetCall() {

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "requestInstagramDownloads failed");
                requestPoKoInsta(insUrl);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                boolean success = false;
                if (response.isSuccessful()) {
                    try {
                        String html = response.body().string();
                        if (!TextUtils.isEmpty(html)) {
                            if (mParser == null) {
                                mParser = new UserHomeParser();
                            }
                            List<InsContentBean> resultEntityList = mParser.parsePostByInstaDownloads(html, insUrl);
                                // Cleared once the parse returns, empty or not. An exception here
                                // leaves isParseIng as it was while the chain continues.
                                isParseIng = false;
                                if (resultEntityList.size() > 0) {
                                    if (parseListener != null) {
                                        parseListener.onParse(resultEntityList, null, PARSE_TYPE_INSTA_DOWNLOADS);
                                        EventBus.getDefault().post(new ParseEvent(resultEntityList,null));
                                    }
                                    success = true;
                                    Log.i(TAG, "resolve from InstagramDownloads");
                                } else {
                                    Log.i(TAG, "InstagramDownloads parse failed");
                                }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (!success) {
                    requestPoKoInsta(insUrl);
                }
            }
        });


    }

    /**
     * 使用pokoinsta公共线路获取ins内容
     */
    private void requestPoKoInsta(final String insUrl) {
        // Fourth outside site: posts the full link, plus three fixed form fields, to pokoinsta's
        // API. Each returned media item is mapped into an entry. Any shortfall moves on to
        // requestDownloadCc.
        Log.d(TAG, "requestPoKoInsta request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", InstagramApi.USERAGENT);
        headers.put("Origin", "https://pokoinsta.com");
        headers.put("Referer", "https://pokoinsta.com/download-photo-instagram");
        HashMap<String, String> params = new HashMap<>();
        params.put("via", "form");
        params.put("ref", "download-photo-instagram");
        params.put("captt", "1");
        params.put("url", insUrl);
        LongOkHttpUtils.getInstance().post("https://pokoinsta.com/api/instagram", params, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "requestPoKoInsta failed");
                requestDownloadCc(insUrl);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                Log.d(TAG, "requestPoKoInsta success");

                boolean success = false;
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            PoKoInstaBean pokoInstaBean = GsonUtils.fromJson(json, PoKoInstaBean.class);
                            // A response without a data object throws here. The catch clears
                            // isParseIng, and the chain continues to download4.cc.
                            if (pokoInstaBean.getData().getMedias() != null
                                    && pokoInstaBean.getData().getMedias().size() > 0) {
                                List<InsContentBean> resultEntityList = new ArrayList<>();
                                int i = 0;
                                // Entries are numbered from 0 in response order. A video uses
                                // srcDownload as url and src as thumb; an image uses src for both.
                                // user_id is set to an empty string; only the username and picture
                                // come from the response.
                                for (PoKoInstaBean.DataBean.MediasBean media : pokoInstaBean.getData().getMedias()) {
                                    InsContentBean bean = new InsContentBean();
                                    bean.user_id = "";
                                    bean.username = pokoInstaBean.getData().getUser().getUsername();
                                    bean.profilePicUrl = pokoInstaBean.getData().getUser().getProfile_pic_url();
                                    if (media.isIs_video()) {
                                        bean.isVideo = true;
                                        bean.url = media.getSrcDownload();
                                        bean.thumb = media.getSrc();
                                    } else {
                                        bean.isVideo = false;
                                        bean.url = media.getSrc();
                                        bean.thumb = media.getSrc();
                                    }
                                    bean.content = pokoInstaBean.getData().getCaption();
                                    bean.position = i++;
                                    bean.sourceLink = insUrl;
                                    resultEntityList.add(bean);
                                }
                                isParseIng = false;
                                if (resultEntityList.size() > 0) {
                                    if (parseListener != null) {
                                        parseListener.onParse(resultEntityList, null, PARSE_TYPE_POKOINSTA);
                                        EventBus.getDefault().post(new ParseEvent(resultEntityList, null));
                                    }
                                    success = true;
                                    Log.i(TAG, "resolve from pokoinsta");
                                } else {
                                    Log.i(TAG, "pokoinsta parse failed");
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isParseIng = false;
                        Log.i(TAG, "pokoinsta parse failed");
                    }

                }
                if (!success) {
                    requestDownloadCc(insUrl);
                }
            }
        });


    }

    /**
     * 使用downloadCc公共线路获取ins内容
     */
    private void requestDownloadCc(final String insUrl) {
        // Last link of the post chain. It starts no further request and reports the outcome
        // itself. That outcome is a media list, the service's own message as error, "404" when an
        // earlier step saw a private post, or an empty result.
        Log.i(TAG, "requestDownloadCc");
        // Cleared first, so a late requestTitle answer can't patch the previous link's rows while
        // this call is out.
        tempData=null;
        String base = "https://www.download4.cc/media/parse?address=";
        // The link goes on the query unencoded, and the request is sent with no extra headers.
        String realUrl = base + insUrl;
        LongOkHttpUtils.getInstance().get(realUrl, null, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.i(TAG, " DownloadCc failed isPrivate == " + isPrivate);
                isParseIng = false;
                // A failed call still reports private content when an earlier step saw a 404.
                if (isPrivate) {
                    if (parseListener != null) {
                        //私有内容
                        parseListener.onParse(null, "404", PARSE_TYPE_DOWNLOADCC);
                        EventBus.getDefault().post(new ParseEvent(null,"404"));
                    }
                } else {
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_DOWNLOADCC);
                        EventBus.getDefault().post(new ParseEvent(null,null));
                    }
                }
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                Log.i(TAG, " DownloadCc response");
                // isPrivate takes priority over whatever download4.cc returned: the answer body is
                // not read at all.
                if (isPrivate) {
                    isParseIng = false;
                    if (parseListener != null) {
                        //私有内容
                        parseListener.onParse(null, "404", PARSE_TYPE_DOWNLOADCC);
                        EventBus.getDefault().post(new ParseEvent(null,"404"));
                    }
                    return;
                }
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    DownloadCcModel downloadCcModel = null;
                    try {
                        downloadCcModel = JSON.parseObject(json, DownloadCcModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One entry per format. Ext mp4 means video; any other ext means image.
                    if (downloadCcModel != null && downloadCcModel.data != null && downloadCcModel.data.formats != null &&
                            !downloadCcModel.data.formats.isEmpty()) {
                        List<DownloadCcModel.ThumbnailsDTO> thumbnails = downloadCcModel.thumbnails;
                        List<InsContentBean> results = new ArrayList<>();
                        for (int i = 0; i < downloadCcModel.data.formats.size(); i++) {
                            DownloadCcModel.DataDTO.FormatsDTO formatsDTO = downloadCcModel.data.formats.get(i);
                            InsContentBean resultEntity = new InsContentBean();
                            if ("mp4".equals(formatsDTO.ext)) {
                                resultEntity.isVideo = true;
                            } else {
                                resultEntity.isVideo = false;
                            }
                            //判断列表封面
                            if (downloadCcModel.thumbnails != null
                                    && !downloadCcModel.thumbnails.isEmpty()
                                    && i < downloadCcModel.thumbnails.size()) {
                                // Thumbnails pair with formats by index, so format 2 takes
                                // thumbnail 2. A format beyond the end of the thumbnail list gets
                                // none here.
                                DownloadCcModel.ThumbnailsDTO thumbnail = downloadCcModel.thumbnails.get(i);
                                if (thumbnail != null && !TextUtils.isEmpty(thumbnail.url)) {
                                    resultEntity.thumb = thumbnail.url;
                                }
                            }
                            // When the oEmbed answer is already in, its thumbnail replaces the
                            // per-index one. Its title is set as well, but the next line
                            // overwrites content.
                            if (mInsInfo!=null) {
                                resultEntity.thumb = mInsInfo.thumbnail_url;
                                resultEntity.content = mInsInfo.title;
                            }
                            // content always ends up as download4.cc's data.title, so of mInsInfo
                            // only the thumbnail survives.
                            resultEntity.content = downloadCcModel.data.title;
                            resultEntity.url = formatsDTO.url;
                            resultEntity.sourceLink = insUrl;
                            results.add(resultEntity);
                        }
                        // Kept so that a requestTitle answer arriving after this point can still
                        // patch these rows.
                        tempData=results;
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(results, null, PARSE_TYPE_DOWNLOADCC);
                            EventBus.getDefault().post(new ParseEvent(results,null));
                            Log.i(TAG, "resolve from downloadcc");
                        }
                        return;
                    }
                    try {
                        // No formats came back: the service's message, when present, is passed as
                        // the error string; otherwise the result is a plain empty one.
                        if (downloadCcModel != null && !TextUtils.isEmpty(downloadCcModel.message)) {
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse( null, downloadCcModel.message, PARSE_TYPE_DOWNLOADCC);
                                EventBus.getDefault().post(new ParseEvent(null, downloadCcModel.message));
                            }
                        } else {
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse( null, null, PARSE_TYPE_DOWNLOADCC);
                                EventBus.getDefault().post(new ParseEvent(null, null));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isParseIng = false;
                    }
                } else {
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_DOWNLOADCC);
                        EventBus.getDefault().post(new ParseEvent(null, null));
                    }
                }

            }
        });

    }

    /**
     * Callback for every outcome. data is null on failure. err carries "404" for a private post or
     * a download4.cc message. type is one of the PARSE_TYPE tags. Calls arrive on network callback
     * threads, polling threads or mHandler's thread, depending on the route.
     */
    public interface ParseListener {
        void onParse(List<InsContentBean> data, String err, String type);

        void onEnsureDownload(List<InsContentBean> results, String url);
    }

    /**
     * Story site one: asks the sf-converter API for the owner's current stories by numeric id and
     * offers the mapped entries to mBuffersQueueStory. mSaveFromStoryRequesting is lowered on
     * every ending, after the offer when there is one.
     */
    public void getMediaSaveFrom(final InsOwner insOwner, final String insUrl) {
        Log.d(TAG,"getMediaSaveFrom");
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        params.put("Referer", "https://en.savefrom.net/");
        params.put("Host", "igs.sf-converter.com");
        // Raised before the request goes out. In requestUserInfo this happens before the story
        // poller starts.
        mSaveFromStoryRequesting.set(true);
        LongOkHttpUtils.getInstance().get("https://" + "igs.sf-converter.com/api/stories/" + insOwner.getId(), params, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getMediaSaveFrom failed");
                mSaveFromStoryRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    try {
                        Log.d(TAG,"getMediaSaveFrom response success");
                        String stringResult = response.body().string();
                        if (!TextUtils.isEmpty(stringResult)) {
                            Type storyDataBeanType = new TypeToken<Story>() {
                            }.getType();
                            Story story = GsonUtils.fromJson(stringResult, storyDataBeanType);
                            if (story.getResult().size() > 0) {
                                List<InsContentBean> resultEntityList = new ArrayList<>();
                                for (final Story.ResultBean resultBean : story.getResult()) {
                                    InsContentBean resultEntity = new InsContentBean();
                                    resultEntity.user_id = insOwner.getId();
                                    resultEntity.profilePicUrl = insOwner.getProfile_pic_url();
                                    resultEntity.username = insOwner.getUsername();
                                    // thumb is the last image candidate. url is the first image
                                    // candidate, or the first video version for a video. A result
                                    // with no image candidates throws, so the whole answer ends in
                                    // the catch.
                                    if (resultBean.getVideo_versions() == null) {
                                        resultEntity.isVideo = false;
                                        resultEntity.thumb = resultBean.getImage_versions2().getCandidates().get(resultBean.getImage_versions2().getCandidates().size() - 1).getUrl();
                                        resultEntity.url = resultBean.getImage_versions2().getCandidates().get(0).getUrl();
                                    } else {
                                        resultEntity.isVideo = true;
                                        resultEntity.thumb = resultBean.getImage_versions2().getCandidates().get(resultBean.getImage_versions2().getCandidates().size() - 1).getUrl();
                                        resultEntity.url = resultBean.getVideo_versions().get(0).getUrl();
                                    }
                                    resultEntity.sourceLink = insUrl;
                                    resultEntityList.add(resultEntity);
                                }
                                Log.d(TAG,"getMediaSaveFrom parsed success");
                                if (resultEntityList.size() > 0) {
                                    LocatedBuffer buffer = new LocatedBuffer();
                                    buffer.list = resultEntityList;
                                    buffer.type = PARSE_TYPE_SAVEFROM_STORY;
                                    mBuffersQueueStory.offer(buffer);
                                }
                                mSaveFromStoryRequesting.set(false);
                            } else {
                                Log.d(TAG,"getMediaSaveFrom result empty");
                                mSaveFromStoryRequesting.set(false);
                            }
                        } else {
                            Log.d(TAG,"getMediaSaveFrom body empty");
                            mSaveFromStoryRequesting.set(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG,"getMediaSaveFrom response exception");
                        mSaveFromStoryRequesting.set(false);
                    }
                }else{
                    Log.d(TAG,"getMediaSaveFrom response failed");
                    mSaveFromStoryRequesting.set(false);
                }
            }
        });

    }

    /**
     * Story site two: instasupersave by owner id. Each result becomes an entry at its index, and
     * is a video when video_versions is non-empty. Once a buffer is offered the flag stays raised;
     * the buffer itself ends StoryParseThread's wait. The flag is lowered only when nothing was
     * offered.
     */
    public void getMediaSuperSave(final InsOwner insOwner, final String insUrl) {
        Log.d(TAG,"getMediaSuperSave");
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        params.put("Referer", "https://instasupersave.com/en/instagram-stories/");
        mSuperSaveStoryRequesting.set(true);
        LongOkHttpUtils.getInstance().get("https://instasupersave" + ".com/api/ig/stories/" + insOwner.getId(), params, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getMediaSuperSave failed");
                mSuperSaveStoryRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                boolean success =false;
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            SuperSaveBean bean = GsonUtils.fromJson(json, SuperSaveBean.class);
                            if (bean.getResult()!=null && bean.getResult().size() >0) {
                                List<InsContentBean> resultEntityList = new ArrayList<>();
                                for (int i=0;i<bean.getResult().size();i++) {
                                    SuperSaveBean.ResultBean item=bean.getResult().get(i);
                                    InsContentBean resultEntity=new InsContentBean();
                                    resultEntity.position=i;
                                    resultEntity.username=insOwner.getUsername();
                                    resultEntity.profilePicUrl=insOwner.getProfile_pic_url();
                                    resultEntity.user_id=insOwner.getId();
                                    resultEntity.sourceLink=insUrl;
                                    // thumb is the first image candidate in both cases. An item
                                    // without image candidates throws, and the whole response is
                                    // dropped.
                                    if (item.getVideo_versions()!=null && item.getVideo_versions().size()>0) {
                                        resultEntity.isVideo=true;
                                        resultEntity.url=item.getVideo_versions().get(0).getUrl();
                                        resultEntity.thumb=item.getImage_versions2().getCandidates().get(0).getUrl();
                                    }else{
                                        resultEntity.isVideo=false;
                                        resultEntity.thumb=item.getImage_versions2().getCandidates().get(0).getUrl();
                                        resultEntity.url=item.getImage_versions2().getCandidates().get(0).getUrl();
                                        }
                                    resultEntityList.add(resultEntity);
                                }
                                Log.d(TAG,"getMediaSuperSave parsed success");
                                if (resultEntityList.size() > 0) {
                                    success=true;
                                    LocatedBuffer buffer = new LocatedBuffer();
                                    buffer.list = resultEntityList;
                                    buffer.type = PARSE_TYPE_SUPER_SAVE;
                                    mBuffersQueueStory.offer(buffer);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!success){
                    Log.d(TAG,"getMediaSuperSave parse failed");
                    mSuperSaveStoryRequesting.set(false);
                }
            }
        });

    }

    /**
     * Story site three: instastories, looked up by username rather than id. It uses the same flag
     * rule as getMediaSuperSave: the flag is lowered only when no buffer was offered.
     */
    public void getMediaInstaStories(final InsOwner insOwner, final String insUrl) {
        Log.d(TAG,"getMediaInstaStories");
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        params.put("Referer", "https://instastories.watch/en/"+insOwner.getUsername()+"/");
        mInstaStoriesStoryRequesting.set(true);
        LongOkHttpUtils.getInstance().get("https://instastories.watch/api/profile" +
                "?username=" + insOwner.getUsername(), params, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getMediaInstaStories failed");
                mInstaStoriesStoryRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                boolean success =false;
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            InstaStoriesBean bean = GsonUtils.fromJson(json, InstaStoriesBean.class);
                            if (bean.getStories() != null && bean.getStories().size() > 0) {
                                List<InsContentBean> resultEntityList = new ArrayList<>();
                                for (int i=0;i<bean.getStories().size();i++) {
                                    InstaStoriesBean.StoriesBean item=bean.getStories().get(i);
                                    InsContentBean resultEntity=new InsContentBean();
                                    resultEntity.position=i;
                                    resultEntity.username=insOwner.getUsername();
                                    resultEntity.profilePicUrl=insOwner.getProfile_pic_url();
                                    resultEntity.user_id=insOwner.getId();
                                    resultEntity.sourceLink=insUrl;
                                    // The returned url is a path on instastories.watch, so a value
                                    // such as /media/1.mp4 becomes that path on the site. The same
                                    // address serves as thumb. A type containing "video" marks the
                                    // entry as video.
                                    if (item.getType().contains("video")) {
                                        resultEntity.isVideo=true;
                                        resultEntity.thumb="https://instastories.watch"+item.getUrl();
                                        resultEntity.url="https://instastories.watch"+item.getUrl();
                                    }else{
                                        resultEntity.isVideo=false;
                                        resultEntity.thumb="https://instastories.watch"+item.getUrl();
                                        resultEntity.url="https://instastories.watch"+item.getUrl();
                                    }
                                    resultEntityList.add(resultEntity);
                                }
                                Log.d(TAG,"getMediaInstaStories parsed success");
                                if (resultEntityList.size() > 0) {
                                    success=true;
                                    LocatedBuffer buffer = new LocatedBuffer();
                                    buffer.list = resultEntityList;
                                    buffer.type = PARSE_TYPE_INSTA_STORIES;
                                    mBuffersQueueStory.offer(buffer);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!success){
                    Log.d(TAG,"getMediaInstaStories parse failed");
                    mInstaStoriesStoryRequesting.set(false);
                }
            }
        });

    }

    /**
     * Highlight site one: the sf-converter API by highlight id, offering to
     * mBuffersQueueHighLight. Unlike the story version, its failure paths also clear isParseIng.
     * Once a buffer is offered its flag stays raised.
     */
    public void getHighLightMediaSaveFrom(final InsOwner insOwner, String highlight_id, final String insUrl) {
        Log.d(TAG,"getHighLightMediaSaveFrom startRequest");
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        params.put("Referer", "https://en.savefrom.net/");
        params.put("Host", "igs.sf-converter.com");
        mSaveFromHighLightRequesting.set(true);
        // For highlight id 456 the path ends in highlightStories/highlight:456.
        LongOkHttpUtils.getInstance().get("https://" + "igs.sf-converter.com/api/highlightStories/highlight:" + highlight_id, params, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getHighLightMediaSaveFrom Failed");
                isParseIng = false;
                mSaveFromHighLightRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            Story story = GsonUtils.fromJson(body, Story.class);
                            List<InsContentBean> resultEntityList = new ArrayList<>();
                            for (int i = 0; i < story.getResult().size(); i++) {
                                Story.ResultBean resultBean = story.getResult().get(i);
                                InsContentBean resultEntity = new InsContentBean();
                                resultEntity.username = insOwner.getUsername();
                                resultEntity.user_id = insOwner.getId();
                                resultEntity.profilePicUrl = insOwner.getProfile_pic_url();
                                resultEntity.fullName = insOwner.getFull_name();
                                //thumb
                                try {
                                    // Thumbnail prefers the second candidate. When there is no
                                    // second, the exception falls back to the first.
                                    resultEntity.thumb = resultBean.getImage_versions2().getCandidates().get(1).getUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    resultEntity.thumb = resultBean.getImage_versions2().getCandidates().get(0).getUrl();
                                }
                                // An empty video_versions list counts as an image, just like a
                                // missing one.
                                if (resultBean.getVideo_versions() != null) {
                                    resultEntity.isVideo = !resultBean.getVideo_versions().isEmpty();
                                } else {
                                    resultEntity.isVideo = false;
                                }
                                //url
                                if (resultEntity.isVideo) {
                                    resultEntity.url = resultBean.getVideo_versions().get(0).getUrl();
                                } else {
                                    resultEntity.url = resultBean.getImage_versions2().getCandidates().get(0).getUrl();
                                }
                                resultEntity.sourceLink = insUrl;
                                resultEntityList.add(resultEntity);
                            }
                            if (resultEntityList.size() > 0) {
                                Log.d(TAG,"getHighLightMediaSaveFrom parsed success");
                                LocatedBuffer buffer = new LocatedBuffer();
                                buffer.list = resultEntityList;
                                buffer.type = PARSE_TYPE_SAVEFROM_HIGHLIGHT;
                                mBuffersQueueHighLight.offer(buffer);
                            } else {
                                isParseIng = false;
                                mSaveFromHighLightRequesting.set(false);
                            }
                        } else {
                            Log.d(TAG,"getHighLightMediaSaveFrom body为空");
                            isParseIng = false;
                            mSaveFromHighLightRequesting.set(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG,"getHighLightMediaSaveFrom exception");
                        isParseIng = false;
                        mSaveFromHighLightRequesting.set(false);
                    }
                } else {
                    Log.d(TAG,"getHighLightMediaSaveFrom !success");
                    isParseIng = false;
                    mSaveFromHighLightRequesting.set(false);
                }
            }
        });

    }

    /**
     * Highlight site two: instasupersave by highlight id. Same mapping and flag rule as
     * getMediaSuperSave, but offering to mBuffersQueueHighLight.
     */
    public void getHighLightMediaSuperSave(final InsOwner insOwner, String highlight_id, final String insUrl) {
        Log.d(TAG,"getHighLightMediaSaveFrom startRequest");
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        params.put("Referer", "https://instasupersave.com/en/instagram-stories/");
        mSuperSaveHighLightRequesting.set(true);
        LongOkHttpUtils.getInstance().get("https://instasupersave.com/api/ig/highlightStories/highlight:" + highlight_id, params, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getHighLightMediaSuperSave failed");
                mSuperSaveHighLightRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                boolean success =false;
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            SuperSaveBean bean = GsonUtils.fromJson(body, SuperSaveBean.class);
                            if (bean.getResult()!=null && bean.getResult().size() >0) {
                                List<InsContentBean> resultEntityList = new ArrayList<>();
                                for (int i=0;i<bean.getResult().size();i++) {
                                    SuperSaveBean.ResultBean item=bean.getResult().get(i);
                                    InsContentBean resultEntity=new InsContentBean();
                                    resultEntity.position=i;
                                    resultEntity.username=insOwner.getUsername();
                                    resultEntity.profilePicUrl=insOwner.getProfile_pic_url();
                                    resultEntity.user_id=insOwner.getId();
                                    resultEntity.sourceLink=insUrl;
                                    if (item.getVideo_versions()!=null && item.getVideo_versions().size()>0) {
                                        resultEntity.isVideo=true;
                                        resultEntity.url=item.getVideo_versions().get(0).getUrl();
                                        resultEntity.thumb=item.getImage_versions2().getCandidates().get(0).getUrl();
                                    }else{
                                        resultEntity.isVideo=false;
                                        resultEntity.thumb=item.getImage_versions2().getCandidates().get(0).getUrl();
                                        resultEntity.url=item.getImage_versions2().getCandidates().get(0).getUrl();
                                    }
                                    resultEntityList.add(resultEntity);
                                }
                                Log.d(TAG,"getHighLightMediaSuperSave parsed success");
                                if (resultEntityList.size() > 0) {
                                    success=true;
                                    LocatedBuffer buffer = new LocatedBuffer();
                                    buffer.list = resultEntityList;
                                    buffer.type = PARSE_TYPE_SUPER_SAVE;
                                    mBuffersQueueHighLight.offer(buffer);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!success){
                    Log.d(TAG,"getHighLightMediaSuperSave parse failed");
                    mSuperSaveHighLightRequesting.set(false);
                }
            }
        });

    }

    /**
     * Highlight site three: instastories highlight_items by highlight id. The answer is a bare
     * JSON array, read into a list and mapped as in getMediaInstaStories.
     */
    public void getHighLightMediaInstaStories(final InsOwner insOwner, String highlight_id, final String insUrl) {
        Log.d(TAG,"getHighLightMediaInstaStories startRequest");
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        params.put("Referer", "https://instastories.watch/en/"+insOwner.getUsername()+"/");
        mInstaStoriesHighLightRequesting.set(true);
        // For id 456 the query is ?highlightId=highlight:456.
        LongOkHttpUtils.getInstance().get("https://instastories.watch/api/profile/highlight_items"+
                "?highlightId=highlight:" + highlight_id , params, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getHighLightMediaInstaStories failed");
                mInstaStoriesHighLightRequesting.set(false);
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                boolean success =false;
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            Type instaStoriesHighLightBeanType = new TypeToken<List<InstaStoriesHighLightBean>>() {
                            }.getType();
                            List<InstaStoriesHighLightBean> beans = GsonUtils.fromJson(json, instaStoriesHighLightBeanType);
                            List<InsContentBean> resultEntityList = new ArrayList<>();
                            if (beans != null && beans.size() > 0) {
                                for (int i=0;i<beans.size();i++) {
                                    InstaStoriesHighLightBean item=beans.get(i);
                                    InsContentBean resultEntity=new InsContentBean();
                                    resultEntity.position=i;
                                    resultEntity.username=insOwner.getUsername();
                                    resultEntity.profilePicUrl=insOwner.getProfile_pic_url();
                                    resultEntity.user_id=insOwner.getId();
                                    resultEntity.sourceLink=insUrl;
                                    if (item.getType().contains("video")) {
                                        resultEntity.isVideo=true;
                                        resultEntity.thumb="https://instastories.watch"+item.getUrl();
                                        resultEntity.url="https://instastories.watch"+item.getUrl();
                                    }else{
                                        resultEntity.isVideo=false;
                                        resultEntity.thumb="https://instastories.watch"+item.getUrl();
                                        resultEntity.url="https://instastories.watch"+item.getUrl();
                                    }
                                    resultEntityList.add(resultEntity);
                                }
                                Log.d(TAG,"getHighLightMediaInstaStories parsed success");
                                if (resultEntityList.size() > 0) {
                                    success=true;
                                    LocatedBuffer buffer = new LocatedBuffer();
                                    buffer.list = resultEntityList;
                                    buffer.type = PARSE_TYPE_INSTA_STORIES;
                                    mBuffersQueueHighLight.offer(buffer);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!success){
                    Log.d(TAG,"getHighLightMediaInstaStories parse failed");
                    mInstaStoriesHighLightRequesting.set(false);
                }
            }
        });

    }

    /**
     * Reads a highlight from Instagram's reels_media feed and converts the first reel through
     * handleStory under the ins tag. Every outcome is reported from here or from handleStory;
     * nothing falls back further.
     */
    public void getHighlight(String ownerId,String mediaId,String insUrl) {
        final AccountBean account = AccountHelper.getCurrentAccount();
        // For highlight id 456 the request asks for reel_ids=highlight:456.
        String url = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=" +
                "highlight:"+mediaId;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", InstagramApi.USERAGENT1);
        // With an account, the cookie is sent, and user-agent, x-asbd-id and x-ig-app-id come from
        // the app's query config. If reading that config throws, fixed values replace all three.
        // Without an account only USERAGENT1 is sent.
        if (account != null) {
            headers.put("Cookie", InstagramApi.getCookie(account));
            try {
                headers.put("User-Agent", MyApp.getInstance().getConfigManager().getQueryConfig().getUser_agent());
                headers.put("x-asbd-id",MyApp.getInstance().getConfigManager().getQueryConfig().getX_asbd_id());
                headers.put("x-ig-app-id",MyApp.getInstance().getConfigManager().getQueryConfig().getX_ig_app_id());

            } catch (Exception e) {
                e.printStackTrace();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.45 Mobile Safari/537.36");
                headers.put("x-asbd-id", "198387");
                headers.put("x-ig-app-id", "<IG_APP_ID_2>");
            }
        }
        LongOkHttpUtils.getInstance().get(url, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                isParseIng = false;
                if (parseListener != null) {
                    parseListener.onParse(null, null, PARSE_TYPE_INS_HIGHLIGHT);
                    EventBus.getDefault().post(new ParseEvent(null,null));
                }
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String html = response.body().string();
                        // Parsed with fastjson here, while getStory reads the same model with
                        // Gson.
                        InsHighlightModel insHighlightModel = JSON.parseObject(html, InsHighlightModel.class);
                        if (insHighlightModel != null
                                && insHighlightModel.reels_media != null
                                && !insHighlightModel.reels_media.isEmpty()
                                && insHighlightModel.reels_media.get(0) != null) {
                            handleStory(insUrl,ownerId, insHighlightModel.reels_media.get(0),PARSE_TYPE_INS_HIGHLIGHT);
                            return;
                        }
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(null, null, PARSE_TYPE_INS_HIGHLIGHT);
                            EventBus.getDefault().post(new ParseEvent(null,null));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(null, null, PARSE_TYPE_INS_HIGHLIGHT);
                            EventBus.getDefault().post(new ParseEvent(null,null));
                        }
                    }
                } else {
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_INS_HIGHLIGHT);
                        EventBus.getDefault().post(new ParseEvent(null,null));
                    }
                }
            }
        });
    }

    /**
     * Reads an owner's current stories from the reels_media feed by numeric owner id and converts
     * the first reel through handleStory. Because openStory() returns true, every failure goes on
     * to requestUserInfo, with or without an account. That covers a failed call, a non-2xx answer,
     * an empty reel and an exception.
     */
    private void getStory(String ownerId,String insUrl) {
        Log.d(TAG,"getStory");
        final AccountBean account=AccountHelper.getCurrentAccount();
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", InstagramApi.USERAGENT1);
        if (account!=null) {
            headers.put("Cookie", InstagramApi.getCookie(account));
            try {
                headers.put("User-Agent", MyApp.getInstance().getConfigManager().getQueryConfig().getUser_agent());
                headers.put("x-asbd-id",MyApp.getInstance().getConfigManager().getQueryConfig().getX_asbd_id());
                headers.put("x-ig-app-id",MyApp.getInstance().getConfigManager().getQueryConfig().getX_ig_app_id());

            } catch (Exception e) {
                e.printStackTrace();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.45 Mobile Safari/537.36");
                headers.put("x-asbd-id", "198387");
                headers.put("x-ig-app-id", "<IG_APP_ID_2>");
            }
        }
        // Unlike highlights, the reel id here is the bare owner id with no prefix.
        String url="https://i.instagram.com/api/v1/feed/reels_media/?reel_ids="+ownerId;
        LongOkHttpUtils.getInstance().get(url, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"getStory failed");
                if (account==null&&openStory()) {
                    requestUserInfo(insUrl);
                }else if (account != null) {
                    requestUserInfo(insUrl);
                }else{
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_INS);
                        EventBus.getDefault().post(new ParseEvent(null,null));
                    }
                }
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                Log.d(TAG,"getStory response");
                if (response.isSuccessful()) {
                    try {
                        String html = response.body().string();
                        Log.d(TAG,"getStory parse");
                        InsHighlightModel insHighlightModel = GsonUtils.fromJson(html, InsHighlightModel.class);
                        if (insHighlightModel != null
                                && insHighlightModel.reels_media != null
                                && !insHighlightModel.reels_media.isEmpty()
                                && insHighlightModel.reels_media.get(0) != null) {
                            handleStory(insUrl,ownerId, insHighlightModel.reels_media.get(0),PARSE_TYPE_INS_STORY);
                            return;
                        }
                        if (account==null&&openStory()) {
                            requestUserInfo(insUrl);
                        }else if (account != null) {
                            requestUserInfo(insUrl);
                        }else{
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse(null, null, PARSE_TYPE_INS_STORY);
                                EventBus.getDefault().post(new ParseEvent(null,null));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (account==null&&openStory()) {
                            requestUserInfo(insUrl);
                        }else if (account != null) {
                            requestUserInfo(insUrl);
                        }else{
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse(null, null, PARSE_TYPE_INS_STORY);
                                EventBus.getDefault().post(new ParseEvent(null,null));
                            }
                        }
                    }
                } else {
                    Log.d(TAG,"getStory parse fail");
                    if (account==null&&openStory()) {
                        requestUserInfo(insUrl);
                    }else if (account != null) {
                        requestUserInfo(insUrl);
                    }else{
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(null, null, PARSE_TYPE_INS_STORY);
                            EventBus.getDefault().post(new ParseEvent(null,null));
                        }
                    }
                }
            }
        });
    }


    /**
     * 将story转换成ContentBean
     */
    private void handleStory(String sourceLink,String ownerId, InsHighlightModel.ReelsMediaDTO reelsMediaDTO,String type) {
        // Always reports. A missing or empty reel gives null; otherwise the list goes out, even if
        // every item was skipped.
        if (reelsMediaDTO == null || reelsMediaDTO.items == null || reelsMediaDTO.items.isEmpty()) {
            Log.d("TAG","handleStory null");
            isParseIng = false;
            if (parseListener != null) {
                parseListener.onParse(null, null, type);
                EventBus.getDefault().post(new ParseEvent(null,null));
            }
            return;
        }
        List<InsContentBean> resultEntityList = new ArrayList<>();
        List<InsHighlightModel.ItemsDTO> items = reelsMediaDTO.items;
        String username = null;
        String profilePicUrl = null;
        if (reelsMediaDTO.user != null) {
            username = reelsMediaDTO.user.username;
            profilePicUrl = reelsMediaDTO.user.profile_pic_url;
        }
        // An item with a non-null first video version becomes a video, using that url and the
        // first image candidate as thumb. Otherwise it becomes an image whose url is the first
        // image candidate, with no thumb and isVideo left at its default. An item with neither is
        // skipped. Every entry carries the ownerId passed in, not one read from the reel.
        for (int i = 0, size = items.size(); i < size; i++) {
            InsHighlightModel.ItemsDTO itemsDTO = items.get(i);
            if (itemsDTO.video_versions != null
                    && !itemsDTO.video_versions.isEmpty()
                    && itemsDTO.video_versions.get(0) != null) {
                InsContentBean resultEntity = new InsContentBean();
                resultEntity.url = itemsDTO.video_versions.get(0).url;
                resultEntity.sourceLink = sourceLink;
                resultEntity.isVideo = true;
                resultEntity.username = username;
                resultEntity.user_id = ownerId;
                resultEntity.profilePicUrl = profilePicUrl;
                if (itemsDTO.image_versions2 != null
                        && itemsDTO.image_versions2.candidates != null
                        && !itemsDTO.image_versions2.candidates.isEmpty()) {
                    InsHighlightModel.ItemsDTO.ImageVersions2DTO.CandidatesDTO candidatesDTO = itemsDTO.image_versions2.candidates.get(0);
                    if (candidatesDTO != null) {
                        resultEntity.thumb = candidatesDTO.url;
                    }
                }
                resultEntityList.add(resultEntity);
            } else {
                if (itemsDTO.image_versions2 != null
                        && itemsDTO.image_versions2.candidates != null
                        && !itemsDTO.image_versions2.candidates.isEmpty()) {
                    InsHighlightModel.ItemsDTO.ImageVersions2DTO.CandidatesDTO candidatesDTO = itemsDTO.image_versions2.candidates.get(0);
                    if (candidatesDTO != null) {
                        InsContentBean resultEntity = new InsContentBean();
                        resultEntity.url = candidatesDTO.url;
                        resultEntity.sourceLink = sourceLink;
                        resultEntity.username = username;
                        resultEntity.user_id = ownerId;
                        resultEntity.profilePicUrl = profilePicUrl;
                        resultEntityList.add(resultEntity);
                    }
                }
            }
        }
        isParseIng = false;
        if (parseListener != null) {
            Log.d("TAG","handleStory response");
            parseListener.onParse(resultEntityList, null, type);
            EventBus.getDefault().post(new ParseEvent(resultEntityList,null));
        }
    }

    /**
     * Maps the embed page's shortcode_media into entries and offers them to mBuffersQueue under
     * the given type. It returns true whenever shortcode_media exists, even when no entry could be
     * built. It returns false only for a missing model or media.
     */
    private boolean handleHtml(String sourceLink,InsEmbedModel embedModel, String type) {
        if (embedModel != null && embedModel.shortcode_media != null) {
            InsContentBean resultEntity;
            // Owner fields and caption start as empty strings and keep them when the page has no
            // owner or caption.
            String username = "";
            String id = "";
            String profilePicUrl = "";
            if (embedModel.shortcode_media.owner != null) {
                username = embedModel.shortcode_media.owner.username;
                id = embedModel.shortcode_media.owner.id;
                profilePicUrl = embedModel.shortcode_media.owner.profile_pic_url;
            }
            String description = "";
            // The caption is the text of the first caption edge.
            if (embedModel.shortcode_media.edge_media_to_caption != null) {
                List<InsEmbedModel.ShortcodeMediaDTO.EdgeMediaToCaptionDTO.EdgesDTO> edges =
                        embedModel.shortcode_media.edge_media_to_caption.edges;
                if (edges != null && !edges.isEmpty()) {
                    InsEmbedModel.ShortcodeMediaDTO.EdgeMediaToCaptionDTO.EdgesDTO edgesDTO = embedModel.shortcode_media.edge_media_to_caption.edges.get(0);
                    if (edgesDTO != null) {
                        if (edgesDTO.node != null) {
                            description = edgesDTO.node.text;
                        }
                    }
                }
            }
            List<InsContentBean> resultEntityList = new ArrayList<>();
            // Sidecar posts give one entry per child that has a node, using video_url or
            // display_url by the child's is_video. All children share the parent's display_url as
            // thumb, and totalCount is the edge count. An empty edge list falls through to the
            // single-media cases.
            if (embedModel.shortcode_media.edge_sidecar_to_children != null) {
                List<InsEmbedModel.ShortcodeMediaDTO.EdgeSidecarToChildrenDTO.EdgesDTO> edges = embedModel.shortcode_media.edge_sidecar_to_children.edges;
                if (edges != null && !edges.isEmpty()) {
                    int size = embedModel.shortcode_media.edge_sidecar_to_children.edges.size();
                    for (int i = 0; i < size; i++) {
                        InsEmbedModel.ShortcodeMediaDTO.EdgeSidecarToChildrenDTO.EdgesDTO edgesDTO = embedModel.shortcode_media.edge_sidecar_to_children.edges.get(i);
                        if (edgesDTO != null && edgesDTO.node != null) {
                            resultEntity = new InsContentBean();
                            resultEntity.isVideo = edgesDTO.node.is_video;
                            if (resultEntity.isVideo) {
                                resultEntity.url = edgesDTO.node.video_url;
                            } else {
                                resultEntity.url = edgesDTO.node.display_url;
                            }
                            resultEntity.shortCode = embedModel.shortcode_media.shortcode;
                            resultEntity.thumb = embedModel.shortcode_media.display_url;
                            resultEntity.totalCount = size;
                            resultEntity.profilePicUrl = profilePicUrl;
                            resultEntity.user_id = id;
                            resultEntity.username = username;
                            resultEntity.content = description;
                            resultEntity.sourceLink = sourceLink;
                            resultEntityList.add(resultEntity);
                        }
                    }
                    LocatedBuffer buffer = new LocatedBuffer();
                    buffer.list = resultEntityList;
                    buffer.type = type;
                    mBuffersQueue.offer(buffer);
                    return true;
                }
            }

            // A single video needs both is_video and a video_url. Otherwise a display_url makes a
            // single image. With neither, nothing is offered, yet the method still returns true.
            if (embedModel.shortcode_media.is_video && !TextUtils.isEmpty(embedModel.shortcode_media.video_url)) {
                resultEntity = new InsContentBean();
                resultEntity.isVideo = true;
                resultEntity.shortCode = embedModel.shortcode_media.shortcode;
                resultEntity.url = embedModel.shortcode_media.video_url;
                resultEntity.thumb = embedModel.shortcode_media.display_url;
                resultEntity.totalCount = 1;
                resultEntity.profilePicUrl = profilePicUrl;
                resultEntity.user_id = id;
                resultEntity.username = username;
                resultEntity.content = description;
                resultEntity.sourceLink = sourceLink;
                resultEntityList.add(resultEntity);
                LocatedBuffer buffer = new LocatedBuffer();
                buffer.list = resultEntityList;
                buffer.type = type;
                mBuffersQueue.offer(buffer);
            } else if (!TextUtils.isEmpty(embedModel.shortcode_media.display_url)) {
                resultEntity = new InsContentBean();
                resultEntity.shortCode = embedModel.shortcode_media.shortcode;
                resultEntity.url = embedModel.shortcode_media.display_url;
                resultEntity.thumb = resultEntity.url;
                resultEntity.totalCount = 1;
                resultEntity.profilePicUrl = profilePicUrl;
                resultEntity.user_id = id;
                resultEntity.username = username;
                resultEntity.content = description;
                resultEntity.sourceLink = sourceLink;
                resultEntityList.add(resultEntity);
                LocatedBuffer buffer = new LocatedBuffer();
                buffer.list = resultEntityList;
                buffer.type = type;
                mBuffersQueue.offer(buffer);
            }
            return true;
        }
        return false;
    }

    /**
     * 通过imginn获取用户信息，再用公共线路获取story内容
     */
    public void requestUserInfo(final String insUrl) {
        // Story route without an account. Reads the owner's imginn.org profile page for their
        // numeric id, then races the three story sites through mBuffersQueueStory and a fresh
        // StoryParseThread. A network failure tries requestUserInfoIns once, guarded by
        // storyRetry. Every other failure reports an empty result with the img tag.
        Log.i(TAG, "requestUserInfo request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        // The username is taken from the story link itself.
        String userName = com.pelbenex.insave.utils.user.UrlUtil.Companion.getUserName(insUrl);
        Log.d(TAG, "requestUserInfo userName == " + userName);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "" +
                "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) " +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        headers.put("Referer", "https://imginn.org/");
        headers.put("Host", "imginn.org");
        // For a story link of user name, the profile page requested is /name/ on imginn.org.
        String requestUrl = "https://imginn.org/" + userName + "/";
        LongOkHttpUtils.getInstance().get(requestUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.i(TAG, "requestUserInfo request failed");
                if (!storyRetry) {
                    storyRetry = true;
                    requestUserInfoIns(insUrl,null);
                } else {
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                        EventBus.getDefault().post(new ParseEvent(null, null));
                    }
                }
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.i(TAG, "requestUserInfo response success");
                    try {
                        String html = response.body().string();
                        if (!TextUtils.isEmpty(html)) {
                            if (mParser == null) {
                                mParser = new UserHomeParser();
                            }
                            InsOwner insOwner = mParser.parseUserInfoImgInnOrg(html);
                            // The username from the link overwrites whatever the parser found.
                            insOwner.setUsername(userName);
                            if (!TextUtils.isEmpty(insOwner.getId())) {
                                tempData = null;
                                // The queue is created before the three requests, so an early
                                // answer has somewhere to go. Each request raises its own flag
                                // before returning, so the poller started below sees them pending.
                                mBuffersQueueStory = new ConcurrentLinkedQueue<>();
                                getMediaSaveFrom(insOwner, insUrl);
                                getMediaSuperSave(insOwner, insUrl);
                                getMediaInstaStories(insOwner, insUrl);
                                if (mStoryParseThread != null) {
                                    mStoryParseThread.isStop = true;
                                }
                                mStoryParseThread = new StoryParseThread();
                                mStoryParseThread.url = insUrl;
                                mStoryParseThread.insOwner = insOwner;
                                mStoryParseThread.start();
                            } else {
                                Log.i(TAG, "requestUserInfo parse failed");
                                isParseIng = false;
                                if (parseListener != null) {
                                    parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                                    EventBus.getDefault().post(new ParseEvent(null, null));
                                }
                            }
                        } else {
                            Log.i(TAG, "requestUserInfo body null");
                            isParseIng = false;
                            if (parseListener != null) {
                                parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                                EventBus.getDefault().post(new ParseEvent(null, null));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "requestUserInfo parse failed Exception");
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                            EventBus.getDefault().post(new ParseEvent(null, null));
                        }
                    }
                } else {
                    Log.i(TAG, "requestUserInfo response failed");
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                        EventBus.getDefault().post(new ParseEvent(null, null));
                    }
                }
            }
        });


    }

    /**
     * get a story by img service
     */
    public void requestUserInfoByImgin(final String insUrl) {
        // Same imginn.org profile lookup as requestUserInfo, but the id then goes to Instagram's
        // own story feed through getStory instead of the outside story sites. It is the single
        // retry requestUserInfoIns allows when signed in. Any failure reports an empty result with
        // the img tag.
        Log.i(TAG, "requestUserInfo request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = com.pelbenex.insave.utils.user.UrlUtil.Companion.getUserName(insUrl);
        Log.d(TAG, "requestUserInfo userName == " + userName);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "" +
                "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) " +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1");
        headers.put("Referer", "https://imginn.org/");
        headers.put("Host", "imginn.org");
        String requestUrl = "https://imginn.org/" + userName + "/";
        LongOkHttpUtils.getInstance().get(requestUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                Log.i(TAG, "requestUserInfo request failed");
                isParseIng = false;
                if (parseListener != null) {
                    parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                    EventBus.getDefault().post(new ParseEvent(null, null));
                }
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                InsOwner insOwner = null;
                if (response.isSuccessful()) {
                    Log.i(TAG, "requestUserInfo response success");
                    try {
                        String html = response.body().string();
                        if (!TextUtils.isEmpty(html)) {
                            if (mParser == null) {
                                mParser = new UserHomeParser();
                            }
                            insOwner = mParser.parseUserInfoImgInnOrg(html);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An unreadable page, a failed parse or an empty id all end here with an empty
                // report.
                if (insOwner == null || TextUtils.isEmpty(insOwner.getId())) {
                    Log.i(TAG, "requestUserInfo parse failed");
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_IMGINN);
                        EventBus.getDefault().post(new ParseEvent(null, null));
                    }
                }else{
                    getStory(insOwner.getId(),insUrl);
                }
            }
        });


    }

    /**
     * Prefix test only: true for the two prefixes below, false for any other link.
     */
    public boolean isStory(String url) {
        return url.startsWith("https://instagram.com/stories/") || url.startsWith("https://www.instagram.com/s/");
    }

    /**
     * 使用account凭证获取ins Highlight内容
     */
    public void requestHighlight(final String insUrl,AccountBean account) {
        // Loads the highlight or short-link page and finds the highlight id and owner id in it.
        // Then it either races the three highlight sites or reads Instagram's feed through
        // getHighlight. The sites are used only without an account, and only when owner data is
        // found in the page. A non-highlight link with no owner data is fetched once more as the
        // full highlight link.
        Map<String, String> headers = new HashMap<>();
        // Sent with a Postman user-agent; the cookie is added only when signed in.
        headers.put("user-agent", "PostmanRuntime/7.29.2");
        if (account!=null) {
            headers.put("cookie", InstagramApi.getCookie(account));
        }
        LongOkHttpUtils.getInstance().get(insUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void failed(Call call, IOException e) {
                isParseIng = false;
                if (parseListener != null) {
                    parseListener.onParse(null, null, PARSE_TYPE_INS);
                    EventBus.getDefault().post(new ParseEvent(null,null));
                }
            }

            @Override
            public void success(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String html = null;
                    try {
                        html = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String highlightId="";
                        // The highlight id comes from the first highlight address in the page. 45
                        // is the length of the highlight address prefix ending in
                        // /stories/highlights/, so a match ending in highlights/456 yields 456.
                        Pattern p = Pattern.compile("https://www.instagram.com/stories/highlights/[0-9]*");
                        Matcher m = p.matcher(html);
                        if (m.find()) {
                            String tmp = m.group();
                            highlightId = tmp.substring(45);
                        } else {
                            // Otherwise the id is cut from the address actually answered. OkHttp
                            // reports the final request after redirects, so a /s/ link that lands
                            // on highlights/456/ also yields 456.
                            if (TextUtils.isEmpty(highlightId)) {
                                highlightId = response.request().url().toString().replace("https://www.instagram.com/stories/highlights/", "");
                                highlightId = highlightId.replace("/", "");
                            }
                        }
                        String ownerId="";
                        // The owner id follows "user":{"id":" in the page. 14 is the length of
                        // that prefix, so "user":{"id":"789 yields 789. It stays empty when there
                        // is no match.
                        Pattern owner_pattern = Pattern.compile("\"user\":\\{\"id\":\"[0-9]*");
                        Matcher owner_matcher = owner_pattern.matcher(html);
                        if (owner_matcher.find()) {
                            String tmp= owner_matcher.group();
                            ownerId = tmp.substring(14);
                        }
                        // Only without an account does the page choose between the outside sites
                        // and Instagram. With an account, the request goes straight to
                        // getHighlight.
                        if (account==null&&openStory()){
                            InsOwner insOwner = new InsOwner("", "", "", "", "");
                            // window._sharedData = is 21 characters long. Cutting 21 characters
                            // and the trailing ;</script> leaves the JSON object. The owner is
                            // read from entry_data.StoriesPage[0].user.
                            Pattern pattern=Pattern.compile("window._sharedData = [\\s\\S]*?;</script>");
                            Matcher matcher=pattern.matcher(html);
                            if (matcher.find()){
                                String s = matcher.group();
                                String json = s.substring(21);
                                json=json.replace(";</script>","");
                                JSONObject jsonObject=new JSONObject(json);
                                if (jsonObject.has("entry_data")){
                                    JSONObject entry_data=jsonObject.getJSONObject("entry_data");
                                    if (entry_data.has("StoriesPage")){
                                        JSONArray storiesPage=entry_data.getJSONArray("StoriesPage");
                                        if (storiesPage.getJSONObject(0).has("user")) {
                                            JSONObject ownerObj = storiesPage.getJSONObject(0).getJSONObject("user");
                                            Log.d(TAG, "user == " + ownerObj.toString());
                                            insOwner.setId(ownerObj.getString("id"));
                                            insOwner.setUsername(ownerObj.getString("username"));
                                            // No full name is read; the full name is set to the
                                            // username.
                                            insOwner.setFull_name(insOwner.getUsername());
                                            insOwner.setProfile_pic_url(ownerObj.getString("profile_pic_url"));

                                            // Same order as the story route: fresh queue, three
                                            // flagged requests, then a new poller after the old
                                            // one is told to stop.
                                            tempData=null;
                                            mBuffersQueueHighLight = new ConcurrentLinkedQueue<>();
                                            getHighLightMediaSaveFrom(insOwner, highlightId,insUrl);
                                            getHighLightMediaSuperSave(insOwner, highlightId,insUrl);
                                            getHighLightMediaInstaStories(insOwner, highlightId,insUrl);
                                            if (mHighLightParseThread != null) {
                                                mHighLightParseThread.isStop = true;
                                            }
                                            mHighLightParseThread = new HighLightParseThread();
                                            mHighLightParseThread.url = insUrl;
                                            mHighLightParseThread.start();
                                            return;
                                        }
                                    }
                                }
                            }else{
                                // Without _sharedData, the first "user":{...} object up to its
                                // first closing brace is parsed for id, username and picture. A
                                // missing key throws, and the catch reports an empty result.
                                Pattern userPattern=Pattern.compile("\"user\":\\{[\\S]*?\\}");
                                Matcher userMatcher=userPattern.matcher(html);
                                if (userMatcher.find()){
                                    String s = userMatcher.group();
                                    String json = s.replace("\"user\":","");
                                    JSONObject ownerObj=new JSONObject(json);
                                    Log.d(TAG, "user == " + ownerObj.toString());
                                    insOwner.setId(ownerObj.getString("id"));
                                    insOwner.setUsername(ownerObj.getString("username"));
                                    insOwner.setFull_name(insOwner.getUsername());
                                    insOwner.setProfile_pic_url(ownerObj.getString("profile_pic_url"));
                                    tempData = null;
                                    mBuffersQueueHighLight = new ConcurrentLinkedQueue<>();
                                    getHighLightMediaSaveFrom(insOwner, highlightId, insUrl);
                                    getHighLightMediaSuperSave(insOwner, highlightId, insUrl);
                                    getHighLightMediaInstaStories(insOwner, highlightId, insUrl);
                                    if (mHighLightParseThread != null) {
                                        mHighLightParseThread.isStop = true;
                                    }
                                    mHighLightParseThread = new HighLightParseThread();
                                    mHighLightParseThread.url = insUrl;
                                    mHighLightParseThread.start();
                                    return;
                                }

                                // No owner found. A link that isn't already a highlight link is
                                // fetched again as the highlight address built from the id, and
                                // that address passes this check next time. A highlight link falls
                                // through to getHighlight.
                                if (!insUrl.contains("https://www.instagram.com/stories/highlights/")) {
                                    String highlightUrl="https://www.instagram.com/stories/highlights/"+highlightId+"/";
                                    requestHighlight(highlightUrl,account);
                                    return;
                                }
                            }
                        }
                        // Reached when signed in, or when no owner was found on a highlight page
                        // or in _sharedData. ownerId may be empty here.
                        getHighlight(ownerId,highlightId,insUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(null, null, PARSE_TYPE_INS);
                            EventBus.getDefault().post(new ParseEvent(null,null));
                        }
                    }
                } else {
                    // A 404 marks the content private before an empty result is reported.
                    isPrivate = response.code() == 404;
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_INS);
                        EventBus.getDefault().post(new ParseEvent(null,null));
                    }
                }
            }
        });
    }

    /**
     * Finds the owner's numeric id on their Instagram profile page, with the cookie when signed
     * in, and reads the stories through getStory. If no id turns up, a signed-in user gets one
     * retry through requestUserInfoByImgin, guarded by storyRetry. Otherwise an empty result is
     * reported with the ins tag.
     */
    public void requestUserInfoIns(final String insUrl,AccountBean account) {
        Log.i(TAG, "requestUserInfoIns request");
        String checkedUrl = checkInsUrl(insUrl);
        if (TextUtils.isEmpty(checkedUrl)) {
            Toast.makeText(MyApp.getContext(), MyApp.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = com.pelbenex.insave.utils.user.UrlUtil.Companion.getUserName(insUrl);
        Log.d(TAG, "requestUserInfoIns userName == " + userName);
        // For a story link of user name, the page requested is /name on instagram.com, without a
        // trailing slash.
        String requestUrl="https://www.instagram.com/"+userName;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", InstagramApi.USERAGENT1);
        if (account!=null) {
            headers.put("Cookie", InstagramApi.getCookie(account));
        }
        LongOkHttpUtils.getInstance().get(requestUrl, headers, new LongOkHttpUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String profileId=null;
                if (response.isSuccessful()) {

                    try {
                        Log.i(TAG, "requestUserInfoIns success");
                        String html = response.body().string();
                        // A match such as "profile_id":"123", loses its key prefix, then its
                        // quotes, then its comma, leaving 123.
                        Pattern pattern = Pattern.compile("\"profile_id\":\"[0-9]*\",");
                        Matcher matcher = pattern.matcher(html);
                        if (matcher.find()) {
                            String s = matcher.group();
                            String id = s.replaceAll("\"profile_id\":\"","");
                            id=id.replaceAll("\"","");
                            profileId=id.replaceAll(",","");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(profileId)) {
                    getStory(profileId,insUrl);
                }else{
                    // The response code is logged through PointUtils before any retry or report.
                    PointUtils.log("requestUserInfoIns",String.valueOf(response.code()));
                    // Without an account there is no second retry; this is the case when the call
                    // came from requestUserInfo's retry.
                    if (account!=null&&!storyRetry) {
                        storyRetry=true;
                        requestUserInfoByImgin(insUrl);
                    }else{
                        isParseIng = false;
                        if (parseListener != null) {
                            parseListener.onParse(null, null, PARSE_TYPE_INS);
                            EventBus.getDefault().post(new ParseEvent(null, null));
                        }
                    }

                }
            }

            @Override
            public void failed(Call call, IOException e) {
                if (account!=null&&!storyRetry) {
                    storyRetry=true;
                    requestUserInfoByImgin(insUrl);
                }else{
                    isParseIng = false;
                    if (parseListener != null) {
                        parseListener.onParse(null, null, PARSE_TYPE_INS);
                        EventBus.getDefault().post(new ParseEvent(null, null));
                    }
                }
            }
        });
    }

}
