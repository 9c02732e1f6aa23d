/*
 * A left-flying, animated obstacle. The constructor sizes it, fixes its speed from the score and
 * cuts its frames from a horizontal sprite sheet. Each update moves it by that speed and advances
 * the animation.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An obstacle that flies straight left, faster as the score grows. x and y come already scaled.
 */
public class Missile extends GameObject {
    private Bitmap spritesheet;
    private Animation animation = new Animation();
    private int score, speed;

    public Missile(Bitmap res, int x, int y, int w, int h, int s, int numFrames, float sfx, float sfy) {
        this.x = x;
        this.y = y;

        // Above a vertical factor of 1 the smaller factor is used: at sfx 1.5 and sfy 2, a 75x49
        // missile becomes 112x73. At or below 1, sfy is always used.
        if(sfy > 1 && sfy > sfx){
            height = (int)(h * sfx);
            width = (int)(w * sfx);
        } else{
            height = (int)(h * sfy);
            width = (int)(w * sfy);
        }

        score = s;

        // The speed rises every 30 points, from 7*sfy at score 0 up to the 40*sfy cap.
        speed = (int)((7 + (score/30)) * sfy); //  SPEED
        // At sfy 1, score 300 gives 7+10=17 a pass, and the cap of 40 is reached at score 990.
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
