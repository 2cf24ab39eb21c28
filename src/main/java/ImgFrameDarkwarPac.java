/*
 * Packs a never-shown frame so that createImage can return a 640x480 off-screen image.
 */
import java.awt.Frame;
import java.awt.Image;

class ImgFrameDarkwarPac extends Frame
{Image img;
 public ImgFrameDarkwarPac()
{super();pack();   
 img=createImage(640,480);
 }
}
