/*
 * Callbacks for game events: dealing finished, rounds and hands ended, scoring, and card
 * animations starting and completing. Animator calls cardsDealt on masa.gameListeners.
 */
package com.eb.www.mobpisti.mPistiLib;

import java.util.EventListener;

public interface GameEventsListener extends EventListener {
    void cardsDealt(eventCardsDealt cdEvent);
    void roundEnded(eventRoundEnded reEvent);
    void animationStarted(eventCardAnimation caStartedEvent);
    void animationCompleted(eventCardAnimation caCompletedEvent);
    void handsEnded(eventHandsEnded heEvent);
    void Scored(eventScored scEvent);
}
