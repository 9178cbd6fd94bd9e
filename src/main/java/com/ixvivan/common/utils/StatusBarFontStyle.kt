/*
 * Names the two status bar text colour choices as a plain enum with no behaviour of its own.
 */
package com.ixvivan.common.utils

enum class StatusBarFontStyle { DARK, LIGHT } // 深色(黑色)字体，浅色字体(白色)
