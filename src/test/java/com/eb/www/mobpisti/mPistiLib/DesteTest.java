/*
 * Builds a real deck under Robolectric and checks its 52 cards: each has its own drawable
 * resource, aces and jacks score one, sinek2 two, karo10 three and every other card none. It also
 * checks that each _Seri's intValue equals its ordinal.
 */
package com.eb.www.mobpisti.mPistiLib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DesteTest {

    @Test
    public void aDeckHoldsFiftyTwoCardsWithTheirPoints() {
        List<Kart> cards = new Deste(RuntimeEnvironment.getApplication()).Kartlar.list;
        assertEquals(52, cards.size());
        Set<Integer> faces = new HashSet<>();
        int total = 0;
        for (Kart kart : cards) {
            faces.add(kart.getResource());
            total += kart.puanDeger;
            int expected = kart.Deger.equals("a") || kart.Deger.equals("j") ? 1 : 0;
            if (kart.Key.equals("sinek2.png")) {
                expected = 2;
            } else if (kart.Key.equals("karo10.png")) {
                expected = 3;
            }
            assertEquals(kart.Key, expected, kart.puanDeger);
        }
        assertEquals(52, faces.size());
        // Eight aces and jacks at one each, plus two for sinek2 and three for karo10, make 13.
        assertEquals(13, total);
        for (_Seri seri : _Seri.values()) {
            assertEquals(seri.ordinal(), seri.intValue);
        }
    }
}
