/*
 * Runs the whole game screen on one SurfaceView. In the side-scrolling flight, missiles, trees,
 * comets, ships and bats cost lives, and coins and hearts are picked up; there is also a title
 * menu and a two-page shop for characters and life upgrades. surfaceCreated loads saved stats,
 * works out the screen scale factors, decodes bitmaps and sounds, makes empty object lists and
 * starts a MainThread with this panel; surfaceDestroyed stops that thread and releases the sounds.
 * onTouchEvent and update are synchronized on the panel and steer the same mode flags:
 * player.getPlaying, gameOn, shopping, birdShopping and upgradeShopping. update spawns and moves
 * objects on score-driven timers and handles collisions, draw paints the world, HUD and menu or
 * shop, and saveStats and updateStats keep money, best distance, purchases, equipment, lives and
 * mute in SharedPreferences.
 */
package vallelix.BirdRush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every position and tap box in this class is written on a 1300 by 650 design grid and multiplied
 * by widthScale or heightScale where it is used, so the same numbers line up on any screen. Moving
 * a drawn button therefore usually needs the same change to its tap box in onTouchEvent.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback{

    //Declare the height and width to use for scaling the images for all phone sizes
    public static final int WIDTH = 1300;
    /**
     * WIDTH and HEIGHT are that design grid. surfaceCreated divides the real screen size by them
     * to get the scale factors, and update uses HEIGHT for the spawn heights of missiles and
     * hearts.
     */
    public static final int HEIGHT = 650;

    /**
     * The three looping tracks (gamesound, menusound, shopsound) are switched by pausing one and
     * starting another at each menu, shop and run change; the other five play once per start. All
     * eight are made in surfaceCreated and released in surfaceDestroyed, so none may be used
     * outside that window.
     */
    private MediaPlayer boomsound, coinsound,coinsound1,coinsound2, gamesound, menusound, shopsound, clicksound;

    //Random class used for the level generation
    private Random rand = new Random();
    /**
     * Each spawn choice has its own generator: treenum picks the tree pattern, cointype the coin
     * pattern and coinNum the coin height, while rand gives the heights of missiles, ships, bats
     * and hearts.
     */
    private Random treenum = new Random();
    private Random coinNum = new Random();
    private Random cointype = new Random();


    //Boolean used for showing the shop menu
    private boolean shopping;
    /**
     * When set, the music swaps, the boom, the coin sounds and the menu clicks are skipped; the
     * shop's buy, equip and upgrade taps and the mute toggle itself call clicksound either way. It
     * is saved under mute, which reads back as true when nothing is stored.
     */
    private boolean musicMute;
    /**
     * birdShopping and upgradeShopping choose which shop page is shown and tapped, and they only
     * count while shopping is true. Opening the shop sets birdShopping, the Next box swaps the
     * two, and the back box clears all three flags together.
     */
    private boolean birdShopping;
    private boolean upgradeShopping;

    //Lists to store all the objects present
    private ArrayList<Missile> missiles;
    /**
     * Each list is filled by a spawn timer in update. Per frame it loses at most one entry, when
     * an entry is hit or leaves the screen, and draw empties it completely on every frame in which
     * the player is not playing.
     */
    private ArrayList<Trees> trees;
    private ArrayList<Coins> coins;
    private ArrayList<Explosions> explosions;
    private ArrayList<Commets> commets;
    private ArrayList<Ships> ships;
    private ArrayList<Bats> bats;
    private ArrayList<Lives> lives;

    /**
     * Art for the upgrade page: the one, two and three heart frames, the line drawn behind them,
     * and the lock shown over the three-lives cell until two lives are bought.
     */
    private Bitmap heartFrame;
    private Bitmap doubleHeart;
    private Bitmap trippleHeart;
    private Bitmap redLine;
    private Bitmap locked;
    private Bitmap heartUpgrade;

    //Variables declared to hold the X cord and Y cord of the explosion
    private float explosionX;
    /**
     * Set to the position of the object just hit. The next draw reads it and paints the explosion
     * there once while drawExplosion is true.
     */
    private float explosionY;

    //Int to hold the players current lives
    private int livesLeft;
    /**
     * totalLives is the bought maximum of 1, 2 or 3 and is saved. livesLeft drops by one per hit,
     * is not saved, and restartlives resets it to totalLives when a run starts and when it reaches
     * 0.
     */
    private int totalLives;

    /**
     * The shop sells three lives only after two, so threelivesBought can only become true while
     * twolivesBought already is.
     */
    private boolean twolivesBought;
    private boolean threelivesBought;


    //Storing the image of the selected Character
    private int playerimage;


    /**
     * A new MainThread is made in every surfaceCreated because a Java Thread object can be started
     * only once. surfaceDestroyed stops and joins the current one before the next surface makes
     * another.
     */
    private MainThread thread;
    private Background bg;
    private Player player;
    /**
     * Title menu art and buttons. update animates it whenever the player is not playing; draw
     * paints it only when the shop is also closed.
     */
    private AfterMenu afterMenu;


    //Declaring all the times to spawn items
    private long missileStartTime;
    /**
     * Each holds the System.nanoTime() of the last spawn of its kind. update divides the gap by
     * 1,000,000 to get milliseconds and compares it with an interval that shrinks as the score
     * grows. surfaceCreated sets all of them, so the first object of each kind waits a full
     * interval.
     */
    private long coinsStartTime;
    private long treesStartTime;
    private long commetsStartTime;
    private long shipsStartTime;

    private long batsStartTime;
    private long livesStartTime;


    //for adjusting paint fills in the canvas
    private Paint fillScore,outlineScore,coinFillScore,coinOutline,bestFill,bestOutline;

    /**
     * Coins picked up in the current run. It is shown under the score, zeroed by resetCoinScore
     * when the last life is lost, and never saved.
     */
    private int coinScore;

    /**
     * Highest run distance. Only checkBestScore raises it, and it is saved with the other stats.
     */
    private int bestScore;

    /**
     * Spendable money. Each coin picked up adds one, each purchase takes its price, and it is
     * saved under totalmoney.
     */
    private int totalMoney;

    //Boolean values to see if an explosion must be drawn
    private boolean drawExplosion;

    /**
     * The context given to the constructor, used for preferences, media players, the window
     * service and the share chooser.
     */
    private Context mContext;

    /**
     * Set by the play tap, and cleared by each new surface and by restartGame. update runs the
     * world step while either this or player.getPlaying() is true.
     */
    private boolean gameOn;

    //Bitmaps to display in the game
    private Bitmap explosion,heart,next,redx;

    /**
     * Shop icons, one per character cell, scaled in surfaceCreated. monkey is decoded from the
     * monsterframe resource and monster from greenmonsterframe.
     */
    private Bitmap bluebird, goodbat,bluehat,brownhat,pinky,greenhat,pinkstripe,yellowbird, hairbird,chicken,monkey,monster;

    private Bitmap greenpanel;

    private Bitmap redfly;

    private Bitmap title;

    private Bitmap backbutton;


    /**
     * full is the shop background at full screen size, bluePanel is the frame of each shop cell,
     * and coinpile sits beside the money count.
     */
    private Bitmap full, bluePanel, coinpile;

    //Boolean upgrades for saving/loading data
    private Boolean squarebirdbought,squarebirdequipped,bluehatbought,bluehatequipped,brownhatbought, brownhatequipped;
    /**
     * These are boxed Booleans and stay null until updateStats assigns them. saveStats and the
     * shop taps unbox them, so updateStats must run before either; surfaceCreated does this by
     * calling it first.
     */
    private Boolean pinkybought, pinkyequipped, batbought, batequipped, greenhatbought, greenhatequipped;
    private Boolean hairbirdbought, hairbirdequipped, yellowbirdequipped,pinkstripebought,pinkstripeequipped;
    private Boolean chickenbought, chickenequipped, monkeybought, monkeyequipped;

    private boolean monsterbought;
    private boolean monsterequipped;

    /**
     * Fly is never bought with money: checkBestScore sets flybought once the best run passes 2500,
     * and the fly cell can only equip.
     */
    private boolean flybought;
    private boolean flyequipped;

    //Variables for the x cord and y cord of where/if the user touched the screen
    private float xcord,ycord;

    //Floats to scale the bitmap sizes
    private float widthScale;
    /**
     * Ratio of real screen pixels to the design grid, set once per surface. Every drawn position
     * and every tap box multiplies a grid value by one of these.
     */
    private float heightScale;


    //Constructor for the GamePanel
    public GamePanel(Context context, AttributeSet attrs)  {
        // Only the callback is wired here; the thread, bitmaps, sounds and lists are created in
        // surfaceCreated.
        super(context, attrs);
        mContext = context;
        // Registering the callback is what makes the surface lifecycle methods below run for this
        // panel, and setFocusable lets the view take focus.
        getHolder().addCallback(this);
        setFocusable(true);

    }

    /**
     * Size changes are ignored; the scale factors and scaled bitmaps are computed only in
     * surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    //Pauses the music and stops the game thread when the surface is destroyed
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)  {
            // The three music loops are paused before the thread is stopped, so no track keeps
            // playing while the surface is gone.
            menusound.pause();
            gamesound.pause();
            shopsound.pause();
            boolean retry = true;
            int counter = 0;
            // Each pass asks the thread to stop and then waits in join. An InterruptedException
            // leaves retry true, so the loop tries again, giving up after 100000 passes.
            while(retry && counter<100000) {
                counter++;
                try {
                    thread.setRunning(false);
                    thread.join();
                    retry = false;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // surfaceCreated makes all the media players anew, so the ones of this surface are
            // released once the loop that plays them has stopped.
            gamesound.release();
            menusound.release();
            boomsound.release();
            coinsound.release();
            coinsound1.release();
            coinsound2.release();
            shopsound.release();
            clicksound.release();
    }

    //Method to launch the game
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Saved stats are loaded first because the player choice, musicMute and the boxed Boolean
        // flags must be set before the player is built, music starts or anything is saved.
        updateStats(mContext);
        //gets the current window from the device
        WindowManager wm =
                (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        // getRealMetrics gives the full display size in pixels, including the system bar areas, so
        // the scale covers the whole surface.
        display.getRealMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().densityDpi;

        //Get the height and width of the current device
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth = outMetrics.widthPixels / density;

        //Get the original dimensions we drew our images at
        float origWidth = WIDTH/density;
        float origHeight = HEIGHT/density;

        // Scale the images to the new size from the original size we drew at
        widthScale = dpWidth / origWidth;
        // The density cancels out: widthScale is widthPixels / 1300 and heightScale is
        // heightPixels / 650. A 1920 by 1080 screen gives widthScale 1920 / 1300 ≈ 1.477 and
        // heightScale 1080 / 650 ≈ 1.662, so the grid point (825, 395) lands at about (1218, 656)
        // pixels.
        heightScale = dpHeight / origHeight;

        // A new surface opens with gameOn cleared, so the world step in update waits for the
        // player to be playing.
        gameOn = false;



        // The background is built from the ground, mountain and sky images and the two scale
        // factors.
        bg = new Background(BitmapFactory.decodeResource(getResources(), R.drawable.ground),BitmapFactory.decodeResource(getResources(), R.drawable.mountain),
                BitmapFactory.decodeResource(getResources(), R.drawable.sky), widthScale, heightScale);

        //Checks which player image was equipped before launching to decode the correct bitmap
        if(playerimage == 0){
            // Each value of playerimage from 0 to 12 picks a sprite, three numbers and a falling
            // sprite for Player. A value outside that range matches no branch and leaves player
            // unset, so playerimage must stay within 0 to 12. update rebuilds the player from the
            // same table while no run is on.
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.smalleryellowbird), 93,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.fallingyellowbird),
                    widthScale, heightScale);
        }

        if(playerimage == 1){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledquarebird), 120,82,8, BitmapFactory.decodeResource(getResources(), R.drawable.fallingyellowbird),
                    widthScale, heightScale);

        }

        if(playerimage == 2){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledbluehat), 97,83,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_bluehat),
                    widthScale, heightScale);

        }
        if(playerimage == 3){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.brownhat), 104,82,8, BitmapFactory.decodeResource(getResources(), R.drawable.f_brownhat),
                    widthScale, heightScale);

        }
        if(playerimage == 4){
        player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledpinkbird), 93,82,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_pinkbird),
                widthScale, heightScale);

    }
        if(playerimage == 5){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledgoodbat), 99,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_bat),
                    widthScale, heightScale);

        }
        if(playerimage == 6){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledgreenhat), 90,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_greenhatbird),
                    widthScale, heightScale);

        }
        if(playerimage == 7){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledhairbird), 92,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_hairbird),
                    widthScale, heightScale);

        }
        if(playerimage == 8){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.pinkstripe), 103,78,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_pinkstripe),
                    widthScale, heightScale);

        }
        if(playerimage == 9){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledchicken), 102,80,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_chicken),
                    widthScale, heightScale);

        }
        if(playerimage == 10){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledmonky), 101,82,8, BitmapFactory.decodeResource(getResources(), R.drawable.f_monkey),
                    widthScale, heightScale);

        }
        if(playerimage == 11){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledmonster), 105,82,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_monster),
                    widthScale, heightScale);

        }
        if(playerimage == 12){
            player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.redfly), 99,72,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_redfly),
                    widthScale, heightScale);

        }

        //Loads the MediaPlayer for the music class
        gamesound = MediaPlayer.create(mContext, R.raw.menumusic);
        menusound = MediaPlayer.create(mContext, R.raw.calmmusic);
        boomsound = MediaPlayer.create(mContext, R.raw.boomsound);
        coinsound = MediaPlayer.create(mContext, R.raw.coinsound);
        // These three players hold the same coin sound, and all three are started on each pickup.
        coinsound1 = MediaPlayer.create(mContext, R.raw.coinsound);
        coinsound2 = MediaPlayer.create(mContext, R.raw.coinsound);
        shopsound = MediaPlayer.create(mContext, R.raw.shopmusic);
        clicksound = MediaPlayer.create(mContext, R.raw.clicksound);

        //Plays all the sounds on the music stream
        gamesound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        menusound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        boomsound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        coinsound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        coinsound1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        coinsound2.setAudioStreamType(AudioManager.STREAM_MUSIC);
        shopsound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        clicksound.setAudioStreamType(AudioManager.STREAM_MUSIC);

        //Sets the mediaplayers to loop
        gamesound.setLooping(true);
        menusound.setLooping(true);
        shopsound.setLooping(true);
        // With mute on, which is the first-launch default, no music starts here; the first unmute
        // tap in the menu starts menusound.
        if(!musicMute) {
            menusound.start();
        }

        // AfterMenu gets the menu background, the play, shop, mute and share button images, and
        // the scale factors.
        afterMenu = new AfterMenu(BitmapFactory.decodeResource(getResources(), R.drawable.full),
                BitmapFactory.decodeResource(getResources(), R.drawable.playbutton),
                BitmapFactory.decodeResource(getResources(), R.drawable.shopbutton),
                BitmapFactory.decodeResource(getResources(), R.drawable.mutebutton), widthScale, heightScale,
                BitmapFactory.decodeResource(getResources(), R.drawable.sharebutton));

        //Decode all bitmaps used in the GamePanel class
        full = BitmapFactory.decodeResource(getResources(), R.drawable.full);
        backbutton = BitmapFactory.decodeResource(getResources(), R.drawable.back);
        bluePanel = BitmapFactory.decodeResource(getResources(), R.drawable.bluebutton);
        greenpanel = BitmapFactory.decodeResource(getResources(), R.drawable.green_panel);

        bluebird = BitmapFactory.decodeResource(getResources(), R.drawable.bluebirdframe);
        goodbat = BitmapFactory.decodeResource(getResources(), R.drawable.batframe);
        bluehat = BitmapFactory.decodeResource(getResources(), R.drawable.bluehatframe);
        brownhat = BitmapFactory.decodeResource(getResources(), R.drawable.brownhatframe);
        pinky = BitmapFactory.decodeResource(getResources(), R.drawable.pinkbirdframe);
        greenhat = BitmapFactory.decodeResource(getResources(), R.drawable.greenhatframe);
        pinkstripe = BitmapFactory.decodeResource(getResources(), R.drawable.pinkstripeframe);
        yellowbird = BitmapFactory.decodeResource(getResources(), R.drawable.yellowbirdframe);
        hairbird = BitmapFactory.decodeResource(getResources(), R.drawable.hairbirdframe);
        chicken = BitmapFactory.decodeResource(getResources(), R.drawable.chickenframe);
        monkey = BitmapFactory.decodeResource(getResources(), R.drawable.monsterframe);
        monster = BitmapFactory.decodeResource(getResources(), R.drawable.greenmonsterframe);
        redfly = BitmapFactory.decodeResource(getResources(), R.drawable.redbirdframe);
        redx = BitmapFactory.decodeResource(getResources(), R.drawable.redx);

        title = BitmapFactory.decodeResource(getResources(), R.drawable.b_title);

        explosion = BitmapFactory.decodeResource(getResources(), R.drawable.boom);
        heart = BitmapFactory.decodeResource(getResources(), R.drawable.heart);


        next = BitmapFactory.decodeResource(getResources(), R.drawable.next);
        heartFrame = BitmapFactory.decodeResource(getResources(), R.drawable.heartframe);
        doubleHeart = BitmapFactory.decodeResource(getResources(), R.drawable.doubleheart);
        trippleHeart = BitmapFactory.decodeResource(getResources(), R.drawable.trippleheart);
        redLine = BitmapFactory.decodeResource(getResources(), R.drawable.line);
        locked = BitmapFactory.decodeResource(getResources(), R.drawable.locked);
        heartUpgrade = BitmapFactory.decodeResource(getResources(), R.drawable.heartupgrade);


        //Scale all the images decoded above to the correct scaling size
        full = Bitmap.createScaledBitmap(full, (int)(WIDTH*widthScale), (int)(HEIGHT*heightScale), true);
        // backbutton uses heightScale for both sides, so it stays square. Most icons use
        // widthScale for both sides, so they keep their shape. full is scaled on each axis so it
        // covers the screen exactly.
        backbutton = Bitmap.createScaledBitmap(backbutton, (int)(50*heightScale), (int)(50*heightScale), true);
        bluePanel = Bitmap.createScaledBitmap(bluePanel, (int)(100*widthScale), (int)(100*widthScale), true);
        greenpanel = Bitmap.createScaledBitmap(greenpanel, (int)(49*widthScale), (int)(45*widthScale), true);

        bluebird = Bitmap.createScaledBitmap(bluebird, (int)(132*widthScale), (int)(90*widthScale), true);
        goodbat = Bitmap.createScaledBitmap(goodbat, (int)(108*widthScale), (int)(90*widthScale), true);
        bluehat = Bitmap.createScaledBitmap(bluehat, (int)(106*widthScale), (int)(90*widthScale), true);
        brownhat = Bitmap.createScaledBitmap(brownhat, (int)(114*widthScale), (int)(90*widthScale), true);
        pinky = Bitmap.createScaledBitmap(pinky, (int)(102*widthScale), (int)(90*widthScale), true);
        greenhat = Bitmap.createScaledBitmap(greenhat, (int)(98*widthScale), (int)(90*widthScale), true);
        pinkstripe = Bitmap.createScaledBitmap(pinkstripe, (int)(119*widthScale), (int)(90*widthScale), true);
        yellowbird = Bitmap.createScaledBitmap(yellowbird, (int)(105*widthScale), (int)(93*widthScale), true);
        hairbird = Bitmap.createScaledBitmap(hairbird, (int)(101*widthScale), (int)(90*widthScale), true);
        chicken = Bitmap.createScaledBitmap(chicken, (int)(114*widthScale), (int)(90*widthScale), true);
        monkey = Bitmap.createScaledBitmap(monkey, (int)(111*widthScale), (int)(90*widthScale), true);
        monster = Bitmap.createScaledBitmap(monster, (int)(116*widthScale), (int)(90*widthScale), true);
        redfly = Bitmap.createScaledBitmap(redfly, (int)(117*widthScale), (int)(85*widthScale), true);
        // redx and explosion keep their own pixel size times widthScale instead of a fixed grid
        // size.
        redx = Bitmap.createScaledBitmap(redx, (int)(redx.getWidth()*widthScale), (int)(redx.getHeight()*widthScale), true);

        explosion = Bitmap.createScaledBitmap(explosion, (int)(explosion.getWidth()*widthScale), (int)(explosion.getHeight()*widthScale), true);
        heart = Bitmap.createScaledBitmap(heart, (int)(35*widthScale), (int)(31*widthScale), true);
        next = Bitmap.createScaledBitmap(next, (int)(100*widthScale), (int)(100*widthScale), true);

        heartFrame = Bitmap.createScaledBitmap(heartFrame, (int)(100*widthScale), (int)(90*widthScale), true);
        doubleHeart = Bitmap.createScaledBitmap(doubleHeart, (int)(100*widthScale), (int)(90*widthScale), true);
        trippleHeart = Bitmap.createScaledBitmap(trippleHeart, (int)(100*widthScale), (int)(90*widthScale), true);
        locked = Bitmap.createScaledBitmap(locked, (int)(64*widthScale), (int)(64*widthScale), true);
        redLine = Bitmap.createScaledBitmap(redLine, (int)(500*widthScale), (int)(10*widthScale), true);

        heartUpgrade = Bitmap.createScaledBitmap(heartUpgrade, (int)(100*widthScale), (int)(90*widthScale), true);
        title = Bitmap.createScaledBitmap(title, (int)(553*widthScale), (int)(316*widthScale), true);

        //Decode and scale the coin pile image
        coinpile = BitmapFactory.decodeResource(getResources(), R.drawable.coinpile);
        coinpile = Bitmap.createScaledBitmap(coinpile, (int)(78*widthScale), (int)(50*widthScale), true);

        //Adjusting the player score paint attributes
        fillScore = new Paint();
        // Text sizes are raw pixels and are not multiplied by a scale factor, unlike the positions
        // where the text is drawn.
        fillScore.setColor(Color.WHITE);
        fillScore.setTextSize(30);

        //Adjusting the player score paint attributes
        outlineScore = new Paint();
        // Outline paints are black strokes. Each text is drawn with its outline paint first and
        // its fill paint on top, which gives it a dark border.
        outlineScore.setStyle(Paint.Style.STROKE);
        outlineScore.setStrokeWidth(4);
        outlineScore.setTextSize(30);
        outlineScore.setColor(Color.BLACK);

        //Adjusting the player coin amount on screen
        coinFillScore = new Paint();
        coinFillScore.setColor(Color.YELLOW);
        coinFillScore.setTextSize(25);

        //Adjusting the player coin amount on screen
        coinOutline = new Paint();
        coinOutline.setStyle(Paint.Style.STROKE);
        coinOutline.setStrokeWidth(4);
        coinOutline.setTextSize(25);
        coinOutline.setColor(Color.BLACK);

        bestFill = new Paint();

        //Adjusting the best score on screen
        bestOutline = new Paint();
        bestOutline.setStyle(Paint.Style.STROKE);
        bestOutline.setStrokeWidth(4);
        // bestFill is made above but coloured and sized here along with bestOutline; both use text
        // size 20.
        bestFill.setColor(Color.GRAY);
        bestOutline.setColor(Color.BLACK);
        bestFill.setTextSize(20);
        bestOutline.setTextSize(20);

        //Initialize all the lists for the game objects
        missiles = new ArrayList<Missile>();
        // The lists are new for each surface, so objects from a previous surface never carry over.
        trees = new ArrayList<Trees>();
        coins = new ArrayList<Coins>();
        explosions = new ArrayList<>();
        commets = new ArrayList<>();
        ships = new ArrayList<>();
        lives = new ArrayList<>();
        bats = new ArrayList<>();

        //start the time that new objects will be generated at
        coinsStartTime = System.nanoTime();
        missileStartTime = System.nanoTime();
        treesStartTime = System.nanoTime();
        commetsStartTime = System.nanoTime();
        shipsStartTime = System.nanoTime();
        batsStartTime = System.nanoTime();
        livesStartTime = System.nanoTime();



        //Start the threading to start the game, on a new thread each time the surface comes back
        thread = new MainThread(getHolder(),this);
        // The running flag is set before start; it is the same flag surfaceDestroyed clears to
        // stop the thread.
        thread.setRunning(true);
        thread.start();

    }

    //OnTouchEvent Method used as the tap input for the game
    public synchronized boolean onTouchEvent(MotionEvent event){
        // Synchronized on the panel like update, so a tap's changes to flags, money and player
        // never land part way through an update pass. Only ACTION_DOWN is handled, and true is
        // returned for every event so the view keeps getting the gesture.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {

            //Returns the X and Y cord of the touch event
            xcord = event.getX();
            // These are raw pixel coordinates; the checks below compare them with grid values
            // times the scale factors.
            ycord = event.getY();

            //Menu and shop input while the player is not flying
            if (!player.getPlaying()) {

                if(!shopping && !(player.getPlaying())) {
                    // Play box: grid x 825 to 1275 and y 395 to 523. On a 1920 by 1080 screen that
                    // is about x 1218 to 1883 and y 656 to 869 pixels.
                    if (825*widthScale < xcord && xcord < 1275*widthScale){
                        if(ycord > 395*heightScale && ycord < 523*heightScale) {
                            // A run starts: the player flies, gets this panel, lives refill to
                            // totalLives and gameOn is set. Then menu music gives way to game
                            // music, and saveStats stores any equip made in the shop since the
                            // last save.
                            player.setPlaying(true);
                            player.setGamePanel(this);
                            restartlives();
                            gameOn = true;
                            if(!musicMute) {
                                menusound.pause();
                                gamesound.start();
                                clicksound.start();
                            }
                            saveStats(mContext);

                        }
                        else if (830*widthScale < xcord && xcord < 1270*widthScale){
                            // The shop and share boxes use a slightly narrower x range, 830 to
                            // 1270, and sit above the play box: y 250 to 378 opens the shop, and y
                            // 100 to 228 shares.
                            if(ycord > 250*heightScale && ycord < 378*heightScale){
                                shopping = true;
                                if(!musicMute){
                                    menusound.pause();
                                    shopsound.start();
                                    clicksound.start();
                                }
                                saveStats(mContext);
                                // The shop always opens on the character page. The same tap then
                                // reaches the shop checks below, but its position is outside the
                                // back box and every character cell, so nothing else happens.
                                birdShopping = true;

                            }

                            else if (ycord > 100*heightScale && ycord < 228*heightScale){
                                shareMethod();

                            }

                        }
                    }
                    // Mute box: the top strip above grid y 100, to the right of x 950. Each tap
                    // flips musicMute and plays the click; the new value is stored by the next
                    // saveStats, not here.
                    if(ycord > 0 && ycord < 100*heightScale){
                        if(xcord > 950*widthScale){
                            if(!musicMute){
                                menusound.pause();
                                clicksound.start();
                                musicMute = true;
                            }
                            else if(musicMute){
                                clicksound.start();
                                menusound.start();
                                musicMute = false;
                            }
                        }
                    }
                }
                // The Next box (x 1080-1220, y 280-420) counts only in a tap that began in the
                // shop, so the tap that opens the shop shows the character page first.
                else if(shopping && 1080*widthScale < xcord && xcord < 1220*widthScale){
                    if(ycord > 280*heightScale && ycord <420*heightScale){
                        if(birdShopping){
                            birdShopping = false;
                            upgradeShopping = true;
                        }
                        else if (upgradeShopping) {
                            upgradeShopping = false;
                            birdShopping = true;
                        }
                    }


                }
                //Checking if the user pressed the back button
                if(shopping) {
                    // Back box: the top-left 85 by 85 grid units. Leaving clears all three shop
                    // flags, so the page checks further down skip the rest of this tap.
                    if (xcord > 0 && xcord < 85*widthScale && ycord > 0 && ycord < 85*heightScale) {
                        shopping = false;
                        upgradeShopping = false;
                        birdShopping = false;
                        if(!musicMute) {
                            clicksound.start();
                            shopsound.pause();
                            menusound.start();
                        }

                    }
                    if(birdShopping) {
                        // Character cells are 140 grid units wide, in five columns starting at x
                        // 80, 250, 420, 590 and 760 and three rows starting at y 80, 230 and 380;
                        // the bottom row ends at 500 or 520. On an unbought cell a tap buys when
                        // totalMoney covers the price; once the cell is bought, each tap equips
                        // it.
                        if (xcord > widthScale * 80 && xcord < widthScale * 220 && ycord > heightScale * 80 && ycord < heightScale * 220) {
                            // Buying takes the price and saves at once. Equipping only sets the
                            // flags and playerimage, which are stored by the next saveStats, such
                            // as the next play tap. Example: with 600 money the first tap here
                            // leaves 100 and marks the cell bought, and a second tap equips it as
                            // playerimage 1; with 400 money nothing happens.
                            if (totalMoney >= 500 && !squarebirdbought) {
                                squarebirdbought = true;
                                totalMoney = totalMoney - 500;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (squarebirdbought) {
                                // resetEquip clears every equipped flag first, so only the tapped
                                // character ends up highlighted in the shop.
                                resetEquip();
                                squarebirdequipped = true;
                                playerimage = 1;
                                clicksound.start();

                            }
                        }//blue hat
                        else if (xcord > widthScale * 80 && xcord < widthScale * 220 && ycord > heightScale * 230 && ycord < heightScale * 370) {
                            if (totalMoney >= 1000 && !bluehatbought) {
                                bluehatbought = true;
                                totalMoney = totalMoney - 1000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (bluehatbought) {
                                resetEquip();
                                bluehatequipped = true;
                                playerimage = 2;
                                clicksound.start();

                            }//brown hat
                        } else if (xcord > widthScale * 80 && xcord < widthScale * 220 && ycord > heightScale * 380 && ycord < heightScale * 500) {
                            if (totalMoney >= 1000 && !brownhatbought) {
                                brownhatbought = true;
                                totalMoney = totalMoney - 1000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (brownhatbought) {
                                resetEquip();
                                brownhatequipped = true;
                                playerimage = 3;
                                clicksound.start();

                            }
                            //pinky
                        } else if (xcord > 250 * widthScale && xcord < 390 * widthScale && ycord > heightScale * 80 && ycord < heightScale * 220) {
                            if (totalMoney >= 1500 && !pinkybought) {
                                pinkybought = true;
                                totalMoney = totalMoney - 1500;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (pinkybought) {
                                resetEquip();
                                pinkyequipped = true;
                                playerimage = 4;
                                clicksound.start();

                            }//bat
                        } else if (xcord > 250 * widthScale && xcord < 390 * widthScale && ycord > heightScale * 230 && ycord < heightScale * 370) {
                            if (totalMoney >= 15000 && !batbought) {
                                batbought = true;
                                totalMoney = totalMoney - 15000;
                                clicksound.start();
                                saveStats(mContext);

                            } else if (batbought) {
                                resetEquip();
                                batequipped = true;
                                playerimage = 5;
                                clicksound.start();

                            }//greenhat
                        } else if (xcord > 250 * widthScale && xcord < 390 * widthScale && ycord > heightScale * 380 && ycord < heightScale * 500) {
                            if (totalMoney >= 20000 && !greenhatbought) {
                                greenhatbought = true;
                                totalMoney = totalMoney - 20000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (greenhatbought) {
                                resetEquip();
                                greenhatequipped = true;
                                playerimage = 6;
                                clicksound.start();

                            }
                            //hairbird
                        } else if (xcord > 420 * widthScale && xcord < 560 * widthScale && ycord > heightScale * 80 && ycord < heightScale * 220) {
                            if (totalMoney >= 20000 && !hairbirdbought) {
                                hairbirdbought = true;
                                totalMoney = totalMoney - 20000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (hairbirdbought) {
                                resetEquip();
                                hairbirdequipped = true;
                                playerimage = 7;
                                clicksound.start();

                            }//yellow b
                        } else if (xcord > 420 * widthScale && xcord < 560 * widthScale && ycord > heightScale * 230 && ycord < heightScale * 370) {

                            // The yellow bird has no price and no bought flag: any tap on its cell
                            // equips it as playerimage 0, the starting choice.
                            resetEquip();
                            yellowbirdequipped = true;
                            playerimage = 0;
                            clicksound.start();

                            //pinkstripe
                        } else if (xcord > 420 * widthScale && xcord < 560 * widthScale && ycord > heightScale * 380 && ycord < heightScale * 520) {
                            if (totalMoney >= 3500 && !pinkstripebought) {
                                pinkstripebought = true;
                                totalMoney = totalMoney - 3500;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (pinkstripebought) {
                                resetEquip();
                                pinkstripeequipped = true;
                                playerimage = 8;
                                clicksound.start();

                            }
                            //chicken
                        } else if (xcord > 590 * widthScale && xcord < 730 * widthScale && ycord > heightScale * 80 && ycord < heightScale * 220) {
                            if (totalMoney >= 8000 && !chickenbought) {
                                chickenbought = true;
                                totalMoney = totalMoney - 8000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (chickenbought) {
                                resetEquip();
                                chickenequipped = true;
                                playerimage = 9;
                                clicksound.start();

                            }//monkey
                        } else if (xcord > 590 * widthScale && xcord < 730 * widthScale && ycord > heightScale * 230 && ycord < heightScale * 370) {
                            if (totalMoney >= 5000 && !monkeybought) {
                                monkeybought = true;
                                totalMoney = totalMoney - 5000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (monkeybought) {
                                resetEquip();
                                monkeyequipped = true;
                                playerimage = 10;
                                clicksound.start();

                            }
                            //monster
                        } else if (xcord > 590 * widthScale && xcord < 730 * widthScale && ycord > heightScale * 380 && ycord < heightScale * 520) {
                            if (totalMoney >= 10000 && !monsterbought) {
                                monsterbought = true;
                                totalMoney = totalMoney - 10000;
                                clicksound.start();
                                saveStats(mContext);
                            } else if (monsterbought) {
                                resetEquip();
                                monsterequipped = true;
                                playerimage = 11;
                                clicksound.start();

                            }//fly
                        } else if (xcord > 760 * widthScale && xcord < 900 * widthScale && ycord > heightScale * 80 && ycord < heightScale * 220) {
                            // Fly has only an equip branch, so a tap on this cell does nothing
                            // until checkBestScore unlocks it.
                            if (flybought) {
                                resetEquip();
                                flyequipped = true;
                                playerimage = 12;
                                clicksound.start();

                            }
                        }
                    }
                }
                // Upgrade page boxes, tested after the character block in the same tap. The Next
                // box, x 1080 to 1220, lies outside both heart boxes, so the tap that switches to
                // this page buys nothing.
                if (upgradeShopping && shopping){
                        if (xcord > 280*widthScale && xcord < 420*widthScale && ycord > 100*heightScale && ycord < 240*heightScale) {
                        // Two lives cost 10000 and can be bought once. Example: with 12000 money a
                        // tap leaves 2000, sets totalLives to 2 and saves.
                        if(totalMoney >= 10000 && twolivesBought == false){
                            twolivesBought = true;
                            // Buying changes totalLives only. livesLeft follows it when the next
                            // run starts.
                            totalLives = 2;
                            totalMoney = totalMoney - 10000;
                            saveStats(mContext);
                            clicksound.start();
                        }

                    }
                    else if(xcord > 480*widthScale && xcord < 620*widthScale && ycord > 100*heightScale && ycord < 240*heightScale){
                        // Three lives need two lives already bought and 30000 money; the tap
                        // raises totalLives to 3 and saves.
                        if(totalMoney >= 30000 && twolivesBought && !threelivesBought){
                            threelivesBought = true;
                            totalLives = 3;
                            totalMoney = totalMoney - 30000;
                            saveStats(mContext);
                            clicksound.start();

                        }

                    }

                }
            }
            else if(player.getPlaying()){
                // The second if reads getflystate again after setDirection(1). If that call changes
                // the fly state, both calls run in one tap.
                if(!player.getflystate()) {
                    player.setDirection(1);

                }
                if(player.getflystate()) {
                    player.setDirection(2);

                }

            }
        }

        return true;
    }

    //Method to update the current state of the game
    public synchronized void update() {
        // Two steps run in turn on each call: the world step while a run is on or gameOn is set,
        // then the menu step while the player is not playing; both can run in the same call. Spawn
        // intervals are a fixed number of milliseconds minus the current score, so a higher score
        // spawns objects more often.
        if((player.getPlaying()) || gameOn) {
            //Updates the image according to the speed the player is moving at
            bg.update();
            player.update();

            // Missiles spawn every 2350 minus score milliseconds while the score is below 1800.
            // Example: at score 1000 a missile comes once more than 1350 ms have passed, and at
            // 1799 once more than 551 ms have passed.
            long missileElapsed = (System.nanoTime() - missileStartTime) / 1000000;
            //Checks the difficulty of the game
            if ((missileElapsed > (2350 - (player.getScore()))) && player.getScore() < 1800) {
                // New missiles start just past the right edge at grid x 1310, at a random height
                // from 0 up to 500 grid units times heightScale, which keeps them out of the
                // bottom 150 units.
                missiles.add(new Missile(BitmapFactory.decodeResource(getResources(), R.drawable.missilesmall), (int)(1310*widthScale)
                        , (int) ((rand.nextDouble() * (HEIGHT*heightScale - (150*heightScale)))), 75, 49, player.getScore(), 2, widthScale, heightScale));
                missileStartTime = System.nanoTime();
            }
            //Fixed spawn interval once the score passes 1800
            if(player.getScore() > 1800){
                // Above 1800 the interval no longer depends on the score and stays at 550 ms.
                if (missileElapsed > 550) {
                    missiles.add(new Missile(BitmapFactory.decodeResource(getResources(), R.drawable.missilesmall), (int)(1310*widthScale)
                            , (int) ((rand.nextDouble() * (HEIGHT*heightScale - (150*heightScale)))), 75, 49, player.getScore(), 2, widthScale, heightScale));
                    missileStartTime = System.nanoTime();
                }
            }
            //loop through every missile, check collision and remove
            for (int i = 0; i < missiles.size(); i++) {

                // After a removal the loop breaks, so the shifted index is not used again this
                // frame. Entries after it skip their update until the next frame, and at most one
                // missile leaves the list per frame.
                missiles.get(i).update();
                if (collision(missiles.get(i), player)) {
                    drawExplosion = true;
                    explosionX = missiles.get(i).getX();
                    explosionY = missiles.get(i).getY();
                    missiles.remove(i);
                    // Only a drop to exactly 0 ends the run. checkBestScore saves the stats, lives
                    // refill so the HUD shows full hearts again, the player starts falling, the
                    // background speed and coin count reset, and the game music gives way to the
                    // menu music and the boom.
                    livesLeft--;
                    if(livesLeft == 0){
                        checkBestScore();
                        restartlives();
                        player.setfall(true);
                        bg.resetSpeed();
                        resetCoinScore();
                        restartlives();
                        if(!musicMute) {
                            gamesound.pause();
                            menusound.start();
                            boomsound.start();
                        }
                    }


                    break;
                }

                //Removes the missile from the array list
                if (missiles.get(i).getX() < -100) {
                    // A missile is dropped once its x is below -100, fully past the left edge.
                    missiles.remove(i);
                    break;
                }

            }
            //Same method for generating trees

            long treesElapsed = (System.nanoTime() - treesStartTime) / 1000000;
            // Tree patterns come every 7000 minus score milliseconds, which is 5000 ms at score
            // 2000. randomTree runs from 1 to 27: 1-4 gives a tree, 5-8 a big tree, 9-12 a small
            // tree, 13-16 small then big, 17-20 small, big and tree, and 21-24 two small trees. 25
            // to 27 add nothing, but the timer still restarts.
            if (treesElapsed > (7000 - player.getScore())) {
                int randomTree = treenum.nextInt(27) + 1;
                if(randomTree > 0 && randomTree <= 4) {
                    // In every tree call the second number plus the fourth is 562 (412 + 150, 363
                    // + 200, 437 + 125), the same for all three tree sizes.
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.tree), 1320
                            ,412, 92, 150, player.getScore(), 1, widthScale, heightScale));
                }
                if(randomTree > 4 && randomTree <= 8) {
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.bigtree), 1320
                            , 363, 123, 200, player.getScore(), 1, widthScale, heightScale));
                }
                if(randomTree > 8 && randomTree <= 12) {
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.smalltree), 1320
                            ,437, 77, 125, player.getScore(), 1, widthScale, heightScale));
                }
                if(randomTree > 12 && randomTree <= 16) {
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.smalltree), 1320
                            , 437, 77, 125, player.getScore(), 1, widthScale, heightScale));
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.bigtree), 1380
                            ,363, 123, 200, player.getScore(), 1, widthScale, heightScale));
                }
                if(randomTree > 16 && randomTree <= 20){
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.smalltree), 1320,437, 77, 125, player.getScore(), 1, widthScale, heightScale));
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.bigtree), 1400,363,123,200, player.getScore(), 1, widthScale, heightScale));
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.tree), 1540,412,92, 150, player.getScore(), 1, widthScale, heightScale));

                }

                if(randomTree > 20 && randomTree <= 24){
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.smalltree), 1320,437, 77, 125, player.getScore(), 1, widthScale, heightScale));
                    trees.add(new Trees(BitmapFactory.decodeResource(getResources(), R.drawable.smalltree), 1430,437, 77, 125, player.getScore(), 1, widthScale, heightScale));
                }
                treesStartTime = System.nanoTime();
            }
            // Same hit and cleanup pass as for missiles, but trees are dropped only once x is
            // below -150.
            for (int f = 0; f < trees.size(); f++) {

                trees.get(f).update();
                if (collision(trees.get(f), player)) {
                    drawExplosion = true;
                    explosionX = trees.get(f).getX();
                    explosionY = trees.get(f).getY();
                    trees.remove(f);
                    livesLeft--;
                    if(livesLeft == 0){
                        checkBestScore();
                        restartlives();
                        player.setfall(true);
                        bg.resetSpeed();
                        resetCoinScore();
                        if(!musicMute) {
                            gamesound.pause();
                            menusound.start();
                            boomsound.start();
                        }
                    }


                    break;
                }

                if (trees.get(f).getX() < -150) {
                    trees.remove(f);
                    break;
                }
            }
            // Coin patterns come every 5000 minus score milliseconds. cointype gives 0 to 19: 1-2
            // a block of three rows (12 coins), 3-4 a row of three, 5-6 four diagonals (12), 7-10
            // three stepped rows (15), 11-14 a column joined to a row (10), 15-16 a cluster of 15,
            // and 0 a single coin. 17 to 19 match nothing and leave coinsStartTime unchanged, so a
            // new pick is made on the next frame.
            long coinElapsed = (System.nanoTime() - coinsStartTime) / 1000000;
            if (coinElapsed > (5000 - player.getScore())) {
                int coinnumber = cointype.nextInt(20);
                //Block of coins in three rows
                if (coinnumber > 0 && coinnumber <= 2){
                    // coinY is 0 to 499 here, and the rows sit at coinY, coinY + 40 and coinY -
                    // 40, so the top row can start as high as -40.
                    int coinY = (int) (coinNum.nextDouble()*500);

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coinsStartTime = System.nanoTime();

                }
                else if (coinnumber > 2 && coinnumber <=4){
                    int coinY = (int) (coinNum.nextDouble()*350);

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coinsStartTime = System.nanoTime();
                }
                else if (coinnumber > 4 && coinnumber <= 6){
                    int coinY = (int) (coinNum.nextDouble()*350);

                    // Four diagonals of three coins, each starting 40 units to the right of the
                    // last. Within a diagonal each coin is 40 right and 40 lower, so the group
                    // spans x 1310 to 1510 and coinY to coinY + 80.
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1470, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1470, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1510, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coinsStartTime = System.nanoTime();
                }

                //Stepped horizontal lines
                else if (coinnumber > 6 && coinnumber <= 10){
                    // Three rows of five coins, 40 apart. Each lower row is 40 units down and
                    // starts where the row above ended: x 1310-1470 at coinY, 1470-1630 at coinY +
                    // 40, and 1630-1790 at coinY + 80.
                    int coinY = (int) (coinNum.nextDouble()*450);

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1470, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1470, coinY+40, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1510, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1550, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1590, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1630, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1630, coinY+80, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1670, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1710, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1750, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1790, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coinsStartTime = System.nanoTime();
                }

                //Vertical line joined to a horizontal line
                else if (coinnumber > 10 && coinnumber <= 14){
                    // Five coins in a column at x 1310 from coinY - 80 to coinY + 80, then five
                    // more in a row at coinY from x 1350 to 1510, joined at the middle of the
                    // column.
                    int coinY = (int) (coinNum.nextDouble()*350);

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY+40, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY+80, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY-80, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1310, coinY-40, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1350, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1390, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1430, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1470, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin),1510, coinY, 35,35, player.getScore(),
                            10, widthScale, heightScale));

                    coinsStartTime = System.nanoTime();

                    //Chevron formation
                }else if (coinnumber > 14 && coinnumber <= 16) {
                    // Fifteen coins: three at x 1310 (coinY - 40 to coinY + 40), five each at 1350
                    // and 1390 (coinY - 80 to coinY + 80), and two at 1430 (coinY - 80 and coinY +
                    // 80).
                    int coinY = (int) (coinNum.nextDouble() * 450);

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1310, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1310, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1350, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1350, coinY-80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1310, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1350, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1350, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1390, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1390, coinY-80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1350, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1390, coinY+40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1390, coinY-40, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1430, coinY+80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1430, coinY-80, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1390, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));

                    coinsStartTime = System.nanoTime();


                }else if(coinnumber < 16) {
                    // Of the values 0 to 19, only 0 reaches this branch, since the branches above
                    // catch every value from 1 to 16.
                    int coinY = (int) (coinNum.nextDouble() * 450);

                    coins.add(new Coins(BitmapFactory.decodeResource(getResources(), R.drawable.coin), 1310, coinY, 35, 35, player.getScore(),
                            10, widthScale, heightScale));
                    coinsStartTime = System.nanoTime();
                }
            }

            //loop for collecting coins and removing those that pass the screen without being collected
            for (int i = 0; i < coins.size(); i++) {

                coins.get(i).update();
                if (collision(coins.get(i), player)) {
                    coins.remove(i);
                    // Each coin adds one to the run count and one to totalMoney. totalMoney is not
                    // saved here; it is stored by checkBestScore when the last life is lost, or by
                    // any later saveStats.
                    coinScore++;
                    totalMoney++;
                    if(!musicMute) {
                        coinsound.start();
                        coinsound1.start();
                        coinsound2.start();
                    }

                    break;
                }

                // Coins are dropped once x is below -100 grid units times widthScale.
                if (coins.get(i).getX() < -100*widthScale) {
                    coins.remove(i);
                    break;
                }
            }

            //Spawning system (comet)
            long commetsElapsed = (System.nanoTime() - commetsStartTime) / 1000000;
            // Comets start only after score 500 and come every 5500 minus score milliseconds,
            // which is 4500 ms at score 1000. Each starts at grid x 1320 and y -20, just above the
            // top edge.
            if(commetsElapsed > (5500 - player.getScore()) && player.getScore() > 500){
                commets.add(new Commets(BitmapFactory.decodeResource(getResources(), R.drawable.commet), 1320, -20, 65, 68, player.getScore(),4, 325, widthScale, heightScale));
                commetsStartTime = System.nanoTime();
            }
            for (int i =0; i < commets.size(); i++){
                commets.get(i).update();
                if(collision(commets.get(i), player)){
                    drawExplosion = true;
                    explosionX = commets.get(i).getX();
                    explosionY = commets.get(i).getY();
                    commets.remove(i);
                    livesLeft--;
                    if(livesLeft == 0){
                        checkBestScore();
                        restartlives();
                        player.setfall(true);
                        resetCoinScore();
                        bg.resetSpeed();
                        if(!musicMute) {
                            gamesound.pause();
                            menusound.start();
                            boomsound.start();
                        }
                    }

                    break;
                }
                if(commets.get(i).getX() < -100){
                    commets.remove(i);
                    break;
                }
            }

            //Spawning system (Spaceships)
            long shipElapsed = (System.nanoTime() - shipsStartTime) / 1000000;
            // A new random ship height from 0 to 349 is drawn on every frame, whether or not a
            // ship spawns.
            int y_pos = (int) (rand.nextDouble() * 350);
            // Ships start after score 800 and come every 6200 minus 1.3 times score milliseconds;
            // at score 1000 the gap is 6200 - 1300 = 4900 ms. Each ship also gets the danger and
            // waning images.
            if(shipElapsed > (6200 - (player.getScore()*1.3)) && player.getScore() > 800){
                ships.add(new Ships(BitmapFactory.decodeResource(getResources(), R.drawable.ship), 1350, y_pos, 112, 68, player.getScore(), 1, BitmapFactory.decodeResource(getResources(), R.drawable.danger), BitmapFactory.decodeResource(getResources(), R.drawable.waning), widthScale, heightScale));
                shipsStartTime = System.nanoTime();
            }


            for (int i = 0; i < ships.size(); i++) {

                ships.get(i).update();
                if (collision(ships.get(i), player)) {
                    drawExplosion = true;
                    explosionX = ships.get(i).getX();
                    explosionY = ships.get(i).getY();
                    ships.remove(i);
                    livesLeft--;
                    if(livesLeft == 0){
                        checkBestScore();
                        restartlives();
                        player.setfall(true);
                        bg.resetSpeed();
                        resetCoinScore();
                        if(!musicMute) {
                            gamesound.pause();
                            menusound.start();
                            boomsound.start();
                        }
                    }


                    break;
                }

                //Removes the ship from the array list
                if (ships.get(i).getX() < -100) {
                    ships.remove(i);
                    break;
                }

            }

            //Method to generate bats
            long batElapsed = (System.nanoTime() - batsStartTime)/1000000;
            // Bats start after score 1300 and come every 8000 minus score milliseconds, which is
            // 6000 ms at score 2000. They enter near the top at a grid height of 0 to 149.
            if(batElapsed > (8000 - player.getScore()) && player.getScore() > 1300){
                bats.add(new Bats(BitmapFactory.decodeResource(getResources(), R.drawable.bats),1310, (int) (rand.nextDouble() * 150),
                        68, 55, player.getScore(),2, widthScale, heightScale));
                batsStartTime = System.nanoTime();
            }

            for(int i = 0; i < bats.size(); i++){
                bats.get(i).update();
                if(collision(bats.get(i), player)){
                    drawExplosion = true;
                    explosionX = bats.get(i).getX();
                    explosionY = bats.get(i).getY();
                    bats.remove(i);
                    livesLeft--;
                    if(livesLeft == 0){
                        checkBestScore();
                        restartlives();
                        player.setfall(true);
                        bg.resetSpeed();
                        resetCoinScore();
                        if(!musicMute) {
                            gamesound.pause();
                            menusound.start();
                            boomsound.start();
                        }
                    }
                    break;
                }
                // Bats are also dropped once their y is below -80, past the top edge.
                if(bats.get(i).getX() < -100 || bats.get(i).getY() < -80){
                    bats.remove(i);
                    break;

                }
            }

            //Method to generate lives
            long livesElapsed = (System.nanoTime() - livesStartTime)/1000000;
            // Hearts spawn only while a life is missing, every 10000 minus score milliseconds.
            // With totalLives 1, a hit that takes livesLeft to 0 refills it at once, so livesLeft
            // is never below totalLives and no heart appears.
            if(livesElapsed > (10000 - player.getScore()) && livesLeft < totalLives){
                lives.add(new Lives(BitmapFactory.decodeResource(getResources(), R.drawable.heart_anim), 1310, (int) (rand.nextDouble() * (HEIGHT*heightScale - (150*heightScale))),
                        39, 35, player.getScore(), 8, widthScale, heightScale));


                livesStartTime = System.nanoTime();
            }
            for(int i = 0; i < lives.size(); i++){
                lives.get(i).update();
                if(collision(lives.get(i), player)){
                    lives.remove(i);
                    // Picking up a heart while lives are already full only removes it.
                    if(livesLeft < totalLives) {
                        livesLeft++;
                    }
                    break;

                }
                if(lives.get(i).getX() < -100){
                    lives.remove(i);
                    break;
                }
            }

        }if(!player.getPlaying()) {
            // Menu step: afterMenu animates, and player is replaced on every frame by a new Player
            // built from playerimage. So an equip tap shows on the menu at once, and each play tap
            // acts on a new Player.
            afterMenu.update();
            //Checks which player image was equipped before launching to decode the correct bitmap
            if(playerimage == 0){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.smalleryellowbird), 93,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.fallingyellowbird),
                        widthScale, heightScale);
            }

            if(playerimage == 1){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledquarebird), 120,82,8, BitmapFactory.decodeResource(getResources(), R.drawable.f_squarebird),
                        widthScale, heightScale);

            }

            if(playerimage == 2){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledbluehat), 97,83,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_bluehat),
                        widthScale, heightScale);

            }
            if(playerimage == 3){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.brownhat), 104,82,8, BitmapFactory.decodeResource(getResources(), R.drawable.f_brownhat),
                        widthScale, heightScale);

            }
            if(playerimage == 4){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledpinkbird), 93,82,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_pinkbird),
                        widthScale, heightScale);

            }
            if(playerimage == 5){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledgoodbat), 99,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_bat),
                        widthScale, heightScale);

            }
            if(playerimage == 6){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledgreenhat), 90,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_greenhatbird),
                        widthScale, heightScale);

            }
            if(playerimage == 7){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledhairbird), 92,82,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_hairbird),
                        widthScale, heightScale);

            }
            if(playerimage == 8){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.pinkstripe), 103,78,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_pinkstripe),
                        widthScale, heightScale);

            }
            if(playerimage == 9){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledchicken), 102,80,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_chicken),
                        widthScale, heightScale);

            }
            if(playerimage == 10){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledmonky), 101,82,8, BitmapFactory.decodeResource(getResources(), R.drawable.f_monkey),
                        widthScale, heightScale);

            }
            if(playerimage == 11){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.scaledmonster), 105,82,4, BitmapFactory.decodeResource(getResources(), R.drawable.f_monster),
                        widthScale, heightScale);

            }
            if(playerimage == 12){
                player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.redfly), 99,72,2, BitmapFactory.decodeResource(getResources(), R.drawable.f_redfly),
                        widthScale, heightScale);

            }

        }

    }

    //Method to define what a collision is -> called to check against all game objects using a for loop
    public boolean collision(GameObject a, GameObject b){
        // Two objects collide when their rectangles overlap. Rect.intersects needs a shared area,
        // so rectangles that only touch at an edge do not count.
        return Rect.intersects(a.getRectangle(), b.getRectangle());
    }


    //Drawing/Rendering the screen, uses a canvas as a paint brush
    @Override
    public void draw(Canvas canvas) {
        // Paints from back to front: background, player, coins, trees, comets, bats, missiles,
        // ships, hearts, the latest explosion, the HUD text and heart icons, then the menu or shop
        // on top. A null canvas draws nothing, and save with restoreToCount keeps any canvas state
        // change inside this call.
        if(canvas != null) {
            //Saves the current state of the canvas
            int savedState = canvas.save();

            //Drawing the background/player on screen
            bg.draw(canvas);
            player.draw(canvas);

            //draws every coin that is currently on screen
            for (Coins c : coins) {
                c.draw(canvas);
            }
            //draws every tree that is currently on screen
            for (Trees t : trees) {
                t.draw(canvas);
            }

            for (Commets s : commets) {
                s.draw(canvas);
            }

            for(Bats b : bats){
                b.draw(canvas);
            }

            //draws every missile that is currently on screen
            for (Missile m : missiles) {
                m.draw(canvas);
            }

            for (Ships s : ships) {
                s.draw(canvas);
            }

            for(Lives l : lives){
                l.draw(canvas);
            }

            //If the boolean is set to true, draws explosion animation
            if(drawExplosion){
                // The flag is cleared right after drawing, so each hit shows the explosion image
                // for a single frame.
                canvas.drawBitmap(explosion,explosionX,explosionY, null);
                drawExplosion = false;
            }

            //Draws/adjusts the text for the players score

            canvas.drawText(player.getScore()+"m", 15*heightScale, 40*heightScale, outlineScore);
            canvas.drawText(player.getScore()+"m", 15*heightScale, 40*heightScale, fillScore);
            canvas.drawText(String.valueOf(coinScore), 15*heightScale, 95*heightScale, coinOutline);
            canvas.drawText(String.valueOf(coinScore), 15*heightScale, 95*heightScale, coinFillScore);

            // The best distance sits between the run distance at grid y 40 and the run coins at y
            // 95, all on the left edge, and each is drawn outline first with its fill on top.
            canvas.drawText(String.valueOf(bestScore), 15*heightScale, 65*heightScale, bestOutline);
            canvas.drawText(String.valueOf(bestScore), 15*heightScale, 65*heightScale, bestFill);

            for (Explosions e : explosions) {
                e.draw(canvas);
            }

            // One heart per remaining life, right to left at grid x 1250, 1205 and 1160, 45 units
            // apart; no more than three are drawn.
            if(livesLeft >= 1){
                canvas.drawBitmap(heart, 1250*widthScale, 10*heightScale, null);
            }
            if(livesLeft >= 2){
                canvas.drawBitmap(heart, 1205*widthScale, 10*heightScale, null);
            }
            if(livesLeft >= 3){

                canvas.drawBitmap(heart, 1160*widthScale, 10*heightScale, null);
            }


            //If the player is not playing the game -> Draws this welcome screen
            if (!player.getPlaying()) {

                // Menu layer: afterMenu, the player preview drawn again on top of it, the title, a
                // red cross over the mute button when muted, and the money and best distance.
                if(!shopping) {
                    afterMenu.draw(canvas);

                    player.draw(canvas);
                    canvas.drawBitmap(title, 100*widthScale, 30*heightScale, null);
                    if(musicMute){
                        canvas.drawBitmap(redx, 1270*widthScale, 60*heightScale, null);
                    }
                    // Money and best distance are read live, so a purchase or a new best shows on
                    // the next frame.
                    canvas.drawText("Money: " + getTotalMoney(),115*widthScale,470*heightScale,outlineScore);
                    canvas.drawText("Money: " + getTotalMoney(),115*widthScale,470*heightScale,fillScore);
                    canvas.drawText("Best Fly: " + bestScore+"m",115*widthScale,520*heightScale,outlineScore);
                    canvas.drawText("Best Fly: " + bestScore+"m",115*widthScale,520*heightScale,fillScore);
                }

                if (shopping) {

                    // Shop layer: the full-screen background hides the world drawn below, then
                    // come the back button, coin pile, Next button, money and best distance.
                    canvas.drawBitmap(full, 0, 0, null);
                    canvas.drawBitmap(backbutton,10*widthScale, 10*heightScale, null);
                    canvas.drawBitmap(coinpile,1200*widthScale, 5*heightScale, null);
                    canvas.drawBitmap(next, 1100*widthScale, 300*heightScale,null);
                    canvas.drawText(String.valueOf(getTotalMoney()),1000*widthScale,45*heightScale,outlineScore);
                    canvas.drawText(String.valueOf(getTotalMoney()),1000*widthScale,45*heightScale,fillScore);
                    canvas.drawText("Best: " + bestScore+"m", 1000*widthScale,90*heightScale,outlineScore);
                    canvas.drawText("Best: " + bestScore+"m", 1000*widthScale,90*heightScale,fillScore);
                    if (birdShopping) {

                        // Thirteen cell frames in the same columns and rows as the tap cells in
                        // onTouchEvent; each tap box starts 20 grid units before its frame.
                        canvas.drawBitmap(bluePanel, 100*widthScale, 100*heightScale, null);
                        canvas.drawBitmap(bluePanel, 100*widthScale, 250*heightScale, null);
                        canvas.drawBitmap(bluePanel, 100*widthScale, 400*heightScale, null);
                        canvas.drawBitmap(bluePanel, 270*widthScale, 100*heightScale, null);
                        canvas.drawBitmap(bluePanel, 270*widthScale, 250*heightScale, null);
                        canvas.drawBitmap(bluePanel, 270*widthScale, 400*heightScale, null);
                        canvas.drawBitmap(bluePanel, 440*widthScale, 100*heightScale, null);
                        canvas.drawBitmap(bluePanel, 440*widthScale, 250*heightScale, null);
                        canvas.drawBitmap(bluePanel, 440*widthScale, 400*heightScale, null);
                        canvas.drawBitmap(bluePanel, 610*widthScale, 100*heightScale, null);
                        canvas.drawBitmap(bluePanel, 610*widthScale, 250*heightScale, null);
                        canvas.drawBitmap(bluePanel, 610*widthScale, 400*heightScale, null);
                        canvas.drawBitmap(bluePanel, 780*widthScale, 100*heightScale, null);

                        canvas.drawBitmap(bluebird, 90*widthScale, 105*heightScale, null);
                        canvas.drawBitmap(goodbat, 260*widthScale, 250*heightScale, null);
                        canvas.drawBitmap(bluehat, 95*widthScale, 255*heightScale, null);
                        canvas.drawBitmap(brownhat, 95*widthScale, 405*heightScale, null);

                        canvas.drawBitmap(pinky, 270*widthScale, 105*heightScale, null);
                        canvas.drawBitmap(greenhat, 270*widthScale, 405*heightScale, null);
                        canvas.drawBitmap(pinkstripe, 425*widthScale, 407*heightScale, null);

                        canvas.drawBitmap(yellowbird, 433*widthScale, 250*heightScale, null);
                        canvas.drawBitmap(hairbird, 435*widthScale, 110*heightScale, null);

                        canvas.drawBitmap(chicken, 595*widthScale, 103*heightScale, null);
                        canvas.drawBitmap(monkey, 595*widthScale, 255*heightScale, null);
                        canvas.drawBitmap(monster, 595*widthScale, 400*heightScale, null);

                        canvas.drawBitmap(redfly, 768*widthScale, 105*heightScale, null);



                        // A price shows only until the item is bought. The equipped cell gets the
                        // green frame, and its icon is drawn again on top so the frame does not
                        // hide it.
                        if(!squarebirdbought) {
                            canvas.drawText("500", 155*widthScale, 210*heightScale, outlineScore);
                            canvas.drawText("500", 155*widthScale, 210*heightScale, fillScore);
                        }
                        if(squarebirdequipped){
                            canvas.drawBitmap(greenpanel, 100*widthScale, 100*heightScale, null);
                            canvas.drawBitmap(bluebird, 90*widthScale, 105*heightScale, null);
                        }

                        if(!bluehatbought) {
                            canvas.drawText("1000", 135*widthScale, 360*heightScale, outlineScore);
                            canvas.drawText("1000", 135*widthScale, 360*heightScale, fillScore);
                        }
                        if(bluehatequipped){
                            canvas.drawBitmap(greenpanel, 100*widthScale, 250*heightScale, null);
                            canvas.drawBitmap(bluehat, 95*widthScale, 255*heightScale, null);
                        }

                        if(!brownhatbought) {
                            canvas.drawText("1000", 135*widthScale, 510*heightScale, outlineScore);
                            canvas.drawText("1000", 135*widthScale, 510*heightScale, fillScore);
                        }
                        if(brownhatequipped){
                            canvas.drawBitmap(greenpanel, 100*widthScale, 400*heightScale, null);
                            canvas.drawBitmap(brownhat, 95*widthScale, 405*heightScale, null);
                        }

                        if(!pinkybought) {
                            canvas.drawText("1500", 295*widthScale, 210*heightScale, outlineScore);
                            canvas.drawText("1500", 295*widthScale, 210*heightScale, fillScore);
                        }
                        if(pinkyequipped){
                            canvas.drawBitmap(greenpanel, 270*widthScale, 100*heightScale, null);
                            canvas.drawBitmap(pinky, 270*widthScale, 105*heightScale, null);
                        }

                        if(!batbought) {
                            canvas.drawText("15000", 270*widthScale, 360*heightScale, outlineScore);
                            canvas.drawText("15000", 270*widthScale, 360*heightScale, fillScore);
                        }
                        if(batequipped){
                            canvas.drawBitmap(greenpanel, 270*widthScale, 250*heightScale, null);
                            canvas.drawBitmap(goodbat, 260*widthScale, 250*heightScale, null);
                        }

                        if(!greenhatbought) {
                            canvas.drawText("20000", 270*widthScale, 510*heightScale, outlineScore);
                            canvas.drawText("20000", 270*widthScale, 510*heightScale, fillScore);
                        }
                        if(greenhatequipped){
                            canvas.drawBitmap(greenpanel, 270*widthScale, 400*heightScale, null);
                            canvas.drawBitmap(greenhat, 270*widthScale, 405*heightScale, null);
                        }
                        if(!hairbirdbought) {
                            canvas.drawText("20000", 445*widthScale, 210*heightScale, outlineScore);
                            canvas.drawText("20000", 445*widthScale, 210*heightScale, fillScore);
                        }
                        if(hairbirdequipped){
                            canvas.drawBitmap(greenpanel, 440*widthScale, 100*heightScale, null);
                            canvas.drawBitmap(hairbird, 435*widthScale, 110*heightScale, null);
                        }
                        if(yellowbirdequipped){
                            canvas.drawBitmap(greenpanel, 440*widthScale, 250*heightScale, null);
                            canvas.drawBitmap(yellowbird, 433*widthScale, 250*heightScale, null);
                        }
                        if(!pinkstripebought) {
                            canvas.drawText("3500", 465*widthScale, 510*heightScale, outlineScore);
                            canvas.drawText("3500", 465*widthScale, 510*heightScale, fillScore);
                        }
                        if(pinkstripeequipped){
                            canvas.drawBitmap(greenpanel, 440*widthScale, 400*heightScale, null);
                            canvas.drawBitmap(pinkstripe, 425*widthScale, 407*heightScale, null);
                        }
                        if(!chickenbought) {
                            canvas.drawText("8000", 633*widthScale, 210*heightScale, outlineScore);
                            canvas.drawText("8000", 633*widthScale, 210*heightScale, fillScore);
                        }
                        if(chickenequipped){
                            canvas.drawBitmap(greenpanel, 610*widthScale, 100*heightScale, null);
                            canvas.drawBitmap(chicken, 595*widthScale, 103*heightScale, null);
                        }
                        if(!monkeybought) {
                            canvas.drawText("5000", 635*widthScale, 360*heightScale, outlineScore);
                            canvas.drawText("5000", 635*widthScale, 360*heightScale, fillScore);
                        }
                        if(monkeyequipped){
                            canvas.drawBitmap(greenpanel, 610*widthScale, 250*heightScale, null);
                            canvas.drawBitmap(monkey, 595*widthScale, 255*heightScale, null);
                        }
                        if(!monsterbought) {
                            canvas.drawText("10000", 610*widthScale, 510*heightScale, outlineScore);
                            canvas.drawText("10000", 610*widthScale, 510*heightScale, fillScore);
                        }
                        if(monsterequipped){
                            canvas.drawBitmap(greenpanel, 610*widthScale, 400*heightScale, null);
                            canvas.drawBitmap(monster, 595*widthScale, 400*heightScale, null);
                        }
                        // Until fly is unlocked, its cell shows the 2500 Meters goal that
                        // checkBestScore tests, instead of a price.
                        if(!flybought) {
                            canvas.drawText("2500", 791*widthScale, 115*heightScale, outlineScore);
                            canvas.drawText("2500", 791*widthScale, 115*heightScale, fillScore);
                            canvas.drawText("Meters", 778*widthScale, 210*heightScale, outlineScore);
                            canvas.drawText("Meters", 778*widthScale, 210*heightScale, fillScore);
                        }
                        if(flyequipped){
                            canvas.drawBitmap(greenpanel, 780*widthScale, 100*heightScale, null);
                            canvas.drawBitmap(redfly, 768*widthScale, 105*heightScale, null);
                        }

                    }
                }

                // Upgrade layer over the shop background: three heart cells on a line, with the
                // two-lives and three-lives prices shown until each is bought.
                if(upgradeShopping && shopping){
                    canvas.drawBitmap(redLine, 101*widthScale, 170*heightScale, null);
                    canvas.drawBitmap(bluePanel, 100*widthScale, 120*heightScale, null);
                    canvas.drawBitmap(bluePanel, 300*widthScale, 120*heightScale, null);
                    canvas.drawBitmap(bluePanel, 505*widthScale, 120*heightScale, null);
                    canvas.drawBitmap(heartFrame, 100*widthScale, 125*heightScale, null);
                    canvas.drawBitmap(doubleHeart, 300*widthScale, 125*heightScale, null);
                    canvas.drawBitmap(trippleHeart, 505*widthScale, 125*heightScale, null);
                    canvas.drawText("1 Life", 99*widthScale, 120*heightScale, outlineScore);
                    canvas.drawText("1 Life", 99*widthScale, 120*heightScale, fillScore);
                    canvas.drawText("2 Lives",290*widthScale, 120*heightScale, outlineScore);
                    canvas.drawText("2 Lives",290*widthScale, 120*heightScale, fillScore);
                    if(!threelivesBought) {
                        canvas.drawText("30000", 500*widthScale, 220*heightScale, outlineScore);
                        canvas.drawText("30000", 500*widthScale, 220*heightScale, fillScore);
                    }
                    // The lock covers the three-lives cell, and the 3 Lives label stays hidden,
                    // until two lives are bought.
                    if(!twolivesBought){
                        canvas.drawBitmap(locked, 523*widthScale, 135*heightScale, fillScore);
                        canvas.drawText("10000", 295*widthScale, 220*heightScale, outlineScore);
                        canvas.drawText("10000", 295*widthScale, 220*heightScale, fillScore);
                    }
                    if(twolivesBought){
                        canvas.drawText("3 Lives",495*widthScale, 120*heightScale, outlineScore);
                        canvas.drawText("3 Lives",495*widthScale, 120*heightScale, fillScore);
                    }


                }

                // Every menu and shop frame empties all object lists, so the leftovers of a
                // finished run are not shown and the next run starts with empty lists.
                explosions.clear();
                //Then goes through every list to clean up the values because they were
                //removed from the screen
                missiles.clear();
                ships.clear();
                coins.clear();
                trees.clear();
                commets.clear();
                bats.clear();
                lives.clear();


            }
            // Restores the canvas state saved at the start of this call.
            canvas.restoreToCount(savedState);
        }
    }

    //Methods to reset the coin score and return the total money
    public void resetCoinScore(){
        // Zeroes the run's coin count; called when the last life is lost.
        coinScore = 0;
    }

    public int getTotalMoney(){
        // Read by the menu and shop money texts and by the share message.
        return totalMoney;
    }

    /**
     * Stats are saved here at the end of every run, so the run's money is kept with or without a
     * new best.
     */
    private void checkBestScore(){
            if (player.getScore() > bestScore){
                bestScore = player.getScore();
                // The unlock needs a best strictly above 2500, and is saved with the best.
                if(bestScore > 2500){
                    flybought = true;
                }
            }
            saveStats(mContext);
    }

    /**
     * Writes every stat to the private userinfo preferences through one editor. apply updates the
     * stored values in memory at once and writes them to disk in the background. Each key must
     * match its read in updateStats exactly, or the value reads back as its default.
     */
    public void saveStats(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();


        editor.putInt("totalmoney", totalMoney);
        editor.putInt("bestscore", bestScore);
        editor.putInt("playerImage", playerimage);

        // The boxed Boolean fields are unboxed here, so they must already hold values from
        // updateStats.
        editor.putBoolean("squareBirdBought", squarebirdbought);
        editor.putBoolean("squareBirdEquipped", squarebirdequipped);

        editor.putBoolean("blueHatBought", bluehatbought);
        editor.putBoolean("blueHatEquipped", bluehatequipped);

        editor.putBoolean("brownHatBought", brownhatbought);
        editor.putBoolean("brownHatEquipped", brownhatequipped);

        editor.putBoolean("pinkyBought", pinkybought);
        editor.putBoolean("pinkyEquipped", pinkyequipped);

        editor.putBoolean("batBought", batbought);
        editor.putBoolean("batEquipped", batequipped);

        editor.putBoolean("greenHatBought", greenhatbought);
        editor.putBoolean("greenHatEquipped", greenhatequipped);

        editor.putBoolean("hairBirdBought", hairbirdbought);
        editor.putBoolean("hairBirdEquipped", hairbirdequipped);

        editor.putBoolean("yellowBirdEquipped", yellowbirdequipped);

        editor.putBoolean("pinkStripeBought", pinkstripebought);
        editor.putBoolean("pinkStripeEquipped", pinkstripeequipped);

        editor.putBoolean("chickenBought", chickenbought);
        editor.putBoolean("chickenEquipped", chickenequipped);

        editor.putBoolean("monkeyBought", monkeybought);
        editor.putBoolean("monkeyEquipped", monkeyequipped);

        editor.putBoolean("monsterBought", monsterbought);
        editor.putBoolean("monsterEquipped", monsterequipped);

        editor.putBoolean("flyBought", flybought);
        editor.putBoolean("flyEquipped", flyequipped);

        editor.putBoolean("twolivesbought", twolivesBought);
        editor.putBoolean("threelivesbought", threelivesBought);

        editor.putBoolean("mute", musicMute);

        // Only totalLives is stored; livesLeft is rebuilt from it on load.
        editor.putInt("totalLives", totalLives);

        editor.apply();
    }

    /**
     * Reads the same keys back, with first-launch defaults: no money, best 0, playerimage 0,
     * nothing bought, yellow bird equipped, mute on and one life.
     */
    public void updateStats(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userinfo", Context.MODE_PRIVATE);
        totalMoney = sharedPref.getInt("totalmoney", 0);
        bestScore = sharedPref.getInt("bestscore", 0);

        playerimage = sharedPref.getInt("playerImage", 0);

        squarebirdbought = sharedPref.getBoolean("squareBirdBought", false);
        squarebirdequipped = sharedPref.getBoolean("squareBirdEquipped", false);

        bluehatbought = sharedPref.getBoolean("blueHatBought", false);
        bluehatequipped = sharedPref.getBoolean("blueHatEquipped", false);

        brownhatbought = sharedPref.getBoolean("brownHatBought", false);
        brownhatequipped = sharedPref.getBoolean("brownHatEquipped", false);

        pinkybought = sharedPref.getBoolean("pinkyBought",false);
        pinkyequipped = sharedPref.getBoolean("pinkyEquipped",false);

        batbought = sharedPref.getBoolean("batBought", false);
        batequipped = sharedPref.getBoolean("batEquipped", false);

        greenhatbought = sharedPref.getBoolean("greenHatBought", false);
        greenhatequipped = sharedPref.getBoolean("greenHatEquipped", false);

        hairbirdbought = sharedPref.getBoolean("hairBirdBought", false);
        hairbirdequipped = sharedPref.getBoolean("hairBirdEquipped", false);

        // This default is true, unlike the other flags, to match the default playerimage 0, the
        // yellow bird.
        yellowbirdequipped = sharedPref.getBoolean("yellowBirdEquipped", true);

        pinkstripebought = sharedPref.getBoolean("pinkStripeBought", false);
        pinkstripeequipped = sharedPref.getBoolean("pinkStripeEquipped", false);

        chickenbought = sharedPref.getBoolean("chickenBought", false);
        chickenequipped = sharedPref.getBoolean("chickenEquipped", false);

        monkeybought = sharedPref.getBoolean("monkeyBought", false);
        monkeyequipped = sharedPref.getBoolean("monkeyEquipped", false);

        monsterbought = sharedPref.getBoolean("monsterBought", false);
        monsterequipped = sharedPref.getBoolean("monsterEquipped", false);

        flybought = sharedPref.getBoolean("flyBought", false);
        flyequipped = sharedPref.getBoolean("flyEquipped", false);

        twolivesBought = sharedPref.getBoolean("twolivesbought", false);
        threelivesBought = sharedPref.getBoolean("threelivesbought", false);

        // Mute defaults to on, so a first launch starts silent until the mute box is tapped.
        musicMute = sharedPref.getBoolean("mute", true);

        totalLives = sharedPref.getInt("totalLives", 1);
        // A loaded surface starts with full lives for the bought maximum.
        livesLeft = totalLives;
    }

    /**
     * Clears all 13 equipped flags. Each equip tap calls this and then sets one flag, so the shop
     * highlights a single cell.
     */
    public void resetEquip(){
        squarebirdequipped = false;
        bluehatequipped = false;
        brownhatequipped = false;
        pinkyequipped = false;
        batequipped = false;
        greenhatequipped = false;
        hairbirdequipped = false;
        yellowbirdequipped = false;
        pinkstripeequipped = false;
        chickenequipped = false;
        monkeyequipped = false;
        monsterequipped = false;
        flyequipped = false;

    }

    public void shareMethod(){
        // The image points at the app's own mainicon drawable through an android.resource URI.
        Uri imageUri = Uri.parse("android.resource://vallelix.BirdRush/drawable/mainicon");

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // setType is called twice and the second call replaces the first, so the intent goes out
        // as image/png with the text and subject as extras.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "I've got a best run of " + bestScore + "m and " + totalMoney+ " money!");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Im so Bird on Bird Rush");
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser lets the user pick the target app, and startActivity is called on mContext.
        mContext.startActivity(Intent.createChooser(shareIntent, "Share Your Awesomeness"));

    }

    /**
     * Refills lives to the bought maximum; called on each play tap and when lives reach 0.
     */
    public void restartlives(){
        livesLeft = totalLives;
    }

    /**
     * Clears only gameOn; update keeps running the world step while player.getPlaying() is still
     * true.
     */
    public void restartGame(){
        gameOn = false;
    }

}
