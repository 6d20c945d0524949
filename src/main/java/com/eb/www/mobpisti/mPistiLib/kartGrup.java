/*
 * Holds a list of Kart and sums their puanDeger values; listeners can be registered and removed,
 * both under this object's lock.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.ArrayList;
import java.util.List;

public class kartGrup {

    public List<Kart> Grup = new ArrayList<>();

    public int toplamPuan()
    {
        // An empty Grup gives 0; e.g. values 1, 10 and 3 sum to 14.
        int puan = 0;
        for (Kart k : this.Grup)
            puan += k.puanDeger;

        return puan;
    }

    //region listeners
    private List<collectionListener> _listeners = new ArrayList<collectionListener>();
    public synchronized void addEventListener(collectionListener listener)  {
        _listeners.add(listener);
    }
    public synchronized void removeEventListener(collectionListener listener)   {
        _listeners.remove(listener);
    }
    //endregion
}
