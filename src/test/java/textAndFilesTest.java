/*
 * Exercises the text tool, the MetaPost export and its compile step, saving and reopening a
 * drawing, pasting paths read back from PostScript, and the exit script. view() runs the GhostView
 * command, which must leave a fresh temp.1 and a temp.log with no error lines. Several tests then
 * read temp.mp or temp.1 directly. Dialogs are driven through fill and metapost from
 * transformCommandsTest, and segments through paletteTest.palette.
 */
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.Test;

/** Text, the MetaPost view, saving and opening, the PostScript paste and the exit script. */
public class textAndFilesTest extends ui {

   /**
    * Working files in the current directory: the GhostView command writes them and the exit script
    * removes them.
    */
   static final File MP = new File("temp.mp"), PS = new File("temp.1"), LOG = new File("temp.log");

   /** Opens the command's file chooser and approves the file. */
   static void choose(String tip, File f) {
      Window d = dialog(tip);
      edt(() -> {
         JFileChooser c = part(d, JFileChooser.class, null);
         c.setSelectedFile(f);
         // approveSelection fires the chooser's approve action as its button would; the paper is
         // then repainted so that pixel checks see what was loaded.
         c.approveSelection();
      });
      edt(() -> paper.paint(image.getGraphics()));
   }

   /** The GhostView button: temp.mp compiled by mpost into temp.1. */
   static void view() throws Exception {
      // The file is deleted first, so its existence afterwards proves this run produced it.
      PS.delete();
      button("Open GhostView");
      assertTrue("mpost made temp.1", PS.exists());
      // A MetaPost log starts each error line with '!', so any such line fails the test with that
      // line as the message.
      for(String line : Files.readAllLines(LOG.toPath()))
         assertFalse(line, line.startsWith("!"));
   }

   @Test
   public void textIsPutAtEachClickAndWrittenAsALabel() throws Exception {
      transformCommandsTest.fill("Puts text written on screen", "Hello");
      // After OK the paper is in status 6, and each click then places one copy of the text.
      assertEquals(6, paper.status);
      click(100, 200);
      click(300, 200);
      assertEquals(2, count());
      nubj_texto t = (nubj_texto) first();
      assertEquals("Hello", t.texto);
      assertEquals(0, t.select);
      assertTrue(inked(105, 196));
      // The label's y is flipped: screen y 200 is written as 980u, while x stays 100.
      assertTrue(transformCommandsTest.metapost(t).contains("label.urt(\"Hello\" infont \"cmr10\", (100.0u,980.0u)) withcolor loc;"));
      select(110, 195);
      rightDrag(110, 195, 130, 215);
      // Dragging the selected text by 20 moves its anchor from 100 to 120.
      assertEquals(120, t.xd[0], 0.01);
      answer(dialog("Puts text written on screen"), "Cancel");
      click(100, 500);
      assertEquals("a cancelled text puts nothing", 2, count());
   }

   @Test
   public void fontOfTheSelectedText() throws Exception {
      transformCommandsTest.fill("Puts text written on screen", "Hello");
      click(100, 200);
      select(110, 195);
      // Index 1 of the font list sets cmbx10 both on the object and in its exported label.
      transformCommandsTest.fill("Select Special Font", 1);
      assertEquals("cmbx10", first().type);
      assertTrue(transformCommandsTest.metapost(first()).contains("infont \"cmbx10\""));
   }

   @Test
   public void everyKindOfObjectAndArrowCompiles() throws Exception {
      button("Draws a Line");
      drag(50, 50, 150, 50);
      click(150, 50);
      button("Draws a Rectangle");
      drag(200, 50, 300, 100);
      button("Draws an Oval");
      drag(350, 50, 450, 100);
      button("Draws a Polygon");
      drag(500, 50, 600, 50);
      click(550, 100);
      click(550, 100);
      button("Draws a Bezier Curve");
      drag(50, 200, 100, 150);
      click(150, 150);
      click(200, 200);
      click(200, 200);
      button("Draws an Arc");
      drag(300, 200, 350, 200);
      click(300, 150);
      click(300, 150);
      button("Draws a Circle (using 4");
      drag(450, 200, 500, 200);
      button("Draws a Point");
      click(600, 200);
      button("Draws a Circle convertible");
      drag(100, 350, 150, 350);
      select(100, 310);
      // List index 1 and 3 turns make the circle a spiral before the export.
      transformCommandsTest.fill("Changes the Circle to a Spiral", 1, "3");
      clear();
      // Picking inside the rectangle and the oval groups them, so a group is part of the export
      // too.
      select(250, 75, 400, 75);
      button("Groupe selected Objects");
      transformCommandsTest.fill("Puts text written on screen", "Figure");
      click(300, 350);
      for(int style = 0; style <= 6; style++) {
         clear();
         button("Draws a simple line");
         drag(100, 500 + 50 * style, 300, 450 + 50 * style);
         select(200, 475 + 50 * style);
         // Styles 0 to 6 each get their own line, 50 apart. The lists get varied indices: style%6
         // and 5-style%6 run in opposite directions, style%3 repeats, and the checkbox is on.
         transformCommandsTest.fill("Click to launch the arrow-chooser", style, style % 6, 5 - style % 6, style % 3, style % 3, true);
      }
      view();
      // After the compile the paper is back in status 0.
      assertEquals(0, paper.status);
      // temp.mp opens with the fixed prologue, unit and colour declarations before beginfig(1).
      assertTrue(new String(Files.readAllBytes(MP.toPath())).startsWith("prologues:=3; u:=0.708bp; color loc, col; beginfig(1);"));
   }

   @Test
   public void savedDrawingOpensAgainAndThePaletteBuildsOnIt() throws Exception {
      button("Draws an Oval");
      drag(100, 100, 300, 200);
      button("Draws a Point");
      click(400, 100);
      click(600, 100);
      File f = File.createTempFile("drawing", "");
      choose("Save the Drawing", f);
      // Saving writes the MetaPost file next to the chosen name, with .mp added.
      assertTrue(new File(f.getPath() + ".mp").exists());
      button("Delete all and Reset");
      choose("Open to select the file", f);
      // Reopening rebuilds the oval first, with width 200 from the 100..300 drag, followed by both
      // points.
      assertEquals(3, count());
      assertSame("ov", first().nombre);
      assertEquals(200, ((nubj_oval) first()).w);
      select(400, 100, 600, 100);
      nubj l = paletteTest.palette(paletteTest.SEGMENT);
      assertSame("li", l.nombre);
      // As in the palette tests, point 1 of the new segment is the first point picked, at x 400.
      assertEquals(400, l.xd[1], 1);
   }

   @Test
   public void pastedPostScriptPathsLandWhereTheyWereDrawn() throws Exception {
      button("Draws a Line");
      drag(100, 100, 300, 100);
      click(300, 300);
      click(300, 300);
      button("Draws a Bezier Curve");
      drag(400, 300, 450, 200);
      click(550, 200);
      click(600, 300);
      click(600, 300);
      transformCommandsTest.fill("Puts text written on screen", "Labels make no path");
      click(100, 500);
      click(300, 500);
      view();
      button("Delete all and Reset");
      choose("Open a PostScript File", PS);
      button("Paste the image choosed");
      // The label gives no path, so the paste yields only the polyline and the Bezier.
      assertEquals(2, count());
      nubj_qbrd q = (nubj_qbrd) first();
      // The polyline's points are (100,100), (300,100) and (300,300).
      assertEquals(3, q.pointCount);
      assertEquals(300, q.xd[1], 1);
      assertEquals(300, q.yd[2], 1);
      nubj_anyclose b = (nubj_anyclose) q.next;
      // The Bezier keeps the four points drawn: (400,300), (450,200), (550,200) and (600,300).
      assertEquals(4, b.n);
      assertEquals(450, b.xd[1], 1);
      assertEquals(200, b.yd[1], 1);
      assertEquals(300, b.yd[3], 1);
      // a closed line of 600 points and a closed curve of 16 segments, 49 points
      StringBuilder ps = new StringBuilder("100 100 moveto\n");
      // After the moveto come 598 linetos, with x swinging between 100 and 150 and y rising by 1
      // each time; that is 599 points drawn, and the assertion expects 600 once closepath is
      // counted.
      for(int i = 1; i < 599; i++) ps.append(100 + i % 2 * 50).append(' ').append(100 + i).append(" lineto\n");
      ps.append("closepath stroke\n400 500 moveto\n");
      for(int k = 1; k <= 16; k++) {
         // Each curveto spans pi/8 of a circle of radius 100 about (300,500), with its controls at
         // the thirds. The 16 curves end back at the moveto point (400,500), and 1 + 16 × 3 gives
         // 49 points.
         for(double a : new double[] { k - 2 / 3.0, k - 1 / 3.0, k })
            ps.append(Math.round(300 + 100 * Math.cos(a * Math.PI / 8))).append(' ').append(Math.round(500 + 100 * Math.sin(a * Math.PI / 8))).append(' ');
         ps.append("curveto\n");
      }
      File f = new File("temp.long.ps");
      Files.write(f.toPath(), (ps + "stroke\n").getBytes());
      button("Delete all and Reset");
      choose("Open a PostScript File", f);
      button("Paste the image choosed");
      // The file is removed as soon as the paste has read it.
      f.delete();
      assertEquals(600, ((nubj_qbrd) first()).pointCount);
      assertEquals(49, ((nubj_anyclose) first().next).n);
      view();
      String mp = new String(Files.readAllBytes(MP.toPath()));
      assertTrue("the line is closed", mp.contains("--cycle;"));
      assertTrue("the curve is closed", mp.contains(" .. cycle;"));
   }

   @Test
   public void exitScriptRemovesTheTemporaryFiles() throws Exception {
      // createNewFile leaves existing files in place, so all three exist either way before the
      // script runs.
      for(File f : new File[] { MP, PS, LOG }) f.createNewFile();
      // as the exit button runs it
      assertEquals(0, Runtime.getRuntime().exec("/bin/bash scripts/sale").waitFor());
      assertFalse(MP.exists() || PS.exists() || LOG.exists());
   }
}
