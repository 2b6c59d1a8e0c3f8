/*
 * Tests the commands that restyle or move the selection: dash styles, spirals, the grid, arrows,
 * the transformation dialog, the rotation axis and the single-letter keys on the paper. Most go
 * through fill, which finds a command's dialog by its tooltip, sets its combo boxes, checkbox and
 * text fields from typed values, and presses OK. metapost renders one object's export to a string,
 * and key posts a synthetic keystroke to the paper. The other test classes reuse fill, nth and
 * metapost.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.StringWriter;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** Dashes, spirals, grid, arrows, transformations, the rotation axis and the key letters. */
public class transformCommandsTest extends ui {

   /** A simple line from (x0,y0) to (x1,y1), selected. */
   static nubj_line line(int x0, int y0, int x1, int y1) {
      button("Draws a simple line");
      drag(x0, y0, x1, y1);
      // The new line is the list tail; selecting at its midpoint picks it for the command that
      // follows.
      nubj_line l = (nubj_line) drawpaper.glist.gtail;
      select((x0 + x1) / 2, (y0 + y1) / 2);
      return l;
   }

   /** Opens the command's dialog, picks the items in its lists and types in its fields, in order, and presses OK. */
   static void fill(String tip, Object... values) {
      fill(dialog(tip), values);
   }

   static void fill(Window d, Object... values) {
      edt(() -> {
         int lists = 0, fields = 0;
         // Values are told apart by type. An Integer picks an index in the next combo box, a
         // Boolean sets the first checkbox, and anything else is typed into the next text field.
         // Lists and fields keep separate counters, so order matters only within each kind.
         for(Object v : values)
            if(v instanceof Integer) nth(d, JComboBox.class, lists++).setSelectedIndex((Integer) v);
            else if(v instanceof Boolean) part(d, JCheckBox.class, null).setSelected((Boolean) v);
            else nth(d, JTextField.class, fields++).setText((String) v);
      });
      // OK is pressed only after every value has been set.
      answer(d, "OK");
   }

   static <T> T nth(Window d, Class<T> k, int n) {
      java.util.List<T> found = new java.util.ArrayList<T>();
      collect(d, k, found);
      // Components are counted in the depth-first order that collect walks, parent before
      // children; an index past the end throws.
      return found.get(n);
   }

   static <T> void collect(java.awt.Component c, Class<T> k, java.util.List<T> found) {
      // The container is tested before its children, which gives pre-order.
      if(k.isInstance(c)) found.add(k.cast(c));
      if(c instanceof java.awt.Container)
         for(java.awt.Component i : ((java.awt.Container) c).getComponents()) collect(i, k, found);
   }

   static String metapost(nubj o) throws Exception {
      StringWriter out = new StringWriter();
      BufferedWriter w = new BufferedWriter(out);
      o.metapost(w);
      // Without the flush, text still held in the BufferedWriter's buffer would be missing from
      // the string.
      w.flush();
      return out.toString();
   }

   /** A key struck on the paper, which holds the focus as after a click on it: pressed, typed and released. */
   static void key(int code, int modifiers) {
      // Retries the focus request up to 100 times, 20 ms apart (two seconds at most), until the
      // paper holds the focus.
      for(int i = 0; i < 100 && !paper.isFocusOwner(); i++) {
         edt(() -> paper.requestFocus());
         try {
            Thread.sleep(20);
         } catch(InterruptedException e) {}
      }
      // Without modifiers the char is the lower-case letter, so VK_O gives 'o'. With a modifier,
      // the low five bits give the control character: VK_O (0x4F) becomes 0x0F, as Ctrl-O types.
      char typed = modifiers == 0 ? Character.toLowerCase((char) code) : (char) (code & 0x1f);
      long when = System.currentTimeMillis();
      // The three events get rising timestamps, and the typed event carries VK_UNDEFINED, which
      // AWT requires for KEY_TYPED.
      for(int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED })
         Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(paper, id, when++,
               modifiers, id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : code, typed));
      edt(() -> paper.paint(image.getGraphics()));
   }

   @Before
   public void noGrid() {
      // Each test starts with no grid, so clicks land where they are made unless the test turns
      // the grid on.
      paper.grid = 0;
   }

   @Test
   public void dashedLine() {
      nubj_line l = line(100, 100, 300, 100);
      fill("Choose Dashed Line", 5);
      // Dash index 5 stores 5 in linea and the matching MetaPost dash suffix in tipo_linea.
      assertEquals(5, l.linea);
      assertEquals(" dashed evenly scaled 3;\n", l.tipo_linea);
      clear();
      boolean gap = false;
      // At least one pixel between x 110 and 129 on the line must be white.
      for(int x = 110; x < 130; x++) gap |= (image.getRGB(x, 100) & 0xffffff) == 0xffffff;
      assertTrue("dashes leave gaps", gap);
      select(200, 100);
      answer(dialog("Choose Dashed Line"), "Cancel");
      // Cancel on the dash dialog keeps the earlier style.
      assertEquals(5, l.linea);
   }

   @Test
   public void spiralTurnsAndSense() throws Exception {
      button("Draws a Circle convertible");
      drag(300, 300, 390, 300);
      nubj_mpcircle c = (nubj_mpcircle) first();
      select(300, 220);
      fill("Changes the Circle to a Spiral", 1, "3");
      assertEquals(3, c.espi);
      assertEquals(1, c.sentido);
      // The loop runs to 12, which is 3 turns times the step 4, and 12 × 7.5 equals the radius 90.
      assertTrue(metapost(c).contains("for i=1 step 4 until 12:\na:=a..(0u,(0-i*7.5)*u)..((0+(i+1)*7.5)*u,0u)"));
      clear();
      // (330,300) is 30 from the centre, well inside the 90 radius.
      assertTrue("inner ring", inked(330, 300));
      select(300, 220);
      fill("Changes the Circle to a Spiral", 0, "three");
      // A field that is not a number rejects the whole dialog: the sense stays 1 even though list
      // index 0 was chosen.
      assertEquals("not a number changes nothing", 3, c.espi);
      assertEquals(1, c.sentido);
   }

   @Test
   public void gridGrowsShrinksAndPointsSnapToIt() {
      button("Changes the Grid");
      button("Changes the Grid");
      // Two presses take the grid from 0 to 20.
      assertEquals(20, paper.grid);
      assertEquals("light grid line", 0xc8dcff, image.getRGB(20, 5) & 0xffffff);
      button("Draws a Point");
      click(33, 47);
      // With spacing 20, the click at (33,47) snaps to the nearest grid point, (40,40).
      assertEquals(40, (int) first().xd[0]);
      assertEquals(40, (int) first().yd[0]);
      key(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
      key(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
      key(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
      // Three Ctrl-O presses take the grid from 20 back to 0, after which the next point stays at
      // x 33.
      assertEquals(0, paper.grid);
      click(33, 47);
      assertEquals(33, (int) first().next.xd[0]);
   }

   @Test
   public void arrowChooserWritesNumarrDigitByDigit() throws Exception {
      nubj_line l = line(100, 100, 300, 100);
      fill("Click to launch the arrow-chooser", 2, 1, 2, 1, 2, true);
      // The five list choices and the checkbox are packed into numarr; filar is set for this
      // choice, and the export then loads fl_pstri.mp.
      assertEquals(223120, l.numarr);
      assertTrue(l.filar);
      String mp = metapost(l);
      assertTrue(mp, mp.contains("input fl_pstri.mp;\nahlength:= 5 pt;\nahangle:= 45;\nlinejoin:= rounded;\n"));
      assertTrue(mp, mp.contains("drawdblwharrow a"));
      fill("Click to launch the arrow-chooser", 0, 0, 0, 0, 1, true);
      // With list indices all 0 except the fifth, numarr is 11012 and filar is off; the export
      // draws a reversed arrow.
      assertEquals(11012, l.numarr);
      assertFalse("white heads need a style file", l.filar);
      assertTrue(metapost(l).contains("drawarrow reverse a"));
   }

   @Test
   public void transformationAboutTheCentreOfTheSelection() {
      nubj_line l = line(100, 100, 300, 100);
      fill("Choose the Transformation", 12, "90");
      // Entry 12 with 90 turns the line about (200,100), the centre of the selection: (100,100)
      // goes to (200,0) and (300,100) to (200,200).
      assertEquals(200, l.xd[0], 0.01);
      assertEquals(0, l.yd[0], 0.01);
      assertEquals(200, l.yd[1], 0.01);
      fill("Choose the Transformation", 1, "");
      assertEquals("empty field changes nothing", 0, l.yd[0], 0.01);
      fill("Choose the Transformation", 1, "50");
      // Entry 1 with 50 moves yd[0] from 0 to 50.
      assertEquals(50, l.yd[0], 0.01);
   }

   @Test
   public void rotatedOvalTurnsOnThePaperAndInTheFigure() throws Exception {
      button("Draws an Oval");
      drag(200, 300, 500, 400);
      nubj_oval o = (nubj_oval) first();
      select(350, 300);
      // A 300 by 100 box, with half extents 150 and 50, turned by 30 degrees.
      fill("Choose the Transformation", 12, "30");
      clear();
      // The corner pairs 0-3, 3-1, 1-2 and 2-0 are the sides; ink at each side's middle shows the
      // oval is drawn turned.
      for(int[] edge : new int[][] { { 0, 3 }, { 3, 1 }, { 1, 2 }, { 2, 0 } })
         assertTrue("edge midpoint", inked((int) Math.round((o.xd[edge[0]] + o.xd[edge[1]]) / 2),
               (int) Math.round((o.yd[edge[0]] + o.yd[edge[1]]) / 2)));
      // (200,350) was the left end before the turn and must now be blank.
      assertFalse("no upright end", inked(200, 350));
      textAndFilesTest.view();
      String box = new String(java.nio.file.Files.readAllBytes(textAndFilesTest.PS.toPath())).split("%%HiResBoundingBox: ")[1];
      String[] b = box.split("\\s+");
      // Width and height come from the box's llx, lly, urx, ury.
      double w = Double.parseDouble(b[2]) - Double.parseDouble(b[0]), h = Double.parseDouble(b[3]) - Double.parseDouble(b[1]);
      // Turned by 30 degrees, the half extents are sqrt((150 cos30)^2 + (50 sin30)^2) = 132.3
      // across and sqrt((150 sin30)^2 + (50 cos30)^2) = 86.6 up, so the box keeps that ratio.
      assertEquals("the ellipse's half extents 132.3 and 86.6", 132.3 / 86.6, w / h, 0.03);
   }

   @Test
   public void filledLineInAGroupIsFilledWhereItIsMoved() {
      button("Draws a Line");
      drag(100, 100, 200, 100);
      click(150, 200);
      click(100, 100);
      click(100, 100);
      select(150, 130);
      selectionCommandsTest.chooseColour("Fills closed object", Color.green);
      button("Groupe selected Objects");
      select(150, 130);
      // a translation, after which the points are kept as doubles
      fill("Choose the Transformation", 0, "100");
      mouse(MouseEvent.MOUSE_PRESSED, 150, 130, MouseEvent.BUTTON3);
      mouse(MouseEvent.MOUSE_DRAGGED, 450, 130, MouseEvent.BUTTON3);
      // While the button is still down, the fill sits at 150 + 100 + 300 = 550, the translation
      // plus the drag, and x 250, where the translation alone left it, is white again.
      assertEquals(0x00ff00, image.getRGB(550, 130) & 0xffffff);
      assertEquals(0xffffff, image.getRGB(250, 130) & 0xffffff);
      // The release comes last, so the image checked is the one painted during the drag.
      mouse(MouseEvent.MOUSE_RELEASED, 450, 130, MouseEvent.BUTTON3);
   }

   @Test
   public void spiralCircleWarnsOfATransformationItDoesNotTake() {
      button("Draws a Circle convertible");
      drag(300, 300, 390, 300);
      select(300, 220);
      Window d = dialog("Choose the Transformation");
      fill(d, 0, "10");
      // The transformation dialog brings up a second window, answered OK; x0 stays 300, so the
      // translation is not applied.
      answer(open(), "OK");
      assertEquals(300, ((nubj_mpcircle) first()).x0);
   }

   @Test
   public void rotationAxisDrawn() {
      line(100, 100, 100, 300);
      answer(dialog("Choose between creating the rotation axis"), "Graphically (OUT): the selected line");
      // The drawn axis starts at the line's first point (100,100), with direction cosines (0,1)
      // along the vertical line.
      assertEquals(100, nubj.XX0, 0.01);
      assertEquals(100, nubj.YY0, 0.01);
      assertEquals(0, nubj.nx1, 0.01);
      assertEquals(1, nubj.nx2, 0.01);
   }

   @Test
   public void rotationAxisTypedThenTurnedAbout() {
      nubj_line l = line(100, 100, 300, 100);
      answer(dialog("Choose between creating the rotation axis"), "Typed (In/Out): the cosine directors");
      // Cosines 0, 0, 1 make the axis normal to the paper, and its origin XX0 comes out as 200,
      // the middle of the selected line.
      fill(open(), "0", "0", "1");
      assertEquals(1, nubj.nx3, 0.01);
      assertEquals(200, nubj.XX0, 0.01);
      fill("Choose the Transformation", 13, "90");
      // Entry 13 with 90 turns the line about that axis and puts (100,100) at (200,0), as the
      // plain rotation did.
      assertEquals(200, l.xd[0], 0.01);
      assertEquals(0, l.yd[0], 0.01);
   }

   @Test
   public void keyLettersDoWhatTheirButtonsDo() throws Exception {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      drag(300, 100, 400, 200);
      key(KeyEvent.VK_O, 0);
      // 'o' alone grows the grid to 10, and Ctrl-O shrinks it back to 0.
      assertEquals(10, paper.grid);
      key(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
      assertEquals(0, paper.grid);
      // 'd' leaves a single group object.
      key(KeyEvent.VK_D, 0);
      assertEquals(1, count());
      assertTrue(first().gru);
      key(KeyEvent.VK_P, 0);
      answer(open(), "Cancel");
      // 'p' opens a dialog whose Cancel leaves numarr at 0.
      assertEquals(0, first().numarr);
      key(KeyEvent.VK_E, 0);
      Window d = open();
      JTextField field = nth(d, JTextField.class, 0);
      // Waits up to two seconds for the field to take focus, then passes an empty task through edt
      // before the field is read, so an 'e' that reached the field would show up there.
      for(int i = 0; i < 100 && !field.isFocusOwner(); i++) Thread.sleep(20);
      edt(() -> {});
      assertEquals("the letter stays out of the dialog", "", field.getText());
      fill(d, "X1");
      // OK stores the typed text in paper.text.
      assertEquals("X1", paper.text);
   }
}
