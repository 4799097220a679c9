/*
 * Builds a tilt-controlled maze game on an AndEngine scene with a Box2D physics world: the
 * accelerometer sets world gravity, which rolls a dynamic ball body through static wall bodies
 * toward an animated flag. onLoadResources loads textures and sounds. onLoadScene then sets up the
 * physics bounds, builds the first maze and starts two engine timers that poll every 0.1 s for
 * coin pickup and for reaching the flag. createGameMaze gets a grid of MazeCell from MazeGenerator
 * and turns each null cell side into a wall sprite via addWall, merging runs of up to four sides
 * into one sprite. The ball, walls and flag get positive tags so deleteGameMaze can find and
 * remove them; changeLevel rebuilds the maze this way. isGameStarted gates both polls and is set
 * only once a maze is fully built.
 */
package elreTro;

import android.hardware.SensorManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * In this maze scene, device tilt steers a ball through static walls to a flag while it collects
 * coins. Main.difficulty chooses the grid size.
 */
public class GameMazeScene extends Scene implements
		SceneLoadListener,
		LevelChangeListener,
		IAccelerationListener {

	/**
	 * Created in setUpPhysicsWorld, so that method must run before createGameMaze or addWall,
	 * which add bodies and connectors to it.
	 */
	PhysicsWorld mPhysicsWorld;
	FixtureDef wallFixtureDef;
	Body mGroundBody;
	AnimatedSprite face;
	AnimatedSprite flag;
	Sprite diff_bg;
	/**
	 * deleteGameMaze removes every scene child whose tag is above 0, so the ball, wall and flag
	 * tags must stay positive. TAG_PRIZE_COLLECTED lets checkCollectinCoins skip a coin already
	 * counted while it is still shrinking.
	 */
	static int TAG_BALL = 1;
	static int TAG_WALL = 2;
	static int TAG_flag = 3;
	static int TAG_PRIZE = 4;
	static int TAG_PRIZE_COLLECTED = 5;

	/**
	 * Filled in onLoadResources and unloaded and nulled in dispose; the maze-building methods read
	 * them, so they may only run between those two calls.
	 */
	TiledTextureRegion mCircleFaceTextureRegion;
	TiledTextureRegion mRegionFlag;
	TextureRegion mRegionWall1;
	TextureRegion mRegionWall2;
	TextureRegion mRegionWall3;
	TextureRegion mRegionWall4;

	public GameEndScene gameEndScene;
	Sound tutorial_sound;

	/**
	 * Density 1, elasticity 0.5 and friction 0.5, in the order PhysicsFactory.createFixtureDef
	 * takes them; shared by every maze wall and by the ball.
	 */
	private final static FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, .5f, .5f);

	private void setUpPhysicsWorld() {
		// Gravity starts pointing down the screen and is replaced on the first accelerometer
		// event; the false turns off body sleeping, so the ball keeps responding to each gravity
		// change.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Four invisible 2-pixel static strips along the design-area edges keep the ball on screen
		// even where no maze wall stands.
		final Rectangle ground = new Rectangle(0, Main.designHeight - 2, Main.designWidth, 2, Main.vertexBufferManager);
		final Rectangle roof = new Rectangle(0, 0, Main.designWidth, 2, Main.vertexBufferManager);
		final Rectangle left = new Rectangle(0, 0, 2, Main.designHeight, Main.vertexBufferManager);
		final Rectangle right = new Rectangle(Main.designWidth - 2, 0, 2, Main.designHeight, Main.vertexBufferManager);
		ground.setAlpha(0);
		roof.setAlpha(0);
		left.setAlpha(0);
		right.setAlpha(0);
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1f, .5f, .5f);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
		attachChild(ground);
		attachChild(roof);
		attachChild(left);
		attachChild(right);
		// Registering the world as an update handler makes it step every frame and move connected
		// sprites.
		registerUpdateHandler(mPhysicsWorld);
	}

	/**
	 * Adds a wall sprite with a static body. A height of 2 makes a horizontal
	 * wall, otherwise the wall is vertical. roomsToMerge selects the texture
	 * spanning 1 to 4 cells. Horizontal walls may carry a prize.
	 */
	public void addWall(float posX, float posY, float width, float height, int roomsToMerge, boolean generatePrize) {
		// The scale factor makes one cell of wall texture as long as the wall, measured against
		// the 1-cell texture; vertical walls (width 2) take their length from height. Example:
		// with a cell size of half the 1-cell texture width, kScale is 0.5, and the 2- to 4-cell
		// textures get the same factor.
		float kScale = 0.0f;
		float wallX = 0.0f;
		float wallY = 0.0f;
		float prize_dx = 0.0f;

		if (width == 2) {
			kScale = height / mRegionWall1.getWidth();
		} else {
			kScale = width / mRegionWall1.getWidth();
		}

		TextureRegion mRegionWall = null;

		// These offsets correct for scaling and rotation about the sprite centre. They are
		// specific to each Main.difficulty value. For any other value, walls of 2 to 4 cells
		// keep wallX, wallY and prize_dx at 0. Any roomsToMerge value outside 1 to 3 uses the
		// 4-cell texture.
		if (roomsToMerge == 1) {
			mRegionWall = mRegionWall1;
			wallX = posX - height * 0.5f;
			wallY = posY + height * 0.5f;
		} else if (roomsToMerge == 2) {
			mRegionWall = mRegionWall2;
			if (Main.difficulty == 0) {
				wallX = posX - height * 1.0f;
				wallY = posY + height * 1.0f;
			}
			// level 2
			else if (Main.difficulty == 1) {
				prize_dx = -mRegionWall1.getWidth() * 0.25f;
				wallX = posX - height * 1.5f;
				wallY = posY + height * 1.0f;
			}
			// level 3,4,5
			else if (Main.difficulty == 2) {
				prize_dx = -mRegionWall1.getWidth() * 0.34f;
				wallX = posX - height * 2.02f;
				wallY = posY + height * 1.0f;
			}
		} else if (roomsToMerge == 3) {
			mRegionWall = mRegionWall3;
			if (Main.difficulty == 0) {
				wallX = posX - height * 1.5f;
				wallY = posY + height * 1.5f;
			}
			// level 2
			else if (Main.difficulty == 1) {
				prize_dx = -mRegionWall1.getWidth() * 0.5f;
				wallX = posX - height * 2.5f;
				wallY = posY + height * 1.5f;
			}
			// level 3,4,5
			else if (Main.difficulty == 2) {
				prize_dx = -mRegionWall1.getWidth() * 0.66f;
				wallX = posX - height * 3.52f;
				wallY = posY + height * 1.5f;
			}
		} else {
			// 4 cells with one border
			mRegionWall = mRegionWall4;
			if (Main.difficulty == 0) {
				wallX = posX - height * 2.0f;
				wallY = posY + height * 2.0f;
			}
			// level 2
			else if (Main.difficulty == 1) {
				prize_dx = -mRegionWall1.getWidth() * 0.75f;
				wallX = posX - height * 3.5f;
				wallY = posY + height * 2.0f;
			}
			// level 3,4,5
			else if (Main.difficulty == 2) {
				prize_dx = -mRegionWall1.getWidth() * 1.0f;
				wallX = posX - height * 5.02f;
				wallY = posY + height * 2.0f;
			}

		}

		Sprite wall = null;

		// horizontal wall
		if (height == 2) {
			// Horizontal walls are placed straight at the cell's corner plus prize_dx; wallX and
			// wallY are used only by vertical walls.
			wall = new Sprite(posX + prize_dx, posY + 0, mRegionWall, Main.vertexBufferManager);
			wall.setScale(kScale);
			boolean rotated = false;
			// A random half-turn varies the look. A coin is a child of its wall and would turn
			// with it, so only unrotated walls receive one.
			if (rand.nextBoolean()) {
				wall.setRotation(180);
				rotated = true;
			}

			// prizes is empty when no prize image loaded; the size check keeps nextInt from
			// getting 0.
			if (generatePrize && !rotated && prizes.size() > 0) {

				TextureRegion prizeRegion = prizes.get(rand.nextInt(prizes.size()));

				float prize_Pos_X = 0;
				float prize_Pos_Y = 0;

				// level 1
				if (Main.difficulty == 0) {
					// Coin positions are in the wall's local, unscaled coordinates, so the wall's
					// kScale also scales the offsets. A negative y lifts the coin above the wall
					// line. At difficulty 0 the coin is centred on the single cell.
					prize_Pos_X = (width * 0.5f) - (prizeRegion.getWidth() * 0.5f);
					prize_Pos_Y = -height * 0.5f - prizeRegion.getHeight() * 0.35f;
				}
				// level 2
				else if (Main.difficulty == 1) {
					// For merged walls the x offset targets the middle of the first cell, taken as
					// the texture width divided by the number of cells it spans.
					prize_Pos_X = (mRegionWall.getWidth() / roomsToMerge) * 0.5f - prizeRegion.getHeight() * 0.35f;
					prize_Pos_Y = -height * 0.5f - prizeRegion.getHeight() * 0.75f;
				}
				// level 3,4,5
				else {
					prize_Pos_X = (mRegionWall.getWidth() / roomsToMerge) * 0.5f - prizeRegion.getHeight() * 0.35f;
					prize_Pos_Y = -height * 0.5f - prizeRegion.getHeight();
				}

				Sprite coin = new Sprite(prize_Pos_X, prize_Pos_Y, prizeRegion, Main.vertexBufferManager);
				wall.attachChild(coin);
				coin.setTag(TAG_PRIZE);
				// Registering the coin here is what makes checkCollectinCoins test it;
				// createGameMaze clears the list for each new maze.
				coins.add(coin);
			}

		} else {
			wall = new Sprite(wallX, wallY, mRegionWall, Main.vertexBufferManager);
			if (rand.nextBoolean())
				wall.setRotation(90);
			else
				wall.setRotation(270);

			wall.setScale(kScale);
		}

		attachChild(wall);
		// The box body takes its size from the scaled, rotated sprite. The connector keeps the
		// sprite on the body, and the user data lets deleteGameMaze find and destroy the body.
		Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, wall,
				BodyType.StaticBody, FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wall, body,
				true, true));
		wall.setUserData(body);
		wall.setTag(TAG_WALL);
	}

	public void animateFace() {
		// The delay is 5.0 to 7.0 s in 0.5 s steps. After the 300 ms blink, the face returns to
		// frame 0 and reschedules itself. The modifier sits on the face, so deleteGameMaze clears
		// it with the face and each new face runs one blink loop.
		DelayModifier del = new DelayModifier(5.0f + rand.nextInt(5) * 0.5f, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				// The check runs when the delay ends, because deleteGameMaze and createGameMaze
				// may have swapped the face by then.
				if (face != null)
					face.animate(new long[] { 50, 50, 50, 50, 50, 50 },
							new int[] { 0, 1, 2, 3, 2, 1 }, false,
							new IAnimationListener() {

								@Override
								public void onAnimationStarted(
										AnimatedSprite pAnimatedSprite,
										int pInitialLoopCount) {
								}

								@Override
								public void onAnimationLoopFinished(
										AnimatedSprite pAnimatedSprite,
										int pRemainingLoopCount, int pInitialLoopCount) {
								}

								@Override
								public void onAnimationFrameChanged(
										AnimatedSprite pAnimatedSprite,
										int pOldFrameIndex, int pNewFrameIndex) {
								}

								@Override
								public void onAnimationFinished(
										AnimatedSprite pAnimatedSprite) {
									face.setCurrentTileIndex(0);
									animateFace();
								}
							});

			}
		});
		face.registerEntityModifier(del);
	}

	/**
	 * Returns the straight-line distance between the centres of the flag and the face, each taken
	 * as position plus half its scaled size. Example: centres (100, 50) and (70, 10) give dx 30,
	 * dy 40, result 50.
	 */
	public double calculateDistance() {
		double result;

		if (flag != null && face != null) {
			float x1 = flag.getX() + flag.getWidthScaled() / 2f;
			float x2 = face.getX() + face.getWidthScaled() / 2f;
			float y1 = flag.getY() + flag.getHeightScaled() / 2f;
			float y2 = face.getY() + face.getHeightScaled() / 2f;
			result = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		} else
			// fallback distance when the face or the flag is missing
			result = 1000.0;

		return result;
	}

	/**
	 * Prize textures loaded in onLoadResources; stays empty if the prize folder cannot be read.
	 */
	ArrayList<TextureRegion> prizes = new ArrayList<TextureRegion>();
	Random rand = new Random();

	/**
	 * Passed to the placeholder MazeCell objects the maze loop stores in cell sides. Only their
	 * being non-null matters to the loop.
	 */
	private final int AMAZE_POSITION = 10;

	/**
	 * Indexed as maze[column][row] throughout createGameMaze.
	 */
	private MazeCell[][] maze = null;
	public boolean isGameStarted = false;
	/**
	 * Static and reset by each createGameMaze; handed to the end scene to compute play time.
	 */
	static public Date game_time_started;

	@Override
	public void changeLevel() {
		// Deleting first destroys the old bodies and connectors before the new maze adds its own
		// to the same world.
		deleteGameMaze();
		createGameMaze();
	}

	/**
	 * Polled every 0.1 s by a timer from onLoadScene. A coin keeps overlapping the face while its
	 * 0.1 s shrink runs, so the tag change is what stops it from being counted again on the next
	 * poll.
	 */
	public void checkCollectinCoins() {
		if (face != null && isGameStarted) {
			for (int i = 0; i < coins.size(); i++) {

				if (coins.get(i).getTag() != TAG_PRIZE_COLLECTED) {
					if (face.collidesWith(coins.get(i))) {
						bonus_collected++;
						// nextInt(0) throws, and prize_sounds is empty if no prize sound loaded.
						if (prize_sounds.size() > 0)
							prize_sounds.get(rand.nextInt(prize_sounds.size())).play();
						Main.vibrateIfEnabled();
						coins.get(i).registerEntityModifier(
								new ScaleModifier(0.1f, coins.get(i).getScaleX(), 0));
						coins.get(i).setTag(TAG_PRIZE_COLLECTED);
					}
				}

			}
		}
	}

    public void checkGameEnd() {
	// isGameStarted becomes true only after createGameMaze has made face and flag. Clearing it
	// straight away stops the next 0.1 s poll from starting the end sequence again during the 0.2
	// s fade.
	if (isGameStarted && face.collidesWith(flag)) {
	    isGameStarted = false;

	    face.registerEntityModifier(new AlphaModifier(0.2f, 1.0f, 0.0f));
	    face.registerEntityModifier(new ScaleModifier(0.2f, face.getScaleX(), 0.0f, new IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {

		    // The end scene is filled and shown only after the shrink finishes, so the ball
		    // visibly vanishes first.
		    gameEndScene.score_bonus2.setText(bonus_collected + "");
		    gameEndScene.updateGameTime(game_time_started);
		    gameEndScene.Show();
		    setChildScene(gameEndScene, false, true, true);

		}
	    }));

	}
    }

    public void createGameMaze() {
	game_time_started = new Date();
	coins.clear();
	bonus_collected = 0;

	// Per difficulty: cell size of 1, 0.5 or 0.33 times the 1-cell texture width, on grids of
	// 10x5, 20x10 or 30x15 columns by rows. Any difficulty other than 0 or 1 uses the last case.
	// Example: the grid spans 10, 10 and 9.9 texture widths across, so the maze fills about the
	// same area at every level.
	float size = 1.0f;
	float startPos_X = 0f;
	float startPos_Y = 0f;
	int Rows = 0;
	int Cols = 0;

	float flag_Pos_X = 0.0f;
	float flag_Pos_Y = 0.0f;
	float sizeImage_flag = 1.0f;
	float size_face = 1.0f;

	// Level 1
	switch (Main.difficulty) {
	case 0:
	    size = mRegionWall1.getWidth();
	    startPos_X = Main.designWidth * 0.015f + size * 0.2f;
	    startPos_Y = Main.designHeight * 0.01f + size * 0.2f;
	    Rows = 5;
	    Cols = 10;
	    sizeImage_flag = 0.9f;
	    size_face = 0.75f;
	    // The flag sits in the last cell, pulled back from the grid's far corner by a multiple of
	    // its scaled size.
	    flag_Pos_X = startPos_X + size * Cols - mRegionFlag.getWidth() * 1.45f * sizeImage_flag;
	    flag_Pos_Y = startPos_Y + size * Rows - mRegionFlag.getHeight() * 1.3f * sizeImage_flag;

	    break;

	// Level 2
	case 1:
	    size = mRegionWall1.getWidth() * 0.5f;
	    startPos_X = Main.designWidth * 0.015f + size * 0.2f;
	    startPos_Y = Main.designHeight * 0.011f + size * 0.2f;
	    Rows = 10;
	    Cols = 20;
	    sizeImage_flag = 0.45f;
	    size_face = 0.45f;
	    flag_Pos_X = startPos_X + size * Cols - mRegionFlag.getWidth() * 1.1f * sizeImage_flag;
	    flag_Pos_Y = startPos_Y + size * Rows - mRegionFlag.getHeight() * 1.7f * sizeImage_flag;
	    break;

	default:
	    size = mRegionWall1.getWidth() * 0.33f;
	    startPos_X = Main.designWidth * 0.015f + size * 0.2f;
	    startPos_Y = Main.designHeight * 0.015f + size * 0.2f;
	    Rows = 15;
	    Cols = 30;
	    sizeImage_flag = 0.3f;
	    size_face = 0.225f;
	    flag_Pos_X = startPos_X + size * Cols - mRegionFlag.getWidth() * 0.9f * sizeImage_flag;
	    flag_Pos_Y = startPos_Y + size * Rows - mRegionFlag.getHeight() * 2.1f * sizeImage_flag;
	    break;
	}

	maze = MazeGenerator.generate(Cols, Rows);

	// load face
	face = new AnimatedSprite(startPos_X + size * 0.5f - mCircleFaceTextureRegion.getWidth() * 0.5f
		+ mCircleFaceTextureRegion.getWidth() * (0.90f - size_face), startPos_Y + size * 0.5f
		- mCircleFaceTextureRegion.getHeight() * 0.5f, mCircleFaceTextureRegion, Main.vertexBufferManager);
	attachChild(face);

	// The circle body is created while the face is at 0.9 of its final scale and takes its radius
	// from that scaled size. After the later setScale, the collision circle stays 10% smaller than
	// the drawn face.
	face.setScale(0.9f * size_face);
	animateFace();

	Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
	mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
	// The tag lets deleteGameMaze remove the ball, and the user data lets it destroy the ball's
	// body.
	face.setTag(TAG_BALL);
	face.setUserData(body);

	face.setScale(size_face);

	flag = new AnimatedSprite(flag_Pos_X, flag_Pos_Y, mRegionFlag, Main.vertexBufferManager);
	attachChild(flag);
	flag.setTag(TAG_flag);
	flag.setScale(sizeImage_flag);

	// first room
	maze[0][0].west = null;

	// last room
	maze[Cols - 1][Rows - 1].east = null;

	// Columns are visited in the outer loop and rows in the inner loop. For each null side a run
	// grows over up to three further cells along that wall's line (down for west and east, right
	// for north and south) whose same side is also null. Those sides get a non-null placeholder so
	// they are not drawn again, and l counts the run to choose the texture. Example: west null at
	// rows 0 to 2 of a column but not row 3 gives one 3-cell wall drawn at row 0, and nothing at
	// rows 1 and 2.
	int rowPos;
	int colPos;
	// an exception stops building the rest of the maze
	mazeLoop:
	for (colPos = 0; colPos < Cols; colPos++) {
	    for (rowPos = 0; rowPos < Rows; rowPos++) {
		try {
		    // Remove Wall on WEST Border
		    int l = 1;

		    if (maze[colPos][rowPos].west == null) {

			if (rowPos < Rows - 1) {
			    if (maze[colPos][rowPos + 1].west == null) {
				l = 2;
				maze[colPos][rowPos + 1].west = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);

				if (rowPos < Rows - 2) {
				    if (maze[colPos][rowPos + 2].west == null) {
					l = 3;
					maze[colPos][rowPos + 2].west = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);

					if (rowPos < Rows - 3) {
					    if (maze[colPos][rowPos + 3].west == null) {
						l = 4;
						maze[colPos][rowPos + 3].west = new MazeCell(AMAZE_POSITION,
							AMAZE_POSITION);
					    }
					}
				    }
				}
			    }
			}

			// The 2 passed as width tells addWall the wall is vertical; it lies on the cell's left
			// edge with length size.
			addWall(startPos_X + colPos * size, startPos_Y + rowPos * size, 2.0f, size, l, false);
		    }
		    // Remove Wall on EAST Border
		    l = 1;
		    if (maze[colPos][rowPos].east == null) {
			if (colPos < Cols - 1) {
			    // East and west sides of neighbouring cells are the same edge, so the right
			    // neighbour's west side is marked to stop a second wall there.
			    maze[colPos + 1][rowPos].west = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);
			}
			if (rowPos < Rows - 1) {
			    if (maze[colPos][rowPos + 1].east == null) {
				l = 2;
				maze[colPos][rowPos + 1].east = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);
				if (colPos < Cols - 1) {
				    maze[colPos + 1][rowPos + 1].west = new MazeCell(AMAZE_POSITION,
					    AMAZE_POSITION);
				}
				if (rowPos < Rows - 2) {
				    if (maze[colPos][rowPos + 2].east == null) {
					l = 3;
					maze[colPos][rowPos + 2].east = new MazeCell(AMAZE_POSITION,
						AMAZE_POSITION);
					if (colPos < Cols - 1) {
					    maze[colPos + 1][rowPos + 2].west = new MazeCell(AMAZE_POSITION,
						    AMAZE_POSITION);
					}
					if (rowPos < Rows - 3) {
					    if (maze[colPos][rowPos + 3].east == null) {
						l = 4;
						maze[colPos][rowPos + 3].east = new MazeCell(AMAZE_POSITION,
							AMAZE_POSITION);
						if (colPos < Cols - 1) {
						    maze[colPos + 1][rowPos + 3].west = new MazeCell(
							    AMAZE_POSITION, AMAZE_POSITION);
						}
					    }
					}
				    }
				}
			    }
			}

			// Drawn on the cell's right edge, at column index plus one.
			addWall(startPos_X + (colPos + 1) * size, startPos_Y + rowPos * size, 2, size, l, false);
		    }

		    // North REMOVE Wall
		    l = 1;
		    if (maze[colPos][rowPos].north == null) {
			if (colPos < Cols - 1) {
			    if (maze[colPos + 1][rowPos].north == null) {
				l = 2;
				maze[colPos + 1][rowPos].north = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);
				if (colPos < Cols - 2) {
				    if (maze[colPos + 2][rowPos].north == null) {
					l = 3;
					maze[colPos + 2][rowPos].north = new MazeCell(AMAZE_POSITION,
						AMAZE_POSITION);
					if (colPos < Cols - 3) {
					    if (maze[colPos + 3][rowPos].north == null) {
						l = 4;
						maze[colPos + 3][rowPos].north = new MazeCell(AMAZE_POSITION,
							AMAZE_POSITION);
					    }
					}
				    }
				}
			    }
			}

			// The 2 passed as height makes a horizontal wall along the cell's top edge.
			addWall(startPos_X + colPos * size, startPos_Y + rowPos * size, size, 2, l, false);
		    }
		    // SOUTH REMOVE Wall
		    l = 1;
		    if (maze[colPos][rowPos].south == null) {
			if (rowPos < Rows - 1) {
			    // The cell below shares this edge as its north side; marking it prevents a
			    // duplicate wall.
			    maze[colPos][rowPos + 1].north = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);
			}
			if (colPos < Cols - 1) {
			    if (maze[colPos + 1][rowPos].south == null) {
				l = 2;
				maze[colPos + 1][rowPos].south = new MazeCell(AMAZE_POSITION, AMAZE_POSITION);
				if (rowPos < Rows - 1) {
				    maze[colPos + 1][rowPos + 1].north = new MazeCell(AMAZE_POSITION,
					    AMAZE_POSITION);
				}
				if (colPos < Cols - 2) {
				    if (maze[colPos + 2][rowPos].south == null) {
					l = 3;
					maze[colPos + 2][rowPos].south = new MazeCell(AMAZE_POSITION,
						AMAZE_POSITION);
					if (rowPos < Rows - 1) {
					    maze[colPos + 2][rowPos + 1].north = new MazeCell(AMAZE_POSITION,
						    AMAZE_POSITION);
					}

					if (colPos < Cols - 3) {
					    if (maze[colPos + 3][rowPos].south == null) {
						l = 4;
						maze[colPos + 3][rowPos].south = new MazeCell(AMAZE_POSITION,
							AMAZE_POSITION);
						if (rowPos < Rows - 1) {
						    maze[colPos + 3][rowPos + 1].north = new MazeCell(
							    AMAZE_POSITION, AMAZE_POSITION);
						}
					    }
					}
				    }
				}
			    }
			}

			// add prize
			boolean is_add_prize = true;
			// No coin sits on a wall run starting at the start or finish cell.
			if ((colPos == 0 && rowPos == 0) || (colPos == Cols - 1 && rowPos == Rows - 1))
			    is_add_prize = false;

			// Drawn along the cell's bottom edge, at row index plus one. Only these south walls
			// may carry coins.
			addWall(startPos_X + colPos * size, startPos_Y + (rowPos + 1) * size, size, 2, l, is_add_prize);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    break mazeLoop;
		}

	    }
	}

	// flag anim
	flag.animate(new long[] { 100, 100, 100, 100 }, new int[] { 0, 1, 2, 1 });

	sortChildren();
	// Turning this on last keeps the timers from testing a half-built maze.
	isGameStarted = true;

    }

	/**
	 * Children are gathered first and removed afterwards, since detaching while walking by index
	 * would shift the indices. detachChildren drops the coins attached to walls. Every connector
	 * is cleared before the bodies are destroyed, so no sprite stays linked to a freed body. Tag 0
	 * and hiding take effect at once, while the detach itself is queued.
	 */
	public void deleteGameMaze() {
		// *** Remove Walls ***//
		ArrayList<IEntity> toRemove = new ArrayList<IEntity>();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildByIndex(i).getTag() > 0) {
				toRemove.add(getChildByIndex(i));
				getChildByIndex(i).detachChildren();
			}
		}

		mPhysicsWorld.clearPhysicsConnectors();

		for (int i = 0; i < toRemove.size(); i++) {
			final IEntity rect = toRemove.get(i);
			if (rect.getUserData() != null) {
				if (rect.getUserData() instanceof Body) {
					mPhysicsWorld.destroyBody((Body) rect.getUserData());
				}
			}

			rect.setTag(0);
			rect.setUserData(null);
			rect.setVisible(false);
			rect.clearEntityModifiers();

			// detach on the update thread
			Main.instance.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					detachChild(rect);
				}
			});
		}
	}

	@Override
	public void dispose() {

		// The fields are nulled after unloading, so no maze method may run after dispose.
		super.dispose();

		// Remove Textures
		mCircleFaceTextureRegion.getTexture().unload();
		mCircleFaceTextureRegion = null;

		mRegionWall1.getTexture().unload();
		mRegionWall1 = null;
		mRegionWall2.getTexture().unload();
		mRegionWall2 = null;
		mRegionWall3.getTexture().unload();
		mRegionWall3 = null;
		mRegionWall4.getTexture().unload();
		mRegionWall4 = null;
		mRegionFlag.getTexture().unload();
		mRegionFlag = null;

		Main.unloadTextures(prizes);
		Main.instance.releaseSounds(prize_sounds);

		Main.releaseSound(tutorial_sound);
		tutorial_sound = null;

	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData arg0) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData accelerationData) {
		// Accelerometer x and y, multiplied by 5, become world gravity. Example: a sideways
		// reading of 2 gives 10 along x. The pooled vector is recycled right after setGravity,
		// which passes its values into the world.
		final Vector2 gravity = Vector2Pool.obtain(
				accelerationData.getX() * 5,
				accelerationData.getY() * 5);
		mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	/**
	 * Reset by each createGameMaze and shown on the end scene as the bonus score.
	 */
	public int bonus_collected = 0;
	ArrayList<Sprite> coins = new ArrayList<Sprite>();

	@Override
	public void onLoadComplete() {
		if (Main.gameSettings.isTutorialEnabled()) {
			startTutorial();
		}
	}

	@Override
	public void onLoadResources() {
		// The base path is global to the factory, so it must be set before each group of
		// createFromAsset calls that rely on it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/maze/");
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(
				Main.instance.getTextureManager(), 128, 512,
				TextureOptions.DEFAULT);
		// One column of four tiles; the blink in animateFace uses frames 0 to 3.
		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bitmapTextureAtlas, Main.appContext,
						"SmileAnim.png", 0, 0, 1, 4);
		bitmapTextureAtlas.load();
		// WALLS
		bitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(),
				128, 32, TextureOptions.DEFAULT);
		mRegionWall1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas, Main.appContext,
						"Line1.png", 0, 0);
		bitmapTextureAtlas.load();

		bitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(),
				256, 32, TextureOptions.DEFAULT);
		mRegionWall2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas, Main.appContext,
						"Line2.png", 0, 0);
		bitmapTextureAtlas.load();

		bitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(),
				512, 32, TextureOptions.DEFAULT);
		mRegionWall3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas, Main.appContext,
						"Line3.png", 0, 0);
		bitmapTextureAtlas.load();

		bitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(),
				512, 32, TextureOptions.DEFAULT);
		mRegionWall4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas, Main.appContext,
						"Line4.png", 0, 0);

		bitmapTextureAtlas.load();

		try {
			// Each prize image gets its own 64x64 atlas. An exception stops the loop, but prizes
			// already added stay usable.
			String[] list = Main.instance.getAssets().list("gfx/maze/Prizes");
			for (int i = 0; i < list.length; i++) {
				bitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(),
						64, 64, TextureOptions.DEFAULT);
				TextureRegion prizeRegion = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(bitmapTextureAtlas, Main.appContext,
								"Prizes/" + list[i], 0, 0);
				bitmapTextureAtlas.load();
				prizes.add(prizeRegion);
			}
		} catch (Exception e) {
			Log.e("ZZZ", "errro while load prizes" + e.toString());
		}

		// ----- FLAG -----

		bitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(),
				128, 512, TextureOptions.DEFAULT);
		// Three tiles, played as 0,1,2,1 by createGameMaze.
		mRegionFlag = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bitmapTextureAtlas, Main.appContext,
						"Flag_Anim.png", 0, 0, 1, 3);
		bitmapTextureAtlas.load();

		SoundFactory.setAssetBasePath("mfx/");

		try {
			String[] list = Main.instance.getAssets().list("mfx/eat_sounds");
			// Changing the base path here means the file names from the listing resolve inside the
			// sound folder. The inner catch skips only the sound that fails.
			SoundFactory.setAssetBasePath("mfx/eat_sounds/");
			for (int i = 0; i < list.length; i++) {
				Sound sound = null;
				try {
					sound = SoundFactory.createSoundFromAsset(
							Main.instance.getEngine().getSoundManager(), Main.instance,
							list[i]);
				} catch (Exception e) {
					Log.e("ZZZ", "fail load 'prize' sound=" + e.toString());
					continue;
				}
				prize_sounds.add(sound);
			}
		} catch (Exception e1) {
			Log.e("ZZZ", "fail load 'prize' sounds=" + e1.toString());
		}
		
		// tutorial sound
        try {
            // The tutorial folder name includes Main.localeSuffix. If loading fails,
            // tutorial_sound stays null, and startTutorial checks for that.
            SoundFactory.setAssetBasePath("mfx/Tutorial" + Main.localeSuffix + "/");
            tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "flip the phone and get to the finish line.ogg");
        } catch (Exception e) {
            Log.e("ZZZ", "ERROR load tutorial sound");
            e.printStackTrace();
        }
	}

	ArrayList<Sound> prize_sounds = new ArrayList<Sound>();

	@Override
	public void onLoadScene() {
		// The end scene must exist before checkGameEnd can show it, and the physics world must
		// exist before createGameMaze adds bodies.
		gameEndScene = new GameEndScene(this, true);

		// Create bg
		Sprite bg = new Sprite(0, 0, Main.gameResources.backgroundRegion,
				Main.vertexBufferManager);
		setBackground(new SpriteBackground(bg));

		setUpPhysicsWorld();
		createGameMaze();

		// bottom menu
		Sprite bottom_menu = new Sprite(Main.designWidth * 0.027f,
				Main.designHeight * 0.87f, Main.gameResources.bottomMenuRegion,
				Main.vertexBufferManager);

		attachChild(bottom_menu);

		Main.gameResources.createBackButton(this, this, Main.designWidth * 0.05f,
				Main.designHeight * 0.9f);
		Main.gameResources.createMusicToggle(this, Main.designWidth * 0.8f,
				Main.designHeight * 0.9f);
		Main.gameResources.createSoundToggle(this, Main.designWidth * 0.85f,
				Main.designHeight * 0.9f);
		Main.gameResources
				.createVibroToggle(this, Main.designWidth * 0.9f, Main.designHeight * 0.9f);
		Main.gameResources.attachDifficultyMenu(this);
		Main.gameResources.createInactiveOverlay(this);

		// add timer
		TimerHandler timerHandler = new TimerHandler(0.1f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler arg0) {
						checkGameEnd();
					}
				});
		Main.instance.getEngine().registerUpdateHandler(timerHandler);

		TimerHandler timerHandler2 = new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler arg0) {
						checkCollectinCoins();
					}
				});

		Main.instance.getEngine().registerUpdateHandler(timerHandler2);
	}

    public void startTutorial() {

        // The delay modifier runs on this scene, so the tutorial sound plays 0.8 s after loading
        // completes.
        DelayModifier del = new DelayModifier(0.8f, new IEntityModifierListener() {

            public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
                // the tutorial sound may have failed to load
                if (tutorial_sound != null) {
                    tutorial_sound.play();
                }
            }

            public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
                
            }

        });
        
        registerEntityModifier(del);
        
        
    }
}
