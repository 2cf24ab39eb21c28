/*
 * Runs the same game shell as an applet. init resolves the seven GIFs against the document base
 * and blocks until the MediaTracker has them all. It then shows the mode panel and starts a
 * polling thread. handleEvent stores input flags that the thread consumes every fifth 10 ms tick:
 * it creates an XCanvasDarkwarPac for the chosen mode, passes mouse positions to it and removes it
 * on Escape, which shows the panel again. destroy ends the loop by clearing running.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;

public class DarkwarPacApplet extends Applet implements Runnable
{Thread t;
 Panel p;
 Button startballs,startships;
 Label info;
 ImgFrameDarkwarPac imgfr;
 XCanvasDarkwarPac xc;
 Image xpo,divexpo,dpship1,dpship2,dpship3,dpship4,dpship5;
 MediaTracker tracker;
 boolean mdown=false,mmove=false,end=false,running=true;
 int mx,my,startnr;

    public void init()
    {resize(660,480);setLayout(null);
     imgfr=new ImgFrameDarkwarPac();
     xpo=getImage(getDocumentBase(),"xpo.gif");
     divexpo=getImage(getDocumentBase(),"divexpo.gif");
     dpship1=getImage(getDocumentBase(),"dpship1.gif");
     dpship2=getImage(getDocumentBase(),"dpship2.gif");
     dpship3=getImage(getDocumentBase(),"dpship3.gif");
     dpship4=getImage(getDocumentBase(),"dpship4.gif");
     dpship5=getImage(getDocumentBase(),"dpship5.gif");
     tracker=new MediaTracker(this);
     tracker.addImage(xpo,0);
     tracker.addImage(divexpo,0);
     tracker.addImage(dpship1,0);
     tracker.addImage(dpship2,0);
     tracker.addImage(dpship3,0);
     tracker.addImage(dpship4,0);
     tracker.addImage(dpship5,0);
     // All images share ID 0, so one wait covers them; exceptions are swallowed.
     try{tracker.waitForID(0);}catch(Exception e){}
     p=new Panel();p.setLayout(null);
     startballs=new Button("start: mode collect balls");
     startships=new Button("start: mode collect ships");
     info=new Label("");
        p.add(startballs);
     p.add(startships);
     p.add(info);
     startballs.reshape(30,100,400,27);
     startships.reshape(30,130,400,27);
     info.reshape(30,190,500,27);
     add(p);p.reshape(0,0,640,480);
     show();
     requestFocus();
     t=new Thread(this);t.start();
    }

    public void destroy()
    {running=false;}

    public void run() 
   {int count=0;
    while(running)
      {try
    {Thread.sleep(10);
         count++;                      // Alle 5 mal 0,01 Sekunden - 0,05 Sekunden
     if(count==5) 
      {if(xc!=null)
       {mcheck();
    keycheck();  
        if(xc!=null)
      {if(xc.gamestatus!=1)xc.step();
       xc.paintb();
       xc.repaint();
      }
       }
     count=0;
      } 
     // After a button press, startnr is 1 or 2. It is reset so that exactly one canvas is built,
     // and end is cleared so a stale Escape can't remove it.
     if(startnr>0)
      {end=false;
       xc=new XCanvasDarkwarPac(this,startnr);p.hide();
       add(xc);xc.reshape(10,30,400,440);
       requestFocus();startnr=0;
      }
       }
      catch(Exception e){e.printStackTrace(System.out);}
      } 
   }

    public static void main(String[] args)
    {new DarkwarPacApplet();}

    public synchronized void mcheck()
    {if(mmove)  {mmove=false;xc.mmprocess(mx,my);}
    }  
 
    public synchronized void keycheck()
    {if(end)
      {end=false;
       if(xc!=null)
     {xc.hide();remove(xc);xc=null;p.show();}
    
      }
    }
 
    public synchronized boolean handleEvent(Event evt)
    {if(evt.id==Event.WINDOW_DESTROY)System.exit(0);
     if(evt.id==Event.MOUSE_DOWN)mdown=true;
     if(evt.id==Event.MOUSE_MOVE)
      {mmove=true;mx=evt.x-10;my=evt.y-30;}
     if(evt.id==Event.ACTION_EVENT)
       {if(evt.target==startballs){startnr=1;}
     if(evt.target==startships){startnr=2;}
      }
     if(evt.id==Event.KEY_PRESS||evt.id==Event.KEY_ACTION)
       {if(evt.key==Event.ESCAPE){end=true;}}
     return false;
    }
}
