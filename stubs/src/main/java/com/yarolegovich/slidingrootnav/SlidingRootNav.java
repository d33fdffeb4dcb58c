// Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav): the side menu that
// SlidingRootNavBuilder.inject puts under the activity's content.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {

    boolean isMenuOpened();

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();

    /** A locked menu can't be dragged; openMenu and closeMenu still work. */
    void setMenuLocked(boolean locked);

    SlidingRootNavLayout getLayout();
}
