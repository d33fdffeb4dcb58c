package com.ralvevex.app7282.model.settings.appstyle

/**
 * The template of each section. mainTemplateType also serves the profile feed and the login
 * screens; loginTemplateType is only for a private app's login.
 */
data class AppStyle(
        val mainTemplateType: TemplateType,
        val feedTemplateType: TemplateType,
        val shopTemplateType: TemplateType,
        val galleryTemplateType: TemplateType,
        val bookingTemplateType: TemplateType,
        val loginTemplateType: PrivateLoginTemplateType
)
