/**
 * Stores a double position and per-step drift, an int-truncated copy of the position, the enemy
 * number and the creation time in milliseconds.
 */
class Kugel
{double x,y,xdrift,ydrift;
 int xi,yi,enemynr;
 long starttime;
 boolean turnedoff=false;
 public Kugel(double x,double y,double xdrift,double ydrift,int enemynr)
{this.x=x;this.y=y;this.xdrift=xdrift;this.ydrift=ydrift;
 this.enemynr=enemynr;xi=(int)x;yi=(int)y;
 starttime=System.currentTimeMillis();
}
}
