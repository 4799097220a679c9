package peldeVex;

/**
 * The three boards of the alphabet game, one a tab: numbers, letters and shapes.
 */
enum Difficulty {
	NUMBERS, ALPHABET, SHAPES
}
