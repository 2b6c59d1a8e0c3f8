/*
 * Models a point that is either placed freely or derived, on every paint, as the intersection of
 * shapes it references. Those pairs are a line with a circle, two lines, a line with another line
 * type, or a line with an ellipse. paint solves the intersection into xd[0]/yd[0], truncates it to
 * the integer position x0/y0 and draws a small square. The move and hit-test methods work on x0/y0
 * with a 5-pixel box. metapost writes the point as a single MetaPost draw command.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_punto extends nubj {
  Color c;
  int x0,y0,x1,y1;
  int ikk=0;
  /**
   * Chooses which of the two intersection roots paint takes.
   */
  int nn=0;

  /**
   * Whichever reference group is set decides which intersection paint computes; a free point
   * leaves all of them null.
   */
  nubj_mpcircle micir;
  nubj_linea milin;
  nubj_linea mili0,mili1;
  nubj_linea mili;
  nubj_line mimi;
  nubj_oval mioval;

  nubj_punto(int pp,int qq,Color dd, nubj_list ll) {
    super(ll);
    xd[0]=xd[1]=pp;
    yd[0]=yd[1]=qq;
    xmin=xmax=x0=pp;
    ymin=ymax=y0=qq;
    c=cl=dd;
    nombre="pu";
    select=5;
  }

  /**
   * Sets only the colour and the double position, so x0/y0 stay 0 until paint truncates
   * xd[0]/yd[0] into them.
   */
  nubj_punto(double px,double py,Color dd, nubj_list ll) {
    super(ll);
    cl=dd;
    xd[0]=px;
    yd[0]=py;
  }

  /**
   * Without an explicit choice nn stays 0, so paint takes the root with the larger x.
   */
  nubj_punto(nubj_mpcircle cr,nubj_linea li, nubj_list ll) {
    super(ll);
    micir=cr;
    milin=li;
    nombre="pu";
    select=5;
  }

  nubj_punto(nubj_linea l0,nubj_linea l1, nubj_list ll) {
    super(ll);
    mili0=l0;
    mili1=l1;
    nombre="pu";
    select=5;
  }

  nubj_punto(nubj_line l0,nubj_linea l1, nubj_list ll) {
    super(ll);
    mimi=l0;
    mili1=l1;
    nombre="pu";
    select=5;
  }

  nubj_punto(nubj_mpcircle cr,nubj_linea li,int n, nubj_list ll) {
    super(ll);
    micir=cr;
    milin=li;
    nn=n;
    nombre="pu";
    select=5;
  }

  /**
   * Here nn is expected to be 1 or 2; any other value leaves xd[0] as it was.
   */
  nubj_punto(nubj_oval va,nubj_linea li,int n, nubj_list ll) {
    super(ll);
    mioval=va;
    mili=li;
    nn=n;
    nombre="pu";
    select=5;
  }

  public nubj copy(nubj_list ll) {
    nubj_punto pv;
    // Built from the truncated position, so the copy is a free point and no longer follows the
    // referenced shapes.
    pv=new nubj_punto(x0,y0,cl,ll);
    // The copy is made where the point is; the zero move puts its selection box around it.
    pv.movepoint(0,0);
    pv.select=0;
    return pv;
  }

  public void transform(double la,double ph,double th) {
    ikk=1;
    if (value!=0) modi(la,ph,th,1);
  }

  public void paint(Graphics gg) {
    Graphics2D g2d=(Graphics2D)gg;

    CSD=false;

    // intersection of a line with a circle
    if (milin!=null) {
      xd[3]=milin.xd[0];
      yd[3]=milin.yd[0];
      xd[4]=milin.xd[1];
      yd[4]=milin.yd[1];
      xd[2]=micir.xd[0];
      yd[2]=micir.yd[0];
      double rr=micir.R1;
     
      // The line is written as y = mm*x + qq. Substituting it into the circle gives x² − bb·x + cc
      // = 0, whose roots are (bb ± dd)/2. For a circle at the origin with radius 5 and the line
      // y=0, bb=0, cc=−25 and dd=10, giving x=5 for nn 0 and −5 for nn 1. If the line misses the
      // circle the square root is NaN, and that NaN flows into the point.
      double mm=(yd[4]-yd[3])/(xd[4]-xd[3]);
      double qq=yd[3]-mm*xd[3];
     
      double d=qq-yd[2];
      double bb=(2.0*xd[2]-2.0*mm*d)/(1.0+mm*mm);
      double cc=(xd[2]*xd[2]+d*d-rr*rr)/(1.0+mm*mm);
      double dd=Math.sqrt(bb*bb-4.0*cc);
     
      if (nn==0) xd[0]=(bb+dd)/2.0;
      if (nn==1) xd[0]=(bb-dd)/2.0;
      yd[0]=mm*xd[0]+qq;
      // A vertical line has no slope: x is the line's, and y comes from the circle.
      if (xd[4]==xd[3]) {
        xd[0]=xd[3];
        yd[0]=yd[2]+(nn==0 ? 1 : -1)*Math.sqrt(rr*rr-(xd[0]-xd[2])*(xd[0]-xd[2]));
      }
    }
	
    // intersection of two lines
    if (mili0!=null) {
		
      // A vertical line takes its own x, and the other line's equation supplies y.
      if (mili0.xd[1]==mili0.xd[0]) {
        xd[0]=mili0.xd[0];
        double mm=(mili1.yd[1]-
    		mili1.yd[0])/(mili1.xd[1]-
    		mili1.xd[0]);
    	double qq=mili1.yd[0] -mm*mili1.xd[0];
    	yd[0]=mm*xd[0]+qq;
      }
      else if (mili1.xd[1]==mili1.xd[0]) {
        xd[0]=mili1.xd[0];
        double mm=(mili0.yd[1]-
    		mili0.yd[0])/(mili0.xd[1]-
    		mili0.xd[0]);
    	double qq=mili0.yd[0] -mm*mili0.xd[0];
    	yd[0]=mm*xd[0]+qq;
      }
      else {
        // Equating the two slope-intercept forms gives the x coordinate. For y=x and y=−x+4 it is
        // (4−0)/(1+1)=2, so y=2. Equal slopes make the divisor zero.
        double m0=(mili0.yd[1]-
    		mili0.yd[0])/(mili0.xd[1]-
    		mili0.xd[0]);
   		double m1=(mili1.yd[1]-
    		mili1.yd[0])/(mili1.xd[1]-
    		mili1.xd[0]);
    	double q0=mili0.yd[0] -m0*mili0.xd[0];
    	double q1=mili1.yd[0] -m1*mili1.xd[0];
    	xd[0]=(q1-q0)/(m0-m1);
    	yd[0]=m0*xd[0]+q0;
      }
    }
	
    // Same solution as above, with the nubj_line object standing in for the first line.
    if (mimi!=null) {
		
      if (mimi.xd[1]==mimi.xd[0]) {
        xd[0]=mimi.xd[0];
        double mm=(mili1.yd[1]-
    		mili1.yd[0])/(mili1.xd[1]-
    		mili1.xd[0]);
    	double qq=mili1.yd[0] -mm*mili1.xd[0];
    	yd[0]=mm*xd[0]+qq;
      }
      else if (mili1.xd[1]==mili1.xd[0]) {
        xd[0]=mili1.xd[0];
        double mm=(mimi.yd[1]-
    		mimi.yd[0])/(mimi.xd[1]-
    		mimi.xd[0]);
    	double qq=mimi.yd[0] -mm*mimi.xd[0];
    	yd[0]=mm*xd[0]+qq;
      }
      else {
        double m0=(mimi.yd[1]-
    		mimi.yd[0])/(mimi.xd[1]-
    		mimi.xd[0]);
   		double m1=(mili1.yd[1]-
    		mili1.yd[0])/(mili1.xd[1]-
    		mili1.xd[0]);
    	double q0=mimi.yd[0] -m0*mimi.xd[0];
    	double q1=mili1.yd[0] -m1*mili1.xd[0];
    	xd[0]=(q1-q0)/(m0-m1);
    	yd[0]=m0*xd[0]+q0;
      }
    }

	// intersection of a line with an ellipse
	if (mioval!=null) {
		// A and B are the squared half-width and half-height of the ellipse, whose centre is the
		// midpoint of its two stored corners.
		double A=mioval.w/2.0*(mioval.w/2.0);
		double B=mioval.h/2.0*(mioval.h/2.0);

      double mm=(mili.yd[1]-
    		mili.yd[0])/(mili.xd[1]-
    		mili.xd[0]);
   	  double qq=mili.yd[0] -mm*mili.xd[0];

	      double xc=(mioval.xd[1]+mioval.xd[0])/2.0;
      double yc=( mioval.yd[1]+mioval.yd[0])/2.0;
		     
    	double d=qq-yc;
     
     	// Substituting the line into (x−xc)²/A + (y−yc)²/B = 1 gives x² + bb·x + cc = 0. With w=10
     	// and h=6 centred at the origin, and the line y=0, this gives A=25, B=9 and roots ±5.
     	double bb=(2.0*A*mm*d-2.0*B*xc)/(B+A*mm*mm);
     	double cc=(B*xc*xc+A*d*d-A*B)/(B+A*mm*mm);
     	double dd=Math.sqrt(bb*bb-4.0*cc);

     
      	// For a positive slope nn 1 takes the larger-x root, otherwise the smaller-x root; nn 2
      	// takes the other one.
      	if ((mm<=0 && nn==1) || (mm>0 && nn==2)) xd[0]=(-bb-dd)/2.0;
      	if ((mm>0 && nn==1) || (mm<=0 && nn==2)) xd[0]=(-bb+dd)/2.0;
      	yd[0]=mm*xd[0]+qq;
      	// A vertical line has no slope: x is the line's, and y comes from the ellipse.
      	if (mili.xd[1]==mili.xd[0]) {
      	  xd[0]=mili.xd[0];
      	  yd[0]=yc+(nn==1 ? -1 : 1)*Math.sqrt(B*(1.0-(xd[0]-xc)*(xd[0]-xc)/A));
      	}
     	 
	 }
     
     // Casting truncates toward zero, so 7.9 becomes 7 and −0.5 becomes 0.
     x0=(int)xd[0];
     y0=(int)yd[0];
     xc=xd[0];
     yc=yd[0];
     zc=zd[0];

     g2d.setStroke(new BasicStroke(thickness));
     g2d.setColor(cl);
     
     // A selected point also gets an 8x8 ring around its 3x3 square.
     if (select!=0) {
       g2d.setColor(Color.red);
       g2d.fillRect(x0-1,y0-1,3,3);
       gg.drawOval(x0-4,y0-4,8,8);
     }
     else {
        g2d.setColor(cl);
        g2d.fillRect(x0-1,y0-1,3,3);
     }

    g2d.setStroke(new BasicStroke(0.5f));
    g2d.setColor(cl);
  }


    public void metapost(BufferedWriter dos) {
      
		// Uses the double position, flipped against 1180 so that MetaPost y grows upward.
		float y=1180f-(float)(yd[0]/uesc);
		float x=(float)(xd[0]/uesc);
		float xred=0.f;
		float xgre=0.f;
		float xblu=0.f;
		if (c!=null) {
	    	xred=c.getRed()/255.f;
	    	xgre=c.getGreen()/255.f;
	    	xblu=c.getBlue()/255.f;
		}
		xred=cl.getRed()/255.f;
		xgre=cl.getGreen()/255.f;
		xblu=cl.getBlue()/255.f;

      try {
		
	// Colours whose channels are all below 0.1 are drawn with no withcolor clause.
	if ((int)(10f*xred)==0 && (int)(10f*xgre)==0 && (int)(10f*xblu)==0) {
            dos.write("pickup pencircle scaled " + thickness + ";\n");
            dos.write("draw(" + x + "u," + y + "u);\n");
	}
	else {
		dos.write("loc:= (" + xred + "," +xgre+","+xblu+");\n");
         dos.write("pickup pencircle scaled " + thickness + ";\n");
         dos.write("draw(" + x + "u," + y + "u) withcolor loc;\n");
		}
		   }
		 catch ( IOException exc ){throw new UncheckedIOException(exc);} 

    }

public void moveobj(int dx,int dy) { 
  // Shifts both positions and rebuilds a ±5 box around the point. For a derived point, the next
  // paint recomputes xd[0]/yd[0] and replaces this offset.
  x0+=dx;
  xd[0]+=dx;
  y0+=dy; 
  yd[0]+=dy;
  xmin=x0-5; 
  ymin=y0-5; 
  xmax=x0+5; 
  ymax=y0+5;
}

/**
 * Behaves the same as moveobj whatever select holds, since a point has only one position.
 */
public void movepoint(int dx,int dy) {
  x0+=dx;
  xd[0]+=dx;
  y0+=dy; 
  yd[0]+=dy;
  xmin=x0-5; 
  ymin=y0-5; 
  xmax=x0+5; 
  ymax=y0+5;
}

public boolean selectpoint(int px, int py) {
  // A hit needs both offsets strictly under 5 pixels. selectobj uses the same test but sets select
  // 1.
  if (px+5>x0 && px-5<x0 &&
      py+5>y0 && py-5<y0) {select=2; return true;}
  return false;
}

public boolean selectobj(int px, int py) {
  if (px+5>x0 && px-5<x0 &&
      py+5>y0 && py-5<y0) {select=1; return true;}
  return false;
}

public boolean selectrect(int px, int py, int px1, int py1) {
  // Selects only when the point lies strictly inside the rectangle.
  if (px<x0 && px1>x0 && py<y0 && py1>y0) {select=1; return true;}
  return false;
}


}  // end nubj_punto
