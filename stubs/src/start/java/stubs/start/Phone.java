// Stand-in for the phone's screen: runs the app's activities under Robolectric as a person would use them.
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

public class Phone {

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final List<String> toasts = new ArrayList<>();
    private final java.util.Map<View, String> pages = new java.util.WeakHashMap<>();
    private int toastsSeen;
    private long lastTap;
    private StandInServer server;
    private Intent leftApp;
    private android.net.NetworkInfo network;
    /** Threads alive before the app's: the test's and the server's. */
    private final java.util.Set<Thread> before = new java.util.HashSet<>();

    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode = -1;
    }

    /** Starts the stand-in server, then the manifest's launcher activity, as tapping the app's icon does. */
    public Phone start() {
        server = StandInServer.start();
        before.addAll(java.util.Arrays.asList(threads()));
        Printer.pair();
        // Each run has its own files folder: the app's FileProvider must not keep the last run's.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        Keyboard.over = null;
        Keyboard.front = this::window;
        shadowOf((android.view.inputmethod.InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(this::keyboard);
        launch();
        return this;
    }

    /** Taps the app's icon: opens the manifest's launcher activity, also again after the app was closed (its stored data stays). */
    public void launch() {
        if (!screens.isEmpty()) {
            throw new IllegalStateException("the app is open");
        }
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
    }

    public StandInServer server() {
        return server;
    }

    /** Closes the app's screens; the server keeps running (the app's network classes keep its address). */
    public void stop() {
        while (!screens.isEmpty()) {
            screens.pop().controller.pause().stop().destroy();
        }
        Keyboard.over = null;
    }

    /** The last intent the app handed to another app of the phone (the dialer, the camera …), null if none. */
    public Intent leftApp() {
        return leftApp;
    }

    public Activity activity() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /** The open dialog in front of the current screen, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // a dialog left open by a closed screen went away with that screen's window
            Activity owner = shown.get(i).getOwnerActivity();
            if (shown.get(i).isShowing() && (owner == null || owner == activity())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View window() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return activity() == null ? null : activity().getWindow().getDecorView();
    }

    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!screens.isEmpty()) {
                screens.peek().controller.pause();
            }
            Screen screen = new Screen();
            screen.requestCode = requestCode;
            screen.controller = Robolectric.buildActivity(type, intent);
            screens.push(screen);
            screen.controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /** Runs what is due on the main looper and waits for the app's background work and server calls. */
    public void settle() {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            if (changed || server.busy() || working() || running() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** True while an AsyncTask of the app runs or waits in the pool. */
    private static boolean working() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** True while one of the app's own threads works: a looper thread on a message (or with one due), or a plain thread it started. */
    private boolean running() {
        for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
                return true;
            }
        }
        for (Thread thread : threads()) {
            if (thread.getClass() == Thread.class && !thread.isDaemon() && (thread.getState() == Thread.State.RUNNABLE || thread.getState() == Thread.State.BLOCKED) && !before.contains(thread)) {
                return true;
            }
        }
        return false;
    }

    private static Thread[] threads() {
        Thread[] threads = new Thread[Thread.activeCount() + 20];
        return java.util.Arrays.copyOf(threads, Thread.enumerate(threads));
    }

    /** Opens the screens the app started and closes the ones it finished, handing back results. */
    private boolean follow() {
        boolean changed = false;
        ShadowActivity top = screens.isEmpty() ? null : shadowOf(screens.peek().controller.get());
        Intent next = top == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : top.getNextStartedActivity();
        while (next != null) {
            int requestCode = -1;
            ShadowActivity.IntentForResult forResult = top == null ? null : top.peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == next) {
                requestCode = top.getNextStartedActivityForResult().requestCode;
            }
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                open(next, requestCode);
            } else if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && top != null) {
                allow(next, requestCode);
            } else if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) && requestCode >= 0) {
                takePhoto(next, screens.peek().controller.get());
            } else if (android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction()) && requestCode >= 0) {
                Printer.turnOnBluetooth(next, screens.peek().controller.get());
            } else {
                leftApp = next;
                System.out.println("(outside the app: " + next + ")");
            }
            changed = true;
            top = shadowOf(screens.peek().controller.get());
            next = top.getNextStartedActivity();
        }
        changed |= Printer.answer(RuntimeEnvironment.getApplication());
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; changed = true) {
            run(service);
        }
        if (Keyboard.over != null && Keyboard.over != window()) {
            // Another window came to the front: the phone closes the keyboard.
            ((android.view.inputmethod.InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(null, 0);
            changed = true;
        }
        if (!screens.isEmpty() && finishPages(screens.peek().controller.get().getWindow().getDecorView())) {
            changed = true;
        }
        while (!screens.isEmpty() && screens.peek().controller.get().isFinishing()) {
            Screen done = screens.pop();
            ShadowActivity shadow = shadowOf(done.controller.get());
            done.controller.pause().stop().destroy();
            if (!screens.isEmpty()) {
                Screen back = screens.peek();
                if (done.requestCode >= 0) {
                    shadowOf(back.controller.get()).receiveResult(done.controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                back.controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** The phone's web engine: a page the app asks for is reported loaded to its WebViewClient (the page itself is not fetched). */
    private boolean finishPages(View view) {
        boolean changed = false;
        if (view instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            String url = web.getLastLoadedUrl();
            if (url != null && !url.equals(pages.get(view)) && web.getWebViewClient() != null) {
                pages.put(view, url);
                web.getWebViewClient().onPageFinished((android.webkit.WebView) view, url);
                changed = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                changed |= finishPages(((ViewGroup) view).getChildAt(i));
            }
        }
        return changed;
    }

    /** Runs a service the app started, as the phone does: an IntentService handles its intent, others get their start command. */
    private static void run(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent() == null ? "" : intent.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            System.out.println("(no service in the app: " + intent + ")");
        }
    }

    /** The phone's camera: the user takes a picture, which the camera writes where the app asked and reports done. */
    private static void takePhoto(Intent capture, Activity activity) {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF6A8F3C);
        android.net.Uri uri = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The file behind the app's FileProvider address (a file descriptor cannot be opened on this JVM).
        Object paths = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.support.v4.content.FileProvider.class, "getPathStrategy",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, activity),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, uri.getAuthority()));
        java.io.File file = org.robolectric.util.ReflectionHelpers.callInstanceMethod(paths, "getFileForUri",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.net.Uri.class, uri));
        try (java.io.OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("camera could not save the photo", e);
        }
        System.out.println("(took a photo)");
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The user allows what the phone's permission dialog asks; the answer goes to the screen that opened it, under its request code. */
    private void allow(Intent asking, int requestCode) {
        String[] names = asking.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The screen with the dialog open, which need not be the top one (a screen may open another in the same step).
        for (Screen screen : screens) {
            Activity activity = screen.controller.get();
            if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(activity, "mHasCurrentPermissionsRequest")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                System.out.println("(allowed: " + String.join(", ", names) + ")");
                // The dialog is closed, so the screen may ask again (Android drops a request while one is open).
                org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
                activity.onRequestPermissionsResult(requestCode, names, new int[names.length]);
                return;
            }
        }
    }

    /** A person takes a moment between taps: the app ignores taps less than a second apart (by the wall clock). */
    private void pauseBeforeTap() {
        long rest = lastTap + 1000 - System.currentTimeMillis();
        if (rest > 0) {
            try {
                Thread.sleep(rest);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void tap(String target) {
        pauseBeforeTap();
        View view = find(window(), target);
        if (view == null && tapLink(window(), target)) {
            settle();
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + target);
        }
        if (!view.isEnabled()) {
            throw new IllegalArgumentException("not enabled: " + target);
        }
        touch(view);
        // The click the finger's lift posts runs now: the pause before the next tap counts from it, as the app's repeat-click guards do.
        shadowOf(Looper.getMainLooper()).idle();
        lastTap = System.currentTimeMillis();
        settle();
        // The person watches the screen a moment, so short animations (menus closing, lists sliding) end.
        waitFor(500);
    }

    /** A finger put down in the middle of the view and lifted: its touch listeners see both, then it performs its click. */
    private static void touch(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger drawn through cells of a pattern view (0–8, rows of three): put down on the first, moved through the rest, lifted on the last. */
    public void draw(String id, int... cells) {
        View view = find(window(), id);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (view.getWidth() - 3 * cell) / 2 + (cells[i] % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (cells[i] / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        settle();
    }

    /** The push service hands the app a notification the user opened, with the extras (JSON) it carries. */
    public void push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        settle();
    }

    /** Switches the phone's network off or on; the phone tells the apps that listen. */
    public void network(boolean on) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** Taps a link inside a text (a ClickableSpan) whose words are the target. */
    private boolean tapLink(View root, String target) {
        List<View> all = new ArrayList<>();
        if (root != null) collect(root, all);
        for (View view : all) {
            if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
                android.text.Spanned text = (android.text.Spanned) ((TextView) view).getText();
                for (android.text.style.ClickableSpan link : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
                    if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().trim().equals(target)) {
                        link.onClick(view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void type(String id, String text) {
        EditText field = field(id);
        field.requestFocus();
        ((android.view.inputmethod.InputMethodManager) field.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).showSoftInput(field, 0);
        field.setText(text);
        settle();
    }

    /** The phone's keyboard shows over the window typed into or hides; the window lays out again, as on a phone. */
    private void keyboard(boolean shown) {
        View was = Keyboard.over;
        Keyboard.over = shown ? window() : null;
        for (View root : new View[]{was, Keyboard.over}) {
            if (root != null) {
                root.requestLayout();
            }
        }
    }

    /** Presses the keyboard's action key (搜索, 完成 … as the field's imeOptions name it) while typing in the field. */
    public void enter(String id) {
        EditText field = field(id);
        int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    private EditText field(String id) {
        View view = find(window(), id);
        if (view instanceof ViewGroup && !(view instanceof EditText)) {
            view = firstField((ViewGroup) view);
        }
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field " + id);
        }
        return (EditText) view;
    }

    /** The input inside a composite field (a search bar). */
    private static View firstField(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View field = child instanceof EditText || !(child instanceof ViewGroup) ? child : firstField((ViewGroup) child);
            if (field instanceof EditText) {
                return field;
            }
        }
        return null;
    }

    public void row(String listId, int n) {
        pauseBeforeTap();
        View list = find(window(), listId);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            if (recycler.findViewHolderForAdapterPosition(n) == null) {
                // Off screen: the finger scrolls the list until the row shows.
                recycler.scrollToPosition(n);
                recycler.measure(0, 0);
                recycler.layout(0, 0, 1080, 1920);
            }
            clickable(recycler.findViewHolderForAdapterPosition(n).itemView).performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getAdapter().getView(n, null, adapterView), n, adapterView.getItemIdAtPosition(n));
        } else {
            throw new IllegalArgumentException("no list " + listId);
        }
        lastTap = System.currentTimeMillis();
        settle();
        // The person watches the screen a moment, so short animations (menus closing, lists sliding) end.
        waitFor(500);
    }

    /** What a finger on the row hits: the row, or else the outermost view inside it that takes taps. */
    private static View clickable(View row) {
        Deque<View> queue = new ArrayDeque<>();
        queue.add(row);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.hasOnClickListeners()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return row;
    }

    /** The back key, pressed and let go, sent to the dialog or screen in front. */
    public void back() {
        View front = window();
        try {
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException ended) {
            // The app ended its process (System.exit, refused by the start command): its screens are closed, the phone stays on.
            System.out.println("(the app closed itself)");
        }
        settle();
    }

    public void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        drawFrame();
        settle();
    }

    /** Draws the screen once, as the phone does each frame, so that sliding views (the drawer) move on by the time waited. */
    private void drawFrame() {
        View root = activity() == null ? null : activity().getWindow().getDecorView();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Draws the screen as the phone shows it, laid out as it is: the screen's window and an open dialog's over it, in the middle, the screen dimmed behind. */
    public void shot(String file) throws Exception {
        View screen = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View front = dialog().getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - front.getWidth()) / 2f, (screen.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            texts.add(text(shown.get(toastsSeen)));
        }
        toasts.addAll(texts);
        return texts;
    }

    public List<String> allToasts() {
        newToasts();
        return toasts;
    }

    private static String text(Toast toast) {
        try {
            Field field = Toast.class.getDeclaredField("mText");
            field.setAccessible(true);
            Object text = field.get(toast);
            if (text != null) {
                return text.toString();
            }
        } catch (ReflectiveOperationException ignored) {
        }
        View view = toast.getView();
        List<String> parts = new ArrayList<>();
        if (view != null) {
            collectTexts(view, parts);
        }
        return String.join(" ", parts);
    }

    private static void collectTexts(View view, List<String> parts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            parts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), parts);
            }
        }
    }

    /** Finds a shown view by its id name or, failing that, by its text. */
    public View find(View root, String target) {
        if (root == null) {
            return null;
        }
        View byText = null;
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View view : all) {
            if (target.equals(idName(view))) {
                return view;
            }
            if (byText == null && view instanceof TextView && target.equals(((TextView) view).getText().toString().replace('\n', ' '))) {
                byText = view;
            }
        }
        // A tap on a text lands on the nearest clickable view around it (a list row's content).
        for (View hit = byText; hit != null; hit = hit.getParent() instanceof View ? (View) hit.getParent() : null) {
            if (hit.isClickable()) {
                return hit;
            }
        }
        return byText;
    }

    private static void collect(View view, List<View> all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    public String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The current screen (and open dialog) with its visible views, as the start command prints it. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (String toast : newToasts()) {
            out.append("toast: ").append(toast).append('\n');
        }
        Activity activity = activity();
        out.append("screen: ").append(activity == null ? "(none)" : activity.getClass().getName()).append('\n');
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
        }
        View root = window();
        if (root != null) {
            describe(root, out, "  ");
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() != null ? "(" + textView.getHint() + ")" : null;
        }
        boolean leaf = !(view instanceof ViewGroup) || view instanceof AbsListView || view instanceof RecyclerView;
        if (id != null || text != null) {
            out.append(indent).append(id == null ? "-" : id).append(" ").append(view.getClass().getSimpleName());
            if (text != null) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            ViewGroup list = (ViewGroup) view;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> parts = new ArrayList<>();
                collectTexts(list.getChildAt(i), parts);
                out.append(indent).append("  row ").append(i).append(": ").append(String.join(" | ", parts)).append('\n');
            }
        }
        if (!leaf) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent + (id != null || text != null ? "  " : ""));
            }
        }
    }
}
