/*
 * Represents one seat at the table: its name, whether the computer plays it, its seat index, its
 * hand and captured piles, and its round and game totals. For computer seats, kartSec picks a card
 * by reading the table's centre pile, played-card record and profile difficulty. iWon compares the
 * game total with the profile target and notifies PlayerListener objects. The piles, listeners,
 * table link and predicates are transient. Java serialization runs no field initializers on them,
 * so after deserializing they are null and only the name, flags, index and counters survive.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Oyuncu implements Serializable {

    public String Ad;

    public boolean NPC = true;

    /**
     * Cards in hand; Masa.elKur replaces the list for each deal.
     */
    public transient PileObserver<Kart> El = new PileObserver<>();

    /**
     * Captured cards; their point total gives turPuan.
     */
    public transient PileObserver<Kart> Al = new PileObserver<>();

    public int oIndex;

    /**
     * Pisti and Puan are game totals; turPisti and turPuan are reset by Masa.setRound and added to
     * the game totals at round end.
     */
    public int Pisti=0;
    public int turPisti=0;
    public int Puan=0;
    public int turPuan=0;

    //####################################### Events ############################################

    private transient List<PlayerListener> _listeners = new ArrayList<PlayerListener>();

    public synchronized void addEventListener(PlayerListener listener)  {
        _listeners.add(listener);
    }

    public synchronized void removeEventListener(PlayerListener listener)   {
        _listeners.remove(listener);
    }

    //##############################################################################################

    public transient Masa _Masa;

    public Oyuncu(Masa Masa) {
        this._Masa = Masa;
    }

    /**
     * Leaves _Masa null; kartSec and iWon need it set before use.
     */
    public Oyuncu () {
    }





    /**
     * Compares with the bottom centre card; kartSec uses it only when the centre holds one card,
     * so bottom and top are the same card.
     */
    private transient Predicate<Kart> predicateP = new Predicate<Kart>() {
        @Override
        public boolean apply(Kart kart) {
            return kart.Deger == _Masa.Orta.list.get(0).Deger;
        }
    };

    private transient Predicate<Kart> predicateA = new Predicate<Kart>() {
        @Override
        public boolean apply(Kart kart) {
            return kart.Deger == _Masa.Orta.list.get(_Masa.Orta.list.size() - 1).Deger;
        }
    };

    private transient Predicate<Kart> predicateJ = new Predicate<Kart>() {
        @Override
        public boolean apply(Kart kart) {
            return kart.Deger == "j";
        }
    };

    private transient Predicate<Kart> predicateNotJ = new Predicate<Kart>() {
        @Override
        public boolean apply(Kart kart) {
            return kart.Deger != "j";
        }
    };


    /**
     * The centre size picks the first attempt. With one card it tries to match it; with more, it
     * tries to match the top and then tries a jack. Any miss falls back to devamKart.
     */
    public Kart kartSec() {
        Kart _Kart = null;

        if (_Masa.Orta.list.size() == 0)
            _Kart = devamKart();

        if (_Masa.Orta.list.size() == 1)
            _Kart = pistiKart();

        if (_Masa.Orta.list.size() > 1) {
            _Kart = alKart();

            if (_Kart == null) {
                _Kart = alJKart();
            }
        }

        if (_Kart == null) {
            _Kart = devamKart();
        }

        return _Kart;
    }


    private Kart pistiKart() {
        return El.FindAll(predicateP).size() == 0 ? null : El.FindAll(predicateP).get(0);
    }

    private Kart alKart() {
        return El.FindAll(predicateA).size() == 0 ? null : El.FindAll(predicateA).get(0);
    }

    private Kart alJKart() {
        Kart _Kart = this.El.FirstOrDefault(predicateJ);

        // On the hard level the jack is held back while the hand has more than two cards and the
        // centre is worth under 2 points. For example, three cards in hand and a centre worth 1
        // point means a non-jack is played.
        if(_Masa._Profile.Zorluk == _Zorluk.Zor)
            if(El.list.size() > 2 && _Masa.Orta.getTotalPoints() < 2)
                _Kart=devamKart();

        return _Kart;
    }


    private Kart devamKart() {
        Kart _Kart = null;

        // Normal level plays the first non-jack, or the first card when only jacks remain.
        if(_Masa._Profile.Zorluk == _Zorluk.Normal) {
            _Kart = this.El.FirstOrDefault(predicateNotJ);

            if(_Kart==null && El.getSize() > 0)
                _Kart = El.list.get(0);
        }
        else {

            // For each non-jack, the key counts that value's copies in the played-card record, the
            // centre and the hand. The highest count wins, and the last card wins a tie. For
            // example, with hand [3,9], two 9s played and no 9 or 3 in the centre, 9 scores 3 and
            // 3 scores 1, so the 9 is played.
            HashMap<Integer, Kart> map = new HashMap<>();

            for (final Kart __Kart : this.El.list){

                Predicate<Kart> predicate = new Predicate<Kart>() {
                    @Override
                    public boolean apply(Kart kart) {
                        return kart.Deger == __Kart.Deger;
                    }
                };

                // A jack takes no key, so it cannot overwrite a card that filterValues keeps.
                if (!predicateJ.apply(__Kart))
                    map.put(( _Masa.kTakip.FindAll(predicate).size()
                            + _Masa.Orta.FindAll(predicate).size()
                            +this.El.FindAll(predicate).size()) , __Kart);
            }

            map = filterValues(map, predicateJ);

            if(map.size() > 0) {
                int maxKey = Collections.max(map.keySet());
                _Kart = map.get(maxKey);
            } else {
                // An empty map means the hand has no non-jack card, so the first card is played.
                if(map.size() == 0)
                    _Kart = El.list.get(0);
            }

        }

        return _Kart;
    }

    /**
     * Copies only the entries whose card fails the predicate; here that drops jacks.
     */
    private HashMap<Integer, Kart> filterValues(Map<Integer,Kart> in, Predicate<Kart> predicate ) {

        HashMap<Integer, Kart> out = new HashMap<Integer, Kart>();

        Iterator<Map.Entry<Integer,Kart>> it = in.entrySet().iterator();

        while(it.hasNext()) {

            Map.Entry<Integer,Kart> entry = it.next();

            if(!predicate.apply(entry.getValue()))
                out.put(entry.getKey(),entry.getValue());
        }

        return out;

    }

    /**
     * Uses a ≥ test against the profile target: with sonPuan 101, a Puan of 101 wins and 100 does
     * not. Listeners are notified only on a win.
     */
    public boolean iWon(){

        boolean won = Puan >= _Masa._Profile.sonPuan ? true : false;

        if(won){
            for (PlayerListener e : _listeners)
                e.iWon(new eventWon(this));
        }

        return won;
    }
}
