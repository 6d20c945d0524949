/*
 * Runs a card-table game. It builds the players from a profile, deals a shuffled deck with four
 * cards to the centre and four to each hand, and applies each play. A play moves a card from the
 * active player's hand to the centre pile and to the played-card record, then starts an animation.
 * The capture, hand-end and round-end checks run only when that forward animation reports
 * completion through animationListener, which then tells the registered GameEventsListener
 * objects. setRound must run before elKur or play, because it creates the draw pile they read.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.eb.www.mobpisti.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Masa  {

        /**
         * Draw pile; it stays null until setRound replaces it with a fresh shuffled deck.
         */
        public PileObserver<Kart> Pile;
        /**
         * Centre pile; its last item is the top card that the capture tests compare against.
         */
        public PileObserver<Kart> Orta = new PileObserver<>();
        public ArrayList<Oyuncu> Oyuncular;
        public Oyuncu aktifOyuncu;
        public int dealerIndex =0;
        public int roundCounter=1;
        /**
         * Most recently shown centre card: the last of the four cards dealt to the centre, then
         * each card played.
         */
        public Kart gKart;

        /**
         * Last player to capture; at round end any cards still in the centre go to this player.
         */
        public Oyuncu sonAlanOyuncu;

        public Profiles _Profile = new Profiles();

        /**
         * Every card played since the last setRound, including ones later captured; Oyuncu counts
         * matching values here when choosing a card.
         */
        public PileObserver<Kart> kTakip = new PileObserver<>();



//##################################################### Events ######################################################

        public List<GameEventsListener> gameListeners = new ArrayList<GameEventsListener>();

        public synchronized void addEventListener(GameEventsListener listener)  {
            gameListeners.add(listener);
        }

        public synchronized void removeEventListener(GameEventsListener listener)   {
            gameListeners.remove(listener);
        }

        /**
         * cardHolders is indexed by player oIndex, so it needs a slot for each index setPlayers
         * assigns (0 and 2 for two players, 0 to 3 for four).
         */
        public Masa(Profiles Profile, Context context, ArrayList<ImageView>[] cardHolders){
            _Profile = Profile;
            _Context = context;
            _cardHolders = cardHolders;
            setPlayers();
        }


        /**
         * The human always takes index 0. When OS is 2 the loop starts at i=1, jumps to 2, adds
         * one opponent, then i becomes 3 and it stops. Other counts give opponents 1 up to OS-1.
         */
        public void setPlayers() {
            String name = _Context.getResources().getString(R.string.oyuncu);
            Oyuncular = new  ArrayList<Oyuncu>();

            Oyuncu _Oyuncu = new Oyuncu(this);
            _Oyuncu.NPC = false;
            _Oyuncu.oIndex = 0;
            _Oyuncu.Ad = _Profile.Ad;
            _Oyuncu._Masa=this;
            // A second call keeps the current active player; the first call starts with the human.
            aktifOyuncu = (aktifOyuncu==null) ? _Oyuncu : aktifOyuncu;
            Oyuncular.add(_Oyuncu);

            for (int i = 1; i < _Profile.OS; i++) {
                if(_Profile.OS == 2)
                    i=2;

                Oyuncu oyuncu1 = new Oyuncu(this);
                oyuncu1.NPC = true;
                oyuncu1.oIndex = i;
                oyuncu1.Ad = name + " - " + i;
                oyuncu1._Masa=this;

                Oyuncular.add(oyuncu1);
            }
        }


        public void setRound() {
            for (Oyuncu _Oyuncu : Oyuncular) {
                _Oyuncu.Al.clear();
                _Oyuncu.turPuan=0;
                _Oyuncu.turPisti=0;
            }

            kTakip.clear();

            Deste deste = new Deste(_Context);
            this.Pile = deste.Kartlar;
            this.Pile.Shuffle();

            // GetRange takes a start and a count, so this copies the top four cards; they are then
            // removed from the deck.
            List<Kart> tmpList = this.Pile.GetRange(0, 4);
            this.Orta.addAllToGroup(tmpList);
            this.Pile.removeList(tmpList);

            gKart = this.Orta.list.get(3);

            // Assigning the list directly replaces it without notifying kTakip's listeners.
            kTakip.list = new ArrayList<>();
            elKur();
        }


        /**
         * Deals the next four deck cards to each player in list order, binds them to views, then
         * animates all hands into place at once.
         */
        public void elKur() {
        List<Kart> tmpList = new ArrayList<>();

            for (Oyuncu _Oyuncu: Oyuncular){
                tmpList = this.Pile.GetRange(0, 4);
                // The hand's list is replaced outright, so leftover cards are dropped and no hand
                // listener is told.
                _Oyuncu.El.list = tmpList;
                this.Pile.removeList(tmpList);

                dealCards(_Oyuncu, _cardHolders);
            }


            // Indexed [oIndex][hIndex]; both stay below 4 because seats run to OS-1 and each hand
            // gets four cards. Rows for empty seats stay null.
            Kart[][] dealerList = new Kart[4][4];

        for(Oyuncu _Oyuncu: Oyuncular){
            for(Kart _Kart : _Oyuncu.El.list)
            dealerList[_Oyuncu.oIndex][_Kart.hIndex] = _Kart;
        }

            Animator dealerAnimator = new Animator(this);
            dealerAnimator.sendToHolder(dealerList);

        }


        public final ArrayList<ImageView>[] _cardHolders;
        public void dealCards(Oyuncu _Oyuncu, ArrayList<ImageView>[] Images){

            // Images[oIndex] must hold at least as many views as the hand has cards, or
            // iterator.next throws.
            Iterator<ImageView> iterator = Images[_Oyuncu.oIndex].iterator();

            int holderIndex =0;

            for (Kart kart : _Oyuncu.El.list) {
                final ImageView view = iterator.next();

                int backResource;

                // Picks the card back from the profile's deck type; any other type falls back to
                // the same image as Siyah0.
                switch (_Profile.DesteTip) {
                    case Mavi0:
                        backResource = R.drawable.m01;
                        break;
                    case Kirmizi0:
                        backResource = R.drawable.k00;
                        break;
                    case Siyah0:
                        backResource = R.drawable.sh00;
                        break;
                    case Yesil0:
                        backResource = R.drawable.y00;
                        break;
                    default:
                        backResource = R.drawable.sh00;
                        break;
                }

                kart.backResource = backResource;
                kart.setImageView(view);

                kart.oyuncu=_Oyuncu;
                // hIndex records the view position so that elKur can place the card in dealerList.
                kart.hIndex=holderIndex;

                // Only the human's cards get a click handler, and the check inside ignores taps
                // while an NPC holds the turn.
                if (!_Oyuncu.NPC) {
                    kart.getImageView().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (!aktifOyuncu.NPC)
                                play(kart);
                        }
                    });

                }

                kart.profiles = _Profile;
                kart.masa = this;
                kart.oyuncu = _Oyuncu;
                holderIndex++;
            }
        }


        /**
         * Creates a separate MediaPlayer for each sound and releases it on completion, so finished
         * sounds do not keep their players.
         */
        public void playResource( int resourceID){
            final MediaPlayer mediaPlayer = MediaPlayer.create(_Context, resourceID);
            mediaPlayer.start();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        }


    /**
     * Returns null if no player holds the computed index.
     */
    public Oyuncu getNextPlayer(Oyuncu currentPlayer) {
        int _currentIndex = currentPlayer.oIndex;

        int nextIndex = getNextIndex(_currentIndex);

        return getPlayer(nextIndex);

    }

    public Oyuncu getPlayer(int _playerIndex) {
        Oyuncu _Oyuncu = null;

        for (Oyuncu __Oyuncu : Oyuncular) {
            if (__Oyuncu.oIndex == _playerIndex) {
                _Oyuncu = __Oyuncu;
                break;
            }
        }
        return _Oyuncu;
    }

    /**
     * Returns next player's index
     *
     * @param currentIndex
     * @return index
     */
    public int getNextIndex(int currentIndex) {
        int index =0;

        // With four players the index runs 0,1,2,3 and wraps to 0; any other count alternates 0
        // and 2, matching the two-player seating.
        if (_Profile.OS == 4) {
            if (currentIndex >= Oyuncular.size() - 1)
                index = 0;
            else
                index = currentIndex + 1;
        } else {
            if (currentIndex == 0)
                index = 2;
            else
                index = 0;
        }

        return index;
    }

    /**
     * Enables or disables taps on the first human player's hand cards; play uses it to lock the
     * hand while an NPC moves next.
     */
    private void setClickable(boolean status){
        Oyuncu _Oyuncu = null;
        for (Oyuncu __Oyuncu : Oyuncular) {
            if (!__Oyuncu.NPC) {
                _Oyuncu = __Oyuncu;
                break;
            }
        }

        if(_Oyuncu.El.list.size()>0){
            for (Kart _Kart : _Oyuncu.El.list){
                _Kart.getImageView().setClickable(status);
            }
        }
    }



    /**
     * The card must be in the active player's hand. This method does not change the active player;
     * the rules run later in animationListener.
     */
    public synchronized void play(Kart Kart){
        aktifOyuncu.El.list.remove(Kart);
        gKart = Kart;
        Orta.addToGroup(Kart);

        kTakip.addToGroup(Kart);

        Animator animator = new Animator(this);
        animator.play(Kart);

        // Cards stay tappable only if the player after the active one is human.
        setClickable(!getNextPlayer(aktifOyuncu).NPC);
    }


    /**
     * Capture test: with three or more centre cards, the top two share a value. For example,
     * [5,K,K] returns true; two-card piles are left to Pisti.
     */
    private Predicate<List<Kart>> Alir = new Predicate<List<Kart>>() {
        @Override
        public boolean apply(List<Kart> o) {
            return o.size() > 2 ? o.get(o.size() -1).Deger == o.get(o.size() - 2).Deger : false;
        }
    };

    /**
     * True for exactly two centre cards of equal value, such as a 7 played on a lone 7.
     */
    private Predicate<List<Kart>> Pisti = new Predicate<List<Kart>>() {
        @Override
        public boolean apply(List<Kart> o) {
            return o.size() == 2 ? o.get(0).Deger == o.get(1).Deger : false;
        }
    };

    /**
     * All hands empty with cards left in the deck, so listeners can deal another hand.
     */
    private Predicate<Masa> elBiter = new Predicate<Masa>() {
        @Override
        public boolean apply(Masa m) {
            boolean elDurum = true;

            for (Oyuncu o : m.Oyuncular)
                elDurum &= o.El.list.size() == 0;

            return elDurum && Pile.list.size() > 0;
        }
    };

    /**
     * All hands and the deck are empty, which ends the round.
     */
    private Predicate<Masa> turBiter = new Predicate<Masa>() {
        @Override
        public boolean apply(Masa m) {
            boolean elDurum = true;

            for (Oyuncu o : m.Oyuncular)
                elDurum &= o.El.list.size() == 0;

            return elDurum && Pile.list.size() == 0;
        }
    };

        /**
         * The anonymous listener needs this reference because inside it, this means the listener
         * itself.
         */
        private final Masa _masa =this;

    public AnimListener animationListener = new AnimListener() {
        @Override
        public void Started(eventCardAnimation event) {
            for (GameEventsListener e : gameListeners)
                e.animationStarted(event);
        }

        @Override
        public void Completed(eventCardAnimation event) {

            // Only forward animations (a card played to the centre) apply the rules; the other
            // types just pass the notice on.
            if(event.ANIMATION_TYPE == Animator.FORWARD) {

                // A jack captures any centre it lands on, as long as something was there: size > 1
                // counts the jack itself. For example, a jack on [3,8] gives size 3 and captures.
                boolean scored = Alir.apply(Orta.list) || Pisti.apply(Orta.list) || (Orta.list.size() > 1 && event.kart.Deger == "j");

                if(scored) {
                    aktifOyuncu.Al.addAllToGroup(Orta.list);
                    // Interim score only; at round end it is recomputed with the Pisti bonus.
                    aktifOyuncu.turPuan = aktifOyuncu.Al.getTotalPoints();

                    sonAlanOyuncu = aktifOyuncu;

                    // This is checked before Orta.clear, because the test reads the centre.
                    if (Pisti.apply(Orta.list)) {
                        aktifOyuncu.turPisti += 1;
                        vibrate();
                        playResource(R.raw.pisti);
                    }else {
                        playResource(R.raw.collect);
                    }

                    Orta.clear();

                    for (GameEventsListener e : gameListeners)
                        e.Scored(new eventScored(event.kart));
                }

                if (elBiter.apply(_masa))
                    for (GameEventsListener e : gameListeners)
                        e.handsEnded(new eventHandsEnded(_masa));

                //TUR BITTI
                if(turBiter.apply(_masa)){

                    // Leftover centre cards go straight into the list, so Al's listeners get no
                    // notice.
                    if(Orta.list.size() > 0)
                        sonAlanOyuncu.Al.list.addAll(Orta.list);

                    for (Oyuncu o : Oyuncular){
                        // For example, 12 card points and two Pisti give 12 + 2×10 = 32.
                        o.turPuan = o.Al.getTotalPoints() + (o.turPisti*10);
                    }

                    // Three-point bonus for the player holding the most captured cards.
                    kartUcSahibi().turPuan+=3;

                    for (Oyuncu o: Oyuncular) {
                        o.Pisti+=o.turPisti;
                        o.Puan+=o.turPuan;
                        o.Al.clear();
                    }

                    boolean WinnerExists = false;

                    // Checking stops at the first winner, so later players' iWon listeners fire
                    // only if no earlier player won. roundEnded is sent only when nobody won.
                    for (int i = 0; i < Oyuncular.size(); i++) {
                        if(!WinnerExists)
                        WinnerExists = Oyuncular.get(i).iWon();
                    }
                        if(!WinnerExists)
                    for (GameEventsListener e : gameListeners)
                        e.roundEnded(new eventRoundEnded(_masa));

                }
            }

            // Sent for every animation, after any rule processing above.
            for (GameEventsListener e : gameListeners)
                e.animationCompleted(event);
        }
    };

    /**
     * Maps each captured-card count to the player's list position and returns the player with the
     * highest count. Equal counts share a key, so the later player in the list wins a tie: counts
     * 26 and 26 give the second player.
     */
    private Oyuncu kartUcSahibi() {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

        for (Oyuncu o : Oyuncular)
            map.put(o.Al.list.size(), Oyuncular.indexOf(o));

        int maxKey = Collections.max(map.keySet());

        return Oyuncular.get(map.get(maxKey));
    }

    public Context _Context;

    private void vibrate() {
        Vibrator v = (Vibrator)_Context.getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrator.vibrate takes milliseconds, so a Pisti gives a 100 ms pulse.
        if (v.hasVibrator() && _Profile.isVibrationOn) { // Vibrator availability checking
            v.vibrate(100);
        }
    }
}
