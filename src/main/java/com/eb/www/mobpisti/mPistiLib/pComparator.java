package com.eb.www.mobpisti.mPistiLib;

import java.util.Comparator;

public class pComparator implements Comparator<Oyuncu>{
    // Sorts different players' scores in desc. order by points:
    @Override
    public int compare(Oyuncu o1, Oyuncu o2){
        // Equal points stay 0, so a stable sort keeps their existing order.
        int s = 0;
        int puan1 = o1.Puan;
        int puan2 = o2.Puan;

        // Descending: 12 against 7 gives -1, putting the 12-point player first.
        if(puan1 > puan2)
            s = -1;
        else if(puan1 < puan2)
            s = 1;

        return s;
    }
}
