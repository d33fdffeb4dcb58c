// Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav): the side the menu
// is on; the content slides towards the other side to uncover it.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
