/*
 * Overlay scene whose children animate in and out. Show() fades each child in and drops it into
 * place. back() works in two passes: the first fades the visible children out and gives the first
 * one a BackFadeListener. When that fade ends, the listener sets is_trully_back and calls back()
 * again to leave the scene. Each child's resting Y is kept in its user data between these calls.
 */
package info.tordeza.freekidsgames10in1;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseLinear;

public class SubScene extends Scene
{	
	/**
	 * One overlay shared by every sub scene; crntOpenedScene is the scene a press outside its box
	 * closes.
	 */
	public static Rectangle inactive_rectangle = null;
	public static SubScene crntOpenedScene;
	
	boolean is_trully_back = false;

	public SubScene()
	{
		super();
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setBackgroundEnabled(false);
	}

	public void back()
	{
		if(is_trully_back)
		{
			is_trully_back = false;
			Main.instance.updateAdLayout();
			super.back();
		}
		else
		{
			boolean firstVisible = true;
			int i = 0;
			while(i < getChildCount())
			{
				if(getChildByIndex(i).isVisible())
				{
					IEntity child;
					try
					{
						child = getChildByIndex(i);
					}
					catch(Exception exception)
					{
						i++;
						continue;
					}
					child.clearEntityModifiers();
					float restingY = -1F;
					try
					{
						// Show() stores each child's resting Y as user data. If it can't be read,
						// restingY stays -1 and the current Y is used.
						restingY = Float.parseFloat(child.getUserData().toString());
					}
					catch(Exception exception1)
					{
						exception1.printStackTrace();
					}
					if(restingY == -1F)
					{
						restingY = child.getY();
					}
					// only the first visible child gets the listener that finishes the back transition
					if(firstVisible)
					{
						child.registerEntityModifier(new AlphaModifier(0.4F, 1F, 0.0F, new BackFadeListener(this, restingY)));
						// Only this child also moves to a Y of 1.1 times Main.designHeight, over
						// 0.3 seconds.
						child.registerEntityModifier(new MoveModifier(0.3f, child.getX(), child.getX(), child.getY(), 1.1f * Main.designHeight, EaseLinear.getInstance()));
						firstVisible = false;
					}
					else
					{
						child.registerEntityModifier(new AlphaModifier(0.4F, 1F, 0.0F));
					}
				}
				i++;
			}
		}
	}

	public void Show()
	{
		if(inactive_rectangle != null)
		{
			// A GameEndScene shows the overlay but neither registers it nor becomes
			// crntOpenedScene, so a press outside its box does not close it.
			if(!(this instanceof GameEndScene))
			{
				registerTouchArea(inactive_rectangle);
				crntOpenedScene = this;
			}
			inactive_rectangle.setVisible(true);
		}
		for(int i = 0; i < getChildCount(); i++)
		{
			AlphaModifier fadeIn = new AlphaModifier(0.45F, 0.0F, 1.0F);
			IEntity child;
			try
			{
				child = getChildByIndex(i);
			}
			catch(Exception ex)
			{
				continue;
			}
			child.setAlpha(0.0F);
			child.clearEntityModifiers();
			child.registerEntityModifier(fadeIn);
			if(child.getUserData() == null)
			{
				child.setUserData(child.getY());
			}
			// Each child moves from its negated Y to its current Y over 2 seconds: a child at 300
			// starts at -300.
			child.registerEntityModifier(new MoveModifier(2, child.getX(), child.getX(), -child.getY(), child.getY(), EaseElasticOut.getInstance()));
		}
	}

    /**
     * Every attached child starts invisible until Show() fades it in. The blend function applies
     * only to Sprites; for other entities the cast throws after alpha is already set, and the
     * exception is ignored.
     */
    public void attachChild(IEntity entity)
    {
        try
        {
            entity.setAlpha(0.0F);
            ((Sprite)entity).setBlendFunction(GL10.GL_SRC_ALPHA,  GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        catch(Exception e)
        {
        }
        super.attachChild(entity);
    }
}
