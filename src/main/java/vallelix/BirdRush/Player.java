/*
 * Runs the bird through a round. Each update raises the score over time and moves the bird up or
 * down by the direction set from outside. Once falling is set, it drops the bird off screen and
 * restarts the game through the panel. setGamePanel must be called before a fall completes,
 * because that path calls restartGame.
 */
package vallelix.BirdRush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The bird steered by setDirection; its score counts time alive.
 */
public class Player extends GameObject {
    private Bitmap spritesheet, fallbird;
    private int score;
    private boolean flystate, falling, playing, finDash;
    private Animation animation = new Animation();
    private GamePanel gamePanel;
    private float sfx, sfy;
    private long startTime;
    private int direction;

    public Player(Bitmap res, int w, int h, int numFrames, Bitmap bird, float sfx, float sfy){
        // The bird starts 100 scaled pixels from the left edge, centered vertically.
        x = (int)(100 * sfx);
        y = (int)(GamePanel.HEIGHT * sfy / 2);
        dy = 0;
        score = 0;

        if(sfy > 1 && sfy > sfx){
            height = (int)(h * sfx);
            width = (int)(w * sfx);
        } else{
            height = (int)(h * sfy);
            width = (int)(w * sfy);
        }
        falling = false;
        this.sfx = sfx;
        this.sfy = sfy;

        fallbird = Bitmap.createScaledBitmap(bird, width, height, true);

        Bitmap[] image = new Bitmap[numFrames];
        spritesheet = Bitmap.createScaledBitmap(res, width * numFrames, height, true);


        for(int i = 0; i < image.length; i++){
            image[i] = Bitmap.createBitmap(spritesheet, i * width, 0, width, height);
        }
        animation.setFrames(image);
        animation.setDelay(66);

        startTime = System.nanoTime();

    }
    public void setDirection(int direction)
    {
        this.direction = direction;
    }
    public void update(){

        // The score gains at most one point per update, once more than 100 ms have passed since
        // the last point. When updates come often, that is roughly ten points per second of play.
        if((System.nanoTime() - startTime)/1000000 > 100)
        {
            score += 1;
            startTime = System.nanoTime();
        }

        animation.update();

        if(!falling){
            // Direction 1 moves the bird down 9 scaled pixels and 2 moves it up, with limits at
            // 465 and 10 scaled pixels; any other value holds it still. flystate records the last
            // move, true for down.
            if(direction == 1 && y < 465 * sfy)
            {
                y += (int)(9 * sfy);
                flystate = true;
            }
            if(direction == 2 && y > 10 * sfy)
            {
                y -= (int)(9 * sfy);
                flystate = false;
            }
        }

        if(falling){
            // The fall is unscaled, 30 down and 5 right per update. Past 750 scaled pixels, the
            // bird stops playing, its score is cleared and it returns to the start point.
            y += 30;
            x += 5;
            if(y > 750 * sfy){
                falling = false;
                setPlaying(false);
                this.resetScore();
                gamePanel.restartGame();
                x = (int)(100 * sfx);
                y = (int)(GamePanel.HEIGHT * sfy / 2);
            }
        }


    }

    public void draw(Canvas canvas) {

        if(!falling){
            canvas.drawBitmap(animation.getImage(), x, y, null);
        }

        if(falling){
            canvas.drawBitmap(fallbird, x, y, null);
        }

    }

    public int getScore(){
        return score;
    }

    public boolean getPlaying(){
        return playing;
    }

    public void setPlaying(boolean b){
        playing = b;
    }

    public void setGamePanel(GamePanel gamePanel){
        this.gamePanel = gamePanel;
    }

    public void resetScore(){
        score = 0;
    }

    public void setfall(boolean tf){
        falling = tf;
    }

    public boolean getflystate(){
        return flystate;
    }

    @Override
    public Rect getRectangle(){
        // The hit box is inset 30 scaled pixels on each side, so contact counts only well inside
        // the sprite.
        return new Rect(x + (int)(30 * sfx), y + (int)(30 * sfy), x + width - (int)(30 * sfx), y + height - (int)(30 * sfy));
    }
}
