/*
 * Checks the computer's card choice at two difficulty levels, and the win check of a player. Each
 * choice builds a new two-player table, lays out the table cards, marks maca7 and sinek7 as
 * already played, fills the computer's hand and asks kartSec for its card.
 */
package com.eb.www.mobpisti.mPistiLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OyuncuTest {

    /** The card the computer chooses from its hand with these cards on the table. */
    private static String choice(_Zorluk zorluk, String[] table, String... hand) {
        Masa masa = Cards.masa(2, zorluk, 101);
        Oyuncu npc = masa.getPlayer(2);
        masa.Orta.list.addAll(Cards.of(table));
        masa.kTakip.list.addAll(Cards.of("maca7", "sinek7"));
        npc.El.list.addAll(Cards.of(hand));
        return npc.kartSec().Key.replace(".png", "");
    }

    private static String[] table(String... cards) {
        return cards;
    }

    @Test
    public void normalMatchesTheTableElsePlaysAJackElseItsFirstCardThatIsNoJack() {
        // Nothing to match: the first card that is no jack is played.
        assertEquals("kupa4", choice(_Zorluk.Normal, table(), "sinekj", "kupa4", "karo9"));
        assertEquals("sinekj", choice(_Zorluk.Normal, table(), "sinekj", "kupaj"));
        assertEquals("karo9", choice(_Zorluk.Normal, table("maca9"), "kupa4", "karo9"));
        // With one card on the table and no match, the jack is kept.
        assertEquals("kupa4", choice(_Zorluk.Normal, table("maca9"), "kupa4", "karoj"));
        // Only the last table card, maca9, counts for a match, and a match is preferred to the
        // jack.
        assertEquals("karo9", choice(_Zorluk.Normal, table("maca2", "maca9"), "sinekj", "kupa4", "karo9"));
        // No match with two cards on the table: the jack is played.
        assertEquals("sinekj", choice(_Zorluk.Normal, table("maca2", "maca9"), "kupa4", "sinekj", "karo7"));
    }

    @Test
    public void hardKeepsItsJackForATableWorthTwoAndPlaysTheValueSeenMost() {
        // maca7 and sinek7 are played already: of kupa4 and karo7, sevens are seen most
        assertEquals("karo7", choice(_Zorluk.Zor, table("maca2", "maca3"), "sinekj", "kupa4", "karo7"));
        assertEquals("karo7", choice(_Zorluk.Zor, table(), "kupa4", "karo7"));
        // karoa and kupaa bring the table to two points, so the jack is played to take it.
        assertEquals("sinekj", choice(_Zorluk.Zor, table("maca2", "karoa", "kupaa"), "sinekj", "kupa4", "karo7"));
        assertEquals("sinekj", choice(_Zorluk.Zor, table("maca2", "maca3"), "sinekj", "kupa4"));
    }

    @Test
    public void aPlayerWinsOnReachingThePointsToWin() {
        Oyuncu human = Cards.masa(2, _Zorluk.Normal, 101).getPlayer(0);
        List<Oyuncu> winners = new ArrayList<>();
        human.addEventListener(e -> winners.add(e.oyuncu));
        human.Puan = 100;
        assertFalse(human.iWon());
        human.Puan = 101;
        // Reaching exactly 101 wins, and the listener is told once.
        assertTrue(human.iWon());
        assertEquals(1, winners.size());
    }
}
