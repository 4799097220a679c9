package info.tordeza.freekidsgames10in1;

/**
 * A game scene that deals a new round, as the difficulty tabs and the end screen ask.
 */
public interface LevelChangeListener {

	void changeLevel();
}
