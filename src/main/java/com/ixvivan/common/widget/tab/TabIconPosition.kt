package com.ixvivan.common.widget.tab

/**
 * Declaration order is unused; TOP and START add the icon first.
 */
enum class TabIconPosition {
    TOP, //图标在文字顶部
    BOTTOM, //图标在文字底部
    START, //图标在文字起始位置
    END,  //图标在文字末尾位置
}
