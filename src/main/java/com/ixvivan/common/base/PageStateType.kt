/*
 * The two page states that switch the loading dialog.
 */
package com.ixvivan.common.base

enum class PageStateType {
    NORMAL,
    LOADING,
}
