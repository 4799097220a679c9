// Stand-in for AndEngine's org.andengine.ui.activity.SimpleBaseGameActivity: a game activity with plain (callback-free) resource and scene steps.
package org.andengine.ui.activity;

import java.io.IOException;

import org.andengine.entity.scene.Scene;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene();

	@Override
	public final void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		this.onCreateResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public final void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) {
		pOnCreateSceneCallback.onCreateSceneFinished(this.onCreateScene());
	}

	@Override
	public final void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
}
