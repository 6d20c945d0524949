/*
 * Dispatches app-bar menu selections: the static handler reads the item id and either starts a
 * screen activity, opens a share chooser, or shows a confirmation dialog whose positive button
 * deletes or resets stored profile, score or statistics data. The database helpers are built on
 * each call around the SQLiteDb obtained from SQLiteDb.getDb and are captured by the dialog
 * listeners, which run later, after the handler has already returned. Ids it does not recognise
 * are passed back to the activity's own onOptionsItemSelected.
 */
package com.eb.www.mobpisti;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.eb.www.Db.DbGameStats;
import com.eb.www.Db.DbProfile;
import com.eb.www.Db.DbScores;
import com.eb.www.Db.SQLiteDb;
import com.eb.www.mobpisti.mPistiLib.GameStats;
import com.eb.www.mobpisti.mPistiLib.MenuEventsListener;
import com.eb.www.mobpisti.mPistiLib.menuEvent;

/**
 *  Sınıf mPisti uygulamasında kullanılmak üzere bellereilen AppBAr menülerinin işlenmesi gerçekleştirilmiştir.
 *  Bu işlem, metot içine verilen işlem numarasına göre - switch (id) - ilgili Intent veya
 *  menuEventsListener'itn uygun metodu çalışarak yerine getirilmektedir.
 */
class AppBarMenuHandler {
    /**
     * Private so the class is only used through its static method.
     */
    private AppBarMenuHandler() { }

    /**
     * Returns true for every id it recognises and otherwise whatever the activity returns.
     * activityContext starts the activities and owns the dialogs, while appContext supplies
     * resources and the database. menuListener is only dereferenced when the reset-scores or
     * reset-stats confirmation is accepted, so it may be null only if those items never reach this
     * method.
     */
    public static boolean handleMenuItems(Context appContext, final Context activityContext,
                                          final AppCompatActivity activity, MenuItem item,
                                          final MenuEventsListener menuListener) {
        int id = item.getItemId();
        boolean handled = false;

        Intent intent = null;

        // Built for every item but used only by the three reset cases, each of which sets its own
        // message and buttons before showing it.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activityContext);

        ////////////////////////////////////////////////////////////
        // Burada, tüm veritabanı işlemlerinde kullanılacak olan
        SQLiteDb sqLiteDb = SQLiteDb.getDb(appContext, "GAME_DATA", null, 1);
        // SQLiteDb sınıfından bir nesne oluşturulmuş,
        // ardından Db nesneleri de bunu kullanmak üzere oluşturulmuştur.
        final DbProfile dbProfile = new DbProfile(sqLiteDb);
        // These are final so the anonymous button listeners below can capture them and use them
        // after this method has returned.
        final DbScores dbScores = new DbScores(sqLiteDb);
        final DbGameStats dbGameStats = new DbGameStats(sqLiteDb);

        switch (id) {
            case R.id.app_bar_new_game:
                intent = new Intent(activityContext, GameScreen.class);
                activityContext.startActivity(intent);
                handled = true;
                break;

            case R.id.app_bar_help:
                intent = new Intent(activityContext, HelpScreen.class);
                activityContext.startActivity(intent);
                handled = true;
                break;

            case R.id.app_bar_settings:
                intent = new Intent(activityContext, SettingsScreen.class);
                activityContext.startActivity(intent);
                handled = true;
                break;

            case R.id.app_bar_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The localized share text is followed by a fixed suffix appended here.
                String shareBody = appContext.getResources().getString(R.string.paylasim_icerigi) +
                        "        app.example/share";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        appContext.getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping in a chooser makes the system show the app picker with a localized
                // title rather than going straight to a default sender.
                activityContext.startActivity(Intent.createChooser(sharingIntent,
                        appContext.getResources().getString(R.string.paylas)));
                handled = true;
                break;

            case R.id.app_bar_scores:
                intent = new Intent(activityContext, ScoresScreen.class);
                activityContext.startActivity(intent);
                handled = true;
                break;

            case R.id.app_bar_reset_peferences:
                alertBuilder.setMessage(R.string.d_ayar_sil);
                alertBuilder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete's count decides what happens next: with 1 or more rows removed
                        // the app goes to SplashScreen, while 0 leaves the user on the current
                        // screen with the dialog closed.
                        int result = dbProfile.Delete();
                        if (result > 0) {
                            Intent intent = new Intent(activityContext, SplashScreen.class);
                            activityContext.startActivity(intent);
                        }
                    }
                });
                alertBuilder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
                // Reported as handled as soon as the dialog is shown, whether or not the user
                // later confirms.
                handled = true;
                break;

            case R.id.app_bar_reset_scores:
                alertBuilder.setMessage(R.string.d_skor_sil);
                alertBuilder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete result is ignored, and the listener is notified every time so
                        // the caller can refresh its score display.
                        dbScores.Delete();
                        menuListener.scoresReset(new menuEvent(dbScores));
                    }
                });
                alertBuilder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
                handled = true;
                break;

            case R.id.app_bar_reset_stats:
                alertBuilder.setMessage(R.string.d_stat_sil);
                alertBuilder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Statistics are reset by overwriting the stored record with a newly
                        // constructed GameStats rather than deleting rows, then the listener is
                        // told so it can redraw.
                        dbGameStats.Update(new GameStats());
                        menuListener.statisticsReset(new menuEvent(dbGameStats));
                    }
                });
                alertBuilder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
                handled = true;
                break;

            default:
                // Unknown ids are delegated so the activity's default handling, such as the home
                // button, still takes place.
                handled = activity.onOptionsItemSelected(item); // OnOptionsItemSelected çağrılması için...
        }

        return handled;
    }
}
