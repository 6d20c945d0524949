/*
 * Saves 22 games and checks that ScoresScreen lists only the newest 20 and hides the last-game
 * mark on each row. It also checks that DbScores.Update rewrites one row, and that the fab deletes
 * every score only after TAMAM, leaving the no-data text showing.
 */
package com.eb.www.mobpisti;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.eb.www.Db.DbScores;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.Masa;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresScreenTest {

    @Test
    public void listsTheNewestTwentyGamesAndItsButtonDeletesThemAfterTamam() throws Exception {
        Profiles user = new Profiles();
        SQLiteDb db = TestApp.freshDb(user);
        for (int game = 1; game <= 22; game++) {
            // Each game's points to win is its number, so rows can be told apart; game 22 is the
            // newest.
            user.sonPuan = game;
            TestApp.saveGame(user, game, 0);
        }

        ScoresScreen s = Robolectric.buildActivity(ScoresScreen.class).setup().get();
        LinearLayout list = s.findViewById(R.id.scores_screen_scores_list_view);
        assertEquals(20, list.getChildCount());
        for (int i = 0; i < 20; i++) {
            // Newest first: row i shows 22 - i, so row 0 shows 22 and row 19 shows 3; games 1 and
            // 2 are left out.
            assertEquals(Integer.toString(22 - i), TestApp.text(list.getChildAt(i), R.id.tv_PointsToWin));
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.tv_Lastgame).getVisibility());
        }
        assertEquals("", TestApp.text(s, R.id.tv_no_data_found));

        // Update rewrites the one score whose Id it is given
        Score changed = new Score(new Masa(user, s, null));
        changed.pointsToWin = 99;
        // Update reports one changed row for Id "22"; getData(2) then returns the two newest rows
        // with the changed one first.
        assertEquals(1, new DbScores(db).Update(changed, new String[]{"22"}));
        assertEquals(99, new DbScores(db).getData(2).get(0).pointsToWin);
        assertEquals(21, new DbScores(db).getData(2).get(1).pointsToWin);

        TestApp.idle();
        s.findViewById(R.id.fab).performClick();
        TestApp.answer(TestApp.IPTAL);
        assertEquals(22, new DbScores(db).rowCount());
        // After IPTAL both the stored rows and the list on screen stay as they were.
        assertEquals(20, list.getChildCount());

        s.findViewById(R.id.fab).performClick();
        TestApp.answer(TestApp.TAMAM);
        assertEquals(0, new DbScores(db).rowCount());
        assertEquals(0, list.getChildCount());
        assertEquals(s.getString(R.string.veri_yok), TestApp.text(s, R.id.tv_no_data_found));
    }
}
