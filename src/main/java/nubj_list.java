import java.io.Serializable;

/**
 * The list every nubj links into: the drawing (drawpaper.glist) and the members of a group.
 */
public class nubj_list implements Serializable {
   /**
    * These are the first and last objects; painting runs from head to tail, so the tail ends up on
    * top.
    */
   nubj ghead, gtail;
}
