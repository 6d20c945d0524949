/*
 * Checks StartScreen on a database with statistics and two saved games: counters, the timestamp,
 * points to win and score rows come from the newest game, and each button opens its screen. A
 * second test shows the board built for a user with no saved game, and sends that board's Score
 * through a Parcel and back.
 */
package com.eb.www.mobpisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void showsStatsAndTheNewestGameAndOpensEveryScreen() throws Exception {
        Profiles user = new Profiles();
        user.Ad = "Ayşe";
        SQLiteDb db = TestApp.freshDb(user);
        // saveStats takes won, lost, left and pisti, so the four counters read 3, 2, 1 and 4.
        TestApp.saveStats(db, 3, 2, 1, 4);
        user.sonPuan = 51;
        TestApp.saveGame(user, 10, 20);
        user.sonPuan = 61;
        // Two games are saved; the second, with 61 points to win and points 70 and 30, is the
        // newest and is the one the screen must show.
        TestApp.saveGame(user, 70, 30);

        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        assertEquals("3", TestApp.text(start, R.id.tvWon));
        assertEquals("2", TestApp.text(start, R.id.tvLost));
        assertEquals("1", TestApp.text(start, R.id.tvLeft));
        assertEquals("4", TestApp.text(start, R.id.tvPisti));
        // The timestamp looks like two digits, a dot, two digits, a dot, four digits, " / ", then
        // hours and minutes.
        assertTrue(TestApp.text(start, R.id.tv_timestamp).matches("\\d\\d\\.\\d\\d\\.\\d{4} / \\d\\d:\\d\\d"));
        assertEquals("61", TestApp.text(start, R.id.tv_PointsToWin));
        LinearLayout rows = start.findViewById(R.id.score_board_scores_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("Ayşe", TestApp.text(rows.getChildAt(0), R.id.tv0));
        assertEquals("70", TestApp.text(rows.getChildAt(0), R.id.tv2));
        // The human's name on the first row is shown in red.
        assertEquals(Color.RED, ((TextView) rows.getChildAt(0).findViewById(R.id.tv0)).getCurrentTextColor());
        assertEquals("30", TestApp.text(rows.getChildAt(1), R.id.tv2));

        // the ad banner leaves room for the buttons below it
        assertTrue(start.findViewById(R.id.button_newgame).getGlobalVisibleRect(new Rect()));
        int[] buttons = {R.id.button_newgame, R.id.button_settings, R.id.button_scores, R.id.button_help};
        Class<?>[] screens = {GameScreen.class, SettingsScreen.class, ScoresScreen.class, HelpScreen.class};
        // buttons[i] must open screens[i]; each click is checked before the next, since next
        // removes the intent it reads.
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], TestApp.next(start));
        }
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
        assertEquals(help.getString(R.string.yardim_metni), TestApp.text(help, R.id.tv_help));
    }

    @Test
    public void withNoSavedGameShowsTheUsersEmptyBoard() throws Exception {
        Profiles user = new Profiles();
        user.Ad = "Ayşe";
        TestApp.freshDb(user);

        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        LinearLayout rows = start.findViewById(R.id.score_board_scores_layout);
        assertEquals(" - ", TestApp.text(start, R.id.tv_timestamp));
        // With no saved game the board has four rows, the user first with 0 points.
        assertEquals(4, rows.getChildCount());
        assertEquals("Ayşe", TestApp.text(rows.getChildAt(0), R.id.tv0));
        assertEquals("0", TestApp.text(rows.getChildAt(0), R.id.tv2));

        // that board's score, which lists itself among its scores, goes through a Parcel
        Parcel parcel = Parcel.obtain();
        new Score(user).writeToParcel(parcel, 0);
        // The read starts over from the start of the Parcel, so the data written just above is
        // read back through CREATOR.
        parcel.setDataPosition(0);
        assertEquals("Ayşe", Score.CREATOR.createFromParcel(parcel).players.get(0).Ad);
    }
}
