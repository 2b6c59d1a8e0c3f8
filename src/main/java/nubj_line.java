import java.awt.Color;

/**
 * Simple line for geometrical attachements (toolbar mode 11): a free two-point nubj_linea tagged
 * "line", which the palette pairs with "li" lines.
 */
class nubj_line extends nubj_linea {

   nubj_line(int x, int y, Color c0, nubj_list pl) {
      super(x, y, c0, pl);
      // The palette matches on this tag; the shape itself is nubj_linea's.
      nombre = "line";
   }
}
