// Stand-in for AndEngine's org.andengine.entity.IEntity: a node of the scene tree (position, rotation, scale, colour, children, modifiers, update handlers).
package org.andengine.entity;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Declares only part of AndEngine's IEntity; for example, the onAttached and onDetached hooks are
 * absent.
 */
public interface IEntity extends IDrawHandler, IUpdateHandler {
	public static final int TAG_INVALID = Integer.MIN_VALUE;

	public boolean isVisible();
	public void setVisible(final boolean pVisible);

	public int getTag();
	public void setTag(final int pTag);
	public int getZIndex();
	public void setZIndex(final int pZIndex);

	public boolean hasParent();
	public IEntity getParent();
	public void setParent(final IEntity pEntity);

	public float getX();
	public float getY();
	public void setX(final float pX);
	public void setY(final float pY);
	public void setPosition(final float pX, final float pY);

	public float getRotation();
	public void setRotation(final float pRotation);

	public boolean isScaled();
	public float getScaleX();
	public void setScale(final float pScale);
	public void setScale(final float pScaleX, final float pScaleY);
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public float getAlpha();
	public void setAlpha(final float pAlpha);
	public void setColor(final Color pColor);
	public void setColor(final float pRed, final float pGreen, final float pBlue);
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public float[] getSceneCenterCoordinates();
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public int getChildCount();
	public IEntity getChildByTag(final int pTag);
	public IEntity getChildByIndex(final int pIndex);
	public void attachChild(final IEntity pEntity) throws IllegalStateException;
	public boolean detachChild(final IEntity pEntity);
	public void detachChildren();
	public void sortChildren();

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);
	public void clearEntityModifiers();

	public Object getUserData();
	public void setUserData(final Object pUserData);

	public void dispose();
}
