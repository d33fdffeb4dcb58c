package com.ralvevex.app7282.model.about.appdetailsmodel

import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.about.DailySchedule
import com.ralvevex.app7282.model.about.SocialLink
import com.ralvevex.app7282.model.about.TermsOfUse

/**
 * What the About Us screen shows of the business. Image fields are server file names.
 */
data class AppDetailsModel(
        val name: String,
        val description: String?,
        val imageName: String?,
        val imageIconName: String?,
        val coverPhoto: String?,
        val locations: List<Location>,
        val phoneNumbers: List<AppPhoneNumber>,
        val email: String,
        val socialLinks: List<SocialLink>,
        val timeOffsetInHours: Int,
        val dailySchedules: List<DailySchedule>,
        val termsOfUse: TermsOfUse?
)
