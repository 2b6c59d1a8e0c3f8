/*
 * Builds a hidden palette window of sixteen icon buttons stacked in one column. Each button's
 * listener scans the shared list drawpaper.glist for selected objects, pairs them by their nombre
 * tag, and constructs a new nubj_* object from each matching pair, passing the same list to the
 * constructor. After every construction the overridden repaint refreshes both the palette and,
 * when set, the drawpaper held in parent. The constructor only wires the buttons and keeps the
 * frame invisible, so something outside the class must show it.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

// Tool palette whose buttons build new constructions from the currently selected objects.
public class Alternativo extends JFrame {
    /**
     * Light grey used as the background of every button.
     */
    Color back =new Color(210,210,210);
    /**
     * Dark grey shared by both bevel borders of each button.
     */
    Color dgray=new Color(60,60,60);
    /**
     * Black is applied to the frame background in the constructor.
     */
    Color black=new Color(0,0,0);
    Color white=new Color(255,255,255);

    /**
     * Paper that repaint forwards to; while it is null, repaint refreshes only this frame.
     */
    drawpaper parent;

    /**
     * Creates the icons, builds each button with its listener, then adds them to the panel and
     * packs the frame; listeners read drawpaper.glist only when clicked, so the list need not
     * exist yet.
     */
    Alternativo(){
        super();

        JPanel p=new JPanel();
        // Sixteen rows by one column, one row per button added below; GridLayout gives every cell
        // the same size, so the setSize calls on the panel and buttons don't decide the final
        // layout after pack.
        p.setLayout(new GridLayout(16,1));
        p.setSize(60,460);
        this.setBackground(black);

        // Relative file names, so the images load from the process working directory; a missing
        // file leaves its button with an empty icon rather than failing.
        ImageIcon  p_p =new ImageIcon("images/twopoint.gif");
        ImageIcon  p_l =new ImageIcon("images/twocir.gif");
        ImageIcon  p_pe=new ImageIcon("images/perpen.gif");
        ImageIcon  p_co1 =new ImageIcon("images/cort1.gif");
        ImageIcon  p_co2 =new ImageIcon("images/cort2.gif");
        ImageIcon  p_t1=new ImageIcon("images/tgright.gif");
        ImageIcon  p_t2=new ImageIcon("images/tgleft.gif");
        ImageIcon  p_t3=new ImageIcon("images/tgs.gif");
        ImageIcon  p_b=new ImageIcon("images/medi.gif");
        ImageIcon  p_l1=new ImageIcon("images/inter.gif");
        ImageIcon  p_l2=new ImageIcon("images/intel.gif");
        ImageIcon  p_l3=new ImageIcon("images/intel2.gif");
        ImageIcon  p_i=new ImageIcon("images/bis.gif");
        ImageIcon  p_elp1 =new ImageIcon("images/tgoval1.gif");
        ImageIcon  p_elp2 =new ImageIcon("images/tgoval2.gif");
        ImageIcon  p_l4 =new ImageIcon("images/inlin.gif");

        // Every button gets the same pair of bevel borders, a lowered one and a raised one, built
        // from dgray and white.
        JButton perpendicular =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        perpendicular.setIcon(p_pe);
        perpendicular.setSize(60,30);
        perpendicular.setToolTipText("Draws the perpendicular from selected point to line");
        perpendicular.setBackground(back);
       // Every listener below follows one scheme: an outer walk over the whole list and, for each
       // selected node of one kind, an inner walk over only the nodes after it. For example, with
       // selected nodes in order L1, P1, L2, the outer pass at L1 pairs it with P1, the pass at P1
       // pairs it with L2, and L2 finds nothing after it, so two perpendiculars are made, one per
       // point-line pair.
       perpendicular.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		// ghead is read through the class name, so every listener works on the one list held by
		// drawpaper and unselected objects are simply skipped.
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    // Only select equal to 1 counts; any other value leaves the node out of every
                    // pairing.
                    if(tmp.select==1){
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            // Starting at tmp.next rather than ghead visits each unordered pair
                            // once, so a pair is never built twice and a node is never paired with
                            // itself.
                            tmp2=tmp.next;
	                    while(tmp2!=null){
            			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // The point always goes first and the line second, whichever of
                	            // the two comes first in the list.
                	            new nubj_linea((nubj_punto)tmp2,((nubj_linea)tmp),drawpaper.glist);
			            // repaint runs once per construction and reaches the paper (see repaint below).
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
	                }
	                // Covers a point that comes before its line in the list, the mirror case of
	                // the branch above.
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	        	    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="li"){
                	            new nubj_linea((nubj_punto)tmp,((nubj_linea)tmp2),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
	                }
		    }
		    // Advancing happens for every node, selected or not, so the walk always reaches the
		    // end of the list.
		    tmp=tmp.next;
                }
            }
        });


       JButton midpoint =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
       new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
       midpoint.setIcon(p_b);
       midpoint.setSize(60,30);
       midpoint.setToolTipText("Draws the line from selected point to middle point of selected line");
       midpoint.setBackground(back);
       // Same pairing as perpendicular, but the constructor call adds the int 2 as an extra
       // argument.
       midpoint.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // The extra 2 is the only difference from the perpendicular call,
                	            // so it picks a different nubj_linea construction for the same
                	            // point and line.
                	            new nubj_linea((nubj_punto)tmp2,((nubj_linea)tmp),2,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="li"){
                	            new nubj_linea((nubj_punto)tmp,((nubj_linea)tmp2),2,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
                        }
		    }
		    tmp=tmp.next;
                }
            }
        });


       JButton intersection =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
       new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
       intersection.setIcon(p_l1);
       intersection.setSize(60,30);
       intersection.setToolTipText("Draws the intersected point between two lines");
       intersection.setBackground(back);
       // Pairs a selected "li" with a later selected "li", or a "line" with a later selected "li";
       // in both calls the "li" is cast to nubj_linea.
       intersection.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="li"){
                	            // Each pair of selected "li" lines produces one point; three
                	            // selected lines give three points, one per pair.
                	            new nubj_punto((nubj_linea)tmp2,((nubj_linea)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		        // A "line" node is cast to nubj_line, another class than nubj_linea, and always
		        // comes first in the call.
		        if(tmp.nombre=="line"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="li"){
                	            new nubj_punto((nubj_line)tmp,((nubj_linea)tmp2),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });


        JButton intersection2 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        intersection2.setIcon(p_l4);
        intersection2.setSize(60,30);
        intersection2.setToolTipText("Draws the intersected point between two lines");
        intersection2.setBackground(back);
        // Matches only mixed pairs, one "li" and one "line", in either list order, and always
        // passes the nubj_line first.
        intersection2.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
        		if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				// The later node here is the "line", so tmp2 is the one cast to nubj_line.
				if(tmp2.select==1 && tmp2.nombre=="line"){
                	            new nubj_punto((nubj_line)tmp2,((nubj_linea)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		        if(tmp.nombre=="line"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="li"){
                	            new nubj_punto((nubj_line)tmp,((nubj_linea)tmp2),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });




       JButton bisector =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
       new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
       bisector.setIcon(p_i);
       bisector.setSize(60,30);
       bisector.setToolTipText("Draws the line that bisecs two selected lines.");
       bisector.setBackground(back);
       // One branch is enough because both nodes have the same kind; the inner walk from tmp.next
       // already covers every pair of selected lines.
       bisector.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="li"){
                	            // The later line in the list is passed first and the earlier one
                	            // second.
                	            new nubj_linea((nubj_linea)tmp2,((nubj_linea)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });


        JButton tangents =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        tangents.setIcon(p_t3);
        tangents.setSize(60,30);
        tangents.setToolTipText("Draws two tangents from selected point to spiral-circle");
        tangents.setBackground(back);
	// Creates a nubj_tangen, a separate class from the nubj_linea built by the two single-tangent
	// buttons, from a point and an "mpc" node.
	tangents.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="mpc"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // The point is always passed first and the nubj_mpcircle second,
                	            // whatever their order in the list.
                	            new nubj_tangen((nubj_punto)tmp2,((nubj_mpcircle)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="mpc"){
                	            new nubj_tangen((nubj_punto)tmp,((nubj_mpcircle)tmp2),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });


        JButton tangentClockwise =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        tangentClockwise.setIcon(p_t1);
        tangentClockwise.setSize(60,30);
        tangentClockwise.setToolTipText("Draws the tangent from selected point to spiral-circle in clockwise direction");
        tangentClockwise.setBackground(back);
	tangentClockwise.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        // Both branches hand the same point and circle to nubj_linea; only the
                        // list order in which they are found differs.
                        if(tmp.nombre=="mpc"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // No int argument means the clockwise variant, matching the
                	            // tooltip. tangentAnticlockwise below passes 1 for the anti-clockwise one.
                	            new nubj_linea((nubj_punto)tmp2,((nubj_mpcircle)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="mpc"){
                	            new nubj_linea((nubj_punto)tmp,((nubj_mpcircle)tmp2),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
        }});


        JButton tangentAnticlockwise =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        tangentAnticlockwise.setIcon(p_t2);
        tangentAnticlockwise.setSize(60,30);
        tangentAnticlockwise.setToolTipText("Draws the tangent from selected point to spiral-circle in anti-clockwise direction");
        tangentAnticlockwise.setBackground(back);
	// Identical to tangentClockwise except for the extra argument 1 in both constructor calls.
	tangentAnticlockwise.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="mpc"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // The value 1 picks the anti-clockwise variant, given the same
                	            // argument types as tangentClockwise.
                	            new nubj_linea((nubj_punto)tmp2,((nubj_mpcircle)tmp),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                // Covers the point found before the circle in the list; same call as the
	                // branch above.
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="mpc"){
                	            new nubj_linea((nubj_punto)tmp,((nubj_mpcircle)tmp2),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });

        JButton ovalTangent1 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        ovalTangent1.setIcon(p_elp1);
        ovalTangent1.setSize(60,30);
        ovalTangent1.setToolTipText("Draws the tangent from selected point to spiral-circle in anti-clockwise direction");
        ovalTangent1.setBackground(back);
	// Pairs points with "ov" nodes, cast to nubj_oval; selecting two points and one oval gives two
	// lines, one per point.
	ovalTangent1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        // "ov" objects are cast to nubj_oval. This button passes variant 1 and
                        // ovalTangent2 passes 2; otherwise the two handlers are identical.
                        if(tmp.nombre=="ov"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            new nubj_linea((nubj_punto)tmp2,((nubj_oval)tmp),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="ov"){
                	            // The point found first and the oval found later still go in
                	            // point-then-oval order.
                	            new nubj_linea((nubj_punto)tmp,((nubj_oval)tmp2),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
        	        }
        	        tmp=tmp.next;
                }
            }
        });

        JButton ovalTangent2 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        ovalTangent2.setIcon(p_elp2);
        ovalTangent2.setSize(60,30);
        ovalTangent2.setToolTipText("Draws the tangent from selected point to spiral-circle in anti-clockwise direction");
        ovalTangent2.setBackground(back);
	// Same scan as ovalTangent1; only the variant number passed to nubj_linea changes.
	ovalTangent2.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="ov"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // Variant 2 of the point-to-oval line; ovalTangent1 uses 1 with the same
                	            // arguments.
                	            new nubj_linea((nubj_punto)tmp2,((nubj_oval)tmp),2,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="ov"){
                	            // Mirror branch for a point that precedes its oval in the list.
                	            new nubj_linea((nubj_punto)tmp,((nubj_oval)tmp2),2,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });

        JButton segment =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        segment.setIcon(p_p);
        segment.setSize(60,30);
        segment.setToolTipText("Draws the segment between two selected points.");
        segment.setBackground(back);
        // Works only on points; each pair of selected points gives one segment, so selecting 3
        // points creates 3 segments and 4 points create 6.
        segment.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
			if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // The later point in the list is passed first, the earlier one
                	            // second.
                	            new nubj_linea((nubj_punto)tmp2,((nubj_punto)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }

		    }
		    tmp=tmp.next;
                }
            }
        });

        JButton circle =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        circle.setIcon(p_l);
        circle.setSize(60,30);
        circle.setToolTipText("Draws a spiral-circle using two selected points.");
        circle.setBackground(back);
        // Pairs selected points like segment, but builds a nubj_mpcircle for each pair.
        circle.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
			if(tmp.nombre=="pu"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="pu"){
                	            // Argument order follows list position: the later point first,
                	            // then the earlier one; swapping which point comes first in the
                	            // list swaps their roles in the circle.
                	            new nubj_mpcircle((nubj_punto)tmp2,((nubj_punto)tmp),drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }

		    }
		    tmp=tmp.next;
                }
            }
        });


        JButton intersection_c1 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        intersection_c1.setIcon(p_co1);
        intersection_c1.setSize(60,30);
        intersection_c1.setToolTipText("Creates the first point of intersection between selected line & spiral-circle");
        intersection_c1.setBackground(back);
        // Pairs each selected "mpc" with each selected "li" in either list order; the circle
        // always goes first and the int 1 last.
        intersection_c1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="mpc"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="li"){
                	            // Passing 1 asks for the first intersection point named in the
                	            // tooltip; one circle and two lines selected give two points.
                	            new nubj_punto((nubj_mpcircle)tmp,((nubj_linea)tmp2),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
                        }
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
				if(tmp2.select==1 && tmp2.nombre=="mpc"){
                	            new nubj_punto((nubj_mpcircle)tmp2,((nubj_linea)tmp),1,drawpaper.glist);
			            repaint();
                	        }
		    		tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }
        });

        JButton intersection_c2 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        intersection_c2.setIcon(p_co2);
        intersection_c2.setSize(60,30);
        intersection_c2.setToolTipText("Creates the second point of intersection between selected line & spiral-circle");
        intersection_c2.setBackground(back);
        intersection_c2.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="mpc"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="li"){
                	            // The same two objects as intersection_c1 but with no int
                	            // argument, which selects the other nubj_punto constructor, giving
                	            // the second intersection point.
                	            new nubj_punto((nubj_mpcircle)tmp,((nubj_linea)tmp2),drawpaper.glist);
			            repaint();
                	        }
		    		tmp2=tmp2.next;
			        }
	                }
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="mpc"){
                	            new nubj_punto((nubj_mpcircle)tmp2,((nubj_linea)tmp),drawpaper.glist);
			            repaint();
                	        }
		    		tmp2=tmp2.next;
			        }
        	        }
        	        }
			tmp=tmp.next;
                }
            }});


        JButton intersection_el1 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        intersection_el1.setIcon(p_l2);
        intersection_el1.setSize(60,30);
        intersection_el1.setToolTipText("Creates the first point of intersection between selected line & oval");
        intersection_el1.setBackground(back);
        // Same scan as the circle intersections, with "ov" nodes cast to nubj_oval in place of
        // "mpc".
        intersection_el1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="ov"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="li"){
                	            // The oval comes first, then the line, then 1 for the first
                	            // intersection point.
                	            new nubj_punto((nubj_oval)tmp,((nubj_linea)tmp2),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="ov"){
                	            new nubj_punto((nubj_oval)tmp2,((nubj_linea)tmp),1,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }});


        JButton intersection_el2 =new DoubleBorderedButton(new BevelBorder(BevelBorder.LOWERED, dgray, Color.white),
        new BevelBorder(BevelBorder.RAISED, dgray, Color.white));
        intersection_el2.setIcon(p_l3);
        intersection_el2.setSize(60,30);
        intersection_el2.setToolTipText("Creates the second point of intersection between selected line & oval");
        intersection_el2.setBackground(back);
        intersection_el2.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                nubj tmp;
		tmp=drawpaper.glist.ghead;
		while(tmp!=null){
                    if(tmp.select==1){
                        if(tmp.nombre=="ov"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="li"){
                	            // Passing 2 instead of 1 is the only difference from
                	            // intersection_el1.
                	            new nubj_punto((nubj_oval)tmp,((nubj_linea)tmp2),2,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
	                if(tmp.nombre=="li"){
                            nubj tmp2;
                            tmp2=tmp.next;
	                    while(tmp2!=null){
        			if(tmp2.select==1 && tmp2.nombre=="ov"){
                	            new nubj_punto((nubj_oval)tmp2,((nubj_linea)tmp),2,drawpaper.glist);
			            repaint();
                	        }
				tmp2=tmp2.next;
			    }
        	        }
		    }
		    tmp=tmp.next;
                }
            }});




        // The panel fills the content pane; all buttons live in this single panel.
        this.getContentPane().add(p);

        // Adding order fixes the row order, top to bottom, in the one-column grid.
        p.add(segment);
        p.add(perpendicular);
        p.add(midpoint);
        p.add(intersection);
        p.add(bisector);
        p.add(intersection_c1);
        p.add(intersection_c2);
        p.add(tangentClockwise);
        p.add(tangentAnticlockwise);
        p.add(tangents);
        p.add(intersection_el1);
        p.add(intersection_el2);
        p.add(ovalTangent1);
        p.add(ovalTangent2);
        p.add(circle);
        p.add(intersection2);

        // pack sizes the frame to the grid's preferred size, so the window's size comes from the
        // button icons and borders.
        this.pack();
        // The palette starts hidden; it appears only when outside code makes it visible.
        this.setVisible(false);
    }

    // The buttons' repaint shows what they build on the paper.
    public void repaint() {
        // Refreshes the palette itself before forwarding.
        super.repaint();
        // The null check lets the buttons work before a paper is attached; then only the palette
        // refreshes.
        if(parent!=null) parent.repaint();
    }
}
