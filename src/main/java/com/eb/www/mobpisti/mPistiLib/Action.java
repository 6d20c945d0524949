/*
 * Callback that takes one value of type T and returns nothing.
 */
package com.eb.www.mobpisti.mPistiLib;

public interface Action<T> {
    void apply(T t);
}
