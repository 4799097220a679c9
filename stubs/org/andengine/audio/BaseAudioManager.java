// Stand-in for AndEngine's org.andengine.audio.BaseAudioManager: the entities of one kind and their master volume.
package org.andengine.audio;

import java.util.ArrayList;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/**
	 * Only stores it; AndEngine also passes it to each added entity.
	 */
	public synchronized void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}

	public synchronized void add(final T pAudioEntity) {
		this.mAudioEntities.add(pAudioEntity);
	}

	public synchronized boolean remove(final T pAudioEntity) {
		return this.mAudioEntities.remove(pAudioEntity);
	}
}
