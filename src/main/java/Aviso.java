import java.io.Serializable;

import javax.swing.JOptionPane;

/**
 * Notice held by every nubj and saved with it: tells the user that a transformation is not applied
 * to the figure.
 */
public class Aviso implements Serializable {

   /**
    * The dialog shows only when show is true, and it has no parent window.
    */
   public void mostrar(boolean show) {
      if(show) JOptionPane.showMessageDialog(null, "This transformation is not applied to this figure");
   }
}
