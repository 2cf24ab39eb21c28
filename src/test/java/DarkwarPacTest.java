import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;

/**
 * Plays each mode of the window program as it runs: from the GIF folder (the build's classes
 * folder, surefire's working folder), through the frame's own event handling.
 */
public class DarkwarPacTest {
   static final String BALLS = "balls collected: \\d+ crashpoints: \\d+ points: -?\\d+";

   static final String SHIPS = "balls damage: \\d+ points for ships: \\d+ through: \\d+ points: -?\\d+";


   static void waitUntil(BooleanSupplier condition) throws InterruptedException {
      for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
         Thread.sleep(10);
      assertTrue(condition.getAsBoolean());
   }


   /** Starts a mode by its button, moves the pointer, ends the game with ESC, as the owner's events do. */
   static void play(Component owner, Button start, Supplier<XCanvasDarkwarPac> field, Panel menu, Label info, String scoreLine) throws InterruptedException {
      owner.handleEvent(new Event(start, Event.ACTION_EVENT, start.getLabel()));
      waitUntil(() -> field.get() != null && field.get().isShowing());
      XCanvasDarkwarPac xc = field.get();
      assertFalse(menu.isVisible());

      owner.handleEvent(new Event(owner, 0, Event.MOUSE_MOVE, 210, 330, 0, 0));
      waitUntil(() -> xc.xpos == 200 && xc.ypos == 300);
      waitUntil(() -> info.getText().matches(scoreLine));

      owner.handleEvent(new Event(owner, 0, Event.KEY_PRESS, 0, 0, Event.ESCAPE, 0));
      waitUntil(() -> field.get() == null);
      assertNull(xc.getParent());
      assertTrue(menu.isVisible());
      assertTrue(info.getText().matches(scoreLine));
   }


   static void play(int mode, String scoreLine) throws InterruptedException {
      assertTrue("run from the GIF folder", new File("xpo.gif").isFile());
      DarkwarPac dp = new DarkwarPac();
      try {
         play(dp, mode == 1 ? dp.startballs : dp.startships, () -> dp.xc, dp.p, dp.info, scoreLine);
      } finally {
         dp.running = false;
         dp.dispose();
      }
   }


   @Test
   public void collectBalls() throws InterruptedException {
      play(1, BALLS);
   }


   @Test
   public void collectShips() throws InterruptedException {
      play(2, SHIPS);
   }
}
