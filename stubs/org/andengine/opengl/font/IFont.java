// Stand-in for AndEngine's org.andengine.opengl.font.IFont: a font whose texture can be loaded; text is measured by FontUtils.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();
	void load();
	void unload();
}
