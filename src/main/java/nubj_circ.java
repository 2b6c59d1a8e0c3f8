/*
 * Draws and exports a circular arc given by three points: centre xg[0], radius point xg[1] and a
 * point xg[2] whose direction from the centre ends the arc. paint works out the radius and the
 * start and sweep angles, draws the arc and its handles, and stores the arc end and a far point on
 * the end ray in xg[4] and xg[3]. metapost uses those stored values to write a full circle cut
 * between two rays, so paint must run before export. The move and select methods edit the integer
 * points and keep xd/yd and the bounding box in step.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Arc
 */
class nubj_circ extends nubj
{
  Color c;
  /**
   * Angles in whole degrees for drawArc; teta21 is the counter-clockwise sweep from teta1 to
   * teta2.
   */
  public int n, teta1, teta2, teta21, R;
  /**
   * The same radius and angles as doubles, in radians, as returned by Math.atan2.
   */
  public double R1,tet1, tet2, tet21;

  nubj_circ(int launchx,int launchy, Color nc, nubj_list rl)
  {
    super(rl);
    xmin=xmax=xg[1]=xg[0]=launchx;;
    ymin=ymax=yg[1]=yg[0]=launchy;;
    // The arc starts with two coincident points, and select 3 makes point 1 the dragged handle
    // while the radius is first set.
    n=2;
    select=3;
  }

  public void transform(double ang_x, double ang_y, double ang_z)
  {
    if(value!=0) modi(ang_x, ang_y, ang_z, 4);
    // Copies the double coordinates back into the integer points, truncating toward zero.
    for(int i=0;i<n;i++) {xg[i]=(int)xd[i]; yg[i]=(int)yd[i];};
  }

  public void paint(Graphics g)
  {
    c=cc;
    Graphics2D g2=(Graphics2D)g;
    CSD=false;
    float th=thickness;
    // Shows the current thickness at a fixed spot in the window while the arc is selected.
    if(select!=0) g2.drawString("   "+thickness, 843, 270);
    g2.setStroke(new BasicStroke(th));
    g.setColor(c);
    Polygon p = new Polygon();
    for (int i = 0; i < n; i++){
	      p.addPoint(xg[i], yg[i]);
	      // Keeps xd/yd equal to the drawn points so that transform and moveobj start from where
	      // the arc is on screen.
	      xd[i]=xg[i];
	      yd[i]=yg[i];
	   }
    xc=xg[0];
    yc=yg[0];
    zc=zg[0];
    if(select!=0)
    {
       g.setColor(Color.red);
       g2.setStroke(new BasicStroke(0.5f));
       for(int i=0; i < n; i++)
       {
	 if(i==1)
	 {
	  g2.drawLine(xg[0],yg[0],xg[1],yg[1]);
	  g.fillRect(xg[0]-1,yg[0]-1, 3, 3);
	  g.fillRect(xg[1]-1,yg[1]-1, 3, 3);
	 }
	 if(i==2)
	 {
	  g2.drawLine(xg[0],yg[0],xg[2],yg[2]);
	  g.fillRect(xg[2]-1,yg[2]-1, 3, 3);
	 }

       }

    }

    // The arc is hidden while point 1 is the selected handle (select 3), because xg[2] has no
    // meaning until the third point is placed.
    if(select!=3)
    {
      R1=Math.sqrt((xg[1]-xg[0])*(xg[1]-xg[0])+(yg[1]-yg[0])*(yg[1]-yg[0]));
      R=(int)R1;
      // The y differences are reversed because screen y grows downward, so angles are
      // counter-clockwise as drawArc expects.
      tet1=Math.atan2(yg[0]-yg[1],xg[1]-xg[0]);
      teta1=(int)(tet1*180/Math.PI + 0.49);
      tet2=Math.atan2(yg[0]-yg[2],xg[2]-xg[0]);
      teta2=(int)(tet2*180/Math.PI + 0.49);
      tet21=tet2-tet1;
      teta21=teta2-teta1;

      // Makes the sweep positive; for example teta1=90 and teta2=0 fail both tests and give
      // teta21=360+0-90=270, while teta1=0 and teta2=90 keep 90.
      if(teta2>=0 && teta2>=teta1 || teta1<=0)
      {
        if(teta2<0 && teta2<teta1 && teta1<=0) teta21=360 + teta2 - teta1;
      }
      else teta21=360 + teta2 - teta1;


      // Stores the diameter in the static field shared by all objects.
      nubj.r=R+R;
      g.setColor(cl);
      g.drawArc(xg[0]-R, yg[0]-R, 2*R, 2*R, teta1, teta21);
    }

    if(select==0) g2.setStroke(new BasicStroke(thickness));

    // xg[3] lies on the end ray, 100 pixels beyond the circle; metapost uses it as the far end of
    // the cutting path s.
    xg[3]=(int)(R1*Math.cos(tet2)+xg[0]+100*Math.cos(tet2));
    yg[3]=(int)(-R1*Math.sin(tet2)+yg[0]-100*Math.sin(tet2));

    // xg[4] is the point where the end ray meets the circle, marked when an arrow sits at the
    // arc's end.
    xg[4]=(int)(R1*Math.cos(tet2)+xg[0]);
    yg[4]=(int)(-R1*Math.sin(tet2)+yg[0]);

    if(putarr)
    {g.setColor(Color.blue);
     // numarr packs arrow settings as decimal digits: ones 1 or 2 set a forward or reverse arrow,
     // tens 2 sets a double arrow, and the markers go at the end that carries the head.
     if(numarr/10%10==1 && numarr%10!=2) g.fillRect(xg[4]-1, yg[4]-1, 3, 3);
     if(numarr%10==2)  g.fillRect(xg[1]-1, yg[1]-1, 3, 3);
     if(numarr/10%10==2)  {g.fillRect(xg[4]-1, yg[4]-1, 3, 3);
			 g.fillRect(xg[1]-1, yg[1]-1, 3, 3);}
    }

    g.setColor(cl);
    g2.setStroke(new BasicStroke(0.5f));
  }

  public void metapost(BufferedWriter f)
  {
    c=cc;
    float cr=(float)cl.getRed()/255;
    float cg=(float)cl.getGreen()/255;
    float cb=(float)cl.getBlue()/255;
    try
    {
      drw="draw";
      if(putarr)
      { if(numarr/100000==1) f.write("input fl_metap.mp;\n");
        if(numarr/100000==2) f.write("input fl_pstri.mp;\n");
        if(numarr/100000==3) f.write("input fl_simple.mp;\n");
        if(numarr/100000==4) f.write("input fl_open.mp;\n");
        if(numarr/100000==5) f.write("input fl_ugly.mp;\n");
        if(numarr/100000==6) f.write("input fl_guindi.mp;\n");
	// Digits from the ten-thousands down to the hundreds choose the arrowhead length, the
	// arrowhead angle and the line join; the hundred-thousands digit picks the macro file to
	// input.
	if(numarr/10000%10==1) f.write("ahlength:= 3 pt;\n");
	if(numarr/10000%10==2) f.write("ahlength:= 5 pt;\n");
	if(numarr/10000%10==3) f.write("ahlength:= 7 pt;\n");
	if(numarr/10000%10==4) f.write("ahlength:= 9 pt;\n");
	if(numarr/10000%10==5) f.write("ahlength:= 13 pt;\n");
	if(numarr/10000%10==6) f.write("ahlength:= 20 pt;\n");
	if(numarr/1000%10==1) f.write("ahangle:= 20;\n");
	if(numarr/1000%10==2) f.write("ahangle:= 30;\n");
	if(numarr/1000%10==3) f.write("ahangle:= 45;\n");
	if(numarr/1000%10==4) f.write("ahangle:= 60;\n");
	if(numarr/1000%10==5) f.write("ahangle:= 75;\n");
	if(numarr/1000%10==6) f.write("ahangle:= 90;\n");
	if(numarr/100%10==1) f.write("linejoin:= rounded;\n");
	if(numarr/100%10==2) f.write("linejoin:= mitered;\n");
        // Later tests override earlier ones, so a tens digit of 2 gives a double arrow even when
        // the ones digit is set.
        if(numarr%10==1 && !filar) drw="drawarrow";
        if(numarr%10==2 && !filar) drw="drawarrow reverse";
        if(numarr/10%10==2 && !filar) drw="drawdblarrow";
        if(numarr%10==1 && filar) drw="drawwhitearrow";
        if(numarr%10==2 && filar) drw="drawwhitearrow reverse";
        if(numarr/10%10==2 && filar) drw="drawdblwharrow";
      }

      f.write("pickup pencircle scaled "+thickness+";\n");

      // Colours whose components are all below 0.1 are written as an exact black triple.
      if((int)(10*cr)==0 && (int)(10*cg)==0 && (int)(10*cb)==0)
        f.write("loc:=(0.0,0.0,0.0);\npath a, r, s;\n");
      else
        f.write("loc:=("+cr+","+cg+","+cb+");\npath a, r, s;\n");
        // Coordinates are divided by uesc and y is flipped as 1180 minus y; the full circle is
        // rotated by teta1 so its start lies on ray r, then cut to the part between rays r and s.
        f.write("a:= fullcircle scaled "+(2*R1/uesc)+"u shifted ("+(xg[0]/uesc)+"u,"+
	      (1180-yg[0]/uesc)+"u) rotatedaround(("+(xg[0]/uesc)+"u,"+(1180-yg[0]/uesc)+"u),"+teta1+");\n");
	f.write("r:=("+(xg[0]/uesc)+"u,"+(1180-yg[0]/uesc)+"u)--("+(xg[1]/uesc)+"u,"+(1180-yg[1]/uesc)+"u);\n");
	f.write("s:=("+(xg[0]/uesc)+"u,"+(1180-yg[0]/uesc)+"u)--("+(xg[3]/uesc)+"u,"+(1180-yg[3]/uesc)+"u);\n");
	f.write("a:= a cutafter s cutbefore r;\n");
	if(!text_on_path) {f.write(drw+" a withcolor loc ");

	if(linea!=0) f.write(tipo_linea);
	else f.write(";\n");}
	// In text mode no line is drawn; the partx values and a colour name taken from partx[9] are
	// passed to the txp macro along with path a.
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
    // Starting bounds of plus and minus 2000 assume all points stay within that range.
    xmin=2000;
    ymin=2000;
    xmax=-2000;
    ymax=-2000;
    // All three points are scanned whatever n is.
    for(int i=0; i<3; i++)
    {
      if(xg[i]<xmin) xmin=xg[i];
      if(yg[i]<ymin) ymin=yg[i];
      if(xg[i]>xmax) xmax=xg[i];
      if(yg[i]>ymax) ymax=yg[i];
    }
  }

  public void moveobj(int dx, int dy)
  {
    for(int i=0;i<n;i++) {xg[i]=xg[i]+dx; yg[i]=yg[i]+dy;
                          xd[i]=xd[i]+dx; yd[i]=yd[i]+dy;
                          };
    setminmax();
  }
  public void movepoint(int dx, int dy)
  {
    if(select>1)
    {
    // select-2 is the index of the handle; select 1 (the whole object) moves no point.
    xg[select-2]+=dx;
    yg[select-2]+=dy;
    xd[select-2]+=dx;
    yd[select-2]+=dy;}
    setminmax();
  }

  public boolean selectpoint(int x, int y)
  {
    // A hit lies within 2 pixels of a point on each axis; the first hit sets select to its index
    // plus 2.
    for (int i = 0; i < n; i++)
      if((x-xg[i]<3 && x-xg[i]>-3 && y-yg[i]<3 && y-yg[i]>-3) ||
         (i==3 && x-xg[i]<5 && x-xg[i]>-5 && y-yg[i]<5 && y-yg[i]>-5))
      {select=i+2; return(true);}
    return(false);
  }

  public boolean selectobj(int x, int y)
  {
    // Bounds are inclusive here, while selectrect needs the box strictly inside the rectangle.
    if(x>=xmin && x<=xmax && y>=ymin && y<=ymax) {select=1; return(true);}
    return(false);
  }

  public boolean selectrect(int x1, int y1, int x2, int y2)
  {
    if(x1<xmin && x2>xmax && y1<ymin && y2>ymax) {select=1; return(true);}
    return(false);
  }

  public void addpoint(int x, int y)
  {
    // Appends the point at index n and makes it the handle being dragged.
    xg[n]=x;
    yg[n]=y;
    select=n+2;
    n++;
    setminmax();
  }

  public boolean done()
  {
    // Two equal final points, as left by placing the last point twice, end input: the copy is
    // dropped. Needs n of at least 2.
    if(xg[n-1]==xg[n-2] && yg[n-1]==yg[n-2]) { n--; return (true); }
    else return(false);
  }
}
