/*
 * Draws and exports a circle as four cubic Bézier segments through 12 control points in xd/yd,
 * with centre x0,y0 and radius point x1,y1. Until transform runs (value and ikk both 0), paint
 * rebuilds the points from the radius each time. After that it keeps them and only shifts them by
 * however far the centre moved since the last paint. The path is stored in the shared
 * nubj.forma[2] slot and is used there for filling and outlining. metapost writes the same points
 * as a closed MetaPost path, reading the colour that paint saves in c.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Circle
 */
class nubj_circle extends nubj
{ 
  Color c;
  /**
   * ikk becomes 1 after transform and stops the points being rebuilt; x0_old and y0_old hold the
   * centre as of the last paint.
   */
  int n, i, ikk=0, stat=5, x0_old, y0_old, x0, y0, x1, y1;
  double r2, r;
  /**
   * Scratch copies of the points, of which only the first 12 slots are used.
   */
  double dumxd[]=new double[64];
  double dumyd[]=new double[64];

  nubj_circle(int launchx,int launchy, Color nc, nubj_list rl)
  {
    super(rl);
    xmin=xmax=x1=x0=launchx;;
    ymin=ymax=y1=y0=launchy;;
    select=2;
  }

  public void transform(double ang_x, double ang_y, double ang_z)
  {
    n=12;
    // From here on paint keeps the transformed points instead of rebuilding a flat circle.
    ikk=1;	
    modi(ang_x, ang_y, ang_z, n);
  }   

  public void paint(Graphics g)
  {
    c=cc;
    Graphics2D g2=(Graphics2D)g;
    CSD=false;
    float th=thickness; 
    g2.setStroke(new BasicStroke(th));
    g.setColor(cl);
    // Saves the current points so they can be restored or shifted by the centre's movement below.
    for(int i=0;i<12;i++){dumxd[i]=xd[i]; dumyd[i]=yd[i];}

    
    if(value!=0 || ikk!=0) 
    {
      if(x0_old==x0 && y0_old==y0)
        for(int i=0;i<12;i++){xd[i]=dumxd[i]; yd[i]=dumyd[i];}
      else
      { 
        for(int i=0;i<12;i++) 
        {xd[i]=dumxd[i]+(x0-x0_old); yd[i]=dumyd[i]+(y0-y0_old);}
      }
    }
   else
   {	
       r=Math.sqrt((x1-x0)*(x1-x0)+(y1-y0)*(y1-y0));

       // r2 is the handle length of each quarter arc; with r=100 the first segment runs from
       // (x0+100,y0) through controls (x0+100,y0+55.28) and (x0+55.28,y0+100) to (x0,y0+100).
       r2=.5528*r;

       // Points 0, 3, 6 and 9 are the right, lower, left and upper ends of the quarters; the
       // others are their control points.
       xd[0]=x0+r;
       xd[1]=xd[0];
       xd[2]=xd[0]-(r-r2);
   
       xd[3]=xd[0]-r;
       xd[4]=xd[3]-r2;
       xd[5]=xd[3]-r;      
       xd[6]=xd[5];
       xd[7]=xd[5];
       xd[8]=xd[4];
   
       xd[9]=xd[3];
       xd[10]=xd[2];
       xd[11]=xd[0];

       yd[0]=y0;
       yd[1]=yd[0]+r2;
       yd[2]=yd[0]+r;
       yd[3]=yd[2];
       yd[4]=yd[2];
       yd[5]=yd[1];
       yd[6]=yd[0];
       yd[7]=yd[0]-r2;
       yd[8]=yd[0]-r;
       yd[9]=yd[8];
       yd[10]=yd[8];
       yd[11]=yd[7];
    }

    
    setminmax();
    // The centre used for handles and scaling is the middle of the bounding box.
    xc=(xmax + xmin) / 2;
    yc=(ymax + ymin) / 2;
    zc=(zmax + zmin) / 2;

    
    g2.setColor(cl);
    GeneralPath curve = new GeneralPath();
    curve.moveTo((float)xd[0],(float)yd[0]);
    curve.curveTo((float)xd[1], (float)yd[1], (float)xd[2], (float)yd[2], (float)xd[3], (float)yd[3]);
    curve.curveTo((float)xd[4], (float)yd[4], (float)xd[5],(float) yd[5], (float)xd[6], (float)yd[6]);
    curve.curveTo((float)xd[7], (float)yd[7], (float)xd[8], (float)yd[8], (float)xd[9], (float)yd[9]);
    curve.curveTo((float)xd[10], (float)yd[10], (float)xd[11], (float)yd[11], (float)xd[0], (float)yd[0]); 
    nubj.forma[2]=curve;

    if(select!=0)
    {
       g2.setColor(Color.red);
       g2.setStroke(new BasicStroke(0.5f));

       // Red handles mark the centre and the radius point xd[0].
       g2.fill(new Ellipse2D.Double(xc-2.0, yc-2.0, 5.0, 5.0));
       g2.fill(new Ellipse2D.Double(xd[0]-4.0, yd[0]-2.0, 5.0, 5.0));
       n=12;
    }

    if(select==0 && refill==1) 
    {
      g2.setStroke(new BasicStroke(th));
      g2.setColor(cc);
      g2.fill(nubj.forma[2]);
    }
    
    if(select!=0) g2.setColor(Color.red);
    else g2.setColor(cl);
    g2.draw(nubj.forma[2]);    

    g2.setStroke(new BasicStroke(0.5f));
    // Records the centre so that the next paint shifts the points only by movement made since now.
    x0_old=x0;
    y0_old=y0;
  }

  public void metapost(BufferedWriter f)
  {
    float cr=0.0f, cg=0.0f, cb=0.0f;
    // c is set only by paint, so before any paint the fill colour is black.
    if(c!=null)
    {
      cr=(float)c.getRed()/255;
      cg=(float)c.getGreen()/255;
      cb=(float)c.getBlue()/255;
    }
    float lr=(float)cl.getRed()/255;
    float lg=(float)cl.getGreen()/255;
    float lb=(float)cl.getBlue()/255;
    // Point 12 repeats point 0 so that the last segment (i=9) can read xd[i+3].
    xd[12]=xd[0]; 
    yd[12]=yd[0]; 
    try
    {
      if(refill==1)
        f.write("col:= ("+cr+","+cg+","+cb+");\n");
     
      f.write("loc:=("+lr+","+lg+","+lb+");\n");
     
      f.write("pickup pencircle scaled "+thickness+";\npath a;\na:=");
      
      // Each pass writes one segment from point i through controls i+1 and i+2 to point i+3,
      // flipping y as 1180u minus y/uesc.
      for(i=0;i<12;i+=3)
      {
        f.write("("+(xd[i]/uesc)+"u,"+1180+"u-"+(yd[i]/uesc)+"u).. controls ("+
    	      (xd[i+1]/uesc)+"u,"+1180+"u-"+(yd[i+1]/uesc)+"u) and ("+(xd[i+2]/uesc)+
	      "u, "+1180+"u-"+(yd[i+2]/uesc)+"u)..("+(xd[i+3]/uesc)+"u, "+
	      1180+"u-"+(yd[i+3]/uesc)+"u)..");
      }
      f.write(" cycle;\n");
      if(!text_on_path)
      {  
        if(refill==1) f.write("fill a withcolor col;\n"); 
        if((int)(10*lr)==0 && (int)(10*lg)==0 && (int)(10*lb)==0)
        { f.write("draw a withcolor loc ");
	     if(linea!=0) f.write(tipo_linea);
	     else f.write(";\n");}
        else
        { f.write("draw a withcolor loc ");
	    if(linea!=0)
              f.write(tipo_linea);
	    else f.write(";\n");}
      }
      if(text_on_path)
      {  String llc="black";
         if(partx[9]==1.0) llc="red";
         if(partx[9]==2.0) llc="green";
         if(partx[9]==3.0) llc="blue";

         f.write("xscal:="+partx[1]+"; yscal:="+partx[2]+"; slan:="+partx[3]+
                "; scafig:="+partx[4]+"; hy:="+partx[5]+"; tt:="+partx[6]+"; sep:="+partx[7]
                +"; llc:="+llc+"; lin:="+partx[10]+";\n");
         f.write("txp(ss,a,xscal,yscal,slan,scafig,hy,tt,sep,col,llc,lin,alt);\n");
      }
    }catch (IOException e){throw new UncheckedIOException(e);}
  }

  public void setminmax()
  {
    xmin=2000;
    ymin=2000;
    xmax=-2000;
    ymax=-2000;
    zmax=-2000;
    zmin=2000;
    for(int i=0; i<12; i++)
    {
      if(xd[i]<xmin) xmin=(int)xd[i];
      if(yd[i]<ymin) ymin=(int)yd[i];
      // Adding .99 before truncating rounds the maxima up, so the box covers fractional points.
      if(xd[i]>xmax) xmax=(int)(xd[i]+.99);
      if(yd[i]>ymax) ymax=(int)(yd[i]+.99);
      if(zd[i]<zmin) zmin=(int)zd[i];
      if(zd[i]>zmax) zmax=(int)(zd[i]+.99);
    }
  }

  public void moveobj(int dx, int dy)
  {
    // Only the centre and radius point move; the drawn points follow on the next paint, through
    // rebuild or shift.
    x0=x0+dx; y0=y0+dy; x1=x1+dx; y1=y1+dy;
    setminmax();    
  }

  public void movepoint(int dx, int dy)
  {
    double xr;
    // Before transform, dragging moves the radius point, and the box spans the centre and that
    // point.
    if(ikk==0 && select>0)
    {x1+=dx; y1+=dy;}
    
    if(x0<x1) {xmin=x0; xmax=x1;}
    else {xmin=x1; xmax=x0;}
    
    if(y0<y1) {ymin=y0; ymax=y1;}
    else {ymin=y1; ymax=y0;}
  
     if(select>0 && ikk>0) 
     { xr=(xd[0]+dx-xc)/(xd[0]-xc);
      for(int i=0; i<12; i++)
      {
         xd[i]=(xd[i]-xc)*xr + xc;
         yd[i]=(yd[i]-yc)*xr + yc; 
      }
    }
  }

  public boolean selectpoint(int x, int y)
  {
    // Only the radius handle xd[0] can be picked, within 2 pixels on each axis.
    if(x-(int)xd[0]<3 && x-(int)xd[0]>-3 && y-(int)yd[0]<3 && y-yd[0]>-3) {select=2; return (true);}
    return(false);
  }

  public boolean selectobj(int x, int y)
  {
    setminmax();
    if(x>=xmin && x<=xmax && y>=ymin && y<=ymax) {select=1; return(true);}
    return(false);
  }

  public boolean selectrect(int x1, int y1, int x2, int y2)
  {
    setminmax();
    // Uses the leftmost, rightmost, top and bottom points of the unrotated layout as the circle's
    // extent.
    if(x1<xd[6] && x2>xd[0] && y1<yd[9] && y2>yd[3]) {setminmax(); select=1; return(true);}
    return(false);
  }

  public boolean done()
  {
    // Input ends only when n is 13, and n is then lowered back to 12.
    if(n==13)
    {n--; return(true);}
    else return(false);
  }
}
