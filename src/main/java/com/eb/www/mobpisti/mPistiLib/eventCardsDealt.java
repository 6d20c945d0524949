/*
 * Event whose source must be a Masa, exposed typed through the Masa field.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventObject;

public class eventCardsDealt extends EventObject {
    public final Masa Masa;
    public eventCardsDealt(Object source) {
        super(source);
        this.Masa = (Masa)source;
    }
}
