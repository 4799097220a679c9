/*
 * Handles taps on one card's border by comparing the card's picture index with the scene's target
 * in crnt_animal. A hit stops the tutorial, stops the target's sound, plays its spoken name,
 * removes the index from crnt_pics_nums, resets crnt_animal to -1, starts the check-mark scale-up
 * that CheckMarkListener finishes, and then queues AnswerDelayTask on the UI thread. A miss plays
 * one random 'no' sound unless one is already running, and both paths vibrate.
 */
package dalbeNix;

import info.tordeza.freekidsgames10in1.Main;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class CardBorderSprite extends Sprite {
	final GameGuessWhoScene scene;
	private final int animal;
	private final Sprite crnt_right;
	private final Sprite current_pic_bg;

	CardBorderSprite(GameGuessWhoScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int animal, Sprite crnt_right, Sprite current_pic_bg) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
		this.animal = animal;
		this.crnt_right = crnt_right;
		this.current_pic_bg = current_pic_bg;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the finger-up event acts, so one tap triggers one answer.
		if (pSceneTouchEvent.isActionUp()) {
			// animal is this card's asset index, fixed when the card was built.
			if (this.animal == this.scene.crnt_animal) {
				if (this.scene.crnt_animal == -1) {
					return false;
				}
				this.scene.stopTutorial();
				Main.vibrateIfEnabled();
				if (this.scene.crnt_animal != -1 && this.scene.crnt_animal < this.scene.animal_sounds.size()) {
					Sound crnt_sound = (Sound) this.scene.animal_sounds.get(this.scene.crnt_animal);
					crnt_sound.stop();
				}
				if (this.scene.crnt_animal != -1 && this.scene.crnt_animal < this.scene.animal_names.size()) {
					Sound crnt_animal_name = (Sound) this.scene.animal_names.get(this.scene.crnt_animal);
					crnt_animal_name.play();
				}
				// Integer.valueOf makes this remove by value; a plain int would remove by
				// position.
				this.scene.crnt_pics_nums.remove(Integer.valueOf(this.scene.crnt_animal));
				// Until a new target is chosen, every tap falls to the else branch, which then
				// only vibrates because crnt_animal is -1.
				this.scene.crnt_animal = -1;
				this.crnt_right.registerEntityModifier(new ScaleModifier(0.3f, 0.0f, 1.3f, new CheckMarkListener(this, this.crnt_right, this.current_pic_bg)));
				Main.instance.runOnUiThread(new AnswerDelayTask(this));
			} else {
				if (this.scene.no_sounds_list != null && this.scene.no_sounds_list.size() > 0 && !this.scene.saying_no && this.scene.crnt_animal != -1) {
					Sound no_sound = (Sound) this.scene.no_sounds_list.get(Main.random.nextInt(this.scene.no_sounds_list.size()));
					no_sound.play();
					this.scene.saying_no = true;
					Main.instance.runOnUiThread(new NoSayingDelayTask(this));
				}
				Main.vibrateIfEnabled();
			}
		}
		return true;
	}
}
