package ixraRa;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The mosaic levels: one digit a cell, row by row, for the 5x5, 10x10 and 15x15 grids. 0 is an
 * empty cell; 1 to 7 are the pens black, brown, red, yellow, green, blue and purple.
 */
public class MosaicPatternData {
	public ArrayList<String> smallPatterns = new ArrayList<String>(Arrays.asList(
			"00300" + "03330" + "33333" + "03330" + "00300",
			"44444" + "40004" + "40504" + "40004" + "44444",
			"00600" + "06660" + "00200" + "00200" + "02220"));
	public ArrayList<String> mediumPatterns = new ArrayList<String>(Arrays.asList(
			"0000440000" + "0004444000" + "0044444400" + "0444444440" + "4444444444"
					+ "0000220000" + "0000220000" + "0000220000" + "0000220000" + "0022222200",
			"0000000000" + "0033003300" + "0333333330" + "0333333330" + "0333333330"
					+ "0033333300" + "0003333000" + "0000330000" + "0000000000" + "0000000000"));
	public ArrayList<String> largePatterns = new ArrayList<String>(Arrays.asList(
			"000000000000000" + "000000444000000" + "000004444400000" + "000044444440000" + "000444444444000"
					+ "000444444444000" + "000444444444000" + "000044444440000" + "000004444400000" + "000000444000000"
					+ "000000020000000" + "000000020000000" + "000000020000000" + "000055525550000" + "555555555555555"));
}
