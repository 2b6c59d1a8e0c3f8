/*
 * Holds a freehand shape of n control points, draws it on screen as a chain of cubic Bezier
 * segments, and exports the same chain as MetaPost code. Points live either in the int arrays
 * xg/yg (while built by mouse, ikk 0) or in the double arrays xd/yd (when built from arrays or
 * transformed, ikk 1). paint copies one set into the other each time and recomputes the bounds
 * through setminmax. Interactive building starts with the two-argument constructor, grows with
 * addpoint, and ends when done sees a repeated point. metapost reads the fill colour c that paint
 * sets and relies on paint's end snapping to detect a closed path.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

//a path of Bezier curves through the given points, closed when its ends meet
class nubj_anyclose extends nubj
{	Color c;
	/**
	 * Number of points in use, at indices 0..n-1 of the coordinate arrays.
	 */
	int n;
	/**
	 * 0 means xg/yg hold the authoritative coordinates and 1 means xd/yd do; every mover and
	 * setminmax branches on it.
	 */
	int ikk=0;
	/**
	 * Set in paint once the last point comes within 3 units of the first on a path of more than
	 * four points. It is never cleared, so later edits keep the end snapped.
	 */
	boolean cierra=false;

	/**
	 * Starts an interactive shape with two coincident points at the click. select 3 marks point
	 * index 1 (select is index plus 2), so drags move the second point.
	 */
	nubj_anyclose(int x,int y,Color color,nubj_list nt)
	{	super(nt);
		xg[1]=xg[0]=xmin=xmax=x;
		yg[1]=yg[0]=ymin=ymax=y;
		n=2;
		select=3;
  }	
  
	/**
	 * Scales the incoming coordinates by 1/0.708 and marks xd/yd authoritative. Bounds are widened
	 * by half a unit outward while reading, before y is flipped.
	 */
	nubj_anyclose(float xh[],float yh[],int n,Color cl,nubj_list nt)
	{	super(nt);	
		for(int i=0;i<n;i++)
			{xd[i]=xh[i]/0.708;yd[i]=yh[i]/0.708;
			if(xmin>xd[ i ]) xmin=(int) (xd[ i ]-.5); 
			if(xmax<xd[ i ]) xmax=(int) (xd[ i ]+.5); 
			if(ymin>yd[ i ]) ymin=(int) (yd[ i ]-.5); 
			if(ymax<yd[ i ]) ymax=(int) (yd[ i ]+.5);
		}
		// Flips y against the 1180 page height, as nubj_qbrd does, so a pasted figure lands where
		// it was drawn.
		for(int i=0;i<n;i++)
		  	yd[i]=1180-yd[i];
		this.n=n;
		ikk=1;
		select=3;
		this.cl=cl;
  }

		/**
		 * Copies the coordinates without scaling or flipping.
		 */
		nubj_anyclose(double xh[],double yh[],int n,Color cl,nubj_list nt)
	{	super(nt);
		for(int i=0;i<n;i++)
			{xd[i]=xh[i];yd[i]=yh[i];
			if(xmin>xd[ i ]) xmin=(int) (xd[ i ]-.5); 
			if(xmax<xd[ i ]) xmax=(int) (xd[ i ]+.5); 
			if(ymin>yd[ i ]) ymin=(int) (yd[ i ]-.5); 
			if(ymax<yd[ i ]) ymax=(int) (yd[ i ]+.5);
		}
		this.n=n;
		ikk=1;
		select=3;
		this.cl=cl;
  }
  
  /**
   * Overwrites the first n doubles. With ikk 0, the next paint replaces them from xg/yg.
   */
  public void mueveobjeto(double u[],double v[])  
{for(int i=0;i<n;i++)
    {xd[i]=u[i];
     yd[i]=v[i];}
}

  /**
   * Setting ikk to 1 stops paint from refreshing xd/yd from xg/yg.
   */
  public void transform(double m11,double m12,double m21)
{ikk=1;
 modi(m11,m12,m21,n);}
  	
	public void paint(Graphics g)
	{c=cc;
	Graphics2D g2d=(Graphics2D) g;
	CSD=false;
	g.setColor(new Color(230,230,230));
 	if(select !=0) g2d.drawString ("   "+thickness,843,270);
 	g2d.setStroke(new BasicStroke (thickness));
  	g.setColor(c);
	Polygon p1=new Polygon();
	for(int i=0;i<n;i++)
		p1.addPoint(xg[ i ],yg[ i ]);
		// With ikk 0 the ints are copied up to the doubles. The doubles are then always truncated
		// back into xg/yg for the handles and markers.
		if(ikk==0) for(int i=0;i<n;i++) {xd[i]=xg[i];yd[i]=yg[i];}
		for(int i=0;i<n;i++) {xg[i]=(int) xd[i];yg[i]=(int) yd[i];}
		setminmax();       
		// Publishes the bounding-box centre in shared nubj fields.
		nubj.xc=(xmax+xmin)/2;nubj.yc=(ymax+ymin)/2;nubj.zc=(zmax+zmin)/2; 
  
    GeneralPath path = new GeneralPath();
	path.moveTo((float)xd[0],(float)yd[0]);     	
	 
	// n==4 gives one cubic. Longer paths pair their control points and join the segments at
	// midpoints. With n=8 the path runs P0, then controls P1,P2 to mid(P2,P3), then controls P3,P4
	// to mid(P4,P5), then controls P5,P6 to P7. Each join lies on the line between its
	// neighbouring controls, so segments meet without a corner.
	for(int i=0;i<n;i++)
	{		
		   //snap the last point onto the first once they are close enough
		   if(Math.abs(xd[ (n-1)]-xd[0])<3 && Math.abs(yd[ (n-1)]-yd[0])<3 && n>4) cierra=true;
		   if(cierra) {xd[ (n-1)]=xd[0];yd[ (n-1)]=yd[0];} 
		   if(i==3 && n==4) path.curveTo((float)xd[1],(float)yd[1],(float)xd[2],(float)yd[2],(float)xd[3],(float)yd[3]); 
		   if(i==4)path.curveTo((float)xd[1],(float)yd[1],(float)xd[2],(float)yd[2],(float)((xd[2]+xd[3])/2.0),(float)((yd[2]+yd[3])/2.0));
		   else if(i%2!=0 && i==n-1 && i>4) path.curveTo((float)xd[ (i-2)],(float)yd[ (i-2)],(float)xd[ (i-1)],(float)yd[ (i-1)],(float)xd[ (i)],(float)yd[ (i)]);
		   else if(i%2==0 && i>4) path.curveTo((float)xd[ (i-3)],(float)yd[ (i-3)],(float)xd[ (i-2)],(float)yd[ (i-2)],(float)((xd[ (i-2)]+xd[ (i-1)])/2.0),(float)((yd[ (i-2)]+yd[ (i-1)])/2.0));
	}
		// Stored in the shared nubj.forma[3] slot, which the drawing below reads back.
		nubj.forma[3]=path;
		g.setColor(cl);
		// A selected shape shows a thin red control polygon, closed from the last point back to
		// the first, with 3x3 handles. The curve itself is redrawn once per point.
		if(select !=0)
		{g2d.setStroke(new BasicStroke (.5f));
		for(int i=0;i<n;i++)
		   {
		   if(cierra!=false) {xg[ (n-1)]=xg[0];yg[ (n-1)]=yg[0];}
			g.setColor(Color.red);
			g2d.drawLine(xg[i],yg[i],xg[(i+1)%n],yg[(i+1)%n]);
			g.fillRect(xg[i]-1,yg[i]-1,3,3);
			g.setColor(cl);
			g2d.draw(nubj.forma[3]);
			
		}
		}
		// Fills only when unselected, using cc, then restores the line colour.
		if(select ==0&& refill==1)
		{g2d.setColor(cc);
		g2d.fill(nubj.forma[3]); 
		g2d.setColor(cl); 
		}
		if(select ==0)
		{g2d.setStroke(new BasicStroke (thickness));
		 g2d.draw(nubj.forma[3]);
        }  
		 // End markers follow the numarr digits. Tens digit 1 (with units not 2) marks the last
		 // point, units 2 marks the first, and tens 2 marks both with 5x5 squares.
		 if(putarr)
        	{g.setColor(Color.blue);
    		if(numarr/10%10 ==1 &&numarr%10 !=2 ) g.fillRect(xg[n-1]-1,yg[n-1]-1,3,3);		
   		    if(numarr%10==2 )g.fillRect(xg[0]-2,yg[0]-1,5,5);
   		    if(numarr/10%10==2 ){g.fillRect(xg[0]-2,yg[0]-2,5,5);
    		g.fillRect(xg[n-1]-2,yg[n-1]-2,5,5);}
   		}  
		g.setColor(cl); 
		g2d.setStroke(new BasicStroke (.5f));
	}
	
		public void metapost(BufferedWriter op)
	{float mx[]=new float[2*n];float my[]=new float[2*n];
	float lr=0;float lg=0;float lb=0;float ar=0;float ag=0;float ab=0;
	// c stays null until paint has run, which leaves the fill components at zero.
	if(c!=null){ar=c.getRed()/255.0f;ag=c.getGreen()/255.0f;ab=c.getBlue()/255.0f;}
	lr=cl.getRed()/255.0f;lg=cl.getGreen()/255.0f;lb=cl.getBlue()/255.0f;  
	//number of entries in mx/my, including the inserted midpoints
	int fhsp=n+(n-3)/2;	
	// Coordinates are divided by nubj.uesc and y is flipped against 1180; for n==4 the points map
	// one to one.
	if(n==4)for(int i=0;i<n;i++){my[i]=1180-(float)(yd[i]/nubj.uesc); mx[i]=(float)(xd[i]/nubj.uesc); }
	// Builds the same sequence paint draws, inserting the midpoint of points i-1 and i before each
	// odd i from 3 on. n=8 gives P0,P1,P2,M23,P3,P4,M45,P5,P6,P7, which is ten entries and matches
	// fhsp.
	if(n>4) { mx[0]=(float)(xd[0]/nubj.uesc); my[0]=1180-(float)(yd[0]/nubj.uesc);int indda=0;int i;
		for(i=1;i<n-1;i++)
		{indda=indda+1;
		if(i%2!=0 && i>2)
		{mx[indda]=(float)(((xd[i-1]+xd[i])/(2.0*nubj.uesc))); my[indda]=1180-(float)(((yd[i-1]+yd[i])/(2.0*nubj.uesc))); 
		indda=indda+1; mx[indda]=(float)xd[i]/nubj.uesc;
		my[indda]=1180-(float)yd[i]/nubj.uesc;
		}
		else {mx[indda]=(float)xd[i]/nubj.uesc; my[indda]= 1180-(float)yd[i]/nubj.uesc;}		
		}
	    mx[indda+1]=(float)xd[i]/nubj.uesc; my[indda+1]= 1180-(float)yd[i]/nubj.uesc;
	}
	
	try{
	if(refill==1)
	op.write("col:= ("+ar+","+ag+","+ab+");\n");
	// The line colour is declared only when some component reaches 0.1; darker colours are later
	// drawn without withcolor.
	if((int)(lr*10)!=0 || (int)(lg*10)!=0 || (int)(lb*10)!=0)
	op.write("loc:=("+lr+","+lg+","+lb+");\n");
	drw="draw";
		
       	// numarr packs decimal digits, most significant first: arrowhead macro file, ahlength,
       	// ahangle, linejoin, then tens and units for the arrow style. For example, 121012 inputs
       	// fl_metap.mp, sets 5 pt and 20, leaves linejoin alone, and draws with "drawarrow
       	// reverse". filar picks the white-arrow variants.
       	if(putarr)
       	   	{
       	   	if(numarr/100000 ==1) op.write("input fl_metap.mp;\n");
       	   	if(numarr/100000 ==2) op.write("input fl_pstri.mp;\n");
       	   	if(numarr/100000 ==3) op.write("input fl_simple.mp;\n");
       	   	if(numarr/100000 ==4) op.write("input fl_open.mp;\n");
       	   	if(numarr/100000 ==5) op.write("input fl_ugly.mp;\n");
       	   	if(numarr/100000 ==6) op.write("input fl_guindi.mp;\n");
       	   	if(numarr/10000%10 ==1) op.write("ahlength:= 3 pt;\n");
       	   	if(numarr/10000%10 ==2) op.write("ahlength:= 5 pt;\n");
       	   	if(numarr/10000%10 ==3) op.write("ahlength:= 7 pt;\n");
       	   	if(numarr/10000%10 ==4) op.write("ahlength:= 9 pt;\n");
       	   	if(numarr/10000%10 ==5) op.write("ahlength:= 13 pt;\n");
       	   	if(numarr/10000%10 ==6) op.write("ahlength:= 20 pt;\n");
       	   	if(numarr/1000%10==1)op.write("ahangle:= 20;\n");
   			if(numarr/1000%10 ==2) op.write("ahangle:= 30;\n");
       	   	if(numarr/1000%10 ==3) op.write("ahangle:= 45;\n");
       	   	if(numarr/1000%10 ==4) op.write("ahangle:= 60;\n");
       	   	if(numarr/1000%10 ==5) op.write("ahangle:= 75;\n");
       	   	if(numarr/1000%10 ==6) op.write("ahangle:= 90;\n");
   			if(numarr/100%10 ==1) op.write("linejoin:= rounded;\n");
   			if(numarr/100%10 ==2) op.write("linejoin:= mitered;\n");
   			
		if(numarr%10 ==1 && filar==false)  drw="drawarrow";
		if(numarr%10 ==2 && filar==false) drw="drawarrow reverse"; 
		if(numarr/10%10 ==2 && filar==false) drw="drawdblarrow"; 
		if(numarr%10 ==1 && filar==true)  drw="drawwhitearrow";
		if(numarr%10 ==2 && filar==true) drw="drawwhitearrow reverse"; 
		if(numarr/10%10 ==2 && filar==true) drw="drawdblwharrow"; 
			}
		op.write("pickup pencircle scaled "+thickness+";\npath a;\na:=");
		// A four-point shape is written as a single segment.
		if(n==4)op.write("("+mx[0]+"u,"+my[0]+"u).. controls ("+mx[1]+"u,"+my[1]+"u) and ("+mx[2]+"u,"+my[2]+"u)..("+mx[3]+"u,"+my[3]+"u)");
        else if(n>4)
		{
		op.write("("+mx[0]+"u,"+my[0]+"u).. controls ("+mx[1]+"u,"+my[1]+"u) and ("+mx[2]+"u,"+my[2]+"u)..("+mx[3]+"u,"+my[3]+"u)");
		int limp=fhsp-2;
		// Each step consumes two controls and an end point. With fhsp 10, limp is 8, so pep takes
		// 4 and 7 and writes entries 4..9.
		for(int pep=4;pep<limp;pep=pep+3){op.write(".. controls ("+mx[pep]+"u,"+my[pep]+"u) and ("+mx[pep+1]+"u,"+my[pep+1]+"u)..("+mx[pep+2]+"u,"+my[pep+2]+"u)");}
		}
		// A cycle is written only when the last point equals the first, which holds after snapping in
		// paint.
		if(mx[fhsp-1]==mx[0] && my[fhsp-1]==my[0]){op.write(" .. cycle");flag=true;}
		else flag=false;
		// An open path that is filled gets a closed copy b, joined back to its start by a straight
		// line.
		if(refill==1 && flag==false) op.write(";\npath b;\nb:=a -- ("+mx[0]+"u,"+my[0]+"u) -- cycle;\n");else op.write(";\n");
		if(text_on_path==false){
		if(refill==1 && flag==false)op.write("fill b withcolor col;\n");
		else if(refill==1)op.write("fill a withcolor col;\n");
		if((int)(lr*10)==0 && (int)(lg*10)==0 && (int)(lb*10)==0)op.write(drw+" a");
		else op.write(drw+" a withcolor loc");
		if(linea!=0)op.write(tipo_linea);else op.write(";\n");
		};
		// Text along the path writes the partx settings (partx[9] values 1, 2 and 3 pick red,
		// green and blue, otherwise black). It then calls the txp macro on path a instead of
		// drawing it.
		if(text_on_path)
		{
		{String crxm="black";
		if(partx[9]==1) crxm="red";if(partx[9]==2) crxm="green";if(partx[9]==3) crxm="blue";
		op.write("xscal:="+partx[1]+"; yscal:="+partx[2]+"; slan:="+partx[3]+"; scafig:="+partx[4]+"; hy:="+partx[5]+"; tt:="+partx[6]+"; sep:="+partx[7]+"; llc:="+crxm+"; lin:="+partx[10]+";\n");}
		op.write("txp(ss,a,xscal,yscal,slan,scafig,hy,tt,sep,col,llc,lin,alt);\n");
		
		};
		}catch (IOException exc) {throw new UncheckedIOException(exc);}
		
	}

	/**
	 * Starts from sentinels of 2000 and -2000 and scans whichever array set ikk selects. Doubles
	 * truncate the minimum and push the maximum up with +.99, so 10.2 gives bounds 10 and 11. The
	 * int branch leaves zmin/zmax at their sentinels.
	 */
	public void setminmax()
	{xmin=ymin=2000;zmin=2000;xmax=ymax=-2000;zmax=-2000;
		if(ikk==1)for(int i=0;i<n;i++)
		   {
		 	   if(xd[i]<xmin)
			   xmin=(int) xd[i];
			   if(yd[i]<ymin)
			   ymin=(int) yd[i];
		   	   if(xd[i]>xmax)
			   xmax=(int) (xd[i]+.99);
	 		   if(yd[i]>ymax)
		 	   ymax=(int) (yd[i]+.99);
		       if(zd[i]<zmin)
			   zmin=(int) (zd[i]);
	 		   if(zd[i]>zmax)
		 	   zmax=(int) (zd[i]+.99);
	   }
		if(ikk==0)for(int i=0;i<n;i++){
	 		   if(xg[i]<xmin)
			   xmin=xg[i];
			   if(yg[i]<ymin)
			   ymin=yg[i];
		   	   if(xg[i]>xmax)
			   xmax=xg[i];
	 		   if(yg[i]>ymax)
		 	   ymax=yg[i];
		 }
	  	}
	    
	/**
	 * Shifts only the authoritative arrays, then refreshes the bounds.
	 */
	public void moveobj(int dx,int dy)
	{
	 for(int i=0;i<n;i++){if(ikk==0){xg[i]+=dx;yg[i]+=dy;}if(ikk==1) {xd[i]+=dx;yd[i]+=dy;}}
	 setminmax();
	}
	
	/**
	 * select 1 moves the whole shape; select k above 1 moves point k-2.
	 */
	public void movepoint(int dx,int dy)
	{
	  if(select>1){if(ikk==0){xg[select -2]+=dx;yg[select -2]+=dy;}if(ikk==1){xd[select -2]+=dx;yd[select -2]+=dy;}}
	  if(select==1 && ikk==0) for(int i=0;i<n;i++){xg[i]+=dx;yg[i]+=dy;}
	  if(select==1 && ikk==1) for(int i=0;i<n;i++){xd[i]+=dx;yd[i]+=dy;}
	  setminmax();
	}
	
	/**
	 * Matches within 2 units on each axis after truncating xd/yd, and the first matching index
	 * wins. paint refreshes xd/yd from xg/yg when ikk is 0.
	 */
	public boolean selectpoint(int x,int y)
	{
	 for(int i=0; i<n; i++)
	 {
	  if((x-(int) xd[i])<3 && (x-(int) xd[i])>-3 && (y-(int) yd[i])<3 && (y-(int) yd[i])>-3)
	   {
	     select=i+2;
	     return true;
	 }}
	return false;
	}
	
	/**
	 * Inclusive bounding-box test.
	 */
	public boolean selectobj(int x,int y)
	{
	  if(x>=xmin &&  x<=xmax && y>=ymin && y<=ymax)
		{select=1;
		return true;}
	return false;
	}
	
	/**
	 * The rectangle must enclose the bounds strictly, with x1,y1 as its smaller corner.
	 */
	public boolean selectrect(int x1,int y1,int x2,int y2)
	{
	  if(x1<xmin &&  x2>xmax && y1<ymin && y2>ymax)
		{select=1;
		return true;}
	return false;
	}
	
	/**
	 * Appends only to the int arrays, as used while building with the mouse, and selects the new
	 * point.
	 */
	public void addpoint(int x,int y)
	{
	  xg[n]=x;
	  yg[n]=y;
	  select=n+2;
	  n++;
	 setminmax();
}
	/**
	 * A final point equal to the one before it, as from two clicks on one spot, ends construction
	 * and is dropped.
	 */
	public boolean done()
	{

	if(xg[n-1]==xg[n-2] && yg[n-1]==yg[n-2])
	  {n--;return true;}
	return false;
	}

	
}
