/*
 * Lets the player edit the stored non-default game profile: onCreate reads that row,
 * setControlsFromDb copies its fields into the form, and the listeners copy each later change into
 * newProfile. Radio groups, the speed spinner and the vibration switch update newProfile the
 * moment they change, while the two text fields update it when they lose focus or when the save
 * button is pressed. The save button is the only place that writes to the database, so edits not
 * followed by a click are discarded when the screen closes. newProfile and currentProfile are the
 * same object, so every listener edit also changes currentProfile.
 */
package com.eb.www.mobpisti;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.MenuEventsListener;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib._Arkaplan;
import com.eb.www.mobpisti.mPistiLib._DesteTip;
import com.eb.www.mobpisti.mPistiLib._Zorluk;
import com.eb.www.mobpisti.mPistiLib.menuEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Settings screen of the game
 */
public class SettingsScreen extends AppCompatActivity {

    private RadioGroup rg_Number_of_Players;
    private RadioGroup rg_Difficulty;
    private RadioGroup rg_Pile_Choice;
    private RadioGroup rg_Background;
    private RadioGroup rg_Lang;
    private EditText editText_name;
    private EditText editText_Points_To_Win;
    /**
     * Shared database handle, opened with the same name and version as the splash and start
     * screens.
     */
    private SQLiteDb sqlite;
    private DbProfile dbProfile;
    /**
     * Row read once in onCreate; the empty-text fallbacks below restore values from this object.
     */
    private Profiles currentProfile;
    /**
     * Collects the user's choices and is the object passed to DbProfile.Update on save.
     */
    private Profiles newProfile;
    /**
     * Spinner position is stored as the speed value itself, so position and Hiz must line up.
     */
    private Spinner speedSpinner;
    private Switch vibrationSwitch;

    /**
     * Method to initialize the view
     *
     * @param savedInstanceState : not used
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means the controls always start from the database row rather than any saved
        // instance state.
        super.onCreate(null);
        setContentView(R.layout.activity_settings_screen);
        //fill the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Making the toolbar the action bar is what lets onCreateOptionsMenu put the app bar menu
        // into it.
        setSupportActionBar(toolbar);
        //assign banner
        AdView mAdView = (AdView) findViewById(R.id.settings_screen_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads in the background; the rest of onCreate does not wait for it.
        mAdView.loadAd(adRequest);
        //assign the controls to local objects
        editText_name = (EditText) findViewById(R.id.editText_name);
        rg_Number_of_Players = (RadioGroup) findViewById(R.id.rGroup_Number_of_Players);
        rg_Difficulty = (RadioGroup) findViewById(R.id.rGroup_Difficulty);
        editText_Points_To_Win = (EditText) findViewById(R.id.editText_Points_to_win);
        rg_Pile_Choice = (RadioGroup) findViewById(R.id.rGroup_pile_choice);
        rg_Background = (RadioGroup) findViewById(R.id.rGroup_background_choice);
        speedSpinner = (Spinner) findViewById(R.id.speedSpinner);
        vibrationSwitch = (Switch) findViewById(R.id.vibrationSwitch);
        //read the database
        sqlite = SQLiteDb.getDb(getApplicationContext(), "GAME_DATA", null, 1);
        dbProfile = new DbProfile(sqlite);
        // Reads the profile with the false flag, the same non-default row that the splash screen
        // creates with isDefault set to false on first run.
        currentProfile = dbProfile.getRow(false);
        // No copy is made: both fields refer to one Profiles object from here on.
        newProfile = currentProfile;
        //set the controls according to the database contents
        setControlsFromDb();
        //assign event listeners
        runOnUiThread(new Runnable() {
            // This runs on the main thread at once, after setControlsFromDb has returned, so the
            // initial check and setText calls run before any of these listeners is attached.
            public void run() {
                //update button
                FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //parse controls and create new profile object
                        if (editText_name.getText().length() == 0) {
                            // An empty name is not saved; the last name held in the profile is put
                            // back into the field so the user sees what will be stored.
                            newProfile.Ad = currentProfile.Ad;
                            editText_name.setText(newProfile.Ad);
                        } else {
                            newProfile.Ad = editText_name.getText().toString();
                        }

                        // Empty text or a value of 0 falls back to the stored sonPuan. Any other
                        // text parses as an int: the field takes digits only, nine at most.
                        if (editText_Points_To_Win.getText().length() == 0 || (Integer.parseInt(editText_Points_To_Win.getText().toString()) == 0)) {
                            newProfile.sonPuan = currentProfile.sonPuan;
                            editText_Points_To_Win.setText(Integer.toString(newProfile.sonPuan));
                        } else {
                            newProfile.sonPuan = Integer.parseInt(editText_Points_To_Win.getText().toString());
                        }
                        //update profiles table
                        String[] sWhere = {"0"};
                        // A result above zero is treated as a successful save; zero or below shows
                        // the failure message.
                        int result = dbProfile.Update(newProfile, sWhere);
                        if (result > 0) {
                            Snackbar.make(view, R.string.kaydedildi, Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();

                        } else {
                            Snackbar.make(view, R.string.kaydedilemedi, Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }
                });
                //name related event listeners
                editText_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Only the loss of focus is handled, so typing alone leaves newProfile.Ad
                        // unchanged until focus moves or save is clicked.
                        if (hasFocus == false) {
                            if (editText_name.getText().length() == 0) {
                                // Refills an emptied field; newProfile.Ad keeps its previous
                                // value.
                                editText_name.setText(currentProfile.Ad);
                            } else {
                                newProfile.Ad = editText_name.getText().toString();
                            }
                        }
                    }
                });
                //number of players related event listeners
                rg_Number_of_Players.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only the two player counts are handled; any other checked id leaves OS
                        // as it was.
                        switch (checkedId) {
                            case R.id.radio_2_players:
                                newProfile.OS = 2;
                                break;
                            case R.id.radio_4_players:
                                newProfile.OS = 4;
                                break;
                        }
                    }
                });
                //difficulty related event listeners
                rg_Difficulty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The easy button maps to _Zorluk.Normal and the hard button to
                        // _Zorluk.Zor, matching intValue 0 and 1 in setControlsFromDb.
                        switch (checkedId) {
                            case R.id.radio_easy_game:
                                newProfile.Zorluk = _Zorluk.Normal;
                                break;
                            case R.id.radio_hard_game:
                                newProfile.Zorluk = _Zorluk.Zor;
                                break;
                        }
                    }
                });
                //points to win related event listeners
                editText_Points_To_Win.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus == false) {
                            // Same rule as the save button: empty or 0 restores the stored value,
                            // and other text, nine digits at most, parses as an int.
                            if (editText_Points_To_Win.getText().length() == 0 || (Integer.parseInt(editText_Points_To_Win.getText().toString()) == 0)) {
                                // Only the field text is restored here; newProfile.sonPuan is left
                                // as it was, since it is the same object.
                                editText_Points_To_Win.setText(Integer.toString(currentProfile.sonPuan));
                            } else {
                                // For example, typing 151 and moving focus stores sonPuan 151
                                // before any save.
                                newProfile.sonPuan = Integer.parseInt(editText_Points_To_Win.getText().toString());
                            }
                        }
                    }
                });
                //pile color related event listeners
                rg_Pile_Choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // setControlsFromDb maps intValue 0 to 3 onto black, red, blue and green
                        // in that order, so a new colour needs a case in both places.
                        switch (checkedId) {
                            case R.id.pile_black:
                                newProfile.DesteTip = _DesteTip.Siyah0;
                                break;
                            case R.id.pile_blue:
                                newProfile.DesteTip = _DesteTip.Mavi0;
                                break;
                            case R.id.pile_red:
                                newProfile.DesteTip = _DesteTip.Kirmizi0;
                                break;
                            case R.id.pile_green:
                                newProfile.DesteTip = _DesteTip.Yesil0;
                                break;
                        }
                    }
                });
                //background radiobutton related event listeners
                rg_Background.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.bg_black:
                                // Background ids map to _Arkaplan in the order black, blue, red,
                                // cyan, light, which is the 0 to 4 order used in
                                // setControlsFromDb.
                                newProfile.Arkaplan = _Arkaplan.Siyah;
                                break;
                            case R.id.bg_blue:
                                newProfile.Arkaplan = _Arkaplan.Mavi;
                                break;
                            case R.id.bg_red:
                                newProfile.Arkaplan = _Arkaplan.Kirmizi;
                                break;
                            case R.id.bg_cyan:
                                newProfile.Arkaplan = _Arkaplan.Cyan;
                                break;
                            case R.id.bg_light:
                                newProfile.Arkaplan = _Arkaplan.Light;
                                break;
                        }
                    }
                });
                //animation speed spinner related event listener
                speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The zero-based position goes straight into Hiz: choosing the third entry
                        // stores 2, and setControlsFromDb later selects position 2 again from that
                        // value.
                        newProfile.Hiz = position;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        //set the default speed if nothing was selected
                        newProfile.Hiz = 1;
                    }
                });
                //vibrate switch related event listener
                vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Held in newProfile only; it reaches the database with the next save
                        // click.
                        newProfile.isVibrationOn = isChecked;
                    }
                });

            }
        });

    }

    /**
     * This listener responds to app bar menu events
     */
    private MenuEventsListener menuListener = new MenuEventsListener() {
        // All three callbacks do nothing here, so nothing in this listener refreshes the controls
        // after a reset chosen from the app bar.
        @Override
        public void preferencesReset(menuEvent e) {

        }

        @Override
        public void statisticsReset(menuEvent e) {

        }

        @Override
        public void scoresReset(menuEvent e) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_bar, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All item handling is delegated; the returned flag tells the framework whether the item
        // was consumed.
        return AppBarMenuHandler.handleMenuItems(getApplicationContext(), this, this, item, menuListener);
    }

    /**
     * Sets the controls according to the profile object read from the database
     */
    private void setControlsFromDb() {
        //set the player name
        editText_name.setText(currentProfile.Ad);
        //set the number of players
        switch (currentProfile.OS) {
            // A stored player count other than 2 or 4 leaves the group with no button checked.
            case 2:
                rg_Number_of_Players.check(R.id.radio_2_players);
                break;
            case 4:
                rg_Number_of_Players.check(R.id.radio_4_players);
                break;
        }
        //set game difficulty
        switch (currentProfile.Zorluk.intValue) {
            // Difficulty intValue 0 checks the easy button and 1 the hard button; any other value
            // leaves both unchecked.
            case 0:
                rg_Difficulty.check(R.id.radio_easy_game);
                break;
            case 1:
                rg_Difficulty.check(R.id.radio_hard_game);
                break;
        }
        //set points to win
        editText_Points_To_Win.setText(Integer.toString(currentProfile.sonPuan));
        //set pile color
        switch (currentProfile.DesteTip.intValue) {
            // Pile colours follow intValue order black, red, blue, green, which differs from the
            // background order below where blue comes before red.
            case 0:
                rg_Pile_Choice.check(R.id.pile_black);
                break;
            case 1:
                rg_Pile_Choice.check(R.id.pile_red);
                break;
            case 2:
                rg_Pile_Choice.check(R.id.pile_blue);
                break;
            case 3:
                rg_Pile_Choice.check(R.id.pile_green);
                break;
        }
        //set background
        switch (currentProfile.Arkaplan.intValue) {
            // Background intValue 0 to 4 selects black, blue, red, cyan and light; other values
            // check nothing.
            case 0:
                rg_Background.check(R.id.bg_black);
                break;
            case 1:
                rg_Background.check(R.id.bg_blue);
                break;
            case 2:
                rg_Background.check(R.id.bg_red);
                break;
            case 3:
                rg_Background.check(R.id.bg_cyan);
                break;
            case 4:
                rg_Background.check(R.id.bg_light);
                break;
        }
        //set the animation speed
        speedSpinner.setSelection(currentProfile.Hiz);
        //set the vibration switch
        vibrationSwitch.setChecked(currentProfile.isVibrationOn);
    }

}
