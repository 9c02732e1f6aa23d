/*
 * Paints a three-layer parallax scene of sky, mountains and ground that scrolls left and speeds up
 * over time. update shifts and wraps each layer's offset at its own speed, and draw fills the
 * screen from those offsets, back layer first.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Background {

    private Bitmap ground, mountain, sky;
    private float x, x1, x2, speed, medspeed, slowspeed, sfx, sfy;

    public Background(Bitmap ground, Bitmap mountain, Bitmap sky, float sfx, float sfy){
        this.sfx = sfx;
        this.sfy = sfy;
        this.ground = Bitmap.createScaledBitmap(ground, (int)(GamePanel.WIDTH * sfx), (int)(GamePanel.HEIGHT * sfy), true);

        this.mountain = Bitmap.createScaledBitmap(mountain, (int)(GamePanel.WIDTH * sfx), (int)(GamePanel.HEIGHT * sfy), true);

        this.sky = Bitmap.createScaledBitmap(sky, (int)(GamePanel.WIDTH * sfx), (int)(GamePanel.HEIGHT * sfy), true);

        // Starting speeds keep a 5:2:1 ratio between ground, mountain and sky, scaled by sfy.
        speed = 5 * sfy;
        slowspeed = 1 * sfy;
        medspeed = 2 * sfy;
    }

    public void update(){
        x -= speed;
        // After a full width has scrolled past, the offset returns to zero. All three layers were
        // scaled to the same width, so the ground width serves for each.
        if(x < -ground.getWidth()){
            x = 0;
        }
        // The ramp and caps are unscaled: at sfy 1 the ground climbs from 5 to its cap of 40 after
        // about 5,833 updates.
        speed += 0.006;
        if(speed >= 40){
            speed = 40;
        }

        x1 -= medspeed;
        if(x1 < -ground.getWidth()){
            x1 = 0;
        }
        medspeed += 0.003;
        if(medspeed >= 25){
            medspeed = 25;
        }
        x2 -= slowspeed;
        if(x2 < -ground.getWidth()){
            x2 = 0;
        }
        slowspeed += 0.0008;
        if(slowspeed >= 15){
            slowspeed = 15;
        }

    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(sky, x2, 0, null);
        // While a layer is shifted left, a second copy drawn one width to the right closes the
        // gap.
        if(x2 < 0){
            canvas.drawBitmap(sky, x2 + ground.getWidth(), 0, null);
        }

        canvas.drawBitmap(mountain, x1, 0, null);
        if(x1 < 0){
            canvas.drawBitmap(mountain, x1 + ground.getWidth(), 0, null);
        }

        canvas.drawBitmap(ground, x, 0, null);
        if(x < 0){
            canvas.drawBitmap(ground, x + ground.getWidth(), 0, null);
        }
    }

    /**
     * All three layers restart at their starting 5:2:1 speeds, then ramp toward their own caps
     * again.
     */
    public void resetSpeed(){
        speed = 5 * sfy;
        slowspeed = 1 * sfy;
        medspeed = 2 * sfy;
    }
}
