/*
 * Win, loss, left and pisti counters, all starting at zero.
 */
package com.eb.www.mobpisti.mPistiLib;

public class GameStats {
    public int gamesWon =0;
    public int gamesLost =0;
    public int gamesLeft=0;
    public int pisti =0;


}
