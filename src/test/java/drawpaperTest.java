/*
 * Drives the paper through the ui base class. Most tests pick a toolbar mode with a button, then
 * press, drag and click on the paper, and check the objects in drawpaper.glist and what is
 * painted. A left press goes to the mode's tool, while a right press always goes to choose, so
 * right drags select and move in any mode. The expected numbers follow from tracing press, drag
 * and release.
 */
import static org.junit.Assert.*;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.Test;

/** The paper and its drawing tools, selection and moving. */
public class drawpaperTest extends ui {

   @Test
   public void lineTakesPointsUntilDoubleClick() {
      // The drag gives the first two points, (100,100) and (200,100), because a line keeps drawn
      // after release. The clicks add (200,200) and (300,200), and the repeated click ends the
      // line, so four points are counted.
      button("Draws a Line");
      drag(100, 100, 200, 100);
      click(200, 200);
      click(300, 200);
      click(300, 200);
      nubj_qbrd q = (nubj_qbrd) first();
      assertEquals(1, count());
      assertEquals(4, q.pointCount);
      assertEquals(0, q.select);
      assertTrue(inked(150, 100));
      assertTrue(inked(200, 150));
      assertTrue(inked(250, 200));
      // With drawn cleared, this press starts a second line.
      click(400, 400);
      assertEquals(2, count());
   }

   @Test
   public void rectangle() {
      button("Draws a Rectangle");
      drag(100, 100, 300, 200);
      nubj_rect r = (nubj_rect) first();
      assertEquals(300, r.x1);
      assertEquals(200, r.y1);
      assertEquals(0, r.select);
      assertTrue(inked(200, 100));
      assertTrue(inked(300, 150));
      // The rectangle is only outlined, so its inside stays bare paper.
      assertFalse(inked(200, 150));
   }

   @Test
   public void ovalIsDrawnAndWrittenInItsBox() throws Exception {
      button("Draws an Oval");
      drag(100, 100, 300, 200);
      nubj_oval o = (nubj_oval) first();
      // The box 100..300 by 100..200 gives w 200 and h 100. The centre (200,150) is written with y
      // flipped as 1180-150=1030. The midpoint (300,150) of points 1 and 3 is the x axis end, and
      // the midpoint (200,200) of points 1 and 2 is the y axis end, written as 980.
      assertSame("ov", o.nombre);
      assertEquals(200, o.w);
      assertEquals(100, o.h);
      assertTrue(inked(100, 150));
      assertTrue(inked(200, 100));
      // A point just inside the box's corner lies outside the ellipse.
      assertFalse(inked(101, 101));
      StringWriter out = new StringWriter();
      BufferedWriter w = new BufferedWriter(out);
      o.metapost(w);
      w.flush();
      assertTrue(out.toString(), out.toString().contains("(0,0) transformed T=(200.0u,1030.0u);\n(1,0) transformed T=(300.0u,1030.0u);\n"
            + "(0,1) transformed T=(200.0u,980.0u);\na:= fullcircle scaled 2 transformed T;"));
   }

   @Test
   public void polygonClosesOnItself() {
      button("Draws a Polygon");
      drag(100, 100, 200, 100);
      click(150, 200);
      click(150, 200);
      nubj_poly p = (nubj_poly) first();
      // The points are (100,100), (200,100) and (150,200); (125,150) is the middle of the closing
      // edge back to the first point.
      assertEquals(3, p.n);
      assertEquals(0, p.select);
      assertTrue(inked(125, 150));
   }

   @Test
   public void bezierCurve() {
      button("Draws a Bezier Curve");
      drag(100, 500, 150, 400);
      click(250, 400);
      click(300, 500);
      click(300, 500);
      // At t=0.5 the curve is at x=(100+3*150+3*250+300)/8=200 and y=(500+3*400+3*400+500)/8=425.
      // The control point (150,400) itself stays off the curve.
      nubj_anyclose b = (nubj_anyclose) first();
      assertEquals(4, b.n);
      assertEquals(0, b.select);
      assertTrue(inked(200, 425));
      assertFalse(inked(150, 400));
   }

   @Test
   public void arcFromCentreAndTwoRimPoints() {
      button("Draws an Arc");
      drag(400, 400, 500, 400);
      click(400, 300);
      click(400, 300);
      // Centre (400,400), then rim (500,400), then (400,300) above give a quarter on the upper
      // right, where (470,330) lies about 99 from the centre.
      nubj_circ a = (nubj_circ) first();
      assertEquals(3, a.n);
      assertEquals(0, a.select);
      assertTrue(inked(470, 330));
      assertFalse(inked(330, 470));
      // the first rim point level with the centre, the second below it: three quarters, anti-clockwise
      drag(400, 700, 500, 700);
      click(400, 800);
      click(400, 800);
      // (400,600) is the top of this arc, and (470,770) lies in the quarter it leaves out.
      assertTrue(inked(400, 600));
      assertFalse(inked(470, 770));
   }

   @Test
   public void spiralCircle() {
      button("Draws a Circle convertible");
      drag(300, 300, 350, 300);
      nubj_mpcircle c = (nubj_mpcircle) first();
      assertSame("mpc", c.nombre);
      // The drag of 50 from the centre sets the radius, so (300,250) is the top of the circle.
      assertEquals(50, c.R);
      assertEquals(0, c.select);
      assertTrue(inked(300, 250));
   }

   @Test
   public void attachmentLine() {
      button("Draws a simple line");
      drag(100, 100, 300, 300);
      nubj_line l = (nubj_line) first();
      assertSame("line", l.nombre);
      assertEquals(300, (int) l.xd[1]);
      assertEquals(0, l.select);
      assertTrue(inked(200, 200));
   }

   @Test
   public void bezierCircle() {
      button("Draws a Circle (using 4");
      drag(300, 300, 350, 300);
      nubj_circle c = (nubj_circle) first();
      assertEquals(0, c.select);
      assertTrue(inked(250, 300));
      assertTrue(inked(300, 350));
   }

   @Test
   public void point() {
      button("Draws a Point");
      click(200, 200);
      nubj_punto p = (nubj_punto) first();
      assertSame("pu", p.nombre);
      assertEquals(0, p.select);
      assertTrue(inked(200, 200));
   }

   @Test
   public void newToolFinishesTheObjectBeingDrawn() {
      button("Draws a Polygon");
      drag(100, 100, 200, 100);
      button("Draws a Polygon");
      // Choosing a tool again ends the polygon being drawn, with its two points, so the next drag
      // starts a new one.
      assertEquals(0, first().select);
      drag(300, 300, 400, 300);
      assertEquals(2, count());
      assertEquals(2, ((nubj_poly) first()).n);
   }

   @Test
   public void clickAddsToTheSelectionAndBarePaperClearsIt() {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      drag(300, 300, 400, 400);
      drag(500, 500, 600, 600);
      nubj a = first(), b = a.next, c = b.next;
      rightDrag(150, 150, 150, 150);
      rightDrag(350, 350, 350, 350);
      // Each right press inside a rectangle adds it to the selection; the later press on bare
      // paper clears it all.
      assertEquals(1, a.select);
      assertEquals(1, b.select);
      assertEquals(0, c.select);
      assertTrue("selected objects are drawn red", (image.getRGB(150, 100) & 0xff0000) == 0xff0000);
      rightDrag(700, 700, 700, 700);
      assertEquals(0, a.select);
      assertEquals(0, b.select);
   }

   @Test
   public void rubberBandSelectsWhatLiesInside() {
      button("Draws a Point");
      click(100, 100);
      click(200, 200);
      click(300, 300);
      nubj a = first(), b = a.next, c = b.next;
      // The band is dragged backwards, but release takes min and max, so it covers 50..250 and
      // holds the first two points.
      rightDrag(250, 250, 50, 50);
      assertEquals(1, a.select);
      assertEquals(1, b.select);
      assertEquals(0, c.select);
   }

   @Test
   public void dragMovesEverySelectedObjectInModeZero() {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      drag(300, 300, 400, 400);
      drag(500, 500, 600, 600);
      nubj_rect a = (nubj_rect) first(), b = (nubj_rect) a.next, c = (nubj_rect) b.next;
      // the mode that the GhostView button leaves
      edt(() -> paper.newstatus(0));
      // In mode 0 these clicks go to choose as well. The drag of (30,10) moves a and b but not c,
      // so a's corner goes from (100,100) to (130,110) and its top edge now reaches (230,110).
      click(150, 150);
      click(350, 350);
      drag(350, 350, 380, 360);
      assertEquals(130, a.x0);
      assertEquals(110, a.y0);
      assertEquals(330, b.x0);
      assertEquals(500, c.x0);
      assertTrue(inked(230, 110));
   }

   @Test
   public void dragOnAHandleMovesThatPoint() {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      nubj_rect r = (nubj_rect) first();
      rightDrag(150, 150, 150, 150);
      // Once r is selected, a press on its corner handle (200,200) picks that point and the drag
      // moves it by (50,60); release keeps r selected.
      rightDrag(200, 200, 250, 260);
      assertEquals(100, r.x0);
      assertEquals(100, r.y0);
      assertEquals(250, r.x1);
      assertEquals(260, r.y1);
      assertEquals(1, r.select);
   }

   @Test
   public void resetEmptiesTheDrawingAndReturnsToSelection() {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      button("Delete all and Reset");
      assertEquals(0, count());
      // Reset leaves mode 0, so this drag only draws a rubber band.
      drag(100, 100, 200, 200);
      assertEquals(0, count());
      assertFalse(inked(150, 100));
   }

   @Test
   public void paletteButtonOpensThePalette() {
      edt(() -> bar.set.doClick());
      assertTrue(bar.palette.isVisible());
      edt(() -> bar.palette.setVisible(false));
   }
}
