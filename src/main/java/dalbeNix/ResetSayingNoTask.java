/*
 * Clears saying_no on the scene of the card border sprite behind its NoSayingDelayTask.
 */
package dalbeNix;

final class ResetSayingNoTask implements Runnable{
	
	final NoSayingDelayTask parent;
	
	ResetSayingNoTask(NoSayingDelayTask noSayingDelayTask)
	{
		this.parent = noSayingDelayTask;
	}
	
	@Override
	public void run() {
		parent.owner.scene.saying_no = false;
	}

	
}
