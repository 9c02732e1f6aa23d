/*
 * A ship attack that announces itself before striking. For the first 1300 ms it shows a warning
 * icon at the right edge, then a danger sign. After 1400 ms the animated ship itself charges left
 * along its row.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Ships extends GameObject {

    private Bitmap spritesheet, warning, danger;
    private Animation animation = new Animation();
    private float sfx, sfy;
    private int score, speed, status;
    private long shipStartTime;

    public Ships(Bitmap res, int x, int y, int w, int h, int s, int numFrames, Bitmap dang, Bitmap warn, float sfx, float sfy) {
        this.x = (int)(x * sfx);
        this.y = (int)(y * sfy);

        if(sfy > 1 && sfy > sfx){
            height = (int)(h * sfx);
            width = (int)(w * sfx);
        } else{
            height = (int)(h * sfy);
            width = (int)(w * sfy);
        }

        this.sfx = sfx;
        this.sfy = sfy;

        warning = Bitmap.createScaledBitmap(warn, (int)(36 * sfx), (int)(49 * sfx), true);
        // The warning has a fixed design size of 36 by 49, while the danger sign keeps its own
        // size; both scale by sfx on each axis.
        danger = Bitmap.createScaledBitmap(dang, (int)(dang.getWidth() * sfx), (int)(dang.getHeight() * sfx), true);

        shipStartTime = System.nanoTime();

        // With score at its default of zero, speed comes to 60 times sfy, for example 60 at sfy 1.
        speed = (int)((60 + (score/40)) * sfy); //  SPEED

        Bitmap[] image = new Bitmap[numFrames];
        spritesheet = Bitmap.createScaledBitmap(res, width * numFrames, height, true);

        for(int i = 0; i < image.length; i++){
            image[i] = Bitmap.createBitmap(spritesheet, i * width, 0, width, height);
        }
        animation.setFrames(image);
        animation.setDelay(100);
    }

    public void update(){
        // Milliseconds since construction pick the phase: 0 until 1300, 1 until 1400, then 2 from
        // then on.
        long shipElapsed = (System.nanoTime() - shipStartTime)/1000000;

        if(shipElapsed > 1300){
            status = 1;//danger
        }

        if(shipElapsed > 1400){
            status = 2;//spaceship attack
        }

        if(status == 2){
            x -= speed;
        }


        animation.update();
    }

    public void draw(Canvas canvas) {
        if(status == 0){
            canvas.drawBitmap(warning, 1245 * sfx, y, null);
        }
        if(status == 1){
            canvas.drawBitmap(danger,1245 * sfx, y, null);
        }
        if(status == 2){
            try{
                canvas.drawBitmap(animation.getImage(), x, y, null);
            }catch (Exception e){

            }
        }
    }
}
