/*
 * Moves card images between screen points. The constructor builds a table of points from the
 * table's card holders. play, sendToPlayer and sendToHolder each set the animation type and card,
 * then call animate, which picks the start and end points, adds a moving copy and starts it. The
 * shared listener hides the real card at start, then removes the copy at the end and tells the
 * AnimListeners. For dealing, each end callback starts the next card until the dealer's last
 * holder is reached. cardAnimEvent is assigned only after animate returns, and the callbacks read
 * that field rather than a value passed in.
 */
package com.eb.www.mobpisti.mPistiLib;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eb.www.mobpisti.GameScreen;
import com.eb.www.mobpisti.R;

import java.util.ArrayList;

/**
 * Moves one card at a time. Each step adds a new ImageView copy of the card to the game screen,
 * slides it between points in locMatrix and removes it at the end. kart, cardAnimEvent and
 * imageViewToAnimate are single fields, so starting another animation before the current one ends
 * overwrites them.
 */
public class Animator extends Animation {
    private final Context context;
    private final Masa masa;
    /**
     * Rows 0-3 are players. Columns 0-3 are their holders and column 4 their pile point, and
     * [4][0] is the table centre; see getLocMatrix.
     */
    private final Point[][] locMatrix;
    private ImageView imageViewToAnimate;
    /**
     * Animation kinds: FORWARD plays a card to the centre, REVERSE_TO_PLAYER sends it from the
     * centre to a pile, and REVERSE_TO_HOLDER deals.
     */
    public static final int REVERSE_TO_HOLDER = -1, REVERSE_TO_PLAYER = 0, FORWARD = 1;
    /**
     * dealerIndex is copied from masa only once, in the constructor. playerIndex and holderIndex
     * mark the card being dealt.
     */
    private int ANIMATION_TYPE, dealerIndex = 0, holderIndex = 0, playerIndex = 0;
    /**
     * Milliseconds; the fast value is used for each dealt card, the slow one for plays and
     * pickups.
     */
    private static final long DURATION_FAST = 100, DURATION_SLOW = 400;
    /**
     * Cards to deal, indexed [player][holder].
     */
    private Kart[][] list;
    private Kart kart;
    private eventCardAnimation cardAnimEvent;

    /**
     * The holder views must already be laid out here, because their window positions are read once
     * into locMatrix.
     */
    public Animator(Masa masa) {
        context = masa._Context;
        this.masa = masa;
        locMatrix = getLocMatrix(masa._cardHolders);
        dealerIndex = masa.dealerIndex;
        // masa's listener is always the first entry, so it hears each event before any listener
        // added later.
        animationListeners.add(masa.animationListener);
    }

    public ArrayList<AnimListener> animationListeners = new ArrayList<AnimListener>();

    /**
     * Slides the card from its own holder to the table centre.
     */
    public void play(Kart kart) {
        ANIMATION_TYPE = FORWARD;
        this.kart = kart;
        animate(ANIMATION_TYPE, kart, DURATION_SLOW);
        cardAnimEvent = new eventCardAnimation(this, ANIMATION_TYPE,kart);
    }


    /**
     * Deals the first card, list[next player after dealer][0]; every end callback then calls the
     * private overload for the next card. The event is built with a null card and is reused for
     * the whole deal.
     */
    public void sendToHolder(Kart[][] _list) {
        list = _list;
        ANIMATION_TYPE = REVERSE_TO_HOLDER;
        playerIndex = masa.getNextIndex(dealerIndex);
        kart = list[playerIndex][0];
        animate(ANIMATION_TYPE, kart, DURATION_FAST);
        cardAnimEvent = new eventCardAnimation(this, ANIMATION_TYPE,null);
    }

    /**
     * Walks holders 0-3 of one player, then moves on to the next player at holder 0. For example,
     * player 2 at holder 3 goes to getNextIndex(2) at holder 0, so cards go out four at a time per
     * player.
     */
    private void sendToHolder() {
        if (holderIndex < 3) {
            holderIndex++;
        } else {
            playerIndex = masa.getNextIndex(playerIndex);
            holderIndex = 0;
        }
        kart = list[playerIndex][holderIndex];
        animate(ANIMATION_TYPE, kart, DURATION_FAST);
    }
    /**
     * Slides the card from the centre to its owner's pile point while fading it out.
     */
    public void sendToPlayer(Kart kart) {
        ANIMATION_TYPE = REVERSE_TO_PLAYER;
        this.kart = kart;
        animate(ANIMATION_TYPE, kart, DURATION_SLOW);
        cardAnimEvent = new eventCardAnimation(this, ANIMATION_TYPE,kart);
    }

    /**
     * Start and end points come from locMatrix by type: FORWARD goes from the card's holder to the
     * centre, REVERSE_TO_PLAYER from the centre to the owner's pile, and REVERSE_TO_HOLDER from
     * the dealer's pile to the current player and holder.
     */
    private void animate(final int TYPE, Kart kart, long duration) {
        ANIMATION_TYPE = TYPE;
        int startX = 0, endX = 0, startY = 0, endY = 0;
        switch (ANIMATION_TYPE) {
            case FORWARD:
                startX = locMatrix[kart.oyuncu.oIndex][kart.hIndex].x;
                endX = locMatrix[4][0].x;
                startY = locMatrix[kart.oyuncu.oIndex][kart.hIndex].y;
                endY = locMatrix[4][0].y;
                break;
            case REVERSE_TO_PLAYER:
                startX = locMatrix[4][0].x;
                endX = locMatrix[kart.oyuncu.oIndex][4].x;
                startY = locMatrix[4][0].y;
                endY = locMatrix[kart.oyuncu.oIndex][4].y;
                break;

            case REVERSE_TO_HOLDER:
                startX = locMatrix[dealerIndex][4].x;
                endX = locMatrix[playerIndex][holderIndex].x;
                startY = locMatrix[dealerIndex][4].y;
                endY = locMatrix[playerIndex][holderIndex].y;
                break;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
        // Keeps the copy at its end point until the end callback removes it.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        // Each call makes a fresh view, and the field keeps only the newest one.
        imageViewToAnimate = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.card_medium_width),
                (int) context.getResources().getDimension(R.dimen.card_medium_height)
        );
        imageViewToAnimate.setLayoutParams(params);
        GameScreen.gameScreenParent.addView(imageViewToAnimate);
        switch (ANIMATION_TYPE) {
            case FORWARD:
                imageViewToAnimate.setImageResource(kart.getResource());
                translateAnimation.setAnimationListener(animationListener);
                imageViewToAnimate.startAnimation(translateAnimation);
                break;
            case REVERSE_TO_PLAYER:
                // Copies the drawable already shown by the card, so the face or back it currently
                // shows is what moves.
                imageViewToAnimate.setImageDrawable(kart.getImageView().getDrawable());
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                // The fade begins 50 ms after the slide and lasts the same duration.
                // AnimationSet(false) lets each child keep its own interpolator.
                alphaAnimation.setStartOffset(50);
                alphaAnimation.setDuration(duration);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(translateAnimation);
                set.addAnimation(alphaAnimation);
                set.setAnimationListener(animationListener);
                imageViewToAnimate.startAnimation(set);
                break;
            case REVERSE_TO_HOLDER:
                // Dealt cards travel face down.
                imageViewToAnimate.setImageResource(kart.backResource);
                translateAnimation.setAnimationListener(animationListener);
                imageViewToAnimate.startAnimation(translateAnimation);
                break;
        }
    }


    /**
     * One listener is shared by all three animation kinds and tells them apart through
     * cardAnimEvent.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            for (AnimListener listener : animationListeners) {
                listener.Started(cardAnimEvent);
            }
            // Hides the real card so that only the moving copy is seen; kart is null when no card
            // was given.
            if (kart!=null)
                kart.getImageView().setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Switches on the event's type, not the ANIMATION_TYPE field.
            switch (cardAnimEvent.ANIMATION_TYPE) {
                case FORWARD:

                    if (imageViewToAnimate != null) {
                        imageViewToAnimate.setVisibility(View.INVISIBLE);
                        imageViewToAnimate.setImageResource(0);
                        GameScreen.gameScreenParent.removeView(imageViewToAnimate);
                        imageViewToAnimate=null;
                    }

                    for (AnimListener listener : animationListeners) {
                        listener.Completed(cardAnimEvent);
                    }
                    break;
                case REVERSE_TO_PLAYER:
                    if (imageViewToAnimate != null) {
                        imageViewToAnimate.setImageResource(0);
                        GameScreen.gameScreenParent.removeView(imageViewToAnimate);
                        imageViewToAnimate=null;
                    }

                    for (AnimListener listener : animationListeners) {
                        listener.Completed(cardAnimEvent);
                    }
                    break;

                // Reveals the dealt card in its holder: the face for a player whose NPC flag is
                // false, and the back for NPCs.
                case REVERSE_TO_HOLDER:
                    imageViewToAnimate.setImageResource(0);
                    GameScreen.gameScreenParent.removeView(imageViewToAnimate);
                    imageViewToAnimate=null;
                    if (!kart.oyuncu.NPC)
                        kart.getImageView().setImageResource(kart.getResource());
                    else
                        kart.getImageView().setImageResource(kart.backResource);
                    kart.getImageView().setVisibility(View.VISIBLE);
                    // Dealing is finished once the dealer's last holder has been filled
                    if (playerIndex == masa.dealerIndex && holderIndex == 3) {
                        // Listeners get cardsDealt and Completed only once per deal, not once per
                        // card.
                        for (GameEventsListener listener : masa.gameListeners) {
                            listener.cardsDealt(new eventCardsDealt(masa));
                        }
                        for (AnimListener listener : animationListeners) {
                            listener.Completed(cardAnimEvent);
                        }
                    }
                    else {
                        // Plays the deal sound, then chains to the next card.
                        masa.playResource(R.raw.deal); sendToHolder(); }
                    break;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Holder points are window positions minus the parent's window position, which makes them
     * relative to the parent. Each view's tag must be an Integer, since it is cast to one, and it
     * is used as the column. A tag of 4 would overwrite the pile point.
     */
    private Point[][] getLocMatrix(ArrayList<ImageView>[] cardHolders) {
        Rect parentRect = GameScreen.gameScreenRect;
        int[] cardLoc = new int[2];
        int[] parentLoc = new int[2];
        GameScreen.gameScreenParent.getLocationInWindow(parentLoc);
        int cardWidth = (int) context.getResources().getDimension(R.dimen.card_small_width);
        int cardHeight = (int) context.getResources().getDimension(R.dimen.card_small_height);
        Point[][] _locMatrix = new Point[5][5];
        for (int i = 0; i < 4; i++) {
            for (ImageView view : cardHolders[i]) {
                view.getLocationInWindow(cardLoc);
                _locMatrix[i][((Integer) view.getTag())] = new Point(cardLoc[0] - parentLoc[0], cardLoc[1] - parentLoc[1]);
            }
        }
        // Pile points are fractions of the parent size offset by the small card size. For example,
        // with width 1080, height 1920 and a card 100 wide, the bottom pile is at (440, 1600).
        _locMatrix[0][4] = new Point(parentRect.width() / 2 - cardWidth, parentRect.height() * 5 / 6);
        // The right pile is divided before multiplying: a width of 1000 gives 166*5 = 830 rather
        // than 833.
        _locMatrix[1][4] = new Point((parentRect.width() / 6) * 5, parentRect.height() / 2 - cardHeight);
        _locMatrix[2][4] = new Point(parentRect.width() / 2 - cardWidth, parentRect.height() / 6);
        _locMatrix[3][4] = new Point(parentRect.width() / 6, parentRect.height() / 2 - cardHeight);
        // Table centre, the target of FORWARD and the source of REVERSE_TO_PLAYER.
        _locMatrix[4][0] = new Point(parentRect.width() / 2 - cardWidth, parentRect.height() / 2 - cardHeight);
        return _locMatrix;
    }
}
