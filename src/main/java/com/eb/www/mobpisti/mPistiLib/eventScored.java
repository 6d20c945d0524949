/*
 * Event whose source must be a Kart, stored cast in Kart.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventObject;

public class eventScored extends EventObject {
    public final Kart Kart;
    public eventScored(Object source) {
        super(source);
        this.Kart = (Kart)source;
    }
}
