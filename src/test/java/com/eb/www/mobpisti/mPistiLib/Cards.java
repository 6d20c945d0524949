package com.eb.www.mobpisti.mPistiLib;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: a table without screen, and cards of a real deck by name. */
final class Cards {

    static Masa masa(int players, _Zorluk zorluk, int pointsToWin) {
        Profiles profile = new Profiles();
        profile.OS = players;
        profile.Zorluk = zorluk;
        profile.sonPuan = pointsToWin;
        Masa masa = new Masa(profile, RuntimeEnvironment.getApplication(), null);
        masa.Pile = new PileObserver<>();
        return masa;
    }

    /** Cards of a new deck, named as their drawables are, e.g. "karo10". */
    static List<Kart> of(String... names) {
        List<Kart> deck = new Deste(RuntimeEnvironment.getApplication()).Kartlar.list;
        List<Kart> cards = new ArrayList<>();
        for (String name : names) {
            for (Kart kart : deck) {
                if (kart.Key.equals(name + ".png")) {
                    cards.add(kart);
                }
            }
        }
        return cards;
    }

    static Kart one(String name) {
        return of(name).get(0);
    }

    private Cards() {
    }
}
