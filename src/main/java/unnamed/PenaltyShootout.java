/*
 * Runs a penalty shootout screen of up to five kicks. The player moves a blinking target inside
 * the goal with direction keys or a touch, then starts a power meter that bounces up and down.
 * Fire, a touch or the meter's fourth top bounce stops it. resolveShot then decides the kick from
 * the meter, the aim, the clock and the shared GameCanvas2.playerWon flag, and builds the ball
 * flight (placeKeeper) and a keeper dive. update records the kick 30 ticks later and shows a
 * popup; three goals or three misses end the match. State moves AIMING, METER, SHOOTING, then
 * RESULT back to AIMING, or END, and paint derives powerLevel from meterY, which getZone turns
 * into aimY.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/**
 * Holds four kinds of field: per-screen geometry filled by initItems, the sprites and their
 * images, the kick tally, and the state machine with the power meter. Every coordinate here is in
 * buffer pixels before the horizontal itemWidth shift that paint applies to the scene.
 */
public final class PenaltyShootout extends ComponentContainer {
    /**
     * Resting spot of the ball sprite. placeKeeper measures every flight offset from here, so an
     * offset of targetX - ballX puts the ball on targetX.
     */
    private int ballX;
    private int ballY;
    /**
     * Top-left corner of the goal area. The target is kept between goalLeft and goalLeft +
     * goalWidth - cursorSize across, and between goalTop and goalTop + goalHeight - cursorSize - 5
     * down.
     */
    private int goalLeft;
    private int goalTop;
    /**
     * Position shared by the idle keeper sprite and every dive sprite built in resolveShot.
     */
    private int keeperX;
    private int keeperY;
    /**
     * initItems sets 155 by 80 for every screen size, which getZone splits into zones 31 wide and
     * 40 high.
     */
    private int goalWidth;
    private int goalHeight;
    /**
     * Side of the square target in pixels. Half of it, 7, is added to the target's x to get the
     * point the ball is aimed at.
     */
    private int cursorSize;
    private int shooterX;
    private int shooterY;
    /**
     * One slot per kick, read by paint: 1 draws the not-yet-taken icon, 2 a missed kick and 3 a
     * goal. update writes slot shotIndex once the kick is decided.
     */
    private int[] shotResults = {1, 1, 1, 1, 1};
    /**
     * 0 selects the win popup and 1 the lose popup at the end of the match. update sets it from
     * the tally before reading it.
     */
    private int matchOutcome;
    /**
     * Reaching 3 in either counter ends the match in update. resolveShot also reads both counters
     * to force the outcome of some kicks.
     */
    private int goalsScored = 0;
    private int goalsMissed = 0;
    private PlayerActionPanel shooterSprite;
    private PlayerActionPanel ballSprite;
    private PlayerActionPanel targetSprite;
    private PlayerActionPanel keeperSprite;
    /**
     * Dive animation rebuilt for each kick, inserted at container index 0 and removed from index 0
     * before the next one is built.
     */
    private PlayerActionPanel keeperPartsSprite;
    private Image shooterFrame1;
    private Image shooterFrame2;
    private Image shooterFrame3;
    private Image shooterFrame4;
    private Image ballImage1;
    private Image ballImage2;
    private Image ballImage3;
    private Image targetImage1;
    private Image targetImage2;
    private Image keeperImage1;
    private Image keeperImage2;
    private Image keeperPartImage2;
    private Image keeperPartImage3;
    private Image keeperPartImage4;
    private Image delBallImage;
    private Image ballIconImage;
    private Image successBallImage;
    private Image resultImage1;
    private Image resultImage2;
    private Image cKeeperImage;
    /**
     * At most one popup exists; showResult releases the previous one before creating another.
     */
    private PlayerActionPanel resultPopup;
    /**
     * Flow: AIMING until fire, METER while the bar moves, SHOOTING during the 30-tick kick, then
     * RESULT or END.
     */
    private final int STATE_AIMING = 0;
    private final int STATE_SHOOTING = 1;
    private final int STATE_RESULT = 2;
    private final int STATE_END = 3;
    private final int STATE_METER = 4;
    private int state = STATE_AIMING;
    /**
     * Set by resolveShot and not cleared in this class, so elapsedTicks keeps counting after the
     * first kick.
     */
    private boolean timerActive = false;
    /**
     * Reset to 0 by each resolveShot. update acts at exactly 30 and, in RESULT, returns to aiming
     * once the count passes 70.
     */
    private int elapsedTicks;
    /**
     * 0 for a goal and 1 for a miss, kept from resolveShot until update records it.
     */
    private int shotOutcome;
    /**
     * Starts at -1 because resolveShot increments it before the kick, so the first kick fills
     * shotResults[0].
     */
    private int shotIndex = -1;
    private Image goalImage1;
    private Image goalImage2;
    private Image missImage1;
    private Image missImage2;
    private Image winImage2;
    private Image winImage1;
    private Image loseImage1;
    private Image loseImage2;
    /**
     * Pixel row of the moving meter level. It runs between bufferHeight - 10 at the bottom and
     * bufferHeight - 98 near the top.
     */
    private int meterY = 0;
    /**
     * +1 moves the level down and -1 up. It is not reset between kicks.
     */
    private int meterDirection = 1;
    /**
     * Highlighted meter slot, from 0 at the bottom. Stopping the meter with powerLevel equal to
     * meterIndex + 1 scores, unless an earlier rule in resolveShot decides the kick.
     */
    private int meterIndex = 5;
    /**
     * Number of meter slots filled, written by paint while in STATE_METER. It also sets the kick
     * height through getZone.
     */
    private int powerLevel = 0;
    /**
     * Height the ball is kicked to. getZone recomputes it from powerLevel, and other methods clamp
     * it in place.
     */
    private int aimY = 0;
    /**
     * update moves the meter only while this is true; resolveShot clears it first, even when it
     * then does nothing else.
     */
    private boolean meterRunning = false;
    /**
     * Counts top bounces; update stops the meter after the fourth.
     */
    private int bounceCount = 0;

    /**
     * Loads images and builds the four lasting sprites: the idle keeper, the ball, the shooter and
     * the target. Each is placed from the position fields as they stand when this runs.
     */
    public PenaltyShootout() {
        // One failed load jumps to the catch and leaves the images after it in this block null.
        try {
            setBackground(ResourceManager.getImage("penaltybg"));
            goalImage1 = ResourceManager.getImage("goal1");
            goalImage2 = ResourceManager.getImage("goal2");
            missImage1 = ResourceManager.getImage("miss1");
            missImage2 = ResourceManager.getImage("miss2");
            winImage1 = ResourceManager.getImage("win1");
            winImage2 = ResourceManager.getImage("win2");
            loseImage1 = ResourceManager.getImage("lose1");
            loseImage2 = ResourceManager.getImage("lose2");
            delBallImage = ResourceManager.getImage("delball");
            ballIconImage = ResourceManager.getImage("ball");
            successBallImage = ResourceManager.getImage("successball");
        } catch (IOException iex) {
            iex.printStackTrace();
        }

        try {
            if (keeperImage1 == null || keeperImage2 == null) {
                keeperImage1 = ResourceManager.getImage("keeper0");
                keeperImage2 = ResourceManager.getImage("keeper1");
            }
        } catch (IOException e) {
            System.out.println("Can not load static goal keeper image");
            e.printStackTrace();
        }
        // Two 5-tick frames looped, so the idle keeper alternates images every 5 ticks.
        FrameAnimation[] frames = new FrameAnimation[2];
        frames[0] = new FrameAnimation(keeperImage1, 5, 0, 0);
        frames[1] = new FrameAnimation(keeperImage2, 5, 0, 0);
        keeperSprite = new PlayerActionPanel(keeperX, keeperY, true);
        keeperSprite.setFrames(frames);
        addItem(keeperSprite);
        keeperSprite.startLoop();
        // At rest the ball shows one frame and carries ShootRetryAction. placeKeeper gives it new
        // frames and a ShootAction for each kick.
        ballSprite = new PlayerActionPanel(ballX, ballY, false);
        try {
            if (ballImage1 == null) {
                ballImage1 = ResourceManager.getImage("ball1");
            }
        } catch (IOException e) {
            System.out.println("Can not load ball image");
            e.printStackTrace();
        }
        FrameAnimation[] animList = new FrameAnimation[1];
        animList[0] = new FrameAnimation(ballImage1, 1, 0, 0);
        ballSprite.setFrames(animList);
        ballSprite.setEnabled(true);
        ballSprite.setWidth(ballImage1.getWidth());
        ballSprite.setHeight(ballImage1.getHeight());
        ballSprite.setEnabled(true);
        ballSprite.setAction(new ShootRetryAction(this));
        addItem(ballSprite);
        ballSprite.startLoop();

        try {
            if (shooterFrame1 == null || shooterFrame2 == null || shooterFrame3 == null || shooterFrame4 == null) {
                shooterFrame1 = ResourceManager.getImage("shoot11");
                shooterFrame2 = ResourceManager.getImage("shoot12");
                shooterFrame3 = ResourceManager.getImage("shoot13");
                shooterFrame4 = ResourceManager.getImage("shoot14");
            }
        } catch (IOException e) {
            System.out.println("Can not load image");
            e.printStackTrace();
        }
        // Eight frames step through four images. Their x offsets jump to 45–54 px in the last
        // four, and the last frame holds 50 ticks. The loop is not started here: resolveShot
        // starts it and resetShot stops it.
        shooterSprite = new PlayerActionPanel(shooterX, shooterY, false);
        FrameAnimation[] shooterFrames = new FrameAnimation[8];
        shooterFrames[0] = new FrameAnimation(shooterFrame1, 3, 0, 0);
        shooterFrames[1] = new FrameAnimation(shooterFrame1, 3, 4, 0);
        shooterFrames[2] = new FrameAnimation(shooterFrame2, 3, -4, -5);
        shooterFrames[3] = new FrameAnimation(shooterFrame2, 3, 0, -5);
        shooterFrames[4] = new FrameAnimation(shooterFrame3, 3, 45, -25);
        shooterFrames[5] = new FrameAnimation(shooterFrame3, 3, 54, -18);
        shooterFrames[6] = new FrameAnimation(shooterFrame4, 1, 45, -15);
        shooterFrames[7] = new FrameAnimation(shooterFrame4, 50, 49, -10);
        shooterSprite.setFrames(shooterFrames);
        addItem(shooterSprite);

        try {
            if (targetImage1 == null || targetImage2 == null) {
                targetImage1 = ResourceManager.getImage("target1");
                targetImage2 = ResourceManager.getImage("target2");
            }
        } catch (IOException e) {
            System.out.println("Can not load target image");
            e.printStackTrace();
        }
        // The target blinks between two images every 3 ticks.
        targetSprite = new PlayerActionPanel(goalLeft, goalTop, true);
        FrameAnimation[] anims = new FrameAnimation[2];
        anims[0] = new FrameAnimation(targetImage1, 3, 0, 0);
        anims[1] = new FrameAnimation(targetImage2, 3, 0, 0);
        targetSprite.setFrames(anims);
        targetSprite.startLoop();
        // resolveShot inserts at index 0 and later removes index 0, so those two calls must stay
        // paired for this sprite's place to hold.
        insertItem(targetSprite, 1);
        // Clock parity gives 0 or 1. update overwrites it on the end-of-match path before it is
        // read.
        this.matchOutcome = (int) (System.currentTimeMillis() % 2);
        try {
            MusicPlayer.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        // startMeter and resolveShot act only while this inherited flag is true.
        dirty = true;
    }

    /**
     * Type 0 shows the goal pair, 1 the miss pair, 2 the win pair and any other value the lose
     * pair, each with its sound. Goal and win frames switch every 2 ticks; miss and lose every 4.
     */
    private void showResult(int type) {
        FrameAnimation[] frames;
        if (type == 0) {
            frames = new FrameAnimation[2];
            resultImage1 = goalImage1;
            resultImage2 = goalImage2;
            frames[0] = new FrameAnimation(resultImage1, 2, 0, 0);
            frames[1] = new FrameAnimation(resultImage2, 2, 0, 0);
            // A failed sound is only printed, so the popup still appears.
            try {
                MusicPlayer.play("sgoal");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            frames = new FrameAnimation[2];
            resultImage1 = missImage1;
            resultImage2 = missImage2;
            frames[0] = new FrameAnimation(resultImage1, 4, 0, 0);
            frames[1] = new FrameAnimation(resultImage2, 4, 0, 0);
            try {
                MusicPlayer.play("smiss");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            frames = new FrameAnimation[2];
            resultImage1 = winImage1;
            resultImage2 = winImage2;
            frames[0] = new FrameAnimation(resultImage1, 2, 0, 0);
            frames[1] = new FrameAnimation(resultImage2, 2, 0, 0);
            try {
                MusicPlayer.play("swin");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            frames = new FrameAnimation[2];
            resultImage1 = loseImage1;
            resultImage2 = loseImage2;
            frames[0] = new FrameAnimation(resultImage1, 4, 0, 0);
            frames[1] = new FrameAnimation(resultImage2, 4, 0, 0);
            try {
                MusicPlayer.play("slose");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resultPopup != null) {
            resultPopup.setActive(false);
            resultPopup.release();
            resultPopup = null;
        }
        // Centres the popup on screen: paint shifts items by itemWidth, so it is subtracted here.
        // For example, a 176 px buffer, a 100 px image and itemWidth 20 give x = 38 - 20 = 18,
        // drawn at 38.
        resultPopup = new PlayerActionPanel((GameCanvas2.getBufferWidth() - resultImage1.getWidth()) / 2 - itemWidth, (GameCanvas2.getBufferHeight() - resultImage1.getHeight()) / 2, true);
        resultPopup.setFrames(frames);
        addItem(resultPopup);
        resultPopup.startLoop();
    }

    /**
     * Returns the zone for horizontal position targetX. As a side effect it recomputes aimY from
     * powerLevel alone, so the kick height comes from the meter, not the target's y.
     */
    private int getZone(int targetX) {
        // With cursorSize 15 and goalHeight 80 this is goalTop + (10 - powerLevel) * 65 / 8 + 7,
        // truncated. powerLevel 5 gives goalTop + 47 and 10 gives goalTop + 7. 11 gives goalTop -
        // 1 and 1 gives goalTop + 80, both counted out of the frame by resolveShot's tests.
        aimY = (goalTop - (10 - powerLevel) * (cursorSize - goalHeight) / 8 + cursorSize / 2);
        int zoneWidth = goalWidth / 5;
        int zoneHeight = goalHeight / 2;
        // The goal has two rows of five zones: 0 to 4 on the top half and 5 to 9 on the bottom
        // half, with 2 and 7 in the middle column. For example, targetX = goalLeft + 77 and aimY =
        // goalTop + 50 give row 49 / 40 = 1 and column 77 / 31 = 2, which is zone 7. Division
        // truncates toward zero, so aimY = goalTop still falls in row 0.
        int pos = (aimY - goalTop - 1) / zoneHeight * 5 + (targetX - goalLeft) / zoneWidth;

        return pos;
    }

    /**
     * Builds ballSprite's flight toward (targetX, aimY). The flight is an 11-tick wait, 8 frames
     * along a straight line and a landing frame, then 3 frames for a goal or 4 for a miss.
     */
    private void placeKeeper(int targetX, boolean isGoal) {
        // Caps aimY at the lowest target row, goalTop + 60 with the sizes from initItems, and then
        // at goalTop + goalHeight - 25, which is goalTop + 55.
        if (aimY > goalTop + goalHeight - cursorSize - 5) {
            aimY = goalTop + goalHeight - cursorSize - 5;
        }
        System.out.println("REALYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY: " + aimY);
        if (aimY >= goalTop + goalHeight - 25) {
            System.out.println("Nho hon roi: " + (goalTop + goalHeight - 25));
            aimY = goalTop + goalHeight - 25;

            System.out.println(aimY);

        }
        // ballImage2 and ballImage3 are needed only for the flight, so they load on the first
        // kick.
        try {
            if (ballImage1 == null) {
                ballImage1 = ResourceManager.getImage("ball1");
            }
            if (ballImage2 == null) {
                ballImage2 = ResourceManager.getImage("ball2");
            }
            if (ballImage3 == null) {
                ballImage3 = ResourceManager.getImage("ball3");
            }
        } catch (IOException e) {
            System.out.println("Can not load ball image");
            e.printStackTrace();
        }
        // The per-frame step is scaled by 100 to keep precision in integer math, and frame i is
        // offset by step * (i - 1) / 100. For example, targetX - ballX = 40 gives 500, so frame 5 is
        // 20 px along.
        int velocityX = (targetX - ballX) * 100 / 8;
        int velocityY = (aimY - ballY) * 100 / 8;
        // The weakest kick covers two thirds of the path. A velocityX of 500 becomes 333, so the
        // landing frame sits 26 px along instead of 40.
        if (powerLevel == 1) {
            velocityY = velocityY * 2 / 3;
            velocityX = velocityX * 2 / 3;
        }
        int endFrames = 3;
        if (!isGoal) {
            endFrames = 4;
        }
        // 13 frames for a goal and 14 for a miss. Each branch below fills every slot up to the
        // last.
        FrameAnimation[] frames = new FrameAnimation[9 + endFrames + 1];
        // The ball holds still for 11 ticks before it moves.
        frames[0] = new FrameAnimation(ballImage1, 11, 0, 0);
        // Frames 1–3 use ballImage1, 4–6 ballImage2 and 7–8 ballImage3. Offsets grow as step * (i
        // - 1), so frame 1 is still at the spot and frame 8 is 7/8 of the way.
        for (int i = 1; i < 9; i++) {
            if ((i - 1) / 3 == 0) {
                frames[i] = new FrameAnimation(ballImage1, 1, velocityX * (i - 1) / 100, velocityY * (i - 1) / 100);
            } else {
                if ((i - 1) / 3 == 1) {
                    frames[i] = new FrameAnimation(ballImage2, 1, velocityX * (i - 1) / 100, velocityY * (i - 1) / 100);
                } else {
                    frames[i] = new FrameAnimation(ballImage3, 1, velocityX * (i - 1) / 100, velocityY * (i - 1) / 100);
                }
            }
        }

        // Except at power 1, the landing frame is exactly on the aim point.
        if (powerLevel != 1) {
            frames[9] = new FrameAnimation(ballImage3, 1, targetX - ballX, aimY - ballY);
        } else {
            frames[9] = new FrameAnimation(ballImage3, 1, velocityX * 8 / 100, velocityY * 8 / 100);
        }

        // This getZone call recomputes aimY from powerLevel, so frames 10 onward use that value
        // rather than the clamped one above.
        int zone = getZone(targetX);
        // A goal holds 4 ticks just above the aim point, then drops in two steps to goalTop +
        // goalHeight - 20. For example, aimY = goalTop + 30 falls to goalTop + 45, then goalTop +
        // 60.
        if (isGoal) {
            if (powerLevel != 2) {
                frames[10] = new FrameAnimation(ballImage3, 4, targetX - ballX, aimY - ballY - 3);
                frames[10 + 1] = new FrameAnimation(ballImage3, 1, targetX - ballX, aimY - ballY + (goalTop + goalHeight - aimY - 20) / 2);
                frames[10 + 2] = new FrameAnimation(ballImage3, 1, targetX - ballX, aimY - ballY + (goalTop + goalHeight - aimY - 20));
            } else {
                // powerLevel 2 is the lowest kick that can score, since resolveShot raises 1 to 2
                // for goals. The ball instead creeps up 10, 9, then 8 px above the aim point.
                frames[10] = new FrameAnimation(ballImage3, 4, targetX - ballX, aimY - ballY - 10);
                frames[10 + 1] = new FrameAnimation(ballImage3, 1, targetX - ballX, aimY - ballY - 9);
                frames[10 + 2] = new FrameAnimation(ballImage3, 1, targetX - ballX, aimY - ballY - 8);
            }
        } else {

            // Out of the frame, the ball keeps going along its flight line for frames 10–13, from
            // 9/8 to 12/8 of the path.
            if (aimY <= goalTop || aimY >= goalTop + goalHeight) {
                System.out.println("SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSut ngoaiiiii khung thanh");
                for (int i = 10; i < 14; i++) {
                    if (powerLevel != 1) {
                        // At powerLevel 11 the vertical step shrinks by a third on each pass of
                        // this loop, so the ball's climb slows frame by frame.
                        if (powerLevel == 11) {
                            velocityY = velocityY * 2 / 3;
                        }
                        frames[i] = new FrameAnimation(ballImage3, 1, velocityX * (i - 1) / 100, velocityY * (i - 1) / 100);
                    } else {
                        // At power 1 each frame lasts 2 ticks and rises 4 px above the previous
                        // one.
                        frames[i] = new FrameAnimation(ballImage3, 2, velocityX * (i - 1) / 100, frames[i - 1].getOffsetY() - 4);
                    }
                }
            } else {

                // A save deflects the ball by (deltaX, deltaY) per frame for three frames. The
                // last frame moves it delta times deltaY from the aim height.
                int delta = 30;
                int deltaX;
                int deltaY;
                // Zone 2, top centre, flies straight up. Zone 7, bottom centre, drops slightly
                // left with delta 4. The two left columns fly up-left and the rest up-right.
                if (zone == 2) {
                    deltaX = 0;
                    deltaY = -15;
                } else if (zone == 7) {
                    deltaX = -3;
                    deltaY = 10;
                    delta = 4;
                } else if (zone == 0 || zone == 1 || zone == 5 || zone == 6) {
                    deltaX = -15;
                    deltaY = -10;
                } else {
                    deltaX = 15;
                    deltaY = -10;
                }
                frames[10] = new FrameAnimation(ballImage3, 1, targetX - ballX + deltaX, aimY - ballY - 3 + deltaY);
                frames[11] = new FrameAnimation(ballImage3, 1, targetX - ballX + deltaX * 2, aimY - ballY + deltaY * 2);
                frames[12] = new FrameAnimation(ballImage3, 1, targetX - ballX + deltaX * 3, aimY - ballY + deltaY * 3);
                // With delta 30 and deltaY -10 the ball ends 300 px above aimY. aimY is at most
                // goalTop + 80, so the ball leaves past the top of the buffer.
                frames[12 + 1] = new FrameAnimation(ballImage3, 1, targetX - ballX + deltaX * 3, aimY - ballY + delta * deltaY);
            }
        }
        // ShootAction replaces the resting action for the flight.
        ballSprite.setFrames(frames);
        ballSprite.setEnabled(true);
        ballSprite.setWidth(ballImage1.getWidth());
        ballSprite.setHeight(ballImage1.getHeight());
        ballSprite.setEnabled(true);
        ballSprite.setAction(new ShootAction(this));
    }

    public final void keyPressed(int keyCode) {
        System.out.println("Penalty keypresssssssssssssss: " + keyCode);
        // While aiming, -5 and -6 start the meter, -1 to -4 move the target 10 px clamped to the
        // goal, and -7 asks whether to end the shootout.
        if (this.state == STATE_AIMING) {
            switch (keyCode) {
                case -6:
                case -5:
                    this.startMeter();
                    break;

                // -4 raises x and scrolls the scene 10 px when the target's right edge comes
                // within 5 px of the screen edge. For example, with a 128 px buffer and itemWidth
                // 20, x = 125 gives 145 > 108, so itemWidth drops to 10.
                case -4:
                    targetSprite.setActive(true);
                    System.out.println("righttttt");
                    if (targetSprite.getX() + 10 < goalLeft + goalWidth - cursorSize) {
                        targetSprite.setX(targetSprite.getX() + 10);
                    } else {
                        targetSprite.setX(goalLeft + goalWidth - cursorSize);
                    }
                    if (targetSprite.getX() + cursorSize + 5 > GameCanvas2.getBufferWidth() - itemWidth) {
                        itemWidth -= 10;
                    }
                    break;

                // -3 lowers x. If the target's screen x, x + itemWidth, falls below 5, itemWidth
                // is set so it sits at 5. For example, x = -15 with itemWidth 10 makes itemWidth
                // 20.
                case -3:
                    targetSprite.setActive(true);
                    System.out.println("lefttttt");
                    if (targetSprite.getX() - 10 > goalLeft) {
                        targetSprite.setX(targetSprite.getX() - 10);
                    } else {
                        targetSprite.setX(goalLeft);
                    }
                    if (targetSprite.getX() < 5 - itemWidth) {
                        itemWidth = -(targetSprite.getX() - 5);
                    }
                    break;

                // The lowest row, goalTop + goalHeight - cursorSize - 5, matches the cap
                // placeKeeper applies first.
                case -2:
                    targetSprite.setActive(true);
                    System.out.println("downnnn");
                    if (targetSprite.getY() + 10 < goalTop + goalHeight - cursorSize - 5) {
                        targetSprite.setY(targetSprite.getY() + 10);
                    } else {
                        targetSprite.setY(goalTop + goalHeight - cursorSize - 5);
                    }

                    break;

                case -1:
                    targetSprite.setActive(true);
                    System.out.println("uppppp");
                    if (targetSprite.getY() - 10 > goalTop) {
                        targetSprite.setY(targetSprite.getY() - 10);
                    } else {
                        targetSprite.setY(goalTop);
                    }
                    break;
                // The first choice runs PopAndClosePenaltyAction and the second PopDialogAction;
                // the trailing 1 is passed through to showDialog.
                case -7:
                    GameCanvas2.showDialog(
                            ResourceManager.getString("endPenalty"),
                            new String[]{ResourceManager.getString("yesCmd"), ResourceManager.getString("noCmd")},
                            new Action[]{new PopAndClosePenaltyAction(this), new PopDialogAction(this)}, 1);
                    break;
            }
            // This log call also runs getZone, which rewrites aimY from the previous powerLevel.
            // resolveShot recomputes it before use.
            System.out.println(targetSprite.getX() + " " + targetSprite.getY() + " pos: " + getZone(targetSprite.getX()));
        } else if (this.state == STATE_RESULT) {
            resetShot();
            state = STATE_AIMING;
            if (resultPopup != null) {
                resultPopup.setActive(false);
            }
        } else if (this.state == STATE_END) {
            showEndMessage();
        } else if (this.state == STATE_METER && (keyCode == -5 || keyCode == -6)) {
            resolveShot();
        }
    }

    /**
     * Picks the text by GameCanvas2.playerWon. Through resolveShot's forcing rules, a set flag
     * blocks a third miss and a clear one a third goal. If the flag stays unchanged during the
     * match, this agrees with matchOutcome.
     */
    private void showEndMessage() {
        if (GameCanvas2.playerWon) {
            GameCanvas2.showDialog(ResourceManager.getString("congrasYouGot") + " " + GameCanvas2.rewardText + ". "
                    + ResourceManager.getString("youMustSendSMSToConfirm"), "OK", new WinMessageAction(this), 2);
            return;
        }
        GameCanvas2.showDialog(ResourceManager.getString("goodLuckNextTime"), "OK", new GameResumeAction(this), 1);
    }

    /**
     * Restores the aiming scene after a kick. It reads keeperPartsSprite without a null check,
     * which holds because STATE_RESULT is reached only after resolveShot has built it.
     */
    private void resetShot() {
        if (resultPopup != null) {
            resultPopup.release();
            resultPopup.setActive(false);
            resultImage1 = null;
            resultImage2 = null;
            System.gc();
        }
        shooterSprite.reset();
        shooterSprite.stopLoop();
        targetSprite.setActive(true);
        keeperPartsSprite.setActive(false);
        keeperSprite.setActive(true);
        ballSprite.reset();
        ballSprite.stopLoop();
    }

    /**
     * Enters the meter state only while dirty is set. The level starts at the bottom and the
     * bounce count starts at zero.
     */
    private void startMeter() {
        if (dirty) {
            bounceCount = 0;
            meterY = GameCanvas2.getBufferHeight() - 10;
            // the highlighted meter slot follows the target's height in the goal
            meterIndex = 9 - (targetSprite.getY() - goalTop) * 10 / goalHeight;
            state = STATE_METER;
            meterRunning = true;
        }
    }

    private void resolveShot() {
        meterRunning = false;
        if (state == STATE_METER && dirty) {
            // Advances to this kick's slot in shotResults and restarts the 30-tick clock that
            // update waits on.
            shotIndex++;
            timerActive = true;
            elapsedTicks = 0;
            state = STATE_SHOOTING;
            targetSprite.setActive(false);
            // The zone uses the target's centre column. This call also sets aimY from the
            // powerLevel paint derived last.
            int zone = getZone(targetSprite.getX() + cursorSize / 2);
            // 0 means the shot goes in, 1 means it is missed
            int outcome;
            // The result does not depend on aim alone. With playerWon set, a shot after two misses
            // always scores, so a third miss never happens. Without it, a shot after two goals
            // always misses, so a third goal never happens. Otherwise an out-of-frame aim misses,
            // stopping on the highlighted slot scores, and any other shot scores when the clock
            // reads even.
            if (GameCanvas2.playerWon && goalsMissed == 2) {
                outcome = 0;
            } else if (GameCanvas2.playerWon || goalsScored != 2) {
                if (aimY <= goalTop || aimY >= goalTop + goalHeight) {
                    outcome = 1;
                } else if (powerLevel == meterIndex + 1) {
                    outcome = 0;
                } else if (System.currentTimeMillis() % 2L == 0L) {
                    outcome = 0;
                } else {
                    outcome = 1;
                }
            } else {
                outcome = 1;
            }
            shotOutcome = outcome;
            System.out.println("Pos hien tai chinh xac la: " + zone);
            boolean isGoal = shotOutcome == 0;
            System.out.println("Power level: " + powerLevel);
            // For a goal, aimY is pulled into the frame, and powerLevel 1 becomes 2 and 11 or more
            // becomes 10. The aimY that placeKeeper recomputes from it is then goalTop + 72 or
            // goalTop + 7, both inside.
            if (isGoal) {
                if (aimY <= goalTop) {
                    aimY = goalTop;
                } else if (aimY >= goalTop + goalHeight) {
                    aimY = goalTop + goalHeight;
                }
                if (powerLevel == 1) {
                    powerLevel = 2;
                } else if (powerLevel >= 11) {
                    powerLevel = 10;
                }
            }
            if (isGoal) {
                System.out.println("Luot nay user se thang");
            } else {
                System.out.println("Luot nay user fai thua");
            }
            // the keeper dives to the wrong side
            if (isGoal || aimY <= goalTop || aimY >= goalTop + goalHeight) {
                // Goals and out-of-frame kicks remap the zone: columns 0, 1, 5 and 6 become 88,
                // whose dive goes to positive x. Zones 2 and 7 become 5 and the rest 66, whose
                // dives go to negative x. In-frame misses keep the aimed zone, so the dive meets
                // the ball.
                if (zone != 0 && zone != 1 && zone != 5 && zone != 6) {
                    if (zone == 7) {
                        zone = 5;
                    } else if (zone == 2) {
                        zone = 5;
                    } else {
                        zone = 66;
                    }
                } else {
                    zone = 88;
                }
            }
            System.out.println("Ket qua hien tai: " + goalsScored + "/" + (goalsScored + goalsMissed));
            // The ball sprite is released and then refilled by placeKeeper, so the same object is
            // reused for each kick.
            ballSprite.release();
            // The ball aims at the target's centre but stops at goalLeft + goalWidth - cursorSize
            // - 4, which is goalLeft + 136.
            int ballTargetX = targetSprite.getX() + cursorSize / 2;
            if (ballTargetX >= goalLeft + goalWidth - cursorSize - 4) {
                ballTargetX = goalLeft + goalWidth - cursorSize - 4;
            }
            placeKeeper(ballTargetX, isGoal);
            keeperSprite.setActive(false);
            // Drops the previous kick's dive sprite, which was inserted at index 0, before
            // building a new one.
            if (keeperPartsSprite != null) {
                removeItem(0);
                keeperPartImage2 = null;
                keeperPartImage3 = null;
                keeperPartImage4 = null;
                keeperPartsSprite.release();
                keeperPartsSprite = null;
                System.gc();
            }
            // Each dive first holds keeperImage1 for 14 to 20 ticks, covering the ball's 11-tick
            // wait, then shows the dive pieces at fixed offsets from the keeper position.
            FrameAnimation[] frames;
            if (zone != 0 && zone != 5) {
                if (zone != 4 && zone != 9) {
                    if (zone == 1) {
                        try {
                            if (keeperPartImage2 == null || keeperPartImage4 == null) {
                                keeperPartImage2 = ResourceManager.getImage("lkeeper2");
                                keeperPartImage4 = ResourceManager.getImage("lkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[4];
                        frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                        // Zone 1 gives (1 + 1) % 3 << 1, which is 4 ticks.
                        frames[1] = new FrameAnimation(keeperImage1, (zone + 1) % 3 << 1, 0, 0);
                        frames[2] = new FrameAnimation(keeperPartImage2, 2, -15, -12);
                        frames[3] = new FrameAnimation(keeperPartImage4, 2, -35, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 3) {
                        try {
                            if (keeperPartImage2 == null || keeperPartImage4 == null) {
                                keeperPartImage2 = ResourceManager.getImage("rkeeper2");
                                keeperPartImage4 = ResourceManager.getImage("rkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[4];
                        frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                        // Zone 3 gives (3 - 1) % 3 << 1, also 4 ticks.
                        frames[1] = new FrameAnimation(keeperImage1, (zone - 1) % 3 << 1, 0, 0);
                        frames[2] = new FrameAnimation(keeperPartImage2, 2, 3, -12);
                        frames[3] = new FrameAnimation(keeperPartImage4, 2, 23, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 8) {
                        try {
                            if (keeperPartImage4 == null) {
                                keeperPartImage4 = ResourceManager.getImage("rkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[3];
                        frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                        frames[1] = new FrameAnimation(keeperImage1, 6, 0, 0);
                        frames[2] = new FrameAnimation(keeperPartImage4, 2, 23, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 6) {
                        try {
                            if (keeperPartImage4 == null) {
                                keeperPartImage4 = ResourceManager.getImage("lkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[3];
                        frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                        frames[1] = new FrameAnimation(keeperImage1, 6, 0, 0);
                        frames[2] = new FrameAnimation(keeperPartImage4, 2, -23, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 66) {
                        try {
                            if (keeperPartImage4 == null) {
                                keeperPartImage4 = ResourceManager.getImage("lkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[2];
                        frames[0] = new FrameAnimation(keeperImage1, 16, 0, 0);
                        frames[1] = new FrameAnimation(keeperPartImage4, 2, -23, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 88) {
                        try {
                            if (keeperPartImage4 == null) {
                                keeperPartImage4 = ResourceManager.getImage("rkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[2];
                        frames[0] = new FrameAnimation(keeperImage1, 16, 0, 0);
                        frames[1] = new FrameAnimation(keeperPartImage4, 2, 23, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 7) {
                        try {
                            if (keeperPartImage4 == null) {
                                keeperPartImage4 = ResourceManager.getImage("lkeeper4");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[3];
                        frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                        frames[1] = new FrameAnimation(keeperImage1, 6, 0, 0);
                        frames[2] = new FrameAnimation(keeperPartImage4, 2, 0, 25);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    } else if (zone == 2) {
                        try {
                            if (keeperPartImage4 == null) {
                                keeperPartImage4 = ResourceManager.getImage("lkeeper4");
                            }
                            if (cKeeperImage == null) {
                                cKeeperImage = ResourceManager.getImage("ckeeper2");
                            }
                        } catch (IOException e) {
                            System.out.println("Can not load right goal keeper image");
                            e.printStackTrace();
                        }
                        frames = new FrameAnimation[3];
                        // Top centre: the keeper jumps 30 px up for 6 ticks, then lands back.
                        frames[0] = new FrameAnimation(keeperImage1, 20, 0, 0);
                        frames[1] = new FrameAnimation(cKeeperImage, 6, 0, -30);
                        frames[2] = new FrameAnimation(keeperImage1, 2, 0, 0);
                        keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                        keeperPartsSprite.setFrames(frames);
                    }
                } else {
                    // Far-right dive for zones 4 and 9, in three images moving further right.
                    try {
                        if (keeperPartImage2 == null || keeperPartImage3 == null || keeperPartImage4 == null) {
                            keeperPartImage2 = ResourceManager.getImage("rkeeper2");
                            keeperPartImage3 = ResourceManager.getImage("rkeeper3");
                            keeperPartImage4 = ResourceManager.getImage("rkeeper4");
                        }
                    } catch (IOException e) {
                        System.out.println("Can not load right goal keeper image");
                        e.printStackTrace();
                    }
                    frames = new FrameAnimation[5];
                    frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                    frames[1] = new FrameAnimation(keeperImage1, 2, 0, 0);
                    // Zone 4 gives x 10 + 1 * 10 = 20 and y -12. Zone 9 gives x 10 and y -12 + 5 =
                    // -7, so the bottom-row dive sits 5 px lower.
                    frames[2] = new FrameAnimation(keeperPartImage2, 2, 10 + zone % 3 * 10, -12 + zone / 5 * 5);
                    frames[3] = new FrameAnimation(keeperPartImage3, 2, 20 + zone % 3 * 10, -9 + zone / 5 * 5);
                    frames[4] = new FrameAnimation(keeperPartImage4, 2, 50 + zone % 3 * 10, 25);
                    keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                    keeperPartsSprite.setFrames(frames);
                }
            } else {
                // Far-left dive for zones 0 and 5, both with zone % 5 = 0.
                try {
                    if (keeperPartImage2 == null || keeperPartImage3 == null || keeperPartImage4 == null) {
                        keeperPartImage2 = ResourceManager.getImage("lkeeper2");
                        keeperPartImage3 = ResourceManager.getImage("lkeeper3");
                        keeperPartImage4 = ResourceManager.getImage("lkeeper4");
                    }
                } catch (IOException e) {
                    System.out.println("Can not load right goal keeper image");
                    e.printStackTrace();
                }
                frames = new FrameAnimation[5];
                frames[0] = new FrameAnimation(keeperImage1, 14, 0, 0);
                frames[1] = new FrameAnimation(keeperImage1, 2, 0, 0);
                // Both give x -25. Zone 0 gives y -12 and zone 5 gives y -7, so the bottom-row
                // dive sits 5 px lower.
                frames[2] = new FrameAnimation(keeperPartImage2, 2, -25 + zone % 5 * 10, -12 + zone / 5 * 5);
                frames[3] = new FrameAnimation(keeperPartImage3, 2, -45 + zone % 5 * 10, -9 + zone / 5 * 5);
                frames[4] = new FrameAnimation(keeperPartImage4, 2, -55 + zone % 5 * 10, 25);
                keeperPartsSprite = new PlayerActionPanel(keeperX, keeperY, false);
                keeperPartsSprite.setFrames(frames);
            }
            // Starts the shooter, ball and dive from their first frames together, so their tick
            // counts stay in step.
            insertItem(keeperPartsSprite, 0);
            shooterSprite.reset();
            shooterSprite.startLoop();
            ballSprite.reset();
            ballSprite.startLoop();
            keeperPartsSprite.reset();
            keeperPartsSprite.startLoop();
        }
    }

    public final void keyReleased(int keyCode) {
    }

    /**
     * Only the four direction keys repeat while held. Holding fire therefore cannot start the
     * meter and stop it at once.
     */
    public final void keyHeld(int keyCode) {
        if (keyCode == -1 || keyCode == -2 || keyCode == -3 || keyCode == -4) {
            keyPressed(keyCode);
        }
    }

    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        if (state == STATE_AIMING) {
            targetSprite.setActive(true);

            // A touch moves the target only when its centred square fits the same bounds the keys
            // keep. Otherwise the target is just activated where it was.
            if (x - cursorSize / 2 > goalLeft && x < goalLeft + goalWidth - cursorSize / 2 && y - cursorSize / 2 > goalTop && y < goalTop + goalHeight - cursorSize / 2 - 5) {
                targetSprite.setX(x - cursorSize / 2);
                targetSprite.setY(y - cursorSize / 2);
            }
        } else if (state == STATE_RESULT) {
            resetShot();
            state = STATE_AIMING;
        } else if (state == STATE_END) {
            showEndMessage();
        } else if (state == STATE_METER) {
            resolveShot();
        }
    }

    public final void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
    }

    public final void update() {
        super.update();
        if (state == STATE_METER && meterRunning) {
            // 12 px per tick: eight steps from the bottom at bufferHeight - 10 reach the top limit
            // 96 px higher.
            meterY += meterDirection * 12;
        }

        // These bounds checks run in every state, not only while the meter moves. Any resolveShot
        // call they make outside STATE_METER does nothing, and startMeter resets meterY and
        // bounceCount before each use.
        if (meterY >= GameCanvas2.getBufferHeight() - 10) {
            meterY = GameCanvas2.getBufferHeight() - 10;
            meterDirection = -meterDirection;
        } else if (meterY <= GameCanvas2.getBufferHeight() - 10 - 96) {
            meterY = GameCanvas2.getBufferHeight() - 10 - 96 + 8;
            meterDirection = -meterDirection;
            bounceCount++;
            // The fourth top bounce stops the meter as if fire had been pressed.
            if (bounceCount > 3) {
                resolveShot();
            }
        }
        if (timerActive) {
            elapsedTicks++;
        }
        // resolveShot resets the count to 0, so this fires once per kick, 30 ticks after it.
        if (elapsedTicks == 30) {
            // A third miss or a third goal ends the match. Otherwise the kick is shown and play
            // continues.
            if (goalsMissed == 2 && shotOutcome == 1 || (goalsScored == 2 && shotOutcome == 0)) {
                state = STATE_END;
                if (shotOutcome == 0) {
                    goalsScored++;
                    if (goalsScored >= 3) {
                        matchOutcome = 0;
                    }
                    shotResults[shotIndex] = 3;
                } else {
                    goalsMissed++;
                    if (goalsMissed >= 3) {
                        matchOutcome = 1;
                    }
                    shotResults[shotIndex] = 2;
                }
                System.out.println("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTCurrent shoot step: " + shotIndex);
                // When this branch is reached, matchOutcome has just been set from the tally, so
                // the popup always matches the kick that ended the match.
                if (this.matchOutcome == 1) {
                    showResult(3);
                } else {
                    showResult(2);
                }

            } else {
                state = STATE_RESULT;
                if (shotOutcome == 0) {
                    goalsScored++;
                    shotResults[shotIndex] = 3;
                    showResult(0);
                } else {
                    goalsMissed++;
                    shotResults[shotIndex] = 2;
                    showResult(1);
                }

            }
            System.out.println("Total ball in goal: " + goalsScored + " out: " + goalsMissed);
        }
        // With no key or touch, the result popup stays 40 ticks after it appears at tick 30, then
        // the next kick begins.
        if (state == STATE_RESULT && elapsedTicks > 70) {
            resetShot();
            state = STATE_AIMING;
        }
    }

    /**
     * Drops image references and releases every sprite, checking each for null, so it also works
     * after a partial setup.
     */
    public final void release() {
        shooterFrame1 = null;
        shooterFrame2 = null;
        shooterFrame3 = null;
        shooterFrame4 = null;
        ballImage1 = null;
        ballImage2 = null;
        ballImage3 = null;
        targetImage1 = null;
        targetImage2 = null;
        keeperImage1 = null;
        keeperImage2 = null;
        keeperPartImage2 = null;
        keeperPartImage3 = null;
        keeperPartImage4 = null;
        if (shooterSprite != null) {
            shooterSprite.release();
        }
        shooterSprite = null;
        if (ballSprite != null) {
            ballSprite.release();
        }
        ballSprite = null;
        if (targetSprite != null) {
            targetSprite.release();
        }
        targetSprite = null;
        if (keeperSprite != null) {
            keeperSprite.release();
        }
        keeperSprite = null;
        if (keeperPartsSprite != null) {
            keeperPartsSprite.release();
        }
        keeperPartsSprite = null;
        resultImage1 = null;
        resultImage2 = null;
        if (resultPopup != null) {
            resultPopup.release();
        }
        resultPopup = null;
        super.release();
        System.gc();
    }

    /**
     * Sets the layout per screen size. The goal is 155 by 80 and the target 15 for every size.
     * Large leaves offsetX and offsetY as they were.
     */
    protected final void initItems() {
        String screenSize = ResourceManager.getScreenSizeName();
        if (screenSize.equals("small")) {
            ballX = 60;
            ballY = 168;
            // The goal starts 15 px left of the buffer. itemWidth 20 shifts the scene so its left
            // edge is drawn at x = 5.
            goalLeft = -15;
            goalTop = 3;
            keeperX = 42;
            keeperY = 32;
            goalWidth = 155;
            goalHeight = 80;
            cursorSize = 15;
            shooterX = 5;
            shooterY = 108;
            offsetX = -55;
            offsetY = -52;
            itemWidth = 20;
            itemHeight = 0;
        } else if (screenSize.equals("medium")) {
            ballX = 85;
            ballY = 180;
            goalLeft = 10;
            goalTop = 15;
            keeperX = 67;
            keeperY = 44;
            goalWidth = 155;
            goalHeight = 80;
            cursorSize = 15;
            shooterX = 30;
            shooterY = 120;
            offsetX = -30;
            offsetY = -40;
            itemWidth = 0;
            itemHeight = 0;
        } else if (screenSize.equals("large")) {
            ballX = 111;
            ballY = 225;
            goalLeft = 40;
            goalTop = 55;
            keeperX = 95;
            keeperY = 85;
            goalWidth = 155;
            goalHeight = 80;
            cursorSize = 15;
            shooterX = 40;
            shooterY = 160;
            itemWidth = 0;
            itemHeight = 0;
        }
    }

    public final void paint(Graphics g) {
        // Each translate below is later undone, so every path leaves the Graphics with no net
        // shift. The scene is drawn shifted by itemWidth; the icons and meter are drawn unshifted.
        if (itemWidth != 0) {
            g.translate(itemWidth, 0);
        }

        // While the inherited timeout flag is set, only the please-wait screen is drawn.
        if (timeoutEnabled) {
            g.translate(-itemWidth, 0);
            GameCanvas2.drawPleaseWait(g);
            return;
        } else {
            super.paint(g);
            g.translate(-itemWidth, 0);
            // Kick icons sit along the bottom-left of the screen, 3 px apart, one per slot.
            for (int i = 0; i < shotResults.length; i++) {
                if (shotResults[i] == 1) {
                    g.drawImage(delBallImage, i * (delBallImage.getWidth() + 3), GameCanvas2.getBufferHeight(), Graphics.LEFT | Graphics.BOTTOM);
                } else if (shotResults[i] == 2) {
                    g.drawImage(ballIconImage, i * (ballIconImage.getWidth() + 3), GameCanvas2.getBufferHeight(), Graphics.LEFT | Graphics.BOTTOM);
                } else if (shotResults[i] == 3) {
                    g.drawImage(successBallImage, i * (successBallImage.getWidth() + 3), GameCanvas2.getBufferHeight(), Graphics.LEFT | Graphics.BOTTOM);
                }
            }
            g.translate(itemWidth, 0);
            // The meter is drawn only while it moves or the kick is in flight: a 15 by 96 bar, 10
            // px from the right and bottom edges.
            if (state == STATE_METER || state == STATE_SHOOTING) {
                g.translate(-itemWidth, 0);

                int px = GameCanvas2.getBufferWidth() - 10 - 15;
                int pxEnd = GameCanvas2.getBufferWidth() - 10;
                int py = GameCanvas2.getBufferHeight() - 10 - 96;
                int pyEnd = GameCanvas2.getBufferHeight() - 10;

                g.setColor(0xaaaaaa);
                g.fillRect(px, py, 15, 96);
                g.setColor(0x00f6ff);
                g.drawRect(GameCanvas2.getBufferWidth() - 10 - 15, GameCanvas2.getBufferHeight() - 10 - 96, 15, 97);

                // Centres a 7-row marker on the highlighted slot. For example, meterIndex 4 gives
                // pyEnd - 40 + 5 = pyEnd - 35, the middle of rows pyEnd - 38 to pyEnd - 33.
                int markerY = pyEnd - (meterIndex + 1 << 3) + 4 + 1;
                g.setColor(0x0024ff);
                g.drawLine(px + 1, markerY, pxEnd - 1, markerY);
                g.setColor(0x425cfb);
                g.drawLine(px + 1, markerY - 1, pxEnd - 1, markerY - 1);
                g.drawLine(px + 1, markerY + 1, pxEnd - 1, markerY + 1);
                g.setColor(0x8192fb);
                g.drawLine(px + 1, markerY - 2, pxEnd - 1, markerY - 2);
                g.drawLine(px + 1, markerY + 2, pxEnd - 1, markerY + 2);
                g.setColor(0xa0adfb);
                g.drawLine(px + 1, markerY - 3, pxEnd - 1, markerY - 3);
                g.drawLine(px + 1, markerY + 3, pxEnd - 1, markerY + 3);
                g.setColor(0xfa03fd);
                // Two small wedges, from 7 px tall down to 1, sit on both sides of the bar,
                // pointing at the marker.
                for (int step = 0; step < 4; step++) {
                    g.drawLine(px - 4 + step, markerY - 3 + step, px - 4 + step, markerY + 3 - step);
                    g.drawLine(pxEnd + 4 - step, markerY - 3 + step, pxEnd + 4 - step, markerY + 3 - step);
                }
                // powerLevel is set here, so resolveShot uses the value from the last paint. For
                // example, meterY = pyEnd - 36 after three upward steps gives 36 / 8 + 1 = 5,
                // which scores for meterIndex 4.
                if (state == STATE_METER) {
                    powerLevel = (pyEnd - meterY) / 8;
                    powerLevel++;
                }
                // Each slot is 6 rows inside an 8-row pitch. The highlighted slot is outlined but
                // left unfilled so the marker shows through.
                for (int i = 0; i < powerLevel; i++) {
                    if (i != meterIndex) {
                        for (int d = pyEnd - (i + 1 << 3) + 2; d < pyEnd - (i << 3); d++) {
                            // The colour fades from red at the top to pale at the bottom. For
                            // example, d = py + 48 gives rate 127, so the row is drawn in (255,
                            // 127, 127).
                            int rate = (d - py) * 255 / 96;
                            g.setColor(255, rate, rate);
                            g.drawLine(px + 1, d, pxEnd - 1, d);
                        }
                    }
                    g.setColor(0);
                    g.drawRect(px + 1, pyEnd - (i + 1 << 3) + 2, 13, 6);
                }
                g.translate(itemWidth, 0);
            }
        }
        g.translate(-itemWidth, 0);
    }

    /**
     * Static accessors give package code access to this panel's private state without a subclass.
     */
    static int getState(PenaltyShootout panel) {
        return panel.state;
    }

    static PlayerActionPanel getBallSprite(PenaltyShootout panel) {
        return panel.ballSprite;
    }

    static void triggerMeter(PenaltyShootout panel) {
        panel.startMeter();
    }

    /**
     * Sets the meter state whatever value is passed; value is not read.
     */
    static void setMeterState(PenaltyShootout panel, int value) {
        panel.state = panel.STATE_METER;
    }
}
