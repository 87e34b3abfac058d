package com.velverel.playbytr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import backend.StandInBackend;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: hosts the app as Android would. It starts the backend stand-in (its address in
 * the system property playbytr.backend.url, from which the app's environment takes its base addresses),
 * lets Robolectric create the Application from the manifest, starts the launcher activity (or the
 * activity class or deep-link URI given as -Dstart=...), follows the activities the app starts (and
 * the results they return) while running the main looper for -Dstart.seconds (8 by default), then
 * prints the activity on top, its fragments, dialogs and texts, and saves a PNG of the screen under
 * target/screens/. The app's log goes to stdout as it is written. A crash (on any thread) fails it.
 *
 * <p>Run: mvn -q test -Dtest=StartApp [-Dstart.runs=2] [-Dstart=.home.HomeActivity | -Dstart=HomeActivity |
 * -Dstart=scheme://host/path | -Dstart='intent:#Intent;component=PKG/.Activity;S.key=value;end'] [-Dplaybytr.backend.url=http://127.0.0.1:PORT for a backend already running]. Its
 * name is outside surefire's default test includes, so the normal test run leaves it out.
 */
@RunWith(StartApp.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  /** Starts the backend stand-in and the log stream before Robolectric creates the Application. */
  public static class Host extends RobolectricTestRunner {
    public Host(Class<?> testClass) throws InitializationError {
      super(testClass);
      if (System.getProperty("robolectric.logging") == null) {
        System.setProperty("robolectric.logging", "stdout");
      }
      if (System.getProperty("playbytr.backend.url") == null) {
        StandInBackend backend = new StandInBackend(null).start(Integer.getInteger("backend.port", 0));
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.setProperty("playbytr.backend.url", backend.baseUrl());
      }
      System.out.println("Backend stand-in: " + System.getProperty("playbytr.backend.url"));
    }

    /** As Android does before Application.onCreate, installs the manifest's content providers. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
      Object testEnvironment = ((AndroidSandbox) sandbox).getTestEnvironment();
      testEnvironment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(testEnvironment, true);
      super.beforeTest(sandbox, method, bootstrappedMethod);
    }
  }

  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
  /** Activities started for a result: the request and the activity the result goes back to. */
  private final Map<ActivityController<? extends Activity>, ForResult> forResult = new HashMap<>();
  private final List<String> problems = Collections.synchronizedList(new ArrayList<>());
  private Application app;

  @Test
  public void start() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // As on a device, an exception no thread catches ends the app.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> problem("the app crashed on thread " + thread.getName(), e));
    String start = System.getProperty("start", "").trim();
    // -Dstart.runs=2 starts the app a second time after the first, as a user who comes back.
    for (int run = 1; run <= Integer.getInteger("start.runs", 1) && problems.isEmpty(); run++) {
      stack.forEach(controller -> controller.get().finish());
      launch(firstIntent(start));
      long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 8);
      while (problems.isEmpty() && System.currentTimeMillis() < end) {
        try {
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } catch (RuntimeException e) {
          problem("the app crashed on the main looper", e);
          break;
        }
        followStarts();
        Thread.sleep(100);
      }
      report();
    }
    if (!problems.isEmpty()) {
      throw new AssertionError(String.join("; ", problems));
    }
  }

  /** The launcher intent, an explicit activity, or a VIEW intent for a URI, as the system sends it. */
  private Intent firstIntent(String start) {
    PackageManager pm = app.getPackageManager();
    Intent intent;
    if (start.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
      if (found.isEmpty()) {
        throw new AssertionError("The manifest names no launcher activity");
      }
      ActivityInfo info = found.get(0).activityInfo;
      intent.setComponent(new ComponentName(info.packageName, info.name));
    } else if (start.startsWith("intent:")) {
      // An explicit intent with its extras, in Android's intent-URI form: intent:#Intent;component=PKG/.Activity;S.key=value;end
      try {
        intent = Intent.parseUri(start, Intent.URI_INTENT_SCHEME);
      } catch (java.net.URISyntaxException e) {
        throw new AssertionError("not an intent URI: " + start, e);
      }
    } else if (start.contains(":")) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start)).addCategory(Intent.CATEGORY_BROWSABLE);
    } else {
      intent = new Intent().setComponent(new ComponentName(app.getPackageName(), activityClass(start)));
    }
    return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  /** A full class name, a name relative to the package (".home.HomeActivity"), or a simple name. */
  private String activityClass(String name) {
    if (name.startsWith(".")) {
      return app.getPackageName() + name;
    }
    if (name.contains(".")) {
      return name;
    }
    try {
      ActivityInfo[] activities =
          app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
      for (ActivityInfo info : activities) {
        if (info.name.endsWith("." + name)) {
          return info.name;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      throw new AssertionError(e);
    }
    throw new AssertionError("The manifest names no activity " + name);
  }

  private record ForResult(ActivityController<? extends Activity> requester, Intent request) {}

  /** Starts the intent's activity on top, as the system would, if this app has it; false if not started. */
  private boolean launch(Intent intent) {
    System.out.println("START " + intent);
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
        if (stack.isEmpty()) {
          problem("no activity of the app handles " + intent, null);
        } else {
          System.out.println("  (for another app; not started)");
        }
        return false;
      }
      component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
      intent.setComponent(component);
    }
    Class<? extends Activity> type;
    try {
      type = Class.forName(component.getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException | ClassCastException e) {
      problem("no activity class " + component.getClassName(), e);
      return false;
    }
    // The task flags the app's own navigation uses: a new task replaces the activities, and
    // CLEAR_TOP goes back to the activity's earlier copy (handing it the intent if SINGLE_TOP).
    int flags = intent.getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      stack.forEach(controller -> controller.get().finish());
    } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      int i = stack.size() - 1;
      while (i >= 0 && stack.get(i).get().getClass() != type) {
        i--;
      }
      if (i >= 0) {
        for (int above = i + 1; above < stack.size(); above++) {
          stack.get(above).get().finish();
        }
        if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
          removeFinished();
          stack.get(i).newIntent(intent);
          return true;
        }
        stack.get(i).get().finish();
      }
    }
    if (!stack.isEmpty()) {
      stopped.add(stack.get(stack.size() - 1).pause().stop());
    }
    try {
      stack.add(Robolectric.buildActivity(type, intent).setup());
      return true;
    } catch (RuntimeException e) {
      problem(type.getName() + " crashed while starting", e);
      return false;
    }
  }

  /** Starts what the app asked for, then removes the finished activities. */
  private void followStarts() {
    for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null && problems.isEmpty(); ) {
      ActivityController<? extends Activity> requester = null;
      if (!stack.isEmpty()) {
        ShadowActivity.IntentForResult request = shadowOf(top()).peekNextStartedActivityForResult();
        if (request != null && request.intent.filterEquals(next)) {
          shadowOf(top()).getNextStartedActivityForResult();
          requester = stack.get(stack.size() - 1);
        }
      }
      if (launch(next) && requester != null) {
        forResult.put(stack.get(stack.size() - 1), new ForResult(requester, next));
      }
    }
    removeFinished();
  }

  /** Destroys the finished activities, handing back their results, and resumes the one then on top. */
  private void removeFinished() {
    for (int i = stack.size() - 1; i >= 0; i--) {
      ActivityController<? extends Activity> controller = stack.get(i);
      if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
        System.out.println("FINISH " + controller.get().getClass().getName());
        if (!stopped.remove(controller)) {
          controller.pause().stop();
        }
        controller.destroy();
        stack.remove(i);
        ForResult result = forResult.remove(controller);
        if (result != null && stack.contains(result.requester())) {
          shadowOf(result.requester().get()).receiveResult(result.request(),
              shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
        }
      }
    }
    if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
      stack.get(stack.size() - 1).restart().resume();
    }
  }

  private Activity top() {
    return stack.get(stack.size() - 1).get();
  }

  private void problem(String what, Throwable cause) {
    System.out.println("PROBLEM: " + what);
    if (cause != null) {
      cause.printStackTrace(System.out);
    }
    problems.add(what + (cause == null ? "" : ": " + cause));
  }

  /** Prints what is on the screen and saves its picture. */
  private void report() throws Exception {
    if (stack.isEmpty()) {
      System.out.println("No activity is running.");
      return;
    }
    Activity top = top();
    System.out.println("TOP ACTIVITY: " + top.getClass().getName() + " " + top.getIntent());
    if (top instanceof FragmentActivity) {
      System.out.println("FRAGMENTS: " + fragments(((FragmentActivity) top).getSupportFragmentManager(), new ArrayList<>()));
    }
    System.out.println("TEXTS: " + texts(top.getWindow().getDecorView(), new ArrayList<>()));
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        System.out.println("DIALOG: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
      }
    }
    File file = saveScreen(top, top.getClass().getSimpleName());
    System.out.println("SCREEN: " + file.getAbsolutePath());
  }

  /** Saves [top]'s window, with the dialogs shown over it, as target/screens/NAME.png; the tests save their screens with it too. */
  public static File saveScreen(Activity top, String name) throws IOException {
    View decor = top.getWindow().getDecorView();
    int width = decor.getWidth() > 0 ? decor.getWidth() : top.getResources().getDisplayMetrics().widthPixels;
    int height = decor.getHeight() > 0 ? decor.getHeight() : top.getResources().getDisplayMetrics().heightPixels;
    if (decor.getWidth() == 0) {
      decor.measure(
          View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, width, height);
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    decor.draw(canvas);
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (!dialog.isShowing()) continue;
      View view = dialog.getWindow().getDecorView();
      canvas.drawColor(0x99000000);
      canvas.save();
      canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
      view.draw(canvas);
      canvas.restore();
    }
    File file = new File("target/screens/" + name + ".png");
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** The fragments shown, with the ones they host after them ("NavHostFragment > HomeFragment"). */
  private static List<String> fragments(FragmentManager manager, List<String> out) {
    for (Fragment fragment : manager.getFragments()) {
      if (fragment.isVisible()) {
        out.add(fragment.getClass().getSimpleName());
        List<String> children = fragments(fragment.getChildFragmentManager(), new ArrayList<>());
        if (!children.isEmpty()) {
          out.set(out.size() - 1, out.get(out.size() - 1) + " > " + String.join(", ", children));
        }
      }
    }
    return out;
  }

  private static List<String> texts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return out;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts(group.getChildAt(i), out);
      }
    }
    return out;
  }
}
