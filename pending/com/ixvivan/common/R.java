package com.ixvivan.common;

public final class R {
  private R() {}

  public static final class anim {
    public static int popup_in = 2130772054;

    public static int popup_out = 2130772055;

    public static int popup_slide_up_in = 2130772056;

    public static int popup_slide_up_out = 2130772057;

    public static int sheet_dialog_in = 2130772076;

    public static int sheet_dialog_out = 2130772077;

    private anim() {}
  }

  public static final class attr {
    public static int backIcon = 2130903133;

    public static int customRightLayout = 2130903685;

    public static int customTitleLayout = 2130903687;

    public static int icon = 2130903876;

    public static int rightIcon = 2130904832;

    public static int rightIconHeight = 2130904833;

    public static int rightIconWidth = 2130904834;

    public static int rightText = 2130904835;

    public static int rightTextBold = 2130904836;

    public static int rightTextColor = 2130904837;

    public static int rightTextSize = 2130904838;

    public static int showBack = 2130904941;

    public static int titleColor = 2130905161;

    public static int titleGravity = 2130905163;

    public static int titleText = 2130905171;

    private attr() {}
  }

  public static final class color {
    public static int black = 2131034158;

    public static int blue = 2131034159;

    public static int color_translate = 2131034186;

    public static int dialog_sweet_bg_color = 2131034225;

    public static int dialog_sweet_tv_color = 2131034226;

    public static int green = 2131034246;

    public static int tab_color_normal = 2131035058;

    public static int translate = 2131035063;

    public static int white = 2131035064;

    public static int yellow = 2131035065;

    private color() {}
  }

  public static final class drawable {
    public static int background_dialog_permission = 2131165612;

    public static int background_image_load_place = 2131165616;

    public static int icon_back_black = 2131165890;

    private drawable() {}
  }

  public static final class id {
    public static int appPageStateContainer = 2131296346;

    public static int appRoot = 2131296347;

    public static int base_title = 2131296358;

    public static int center = 2131296405;

    public static int flBack = 2131296524;

    public static int flCustomRight = 2131296526;

    public static int flCustomTitle = 2131296527;

    public static int ivBack = 2131296589;

    public static int ivTabIcon = 2131296612;

    public static int left = 2131297323;

    public static int loadingContainer = 2131297355;

    public static int pbLoading = 2131297480;

    public static int state_overlay_container = 2131297635;

    public static int state_view_msg = 2131297636;

    public static int state_view_wrapper = 2131297637;

    public static int tag_status_bar_original_padding_top = 2131297663;

    public static int tag_view_binding = 2131297667;

    public static int tvTabItem = 2131297809;

    public static int tvTabText = 2131297810;

    public static int tvTitle = 2131297816;

    private id() {}
  }

  public static final class layout {
    public static int base_fragment_contain_layout = 2131492902;

    public static int base_layout_empty_default = 2131492903;

    public static int base_layout_loading = 2131492904;

    public static int view_base_title = 2131493269;

    private layout() {}
  }

  public static final class style {
    public static int Base_FullScreenDialogTheme = 2131886105;

    public static int PopupFadeAnimation = 2131886451;

    public static int PopupSlideUpAnimation = 2131886452;

    public static int SheetDialogAnimation = 2131886594;

    private style() {}
  }

  public static final class styleable {
    public static int[] BaseTitleLayout = {2130903133, 2130903685, 2130903687, 2130904832, 2130904833, 2130904834, 2130904835, 2130904836, 2130904837, 2130904838, 2130904941, 2130905161, 2130905163, 2130905171};

    public static int BaseTitleLayout_backIcon = 0;

    public static int BaseTitleLayout_customRightLayout = 1;

    public static int BaseTitleLayout_customTitleLayout = 2;

    public static int BaseTitleLayout_rightIcon = 3;

    public static int BaseTitleLayout_rightIconHeight = 4;

    public static int BaseTitleLayout_rightIconWidth = 5;

    public static int BaseTitleLayout_rightText = 6;

    public static int BaseTitleLayout_rightTextBold = 7;

    public static int BaseTitleLayout_rightTextColor = 8;

    public static int BaseTitleLayout_rightTextSize = 9;

    public static int BaseTitleLayout_showBack = 10;

    public static int BaseTitleLayout_titleColor = 11;

    public static int BaseTitleLayout_titleGravity = 12;

    public static int BaseTitleLayout_titleText = 13;

    public static int[] SimpleMenuItem = {2130903876};

    public static int SimpleMenuItem_icon = 0;

    private styleable() {}
  }
}
