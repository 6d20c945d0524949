/*
 * Helpers for the screen tests. noDb drops SQLiteDb's static instance and deletes the GAME_DATA
 * file; freshDb builds on it, saving the default profile, the given user profile and one zeroed
 * statistics row. saveStats and saveGame then put statistics and finished games in place. The
 * other helpers read text from views, wait for work on other threads, open toolbar menu items,
 * answer the latest dialog with TAMAM or IPTAL, and report the screen an activity started next.
 */
package com.eb.www.mobpisti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.Masa;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib.Score;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helpers: a fresh database filled as SplashScreen fills it, and a user's taps. */
final class TestApp {

    /** No database yet, as on a first run. */
    static void noDb() throws Exception {
        // The static instance is cleared before the file is deleted, so the next getDb opens a new
        // database instead of reusing a connection to the deleted one.
        Field instance = SQLiteDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("GAME_DATA");
    }

    static SQLiteDb freshDb(Profiles user) throws Exception {
        noDb();
        SQLiteDb db = SQLiteDb.getDb(RuntimeEnvironment.getApplication(), "GAME_DATA", null, 1);
        new DbProfile(db).Save(new Profiles());
        // This changes the caller's object; with isDefault false the user is the profile that
        // profileExists(false) and getRow(false) read.
        user.isDefault = false;
        new DbProfile(db).Save(user);
        // One statistics row must exist, since saveStats only calls Update.
        new DbGameStats(db).Save(new GameStats());
        return db;
    }

    static void saveStats(SQLiteDb db, int won, int lost, int left, int pisti) {
        GameStats stats = new GameStats();
        stats.gamesWon = won;
        stats.gamesLost = lost;
        stats.gamesLeft = left;
        stats.pisti = pisti;
        new DbGameStats(db).Update(stats);
    }

    /** Saves a finished game whose players have the given points, the human first. */
    static void saveGame(Profiles profile, int... points) {
        Masa masa = new Masa(profile, RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < points.length; i++) {
            // Points go to players by index, the human at index 0; more points than the table has
            // players throws IndexOutOfBoundsException.
            masa.Oyuncular.get(i).Puan = points[i];
        }
        new Score(masa).Save();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // The cast fails if the id is not a TextView, and a missing id gives a
        // NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether a TextView with this text is showing anywhere in the activity's window. */
    static boolean shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The first TextView with the text, in depth-first child order, decides the result
            // whether it is shown or not.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits up to five seconds for what the app does on a thread of its own. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Nothing is asserted here; the caller checks the condition itself after the wait.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Activity activity, int itemId) {
        // Idling first lets the toolbar's menu be created; performIdentifierAction runs the item
        // as a tap would, and idling after it lets any dialog or started intent appear.
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static void answer(int button) {
        // The latest dialog must be a support-library AlertDialog, or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the activity started nothing since the last call.
        return intent == null ? null : classOf(intent);
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that does not load fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * TAMAM is the dialog's positive button and IPTAL its negative one.
     */
    static final int TAMAM = DialogInterface.BUTTON_POSITIVE;
    static final int IPTAL = DialogInterface.BUTTON_NEGATIVE;

    private TestApp() {
    }
}
