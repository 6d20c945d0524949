/*
 * Single-method test used by PileObserver searches and by the game's capture and card-choice
 * rules.
 */
package com.eb.www.mobpisti.mPistiLib;

public interface Predicate<T> {
    boolean apply(T o);
}
