/*
 * Event whose source must be an Oyuncu, stored cast in oyuncu.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventObject;

public class eventWon extends EventObject {
    public final Oyuncu oyuncu;
    public eventWon(Object source) {
        super(source);
        this.oyuncu = (Oyuncu)source;
    }
}
