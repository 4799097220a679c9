/*
 * Models one draggable answer card. It pairs a sprite with a dynamic Box2D body through a
 * PhysicsConnector and serves as its own touch area, delegating hit tests and coordinate
 * conversion to the sprite. GameMathScene creates it and calls setUp right away. On release the
 * scene asks isCorrectAnswer and then completePlacement, which fixes the card on the drop target
 * and schedules the end screen. release frees touch area, sprite, connector and body when a round
 * is cleared.
 */
package eldaTec;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import info.tordeza.freekidsgames10in1.Main;

import zalneLia.NamedSound;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

import utils.ColorPalette;

class RelatedEntity implements ITouchArea
{
	/**
	 * The card's number, compared with GameMathScene.crnt_answer.
	 */
	public int answer;
	public Sprite sprite;
	public Body body;
	public Sprite border;
	/**
	 * Check mark shown only after a correct placement; showHelp skips cards whose hint is visible.
	 */
	public Sprite hint;
	final GameMathScene scene;
	private PhysicsConnector physicsConnector;
	
	/**
	 * Registers as a touch area before setUp assigns sprite, so setUp must follow before any touch
	 * arrives, since contains reads sprite.
	 */
	public RelatedEntity(final GameMathScene pScene) {	
		super();
		scene = pScene;

		scene.registerTouchArea(this);
	}

	/**
	 * Returns the drop target when the centres of card and target are less than 100 px apart, else
	 * null. Centres 60 px across and 80 px apart are exactly 100 apart, which counts as not near.
	 */
	private Sprite findNearbyPlace()
	{
		final float pX = scene.character_place.getX() + scene.character_place.getWidth() / 2;
		final float pY = scene.character_place.getY() + scene.character_place.getHeight() / 2;
		final float eX = sprite.getX() + sprite.getWidth() / 2;
		final float eY = sprite.getY() + sprite.getHeight() / 2;
			double distance = Math.sqrt((pY - eY) *  (pY - eY) + (pX - eX)* (pX - eX));

			return distance < 100 ? scene.character_place : null;
	}

	/**
	 * The body is built from the sprite with the scene's card fixture, so mPhysicsWorld must
	 * exist. One of three border images is picked at random, the check mark hint goes near the far
	 * corner, and fruits or a number come from addFruitsToSprite. The connector copies both
	 * position and rotation from body to sprite.
	 */
	public final void setUp(Sprite sprite, int ans) {
		this.sprite = sprite;
		this.body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyType.DynamicBody, scene.cardFixtureDef);
		scene.attachChild(this.sprite);
		this.sprite.setUserData(this.body);

		int rand = scene.rand.nextInt(3);
		TextureRegion region;
		if(rand==0) region = scene.mRegionCharacterBorder1;
		else if(rand==1) region = scene.mRegionCharacterBorder2;
		else region = scene.mRegionCharacterBorder3;

		border = new Sprite(sprite.getWidth()*0.5f-region.getWidth()*0.5f,sprite.getHeight()*0.5f-region.getHeight()*0.5f, region, Main.vertexBufferManager);
		answer = ans;		
		this.sprite.attachChild(border);
		hint = new Sprite(sprite.getWidth()*1.0f-Main.gameResources.checkMarkRegion.getWidth()*0.6f,sprite.getHeight()*1.0f-Main.gameResources.checkMarkRegion.getHeight()*0.6f, Main.gameResources.checkMarkRegion, Main.vertexBufferManager);
		this.sprite.attachChild(hint);
		hint.setVisible(false);
		scene.addFruitsToSprite(this.sprite, ans);
		physicsConnector = new PhysicsConnector(sprite, body, true, true);
		scene.mPhysicsWorld.registerPhysicsConnector(physicsConnector);
		border.setColor(ColorPalette.WHITE);
	}
	
	public final boolean isCorrectAnswer()
	{
		// True only when the card is near the target and holds the current answer.
		if(findNearbyPlace()!=null && answer==GameMathScene.crnt_answer)
			return true;
		else
		{
			// Only a wrong card dropped near the target plays a "no" sound, when any has loaded;
			// distant drops are silent.
			if(findNearbyPlace()!=null && answer!=GameMathScene.crnt_answer && !scene.no_sounds_list.isEmpty()){
				((Sound)scene.no_sounds_list.get(scene.rand.nextInt(scene.no_sounds_list.size()))).play();
				}
			return false;
		}
	}
	
	/**
	 * Call only after isCorrectAnswer returned true: findNearbyPlace runs again here and its
	 * result is used without a null check. Body and connector are removed so the card stays where
	 * it is set, at the target's position less 2.5% of the target's size, and it stops taking
	 * touches. The number is spoken, the target fades out over 0.5 s, and 1 s later the end scene
	 * opens with the round's time.
	 */
	public final void completePlacement()
	{	
			Main.vibrateIfEnabled();
			hint.setVisible(true);
			scene.mPhysicsWorld.destroyBody(this.body);
			this.body = null;
			scene.mPhysicsWorld.unregisterPhysicsConnector(this.physicsConnector);
			this.physicsConnector = null;
			Sprite place = findNearbyPlace();
			this.sprite.setPosition(place.getX()-place.getWidth()*0.025f, place.getY()-place.getHeight()*0.025f);
    		scene.unregisterTouchArea(this);
    		this.sprite.setZIndex(10);
			scene.sortChildren();
			Main.vibrateIfEnabled();
    		this.sprite.setAlpha(1);
			for(int i=0;i<scene.sounds_numbers.size();i++)
			{
				if(((NamedSound)scene.sounds_numbers.get(i)).name.equals(""+answer))
				{
					((NamedSound)scene.sounds_numbers.get(i)).sound.play();
					break;
				}
			}
			scene.registerEntityModifier(new DelayModifier(1,new IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				    scene.gameEndScene.updateGameTime(GameMathScene.game_time_started);
					scene.gameEndScene.Show();
					scene.setChildScene(scene.gameEndScene,false,true,true);
				}
			}));
	        place.registerEntityModifier(new AlphaModifier(0.5f,1,0));    
		}
	
	
	/**
	 * The null checks cover placed cards, whose body and connector completePlacement already
	 * removed.
	 */
	public final void release() {
		scene.unregisterTouchArea(this);
		scene.detachChild(sprite);
		this.sprite = null;
		if (this.physicsConnector != null){
			scene.mPhysicsWorld.unregisterPhysicsConnector(this.physicsConnector);
			this.physicsConnector = null;
		}
		if (this.body != null){
			scene.mPhysicsWorld.destroyBody(this.body);
			this.body = null;
		}		
	}
	
	/**
	 * Hit testing and both coordinate conversions go straight to the card's sprite.
	 */
	@Override
	public boolean contains(float pX, float pY) {
		return sprite.contains(pX, pY);
	}
	
	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		return sprite.convertLocalToSceneCoordinates(pX, pY);
	}
	
	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return sprite.convertSceneToLocalCoordinates(pX, pY);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return sprite.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
