/*
 * Callbacks for resetting statistics, scores and preferences.
 */
package com.eb.www.mobpisti.mPistiLib;

public interface MenuEventsListener  {
    void statisticsReset(menuEvent e);
    void scoresReset(menuEvent e);
    void preferencesReset(menuEvent e);

}
