/*
 * Event that keeps its source again in a package-visible field.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventObject;

public class menuEvent  extends EventObject {
    Object source;

    public menuEvent(Object source) {
        super(source);
        this.source = source;
    }
}
