/*
 * Drives each palette command the way a user would. Objects are drawn and selected through the
 * mouse helpers, a palette button is clicked by its index, and the object the command appended at
 * the tail of the drawing's list is returned. Its points are then checked against coordinates
 * worked out by hand. Segments built by line() feed the later commands, and palette() and SEGMENT
 * are also used by the file tests on a reopened drawing.
 */
import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/** Each palette button on objects drawn and selected with the mouse, as the palette's order lists them. */
public class paletteTest extends ui {

   /**
    * Indexes of the buttons inside the palette's first panel, in the order that panel holds them;
    * INTERSECTION2 sits last, after CIRCLE.
    */
   static final int SEGMENT = 0, PERPENDICULAR = 1, MIDPOINT = 2, INTERSECTION = 3, BISECTOR = 4, CIRCLE_CUT1 = 5,
         CIRCLE_CUT2 = 6, TANGENT_CW = 7, TANGENT_ACW = 8, TANGENTS = 9, OVAL_CUT1 = 10, OVAL_CUT2 = 11, OVAL_LINE1 = 12,
         OVAL_LINE2 = 13, CIRCLE = 14, INTERSECTION2 = 15;

   static nubj palette(int i) {
      // doClick runs the button's action as a real press would, and the paper is then painted into
      // image so that later pixel reads show the new object.
      edt(() -> ((JButton) ((JPanel) bar.palette.getContentPane().getComponent(0)).getComponent(i)).doClick());
      edt(() -> paper.paint(image.getGraphics()));
      // The result is whatever ends the list; if a command adds nothing, the previous tail comes
      // back, which the simple-line intersection test relies on.
      return drawpaper.glist.gtail;
   }

   static void point(int x, int y) {
      button("Draws a Point");
      click(x, y);
   }

   /** An "li" line: the segment between two points drawn there. */
   static nubj_linea line(int x0, int y0, int x1, int y1) {
      point(x0, y0);
      point(x1, y1);
      // Clearing before the select means only the two points picked next go to the segment
      // command.
      clear();
      select(x0, y0, x1, y1);
      // The segment keeps its points in reverse order of selection: xd[0] is the second point
      // picked, as the first test asserts.
      nubj_linea l = (nubj_linea) palette(SEGMENT);
      clear();
      return l;
   }

   static void selectAll() {
      // A right-button band from near the top-left corner to (839,1179) takes in every object
      // these tests draw.
      rightDrag(1, 1, 839, 1179);
   }

   /** The object's point, to the pixel that the lines keep. */
   static void at(nubj o, int index, double x, double y) {
      assertEquals(x, o.xd[index], 1);
      assertEquals(y, o.yd[index], 1);
   }

   @Test
   public void segmentJoinsTwoPointsAndFollowsThem() {
      nubj_linea l = line(100, 100, 300, 100);
      assertSame("li", l.nombre);
      at(l, 0, 300, 100);
      at(l, 1, 100, 100);
      assertTrue(inked(200, 100));
      // the point alone, by a rubber band, then dragged by its handle
      rightDrag(290, 90, 310, 110);
      rightDrag(300, 100, 300, 150);
      // Only point 0 moved, by 50, so the midpoint is now ((100+300)/2, (100+150)/2) = (200,125);
      // ink there shows the segment was redrawn along with it.
      at(l, 0, 300, 150);
      assertTrue(inked(200, 125));
   }

   @Test
   public void perpendicularFromAPointToALine() {
      nubj_linea l = line(100, 300, 500, 300);
      point(200, 100);
      clear();
      // The second pick, (400,300), lies on the line away from the point, so it selects the line.
      select(200, 100, 400, 300);
      nubj p = palette(PERPENDICULAR);
      assertNotSame(l, p);
      at(p, 0, 200, 100);
      // The foot of the perpendicular from (200,100) to the horizontal y=300 keeps the point's x.
      at(p, 1, 200, 300);
   }

   @Test
   public void lineFromAPointToTheMidpoint() {
      line(100, 300, 500, 300);
      point(200, 100);
      clear();
      select(200, 100, 400, 300);
      nubj m = palette(MIDPOINT);
      at(m, 0, 200, 100);
      // (300,300) is the middle of x 100..500 on y=300.
      at(m, 1, 300, 300);
   }

   @Test
   public void intersectionOfTwoLines() {
      line(100, 100, 300, 300);
      line(100, 300, 300, 100);
      selectAll();
      nubj p = palette(INTERSECTION);
      assertSame("pu", p.nombre);
      // The diagonals y=x and y=400-x cross at (200,200).
      at(p, 0, 200, 200);
   }

   @Test
   public void intersectionOfAnLiAndALaterSimpleLine() {
      line(100, 100, 300, 300);
      button("Draws a simple line");
      drag(100, 300, 300, 100);
      selectAll();
      // For an li and a later simple line, INTERSECTION appends nothing, so the tail is still the
      // simple line; INTERSECTION2 gives the crossing for this pair.
      assertSame(palette(INTERSECTION).nombre, "line");
      at(palette(INTERSECTION2), 0, 200, 200);
   }

   @Test
   public void bisectorOfTwoLines() {
      line(100, 400, 500, 400);
      line(100, 100, 500, 500);
      selectAll();
      nubj b = palette(BISECTOR);
      at(b, 0, 400, 400);
      // y=400 and the diagonal y=x meet at (400,400) at 45 degrees, so the bisector slopes at half
      // of that, pi/8, about 0.414.
      assertEquals(Math.tan(Math.PI / 8), (b.yd[1] - b.yd[0]) / (b.xd[1] - b.xd[0]), 0.01);
      // a vertical line has no slope
      reset();
      line(100, 400, 500, 400);
      line(300, 100, 300, 500);
      selectAll();
      b = palette(BISECTOR);
      at(b, 0, 300, 400);
      // The horizontal and vertical lines meet at (300,400) at 90 degrees; the bisector runs at
      // 45, slope magnitude 1, with either sign accepted.
      assertEquals(1, Math.abs((b.yd[1] - b.yd[0]) / (b.xd[1] - b.xd[0])), 0.01);
   }

   /** A horizontal line through a spiral-circle of centre (300,300) and radius 100. */
   static void circleAndLine() {
      button("Draws a Circle convertible");
      // Dragging from the centre to the rim sets the radius to the drag's length, 100.
      drag(300, 300, 400, 300);
      line(100, 300, 500, 300);
      selectAll();
   }

   @Test
   public void firstIntersectionWithASpiralCircle() {
      circleAndLine();
      // The line y=300 through the centre meets the circle at x=200 and x=400; the first cut is
      // the left one.
      at(palette(CIRCLE_CUT1), 0, 200, 300);
      // a vertical line has no slope
      reset();
      button("Draws a Circle convertible");
      drag(300, 300, 400, 300);
      line(300, 100, 300, 500);
      selectAll();
      // The vertical x=300 has its first cut at the top, y=200.
      at(palette(CIRCLE_CUT1), 0, 300, 200);
   }

   @Test
   public void secondIntersectionWithASpiralCircleFollowsTheCircle() {
      circleAndLine();
      nubj p = palette(CIRCLE_CUT2);
      at(p, 0, 400, 300);
      clear();
      // the circle's rim handle, dragged out to radius 150
      select(300, 220);
      rightDrag(400, 300, 450, 300);
      // With the centre at x 300 and the rim now at 450, the right cut moves to (450,300), so the
      // cut tracks the circle.
      at(p, 0, 450, 300);
   }

   /** A point (300,100) above a spiral-circle of centre (300,300) and radius 100: tangent points (300 -+ 86.6, 250). */
   static void circleAndPoint() {
      button("Draws a Circle convertible");
      drag(300, 300, 400, 300);
      // The point is 200 from the centre and the radius is 100, so cos = 100/200 puts each tangent
      // point 60 degrees off the vertical: x = 300 -+ 100 sin 60 and y = 300 - 100 cos 60 = 250.
      point(300, 100);
      selectAll();
   }

   @Test
   public void clockwiseTangent() {
      circleAndPoint();
      nubj t = palette(TANGENT_CW);
      at(t, 0, 300, 100);
      // Point 0 is the outer point, and point 1 is the left tangent point for the clockwise
      // command.
      at(t, 1, 213.4, 250);
   }

   @Test
   public void antiClockwiseTangent() {
      circleAndPoint();
      // The anticlockwise command touches on the right.
      at(palette(TANGENT_ACW), 1, 386.6, 250);
   }

   @Test
   public void bothTangents() {
      circleAndPoint();
      nubj_tangen t = (nubj_tangen) palette(TANGENTS);
      at(t, 1, 213.4, 250);
      // Both segments are in one object; points 1 and 3 are the two tangent points.
      at(t, 3, 386.6, 250);
      // (256,175) and (343,175) lie near the middles of the two segments: (300+213.4)/2 and
      // (100+250)/2.
      assertTrue(inked(256, 175));
      assertTrue(inked(343, 175));
   }

   /** A horizontal line through an oval of centre (300,300), 400 wide and 200 high. */
   static void ovalAndLine() {
      button("Draws an Oval");
      // Corners (100,200) and (500,400) give centre (300,300), half width 200 and half height 100.
      drag(100, 200, 500, 400);
      line(50, 300, 550, 300);
      selectAll();
   }

   @Test
   public void firstIntersectionWithAnOval() {
      ovalAndLine();
      // The line y=300 meets the oval at x = 300 -+ 200; the first cut is x=100.
      at(palette(OVAL_CUT1), 0, 100, 300);
      // a vertical line has no slope
      reset();
      button("Draws an Oval");
      drag(100, 200, 500, 400);
      line(300, 100, 300, 500);
      selectAll();
      // The vertical x=300 meets the oval at y = 300 -+ 100; the first cut is the top, 200.
      at(palette(OVAL_CUT1), 0, 300, 200);
   }

   @Test
   public void secondIntersectionWithAnOval() {
      ovalAndLine();
      at(palette(OVAL_CUT2), 0, 500, 300);
   }

   /** A point (300,100) above a round oval of centre (300,300) and radius 100. */
   static void ovalAndPoint() {
      button("Draws an Oval");
      // A 200 by 200 box makes the oval round, so the tangent numbers worked out for
      // circleAndPoint apply here.
      drag(200, 200, 400, 400);
      point(300, 100);
      selectAll();
   }

   @Test
   public void firstLineFromAPointToAnOval() {
      ovalAndPoint();
      // The first oval line ends on the right tangent point, unlike TANGENT_CW, which touches on
      // the left.
      at(palette(OVAL_LINE1), 1, 386.6, 250);
   }

   @Test
   public void secondLineFromAPointToAnOval() {
      ovalAndPoint();
      nubj l = palette(OVAL_LINE2);
      at(l, 0, 300, 100);
      at(l, 1, 213.4, 250);
   }

   @Test
   public void spiralCircleFromTwoPoints() {
      point(300, 300);
      point(400, 300);
      selectAll();
      nubj_mpcircle c = (nubj_mpcircle) palette(CIRCLE);
      assertEquals(400, c.x0);
      assertEquals(100, c.R);
      // (400,200) lies one radius above (400,300), where x0 and the second point sit.
      assertTrue(inked(400, 200));
   }
}
