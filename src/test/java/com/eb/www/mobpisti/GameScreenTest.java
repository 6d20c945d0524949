/*
 * Plays GameScreen end to end under Robolectric, reading the private fields masa and
 * isGameLoopAllowed through reflection to know when cards are dealt and whose turn it is. runUntil
 * advances the paused main looper 50 ms at a time and, when asked, taps the human's first card on
 * each of its turns, so whole games run with no person. start must come first in every test: it
 * saves a profile with the player count, difficulty and points to win into a fresh database and
 * builds the game, whose screens then show those values. The tests cover the deal, point totals,
 * end screen, saved score and statistics, the table fan, the back dialog and the status panel's
 * buttons.
 */
package com.eb.www.mobpisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbScores;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.Masa;
import com.eb.www.mobpisti.mPistiLib.Oyuncu;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib._Zorluk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private SQLiteDb db;
    private GameScreen game;

    @Before
    public void sounds() {
        // ShadowMediaPlayer needs media info for every data source; this gives each sound a 100 ms
        // length and no preparation delay, so sounds play and end on the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * players goes to OS and pointsToWin to sonPuan; db and game are replaced each call, so a test
     * can call it again for a fresh game.
     */
    private void start(int players, _Zorluk zorluk, int pointsToWin) throws Exception {
        Profiles user = new Profiles();
        user.Ad = "Ali";
        user.OS = players;
        user.Zorluk = zorluk;
        user.sonPuan = pointsToWin;
        db = TestApp.freshDb(user);
        game = Robolectric.buildActivity(GameScreen.class).setup().get();
    }

    private Masa masa() {
        return ReflectionHelpers.getField(game, "masa");
    }

    /** Cards are dealt and play goes on. */
    private boolean dealt() {
        return ReflectionHelpers.getField(game, "isGameLoopAllowed");
    }

    private boolean humansTurn() {
        // The hand must hold cards, so the loop never taps into an empty hand between deals.
        return masa() != null && dealt() && !masa().aktifOyuncu.NPC && masa().aktifOyuncu.El.getSize() > 0;
    }

    private static void tap(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at point (1, 1); idling the looper after it runs the work the touch posted
        // before the test looks again.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        tap(view, MotionEvent.ACTION_DOWN);
        tap(view, MotionEvent.ACTION_UP);
    }

    /** Taps the human's first card about 200 ms after its turn came, before the game's delay. */
    private void humanPlays() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        tap(masa().getPlayer(0).El.list.get(0).getImageView());
    }

    /** Runs the game's clock on until done; with humanPlays, the human plays on its turns. */
    private void runUntil(BooleanSupplier done, boolean humanPlays) throws InterruptedException {
        // 40000 steps of 50 ms give up to about 2000 s of game clock; the 1 ms real sleep lets the
        // app's own threads run between steps, and the final assert fails the test if done never
        // held.
        for (int step = 0; step < 40000 && !done.getAsBoolean(); step++) {
            Thread.sleep(1);
            if (humanPlays && humansTurn()) {
                humanPlays();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private GameStats stats() {
        return new DbGameStats(db).getRow();
    }

    private void playWholeGame(int players, _Zorluk zorluk) throws Exception {
        // Twenty points to win keep the games short.
        start(players, zorluk, 20);
        runUntil(this::humansTurn, false);
        Masa m = masa();
        // the table got four cards and each player four; the player after the dealer (0) led
        assertEquals(players - 1, m.kTakip.getSize());
        assertEquals(m.getPlayer(players == 2 ? 2 : 1), m.kTakip.list.get(0).oyuncu);
        int onTable = m.Orta.getSize();
        for (Oyuncu o : m.Oyuncular) {
            onTable += o.Al.getSize();
            // Each computer has played one of its four cards; the human has not played yet.
            assertEquals(o.NPC ? 3 : 4, o.El.getSize());
        }
        // Four cards went to the table plus one card from each computer, counted with any a
        // computer took; two players give 5 and four give 7.
        assertEquals(4 + players - 1, onTable);
        // Two players leave 52 - 4 - 8 = 40 cards in the pile, four leave 52 - 4 - 16 = 32.
        assertEquals(52 - 4 - 4 * players, m.Pile.getSize());
        // 48 cards are left for the hands after the table's four, at four per player per deal: two
        // players give " 1 / 6" and four give " 1 / 3".
        assertEquals(" 1 / " + (12 / players), TestApp.text(game, R.id.tv_turn));
        assertEquals(" 1", TestApp.text(game, R.id.tv_round));
        assertEquals(players == 2 ? View.GONE : View.VISIBLE, game.findViewById(R.id.layout_P_1).getVisibility());

        // the human plays by tapping a card; a tap during the computer's turn plays nothing
        Oyuncu human = m.getPlayer(0);
        humanPlays();
        // After the human's play its hand is down to 3 and the turn has moved to a computer, so
        // the tap below must change nothing.
        assertEquals(3, human.El.getSize());
        assertTrue(m.aktifOyuncu.NPC);
        tap(human.El.list.get(0).getImageView());
        assertEquals(3, human.El.getSize());

        // button_close exists only on the end screen, so findViewById returns null until the game
        // is over.
        runUntil(() -> game.findViewById(R.id.button_close) != null, true);
        int pisti = 0;
        int points = 0;
        for (Oyuncu o : m.Oyuncular) {
            pisti += o.Pisti;
            points += o.Puan;
        }
        // each round hands out 13 card points, 3 for the most cards and 10 a pisti
        assertEquals(16 * m.roundCounter + 10 * pisti, points);
        boolean won = TestApp.text(game, R.id.textView_message).equals(game.getString(R.string.oyun_sonu_kazanan));
        // The end message is the winner text exactly when the human reached the 20 points to win.
        assertEquals(won, human.Puan >= 20);
        LinearLayout rows = game.findViewById(R.id.scores_Container_Layout);
        assertEquals(players, rows.getChildCount());
        for (int i = 0; i < players; i++) {
            Oyuncu o = m.Oyuncular.get(i);
            // Rows are checked in pairs: each row's points are at most those of the row above, so
            // the list is sorted from most points down.
            assertTrue(i == 0 || o.Puan <= m.Oyuncular.get(i - 1).Puan);
            assertEquals(o.Ad, TestApp.text(rows.getChildAt(i), R.id.tv0));
            assertEquals(Integer.toString(o.Pisti), TestApp.text(rows.getChildAt(i), R.id.tv1));
            assertEquals(Integer.toString(o.Puan), TestApp.text(rows.getChildAt(i), R.id.tv2));
        }
        // The score is saved off the main thread; the test waits for the first row, then insists
        // on exactly one.
        TestApp.waitFor(() -> new DbScores(db).rowCount() > 0);
        assertEquals(1, new DbScores(db).rowCount());
        GameStats stats = stats();
        assertEquals(won ? 1 : 0, stats.gamesWon);
        assertEquals(won ? 0 : 1, stats.gamesLost);
        assertEquals(human.Pisti, stats.pisti);

        game.findViewById(R.id.button_close).performClick();
        assertEquals(StartScreen.class, TestApp.next(game));
        assertTrue(game.isFinishing());
        // A new StartScreen reads the saved game's points to win and the updated win count.
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        assertEquals("20", TestApp.text(start, R.id.tv_PointsToWin));
        assertEquals(won ? "1" : "0", TestApp.text(start, R.id.tvWon));
    }

    @Test
    public void twoAndFourPlayersPlayAWholeGameToItsEnd() throws Exception {
        // quick taps stalled some games when a computer's pending turn outlived the human's play
        for (int i = 0; i < 10; i++) {
            // Twenty games run in one test; each playWholeGame starts from a fresh database, so
            // the counts of 1 and 0 it checks hold every time.
            playWholeGame(2, _Zorluk.Normal);
            playWholeGame(4, _Zorluk.Zor);
        }
    }

    @Test
    public void touchingTheTablePileOnTheHumansTurnFansItOut() throws Exception {
        // With 101 points to win the game does not end while the test runs.
        start(2, _Zorluk.Normal, 101);
        // More than one table card, so the fan has more to show than the top card.
        runUntil(() -> humansTurn() && masa().Orta.getSize() > 1, true);
        View table = game.findViewById(R.id.Card_G);
        // The fan lives only while the table is pressed: ACTION_DOWN adds cardDeck with one child
        // per table card and ACTION_UP removes it.
        tap(table, MotionEvent.ACTION_DOWN);
        LinearLayout fan = game.findViewById(R.id.cardDeck);
        assertEquals(masa().Orta.getSize(), fan.getChildCount());
        tap(table, MotionEvent.ACTION_UP);
        assertNull(game.findViewById(R.id.cardDeck));
    }

    @Test
    public void backAsksAndTamamCountsTheGameAsLeft() throws Exception {
        start(2, _Zorluk.Normal, 101);
        runUntil(this::dealt, false);
        game.onBackPressed();
        TestApp.answer(TestApp.IPTAL);
        // IPTAL keeps the game running.
        assertFalse(game.isFinishing());

        game.onBackPressed();
        TestApp.answer(TestApp.TAMAM);
        assertEquals(StartScreen.class, TestApp.next(game));
        assertTrue(game.isFinishing());
        // The left game is counted off the main thread, so the test polls before checking the
        // exact count of 1.
        TestApp.waitFor(() -> stats().gamesLeft > 0);
        assertEquals(1, stats().gamesLeft);
    }

    @Test
    public void theStatusPanelShowsTheGameAndLeavesItAfterTamam() throws Exception {
        start(2, _Zorluk.Normal, 101);
        runUntil(this::humansTurn, true);
        Masa m = masa();
        // Seat 2 is given 30 points and a round score of 4, so its panel row sorts above the
        // human's and can be told apart: tv1 shows turPuan and tv2 shows Puan.
        m.getPlayer(2).Puan = 30;
        m.getPlayer(2).turPuan = 4;
        View toggle = game.findViewById(R.id.toggleSideViewButton);
        toggle.performClick();
        TestApp.idle();
        // The panel's values carry a leading space, like the game screen's own turn and round
        // text.
        assertEquals(" " + m.Pile.getSize(), TestApp.text(game, R.id.cardsRemained));
        assertEquals(" 101", TestApp.text(game, R.id.points_to_win));
        assertEquals(" 1", TestApp.text(game, R.id.round));
        assertEquals(TestApp.text(game, R.id.tv_turn), TestApp.text(game, R.id.turn));
        LinearLayout rows = game.findViewById(R.id.linearlayout_Scores);
        assertEquals("Oyuncu - 2", TestApp.text(rows.getChildAt(0), R.id.tv0));
        assertEquals("4", TestApp.text(rows.getChildAt(0), R.id.tv1));
        assertEquals("30", TestApp.text(rows.getChildAt(0), R.id.tv2));
        assertEquals("Ali", TestApp.text(rows.getChildAt(1), R.id.tv0));
        toggle.performClick();
        TestApp.idle();
        // The second click closes the panel, removing its score list from the view tree.
        assertNull(game.findViewById(R.id.linearlayout_Scores));

        // the panel's order of points leaves the seats as they are in the next round
        runUntil(() -> masa().roundCounter == 2 && humansTurn(), true);
        // the human leads the second round and sees the top table card
        ImageView table = game.findViewById(R.id.Card_G);
        assertEquals(View.VISIBLE, table.getVisibility());
        // Index 3 is the last of the four cards dealt to the table.
        assertEquals(masa().Orta.list.get(3).getResource(), shadowOf(table.getDrawable()).getCreatedFromResId());
        assertEquals("Ali", TestApp.text(game, R.id.P_0_name));
        assertEquals("Oyuncu - 2", TestApp.text(game, R.id.P_2_name));

        // Parallel arrays: buttons[i] must lead to screens[i]; the new game button opens
        // GameScreen again.
        int[] buttons = {R.id.button_newgame, R.id.button_settings, R.id.button_scores, R.id.button_help, R.id.button_leave};
        Class<?>[] screens = {GameScreen.class, SettingsScreen.class, ScoresScreen.class, HelpScreen.class, StartScreen.class};
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                // The previous game has finished, so each later button gets a new game on the same
                // database, whose profile and statistics carry over.
                game = Robolectric.buildActivity(GameScreen.class).setup().get();
            }
            runUntil(this::humansTurn, true);
            game.findViewById(R.id.toggleSideViewButton).performClick();
            TestApp.idle();
            game.findViewById(buttons[i]).performClick();
            TestApp.answer(TestApp.IPTAL);
            assertFalse(game.isFinishing());
            game.findViewById(buttons[i]).performClick();
            TestApp.answer(TestApp.TAMAM);
            assertEquals(screens[i], TestApp.next(game));
            assertTrue(game.isFinishing());
            // Each confirmed button counts one more left game: after the i-th button left is i +
            // 1, so after all five it is 5.
            final int left = i + 1;
            TestApp.waitFor(() -> stats().gamesLeft >= left);
            assertEquals(left, stats().gamesLeft);
        }
    }
}
