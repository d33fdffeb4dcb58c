/*
 * Picks the concrete template class for a chosen style. Each create method switches on an enum and
 * returns a new instance of the matching style-specific subtype as its abstract base type, so
 * callers only depend on the abstract template. The object keeps no state and nothing is cached,
 * so calls can come in any order and results are never shared. Feed, shop, gallery and booking
 * templates exist for all three TemplateType styles, while main and login templates exist only for
 * Blueberry and Substance. Menu and private-login templates are keyed by their own enums.
 */
package com.ralvevex.app7282.model.template

import com.ralvevex.app7282.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app7282.model.settings.appstyle.TemplateType
import com.ralvevex.app7282.model.settings.menu.MenuType
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app7282.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app7282.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app7282.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app7282.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app7282.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app7282.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app7282.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app7282.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app7282.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app7282.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app7282.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app7282.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app7282.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app7282.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app7282.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app7282.model.template.violet.VioletBookingTemplate
import com.ralvevex.app7282.model.template.violet.VioletFeedTemplate
import com.ralvevex.app7282.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app7282.model.template.violet.VioletMenuTemplate
import com.ralvevex.app7282.model.template.violet.VioletShopTemplate

/**
 * Declared as a Kotlin object, so all callers share one instance, but with no fields that sharing
 * carries no state.
 */
object TemplateFactory {

    /**
     * This when has no else branch, so a new TemplateType constant stops it from compiling until a
     * branch is added. The same holds for the shop, gallery, booking, menu and private-login
     * methods.
     */
    fun createFeedTemplate(typeId: TemplateType) : AbstractFeedTemplate {
        when (typeId) {
            TemplateType.BLUEBERRY -> return BlueberryFeedTemplate()
            TemplateType.VIOLET_DREAMS -> return VioletFeedTemplate()
            TemplateType.SUBSTANCE -> return SubstanceFeedTemplate()
        }
    }

    fun createShopTemplate(typeId: TemplateType) : AbstractShopTemplate {
        when (typeId) {
            TemplateType.BLUEBERRY -> return BlueberryShopTemplate()
            TemplateType.VIOLET_DREAMS -> return VioletShopTemplate()
            TemplateType.SUBSTANCE -> return SubstanceShopTemplate()
        }
    }

    fun createGalleryTemplate(typeId: TemplateType) : AbstractGalleryTemplate {
        when (typeId) {
            TemplateType.BLUEBERRY -> return BlueberryGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> return VioletGalleryTemplate()
            TemplateType.SUBSTANCE -> return SubstanceGalleryTemplate()
        }
    }

    fun createMenuTemplate(menuType: MenuType) : AbstractMenuTemplate {
        when (menuType) {
            // MenuType has its own naming, and ESSENTIAL rather than a BLUEBERRY case is what
            // yields the Blueberry menu template.
            MenuType.ESSENTIAL -> return BlueberryMenuTemplate()
            MenuType.VIOLET_DREAMS -> return VioletMenuTemplate()
            MenuType.SUBSTANCE -> return SubstanceMenuTemplate()
        }
    }

    fun createBookingTemplate(typeId: TemplateType) : AbstractBookingTemplate {
        when (typeId) {
            TemplateType.BLUEBERRY -> return BlueberryBookingTemplate()
            TemplateType.VIOLET_DREAMS -> return VioletBookingTemplate()
            TemplateType.SUBSTANCE -> return SubstanceBookingTemplate()
        }
    }

    fun createMainTemplate(typeId: TemplateType) : AbstractMainTemplate {
        when (typeId) {
            TemplateType.BLUEBERRY -> return BlueberryMainTemplate()
            // Only two styles are handled here, so VIOLET_DREAMS reaches the else branch and
            // throws IllegalArgumentException, and callers must not pass it.
            TemplateType.SUBSTANCE -> return SubstanceMainTemplate()
            else -> throw IllegalArgumentException("Main template type is not support")
        }
    }

    fun createLoginTemplate(typeId: TemplateType) : AbstractLoginTemplate {
        when (typeId) {
            TemplateType.BLUEBERRY -> return BlueberryLoginTemplate()
            // As with the main template, VIOLET_DREAMS has no login template and throws
            // IllegalArgumentException. Because of the else branch, a new TemplateType constant
            // still compiles here but also throws at runtime.
            TemplateType.SUBSTANCE -> return SubstanceLoginTemplate()
            else -> throw IllegalArgumentException("Login template type is not support")
        }
    }

    /**
     * Keyed by PrivateLoginTemplateType rather than TemplateType, so the private login template is
     * chosen separately from the page style.
     */
    fun createPrivateLoginTemplate(typeId: PrivateLoginTemplateType) : AbstractPrivateLoginTemplate {
        when (typeId) {
            PrivateLoginTemplateType.LOGIN_ONE -> return LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> return LoginTwoTemplate()
        }
    }
}
