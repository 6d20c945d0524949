/*
 * Drives the toolbar menu of the start, settings and scores screens through TestApp.menu and
 * checks what each item does. Navigation items are matched by index to the screen class of the
 * next started intent, and share is checked by unpacking the chooser it starts. The three reset
 * items first show a dialog, answered with TestApp.answer: IPTAL must leave the database and
 * navigation as they were, while TAMAM must reset statistics, scores or profiles. Resetting scores
 * also restarts the start screen, and resetting preferences also restarts the splash screen. Every
 * test begins with TestApp.freshDb, so each one sees default and user profiles and a statistics
 * row.
 */
package com.eb.www.mobpisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.DbScores;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.Profiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBarMenuTest {

    @Test
    public void itemsOpenTheirScreensOnEveryScreenWithTheMenu() throws Exception {
        TestApp.freshDb(new Profiles());
        // items and screens are parallel arrays: items[i] must open screens[i], so a new menu item
        // needs an entry at the same index in both.
        int[] items = {R.id.app_bar_new_game, R.id.app_bar_help, R.id.app_bar_settings, R.id.app_bar_scores};
        Class<?>[] screens = {GameScreen.class, HelpScreen.class, SettingsScreen.class, ScoresScreen.class};
        for (Class<? extends Activity> host : java.util.Arrays.<Class<? extends Activity>>asList(
                StartScreen.class, SettingsScreen.class, ScoresScreen.class)) {
            // setup() takes the activity through create, start and resume, so its toolbar menu
            // exists before TestApp.menu looks it up.
            Activity a = Robolectric.buildActivity(host).setup().get();
            for (int i = 0; i < items.length; i++) {
                TestApp.menu(a, items[i]);
                // getNextStartedActivity removes the intent it returns, so each check sees only
                // what the item just started, even though all items run on one activity.
                assertEquals(screens[i], TestApp.next(a));
            }
        }
    }

    @Test
    public void shareOpensAChooserOfThePlainTextInvitation() throws Exception {
        TestApp.freshDb(new Profiles());
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        TestApp.menu(start, R.id.app_bar_share);

        // The chooser carries the real send intent in EXTRA_INTENT, which is pulled out below.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(start.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the text is fixed by paylasim_icerigi; anything after it is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(start.getString(R.string.paylasim_icerigi)));
    }

    @Test
    public void resetsAskFirstAndChangeNothingOnIptal() throws Exception {
        SQLiteDb db = TestApp.freshDb(new Profiles());
        // Five wins and one saved game give each reset something visible to erase if IPTAL were
        // ignored.
        TestApp.saveStats(db, 5, 0, 0, 0);
        TestApp.saveGame(new Profiles(), 10, 20);
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();

        // All three resets are opened and cancelled in turn on the same activity before anything
        // is checked.
        for (int item : new int[]{R.id.app_bar_reset_peferences, R.id.app_bar_reset_scores, R.id.app_bar_reset_stats}) {
            TestApp.menu(start, item);
            TestApp.answer(TestApp.IPTAL);
        }
        // The profile freshDb saved with isDefault false is still there.
        assertTrue(new DbProfile(db).profileExists(false));
        assertEquals(1, new DbScores(db).rowCount());
        assertEquals(5, new DbGameStats(db).getRow().gamesWon);
        // Null means none of the cancelled resets started a screen.
        assertNull(TestApp.next(start));
    }

    @Test
    public void resetStatisticsZeroesTheCountersOnTheStartScreen() throws Exception {
        SQLiteDb db = TestApp.freshDb(new Profiles());
        TestApp.saveStats(db, 5, 4, 3, 2);
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // Reading "5" first shows that the "0" checks below come from a refresh after the reset,
        // not from an empty screen.
        assertEquals("5", TestApp.text(start, R.id.tvWon));

        TestApp.menu(start, R.id.app_bar_reset_stats);
        TestApp.answer(TestApp.TAMAM);
        GameStats stored = new DbGameStats(db).getRow();
        // The stored counters were 5, 4, 3 and 2; a sum of 0 means each one was reset.
        assertEquals(0, stored.gamesWon + stored.gamesLost + stored.gamesLeft + stored.pisti);
        for (int id : new int[]{R.id.tvWon, R.id.tvLost, R.id.tvLeft, R.id.tvPisti}) {
            assertEquals("0", TestApp.text(start, id));
        }
    }

    @Test
    public void resetScoresEmptiesThemAndRestartsTheStartScreen() throws Exception {
        SQLiteDb db = TestApp.freshDb(new Profiles());
        TestApp.saveGame(new Profiles(), 10, 20);
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();

        TestApp.menu(start, R.id.app_bar_reset_scores);
        TestApp.answer(TestApp.TAMAM);
        assertEquals(0, new DbScores(db).rowCount());
        // The screen finishes itself and starts a new StartScreen; building that intent shows " -
        // " as the timestamp, the same text StartScreenTest expects when no game is saved.
        assertTrue(start.isFinishing());
        Intent restart = shadowOf(start).getNextStartedActivity();
        StartScreen again = Robolectric.buildActivity(StartScreen.class, restart).setup().get();
        assertEquals(" - ", TestApp.text(again, R.id.tv_timestamp));
    }

    @Test
    public void resetPreferencesDeletesTheProfilesAndTheSplashScreenWritesThemAnew() throws Exception {
        Profiles user = new Profiles();
        user.Ad = "Ali";
        SQLiteDb db = TestApp.freshDb(user);
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();

        TestApp.menu(settings, R.id.app_bar_reset_peferences);
        TestApp.answer(TestApp.TAMAM);
        // After the reset no user profile exists, and getRow(false) gives "Oyuncu" in place of
        // "Ali".
        assertEquals(false, new DbProfile(db).profileExists(false));
        assertEquals("Oyuncu", new DbProfile(db).getRow(false).Ad);
        Intent splash = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashScreen.class, TestApp.classOf(splash));

        Robolectric.buildActivity(SplashScreen.class, splash).setup();
        // The splash screen writes the profiles off the main thread, so the test polls until the
        // user profile is back and then finds both rows.
        TestApp.waitFor(() -> new DbProfile(db).profileExists(false));
        assertEquals("Oyuncu", new DbProfile(db).getRow(false).Ad);
        assertTrue(new DbProfile(db).profileExists(true));
    }
}
