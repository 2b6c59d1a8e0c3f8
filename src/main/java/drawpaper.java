import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The paper: an A4 sheet of 840 x 1180 units (0.25 mm each, as the exporters' flip against 1180
 * says), with a margin on its right where a selected object prints its thickness at x=843. The
 * toolbar (tools) sets its mode and calls its K_ commands; main opens the window.
 */
public class drawpaper extends JPanel {

   /** The drawing, painted and written in list order. */
   static nubj_list glist = new nubj_list();

   /** Mode chosen on the toolbar, as tools.status lists them. */
   int status = 0;
   /** Object being placed with the left button, and the object whose handle is dragged. */
   nubj drawn, picked;
   /** Dragging the selection, or a rubber band from (bx0,by0) to (bx1,by1). */
   boolean moving, band;
   int xold, yold, bx0, by0, bx1, by1;

   drawpaper() {
      setBackground(new Color(210, 210, 210));
      setPreferredSize(new Dimension(900, 1180));
      MouseAdapter mouse = new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            press(e);
            repaint();
         }

         public void mouseDragged(MouseEvent e) {
            drag(e.getX(), e.getY());
            repaint();
         }

         public void mouseReleased(MouseEvent e) {
            release();
            repaint();
         }
      };
      addMouseListener(mouse);
      addMouseMotionListener(mouse);
   }

   /** Lines, polygons, Bezier curves and arcs take a point at each press until a double click. */
   boolean takesPoints() {
      return status == 1 || status == 4 || status == 5 || status == 7;
   }

   void press(MouseEvent e) {
      int x = e.getX(), y = e.getY();
      xold = x;
      yold = y;
      if(SwingUtilities.isRightMouseButton(e) || status == 0) {
         choose(x, y);
         return;
      }
      if(!SwingUtilities.isLeftMouseButton(e)) return;
      if(drawn != null) {
         drawn.addpoint(x, y);
         // The second press of a double click adds the same point again, which ends the object.
         if(drawn.done()) {
            drawn.select = 0;
            drawn = null;
         }
         return;
      }
      if(status == 1) drawn = new nubj_qbrd(x, y, Color.black, glist);
      if(status == 2) drawn = new nubj_rect(x, y, Color.black, glist);
      if(status == 3) drawn = new nubj_oval(x, y, Color.black, glist);
      if(status == 4) drawn = new nubj_poly(x, y, Color.black, glist);
      if(status == 5) drawn = new nubj_anyclose(x, y, Color.black, glist);
      if(status == 7) drawn = new nubj_circ(x, y, Color.black, glist);
      if(status == 9) drawn = new nubj_mpcircle(x, y, Color.black, glist);
      if(status == 11) drawn = new nubj_line(x, y, Color.black, glist);
      if(status == 13) drawn = new nubj_circle(x, y, Color.black, glist);
      if(status == 14) drawn = new nubj_punto(x, y, Color.black, glist);
   }

   /**
    * A handle of a selected object picks that point; else the topmost object under the pointer joins
    * the selection; else bare paper clears the selection and starts a rubber band.
    */
   void choose(int x, int y) {
      for(nubj o = glist.ghead; o != null; o = o.next)
         if(o.select == 1 && o.selectpoint(x, y)) {
            picked = o;
            return;
         }
      for(nubj o = glist.gtail; o != null; o = o.prev)
         if(o.selectobj(x, y)) {
            moving = true;
            return;
         }
      for(nubj o = glist.ghead; o != null; o = o.next)
         o.select = 0;
      band = true;
      bx0 = bx1 = x;
      by0 = by1 = y;
   }

   void drag(int x, int y) {
      int dx = x - xold, dy = y - yold;
      if(picked != null) picked.movepoint(dx, dy);
      else if(moving) {
         for(nubj o = glist.ghead; o != null; o = o.next)
            if(o.select == 1) o.moveobj(dx, dy);
      }
      else if(band) {
         bx1 = x;
         by1 = y;
      }
      else if(drawn != null) drawn.movepoint(dx, dy);
      xold = x;
      yold = y;
   }

   void release() {
      if(picked != null) picked.select = 1;
      if(band)
         for(nubj o = glist.ghead; o != null; o = o.next)
            o.selectrect(Math.min(bx0, bx1), Math.min(by0, by1), Math.max(bx0, bx1), Math.max(by0, by1));
      if(drawn != null && !takesPoints()) {
         drawn.select = 0;
         drawn = null;
      }
      picked = null;
      moving = band = false;
   }

   /** The toolbar's mode; an object still being drawn is finished first, and 12 empties the drawing. */
   public void newstatus(int mode) {
      if(drawn != null) drawn.select = 0;
      drawn = null;
      status = mode;
      if(status == 12) {
         glist.ghead = glist.gtail = null;
         status = 0;
      }
      repaint();
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(Color.white);
      g.fillRect(0, 0, 840, 1180);
      g.setColor(Color.black);
      for(nubj o = glist.ghead; o != null; o = o.next)
         o.paint(g);
      if(band) {
         g.setColor(Color.gray);
         g.drawRect(Math.min(bx0, bx1), Math.min(by0, by1), Math.abs(bx1 - bx0), Math.abs(by1 - by0));
      }
   }

   /** The objects of the drawing, or only the selected ones (select==1, as the palette counts them). */
   ArrayList<nubj> objects(boolean selected) {
      ArrayList<nubj> list = new ArrayList<nubj>();
      for(nubj o = glist.ghead; o != null; o = o.next)
         if(!selected || o.select == 1) list.add(o);
      return list;
   }

   public void K_A() {
      Color c = JColorChooser.showDialog(this, "Line colour", Color.black);
      if(c != null)
         for(nubj o : objects(true)) o.setcolorline(c);
      repaint();
   }

   public void K_B() {
      for(nubj o : objects(true)) o.setFill(0);
      repaint();
   }

   /** Each selected object and group gets a copy of its own, shifted so it shows and selected in its place. */
   public void K_C() {
      for(nubj o : objects(true)) {
         nubj copy = (nubj) o.clone();
         copy.link(glist);
         copy.moveobj(10, 10);
         o.select = 0;
      }
      repaint();
   }

   public void K_D() {
      for(nubj o : objects(false)) o.select = 1;
      K_G();
   }
   public void K_E() {}
   public void K_F() {}
   public void K_G() {
      if(!objects(true).isEmpty()) new nubj_group(glist, glist);
      repaint();
   }
   public void K_H() {}
   public void K_J() {}
   public void K_K() {}
   public void K_L() {
      Color c = JColorChooser.showDialog(this, "Fill colour", Color.black);
      if(c != null)
         for(nubj o : objects(true)) {
            o.setcolor(c);
            o.setFill(1);
         }
      repaint();
   }
   public void K_M() {}
   public void K_O() {}
   public void K_P() {}
   /** Front: the selected objects go to the end of the list, painted and written last; back: to its start. */
   public void K_Q() {
      String[] layers = { "Front", "Back" };
      int layer = JOptionPane.showOptionDialog(this, "Layer of the selected objects", "Layer", JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, layers, layers[0]);
      if(layer >= 0 && !objects(true).isEmpty())
         for(nubj o : objects(false))
            if((o.select == 1) == (layer == 0)) {
               o.unlink();
               o.link(glist);
            }
      repaint();
   }
   public void K_R() {}
   public void K_T() {}
   public void K_U() {
      for(nubj o : objects(true))
         if(o.gru) o.ungroup();
      repaint();
   }
   public void K_V() {}
   public void K_W() {}
   public void K_X() {
      for(nubj o : objects(true)) o.delete();
      repaint();
   }
   public void K_Z() {}

   public static void main(String[] args) {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            drawpaper paper = new drawpaper();
            tools bar = new tools();
            bar.parent = paper;
            bar.ayu.parent = paper;
            JPanel top = new JPanel(new BorderLayout());
            top.setBackground(bar.dgray);
            top.add(bar.set, BorderLayout.WEST);
            top.add(bar, BorderLayout.CENTER);
            JFrame frame = new JFrame("MetaPost drawing");
            frame.getContentPane().add(top, BorderLayout.NORTH);
            frame.getContentPane().add(new JScrollPane(paper), BorderLayout.CENTER);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setSize(frame.getWidth(), 1000);
            bar.ayu.setLocation(frame.getWidth(), 0);
            frame.setVisible(true);
         }
      });
   }
}
