/*
 * Builds the drawing program's toolbar as a dark gray panel of icon buttons, each wired straight
 * to the drawpaper held in parent. Buttons act in one of two ways: drawing tools store a numeric
 * mode code in status and push it through parent.newstatus, while command buttons call one of
 * parent's K_ methods, matching the shortcut letter shown in their tooltip. The text and preview
 * buttons do both. parent is never assigned in this class, so it must be set by the owner before
 * any button is clicked, or the listener throws a NullPointerException. The set button opens the
 * palette window instead of talking to parent, and the exit button runs a shutdown script and then
 * ends the JVM.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class tools extends JPanel {

   int n;
   /**
    * Larger button that opens the palette; it is kept in a field because the constructor does not
    * add it to this panel.
    */
   JButton set;
   /**
    * Last drawing mode chosen on this toolbar; it starts at 0, is overwritten by each tool button
    * and is then passed to parent.newstatus. The codes used here are 0, 1 to 7, 9, 11, 12, 13 and
    * 14.
    */
   int status = 0;
   int oldstatus = 0;
   /**
    * Light gray background given to every ordinary button.
    */
   Color back = new Color(210, 210, 210);
   /**
    * Dark gray used as the panel background and as the dark side of every button's bevel borders.
    */
   Color dgray = new Color(60, 60, 60);
   Color cstat = new Color(0, 0, 0);
   /**
    * Line tool icon kept in a field, along with its button lin, while all other icons and buttons
    * are locals of the constructor.
    */
   Icon linea;
   JButton lin;
  /**
   * Receives every command and mode change from the buttons; it is only dereferenced inside
   * listeners, so it only needs to be set before the first click, not before construction.
   */
  drawpaper parent; 
  /**
   * Created eagerly with the panel and reused for every click on set, so whatever state it holds
   * carries over between openings.
   */
  Alternativo palette = new Alternativo();

  /**
   * Loads every icon, creates and wires one button per tool or command, then adds them to the
   * panel in a display order that differs from the creation order. Icon paths are relative to the
   * process's working directory; an ImageIcon whose file cannot be read does not throw but ends up
   * with no image, so a missing file gives a blank button rather than a failure.
   */
  tools() {
	  setBackground(dgray);
	  ImageIcon arcIcon = new ImageIcon("images/arco.gif");
	  ImageIcon gvIcon = new ImageIcon("images/gv.gif");
	  ImageIcon rectangleIcon = new ImageIcon("images/rectangulo.gif");
	  ImageIcon textIcon = new ImageIcon("images/texto.gif");
	  ImageIcon bezierIcon = new ImageIcon("images/bezier.gif");
	  ImageIcon ovalIcon = new ImageIcon("images/ovalo.gif");
	  ImageIcon polygonIcon = new ImageIcon("images/poligono.gif");
	  ImageIcon exitIcon = new ImageIcon("images/newexit.gif");
	  ImageIcon arrowIcon = new ImageIcon("images/flecha.gif");
	  ImageIcon arrowsIcon = new ImageIcon("images/flechas.gif");
	  ImageIcon circleIcon = new ImageIcon("images/circulo.gif");
	  ImageIcon paintIcon = new ImageIcon("images/pinta.gif");
	  ImageIcon openIcon = new ImageIcon("images/newopen.gif");
	  ImageIcon saveIcon = new ImageIcon("images/newsave.gif");
	  ImageIcon fillIcon = new ImageIcon("images/llena.gif");
	  ImageIcon spiralIcon = new ImageIcon("images/espiral.gif");
	  ImageIcon pointIcon = new ImageIcon("images/point.gif");
	  ImageIcon clearIcon = new ImageIcon("images/limpia.gif");
	  ImageIcon deleteIcon = new ImageIcon("images/borra.gif");
	  ImageIcon groupIcon = new ImageIcon("images/agrupa.gif");
	  ImageIcon ungroupIcon = new ImageIcon("images/desagrupa.gif");
	  ImageIcon killIcon = new ImageIcon("images/newkill.gif");
	  ImageIcon cloneIcon = new ImageIcon("images/copia.gif");
	  ImageIcon gridIcon = new ImageIcon("images/malla.gif");
	  ImageIcon postscriptIcon = new ImageIcon("images/newcopy.gif");
	  ImageIcon pasteIcon = new ImageIcon("images/newpaste.gif");
	  ImageIcon circleBezierIcon = new ImageIcon("images/bezicirc.gif");
	  ImageIcon transformIcon = new ImageIcon("images/transf.gif");
	  ImageIcon selectIcon = new ImageIcon("images/select.gif");
	  ImageIcon texIcon = new ImageIcon("images/tex.gif");
	  ImageIcon fontIcon = new ImageIcon("images/sp.gif");
	  ImageIcon dashIcon = new ImageIcon("images/puntos.gif");
	  ImageIcon resetIcon = new ImageIcon("images/reset.jpg");
	  ImageIcon metaIcon = new ImageIcon("images/metap.gif");
	  linea = new ImageIcon("images/recta.gif");
	  // Every button here is a DoubleBorderedButton given a lowered bevel first and a raised bevel
	  // second, both dark gray and white. setSize(30, 30) only holds until the panel is laid out,
	  // because the JPanel's default FlowLayout resizes each component to its preferred size.
	  JButton openButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  openButton.setIcon(openIcon);
	  openButton.setSize(30, 30);
	  openButton.setToolTipText("Open to select the file to load.  (F)");
	  openButton.setBackground(back);
	  openButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Does the same as the F shortcut by calling parent's matching handler; nothing
			  // changes status here.
			  parent.K_F();
		  }
	  });
	  
	  JButton postscriptButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  postscriptButton.setIcon(postscriptIcon);
	  postscriptButton.setSize(30, 30);
	  postscriptButton.setToolTipText("Open a PostScript File  (T)");
	  postscriptButton.setBackground(back);
	  postscriptButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Forwards to the T shortcut handler and leaves the current drawing mode as it was.
			  parent.K_T();
		  }
	  });
	  JButton transformButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  transformButton.setIcon(transformIcon);
	  transformButton.setSize(30, 30);
	  transformButton.setToolTipText("Choose the Transformation  (R)");
	  transformButton.setBackground(back);
	  transformButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Forwards to the R shortcut handler; the transformation choice itself is made on
			  // the parent side.
			  parent.K_R();
		  }
	  });
	  
	  
	  JButton pasteButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  pasteButton.setIcon(pasteIcon);
	  pasteButton.setSize(30, 30);
	  pasteButton.setToolTipText("Paste the image choosed. (V)");
	  pasteButton.setBackground(back);
	  pasteButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Forwards to the V shortcut handler with no change to status.
			  parent.K_V();
		  }
	  });
	  
	  // Kept as the field lin rather than a local, unlike the other buttons.
	  lin = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  lin.setIcon(linea);
	  lin.setSize(30, 30);
	  lin.setToolTipText("Draws a Line with one or many segment");
	  lin.setBackground(back);
	  lin.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 1 is stored in the field first so status stays in step with what was last
			  // sent to parent.
			  status = 1;
			  parent.newstatus(status);
		  }
	  });
	  
	  JButton rectangleButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  rectangleButton.setIcon(rectangleIcon);
	  rectangleButton.setSize(30, 30);
	  rectangleButton.setToolTipText("Draws a Rectangle");
	  rectangleButton.setBackground(back);
	  rectangleButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 2, sent to parent the same way as the line tool.
			  status = 2;
			  parent.newstatus(status);
		  }
	  });
	  JButton ovalButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  ovalButton.setIcon(ovalIcon);
	  ovalButton.setSize(30, 30);
	  ovalButton.setToolTipText("Draws an Oval");
	  ovalButton.setBackground(back);
	  ovalButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 3.
			  status = 3;
			  parent.newstatus(status);
		  }
	  });
	  JButton polygonButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  polygonButton.setIcon(polygonIcon);
	  polygonButton.setToolTipText("Draws a Polygon");
	  polygonButton.setSize(30, 30);
	  polygonButton.setBackground(back);
	  polygonButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 4; setToolTipText and setSize are called in the opposite order from most
			  // buttons, which has no effect on the result.
			  status = 4;
			  parent.newstatus(status);
		  }
	  });
	  
	  JButton bezierButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  bezierButton.setIcon(bezierIcon);
	  bezierButton.setSize(30, 30);
	  bezierButton.setToolTipText("Draws a Bezier Curve, open or closed, short or long");
	  bezierButton.setBackground(back);
	  bezierButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 5, used for both open and closed curves; the button itself does not tell them
			  // apart.
			  status = 5;
			  parent.newstatus(status);
		  }
	  });
	  JButton textButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  textButton.setIcon(textIcon);
	  textButton.setSize(30, 30);
	  textButton.setToolTipText("Puts text written on screen (E)");
	  textButton.setBackground(back);
	  textButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Calls the E shortcut handler before switching to mode 6, so parent runs its text
			  // setup while its mode is still the previous one, then receives the text mode.
			  parent.K_E();
			  status = 6;
			  parent.newstatus(status);
		  }
	  });
	  JButton arrowButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  arrowButton.setIcon(arrowIcon);
	  arrowButton.setSize(30, 30);
	  arrowButton.setToolTipText("Click to launch the arrow-chooser and click once more to paste the arrow");
	  arrowButton.setBackground(back);
	  arrowButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Calls only the P handler and sends no mode, so placing the arrow after the chooser
			  // is left to parent, with status unchanged.
			  parent.K_P();
		  }
	  });
	  
	  JButton ghostviewButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  ghostviewButton.setIcon(gvIcon);
	  ghostviewButton.setSize(30, 30);
	  ghostviewButton.setToolTipText("Open GhostView to see the final drawing and save the file temporarily  (K)");
	  ghostviewButton.setBackground(back);
	  ghostviewButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // After the K handler runs, status is reset to 0 and sent to parent, so no drawing
			  // tool is left active once the preview has been launched.
			  parent.K_K();
			  status = 0;
			  parent.newstatus(status);
		  }
	  });
	  
	  JButton layerButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  layerButton.setIcon(arrowsIcon);
	  layerButton.setSize(30, 30);
	  layerButton.setToolTipText("Select the Layer of an Object  (Q)");
	  layerButton.setBackground(back);
	  layerButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Forwards to the Q handler with no mode change.
			  parent.K_Q();
			  }
		  });
	  JButton circleButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  circleButton.setIcon(circleIcon);
	  circleButton.setSize(30, 30);
	  circleButton.setToolTipText("Draws a Circle convertible to a Spiral");
	  circleButton.setBackground(back);
	  circleButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 9; no button on this toolbar sends 8 or 10.
			  status = 9;
			  parent.newstatus(status);
		  }
	  });
	  JButton exitButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  exitButton.setIcon(exitIcon);
	  exitButton.setSize(30, 30);
	  exitButton.setToolTipText("Closes the program and exit");
	  exitButton.setBackground(back);
	  exitButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		
		  // Run the exit script, trying the Unix shell first and then the Windows variants
		  try {  
			  // The started process is not waited for, so System.exit below can run while the
			  // script is still executing.
			  Runtime.getRuntime().exec("/bin/bash scripts/sale");
		  } catch (IOException e){
				  try {
				  Runtime.getRuntime().exec("cmd.exe /c start scripts\\sale.bat");
				  }catch (IOException e1){
				      try{
				      // If this last attempt also fails, the exception is swallowed and the
				      // program still exits.
				      Runtime.getRuntime().exec("start.exe scripts\\sale.bat");
				      } catch (IOException e2){
										  		 }
				  }
		     }
		      // Reached whichever command started, or none, and always exits with status 0.
		      System.exit(0);
		  }
	  });
	  JButton saveButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
				  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  saveButton.setIcon(saveIcon);
	  saveButton.setSize(30, 30);
	  saveButton.setToolTipText("Save the Drawing to File (W)");
	  saveButton.setBackground(back);
	  saveButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the W handler; the file choice and writing happen in parent.
		  parent.K_W();
		  }
	  });
	  JButton colorButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  colorButton.setIcon(paintIcon);
	  colorButton.setSize(30, 30);
	  colorButton.setToolTipText("Changes the color of a line or contour  (A)");
	  colorButton.setBackground(back);
	  colorButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the A handler, leaving status unchanged.
		  parent.K_A();
		  }
	  });
	  JButton fillButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  fillButton.setIcon(fillIcon);
	  fillButton.setSize(30, 30);
	  fillButton.setToolTipText("Fills closed object with color  (L)");
	  fillButton.setBackground(back);
	  fillButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the L handler; which object gets filled is decided in parent.
		  parent.K_L();
	  }
	  });
	  JButton attachLineButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  attachLineButton.setIcon(metaIcon);
	  attachLineButton.setSize(30, 30);
	  attachLineButton.setToolTipText("Draws a simple line that can be used for geometrical attachements.");
	  attachLineButton.setBackground(back);
	  attachLineButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 11.
			  status = 11;
			  parent.newstatus(status);
		  }
	  });
	  
	  JButton bezierCircleButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  bezierCircleButton.setIcon(circleBezierIcon);
	  bezierCircleButton.setSize(30, 30);
	  bezierCircleButton.setToolTipText("Draws a Circle (using 4 Bezier Curves)");
	  bezierCircleButton.setBackground(back);
	  bezierCircleButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 13.
			  status = 13;
			  parent.newstatus(status);
		  }
	  });
	  
	  JButton arcButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  arcButton.setIcon(arcIcon);
	  arcButton.setToolTipText("Draws an Arc of a Circle");
	  arcButton.setSize(30, 30);
	  arcButton.setBackground(back);
	  arcButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 7, so the mode codes do not follow the order in which buttons are built.
			  status = 7;
			  parent.newstatus(status);
		  }
	  });
	  
	  JButton spiralButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  spiralButton.setIcon(spiralIcon);
	  spiralButton.setSize(30, 30);
	  spiralButton.setToolTipText("Changes the Circle to a Spiral (M)");
	  spiralButton.setBackground(back);
	  spiralButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the M handler rather than sending a mode, so parent decides which circle
		  // to convert.
		  parent.K_M();
	  }
	  });
	  JButton pointButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  pointButton.setIcon(pointIcon);
	  pointButton.setSize(30, 30);
	  pointButton.setToolTipText("Draws a Point");
	  pointButton.setBackground(back);
	  pointButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
			  // Mode 14, the highest code this toolbar sends.
			  status = 14;
			  parent.newstatus(status);
		  }
	  });
	  JButton unfillButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  unfillButton.setIcon(clearIcon);
	  unfillButton.setSize(30, 30);
	  unfillButton.setToolTipText("Unfills selected Object  (B)");
	  unfillButton.setBackground(back);
	  unfillButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the B handler with no mode change.
		  parent.K_B();
	  }
	  });
	  JButton deleteButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  deleteButton.setIcon(deleteIcon);
	  deleteButton.setSize(30, 30);
	  deleteButton.setToolTipText("Delete selected Objects  (X)");
	  deleteButton.setBackground(back);
	  deleteButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the X handler; it acts on the current selection held by parent.
		  parent.K_X();
	  }
	  });
	  JButton groupButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  groupButton.setIcon(groupIcon);
	  groupButton.setSize(30, 30);
	  groupButton.setToolTipText("Groupe selected Objects  (G)");
	  groupButton.setBackground(back);
	  groupButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the G handler.
		  parent.K_G();
	  }
	  });
	  JButton ungroupButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  ungroupButton.setIcon(ungroupIcon);
	  ungroupButton.setSize(30, 30);
	  ungroupButton.setToolTipText("Ungroupe Objects  (U)");
	  ungroupButton.setBackground(back);
	  ungroupButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the U handler.
		  parent.K_U();
	  }
	  });
	  
	  
	  JButton resetButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  resetButton.setIcon(killIcon);
	  resetButton.setSize(30, 30);
	  resetButton.setToolTipText("Delete all and Reset");
	  resetButton.setBackground(back);
	  resetButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  	// Reset is sent as mode 12 through newstatus instead of through a K_ handler, so
		  	// parent must treat code 12 as a command and not as a drawing tool.
		  	status = 12;
		  	parent.newstatus(status);
	  }
	  });
	  
	  JButton cloneButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  cloneButton.setIcon(cloneIcon);
	  cloneButton.setSize(30, 30);
	  cloneButton.setToolTipText("Clone selected Objects & Groups.  (C)");
	  cloneButton.setBackground(back);
	  cloneButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent event) {
		  // Forwards to the C handler.
		  parent.K_C();
	  }
	  });
	  JButton gridButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  gridButton.setIcon(gridIcon);
	  gridButton.setSize(30, 30);
	  gridButton.setToolTipText("Changes the Grid. Changes the sense with CRTL-key  (O)");
	  gridButton.setBackground(back);
	  gridButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event) {
		  // Forwards to the O handler; the CTRL variant named in the tooltip is not checked here,
		  // because the event's modifiers are never read.
		  parent.K_O();
	  }
	  });
	  
	  JButton selectButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  selectButton.setIcon(selectIcon);
	  selectButton.setSize(30, 30);
	  selectButton.setToolTipText("Selects all the Objects and groups them  (D)");
	  selectButton.setBackground(back);
	  selectButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event) {
		  // Forwards to the D handler.
		  parent.K_D();
	  }
	  });
	  
	  JButton dashedButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  dashedButton.setIcon(dashIcon);
	  dashedButton.setSize(30, 30);
	  dashedButton.setToolTipText("Choose Dashed Line  (J)");
	  dashedButton.setBackground(back);
	  dashedButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event) {
		  // Forwards to the J handler.
		  parent.K_J();
	  }
	  });
	  
	  JButton rotationButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  rotationButton.setIcon(texIcon);
	  rotationButton.setSize(30, 30);
	  rotationButton.setToolTipText("Choose between creating the rotation axis graphically (OUT) or inputting the value of the cosine directors (In/Out)   (H)");
	  rotationButton.setBackground(back);
	  rotationButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event) {
		  // Forwards to the H handler; the choice between graphical and typed axis input is made
		  // on the parent side.
		  parent.K_H();
	  }
	  });
	  JButton fontButton = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
			  new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
	  fontButton.setIcon(fontIcon);
	  fontButton.setSize(30, 30);
	  fontButton.setToolTipText("Select Special Font  (Z)");
	  fontButton.setBackground(back);
	  fontButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event) {
		  // Forwards to the Z handler.
		  parent.K_Z();
	  }
	  });
	  // Unlike the other buttons, the bevel colors are given in the opposite order, white then
	  // dark gray, and the background matches the panel. Its 54 by 50 size is only its own setting
	  // until some layout resizes it.
	  set = new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, Color.white, dgray),
			  new BevelBorder(BevelBorder.RAISED, Color.white, dgray));
	  set.setIcon(resetIcon);
      set.setSize(54, 50);
	  set.setBackground(dgray);
      set.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event) {
	     // Only makes the existing palette instance visible; it does not create a new one or
	     // change status.
	     palette.setVisible(true);
	  }
	  });
	  
	  
	  // The order of these add calls fixes the left-to-right order under FlowLayout, with exit
	  // always placed last. set is not in the list, so this panel does not show it.
	  add(transformButton);
	  add(selectButton);
	  add(fontButton);
	  add(rotationButton);
	  add(textButton);
	  add(ghostviewButton);
	  add(attachLineButton);
	  add(arrowButton);
	  add(lin);
	  add(ovalButton);
	  add(rectangleButton);
	  add(bezierCircleButton);
	  add(circleButton);
	  add(spiralButton);
	  add(bezierButton);
	  add(polygonButton);
	  add(pointButton);
	  add(arcButton);
	  add(layerButton);
	  add(dashedButton);
	  add(cloneButton);
	  add(gridButton);
	  add(groupButton);
	  add(ungroupButton);
	  add(unfillButton);
	  add(fillButton);
	  add(colorButton);
	  add(deleteButton);
	  add(openButton);
	  add(saveButton);
	  add(postscriptButton);
	  add(pasteButton);
	  add(resetButton);
	  add(exitButton);
  }
}
