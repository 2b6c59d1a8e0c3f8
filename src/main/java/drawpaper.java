import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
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
   /**
    * xold and yold hold the pointer's last position, so each drag step moves things by the
    * distance since the previous event.
    */
   int xold, yold, bx0, by0, bx1, by1;
   /** The text that each left click puts in mode 6 (set by K_E), and the PostScript file that V pastes (set by T). */
   String text;
   File postscript;
   /** The path being read from the PostScript file: its points (px, py) and its Bezier points (bx, by), three a step. */
   float[] px = new float[1024], py = new float[1024], bx = new float[3 * 1024], by = new float[3 * 1024];
   /**
    * pn and bn count the entries used in px/py and bx/by; curved is set once a curveto joins the
    * path.
    */
   int pn, bn;
   boolean curved;
   /** Step of the grid that placed points snap to; 0 is no grid. */
   int grid = 0;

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
      // Only these modes keep drawn after the button is released; the other shapes finish on
      // release.
      return status == 1 || status == 4 || status == 5 || status == 7;
   }

   /** A placed point goes to the nearest grid crossing. */
   int snap(int v) {
      // With grid 10, for example, 17 becomes 20, 14 becomes 10 and 15 rounds up to 20.
      return grid > 0 ? Math.round((float) v / grid) * grid : v;
   }

   void press(MouseEvent e) {
      // The focus lets the toolbar's letter keys reach the paper after a click.
      requestFocusInWindow();
      int x = e.getX(), y = e.getY();
      xold = x;
      yold = y;
      // The right button selects in every mode; in mode 0 any button does.
      if(SwingUtilities.isRightMouseButton(e) || status == 0) {
         choose(x, y);
         return;
      }
      // The middle button draws nothing.
      if(!SwingUtilities.isLeftMouseButton(e)) return;
      // Snapped before it is stored in xold and yold, so the first drag step is measured from the
      // snapped point.
      xold = x = snap(x);
      yold = y = snap(y);
      // An object still taking points gets this press as its next point, and no new object is
      // started.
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
      // Mode 6 makes nothing until K_E has set a non-empty text.
      if(status == 6 && text != null && !text.isEmpty()) drawn = new nubj_texto(x, y, text, Color.black, glist);
   }

   /**
    * A handle of a selected object picks that point; else the topmost object under the pointer joins
    * the selection; else bare paper clears the selection and starts a rubber band.
    */
   void choose(int x, int y) {
      // Handles come first, so a handle lying inside another object moves that point rather than
      // picking the other object.
      for(nubj o = glist.ghead; o != null; o = o.next)
         if(o.select == 1 && o.selectpoint(x, y)) {
            picked = o;
            return;
         }
      // The search runs from the tail backwards, because the last painted object is on top and
      // wins where objects overlap.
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
      // Only a point being placed snaps; moved selections and handles follow the pointer freely.
      if(picked == null && !moving && !band && drawn != null) {
         x = snap(x);
         y = snap(y);
      }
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
      // Stored after the move, so the next step's deltas start from here.
      xold = x;
      yold = y;
   }

   void release() {
      // The object whose handle was dragged stays selected.
      if(picked != null) picked.select = 1;
      if(band)
         for(nubj o = glist.ghead; o != null; o = o.next)
            o.selectrect(Math.min(bx0, bx1), Math.min(by0, by1), Math.max(bx0, bx1), Math.max(by0, by1));
      // Two-point shapes end on release; the point-taking ones wait for the double click.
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
         // Cutting both ends drops the whole chain, and the mode returns to selection.
         glist.ghead = glist.gtail = null;
         status = 0;
      }
      repaint();
   }

   protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(Color.white);
      g.fillRect(0, 0, 840, 1180);
      g.setColor(new Color(200, 220, 255));
      // No line is drawn at 0. Vertical lines stop at the paper's width of 840, horizontal ones
      // run to 1180, and grid 0 draws none.
      for(int i = grid; grid > 0 && i < 1180; i += grid) {
         if(i < 840) g.drawLine(i, 0, i, 1179);
         g.drawLine(0, i, 839, i);
      }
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
      // This is a snapshot, so callers that link, unlink or delete while walking it do not meet
      // their own changes, and K_C never copies its own copies.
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
         // The originals are deselected, so only the copies remain in the selection.
         o.select = 0;
      }
      repaint();
   }

   public void K_D() {
      // Everything is selected and then made one group.
      for(nubj o : objects(false)) o.select = 1;
      K_G();
   }

   public void K_E() {
      text = JOptionPane.showInputDialog(this, "Text to put");
   }

   public void K_F() {
      JFileChooser chooser = new JFileChooser(".");
      if(chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
      try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(chooser.getSelectedFile()))) {
         // The whole drawing is replaced; on a failed read it stays as it was.
         glist = (nubj_list) in.readObject();
      } catch(IOException | ClassNotFoundException e) {
         JOptionPane.showMessageDialog(this, "Cannot open " + chooser.getSelectedFile() + ": " + e);
      }
      repaint();
   }

   public void K_G() {
      // With nothing selected, no group is made.
      if(!objects(true).isEmpty()) new nubj_group(glist, glist);
      repaint();
   }

   /** Shows the parts (labels, fields, lists) in a dialog; true when OK is pressed. */
   boolean ask(String title, Object... parts) {
      return JOptionPane.showConfirmDialog(this, parts, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
   }

   /** The centre of the objects' bounds. */
   static double[] centre(ArrayList<nubj> list) {
      // Starting at 1e9 and -1e9 lets the first object set the bounds; an empty list gives the
      // centre (0,0,0).
      double[] min = { 1e9, 1e9, 1e9 }, max = { -1e9, -1e9, -1e9 };
      for(nubj o : list) {
         min[0] = Math.min(min[0], o.xmin);
         min[1] = Math.min(min[1], o.ymin);
         min[2] = Math.min(min[2], o.zmin);
         max[0] = Math.max(max[0], o.xmax);
         max[1] = Math.max(max[1], o.ymax);
         max[2] = Math.max(max[2], o.zmax);
      }
      return new double[] { (min[0] + max[0]) / 2, (min[1] + max[1]) / 2, (min[2] + max[2]) / 2 };
   }

   /**
    * The axis that transformation 14 turns about: the selected line (its first end and its
    * direction), or three typed cosine directors through the centre of the selected objects.
    */
   public void K_H() {
      String[] ways = { "Graphically (OUT): the selected line", "Typed (In/Out): the cosine directors" };
      int way = JOptionPane.showOptionDialog(this, "Rotation axis", "Rotation axis", JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, ways, ways[0]);
      if(way == 0)
         for(nubj o : objects(true))
            if(o instanceof nubj_linea) {
               // Every selected line sets the axis, so the last one in list order is the one kept.
               double dx = o.xd[1] - o.xd[0], dy = o.yd[1] - o.yd[0], dz = o.zd[1] - o.zd[0];
               double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
               nubj.XX0 = o.xd[0];
               nubj.YY0 = o.yd[0];
               nubj.ZZ0 = o.zd[0];
               nubj.nx1 = dx / length;
               nubj.nx2 = dy / length;
               nubj.nx3 = dz / length;
            }
      JTextField[] n = { new JTextField(6), new JTextField(6), new JTextField(6) };
      try {
         // All three are parsed before anything is set, so a bad number leaves the axis unchanged.
         // The directors are stored as typed, without being divided by their length.
         if(way == 1 && ask("Cosine directors", "nx1", n[0], "nx2", n[1], "nx3", n[2])) {
            double n1 = Double.parseDouble(n[0].getText()), n2 = Double.parseDouble(n[1].getText()),
                  n3 = Double.parseDouble(n[2].getText());
            double[] c = centre(objects(true));
            nubj.XX0 = c[0];
            nubj.YY0 = c[1];
            nubj.ZZ0 = c[2];
            nubj.nx1 = n1;
            nubj.nx2 = n2;
            nubj.nx3 = n3;
         }
      } catch(NumberFormatException e) {}
      repaint();
   }

   /** The seven line types that nubj.setnewlinea knows. */
   public void K_J() {
      String[] types = { "solid", "dashed with dots", "dashed evenly scaled 0.5", "dashed evenly scaled 1",
            "dashed evenly scaled 1.5", "dashed evenly scaled 3", "dashed evenly scaled 6" };
      Object type = JOptionPane.showInputDialog(this, "Line type", "Dashes", JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
      if(type != null)
         for(nubj o : objects(true)) o.setnewlinea(Arrays.asList(types).indexOf(type));
      repaint();
   }

   /** The whole drawing as a MetaPost figure, every object in list order; a failed write is thrown. */
   static void figure(File file) throws IOException {
      try(BufferedWriter w = new BufferedWriter(new FileWriter(file))) {
         // u:=0.708bp is about 0.25 mm, since 1bp is 1/72 inch.
         w.write("prologues:=3; u:=0.708bp; color loc, col; beginfig(1);\n");
         for(nubj o = glist.ghead; o != null; o = o.next) o.metapost(w);
         w.write("endfig; end\n");
      } catch(UncheckedIOException e) {
         throw e.getCause();
      }
   }

   /** Writes temp.mp, compiles it with mpost into temp.1 and shows that in gv. */
   public void K_K() {
      try {
         figure(new File("temp.mp"));
         // Non-stop mode keeps mpost from waiting for input on an error, and discarding its output
         // keeps the pipe from filling and stalling it. waitFor makes sure temp.1 exists before gv
         // opens it.
         new ProcessBuilder("mpost", "-interaction=nonstopmode", "temp.mp").redirectErrorStream(true)
               .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
         // gv is left running and is not waited for.
         new ProcessBuilder("gv", "temp.1").start();
      } catch(IOException | InterruptedException e) {
         System.err.println(e);
      }
   }

   public void K_L() {
      Color c = JColorChooser.showDialog(this, "Fill colour", Color.black);
      if(c != null)
         for(nubj o : objects(true)) {
            o.setcolor(c);
            // A fill colour also turns filling on; K_B turns it off.
            o.setFill(1);
         }
      repaint();
   }

   /** Turns (espi) and sense (sentido) of the selected spiral-circles. */
   public void K_M() {
      JTextField turns = new JTextField(4);
      JComboBox<String> sense = new JComboBox<String>(new String[] { "clockwise", "anti-clockwise" });
      try {
         if(ask("Spiral", "Turns", turns, "Sense", sense)) {
            // The count is parsed before any object changes, so a bad count changes nothing.
            // sentido is 0 for clockwise and 1 for anti-clockwise.
            int espi = Integer.parseInt(turns.getText().trim());
            for(nubj o : objects(true))
               if(o instanceof nubj_mpcircle) {
                  o.espi = espi;
                  o.sentido = sense.getSelectedIndex();
               }
         }
      } catch(NumberFormatException e) {}
      repaint();
   }

   /** Each O makes the grid 10 units larger; with CTRL held (on the key or the button), 10 smaller. */
   public void K_O() {
      AWTEvent e = EventQueue.getCurrentEvent();
      // The current event is the key or click that led here. The grid never goes below 0: from 10,
      // CTRL gives 0, and again 0.
      grid = Math.max(0, grid + (e instanceof InputEvent && ((InputEvent) e).isControlDown() ? -10 : 10));
      repaint();
   }

   /** The arrow that the exporters read from numarr, digit by digit, and its white heads (filar). */
   public void K_P() {
      JComboBox<String> style = new JComboBox<String>(new String[] { "none", "fl_metap", "fl_pstri", "fl_simple", "fl_open",
            "fl_ugly", "fl_guindi" });
      JComboBox<String> length = new JComboBox<String>(new String[] { "3 pt", "5 pt", "7 pt", "9 pt", "13 pt", "25 pt" });
      JComboBox<String> angle = new JComboBox<String>(new String[] { "20", "30", "45", "60", "75", "90" });
      JComboBox<String> join = new JComboBox<String>(new String[] { "none", "rounded", "mitered" });
      JComboBox<String> ends = new JComboBox<String>(new String[] { "at the end", "at the start", "at both ends" });
      JCheckBox white = new JCheckBox("White heads (with a style file)");
      white.setEnabled(false);
      style.addActionListener(e -> white.setEnabled(style.getSelectedIndex() > 0));
      if(ask("Arrow", "Style file", style, "Head length", length, "Head angle", angle, "Line join", join, "Heads", ends, white)) {
         // The digits are style, length (1 to 6), angle (1 to 6), join, then two for the heads.
         // For example, fl_pstri, 7 pt, 45, rounded and both ends give 200000+30000+3000+100+20 =
         // 233120.
         int numarr = style.getSelectedIndex() * 100000 + (length.getSelectedIndex() + 1) * 10000
               + (angle.getSelectedIndex() + 1) * 1000 + join.getSelectedIndex() * 100 + new int[] { 11, 12, 20 }[ends.getSelectedIndex()];
         // White heads count only when a style file is chosen.
         for(nubj o : objects(true)) o.setArrow(numarr, true, white.isSelected() && style.getSelectedIndex() > 0);
      }
      repaint();
   }

   /** Front: the selected objects go to the end of the list, painted and written last; back: to its start. */
   public void K_Q() {
      String[] layers = { "Front", "Back" };
      int layer = JOptionPane.showOptionDialog(this, "Layer of the selected objects", "Layer", JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, layers, layers[0]);
      // Relinking appends at the tail in list order. For Front the selected objects move there;
      // for Back the others do, which leaves the selected ones at the start. A closed dialog gives
      // -1, which does nothing.
      if(layer >= 0 && !objects(true).isEmpty())
         for(nubj o : objects(false))
            if((o.select == 1) == (layer == 0)) {
               o.unlink();
               o.link(glist);
            }
      repaint();
   }

   /** One of the transformations that nubj.setEscal knows, about the centre of the selected objects. */
   public void K_R() {
      JComboBox<String> kind = new JComboBox<String>(new String[] { "1 translate x", "2 translate y", "3 translate z",
            "4 shear x", "5 shear y", "6 shear z", "7 scale x (%)", "8 scale y (%)", "9 scale z (%)", "10 scale all (%)",
            "11 rotate about x (degrees)", "12 rotate about y (degrees)", "13 rotate about z (degrees)",
            "14 rotate about the axis set with H (degrees)" });
      JTextField amount = new JTextField(6);
      try {
         if(ask("Transformation", "Transformation", kind, "Amount", amount)) {
            double k = Double.parseDouble(amount.getText());
            // The centre is taken once, before any object moves, so all turn and scale about the
            // same point.
            double[] c = centre(objects(true));
            for(nubj o : objects(true)) {
               // The codes run from 1 to 14, as numbered in the list.
               o.setnewvalue(kind.getSelectedIndex() + 1);
               o.setEscal(k);
               o.transform(c[0], c[1], c[2]);
            }
         }
      } catch(NumberFormatException e) {}
      repaint();
   }

   public void K_T() {
      JFileChooser chooser = new JFileChooser(".");
      if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) postscript = chooser.getSelectedFile();
   }

   public void K_U() {
      for(nubj o : objects(true))
         if(o.gru) o.ungroup();
      repaint();
   }

   /**
    * Adds the paths of the chosen PostScript file: the numbers before moveto, lineto, curveto and
    * closepath make the points; stroke, fill, a new newpath or moveto end the path. Other words are
    * passed over.
    */
   public void K_V() {
      // Nothing happens until T has chosen a file.
      if(postscript == null) return;
      try(Scanner in = new Scanner(postscript, "ISO-8859-1")) {
         ArrayList<Float> numbers = new ArrayList<Float>();
         while(in.hasNext()) {
            String word = in.next();
            try {
               // Numbers pile up until the next word, which uses the last of them; every word then
               // clears them.
               numbers.add(Float.valueOf(word));
               continue;
            } catch(NumberFormatException e) {}
            int n = numbers.size();
            // a moveto starts a new path, as in PostScript, so the moveto of a text makes no line
            if(word.equals("moveto")) endPath();
            if((word.equals("moveto") || word.equals("lineto")) && n >= 2) point(numbers.get(n - 2), numbers.get(n - 1));
            // Closing adds the first point only when the path does not already end there.
            if(word.equals("closepath") && pn > 0 && (px[pn - 1] != px[0] || py[pn - 1] != py[0])) point(px[0], py[0]);
            // A curveto needs a current point; its six numbers are two control points and the end.
            if(word.equals("curveto") && n >= 6 && bn > 0) {
               for(int i = n - 6; i < n; i += 2) {
                  bx[bn] = numbers.get(i);
                  by[bn++] = numbers.get(i + 1);
               }
               px[pn] = numbers.get(n - 2);
               py[pn++] = numbers.get(n - 1);
               curved = true;
            }
            if(word.equals("stroke") || word.equals("fill") || word.equals("newpath")) endPath();
            numbers.clear();
         }
         // The path still open at the end of the file is kept too.
         endPath();
      } catch(IOException e) {
         JOptionPane.showMessageDialog(this, "Cannot read " + postscript + ": " + e);
      }
      repaint();
   }

   /** A straight step to (x,y); as Bezier points it is a curve whose controls are its ends. */
   void point(float x, float y) {
      // The first point of a path has no controls. For example, (0,0) then (10,0) gives bx,by =
      // (0,0),(0,0),(10,0),(10,0), so straight paths have bn = 1 + 3 * (pn - 1).
      if(bn > 0) {
         bx[bn] = px[pn - 1];
         by[bn++] = py[pn - 1];
         bx[bn] = x;
         by[bn++] = y;
      }
      bx[bn] = x;
      by[bn++] = y;
      px[pn] = x;
      py[pn++] = y;
   }

   /** A path with a curve becomes a Bezier curve, any other a line; fewer than two points, nothing. */
   void endPath() {
      if(pn >= 2 && curved) new nubj_anyclose(bx, by, bn, Color.black, glist);
      else if(pn >= 2) new nubj_qbrd(px, py, pn, Color.black, glist);
      pn = bn = 0;
      curved = false;
   }

   /** Saves the drawing, and its MetaPost figure beside it with .mp added. */
   public void K_W() {
      JFileChooser chooser = new JFileChooser(".");
      if(chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
      File file = chooser.getSelectedFile();
      try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
         out.writeObject(glist);
         // The figure goes to the chosen name with .mp added, e.g. a.draw gives a.draw.mp; a
         // failure in either write shows the same message.
         figure(new File(file.getPath() + ".mp"));
      } catch(IOException e) {
         JOptionPane.showMessageDialog(this, "Cannot save " + file + ": " + e);
      }
   }

   public void K_X() {
      for(nubj o : objects(true)) o.delete();
      repaint();
   }

   public void K_Z() {
      String[] fonts = { "cmr10", "cmbx10", "cmti10", "cmsl10", "cmss10", "cmtt10" };
      Object font = JOptionPane.showInputDialog(this, "TeX font", "Font", JOptionPane.QUESTION_MESSAGE, null, fonts, fonts[0]);
      if(font != null)
         for(nubj o : objects(true)) o.newfont((String) font);
      repaint();
   }

   public static void main(String[] args) {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            drawpaper paper = new drawpaper();
            tools bar = new tools();
            bar.parent = paper;
            bar.palette.parent = paper;
            // On the paper each letter shown in a tooltip clicks that button; P is the arrow chooser's.
            // The click waits for the key's release, so its typed letter never reaches the dialog it opens.
            paper.setFocusable(true);
            paper.addKeyListener(new KeyAdapter() {
               public void keyReleased(KeyEvent e) {
                  for(Component c : bar.getComponents()) {
                     String tip = ((JButton) c).getToolTipText();
                     // The key codes of letters equal their upper-case characters, so O matches a
                     // tooltip ending in (O).
                     if(tip.endsWith("(" + (char) e.getKeyCode() + ")")
                           || e.getKeyCode() == KeyEvent.VK_P && tip.startsWith("Click to launch the arrow-chooser"))
                        ((JButton) c).doClick();
                  }
               }
            });
            JPanel top = new JPanel(new BorderLayout());
            top.setBackground(bar.dgray);
            top.add(bar.set, BorderLayout.WEST);
            top.add(bar, BorderLayout.CENTER);
            JFrame frame = new JFrame("MetaPost drawing");
            frame.getContentPane().add(top, BorderLayout.NORTH);
            frame.getContentPane().add(new JScrollPane(paper), BorderLayout.CENTER);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            // The height is fixed at 1000 after pack, and the palette opens at the frame's right
            // edge.
            frame.setSize(frame.getWidth(), 1000);
            bar.palette.setLocation(frame.getWidth(), 0);
            frame.setVisible(true);
            // The paper takes the focus so the letter keys work at once.
            paper.requestFocusInWindow();
         }
      });
   }
}
