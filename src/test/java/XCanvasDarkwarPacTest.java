/*
 * Checks single rules of XCanvasDarkwarPac by putting Kugel and Enemy objects straight into its
 * arrays at fixed slots, calling step() or paintb() once or a few times, and reading its counters.
 * One DarkwarPac owner is shared by every test, and paintb writes its score line to that owner's
 * info label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the game field. The player stands at (200,300), far below where random ships
 * start (y -80) and shoot, so within a few steps nothing random reaches what a test checks.
 */
public class XCanvasDarkwarPacTest {
   /**
    * Created once for the class; closeOwner clears its running flag before disposing it.
    */
   static DarkwarPac owner;


   @BeforeClass
   public static void openOwner() {
      owner = new DarkwarPac();
   }


   @AfterClass
   public static void closeOwner() {
      owner.running = false;
      owner.dispose();
   }


   /**
    * Each field gets the pointer at (200,300), and the next step moves the player there.
    */
   static XCanvasDarkwarPac field(int mode) {
      XCanvasDarkwarPac xc = new XCanvasDarkwarPac(owner, mode);
      xc.mmprocess(200, 300);
      return xc;
   }


   /**
    * Checks object identity across the whole array, so the ball counts as dropped only when no
    * slot still holds it.
    */
   static void assertDropped(Kugel ball, XCanvasDarkwarPac xc) {
      for (Kugel k : xc.kugel)
         assertNotSame(ball, k);
   }


   @Test
   public void ballOnPlayerIsCollectedInModeOneAndDamageInModeTwo() {
      for (int mode = 1; mode <= 2; mode++) {
         XCanvasDarkwarPac xc = field(mode);
         // The ball is 8 above the player, and one step is expected to score it in either mode.
         Kugel ball = new Kugel(200, 292, 0.0, 8.0, 0);
         xc.kugel[5] = ball;
         xc.step();
         // Mode 1 counts the ball as collected and mode 2 as damage; the other counter stays 0.
         assertEquals(mode == 1 ? 1 : 0, xc.kugelscollected);
         assertEquals(mode == 2 ? 1 : 0, xc.kugelsdamage);
         assertDropped(ball, xc);
      }
   }


   @Test
   public void shipOnPlayerAddsACrashPointEachStepInModeOneAndStays() {
      XCanvasDarkwarPac xc = field(1);
      Enemy ship = new Enemy(180, 250, 3);
      xc.enemy[7] = ship;
      // Three steps on the player give 3 crash points, and the ship stays in its slot.
      for (int i = 0; i < 3; i++)
         xc.step();
      assertEquals(3, xc.shipsdamage);
      assertSame(ship, xc.enemy[7]);
   }


   @Test
   public void shipOnPlayerIsCollectedInModeTwoAndItsBallsTurnHarmless() {
      XCanvasDarkwarPac xc = field(2);
      xc.enemy[7] = new Enemy(180, 250, 4);
      // The last argument, 7, matches the ship's slot, and collecting that ship marks this ball
      // turnedoff.
      Kugel ball = new Kugel(50, 100, 0.0, 0.0, 7);
      xc.kugel[5] = ball;
      xc.step();
      assertEquals(1, xc.shipscollected);
      // Points for the ship equal its third constructor argument, 4.
      assertEquals(4, xc.pluspoints);
      assertNull(xc.enemy[7]);
      assertTrue(ball.turnedoff);
      // a harmless ball drifting 4 down is pulled 4 back, so it stays on the player
      ball.x = 200;
      ball.y = 300;
      ball.ydrift = 4.0;
      xc.step();
      assertEquals(0, xc.kugelsdamage);
      assertSame(ball, xc.kugel[5]);
   }


   @Test
   public void shipLeavingTheBottomIsThroughAndBallLeavingTheFieldIsDropped() {
      XCanvasDarkwarPac xc = field(2);
      // Both start just above the lower edge, so one step carries them out.
      xc.enemy[7] = new Enemy(0, 396, 1);
      Kugel ball = new Kugel(100, 395, 0.0, 8.0, 0);
      xc.kugel[5] = ball;
      xc.step();
      assertEquals(1, xc.through);
      assertNull(xc.enemy[7]);
      assertDropped(ball, xc);
   }


   @Test
   public void paintbComputesThePointsOfEachMode() {
      XCanvasDarkwarPac xc = field(1);
      xc.kugelscollected = 5;
      xc.shipsdamage = 2;
      xc.paintb();
      // Mode 1 scores collected minus crashpoints: 5 − 2 = 3.
      assertEquals(3, xc.points);
      assertEquals("balls collected: 5 crashpoints: 2 points: 3", owner.info.getText());

      xc = field(2);
      xc.pluspoints = 10;
      xc.kugelsdamage = 2;
      xc.through = 3;
      xc.paintb();
      // Mode 2 scores ship points minus damage minus through: 10 − 2 − 3 = 5.
      assertEquals(5, xc.points);
      assertEquals("balls damage: 2 points for ships: 10 through: 3 points: 5", owner.info.getText());
   }


   @Test
   public void afterTenMinutesTheGameEndsAndNothingScores() {
      for (int mode = 1; mode <= 2; mode++) {
         XCanvasDarkwarPac xc = field(mode);
         xc.paintb();
         assertEquals(0, xc.gamestatus);
         // Moving the start back by 600000 ms, ten minutes, makes the next paintb set gamestatus
         // to 1.
         xc.timestart -= 600 * 1000;
         xc.paintb();
         assertEquals(1, xc.gamestatus);
         xc.kugel[5] = new Kugel(200, 300, 0.0, 0.0, 0);
         xc.enemy[7] = new Enemy(180, 250, 3);
         xc.step();
         // Once the game is over, nothing on the player changes any counter.
         assertEquals(0, xc.kugelscollected + xc.kugelsdamage + xc.shipsdamage + xc.shipscollected);
      }
   }


   @Test
   public void pointerIsHeldInsideTheField() {
      XCanvasDarkwarPac xc = field(1);
      // Each axis is clamped to 10..390, so -50 becomes 10 and 1000 becomes 390.
      xc.mmprocess(-50, 1000);
      xc.step();
      assertEquals(10, xc.xpos);
      assertEquals(390, xc.ypos);
      xc.mmprocess(1000, -50);
      xc.step();
      assertEquals(390, xc.xpos);
      assertEquals(10, xc.ypos);
   }
}
