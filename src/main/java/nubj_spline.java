/*
 * Models a curve built from clicked control points in `xs/ys` (at most 128). After `transform`, it
 * is held as 101 sample points in `xds/yds`. `ikk` records whether `transform` has run, which
 * makes `setminmax` and `moveobj` use the samples instead of the control points. While drawing,
 * `addpoint` appends points and `done` ends input when the last click repeats. `metapost` writes
 * the samples as a MetaPost path, with arrow settings taken from the decimal digits of `numarr`,
 * an optional fill, and either a draw or text laid along the path.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_spline extends nubj implements Cloneable { 

    Color c;
    
    int n,ns;

    int ikk=0;

    float[] xgg=new float[10];
    float[] ygg=new float[10];

    int xs[]=new int[128];
    int ys[]=new int[128];
    float xds[]=new float[500];
    float yds[]=new float[500];


    /**
     * Starts with two coincident control points at the click. `select` 3 makes `movepoint` drag
     * index 1.
     */
    nubj_spline(int xinx , int iny ,Color cc,nubj_list lnubj_list) {

    super(lnubj_list);

	xmax=xinx;
	xmin=xinx;
	xs[1]=xinx;
	xs[0]=xinx;
	ymax=iny;
	ymin=iny;
	ys[1]=iny;
	ys[0]=iny;
	
	n=2;
	c=cc;
	this.select=3;
    }




    /**
     * Sets `n` to the 101-sample count and copies the samples through the inherited `xd/yd` arrays
     * so `modi` can act on them. Float storage rounds the results.
     */
    public void transform(double ax, double ay, double zoom) {

	ikk=1;
	n=101;
	
	for(int i=0; i<n; i++ ) {
	    xd[i]=xds[i];
	    yd[i]=yds[i];
	}
	
	modi(ax,ay,zoom,n);
	
	for(int i=0; i<n; i++) {
	    xds[i]=(float)xd[i];
	    yds[i]=(float)yd[i];
	}



    }

    public void paint(Graphics g) {
    }

    public void metapost(BufferedWriter fil) {
	float r=0.f;
	float g=0.f;
	float b=0.f;
	float rx=0.f;
	float gx=0.f;
	float bx=0.f;
	if (c!=null) {
	    r=c.getRed();
	    r=r/255;
	    g=c.getGreen();
	    g=g/255;
	    b=c.getBlue();
	    b=b/255;       
	}
	rx=cl.getRed();
	rx=rx/255;
	gx=cl.getGreen();
	gx=gx/255;
	bx=cl.getBlue();
	bx=bx/255;
	try {
	    if(this.refill==1) {
		fil.write("col:= ("+r+","+g+","+b+");\n");}
	    if( (int)(rx*10)!=0 || (int)(gx*10)!=0 || (int)(bx*10)!=0) {
		fil.write("loc:=("+rx+","+gx+","+bx+");\n");}
	    drw="draw";
	    if(putarr) {
	    // Each digit of `numarr` sets one option. For 123101: 1 picks fl_metap.mp, 2 gives
	    // ahlength 5 pt, 3 gives ahangle 45, 1 gives rounded joins, and units 1 gives drawarrow.
	    if( numarr/100000==1 ) fil.write("input fl_metap.mp;\n");
 
	    if( numarr/100000==2 ) fil.write("input fl_pstri.mp;\n");

	    if( numarr/100000==3 ) fil.write("input fl_simple.mp;\n");
 
	    if( numarr/100000==4 ) fil.write("input fl_open.mp;\n");

	    if( numarr/100000==5 ) fil.write("input fl_ugly.mp;\n");

	    if( numarr/100000==6 ) fil.write("input fl_guindi.mp;\n");

	    if( (numarr/10000)%10==1 ) fil.write("ahlength:= 3 pt;\n");
 	    if( (numarr/10000)%10==2 ) fil.write("ahlength:= 5 pt;\n");
 	    if( (numarr/10000)%10==3 ) fil.write("ahlength:= 7 pt;\n");
 	    if( (numarr/10000)%10==4 ) fil.write("ahlength:= 9 pt;\n");
 	    if( (numarr/10000)%10==5 ) fil.write("ahlength:= 13 pt;\n");
 	    if( (numarr/10000)%10==6 ) fil.write("ahlength:= 20 pt;\n");

 	    if( (numarr/1000)%10==1 ) fil.write("ahangle:= 20;\n");
 	    if( (numarr/1000)%10==2 ) fil.write("ahangle:= 30;\n");
 	    if( (numarr/1000)%10==3 ) fil.write("ahangle:= 45;\n");
 	    if( (numarr/1000)%10==4 ) fil.write("ahangle:= 60;\n");
 	    if( (numarr/1000)%10==5 ) fil.write("ahangle:= 75;\n");
 	    if( (numarr/1000)%10==6 ) fil.write("ahangle:= 90;\n");

	    if( (numarr/100)%10==1 ) fil.write("linejoin:= rounded;\n");
 	    if( (numarr/100)%10==2 ) fil.write("linejoin:= mitered;\n");


 	    if( (numarr)%10==1 && !filar) drw="drawarrow";
 	    if( (numarr)%10==2 && !filar) drw="drawarrow reverse";
 	    // A tens digit of 2 is tested after the units digit, so a double arrow overrides a single
 	    // one.
 	    if( (numarr/10)%10==2 && !filar) drw="drawdblarrow";
 	    if( (numarr)%10==1 && filar) drw="drawwhitearrow";
 	    if( (numarr)%10==2 && filar) drw="drawwhitearrow reverse";
 	    if( (numarr/10)%10==2 && filar) drw="drawdblwharrow";
	    }
	    // Samples are written with y flipped against 1180 and no `uesc` scaling.
	    fil.write("pickup pencircle scaled "+thickness+";\npath a;\na:=");

	    fil.write("("+xds[0]+"u,"+(1180-yds[0])+"u)");
	    fil.write(" -- ("+xds[1]+"u,"+(1180-(yds[1]))+"u)");    
	    for(int i=2;i<101;i++) {
		fil.write(" -- ("+xds[i]+"u,"+(1180-yds[i])+"u)");    
	    }
	    fil.write(";\n"); 
// With `flag` false, the fill uses the path closed by `cycle`; with `flag` true, the open path `a`
// is filled as written.
if(this.refill==1 && (flag ==false) ) {
fil.write("path b;\nb:= a -- cycle;\n");
}
// When `text_on_path` is set, no fill or outline is written; the path only carries text through
// `txp`.
if( !text_on_path ) {
if(this.refill==1 && (flag ==false) ) {
fil.write("fill b withcolor col;\n");
}
else
if(this.refill==1) {
fil.write("fill a withcolor col;\n");
}
	    // A line colour with every channel below 0.1 omits `withcolor`, matching the `loc`
	    // assignment skipped above.
	    if( (int)(rx*10)==0 && (int)(gx*10)==0 && (int)(bx*10)==0) {

		fil.write(drw+" a ");
	    }	    

	    else {

		fil.write(drw+" a withcolor loc ");
	    }

	if(linea!=0) {
	    fil.write(tipo_linea);			
	}
	else {
	    fil.write(";\n");
	}
}
	if(text_on_path) {
	    String llc="black";
	    // `partx[9]` picks the text colour name: 1 red, 2 green, 3 blue, anything else black.
	    if(partx[9]==1) llc="red";
	    if(partx[9]==2) llc="green";
	    if(partx[9]==3) llc="blue";
	    fil.write("xscal:="+partx[1]+"; yscal:="+partx[2]+"; slan:="+partx[3]+"; scafig:="+partx[4]+"; hy:="+partx[5]+"; tt:="+partx[6]+"; sep:="+partx[7]+"; llc:="+llc+"; lin:="+partx[10]+";\n");
	    fil.write("txp(ss,a,xscal,yscal,slan,scafig,hy,tt,sep,col,llc,lin,alt);\n");
	}	
	}
	catch(IOException e) {throw new UncheckedIOException(e);}

    }

    public void setminmax() {
	xmin=2000;
	ymin=2000;
	xmax=-2000;
	ymax=-2000;
	zmax=-2000;
	zmin=2000;

	// Control points bound the shape only before `transform` and while there are fewer than 4 of
	// them. Otherwise the 101 samples are used, with maxima rounded up by adding 0.99 and z bounds
	// taken from `zd`.
	if(ikk==0 && n<4) {
	    for(int j=0;j<n;j++) {
		if(xs[j] <  xmin) xmin=xs[j]; 
		if(ys[j] <  ymin) ymin=ys[j];
		if(xs[j] >  xmax) xmax=xs[j];
		if(ys[j] >  ymax) ymax=ys[j];
	    }
	}
	else {
	    for(int j=0;j<101;j++) {
		if(xds[j] <  xmin) xmin=(int)xds[j]; 
		if(yds[j] <  ymin) ymin=(int)yds[j];
		if(xds[j] >  xmax) xmax=(int)(xds[j]+0.99);
		if(yds[j] >  ymax) ymax=(int)(yds[j]+0.99);
		if(zd[j]  <  zmin) zmin=(int)zd[j];
		if(zd[j]  >  zmax) zmax=(int)(zd[j]+0.99);
	    }
	}
    }

    public void moveobj(int x,int y) {
	if(ikk==0) {
	    for(int i=0; i<n; i++) {
		xs[i]=xs[i]+x;
		ys[i]=ys[i]+y;
	    }
	}
	else {
	    // Moving a transformed spline shifts the samples xds/yds, which setminmax and metapost
	    // read.
	    for(int i=0; i<101; i++) {
		xds[i]=xds[i]+x;
		yds[i]=yds[i]+y;

	    }
	}

	setminmax();

    }


    public void movepoint(int x,int y) {

      // Codes 2 and up address control point `select-2`, and code 1 moves them all. A transformed
      // spline is left unchanged, though its bounds are still recomputed.
      if(select>1 && ikk==0)
	{
	  xs[select-2]=xs[select-2]+x;
	  ys[select-2]=ys[select-2]+y;
	}
      if(select==1 && ikk==0)
	{ 
	  for(int i=0; i<n; i++) {
	    xs[i]=xs[i]+x;
	    ys[i]=ys[i]+y;
	  } 
	} 

	setminmax();

    }


  /**
   * The first control point within 2 pixels on both axes wins, and its index plus 2 becomes the
   * `select` code.
   */
  public boolean selectpoint(int x, int y) {
    for(int i=0;i<n;i++) {
      if( (x-xs[i])<3 && (x-xs[i])>-3 && (y-ys[i])<3 && (y-ys[i])>-3) 
	{
	  select=i+2;
	  return true;
	}
    }
    return false;
  }

  public boolean selectobj(int x, int y) {
    if(x>=xmin && x<=xmax && y>=ymin && y<=ymax)
      {
	select=1;
	return(true);
      }
    else {return(false);}

  }
  public boolean selectrect(int xmi, int ymi, int xma, int yma) {
    if(xmi<xmin && xma>xmax && ymi<ymin && yma>ymax)
      {
	select=1;
	return(true);
      }
    else {return(false);}

  }
  
  /**
   * Appends at index `n` and selects the new point so the next drag moves it. The arrays hold 128
   * points.
   */
  public void addpoint(int x, int y) {
      xs[n]=x;
      ys[n]=y;
      select=n+2;
      n++;
      setminmax();
  }


  /**
   * Input ends when the last two points coincide; the duplicate is dropped. Right after
   * construction, both points are equal, so this returns true and leaves `n` at 1.
   */
  public boolean done() {
    if(xs[n-1]==xs[n-2] && ys[n-1]==ys[n-2] ){
      n--;
      return true;
    }
    else{
      return false;
    }
  }

}
