/*
 * A flying obstacle that crosses the screen right to left while bobbing inside a band around its
 * spawn height. It is animated from a horizontal sprite sheet split into equal frames.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

public class Bats extends GameObject {
    private Bitmap spritesheet;
    private Animation animation = new Animation();
    private int maxVal, minVal, yConst, speed, score;
    private Random rand = new Random();
    private Boolean upFin;

    public Bats(Bitmap res, int x, int y, int w, int h, int s, int numFrames, float sfx, float sfy) {
        this.x = (int)(x * sfx);
        this.y = (int)(y * sfy);

        // Size uses sfx when sfy is above 1 and larger than sfx, otherwise sfy. For example, sfx
        // 1.2 with sfy 1.5 uses 1.2, and sfx 1.5 with sfy 1.2 also uses 1.2.
        if(sfy > 1 && sfy > sfx){
            height = (int)(h * sfx);
            width = (int)(w * sfx);
        } else{
            height = (int)(h * sfy);
            width = (int)(w * sfy);
        }

        score = s;
        // Because y grows downward, maxVal is the upper edge of the band, 40 scaled pixels above
        // the start, and minVal is the lower edge.
        maxVal = this.y - (int)(40 * sfy);
        minVal = this.y  + (int)(40 * sfy);
        upFin = false;
        yConst = y;

        // Integer division adds one speed step per 50 points: score 250 gives 10 at sfy 1, capped
        // at 15.
        speed = (int)((5 + (score/50)) * sfy); //  SPEED
        if (speed > (15 * sfy)) speed = (int)(15 * sfy);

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
        // Each step moves a random amount up to half the speed. upFin false means descending
        // toward minVal, and reaching either edge flips the direction.
        double random = (double)rand.nextFloat() * (speed / 2);
        if (y < minVal && (!upFin)) {
            y += random;
            if (y >= minVal) {
                upFin = true;
            }
        } else if (y > maxVal && upFin) {
            y -= random;
            if (y <= maxVal) {
                upFin = false;
            }
        }

        animation.update();

    }

    public void draw(Canvas canvas) {
        try{
          canvas.drawBitmap(animation.getImage(), x, y, null);
        }catch (Exception e){

        }
    }

    @Override
    public Rect getRectangle(){
        // The hit box trims 25 unscaled pixels from the right and bottom.
        return new Rect(x, y,x + width-25, y + height -25);
    }
}
