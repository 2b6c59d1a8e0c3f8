/*
 * Computes the two tangent lines from a point object to a circle object, draws them, writes them
 * as MetaPost paths and hit-tests them. Each paint call copies the point's first coordinate and
 * the circle's centre and R1 into xd/yd, then stores the tangent points in xd[1]/yd[1] and
 * xd[3]/yd[3]. metapost and the selection methods read those stored values, so they reflect the
 * most recent paint. The bounding box from setminmax covers only the point and the first tangent
 * point.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

class nubj_tangen
        extends nubj
{
    Color c;
    /**
     * Integer copies of the point and the first tangent point, refreshed by transform and by
     * unselected painting.
     */
    int x0,y0,x1,y1;
    int esy=1180;
    /**
     * Slopes (m, m1) and intercepts (h0, h1, h01, h11) of the perpendicular and tangent lines,
     * kept from the last paint.
     */
    double m=0,m1=0,mp1=0,mp=0,h0,h1,r,h01,h11;
    nubj_punto mipunto;
    nubj_mpcircle micir;
    int n, ikk=0;



    nubj_tangen (nubj_punto p,nubj_mpcircle c, nubj_list l)
    {
        super(l);
        mipunto=p;
        micir=c;
        // A new object starts selected, so its first paint uses the red selected style.
        select=1;
    }

    public void transform(double angle,double a,double b)
    {
        ikk=1;
        // The integer fields are refreshed after modi has updated xd/yd.
        this.modi(angle,a,b,n);
        x0=(int)xd[0];
        x1=(int)xd[1];
        y0=(int)yd[0];
        y1=(int)yd[1];
    }


    public void paint(Graphics g1)
    {
        Graphics2D g=(Graphics2D) g1;
        CSD=false;
        xd[0]=mipunto.xd[0];
        yd[0]=mipunto.yd[0];
        xd[2]=micir.xd[0];
        yd[2]=micir.yd[0];
        r=micir.R1;
        // tangent points from the point to the circle: xd[1]/yd[1] and xd[3]/yd[3]
        double ang=Math.atan((yd[2]-yd[0])/(xd[2]-xd[0]));
        double dist=Math.sqrt((xd[2]-xd[0]) * (xd[2]-xd[0])+ (yd[2]-yd[0]) * (yd[2]-yd[0]));
        // ang1 is the half-angle between the two tangents. If the point lies inside the circle,
        // r/dist exceeds 1 and asin returns NaN, so every tangent point becomes NaN.
        double ang1=Math.asin(r / dist);
        double a1=ang+ang1;
        double a2=ang-ang1;
        // Each tangent point is where the tangent line through the point meets the perpendicular
        // through the centre. Example: point (0,0), centre (10,0), r=5 gives ang1=30°, c1≈0.577,
        // m≈-1.732, h0≈17.32, h1=0, so x=7.5, y≈4.33, which lies 5 from the centre. tan has period
        // π, so atan's lost quadrant does not change these slopes.
        double c1=Math.tan(a1);
        // A tiny slope stands in for zero so that -1/c1 stays finite.
        if (c1==0) c1=0.000000000000000000001;
        m=-1 / c1;
        h0=yd[2]-m * xd[2];
        h1=yd[0]-c1 * xd[0];
        xd[1]=(h0-h1) / (c1-m);
        yd[1]=m * xd[1]+h0;

        double d1=Math.tan(a2);
        if (d1==0.0) d1=0.00000000000000000001;
        m1=-1 / d1;
        h01=yd[2]-m1 * xd[2];
        h11=yd[0]-d1 * xd[0];
        xd[3]=(h01-h11) / (d1-m1);
        yd[3]=m1 * xd[3]+h01;
        int xm=(int)xd[0];
        int ym=(int)yd[0];
        if (xm > ( (int) xd[1])) xm=(int) xd[1];
        if (ym > ( (int) yd[1])) ym=(int) yd[1];
        xc=(xd[0]+xd[1]) / 2;
        yc=(yd[0]+yd[1]) / 2;

        zc=(zd[0]+zd[1]) / 2;
        setminmax();
        BasicStroke s=new BasicStroke(thickness);
        if (linea!=0) s=new BasicStroke(thickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,dash,0);
        g.setStroke(s);
        if (select!=0)
        {
            g1.setColor(Color.red);
            g.draw(new Line2D.Double(xd[0],yd[0],xd[1],yd[1]));
            g.draw(new Line2D.Double(xd[0],yd[0],xd[3],yd[3]));
            // Each 3x3 marker is centred on its point by the -1 offset.
            g1.fillRect( (int) (xd[0]) -1, (int) (yd[0]) -1,3,3);
            g1.fillRect( (int) (xd[1]) -1, (int) (yd[1]) -1,3,3);
            g1.fillRect( (int) (xd[3]) -1, (int) (yd[3]) -1,3,3);
        }
        else
        {
            g1.setColor(this.cl);
            g.draw(new Line2D.Double(xd[0],yd[0],xd[1],yd[1]));
            g.draw(new Line2D.Double(xd[0],yd[0],xd[3],yd[3]));
            if (putarr)
            {
                g1.setColor(Color.blue);
                // Marker placement follows numarr's digits: a tens digit of 1 with a units digit
                // other than 2 marks the tangent end, a units digit of 2 marks the point, and a
                // tens digit of 2 marks both ends.
                if ( (numarr / 10) % 10==1 && numarr % 10!=2) g1.fillRect( (int) (xd[1]) - 1, (int) (yd[1]) -1,3,3);
                if (numarr % 10==2) g1.fillRect( (int) (xd[0]) - 1, (int) (yd[0]) -1,3,3);
                if ( (numarr / 10) % 10==2) g1.fillRect( (int) (xd[0])  - 1, (int) (yd[0])  -1,3,3);
                if ( (numarr / 10) % 10==2) g1.fillRect( (int) (xd[1]) - 1, (int) (yd[1]) -1,3,3);
            }
            g1.setColor(this.cl);
            x0=(int)xd[0];
            x1=(int)xd[1];
            y0=(int)yd[0];
            y1=(int)yd[1];
        }
        g.setStroke(new BasicStroke( (float) 0.5));
        g1.setColor(this.cl);

    }

    public void metapost(BufferedWriter w)
    {
        try
        {
            float a,b,c;
            float p0,p1,p3;
            a=cl.getRed() / 255.0f;
            b=cl.getGreen() / 255.0f;
            c=cl.getBlue() / 255.0f;
            // MetaPost's y axis points up while screen y points down; esy (1180) flips the
            // axis. Example: yd=100 and uesc=1 gives 1080.
            p0=esy-(float) (yd[0] / uesc);
            p1=esy-(float) (yd[1] / uesc);
            p3=esy-(float) (yd[3] / uesc);
            drw="draw";
            if (putarr)
            {
                // Each decimal digit of numarr selects one setting: the hundred-thousands digit
                // picks the input file, then the arrowhead length, the arrowhead angle and the
                // linejoin. Example: 123421 gives fl_metap.mp, 5 pt, 45°, no linejoin line, and
                // drawdblarrow.
                if (numarr / 100000==1) w.write("input fl_metap.mp;\n");
                if (numarr / 100000==2) w.write("input fl_pstri.mp;\n");
                if (numarr / 100000==3) w.write("input fl_simple.mp;\n");
                if (numarr / 100000==4) w.write("input fl_open.mp;\n");
                if (numarr / 100000==5) w.write("input fl_ugly.mp;\n");
                if (numarr / 100000==6) w.write("input fl_guindi.mp;\n");
                if ( (numarr / 10000) % 10==1) w.write("ahlength:= 3 pt;\n");
                if ( (numarr / 10000) % 10==2) w.write("ahlength:= 5 pt;\n");
                if ( (numarr / 10000) % 10==3) w.write("ahlength:= 7 pt;\n");
                if ( (numarr / 10000) % 10==4) w.write("ahlength:= 9 pt;\n");
                if ( (numarr / 10000) % 10==5) w.write("ahlength:= 13 pt;\n");
                if ( (numarr / 10000) % 10==6) w.write("ahlength:= 25 pt;\n");
                if ( (numarr / 1000) % 10==1) w.write("ahangle:= 20;\n");
                if ( (numarr / 1000) % 10==2) w.write("ahangle:= 30;\n");
                if ( (numarr / 1000) % 10==3) w.write("ahangle:= 45;\n");
                if ( (numarr / 1000) % 10==4) w.write("ahangle:= 60;\n");
                if ( (numarr / 1000) % 10==5) w.write("ahangle:= 75;\n");
                if ( (numarr / 1000) % 10==6) w.write("ahangle:= 90;\n");

                if ( (numarr / 100) % 10==1) w.write("linejoin:= rounded;\n");
                if ( (numarr / 100) % 10==2) w.write("linejoin:= mitered;\n");

                if (numarr % 10==1 && !filar) drw="drawarrow";
                if (numarr % 10==2 && !filar) drw="drawarrow reverse";
                // This check runs after the units-digit checks, so a tens digit of 2 overrides
                // them.
                if ( (numarr / 10) % 10==2 && !filar) drw="drawdblarrow";

                // When filar is set, the white-arrow commands are used in place of the plain ones.
                if (numarr % 10==1 && filar) drw="drawwhitearrow";
                if (numarr % 10==2 && filar) drw="drawwhitearrow reverse";
                if ( (numarr / 10) % 10==2 && filar) drw="drawdblwharrow";
            }
            w.write("pickup pencircle scaled "+thickness+";\npath a;\n");
            w.write("loc:=("+a+","+b+","+c+");\n");
            w.write("a:= ("+(float) (xd[0] / uesc)+"u,"+p0+"u)--("+(float) (xd[1] / uesc)+"u,"+p1+"u);\n");
            w.write(drw+" a withcolor loc ");
            if (linea!=0) w.write(this.tipo_linea); else w.write(";\n");
            // The same draw command is used for the second tangent, which also starts at the
            // external point.
            w.write("a:= ("+(float) (xd[0] / uesc)+"u,"+p0+"u)--("+(float) (xd[3] / uesc)+"u,"+p3+"u);\n");
            w.write(drw+" a withcolor loc ");
            if (linea!=0) w.write(this.tipo_linea); else w.write(";\n");
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }


    public void setminmax()
    {
        // The ±2000 sentinels mean coordinates beyond that range would not widen the box.
        xmin=2000;
        ymin=2000;
        xmax=-2000;
        ymax=-2000;
        zmax=-2000;
        zmin=2000;
        for (int i=0;i < 2;i++)
        {
            if (xd[i] < xmin) xmin=(int) xd[i];
            if (yd[i] < ymin) ymin=(int) yd[i];
            // Adding .99 before truncating rounds maxima up, so fractional endpoints stay inside
            // the box.
            if (xd[i] > xmax) xmax=(int) (xd[i]+ .99);
            if (yd[i] > ymax) ymax=(int) (yd[i]+ .99);
            if (zd[i] < zmin) zmin=(int) (zd[i]);
            if (zd[i] > zmax) zmax=(int) (zd[i]+ .99);
        }
    }

    public boolean selectpoint(int a,int b)
    {
        boolean sp=false;
        // A hit is within two pixels on each axis. The point is tested first, so it wins when it
        // is that close to the tangent end.
        if ( (a-(int) (xd[0])) < 3 && (a-(int) (xd[0])) > -3 && (b-(int) (yd[0])) < 3 && (b-yd[0]) > -3)
        {
            select=2;
            sp=true;
            return sp;
        }
        if ( (a-(int) (xd[1])) < 3 && (a-(int) (xd[1])) > -3 && (b-(int) (yd[1])) < 3 && (b-yd[1]) > -3)
        {
            select=3;
            sp=true;
            return sp;
        }
        return sp;
    }

    public boolean selectobj(int a,int b)
    {
        boolean so=false;
        setminmax();
        if (a >= xmin && a <= xmax && b >= ymin && b <= ymax)
        {
            select=1;
            so=true;
        }
        return so;
    }




    public boolean selectrect(int x0,int y0,int x1,int y1)
    {
        boolean sr=false;
        setminmax();
        // The rectangle must strictly contain the box, and touching an edge does not select.
        if (x0 < xmin && x1 > xmax && y0 < ymin && y1 > ymax)
        {
            setminmax();
            sr=true;
            select=1;
        }
        return sr;
    }

}
