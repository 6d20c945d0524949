/*
 * Hosts one card game on screen: once the main layout first lays out, it builds the game object
 * masa from the stored profile, registers the two listeners and starts the first round. masa
 * reports deals, scores, hand and round ends and animations to GameListener, which updates the
 * score views and drives turns. Computer turns run through startGameLoop and resumeGame on the
 * shared handler, gated by isGameLoopAllowed. At game end, PlayerListener shows a results panel
 * and writes statistics on a worker thread; leaving early through the back button records a left
 * game instead.
 */
package com.eb.www.mobpisti;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.Animator;
import com.eb.www.mobpisti.mPistiLib.GameEventsListener;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.Kart;
import com.eb.www.mobpisti.mPistiLib.Masa;
import com.eb.www.mobpisti.mPistiLib.Oyuncu;
import com.eb.www.mobpisti.mPistiLib.PlayerListener;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib.Score;
import com.eb.www.mobpisti.mPistiLib.eventCardAnimation;
import com.eb.www.mobpisti.mPistiLib.eventCardsDealt;
import com.eb.www.mobpisti.mPistiLib.eventHandsEnded;
import com.eb.www.mobpisti.mPistiLib.eventRoundEnded;
import com.eb.www.mobpisti.mPistiLib.eventScored;
import com.eb.www.mobpisti.mPistiLib.eventWon;
import com.eb.www.mobpisti.mPistiLib.pComparator;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GameScreen extends AppCompatActivity {

    /**
     * Built while the activity is constructed on the main thread, so every posted Runnable runs on
     * the UI thread. handsEnded and resumeGame post to this same queue.
     */
    private final Handler handler = new Handler();
    private ImageView g_ImageView;
    private Masa masa;
    private Profiles profiles;
    /**
     * Set by createGame so that later layout changes, which call createGame again, do not build a
     * second game.
     */
    private boolean isReady = false;
    /**
     * Tracks whether the status fragment is attached; the side button flips it on each add or
     * remove.
     */
    private boolean fragmentExists = false;
    /**
     * True from a deal until the hands or round end; resumeGame advances the turn only while it is
     * true.
     */
    private boolean isGameLoopAllowed = false;
    /**
     * An AsyncTask instance can be executed only once, and a second execute throws
     * IllegalStateException; the isReady guard in createGame keeps it to one call.
     */
    private final BackgroundTasks backgroundTasks = new BackgroundTasks();
    /**
     * Static fields overwritten on every layout change of the main layout, holding that layout and
     * its currently visible rectangle.
     */
    public static RelativeLayout gameScreenParent;
    public static Rect gameScreenRect;

    /**
     * The worker thread does no game work itself: setUI only posts a Runnable to the UI thread, so
     * the round actually starts on the main thread afterwards.
     */
    private class BackgroundTasks extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            setUI();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Registered on masa in createGame; the synchronized callbacks lock on this anonymous listener
     * instance.
     */
    private final GameEventsListener GameListener = new GameEventsListener() {
        @Override
        public synchronized void Scored(eventScored e) {
           // A fresh Animator per scoring event moves the given card toward its owner.
           Animator animator = new Animator(masa);
           animator.sendToPlayer(e.Kart);
        }

        @Override
        public synchronized void cardsDealt(eventCardsDealt e) {
            // Play opens with the player after the dealer.
            Oyuncu dealer = masa.getPlayer(masa.dealerIndex);
            masa.aktifOyuncu = masa.getNextPlayer(dealer);
            isGameLoopAllowed = true;
            // The table's top card shows from the deal on; at a round's start that is the fourth
            // card set out by setRound.
            if (masa.Orta.getSize() > 0) {
                g_ImageView.setImageResource(masa.gKart.getResource());
                g_ImageView.setVisibility(View.VISIBLE);
            }
            // Integer division counts completed deals. With OS 2 each deal takes 8 cards, so a
            // Pile of 40 gives (48 - 40) / 8 = 1 of 12 / 2 = 6; with OS 4, a Pile of 32 gives 16 /
            // 16 = 1 of 3.
            int thisTurn = (48 - masa.Pile.getSize()) / (profiles.OS * 4);
            int total = 12 / profiles.OS;
            ((TextView)findViewById(R.id.label_turn)).setText(getResources().getString(R.string.el));
            ((TextView)findViewById(R.id.label_round)).setText(getResources().getString(R.string.tur));
            TextView turn_tv = (TextView)findViewById(R.id.tv_turn);
            TextView round_tv = (TextView)findViewById(R.id.tv_round);
            turn_tv.setText(" " + Integer.toString(thisTurn) + " / " + Integer.toString(total));
            round_tv.setText(" " + Integer.toString(masa.roundCounter));
        }

        @Override
        public synchronized void handsEnded(eventHandsEnded e) {
            // Stops computer turns, refreshes the points shown, then calls masa.elKur after one
            // second on the handler.
            isGameLoopAllowed = false;
            gUpdate();
            handler.postDelayed(new Runnable() {
                public void run() {
                    masa.elKur();
                }
            }, 1000);
        }

        @Override
        public synchronized void roundEnded(eventRoundEnded e) {
            isGameLoopAllowed = false;
            // Cards still on the table go to sonAlanOyuncu: the top card is reassigned to that
            // player, animated, and Orta is emptied before the points are refreshed.
            if (masa.Orta.getSize() > 0) {
                masa.gKart.oyuncu =  masa.sonAlanOyuncu;
                Animator animator = new Animator(masa);
                animator.sendToPlayer(masa.gKart);
                masa.Orta.clear();
            }
            gUpdate();

            // Only the per-round counters are reset; the cumulative Pisti and Puan used in the
            // final results are kept.
            for (Oyuncu o : masa.Oyuncular) {
                o.turPisti = 0;
                o.turPuan = 0;
            }

            // sıradaki dagıtici oyuncuyu dagıtıcı yap
            masa.dealerIndex = masa.getNextIndex(masa.dealerIndex);
            masa.roundCounter++;
            // Starts the next round through the same path as the first: setRound, points refresh,
            // background and names.
            setUI();
        }

        @Override
        public void animationStarted(eventCardAnimation e) {
            switch (e.ANIMATION_TYPE) {
                // Cards moving from the table to a player's pile hide the table's top card.
                case Animator.REVERSE_TO_PLAYER:
                    g_ImageView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void animationCompleted(eventCardAnimation e) {
            // Every finished animation refreshes the table points here, and after the switch it
            // refreshes each player's round counters.
            gUpdate();
            switch(e.ANIMATION_TYPE) {
                // A finished deal starts play with the current active player and does not advance
                // the turn. A played card is shown on top of the table and hands the turn to the
                // next player.
                case Animator.REVERSE_TO_HOLDER:
                    startGameLoop();
                    break;
                case Animator.FORWARD:
                    g_ImageView.setImageResource(e.kart.getResource());
                    g_ImageView.setVisibility(View.VISIBLE);
                    resumeGame();
                    break;
                default:
                    break;
            }

            for (Oyuncu o : masa.Oyuncular) {
                pUpdate(o);
            }
        }
    };

    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void iWon(eventWon e) {
            // The round counters are cleared before the results panel is built, and the panel
            // itself shows the cumulative Pisti and Puan.
            gUpdate();
            for (Oyuncu o : masa.Oyuncular) {
                o.turPisti = 0;
                o.turPuan = 0;
            }
            final Oyuncu oyuncu = e.oyuncu;
            setDialog(oyuncu);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Database work runs off the UI thread. A computer winner counts as a loss for
                    // the human side, and pisti totals add up only non-computer players.
                    DbGameStats dbGameStats = new DbGameStats(SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1));
                    GameStats stats = dbGameStats.getRow();
                    if (oyuncu.NPC) {
                        stats.gamesLost++;
                    } else {
                        stats.gamesWon++;
                    }
                    for (Oyuncu o :  masa.Oyuncular) {
                        if (!o.NPC) { stats.pisti += o.Pisti; }
                    }
                    // update achievement db
                    dbGameStats.Update(stats);
                    // update scores in db
                    try {
                        // Any exception while saving the score is discarded; the statistics row
                        // has already been updated by then.
                        Score score = new Score(masa);
                        score.Save();
                    } catch (Exception ex) {}
                }
            }).start();
        }

    };

    private Profiles getProfiles() {
        // Reads the profile row from the same GAME_DATA database, version 1, used for statistics.
        SQLiteDb sqlite = SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1);
        DbProfile db = new DbProfile(sqlite);
        Profiles profile = db.getRow(false);
        return profile;
    }

    private ArrayList<ImageView>[] getCardHolders() {
        // Collects four holders of four ImageViews for each of four players by id name
        // Card_<player>_<slot>. Each slot index is stored as the view's tag. All 16 ids must exist
        // in the layout, or setTag throws NullPointerException.
        ArrayList<ImageView>[] oyuncular = new ArrayList[4];
        for (int o = 0; o < 4; o++) {
            ArrayList<ImageView> cards = new ArrayList<ImageView>();
            for (int c = 0; c < 4; c++) {
                int id = getResources().getIdentifier("Card_" + o + "_" + c, "id", getPackageName());
                ImageView child = (ImageView) findViewById(id);
                child.setTag(c);
                cards.add(child);
            }
            oyuncular[o] = cards;
        }
        // With OS 2 the side player areas are hidden, but holders for all four players are still
        // returned.
        if (profiles.OS == 2) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_P_1);
            layout.setVisibility(View.GONE);
            layout = (LinearLayout) findViewById(R.id.layout_P_3);
            layout.setVisibility(View.GONE);
        }
        return oyuncular;
    }

    private void createGame() {
        // Listeners are added before the background task runs, so events fired by setRound already
        // reach them.
        if (!isReady) {
            profiles = getProfiles();
            masa = new Masa(profiles, getApplicationContext(), getCardHolders());
            masa.addEventListener(GameListener);
            for (Oyuncu o : masa.Oyuncular) {
                o.addEventListener(playerListener);
            }
            backgroundTasks.execute();
            isReady = true;
        }

    }

    private void setUI() {
        // Posted to the UI thread because the caller is the AsyncTask's worker; when called from a
        // listener on the main thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                masa.setRound();
                gUpdate();
                setBg();
                TextView p0_name = (TextView) findViewById(R.id.P_0_name);
                p0_name.setText(masa.Oyuncular.get(0).Ad);
                if (masa._Profile.OS == 4) {
                    TextView p1_name = (TextView) findViewById(R.id.P_1_name);
                    p1_name.setText(masa.Oyuncular.get(1).Ad);
                    TextView p2_name = (TextView) findViewById(R.id.P_2_name);
                    p2_name.setText(masa.Oyuncular.get(2).Ad);
                    TextView p3_name = (TextView) findViewById(R.id.P_3_name);
                    p3_name.setText(masa.Oyuncular.get(3).Ad);
                } else {
                    // In a two-player game the second player's name goes in the P_2 slot, the one
                    // kept visible.
                    TextView p2_name = (TextView) findViewById(R.id.P_2_name);
                    p2_name.setText(masa.Oyuncular.get(1).Ad);
                }
            }
        });
    }

    /**
     * Pressing the top table card spreads all table cards in a vertical column over the table, and
     * releasing removes it again. This happens only when more than one card lies there and a human
     * is active.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override

        public boolean onTouch(View v, MotionEvent event) {
            final int eventaction = event.getAction();
            final Context context = getApplicationContext();

            // Assumes the touched view's grandparent is a RelativeLayout; the new column is added
            // there.
            final RelativeLayout parent = (RelativeLayout) v.getParent().getParent();
            final LinearLayout llayout = new LinearLayout(context);
            llayout.setOrientation(LinearLayout.VERTICAL);
            llayout.setId(R.id.cardDeck);
            final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            switch (eventaction) {
                case MotionEvent.ACTION_DOWN:
                    if (masa.Orta.getSize() > 1 && !masa.aktifOyuncu.NPC) {
                        Iterator<Kart> iterator = masa.Orta.list.iterator();
                        int cardHeight;
                        int cardWidth;
                        Kart kart;

                        // add the first card
                        kart = iterator.next();
                        cardWidth = (int) context.getResources().getDimension(R.dimen.card_big_width);
                        cardHeight = (int) context.getResources().getDimension(R.dimen.card_big_height);
                        ImageView firstView = new ImageView(context);
                        llp.setMargins(10, 10, 10, 10);
                        llp.width = cardWidth;
                        llp.height = cardHeight;
                        firstView.setLayoutParams(llp);
                        firstView.setImageResource(kart.getResource());
                        llayout.addView(firstView);
                        // add stacked cards
                        LinearLayout.LayoutParams tmpllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tmpllp.width = cardWidth;
                        tmpllp.height = cardHeight;
                        while (iterator.hasNext()) {
                            kart = iterator.next();
                            ImageView cardView = new ImageView(context);
                            tmpllp.setMargins(10, cardHeight * (-2) / 3, 10, 10);
                            cardView.setImageResource(kart.getResource());
                            cardView.setLayoutParams(tmpllp);
                            llayout.addView(cardView);
                        }
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        llayout.setLayoutParams(rlp);
                        g_ImageView.setVisibility(View.INVISIBLE);
                        parent.addView(llayout);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The column is found again by its cardDeck id, since a new, unattached layout
                    // is created on every touch event.
                    parent.removeView(findViewById(R.id.cardDeck));
                    g_ImageView.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning true consumes ACTION_DOWN, which is needed for this view to also receive
            // the matching ACTION_UP.
            return true;
        }
    };

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards any saved state, so views and fragments are never restored and the
        // game is rebuilt from the profile.
        super.onCreate(null);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game_screen);
        ImageView toggleSideViewButton = (ImageView) findViewById(R.id.toggleSideViewButton);
        toggleSideViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Opening the status panel is allowed only on a human's turn; closing it is always
               // allowed.
               if (!fragmentExists) {
                    if (!masa.aktifOyuncu.NPC) {
                        GameStatusFragment gameStatusFragment = GameStatusFragment.newInstance(masa, new Score(masa));
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.game_screen_main_layout, gameStatusFragment);
                        fragmentTransaction.commit();
                        fragmentExists = true;
                    }
                } else {
                   getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.game_screen_main_layout)).commit();
                   fragmentExists = false;
                }
            }
        });
        g_ImageView = (ImageView) findViewById(R.id.Card_G);
        g_ImageView.setOnTouchListener(touchListener);
        // Get viewable area to calculate  card spins stacks
        gameScreenParent = (RelativeLayout) findViewById(R.id.game_screen_main_layout);
        // Each layout pass records the visible area first and then calls createGame, so
        // gameScreenRect is set before the game is built.
        gameScreenParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                gameScreenParent.getLocalVisibleRect(r);
                gameScreenRect = r;
                // start game
                createGame();
            }
        });

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    // update player score
    private void pUpdate(Oyuncu o) {
        TextView piText = null;
        TextView puText = null;
        // An oIndex outside 0 to 3 leaves the views null, and setText then throws
        // NullPointerException.
        switch(o.oIndex) {
            case 0:
                piText = (TextView) findViewById(R.id.P_0_Pisti);
                puText = (TextView) findViewById(R.id.P_0_Points);
                break;
            case 1:
                piText = (TextView) findViewById(R.id.P_1_Pisti);
                puText = (TextView) findViewById(R.id.P_1_Points);
                break;
            case 2:
                piText = (TextView) findViewById(R.id.P_2_Pisti);
                puText = (TextView) findViewById(R.id.P_2_Points);
                break;
            case 3:
                piText = (TextView) findViewById(R.id.P_3_Pisti);
                puText = (TextView) findViewById(R.id.P_3_Points);
                break;
        }
        piText.setText(String.valueOf(o.turPisti));
        puText.setText(String.valueOf(o.turPuan));
    }
    // set game background
    private void setBg() {
        int bgResource;
        // Maps the profile's Arkaplan value to a drawable; any value not listed falls back to
        // appbg_preview.
        switch (profiles.Arkaplan) {
            case Siyah:
                bgResource = R.drawable.bgwooden;
                break;
            case Mavi:
                bgResource = R.drawable.bgblue;
                break;
            case Kirmizi:
                bgResource = R.drawable.bgred;
                break;
            case Cyan:
                bgResource = R.drawable.bgcyan;
                break;
            case Light:
                bgResource = R.drawable.appbg;
                break;
            default:
                bgResource = R.drawable.appbg_preview;
        }
        RelativeLayout layoutBG = (RelativeLayout) findViewById(R.id.game_screen_main_layout);
        layoutBG.setBackgroundResource(bgResource);
    }

    // update table
    private void gUpdate() {
        TextView gPointsTextView = (TextView) findViewById(R.id.G_Points);
        // Shows the summed points of the cards in Orta, the figure refreshed after every animation
        // and hand end.
        gPointsTextView.setText(String.valueOf(masa.Orta.getTotalPoints()));
    }

    // game end dialog
    private void setDialog(Oyuncu winner) {
        // set winner message
        String message;
        // Message and emoji both depend only on whether the winner is a computer player.
        if (winner.NPC) {
            message = getResources().getString(R.string.oyun_sonu_kaybededen);
        } else{
            message = getResources().getString(R.string.oyun_sonu_kazanan);
        }
        // set winner emoji
        int emojiResource;
        if (winner.NPC) {
            emojiResource = R.drawable.loser;
        } else {
            emojiResource = R.drawable.winner;
        }
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View dialogView = inflater.inflate(R.layout.end_of_game_dialog, (RelativeLayout) findViewById(R.id.game_screen_main_layout), false);
        ImageView emoticon_imageView = (ImageView) dialogView.findViewById(R.id.imageView_emoticon);
        TextView message_textView = (TextView) dialogView.findViewById(R.id.textView_message);
        emoticon_imageView.setImageResource(emojiResource);
        message_textView.setText(message);

        LinearLayout scoresContainer = (LinearLayout) dialogView.findViewById(R.id.scores_Container_Layout);
        ArrayList<Oyuncu> oyuncular = masa.Oyuncular;
        // Sorts masa.Oyuncular in place, since this is the same list object, so any later loop
        // over it sees the sorted order.
        Collections.sort(oyuncular, new pComparator());
        for (final Oyuncu o : oyuncular) {
            View scoresRowView = inflater.inflate(R.layout.game_scores_row, scoresContainer, false);
            TextView tv0 = (TextView) scoresRowView.findViewById(R.id.tv0);
            TextView tv1 = (TextView) scoresRowView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) scoresRowView.findViewById(R.id.tv2);
            tv0.setText(o.Ad);
            tv1.setText(Integer.toString(o.Pisti));
            tv2.setText(Integer.toString(o.Puan));
            // set player text color red
            if (!o.NPC) {
                // Rows of human players are shown in red.
                tv0.setTextColor(Color.parseColor("#ff0000"));
                tv1.setTextColor(Color.parseColor("#ff0000"));
                tv2.setTextColor(Color.parseColor("#ff0000"));
            }
            // append layout
            scoresContainer.addView(scoresRowView);
        }

        Button button_close = (Button) dialogView.findViewById(R.id.button_close);
        // The panel is a plain view added over the main layout; its close button is the only way
        // shown to leave it, returning to StartScreen and finishing this activity.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameScreen.this, StartScreen.class);
                startActivity(intent);
                GameScreen.this.finish();
            }
        });

        ((RelativeLayout) findViewById(R.id.game_screen_main_layout)).addView(dialogView);
    }
    private void resumeGame() {
        // Nothing happens once hands or round have ended. Otherwise the turn passes on and the
        // next player is checked after the profile's interval.
        if (isGameLoopAllowed) {
            // set next player
            masa.aktifOyuncu = masa.getNextPlayer(masa.aktifOyuncu);
            // A turn posted earlier and still pending is replaced, so a human who plays before the
            // delay is over does not let a computer play out of turn.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                public void run() {
                    // start game loop
                    startGameLoop();
                }
            }, masa._Profile.getInterval());
        }
    }

    /**
     * Only a computer player with cards left acts here, choosing with kartSec and playing through
     * masa.play; for a human or an empty hand it does nothing. Play continues through the FORWARD
     * case in animationCompleted calling resumeGame.
     */
    private void startGameLoop() {
        // get active player
        Oyuncu oyuncu = masa.aktifOyuncu;
        // check if its npc turn to play
        if (oyuncu.NPC && oyuncu.El.getSize() > 0) {
            // allow npc to chose a wise card to play
            Kart kart = oyuncu.kartSec();
            // play the chosed card
            masa.play(kart);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. On confirm, gamesLeft is incremented on a worker thread, and
        // StartScreen opens without waiting for that write.
        AlertDialog.Builder alertBuilder = new AlertDialog .Builder(this);
        alertBuilder.setMessage(R.string.oyundan_cikis_onay);
        alertBuilder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DbGameStats dbGameStats = new DbGameStats(SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1));
                        GameStats stats = dbGameStats.getRow();
                        stats.gamesLeft++;
                        dbGameStats.Update(stats);
                    }
                }).start();
                Intent intent = new Intent(GameScreen.this, StartScreen.class);
                startActivity(intent);
                GameScreen.this.finish();
            }
        });
        alertBuilder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

}
