/*
 * A comet obstacle that drifts left and down along one of four randomly chosen slopes. Its
 * animation frames are rotated by angle once, at construction.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.Random;

/**
 * A diagonal obstacle whose frames are pre-rotated by angle, in degrees.
 */
public class Commets extends GameObject {

    private Bitmap spritesheet;
    private Animation animation = new Animation();
    private int score, speed;
    int angle;
    private float sfx, sfy;
    private Random commettype = new Random();
    private Matrix matrix;
    int commetnumber;

    public Commets(Bitmap res, int x, int y, int w, int h, int s, int numFrames, int angle, float sfx, float sfy) {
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
        this.angle = angle;
        this.sfx = sfx;
        this.sfy = sfy;

        // nextInt(19) + 1 yields 1 to 19, which update groups into four slope bands.
        commetnumber = commettype.nextInt(19) + 1;

        // Integer division gives speed 0 for any score below 60, so such a comet stays in place.
        // Score 300 gives 5 at sfy 1, capped at 14.
        speed = (int)((score/60) * sfy); //  SPEED
        if (speed > (14 * sfy)) speed = (int)(14 * sfy);

        matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap[] image = new Bitmap[numFrames];
        spritesheet = Bitmap.createScaledBitmap(res, width * numFrames, height, true);

        for(int i = 0; i < image.length; i++){
            // Each frame is cut through the rotation matrix and comes out already turned, so draw
            // needs no per-frame rotation.
            image[i] = Bitmap.createBitmap(spritesheet, i * width, 0, width, height, matrix, true);
        }
        animation.setFrames(image);
        animation.setDelay(75);
    }

    public void update(){

        // With speed 5, type 7 falls in the second band and moves 11.5 left and 2.5 down per
        // update.
        if(commetnumber>0 && commetnumber<=5)
        {
            x -= speed * 2;
            y += speed * .2;
        }

        if(commetnumber>5 && commetnumber<=10)
        {
            x -= speed * 2.3;
            y += speed * .5;
        }

        if(commetnumber>10 && commetnumber<=15)
        {
            x -= speed * 2.1;
            y += speed * .6;
        }

        if(commetnumber>15 && commetnumber<=20)
        {
            x -= speed * 2.5;
            y += speed * .8;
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
        // The hit box is inset 10 unscaled pixels at the top left and 15 at the bottom right.
        return new Rect(x + 10, y + 10, x + width - 15, y + height - 15);
    }
}
