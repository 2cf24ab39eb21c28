/*
 * Runs a falling-ships game on a 400x440 offscreen image: `mmprocess` records the mouse, `step`
 * advances ships and balls from that position, `paintb` renders the field and score bar into
 * `imgfr.img`, and `paint` copies that image onto the panel. `enemy` and `kugel` are fixed slot
 * arrays in which null marks a free slot. `startnr` picks the scoring mode: mode 1 rewards
 * collecting balls and penalises touching ships, while mode 2 rewards ramming ships and penalises
 * balls hit and ships that pass. The methods are synchronized, so mouse input, stepping and
 * painting never interleave on the shared fields.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;

import javax.swing.JPanel;

class XCanvasDarkwarPac extends JPanel {
   private static final long serialVersionUID = 3539047957527780187L;

   ImgFrameDarkwarPac imgfr;

   Image xpo, dpship1, dpship2, dpship3, dpship4, dpship5;

   Label info;

   int startnr;

   int enemyarraylength = 20;

   int kugelarraylength = 20;

   Enemy enemy[];

   Kugel kugel[];

   int gamestatus = 0;

   int pluspoints;

   int through;

   int points;

   int kugelscollected;

   int shipscollected;

   int kugelsdamage;

   int shipsdamage;

   long timestart;

   long timecur;

   int mx;

   int my;

   int xpos1;

   int ypos1;

   int xpos2;

   int ypos2;

   double dist;

   double xdrifte;

   double ydrifte;

   int steps;

   int curstepnr;

   int xpos;

   int ypos;

   int curshootstep = 0;


   public XCanvasDarkwarPac(DarkwarPac dp, int startnr) {
      this(dp.imgfr, dp.xpo, dp.dpship1, dp.dpship2, dp.dpship3, dp.dpship4, dp.dpship5, dp.info, startnr);
   }


   public XCanvasDarkwarPac(DarkwarPacApplet dp, int startnr) {
      this(dp.imgfr, dp.xpo, dp.dpship1, dp.dpship2, dp.dpship3, dp.dpship4, dp.dpship5, dp.info, startnr);
   }


   /**
    * `dpinit` must run here so that both arrays exist before `step` or `paintb` reads them.
    */
   XCanvasDarkwarPac(ImgFrameDarkwarPac imgfr, Image xpo, Image dpship1, Image dpship2, Image dpship3, Image dpship4, Image dpship5, Label info, int startnr) {
      this.imgfr = imgfr;
      this.xpo = xpo;
      this.dpship1 = dpship1;
      this.dpship2 = dpship2;
      this.dpship3 = dpship3;
      this.dpship4 = dpship4;
      this.dpship5 = dpship5;
      this.info = info;
      this.startnr = startnr;
      dpinit();
   }


   /**
    * Allocating fresh arrays drops every ship and ball. Resetting `timestart` restarts the
    * 600-second limit, and `gamestatus` 0 turns scoring back on.
    */
   public void dpinit() {
      enemy = new Enemy[enemyarraylength];
      kugel = new Kugel[kugelarraylength];

      gamestatus = 0;
      pluspoints = 0;
      through = 0;

      points = 0;

      kugelscollected = 0;
      shipscollected = 0;

      kugelsdamage = 0;
      shipsdamage = 0;

      curshootstep = 0;

      timestart = System.currentTimeMillis();
   }


   public synchronized void mmprocess(int x, int y) {
      mx = x;
      my = y;
   }


   public synchronized void step() {
      int ii, jj, kk;
      int x, y;
      x = mx;
      y = my;
      // Clamping to 10..390 keeps the 20-pixel player box, which is centred on the position,
      // inside the 400-pixel field. For example, a mouse at x 395 becomes 390, so the box spans
      // 380..400.
      if (x < 10)
         x = 10;
      if (y < 10)
         y = 10;
      if (x > 390)
         x = 390;
      if (y > 390)
         y = 390;

      // Each tick has about a 10% chance to try one spawn, in a random slot. If that slot is
      // occupied, nothing spawns that tick.
      if ((int) (Math.random() * 100) < 10) {
         jj = (int) (Math.random() * enemyarraylength);
         if (enemy[jj] == null) {
            ii = (int) (Math.random() * 360);
            // The new ship gets x in 0..359 and kind 1..5 and starts at y -80, wholly above the
            // visible field.
            kk = (int) (Math.random() * 5 + 1);
            // do not spawn a new ship overlapping an existing one
            int wrong = 0;
            for (int j = 0; j < enemyarraylength; j++) {
               if (enemy[j] != null) {
                  int xdist = ii - enemy[j].x;
                  int ydist = -80 - enemy[j].y;
                  // Ships occupy 40x80 boxes, so a spawn is rejected when it lies within 39
                  // horizontally and 79 vertically of any ship. For example, an existing ship at x
                  // 100, y -80 blocks new x values 61..139.
                  if (xdist >= -39 && xdist <= 39 && ydist >= -79 && ydist <= 79) {
                     wrong = 1;
                  }
               }
            }
            if (wrong == 0)
               enemy[jj] = new Enemy(ii, -80, kk);
         }
      }

      xpos = x;
      ypos = y;

      for (int i = 0; i < kugelarraylength; i++) {
         if (kugel[i] != null) {
            kugel[i].x += kugel[i].xdrift;
            kugel[i].y += kugel[i].ydrift;
            // Turned-off balls lose 4 each tick, so a ball with ydrift 8 then falls at only 4.
            if (kugel[i].turnedoff)
               kugel[i].y = kugel[i].y - 4;
            kugel[i].xi = (int) kugel[i].x;
            kugel[i].yi = (int) kugel[i].y;
            // A ball whose 2x2 square leaves the 400x400 field frees its slot.
            if (kugel[i].xi < 0 || kugel[i].xi + 2 >= 400 || kugel[i].yi < 0 || kugel[i].yi + 2 >= 400) {
               kugel[i] = null;
            } else {
               // The 2x2 ball is tested against the 20x20 player box, and only while the game runs
               // and the ball is still live.
               if (gamestatus == 0 && kugel[i].turnedoff == false && kugel[i].xi + 2 >= xpos - 10 && kugel[i].yi + 2 >= ypos - 10 && kugel[i].xi < xpos + 10 && kugel[i].yi < ypos + 10) {
                  if (startnr == 1) {
                     kugelscollected++;
                  } else if (startnr == 2) {
                     kugelsdamage++;
                  }
                  kugel[i] = null;
               }
            }
         }
      }

      for (int i = 0; i < enemyarraylength; i++) {
         if (enemy[i] != null) {
            enemy[i].y += 4;

            // In mode 1 the ship is not removed, so `shipsdamage` grows on every tick that the
            // overlap lasts.
            if (xpos >= enemy[i].x && xpos < enemy[i].x + 40 && ypos >= enemy[i].y && ypos < enemy[i].y + 80) {
               if (gamestatus == 0 && startnr == 1) {
                  shipsdamage++;
               } else if (gamestatus == 0 && startnr == 2) {
                  shipscollected++;
                  pluspoints += enemy[i].startenergy;
                  enemy[i] = null;
                  // balls of a destroyed ship become harmless
                  for (int k = 0; k < kugelarraylength; k++) {
                     if (kugel[k] != null) {
                        if (kugel[k].enemynr == i) {
                           kugel[k].turnedoff = true;
                        }
                     }
                  }
               }
            }
            // Passing ships count in `through` in both modes, even after the game has ended.
            if (enemy[i] != null && enemy[i].y >= 400) {
               through++;
               enemy[i] = null;
            }
            if (enemy[i] != null) {
               // The chance to fire, in percent per tick, is `startenergy` + 2.
               if ((int) (Math.random() * 100) < enemy[i].startenergy + 2) {
                  ii = enemy[i].x + 19;
                  jj = enemy[i].y + 81;
                  kk = 0;
                  boolean searching = true;
                  // This finds the first free ball slot. When all 20 slots are taken, the ship
                  // does not fire.
                  while (searching && kk < kugelarraylength) {
                     if (kugel[kk] == null)
                        searching = false;
                     else
                        kk++;
                  }
                  if (kk < kugelarraylength) {
                     // The ball starts just below the ship's bottom centre and moves straight down
                     // by 8 per tick. It is tagged with slot `i` so that it can be turned off if
                     // the ship is destroyed.
                     kugel[kk] = new Kugel(ii, jj, 0.0, 8.0, i);
                  }
               }

               // Any ball whose integer position lies inside this ship's box is removed.
               for (int k = 0; k < kugelarraylength; k++) {
                  if (kugel[k] != null && enemy[i] != null) {
                     if (kugel[k].xi >= enemy[i].x && kugel[k].xi < enemy[i].x + 40 && kugel[k].yi >= enemy[i].y && kugel[k].yi < enemy[i].y + 80) {
                        kugel[k] = null;
                     }
                  }
               }
            }
         }
      }

   }


   public synchronized void paintb() {
      // Everything is drawn into the shared offscreen image, and `paint` later copies it to the
      // screen.
      Graphics g = imgfr.img.getGraphics();
      g.setClip(0, 0, 400, 440);
      g.setColor(Color.white);
      g.fillRect(0, 0, 400, 440);
      g.setColor(Color.black);
      g.fillRect(0, 0, 400, 400);
      // Sprites are clipped to the 400x400 field so they cannot spill into the text bar below it.
      g.setClip(0, 0, 400, 400);

      for (int i = 0; i < enemyarraylength; i++) {
         if (enemy[i] != null) {
            if (enemy[i].nr == 1) {
               g.drawImage(dpship1, enemy[i].x, enemy[i].y, null);
            } else if (enemy[i].nr == 2) {
               g.drawImage(dpship2, enemy[i].x, enemy[i].y, null);
            } else if (enemy[i].nr == 3) {
               g.drawImage(dpship3, enemy[i].x, enemy[i].y, null);
            } else if (enemy[i].nr == 4) {
               g.drawImage(dpship4, enemy[i].x, enemy[i].y, null);
            } else if (enemy[i].nr == 5) {
               g.drawImage(dpship5, enemy[i].x, enemy[i].y, null);
            }
         }
      }

      g.setColor(Color.white);
      for (int i = 0; i < kugelarraylength; i++) {
         if (kugel[i] != null) {
            g.fillRect(kugel[i].xi, kugel[i].yi, 2, 2);
         }
      }

      // The player stays hidden only until the first `step`, because afterwards the clamped
      // position is at least 10.
      if (xpos != 0 && ypos != 0) {
         g.drawImage(xpo, xpos - 10, ypos - 10, null);
      }
      g.setClip(0, 400, 400, 40);
      g.setColor(Color.black);

      // The mode 1 score is computed first, and mode 2 overwrites it. For example, `pluspoints`
      // 12, `kugelsdamage` 3 and `through` 2 give 12 - 3 - 2 = 7.
      points = kugelscollected - shipsdamage;
      String s = "balls collected: " + kugelscollected + " crashpoints: " + shipsdamage + " points: " + points;

      if (startnr == 2) {
         points = pluspoints - kugelsdamage - through;
         s = "balls damage: " + kugelsdamage + " points for ships: " + pluspoints + " through: " + through + " points: " + points;
      }
      g.drawString(s, 10, 410);
      info.setText(s);

      timecur = System.currentTimeMillis();
      long sec = (timecur - timestart) / 1000;
      // After 600 seconds the displayed time stops at 600, and `gamestatus` 1 stops `step` from
      // changing any score.
      if (sec >= 600) {
         sec = 600;
         if (gamestatus != 1)
            gamestatus = 1;

      }
      if (gamestatus == 1)
         g.drawString("End of game after 10 minutes: see how many points you have got!", 10, 430);
      else {
         g.drawString("time: " + sec, 10, 430);
         g.drawString("Use ESC to quit!", 210, 430);
      }

      g.setClip(0, 0, 400, 440);

   }


   /**
    * The panel shows only whatever `paintb` last rendered.
    */
   @Override
   public synchronized void paint(Graphics g) {
      g.drawImage(imgfr.img, 0, 0, null);
   }
}
