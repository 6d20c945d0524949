/*
 * Drives Masa through whole moves without a screen. Each move puts cards on the table, sets the
 * active player and adds the played card, then fires the animation-completed callback that Masa's
 * own play would wait for. Listener calls are logged by name in a shared list, so the tests check
 * taking, pisti, vibration, the end of a round and the end of the game from those names and from
 * the players' counters.
 */
package com.eb.www.mobpisti.mPistiLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.animation.AlphaAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MasaTest {

    /**
     * Holds GameEventsListener method names, and "iWon" with the winner's Ad, in the order they
     * fire; JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Masa masa;
    private Oyuncu human;
    private Oyuncu npc;

    private void table(int pointsToWin) {
        masa = Cards.masa(2, _Zorluk.Normal, pointsToWin);
        human = masa.getPlayer(0);
        npc = masa.getPlayer(2);
        // A dynamic proxy answers every GameEventsListener method by logging its name, so no
        // method needs its own stub.
        masa.addEventListener((GameEventsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GameEventsListener.class}, (proxy, method, args) -> events.add(method.getName())));
        human.addEventListener(e -> events.add("iWon " + e.oyuncu.Ad));
    }

    @Before
    public void sounds() {
        // Robolectric's ShadowMediaPlayer needs media info for each data source; this gives every
        // sound Masa plays a length of 100 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The player puts a card on the table, as Masa.play does, and its move comes to an end. */
    private void plays(Oyuncu player, String card, String... table) {
        masa.Orta.list.addAll(Cards.of(table));
        masa.aktifOyuncu = player;
        Kart kart = Cards.one(card);
        masa.Orta.addToGroup(kart);
        // Calling Completed by hand runs the taking and scoring that follow a card's animation,
        // without waiting for the animation.
        masa.animationListener.Completed(new eventCardAnimation(new AlphaAnimation(0, 1), Animator.FORWARD, kart));
    }

    @Test
    public void aMatchOrAJackTakesTheTableAndASingleMatchedCardIsAPisti() {
        table(101);
        masa.Pile.list.addAll(Cards.of("sinek5"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(true);

        // maca7 matches kupa7, so all three cards go to the human; two cards were on the table, so
        // there is no pisti.
        plays(human, "maca7", "karo3", "kupa7");
        assertEquals(0, masa.Orta.getSize());
        assertEquals(3, human.Al.getSize());
        assertEquals(human, masa.sonAlanOyuncu);
        assertEquals(0, human.turPisti);
        assertTrue(events.contains("Scored"));

        plays(npc, "kupa4", "karo3");
        assertEquals(2, masa.Orta.getSize());
        // The jack takes karo3 and kupa4; of these three cards only the jack scores, hence a round
        // score of one.
        plays(npc, "karoj");
        assertEquals(0, masa.Orta.getSize());
        assertEquals(1, npc.turPuan);
        assertEquals(npc, masa.sonAlanOyuncu);

        // A jack on an empty table takes nothing and stays there.
        plays(human, "sinekj");
        assertEquals(1, masa.Orta.getSize());
        assertFalse(shadowOf(vibrator).isVibrating());
        masa.Orta.clear();

        // maca5 on a lone kupa5 is a pisti, which vibrates for 100 ms because the shadow vibrator
        // reports one.
        plays(npc, "maca5", "kupa5");
        assertEquals(1, npc.turPisti);
        assertEquals(0, masa.Orta.getSize());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertFalse(events.contains("roundEnded"));
    }

    /** The last card of a round: the computer plays maca9 on kupa6 and takes nothing. */
    private void lastCardOfTheRound() {
        // Card points already taken: karoa, kupaj and sinek2 give the human 1 + 1 + 2 = 4, and
        // karo10 gives the computer 3.
        human.Al.list.addAll(Cards.of("karoa", "kupaj", "sinek2", "maca3"));
        human.turPisti = 1;
        human.Pisti = 2;
        human.Puan = 50;
        npc.Al.list.addAll(Cards.of("karo10", "maca8", "kupa8"));
        npc.Puan = 20;
        masa.sonAlanOyuncu = npc;
        // maca9 does not match kupa6, so both cards stay on the table and go to the computer as
        // the last taker when the round ends.
        plays(npc, "maca9", "kupa6");
    }

    @Test
    public void theRoundEndsWithTheRestToTheLastTakerTenAPistiAndThreeForTheMostCards() {
        table(101);
        lastCardOfTheRound();
        // the human: 4 card points and a pisti; the computer: 3 card points and, with the rest of
        // the table, the most cards
        assertEquals(50 + 4 + 10, human.Puan);
        // The computer ends with 3 + 2 = 5 cards against the human's 4, so it gets three for the
        // most cards; the human's one pisti this round is worth ten.
        assertEquals(20 + 3 + 3, npc.Puan);
        assertEquals(3, human.Pisti);
        assertEquals(0, human.Al.getSize() + npc.Al.getSize());
        assertTrue(events.contains("roundEnded"));
        assertFalse(events.contains("iWon Oyuncu"));
    }

    @Test
    public void reachingThePointsToWinEndsTheGameInsteadOfTheRound() {
        // 50 + 4 + 10 = 64 reaches this target exactly, so the human wins instead of another round
        // starting.
        table(64);
        lastCardOfTheRound();
        assertTrue(events.contains("iWon Oyuncu"));
        assertFalse(events.contains("roundEnded"));
    }
}
