/*
 * Wraps one UserProfile in a data class, which gives value-based equality and copy().
 */
package com.ralvevex.app7282.model.eventbus.profile

import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
