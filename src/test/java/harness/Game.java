package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.thread.ThreadManager;
import com.cocos.game.AppActivity;
import com.cocos.game.NetSeekSdk;
import com.cocos.lib.JsbBridgeWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player and the game script under Robolectric: starts the game as the launcher does, sends bridge events,
 * calls NetSeekSdk as the script does, acts on the shown screen and prints what the game shows.
 * ResetPlugin calls reset() before each test (singletons outlive a test in Robolectric's sandbox).
 */
public final class Game {
    /** Singletons and flags that one run leaves behind. */
    private static final String[] STATE = {"com.aq.sdk.AbMixSdk", "com.aq.sdk.internal.AbSdkImpl",
            "com.aq.sdk.plug.AppUser", "com.aq.sdk.plug.AppPay", "com.aq.sdk.plug.AppEvents", "com.aq.sdk.plug.AppAd",
            "com.aq.sdk.plug.AppAnti", "com.aq.sdk.plug.AppCrash", "com.aq.sdk.plug.AppService",
            "com.aq.sdk.utils.AbCommonUtil", "com.aq.sdk.utils.FbUtil", "com.aq.sdk.base.BaseLibManager",
            "com.aq.sdk.base.factory.PluginFactory", "com.aq.sdk.base.init.InitManager",
            "com.aq.sdk.base.update.UpdateApi", "com.aq.sdk.base.thread.protect.AppProtect",
            "com.aq.sdk.base.networkcheck.NetDetectUtil", "com.aq.sdk.base.analytics.AnalyticsDataApi",
            "com.aq.sdk.base.analytics.database.DbEventDaoDbImpl", "com.aq.sdk.base.thread.ThreadManager", "com.aq.sdk.base.analytics.utils.EventUtil",
            "com.aq.sdk.base.forum.ForumManager", "com.aq.sdk.base.webactivities.WebActivityManager",
            "com.aq.sdk.base.utils.CommonUtils", "com.aq.sdk.base.utils.AssetsFastFollowUtil", "com.cocos.lib.JsbBridgeWrapper", "com.cocos.game.NetSeekSdk",
            "com.aq.sdk.google.SkuDetailUtil", "com.aq.sdk.payment.PaymentManager",
            "com.aq.sdk.account.AccountClientApi", "com.aq.sdk.account.internal.AccountManager",
            "com.aq.sdk.data.UniversalDataApi", "com.aq.sdk.data.manager.DataManager",
            "com.aq.sdk.data.factory.DataStrategyFactory", "com.aq.sdk.ad.internal.RewardVideoManager",
            "com.aq.sdk.ad.factory.AdStrategyFactory"};

    public static ActivityController<AppActivity> controller;
    /** Status of the trapped System.exit, null while the game runs. */
    public static volatile Integer exitStatus;
    private static final List<Activity> activities = new ArrayList<>();
    private static int dialogsSeen;
    private static int toastsSeen;

    private Game() {
    }

    /** Starts the game from the launcher intent (the Application of the manifest is already created). */
    public static AppActivity start() {
        Backend.start();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    String caller = frame.getClassName();
                    if (caller.startsWith("org.apache.maven.surefire")) {
                        return; // the test JVM itself ends
                    } else if (!caller.startsWith("java.") && !caller.startsWith(Game.class.getName())) {
                        break;
                    }
                }
                exitStatus = status;
                throw new Exit(status);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // the device's id, which Robolectric's device leaves unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c3a9b7d2468");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activities.add(controller.get());
        System.out.println("started " + launch.getComponent().getShortClassName() + " in " + app.getClass().getName());
        settle();
        return controller.get();
    }

    /** Inits the SDK as the script does, the terms accepted. */
    public static void init() throws Exception {
        event("initSdk", "");
        await();
        tap("bt_enter_game");
        await();
    }

    /** Logs in as the script does; on a first run the guest account signs in after its status screen. */
    public static void login() throws Exception {
        event("login", "");
        for (int i = 0; i < 5 && lastSent("OnLoginCallback") == null; i++) {
            await();
        }
    }

    /** Sets an SDK config value (sdk_config.properties) for this run. */
    @SuppressWarnings("unchecked")
    public static void config(String key, String value) throws Exception {
        SdkConfig config = BaseLibManager.getInstance().getSdkConfig();
        Field values = SdkConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(config)).put(key, value);
    }

    public static void event(String name, String arg) {
        try {
            if (!JsbBridgeWrapper.getInstance().eventFromScript(name, arg)) {
                System.out.println("no listener for event " + name);
            }
        } catch (Exit e) {
            exited(e);
        }
        settle();
    }

    /** Calls NetSeekSdk's public static METHOD with ARG (or none) as the script does; returns its result. */
    public static Object call(String name, String arg) throws Exception {
        for (Method m : NetSeekSdk.class.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == (arg == null ? 0 : 1)) {
                Object result = null;
                try {
                    result = arg == null ? m.invoke(null) : m.invoke(null, arg);
                    System.out.println("<- " + name + ": " + result);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (!(e.getCause() instanceof Exit)) {
                        throw e;
                    }
                    exited((Exit) e.getCause());
                }
                settle();
                return result;
            }
        }
        throw new IllegalArgumentException("no static NetSeekSdk." + name + (arg == null ? "()" : "(String)"));
    }

    public static void tap(String id) {
        View view = find(id);
        // a view in a list row picks that row, as a touch on it does
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        view.performClick();
        settle();
    }

    public static void type(String id, String text) {
        ((TextView) find(id)).setText(text);
        settle();
    }

    public static void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activities.get(activities.size() - 1).onBackPressed();
        }
        settle();
    }

    /** Idles the main looper (one second of game time at least) until the backend's replies are in. */
    public static void await() throws InterruptedException {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } catch (Exit e) {
            exited(e);
        }
        for (int quiet = 0, rounds = 0; quiet < 5 && rounds < 150; rounds++) {
            Thread.sleep(40);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !sdkThreadsBusy() ? quiet + 1 : 0;
            settle();
        }
    }

    /** Whether the SDK's background threads (requests, uploads) still have work. */
    private static boolean sdkThreadsBusy() {
        for (ThreadPoolExecutor executor : sdkExecutors()) {
            if (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The thread pools of ThreadManager's threads that exist. */
    private static List<ThreadPoolExecutor> sdkExecutors() {
        List<ThreadPoolExecutor> executors = new ArrayList<>();
        try {
            for (String name : new String[]{"maxPriority", "minPriority"}) {
                Object thread = field(ThreadManager.class, name).get(null);
                if (thread != null) {
                    executors.add((ThreadPoolExecutor) field(thread.getClass(), "executor").get(thread));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return executors;
    }

    /** Events native code sent to the script so far, as "NAME ARG". */
    public static List<String> sent() {
        return JsbBridgeWrapper.getInstance().sentToScript;
    }

    public static String lastSent(String name) {
        String last = null;
        for (String e : sent()) {
            if (e.equals(name) || e.startsWith(name + " ")) {
                last = e.substring(name.length()).trim();
            }
        }
        return last;
    }

    /** Runs what is due on the main looper and prints each dialog, toast and activity that opened. */
    public static void settle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exit e) {
            exited(e);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        while (dialogsSeen < dialogs.size()) {
            Dialog d = dialogs.get(dialogsSeen++);
            System.out.println("screen: dialog " + d.getClass().getSimpleName() + texts(d.getWindow().getDecorView()));
        }
        while (toastsSeen < ShadowToast.shownToastCount()) {
            toastsSeen++;
            System.out.println("screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            openActivity(intent);
        }
    }

    /** System.exit as thrown by the trap that start() installs. */
    public static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private static void exited(Exit e) {
        System.out.println("System.exit(" + e.status + ") trapped; activity finishing: "
                + controller.get().isFinishing());
    }

    private static void openActivity(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("screen: share sheet \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" text \""
                    + target.getStringExtra(Intent.EXTRA_TEXT) + "\" stream " + target.getParcelableExtra(Intent.EXTRA_STREAM));
            return;
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() == null || !pkg.equals(intent.getComponent().getPackageName())) {
            System.out.println("screen: outside activity " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            activities.add(activity);
            System.out.println("screen: activity " + cls.getSimpleName() + texts(activity.getWindow().getDecorView()));
        } catch (ClassNotFoundException e) {
            System.out.println("screen: missing activity " + intent.getComponent());
        }
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The view of id name ID (app's, else android's) on the shown dialog, else on the top activity. */
    public static View find(String id) {
        Application app = RuntimeEnvironment.getApplication();
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        if (res == 0) {
            res = app.getResources().getIdentifier(id, "id", "android");
        }
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView()
                : activities.get(activities.size() - 1).getWindow().getDecorView();
        View view = res == 0 ? null : root.findViewById(res);
        if (view == null) {
            throw new IllegalArgumentException("no view " + id + " on the shown screen");
        }
        return view;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append("\n    [").append(name).append("] ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Clears the singletons a run leaves (static fields of a listed class holding its own type, flags, counters, maps).
     * Reset loads each class, so a class whose static initializer needs the SDK config is cleared by its test after start().
     */
    public static void reset() throws Exception {
        System.setSecurityManager(null);
        exitStatus = null;
        activities.clear();
        dialogsSeen = 0;
        toastsSeen = 0;
        // the last test's background work ends first, or it sets flags again after they are cleared
        for (ThreadPoolExecutor executor : sdkExecutors()) {
            executor.shutdownNow();
            executor.awaitTermination(10, TimeUnit.SECONDS);
        }
        for (String name : STATE) {
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : cls.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getType() == boolean.class) {
                    f.setBoolean(null, false);
                } else if (f.getType() == long.class) {
                    f.setLong(null, 0);
                } else if (f.get(null) instanceof Map) {
                    ((Map<?, ?>) f.get(null)).clear();
                } else if (!f.getType().isPrimitive() && f.getType() != String.class
                        && !f.getType().getName().startsWith("java.util.concurrent")) {
                    f.set(null, null);
                }
            }
        }
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
