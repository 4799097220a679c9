// Stand-in for AndEngine's org.andengine.engine.handler.UpdateHandlerList: update handlers ticked last-registered first; any may unregister any during the tick.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	public UpdateHandlerList(final int pCapacity) {
		super(pCapacity);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Unlike AndEngine's loop over the live list, ones removed mid-tick are skipped and new
		// ones wait a frame.
		final IUpdateHandler[] handlers = this.toArray(new IUpdateHandler[this.size()]);
		for (int i = handlers.length - 1; i >= 0; i--) {
			if (this.containsHandler(handlers[i])) {
				handlers[i].onUpdate(pSecondsElapsed);
			}
		}
	}

	private boolean containsHandler(final IUpdateHandler pHandler) {
		for (int i = this.size() - 1; i >= 0; i--) {
			if (this.get(i) == pHandler) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void reset() {
		for (int i = this.size() - 1; i >= 0; i--) {
			this.get(i).reset();
		}
	}
}
