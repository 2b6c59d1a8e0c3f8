import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Text put on the paper (toolbar mode 6): texto with the left end of its baseline at (xd[0], yd[0]),
 * in its TeX font type (cmr10 when none is set). Its box, kept in xmin..ymax, selects it.
 */
class nubj_texto extends nubj {

   nubj_texto(int x, int y, String texto, Color c, nubj_list l) {
      super(l);
      xd[0] = x;
      yd[0] = y;
      this.texto = texto;
      cl = c;
      // Select 3 paints the text red while it is placed, and objects(true) does not count it
      // because that method looks for 1.
      select = 3;
   }

   public void paint(Graphics g) {
      FontMetrics m = g.getFontMetrics();
      // The box comes from the font in use at paint time, so selection uses the box of the last
      // paint.
      xmin = (int) xd[0];
      xmax = xmin + m.stringWidth(texto);
      ymin = (int) yd[0] - m.getAscent();
      ymax = (int) yd[0] + m.getDescent();
      g.setColor(select != 0 ? Color.red : cl);
      g.drawString(texto, (int) xd[0], (int) yd[0]);
      g.setColor(cl);
   }

   public void metapost(BufferedWriter w) {
      try {
         w.write("loc:=(" + cl.getRed() / 255f + "," + cl.getGreen() / 255f + "," + cl.getBlue() / 255f + ");\n");
         // An empty type is written as cmr10.
         w.write("label.urt(\"" + texto + "\" infont \"" + (type.isEmpty() ? "cmr10" : type) + "\", (" + (float) (xd[0] / uesc)
               + "u," + (1180f - (float) (yd[0] / uesc)) + "u)) withcolor loc;\n");
      } catch(IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   public boolean selectobj(int x, int y) {
      if(x >= xmin && x <= xmax && y >= ymin && y <= ymax) {
         select = 1;
         return true;
      }
      return false;
   }

   public boolean selectrect(int x0, int y0, int x1, int y1) {
      // The box must lie strictly inside the band; touching its edge does not select the text.
      if(x0 < xmin && x1 > xmax && y0 < ymin && y1 > ymax) {
         select = 1;
         return true;
      }
      return false;
   }

   public void moveobj(int dx, int dy) {
      xd[0] += dx;
      yd[0] += dy;
      // The box moves along, so the text can be selected before the next paint.
      xmin += dx;
      xmax += dx;
      ymin += dy;
      ymax += dy;
   }

   /** While it is being placed, the text follows the pointer. */
   public void movepoint(int dx, int dy) {
      moveobj(dx, dy);
   }
}
