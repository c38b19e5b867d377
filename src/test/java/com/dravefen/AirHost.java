package com.dravefen;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The example host. It does the AIR runtime's part (loads AneExtension, creates the context, hands
 * it the game's activity, calls functions by name) and Android's part (runs the looper, starts the
 * activities the app asks for, lets time pass for alarms), then prints what came of each call:
 * mvn -q test -Dtest=AirHost -Dcalls="get_uuid; vibration|300"
 * Calls are split by ';', a name and its arguments by '|'. The tests drive it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
    static Activity game;
    static FREContext context;
    static Map<String, FREFunction> functions;
    /** Intents that no class of the app handles (a browser page, the leaderboards screen). */
    static final List<Intent> opened = new ArrayList<Intent>();
    static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();
    private static final Set<String> printed = new LinkedHashSet<String>();
    static final Signature CERTIFICATE = new Signature("3082019a30820103a0030201020204");

    /** What the runtime, and a device with the Play Store, do before the game's first call. */
    static void start(final IBinder in_store) throws Exception
    {
        // Robolectric keeps static fields from test to test; a new process starts without them.
        AneExtension.common_fre_context = null;
        AneExtension.iab_instance = null;
        AneExtension.google_api_client = null;
        AneExtension.IS_DEBUG = false;
        opened.clear();
        started.clear();
        printed.clear();

        game = Robolectric.buildActivity(Activity.class).setup().get();
        final Application app = game.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { CERTIFICATE };
        final ComponentName game_component = new ComponentName(app, Activity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game_component);
        final IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game_component, launcher);
        final Intent bind = new Intent(PlayStoreBillingService.BIND_ACTION).setPackage(PlayStoreBillingService.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(PlayStoreBillingService.PACKAGE, in_store.getClass().getName()), in_store);

        final FREExtension extension = new AneExtension();
        extension.initialize();
        context = extension.createContext("");
        context.setActivity(game);
        functions = context.getFunctions();
    }

    static FREObject call(final String in_name, final String... in_args)
    {
        final FREObject[] fre_args = new FREObject[in_args.length];
        for (int i = 0; i < in_args.length; i++)
            fre_args[i] = FREObject.newObject(in_args[i]);
        return functions.get(in_name).call(context, fre_args);
    }

    /** Lets Android run for a while: the main looper, the activities asked for, background threads. */
    static void run() throws Exception
    {
        for (int round = 0; round < 20; round++)
        {
            shadowOf(getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(game.getApplication()).getNextStartedActivity()) != null)
            {
                Class<?> a_class = null;
                try
                {
                    a_class = Class.forName(intent.getComponent().getClassName());
                }
                catch (Exception e)
                {
                    opened.add(intent);
                    print("opened " + intent.toUri(0));
                }
                if (a_class != null)
                    started.add(Robolectric.buildActivity(a_class.asSubclass(Activity.class), intent).setup());
            }
            Thread.sleep(50);
        }
    }

    /** Lets time pass until every scheduled alarm has gone off. */
    static void pass_time() throws Exception
    {
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next;
        while ((next = alarms.peekNextScheduledAlarm()) != null)
        {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, next.triggerAtTime - SystemClock.elapsedRealtime())));
            alarms.fireAlarm(next);
            run();
        }
    }

    /** Prints what is new: status events, activities finished, notifications shown, the vibrator. */
    static void print_news()
    {
        for (final String event : context.getEvents())
            print("status event " + event);
        for (final ActivityController<? extends Activity> controller : started)
            print((controller.get().isFinishing() ? "finished " : "started ") + controller.get().getClass().getSimpleName() + "@" + Integer.toHexString(controller.get().hashCode()));
        final NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        for (final StatusBarNotification shown : notifications.getActiveNotifications())
            print("notification " + shown.getId() + ": " + shown.getNotification().extras.getCharSequence("android.title") + ": " + shown.getNotification().extras.getCharSequence("android.text"));
        final Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        if (shadowOf(vibrator).isVibrating())
            print("vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");
    }

    private static void print(final String in_line)
    {
        if (printed.add(in_line))
            System.out.println("  " + in_line);
    }

    @Test
    public void run_calls() throws Exception
    {
        start(new PlayStoreBillingService());
        for (final String a_call : System.getProperty("calls", "").split(";"))
        {
            if (a_call.trim().isEmpty())
                continue;
            final String[] parts = a_call.trim().split("\\|", -1);
            final FREObject result = call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            System.out.println(a_call.trim() + " -> " + (result == null ? "null" : "\"" + result.getAsString() + "\""));
            run();
            print_news();
        }
        System.out.println("time passes");
        pass_time();
        print_news();
    }
}
