// Stand-in for AndEngine's org.andengine.entity.scene.background.IBackground: what a Scene shows behind its children.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IDrawHandler, IUpdateHandler {
}
