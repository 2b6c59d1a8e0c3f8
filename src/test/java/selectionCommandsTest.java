/*
 * Checks the toolbar commands that act on the current selection: the colour and fill dialogs,
 * delete, group and ungroup, select-all, clone and the layer dialog. The commands run on
 * rectangles and lines drawn with the mouse. Results are read back from the drawing list, by
 * position from its head or tail, and from pixels of the painted image.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JColorChooser;
import javax.swing.UIManager;

import org.junit.Test;

/** The toolbar's commands on the selected objects: colours, fill, delete, groups, clone and layers. */
public class selectionCommandsTest extends ui {

   /** Three rectangles, each 100 wide, at x 100, 300 and 500. */
   static nubj[] rectangles() {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      drag(300, 100, 400, 200);
      drag(500, 100, 600, 200);
      // Each rectangle goes to the end of the list in drawing order, so the array runs left to
      // right.
      return new nubj[] { first(), first().next, first().next.next };
   }

   static void chooseColour(String tip, Color c) {
      Window d = dialog(tip);
      edt(() -> part(d, JColorChooser.class, null).setColor(c));
      // The OK label comes from UIManager, so the press matches the chooser's own button text in
      // any locale.
      answer(d, UIManager.getString("ColorChooser.okText"));
   }

   static int rgb(int x, int y) {
      // Drops the alpha byte so that colours compare as 0xRRGGBB.
      return image.getRGB(x, y) & 0xffffff;
   }

   @Test
   public void lineColourGoesOnTheSelectedObjectsOnly() {
      nubj[] r = rectangles();
      button("Draws a Polygon");
      drag(100, 400, 200, 400);
      click(150, 500);
      click(150, 500);
      // (150,450) lies inside the triangle (100,400), (200,400), (150,500), so a select there
      // picks the polygon.
      select(150, 150, 150, 450);
      chooseColour("Changes the color of a line", Color.red);
      clear();
      // The first rectangle's top edge and the polygon's base both turn red; the unselected middle
      // rectangle keeps black.
      assertEquals(0xff0000, rgb(150, 100));
      assertEquals(0xff0000, rgb(150, 400));
      assertEquals(Color.black, r[1].cl);
      // a cancelled chooser changes nothing
      select(350, 150);
      answer(dialog("Changes the color of a line"), UIManager.getString("ColorChooser.cancelText"));
      assertEquals(Color.black, r[1].cl);
   }

   @Test
   public void fillAndUnfill() {
      nubj[] r = rectangles();
      select(150, 150);
      chooseColour("Fills closed object", Color.green);
      clear();
      // refill is 1 after a fill and 0 after unfill, and the interior pixel goes green and then
      // back to white.
      assertEquals(1, r[0].refill);
      assertEquals(0x00ff00, rgb(150, 150));
      select(150, 150);
      button("Unfills selected Object");
      clear();
      assertEquals(0, r[0].refill);
      assertEquals(0xffffff, rgb(150, 150));
   }

   @Test
   public void deleteTakesTheSelectedObjectsOut() {
      nubj[] r = rectangles();
      // Picks the first and third rectangles, leaving the middle one as the only object, now at
      // the head.
      select(150, 150, 550, 150);
      button("Delete selected Objects");
      assertEquals(1, count());
      assertSame(r[1], first());
      assertFalse(inked(150, 100));
   }

   @Test
   public void groupMovesAsOneAndUngroupGivesItsMembersBack() {
      nubj[] r = rectangles();
      button("Groupe selected Objects");
      assertEquals("nothing selected, no group", 3, count());
      select(150, 150, 350, 150);
      button("Groupe selected Objects");
      assertEquals(2, count());
      // The new group goes to the tail and holds its two members in order, which leaves r[2] at
      // the head.
      nubj_group g = (nubj_group) drawpaper.glist.gtail;
      assertSame(r[0], g.glist.ghead);
      assertSame(r[1], g.glist.gtail);
      clear();
      // A right-drag from (250,150), between the grouped rectangles, moves both of them down 100,
      // from y0 100 to 200, while the third stays put.
      rightDrag(250, 150, 250, 250);
      assertEquals(200, ((nubj_rect) r[0]).y0);
      assertEquals(200, ((nubj_rect) r[1]).y0);
      assertEquals(100, ((nubj_rect) r[2]).y0);
      button("Ungroupe Objects");
      assertEquals(3, count());
      assertSame(r[2], first());
      // After ungrouping, r[2] is still first and r[0] stays selected.
      assertEquals(1, r[0].select);
   }

   @Test
   public void selectAllGroupsEverything() {
      rectangles();
      button("Selects all the Objects");
      // Select-all leaves a single group object; walking its chain from ghead through next counts
      // the three rectangles.
      assertEquals(1, count());
      assertTrue(first().gru);
      int members = 0;
      for(nubj o = ((nubj_group) first()).glist.ghead; o != null; o = o.next) members++;
      assertEquals(3, members);
   }

   @Test
   public void cloneOfAGroupHoldsCopiesThatMoveAlone() {
      button("Draws a Rectangle");
      drag(100, 100, 200, 200);
      button("Draws a Line");
      drag(300, 100, 400, 200);
      click(400, 200);
      nubj_rect r = (nubj_rect) first();
      nubj_qbrd l = (nubj_qbrd) r.next;
      select(150, 150, 350, 150);
      button("Groupe selected Objects");
      button("Clone selected Objects");
      assertEquals(2, count());
      nubj_group copy = (nubj_group) drawpaper.glist.gtail;
      assertNotSame(r, copy.glist.ghead);
      // The copy sits 10 off the original: its rectangle has x0 110 against 100.
      assertEquals(110, ((nubj_rect) copy.glist.ghead).x0);
      // the copy is selected: drag it away
      rightDrag(150, 150, 150, 450);
      // The 300-pixel drag takes the copy's rectangle and line from y 110 to 410 while the
      // originals stay at 100, so the copy's members are separate objects.
      assertEquals(410, ((nubj_rect) copy.glist.ghead).y0);
      assertEquals(410, (int) copy.glist.gtail.yd[0]);
      assertEquals(100, r.y0);
      assertEquals(100, (int) l.yd[0]);
   }

   @Test
   public void layerFrontAndBack() {
      nubj[] r = rectangles();
      select(150, 150);
      answer(dialog("Select the Layer"), "Front");
      // Front moves the object to the tail; Back moves it to the head, and the others follow in
      // their old order.
      assertSame(r[0], drawpaper.glist.gtail);
      clear();
      select(350, 150);
      answer(dialog("Select the Layer"), "Back");
      assertSame(r[1], first());
      assertSame(r[2], first().next);
   }
}
