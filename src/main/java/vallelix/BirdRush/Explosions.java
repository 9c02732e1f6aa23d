/*
 * An explosion entry whose draw paints nothing, so drawing GamePanel's list of them changes
 * nothing on screen.
 */
package vallelix.BirdRush;

import android.graphics.Canvas;

/**
 * An entry of GamePanel's explosion list, which GamePanel draws and clears but never fills: the
 * explosion of a hit is drawn by GamePanel itself. So there is nothing of its own to draw.
 */
public class Explosions {

    public void draw(Canvas canvas){

    }
}
