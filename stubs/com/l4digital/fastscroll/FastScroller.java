// Stand-in for L4 Digital's FastScroll library (com.l4digital.fastscroll, not served here): only
// the interface an adapter implements to name the section shown beside the scroll handle.
package com.l4digital.fastscroll;

public class FastScroller {

    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
