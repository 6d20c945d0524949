/*
 * Event carrying an Animation, an int type code and a Kart; the source must be an Animation, or
 * the cast throws ClassCastException.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.view.animation.Animation;

import java.util.EventObject;

public class eventCardAnimation extends EventObject {
    public final Animation animation;
    public final int ANIMATION_TYPE;
    public final Kart kart;
    public eventCardAnimation(Object source, int _ANIMATION_TYPE, Kart _kart) {
        super(source);
        this.animation = (Animation)source;
        ANIMATION_TYPE = _ANIMATION_TYPE;
        kart = _kart;
    }
}
