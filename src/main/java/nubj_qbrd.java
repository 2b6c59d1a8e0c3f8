/*
 * A point-list shape that keeps every vertex twice, as ints in xg/yg and doubles in xd/yd, with
 * usesDoubles choosing which array is the master copy. The interactive constructor starts with two
 * coincident points, addpoint appends more while the mouse works, and done drops a repeated last
 * point. The select field links the selection and move methods: 0 means unselected, 1 means the
 * whole shape and k+2 means vertex k. paint syncs the two arrays, draws handles or the filled
 * outline and records the fill colour that metapost later writes out as a MetaPost path.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_qbrd extends nubj {
  int pointCount;
  int usesDoubles = 0;
  Color fillColor;

  nubj_qbrd(int dx, int dy, Color col1, nubj_list next1)
    {
      super(next1);
      // Both slots hold the press point, so with select 3 (vertex 1) movepoint drags the second
      // point away from the first.
      xg[0] = xg[1] = xmax = xmin = dx;
      yg[0] = yg[1] = ymax = ymin = dy;
      pointCount = 2;
      select = 3;
    }

  nubj_qbrd(float xx[], float yy[], int n, Color col1, nubj_list next1)
    {
      super(next1);
      for (int i=0; i<n; i++) {
        // Coordinates are scaled by 1/0.708 here, and only xd/yd are set; xg/yg are first filled
        // from the doubles by paint, since usesDoubles is 1.
        xd[i] = xx[i]/0.708;
        yd[i] = yy[i]/0.708;
        if (xmin>xd[i]) xmin = (int)(xd[i]-0.5);
        if (xmax<xd[i]) xmax = (int)(xd[i]+0.5);
        if (ymin>yd[i]) ymin = (int)(yd[i]-0.5);
        if (ymax<yd[i]) ymax = (int)(yd[i]+0.5);
      }
      // flip the y axis
      for (int k=0; k<n; k++) {
        // For example, with n = 2 and yy values 0 and 708, yd becomes 0 and 1000, which this loop
        // turns into 1180 and 180.
        yd[k] = 1180 - yd[k];
      }
      pointCount = n;
      usesDoubles = 1;
      select = 1;
    }

  nubj_qbrd(double xx[], double yy[], int n, Color col1, nubj_list next1)
    {
      super(next1);
      for (int i=0; i<n; i++) {
        xd[i] = xx[i];
        yd[i] = yy[i];
        // Adding 0.5 rounds non-negative values to the nearest int, e.g. 10.7 becomes 11, while
        // paint later truncates the same value to 10.
        xg[i] = (int)(xd[i]+0.5);
        yg[i] = (int)(yd[i]+0.5);
        if (xmin>xd[i]) xmin = (int)(xd[i]-0.5);
        if (xmax<xd[i]) xmax = (int)(xd[i]+0.5);
        if (ymin>yd[i]) ymin = (int)(yd[i]-0.5);
        if (ymax<yd[i]) ymax = (int)(yd[i]+0.5);
      }
      pointCount = n;
      usesDoubles = 1;
    }

  public void transform(double cx, double cy, double tita)
    {
      // Rotation works on the doubles, so the shape switches to double mode and the int copy
      // becomes derived from then on.
      usesDoubles = 1;
      modi(cx,cy,tita,pointCount);
    }

  public void paint(Graphics g)
    {
      // metapost reads this field, so until paint has run once the exported fill colour stays at
      // 0,0,0.
      fillColor = cc;
      Graphics2D g2 = (Graphics2D) g;
      CSD = false;
      // The thickness readout goes to a fixed spot on the canvas whenever any point or the whole
      // shape is selected.
      if (select!=0) g2.drawString("   "+thickness,843,270);
      g2.setStroke(new BasicStroke(thickness));
      // When usesDoubles is 0 the ints are the master copy and the doubles mirror them; otherwise
      // the doubles lead and are truncated into xg and yg. The polygon below is built after this
      // sync, so it uses the current values.
      if (usesDoubles==0) for (int k=0; k<pointCount; k++) {
          xd[k] = xg[k];
          yd[k] = yg[k];
        }

      if (usesDoubles!=0) for (int k=0; k<pointCount; k++) {
          xg[k] = (int)xd[k];
          yg[k] = (int)yd[k];
        }
      Polygon poly = new Polygon();
      for (int k=0; k<pointCount; k++) {
        poly.addPoint(xg[k],yg[k]);
      }
      // The bounding box is refreshed on every paint, so xc/yc/zc are the midpoints of the current
      // extents.
      setminmax();
      xc = (xmax+xmin)/2;
      yc = (ymax+ymin)/2;
      zc = (zmax+zmin)/2;
      if (select!=0) {
        g.setColor(Color.red);
        g.fillRect(xg[0]-1,yg[0]-1,3,3);
        g2.setStroke(new BasicStroke(0.5f));
        // Only pointCount-1 segments are drawn, and since k+1 never reaches pointCount the modulo
        // never wraps, so no segment joins the last point back to the first.
        for (int k=0; k<pointCount-1; k++) {
          g2.drawLine(xg[k],yg[k],xg[(k+1)%pointCount],yg[(k+1)%pointCount]);
          g.fillRect(xg[k+1]-1,yg[k+1]-1,3,3);
        }
      }
      if (select==0 && refill==1) {
        g2.setColor(cc);
        // fillPolygon closes the shape by itself, so the fill covers the whole area even though
        // the outline below stays open.
        g2.fillPolygon(poly);
        g2.setColor(cl);
        g2.setStroke(new BasicStroke(thickness));
        for (int k=0; k<pointCount-1; k++) {
          g2.drawLine(xg[k],yg[k],xg[(k+1)%pointCount],yg[(k+1)%pointCount]);
        }

      } else if (select==0) {
        g2.setColor(cl);
        g2.setStroke(new BasicStroke(thickness));
        for (int k=0; k<pointCount-1; k++) {
          g2.drawLine(xg[k],yg[k],xg[(k+1)%pointCount],yg[(k+1)%pointCount]);
        }
      }

      if (putarr==true)
        {
          g.setColor(Color.blue);
          // numarr packs digits: with numarr 12, tens 1 and units 2, this test fails and the next
          // line marks only the first point, where the reverse arrow goes.
          if ((numarr/10)%10==1&&numarr%10!=2) g.fillRect(xg[pointCount-1]-1,yg[pointCount-1]-1,3,3);
          if (numarr%10==2) g.fillRect(xg[0]-1,yg[0]-1,3,3);
          if ((numarr/10)%10==2) {
            g.fillRect(xg[0]-1,yg[0]-1,3,3);
            g.fillRect(xg[pointCount-1]-1,yg[pointCount-1]-1,3,3);
          }
        }
      g2.setColor(cl);
      g2.setStroke(new BasicStroke(0.5f));
    }//paint

  public void metapost(BufferedWriter bw)
    {
      float colr=0,colg=0,colb=0;
      float colrel=0,colgrel=0,colbrel=0;
      float xx[]=new float[pointCount];
      float yy[]=new float[pointCount];
      if (fillColor!= null)
        {
          colr = fillColor.getRed()/255f;
          colg = fillColor.getGreen()/255f;
          colb = fillColor.getBlue()/255f;
        }
      colrel = cl.getRed()/255f;
      colgrel = cl.getGreen()/255f;
      colbrel = cl.getBlue()/255f;
      for (int i=0; i<pointCount; i++)
        {
          // The y flip and the 1180 offset match the float constructor, so a shape built from
          // floats round-trips through export.
          yy[i]=(float)(1180-(yd[i]/nubj.uesc));
          xx[i] = ((float)xd[i]/uesc);
        }
      // snap nearly coincident end points together so the path closes
      if ( (Math.abs(xx[pointCount-1]-xx[0])<=2)&&(Math.abs(yy[pointCount-1]-yy[0])<=2) )
        {
          xx[pointCount-1] = xx[0];
          yy[pointCount-1] = yy[0];
        }
      try{
          if (refill==1)
            {
              bw.write("col:= "+"("+colr+","+colg+","+colb+");\n");
            }
          bw.write("loc:="+"("+colrel+","+colgrel+","+colbrel+");\n");
          drw="draw";
          if (putarr==true)
            {
              // Each decimal digit of numarr picks one setting: with 123412 this writes
              // fl_metap.mp, ahlength 5 pt and ahangle 45, no linejoin because the hundreds digit
              // is 4, and drawarrow reverse because the units digit is 2.
              if (numarr/100000==1) bw.write("input fl_metap.mp;\n");
              if (numarr/100000==2) bw.write("input fl_pstri.mp;\n");
              if (numarr/100000==3) bw.write("input fl_simple.mp;\n");
              if (numarr/100000==4) bw.write("input fl_open.mp;\n");
              if (numarr/100000==5) bw.write("input fl_ugly.mp;\n");
              if (numarr/100000==6) bw.write("input fl_guindi.mp;\n");
              if ((numarr/10000)%10==1) bw.write("ahlength:= 3 pt;\n");
              if ((numarr/10000)%10==2) bw.write("ahlength:= 5 pt;\n");
              if ((numarr/10000)%10==3) bw.write("ahlength:= 7 pt;\n");
              if ((numarr/10000)%10==4) bw.write("ahlength:= 9 pt;\n");
              if ((numarr/10000)%10==5) bw.write("ahlength:= 13 pt;\n");
              if ((numarr/10000)%10==6) bw.write("ahlength:= 20 pt;\n");
              if ((numarr/1000)%10==1) bw.write("ahangle:= 20;\n");
              if ((numarr/1000)%10==2) bw.write("ahangle:= 30;\n");
              if ((numarr/1000)%10==3) bw.write("ahangle:= 45;\n");
              if ((numarr/1000)%10==4) bw.write("ahangle:= 60;\n");
              if ((numarr/1000)%10==5) bw.write("ahangle:= 75;\n");
              if ((numarr/1000)%10==6) bw.write("ahangle:= 90;\n");
              if ((numarr/100)%10==1) bw.write("linejoin:= rounded;\n");
              if ((numarr/100)%10==2) bw.write("linejoin:= mitered;\n");
              if ((numarr%10==1)&&(filar==false)) drw="drawarrow";
              if ((numarr%10==2)&&(filar==false)) drw="drawarrow reverse";
              if (((numarr/10)%10==2)&&(filar==false)) drw="drawdblarrow";
              if ((numarr%10==1)&&(filar==true)) drw="drawwhitearrow";
              if ((numarr%10==2)&&(filar==true)) drw="drawwhitearrow reverse";
              if (((numarr/10)%10==2)&&(filar==true)) drw="drawdblwharrow";
            }
          bw.write("pickup pencircle scaled " +thickness+";\npath a;\n"+"a:=");
          // Points 0 and 1 are always written, so export needs pointCount of at least 2.
          bw.write("("+xx[0]+"u,"+yy[0]+"u) -- ("+xx[1]+"u,"+yy[1]+"u)");
          for(int i=2;i<pointCount;i++)
            {
              bw.write(" -- ("+xx[i]+"u,"+yy[i]+"u)");
            }
          if ((xx[pointCount-1]==xx[0])&&(yy[pointCount-1]==yy[0]))
            {
              bw.write("--cycle;\n");
              flag=true;
            }
          else
            {
              bw.write(";\n");
            }
          // An open path that must be filled gets a closed copy b, because MetaPost fills only
          // cyclic paths.
          if ((refill==1)&&(flag==false)) bw.write("path b;\nb:= a -- cycle;\n");
          if (text_on_path==false)
            {
              if ((refill==1)&&(flag==false)) bw.write("fill b withcolor col;\n");
              else if (refill==1) bw.write("fill a withcolor col;\n");
              // Each component is multiplied by 10 and truncated, so a line colour below 0.1 on
              // all channels (e.g. RGB 20,20,20 gives 0.78 then 0) is drawn without withcolor.
              if (((int)(colrel*10))==0&&((int)(colgrel*10))==0&&((int)(colbrel*10))==0) bw.write(drw+" a "); else bw.write(drw+" a withcolor loc ");
              if (linea!=0)
                {
                  bw.write(tipo_linea);
                }
              else
                {
                  bw.write(";\n");
                }
            }
          if (text_on_path==true)
            {
              String color="black";
              if (partx[9]==1) color="red";
              if (partx[9]==2) color="green";
              if (partx[9]==3) color="blue";
              bw.write( "xscal:="+partx[1]+"; yscal:="+partx[2]+"; slan:="+partx[3]+"; scafig:="+
                        partx[4]+"; hy:="+partx[5]+"; tt:="+partx[6]+"; sep:="+partx[7]+"; llc:="+color+"; lin:="+
                        partx[10]+";\n");
              bw.write("txp(ss,a,xscal,yscal,slan,scafig,hy,tt,sep,col,llc,lin,alt);\n");
            }
        }
      catch (IOException e){throw new UncheckedIOException(e);}
    }

  public void setminmax()
    {
      // The ±2000 sentinels are replaced by the first vertex, so coordinates are assumed to lie
      // inside that range.
      xmin = 2000;
      ymin = 2000;
      xmax = -2000;
      ymax = -2000;
      zmax = -2000;
      zmin = 2000;
      if (usesDoubles==1) for (int k=0; k<pointCount; k++) {
          if (xd[k]<xmin) xmin = (int)xd[k];
          if (yd[k]<ymin) ymin = (int)yd[k];
          // Adding 0.99 rounds the upper bound up for fractional values: 10.2 gives 11 while an
          // exact 10.0 stays 10, so the box covers the real extent.
          if (xd[k]>xmax) xmax = (int)(xd[k]+0.99);
          if (yd[k]>ymax) ymax = (int)(yd[k]+0.99);
          // z bounds are tracked only in double mode; in int mode zmin and zmax keep their
          // sentinel values.
          if (zd[k]<zmin) zmin = (int)zd[k];
          if (zd[k]>zmax) zmax = (int)(zd[k]+0.99);
        }
      if (usesDoubles==0) for (int k=0; k<pointCount; k++) {
          if (xg[k]<xmin) xmin = xg[k];
          if (yg[k]<ymin) ymin = yg[k];
          if (xg[k]>xmax) xmax = xg[k];
          if (yg[k]>ymax) ymax = yg[k];
        }
    }


  public void moveobj(int cx, int cy)
    {
      for (int k=0; k<pointCount; k++) {
        // Only the master array is moved, and paint copies it into the other one on the next
        // repaint.
        if (usesDoubles==0) {
          xg[k] += cx;
          yg[k] += cy;
        }
        if (usesDoubles==1) {
          xd[k] += cx;
          yd[k] += cy;
        }
      }
      setminmax();
    }

  public void movepoint(int cx, int cy)
    {
      // A single vertex is moved: select k+2 addresses vertex k.
      if (select>1) {
        if (usesDoubles==0) {
          xg[select-2] += cx;
          yg[select-2] += cy;
        }
        if (usesDoubles==1) {
          xd[select-2] += cx;
          yd[select-2] += cy;
        }
      }
      if (select==1 && usesDoubles==0) for (int k=0; k<pointCount; k++) {
          xg[k] += cx;
          yg[k] += cy;
        }
      if (select==1 && usesDoubles==1) for (int k=0; k<pointCount; k++) {
          xd[k] += cx;
          yd[k] += cy;
        }
      setminmax();
    }

  public boolean selectpoint(int cx, int cy) {
    for (int k=0; k<pointCount; k++) {
      // Tests against the doubles, which in int mode are current only after paint has synced them;
      // a hit needs both truncated offsets in -2..2, and the lowest-index vertex in range wins.
      if (cx-(int)xd[k]<3&&cx-(int)xd[k]>-3&&cy-(int)yd[k]<3&&cy-(int)yd[k]>-3) {
        select = k+2;
        return true;
      }
    }
    return false;
  }

  public boolean selectobj(int cx, int cy) {
    // The test includes the edges, so a click exactly on the box border selects the shape.
    if (cx>=xmin&&cx<=xmax&&cy>=ymin&&cy<=ymax) {
      select = 1;
      return true;
    }
    return false;
  }

  public boolean selectrect(int dxmin, int dymin, int dxmax, int dymax) {
    // The strict inequalities mean the drag rectangle must fully enclose the shape, with none of
    // its edges touching the box.
    if (dxmin<xmin&&dxmax>xmax&&dymin<ymin&&dymax>ymax) {
      select = 1;
      return true;
    }
    return false;
  }

  public void addpoint(int cx, int cy) {
    // Only the int arrays are written, so this path expects the shape to be in int mode, as the
    // interactive constructor leaves it.
    xg[pointCount] = cx;
    yg[pointCount] = cy;
    // select is set before the increment, so it addresses the new vertex at index pointCount and a
    // following movepoint drags it.
    select = pointCount+2;
    pointCount++;
    setminmax();
  }

  public boolean done() {
    // A closing click lands on the same spot as the last added point, so the duplicate is dropped
    // and true ends construction; this needs pointCount of at least 2.
    if (xg[pointCount-1]==xg[pointCount-2]&&yg[pointCount-1]==yg[pointCount-2]) {

      pointCount--;
      return true;
    } else return false;
  }
}
