/*
 * Holds shared AndEngine Color constants as public static fields, plus two color arrays.
 * Components are floats from 0 to 1, with alpha given only for TRANSPARENT.
 */
package utils;

import org.andengine.util.color.Color;

public final class ColorPalette {
	/**
	 * The fields are not final and each holds one shared Color object, so a change made through
	 * any field is seen by every reader.
	 */
	public static Color TRANSPARENT = new Color(0, 0, 0, 0);
	public static Color DARK_BLUE = new Color(0.00390625F, 0.33984375F, 0.59375F);
	public static Color LIGHT_BLUE = new Color(0.41796875F, 0.73046875F, 0.96875F);
	public static Color BLUE = new Color(0.36F, 0.58F, 0.91F);
	public static Color GRAY = new Color(0.45F, 0.45F, 0.45F);
	public static Color DARK_GRAY = new Color(0.2F, 0.2F, 0.2F);
	public static Color LIGHT_GRAY = new Color(0.65F, 0.65F, 0.65F);
	public static Color SILVER = new Color(0.8F, 0.8F, 0.8F);
	public static Color BLACK = new Color(0, 0, 0);
	public static Color RED = new Color(1, 0, 0);
	public static Color GREEN = new Color(0, 1, 0);
	public static Color PURE_BLUE = new Color(0, 0, 1);
	public static Color STEEL_BLUE = new Color(0.13F, 0.47F, 0.7F);
	public static Color WHITE = new Color(1, 1, 1);
	/**
	 * SELECTED refers to the same object as LIGHT_BLUE; it is not a copy.
	 */
	public static Color SELECTED = LIGHT_BLUE;
	/**
	 * Twelve entries, valid indices 0 to 11, running from red through yellow, green, cyan and blue
	 * to magenta.
	 */
	public static Color[] RAINBOW_COLORS = {
		new Color(0.93F, 0, 0),
		new Color(1, 0.56F, 0),
		new Color(1, 0.85F, 0),
		new Color(0.71F, 1, 0),
		new Color(0.05F, 1, 0),
		new Color(0, 1, 0.56F),
		new Color(0, 0.87F, 1),
		new Color(0, 0.33F, 1),
		new Color(0.26F, 0, 1),
		new Color(0.73F, 0, 1),
		new Color(1, 0, 0.89F),
		new Color(1, 0, 0.28F)
		
	};
	/**
	 * Ten entries, valid indices 0 to 9. Some values repeat RAINBOW_COLORS entries as separate
	 * objects.
	 */
	public static Color[] PALETTE_COLORS = {
		new Color(0.93F, 0, 0),
		new Color(1, 0.56F, 0),
		new Color(0.05F, 0.7F, 0),
		new Color(0, 0.87F, 1),
		new Color(0.5F, 0.33F, 0.5F),
		new Color(0.73F, 0, 1),
		new Color(1, 0, 0.89F),
		new Color(0, 0.33F, 1),
		new Color(0, 1, 0.56F),
		new Color(0.53F, 0.1F, 1)
	};
}
