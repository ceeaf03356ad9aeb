/*
 * Stand-in for the Android device and its user, under Robolectric: it starts the app's launcher
 * activity, runs the steps a user would take (click, tap a title bar's side, type, pick a list row
 * or a menu item, swipe a pager, back, wait, show the camera a picture, start an activity),
 * creates, resumes and
 * finishes activities as the system would, hands results of startActivityForResult back, draws
 * the screen and prints it.
 */
package cn.com.ixvolio.stubs.runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.ixvolio.doraemon.weiget.TitleBar;

import com.king.camera.scan.CameraScan;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

public class Device {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private static final int FRAMES = 25;
    private static final long FRAME_MILLIS = 16;

    private final List<Screen> stack = new ArrayList<>();
    private int toastsSeen;

    /**
     * Starts the activity the manifest names as the launcher.
     */
    public void launch() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        open(intent, null, -1);
        settle();
    }

    /**
     * Runs one step line; blank lines and lines starting with # do nothing.
     */
    public void step(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        String arg = words.length > 1 ? words[1] : null;
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "click":
                if (rest.isEmpty()) {
                    click(arg);
                } else {
                    clickSide(arg, rest.trim());
                }
                break;
            case "type":
                type(arg, rest);
                break;
            case "item":
                item(arg, Integer.parseInt(rest.trim()));
                break;
            case "menu":
                menu(arg);
                break;
            case "swipe":
                swipe(arg, Integer.parseInt(rest.trim()));
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Long.parseLong(arg));
                break;
            case "camera":
                camera(arg);
                break;
            case "start":
                start(arg, rest.isEmpty() ? new String[0] : rest.split("\\s+"));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /**
     * Calls performClick directly instead of sending touch events. Touch listeners and pressed
     * states never run, and unlike a finger, it does not stop at a disabled view.
     */
    public void click(String id) {
        find(id).performClick();
        settle();
    }

    /**
     * Taps the first view on the left (the back arrow) or right side of the title bar with the
     * given id.
     */
    public void clickSide(String titleBarId, String side) {
        int index = "left".equals(side) ? 0 : "right".equals(side) ? 2 : -1;
        if (index < 0) {
            throw new IllegalArgumentException("no side " + side + ": left or right");
        }
        ViewGroup container = (ViewGroup) ((TitleBar) find(titleBarId)).getMainContainer().getChildAt(index);
        if (container.getChildCount() == 0) {
            throw new IllegalArgumentException(titleBarId + " has nothing on the " + side);
        }
        container.getChildAt(0).performClick();
        settle();
    }

    /**
     * Replaces the whole text in one setText call. A keyboard would enter it key by key through
     * the input method after focusing the field, so text watchers here see a single change.
     */
    public void type(String id, String text) {
        TextView view = (TextView) find(id);
        view.setText(text);
        settle();
    }

    /**
     * Taps row `row` of the list (a RecyclerView or an AdapterView) with the given id.
     */
    public void item(String listId, int row) {
        View list = find(listId);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View child = adapterView.getChildAt(row - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(child, row, adapterView.getItemIdAtPosition(row));
        } else {
            RecyclerView recyclerView = (RecyclerView) list;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(row);
            if (holder == null) {
                throw new IllegalArgumentException(listId + " has no row " + row);
            }
            // A real tap lands on whatever view is under the finger. Here the click goes to the
            // first view with a click listener in a depth-first walk of the row, and a row with no
            // such view fails.
            View target = clickable(holder.itemView);
            if (target == null) {
                throw new IllegalArgumentException(listId + " row " + row + " takes no click");
            }
            target.performClick();
        }
        settle();
    }

    /**
     * Swipes the pager with the given id to page `page`.
     */
    public void swipe(String pagerId, int page) {
        ((ViewPager) find(pagerId)).setCurrentItem(page, true);
        settle();
    }

    /**
     * Picks an item of the popup menu that is showing, else of the top activity's options menu.
     */
    public void menu(String itemId) {
        // A popup menu item is not tapped on screen. The popup is dismissed and its item is handed
        // straight to the popup's click listener. An options menu item goes through
        // ShadowActivity.clickMenuItem without the menu being opened first.
        int id = idOf(itemId);
        PopupMenu popupMenu = showingPopupMenu();
        if (popupMenu != null) {
            MenuItem item = popupMenu.getMenu().findItem(id);
            popupMenu.dismiss();
            PopupMenu.OnMenuItemClickListener listener = shadowOf(popupMenu).getOnMenuItemClickListener();
            if (listener != null) {
                listener.onMenuItemClick(item);
            }
        } else if (!shadowOf(top()).clickMenuItem(id)) {
            throw new IllegalArgumentException("no menu item " + itemId);
        }
        settle();
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /**
     * Runs the main looper for ms milliseconds of clock time, while background work goes on.
     */
    public void waitFor(long ms) {
        // Each round moves the main looper's clock 10 ms and sleeps 10 ms of real time, so
        // background threads get real time while the looper keeps roughly in step. For example, a
        // wait of 100 ms runs about ten rounds, or fewer when processActivities takes time of its
        // own.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            processActivities();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /**
     * Holds the picture in front of the camera for a moment: the scanner's frames come from this
     * file meanwhile.
     */
    public void camera(String file) {
        System.setProperty(CameraScan.FRAME_PROPERTY, file);
        try {
            // The picture stays in front of the camera for 500 ms of main looper time, not
            // wall-clock time. The finally block clears the property even when idling throws, so
            // later steps never see a stale frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            System.clearProperty(CameraScan.FRAME_PROPERTY);
        }
        settle();
    }

    /**
     * Starts an activity of the app with string extras given as key=value.
     */
    public void start(String className, String... extras) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className.startsWith(".") ? packageName + className : className));
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
        }
        if (stack.isEmpty()) {
            open(intent, null, -1);
        } else {
            top().startActivity(intent);
        }
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /**
     * The shown view with this id name, in the dialog on top if one is showing, else in the top
     * activity.
     */
    public View find(String idName) {
        int id = idOf(idName);
        Dialog dialog = topDialog();
        View view = dialog == null ? null : findShown(dialog.getWindow().getDecorView(), id);
        if (view == null && top() != null) {
            view = findShown(top().getWindow().getDecorView(), id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    /**
     * The screen as text: the top activity, a showing dialog, each shown view with an id and its
     * text, each shown text without an id, a showing popup menu's items, and the toasts shown
     * since the last call.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
        if (top != null) {
            dump(top.getWindow().getDecorView(), "", out);
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            out.append("-- dialog ").append(dialog()).append('\n');
            dump(dialog.getWindow().getDecorView(), "", out);
        }
        PopupMenu popupMenu = showingPopupMenu();
        if (popupMenu != null) {
            out.append("-- menu\n");
            Menu items = popupMenu.getMenu();
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.getItem(i);
                if (!item.isVisible()) {
                    continue;
                }
                out.append("  ").append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(item.getItemId()))
                        .append(": ").append(item.getTitle()).append('\n');
            }
        }
        for (String toast : newToasts()) {
            out.append("toast: ").append(toast).append('\n');
        }
        return out.toString();
    }

    /**
     * Texts of the toasts shown since the last call.
     */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text");
            texts.add(String.valueOf(text));
        }
        toastsSeen = toasts.size();
        return texts;
    }

    /**
     * Idles the main looper and carries out the activity starts and finishes that it caused.
     */
    public void settle() {
        // A real device keeps running, but here the loop is capped. Each round idles the looper
        // and carries out activity starts and finishes. It ends early at the first round that
        // starts or finishes nothing. A chain needing more than 50 such rounds is left partly done
        // until the next step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            drawFrames();
            if (!processActivities()) {
                return;
            }
        }
    }

    /**
     * A user's step takes a moment: the screen is drawn frame by frame, as the device would, so
     * that animations driven by drawing (such as the drawer's) run to their end.
     */
    private void drawFrames() {
        // Each settle round draws 25 frames 16 ms apart, which moves the looper clock 400 ms. An
        // animation longer than that is left unfinished until a later step or wait carries it on.
        for (int i = 0; i < FRAMES && top() != null; i++) {
            draw(top().getWindow().getDecorView());
            Dialog dialog = topDialog();
            if (dialog != null) {
                draw(dialog.getWindow().getDecorView());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        }
    }

    private static void draw(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private boolean processActivities() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        Screen current = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        while (current != null && (started = shadowOf(current.activity()).getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            open(started.intent, current, started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.activity().isFinishing()) {
                close(screen);
                changed = true;
            }
        }
        return changed;
    }

    private void open(Intent intent, Screen caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + intent.getComponent().getClassName(), e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        // FLAG_ACTIVITY_CLEAR_TASK is the only launch flag honoured. Every other start pushes a
        // new instance, whatever its flags or the manifest's launch mode, where Android might
        // reuse or clear instances already in the task. The screens finished here are closed later
        // by processActivities.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : stack) {
                screen.activity().finish();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Screen screen = new Screen(controller, caller, intent, requestCode);
        stack.add(screen);
        controller.setup();
        if (stack.size() > 1) {
            Screen below = stack.get(stack.size() - 2);
            below.controller.stop();
            below.stopped = true;
        }
    }

    private void close(Screen screen) {
        boolean wasTop = stack.get(stack.size() - 1) == screen;
        stack.remove(screen);
        ShadowActivity shadow = shadowOf(screen.activity());
        if (screen.requestCode >= 0 && screen.caller != null && stack.contains(screen.caller)) {
            shadowOf(screen.caller.activity()).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasTop) {
            screen.controller.pause();
            if (!stack.isEmpty()) {
                Screen below = stack.get(stack.size() - 1);
                below.controller.restart().resume();
                below.stopped = false;
            }
        }
        if (!screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    private static PopupMenu showingPopupMenu() {
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        return popupMenu != null && shadowOf(popupMenu).isShowing() ? popupMenu : null;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The name of the dialog showing on top (its DialogFragment's class), or null.
     */
    public String dialog() {
        Dialog dialog = topDialog();
        if (dialog == null) {
            return null;
        }
        Activity top = top();
        if (top instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                String name = dialogFragmentName(fragment, dialog);
                if (name != null) {
                    return name;
                }
            }
        }
        return dialog.getClass().getSimpleName();
    }

    private String dialogFragmentName(Fragment fragment, Dialog dialog) {
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
            return fragment.getClass().getSimpleName();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                String name = dialogFragmentName(child, dialog);
                if (name != null) {
                    return name;
                }
            }
        }
        return null;
    }

    private int idOf(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        return id;
    }

    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (offPage(group, group.getChildAt(i))) {
                    continue;
                }
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A page of a pager that is not the one on screen.
     */
    private static boolean offPage(ViewGroup parent, View child) {
        // The page counted as on screen is the one whose left edge equals the pager's scroll
        // offset, the page Android shows when the pager is at rest. While a smooth scroll is still
        // running, no page may match, and then every page is skipped.
        return parent instanceof ViewPager && child.getLeft() != parent.getScrollX();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dump(View view, String prefix, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        boolean list = view instanceof RecyclerView || view instanceof AdapterView;
        String value = describe(view);
        // Only ids whose top byte is 0x7f, the package id Android gives the app's own resources,
        // are printed by name. Framework ids fall through to the plain-text branch.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f
                && (value != null || list || view.hasOnClickListeners())) {
            out.append("  ").append(prefix).append(view.getResources().getResourceEntryName(view.getId()));
            if (value != null) {
                out.append(": ").append(value.replace("\n", "\\n"));
            }
            out.append('\n');
        } else if (view instanceof TextView && value != null && !value.isEmpty()) {
            out.append("  ").append(prefix).append("- ").append(value.replace("\n", "\\n")).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (offPage(group, child)) {
                    continue;
                }
                String childPrefix = prefix;
                if (view instanceof RecyclerView) {
                    childPrefix = prefix + "[" + ((RecyclerView) view).getChildAdapterPosition(child) + "] ";
                } else if (list) {
                    childPrefix = prefix + "[" + (((AdapterView<?>) view).getFirstVisiblePosition() + i) + "] ";
                }
                dump(child, childPrefix, out);
            }
        }
    }

    private static String describe(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            return (button.isChecked() ? "[x] " : "[ ] ") + button.getText();
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            if (edit.getText().length() == 0 && edit.getHint() != null) {
                return "(" + edit.getHint() + ")";
            }
            return edit.getText().toString();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ProgressBar) {
            return ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax();
        }
        if (view instanceof ImageView) {
            return "(image)";
        }
        return null;
    }
}
