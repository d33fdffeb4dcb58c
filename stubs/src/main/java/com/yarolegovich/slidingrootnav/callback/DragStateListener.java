// Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav): told when the
// content starts moving and when it stops, with whether the menu then is open.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
