/*
 * A collectible coin that slides left at a score-dependent speed and spins once as it nears the
 * left part of the screen.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Coins extends GameObject{

    private Bitmap spritesheet;
    private Animation animation = new Animation();
    private int score, speed;
    private float sfx, sfy;

    public Coins(Bitmap res, int x, int y, int w, int h, int s, int numFrames, float sfx, float sfy) {
        this.x = (int)(x * sfx);
        this.y = (int)(y * sfy);

        if(sfy > 1 && sfy > sfx){
            height = (int)(h * sfx);
            width = (int)(w * sfx);
        } else{
            height = (int)(h * sfy);
            width = (int)(w * sfy);
        }

        score = s;
        this.sfx = sfx;
        this.sfy = sfy;

        // Speed gains one step per 40 points: score 400 gives 18 at sfy 1, capped at 40 times sfy.
        speed = (int)((8 + (score/40)) * sfy); //  SPEED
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
        // Frames advance only after x drops below 650 and stop once the cycle has played, so the
        // coin spins a single time.
        if (!animation.playedOnce() && x < 650) {
            animation.update();
        }
    }

    public void draw(Canvas canvas) {
        try{
            canvas.drawBitmap(animation.getImage(), x, y, null);
        }catch (Exception e){

        }
    }

    @Override
    public Rect getRectangle(){
        // The hit box is padded by 8 scaled pixels on every side, so a pickup registers slightly
        // before the sprite touches.
        return new Rect(x - (int)(8 * sfx), y - (int)(8 * sfx), x + width + (int)(8 * sfx), y + height + (int)(8 * sfx));
    }
}
