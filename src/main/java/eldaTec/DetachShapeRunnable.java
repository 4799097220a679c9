/*
 * Wraps detaching one shape from a math scene as a Runnable, so the removal can be queued and run
 * later.
 */
package eldaTec;

import org.andengine.entity.shape.RectangularShape;

final class DetachShapeRunnable implements Runnable {
    final GameMathScene scene;
    
    private final RectangularShape shape;

    DetachShapeRunnable(GameMathScene scene, RectangularShape shape){
        this.scene = scene;
        this.shape = shape;
    }
    
    @Override
    public final void run() {
        scene.detachChild(shape);
    }

}
