/*
 * Bundles the selected drawing objects of a list into one composite that forwards styling,
 * painting, output, coordinate changes, transforms and moves to each member in list order. The
 * constructor moves the selected members into its own list, glist, and builds a bounding box from
 * their extents. Selection tests use that box, and moveobj, changeCoor and transform rebuild it
 * from the members. ungroup splices the members back onto the end of the parent list and detaches
 * the group.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;

class nubj_group extends nubj implements Cloneable {

  nubj_list glist;
  double xxc;
  double yyc;
  Color c;

  nubj_group(nubj_list ggh, nubj_list ghead) {
    super(ggh);
    glist = new nubj_list();
    unir = false;
    gru = true;
    select = 0;
    // move every selected object of the source list into this group
    nubj groupt = ghead.ghead;
    while (groupt != null) {
      // next is saved before unlink and link rewire groupt, which would otherwise send the walk
      // into glist.
      nubj next1 = groupt.next;
      if (groupt.select != 0) {
        groupt.unlink();
        groupt.link(glist);
        // Members lose their own selection, and the group is marked selected instead once all are
        // moved.
        groupt.select = 0;
      }
      groupt = next1;
    }
    select = 1;


    // The start values are replaced by the first member's extents; with no selected members the
    // box stays at 2000 and -2000.
    xmin = ymin = 2000;
    xmax = ymax = -2000;

    for (groupt = glist.ghead; groupt != null; groupt = groupt.next) {
      if (groupt.xmin < xmin) {
        xmin = groupt.xmin;
      }
      if (groupt.ymin < ymin) {
        ymin = groupt.ymin;
      }
      if (groupt.xmax > xmax) {
        xmax = groupt.xmax;
      }
      if (groupt.ymax > ymax) {
        ymax = groupt.ymax;
      }

    }


    xg[0] = xmin;
    xg[1] = xmax;
    yg[0] = ymin;
    yg[1] = ymax;

    xd[0] =  xg[0];
    xd[1] =  xg[1];
    yd[0] =  yg[0];
    yd[1] =  yg[1];


    // For example, members spanning x 10 to 50 give xc 30.
    xc = (xmin + xmax) / 2;
    yc = (ymin + ymax) / 2;
    zc = (zmin + zmax) / 2;
  }

  /**
   * If unir is set and the group has members, this returns before changing anything; otherwise
   * members are marked selected so they stay highlighted after ungrouping.
   */
  public void ungroup() {
    nubj groupt = glist.ghead;

    while (groupt != null) {
      if (unir) {
        return;
      }

      groupt.select = 1;
      groupt = groupt.next;
    }

    // splice the group's members onto the end of the parent list
    if (this.parent.ghead == null) {
      this.parent.ghead = this.glist.ghead;
    }

    if (this.parent.gtail != null) {
      this.parent.gtail.next = this.glist.ghead;
    }

    if (this.glist.ghead != null) {
      this.glist.ghead.prev = this.parent.gtail;
    }

    this.parent.gtail = this.glist.gtail;

    // Walks the whole parent list from its head, so earlier items are reassigned as well as the
    // spliced ones.
    groupt = this.parent.ghead;
    while (groupt != null) {
      groupt.parent = this.parent;
      groupt = groupt.next;
    }
    // The group is unlinked only after the splice, and its own links are then cleared.
    this.select = 0;
    this.unlink();

    this.parent = null;
    this.next = null;
    this.prev = null;
  }

  /** The copy holds copies of the members, so moving it leaves this group where it is. */
  public Object clone() {
    // super.clone() copies fields shallowly, so glist is replaced or both groups would share one
    // member list.
    nubj_group copia = (nubj_group) super.clone();
    copia.glist = new nubj_list();
    for (nubj groupt = glist.ghead; groupt != null; groupt = groupt.next) {
      ((nubj) groupt.clone()).link(copia.glist);
    }
    return copia;
  }

  /**
   * The parameter c shadows the field c, which stays unchanged.
   */
  public void setcolor(Color c) {

    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.setcolor(c);
      groupt = groupt.next;
    }

  }

  public void setcolorline(Color c) {

    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.setcolorline(c);
      groupt = groupt.next;
    }

  }

  public void thick() {
    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.thick();
      groupt = groupt.next;
    }
  }

  public void thin() {
    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.thin();
      groupt = groupt.next;
    }
  }

  public void setFill(int fill) {
    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.setFill(fill);
      groupt = groupt.next;
    }
  }

  /**
   * Members are drawn first so that the red outline appears on top; a box from 10 to 50 gives a
   * width of 40.
   */
  public void paint(Graphics g) {
    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.paint(g);

      groupt = groupt.next;
    }


    if (this.select != 0) {
      g.setColor(Color.red);
      g.drawRect(xmin, ymin, xmax - xmin, ymax - ymin);
    }
  }
  /**
   * The group writes nothing of its own, only each member's output in list order.
   */
  public void metapost(BufferedWriter f) {
    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.metapost(f);

      groupt = groupt.next;
    }

  }
  public void changeCoor(int change) {

    // The box, including z, is taken before the members change, so the centre reflects their
    // earlier positions.
    zmin = ymin = xmin = 2000;
    zmax = ymax = xmax = -2000;
    nubj groupt=glist.ghead;

    while (groupt != null) {
      if (groupt.xmin < xmin) {
        xmin = groupt.xmin;
      }

      if (groupt.ymin < ymin) {
        ymin = groupt.ymin;
      }

      if (groupt.xmax > xmax) {
        xmax = groupt.xmax;
      }

      if (groupt.ymax > ymax) {
        ymax = groupt.ymax;
      }
      if (groupt.zmin < zmin) {
        zmin = groupt.zmin;
      }

      if (groupt.zmax > zmax) {
        zmax = groupt.zmax;
      }

      groupt=groupt.next;
    }

    xc = (xmin + xmax) / 2;
    yc = (ymin + ymax) / 2;
    zc = (zmin + zmax) / 2;

    groupt=glist.ghead;
    while (groupt != null) {
      // Each member gets change set before its own changeCoor runs.
      groupt.change = change;
      groupt.changeCoor(change);
      groupt=groupt.next;
    }

  }

  public void transform(double xx, double yy, double zz) {
    // This box starts from 1000 and -1000 and is measured before the members are transformed.
    zmin = ymin = xmin = 1000;
    zmax = ymax = xmax = -1000;

    nubj groupt = glist.ghead;
    while (groupt != null) {
      if (groupt.xmin < xmin) {
        xmin = groupt.xmin;
      }

      if (groupt.ymin < ymin) {
        ymin = groupt.ymin;
      }

      if (groupt.xmax > xmax) {
        xmax = groupt.xmax;
      }

      if (groupt.ymax > ymax) {
        ymax = groupt.ymax;
      }
      if (groupt.zmin < zmin) {
        zmin = groupt.zmin;
      }

      if (groupt.zmax > zmax) {
        zmax = groupt.zmax;
      }
      groupt = groupt.next;
    }



    groupt = glist.ghead;
    while (groupt != null) {
      // Passes the group's own value and es down so that every member uses the same settings.
      groupt.value = value;
      groupt.setEscal(es);
      groupt.transform(xx, yy, zz);

      groupt = groupt.next;
    }
  }

  public void moveobj(int x, int y) {
    nubj groupt = glist.ghead;
    while (groupt != null) {
      groupt.moveobj(x, y);
      groupt = groupt.next;
    }

    // Members move first, and the x and y box is then rebuilt from them so later hit tests use the
    // new position; z is left alone.
    xmin = ymin = 1000;
    xmax = ymax = -1000;

    for (groupt = glist.ghead; groupt != null; groupt = groupt.next) {
      if (groupt.xmin < xmin) {
        xmin = groupt.xmin;
      }
      if (groupt.ymin < ymin) {
        ymin = groupt.ymin;
      }
      if (groupt.xmax > xmax) {
        xmax = groupt.xmax;
      }
      if (groupt.ymax > ymax) {
        ymax = groupt.ymax;
      }

    }


  }

  public boolean selectpoint(int x, int y) {
    // A group can't be picked by a point.
    return false;
  }

  public boolean selectobj(int x, int y) {
    // An inclusive test against the box, which sets select on a hit but never clears it.
    if ((x >= xmin) && (x <= xmax) &&
        (y >= ymin) && (y <= ymax)) {
      select = 1;
      return true;
    } else {
      return false;
    }
  }

  public boolean selectrect(int min, int ymin, int x, int y) {
    // Needs strict enclosure: with a box from 10 to 50, a rectangle from 5 to 60 selects it, but
    // one from 10 to 60 doesn't.
    if ((min < this.xmin) && (x > this.xmax) &&
        (ymin < this.ymin) && (y > this.ymax)) {
      select = 1;
      return true;
    } else {
      return false;
    }

  }

}
