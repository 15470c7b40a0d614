package example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.AccountBean;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.ui.fragment.TopEditFragment;
import com.pelbenex.insave.utils.AccountHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the app under Robolectric the way a launcher does, lets its main looper
 * run until the work settles, prints what the screen shows and writes a screenshot. main first starts
 * the stub server (stubs/server/StubServer.java), which stands in for the outside servers and points this
 * JVM at itself.
 * Usage: mvn -q test-compile exec:exec@run [-Dlink=URL] [-Dlogin=USERNAME]
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        // The session runs in Robolectric's sandbox, whose classes are loaded anew: a static field set here is not seen there.
        System.setProperty("link", args.length > 0 ? args[0] : "");
        server.StubServer.start();
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the launcher activity of the installed app, as the home screen's launcher does, on a device
     * that holds a media store (stubs/device/MediaStoreProvider.java).
     */
    public static Activity launch() throws Exception {
        device();
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Shares text to the app the way another app does, and follows the activities it starts. */
    public static Activity share(String text) throws Exception {
        device();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0).get(0).activityInfo;
        Activity activity = start(send.setClassName(target.packageName, target.name));
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            activity = start(next);
        }
        return activity;
    }

    /**
     * Logs in from the link bar as a new user does: download asks for an account, the popup's action
     * opens the login screen, where the browser's part is played with the stub login page's cookies
     * for the user. Then the link, if any, is downloaded from the link bar.
     */
    public static Activity logIn(String username, String link) throws Exception {
        Activity main = launch();
        main.findViewById(R.id.iv_download).performClick();
        ((TopEditFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.topBar))
                .getLoginPop().findViewById(R.id.login).performClick();
        browse(start(shadowOf(main).getNextStartedActivityForResult().intent), signIn(username));
        AccountBean account = AccountHelper.getCurrentAccount();
        System.out.println("== account: " + (account == null ? "none" : account.username + " (" + account.name + ")"));
        if (!link.isEmpty()) {
            ((EditText) main.findViewById(R.id.editTextUrl)).setText(link);
            main.findViewById(R.id.iv_download).performClick();
        }
        return main;
    }

    /** The cookies the stub's login page sets when the user signs in. */
    public static List<String> signIn(String username) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(SERVICE + "accounts/login/?username=" + username).openConnection();
        if (page.getResponseCode() != 200) throw new IOException("login page: " + page.getResponseCode());
        return page.getHeaderFields().getOrDefault("Set-Cookie", List.of());
    }

    /** The browser's part on the login screen: the page leaves these cookies for the service and navigates home. */
    public static void browse(Activity login, List<String> cookies) throws Exception {
        CookieManager.getInstance().removeAllCookies(null);
        for (String cookie : cookies) CookieManager.getInstance().setCookie(SERVICE, cookie);
        WebView web = login.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SERVICE);
        settle(1000, 20000);
    }

    static final String SERVICE = "https://www.instagram.com/";

    static Context deviceOf;

    public static void device() {
        if (deviceOf != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(device.MediaStoreProvider.class, MediaStore.AUTHORITY);
            deviceOf = RuntimeEnvironment.getApplication();
            // A new process starts utilcode's provider and EventBus anew; Robolectric keeps their
            // static state between tests.
            com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, and lets background work post back, until nothing is left for a while. */
    public static void settle(long quietMillis, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, or maxMillis pass. */
    public static void until(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            String link = System.getProperty("link", ""), login = System.getProperty("login", "");
            Activity activity = !login.isEmpty() ? logIn(login, link) : !link.isEmpty() ? share(link) : launch();
            settle(6000, 120000);
            // a page the check opened (a user's page) is shown in its place
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; settle(6000, 120000)) {
                activity = start(next);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            texts(root).forEach(t -> System.out.println("  " + t));
            for (InsContentBean row : AppDatabase.Companion.getDatabase().getInsContentDao().getAll()) {
                System.out.println("  row: " + row.username + " " + row.url + " video=" + row.isVideo
                        + " total=" + row.totalCount + " source=" + row.sourceLink + " file=" + row.filepath);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }
}
