package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * One drifting sprite that moves left and up each time it is drawn, and wraps to the right or
 * bottom edge.
 */
public final class FloatingHeart {
	static private Random rand;
    private int x; //vi tri x cua hinh
    private int y; //vi tri y cua hinh
    private int incX;  // toc do di chuyen theo truc X
    private int incY;  // toc do di chuyen theo truc Y
    private int type;  //kieu vong chon random loai ktim
    private int maxX;
    private int maxY;
    	 
    static {
    	rand = new Random();
        rand.setSeed(System.currentTimeMillis());
     }
    
    /**
     * Starts up to 49 pixels left of and above its cell. Speed is 1–3 on X and 0–1 on Y. Type 0–2
     * picks the image.
     */
    public FloatingHeart(int x, int y, int width, int height, int maxWidth, int maxHeight) {
         this.x = x - nextNonNegative() % 50;
         this.y = y - nextNonNegative() % 50;
         this.incX = 1 + nextNonNegative() % 3;
         this.incY = 0 + nextNonNegative() % 2;
         this.type = nextNonNegative() % 3 ;
         this.maxY = maxHeight;  // chieu cao man hinh
         this.maxX = maxWidth; // chieu rong man hinh
    }
    
    public final void draw(Graphics g) {
         // Draws nothing once the splash has released its images, but still moves.
         if(this.type == 0 && LoveSplashCanvas.bongImage != null) {
              g.drawImage(LoveSplashCanvas.bongImage, this.x, this.y, 0);
         } else if(this.type == 1 && LoveSplashCanvas.bong2Image != null) {
              g.drawImage(LoveSplashCanvas.bong2Image, this.x, this.y, 0);
         } else if(this.type == 2 && LoveSplashCanvas.timImage != null) {
              g.drawImage(LoveSplashCanvas.timImage, this.x, this.y, 0);
         }
         // Movement happens after drawing. A sprite wraps once it is past -20 on X or -10 on Y.
         this.x -= this.incX;
         if (this.x < -20) {
              this.x = this.maxX;
         }
         this.y -= this.incY;
         if (this.y < -10) {
              this.y = this.maxY;
         }
    }
    private static int nextNonNegative() {
        int toReturn = rand.nextInt();
        if (toReturn < 0) {
            toReturn = -toReturn;
        }
        return toReturn; 
    }
    
}
