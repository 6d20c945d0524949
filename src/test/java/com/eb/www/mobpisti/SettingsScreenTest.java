/*
 * Opens SettingsScreen on a saved profile and compares its eight controls, in screen order,
 * against the stored values. It then changes every control, saves with the fab, and reads the
 * result back both from DbProfile and from a second screen. A second test checks which inputs are
 * not saved: an empty name, empty or zero points, and a number too long for an int.
 */
package com.eb.www.mobpisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import com.eb.www.Db.DbProfile;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.Profiles;
import com.eb.www.mobpisti.mPistiLib._Arkaplan;
import com.eb.www.mobpisti.mPistiLib._DesteTip;
import com.eb.www.mobpisti.mPistiLib._Zorluk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static SettingsScreen open() {
        // visible() attaches the window, so TestApp.shown can tell whether the saved message is on
        // screen; idling runs what the screen posted while opening.
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().visible().get();
        TestApp.idle();
        return screen;
    }

    private static int checked(SettingsScreen s, int group) {
        // Gives the id of the checked radio button, or -1 when none is checked.
        return ((RadioGroup) s.findViewById(group)).getCheckedRadioButtonId();
    }

    /** What each control shows, in the screen's order. */
    private static List<Object> controls(SettingsScreen s) {
        // The expected lists in the tests follow this order: name, players, difficulty, points to
        // win, deck, background, speed position and vibration.
        return Arrays.<Object>asList(TestApp.text(s, R.id.editText_name),
                checked(s, R.id.rGroup_Number_of_Players), checked(s, R.id.rGroup_Difficulty),
                TestApp.text(s, R.id.editText_Points_to_win), checked(s, R.id.rGroup_pile_choice),
                checked(s, R.id.rGroup_background_choice),
                ((Spinner) s.findViewById(R.id.speedSpinner)).getSelectedItemPosition(),
                ((Switch) s.findViewById(R.id.vibrationSwitch)).isChecked());
    }

    private static void save(SettingsScreen s) {
        s.findViewById(R.id.fab).performClick();
        TestApp.idle();
    }

    @Test
    public void showsTheProfileAndSavesEveryChange() throws Exception {
        Profiles user = new Profiles();
        user.Ad = "Ali";
        user.OS = 4;
        user.Zorluk = _Zorluk.Zor;
        user.sonPuan = 51;
        user.DesteTip = _DesteTip.Mavi0;
        user.Arkaplan = _Arkaplan.Cyan;
        user.Hiz = 3;
        user.isVibrationOn = false;
        SQLiteDb db = TestApp.freshDb(user);

        SettingsScreen s = open();
        // The stored values map to controls: OS 4 to radio_4_players, Zor to radio_hard_game,
        // Mavi0 to pile_blue, Cyan to bg_cyan and Hiz 3 to spinner position 3.
        assertEquals(Arrays.<Object>asList("Ali", R.id.radio_4_players, R.id.radio_hard_game, "51",
                R.id.pile_blue, R.id.bg_cyan, 3, false), controls(s));

        ((EditText) s.findViewById(R.id.editText_name)).setText("Veli");
        s.findViewById(R.id.radio_2_players).performClick();
        s.findViewById(R.id.radio_easy_game).performClick();
        ((EditText) s.findViewById(R.id.editText_Points_to_win)).setText("31");
        s.findViewById(R.id.pile_red).performClick();
        s.findViewById(R.id.bg_light).performClick();
        ((Spinner) s.findViewById(R.id.speedSpinner)).setSelection(1);
        s.findViewById(R.id.vibrationSwitch).performClick();
        // Idling lets the clicks' posted work finish before saving.
        TestApp.idle();
        save(s);
        assertTrue(TestApp.shown(s, s.getString(R.string.kaydedildi)));

        Profiles stored = new DbProfile(db).getRow(false);
        assertEquals("Veli", stored.Ad);
        assertEquals(2, stored.OS);
        // radio_easy_game is stored as _Zorluk.Normal, pile_red as Kirmizi0, bg_light as Light and
        // spinner position 1 as Hiz 1, and one click turned vibration on.
        assertEquals(_Zorluk.Normal, stored.Zorluk);
        assertEquals(31, stored.sonPuan);
        assertEquals(_DesteTip.Kirmizi0, stored.DesteTip);
        assertEquals(_Arkaplan.Light, stored.Arkaplan);
        assertEquals(1, stored.Hiz);
        assertTrue(stored.isVibrationOn);

        // A second screen loads everything from the database again, so the saved values must show
        // there too.
        SettingsScreen again = open();
        assertEquals(Arrays.<Object>asList("Veli", R.id.radio_2_players, R.id.radio_easy_game, "31",
                R.id.pile_red, R.id.bg_light, 1, true), controls(again));
    }

    @Test
    public void anEmptyNameOrNoPointsKeepTheStoredValues() throws Exception {
        Profiles user = new Profiles();
        user.Ad = "Ali";
        user.sonPuan = 51;
        SQLiteDb db = TestApp.freshDb(user);

        SettingsScreen s = open();
        ((EditText) s.findViewById(R.id.editText_name)).setText("");
        ((EditText) s.findViewById(R.id.editText_Points_to_win)).setText("");
        // The first save has an empty name and empty points, and the second has points of 0;
        // neither changes the stored row, and the screen refills both fields from it.
        save(s);
        ((EditText) s.findViewById(R.id.editText_Points_to_win)).setText("0");
        save(s);

        Profiles stored = new DbProfile(db).getRow(false);
        assertEquals("Ali", stored.Ad);
        assertEquals(51, stored.sonPuan);
        assertEquals("Ali", TestApp.text(s, R.id.editText_name));
        assertEquals("51", TestApp.text(s, R.id.editText_Points_to_win));

        // a number too long for an int stops at nine digits, as focus leaves the field and on save
        EditText points = s.findViewById(R.id.editText_Points_to_win);
        points.requestFocus();
        points.setText("12345678901");
        s.findViewById(R.id.editText_name).requestFocus();
        save(s);
        // The eleven digits typed were cut to their first nine, 123456789, which fits in an int.
        assertEquals(123456789, new DbProfile(db).getRow(false).sonPuan);
    }
}
