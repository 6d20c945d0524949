/*
 * Receives the notice Oyuncu.iWon sends when a player's game total reaches the profile's target.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventListener;

public interface PlayerListener extends EventListener {
    void iWon(eventWon e);
}
