package com.ralvevex.app7282.model.settings.appstyle

/**
 * The look of a section; TemplateFactory picks the section's fragments by it.
 */
enum class TemplateType {
    BLUEBERRY,
    SUBSTANCE,
    VIOLET_DREAMS
}
