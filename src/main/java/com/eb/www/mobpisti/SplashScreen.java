package com.eb.www.mobpisti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.Profiles;

/**
 * Splash screen: shows up on the beginning of the app, and sets up database the first time the app is loaded
 */
public class SplashScreen extends Activity {

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private int progressStatus = 0;
    private SQLiteDb sqlite;
    private DbProfile dbProfile;
    private DbGameStats dbGameStats;

    /**
     * Method to Initialize the view
     *
     * @param savedInstanceState : Not used
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null is passed, so no saved state is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_splash_screen);
        //start another thread for further processing; set the database
        new Thread(new Runnable() {
            // Database setup runs off the main thread so the splash layout can show while the
            // tables are checked.
            public void run() {
                //find the progress bar
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                //initialize db
                sqlite = SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1);
                dbProfile = new DbProfile(sqlite);
                //set up the database
                setDB();
            }
        }).start();
    }

    /**
     * Sets up the database for the first time
     */
    private void setDB() {
        //check if there are entries in the profiles table
        dbProfile = new DbProfile(sqlite);
        // The default row gets its Ad from R.string.oyuncu. The row created next keeps the
        // Profiles defaults apart from isDefault being false.
        if (dbProfile.profileExists(true) == false) {
            //set default profile
            Profiles defaultProfile = new Profiles();
            defaultProfile.Ad = getResources().getString(R.string.oyuncu);
            dbProfile.Save(defaultProfile);
        }
        if (dbProfile.profileExists(false) == false) {
            //set default user profile
            Profiles userProfile = new Profiles();
            userProfile.isDefault = false;
            dbProfile.Save(userProfile);
        }
        //check if there is a GameStats row in the database; if not, create
        dbGameStats = new DbGameStats(sqlite);
        // A stats row is created once, when the table is empty, so later screens find a row to
        // read.
        if (dbGameStats.rowCount() == 0) {
            GameStats defaultStats = new GameStats();
            dbGameStats.Save(defaultStats);
        }
        //finally, update the progress bar
        new Thread(new Runnable() {
            public void run() {
                // This thread is started only after the table checks above, so the start screen
                // opens after those rows exist. 100 steps of 30 ms make a run of at least about 3
                // seconds.
                while (progressStatus < 100) {
                    // Update the progress status
                    progressStatus += 1;

                    // Sleep for 30 milliseconds. Just to display the progress slowly
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The handler was created with the activity on the main thread, so setProgress
                    // and startActivity run there rather than on this thread. Each task uses the
                    // step it was posted for, so only the last one opens the start screen.
                    final int step = progressStatus;
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(step);
                            if (step == 100) {
                                //at the end of the loop, instantiate new activity
                                Intent startIntent = new Intent(SplashScreen.this, StartScreen.class);
                                startActivity(startIntent);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
