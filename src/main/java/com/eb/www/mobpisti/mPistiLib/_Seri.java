/*
 * Four constants, each carrying an int code from 0 to 3.
 */
package com.eb.www.mobpisti.mPistiLib;

public enum _Seri {
    karo(0),
    kupa(1),
    maca(2),
    sinek(3);

    public int intValue;
    _Seri(int i) { intValue = i; }
}
