/*
 * Plays one success sound chosen at random from the shared game resources.
 */
package valriDor;

import info.tordeza.freekidsgames10in1.Main;

final class PlayRandomSoundTask implements Runnable{

	final RoundWonTask parent;

	PlayRandomSoundTask(RoundWonTask roundWonTask)
	{
		this.parent = roundWonTask;
	}
	
	@Override
	public void run() {
		// An empty successSounds list makes nextInt throw.
		Main.gameResources.successSounds.get(Main.random.nextInt(Main.gameResources.successSounds.size())).play();
	}

	
}
