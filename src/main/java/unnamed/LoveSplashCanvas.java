/*
 * Shows a full-screen animated splash driven by a frame loop on a thread the constructor starts,
 * then switches to the main menu. run moves the state forward about every 50 ms and asks for
 * repaints; paint draws from that state. Phase 0 is a blue-to-white gradient with a tiled strip
 * and a moving heart. Phases 1 and 2 show a white screen with a centred image and a greeting line.
 * Drifting FloatingHeart sprites are drawn on top in every phase. The three sprite images are
 * static so FloatingHeart.draw can reach them. After the last phase it sets Ui's screen size,
 * shows the main menu, ends the loop and drops its images.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.control.VolumeControl;

public final class LoveSplashCanvas extends Canvas implements Runnable{
     // Screen size
    private int screenWidth;
    private int screenHeight;
    /**
     * Loop condition for run; set to true once the splash has handed over to the main menu.
     */
    private boolean isStopped = true;
    private long frameStartTime;
    private long frameEndTime;
    public static Image bongImage;
    public static Image bong2Image;
    public static Image timImage;
    private Image happyTileImage;
    private Image loveYouImage;
    private Image logoImage;
    private Image heartImage;
    /**
     * Counts up by 2 each frame, and phase timing starts only once it reaches a fifth of the
     * screen height.
     */
    private int slideY = -60;
    private int tileCount = 0;
    /**
     * Frames spent in the current phase once the slide-in wait is over; reset to 0 at each phase
     * change.
     */
    private int phaseFrames = 0;
    private boolean phaseEnded = false;
    private int phase = 0;
    private Font textFont = null;
    private boolean musicStarted = false;
    private VolumeControl volumeControl;
    private int frameCounter = 0;
    private int scrollY = 0;
    private FloatingHeart[] particles;

    public LoveSplashCanvas() {
        setFullScreenMode(true);
        textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); 
        phase = 0;
        // Any failure while loading images or building hearts is ignored here.
        try {
            loadImages();
            createParticles();
        } catch (Throwable e) {
        }
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Number of strip tiles, rounded up so the strip covers the full width: a 240-pixel screen
        // with 100-pixel tiles gives 2 remainder 40, so 3 tiles.
        tileCount = screenWidth / happyTileImage.getWidth();
        if ((screenWidth % happyTileImage.getWidth()) > 0) {
            tileCount++;
        }
    
        Thread gameThread = new Thread(this);
        isStopped = false;
        // Starting value for the wait: on a 320-pixel-high screen it starts at -106 and must reach
        // 64, which takes 85 frames of +2, about 4.25 s.
        slideY = -screenHeight / 3;
        gameThread.start();
    }
    private void loadImages() {
    	happyTileImage = Ui.loadImage(getClass(), "happy", 12261);
    	logoImage = Ui.loadImage(getClass(), "logo", 865);
        loveYouImage = Ui.loadImage(getClass(), "loveyou", 1375);
        heartImage = Ui.loadImage(getClass(), "love", 1381);
        bongImage = Ui.loadImage(getClass(), "bong", 179);
        bong2Image = Ui.loadImage(getClass(), "bong2", 191);
        timImage = Ui.loadImage(getClass(), "tim", 225);
        // Starts the heart just above the tile strip at the bottom; run then lowers scrollY by 2
        // each frame.
        scrollY = getHeight() - happyTileImage.getHeight() - heartImage.getHeight();
    }
    private void createParticles() {
		 int w, h;
		 int regionSize = 50;  // Kích thước vùng chung để tạo trái tim nổi
		 int particlesPerRegion = 1;  // Số lượng trái tim nổi cho mỗi vùng

		 // Tính toán kích thước màn hình
		 w = getWidth();
		 h = getHeight();

		 // Xác định số lượng vùng chung trong từng trục
		 int numRegionsX = w / regionSize;   // Số lượng vùng chung trên trục X
		 int numRegionsY = h / regionSize;   // Số lượng vùng chung trên trục Y
	  
		 // Tính tổng số lượng trái tim nổi
		 int totalParticles = numRegionsX * numRegionsY * particlesPerRegion;
	  
		 // Tạo mảng trái tim nổi
		 particles = new FloatingHeart[totalParticles];

		 // Tạo trái tim nổi trong mỗi vùng chung
		 for (int x = 0; x < numRegionsX; x++) {
		     for (int y = 0; y < numRegionsY; y++) {
		         int regionX = x * regionSize;
		         int regionY = y * regionSize;
	      
		         // Tạo một trái tim nổi trong vùng chung
		         for (int i = 0; i < particlesPerRegion; i++) {
		             int randomX = regionX;
		             int randomY = regionY;
	          
		             int width = regionSize;
		             int height = regionSize;
	  
		             int maxWidth = getWidth();     // Chiều rộng màn hình
		             int maxHeight = getHeight();   // Chiều cao màn hình
	  
		             // Tạo đối tượng trái tim nổi với các tham số
		             FloatingHeart particle = new FloatingHeart(randomX, randomY, width, height, maxWidth, maxHeight);
	              
		             // Đặt trái tim nổi vào mảng
		             particles[x * numRegionsY * particlesPerRegion + y * particlesPerRegion + i] = particle;
		         }
		     }
		 }
    }
    protected final void paint(Graphics g) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        if (phase == 0) {
            // Vertical gradient from blue to white
            int gradientHeight = getHeight() - 95;
            for (int row = 0; row < gradientHeight; row++) {
                int shade = row * 255 / gradientHeight;
                g.setColor(shade, shade, 255);
                g.drawLine(0, row, screenWidth, row);
            }
        	
            for(int i = 0; i < tileCount; i++) {
                // Odd tiles are drawn mirrored. Both cases land at the same spot, with the tile
                // bottom on the screen bottom.
                if(i % 2 == 0) {
                    g.drawImage(happyTileImage, i * happyTileImage.getWidth(), screenHeight, Graphics.LEFT | Graphics.BOTTOM);    
                } else {
                    g.drawRegion(happyTileImage, 0, 0, happyTileImage.getWidth(), happyTileImage.getHeight(), Sprite.TRANS_MIRROR, i * happyTileImage.getWidth(), screenHeight - happyTileImage.getHeight(), 0);
                }
            }
           
            // While scrollY is above 50, the heart is drawn at scrollY as it rises. After run
            // jumps scrollY to -50, it is drawn at -scrollY, so it moves back down 2 pixels a
            // frame. Once scrollY drops below -height+50 (below -270 on a 320-pixel screen), it
            // stays at y = -height+50.
            if (scrollY > 50) {
               g.drawImage(heartImage, getWidth() / 2 - heartImage.getWidth()/2, scrollY, 0);
            }else if(scrollY < -getHeight()+50){
               g.drawImage(heartImage, this.getWidth()/2 - heartImage.getWidth()/2,-getHeight()+50, 0);
            }else{
               g.drawImage(heartImage, this.getWidth()/2 - heartImage.getWidth()/2, -scrollY, 0);
            }
            
        } else {
            g.setClip(0, 0, screenWidth,screenHeight); 
            g.setColor(0xffffff);
            g.fillRect(0,0,screenWidth,screenHeight);
            g.setColor(0x666666);
            g.setFont(textFont);
            g.drawString("User123 chuc ban vui v\u1ebb!", screenWidth / 2, screenHeight - 5, Graphics.BASELINE | Graphics.HCENTER);
            if (phase == 1) {
                g.drawImage(happyTileImage, (screenWidth - happyTileImage.getWidth()) / 2, (screenHeight - happyTileImage.getHeight()) / 2, 0);
            } else {
                g.drawImage(loveYouImage, (screenWidth - loveYouImage.getWidth()) / 2, (screenHeight - loveYouImage.getHeight()) / 2, 0);
            }
        }
        // Hearts are drawn last, over every phase. Each draw call also moves its heart one step
        // and wraps it.
        for(int i = 0; i < this.particles.length; i++) {
            this.particles[i].draw(g);
        }
    }
    public final void run() {
        for (;!isStopped;) {
            try {
                frameStartTime = System.currentTimeMillis();
                repaint();
                scrollY -= 2;
                // When the rising heart reaches y 50 or less, scrollY is set to -50 so paint shows
                // it at 50 and it starts to move down.
                if (scrollY > 0 && scrollY <= 50) {  
                    scrollY = -50;
                }
                // Cycles 0 to 39.
                frameCounter = (frameCounter + 1) % 40;

                if (!musicStarted) {
                    if (OlaMEMIDlet.soundEnabled) { 
                        // Picks one of two tunes by whether the current time in milliseconds is
                        // even. musicStarted is set even when sound is off, so this runs once
                        // either way.
                        if (System.currentTimeMillis() % 2 == 0) {
                            volumeControl = SoundManager.getInstance().play("endlesslove", ".mid", "audio/midi");
                        } else {
                            volumeControl = SoundManager.getInstance().play("mouseloverice", ".mid", "audio/midi");
                        }
                    }
                    musicStarted = true;
                }

                if (slideY < screenHeight / 5) {
                    slideY += 2;
                } else {
                    phaseFrames++;
                    if (phase == 0) {
                        // Phase 0 lasts 46 frames, phase 1 lasts 54 and phase 2 lasts 31 after the
                        // slide-in wait, about 2.3 s, 2.7 s and 1.55 s at 50 ms per frame.
                        if (phaseFrames > 45)   {
                            phase = 1;
                            // From here on, phase 1 draws the logo through happyTileImage.
                            happyTileImage = logoImage;
                            phaseFrames = 0;
                            System.gc();
                        }
                    } else if (phase == 1) {
                        if (phaseFrames > 53) {
                            phase = 2;
                            phaseFrames = 0;
                        }
                    } else if (phaseFrames > 30 && !phaseEnded) {
                        phaseEnded = true;
                     
                         // Ui gets the canvas size before the main menu is shown.
                         Ui.screenHeight = getHeight();
  
                         Ui.screenWidth = getWidth();
                         OlaMEMIDlet.showMainMenu();
                        // The loop exits after this frame. The static sprite images are cleared as
                        // well, and FloatingHeart.draw checks each one for null.
                        isStopped = true;
                        happyTileImage = null;
                        loveYouImage = null;
                        logoImage = null;
                        heartImage = null;
                        textFont = null;
                        particles = null;
                        bongImage = null;
                        bong2Image = null;
                        timImage = null;
                        System.gc();
                     
                    }
                }
                frameEndTime = System.currentTimeMillis();
                // Pads each frame to 50 ms: a frame that took 12 ms sleeps 38 ms, and a frame that
                // took longer than 50 ms does not sleep.
                if ((frameEndTime - frameStartTime) <= 50) {
                    Thread.sleep(50 - (frameEndTime - frameStartTime));
                }
            } catch (Throwable e) {
            } 
        }
    }
    protected final void keyPressed(final int key) {
    }
    /**
     * A tap during phase 1 moves its counter to 30, so the phase ends after 24 more frames instead
     * of 54.
     */
    protected final void pointerPressed(final int x, final int y) {
        if (phase == 1) {
            phaseFrames = 30;
            return;
        }
    }
    
}
