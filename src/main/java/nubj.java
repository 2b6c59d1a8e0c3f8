/*
 * Serves as a base drawing object kept in a doubly linked list owned by a nubj_list, holding up to
 * 1024 points as doubles (xd, yd, zd) and rounded ints (xg, yg, zg), plus style settings such as
 * colors, pen width, dash text and arrows. Geometric edits go through a 4x4 matrix held in static
 * fields, so every instance shares it. setnewvalue picks a transform code, setEscal fills the
 * matrix for that code (calling giro for rotations), and modi then applies it to the first n
 * points. changeCoor permutes the axes of the stored data points. Interaction and output methods
 * such as addpoint, paint and metapost have empty bodies here.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class nubj implements Serializable,Cloneable {
   /**
    * Neighbours in the parent list, null at either end; they are set by link and cleared by
    * unlink.
    */
   nubj next, prev;


   String nombre = new String(" ");
   public Aviso aviso = new Aviso();

   int select, stat;
   int iar = 0, espi = 1, sentido = 0;
   float xscal = 1.0f, yscal = 1.0f;
   final double pi = Math.PI;

   /**
    * inof records which axis arrangement (0, 1 or 2) the data points are in for changeCoor; value
    * is the transform code that setEscal reads.
    */
   int n,kk=0,change=0,inof=0,grid=1,value=0,refill;
   int numarr,linea=0;
   int xg[]=new int[1024],yg[]=new int[1024],zg[]=new int[1024];      //coordenadas en 'grafic'
   double xd[]=new double[1024],yd[]=new double[1024],zd[]=new double[1024];      //coordenadas en 'data'
   float pix[] = new float[512], partx[] = new float[512];
   int xmin, ymin, xmax, ymax, zmin, zmax;
   Color cc=null,cl=Color.black;
   float thickness = (float) 0.5;
   static float cte = (float) 0.5528;
   static double es = 1.0;
   static double n1=0,n2=0,n3=0,beta=0,nx1=0,nx2=0,nx3=0;
   /**
    * Static, so the matrix built by any object's setEscal is the one every object's modi uses; row
    * 4 holds the translation and column 4 the homogeneous divisor.
    */
   static double XX0 = 0,YY0 = 0,ZZ0 = 0,xc,yc,zc,r,a11,a12,a13,a14,a21,a22,a23,a24,a31,a32,a33,a34,a41,a42,a43,a44,tet21,abtet21,teta;
   float dash[] = {5};
   float T= 0;
   String tipo_linea;
   String type = "", drw = "draw", texto="";
   boolean filar = false, dar = false, text_on_path = false, putarr = true, CSD = false;
   boolean unir = false, gru = false, flag=false;
   static boolean crp = false;
   static Shape forma[]= new Shape[10];
   static int uesc = 1;

   nubj_list parent;

   nubj(nubj_list m) {
      link(m);
   }

   /** Tags are compared with ==, so a tag read from a file is replaced by the interned one. */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      nombre = nombre.intern();
   }

   /**
    * Appends this object at the tail; when the list is empty (ghead null), it becomes both head
    * and tail.
    */
   public void link(nubj_list phantom) {
      next = null;
      prev = phantom.gtail;
      parent = phantom;
      if(phantom.ghead == null)
         phantom.ghead = this;
      else
         phantom.gtail.next = this;
      phantom.gtail = this;
   }

   /**
    * Rewires the neighbours, or the parent's head or tail when this object sits at an end; it must
    * currently be linked into parent.
    */
   public void unlink() {
      if(next == null)
         parent.gtail = prev;
      else
         next.prev = prev;
      if(prev == null)
         parent.ghead = next;
      else
         prev.next = next;
      next = prev = null;
   }

   public void create (double x,double y,double z){

   }

   public void addpoint(int x, int y) {

   }

   /**
    * The base object reports itself complete at once, and its selection methods below never match
    * a point, object or rectangle.
    */
   public boolean done (){

      return true;
   }

   public boolean selectpoint (int x, int y) {
      return false;
   }

   public void movepoint (int x, int y) {
   }

   public boolean selectobj (int x, int y) {
      return false;
   }

   public void moveobj (int x, int y) {
   }

   public boolean selectrect (int x0, int y0, int x1, int y1) {
      return false;
   }

   public void ungroup () {
   }

   public void modi(double aa, double bb, double cc,int n) {
      int i;
      // Code 14 transforms about the stored centre XX0, YY0, ZZ0 instead of the passed point.
      if(value==14){aa=XX0;bb=YY0;cc=ZZ0;}
      for(i=0;i<n;i++){
         // Shifting to the centre, transforming, then shifting back makes scales and rotations act
         // about (aa, bb, cc) rather than the origin.
         xd[i]=xd[i]-aa;
         yd[i]=yd[i]-bb;
         zd[i]=zd[i]-cc;
         // Each point is a row vector times the matrix, divided by the fourth column; for code 1
         // with es 10, the point (3,4,0) becomes (13,4,0).
         double x = (a11*xd[i]+a21*yd[i]+a31*zd[i]+a41)/(a14*xd[i]+a24*yd[i]+a34*zd[i]+a44);
         double y = (a12*xd[i]+a22*yd[i]+a32*zd[i]+a42)/(a14*xd[i]+a24*yd[i]+a34*zd[i]+a44);
         double z = (a13*xd[i]+a23*yd[i]+a33*zd[i]+a43)/(a14*xd[i]+a24*yd[i]+a34*zd[i]+a44);
         xd[i]=x+aa;yd[i]=y+bb;zd[i]=z+cc;
         // Adding .49 and truncating rounds up only from just past .5: 2.51 gives 3, but 2.5 gives
         // 2.
         xg[i]=(int)(xd[i]+.49);
         yg[i]=(int)(yd[i]+.49);
         zg[i]=(int)(zd[i]+.49);
      }
   }

   @Override
   public Object clone(){
      try{
         // super.clone copies fields by reference, so the six coordinate arrays are duplicated to
         // let the copy move independently; pix, partx, next, prev and parent still refer to the
         // original's objects.
         nubj copia = (nubj) super.clone();
         copia.xg=xg.clone();
         copia.yg=yg.clone();
         copia.zg=zg.clone();
         copia.xd=xd.clone();
         copia.yd=yd.clone();
         copia.zd=zd.clone();
         return copia;
      }catch(CloneNotSupportedException e){
         throw new InternalError();
      }
   }

   public void copy() {
   }

   public void setnewvalue (int value) {
      this.value=value;
   }

   public void setnewlinea (int linea) {
      // Line type 1 draws with twice the pen; that doubling is undone before any type is set.
      if(this.linea==1)thickness/=2;
      this.linea=linea;
      // Codes outside 0 to 6 keep the previous tipo_linea, though linea is still updated; a pen of
      // 0.5 becomes 1.0 under type 1 and returns to 0.5 when another type is set.
      if(this.linea==0)tipo_linea="";
      if(this.linea==1){thickness*=2;tipo_linea=" dashed withdots;\n";}
      if(this.linea==2)tipo_linea=" dashed evenly scaled 0.5;\n";
      if(this.linea==3)tipo_linea=" dashed evenly scaled 1;\n";
      if(this.linea==4)tipo_linea=" dashed evenly scaled 1.5;\n";
      if(this.linea==5)tipo_linea=" dashed evenly scaled 3;\n";
      if(this.linea==6)tipo_linea=" dashed evenly scaled 6;\n";
   }

   public void setEscal (double k) {
      es=k;
      // Every entry is cleared first, so only codes 1 to 14 leave a usable matrix; any other code
      // leaves it all zero.
      a11=0;a12=0;a13=0;a14=0;a21=0;a22=0;a23=0;a24=0;a31=0;a32=0;a33=0;a34=0;a41=0;a42=0;a43=0;a44=0;
      // Codes 1-3 translate along x, y or z by es; codes 4-6 shear by es/100 (code 4 adds es/100
      // times y and z to x); codes 7-9 scale one axis by es/100; code 10 sets a44 to 100/es,
      // scaling all axes by es/100, so es 50 halves every coordinate; codes 11-14 rotate by es
      // degrees.
      if(value==1){a11=1;a22=1;a33=1;a44=1;a41=es;}
      if(value==2){a11=1;a22=1;a33=1;a44=1;a42=es;}
      if(value==3){a11=1;a22=1;a33=1;a44=1;a43=es;}
      if(value==4){a11=1;a21=es/100;a31=a21;a22=1;a33=1;a44=1;}
      if(value==5){a11=1;a12=es/100;a32=a12;a22=1;a33=1;a44=1;}
      if(value==6){a11=1;a13=es/100;a23=a13;a22=1;a33=1;a44=1;}
      if(value==7){a11=(es/100);a22=1;a33=1;a44=1;}
      if(value==8){a11=1;a22=(es/100);a33=1;a44=1;}
      if(value==9){a11=1;a22=1;a33=(es/100);a44=1;}
      if(value==10){a11=1;a22=1;a33=1;a44=1000/es/10;}
      if(value==11){n1=1;n2=0;n3=0;giro(es);}
      if(value==12){n1=0;n2=1;n3=0;giro(es);}
      if(value==13){n1=0;n2=0;n3=1;giro(es);}
      if(value==14){n1=nx1;n2=nx2;n3=nx3;giro(es);}
   }
   
   public void giro(double k){
   	// Axis-angle rotation with beta converted to radians; for axis (0,0,1) at 90 degrees, a12 is 1
   	// and a21 is -1, sending (1,0,0) to (0,1,0). The axis is used as given, so it must be unit
   	// length for a pure rotation.
   	beta=(k*pi)/180;
   	a11=(n1*n1)+((1-(n1*n1))*Math.cos(beta));
   	a12=((n1*n2)*(1-Math.cos(beta)))+(n3*Math.sin(beta));
   	a13=((n1*n3)*(1-Math.cos(beta)))-(n2*Math.sin(beta));
   	a14=0.0D;
   	a21=((n1*n2)*(1-Math.cos(beta)))-(n3*Math.sin(beta));
   	a22=(n2*n2)+((1-(n2*n2))*Math.cos(beta));
   	a23=((n2*n3)*(1-Math.cos(beta)))+(n1*Math.sin(beta));
   	a24=0.0D;
   	a31=((n1*n3)*(1-Math.cos(beta)))+(n2*Math.sin(beta));
   	a32=((n2*n3)*(1-Math.cos(beta)))-(n1*Math.sin(beta));
   	a33=(n3*n3)+((1-(n3*n3))*Math.cos(beta));
   	a34=0.0D;
   	a41=0.0D;
   	a42=0.0D;
   	a43=0.0D;
   	a44=1.0D;      
   }

   public void setcolor(Color c) {
      cc = c;
   }

   public void setcolorline(Color c) {
      cl = c;
   }


   public void setFill(int refill) {
      this.refill = refill;
   }

   public void setnewtext(boolean text_on_path) {
      this.text_on_path = text_on_path;
   }

   public void thick() {
      // Pen width is truncated to two decimals after each step, so 0.5 becomes 0.75.
      thickness *= (1.5);
      thickness=(int)(thickness*100)/(float)100;
     }

   public void thin() {
      // 0.5 becomes 0.33; 0.1 would truncate to 0, so the width is held at 0.1.
      thickness /= (1.5);
      thickness=(int)(thickness*100)/(float)100;
      if(thickness==0)thickness=(float)0.1;
   }

   public void setArrow(int numarr, boolean putarr, boolean filar) {
      this.numarr = numarr;
      this.putarr = putarr;
      this.filar = filar;
   }

   public void gtPix(int i, int d) {
   }

 public void setcurvtex(boolean textPath) {
    text_on_path=textPath;
 }

   public void newarrow() {
    }
   public void newpartx(float[] partx) {
    this.partx=partx;
   }
   public void newfont(String f) {
    type=f;
   }
   public static void newAttachPoint() {
   }
   public void paint(Graphics g) {
   }
   public static void zooming(int  es) {
    uesc=es;
   }

   public void transform(double a, double b, double c){

   }

   public void changeCoor(int arg){
      // Only the first 64 data points are permuted; the rounded xg, yg, zg keep their old values.
      int i,n=64;
      // An arg outside 0 to 2 is stored in change, but no block runs and inof is unchanged.
      change=arg;
      double aux[] = new double [64];
      double aux1[] = new double [64];
      double aux2[] = new double [64];
   // Arrangement 1 swaps y and z relative to the base, so (1,2,3) becomes (1,3,2); arrangement 2's
   // (3,2,1) also maps to (1,3,2).
   if(change==1){
      for(i=0;i<n;i++){
         if(inof==0){
            aux1[i] = yd[i];
            aux2[i] = zd[i];
            yd[i] = aux2[i];
            zd[i] = aux1[i];
         }
         if(inof==2){
            aux[i] = zd[i];
            aux1[i] = yd[i];
            aux2[i] = xd[i];
            xd[i] = aux[i];
            yd[i] = aux2[i];
            zd[i] = aux1[i];
         }
      }
      inof = change;
   }
   // Arrangement 2 swaps x and z relative to the base, so the result is (3,2,1) whether starting
   // from (1,2,3) or from arrangement 1's (1,3,2).
   if(change==2){
      for(i=0;i<n;i++){
         if(inof==0){
            aux[i] = xd[i];
            aux2[i] = zd[i];
            xd[i] = aux2[i];
            zd[i] = aux[i];
         }
         if(inof==1){
            aux[i] = xd[i];
            aux1[i] = zd[i];
            aux2[i] = yd[i];
            xd[i] = aux2[i];
            yd[i] = aux1[i];
            zd[i] = aux[i];
         }
      }
      inof = change;
   }
   // Restores base order from either arrangement; a request equal to inof matches no branch and
   // leaves the points unchanged.
   if(change==0){
      for(i=0;i<n;i++){
         if(inof==1){
            aux1[i] = zd[i];
            aux2[i] = yd[i];
            yd[i] = aux1[i];
            zd[i] = aux2[i];
         }
         if(inof==2){
            aux[i] = zd[i];
            aux2[i] = xd[i];
            xd[i] = aux[i];
            zd[i] = aux2[i];
         }
      }
      inof = change;
   }
   }
   public void delete(){
   // Removal is only unlinking from the parent list.
   this.unlink();
   }

   public void metapost(BufferedWriter bw) {

   }
};
