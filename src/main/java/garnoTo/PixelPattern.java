package garnoTo;

/**
 * One matches level: its picture's file name and, for each kind of match, an 11x11 mask read row
 * by row, '0' meaning no slot in that cell.
 */
public class PixelPattern {
	public final String name;
	public String bigHor = mask();
	public String bigVert = mask();
	public String smallHor = mask();
	public String smallVert = mask();
	public String bigDiagRight = mask();
	public String bigDiag = mask();
	public String smallDiagRight = mask();
	public String smallDiag = mask();

	PixelPattern(String name) {
		this.name = name;
	}

	/**
	 * A mask with a slot in each of the given cells, a cell being row * 11 + column.
	 */
	static String mask(int... cells) {
		char[] mask = new char[11 * 11];
		java.util.Arrays.fill(mask, '0');
		for (int cell : cells) {
			mask[cell] = '1';
		}
		return new String(mask);
	}
}
