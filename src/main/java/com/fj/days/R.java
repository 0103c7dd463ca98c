package com.fj.days;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int light_nav = 2130968578;
        public static int light_status = 2130968579;

        private bool() {
        }
    }

    public static final class color {
        public static int accent = 2131034137;
        public static int accent_pressed = 2131034140;
        public static int bg = 2131034147;
        public static int c_blue = 2131034156;
        public static int c_cyan = 2131034157;
        public static int c_graphite = 2131034158;
        public static int c_green = 2131034159;
        public static int c_orange = 2131034160;
        public static int c_pink = 2131034161;
        public static int c_purple = 2131034162;
        public static int c_red = 2131034163;
        public static int card = 2131034166;
        public static int card_stroke = 2131034167;
        public static int divider = 2131034214;
        public static int fab_fg = 2131034217;
        public static int scrim = 2131034888;
        public static int seg_thumb = 2131034893;
        public static int seg_track = 2131034894;
        public static int text_primary = 2131034901;
        public static int text_secondary = 2131034902;
        public static int text_tertiary = 2131034903;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_halo = 2131165305;
        public static int bg_handle = 2131165306;
        public static int bg_note = 2131165307;
        public static int bg_pill = 2131165308;
        public static int bg_pill_ghost = 2131165309;
        public static int ic_add = 2131165323;
        public static int ic_back = 2131165325;
        public static int ic_check = 2131165332;
        public static int ic_chevron = 2131165333;
        public static int ic_close = 2131165336;
        public static int ic_delete = 2131165337;
        public static int ic_edit = 2131165338;
        public static int ic_empty = 2131165339;
        public static int ic_launcher_background = 2131165341;
        public static int ic_launcher_foreground = 2131165342;
        public static int ic_more = 2131165346;
        public static int ic_pin = 2131165351;

        private drawable() {
        }
    }

    public static final class id {
        public static int bigNumber = 2131230805;
        public static int bigTitle = 2131230806;
        public static int btnBack = 2131230810;
        public static int btnClose = 2131230811;
        public static int btnMore = 2131230812;
        public static int btnSave = 2131230813;
        public static int card = 2131230816;
        public static int cardBg = 2131230817;
        public static int cardCountdown = 2131230818;
        public static int cardInfo = 2131230819;
        public static int cardInner = 2131230820;
        public static int cardNote = 2131230821;
        public static int chevron = 2131230831;
        public static int colorRow = 2131230839;
        public static int countdownLabel = 2131230848;
        public static int createdValue = 2131230851;
        public static int date = 2131230855;
        public static int dateLabel = 2131230856;
        public static int datePanel = 2131230857;
        public static int dateValue = 2131230858;
        public static int emptyIcon = 2131230892;
        public static int emptyRoot = 2131230893;
        public static int etNote = 2131230899;
        public static int etTitle = 2131230900;
        public static int fab = 2131230904;
        public static int fabEdit = 2131230905;
        public static int header = 2131230929;
        public static int headerLine = 2131230930;
        public static int hours = 2131230937;
        public static int list = 2131230961;
        public static int minutes = 2131230992;
        public static int noteValue = 2131231035;
        public static int number = 2131231039;
        public static int pin = 2131231069;
        public static int progressLine = 2131231074;
        public static int quickRow = 2131231077;
        public static int root = 2131231087;
        public static int rowDate = 2131231089;
        public static int scroll = 2131231096;
        public static int seconds = 2131231111;
        public static int seg = 2131231112;
        public static int segType = 2131231113;
        public static int sheetScroll = 2131231117;
        public static int sheetTitle = 2131231118;
        public static int subLine = 2131231149;
        public static int switchPin = 2131231152;
        public static int title = 2131231184;
        public static int topBar = 2131231189;
        public static int typeValue = 2131231203;
        public static int unit = 2131231206;
        public static int valueDate = 2131231210;
        public static int wheelDay = 2131231218;
        public static int wheelMonth = 2131231219;
        public static int wheelYear = 2131231220;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_detail = 2131427356;
        public static int activity_main = 2131427357;
        public static int item_day = 2131427376;
        public static int sheet_edit = 2131427437;
        public static int view_empty = 2131427439;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int cancel = 2131689515;
        public static int delete = 2131689520;
        public static int desc_created = 2131689521;
        public static int desc_left = 2131689522;
        public static int desc_past = 2131689523;
        public static int desc_since = 2131689524;
        public static int desc_today = 2131689525;
        public static int desc_until = 2131689526;
        public static int edit = 2131689527;
        public static int empty_sub = 2131689528;
        public static int empty_title = 2131689529;
        public static int hint_note = 2131689536;
        public static int hint_title = 2131689537;
        public static int label_color = 2131689540;
        public static int label_countdown = 2131689541;
        public static int label_date = 2131689542;
        public static int label_note = 2131689543;
        public static int label_pin = 2131689544;
        public static int label_progress = 2131689545;
        public static int label_type = 2131689546;
        public static int next_month = 2131689647;
        public static int next_week = 2131689648;
        public static int next_year = 2131689649;
        public static int save = 2131689655;
        public static int seg_all = 2131689660;
        public static int seg_countdown = 2131689661;
        public static int seg_up = 2131689662;
        public static int sheet_edit = 2131689663;
        public static int sheet_new = 2131689664;
        public static int today = 2131689668;
        public static int tomorrow = 2131689669;
        public static int type_countdown = 2131689670;
        public static int type_countup = 2131689671;
        public static int unit_day = 2131689672;
        public static int unit_year = 2131689673;

        private string() {
        }
    }

    public static final class style {
        public static int Shape_Days_Fab = 2131755349;
        public static int Shape_Days_Sheet = 2131755350;
        public static int Text_Days_Caption = 2131755413;
        public static int Text_Days_CardTitle = 2131755414;
        public static int Text_Days_Meta = 2131755415;
        public static int Text_Days_Number = 2131755416;
        public static int Text_Days_Row = 2131755417;
        public static int Text_Days_Title = 2131755418;
        public static int Theme_Days = 2131755561;
        public static int Theme_Days_BottomSheet = 2131755562;
        public static int Widget_Days_BottomSheet = 2131755835;

        private style() {
        }
    }
}
