package garnoTo;

import java.util.ArrayList;

/**
 * The matches levels, each named after its picture in gfx/matches and gfx/matches_preview.
 */
public class PatternCatalog {
	public ArrayList<PixelPattern> patterns = new ArrayList<PixelPattern>();

	public PatternCatalog() {
		// a square of four big matches
		PixelPattern square = new PixelPattern("level1.png");
		square.bigHor = PixelPattern.mask(2 * 11 + 2, 4 * 11 + 2);
		square.bigVert = PixelPattern.mask(2 * 11 + 2, 2 * 11 + 4);
		patterns.add(square);
		// a house: a square under a roof of two big diagonals
		PixelPattern house = new PixelPattern("level2.png");
		house.bigHor = PixelPattern.mask(4 * 11 + 2, 6 * 11 + 2);
		house.bigVert = PixelPattern.mask(4 * 11 + 2, 4 * 11 + 4);
		house.bigDiagRight = PixelPattern.mask(2 * 11 + 2);
		house.bigDiag = PixelPattern.mask(2 * 11 + 3);
		patterns.add(house);
		// a small house of small matches
		PixelPattern hut = new PixelPattern("level3.png");
		hut.smallHor = PixelPattern.mask(3 * 11 + 3, 5 * 11 + 3);
		hut.smallVert = PixelPattern.mask(3 * 11 + 3, 3 * 11 + 4);
		hut.smallDiagRight = PixelPattern.mask(1 * 11 + 3);
		hut.smallDiag = PixelPattern.mask(1 * 11 + 4);
		patterns.add(hut);
	}
}
