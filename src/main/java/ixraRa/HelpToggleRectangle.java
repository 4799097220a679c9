/*
 * Invisible hit area over the help button that flips scene.help_enabled on press and makes the
 * button's look match the new value. onLoadScene creates it with the border, background, icon and
 * label sprites it restyles, and the board is refreshed through updateHelpMozaics right after.
 */
package ixraRa;

import android.util.Log;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * Help toggle. It swaps the on and off borders, recolours the icon and label, and reapplies frames
 * and blinking. It then logs the board in level-string form: one character per cell in child
 * order, 0 for hidden, otherwise the pen code minus 99, so a visible red cell (102) logs "3".
 * Frames (user data 233) fall outside 100..109 and are left out.
 */
class HelpToggleRectangle extends Rectangle {
    final GameMozaicScene scene;
    /**
     * offBorder shows only while help is off; onBorder and onBackground only while it is on.
     */
    private final Sprite offBorder;
    private final Sprite onBorder;
    private final Sprite onBackground;
    private final Sprite icon;
    private final CenteredText label;

    HelpToggleRectangle(GameMozaicScene scene, float x, float y, float width, float height, VertexBufferObjectManager vertexBufferManager,
                        Sprite offBorder, Sprite onBorder, Sprite onBackground, Sprite icon, CenteredText label) {
        super(x, y, width, height, vertexBufferManager);
        this.scene = scene;
        this.offBorder = offBorder;
        this.onBorder = onBorder;
        this.onBackground = onBackground;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            Main.gameResources.clickSound.play();
            Main.vibrateIfEnabled();
            // Any help toggle also dismisses the clean-button prompt.
            scene.sprite_stop_cleaning.setVisible(false);
            // The flag flips before restyling and before updateHelpMozaics, both of which read the
            // new value.
            scene.help_enabled = !scene.help_enabled;
            if (scene.help_enabled) {
                offBorder.setVisible(false);
                onBorder.setVisible(true);
                onBackground.setVisible(true);
                icon.setColor(ColorPalette.DARK_BLUE);
                label.setColor(ColorPalette.DARK_BLUE);
            } else {
                offBorder.setVisible(true);
                onBorder.setVisible(false);
                onBackground.setVisible(false);
                icon.setColor(ColorPalette.GRAY);
                label.setColor(ColorPalette.GRAY);
            }
            // Frames and blinking follow the new flag at once.
            scene.updateHelpMozaics();
            String debug = "";
            // Cells are matched by user data 100..109, so previews, which have no user data, are
            // skipped as well as frames.
            for (int i = 0; i < scene.getChildCount(); i++) {
                if (scene.getChildByIndex(i).getUserData() != null) {
                    int userdata = (int) scene.getChildByIndex(i).getUserData();
                    if (userdata >= 100 && userdata <= 109) {
                        if (scene.getChildByIndex(i).isVisible()) {
                            debug += "" + (1 + userdata - 100);
                        } else {
                            debug += "0";
                        }
                    }
                }
            }
            Log.e("ZZZ", "" + debug);
        }
        // Every touch phase is consumed, but only a press toggles.
        return true;
    }
}
