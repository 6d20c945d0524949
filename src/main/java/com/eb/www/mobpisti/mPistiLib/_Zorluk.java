/*
 * Two constants with int codes 0 and 1, plus a lookup from code back to constant.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum _Zorluk {
    Normal(0),
    Zor(1);

    public final int intValue;
    _Zorluk(int value) { this.intValue = value; }
    private static final Map<Integer, _Zorluk> lookup = new HashMap<>();
    static {
        for (_Zorluk tip : EnumSet.allOf(_Zorluk.class))
            lookup.put(tip.intValue, tip);
    }
    /**
     * Any code other than 0 or 1 gives null.
     */
    public static _Zorluk getValue(int intValue) { return lookup.get(intValue); }
}
