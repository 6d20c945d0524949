/*
 * Pairs each constant with a fixed int code and resolves a code back to its constant.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum _Arkaplan {
    Siyah(0),
    Mavi(1),
    Kirmizi(2),
    Cyan(3),
    Light(4);

    public final int intValue;
    _Arkaplan(int value) { this.intValue = value; }
    private static final Map<Integer, _Arkaplan> lookup = new HashMap<>();
    static {
        for (_Arkaplan tip : EnumSet.allOf(_Arkaplan.class))
            lookup.put(tip.intValue, tip);
    }
    /**
     * Yields null for any code without a constant, e.g. 5 or -1.
     */
    public static _Arkaplan getValue(int intValue) { return lookup.get(intValue); }
}
