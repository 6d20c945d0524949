/*
 * Lists saved scores as inflated rows and rebuilds the list after a scores reset. The floating
 * button and the app bar menu both pass through AppBarMenuHandler, which receives menuListener.
 * Only the scoresReset callback acts, calling updateScores to clear and redraw the rows. The fab
 * reuses the reset-scores item from the menu stored by onCreateOptionsMenu, so it depends on the
 * options menu having been created.
 */
package com.eb.www.mobpisti;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.www.mobpisti.mPistiLib.MenuEventsListener;
import com.eb.www.mobpisti.mPistiLib.Score;
import com.eb.www.mobpisti.mPistiLib.menuEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScoresScreen extends AppCompatActivity {

    private Menu menu;
    /**
     * Passed to AppBarMenuHandler with each menu action; statistics and preferences resets leave
     * this screen unchanged.
     */
    private MenuEventsListener menuListener = new MenuEventsListener() {
        @Override
        public void statisticsReset(menuEvent event) {
            //not required here
        }

        @Override
        public void preferencesReset(menuEvent event) {
            //not required here
        }

        @Override
        public void scoresReset(menuEvent event) {
            updateScores();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_scores_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = (AdView) findViewById(R.id.scores_screen_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerMenuItem();
            }
        });

        // Fills the list once at creation; later refreshes go through updateScores.
        showScores();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that triggerMenuItem can later look up the reset-scores item without a menu tap.
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return AppBarMenuHandler.handleMenuItems(getApplicationContext(), this, this, item, menuListener);
    }

    /**
     * Requires onCreateOptionsMenu to have stored menu first, since the reset-scores item is
     * looked up in it and then handled exactly like a tap on that item.
     */
    public boolean triggerMenuItem(){
        return AppBarMenuHandler.handleMenuItems(  getApplicationContext(),
                this,
                this,
                menu.findItem(R.id.app_bar_reset_scores),
                menuListener);
    }

    private void showScores() {
        // Built anew on each call, so updateScores works from a fresh Score object rather than the
        // one shown before.
        Score score = new Score(getApplicationContext(), false);

        // An empty scores list adds no rows and instead puts the veri_yok string into
        // tv_no_data_found.
        if (score.scores.size() > 0) {
            //get the view
            LinearLayout containerLayout = (LinearLayout) findViewById(R.id.scores_screen_scores_list_view);

            //create a layout inflater
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

            for (Score s : score.scores) {
                // Inflate the new view from the layout resource
               View scoresRoot = inflater.inflate(R.layout.layout_scores, containerLayout, false);

                //hide last game row
                TextView tv_Lastgame = (TextView) scoresRoot.findViewById(R.id.tv_Lastgame);
                // The shared row layout carries a last-game label, which this list hides on every
                // row.
                tv_Lastgame.setVisibility(View.GONE);

                //add score row to layout
                s.showScore(containerLayout, inflater, scoresRoot);
            }
        } else {
            //get the view
            TextView tv_Message = (TextView) findViewById(R.id.tv_no_data_found);

            //update message
            tv_Message.setText(getResources().getString(R.string.veri_yok));
        }
    }

    /**
     * Removes all current rows before calling showScores, which only appends, so a reset does not
     * leave old rows beside the new ones. The loop steps by two and hides the children at indexes
     * 0, 2, 4 and so on, and removeAllViews then drops every child.
     */
    private void updateScores(){
        LinearLayout scoresView = (LinearLayout)findViewById(R.id.scores_screen_scores_list_view);
        if(scoresView.getChildCount() > 0){
            for (int i = 0; i < scoresView.getChildCount(); i++, i++) {
                View view = scoresView.getChildAt(i);
                view.setVisibility(View.GONE);
            }
            scoresView.removeAllViews();
        }
        showScores();
    }

}
