/*
 * Models an editable polygon held as integer vertex arrays xg/yg with n points. While ikk is 0 the
 * integers are the master copy and paint mirrors them into the double arrays xd/yd. After
 * transform sets ikk to 1, xd/yd become the master and each paint rounds them back into xg/yg. A
 * polygon is built either all at once from arrays, or point by point through the two-point
 * constructor, addpoint and a final done. paint draws it to screen, and metapost writes it as
 * MetaPost path commands with y flipped.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_poly extends nubj {
    /**
     * Fill colour used by metapost; paint and metapost copy cc into it before use.
     */
    Color c;
    int n;
    /**
     * 0 while xg/yg hold the shape; 1 once transform has run and xd/yd hold it instead.
     */
    int ikk=0;

    /**
     * Starts a polygon being drawn: two coincident points, with select 3 marking vertex 1 so later
     * drags move the second point away from the first.
     */
    nubj_poly(int pp, int qq, Color dd, nubj_list ll) {
        super(ll);
        xmin=xmax=xg[0]=xg[1]=pp;
        ymin=ymax=yg[0]=yg[1]=qq;
        n=2;
        select=3;
    }
    /**
     * Copies k vertices and widens the bounds around each one, so the stored bounds cover every
     * vertex.
     */
    nubj_poly(int xx[], int yy[], int k, Color dd, nubj_list ll) {
        super(ll);
        for (int i=0; i<k; i++) {
            xg[i]=xx[i];
            yg[i]=yy[i];
            if (xmin>xg[i])xmin=xg[i];
            if (xmax<xg[i])xmax=xg[i];
            if (ymin>yg[i])ymin=yg[i];
            if (ymax<yg[i])ymax=yg[i];
        }
        n=k;
        select=3;
        refill=1;
    }

    /**
     * Rebuilds through the drawing path: the new object has select 3, so movepoint shifts its
     * vertex 1 by the gap to xg[1] (xg[0]=10, xg[1]=40 moves it by 30). addpoint then appends the
     * rest.
     */
    public nubj copy(nubj_list ll) {
        nubj_poly pv;
        pv=new nubj_poly(xg[0],yg[0],c,ll);
        pv.movepoint(xg[1]-xg[0],yg[1]-yg[0]);
        for (int j=2; j<n; j++) pv.addpoint(xg[j],yg[j]);
        pv.select=0;
        return pv;
    }

    public void transform(double la,double ph,double th) {
        // From here on every move, select and paint works on the double arrays.
        ikk=1;
        modi (la,ph,th, n);
    }


    public void paint(Graphics gg) {
        c=cc;
        int i;
        Graphics2D g2d=(Graphics2D)gg;
        CSD=false;
        float xdt=thickness;
        g2d.setStroke(new BasicStroke(xdt));

        if (ikk==0) {
           for (i=0; i<n; i++) {
             xd[i]=xg[i];
             yd[i]=yg[i];
           }
        }
        else {
           // Adding 0.49 rounds down at exactly half: 12.5 becomes 12, while 12.51 becomes 13.
           for (i=0; i<n; i++) {
             xg[i]=(int)(xd[i]+0.49);
             yg[i]=(int)(yd[i]+0.49);
           }
        }
        // The Polygon is filled from xg/yg after they are refreshed above.
        Polygon pp= new Polygon();
        for (i=0; i<n; i++) pp.addPoint(xg[i],yg[i]);

    // Bounds are recomputed on every paint, so the hit tests in selectobj and selectrect use the
    // latest drawn shape.
    setminmax();

        xc=(xmax+xmin)/2;
        yc=(ymax+ymin)/2;
        zc=(zmax+zmin)/2;

        if (select!=0) {
            g2d.setStroke(new BasicStroke(0.5f));
            // The modulo closes the outline, joining the last vertex back to vertex 0, and each
            // vertex gets a 3x3 handle centred on it.
            for (i=0; i<n; i++) {
                gg.setColor(Color.red);
                g2d.drawLine(xg[i],yg[i],xg[(i+1)%n],yg[(i+1)%n]);
                gg.fillRect(xg[i]-1,yg[i]-1,3,3);
            }
        }

        // The fill is drawn before the outline so the border stays on top.
        if (select==0 && refill==1) {
           g2d.setColor(cc);
           g2d.fillPolygon(pp);
           g2d.setColor(cl);
        }

        if (select==0) {
           g2d.setStroke(new BasicStroke(thickness));
           g2d.setColor(cl);
           g2d.drawPolygon(pp);
        }

        gg.setColor(cl);
        g2d.setStroke(new BasicStroke(0.5f));
    }


    public void metapost(BufferedWriter dos) {
        c=cc;
        // MetaPost y grows upward, so screen y is flipped against 1180; the other vertices get the
        // same flip inline as 1180u minus y.
        int y1=1180-yg[0]/uesc;
        float red=cl.getRed()/255.f;
        float gre=cl.getGreen()/255.f;
        float blu=cl.getBlue()/255.f;

      try {
		
	    int k;
	    	// A thickness that truncates to 5 tenths (0.5 up to 0.59) keeps the current pen and
	    	// writes no pickup line.
	    	if ((int)(10f*thickness)!=5) dos.write( "pickup pencircle scaled "+thickness+";\n");
	    	if (refill==1) {
	       		float rr=c.getRed()/255.f;
	       		float gg=c.getGreen()/255.f;
	       		float bb=c.getBlue()/255.f;
	       		dos.write("col:=("+rr+","+gg+","+bb+");\n");
            	dos.write("filldraw ("+(xg[0]/uesc)+"u,"+y1+"u)--(");
            	for (k=1; k<n;k++) {
                	dos.write(""+(xg[k]/uesc)+"u,1180u-"+(yg[k]/uesc)+"u)--(");
            	}
            	dos.write(""+(xg[0]/uesc)+"u,"+y1+"u)--cycle withcolor col;\n");
	     	}
			// loc is defined only when some outline channel is at least 0.1; darker outlines are
			// drawn below without a withcolor clause.
			if ((int)(10f*red)!=0 || (int)(10f*gre)!=0 || (int)(10f*blu)!=0)
				 dos.write("loc:=("+red+","+gre+","+blu+");\n");


            dos.write("draw ("+(xg[0]/uesc)+"u,"+y1+"u)--(");
            for (k=1; k<n;k++) {
                dos.write(""+(xg[k]/uesc)+"u,1180u-"+(yg[k]/uesc)+"u)--(");
            }
            dos.write(""+(xg[0]/uesc)+"u,"+y1+"u)--cycle");

	    if ((int)(10f*red)==0 && (int)(10f*gre)==0 && (int)(10f*blu)==0) {
		if (linea!=0) dos.write(tipo_linea);
                else dos.write(";\n");
	    }
	    else {
		dos.write(" withcolor loc");
		if (linea!=0) dos.write(tipo_linea);
		else dos.write(";\n");
	    }
     }
	 catch ( IOException exc ){throw new UncheckedIOException(exc);} 
    }

    public void setminmax() {
        // The ±2000 starting values are replaced by the first vertex, since any coordinate inside
        // that range beats them.
        xmin=2000;
        ymin=2000;
        xmax=-2000;
        ymax=-2000;
        zmax=-2000;
        zmin=2000;
        if (ikk==1) {
        for (int i=0; i<n; i++) {
           if (xd[i]<xmin) xmin=(int)xd[i];
           if (yd[i]<ymin) ymin=(int)yd[i];
           // Minimums truncate and maximums add 0.99 before truncating, so a vertex at x=3.2 gives
           // xmax 4 and stays inside the box.
           if (xd[i]>xmax) xmax=(int)(xd[i]+0.99);
           if (yd[i]>ymax) ymax=(int)(yd[i]+0.99);
           if (zd[i]<zmin) zmin=(int)zd[i];
           if (zd[i]>zmax) zmax=(int)(zd[i]+0.99);
           }
        }
        if (ikk==0) {
        for (int i=0; i<n; i++) {
           if (xg[i]<xmin) xmin=xg[i];
           if (yg[i]<ymin) ymin=yg[i];
           if (xg[i]>xmax) xmax=xg[i];
           if (yg[i]>ymax) ymax=yg[i];
           }
       }
    }
 
    public void moveobj(int dx,int dy) {
        for (int i=0; i<n; i++) {
           if (ikk==0) {
               xg[i]+=dx;
               yg[i]+=dy;
           }
           if (ikk==1) {
               xd[i]+=dx;
               yd[i]+=dy;
           }
        }
        setminmax();
    }

    public void movepoint(int dx,int dy) {
        // select values of 2 and up name vertex select-2; a select of 1 moves the whole polygon.
        if (select>1) {
           if (ikk==0) {
              xg[select-2]+=dx;
              yg[select-2]+=dy;
           }
           if (ikk==1) {
              xd[select-2]+=dx;
              yd[select-2]+=dy;
           }
        }
        if (select==1 && ikk==0) {
            for (int i=0; i<n; i++) {
                xg[i]+=dx;
                yg[i]+=dy;
            }
        }
        if (select==1 && ikk==1) {
            for (int i=0; i<n; i++) {
                xd[i]+=dx;
                yd[i]+=dy;
            }
        }        
        setminmax();
    }

    public boolean selectpoint(int px, int py) {
        // Tests the double arrays, which paint keeps equal to xg/yg while ikk is 0. A hit needs
        // both offsets strictly under 3 pixels, and the first matching vertex wins.
        for (int i=0; i<n; i++) {
           if (px-(int)xd[i]<3 && px-(int)xd[i]>-3 &&
               py-(int)yd[i]<3 && py-(int)yd[i]>-3) {
             select=i+2;
             return true;
           }
        }
        return false;
    }

    public boolean selectobj(int px, int py) {
        if (px>=xmin && px<=xmax &&
            py>=ymin && py<=ymax) {
           select=1;
           return true;
        }
        return false;
    }

    /**
     * Selects only when the rectangle strictly encloses the whole bounding box.
     */
    public boolean selectrect(int px0,int py0, int px1, int py1) {
        if (px0<xmin && px1>xmax &&
            py0<ymin && py1>ymax) {
           select=1;
           return true;
        }
        return false;
    }

    public void addpoint(int px,int py) {
        xg[n]=px;
        yg[n]=py;
        // The new vertex becomes the selected one, index n before the increment, so the next
        // movepoint drags it.
        select=n+2;
        n=n+1;
        setminmax();
    }

    /**
     * Drawing ends when the last two vertices coincide; the duplicate is dropped. This needs n of
     * at least 2.
     */
    public boolean done() {
        if (xg[n-1]==xg[n-2] && yg[n-1]==yg[n-2]) {
           n=n-1;
           return true;
        }
        return false;
    }

}
