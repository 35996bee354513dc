package com.quarador.android.widget.iosdialog;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int iossheet_in = 2130771996;
        public static final int iossheet_out = 2130771997;

        private anim() {
        }
    }

    public static final class color {
        public static final int ios_bg = 2131099723;
        public static final int ios_blue = 2131099724;
        public static final int ios_btn_normal = 2131099725;
        public static final int ios_btn_press = 2131099726;
        public static final int ios_grey = 2131099727;
        public static final int ios_red = 2131099728;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ios_dialog_radius = 2131165330;
        public static final int ios_sheet_dialog_radius = 2131165331;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int iosdialog_bg = 2131230838;
        public static final int iosdialog_left_btn_normal = 2131230839;
        public static final int iosdialog_left_btn_press = 2131230840;
        public static final int iosdialog_left_btn_selector = 2131230841;
        public static final int iosdialog_right_btn_normal = 2131230842;
        public static final int iosdialog_right_btn_press = 2131230843;
        public static final int iosdialog_right_btn_selector = 2131230844;
        public static final int iosdialog_sigle_btn_normal = 2131230845;
        public static final int iosdialog_sigle_btn_press = 2131230846;
        public static final int iosdialog_sigle_btn_selector = 2131230847;
        public static final int iossheet_bottom_btn_normal = 2131230848;
        public static final int iossheet_bottom_btn_press = 2131230849;
        public static final int iossheet_bottom_btn_selector = 2131230850;
        public static final int iossheet_middle_btn_normal = 2131230851;
        public static final int iossheet_middle_btn_press = 2131230852;
        public static final int iossheet_middle_btn_selector = 2131230853;
        public static final int iossheet_sigle_btn_normal = 2131230854;
        public static final int iossheet_sigle_btn_press = 2131230855;
        public static final int iossheet_sigle_btn_selector = 2131230856;
        public static final int iossheet_top_btn_normal = 2131230857;
        public static final int iossheet_top_btn_press = 2131230858;
        public static final int iossheet_top_btn_selector = 2131230859;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131361870;
        public static final int btn_item = 2131361871;
        public static final int btns_panel = 2131361872;
        public static final int cancel_btn = 2131361875;
        public static final int confirm_btn = 2131361886;
        public static final int dialog_layout = 2131361901;
        public static final int horizontal_line = 2131361930;
        public static final int line = 2131361942;
        public static final int message = 2131361949;
        public static final int message_layout = 2131361950;
        public static final int title = 2131362042;
        public static final int vertical_line = 2131362070;

        private id() {
        }
    }

    public static final class layout {
        public static final int ios_dialog = 2131558447;
        public static final int ios_sheet_dialog = 2131558448;
        public static final int ios_sheet_item = 2131558449;

        private layout() {
        }
    }

    public static final class string {
        public static final int ios_dialog_default_ok = 2131755054;
        public static final int iossheet_cancel = 2131755055;

        private string() {
        }
    }

    public static final class style {
        public static final int ios_dialog_style = 2131821051;
        public static final int ios_sheet_anim = 2131821052;
        public static final int ios_sheet_style = 2131821053;

        private style() {
        }
    }
}
