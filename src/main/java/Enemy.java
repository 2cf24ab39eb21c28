/**
 * Holds an enemy's position and energy; nr and startenergy both keep the initial energy.
 */
class Enemy
{int x,y,energy,startenergy,nr;

 public Enemy(int x,int y,int energy)
 {this.x=x;this.y=y;this.energy=energy;nr=energy;startenergy=energy;}
}
