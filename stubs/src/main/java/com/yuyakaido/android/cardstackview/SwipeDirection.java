// Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview, 1.x API): the way
// a card left the stack.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
