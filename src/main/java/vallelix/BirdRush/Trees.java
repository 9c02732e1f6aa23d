/*
 * A ground obstacle with its design position and size scaled per axis. It is animated from a
 * horizontal sprite sheet and moves left on each update by a speed set from the score.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A ground obstacle placed in design coordinates. Its height follows sfy so that every tree
 * keeps standing on the ground line; it scrolls left with the ground, faster as the score grows.
 */
public class Trees extends GameObject {
    private Bitmap spritesheet;
    private Animation animation = new Animation();
    private int score, speed;

    public Trees(Bitmap res, int x, int y, int w, int h, int s, int numFrames, float sfx, float sfy) {
        this.x = (int)(x * sfx);
        this.y = (int)(y * sfy);
        width = (int)(w * sfx);
        // Each axis is scaled on its own, so the sprite may stretch: a 100x200 tree at sfx 2 and
        // sfy 0.5 becomes 200x100.
        height = (int)(h * sfy);

        score = s;

        // Like the ground layer, it starts at 5*sfy and is capped at 40*sfy.
        speed = (int)((5 + (score/50)) * sfy); //  SPEED
        // score/50 is integer division: score 120 at sfy 1.5 gives (5+2)*1.5 = 10.5, cut to 10.
        // The cap is reached at score 1750.
        if (speed > (40 * sfy)) speed = (int)(40 * sfy);

        Bitmap[] image = new Bitmap[numFrames];
        spritesheet = Bitmap.createScaledBitmap(res, width * numFrames, height, true);

        for(int i = 0; i < image.length; i++){
            image[i] = Bitmap.createBitmap(spritesheet, i * width, 0, width, height);
        }
        animation.setFrames(image);
        animation.setDelay(100);
    }

    public void update(){
        x -= speed;
        animation.update();
    }

    public void draw(Canvas canvas) {
        try{
            canvas.drawBitmap(animation.getImage(), x, y, null);
        }catch (Exception e){

        }
    }
}
