/*
 * Event carrying only its source, passed to collectionListener.collectionChanged.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventObject;

public class eventCollectionChanged extends EventObject
{
    public eventCollectionChanged( Object source ) {
        super(source);

    }
}
