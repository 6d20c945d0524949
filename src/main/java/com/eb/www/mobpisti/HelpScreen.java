package com.eb.www.mobpisti;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help screen: shows the rules of the game
 */
public class HelpScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
    }
}
