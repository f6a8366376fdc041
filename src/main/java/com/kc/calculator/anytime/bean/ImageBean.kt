/*
 * A diary background choice, held only by its image resource.
 */
package com.kc.calculator.anytime.bean

class ImageBean(val iconId: Int)
