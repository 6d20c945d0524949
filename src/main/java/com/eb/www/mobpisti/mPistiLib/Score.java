package com.eb.www.mobpisti.mPistiLib;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.www.Db.DbScores;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Parcelable so it can travel in a Bundle or Intent; the same class holds a single game's result
 * and a list of saved results in scores.
 */
public class Score implements Parcelable {

    public int Id = 0;
    public String timeStamp = " - ";
    public ArrayList<Oyuncu> players = new ArrayList<>();
    public ArrayList<Score> scores = new ArrayList<>();
    public int pointsToWin = 0;

    //region construct
    // Empty constructor:
    public Score(){

    }

    // Loads saved scores from the DB:
    // * Note: maximum 20 rows will be retrieved
    private static final int MAX_RECORDS_TO_FETCH = 20;
    private Context context;
    public Score(Context _context, boolean isLastGame) {
        this.context = _context;
        // Database name and version here must match the ones in Save() so both read and write the
        // same store.
        DbScores dbScores = new DbScores(SQLiteDb.getDb(context, "GAME_DATA", null, 1));
        // Last game fetches one row; otherwise up to MAX_RECORDS_TO_FETCH rows.
        this.scores = isLastGame ? dbScores.getData(1) : dbScores.getData(MAX_RECORDS_TO_FETCH);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads every later field.
     */
    protected Score(Parcel in) {
        Id = in.readInt();
        timeStamp = in.readString();
        players = new ArrayList<>();
        in.readList(players, Oyuncu.class.getClassLoader());
        scores = new ArrayList<>();
        in.readList(scores, Score.class.getClassLoader());
        pointsToWin = in.readInt();
    }

    public static final Creator<Score> CREATOR = new Creator<Score>() {
        @Override
        public Score createFromParcel(Parcel in) {
            return new Score(in);
        }

        @Override
        public Score[] newArray(int size) {
            return new Score[size];
        }
    };
    //endregion

    //region method()
    public long Save() {
        // Update time stamp:
        this.timeStamp = new SimpleDateFormat("dd.MM.yyyy / HH:mm").format(Calendar.getInstance().getTime());
        // Save to DB:
        DbScores dbScores = new DbScores(SQLiteDb.getDb(this.context, "GAME_DATA", null, 1));
        // Needs context, which only the Context and Masa constructors set. The timestamp is
        // day.month.year / 24-hour time, stamped just before saving.
        return dbScores.Save(this);
    }
    //endregion

    //region game scores
    public Masa masa;
    public Score(Masa masa) {
        // Copies the table's player list, so sorting the players for display leaves the seat order
        // of masa.Oyuncular as it is.
        this.players = new ArrayList<>(masa.Oyuncular);
        this.context = masa._Context;
        this.pointsToWin = masa._Profile.sonPuan;
        this.masa = masa;
    }

    // constructor: Set current game scores for displaying
    public Score(Profiles Profil) {
        // Players:
        String userName = Profil.Ad;
        // One human player named after the profile, then three NPCs named with suffixes 1 to 3, so
        // players always holds four entries.
        Oyuncu player;
        player = new Oyuncu();
        player.NPC = false;
        player.Ad = userName;
        players.add(player);
        // NPCs:
        for (int i = 1; i < 4; i++) {
            player = new Oyuncu();
            player.Ad = userName + " - " + i;
            players.add(player);
        }
        // Add this:
        scores.add(this);
    }

    // show score board:
    public void showScore(LinearLayout _layout, LayoutInflater _inflater, View _scoresView) {
        // Modify 'score board' view:
        LinearLayout scoresContainer = _scoresView.findViewById(R.id.score_board_scores_layout);
        View scoresRowContainer;
        TextView tv0, tv1, tv2;
        // Set current time:
        TextView tv_timeStamp = _scoresView.findViewById(R.id.tv_timestamp);
        tv_timeStamp.setText(timeStamp);
        // Players:
        Collections.sort(players, new pComparator());
        for (final Oyuncu o : players) {
            // Create game row view:
            scoresRowContainer = _inflater.inflate(R.layout.game_scores_row, scoresContainer, false);
            tv0 = scoresRowContainer.findViewById(R.id.tv0);
            tv1 = scoresRowContainer.findViewById(R.id.tv1);
            tv2 = scoresRowContainer.findViewById(R.id.tv2);
            tv0.setText(o.Ad);
            tv1.setText("");
            tv2.setText(Integer.toString(o.Puan));
            // Only the human player's row is drawn in red.
            if (!o.NPC) {
                tv0.setTextColor(Color.parseColor("#ff0000"));
                tv1.setTextColor(Color.parseColor("#ff0000"));
                tv2.setTextColor(Color.parseColor("#ff0000"));
            }
            // Add scores row view:
            scoresContainer.addView(scoresRowContainer);
        }
        // Points to Win:
        TextView tv_PointsToWin = _scoresView.findViewById(R.id.tv_PointsToWin);
        tv_PointsToWin.setText(Integer.toString(pointsToWin));

        // Add scores view:
        _layout.addView(_scoresView);
    }
    //endregion

    //region implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(timeStamp);
        dest.writeList(players);
        // A score built from a profile lists itself among its scores; that entry is not written,
        // as writing it would write this score again without end.
        ArrayList<Score> others = new ArrayList<>(scores);
        others.remove(this);
        dest.writeList(others);
        dest.writeInt(pointsToWin);
    }
    //endregion
}
