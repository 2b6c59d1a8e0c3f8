/*
 * Models a rectangle that can be drawn, edited, moved, selected and exported as MetaPost. Until
 * `ijk` becomes nonzero, the shape is kept as two opposite corners `x0,y0` and `x1,y1`, and
 * `paint` rebuilds the four inherited corner points `xd/yd` from them. After that, `xd/yd` hold
 * the shape, and `transform` copies two of those points back into the corners. `paint` stores the
 * closed outline in the shared `nubj.forma[0]` and sets the shared centre `nubj.xc/yc/zc`. The
 * select methods store a code that `movepoint` reads: 1 for the whole object, 2 to 5 for a corner.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_rect extends nubj {
    Color c;

    int x0, y0, x1, y1;

    int ijk=0;

    /**
     * Both corners start at the click point, and `select` 5 marks the `x1,y1` corner, so a
     * following `movepoint` drag stretches the rectangle from there.
     */
    nubj_rect(int xpos , int ypos ,Color cc,nubj_list lnubj_list) {
	super(lnubj_list);
	c=cc;
	xmax=xpos;
	xmin=xpos;
	x0=xpos;
	x1=xpos;
	ymax=ypos;
	ymin=ypos;
	y0=ypos;
	y1=ypos;
	select=5;
    }

    nubj_rect(int x0,int y0,int x1, int y1,Color cc, nubj_list lnubj_list) {
	super(lnubj_list);
	c=cc;
	xmin=x0;
	this.x0=x0;
	ymin=y0;
	this.y0=y0;
	xmax=x1;
	this.x1=x1;
	ymax=y1;
	this.y1=y1;
	select=5;
    }


    /**
     * Any `value` other than 10 increments `ijk`, so from then on `paint` stops regenerating
     * `xd/yd` from the corners. Points 0 and 1 are then read back into `x0,y0` and `x1,y1`.
     */
    public void transform(double ax, double ay, double zoom) {
	
	if(value!=10) {
	    ijk=ijk+1;
	}

	if( value != 0 ) {
	    modi(ax,ay,zoom,4);
	}	
	x0=(int)xd[0];
	x1=(int)xd[1];
	y0=(int)yd[0];
	y1=(int)yd[1];
    }

    public void paint(Graphics g) {
	Graphics2D g2=(Graphics2D)g;

	CSD=false;
	// `x_0,y_0` become the smaller coordinates and `x_1,y_1` the absolute width and height, as
	// `drawRect` expects. For example, x0=50 and x1=20 give x_0=20 and x_1=30.
	int x_0=x0;
	int y_0=y0;
	int x_1=x1-x0;
	int y_1=y1-y0; 
	
	if (x_0>x1) {
	    x_0=x1;
	}
	if (y_0>y1) {
	    y_0=y1;
	}
	if (x_1<0) {
	    x_1=-x_1;
	}
	if (y_1<0) {
	    y_1=-y_1;
	}

	
	if(ijk==0) {
	    xd[0]=x0;
	    yd[0]=y0;
	    xd[1]=x1;
	    yd[1]=y1;
	    // Point 2 is (x0,y1) and point 3 is (x1,y0), so the path order 0,3,1,2 walks the perimeter
	    // without crossing itself.
	    xd[2]=xd[0];
	    yd[2]=yd[1];
	    xd[3]=xd[1];
	    yd[3]=yd[0];
	}
	nubj.xc=(xd[0]+xd[1])/2;
	nubj.yc=(yd[0]+yd[1])/2;
	nubj.zc=(zd[0]+zd[1])/2;


//Rellenado y borde
	
	float th=thickness;
	new BasicStroke(th);

	GeneralPath shape= new GeneralPath();	
	shape.moveTo((float) xd[0],(float) yd[0]);
	shape.lineTo((float) xd[3],(float) yd[3]);
	shape.lineTo((float) xd[1],(float) yd[1]);
	shape.lineTo((float) xd[2],(float) yd[2]);
	shape.closePath();	


	nubj.forma[0]=shape;



	if(select!=0) {
	    g.setColor(Color.red);
	    g2.setStroke(new BasicStroke(0.5f));
	    if (ijk==0) {
		g.drawRect(x_0, y_0, x_1, y_1);
		// Each 3x3 square is centred on a corner, marking the handles that `selectpoint` hits.
		g.fillRect(x_0-1, y_0-1, 3, 3);
		g.fillRect(x_0+x_1-1, y_0-1, 3, 3);
		g.fillRect(x_0-1, y_0+y_1-1, 3, 3);
		g.fillRect(x_0+x_1-1, y_0+y_1-1, 3, 3);
	    }		
	    else if(ijk!=0) {
		g2.draw(nubj.forma[0]);
	    }
	}
	// When unselected, the shape is filled with `cc` if `refill` is 1, then outlined in `cl` at
	// `thickness`.
	if(select==0) {


	    g2.setStroke(new BasicStroke(this.thickness));
	    if(this.refill==1) {
		g2.setColor(this.cc);		
		g2.fill(nubj.forma[0]);
	    } 

	    g2.setColor(this.cl);
	    g2.draw(nubj.forma[0]);
	 }

	

	g2.setStroke(new BasicStroke(0.5f));
	g2.setColor(cl);	  


    }

    public void metapost(BufferedWriter fil) {
	c=cc;
	float r=(float)cl.getRed()/255;
	float g=(float)cl.getGreen()/255;
	float b=(float)cl.getBlue()/255;
	
	for(int i=0;i<4;i++) {
	    xd[i]=xd[i];
	    yd[i]=yd[i];
	}
	
	
	try {
	    // MetaPost y grows upward, so y is flipped against 1180 after dividing by `uesc`.
	    float y0=1180-(float)(yd[0]/uesc);	
	    float y2=1180-(float)(yd[2]/uesc);	
	    float y1=1180-(float)(yd[1]/uesc);	
	    float y3=1180-(float)(yd[3]/uesc);
	    float x0=(float)(xd[0]/uesc);	
	    float x1=(float)(xd[1]/uesc);	
	    float x2=(float)(xd[2]/uesc);	
	    float x3=(float)(xd[3]/uesc);
	    
	    fil.write("pickup pencircle scaled "+thickness+";\n");
	    
	    if(this.refill==1) {
	float cr=c.getRed();
	cr=cr/255;
	float cg=c.getGreen();
	cg=cg/255;
	float cb=c.getBlue();
	cb=cb/255;
		fil.write("col:=("+cr+","+cg+","+cb+");\n");
		fil.write("filldraw ("+x0+"u,"+y0+"u)--("+x3+"u,"+y3+"u)--("+x1+"u,"+y1+"u)--("+x2+"u,"+y2+"u)--cycle withcolor col;\n");
	    }
	    // A colour with every channel below 0.1 (about 25 of 255) is drawn without a `withcolor`
	    // clause.
	    if( (int)(r*10)==0 && (int)(g*10)==0 && (int)(b*10)==0) {
		fil.write("draw ("+x0+"u,"+y0+"u)--("+x3+"u,"+y3+"u)--("+x1+"u,"+y1+"u)--("+x2+"u,"+y2+"u)--("+x0+"u,"+y0+"u)--cycle "); 
	    }
	    else {
		fil.write("loc:=("+r+","+g+","+b+");\n");
		fil.write("draw ("+x0+"u,"+y0+"u)--("+x3+"u,"+y3+"u)--("+x1+"u,"+y1+"u)--("+x2+"u,"+y2+"u)--("+x0+"u,"+y0+"u)--cycle withcolor loc ");
	    }
	    // With `linea` nonzero, `tipo_linea` is written in place of the plain semicolon.
	    if(linea!=0) {
		fil.write(tipo_linea);			
	    }
	    else {
		fil.write(";\n");
	    }
	}
	catch(IOException e) {throw new UncheckedIOException(e);}
	
    }
    
    
    
    
    
    
    public void moveobj(int dx, int dy) {
	// Moving an unrotated rectangle shifts both the points and the corners, and pads the bounding
	// box by 2 pixels.
	if(ijk==0) {
	    for(int i=0; i<4; i++) {
		xd[i]=xd[i]+dx;
		yd[i]=yd[i]+dy;
	    }
	    x1=x1+dx;
	    x0=x0+dx;
	    y1=y1+dy;
	    y0=y0+dy;	
	    
	    if(x0<x1) {
	xmin=x0-2;
	xmax=x1+2;
		 }
		else {
		 xmin=x1-2;
		 xmax=x0+2;
		}
	    if(y0<y1) {
	ymin=y0-2;
	ymax=y1+2;
		}
		else {
		ymin=y1-2;
		ymax=y0+2;
		}
	}
		// Otherwise the bounds are rebuilt from the four moved points, padded by 1, starting from
		// the ±2000 sentinels.
		if(ijk!=0) {
	    xmin=2000;
	    xmax=-2000;
	    ymin=2000;
	    ymax=-2000;
  	    for(int i=0; i<4; i++) {
		xd[i]=xd[i]+dx;
		yd[i]=yd[i]+dy;
		if(xmin > (int)xd[i]-1) xmin=(int)xd[i]-1;
		if(xmax < (int)xd[i]+1) xmax=(int)xd[i]+1;  
		if(ymin > (int)yd[i]-1) ymin=(int)yd[i]-1;
		if(ymax < (int)yd[i]+1) ymax=(int)yd[i]+1; 
	    }
				}
    }




		    /**
		     * Only acts while `ijk` is 0. Each code moves the edges meeting at its handle: 5 moves
		     * x1 and y1, and 2 moves x0 and y0.
		     */
		    public void movepoint(int dx, int dy) {
		if(ijk==0) {
		    if (select==5 || select==3) {
	    x1=x1+dx;
			}
		    if (select==4 || select==2) {
	    x0=x0+dx;
			}
		    if (select==5 || select==4) {
	    y1=y1+dy;
			}
		    if (select==3 || select==2) {
	    y0=y0+dy;
			}
		    if(x0<x1) {
	      xmin=x0;
	      xmax=x1;
			}
		    else {
	      xmin=x1;
	      xmax=x0;
			}
		    if(y0<y1) {
	      ymin=y0;
	      ymax=y1;
			}
		    else {
	      ymin=y1;
	      ymax=y0;
			}
	}
    }



	    /**
	     * A hit means within 2 pixels on both axes; the first matching corner wins and sets its
	     * code for `movepoint`.
	     */
	    public boolean selectpoint(int x, int y) {
		if( (x-x0)<3 && (x-x0)>-3 && (y-y0)<3 && (y-y0)>-3) {
	    select=2;
			return true;
		}
	if( (x-x1)<3 && (x-x1)>-3 && (y-y0)<3 && (y-y0)>-3) {
		select=3;
			return true;
		}
	if( (x-x0)<3 && (x-x0)>-3 && (y-y1)<3 && (y-y1)>-3) {
		select=4;
			return true;
		}
	if( (x-x1)<3 && (x-x1)>-3 && (y-y1)<3 && (y-y1)>-3) {
		select=5;
			return true;
		}
	else {
		return false;
		}

    }
	    public boolean selectobj(int x, int y) {
		if(x>=xmin && x<=xmax && y>=ymin && y<=ymax) {
		    select=1;
		    return(true);
		}
		else {
		    return(false);
		}
	
    }
	    /**
	     * Needs strict containment of the whole bounding box, unlike the inclusive test in
	     * `selectobj`.
	     */
	    public boolean selectrect(int xmi, int ymi, int xma, int yma) {
	if(xmi<xmin && xma>xmax && ymi<ymin && yma>ymax) { 
		select=1;
		return(true);
		}
		else {
		return(false);
		}
	
    }

}
