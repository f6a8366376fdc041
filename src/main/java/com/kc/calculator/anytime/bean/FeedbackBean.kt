/*
 * Body of the feedback request: the text written and a contact.
 */
package com.kc.calculator.anytime.bean

data class FeedbackBean(val content: String, val contact: String)
