import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Button that shows its second (raised) border normally and its first (lowered) one while pressed.
 */
public class DoubleBorderedButton extends JButton {
   Border down, up;

   DoubleBorderedButton(Border down, Border up) {
      this.down = down;
      this.up = up;
      setBorder(up);
      // The model fires on every press and release, so the border follows the pressed state.
      getModel().addChangeListener(e -> setBorder(getModel().isPressed() ? this.down : this.up));
   }
}
