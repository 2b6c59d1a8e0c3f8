import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The program as main joins it, for the tests: toolbar buttons clicked, mouse events dispatched on
 * the paper, the paper painted after each event as the screen is, and dialogs answered.
 */
public class ui {

   static drawpaper paper;
   static tools bar;
   static BufferedImage image = new BufferedImage(900, 1180, BufferedImage.TYPE_INT_RGB);

   @BeforeClass
   public static void start() throws Exception {
      // Static fields outlive the class, so the program is started only once per JVM.
      if(paper != null) return;
      drawpaper.main(new String[0]);
      // An empty task returns only after everything queued on the event thread before it has run,
      // such as windows that main set up.
      SwingUtilities.invokeAndWait(() -> {});
      for(Frame f : Frame.getFrames()) find(f);
      assertNotNull(paper);
      assertNotNull(bar);
   }

   static void find(Component c) {
      if(c instanceof drawpaper) paper = (drawpaper) c;
      if(c instanceof tools) bar = (tools) c;
      if(c instanceof Container)
         for(Component k : ((Container) c).getComponents()) find(k);
   }

   static void edt(Runnable r) {
      try {
         SwingUtilities.invokeAndWait(r);
      } catch(Exception e) {
         throw new RuntimeException(e);
      }
   }

   /** The toolbar button whose tooltip starts with the given text. */
   static JButton tool(String tip) {
      // Every toolbar component must be a JButton with a tooltip, or this throws.
      for(Component c : bar.getComponents())
         if(((JButton) c).getToolTipText().startsWith(tip)) return (JButton) c;
      throw new AssertionError("no button " + tip);
   }

   static void button(String tip) {
      edt(() -> tool(tip).doClick());
      edt(() -> paper.paint(image.getGraphics()));
   }

   /** Clicks the toolbar button as the user does, and gives the dialog that it opens. */
   static Window dialog(String tip) {
      // The click is queued rather than waited for, because a modal dialog's click does not return
      // until the dialog closes.
      SwingUtilities.invokeLater(() -> tool(tip).doClick());
      return open();
   }

   /** The dialog showing now, waited for. */
   static Window open() {
      // Polls up to 100 times at 50 ms each, about five seconds.
      for(int i = 0; i < 100; i++) {
         for(Window w : Window.getWindows())
            if(w instanceof Dialog && w.isShowing()) return w;
         try {
            Thread.sleep(50);
         } catch(InterruptedException e) {}
      }
      throw new AssertionError("no dialog");
   }

   /** Presses the dialog's button with this text, then waits until the command has finished and paints. */
   static void answer(Window d, String text) {
      edt(() -> {
         AbstractButton b = part(d, AbstractButton.class, text);
         assertNotNull("no button " + text, b);
         b.doClick();
      });
      edt(() -> paper.paint(image.getGraphics()));
   }

   /** The first component of the class inside c (with this text, for buttons). */
   static <T> T part(Component c, Class<T> k, String text) {
      if(k.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return k.cast(c);
      if(c instanceof Container)
         for(Component i : ((Container) c).getComponents()) {
            T t = part(i, k, text);
            if(t != null) return t;
         }
      return null;
   }

   /** Right-clicks each (x,y), adding the object there to the selection. */
   static void select(int... xy) {
      // Takes x,y pairs, and an odd count throws.
      for(int i = 0; i < xy.length; i += 2) rightDrag(xy[i], xy[i + 1], xy[i], xy[i + 1]);
   }

   /** A press on bare paper clears the selection. */
   static void clear() {
      // Assumes nothing is ever drawn near this corner of the 900×1180 image.
      rightDrag(830, 1170, 830, 1170);
   }

   static void mouse(int id, int x, int y, int button) {
      int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
      // As in real AWT events, a release carries no button-down mask and a drag names no button.
      MouseEvent e = new MouseEvent(paper, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : mask,
            x, y, 1, false, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button);
      edt(() -> {
         paper.dispatchEvent(e);
         // Painted into image so that inked sees the result of each event.
         paper.paint(image.getGraphics());
      });
   }

   /** Press, drag and release with one button. */
   static void stroke(int button, int x0, int y0, int x1, int y1) {
      mouse(MouseEvent.MOUSE_PRESSED, x0, y0, button);
      // A click sends no drag event.
      if(x1 != x0 || y1 != y0) mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, button);
      mouse(MouseEvent.MOUSE_RELEASED, x1, y1, button);
   }

   static void drag(int x0, int y0, int x1, int y1) {
      stroke(MouseEvent.BUTTON1, x0, y0, x1, y1);
   }

   static void click(int x, int y) {
      stroke(MouseEvent.BUTTON1, x, y, x, y);
   }

   static void rightDrag(int x0, int y0, int x1, int y1) {
      stroke(MouseEvent.BUTTON3, x0, y0, x1, y1);
   }

   /** Something drawn on or next to the pixel (x,y). */
   static boolean inked(int x, int y) {
      // Checks the 3×3 square around (x,y), ignoring alpha, so x and y must be at least 1 pixel
      // inside the image.
      for(int i = -1; i <= 1; i++)
         for(int j = -1; j <= 1; j++)
            if((image.getRGB(x + i, y + j) & 0xffffff) != 0xffffff) return true;
      return false;
   }

   static int count() {
      int n = 0;
      for(nubj o = drawpaper.glist.ghead; o != null; o = o.next) n++;
      return n;
   }

   static nubj first() {
      return drawpaper.glist.ghead;
   }

   @Before
   public void reset() {
      button("Delete all and Reset");
   }
}
