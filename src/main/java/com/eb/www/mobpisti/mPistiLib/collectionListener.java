/*
 * Callback that receives an eventCollectionChanged when its source reports a change.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventListener;

public interface collectionListener extends EventListener
{
    void collectionChanged(eventCollectionChanged eventCC);
}
