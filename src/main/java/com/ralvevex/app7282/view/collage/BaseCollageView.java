/*
 * Contract for collage views: they receive a MenuController and a list of server attachments to
 * display.
 */
package com.ralvevex.app7282.view.collage;

import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {

    void setMenuController(MenuController menuController);

    void setAttachments(List<ServerAttachment> attachments);
}
