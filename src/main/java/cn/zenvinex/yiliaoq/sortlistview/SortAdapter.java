package cn.zenvinex.yiliaoq.sortlistview;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter whose rows are grouped by index letter; a section is the letter's char value.
 */
public abstract class SortAdapter extends BaseAdapter implements SectionIndexer {
}
