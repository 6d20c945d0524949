/*
 * Event typed on a Masa source; a source of another type fails the cast.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventObject;

public class eventRoundEnded extends EventObject {
    public final Masa Masa;
    public eventRoundEnded(Object source) {
        super(source);
        this.Masa = (Masa)source;
    }
}
