/*
 * Represents a circle drawn from a centre point (x0,y0) and a point on its rim (x1,y1), either
 * typed in directly or taken from two linked point objects. paint() reads the current coordinates,
 * derives the radius, refreshes the bounds and draws the circle or its selection handles.
 * metapost() writes the same circle, or a spiral of espi turns, as MetaPost path and draw
 * commands. The move and select methods edit the two points and the bounds that paint(),
 * setminmax() and hit testing share; the value of select decides which point a drag moves.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_mpcircle extends nubj
{   Color c;
    /**
     * Centre (x0,y0), rim point (x1,y1) and the rounded radius R used by every drawing call.
     */
    public int x0,x1,y0,y1,z0,z1,R;
    public int w1,h1;
    /**
     * Exact radius before rounding; metapost() uses it for the spiral step.
     */
    public double R1;
    double angulo,escal;
    nubj_punto mi1,mi2; 
    /**
     * Stays 0 until transform() runs; after that paint() keeps the old radius except when value is
     * 10.
     */
    int ikk=0;
    
    /**
     * Circle tied to two point objects: paint() copies p1 as the centre and p2 as the rim point
     * each time it draws. select=3 makes the rim point the one movepoint() drags.
     */
    nubj_mpcircle(nubj_punto p1,nubj_punto p2,nubj_list lnubj_list)
    {   super(lnubj_list);
        n=2;nombre="mpc";
        select=3;
        mi1=p1;mi2=p2;
    }

    /**
     * Circle that starts as a single point at (xs,ys); both corners of the bounds and both points
     * coincide until the rim point is dragged.
     */
    nubj_mpcircle(int xs,int ys,Color cols,nubj_list lnubj_list) 
    {   super(lnubj_list);
        xmax=xs;
        xmin=xs;x1=xs;x0=xs;
        ymax=ys;
        ymin=ys;
        y1=ys;y0=ys;
        
        n=2;
        nombre="mpc";
        select=3;
    }

    /**
     * Applies the current transformation mode held in value, then copies the resulting xd/yd/zd
     * back into the integer points. The scale factor is |es|/10 and is divided again for each
     * mode; for example es=50 gives escal=5.0, so mode 7 sets xscal=0.5 and mode 4 sets the slant
     * T=0.05.
     */
    public void transform(double xt,double yt,double zt)
    {
        ikk=1;
        n=2;
        // Listed modes skip modi() and show the notice instead.
        if (value!=0 && value!=1 && value!=2 && 
            value!=3 && value != 3 && value != 5 && value != 6 && 
            value!=9 && value!=11 && value!=12 && value !=14)
             {
              if (value!=0 && value!=15) 
                  { modi(xt,yt,zt,n);}
             }
        else {aviso.mostrar(true);}
        T=0;
        escal=Math.abs(es/10.0);
        x0=(int)xd[0]; x1=(int)xd[1]; y0=(int)yd[0];
        y1=(int)yd[1]; z0=(int)zd[0]; z1=(int)zd[1];
        if (value==7) { xscal=(float)(escal/10.0);}
        if (value==8) { yscal=(float)(escal/10.0);}
        if (value==10)
        {xscal=(float)(escal/10.0);yscal=xscal;}
        if (value==4)
        { T=(float)(escal/100.0);}
    }

    /**
     * Recomputes geometry from the linked points, if any, before drawing, so a moved point moves
     * the circle.
     */
    public void paint(Graphics g)
    {
     n=2;
     c=cc;
     Graphics2D g2=(Graphics2D)g;
     int jq;
     CSD=false;
     if (mi1!=null) 
       {
           x0=(int)(mi1.xd[0]); 
           y0=(int)(mi1.yd[0]);
           x1=(int)(mi2.xd[0]); 
           y1=(int)(mi2.yd[0]);
       }

      xd[0]=x0; xd[1]=x1;
      yd[0]=y0; yd[1]=y1;   
      // The centre is published as the object's reference point.
      xc=xd[0]; yc=yd[0]; zc=zd[0];
      g2.setStroke (new BasicStroke(thickness));
      if (ikk==0 || value==10)
       {
        // Radius is the distance between the two points; for (0,0) and (3,4), R1=5 and R=5.
        R1=Math.sqrt((x1-x0)*(x1-x0)+(y1-y0)*(y1-y0));
        R=(int)(R1+0.49);
       }
     setminmax(); 
     if (select!=0) 
      {
          g.setColor(Color.red);
          g2.setStroke (new BasicStroke(0.5f));
          g2.drawLine(x0,y0,x1,y1);
          g.fillRect(x0-1,y0-1,3,3);
          g.fillRect(x1-1,y1-1,3,3);
          g.setColor(cl);
          g.drawOval(x0-R,y0-R,2*R,2*R);
          setminmax();
      }
      // Unselected drawing: an outline, or a fill in cc under an outline in cl.
      if (select==0) 
      {
          g.setColor(cl);
          g2.setStroke (new BasicStroke(thickness));
          if (refill == 0)  {g.drawOval(x0-R,y0-R,2*R,2*R);  }
          if (refill == 1) 
            { g.setColor(cc);g.fillOval(x0-R,y0-R,2*R,2*R);
              g.setColor(cl);g.drawOval(x0-R,y0-R,2*R,2*R);
            }
           // Draws espi concentric rings at multiples of R/espi using integer division; for R=10
           // and espi=3 the radii are 3, 6 and 9.
           if (espi>1) {
                        for (int i=1; i<=espi; i++) 
                          {
                            jq=R/espi;
                            g.drawOval(x0-(i*jq),y0-(i*jq),2*(i*jq),2*(i*jq));
                          }
                       }
       }
     g2.setStroke (new BasicStroke(0.5f));
     g.setColor(cl);
    }


    /**
     * Emits the circle in MetaPost units by dividing pixel values by uesc. y is flipped through
     * 1180, so the rotation angle is negated and converted to degrees.
     */
    public void metapost(BufferedWriter archi)
    { String var;
      float r,gr,b,cr,cgr,cb,xo,yo,paso;
      int ly,yb;
      c=cc;
      try
      {
        r=(float)cl.getRed()/255;
        gr=(float)cl.getGreen()/255;
        b=(float)cl.getBlue()/255;
        yb=1180-y0/uesc;      
        angulo=Math.atan2(y1-y0,x1-x0);
        archi.write("pickup pencircle scaled "+thickness+";\n"+
                    "path a;\n");
                    
        // With fewer than two turns the path is a plain scaled circle. Otherwise the spiral below
        // replaces it; the fill colour is written for both.
        if (espi<2) 
           archi.write(
                 "a:= fullcircle scaled "+(2*R/uesc)+"u;\n");
        if (refill==1)  
                { cr=(float)c.getRed()/255;
                  cgr=(float)c.getGreen()/255;
                  cb=(float)c.getBlue()/255;
                archi.write("col:="+"("+
                                      cr+
                             ","+
                                     cgr+
                             ","+
                                     cb+
                              ");"+"\n");
                  archi.write("loc:="+"("+
                                      r+
                             ","+
                                     gr+
                             ","+
                                     b+
                              ");"+"\n"); 
                 } 
        xo=x0/uesc;
        yo=yb;
        // Step between successive spiral points; after 4*espi points the radius reaches R1/uesc,
        // the circle's own radius.
        paso=(float)(R1/(4*espi*uesc));
        if (espi>1)
          { 
          archi.write("loc:="+"("+
                                      r+
                             ","+
                                     gr+
                             ","+
                                     b+
                              ");"+
                              "\n");
            archi.write("a:=(0u,0u);\n");
            ly=4*espi;
            // Each loop pass adds four points, one on each axis at radii i, i+1, i+2 and i+3
            // steps; for espi=2 the passes are i=1 and i=5.
            archi.write("for i=1 step 4 until "+ly+":\n");
            
            // spiral made of quarter turns, direction set by sentido
            if (sentido==0)
            archi.write("a:=a..(0u,(0-i*"+paso+")*u)"+
                            "..((0-(i+1)*"+paso+")*u,0u)"+
                            "..(0u,(0+(i+2)*"+paso+")*u)"+
                            "..((0+(i+3)*"+paso+")*u,0u)"
                            +";\n");
            else
            archi.write("a:=a..(0u,(0-i*"+paso+")*u)"+
                            "..((0+(i+1)*"+paso+")*u,0u)"+
                            "..(0u,(0+(i+2)*"+paso+")*u)"+
                            "..((0-(i+3)*"+paso+")*u,0u)"
                            +";\n");
            archi.write("endfor;\n");
          }
                                    
        if (text_on_path!=true)
         {
                   archi.write("loc:="+"("+
                        r+
                        ","+
                        gr+
                        ","+
                        b+
                        ");"+"\n");
                   // Fills the circle before drawing it so the outline stays on top of the fill. The
                   // fill takes the outline's transformation; a spiral, an open path, fills its disk.
                   if (refill==1)
                    {   
                    // Filling a spiral would fill an open path, so the full circle is used for the
                    // fill instead.
                    var="filldraw"+" "+(espi<2 ? "a" : "fullcircle scaled "+(2*R/uesc)+"u")+" "+"xscaled"+" "+
                           xscal+" "+"yscaled"+" "+yscal+" "+"slanted"+" "+T+" "+"rotated"+" "+
                           (float)(angulo*-180/3.1415927410125732)+" shifted"+"("+
                           xo+"u, "+ yo+"u) withcolor col;"+"\n";
                        archi.write(var);
                    }  
                    
            var="draw"+" "+"a"+" "+"xscaled"+" "+
                    xscal+" "+"yscaled"+" "+yscal+
                    " "+"slanted"+" "+T+" "+"rotated"+" "+
                    (float)(angulo*-180/3.1415927410125732);
             
   archi.write(var+" "+"shifted"+"("+ xo+"u, "+ yo+
                      "u) withcolor"+" "+ 
                  "loc ");    
             // A nonzero linea appends the stored line-style text in place of the plain
             // terminator.
             if (linea!=0) archi.write(tipo_linea);
             else archi.write(";\n");       
                                  
       }
       
       if (this.text_on_path==true)
       { 
         String cols;
         cols="black";
         // partx[9] picks the text colour name; any other value leaves it black.
         if (partx[9]==1.0) cols="red";
         if (partx[9]==2.0) cols="green";
         if (partx[9]==3.0) cols="blue";
         archi.write("xscal:="+partx[1]+"; yscal:="+partx[2]+
              "; slan:="+partx[3]+"; scafig:="+partx[4]+
              "; hy:="+partx[5]+"; tt:="+partx[6]+
              "; sep:="+partx[7]+"; llc:="+cols+
              "; lin:="+partx[10]+";\n");
         // Passes path a and the text settings to the txp macro, which must be defined in the
         // surrounding MetaPost output.
         archi.write("txp(ss,a,xscal,yscal,slan,scafig,hy,tt,sep,col,llc,lin,alt);\n");
       }   
              
      }
      catch(IOException e)
      {throw new UncheckedIOException(e);}
    }
            
    
   /**
    * Translates both points; the bounds here span only the two points, and the next paint() widens
    * them again to the full circle.
    */
   public void moveobj(int jx,int jy) 
    {
        x1+=jx;
        x0+=jx;
        y1+=jy;
        y0+=jy;
        if (x0<x1) 
         {xmin=x0;
          xmax=x1;
         }
         else
         {xmin=x1;
          xmax=x0;
         }
        if (y0<y1)
         {ymin=y0;
          ymax=y1;
         }
         else
         {ymin=y1;
          ymax=y0;
         }   
    }
    
    public void movepoint(int jx,int jy) 
    {
        // select 2 moves the centre and select 3 moves the rim point; other values only refresh
        // the bounds.
        if (select==2) {x0+=jx; y0+=jy;}
        if (select==3) {x1+=jx; y1+=jy;}
        if (x0<x1) 
         {xmin=x0;
          xmax=x1;
         }
         else
         {xmin=x1;
          xmax=x0;
         }
        if (y0<y1)
         {
          ymin=y0;
          ymax=y1;
         }
         else
         {ymin=y1;
          ymax=y0;
         }   
    }
    
    public boolean selectpoint(int jx,int jy)
    {   
        // Hit box is within 2 pixels on each axis; the centre is tested first, so it wins when the
        // two points overlap.
        if ((jx-x0<3) && (jx-x0>-3) && (jy-y0<3) && (jy-y0>-3)) 
                                                    { select=2;return true;}
        else if ((jx-x1<3) && (jx-x1>-3) && (jy-y1<3) && (jy-y1>-3)) 
                                                    {select=3;return true;}
        else return false;
    }
    
    public boolean selectobj(int jx,int jy)
    {   
        if ((jx>=xmin) && (jx<=xmax) && (jy>=ymin) && (jy<=ymax))
                                               {select=1;return true;}
        else return false;
    }
     
    /**
     * True only when the rectangle strictly encloses both points, with its first corner above and
     * left of its second.
     */
    public boolean selectrect(int x0,int y0,int x1,int y1)
    { 
        if ((x0<this.x0) && (x1>this.x1) && (y0<this.y0) && (y1>this.y1))
                                               {select=1;return true;}
        else return false;
    }
    
    public void setminmax()
    {
        // The sentinels start the min/max search; with coordinates inside ±2000 each test passes
        // and the bounds become the circle's box plus a 2-pixel margin.
        xmin=2000;ymin=2000;xmax=-2000;ymax=-2000;
        if ((x0-R)<xmin) xmin=x0-(R+2);
        if ((y0-R)<ymin) ymin=y0-(R+2);
        if ((x0+R)>xmax) xmax=x0+(R+2);
        if ((y0+R)>ymax) ymax=y0+(R+2);
    }
    
}
