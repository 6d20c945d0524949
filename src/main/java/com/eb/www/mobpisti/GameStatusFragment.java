/*
 * Shows a snapshot of a running game (pile size, round, turn and per-player scores) and offers
 * buttons that leave the game after a confirmation. newInstance packs the table state and a Score
 * into the argument bundle, and onCreate unpacks them. onActivityCreated then fills the inflated
 * view, so onCreateView must already have run to supply both the view and the context used for
 * score rows. A confirmed button press records a left game in the database on a background thread,
 * opens another screen and finishes the hosting activity.
 */
package com.eb.www.mobpisti;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.Masa;
import com.eb.www.mobpisti.mPistiLib.Oyuncu;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib.Score;
import com.eb.www.mobpisti.mPistiLib.pComparator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the current game status and scores.
 * Use the {@link GameStatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GameStatusFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Cards left in the pile when the arguments were built; it is read once in onCreate and not
     * updated while the fragment lives.
     */
    private int pileSize;
    private int roundCounter;

    private Profiles profiles;
    private Score score;
    /**
     * Taken from the container in onCreateView and used by setScores to build its inflater.
     */
    private Context context;

    public GameStatusFragment() {
        // Required empty public constructor
    }

    /**
     * The pile size and round counter are copied as plain ints, so later changes to the table's
     * pile or round do not reach this fragment. The profile and score travel as Parcelables under
     * the keys that onCreate reads back.
     */
    public static GameStatusFragment newInstance(Masa _masa, Score score) {
        GameStatusFragment fragment = new GameStatusFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("pileSize", _masa.Pile.getSize());
        bundle.putInt("roundCounter", _masa.roundCounter);
        bundle.putParcelable("objProfiles", _masa._Profile);
        bundle.putParcelable("objScores", score);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the four keys written by newInstance; a fragment created through the empty
        // constructor alone has no arguments, and getArguments then returns null.
        Bundle bundle = getArguments();

        this.pileSize = bundle.getInt("pileSize");
        this.roundCounter = bundle.getInt("roundCounter");
        this.score = bundle.getParcelable("objScores");
        this.profiles = bundle.getParcelable("objProfiles");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved here because setScores, which runs later from onActivityCreated, needs a context
        // for inflating rows.
        this.context = container.getContext();
        return inflater.inflate(R.layout.game_fragment_status, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView returns the inflated status layout that every lookup
        // in the setters below searches.
        AdView mAdView = getView().findViewById(R.id.status_fragment_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setClickListeners();
        setGameStatus();
        setScores();
    }

    /**
     * Forwards the Uri only when a listener is set; with mListener null the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The turn is derived from how many cards have left the pile. With profiles.OS of 2 and 32
     * cards left, thisTurn is (48 - 32) / 8 = 2 and total is 12 / 2 = 6, shown as " 2 / 6".
     * Integer division drops any remainder, and an OS of zero makes both divisions throw
     * ArithmeticException.
     */
    private void setGameStatus(){
        int currentSize = pileSize;
        // 48 cards are dealt, 4 per player each turn
        int thisTurn = (48 - currentSize) / (profiles.OS * 4);
        int total = 12 / profiles.OS;

        TextView turnTextView = (TextView) getView().findViewById(R.id.turn);
        TextView roundTextView = (TextView) getView().findViewById(R.id.round);
        TextView cardsRemainedTextView = (TextView) getView().findViewById(R.id.cardsRemained);
        TextView pointsToWinTextView = (TextView) getView().findViewById(R.id.points_to_win);

        turnTextView.setText(" " + Integer.toString(thisTurn) + " / " + Integer.toString(total));
        roundTextView.setText(" " + Integer.toString(roundCounter));
        cardsRemainedTextView.setText(" " + Integer.toString(currentSize));
        // Shows profiles.sonPuan in the points_to_win view.
        pointsToWinTextView.setText(" " + Integer.toString(profiles.sonPuan));
    }

    /**
     * Adds one row per player to linearlayout_Scores, in the order produced by pComparator.
     */
    private void setScores(){
        ArrayList<Oyuncu> players = this.score.players;
        // Sorts, in place, the players list of the Score taken from the arguments, so anything
        // else holding that same list also sees the new order.
        Collections.sort(players, new pComparator());

        // Each row is inflated with the container as parent only for layout parameters;
        // attachToRoot is false, so the row appears only once addView runs at the end of the loop.
        for(Oyuncu oyuncu : players) {
            //create inflater
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflate the new view from the layout resource
            View view = inflater.inflate(R.layout.game_scores_row,
                    (LinearLayout)getView().findViewById(R.id.linearlayout_Scores), false);

            // tv0, tv1 and tv2 receive the player's Ad, turPuan and Puan in that order.
            TextView tv0 = (TextView)view.findViewById(R.id.tv0);
            TextView tv1 = (TextView)view.findViewById(R.id.tv1);
            TextView tv2 = (TextView)view.findViewById(R.id.tv2);

            tv0.setText(oyuncu.Ad);
            tv1.setText(Integer.toString(oyuncu.turPuan));
            tv2.setText(Integer.toString(oyuncu.Puan));

            // Rows whose NPC flag is false get all three texts in red, while NPC rows keep the
            // layout's colors.
            if(!oyuncu.NPC){
                tv0.setTextColor(Color.parseColor("#ff0000"));
                tv1.setTextColor(Color.parseColor("#ff0000"));
                tv2.setTextColor(Color.parseColor("#ff0000"));
            }

            //add the inflated view to the layout
            LinearLayout parent = (LinearLayout)getView().findViewById(R.id.linearlayout_Scores);
            parent.addView(view);
        }
    }

    /**
     * Maps the five buttons to ids 0 to 4, which buttonClicked's switch uses to choose the screen
     * to open.
     */
    private void setClickListeners(){
        Button button_new_game = (Button) getView().findViewById(R.id.button_newgame);
        Button button_settings = (Button) getView().findViewById(R.id.button_settings);
        Button button_scores = (Button) getView().findViewById(R.id.button_scores);
        Button button_help = (Button) getView().findViewById(R.id.button_help);
        Button button_leave_game = (Button) getView().findViewById(R.id.button_leave);

        button_new_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(0);
            }
        });

        button_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(1);
            }
        });

        button_scores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(2);
            }
        });

        button_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(3);
            }
        });

        button_leave_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(4);
            }
        });
    }

    /**
     * Every button shows the same leave-game confirmation, so settings, scores and help also end
     * the current game once confirmed.
     */
    private void buttonClicked(final int buttonId) {
        //show alert
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(R.string.oyundan_cikis_onay);

        //Handle positive button
        alertBuilder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The database read-increment-write runs off the UI thread, and the screen switch
                // below does not wait for it; the application is taken first, as the finished
                // activity may be gone by the time the thread runs.
                final Context app = getActivity().getApplication();
                new Thread(new Runnable(){
                    public void run(){
                        //count the game as left
                        DbGameStats dbGameStats = new DbGameStats(SQLiteDb.getDb(app,"GAME_DATA",null,1));
                        // Read-increment-write on the stats row returned by getRow: gamesLeft
                        // rises by one for each confirmed press.
                        GameStats stats = dbGameStats.getRow();
                        stats.gamesLeft++;
                        dbGameStats.Update(stats);
                    }
                }).start();

                Intent intent;
                // An id outside 0 to 4 starts no activity, but the leave is still counted and the
                // activity still finishes.
                switch (buttonId){
                    case 0: //new game
                        intent = new Intent(getActivity(), GameScreen.class);
                        getActivity().startActivity(intent);
                        break;

                    case 1: //settings
                        intent = new Intent(getActivity(), SettingsScreen.class);
                        getActivity().startActivity(intent);
                        break;

                    case 2: //scores
                        intent = new Intent(getActivity(), ScoresScreen.class);
                        getActivity().startActivity(intent);
                        break;

                    case 3: //help
                        intent = new Intent(getActivity(), HelpScreen.class);
                        getActivity().startActivity(intent);
                        break;

                    case 4: //exit
                        intent = new Intent(getActivity(), StartScreen.class);
                        getActivity().startActivity(intent);
                        break;
                }

                // Finishing after startActivity removes the game screen, so pressing back on the
                // new screen does not return to the abandoned game.
                getActivity().finish();
            }
        });

        //Handle negative button
        alertBuilder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog; no stats change and the game stays open.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertBuilder.show();
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
