/*
 * Gives four constants fixed int codes 0 to 3 and resolves a code back to its constant.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum _DesteTip {

    Siyah0(0),Kirmizi0(1),Mavi0(2),Yesil0(3);

    public final int intValue;
    _DesteTip(int value) { this.intValue = value; }
    private static final Map<Integer, _DesteTip> lookup = new HashMap<>();
    static {
        for (_DesteTip tip : EnumSet.allOf(_DesteTip.class))
            lookup.put(tip.intValue, tip);
    }
    /**
     * Returns null for unknown codes such as 4.
     */
    public static _DesteTip getValue(int intValue) { return lookup.get(intValue); }

}
