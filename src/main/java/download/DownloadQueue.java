package download;

import java.util.LinkedList;

/**
 * A plain LinkedList of Size3ClickListener items with no added behaviour.
 */
public class DownloadQueue extends LinkedList<Size3ClickListener> {

}
