/*
 * Callbacks for a cell's paint animation: its start takes the cell off the pending-animation count
 * and reruns the win check, so the painted cell counts at once.
 */
package ixraRa;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class MozaicFillAnimationListener implements IAnimationListener {
    final MozaicPartSprite owner;

    MozaicFillAnimationListener(MozaicPartSprite mozaicPartSprite) {
        owner = mozaicPartSprite;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite sprite, int index) {
        owner.scene.mozaic_animations--;
        owner.scene.checkGameEnd();
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite sprite, int frameIndex, int newFrameIndex) {

    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite sprite, int loopNumberLeft, int callCount) {

    }

    @Override
    public void onAnimationFinished(AnimatedSprite sprite) {
        // Finishing pins frame 7, the full frame the erase animation starts from.
        sprite.setCurrentTileIndex(7);
    }
}
