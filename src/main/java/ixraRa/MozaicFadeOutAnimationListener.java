/*
 * Callbacks for a cell's erase animation, frames 7 down to 0: its start takes the cell off the
 * pending-animation count and reruns the win check, since erasing a wrong cell can complete the
 * board; its end hides the cell.
 */
package ixraRa;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class MozaicFadeOutAnimationListener implements IAnimationListener {
    final MozaicPartSprite owner;

    MozaicFadeOutAnimationListener(MozaicPartSprite mozaicPartSprite) {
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
        sprite.setVisible(false);
    }
}
