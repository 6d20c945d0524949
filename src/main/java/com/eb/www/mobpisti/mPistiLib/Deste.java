/*
 * Builds a deck with one card for each _Seri value and each of the 13 ranks, giving each card its
 * image key and point value. It stores the deck in the Kartlar observer and shuffles it. The field
 * initializers run before the constructor body, so dKart is ready when getPile reads it.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Deste  {

    private Context _Context;
    public Deste(Context Context) {
        this._Context = Context;
        // The list must be set before Shuffle, which works on it.
        Kartlar.list = getPile();
        Kartlar.Shuffle();
    }

    public final PileObserver<Kart> Kartlar = new PileObserver<>();

    private List<String> dKart = new ArrayList<String>(
            Arrays.asList("a", "2", "3", "4", "5", "6", "7", "8", "9", "10", "j", "k", "q"));
    private List<Kart> getPile() {
        List<Kart> _Deste = new ArrayList<>();
        int Puan = 0;
        for (_Seri Seri : _Seri.values()) {
            for (String entry : dKart){
                // Aces and jacks are worth 1, the two of sinek 2, the ten of karo 3
                if (entry == "a"|| entry == "j")
                    Puan=1;
                if (Seri.toString() == "sinek"&& entry == "2")
                    Puan=2;
                if (Seri.toString() == "karo"&& entry == "10")
                    Puan=3;
                Kart _Kart = new Kart(_Context);
                _Kart.Seri = Seri;
                _Kart.Deger = entry;
                // The key has the form suit + rank + ".png", for example "karo10.png", and must
                // match an entry in Kart's Resources map.
                _Kart.Key = Seri.toString()+entry+".png";
                _Kart.puanDeger=Puan;
                _Deste.add(_Kart);
                // Reset after each card so that a point value never carries over to the next rank.
                Puan = 0;
            }
        }
        return _Deste;
    }
}
