/*
 * Receives a card animation event when an Animator animation starts and when it completes.
 */
package com.eb.www.mobpisti.mPistiLib;

public interface AnimListener {
    void Started(eventCardAnimation cardAnimEvent);
    void Completed(eventCardAnimation cardAnimEvent);
}
