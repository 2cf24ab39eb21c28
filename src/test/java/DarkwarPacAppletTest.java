/*
 * Runs the ships mode of the applet the way a browser host would, inside an AWT frame. A dynamic
 * proxy serves as both AppletStub and AppletContext, so init() loads its images from the folder
 * holding xpo.gif. The play-through is the shared DarkwarPacTest.play, and teardown runs whether
 * it passes or not.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Toolkit;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.junit.Test;

/** Hosts the applet as its host does: in a frame, with a stub whose document base is the GIF folder, then init(). */
public class DarkwarPacAppletTest {
   @Test
   public void collectShipsInTheApplet() throws Exception {
      // Resolving "." against the GIF's URL yields its folder, so .../classes/xpo.gif gives
      // .../classes/.
      URL base = new URL(getClass().getResource("/xpo.gif"), ".");
      // getAppletContext returns the proxy itself, so the applet's getImage calls come back here;
      // any other call returns null.
      Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, args) -> {
         switch (method.getName()) {
            case "getDocumentBase":
            case "getCodeBase":
               return base;
            case "getAppletContext":
               return proxy;
            case "getImage":
               return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
            default:
               return null;
         }
      });
      DarkwarPacApplet applet = new DarkwarPacApplet();
      applet.setStub((AppletStub) host);
      Frame frame = new Frame();
      frame.add(applet);
      frame.setSize(660, 480);
      frame.show();
      applet.init();
      try {
         // A supplier is passed because applet.xc is only set once a game starts and is cleared
         // when it ends.
         DarkwarPacTest.play(applet, applet.startships, () -> applet.xc, applet.p, applet.info, DarkwarPacTest.SHIPS);
      } finally {
         applet.destroy();
         frame.dispose();
      }
   }
}
