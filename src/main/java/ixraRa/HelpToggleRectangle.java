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
 * Help toggle. It swaps the on and off icons, recolours the icon and label, and reapplies frames
 * and blinking. It then logs the board in level-string form: one character per cell in child
 * order, 0 for hidden, otherwise the pen code minus 99, so a visible red cell (102) logs "3".
 * Frames (user data 233) fall outside 100..109 and are left out.
 */
class HelpToggleRectangle extends Rectangle {
    final GameMozaicScene scene;
    private final Sprite offIcon;
    private final Sprite onIcon;
    private final Sprite extraOnIcon;
    private final Sprite colorSprite;
    private final CenteredText label;

    HelpToggleRectangle(GameMozaicScene scene, float x, float y, float width, float height, VertexBufferObjectManager vertexBufferManager,
                        Sprite offIcon, Sprite onIcon, Sprite extraOnIcon, Sprite colorSprite, CenteredText label) {
        super(x, y, width, height, vertexBufferManager);
        this.scene = scene;
        this.offIcon = offIcon;
        this.onIcon = onIcon;
        this.extraOnIcon = extraOnIcon;
        this.colorSprite = colorSprite;
        this.label = label;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            Main.gameResources.clickSound.play();
            Main.vibrateIfEnabled();
            scene.sprite_stop_cleaning.setVisible(false);
            scene.help_enabled = !scene.help_enabled;
            if (scene.help_enabled) {
                offIcon.setVisible(false);
                onIcon.setVisible(true);
                extraOnIcon.setVisible(true);
                colorSprite.setColor(ColorPalette.DARK_BLUE);
                label.setColor(ColorPalette.DARK_BLUE);
            } else {
                offIcon.setVisible(true);
                onIcon.setVisible(false);
                extraOnIcon.setVisible(false);
                colorSprite.setColor(ColorPalette.GRAY);
                label.setColor(ColorPalette.GRAY);
            }
            scene.updateHelpMozaics();
            String debug = "";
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
        return true;
    }
}
