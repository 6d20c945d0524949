/*
 * Carries the game settings (seat count, speed, target score, difficulty, deck back, background,
 * player name, vibration and a default flag) and lets Android pass them between components as a
 * Parcel.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.os.Parcel;
import android.os.Parcelable;

public class Profiles implements Parcelable {
    public int Id = 0;
    /**
     * Seat count; setPlayers creates that many players, but getNextIndex cycles through them all
     * only when it is 4.
     */
    public int OS = 2;
    public int Hiz = 2;
    /**
     * Target total that Oyuncu.iWon compares each player's Puan against.
     */
    public int sonPuan = 101;
    public _Zorluk Zorluk = _Zorluk.Normal;
    public _DesteTip DesteTip = _DesteTip.Siyah0;
    public _Arkaplan Arkaplan = _Arkaplan.Siyah;
    public String Ad = "Oyuncu";
    public boolean isVibrationOn = true;
    public boolean isDefault = true;

    public int getInterval() {
        // Grows linearly with Hiz: the default of 2 gives 1000.
        return Hiz * 500;
    }

    public Profiles() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, since a Parcel carries no
     * field names. Enums are written as ordinals, with -1 for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeInt(this.OS);
        dest.writeInt(this.Hiz);
        dest.writeInt(this.sonPuan);
        dest.writeInt(this.Zorluk == null ? -1 : this.Zorluk.ordinal());
        dest.writeInt(this.DesteTip == null ? -1 : this.DesteTip.ordinal());
        dest.writeInt(this.Arkaplan == null ? -1 : this.Arkaplan.ordinal());
        dest.writeString(this.Ad);
        dest.writeByte(this.isVibrationOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in write order; -1 restores null, and any other value indexes the enum's
     * constants.
     */
    protected Profiles(Parcel in) {
        this.Id = in.readInt();
        this.OS = in.readInt();
        this.Hiz = in.readInt();
        this.sonPuan = in.readInt();
        int tmpZorluk = in.readInt();
        this.Zorluk = tmpZorluk == -1 ? null : _Zorluk.values()[tmpZorluk];
        int tmpDesteTip = in.readInt();
        this.DesteTip = tmpDesteTip == -1 ? null : _DesteTip.values()[tmpDesteTip];
        int tmpArkaplan = in.readInt();
        this.Arkaplan = tmpArkaplan == -1 ? null : _Arkaplan.values()[tmpArkaplan];
        this.Ad = in.readString();
        this.isVibrationOn = in.readByte() != 0;
        this.isDefault = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Profiles> CREATOR = new Parcelable.Creator<Profiles>() {
        @Override
        public Profiles createFromParcel(Parcel source) {
            return new Profiles(source);
        }

        @Override
        public Profiles[] newArray(int size) {
            return new Profiles[size];
        }
    };
}
