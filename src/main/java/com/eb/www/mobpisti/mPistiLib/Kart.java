/*
 * One playing card: suit, rank string, point value, owning player, holder index and the ImageView
 * that shows it. getResource turns Key into a drawable id through a table that each card builds
 * for itself. Deste sets the card's fields, and Animator reads oyuncu.oIndex and hIndex to find
 * where the card sits.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.content.Context;
import android.widget.ImageView;

import com.eb.www.mobpisti.R;

import java.util.HashMap;

public class Kart {
    /**
     * Holder column, used as locMatrix[oyuncu.oIndex][hIndex].
     */
    public int hIndex;
    public Oyuncu oyuncu;
    public Masa masa;
    public String Deger;
    public _Seri Seri;
    public String Key;
    public int puanDeger;
    /**
     * Drawable id of the card back. It stays 0 until something sets it, and Animator shows it for
     * dealt cards and NPC cards.
     */
    public int backResource = 0;

       public Profiles profiles;

    private ImageView imageView;
    public ImageView getImageView()
    {
        return this.imageView;
    }
    public void setImageView(ImageView _imageView)
    {
        this.imageView = _imageView;
    }

    /**
     * A Key missing from the map returns null, and unboxing it throws NullPointerException.
     */
    public int getResource()
    {
        return Resources.get(Key);
    }
    private Context context;
    public Kart (Context _context)
    { this.context = _context; }


    /**
     * Double-brace initialization creates an anonymous HashMap subclass for each card, which holds
     * 52 entries and a reference to its Kart.
     */
    private HashMap<String,Integer> Resources = new HashMap<String,Integer>(){{

        put("karoa.png",R.drawable.karoa);put("karo2.png",R.drawable.karo2);put("karo3.png",R.drawable.karo3);put("karo4.png",R.drawable.karo4);
        put("karo5.png",R.drawable.karo5);put("karo6.png",R.drawable.karo6);put("karo7.png",R.drawable.karo7);put("karo8.png",R.drawable.karo8);put("karo9.png",R.drawable.karo9);
        put("karo10.png",R.drawable.karo10);put("karoj.png",R.drawable.karoj);put("karok.png",R.drawable.karok);put("karoq.png",R.drawable.karoq);

        put("kupa10.png",R.drawable.kupa10);put("kupa2.png",R.drawable.kupa2);put("kupa3.png",R.drawable.kupa3);put("kupa4.png",R.drawable.kupa4);
        put("kupa5.png",R.drawable.kupa5);put("kupa6.png",R.drawable.kupa6);put("kupa7.png",R.drawable.kupa7);put("kupa8.png",R.drawable.kupa8);put("kupa9.png",R.drawable.kupa9);
        put("kupaa.png",R.drawable.kupaa);put("kupaj.png",R.drawable.kupaj);put("kupak.png",R.drawable.kupak);put("kupaq.png",R.drawable.kupaq);

        put("maca10.png",R.drawable.maca10);put("maca2.png",R.drawable.maca2);put("maca3.png",R.drawable.maca3);put("maca4.png",R.drawable.maca4);
        put("maca5.png",R.drawable.maca5);put("maca6.png",R.drawable.maca6);put("maca7.png",R.drawable.maca7);put("maca8.png",R.drawable.maca8);put("maca9.png",R.drawable.maca9);
        put("macaa.png",R.drawable.macaa);put("macaj.png",R.drawable.macaj);put("macak.png",R.drawable.macak);put("macaq.png",R.drawable.macaq);

        put("sinek10.png",R.drawable.sinek10);put("sinek2.png",R.drawable.sinek2);put("sinek3.png",R.drawable.sinek3);put("sinek4.png",R.drawable.sinek4);
        put("sinek5.png",R.drawable.sinek5);put("sinek6.png",R.drawable.sinek6);put("sinek7.png",R.drawable.sinek7);put("sinek8.png",R.drawable.sinek8);put("sinek9.png",R.drawable.sinek9);
        put("sineka.png",R.drawable.sineka);put("sinekj.png",R.drawable.sinekj);put("sinekk.png",R.drawable.sinekk);put("sinekq.png",R.drawable.sinekq);

    } };

}
