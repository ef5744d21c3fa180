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
    private int toastsSeen;
    private StandInServer server;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode = -1;
    }

    /** Starts the stand-in server, then the manifest's launcher activity, as tapping the app's icon does. */
    public Phone start() {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, -1);
        settle();
        return this;
    }

    public StandInServer server() {
        return server;
    }

    /** Closes the app's screens; the server keeps running (the app's network classes keep its address). */
    public void stop() {
        while (!screens.isEmpty()) {
            screens.pop().controller.pause().stop().destroy();
        }
    }

    public Activity activity() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /** The open dialog in front of the current screen, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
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
        for (int round = 0; round < 400 && quiet < 5; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            if (changed || server.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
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
            } else {
                System.out.println("(outside the app: " + next + ")");
            }
            changed = true;
            top = shadowOf(screens.peek().controller.get());
            next = top.getNextStartedActivity();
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

    public void tap(String target) {
        View view = find(window(), target);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + target);
        }
        view.performClick();
        settle();
    }

    public void type(String id, String text) {
        View view = find(window(), id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field " + id);
        }
        ((EditText) view).setText(text);
        settle();
    }

    public void row(String listId, int n) {
        View list = find(window(), listId);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getAdapter().getView(n, null, adapterView), n, adapterView.getItemIdAtPosition(n));
        } else {
            throw new IllegalArgumentException("no list " + listId);
        }
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    public void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        settle();
    }

    public void shot(String file) throws Exception {
        View root = window();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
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
            if (byText == null && view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
                byText = view;
            }
        }
        if (byText != null && !byText.isClickable() && byText.getParent() instanceof View && ((View) byText.getParent()).isClickable()) {
            return (View) byText.getParent();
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
