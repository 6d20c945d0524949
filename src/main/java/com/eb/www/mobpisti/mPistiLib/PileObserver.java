/*
 * Wraps a public list and tells each registered collectionListener after every add, remove or
 * clear made through its methods. Writes straight to list, and Shuffle, send no notice. It also
 * offers predicate searches, a start-and-count slice, and a point total that works only when the
 * items are Kart.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PileObserver<T> {

    public PileObserver() {
        list = new ArrayList<T>();
    }

    public List<T> list;

    private List<collectionListener> _listeners = new ArrayList<collectionListener>();

    public synchronized void addEventListener(collectionListener listener) {
        _listeners.add(listener);
    }

    public synchronized void removeEventListener(collectionListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Performs list size × 5000 random moves, for example 260,000 for 52 cards.
     */
    public void Shuffle() {
        Random r = new Random();

        // Repeatedly moves a random item to a random position
        for (int i = 0; i < list.size() * 5000; i++) {
            int a = r.nextInt(list.size());

            T tmp = list.get(a);
            list.remove(tmp);
            a = r.nextInt(list.size());
            list.add(a, tmp);
        }
    }

    private List<T> Filter(Predicate<T> predicate) {
        List<T> filteredList = new ArrayList<T>();

        for (T _T : this.list) {
            if (predicate.apply(_T)) {
                filteredList.add(_T);
            }
        }

        return filteredList;
    }

    public List<T> FindAll(Predicate<T> predicate) {
        return Filter(predicate);
    }

    /**
     * Throws IndexOutOfBoundsException when nothing matches; FirstOrDefault returns null instead.
     */
    public T First(Predicate<T> p) {
        List<T> list = this.Filter(p);

        Log.e("filtered_size", String .valueOf(list.size()));

        if(list.size()==0){

        }

        return list.get(0);
    }


    public T FirstOrDefault(Predicate<T> p) {
        List<T> list = this.Filter(p);

        return list.size()==0 ? null : list.get(0);
    }

    public void ForEach(Action<T> a) {

        Iterator<T> iterator = this.list.iterator();

        while (iterator.hasNext()) {
            a.apply(iterator.next());
        }
    }

    /**
     * j is a count, not an end index: GetRange(0,4) returns items 0 to 3. It throws if the list is
     * shorter than i + j.
     */
    public List<T> GetRange(int i, int j) {
        List<T> _List = new ArrayList<T>();

        for (int k = i; k < i + j; k++) {
            _List.add(list.get(k));
        }
        return _List;
    }

    /**
     * Each of these mutators notifies every listener once after changing the list.
     */
    public void addToGroup(T _T) {

        list.add(_T);

        Iterator<collectionListener> i = _listeners.iterator();
        while (i.hasNext()) {
            i.next().collectionChanged(new eventCollectionChanged(this));
        }

    }

    public void addAllToGroup(List<T> _T) {

        list.addAll(_T);

        Iterator<collectionListener> i = _listeners.iterator();
        while (i.hasNext()) {
            i.next().collectionChanged(new eventCollectionChanged(this));
        }
    }

    public void clear() {
        list.clear();
        Iterator<collectionListener> i = _listeners.iterator();
        while (i.hasNext()) {
            i.next().collectionChanged(new eventCollectionChanged(this));
        }

    }

    /**
     * Each item notifies through remove, and one more notice follows, so removing 4 items produces
     * 5 notices.
     */
    public synchronized void removeList(List<T> itemList) {
        Iterator<T> i = itemList.iterator();

        while(i.hasNext()) {
            remove(i.next());
        }

        Iterator<collectionListener> ii = _listeners.iterator();
        while (ii.hasNext()) {
            ii.next().collectionChanged(new eventCollectionChanged(this));
        }
    }

    public void remove(T item) {
        list.remove(item);
        Iterator<collectionListener> i = _listeners.iterator();
        while (i.hasNext()) {
            i.next().collectionChanged(new eventCollectionChanged(this));
        }
    }

    /**
     * Casts each item to Kart, so calling it on any other pile throws ClassCastException.
     */
    public int getTotalPoints(){
        int i=0;

        for (T t : this.list){
            i+=((Kart)t).puanDeger;
        }

        return i;
    }

    public int getSize (){
        return this.list.size();
    }

}
