/*
 * Starts from no database at all and checks the first run: the manifest's launcher entry is
 * SplashScreen, which fills the database and then opens StartScreen exactly once. The database
 * must then hold both profiles and one statistics row, and the start screen shows zeroed counters
 * and the default player's name.
 */
package com.eb.www.mobpisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void firstRun() throws Exception {
        // noDb runs before each test, so the splash screen always sees a first run.
        TestApp.noDb();
    }

    @Test
    public void launcherFillsDatabaseAndOpensStartScreen() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The package's launcher query is answered from the manifest; its first match must be
        // SplashScreen.
        assertEquals(SplashScreen.class.getName(), found.get(0).activityInfo.name);
        // before the first run has written its row, the statistics read as zeros
        assertEquals(0, new DbGameStats(SQLiteDb.getDb(app, "GAME_DATA", null, 1)).getRow().gamesWon);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        Intent next = null;
        // Polls for up to 100 × 100 ms of real time, idling the main looper each time so a start
        // posted from the splash screen's thread takes effect.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
        // the progress thread has ended and its last tasks have run: the start screen opened once
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        SQLiteDb db = SQLiteDb.getDb(app, "GAME_DATA", null, 1);
        // Both the default and the user profile exist, with exactly one statistics row.
        assertTrue(new DbProfile(db).profileExists(true));
        assertTrue(new DbProfile(db).profileExists(false));
        assertEquals(1, new DbGameStats(db).rowCount());

        StartScreen start = Robolectric.buildActivity(StartScreen.class, next).setup().get();
        for (int id : new int[]{R.id.tvWon, R.id.tvLost, R.id.tvLeft, R.id.tvPisti}) {
            assertEquals("0", ((TextView) start.findViewById(id)).getText().toString());
        }
        LinearLayout board = start.findViewById(R.id.score_board_scores_layout);
        // With no saved game, the board's first row shows the default profile's name.
        assertEquals("Oyuncu", ((TextView) board.getChildAt(0).findViewById(R.id.tv0)).getText().toString());
    }
}
