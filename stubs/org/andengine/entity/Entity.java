// Stand-in for AndEngine's org.andengine.entity.Entity: the scene-tree node; updates its modifiers, handlers and children each frame, and runs the transform hooks in the draw pass (nothing is drawn).
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private static final Comparator<IEntity> ZINDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	protected boolean mVisible = true;

	protected int mTag = IEntity.TAG_INVALID;
	protected int mZIndex = 0;

	private IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList(4);

	protected final Color mColor = new Color(1, 1, 1, 1);

	protected float mX;
	protected float mY;

	protected float mRotation = 0;
	protected float mRotationCenterX = 0;
	protected float mRotationCenterY = 0;

	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX = 0;
	protected float mScaleCenterY = 0;

	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public boolean isScaled() {
		return this.mScaleX != 1 || this.mScaleY != 1;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getAlpha() {
		return this.mColor.getAlpha();
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.setAlpha(pAlpha);
	}

	@Override
	public void setColor(final Color pColor) {
		this.mColor.set(pColor);
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue);
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	// Transformations: {a, b, c, d, tx, ty} with x' = x * a + y * c + tx, y' = x * b + y * d + ty (AndEngine's Transformation).

	// Local to parent: scale about the scale centre, then rotate (degrees, clockwise on screen) about the rotation centre, then translate.
	protected float[] getLocalToParentTransformation() {
		final float[] t = { 1, 0, 0, 1, 0, 0 };
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			Entity.postTranslate(t, -this.mScaleCenterX, -this.mScaleCenterY);
			Entity.postScale(t, this.mScaleX, this.mScaleY);
			Entity.postTranslate(t, this.mScaleCenterX, this.mScaleCenterY);
		}
		if (this.mRotation != 0) {
			Entity.postTranslate(t, -this.mRotationCenterX, -this.mRotationCenterY);
			Entity.postRotate(t, this.mRotation);
			Entity.postTranslate(t, this.mRotationCenterX, this.mRotationCenterY);
		}
		Entity.postTranslate(t, this.mX, this.mY);
		return t;
	}

	/**
	 * Ancestors that are not Entity instances add nothing here. AndEngine declares this method on
	 * IEntity, so there every parent's transformation is concatenated.
	 */
	protected float[] getLocalToSceneTransformation() {
		final float[] t = this.getLocalToParentTransformation();
		for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
			if (parent instanceof Entity) {
				Entity.postConcat(t, ((Entity) parent).getLocalToParentTransformation());
			}
		}
		return t;
	}

	private static void postTranslate(final float[] t, final float pX, final float pY) {
		t[4] += pX;
		t[5] += pY;
	}

	private static void postScale(final float[] t, final float pScaleX, final float pScaleY) {
		t[0] *= pScaleX;
		t[1] *= pScaleY;
		t[2] *= pScaleX;
		t[3] *= pScaleY;
		t[4] *= pScaleX;
		t[5] *= pScaleY;
	}

	private static void postRotate(final float[] t, final float pDegrees) {
		final double rad = Math.toRadians(pDegrees);
		final float sin = (float) Math.sin(rad);
		final float cos = (float) Math.cos(rad);
		final float a = t[0], b = t[1], c = t[2], d = t[3], tx = t[4], ty = t[5];
		t[0] = a * cos - b * sin;
		t[1] = a * sin + b * cos;
		t[2] = c * cos - d * sin;
		t[3] = c * sin + d * cos;
		t[4] = tx * cos - ty * sin;
		t[5] = tx * sin + ty * cos;
	}

	private static void postConcat(final float[] t, final float[] n) {
		final float a = t[0], b = t[1], c = t[2], d = t[3], tx = t[4], ty = t[5];
		t[0] = a * n[0] + b * n[2];
		t[1] = a * n[1] + b * n[3];
		t[2] = c * n[0] + d * n[2];
		t[3] = c * n[1] + d * n[3];
		t[4] = tx * n[0] + ty * n[2] + n[4];
		t[5] = tx * n[1] + ty * n[3] + n[5];
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0, 0);
	}

	/**
	 * Each call here returns a new array, as do convertSceneToLocalCoordinates and
	 * getSceneCenterCoordinates. AndEngine's two-argument forms write into one shared static
	 * array, so there the next call overwrites an earlier result.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] t = this.getLocalToSceneTransformation();
		return new float[] { pX * t[0] + pY * t[2] + t[4], pX * t[1] + pY * t[3] + t[5] };
	}

	// A zero scale has no inverse: the result is NaN, as AndEngine's would be.
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] t = this.getLocalToSceneTransformation();
		final float det = t[0] * t[3] - t[1] * t[2];
		final float x = pX - t[4];
		final float y = pY - t[5];
		return new float[] { (x * t[3] - y * t[2]) / det, (y * t[0] - x * t[1]) / det };
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByTag(final int pTag) {
		for (final IEntity child : this.mChildren) {
			if (child.getTag() == pTag) {
				return child;
			}
		}
		return null;
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		for (int i = 0; i < this.mChildren.size(); i++) {
			if (this.mChildren.get(i) == pEntity) {
				this.mChildren.remove(i);
				pEntity.setParent(null);
				return true;
			}
		}
		return false;
	}

	@Override
	public void detachChildren() {
		final IEntity[] children = this.mChildren.toArray(new IEntity[this.mChildren.size()]);
		this.mChildren.clear();
		for (final IEntity child : children) {
			child.setParent(null);
		}
	}

	// A stable sort by z-index: equal z-indices keep their attach order.
	@Override
	public void sortChildren() {
		Collections.sort(this.mChildren, Entity.ZINDEX_COMPARATOR);
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	// AndEngine throws AlreadyDisposedException on a second dispose(); this stand-in lets it pass.
	@Override
	public void dispose() {
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	// Modifiers (last registered first), then update handlers, then children in order. Any of them may be removed meanwhile.
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mEntityModifiers.isEmpty()) {
			final IEntityModifier[] modifiers = this.mEntityModifiers.toArray(new IEntityModifier[this.mEntityModifiers.size()]);
			for (int i = modifiers.length - 1; i >= 0; i--) {
				final IEntityModifier modifier = modifiers[i];
				if (Entity.containsSame(this.mEntityModifiers, modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
						Entity.removeSame(this.mEntityModifiers, modifier);
					}
				}
			}
		}
		if (!this.mUpdateHandlers.isEmpty()) {
			this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		}
		// Children are walked from a copy and skipped once detached. AndEngine instead walks its
		// live child list by index, with the count read before the loop.
		if (!this.mChildren.isEmpty()) {
			for (final IEntity child : this.mChildren.toArray(new IEntity[this.mChildren.size()])) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	private static boolean containsSame(final ArrayList<?> pList, final Object pItem) {
		for (int i = pList.size() - 1; i >= 0; i--) {
			if (pList.get(i) == pItem) {
				return true;
			}
		}
		return false;
	}

	private static void removeSame(final ArrayList<?> pList, final Object pItem) {
		for (int i = pList.size() - 1; i >= 0; i--) {
			if (pList.get(i) == pItem) {
				pList.remove(i);
				return;
			}
		}
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mColor.reset();
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (final IEntity child : this.mChildren) {
			child.reset();
		}
	}

	@Override
	public final void onDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mVisible) {
			this.onManagedDraw(pGLState, pCamera);
		}
	}

	// The entity itself draws nothing; its children are drawn in order.
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		pGLState.pushModelViewGLMatrix();
		this.onApplyTransformations(pGLState);
		if (!this.mChildren.isEmpty()) {
			final IEntity[] children = this.mChildren.toArray(new IEntity[this.mChildren.size()]);
			for (final IEntity child : children) {
				child.onDraw(pGLState, pCamera);
			}
		}
		pGLState.popModelViewGLMatrix();
	}

	protected void onApplyTransformations(final GLState pGLState) {
		this.applyTranslation(pGLState);
		this.applyRotation(pGLState);
		this.applyScale(pGLState);
	}

	protected void applyTranslation(final GLState pGLState) {
		pGLState.translateModelViewGLMatrixf(this.mX, this.mY, 0);
	}

	protected void applyRotation(final GLState pGLState) {
		final float rotation = this.mRotation;
		if (rotation != 0) {
			pGLState.translateModelViewGLMatrixf(this.mRotationCenterX, this.mRotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotation, 0, 0, 1);
			pGLState.translateModelViewGLMatrixf(-this.mRotationCenterX, -this.mRotationCenterY, 0);
		}
	}

	protected void applyScale(final GLState pGLState) {
		if (this.mScaleX != 1 || this.mScaleY != 1) {
			pGLState.translateModelViewGLMatrixf(this.mScaleCenterX, this.mScaleCenterY, 0);
			pGLState.scaleModelViewGLMatrixf(this.mScaleX, this.mScaleY, 1);
			pGLState.translateModelViewGLMatrixf(-this.mScaleCenterX, -this.mScaleCenterY, 0);
		}
	}
}
