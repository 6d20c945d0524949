package com.eb.www.mobpisti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.MenuEventsListener;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib.Score;
import com.eb.www.mobpisti.mPistiLib.menuEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main screen of the app
 */
public class StartScreen extends AppCompatActivity {

    /**
     * @param savedInstanceState : Not used
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null is passed, so no saved state is restored. The stats and the latest score are read
        // again from the database on every create.
        super.onCreate(null);
        setContentView(R.layout.activity_start_screen);
        //fill the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //the ad banner
        AdView mAdView = (AdView) findViewById(R.id.start_screen_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //activity buttons
        Button newGame = (Button) findViewById(R.id.button_newgame);
        Button settings = (Button) findViewById(R.id.button_settings);
        Button scores = (Button) findViewById(R.id.button_scores);
        Button help = (Button) findViewById(R.id.button_help);


        //navigate to GameScreen activity on click
        newGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newGameIntent = new Intent(StartScreen.this, GameScreen.class);
                startActivity(newGameIntent);
            }
        });
        //navigate to SettingsScreen activity on click
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(StartScreen.this, SettingsScreen.class);
                startActivity(settingsIntent);
            }
        });
        //navigate to ScoresScreen activity on click
        scores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scoresIntent = new Intent(StartScreen.this, ScoresScreen.class);
                startActivity(scoresIntent);
            }
        });
        //navigate to HelpScreen activity on click
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpIntent = new Intent(StartScreen.this, HelpScreen.class);
                startActivity(helpIntent);
            }
        });

        //read stats from database; if table empty, show defaults
        setStats();
        //read game history from database; if table empty, show a new score
        setScores();

    }

    /**
     * Sets the view according to the game statistics
     */
    private void setStats() {
        //read the statistics
        SQLiteDb sqlite = SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1);
        DbGameStats dbStats = new DbGameStats(sqlite);
        GameStats statsRead;
        //if the row does not exist, create
        if (dbStats.rowCount() > 0) {
            statsRead = dbStats.getRow();
        } else {
            statsRead = new GameStats();
        }
        TextView tv_Won = (TextView) findViewById(R.id.tvWon);
        TextView tv_Lost = (TextView) findViewById(R.id.tvLost);
        TextView tv_Left = (TextView) findViewById(R.id.tvLeft);
        TextView tv_Pisti = (TextView) findViewById(R.id.tvPisti);
        tv_Won.setText(Integer.toString(statsRead.gamesWon));
        tv_Lost.setText(Integer.toString(statsRead.gamesLost));
        tv_Left.setText(Integer.toString(statsRead.gamesLeft));
        tv_Pisti.setText(Integer.toString(statsRead.pisti));

    }

    /**
     * Sets the view according to the most recent score from the database
     */
    private void setScores() {
        Score mScore = new Score(getApplicationContext(), true);
        Score latestScore;
        if (mScore.scores.size() > 0) {
            // Index 0 is taken as the most recent score. The list order comes from Score.
            latestScore = mScore.scores.get(0);
        } else {
            // With no history, a Score built from the player profile is shown instead.
            latestScore = new Score(getProfiles());
        }

        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.settings_screen_scores_container_layout);
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        // Passing false keeps the inflated view detached. mLinearLayout only supplies its layout
        // parameters.
        View childView = li.inflate(R.layout.layout_scores, mLinearLayout, false);
        latestScore.showScore(mLinearLayout, li, childView);
    }

    /**
     * This listener responds to app bar menu events
     */
    private MenuEventsListener menuListener = new MenuEventsListener() {
        @Override
        public void statisticsReset(menuEvent e) {
            // Only the four text views depend on the stats, so refilling them is enough.
            setStats();
        }

        @Override
        public void preferencesReset(menuEvent e) {

        }

        @Override
        public void scoresReset(menuEvent e) {
            // A scores reset restarts this activity with its own intent, so onCreate rebuilds the
            // score view from the database.
            Intent refreshStartScreen = getIntent();
            //Stop the activity
            finish();
            //Start the activity
            startActivity(refreshStartScreen);

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return AppBarMenuHandler.handleMenuItems(getApplicationContext(), this, this, item, menuListener);
    }

    /**
     * Gets the player profile from the database
     */
    private Profiles getProfiles() {
        SQLiteDb sqlite = SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1);
        //read player profile
        DbProfile dbProfile = new DbProfile(sqlite);
        // The false argument is the same one SettingsScreen uses, so the score shown here belongs
        // to the profile edited there.
        Profiles _profile = dbProfile.getRow(false);
        return _profile;
    }

}
