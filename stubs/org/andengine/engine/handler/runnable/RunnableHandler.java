// Stand-in for AndEngine's org.andengine.engine.handler.runnable.RunnableHandler: runs posted Runnables at the next update; ones posted meanwhile wait for the one after.
package org.andengine.engine.handler.runnable;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class RunnableHandler implements IUpdateHandler {
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (this) {
			runnables = this.mRunnables.toArray(new Runnable[this.mRunnables.size()]);
			this.mRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
	}

	public synchronized void postRunnable(final Runnable pRunnable) {
		this.mRunnables.add(pRunnable);
	}

	@Override
	public synchronized void reset() {
		this.mRunnables.clear();
	}
}
