package com.selvolor;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int matProg_barColor = 0x7f030289;
    public static final int matProg_barSpinCycleTime = 0x7f03028a;
    public static final int matProg_barWidth = 0x7f03028b;
    public static final int matProg_circleRadius = 0x7f03028c;
    public static final int matProg_fillRadius = 0x7f03028d;
    public static final int matProg_linearProgress = 0x7f03028e;
    public static final int matProg_progressIndeterminate = 0x7f03028f;
    public static final int matProg_rimColor = 0x7f030290;
    public static final int matProg_rimWidth = 0x7f030291;
    public static final int matProg_spinSpeed = 0x7f030292;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;
    public static final int blue = 0x7f050022;
    public static final int green = 0x7f05005e;
    public static final int ic_launcher_background = 0x7f050061;
    public static final int pink = 0x7f05023e;
    public static final int purple = 0x7f050247;
    public static final int purple_200 = 0x7f050248;
    public static final int purple_500 = 0x7f050249;
    public static final int purple_700 = 0x7f05024a;
    public static final int red = 0x7f05024c;
    public static final int teal_200 = 0x7f050259;
    public static final int teal_700 = 0x7f05025a;
    public static final int white = 0x7f050260;
    public static final int yellow = 0x7f050261;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_grey_rect = 0x7f070057;
    public static final int bg_white_rect = 0x7f070058;
    public static final int ic_back = 0x7f070066;
    public static final int ic_delete = 0x7f070068;
    public static final int ic_feedback = 0x7f070069;
    public static final int ic_instagram_menu = 0x7f07006a;
    public static final int ic_menu_dot = 0x7f07006f;
    public static final int ic_pause = 0x7f070074;
    public static final int ic_play = 0x7f070075;
    public static final int ic_record = 0x7f070076;
    public static final int ic_record_red = 0x7f070077;
    public static final int ic_share_menu = 0x7f070078;
    public static final int ic_telegram = 0x7f070079;
    public static final int radial = 0x7f0700a3;
    public static final int ripple = 0x7f0700a4;
    public static final int ripple_white = 0x7f0700a5;
    public static final int temp_image = 0x7f0700a6;
  }

  public static final class font {
    private font() {}

    public static final int poppins_medium = 0x7f080000;
  }

  public static final class id {
    private id() {}

    public static final int ad_view = 0x7f090047;
    public static final int cm_timer = 0x7f090080;
    public static final int cv_main = 0x7f090091;
    public static final int delete = 0x7f090097;
    public static final int drawer_layout = 0x7f0900af;
    public static final int et_name = 0x7f0900c0;
    public static final int fl_main = 0x7f0900cf;
    public static final int iv_back = 0x7f0900f7;
    public static final int iv_creative_font = 0x7f0900f8;
    public static final int iv_image = 0x7f0900f9;
    public static final int iv_menu = 0x7f0900fa;
    public static final int iv_record = 0x7f0900fb;
    public static final int iv_record_pause = 0x7f0900fc;
    public static final int ll_feedback = 0x7f090109;
    public static final int ll_instagram = 0x7f09010a;
    public static final int ll_main = 0x7f09010b;
    public static final int ll_record = 0x7f09010c;
    public static final int ll_recording = 0x7f09010d;
    public static final int ll_share = 0x7f09010e;
    public static final int ll_slide = 0x7f09010f;
    public static final int ll_telegram = 0x7f090110;
    public static final int nav_view = 0x7f09014b;
    public static final int progress_wheel = 0x7f090174;
    public static final int recording = 0x7f090177;
    public static final int rename = 0x7f090179;
    public static final int rv_list = 0x7f090181;
    public static final int share = 0x7f090199;
    public static final int toolbar = 0x7f0901e8;
    public static final int tv_a = 0x7f0901f4;
    public static final int tv_b = 0x7f0901f5;
    public static final int tv_cancel = 0x7f0901f6;
    public static final int tv_name = 0x7f0901f7;
    public static final int tv_no_data_found = 0x7f0901f8;
    public static final int tv_record = 0x7f0901f9;
    public static final int tv_rename = 0x7f0901fa;
    public static final int tv_save = 0x7f0901fb;
    public static final int viewpager = 0x7f090207;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0c001c;
    public static final int activity_main_detail = 0x7f0c001d;
    public static final int activity_show_recording = 0x7f0c001e;
    public static final int dialog_rename = 0x7f0c002f;
    public static final int dialog_save_recording = 0x7f0c0030;
    public static final int fragment_a = 0x7f0c0031;
    public static final int fragment_b = 0x7f0c0032;
    public static final int layout_custom_menu = 0x7f0c0033;
    public static final int layout_navigation = 0x7f0c0034;
    public static final int layout_progress_dialog = 0x7f0c0035;
    public static final int list_item_main = 0x7f0c0036;
    public static final int list_item_main_detail = 0x7f0c0037;
    public static final int list_item_main_image = 0x7f0c0038;
    public static final int list_item_show_recording = 0x7f0c0039;
  }

  public static final class menu {
    private menu() {}

    public static final int menu = 0x7f0d0002;
    public static final int pop_up_menu = 0x7f0d0003;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;
    public static final int ic_launcher_foreground = 0x7f0e0001;
    public static final int ic_launcher_round = 0x7f0e0002;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f10001c;
    public static final int feedback = 0x7f10002a;
    public static final int follow_us_on_instagram = 0x7f10002b;
    public static final int follow_us_on_telegram = 0x7f10002c;
    public static final int get_latest_updates_about_our_apps = 0x7f10002d;
    public static final int inspiration_get_featured = 0x7f100030;
    public static final int no_data_found = 0x7f10007a;
    public static final int record = 0x7f100080;
    public static final int recording = 0x7f100081;
    public static final int recordings = 0x7f100082;
    public static final int settings = 0x7f100084;
    public static final int share = 0x7f100085;
    public static final int side = 0x7f100086;
    public static final int something_went_wrong = 0x7f100087;
  }

  public static final class style {
    private style() {}

    public static final int My_TextAppearance_Toolbar = 0x7f110124;
    public static final int Theme_DrumPad = 0x7f11021a;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ProgressWheel = { 0x7f030289, 0x7f03028a, 0x7f03028b, 0x7f03028c,
        0x7f03028d, 0x7f03028e, 0x7f03028f, 0x7f030290,
        0x7f030291, 0x7f030292 };
    public static final int ProgressWheel_matProg_barColor = 0;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
    public static final int ProgressWheel_matProg_barWidth = 2;
    public static final int ProgressWheel_matProg_circleRadius = 3;
    public static final int ProgressWheel_matProg_fillRadius = 4;
    public static final int ProgressWheel_matProg_linearProgress = 5;
    public static final int ProgressWheel_matProg_progressIndeterminate = 6;
    public static final int ProgressWheel_matProg_rimColor = 7;
    public static final int ProgressWheel_matProg_rimWidth = 8;
    public static final int ProgressWheel_matProg_spinSpeed = 9;
  }

  public static final class xml {
    private xml() {}

    public static final int file_paths_public = 0x7f130000;
  }
}
