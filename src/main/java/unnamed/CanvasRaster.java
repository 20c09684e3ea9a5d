/*
 * Keeps a pixel array wrapped in an AWT image and copies that image onto a canvas component. The
 * constructor allocates the pixels, wraps them in a packed RGB image and stores the canvas. It
 * then lets init swap in an alpha-capable image over the same array when the client reports GPU
 * mode. Public draws either pass the canvas's Graphics to the client's draw callback or copy the
 * image through a temporary clip, and a failed copy asks the canvas to repaint.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.IntBuffer;
import java.util.Hashtable;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRasterProvider;

public final class CanvasRaster extends LandscapeBytes implements RSRasterProvider {

   Image image;
   Component canvas;
   public IntBuffer buffer;

   CanvasRaster(int width, int height, Component component, boolean depthBuffer) {
      // The width and height fields hold the arguments multiplied by fixed constants, and the
      // sample model below multiplies them by other constants before use, so change such pairs
      // together.
      this.width = width * -1962546623;
      this.height = height * -937182935;
      // One element more than width * height: the data buffer spans the whole array, while the
      // sample model addresses only width * height pixels.
      this.pixels = new int[width * height + 1];
      if(depthBuffer) {
         this.depthBuffer = new float[width * height + 1];
      }

      DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
      // Red, green and blue masks of 0xff0000, 0xff00 and 0xff with no alpha, so each int in
      // pixels is read as 0xRRGGBB and its top byte is ignored.
      DirectColorModel colorModel = new DirectColorModel(32, 16711680, '\uff00', 255);
      WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.width * -470866495, this.height * -656805095), dataBuffer, null);
      this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
      // The canvas is stored before any draw can run. init comes last so that in GPU mode its
      // image replaces the one built just above.
      this.attachCanvas(component, -761088582);
      this.initBuffers(-466034605);
      this.init(width, height, component, depthBuffer);
   }

   final void drawRegionChecked(Graphics graphics, int x, int y, int w, int h, byte check) {
      try {
         try {
            Shape clip = graphics.getClip();
            graphics.clipRect(x, y, w, h);
            // The caller's clip was saved and is restored after the copy. Drawing at the origin
            // inside the narrowed clip shows only that rectangle of the image, e.g. x=10, y=20,
            // w=5, h=5 copies image pixels 10..14 by 20..24.
            graphics.drawImage(this.image, 0, 0, this.canvas);
            graphics.setClip(clip);
         } catch (Exception e) {
            // Any drawing failure lands here and becomes a repaint request, including the
            // NullPointerException from getClip on a null Graphics. Only an exception thrown by
            // repaint itself, such as on a null canvas, reaches the outer handler.
            this.canvas.repaint();
         }

      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bk.aq(" + ')');
      }
   }

   final void drawClippedBack(Graphics graphics, int x, int y, int w, int h) {
      try {
         Shape clip = graphics.getClip();
         graphics.clipRect(x, y, w, h);
         graphics.drawImage(this.image, 0, 0, this.canvas);
         graphics.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   /**
    * Like setCanvas, replaceCanvas and updateCanvas, it only reassigns the field. Later draws then
    * use the new component's Graphics, image observer and repaint.
    */
   final void attachCanvas(Component component, int check) {
      try {
         this.canvas = component;
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bk.am(" + ')');
      }

   }

   final void setCanvas(Component component) {
      this.canvas = component;
   }

   @Override
   public final void drawAt(int x, int y, int check) {
      try {
         this.drawWithCallback(this.canvas.getGraphics(), x, y, -1698407900);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bk.ap(" + ')');
      }

   }

   @Override
   public final void drawRegion(int x, int y, int w, int h, byte check) {
      try {
         this.drawRegionChecked(this.canvas.getGraphics(), x, y, w, h, (byte)16);
      } catch (RuntimeException e) {
         throw RenderOrderComparator.wrapError(e, "bk.af(" + ')');
      }

   }

   /**
    * Each unclipped public draw ends here, and the client's callbacks do the painting with this
    * provider, the Graphics and the offsets. ClientHolder.instance must be an RSClient or the cast
    * throws.
    */
   final void drawWithCallback(Graphics graphics, int x, int y, int check) {
      ((RSClient)ClientHolder.instance).getCallbacks().draw(this, graphics, x, y);
   }

   final void drawImageAtBack(Graphics graphics, int x, int y) {
      try {
         graphics.drawImage(this.image, x, y, this.canvas);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void replaceCanvas(Component component) {
      this.canvas = component;
   }

   final void updateCanvas(Component component) {
      this.canvas = component;
   }

   @Override
   public final void drawFast(int x, int y) {
      this.drawWithCallback(this.canvas.getGraphics(), x, y, 798756741);
   }

   @Override
   public final void drawFastAlt(int x, int y) {
      this.drawWithCallback(this.canvas.getGraphics(), x, y, 991523005);
   }

   @Override
   public final void drawClipped(int x, int y, int w, int h) {
      this.drawRegionChecked(this.canvas.getGraphics(), x, y, w, h, (byte)16);
   }

   @Override
   public final void drawOffset(int x, int y) {
      this.drawWithCallback(this.canvas.getGraphics(), x, y, -717839114);
   }

   @Override
   public final void drawOffsetClipped(int x, int y, int w, int h) {
      this.drawRegionChecked(this.canvas.getGraphics(), x, y, w, h, (byte)16);
   }

   final void drawClippedImage(Graphics graphics, int x, int y, int w, int h) {
      try {
         Shape clip = graphics.getClip();
         graphics.clipRect(x, y, w, h);
         graphics.drawImage(this.image, 0, 0, this.canvas);
         graphics.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void drawImageAtAlt(Graphics graphics, int x, int y) {
      try {
         graphics.drawImage(this.image, x, y, this.canvas);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void drawImageAtFront(Graphics graphics, int x, int y) {
      try {
         graphics.drawImage(this.image, x, y, this.canvas);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void drawClippedAlt(Graphics graphics, int x, int y, int w, int h) {
      try {
         Shape clip = graphics.getClip();
         graphics.clipRect(x, y, w, h);
         graphics.drawImage(this.image, 0, 0, this.canvas);
         graphics.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void drawClippedFront(Graphics graphics, int x, int y, int w, int h) {
      try {
         Shape clip = graphics.getClip();
         graphics.clipRect(x, y, w, h);
         graphics.drawImage(this.image, 0, 0, this.canvas);
         graphics.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   // With GPU rendering, rebuild the image over the pixel buffer with an alpha channel.
   public void init(int width, int height, Component component, boolean depthBuffer) {
      final RSClient client = (RSClient) ClientHolder.instance;
      if (!client.isGpu()) return;

      // DataBufferInt wraps the array getPixels returns without copying it.
      final int[] pixels = getPixels();
      final DataBuffer db = new DataBufferInt(pixels, pixels.length);

      // Adds the alpha mask 0xff000000 and marks the data premultiplied, so each int is read as
      // 0xAARRGGBB with colour already scaled by alpha.
      DirectColorModel colorModel = new DirectColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), 32,
              0xff0000, 0xff00, 0xff, 0xff000000, true,
              DataBuffer.TYPE_INT);

      WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), db, null);
      this.setImage(
              new BufferedImage(colorModel, raster, true, new Hashtable())
      );
   }

   public Component getCanvas() {
      return this.canvas;
   }

   public Image getImage() {
      return image;
   }

   public void setImage(Image image) {
      this.image = image;
   }
}
