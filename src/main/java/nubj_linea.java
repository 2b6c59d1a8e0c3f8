/*
 * Holds a segment whose endpoints are either set directly or rebuilt on every paint from other
 * drawing objects: the foot of a perpendicular from a point to a line, a tangent from a point to a
 * circle or an ellipse, the bisector of two lines, a line from a point to a line's midpoint, or a
 * line through two points. Each constructor but the first fills only the references for its own
 * construction. paint tests those references in turn, writes the result into xd/yd and the int
 * copies x0..y1, then draws. The select field is shared: selectpoint sets 2 or 3 for an endpoint
 * that movepoint then shifts, while selectobj and selectrect set 1 from the bounding box that
 * setminmax keeps. metapost writes the same segment as MetaPost commands.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_linea extends nubj {
    Color c;
    int x0;
    int y0;
    int x1;
    int y1;
    int esy=1180;
    double teta1=0.0;
    int n;
    /**
     * ikk stays 0 until transform runs; while it is 0, paint copies the int coordinates back into
     * xd/yd, and after that the double coordinates from modi are kept.
     */
    int ikk=0;
    int nn=0;//nn picks the solution: 0/1 the two tangents to the circle, 1/2 the two tangents to the ellipse, 2 line to the midpoint of myli
    double m=0,m1=0,mp1=0,mp=0,h0,h1,r,h01,h11;
     nubj_punto mipunto;//sale de punto,circulo
     nubj_punto mpunto;//sale de punto,elipse
     nubj_mpcircle micir;
     nubj_oval moval;
     nubj_punto mipunto1,mipunto2;
     nubj_punto mypunto,mypunt;
     nubj_linea mylin,myli;
     nubj_linea lin1,lin2;
     nubj_linea carga,viga;
/**
 * Both endpoints start at the given point, and select=3 makes the second endpoint the one
 * movepoint drags.
 */
nubj_linea(int x00,int y00,Color c0,nubj_list pl){
super(pl);
n=2;
xmin=xmax=x1=x0=x00;
ymin=ymax=y1=y0=y00;
nombre="li";select=3;
}
/**
 * carga is taken as mip when mip has equal x at both ends, otherwise ht whatever its slope; viga
 * is the other line. A non-null carga keeps paint out of the midpoint branch.
 */
nubj_linea(nubj_linea mip,nubj_linea ht,int nhar,nubj_list pl){
super(pl);
if(mip.xd[0]==mip.xd[1])carga=mip;//carga linea ht viga
else carga=ht;
if(carga==mip)viga=ht;
else viga=mip;
nn=nhar;
n=2;
nombre="li";select=3;}

nubj_linea(nubj_punto pc,nubj_linea lo,nubj_list pl){
super(pl);
mypunto=pc;mylin=lo;
nombre="li";select=3;n=2;}

/**
 * paint builds this point-to-midpoint line only when nn is 2.
 */
nubj_linea(nubj_punto pc,nubj_linea lo,int nhar,nubj_list pl){
super(pl);
mypunt=pc;myli=lo;nn=nhar;
nombre="li";select=3;n=2;}

nubj_linea(nubj_punto mip,nubj_punto mp,nubj_list pl){
super(pl);
mipunto1=mip;mipunto2=mp;n=2;
nombre="li";select=3;}

nubj_linea(nubj_linea mip,nubj_linea mp,nubj_list pl){
super(pl);
lin1=mip;lin2=mp;n=2;
nombre="li";select=3;}

nubj_linea(nubj_punto pc,nubj_mpcircle pl,nubj_list pll){
super(pll);
mipunto=pc;n=2;micir=pl;
nombre="li";select=3;}

nubj_linea(nubj_punto pc,nubj_mpcircle pl,int nhar,nubj_list pll){
super(pll);
mipunto=pc;n=2;micir=pl;
nombre="li";nn=nhar;select=3;}

nubj_linea(nubj_punto mpp,nubj_oval el,int nhar,nubj_list pll){
super(pll);
mpunto=mpp;n=2;moval=el;nn=nhar;
nombre="li";select=3;}


/**
 * modi rescales the two points, then the int copies are truncated from them.
 */
public void transform(double xmin,double xmax,double ratio){
ikk=1;modi(xmin,xmax,ratio,n);
x0=(int)xd[0];x1=(int)xd[1];y0=(int)yd[0];y1=(int)yd[1];
}

public void paint(Graphics g)
{c=cc;
Graphics2D g2=(Graphics2D)g;
CSD=false;
if(mylin!=null){
xd[0]=mypunto.xd[0];yd[0]=mypunto.yd[0];
xd[2]=mylin.xd[0];yd[2]=mylin.yd[0];
xd[3]=mylin.xd[1];yd[3]=mylin.yd[1];
xc=(xd[0]+xd[1])/2.0;
yc=(yd[0]+yd[1])/2.0;
zc=(zd[0]+zd[1])/2.0;
// Example for the foot: line (0,0)-(2,2) gives m=1, h0=0; point (0,2) gives mp=-1, h1=2, so
// xd[1]=(0-2)/(-1-1)=1 and yd[1]=1. Horizontal and vertical lines are handled apart because m or
// mp would be zero or infinite.
if((xd[2]!=xd[3])&&(yd[2]!=yd[3])){
m=(yd[3]-yd[2])/(xd[3]-xd[2]);mp=-1.0/m;
h0=yd[2]-(m*xd[2]);
h1=yd[0]-(mp*xd[0]);
xd[1]=(h0-h1)/(mp-m);yd[1]=(m*xd[1])+h0;}
else if((xd[2]!=xd[3])&&(yd[2]==yd[3])){xd[1]=xd[0];yd[1]=yd[2];}
else if((xd[2]==xd[3])&&(yd[2]!=yd[3])){xd[1]=xd[2];yd[1]=yd[0];}
x0=(int)xd[0];y0=(int)yd[0];x1=(int)xd[1];y1=(int)yd[1];}

if(micir!=null){
xd[0]=mipunto.xd[0];yd[0]=mipunto.yd[0];
xd[2]=micir.xd[0];yd[2]=micir.yd[0];
r=micir.R1;
// The tangent direction is alfa±beta with sin(beta)=r/distance, so the point must lie outside the
// circle. The tangent point is where the perpendicular from the centre (slope m) meets the
// tangent. Example: point (0,0), centre (10,0), r=5, nn=0 gives beta=30°, volta≈0.577, m≈-1.732,
// h0≈17.32, h1=0, so (7.5, 4.33), which is 5 from the centre.
double alfa=Math.atan((yd[2]-yd[0])/(xd[2]-xd[0]));
double ip=Math.sqrt(((xd[2]-xd[0])*(xd[2]-xd[0]))+((yd[2]-yd[0])*(yd[2]-yd[0])));
double beta=Math.asin(r/ip);
if((nn==0))teta1=alfa+beta;
if((nn==1))teta1=alfa-beta;
double volta=Math.tan(teta1);
// A zero slope would make -1/volta infinite, so it is nudged to a tiny value.
if(volta==0)volta=0.000001;m=-1.0/volta;
h0=yd[2]-(m*xd[2]);
h1=yd[0]-(volta*xd[0]);
xd[1]=(h0-h1)/(volta-m);yd[1]=(m*xd[1])+h0;
x0=(int)xd[0];y0=(int)yd[0];x1=(int)xd[1];y1=(int)yd[1];}

if(lin1!=null){
double m1=(lin1.yd[1]-lin1.yd[0])/(lin1.xd[1]-lin1.xd[0]);
double m2=(lin2.yd[1]-lin2.yd[0])/(lin2.xd[1]-lin2.xd[0]);
// The bisector slope is the tangent of the mean of the two line angles, and its first endpoint is
// where the lines cross.
double marat=(Math.atan(m1)+Math.atan(m2))/2.0;
double ma=Math.tan(marat);
double h1=lin1.yd[0]-(m1*lin1.xd[0]);
double h2=lin2.yd[0]-(m2*lin2.xd[0]);
xd[0]=(h2-h1)/(m1-m2);yd[0]=(m1*xd[0])+h1;
// A vertical line has no slope: the corner takes its x, and y from the other line.
if(lin1.xd[1]==lin1.xd[0]){xd[0]=lin1.xd[0];yd[0]=(m2*xd[0])+h2;}
if(lin2.xd[1]==lin2.xd[0]){xd[0]=lin2.xd[0];yd[0]=(m1*xd[0])+h1;}
double h3=yd[0]-(ma*xd[0]);
// The far end lies on the bisector above the mean of the two lines' second x values.
xd[1]=(lin1.xd[1]+lin2.xd[1])/2.0;yd[1]=(ma*xd[1])+h3;
x0=(int)xd[0];y0=(int)yd[0];x1=(int)xd[1];y1=(int)yd[1];
}
if(moval!=null){
//tangent point: the polar line of mpunto meets the ellipse
xd[0]=mpunto.xd[0];yd[0]=mpunto.yd[0];
// Semi-axes and centre come from the oval's bounding box.
double ax=((double)moval.x1-moval.x0)/2.0;//semieje a
double by=((double)moval.y1-moval.y0)/2.0;//semieje b
double ox=moval.x0+ax;//centro
double oy=moval.y0+by;
// The polar line is px*x+py*y+pc=0, that is y=pm*x-pc/py; ph is that intercept measured from oy,
// so y-oy=pm*x+ph.
double px=by*by*(xd[0]-ox);
double py=ax*ax*(yd[0]-oy);
double pc=-by*by*ox*(xd[0]-ox)-ax*ax*oy*(yd[0]-oy)-ax*ax*by*by;
double pm=-px/py;
double ph=-pc/py-oy;
// Substituting y-oy=pm*x+ph into b²(x-ox)²+a²(y-oy)²=a²b² gives a quadratic in x. Its terms are
// divided by the leading coefficient qa so the roots are (-qb±raiz)/2, and nn 1 or 2 picks one of
// the two tangent points.
double qa=by*by+ax*ax*pm*pm;
double qb=(2.0*ax*ax*pm*ph-2.0*by*by*ox)/qa;
double raiz=Math.sqrt(qb*qb-4.0*((by*by*ox*ox+ax*ax*ph*ph-ax*ax*by*by)/qa));
if(nn==1)xd[1]=(-qb+raiz)/2.0;
if(nn==2)xd[1]=(-qb-raiz)/2.0;
yd[1]=pm*xd[1]-pc/py;
x0=(int)xd[0];y0=(int)yd[0];x1=(int)xd[1];y1=(int)yd[1];
}
if((nn==2)&&(moval==null)&&(carga==null)){
xd[0]=mypunt.xd[0];yd[0]=mypunt.yd[0];//punto
xd[1]=(myli.xd[0]+myli.xd[1])/2.0;
yd[1]=(myli.yd[0]+myli.yd[1])/2.0;
x0=(int)xd[0];y0=(int)yd[0];x1=(int)xd[1];y1=(int)yd[1];
}
if(mipunto1!=null){
xd[0]=mipunto1.xd[0];yd[0]=mipunto1.yd[0];
xd[1]=mipunto2.xd[0];yd[1]=mipunto2.yd[0];
x0=(int)xd[0];y0=(int)yd[0];x1=(int)xd[1];y1=(int)yd[1];
}
// A non-zero linea switches to a dashed stroke built from dash.
float anchodet=thickness;
BasicStroke bs2=new BasicStroke(anchodet);
if(linea!=0)bs2=new BasicStroke(anchodet,BasicStroke.CAP_BUTT,
BasicStroke.JOIN_MITER,10.0f,dash,0.0f);
g2.setStroke(bs2);
if(ikk==0){xd[0]=x0;xd[1]=x1;yd[0]=y0;yd[1]=y1;}
setminmax();
xc=(xd[0]+xd[1])/2.0;yc=(yd[0]+yd[1])/2.0;zc=(zd[0]+zd[1])/2.0;
int cx=((int)xd[0]);
int cy=((int)yd[0]);
if(cx>(int)xd[1])cx=(int)xd[1];
if(cy>(int)yd[1])cy=(int)yd[1];
// A selected line draws red with 3x3 squares on both ends. Otherwise cl is used and, with putarr,
// blue squares mark the arrow ends from numarr's last two digits: tens 1 marks the end unless
// units is 2, units 2 marks the start, and tens 2 marks both.
if(select!=0){
g.setColor(Color.red);
g2.draw(new Line2D.Double(xd[0],yd[0],xd[1],yd[1]));
g.fillRect((int)xd[0]-1,(int)yd[0]-1,3,3);
g.fillRect((int)xd[1]-1,(int)yd[1]-1,3,3);}
else {
g.setColor(cl);
g2.draw(new Line2D.Double(xd[0],yd[0],xd[1],yd[1]));
if(putarr){g.setColor(Color.blue);
if((numarr/10)%10==1&&numarr%10!=2)g.fillRect((int)xd[1]-1,(int)yd[1]-1,3,3);
if(numarr%10==2)g.fillRect((int)xd[0]-1,(int)yd[0]-1,3,3);
if((numarr/10)%10==2){
g.fillRect((int)xd[0]-1,(int)yd[0]-1,3,3);
g.fillRect((int)xd[1]-1,(int)yd[1]-1,3,3);}}
g.setColor(cl);
x0=(int)xd[0];x1=(int)xd[1];y0=(int)yd[0];y1=(int)yd[1];}
g2.setStroke(new BasicStroke((float)0.5));
g.setColor(cl);
}
public void metapost(BufferedWriter f9)
{try{
float lrcc=cl.getRed()/255.0f;
float lgcc=cl.getGreen()/255.0f;
float lbcc=cl.getBlue()/255.0f;
// MetaPost y grows upward, so the screen y scaled by uesc is subtracted from 1180.
float tty=1180.0f-(float)(yd[0]/uesc);
float wty=1180.0f-(float)(yd[1]/uesc);
drw="draw";
// numarr is read digit by digit: hundred-thousands picks the arrow macro file, ten-thousands the
// head length, thousands the head angle, hundreds the line join, and units and tens the arrow
// kind, with filar choosing white heads. Example: 123021 inputs fl_metap.mp, sets 5 pt and 45, and
// ends on drawdblarrow because the tens test runs after the units one.
if(putarr){if(numarr/100000==1)f9.write("input fl_metap.mp;\n");
if(numarr/100000==2)f9.write("input fl_pstri.mp;\n");
if(numarr/100000==3)f9.write("input fl_simple.mp;\n");
if(numarr/100000==4)f9.write("input fl_open.mp;\n");
if(numarr/100000==5)f9.write("input fl_ugly.mp;\n");
if(numarr/100000==6)f9.write("input fl_guindi.mp;\n");
if((numarr/10000)%10==1)f9.write("ahlength:= 3 pt;\n");
if((numarr/10000)%10==2)f9.write("ahlength:= 5 pt;\n");
if((numarr/10000)%10==3)f9.write("ahlength:= 7 pt;\n");
if((numarr/10000)%10==4)f9.write("ahlength:= 9 pt;\n");
if((numarr/10000)%10==5)f9.write("ahlength:= 13 pt;\n");
if((numarr/10000)%10==6)f9.write("ahlength:= 25 pt;\n");
if(((numarr/ 1000)%10)==1)f9.write("ahangle:= 20;\n");
if(((numarr/1000)%10)==2)f9.write("ahangle:= 30;\n");
if(((numarr/1000)%10)==3)f9.write("ahangle:= 45;\n");
if(((numarr/1000)%10)==4)f9.write("ahangle:= 60;\n");
if(((numarr/1000)%10)==5)f9.write("ahangle:= 75;\n");
if(((numarr/1000)%10)==6)f9.write("ahangle:= 90;\n");
if(((numarr/100)%10)==1)f9.write("linejoin:= rounded;\n");
if(((numarr/100)%10)==2)f9.write("linejoin:= mitered;\n");
if((numarr%10)==1&&!filar)drw="drawarrow";
if((numarr%10)==2&&!filar)drw="drawarrow reverse";
if(((numarr/10)%10)==2&&!filar)drw="drawdblarrow";

if((numarr%10)==1&&filar)drw="drawwhitearrow";
if((numarr%10)==2&&filar)drw="drawwhitearrow reverse";
if(((numarr/10)%10)==2&&filar)drw="drawdblwharrow";}

f9.write("pickup pencircle scaled "+thickness+";\npath a;\n");
f9.write("loc:=("+lrcc+","+lgcc+","+lbcc+");\n");
f9.write("a:= ("+(float)(xd[0]/uesc)+"u,"+tty+"u)--("+(float)(xd[1]/uesc)+"u,"+wty+"u);\n");
f9.write(drw+" a "+"withcolor loc ");
// For a dashed line tipo_linea completes the draw statement; otherwise a semicolon ends it.
if(linea!=0)f9.write(tipo_linea);else f9.write(";\n");
}catch (IOException e) {throw new UncheckedIOException(e);}
}
public void setminmax(){
// The bounds start from ±2000 sentinels. Minima truncate and maxima add 0.99 before truncating, so
// ends at 3.2 and 4.7 give 3 and 5.
xmin=2000;ymin=2000;xmax=-2000;ymax=-2000;zmax=-2000;zmin=2000;
for(int i=0;i<2;i++){
if(xd[i]<xmin)xmin=(int)xd[i];
if(yd[i]<ymin)ymin=(int)yd[i];
if(xd[i]>xmax)xmax=(int)(xd[i]+0.99);
if(yd[i]>ymax)ymax=(int)(yd[i]+0.99);
if(zd[i]<zmin)zmin=(int)zd[i];
if(zd[i]>zmax)zmax=(int)(zd[i]+0.99);}
}
/**
 * The int and double copies move together, so paint, which rebuilds xd/yd from x0..y1 before
 * transform, sees the same ends.
 */
public void moveobj(int mx,int my){x0=x0+mx;xd[0]=xd[0]+mx;y0=y0+my;yd[0]=yd[0]+my;
x1=x1+mx;xd[1]=xd[1]+mx;y1=y1+my;yd[1]=yd[1]+my;setminmax();}
public void movepoint(int dix,int diy){
// select 3 moves the second end and 2 the first; any other value moves nothing.
if(select==3){x1+=dix;y1+=diy;xd[1]=xd[1]+dix;yd[1]=yd[1]+diy;}
if(select==2){x0+=dix;y0+=diy;xd[0]=xd[0]+dix;yd[0]=yd[0]+diy;}
setminmax();}

public boolean selectpoint(int mx,int my){
// A hit must be within 2 pixels on each axis. The first end is tested first, so it wins when both
// ends are close.
if((mx-(int)xd[0])<3&&(mx-(int)xd[0])>-3&&(my-(int)yd[0])<3&&(my-yd[0])>-3){select=2;return true;}
if((mx-(int)xd[1])<3&&(mx-(int)xd[1])>-3&&(my-(int)yd[1])<3&&(my-yd[1])>-3){select=3;return true;}
return false;}

public boolean selectobj(int mx,int my){setminmax();
if(mx>=xmin&&mx<=xmax&&my>=ymin&&my<=ymax){select=1;return true;}
return false;}
public boolean selectrect(int lx,int ly,int rx,int ry){setminmax();
// The whole bounding box must lie strictly inside the rectangle.
if(lx<xmin&&rx>xmax&&ly<ymin&&ry>ymax){setminmax();select=1;return true;}
return false;}
}
