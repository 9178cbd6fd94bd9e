/*
 * Names four sides, below, above, start and end, for placing a popup.
 */
package com.ixvivan.common.popup

enum class PopupLocation {
    BELOW,
    ABOVE,
    START,
    END
}
