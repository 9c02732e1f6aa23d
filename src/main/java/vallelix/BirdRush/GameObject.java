/*
 * Position and size shared by the moving sprites; x and y are the top-left corner, so the default
 * collision box spans width and height from there.
 */
package vallelix.BirdRush;

import android.graphics.Rect;

/**
 * Base of everything that moves on the game canvas: a position and a size in screen pixels.
 */
public abstract class GameObject {
    protected int x, y, dy, width, height;

    public int getX(){
        return x;
    }

    public int getY(){
        return y;
    }

    /**
     * The collision box. By default it is the whole sprite; subclasses trim or grow it.
     */
    public Rect getRectangle(){
        return new Rect(x, y, x + width, y + height);
    }
}
