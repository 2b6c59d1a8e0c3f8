import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Oval (toolbar mode 3) drawn in the box of two opposite corners, as nubj_rect is; w and h are the
 * box's width and height. The ellipse is the one the four corner points frame, so it follows them
 * through shears and rotations.
 */
class nubj_oval extends nubj_rect {

    /**
     * Both are recomputed at each paint from points 0 and 1; the box from (100,100) to (300,200)
     * gives 200 and 100.
     */
    int w, h;

    nubj_oval(int xpos, int ypos, Color cc, nubj_list lnubj_list) {
	super(xpos, ypos, cc, lnubj_list);
	nombre="ov";
    }

    public void paint(Graphics g) {
	Graphics2D g2=(Graphics2D)g;
	CSD=false;
	// Corner points as nubj_rect keeps them: point 2 is (x0,y1) and point 3 is (x1,y0).
	if(ijk==0) {
	    xd[0]=x0;
	    yd[0]=y0;
	    xd[1]=x1;
	    yd[1]=y1;
	    xd[2]=x0;
	    yd[2]=y1;
	    xd[3]=x1;
	    yd[3]=y0;
	}
	w=(int)Math.abs(xd[1]-xd[0]);
	h=(int)Math.abs(yd[1]-yd[0]);
	// The unit circle mapped to the centre, with half of (point 3 - point 0) and half of
	// (point 2 - point 0) as its half axes.
	Shape shape=new AffineTransform((xd[3]-xd[0])/2, (yd[3]-yd[0])/2, (xd[2]-xd[0])/2, (yd[2]-yd[0])/2,
		(xd[0]+xd[1])/2, (yd[0]+yd[1])/2).createTransformedShape(new Ellipse2D.Double(-1, -1, 2, 2));

	// When selected, the oval has a thin red outline and a 3x3 handle centred on each corner
	// point.
	if(select!=0) {
	    g2.setColor(Color.red);
	    g2.setStroke(new BasicStroke(0.5f));
	    g2.draw(shape);
	    for(int i=0; i<4; i++) {
		g.fillRect((int)xd[i]-1, (int)yd[i]-1, 3, 3);
	    }
	}
	else {
	    g2.setStroke(new BasicStroke(thickness));
	    if(refill==1) {
		g2.setColor(cc);
		g2.fill(shape);
	    }
	    g2.setColor(cl);
	    g2.draw(shape);
	}
	// The stroke and colour are reset for the next object painted.
	g2.setStroke(new BasicStroke(0.5f));
	g2.setColor(cl);
    }

    public void metapost(BufferedWriter fil) {
	float r=(float)cl.getRed()/255;
	float g=(float)cl.getGreen()/255;
	float b=(float)cl.getBlue()/255;
	try {
	    // T maps the unit circle's centre and axis ends to the centre and two edge midpoints.
	    fil.write("pickup pencircle scaled "+thickness+";\npath a;\ntransform T;\n");
	    // With uesc 1 and the box from (100,100) to (300,200), the centre (200,150) is written as
	    // (200u,1030u), mid(1,3) as (300u,1030u) and mid(1,2) as (200u,980u).
	    fil.write("(0,0) transformed T="+mid(0,1)+";\n(1,0) transformed T="+mid(1,3)+";\n(0,1) transformed T="+mid(1,2)+";\n");
	    // fullcircle has diameter 1, so scaling it by 2 gives the unit circle that T maps.
	    fil.write("a:= fullcircle scaled 2 transformed T;\n");
	    if(refill==1) {
		fil.write("col:=("+(float)cc.getRed()/255+","+(float)cc.getGreen()/255+","+(float)cc.getBlue()/255+");\n");
		fil.write("filldraw a withcolor col;\n");
	    }
	    // Near-black outlines are written without withcolor, as nubj_rect does.
	    if( (int)(r*10)==0 && (int)(g*10)==0 && (int)(b*10)==0) {
		fil.write("draw a ");
	    }
	    else {
		fil.write("loc:=("+r+","+g+","+b+");\n");
		fil.write("draw a withcolor loc ");
	    }
	    if(linea!=0) {
		fil.write(tipo_linea);
	    }
	    else {
		fil.write(";\n");
	    }
	}
	catch(IOException e) {throw new UncheckedIOException(e);}
    }

    /** The midpoint of points i and j in MetaPost units, y flipped against 1180. */
    String mid(int i, int j) {
	return "("+(float)((xd[i]+xd[j])/2/uesc)+"u,"+(1180-(float)((yd[i]+yd[j])/2/uesc))+"u)";
    }
}
